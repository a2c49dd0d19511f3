// Stand-in for the server API (not the real one): only what the Creativity plugin calls.
package org.bukkit.event.entity;

import org.bukkit.Location;
import org.bukkit.event.Event;

public class EntityExplodeEvent extends Event {
    private final Location location;

    public EntityExplodeEvent(Location location) {
        super(Type.ENTITY_EXPLODE);
        this.location = location;
    }

    public Location getLocation() {
        return location;
    }
}
