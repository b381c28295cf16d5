package net.dravavel.snapvotes.models;

/**
 * A reward command to run a while after the vote. The delay is in milliseconds.
 */
public class DelayedCommand {

    private final String command;
    private final long delay;

    public DelayedCommand(String command, long delay) {
        this.command = command;
        this.delay = delay;
    }

    public String getCommand() {
        return command;
    }

    public long getDelay() {
        return delay;
    }
}
