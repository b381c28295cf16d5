// Stand-in for Paper's timing handle: measures how long a piece of a plug-in's work takes.
package co.aikar.timings;

public interface Timing extends AutoCloseable {
    Timing startTiming();

    void stopTiming();

    @Override
    default void close() { stopTiming(); }
}
