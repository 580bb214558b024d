// Stand-in for the Bukkit 1.12 API: only the members that this project calls.
package org.bukkit.plugin;

import org.bukkit.event.Event;
import org.bukkit.event.Listener;

public interface PluginManager
{
  public Plugin getPlugin(String name);
  
  public void registerEvents(Listener listener, Plugin plugin);
  
  public void callEvent(Event event);
}
