// Stand-in: the scheduler of the console server (shared/standin.md). Repeating tasks, synchronous
// or not, run on the console's ticks.
package standin;

import java.util.ArrayList;
import java.util.List;

import org.bukkit.plugin.Plugin;
import org.bukkit.scheduler.BukkitScheduler;
import org.bukkit.scheduler.BukkitTask;

public class ConsoleScheduler
  implements BukkitScheduler
{
  private final List<Task> tasks = new ArrayList<>();
  private long currentTick;
  private int lastId;
  
  void tick()
  {
    currentTick++;
    for (Task task : new ArrayList<>(tasks)) {
      if ((tasks.contains(task)) && (task.next <= currentTick))
      {
        task.next += task.period;
        task.runnable.run();
      }
    }
  }
  
  public BukkitTask runTaskTimer(Plugin plugin, Runnable runnable, long delay, long period)
  {
    Task task = new Task(runnable, currentTick + Math.max(1L, delay), Math.max(1L, period));
    tasks.add(task);
    return task;
  }
  
  public BukkitTask runTaskTimerAsynchronously(Plugin plugin, Runnable runnable, long delay, long period)
  {
    // Runs on the console's ticks like a sync task; Bukkit runs it off the main thread.
    return runTaskTimer(plugin, runnable, delay, period);
  }
  
  public int scheduleSyncRepeatingTask(Plugin plugin, Runnable runnable, long delay, long period)
  {
    return runTaskTimer(plugin, runnable, delay, period).getTaskId();
  }
  
  public void cancelTask(final int taskId)
  {
    tasks.removeIf(task -> task.id == taskId);
  }
  
  public List<BukkitTask> getPendingTasks()
  {
    return new ArrayList<BukkitTask>(tasks);
  }
  
  private class Task
    implements BukkitTask
  {
    final int id = ++lastId;
    final Runnable runnable;
    long next;
    final long period;
    
    Task(Runnable runnable, long next, long period)
    {
      this.runnable = runnable;
      this.next = next;
      this.period = period;
    }
    
    public int getTaskId()
    {
      return id;
    }
  }
}
