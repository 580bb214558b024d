// Stand-in for the Bukkit 1.12 API: only the members that this project calls.
package org.bukkit.scheduler;

public interface BukkitTask
{
  public int getTaskId();
}
