// Stand-in for the server API (not the real one): only what the Creativity plugin calls.
package org.bukkit.permissions;

public class Permission {
}
