/*
 * Sorts two corner locations into lowest and highest block coordinates in the first corner's
 * world, ignoring the second corner's world, then walks every block of that box with x outermost
 * and z innermost. For example, corners 6,65,21 and 4,63,19 both give 4..6 on each axis, which is
 * 27 blocks.
 */
package com.ixdatia.bowsplus;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.bukkit.Location;
import org.bukkit.World;
import org.bukkit.block.Block;

/**
 * The box of blocks between two corners in one world, both corners included.
 */
public class Cuboid
  implements Iterable<Block>
{
  private final World world;
  private final int x1, y1, z1, x2, y2, z2;
  
  public Cuboid(Location l1, Location l2)
  {
    world = l1.getWorld();
    x1 = Math.min(l1.getBlockX(), l2.getBlockX());
    y1 = Math.min(l1.getBlockY(), l2.getBlockY());
    z1 = Math.min(l1.getBlockZ(), l2.getBlockZ());
    x2 = Math.max(l1.getBlockX(), l2.getBlockX());
    y2 = Math.max(l1.getBlockY(), l2.getBlockY());
    z2 = Math.max(l1.getBlockZ(), l2.getBlockZ());
  }
  
  public Iterator<Block> iterator()
  {
    // The whole list is built again on each call, one getBlockAt per block, before any block is
    // handed out.
    List<Block> bloklar = new ArrayList<>();
    for (int x = x1; x <= x2; x++) {
      for (int y = y1; y <= y2; y++) {
        for (int z = z1; z <= z2; z++) {
          bloklar.add(world.getBlockAt(x, y, z));
        }
      }
    }
    return bloklar.iterator();
  }
}
