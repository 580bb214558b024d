// Stand-in for the Bukkit 1.12 API: only the members that this project calls.
package org.bukkit;

import java.util.Collection;

import org.bukkit.command.CommandSender;
import org.bukkit.command.PluginCommand;
import org.bukkit.entity.Player;
import org.bukkit.inventory.Recipe;
import org.bukkit.plugin.PluginManager;
import org.bukkit.scheduler.BukkitScheduler;

public interface Server
{
  public PluginManager getPluginManager();
  
  public BukkitScheduler getScheduler();
  
  public boolean addRecipe(Recipe recipe);
  
  public Collection<? extends Player> getOnlinePlayers();
  
  public PluginCommand getPluginCommand(String name);
  
  public boolean dispatchCommand(CommandSender sender, String commandLine);
}
