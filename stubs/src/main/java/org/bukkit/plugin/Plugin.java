// Stand-in for the Bukkit 1.12 API: only the members that this project calls.
package org.bukkit.plugin;

import org.bukkit.Server;

public interface Plugin
{
  public PluginDescriptionFile getDescription();
  
  public Server getServer();
  
  public void onEnable();
  
  public void onDisable();
}
