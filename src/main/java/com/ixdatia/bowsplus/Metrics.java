/*
 * Loads the shared PluginMetrics settings, or creates them on first use, in the constructor, which
 * must run before start. start then posts a form-encoded report from an async repeating task. An
 * unreadable settings file makes the constructor throw IOException. A failed report is only
 * logged, and the task tries again at its next period.
 */
package com.ixdatia.bowsplus;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.UUID;
import java.util.logging.Level;

import org.bukkit.Bukkit;
import org.bukkit.configuration.InvalidConfigurationException;
import org.bukkit.configuration.file.YamlConfiguration;
import org.bukkit.plugin.Plugin;

/**
 * Usage reports to the stats server: this server's guid, the plug-in's version and the number of
 * players online, at start and then every 15 minutes. The guid and the stats server's address are
 * kept in plugins/PluginMetrics/config.yml, written at first use.
 */
public class Metrics
{
  private static final String DEFAULT_SERVER = "http://localhost:8111";
  private final Plugin plugin;
  private final String guid;
  private final String server;
  
  public Metrics(Plugin plugin)
    throws IOException
  {
    this.plugin = plugin;
    File file = new File("plugins/PluginMetrics", "config.yml");
    YamlConfiguration settings = new YamlConfiguration();
    if (file.exists()) {
      try
      {
        settings.load(file);
      }
      catch (InvalidConfigurationException e)
      {
        throw new IOException(e);
      }
    }
    // The defaults are written only when guid is missing, so a file that has a guid but no server
    // key is never filled in.
    if (settings.getString("guid") == null)
    {
      settings.set("guid", UUID.randomUUID().toString());
      settings.set("server", DEFAULT_SERVER);
      file.getParentFile().mkdirs();
      settings.save(file);
    }
    guid = settings.getString("guid");
    server = settings.getString("server");
  }
  
  public void start()
  {
    // A delay of 0 sends the first report at once. The period is 15·60·20 = 18000 ticks, which is
    // 15 minutes at 20 ticks a second. Running async keeps the blocking HTTP call off the main
    // thread.
    plugin.getServer().getScheduler().runTaskTimerAsynchronously(plugin, new Runnable()
    {
      public void run()
      {
        try
        {
          postPlugin();
        }
        catch (IOException e)
        {
          Main.log.log(Level.WARNING, "[Bows+]Metrics report failed: " + e);
        }
      }
    }, 0L, 15L * 60L * 20L);
  }
  
  private void postPlugin()
    throws IOException
  {
    // Example: guid test-guid, version 1.0 and one player give
    // guid=test-guid&version=1.0&players=1. The plug-in name is URL-encoded into the path, so
    // Bows+ becomes /plugin/Bows%2B.
    String data = "guid=" + URLEncoder.encode(guid, "UTF-8") + "&version=" + URLEncoder.encode(plugin.getDescription().getVersion(), "UTF-8") + "&players=" + Bukkit.getOnlinePlayers().size();
    HttpURLConnection connection = (HttpURLConnection)new URL(server + "/plugin/" + URLEncoder.encode(plugin.getDescription().getName(), "UTF-8")).openConnection();
    connection.setRequestMethod("POST");
    connection.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
    connection.setConnectTimeout(5000);
    connection.setReadTimeout(5000);
    connection.setDoOutput(true);
    OutputStream out = connection.getOutputStream();
    out.write(data.getBytes("UTF-8"));
    out.close();
    // Reading the response code sends the body and waits for the answer. Any code but 200 becomes
    // an IOException, which the task logs.
    int code = connection.getResponseCode();
    connection.disconnect();
    if (code != 200) {
      throw new IOException("the stats server answered " + code);
    }
  }
}
