// Stand-in for the Bukkit 1.12 API: only the members that this project calls.
package org.bukkit.configuration;

public interface Configuration
{
  public void setDefaults(Configuration defaults);
}
