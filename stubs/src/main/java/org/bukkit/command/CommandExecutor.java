// Stand-in for the Bukkit 1.12 API: only the members that this project calls.
package org.bukkit.command;

public interface CommandExecutor
{
  public boolean onCommand(CommandSender sender, Command command, String label, String[] args);
}
