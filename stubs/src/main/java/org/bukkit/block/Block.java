// Stand-in for the Bukkit 1.12 API: only the members that this project calls.
package org.bukkit.block;

import org.bukkit.Material;

public interface Block
{
  public void setType(Material type);
}
