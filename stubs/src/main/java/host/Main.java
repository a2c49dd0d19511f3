// Stand-in for the game server (not the real one): the host part that loads and drives the plugin.
package host;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;

/**
 * The start, run in a scratch server folder: loads and enables the plugin of the plugin.yml on the classpath in a
 * server with the world "world", has the op player Steve join, runs each line of standard input as his command and
 * prints what he is sent. At the end of input he leaves, the plugin is disabled and the process exits.
 */
public final class Main {
    private Main() {
    }

    public static void main(String[] args) throws IOException {
        HostServer server = new HostServer("world");
        server.load(HostServer.pluginYml());
        HostPlayer player = server.join("Steve", "world");
        player.setOp(true);
        BufferedReader in = new BufferedReader(new InputStreamReader(System.in, StandardCharsets.UTF_8));
        for (String line = in.readLine(); line != null; line = in.readLine()) {
            if (!line.trim().isEmpty()) {
                System.out.println("> " + line);
                try {
                    server.dispatchCommand(player, line);
                } catch (RuntimeException e) {
                    e.printStackTrace();
                }
            }
        }
        server.quit(player);
        server.disable();
        System.exit(0);
    }
}
