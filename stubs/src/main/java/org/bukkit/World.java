// Stand-in for the Bukkit 1.12 API: only the members that this project calls.
package org.bukkit;

import org.bukkit.block.Block;
import org.bukkit.entity.Entity;
import org.bukkit.entity.EntityType;
import org.bukkit.entity.LightningStrike;

public interface World
{
  public String getName();
  
  public Block getBlockAt(int x, int y, int z);
  
  public Entity spawnEntity(Location loc, EntityType type);
  
  public LightningStrike strikeLightning(Location loc);
  
  public boolean createExplosion(double x, double y, double z, float power, boolean setFire, boolean breakBlocks);
}
