// Stand-in for a server that runs the Bukkit API: the console server of shared/standin.md. It
// loads one plug-in (its jar, or its classes folder) as a server does, with one online player,
// Steve, then runs each line typed on standard input until `stop`.
package standin;

import com.sk89q.worldguard.bukkit.WorldGuardPlugin;

import java.io.BufferedReader;
import java.io.File;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.net.URL;
import java.net.URLClassLoader;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.logging.Level;
import java.util.logging.Logger;

import org.bukkit.Bukkit;
import org.bukkit.GameMode;
import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.Server;
import org.bukkit.command.CommandSender;
import org.bukkit.command.PluginCommand;
import org.bukkit.entity.EntityType;
import org.bukkit.entity.Player;
import org.bukkit.entity.Projectile;
import org.bukkit.event.Event;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.entity.EntityDamageByEntityEvent;
import org.bukkit.event.entity.EntityShootBowEvent;
import org.bukkit.event.entity.ProjectileHitEvent;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.Recipe;
import org.bukkit.inventory.ShapedRecipe;
import org.bukkit.plugin.Plugin;
import org.bukkit.plugin.PluginDescriptionFile;
import org.bukkit.plugin.PluginManager;
import org.bukkit.plugin.java.JavaPlugin;
import org.bukkit.scheduler.BukkitScheduler;
import org.yaml.snakeyaml.Yaml;

