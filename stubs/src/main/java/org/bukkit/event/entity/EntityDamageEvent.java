// Stand-in for the server API (not the real one): only what the Creativity plugin calls.
package org.bukkit.event.entity;

import org.bukkit.entity.Entity;
import org.bukkit.event.Event;

public class EntityDamageEvent extends Event {
    private final Entity entity;

    public EntityDamageEvent(Entity entity) {
        super(Type.ENTITY_DAMAGE);
        this.entity = entity;
    }

    public Entity getEntity() {
        return entity;
    }
}
