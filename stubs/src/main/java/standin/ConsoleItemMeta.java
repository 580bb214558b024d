// Stand-in: the item meta of the console server (shared/standin.md), a display name only.
package standin;

import org.bukkit.inventory.meta.ItemMeta;

public class ConsoleItemMeta
  implements ItemMeta
{
  private String displayName;
  
  public ConsoleItemMeta(ItemMeta meta)
  {
    if ((meta != null) && (meta.hasDisplayName())) {
      displayName = meta.getDisplayName();
    }
  }
  
  public boolean hasDisplayName()
  {
    return displayName != null;
  }
  
  public String getDisplayName()
  {
    return displayName;
  }
  
  public void setDisplayName(String name)
  {
    displayName = name;
  }
}
