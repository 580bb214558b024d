// Stand-in for the Bukkit 1.12 API: only the members that this project calls.
package org.bukkit.configuration;

public class InvalidConfigurationException
  extends Exception
{
  public InvalidConfigurationException(Throwable cause)
  {
    super(cause);
  }
}
