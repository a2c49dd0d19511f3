/*
 * Base of the test classes: each test builds a fresh plugins/Creativity folder and a server with
 * two worlds, then loads the plugin from plugin.yml through that server. Helpers dispatch
 * commands, fire events, set blocks, read the plugin's player settings and saved files, and poll
 * for delayed changes. prepare calls stop first, so the previous server is disabled before its
 * folder is deleted, and the @After stop disables the last one. Only start sets plugin; after
 * prepare alone the test loads plugins itself.
 */
package me.norvara.Creativity;

import static java.nio.charset.StandardCharsets.UTF_8;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.function.BooleanSupplier;
import java.util.logging.Handler;
import java.util.logging.LogRecord;
import java.util.logging.Logger;

import org.bukkit.Material;
import org.bukkit.block.Block;
import org.bukkit.event.Event;
import org.junit.After;

import host.HostPlayer;
import host.HostSender;
import host.HostServer;

/**
 * Shared by the tests of both builds: the plugin as the host stand-in loads it from plugin.yml, in an empty server
 * folder (the module's target/server). What it calls on the plugin is written alike in both builds.
 */
public abstract class ServerFixture {
    protected HostServer server;
    protected Creativity plugin;

    /** An empty server folder with the worlds creative (flagged true in CWorld.yml) and normal; files are name, text pairs. */
    protected void prepare(String... files) throws IOException {
        stop();
        // Paths are relative to the working directory and are cleared before each test.
        delete(new File("plugins"));
        new File("plugins/Creativity").mkdirs();
        // CWorld.yml is written before the given files, so a CWorld.yml pair among them replaces
        // it.
        write("CWorld.yml", "creative: true\n");
        // Arguments go in name, text pairs; an odd count throws ArrayIndexOutOfBoundsException.
        for (int i = 0; i < files.length; i += 2) {
            write(files[i], files[i + 1]);
        }
        // The server is created only after the files exist, so the plugin reads them when it
        // loads.
        server = new HostServer("creative", "normal");
    }

    protected void start(String... files) throws IOException {
        prepare(files);
        plugin = (Creativity) server.load(HostServer.pluginYml());
    }

    /** A player who is given these nodes. */
    protected HostPlayer join(String name, String world, String... nodes) {
        HostPlayer player = server.join(name, world);
        for (String node : nodes) {
            player.permissions.add(node);
        }
        return player;
    }

    /** A player who is op: every node in both builds. */
    protected HostPlayer op(String name, String world) {
        HostPlayer player = server.join(name, world);
        player.setOp(true);
        return player;
    }

    protected String mode(HostPlayer player) {
        // Reads the plugin's player settings under Player.<name>.mode, the key the commands write.
        return plugin.configP.getString("Player." + player.getName() + ".mode");
    }

    protected boolean flag(HostPlayer player, String name) {
        return plugin.configP.getBoolean("Player." + player.getName() + "." + name, false);
    }

    @After
    public void stop() {
        // Null before the first prepare, so stop can run even if a test never started a server.
        if (server != null) {
            server.disable();
        }
    }

    protected void run(HostSender sender, String line) {
        // Clearing first means a test's message checks see only this command's replies.
        sender.messages.clear();
        server.dispatchCommand(sender, line);
    }

    /**
     * Returns the same event so callers can check isCancelled or insta-break after the handlers
     * ran.
     */
    protected <E extends Event> E fire(E event) {
        server.getPluginManager().callEvent(event);
        return event;
    }

    protected Block block(String world, int x, int y, int z, Material type) {
        Block block = server.getWorld(world).getBlockAt(x, y, z);
        // Later calls with the same coordinates reuse this block, so a test can swap its type in
        // place.
        block.setTypeId(type.getId());
        return block;
    }

    protected static boolean got(HostSender sender, String text) {
        for (String message : sender.messages) {
            if (message.contains(text)) {
                return true;
            }
        }
        return false;
    }

    protected static String read(String name) throws IOException {
        // Decoded as UTF-8 so the acute accent in some setting names matches the expected text.
        return new String(Files.readAllBytes(Paths.get("plugins/Creativity", name)), UTF_8);
    }

    protected static void write(String name, String text) throws IOException {
        Files.write(Paths.get("plugins/Creativity", name), text.getBytes(UTF_8));
    }

    /** What the plugins log from now on. */
    protected static List<String> logged() {
        // A CopyOnWriteArrayList lets records be added while a test reads the list; the handler is
        // never removed, so it stays on the Minecraft logger for the rest of the run.
        final List<String> logged = new CopyOnWriteArrayList<String>();
        Logger.getLogger("Minecraft").addHandler(new Handler() {
            public void publish(LogRecord record) {
                logged.add(record.getMessage());
            }

            public void flush() {
            }

            public void close() {
            }
        });
        return logged;
    }

    protected static void waitFor(BooleanSupplier condition) throws InterruptedException {
        // Polls up to 100 times, 30 ms apart (about 3 seconds), then asserts, so a condition that
        // never comes true fails instead of hanging.
        for (int i = 0; i < 100 && !condition.getAsBoolean(); i++) {
            Thread.sleep(30);
        }
        assertTrue(condition.getAsBoolean());
    }

    private static void delete(File file) {
        // listFiles gives null for a plain or missing file, which ends the recursion; children are
        // removed first because File.delete fails on a non-empty directory.
        File[] children = file.listFiles();
        if (children != null) {
            for (File child : children) {
                delete(child);
            }
        }
        file.delete();
    }
}
