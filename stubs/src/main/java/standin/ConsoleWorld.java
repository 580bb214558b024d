// Stand-in: the one world of the console server (shared/standin.md), "world". It prints each
// change made to it and moves the entities in flight on each tick.
package standin;

import java.util.ArrayList;
import java.util.List;

import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.World;
import org.bukkit.block.Block;
import org.bukkit.entity.Entity;
import org.bukkit.entity.EntityType;
import org.bukkit.entity.LightningStrike;

public class ConsoleWorld
  implements World
{
  final List<ConsoleEntity> inFlight = new ArrayList<>();
  /** What was shot last: the last entity put in flight. */
  ConsoleEntity last;
  
  void fly(ConsoleEntity entity)
  {
    if (!inFlight.contains(entity)) {
      inFlight.add(entity);
    }
    last = entity;
  }
  
  void tick()
  {
    for (ConsoleEntity entity : inFlight) {
      entity.location.add(entity.velocity);
    }
  }
  
  public String getName()
  {
    return "world";
  }
  
  public Block getBlockAt(final int x, final int y, final int z)
  {
    return new Block()
    {
      public void setType(Material type)
      {
        System.out.println("[block] " + x + " " + y + " " + z + " " + type);
      }
    };
  }
  
  /**
   * Every type gives a plain entity, so a cast to LivingEntity fails even for mobs, unlike Bukkit.
   */
  public Entity spawnEntity(Location loc, EntityType type)
  {
    System.out.println("[spawn] " + type + " at " + loc);
    return new ConsoleEntity(this, type, loc);
  }
  
  public LightningStrike strikeLightning(Location loc)
  {
    System.out.println("[lightning] at " + loc);
    return new ConsoleEntity.Lightning(this, loc);
  }
  
  public boolean createExplosion(double x, double y, double z, float power, boolean setFire, boolean breakBlocks)
  {
    System.out.println(String.format("[explosion] at %.2f %.2f %.2f power %.1f fire %b block damage %b", x, y, z, power, setFire, breakBlocks));
    return true;
  }
}
