// Stand-in for the Bukkit 1.12 API: only the members that this project calls.
package org.bukkit;

public enum Material
{
  AIR, BOW, TNT, EYE_OF_ENDER, GOLD_BLOCK, SULPHUR, FEATHER, SPONGE, ICE, SPIDER_EYE, SNOW_BLOCK;
}
