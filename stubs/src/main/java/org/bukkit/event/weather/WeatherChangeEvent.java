// Stand-in for the Bukkit API class of that name.
package org.bukkit.event.weather;

import org.bukkit.World;
import org.bukkit.event.Cancellable;
import org.bukkit.event.Event;

public class WeatherChangeEvent extends Event implements Cancellable {
    private World world;
    private boolean to;

    public WeatherChangeEvent(World world, boolean to) {
        super();
        this.world = world;
        this.to = to;
    }

    public World getWorld() { return world; }

    public boolean toWeatherState() { return to; }

    private boolean cancelled;

    @Override
    public boolean isCancelled() { return cancelled; }

    @Override
    public void setCancelled(boolean cancel) { this.cancelled = cancel; }
}
