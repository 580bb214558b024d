/*
 * Bukkit plugin entry point that, on enable, makes sure a config file exists on disk and loads it
 * over the bundled defaults. It then uses that file's flags to register crafting recipes for
 * renamed bows and to schedule per-tick particle trail tasks. Each recipe and each trail is
 * switched by its own BowCraftings or Particles key. The projectile lists are public static state
 * shared with other classes, and the trail tasks read five of them every tick. Command and event
 * handling are handed to other classes, the WorldGuard helpers answer build-permission checks, and
 * on disable the config is written back only if it loaded.
 */
package com.ixdatia.bowsplus;

import com.ixdatia.bowsplus.particlelib.ParticleEffect;
import com.sk89q.worldguard.bukkit.WorldGuardPlugin;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.logging.Level;
import java.util.logging.Logger;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.configuration.file.YamlConfiguration;
import org.bukkit.entity.Player;
import org.bukkit.entity.Projectile;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.ShapedRecipe;
import org.bukkit.inventory.meta.ItemMeta;
import org.bukkit.plugin.Plugin;
import org.bukkit.plugin.java.JavaPlugin;
import org.bukkit.scheduler.BukkitScheduler;

public class Main extends JavaPlugin
{
  /**
   * Set as the first step of onEnable, and read by getWorldGuard and the listener registration, so
   * it is null until the plugin is enabled.
   */
  static Plugin bowsplus;
  /**
   * Public static so other classes can share these lists. Within this file they are only read:
   * isinlayiciok, buzkartopu, patlayiciok, zehirliok and yildirimok are each walked once per tick
   * by one trail task in onEnable.
   */
  public static ArrayList<Projectile> isinlayiciok = new ArrayList<>();
  public static ArrayList<Projectile> buzkartopu = new ArrayList<>();
  public static ArrayList<Projectile> patlayiciok = new ArrayList<>();
  public static ArrayList<Projectile> zehirliok = new ArrayList<>();
  public static ArrayList<Projectile> yildirimok = new ArrayList<>();
  public static ArrayList<Projectile> trollok = new ArrayList<>();
  public static ArrayList<Projectile> creeperok = new ArrayList<>();
  /**
   * Messages go to the logger named "Minecraft" rather than the plugin's own logger, so each one
   * carries a hand-written "[Bows+]" prefix.
   */
  public static final Logger log = Logger.getLogger("Minecraft");
  /**
   * The path is relative to the server process's working directory, not the folder returned by
   * getDataFolder.
   */
  static File configDosyasi;
  static FileConfiguration config;
  /**
   * Stays false unless config.load succeeds, and saveYamls checks it so that a file which failed
   * to load is never written over.
   */
  private boolean configYuklendi;
  
