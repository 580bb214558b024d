// Stand-in for the Bukkit 1.12 API: only the members that this project calls.
package org.bukkit;

public enum Particle
{
  PORTAL, FLAME, SPELL_MOB, SPELL, TOWN_AURA;
}
