// Stand-in: Steve, the one online player of the console server (shared/standin.md), and his
// inventory of 36 slots. Op has every permission, and no one else has any.
package standin;

import java.util.Arrays;
import java.util.HashMap;

import org.bukkit.GameMode;
import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.Particle;
import org.bukkit.entity.EntityType;
import org.bukkit.entity.Player;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.PlayerInventory;

public class ConsolePlayer
  extends ConsoleEntity.Living
  implements Player, PlayerInventory
{
  boolean op = true;
  GameMode gameMode = GameMode.SURVIVAL;
  final ItemStack[] slots = new ItemStack[36];
  int heldSlot;
  
  ConsolePlayer(ConsoleWorld world)
  {
    super(world, EntityType.PLAYER, new Location(world, 0.0D, 64.0D, 0.0D));
  }
  
  public String toString()
  {
    return "Steve";
  }
  
  public void sendMessage(String message)
  {
    System.out.println("[message] Steve: " + message);
  }
  
  public boolean hasPermission(String name)
  {
    // Ignores the name, where Bukkit checks the permission by name.
    return op;
  }
  
  public GameMode getGameMode()
  {
    return gameMode;
  }
  
  public void spawnParticle(Particle particle, Location location, int count, double offsetX, double offsetY, double offsetZ, double extra)
  {
    System.out.println("[particle] " + particle + " x" + count + " at " + location + " to Steve");
  }
  
  public PlayerInventory getInventory()
  {
    return this;
  }
  
  public ItemStack getItemInHand()
  {
    return slots[heldSlot] == null ? new ItemStack(Material.AIR, 0) : slots[heldSlot];
  }
  
  public HashMap<Integer, ItemStack> addItem(ItemStack... items)
  {
    HashMap<Integer, ItemStack> left = new HashMap<>();
    for (int i = 0; i < items.length; i++)
    {
      // Uses the first empty slot, never merging into matching stacks as Bukkit does.
      int slot = Arrays.asList(slots).indexOf(null);
      if (slot < 0)
      {
        left.put(i, items[i]);
        continue;
      }
      slots[slot] = new ItemStack(items[i]);
      System.out.println("[item given] Steve: " + items[i]);
    }
    return left;
  }
  
  public HashMap<Integer, ItemStack> removeItem(ItemStack... items)
  {
    HashMap<Integer, ItemStack> left = new HashMap<>();
    for (int i = 0; i < items.length; i++)
    {
      // Takes from the first matching stack only, reporting no shortfall, where Bukkit spreads
      // over stacks and returns the rest.
      int slot = find(items[i].getType());
      if (slot < 0)
      {
        left.put(i, items[i]);
        continue;
      }
      slots[slot].setAmount(slots[slot].getAmount() - items[i].getAmount());
      if (slots[slot].getAmount() <= 0) {
        slots[slot] = null;
      }
      System.out.println("[item taken] Steve: " + items[i]);
    }
    return left;
  }
  
  public boolean contains(Material material)
  {
    return find(material) >= 0;
  }
  
  private int find(Material material)
  {
    for (int i = 0; i < slots.length; i++) {
      if ((slots[i] != null) && (slots[i].getType() == material)) {
        return i;
      }
    }
    return -1;
  }
}
