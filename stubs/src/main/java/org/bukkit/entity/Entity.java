// Stand-in for the Bukkit 1.12 API: only the members that this project calls.
package org.bukkit.entity;

import org.bukkit.Location;
import org.bukkit.World;
import org.bukkit.util.Vector;

public interface Entity
{
  public Location getLocation();
  
  public void setVelocity(Vector velocity);
  
  public Vector getVelocity();
  
  public World getWorld();
  
  public boolean teleport(Location location);
  
  public boolean isDead();
}
