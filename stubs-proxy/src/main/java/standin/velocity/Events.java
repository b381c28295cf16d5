// Stand-in for a Velocity proxy's event manager: calls the @Subscribe methods of the registered listeners whose one
// parameter takes the event, in the order they were registered, on the calling thread.
package standin.velocity;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.List;
import java.util.concurrent.CompletableFuture;
import java.util.concurrent.CopyOnWriteArrayList;

import com.velocitypowered.api.event.EventManager;
import com.velocitypowered.api.event.Subscribe;

/**
 * Collects handlers when a listener is registered and calls them during fire; there is no
 * unregister, so handlers stay for the life of this manager.
 */
final class Events implements EventManager {
    private record Handler(Object plugin, Object listener, Method method) {
    }

    /**
     * fire walks a snapshot, so a handler that registers another listener does not disturb the
     * loop in progress; the new handler is first called on the next fire.
     */
    private final List<Handler> handlers = new CopyOnWriteArrayList<>();
    private final PluginLogger log;

    Events(PluginLogger log) {
        this.log = log;
    }

    @Override
    public void register(Object plugin, Object listener) {
        // Walks up the superclasses, stopping before Object, so @Subscribe methods inherited from
        // a parent class are found too.
        for (Class<?> c = listener.getClass(); c != null && c != Object.class; c = c.getSuperclass()) {
            for (Method m : c.getDeclaredMethods()) {
                // Methods with any parameter count other than one are skipped without a message.
                if (m.isAnnotationPresent(Subscribe.class) && m.getParameterCount() == 1) {
                    // Lets private @Subscribe methods be invoked.
                    m.setAccessible(true);
                    handlers.add(new Handler(plugin, listener, m));
                }
            }
        }
    }

    @Override
    public <E> CompletableFuture<E> fire(E event) {
        for (Handler h : handlers) {
            // isInstance matches subclasses, so a handler taking a supertype of the event also
            // receives it.
            if (!h.method.getParameterTypes()[0].isInstance(event)) continue;
            try {
                h.method.invoke(h.listener, event);
            } catch (InvocationTargetException e) {
                // The handler's own exception is logged and the remaining handlers still run.
                log.error("Couldn't pass " + event + " to " + h.listener.getClass().getName(), e.getCause());
            } catch (IllegalAccessException e) {
                log.error("Couldn't pass " + event + " to " + h.listener.getClass().getName(), e);
            }
        }
        // Handlers have already run on this thread, so the future is returned already complete.
        return CompletableFuture.completedFuture(event);
    }
}