public class ConsoleServer
  implements Server, PluginManager
{
  private static final Logger log = Logger.getLogger("Minecraft");
  private final ConsoleWorld world = new ConsoleWorld();
  private final ConsolePlayer steve = new ConsolePlayer(world);
  private final ConsoleScheduler scheduler = new ConsoleScheduler();
  private final Map<String, Plugin> plugins = new LinkedHashMap<>();
  private final Map<String, PluginCommand> commands = new HashMap<>();
  private final List<Object[]> handlers = new ArrayList<>();
  
  public static void main(String[] args)
    throws Exception
  {
    System.setProperty("java.util.logging.SimpleFormatter.format", "[%4$s] %5$s%6$s%n");
    ConsoleServer server = new ConsoleServer(new File(args[0]));
    BufferedReader in = new BufferedReader(new InputStreamReader(System.in, "UTF-8"));
    String line;
    while (((line = in.readLine()) != null) && (!line.trim().equals("stop"))) {
      server.line(line.trim());
    }
    server.stop();
  }
  
  @SuppressWarnings("unchecked")
  public ConsoleServer(File pluginFile)
    throws Exception
  {
    Bukkit.setServer(this);
    URLClassLoader loader = new URLClassLoader(new URL[] { pluginFile.toURI().toURL() }, getClass().getClassLoader())
    {
      // The plug-in's own classes come from its own file, freshly for each server.
      protected Class<?> loadClass(String name, boolean resolve)
        throws ClassNotFoundException
      {
        synchronized (getClassLoadingLock(name))
        {
          Class<?> loaded = findLoadedClass(name);
          try
          {
            // Child-first: a class the plug-in file holds is defined from it even if the parent
            // loader has the same name, whereas Bukkit's plug-in loader asks its parent first.
            return loaded != null ? loaded : findClass(name);
          }
          catch (ClassNotFoundException e)
          {
            return super.loadClass(name, resolve);
          }
        }
      }
    };
    Map<String, Object> yml;
    try (InputStream in = loader.findResource("plugin.yml").openStream())
    {
      yml = (Map<String, Object>)new Yaml().load(in);
    }
    // Without a commands section this cast-and-iterate fails, whereas Bukkit loads a plug-in with
    // no commands.
    for (Object name : ((Map<Object, Object>)yml.get("commands")).keySet()) {
      commands.put(name.toString().toLowerCase(), new PluginCommand(name.toString()));
    }
    PluginDescriptionFile description = new PluginDescriptionFile(String.valueOf(yml.get("name")), String.valueOf(yml.get("version")), String.valueOf(yml.get("main")));
    enable((JavaPlugin)loader.loadClass(description.getMain()).newInstance(), description);
  }
  
  private void enable(JavaPlugin plugin, PluginDescriptionFile description)
  {
    log.info("Enabling " + description.getName() + " v" + description.getVersion());
    plugin.init(this, description);
    plugins.put(description.getName(), plugin);
    plugin.onEnable();
  }
  
  public void stop()
  {
    for (Plugin plugin : plugins.values()) {
      plugin.onDisable();
    }
  }
  
  /** Runs one console line, as shared/standin.md lists them. */
  public void line(String line)
  {
    String[] words = line.split("\\s+");
    if (line.startsWith("/")) {
      dispatchCommand(steve, line.substring(1));
    } else if (words[0].equals("hold")) {
      steve.heldSlot = Integer.parseInt(words[1]);
    } else if (words[0].equals("give")) {
      steve.addItem(new ItemStack(Material.valueOf(words[1]), Integer.parseInt(words[2])));
    } else if (words[0].equals("gamemode")) {
      steve.gameMode = GameMode.valueOf(words[1]);
    } else if (words[0].equals("op") || words[0].equals("deop")) {
      steve.op = words[0].equals("op");
    } else if (words[0].equals("shoot")) {
      shoot();
    } else if (words[0].equals("tick")) {
      for (int i = 0; i < Integer.parseInt(words[1]); i++)
      {
        world.tick();
        scheduler.tick();
      }
    } else if (words[0].equals("land")) {
      land(new Location(world, Double.parseDouble(words[1]), Double.parseDouble(words[2]), Double.parseDouble(words[3])));
    } else if (words[0].equals("hit")) {
      land(world.last.location);
      callEvent(new EntityDamageByEntityEvent(world.last, new ConsoleEntity.Living(world, EntityType.ZOMBIE, world.last.location)));
    } else if (words[0].equals("protect")) {
      WorldGuardPlugin worldGuard = (WorldGuardPlugin)plugins.get("WorldGuard");
      if (worldGuard == null)
      {
        worldGuard = new WorldGuardPlugin();
        enable(worldGuard, new PluginDescriptionFile("WorldGuard", "stand-in", WorldGuardPlugin.class.getName()));
      }
      int[] c = new int[6];
      for (int i = 0; i < 6; i++) {
        c[i] = Integer.parseInt(words[i + 1]);
      }
      worldGuard.protect(c[0], c[1], c[2], c[3], c[4], c[5]);
    } else if (!line.isEmpty()) {
      System.out.println("Unknown line: " + line);
    }
  }
  
  private void shoot()
  {
    ConsoleEntity before = world.last;
    ConsoleEntity arrow = new ConsoleEntity.Arrow(steve);
    EntityShootBowEvent event = new EntityShootBowEvent(steve, arrow);
    callEvent(event);
    if (event.isCancelled()) {
      System.out.println("[cancelled] " + arrow);
    } else {
      world.fly((ConsoleEntity)event.getProjectile());
    }
    if (world.last != before) {
      System.out.println("[in flight] " + world.last + " at " + world.last.location + " velocity " + world.last.velocity);
    }
  }
  
  private void land(Location location)
  {
    ConsoleEntity shot = world.last;
    world.inFlight.remove(shot);
    shot.location = location;
    if (shot instanceof Projectile) {
      callEvent(new ProjectileHitEvent((Projectile)shot));
    }
  }
  
  public boolean dispatchCommand(CommandSender sender, String commandLine)
  {
    String[] words = commandLine.split(" ");
    PluginCommand command = commands.get(words[0].toLowerCase());
    if (command == null)
    {
      sender.sendMessage("Unknown command.");
      return false;
    }
    command.execute(sender, words[0], Arrays.copyOfRange(words, 1, words.length));
    return true;
  }
  
  public void registerEvents(Listener listener, Plugin plugin)
  {
    for (Method method : listener.getClass().getMethods()) {
      // Only public methods are found, and EventHandler priority and ignoreCancelled are not read,
      // so handlers run in registration order; Bukkit also finds non-public handlers and orders
      // them by priority.
      if ((method.isAnnotationPresent(EventHandler.class)) && (method.getParameterTypes().length == 1)) {
        handlers.add(new Object[] { listener, method });
      }
    }
  }
  
  public void callEvent(Event event)
  {
    for (Object[] handler : handlers)
    {
      Method method = (Method)handler[1];
      if (method.getParameterTypes()[0].isInstance(event)) {
        try
        {
          method.invoke(handler[0], event);
        }
        catch (IllegalAccessException | InvocationTargetException e)
        {
          log.log(Level.SEVERE, "Could not pass " + event.getClass().getSimpleName() + " to " + method, e);
        }
      }
    }
  }
  
  public Plugin getPlugin(String name)
  {
    return plugins.get(name);
  }
  
  public boolean addRecipe(Recipe recipe)
  {
    // Only shaped recipes are taken: any other kind fails at this cast, whereas Bukkit also adds
    // shapeless and furnace recipes.
    ShapedRecipe shaped = (ShapedRecipe)recipe;
    StringBuilder ingredients = new StringBuilder();
    for (Map.Entry<Character, ItemStack> e : shaped.getIngredientMap().entrySet()) {
      ingredients.append(' ').append(e.getKey()).append('=').append(e.getValue().getType());
    }
    System.out.println("[recipe] " + recipe.getResult() + " shape " + String.join("/", shaped.getShape()) + " ingredients" + ingredients);
    return true;
  }
  
  public PluginManager getPluginManager()
  {
    return this;
  }
  
  public BukkitScheduler getScheduler()
  {
    return scheduler;
  }
  
  public Collection<? extends Player> getOnlinePlayers()
  {
    return Collections.singletonList(steve);
  }
  
  public PluginCommand getPluginCommand(String name)
  {
    return commands.get(name.toLowerCase());
  }
}
