// Stand-in for the Bukkit 1.12 API: only the members that this project calls.
package org.bukkit.inventory;

import java.util.HashMap;

import org.bukkit.Material;

public interface Inventory
{
  public HashMap<Integer, ItemStack> addItem(ItemStack... items);
  
  public HashMap<Integer, ItemStack> removeItem(ItemStack... items);
  
  public boolean contains(Material material);
}