  public void onEnable()
  {
    // Must run first, because the listener registration below and the static WorldGuard helpers
    // use this reference.
    bowsplus = this;
    configDosyasi = new File("plugins/Bows+", "config.yml");
    try
    {
      // On first start this creates the file from the bundled copy, so the load below has
      // something to read; a failure here is printed and start-up continues.
      firstRun();
    }
    catch (Exception e)
    {
      e.printStackTrace();
    }
    // This starts from an empty configuration. If the load below fails, every getBoolean falls
    // back to its default of true, so all recipes and particle tasks are enabled. A getString on
    // a BowNames key that the file lacks returns the bundled config's name.
    config = new YamlConfiguration();
    // The defaults are consulted only for keys missing from the loaded values.
    config.setDefaults(YamlConfiguration.loadConfiguration(new InputStreamReader(getResource("config.yml"))));
    // Runs after the defaults are attached and before any flag is read, so every getBoolean below
    // sees the file's values.
    loadYamls();
    // Metrics starts only when enabled. An IOException from its construction or start is
    // swallowed, so start-up continues without metrics and without the log line.
    if (config.getBoolean("Metrics", true))
    {
      try
      {
        Metrics metrics = new Metrics(this);
        metrics.start();
        log.log(Level.INFO, "[Bows+]Metrics started!");
      }
      catch (IOException e) {}
    }
    // The "bow" command must be declared in plugin.yml, otherwise getCommand returns null and
    // enabling fails here.
    getCommand("bow").setExecutor(new Commands());
    Bukkit.getServer().getPluginManager().registerEvents(new Events(), bowsplus);
    log.log(Level.INFO, "[Bows+]Plugin is activated!");
    // Logs the configured TNTBow name as stored, before its & colour codes are translated.
    log.log(Level.INFO, config.getString("BowNames.TNTBow"));
    // These checks only log. The matching trail tasks are scheduled after the recipes, under the
    // same keys.
    if (config.getBoolean("Particles.TeleportBow", true)) {
      log.log(Level.INFO, "[Bows+]Added TeleportBow particle!");
    }
    if (config.getBoolean("Particles.ExplosiveBow", true)) {
      log.log(Level.INFO, "[Bows+]Added ExplosiveBow particle!");
    }
    if (config.getBoolean("Particles.LightningBow", true)) {
      log.log(Level.INFO, "[Bows+]Added LightningBow particle!");
    }
    if (config.getBoolean("Particles.PoisonedBow", true)) {
      log.log(Level.INFO, "[Bows+]Added PoisonedBow particle!");
    }
    if (config.getBoolean("Particles.IceBow", true)) {
      log.log(Level.INFO, "[Bows+]Added IceBow particle!");
    }
    if (config.getBoolean("BowCraftings.TNTBow", true))
    {
      // Each recipe block renames a plain bow to its configured name, turning & colour codes into
      // section-sign codes, so "&cBoom" becomes a red "Boom".
      ItemStack tntyay = new ItemStack(Material.BOW);
      ItemMeta tntyayMeta = tntyay.getItemMeta();
      tntyayMeta.setDisplayName(ChatColor.translateAlternateColorCodes('&', config.getString("BowNames.TNTBow")));
      tntyay.setItemMeta(tntyayMeta);
      
      // The shape puts eight TNT around a bow in the centre slot, and the result is a copy of the
      // renamed bow.
      ShapedRecipe tntyaycraft = new ShapedRecipe(new ItemStack(tntyay));
      tntyaycraft.shape(new String[] { "***", "*%*", "***" }).setIngredient('*', Material.TNT).setIngredient('%', Material.BOW);
      Bukkit.getServer().addRecipe(tntyaycraft);
      log.log(Level.INFO, "[Bows+]Added TNTBow Recipe!");
    }
    if (config.getBoolean("BowCraftings.TeleportBow", true))
    {
      ItemStack iyay = new ItemStack(Material.BOW);
      ItemMeta iyayMeta = iyay.getItemMeta();
      iyayMeta.setDisplayName(ChatColor.translateAlternateColorCodes('&', config.getString("BowNames.TeleportBow")));
      iyay.setItemMeta(iyayMeta);
      
      ShapedRecipe iyaycraft = new ShapedRecipe(new ItemStack(iyay));
      // Eight eyes of ender around a bow.
      iyaycraft.shape(new String[] { "***", "*%*", "***" }).setIngredient('*', Material.EYE_OF_ENDER).setIngredient('%', Material.BOW);
      Bukkit.getServer().addRecipe(iyaycraft);
      log.log(Level.INFO, "[Bows+]Added TeleportBowRecipe!");
    }
    if (config.getBoolean("BowCraftings.ExplosiveBow", true))
    {
      ItemStack pyay = new ItemStack(Material.BOW);
      ItemMeta pyayMeta = pyay.getItemMeta();
      pyayMeta.setDisplayName(ChatColor.translateAlternateColorCodes('&', config.getString("BowNames.ExplosiveBow")));
      pyay.setItemMeta(pyayMeta);
      
      ShapedRecipe pyaycraft = new ShapedRecipe(new ItemStack(pyay));
      // The outer rows hold six gold blocks, with SULPHUR on each side of the bow.
      pyaycraft.shape(new String[] { "<<<", "*%*", "<<<" }).setIngredient('<', Material.GOLD_BLOCK).setIngredient('*', Material.SULPHUR).setIngredient('%', Material.BOW);
      Bukkit.getServer().addRecipe(pyaycraft);
      log.log(Level.INFO, "[Bows+]Added ExplosiveBow Recipe!");
    }
    if (config.getBoolean("BowCraftings.LightningBow", true))
    {
      ItemStack lyay = new ItemStack(Material.BOW);
      ItemMeta lyayMeta = lyay.getItemMeta();
      lyayMeta.setDisplayName(ChatColor.translateAlternateColorCodes('&', config.getString("BowNames.LightningBow")));
      lyay.setItemMeta(lyayMeta);
      
      ShapedRecipe lyaycraft = new ShapedRecipe(new ItemStack(lyay));
      // Six gold blocks in the outer rows and a feather on each side of the bow.
      lyaycraft.shape(new String[] { "***", "<%<", "***" }).setIngredient('<', Material.FEATHER).setIngredient('*', Material.GOLD_BLOCK).setIngredient('%', Material.BOW);
      Bukkit.getServer().addRecipe(lyaycraft);
      log.log(Level.INFO, "[Bows+]Added LightningBow Recipe!");
    }
    if (config.getBoolean("BowCraftings.TrollBow", true))
    {
      ItemStack tryay = new ItemStack(Material.BOW);
      ItemMeta tryayMeta = tryay.getItemMeta();
      tryayMeta.setDisplayName(ChatColor.translateAlternateColorCodes('&', config.getString("BowNames.TrollBow")));
      tryay.setItemMeta(tryayMeta);
      
      ShapedRecipe tryaycraft = new ShapedRecipe(new ItemStack(tryay));
      // Eight sponges around a bow.
      tryaycraft.shape(new String[] { "***", "*%*", "***" }).setIngredient('*', Material.SPONGE).setIngredient('%', Material.BOW);
      Bukkit.getServer().addRecipe(tryaycraft);
      log.log(Level.INFO, "[Bows+]Added TrollBow Recipe!");
    }
    if (config.getBoolean("BowCraftings.IceBow", true))
    {
      ItemStack buzyay = new ItemStack(Material.BOW);
      ItemMeta buzyayMeta = buzyay.getItemMeta();
      buzyayMeta.setDisplayName(ChatColor.translateAlternateColorCodes('&', config.getString("BowNames.IceBow")));
      buzyay.setItemMeta(buzyayMeta);
      
      ShapedRecipe buzyaycraft = new ShapedRecipe(new ItemStack(buzyay));
      // Six ice blocks in the outer rows, with gold blocks beside the bow; PoisonedBow keeps the
      // same side slots but uses spider eyes outside, so the two grids differ.
      buzyaycraft.shape(new String[] { "***", "<%<", "***" }).setIngredient('<', Material.GOLD_BLOCK).setIngredient('*', Material.ICE).setIngredient('%', Material.BOW);
      Bukkit.getServer().addRecipe(buzyaycraft);
      log.log(Level.INFO, "[Bows+]Added IceBow Recipe!");
    }
    if (config.getBoolean("BowCraftings.PoisonedBow", true))
    {
      ItemStack zyay = new ItemStack(Material.BOW);
      ItemMeta zyayMeta = zyay.getItemMeta();
      zyayMeta.setDisplayName(ChatColor.translateAlternateColorCodes('&', config.getString("BowNames.PoisonedBow")));
      zyay.setItemMeta(zyayMeta);
      
      ShapedRecipe zyaycraft = new ShapedRecipe(new ItemStack(zyay));
      // Six spider eyes in the outer rows, with gold blocks beside the bow.
      zyaycraft.shape(new String[] { "***", "<%<", "***" }).setIngredient('*', Material.SPIDER_EYE).setIngredient('%', Material.BOW).setIngredient('<', Material.GOLD_BLOCK);
      Bukkit.getServer().addRecipe(zyaycraft);
      log.log(Level.INFO, "[Bows+]Added PoisonedBow Recipe!");
    }
    if (config.getBoolean("BowCraftings.SnowBow", true))
    {
      ItemStack karyay = new ItemStack(Material.BOW);
      ItemMeta karyayMeta = karyay.getItemMeta();
      karyayMeta.setDisplayName(ChatColor.translateAlternateColorCodes('&', config.getString("BowNames.SnowBow")));
      karyay.setItemMeta(karyayMeta);
      
      ShapedRecipe karyaycraft = new ShapedRecipe(new ItemStack(karyay));
      // Eight snow blocks around a bow.
      karyaycraft.shape(new String[] { "***", "*%*", "***" }).setIngredient('*', Material.SNOW_BLOCK).setIngredient('%', Material.BOW);
      Bukkit.getServer().addRecipe(karyaycraft);
      log.log(Level.INFO, "[Bows+]Added SnowBow Recipe!");
    }
    if (config.getBoolean("BowCraftings.CreeperBow", true))
    {
      ItemStack cyay = new ItemStack(Material.BOW);
      ItemMeta cyayMeta = cyay.getItemMeta();
      cyayMeta.setDisplayName(ChatColor.translateAlternateColorCodes('&', config.getString("BowNames.CreeperBow")));
      cyay.setItemMeta(cyayMeta);
      
      ShapedRecipe cyaycraft = new ShapedRecipe(new ItemStack(cyay));
      // Eight SULPHUR around a bow; ExplosiveBow also uses SULPHUR but in a different grid, so the
      // two recipes stay distinct.
      cyaycraft.shape(new String[] { "***", "*%*", "***" }).setIngredient('*', Material.SULPHUR).setIngredient('%', Material.BOW);
      Bukkit.getServer().addRecipe(cyaycraft);
      log.log(Level.INFO, "[Bows+]Added CreeperBow Recipe!");
    }
    // Each tick, show a trail particle at every tracked projectile's location
    if (config.getBoolean("Particles.TeleportBow", true))
    {
      // A delay of 0 and a period of 1 run the task on the main thread every tick. The task is
      // scheduled under this plugin, so Bukkit cancels it when the plugin is disabled.
      BukkitScheduler scheduler1 = Bukkit.getServer().getScheduler();
      scheduler1.scheduleSyncRepeatingTask(this, new Runnable()
      {
        public void run()
        {
          if (!Main.isinlayiciok.isEmpty()) {
            for (Projectile oklar : Main.isinlayiciok)
            {
              Location yer = oklar.getLocation();
              try
              {
                // The catch sits inside the loop, so a failed send for one projectile is dropped
                // and the remaining projectiles still get their trail. Every online player is sent
                // the particle at the projectile's current location.
                ParticleEffect.PORTAL.sendToPlayers(Bukkit.getOnlinePlayers(), yer, 0.0F, 0.0F, 0.0F, 0.0F, 10);
              }
              catch (Exception e) {}
            }
          }
        }
      }, 0L, 1L);
    }
    if (config.getBoolean("Particles.ExplosiveBow", true))
    {
      BukkitScheduler scheduler2 = Bukkit.getServer().getScheduler();
      scheduler2.scheduleSyncRepeatingTask(this, new Runnable()
      {
        public void run()
        {
          if (!Main.patlayiciok.isEmpty()) {
            for (Projectile oklar2 : Main.patlayiciok)
            {
              Location yer = oklar2.getLocation();
              try
              {
                // Same pattern as the TeleportBow trail, using FLAME for projectiles in
                // patlayiciok.
                ParticleEffect.FLAME.sendToPlayers(Bukkit.getOnlinePlayers(), yer, 0.0F, 0.0F, 0.0F, 0.0F, 10);
              }
              catch (Exception e) {}
            }
          }
        }
      }, 0L, 1L);
    }
    if (config.getBoolean("Particles.LightningBow", true))
    {
      BukkitScheduler scheduler3 = Bukkit.getServer().getScheduler();
      scheduler3.scheduleSyncRepeatingTask(this, new Runnable()
      {
        public void run()
        {
          if (!Main.yildirimok.isEmpty()) {
            for (Projectile oklar3 : Main.yildirimok)
            {
              Location yer = oklar3.getLocation();
              try
              {
                // Same pattern, using SPELL_MOB for projectiles in yildirimok.
                ParticleEffect.SPELL_MOB.sendToPlayers(Bukkit.getOnlinePlayers(), yer, 0.0F, 0.0F, 0.0F, 0.0F, 10);
              }
              catch (Exception e) {}
            }
          }
        }
      }, 0L, 1L);
    }
    if (config.getBoolean("Particles.PoisonedBow", true))
    {
      BukkitScheduler scheduler4 = Bukkit.getServer().getScheduler();
      scheduler4.scheduleSyncRepeatingTask(this, new Runnable()
      {
        public void run()
        {
          if (!Main.zehirliok.isEmpty()) {
            for (Projectile oklar4 : Main.zehirliok)
            {
              Location yer = oklar4.getLocation();
              try
              {
                // Same pattern, using SPELL for projectiles in zehirliok.
                ParticleEffect.SPELL.sendToPlayers(Bukkit.getOnlinePlayers(), yer, 0.0F, 0.0F, 0.0F, 0.0F, 10);
              }
              catch (Exception e) {}
            }
          }
        }
      }, 0L, 1L);
    }
    if (config.getBoolean("Particles.IceBow", true))
    {
      BukkitScheduler scheduler5 = Bukkit.getServer().getScheduler();
      scheduler5.scheduleSyncRepeatingTask(this, new Runnable()
      {
        public void run()
        {
          if (!Main.buzkartopu.isEmpty()) {
            for (Projectile kartopu : Main.buzkartopu)
            {
              Location yer = kartopu.getLocation();
              try
              {
                // Same pattern, using TOWN_AURA for projectiles in buzkartopu, switched by the
                // Particles.IceBow key.
                ParticleEffect.TOWN_AURA.sendToPlayers(Bukkit.getOnlinePlayers(), yer, 0.0F, 0.0F, 0.0F, 0.0F, 10);
              }
              catch (Exception e) {}
            }
          }
        }
      }, 0L, 1L);
    }
  }
  
