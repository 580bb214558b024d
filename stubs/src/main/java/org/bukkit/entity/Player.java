// Stand-in for the Bukkit 1.12 API: only the members that this project calls.
package org.bukkit.entity;

import org.bukkit.GameMode;
import org.bukkit.Location;
import org.bukkit.Particle;
import org.bukkit.command.CommandSender;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.PlayerInventory;

public interface Player
  extends LivingEntity, CommandSender
{
  public PlayerInventory getInventory();
  
  @Deprecated
  public ItemStack getItemInHand();
  
  public GameMode getGameMode();
  
  public void spawnParticle(Particle particle, Location location, int count, double offsetX, double offsetY, double offsetZ, double extra);
}
