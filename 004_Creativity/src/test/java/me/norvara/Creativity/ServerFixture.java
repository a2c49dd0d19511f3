package me.norvara.Creativity;

import java.io.IOException;

import host.HostPlayer;
import host.HostServer;

/** Legacy build: the plugin as the host stand-in loads it from plugin.yml. */
public abstract class ServerFixture extends HostFixture {
    protected Creativity plugin;

    @Override
    protected void prepare(String... files) throws IOException {
        super.prepare(files);
        Creativity.Permissions = null;
    }

    protected void start(String... files) throws IOException {
        prepare(files);
        plugin = (Creativity) server.load(HostServer.pluginYml());
    }

    protected HostPlayer op(String name, String world) {
        HostPlayer player = server.join(name, world);
        player.setOp(true);
        return player;
    }

    protected String mode(HostPlayer player) {
        return plugin.configP.getString("Player." + player.getName() + ".mode");
    }

    protected boolean flag(HostPlayer player, String name) {
        return plugin.configP.getBoolean("Player." + player.getName() + "." + name, false);
    }
}
