// Stand-in for the Bukkit 1.12 API: only the members that this project calls.
package org.bukkit.projectiles;

import org.bukkit.entity.Projectile;

public interface ProjectileSource
{
  public <T extends Projectile> T launchProjectile(Class<? extends T> projectile);
}
