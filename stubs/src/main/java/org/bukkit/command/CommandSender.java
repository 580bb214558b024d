// Stand-in for the Bukkit 1.12 API: only the members that this project calls.
package org.bukkit.command;

public interface CommandSender
{
  public void sendMessage(String message);
  
  public boolean hasPermission(String name);
}
