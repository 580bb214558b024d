// Stand-in for the WorldGuard plug-in: no one may build inside the boxes that the console's
// `protect` line gives, and anyone may everywhere else.
package com.sk89q.worldguard.bukkit;

import java.util.ArrayList;
import java.util.List;

import org.bukkit.Location;
import org.bukkit.entity.Player;
import org.bukkit.plugin.java.JavaPlugin;

public class WorldGuardPlugin
  extends JavaPlugin
{
  private final List<int[]> protectedBoxes = new ArrayList<>();
  
  public void protect(int x1, int y1, int z1, int x2, int y2, int z2)
  {
    protectedBoxes.add(new int[] { Math.min(x1, x2), Math.min(y1, y2), Math.min(z1, z2), Math.max(x1, x2), Math.max(y1, y2), Math.max(z1, z2) });
  }
  
  public boolean canBuild(Player player, Location loc)
  {
    for (int[] b : protectedBoxes) {
      // The player is ignored here; WorldGuard also lets region members build.
      if ((loc.getBlockX() >= b[0]) && (loc.getBlockY() >= b[1]) && (loc.getBlockZ() >= b[2]) && (loc.getBlockX() <= b[3]) && (loc.getBlockY() <= b[4]) && (loc.getBlockZ() <= b[5])) {
        return false;
      }
    }
    return true;
  }
}
