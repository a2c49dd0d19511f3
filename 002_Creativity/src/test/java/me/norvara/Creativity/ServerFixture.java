package me.norvara.Creativity;

import java.io.IOException;

import host.HostPlayer;
import host.HostServer;

/** New build: the plugin as the host stand-in loads it from plugin.yml. */
public abstract class ServerFixture extends HostFixture {
    protected Creativity plugin;

    protected void start(String... files) throws IOException {
        prepare(files);
        plugin = (Creativity) server.load(HostServer.pluginYml());
    }

    protected HostPlayer join(String name, String world, String... nodes) {
        HostPlayer player = server.join(name, world);
        for (String node : nodes) {
            player.permissions.add(node);
        }
        return player;
    }

    protected String mode(HostPlayer player) {
        return plugin.configP.getString("Player." + player.getName() + ".mode");
    }

    protected boolean flag(HostPlayer player, String name) {
        return plugin.configP.getBoolean("Player." + player.getName() + "." + name);
    }
}
