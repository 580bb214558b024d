// Stand-in for the Bukkit 1.12 API: only the members that this project calls.
package org.bukkit.command;

public final class PluginCommand
  extends Command
{
  private CommandExecutor executor;
  
  public PluginCommand(String name)
  {
    super(name);
  }
  
  public boolean execute(CommandSender sender, String commandLabel, String[] args)
  {
    // Bukkit also checks permission and sends usage; this stub does neither.
    return (executor != null) && (executor.onCommand(sender, this, commandLabel, args));
  }
  
  public void setExecutor(CommandExecutor executor)
  {
    this.executor = executor;
  }
}
