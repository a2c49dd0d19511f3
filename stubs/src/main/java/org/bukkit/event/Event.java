// Stand-in for the server API (not the real one): only what the Creativity plugin calls.
package org.bukkit.event;

public abstract class Event {
    public enum Type {
        BLOCK_PLACE, BLOCK_DAMAGE, BLOCK_IGNITE, BLOCK_BURN, BLOCK_BREAK, PLAYER_JOIN, PLAYER_MOVE, PLAYER_TELEPORT,
        PLAYER_CHANGED_WORLD, PLAYER_GAME_MODE_CHANGE, PLAYER_DROP_ITEM, PLAYER_INTERACT, ENTITY_DAMAGE, ENTITY_EXPLODE
    }

    /** Listeners of a lower priority are called first. */
    public enum Priority {
        Low, Normal
    }

    private final Type type;
    private boolean cancelled;

    protected Event(Type type) {
        this.type = type;
    }

    public Type getType() {
        return type;
    }

    /** Only for the events that the server lets a listener cancel. */
    public void setCancelled(boolean cancel) {
        cancelled = cancel;
    }

    public boolean isCancelled() {
        return cancelled;
    }
}
