// Stand-in for the Bukkit 1.12 API: only the members that this project calls.
package org.bukkit.inventory;

import org.bukkit.Material;
import org.bukkit.inventory.meta.ItemMeta;

import standin.ConsoleItemMeta;

public class ItemStack
{
  private final Material type;
  private int amount;
  private ItemMeta meta;
  
  public ItemStack(Material type)
  {
    this(type, 1);
  }
  
  public ItemStack(Material type, int amount)
  {
    this.type = type;
    this.amount = amount;
  }
  
  public ItemStack(ItemStack stack)
  {
    this(stack.type, stack.amount);
    meta = stack.meta;
  }
  
  public Material getType()
  {
    return type;
  }
  
  public int getAmount()
  {
    return amount;
  }
  
  public void setAmount(int amount)
  {
    this.amount = amount;
  }
  
  public boolean hasItemMeta()
  {
    return meta != null;
  }
  
  public ItemMeta getItemMeta()
  {
    return new ConsoleItemMeta(meta);
  }
  
  public boolean setItemMeta(ItemMeta itemMeta)
  {
    meta = new ConsoleItemMeta(itemMeta);
    return true;
  }
  
  /**
   * Gives the type, the quoted display name if there is one, and the amount, as in BOW "§bIce Bow"
   * x1, unlike Bukkit's ItemStack{BOW x 1} form.
   */
  public String toString()
  {
    return type + (hasItemMeta() && meta.hasDisplayName() ? " \"" + meta.getDisplayName() + "\"" : "") + " x" + amount;
  }
}
