// Stand-in for the server API (not the real one): only what the Creativity plugin calls.
package org.bukkit.event.block;

public enum Action {
    LEFT_CLICK_AIR, RIGHT_CLICK_AIR
}
