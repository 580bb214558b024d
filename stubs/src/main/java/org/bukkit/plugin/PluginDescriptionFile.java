// Stand-in for the Bukkit 1.12 API: only the members that this project calls.
package org.bukkit.plugin;

public final class PluginDescriptionFile
{
  private final String name;
  private final String version;
  private final String main;
  
  public PluginDescriptionFile(String pluginName, String pluginVersion, String mainClass)
  {
    name = pluginName;
    version = pluginVersion;
    main = mainClass;
  }
  
  public String getName()
  {
    return name;
  }
  
  public String getVersion()
  {
    return version;
  }
  
  public String getMain()
  {
    return main;
  }
}
