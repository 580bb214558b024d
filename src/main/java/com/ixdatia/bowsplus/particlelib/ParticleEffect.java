package com.ixdatia.bowsplus.particlelib;

import java.util.Collection;

import org.bukkit.Location;
import org.bukkit.Particle;
import org.bukkit.entity.Player;

/**
 * The particles of the bows' trails, shown through the server's own particle call.
 */
public enum ParticleEffect
{
  PORTAL, FLAME, SPELL_MOB, SPELL, TOWN_AURA;
  
  /**
   * Shows amount particles at center to each player, spread by the offsets, with speed as the
   * particle's extra value.
   */
  public void sendToPlayers(Collection<? extends Player> players, Location center, float offsetX, float offsetY, float offsetZ, float speed, int amount)
  {
    for (Player player : players) {
      // Each constant must have a Particle of the same name, or valueOf throws
      // IllegalArgumentException.
      player.spawnParticle(Particle.valueOf(name()), center, amount, offsetX, offsetY, offsetZ, speed);
    }
  }
}
