// Stand-in for the Bukkit 1.12 API: only the members that this project calls.
package org.bukkit.scheduler;

import org.bukkit.Bukkit;
import org.bukkit.plugin.Plugin;

public abstract class BukkitRunnable
  implements Runnable
{
  private int taskId = -1;
  
  public synchronized BukkitTask runTaskTimer(Plugin plugin, long delay, long period)
  {
    BukkitTask task = Bukkit.getScheduler().runTaskTimer(plugin, this, delay, period);
    taskId = task.getTaskId();
    return task;
  }
  
  /**
   * Before any schedule this cancels task -1, so nothing, where Bukkit throws
   * IllegalStateException.
   */
  public synchronized void cancel()
  {
    Bukkit.getScheduler().cancelTask(taskId);
  }
}
