// Stand-in for the game server (not the real one): the host part that loads and drives the plugin.
package host;

import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.concurrent.CopyOnWriteArrayList;

import org.bukkit.Server;
import org.bukkit.command.CommandSender;
import org.bukkit.permissions.Permission;
import org.bukkit.permissions.PermissionAttachment;
import org.bukkit.permissions.PermissionAttachmentInfo;
import org.bukkit.plugin.Plugin;

/** A sender that records and prints what it is sent; alone, it is the console. */
public class HostSender implements CommandSender {
    private final Server server;
    private final String name;
    private boolean op;
    /** The permission nodes given to this sender. */
    public final Set<String> permissions = new HashSet<String>();
    public final List<String> messages = new CopyOnWriteArrayList<String>();

    public HostSender(Server server, String name) {
        this.server = server;
        this.name = name;
    }

    public void sendMessage(String message) {
        messages.add(message);
        System.out.println("[to " + name + "] " + message.replaceAll("\u00a7.", ""));
    }

    public Server getServer() {
        return server;
    }

    public String getName() {
        return name;
    }

    public boolean isOp() {
        return op;
    }

    public void setOp(boolean value) {
        op = value;
    }

    public boolean isPermissionSet(String node) {
        return permissions.contains(node);
    }

    public boolean isPermissionSet(Permission perm) {
        return false;
    }

    /** A node given to the sender, else op. */
    public boolean hasPermission(String node) {
        return permissions.contains(node) || op;
    }

    public boolean hasPermission(Permission perm) {
        return op;
    }

    public PermissionAttachment addAttachment(Plugin plugin, String node, boolean value) {
        return null;
    }

    public PermissionAttachment addAttachment(Plugin plugin) {
        return null;
    }

    public PermissionAttachment addAttachment(Plugin plugin, String node, boolean value, int ticks) {
        return null;
    }

    public PermissionAttachment addAttachment(Plugin plugin, int ticks) {
        return null;
    }

    public void removeAttachment(PermissionAttachment attachment) {
    }

    public void recalculatePermissions() {
    }

    public Set<PermissionAttachmentInfo> getEffectivePermissions() {
        return null;
    }
}
