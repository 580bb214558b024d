// Stand-in for the Bukkit 1.12 API: only the members that this project calls.
package org.bukkit.event.entity;

import org.bukkit.entity.Entity;
import org.bukkit.event.Event;

public class EntityDamageByEntityEvent
  extends Event
{
  private final Entity damager;
  private final Entity entity;
  
  public EntityDamageByEntityEvent(Entity damager, Entity damagee)
  {
    this.damager = damager;
    this.entity = damagee;
  }
  
  public Entity getDamager()
  {
    return damager;
  }
  
  public Entity getEntity()
  {
    return entity;
  }
}
