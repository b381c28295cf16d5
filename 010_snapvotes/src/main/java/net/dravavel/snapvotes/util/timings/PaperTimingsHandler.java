package net.dravavel.snapvotes.util.timings;

import co.aikar.timings.Timing;
import co.aikar.timings.Timings;

import java.lang.reflect.Method;

import org.bukkit.plugin.Plugin;

public class PaperTimingsHandler implements TimingsHandler {
    
    private final Timing handler;
    private final Method startTiming;
    private boolean isTiming;
    private boolean isValid = true;

    /**
     * Constructs a new Timings Handler backed by a Paper timing, whose
     * startTiming method is looked up reflectively.
     *
     * @param plugin The plugin to get a timing for.
     * @param name   The given name of the handler
     */
    public PaperTimingsHandler(Plugin plugin, String name) {
        handler = Timings.of(plugin, name);
        // The constructor throws if no public method with this name exists. The first match found
        // is used.
        startTiming = findMethod(handler, "startTiming");
    }

    private Method findMethod(Timing timing, String name) {
        for (Method m : handler.getClass().getMethods()) {
            if (m.getName().equals(name)) {
                m.setAccessible(true);
                return m;
            }
        }
        throw new RuntimeException(new NoSuchMethodException(timing.getClass().getName()
         + " has no method named " + name));
    }
    
    @Override
    public void startTiming() {
        if (!isValid) {
            return;
        }
        try {
            startTiming.invoke(handler);
            isTiming = true;
        } catch (ReflectiveOperationException ex) {
            ex.printStackTrace();
            isValid = false;
        }
    }

    @Override
    public void stopTiming() {
        // Stops only after a start succeeded, so a failed start never leads to a stop call.
        if (isValid && isTiming) {
            handler.stopTiming();
        }
    }
    
}
