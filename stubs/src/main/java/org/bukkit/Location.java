// Stand-in for the Bukkit 1.12 API: only the members that this project calls.
package org.bukkit;

import org.bukkit.util.Vector;

public class Location
  implements Cloneable
{
  private World world;
  private double x;
  private double y;
  private double z;
  private float yaw;
  
  public Location(World world, double x, double y, double z)
  {
    this.world = world;
    this.x = x;
    this.y = y;
    this.z = z;
  }
  
  public World getWorld()
  {
    return world;
  }
  
  public double getX()
  {
    return x;
  }
  
  public double getY()
  {
    return y;
  }
  
  public double getZ()
  {
    return z;
  }
  
  public int getBlockX()
  {
    return (int)Math.floor(x);
  }
  
  public int getBlockY()
  {
    return (int)Math.floor(y);
  }
  
  public int getBlockZ()
  {
    return (int)Math.floor(z);
  }
  
  public float getYaw()
  {
    return yaw;
  }
  
  public void setYaw(float yaw)
  {
    this.yaw = yaw;
  }
  
  public Location add(double x, double y, double z)
  {
    this.x += x;
    this.y += y;
    this.z += z;
    return this;
  }
  
  public Location add(Vector vec)
  {
    return add(vec.getX(), vec.getY(), vec.getZ());
  }
  
  public Location clone()
  {
    try
    {
      return (Location)super.clone();
    }
    catch (CloneNotSupportedException e)
    {
      throw new Error(e);
    }
  }
  
  /**
   * Prints the world name, the coordinates to two decimal places and the yaw, unlike Bukkit's
   * Location, whose toString lists each field by name inside Location{...}.
   */
  public String toString()
  {
    return String.format("%s %.2f %.2f %.2f yaw %.1f", world.getName(), x, y, z, yaw);
  }
}
