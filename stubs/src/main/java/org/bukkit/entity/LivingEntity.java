// Stand-in for the Bukkit 1.12 API: only the members that this project calls.
package org.bukkit.entity;

import org.bukkit.potion.PotionEffect;
import org.bukkit.projectiles.ProjectileSource;

public interface LivingEntity
  extends Entity, ProjectileSource
{
  public boolean addPotionEffect(PotionEffect effect);
}
