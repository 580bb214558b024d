// Stand-in for the Bukkit 1.12 API: only the members that this project calls.
package org.bukkit.event;

public abstract class Event
{
}
