// Stand-in for the Bukkit 1.12 API: only the members that this project calls.
package org.bukkit.util;

public class Vector
{
  private final double x;
  private final double y;
  private final double z;
  
  public Vector(int x, int y, int z)
  {
    this((double)x, (double)y, (double)z);
  }
  
  public Vector(double x, double y, double z)
  {
    this.x = x;
    this.y = y;
    this.z = z;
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
  
  public String toString()
  {
    return x + "," + y + "," + z;
  }
}
