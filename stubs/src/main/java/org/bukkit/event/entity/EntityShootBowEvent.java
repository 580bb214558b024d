// Stand-in for the Bukkit 1.12 API: only the members that this project calls.
package org.bukkit.event.entity;

import org.bukkit.entity.Entity;
import org.bukkit.entity.LivingEntity;
import org.bukkit.event.Event;

public class EntityShootBowEvent
  extends Event
{
  private final LivingEntity entity;
  private Entity projectile;
  private boolean cancelled;
  
  public EntityShootBowEvent(LivingEntity shooter, Entity projectile)
  {
    this.entity = shooter;
    this.projectile = projectile;
  }
  
  public LivingEntity getEntity()
  {
    return entity;
  }
  
  public Entity getProjectile()
  {
    return projectile;
  }
  
  public void setProjectile(Entity projectile)
  {
    this.projectile = projectile;
  }
  
  public boolean isCancelled()
  {
    return cancelled;
  }
  
  public void setCancelled(boolean cancel)
  {
    cancelled = cancel;
  }
}
