// Stand-in for the game server (not the real one): the host part that loads and drives the plugin.
package host;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.bukkit.event.Event;
import org.bukkit.event.Listener;
import org.bukkit.plugin.Plugin;
import org.bukkit.plugin.PluginManager;

/** Loaded plugins by name, and the listeners registered for each event type. */
public class HostPluginManager implements PluginManager {
    private final Map<String, Plugin> plugins = new HashMap<String, Plugin>();
    private final List<Object[]> registrations = new ArrayList<Object[]>();

    void add(String name, Plugin plugin) {
        plugins.put(name, plugin);
    }

    public Plugin getPlugin(String name) {
        return plugins.get(name);
    }

    public void registerEvent(Event.Type type, Listener listener, Event.Priority priority, Plugin plugin) {
        registrations.add(new Object[] {type, listener, priority});
    }

    /** Calls the listener's on... method that takes this event's class; a failure in it is thrown on. */
    public void callEvent(Event event) {
        for (Event.Priority priority : Event.Priority.values()) {
            for (Object[] registration : registrations) {
                if (registration[0] == event.getType() && registration[2] == priority) {
                    deliver((Listener) registration[1], event);
                }
            }
        }
    }

    private static void deliver(Listener listener, Event event) {
        for (Method method : listener.getClass().getMethods()) {
            if (method.getName().startsWith("on") && method.getParameterTypes().length == 1
                    && method.getParameterTypes()[0] == event.getClass()) {
                try {
                    method.invoke(listener, event);
                } catch (InvocationTargetException e) {
                    throw new IllegalStateException(e.getCause());
                } catch (IllegalAccessException e) {
                    throw new IllegalStateException(e);
                }
            }
        }
    }
}
