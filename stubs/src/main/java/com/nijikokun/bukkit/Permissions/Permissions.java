// Stand-in for the Permissions plugin (not the real one): only what the Creativity plugin calls.
package com.nijikokun.bukkit.Permissions;

import org.bukkit.plugin.java.JavaPlugin;

import com.nijiko.permissions.PermissionHandler;

/** Loaded by the host under the name Permissions. */
public class Permissions extends JavaPlugin {
    private final PermissionHandler handler = new PermissionHandler();

    public PermissionHandler getHandler() {
        return handler;
    }
}
