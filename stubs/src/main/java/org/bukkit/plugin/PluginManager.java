// Stand-in for the server API (not the real one): only what the Creativity plugin calls.
package org.bukkit.plugin;

import org.bukkit.event.Event;
import org.bukkit.event.Listener;

public interface PluginManager {
    void registerEvent(Event.Type type, Listener listener, Event.Priority priority, Plugin plugin);

    Plugin getPlugin(String name);

    /** Hands the event to each listener registered for its type, Low priority before Normal. */
    void callEvent(Event event);
}
