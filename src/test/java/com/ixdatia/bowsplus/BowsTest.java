/*
 * Drives the plug-in through ConsoleServer. Each test types console lines, captures everything
 * printed to System.out and asserts on tagged lines such as [recipe], [item given], [teleport] or
 * [block]. State shared between tests lives on disk. The plug-in's config.yml is deleted before
 * every test, so each start behaves as a first start. The metrics test writes the PluginMetrics
 * settings file and removes it again itself.
 */
package com.ixdatia.bowsplus;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.PrintStream;
import java.nio.file.Files;
import java.nio.file.Paths;

import org.bukkit.Bukkit;
import org.junit.Before;
import org.junit.Test;

import standin.ConsoleServer;
import standin.StatsServer;

/**
 * Each job of the plug-in, run on the console server as the README starts it: the plug-in loads
 * from its classes folder (plugin.yml's main, onEnable), and the lines are the console's own.
 */
public class BowsTest
{
  /**
   * The compiled classes folder. Its config.yml is the bundled default that editConfig and the
   * first test read.
   */
  private static final File PLUGIN = new File("classes");
  private static final File CONFIG = new File("plugins/Bows+/config.yml");
  
  @Before
  public void firstStart()
  {
    // Without this delete, a config saved or edited by an earlier test would be read in place of
    // the bundled copy.
    CONFIG.delete();
  }
  
  /** Starts the server, types the lines, stops it, and returns what it printed. */
  private static String console(String... lines)
    throws Exception
  {
    // System.out is swapped for the whole server run, so output from start-up and shutdown is
    // captured too. It is restored in finally even when a line throws.
    PrintStream out = System.out;
    ByteArrayOutputStream printed = new ByteArrayOutputStream();
    System.setOut(new PrintStream(printed, true, "UTF-8"));
    try
    {
      ConsoleServer server = new ConsoleServer(PLUGIN);
      for (String line : lines) {
        server.line(line);
      }
      server.stop();
    }
    finally
    {
      System.setOut(out);
    }
    return printed.toString("UTF-8");
  }
  
  private static int count(String text, String part)
  {
    // A limit of -1 keeps trailing empty pieces, so the number of pieces minus one counts the
    // matches. For example, "a[x]b[x]" split on "[x]" gives 3 pieces, which is 2 matches.
    return text.split(java.util.regex.Pattern.quote(part), -1).length - 1;
  }
  
  private static void editConfig(String from, String to)
    throws Exception
  {
    // Applies one textual replacement to the bundled config and writes the result where the
    // plug-in reads it at the next console() start. If from does not appear verbatim in the
    // bundled file, nothing changes.
    String bundled = new String(Files.readAllBytes(Paths.get("classes/config.yml")), "UTF-8");
    CONFIG.getParentFile().mkdirs();
    Files.write(CONFIG.toPath(), bundled.replace(from, to).getBytes("UTF-8"));
  }
  
  @Test
  public void startCopiesTheBundledConfigAndStopSavesIt()
    throws Exception
  {
    ConsoleServer server = new ConsoleServer(PLUGIN);
    // The file is byte-for-byte equal right after start, so the bundled file is copied as it is,
    // comments included. After stop it has been saved again without any '#'.
    assertArrayEquals(Files.readAllBytes(Paths.get("classes/config.yml")), Files.readAllBytes(CONFIG.toPath()));
    server.stop();
    String saved = new String(Files.readAllBytes(CONFIG.toPath()), "UTF-8");
    assertFalse(saved.contains("#"));
    assertTrue(saved.contains("TNTBow: '&cTNT Bow'"));
    // A file that is not valid YAML must come through a start and stop unchanged.
    Files.write(CONFIG.toPath(), "BowNames: [".getBytes("UTF-8"));
    console();
    assertEquals("BowNames: [", new String(Files.readAllBytes(CONFIG.toPath()), "UTF-8"));
  }
  
  @Test
  public void aLaterStartReadsTheEditedConfig()
    throws Exception
  {
    editConfig("TNTBow: true", "TNTBow: false");
    String out = console();
    assertEquals(8, count(out, "[recipe]"));
    assertFalse(out.contains("=TNT"));
    editConfig("&cTNT Bow", "&1Boom");
    assertTrue(console("/bow tntbow").contains("[item given] Steve: BOW \"§1Boom\" x1"));
  }
  
  @Test
  public void nineRecipesYieldTheNamedBows()
    throws Exception
  {
    String out = console();
    assertEquals(9, count(out, "[recipe]"));
    assertTrue(out.contains("[recipe] BOW \"§4Explosive Bow\" x1 shape <<</*%*/<<< ingredients <=GOLD_BLOCK *=SULPHUR %=BOW"));
  }
  
