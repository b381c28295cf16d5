/*
 * Test plug-in that registers two SwitchStateEvent handlers on load and then removes one. Only the
 * "shown" handler should log state changes.
 */
package com.prisarel.antibot;

import org.bukkit.plugin.java.JavaPlugin;

import com.prisarel.antibot.api.event.EventHandler;
import com.prisarel.antibot.api.event.state.SwitchStateEvent;
import com.prisarel.antibot.api.nAntiBotAPI;

/** Another plug-in that uses nAntiBotAPI: keeps one state handler and unregisters another. */
public class StateWatcher extends JavaPlugin {
    private final EventHandler<SwitchStateEvent> shown = e -> getLogger().info("state " + e.getPreviousState() + " -> " + e.getNewState());
    private final EventHandler<SwitchStateEvent> dropped = e -> getLogger().info("dropped handler got " + e.getNewState());

    @Override
    public void onLoad() {
        nAntiBotAPI api = nAntiBotAPI.getApi();
        api.registerEvent(SwitchStateEvent.class, shown);
        api.registerEvent(SwitchStateEvent.class, dropped);
        // Removal matches the very lambda instance held in the field, across every event class.
        api.unregisterEvents(dropped);
    }
}
