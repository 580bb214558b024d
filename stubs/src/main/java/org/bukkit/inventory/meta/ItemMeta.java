// Stand-in for the Bukkit 1.12 API: only the members that this project calls.
package org.bukkit.inventory.meta;

public interface ItemMeta
{
  public boolean hasDisplayName();
  
  public String getDisplayName();
  
  public void setDisplayName(String name);
}