  @Test
  public void bowAloneShowsHelpToThoseAllowed()
    throws Exception
  {
    assertTrue(console("/bow").contains("Bow List: tntbow, teleportbow"));
    assertFalse(console("deop", "/bow").contains("Bow List"));
  }
  
  @Test
  public void bowNameGivesThatBow()
    throws Exception
  {
    String out = console("/bow icebow");
    assertTrue(out.contains("[item given] Steve: BOW \"§bIce Bow\" x1"));
    assertTrue(out.contains("You took Ice Bow."));
  }
  
  @Test
  public void allbowsGivesNine()
    throws Exception
  {
    String out = console("/bow allbows");
    assertEquals(9, count(out, "[item given] Steve: BOW"));
    assertTrue(out.contains("BOW \"§aCreeper Bow\""));
  }
  
  @Test
  public void infoDescribesTheBows()
    throws Exception
  {
    assertTrue(console("/bow info").contains("Snow Bow: Shoots snowball instead of arrow."));
  }
  
  @Test
  public void tntBowIsFreeInCreativeAndTakesTntInSurvival()
    throws Exception
  {
    // In creative mode the shot needs no TNT. In survival the shot is refused when there is no
    // TNT. After 2 TNT are given, exactly one (x1) is taken for the shot.
    assertTrue(console("/bow tntbow", "gamemode CREATIVE", "shoot").contains("[in flight] PRIMED_TNT"));
    assertTrue(console("/bow tntbow", "shoot").contains("You dont have TNT in you inventory!"));
    String out = console("give TNT 2", "/bow tntbow", "hold 1", "shoot");
    assertTrue(out.contains("[item taken] Steve: TNT x1"));
    assertTrue(out.contains("[in flight] PRIMED_TNT"));
  }
  
  @Test
  public void teleportBowTakesTheShooterWhereTheArrowLands()
    throws Exception
  {
    assertTrue(console("/bow teleportbow", "shoot", "land 5 64 20").contains("[teleport] Steve to world 5.00 64.00 20.00 yaw 0.0"));
  }
  
  @Test
  public void explosiveBowExplodesWithoutFireOrDamage()
    throws Exception
  {
    assertTrue(console("/bow explosivebow", "shoot", "land 5 64 20").contains("[explosion] at 5.00 64.00 20.00 power 4.0 fire false block damage false"));
  }
  
  @Test
  public void lightningBowStrikesWhereTheArrowLands()
    throws Exception
  {
    assertTrue(console("/bow lightningbow", "shoot", "land 5 64 20").contains("[lightning] at world 5.00 64.00 20.00"));
  }
  
  @Test
  public void trollBowCarriesTheShooterWithTheArrow()
    throws Exception
  {
    String out = console("/bow trollbow", "shoot", "tick 1", "land 5 64 20", "tick 1");
    // The first teleport follows the arrow in flight. The second is at the landing point one block
    // higher (64 becomes 65). The count of 2 shows that the carrying stops after landing.
    assertTrue(out.contains("[teleport] Steve to world 0.00 65.62 3.00"));
    assertTrue(out.contains("[teleport] Steve to world 5.00 65.00 20.00"));
    assertEquals(2, count(out, "[teleport] Steve"));
  }
  
  @Test
  public void iceBowFreezesTheBlocksAroundTheSnowball()
    throws Exception
  {
    String out = console("/bow icebow", "shoot", "land 5 64 20");
    assertTrue(out.contains("[in flight] SNOWBALL"));
    // The 27 blocks are the 3×3×3 box around landing block 5 64 20, with corners 4 63 19 and 6 65
    // 21, each set to ICE.
    assertEquals(27, count(out, " ICE"));
    assertTrue(out.contains("[block] 4 63 19 ICE"));
    assertTrue(out.contains("[block] 6 65 21 ICE"));
  }
  
  @Test
  public void poisonedBowPoisonsWhatItHits()
    throws Exception
  {
    assertTrue(console("/bow poisonedbow", "shoot", "hit").contains("[potion] ZOMBIE POISON 200 ticks amplifier 1"));
  }
  
  @Test
  public void snowBowShootsASnowballInstead()
    throws Exception
  {
    String out = console("/bow snowbow", "shoot");
    assertTrue(out.contains("[cancelled] ARROW"));
    // The arrow event is cancelled and a snowball is sent instead, from 0.00 65.62 0.00 at yaw 0
    // and moving 3 along z.
    assertTrue(out.contains("[in flight] SNOWBALL at world 0.00 65.62 0.00 yaw 0.0 velocity 0.0,0.0,3.0"));
  }
  
