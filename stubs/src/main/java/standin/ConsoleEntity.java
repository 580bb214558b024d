// Stand-in: the entities of the console server (shared/standin.md). Each prints what is done to it.
package standin;

import org.bukkit.Location;
import org.bukkit.World;
import org.bukkit.entity.Entity;
import org.bukkit.entity.EntityType;
import org.bukkit.entity.LightningStrike;
import org.bukkit.entity.LivingEntity;
import org.bukkit.entity.Projectile;
import org.bukkit.potion.PotionEffect;
import org.bukkit.projectiles.ProjectileSource;
import org.bukkit.util.Vector;

public class ConsoleEntity
  implements Entity
{
  final ConsoleWorld world;
  final EntityType type;
  Location location;
  Vector velocity = new Vector(0, 0, 0);
  
  ConsoleEntity(ConsoleWorld world, EntityType type, Location location)
  {
    this.world = world;
    this.type = type;
    this.location = location.clone();
  }
  
  public Location getLocation()
  {
    return location.clone();
  }
  
  public void setVelocity(Vector velocity)
  {
    this.velocity = velocity;
  }
  
  public Vector getVelocity()
  {
    return velocity;
  }
  
  public World getWorld()
  {
    return world;
  }
  
  public boolean teleport(Location location)
  {
    this.location = location.clone();
    System.out.println("[teleport] " + this + " to " + location);
    return true;
  }
  
  public boolean isDead()
  {
    // Always false here; Bukkit gives true once the entity has died or been removed.
    return false;
  }
  
  public String toString()
  {
    return type.name();
  }
  
  static class Shot
    extends ConsoleEntity
    implements Projectile
  {
    private final ProjectileSource shooter;
    
    Shot(EntityType type, LivingEntity shooter)
    {
      super((ConsoleWorld)shooter.getWorld(), type, shooter.getLocation().add(0.0D, 1.62D, 0.0D));
      this.shooter = shooter;
      // Fixed along z here; Bukkit aims along where the shooter looks.
      velocity = new Vector(0, 0, 3);
    }
    
    public ProjectileSource getShooter()
    {
      return shooter;
    }
  }
  
  static class Arrow
    extends Shot
    implements org.bukkit.entity.Arrow
  {
    Arrow(LivingEntity shooter)
    {
      super(EntityType.ARROW, shooter);
    }
  }
  
  static class Snowball
    extends Shot
    implements org.bukkit.entity.Snowball
  {
    Snowball(LivingEntity shooter)
    {
      super(EntityType.SNOWBALL, shooter);
    }
  }
  
  static class Lightning
    extends ConsoleEntity
    implements LightningStrike
  {
    Lightning(ConsoleWorld world, Location location)
    {
      super(world, EntityType.LIGHTNING, location);
    }
  }
  
  static class Living
    extends ConsoleEntity
    implements LivingEntity
  {
    Living(ConsoleWorld world, EntityType type, Location location)
    {
      super(world, type, location);
    }
    
    public boolean addPotionEffect(PotionEffect effect)
    {
      System.out.println("[potion] " + this + " " + effect);
      return true;
    }
    
    public <T extends Projectile> T launchProjectile(Class<? extends T> projectile)
    {
      // Any class but Snowball gives an Arrow, so other kinds fail at the cast; Bukkit launches
      // each supported kind.
      Shot shot = projectile == org.bukkit.entity.Snowball.class ? new Snowball(this) : new Arrow(this);
      System.out.println("[spawn] " + shot + " at " + shot.location);
      world.fly(shot);
      return projectile.cast(shot);
    }
  }
}
