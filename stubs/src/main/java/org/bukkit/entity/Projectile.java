// Stand-in for the Bukkit 1.12 API: only the members that this project calls.
package org.bukkit.entity;

import org.bukkit.projectiles.ProjectileSource;

public interface Projectile
  extends Entity
{
  public ProjectileSource getShooter();
}
