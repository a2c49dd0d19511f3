// Stand-in for the server API (not the real one): only what the Creativity plugin calls.
package org.bukkit.event.entity;

import org.bukkit.event.Listener;

public class EntityListener implements Listener {
    public void onEntityDamage(EntityDamageEvent event) {
    }

    public void onEntityExplode(EntityExplodeEvent event) {
    }
}
