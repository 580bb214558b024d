// Stand-in for the Bukkit 1.12 API: only the members that this project calls.
package org.bukkit.inventory;

public interface PlayerInventory
  extends Inventory
{
  @Deprecated
  public ItemStack getItemInHand();
}
