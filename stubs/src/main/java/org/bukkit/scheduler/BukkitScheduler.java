// Stand-in for the Bukkit 1.12 API: only the members that this project calls.
package org.bukkit.scheduler;

import java.util.List;

import org.bukkit.plugin.Plugin;

public interface BukkitScheduler
{
  public int scheduleSyncRepeatingTask(Plugin plugin, Runnable task, long delay, long period);
  
  public BukkitTask runTaskTimer(Plugin plugin, Runnable task, long delay, long period);
  
  public BukkitTask runTaskTimerAsynchronously(Plugin plugin, Runnable task, long delay, long period);
  
  public void cancelTask(int taskId);
  
  public List<BukkitTask> getPendingTasks();
}
