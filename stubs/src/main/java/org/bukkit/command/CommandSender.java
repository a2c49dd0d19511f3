// Stand-in for the server API (not the real one): only what the Creativity plugin calls.
package org.bukkit.command;

import java.util.Set;

import org.bukkit.Server;
import org.bukkit.permissions.Permission;
import org.bukkit.permissions.PermissionAttachment;
import org.bukkit.permissions.PermissionAttachmentInfo;
import org.bukkit.plugin.Plugin;

public interface CommandSender {
    void sendMessage(String message);

    Server getServer();

    String getName();

    boolean isOp();

    void setOp(boolean value);

    /**
     * These permission methods are declared here instead of being inherited from Permissible as in
     * Bukkit, so a sender in this stub is not a Permissible.
     */
    boolean isPermissionSet(String name);

    boolean isPermissionSet(Permission perm);

    boolean hasPermission(String name);

    boolean hasPermission(Permission perm);

    PermissionAttachment addAttachment(Plugin plugin, String name, boolean value);

    PermissionAttachment addAttachment(Plugin plugin);

    PermissionAttachment addAttachment(Plugin plugin, String name, boolean value, int ticks);

    PermissionAttachment addAttachment(Plugin plugin, int ticks);

    void removeAttachment(PermissionAttachment attachment);

    void recalculatePermissions();

    Set<PermissionAttachmentInfo> getEffectivePermissions();
}
