// Stand-in for the Bukkit 1.12 API: only the members that this project calls.
package org.bukkit.plugin.java;

import java.io.InputStream;

import org.bukkit.Server;
import org.bukkit.command.PluginCommand;
import org.bukkit.plugin.Plugin;
import org.bukkit.plugin.PluginDescriptionFile;

public abstract class JavaPlugin
  implements Plugin
{
  private Server server;
  private PluginDescriptionFile description;
  
  /** The console server hands these over before onEnable, as a server's plug-in loader does. */
  public final void init(Server server, PluginDescriptionFile description)
  {
    this.server = server;
    this.description = description;
  }
  
  public final Server getServer()
  {
    return server;
  }
  
  public final PluginDescriptionFile getDescription()
  {
    return description;
  }
  
  public PluginCommand getCommand(String name)
  {
    return server.getPluginCommand(name);
  }
  
  public InputStream getResource(String filename)
  {
    return getClass().getClassLoader().getResourceAsStream(filename);
  }
  
  public void onEnable() {}
  
  public void onDisable() {}
}