  @Test
  public void creeperBowCarriesACreeperUntilTheArrowLands()
    throws Exception
  {
    String out = console("/bow creeperbow", "shoot", "tick 1", "land 5 64 20", "tick 1");
    assertTrue(out.contains("[spawn] CREEPER"));
    // The creeper is placed 2 above the arrow (65.62 becomes 67.62). Only one creeper teleport is
    // counted, so the creeper stops following once the arrow lands.
    assertTrue(out.contains("[teleport] CREEPER to world 0.00 67.62 3.00"));
    assertEquals(1, count(out, "[teleport] CREEPER"));
  }
  
  @Test
  public void trollAndCreeperTasksEndWhenTheArrowLands()
    throws Exception
  {
    ConsoleServer server = new ConsoleServer(PLUGIN);
    // The task count is taken after start, so tasks scheduled at start-up form the baseline. The
    // count must be back to it after both shots have landed and one tick has passed.
    int tasks = Bukkit.getScheduler().getPendingTasks().size();
    for (String line : new String[] { "/bow allbows", "hold 4", "shoot", "land 5 64 20", "hold 8", "shoot", "land 5 64 20", "tick 1" }) {
      server.line(line);
    }
    assertEquals(tasks, Bukkit.getScheduler().getPendingTasks().size());
    server.stop();
  }
  
  @Test
  public void aBowNeedsItsPermission()
    throws Exception
  {
    String out = console("/bow teleportbow", "deop", "shoot", "land 5 64 20");
    assertTrue(out.contains("You don't have permission to use this bow."));
    assertFalse(out.contains("[teleport]"));
  }
  
  @Test
  public void worldGuardStopsBowsWhereTheShooterMayNotBuild()
    throws Exception
  {
    // Each bow lands once inside the protected box (5 64 5) and once outside it (50 64 50).
    // Explosions, lightning and block changes may appear only for the landing outside.
    for (String where : new String[] { "land 5 64 5", "land 50 64 50" })
    {
      String out = console("/bow allbows", "protect -10 0 -10 10 255 10", "hold 2", "shoot", where, "hold 3", "shoot", where, "hold 5", "shoot", where);
      boolean outside = where.contains("50");
      assertEquals(outside, out.contains("[explosion]"));
      assertEquals(outside, out.contains("[lightning]"));
      assertEquals(outside, out.contains("[block]"));
    }
  }
  
  @Test
  public void particleTrailsFollowTheShotsInFlight()
    throws Exception
  {
    String out = console("/bow allbows", "hold 1", "shoot", "tick 1", "land 5 64 20", "tick 1", "hold 2", "shoot", "tick 1", "hold 3", "shoot", "tick 1", "hold 5", "shoot", "tick 1", "land 5 64 20", "tick 1", "hold 6", "shoot", "tick 1");
    // The portal trail shows once, at the arrow's spot after one tick, and not after landing.
    // Switching the TeleportBow particle option off removes it entirely.
    assertTrue(out.contains("[particle] PORTAL x10 at world 0.00 65.62 3.00 yaw 0.0 to Steve"));
    assertEquals(1, count(out, "PORTAL"));
    assertTrue(out.contains("[particle] FLAME x10"));
    assertTrue(out.contains("[particle] SPELL_MOB x10"));
    assertEquals(1, count(out, "TOWN_AURA"));
    assertTrue(out.contains("[particle] SPELL x10"));
    editConfig("Particles:\n  TeleportBow: true", "Particles:\n  TeleportBow: false");
    assertFalse(console("/bow teleportbow", "shoot", "tick 1").contains("PORTAL"));
  }
  
  @Test
  public void metricsReportToTheStatsServerUnlessSwitchedOff()
    throws Exception
  {
    HttpServer stats = StatsServer.start(0);
    File metricsConfig = new File("plugins/PluginMetrics/config.yml");
    metricsConfig.getParentFile().mkdirs();
    // Points the metrics settings at the port that start(0) picked and fixes the guid, so the
    // constructor keeps them and writes no defaults.
    Files.write(metricsConfig.toPath(), ("guid: test-guid\nserver: http://localhost:" + stats.getAddress().getPort() + "\n").getBytes("UTF-8"));
    try
    {
      // One tick is enough because the report task starts with no delay.
      assertTrue(console("tick 1").contains("[report] /plugin/Bows%2B guid=test-guid&version=1.0&players=1"));
      editConfig("Metrics: true", "Metrics: false");
      assertFalse(console("tick 1").contains("[report]"));
    }
    finally
    {
      stats.stop(0);
      metricsConfig.delete();
    }
  }
}
