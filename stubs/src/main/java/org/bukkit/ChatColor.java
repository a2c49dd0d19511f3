// Stand-in for the server API (not the real one): only what the Creativity plugin calls.
package org.bukkit;

public enum ChatColor {
    GRAY('7'), GREEN('a'), RED('c');

    private final char code;

    ChatColor(char code) {
        this.code = code;
    }

    @Override
    public String toString() {
        return "\u00a7" + code;
    }
}