  public void onDisable()
  {
    log.log(Level.INFO, "[Bows+]Plugin is deactivated!");
    // This writes the in-memory config back to disk on shutdown, if it was loaded. Edits made to
    // the file while the server runs are overwritten by the values loaded at start-up.
    saveYamls();
  }
  
  public static WorldGuardPlugin getWorldGuard()
  {
    // Looks the plugin up by name. It returns null both when WorldGuard is not installed and when
    // the plugin with that name is not a WorldGuardPlugin, so callers must handle null.
    Plugin plugin = bowsplus.getServer().getPluginManager().getPlugin("WorldGuard");
    if ((plugin == null) || (!(plugin instanceof WorldGuardPlugin))) {
      return null;
    }
    return (WorldGuardPlugin)plugin;
  }
  
  /**
   * Without WorldGuard every location is allowed; otherwise the answer is canBuild. For example,
   * with no WorldGuard the result is true, and with WorldGuard and a region the player cannot
   * build in, it is false.
   */
  public static boolean insaedebiliyorsa(Player o, Location yer)
  {
    WorldGuardPlugin wgp = getWorldGuard();
    if (wgp == null) {
      return true;
    }
    if (wgp.canBuild(o, yer)) {
      return true;
    }
    return false;
  }
  
  private void firstRun()
    throws Exception
  {
    // Copy the bundled default config if none exists yet
    if (!configDosyasi.exists())
    {
      // Creates plugins/Bows+ when it is missing; mkdirs simply returns false if the folder
      // already exists.
      configDosyasi.getParentFile().mkdirs();
      // If the jar lacks config.yml, getResource returns null. The first read in copy then throws,
      // the trace is printed, and the new file stays empty.
      copy(getResource("config.yml"), configDosyasi);
    }
  }
  
