/*
 * Lifecycle callbacks the platform loaders forward to, in the order load, enable, then disable at
 * shutdown.
 */
package com.prisarel.antibot.loader;

public interface LoaderBootstrap {
    void load();
    void enable();
    void disable();
}
