// Stand-in for the Bukkit 1.12 API: only the members that this project calls.
package org.bukkit.configuration.file;

import java.io.BufferedReader;
import java.io.Reader;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.stream.Collectors;

import org.bukkit.configuration.InvalidConfigurationException;
import org.yaml.snakeyaml.DumperOptions;
import org.yaml.snakeyaml.Yaml;

public class YamlConfiguration
  extends FileConfiguration
{
  /** A configuration read from the reader; one that can't be read is printed and stays empty. */
  public static YamlConfiguration loadConfiguration(Reader reader)
  {
    YamlConfiguration loaded = new YamlConfiguration();
    try (BufferedReader lines = new BufferedReader(reader))
    {
      loaded.loadFromString(lines.lines().collect(Collectors.joining("\n")));
    }
    catch (Exception e)
    {
      e.printStackTrace();
    }
    return loaded;
  }
  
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
      // A top level that is not a map gives an empty configuration here; Bukkit throws instead.
      map = loaded instanceof Map ? (Map<String, Object>)loaded : new LinkedHashMap<String, Object>();
    }
    catch (RuntimeException e)
    {
      throw new InvalidConfigurationException(e);
    }
  }
}
