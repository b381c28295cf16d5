package dev.eldetro.lsc.folia.universalScheduler.scheduling.tasks;

/**
 * A task handed out by the scheduler.
 */
public interface MyScheduledTask {

    void cancel();

    boolean isCancelled();
}