  /**
   * Copies the stream into the file in 1024-byte chunks and closes both. Any exception is printed
   * instead of thrown, so firstRun's own catch never sees a copy failure.
   */
  private void copy(InputStream in, File file)
  {
    try
    {
      OutputStream out = new FileOutputStream(file);
      byte[] buf = new byte[1024];
      int len;
      // read blocks until at least one byte is available and returns -1 at end of stream, so the
      // loop stops only at end of input. Each write sends just len bytes, so 2500 bytes go out as
      // 1024, 1024 and 452.
      while ((len = in.read(buf)) > 0) {
        out.write(buf, 0, len);
      }
      out.close();
      in.close();
    }
    catch (Exception e)
    {
      e.printStackTrace();
    }
  }
  
  public void saveYamls()
  {
    try
    {
      // An IOException is printed, and shutdown continues without the save. A file that failed
      // to load is left as it is.
      if (configYuklendi) {
        // Writes the values currently held in memory, which are the ones loaded at start-up.
        config.save(configDosyasi);
      }
    }
    catch (IOException e)
    {
      e.printStackTrace();
    }
  }
  
  public void loadYamls()
  {
    try
    {
      // A missing file or invalid YAML throws here and is printed, which leaves configYuklendi
      // false so onDisable does not save.
      config.load(configDosyasi);
      configYuklendi = true;
    }
    catch (Exception e)
    {
      e.printStackTrace();
    }
  }
}
