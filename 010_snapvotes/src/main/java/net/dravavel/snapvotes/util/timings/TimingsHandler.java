/*
 * Start and stop pair for timing a piece of work, such as a dispatched command. The nested None
 * variant ignores both calls, and its constructor ignores its arguments.
 */
package net.dravavel.snapvotes.util.timings;

import org.bukkit.plugin.Plugin;

public interface TimingsHandler {

    void startTiming();

    void stopTiming();
    
    class None implements TimingsHandler {

        public None(Plugin plugin, String name) {
            
        }
        
        @Override
        public void startTiming() {
            //No implementation
        }

        @Override
        public void stopTiming() {
            //No implementation
        }
    }
}
