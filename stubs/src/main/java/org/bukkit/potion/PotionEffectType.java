// Stand-in for the Bukkit 1.12 API: only the members that this project calls.
package org.bukkit.potion;

public abstract class PotionEffectType
{
  public static final PotionEffectType POISON = new PotionEffectType("POISON") {};
  
  private final String name;
  
  protected PotionEffectType(String name)
  {
    this.name = name;
  }
  
  public String getName()
  {
    return name;
  }
}
