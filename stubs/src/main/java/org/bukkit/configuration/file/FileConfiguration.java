// Stand-in for the Bukkit 1.12 API: only the members that this project calls.
package org.bukkit.configuration.file;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.LinkedHashMap;
import java.util.Map;

import org.bukkit.configuration.Configuration;
import org.bukkit.configuration.InvalidConfigurationException;

public abstract class FileConfiguration
  implements Configuration
{
  /** The values, with a nested map for each section; a path's parts are joined by dots. */
  protected Map<String, Object> map = new LinkedHashMap<>();
  /** What getString answers for a path that this configuration lacks; never saved. */
  private FileConfiguration defaults;
  
  public void setDefaults(Configuration defaults)
  {
    this.defaults = (FileConfiguration)defaults;
  }
  
  /**
   * Reads only this configuration's own values, unlike Bukkit, whose get(path) falls back to the
   * defaults.
   */
  public Object get(String path)
  {
    Object value = map;
    for (String key : path.split("\\.")) {
      value = (value instanceof Map) ? ((Map<?, ?>)value).get(key) : null;
    }
    return value;
  }
  
  @SuppressWarnings("unchecked")
  public void set(String path, Object value)
  {
    Map<String, Object> section = map;
    String[] keys = path.split("\\.");
    for (int i = 0; i < keys.length - 1; i++)
    {
      if (!(section.get(keys[i]) instanceof Map)) {
        section.put(keys[i], new LinkedHashMap<String, Object>());
      }
      section = (Map<String, Object>)section.get(keys[i]);
    }
    section.put(keys[keys.length - 1], value);
  }
  
  public String getString(String path)
  {
    Object value = get(path);
    if ((value == null) && (defaults != null)) {
      return defaults.getString(path);
    }
    return value == null ? null : value.toString();
  }
  
  public boolean getBoolean(String path, boolean def)
  {
    Object value = get(path);
    return value instanceof Boolean ? (Boolean)value : def;
  }
  
  public abstract String saveToString();
  
  public abstract void loadFromString(String contents)
    throws InvalidConfigurationException;
  
  /**
   * Does not create the file's parent folders, unlike Bukkit's save.
   */
  public void save(File file)
    throws IOException
  {
    Files.write(file.toPath(), saveToString().getBytes(StandardCharsets.UTF_8));
  }
  
  public void load(File file)
    throws IOException, InvalidConfigurationException
  {
    loadFromString(new String(Files.readAllBytes(file.toPath()), StandardCharsets.UTF_8));
  }
}
