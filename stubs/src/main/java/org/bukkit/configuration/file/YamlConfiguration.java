// Stand-in for the Bukkit 1.12 API: only the members that this project calls.
package org.bukkit.configuration.file;

import java.util.LinkedHashMap;
import java.util.Map;

import org.bukkit.configuration.InvalidConfigurationException;
import org.yaml.snakeyaml.DumperOptions;
import org.yaml.snakeyaml.Yaml;

public class YamlConfiguration
  extends FileConfiguration
{
  public String saveToString()
  {
    DumperOptions options = new DumperOptions();
    options.setDefaultFlowStyle(DumperOptions.FlowStyle.BLOCK);
    return new Yaml(options).dump(map);
  }
  
  @SuppressWarnings("unchecked")
  public void loadFromString(String contents)
    throws InvalidConfigurationException
  {
    try
    {
      Object loaded = new Yaml().load(contents);
      map = loaded instanceof Map ? (Map<String, Object>)loaded : new LinkedHashMap<String, Object>();
    }
    catch (RuntimeException e)
    {
      throw new InvalidConfigurationException(e);
    }
  }
}
