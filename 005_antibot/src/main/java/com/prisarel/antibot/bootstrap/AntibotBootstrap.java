/*
 * Start-up logic shared by each platform. The constructor publishes the API through the holder.
 * load, enable and disable log lines built from the subclass's info and getVersion. enable sets
 * the state to OFF, which fires a SwitchStateEvent through the API.
 */
package com.prisarel.antibot.bootstrap;

import com.prisarel.antibot.api.enums.event.State;
import com.prisarel.antibot.api.event.state.SwitchStateEvent;
import com.prisarel.antibot.api.nAntiBotAPIHolder;
import com.prisarel.antibot.loader.LoaderBootstrap;

public abstract class AntibotBootstrap implements LoaderBootstrap {

    private final AntibotAPI api = new AntibotAPI();
    private String state;

    protected AntibotBootstrap() {
        // The API is published during construction, so plug-ins built afterwards can register
        // handlers before enable fires the first state event.
        nAntiBotAPIHolder.init(api);
    }

    protected abstract void info(String message);

    protected abstract String getVersion();

    @Override
    public void load() {
        info("nAntiBot v" + getVersion() + " loaded");
    }

    @Override
    public void enable() {
        switchState(State.OFF.name());
        info("nAntiBot v" + getVersion() + " enabled, state " + state);
    }

    @Override
    public void disable() {
        api.unregisterAll();
        info("nAntiBot v" + getVersion() + " disabled");
    }

    public String getState() {
        return state;
    }

    protected void switchState(String newState) {
        // On the first switch the previous state is still null, so handlers see "null -> OFF".
        String previousState = state;
        state = newState;
        api.callEvent(new SwitchStateEvent(previousState, newState));
    }
}
