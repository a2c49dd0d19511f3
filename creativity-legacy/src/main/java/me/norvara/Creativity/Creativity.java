/*
 * Bukkit plugin that switches players between three stored modes (normal, Minecraft creative and a
 * "creativity" label kept in survival), persists per-player toggles and inventories, and
 * optionally runs a world time preset task. onEnable loads the player file, the world-flag file
 * and config.yml, registers the block, player and entity listeners, picks a permission source,
 * then configures worlds through Multiverse-Core and starts the time task. Per-player state sits
 * in configP under "Player.<name>.", with keys mode, idrops, drops, prot and
 * Inventory.<mode>.slot_<i>. The wdaySet map of world name to preset is shared by reference with
 * every CTimer. /timeset and /timeplugin stop and rebuild the Timer around it. The message strings
 * are public fields that setlocale may replace before any of them are printed.
 */
package me.norvara.Creativity;

import com.nijiko.permissions.PermissionHandler;
import com.nijikokun.bukkit.Permissions.Permissions;

import java.io.File;
import java.util.HashMap;
import java.util.Set;
import java.util.Timer;
import java.util.logging.Logger;

import org.bukkit.ChatColor;
import org.bukkit.GameMode;
import org.bukkit.Server;
import org.bukkit.World;
import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;
import org.bukkit.event.Event;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.ItemStack;
import org.bukkit.permissions.Permission;
import org.bukkit.permissions.PermissionAttachment;
import org.bukkit.permissions.PermissionAttachmentInfo;
import org.bukkit.plugin.Plugin;
import org.bukkit.plugin.PluginDescriptionFile;
import org.bukkit.plugin.PluginManager;
import org.bukkit.plugin.java.JavaPlugin;
import org.bukkit.util.config.Configuration;

/**
 * Plugin entry point and command executor. Its public config fields, mode setters and inventory
 * helpers are handed to the three listeners through the this reference given at construction, so
 * those fields must be filled by onEnable before events arrive.
 */
public
class Creativity extends JavaPlugin {

    /**
     * Chooses between the Permissions handler and operator status in every perm* method. Only
     * setupPermissions assigns it, and only while the static handler is still null; otherwise it
     * keeps its default of false.
     */
    private boolean UsePermissions;
    /**
     * Static, so one handler is shared by every instance of this class in the JVM. It is assigned
     * once, on the first enable that finds the Permissions plugin.
     */
    public static PermissionHandler Permissions;
    /**
     * config.yml as returned by getConfiguration. It stays null until setupConfig runs, and
     * onEnable reads it again for the time preset messages.
     */
    public Configuration config;

    private
    void setupPermissions() {
        // The plugin is looked up by its registered name only. When it is absent the lookup
        // returns null and the operator fallback is used.
        Plugin permissionsPlugin = this.getServer().getPluginManager().getPlugin("Permissions");
        // The guard keeps an already obtained static handler, so a second enable does not fetch it
        // again.
        if (Permissions == null) {
            if (permissionsPlugin != null) {
                UsePermissions = true;
                // The cast requires the plugin registered as "Permissions" to be this Permissions
                // class. Any other plugin under that name would raise ClassCastException here.
                Permissions = ((Permissions) permissionsPlugin).getHandler();
                System.out.println("[Creativity] Permissions system detected!");
            } else {
                log.info("[Creativity] Permission system not detected, defaulting to OP");
                UsePermissions = false;
            }
        }
    }

    /**
     * Perms for Auth's
     */
    public
    boolean permCREATIVITY(Player p) {
        // Node creativity.create gates /create, /setmode, /idrops, /drops, /prot and /test. Each
        // caller also ORs in sender.isOp(), so operators pass even when the Permissions handler
        // refuses them.
        if (UsePermissions) {
            return Permissions.has(p, "creativity.create");
        }
        return p.isOp();
    }

    public
    boolean permCClear(Player p) {
        // Node creativity.clear gates /clearinv. Without the Permissions plugin, only operators
        // pass.
        if (UsePermissions) {
            return Permissions.has(p, "creativity.clear");
        }
        return p.isOp();
    }

    public
    boolean permCTIME(Player p) {
        // Node creativity.time gates /timeset and /timeplugin. Without the Permissions plugin, it
        // falls back to operator status like the other checks.
        if (UsePermissions) {
            return Permissions.has(p, "creativity.time");
        }
        return p.isOp();
    }

    public
    boolean permCALLW(Player p) {
        // Node creativity.allworlds. It follows the same rule: the Permissions handler when
        // present, otherwise operator status.
        if (UsePermissions) {
            return Permissions.has(p, "creativity.allworlds");
        }
        return p.isOp();
    }

    /**
     * Player settings file, resolved against the server's working directory rather than
     * getDataFolder. setupConfigP must load it before any getString or getBoolean call sees its
     * stored values.
     */
    public Configuration configP = new Configuration(new File("plugins/Creativity/playersettings.yml"));
    /**
     * World flag file with one boolean per world name. A world that is not listed reads as false.
     */
    public Configuration configW = new Configuration(new File("plugins/Creativity/CWorld.yml"));
    /**
     * Loaded only by setlocale when a language other than en_GB has an existing file. It stays
     * null for English.
     */
    public Configuration locale = null;
    /**
     * Decides what a world flag means: a world counts as creative when its CWorld.yml flag equals
     * this value. With true, listed worlds are creative; with false, unlisted worlds are creative.
     */
    public Boolean configWorld;
    public Boolean configBedrock;
    public Boolean configClearinv;
    /**
     * Either "minecraft" or "creativity". It selects which mode /create toggles and which game
     * mode onEnable asks Multiverse-Core to set.
     */
    public String configGMode;
    /**
     * Boxed flag that is unboxed in onEnable, in onDisable and by /timeset. setupConfig must run
     * first, or those reads throw NullPointerException.
     */
    public Boolean configDay;
    /**
     * Scratch holder for the last preset read from config. Its value only matters right after each
     * assignment.
     */
    public String configWDay;
    public Boolean configInv;
    public Boolean configASwitch;
    public Boolean configNoSpread;
    public Boolean configLP;
    public Boolean configProtDefault;
    public Boolean configWSet;
    public Boolean configPDrops;
    public Boolean configEX;
    public String language;
    /**
     * World name to preset ("normal", "day", "night"), filled in setupConfig for every loaded
     * world. The same map object is assigned to each new CTimer, so /timeset updates it before
     * building the replacement task.
     */
    public HashMap<String, String> wdaySet = new HashMap<String, String>();
    /**
     * The listeners are built during field initialization with a reference to this plugin, before
     * onEnable has filled any config field. They are attached to events in registerHooks.
     */
    private final CBlockListener blockListener = new CBlockListener(this);
    private final CPlayerListener playerlistener = new CPlayerListener(this);
    private final CEntityListener entityListener = new CEntityListener(this);
    private static final Logger log = Logger.getLogger("Minecraft");

    /**
     * Enable...
     */
    @Override
    public
    void onEnable() {
        // Order matters. Both YAML files and config.yml must be loaded before the Multiverse loop
        // and the time block, which unbox configWorld and configDay and call
        // configGMode.equalsIgnoreCase. setupConfig also runs setlocale, so the startup messages
        // below use the chosen language.
        setupConfigP();
        setupConfigW();
        setupConfig();
        registerHooks();
        setupPermissions();
        CConfig.blCheck("item");
        // Detection is by plugin name only. Without Multiverse-Core, no per-world game mode
        // command is sent.
        if (this.getServer().getPluginManager().getPlugin("Multiverse-Core") != null) {
            System.out.println("[Creativity] Multiverse-Core detected - setting up creative worlds");
            for (World w : this.getServer().getWorlds()) {
                // The default false means a world missing from CWorld.yml behaves exactly like one
                // listed as false.
                Boolean use = this.configW.getBoolean(w.getName(), false);
                // Operator sender used to run the Multiverse commands
                CommandSender sender = new CommandSender() {

                    public
                    void sendMessage(String string) {
                        return;
                    }

                    public
                    Server getServer() {
                        return null;
                    }

                    public
                    String getName() {
                        return null;
                    }

                    // Only this method reports anything: the sender claims operator status and has
                    // no name, server or permission attachments. Code that reads getName or
                    // getServer from it gets null.
                    public
                    boolean isOp() {
                        return true;
                    }

                    public
                    void setOp(boolean bln) {
                        return;
                    }

                    public
                    boolean isPermissionSet(String string) {
                        return false;
                    }

                    public
                    boolean isPermissionSet(Permission prmsn) {
                        return false;
                    }

                    public
                    boolean hasPermission(String string) {
                        return false;
                    }

                    public
                    boolean hasPermission(Permission prmsn) {
                        return false;
                    }

                    public
                    PermissionAttachment addAttachment(Plugin plugin, String string, boolean bln) {
                        return null;
                    }

                    public
                    PermissionAttachment addAttachment(Plugin plugin) {
                        return null;
                    }

                    public
                    PermissionAttachment addAttachment(Plugin plugin, String string, boolean bln, int i) {
                        return null;
                    }

                    public
                    PermissionAttachment addAttachment(Plugin plugin, int i) {
                        return null;
                    }

                    public
                    void removeAttachment(PermissionAttachment pa) {
                        return;
                    }

                    public
                    void recalculatePermissions() {
                        return;
                    }

                    public
                    Set<PermissionAttachmentInfo> getEffectivePermissions() {
                        return null;
                    }
                };
                // A world is creative when its flag equals configWorld. Example: with configWorld
                // true, mode "minecraft" and world "build" flagged true, Multiverse gets "mvm set
                // gamemode creative build". In mode "creativity" the same world is set to
                // survival, because that mode keeps players in survival. With any other mode
                // value, a creative world gets no command.
                if (this.configGMode.equalsIgnoreCase("minecraft") && use == this.configWorld) {
                    this.getServer().dispatchCommand(sender, "mvm set gamemode creative " + w.getName());
                    System.out.println("[Creativity] Gamemode Creative set for " + w.getName() + " in MultiVerse");
                }
                if (this.configGMode.equalsIgnoreCase("creativity") && use == this.configWorld) {
                    this.getServer().dispatchCommand(sender, "mvm set gamemode survival " + w.getName());
                    System.out.println("[Creativity] Gamemode Creativity set for " + w.getName() + " in MultiVerse");
                }
                // Unary ! binds tighter than ==, so this reads (!use) == configWorld, which means
                // use differs from configWorld. Example: configWorld true and the world unlisted
                // gives !false == true, so the world is set to survival.
                if (!use == this.configWorld) {
                    this.getServer().dispatchCommand(sender, "mvm set gamemode survival " + w.getName());
                    System.out.println("[Creativity] Gamemode Survival set for " + w.getName() + " in MultiVerse");
                }
            }
        }
        //-------------------------------------------------------------------
        if (configDay) {
            ct = new CTimer();
            ct.config = wdaySet;
            ct.server = this.getServer();
            tick = new Timer();
            tick.schedule(ct, 0, rate);
            for (World w : this.getServer().getWorlds()) {
                String wname = w.getName();
                // The preset is read again here only to print it. The running task uses wdaySet,
                // which setupConfig filled. Any value other than normal, day or night prints
                // nothing.
                configWDay = config.getString("Time preset." + wname, "normal");
                if (configWDay.equalsIgnoreCase("normal")) {
                    System.out.println("[Creativity] " + timenormal + space + wname);
                } else if (configWDay.equalsIgnoreCase("Day")) {
                    System.out.println("[Creativity] " + timeday + space + wname);
                } else if (configWDay.equalsIgnoreCase("Night")) {
                    System.out.println("[Creativity] " + timenight + space + wname);
                }
            }
        }
        PluginDescriptionFile desc = getDescription();
        // enable may already have been replaced by the language file through setlocale.
        log.info("[Creativity] Version " + desc.getVersion() + space + enable);
    }

    /**
     * Background Timer for the time task. It is null until "Time plugin" is enabled at startup or
     * through /timeplugin, so every cancel happens inside a configDay check.
     */
    private Timer tick = null;
    /**
     * Period in milliseconds: 20000 means the time task runs every 20 seconds.
     */
    private int rate = 20000;
    /**
     * Scheduled as a TimerTask, and Java does not allow a task or a Timer to be scheduled again
     * once cancelled. For that reason each restart builds a new CTimer and a new Timer.
     */
    private CTimer ct = null;

    /**
     * Commands
     */
    /**
     *
     * @return should return false if unsuccessfull
     */
    public
    boolean onCommand(CommandSender sender, Command cmd, String commandLabel, String[] args) {
        // Aliases resolve to the same Command object, so lower-casing its registered name is
        // enough to pick the branch.
        String commandName = cmd.getName().toLowerCase();
        // Returning true here keeps Bukkit from also printing the plugin.yml usage text. Every
        // later branch relies on this check when it casts the sender to Player.
        if (!(sender instanceof Player)) {
            log.info("[Creativity] " + noconsole);
            return true;
        }
        if (commandName.equals("create")) { // * /CREATE * ********************************************************************************
            // The non-short-circuit | evaluates both operands. A player passes with either the
            // node or operator status.
            if (permCREATIVITY(((Player) sender)) | sender.isOp()) {
                // In "minecraft" mode, /create with no argument toggles the sender and with one
                // argument toggles a named player. More arguments fall through to return true with
                // no effect.
                if (configGMode.equalsIgnoreCase("minecraft")) {
                    if (args.length == 0) {
                        Player p = ((Player) sender);
                        // Any stored mode other than mccreative, such as normal or creativity,
                        // switches to mccreative, and mccreative switches back to normal.
                        // setmccreative and setnormal store the mode and message the player
                        // themselves.
                        if (!configP.getString("Player." + p.getName() + ".mode").equalsIgnoreCase("mccreative")) {
                            setmccreative(p);
                            return true;
                        } else if (configP.getString("Player." + p.getName() + ".mode").equalsIgnoreCase("mccreative")) {
                            setnormal(p);
                            return true;
                        }
                    }
                    if (args.length == 1) {
                        Player p = ((Player) sender);
                        String pname = args[0];
                        Player p2 = this.getServer().getPlayer(pname);
                        if (p2 == null) {
                            // The help words are checked only after no online player matched the
                            // argument. If getPlayer finds a player for "help", that player is
                            // toggled instead of the help being shown.
                            if (args[0].equalsIgnoreCase("help") | args[0].equalsIgnoreCase("?")) {
                                showhelp(p);
                                return true;
                            }
                            if (args[0].equalsIgnoreCase("aliases")) {
                                showaliases(p);
                                return true;
                            }
                            p.sendMessage(creativity + ChatColor.RED + notonline);
                            // Returning false makes Bukkit print the command's usage from
                            // plugin.yml after this message.
                            return false;
                        } else {
                            if (!configP.getString("Player." + p2.getName() + ".mode").equalsIgnoreCase("mccreative")) {
                                setmccreative(p2);
                                // The target already got its own message from setmccreative. This
                                // line tells the sender, so naming yourself shows two messages.
                                p.sendMessage(creativity + ChatColor.GREEN + switched + space + ChatColor.GRAY + p2.getName() + ChatColor.GREEN + tomccreative);
                                return true;
                            } else if (configP.getString("Player." + p2.getName() + ".mode").equalsIgnoreCase("mccreative")) {
                                setnormal(p2);
                                p.sendMessage(creativity + ChatColor.GREEN + switched + space + ChatColor.GRAY + p2.getName() + ChatColor.GREEN + tosurvival);
                                return true;
                            }
                            return true;
                        }
                    }
                }
                // ---------------------------------------------
                if (configGMode.equalsIgnoreCase("creativity")) {
                    if (args.length == 0) {
                        Player p = ((Player) sender);
                        // Same toggle as the minecraft branch, keyed on "creativity": normal or
                        // mccreative becomes creativity, and creativity becomes normal.
                        if (!configP.getString("Player." + p.getName() + ".mode").equalsIgnoreCase("creativity")) {
                            setcreativity(p);
                            return true;
                        } else if (configP.getString("Player." + p.getName() + ".mode").equalsIgnoreCase("creativity")) {
                            setnormal(p);
                            return true;
                        }
                    }
                    if (args.length == 1) {
                        Player p = ((Player) sender);
                        String pname = args[0];
                        Player p2 = this.getServer().getPlayer(pname);
                        if (p2 == null) {
                            if (args[0].equalsIgnoreCase("help") | args[0].equalsIgnoreCase("?")) {
                                showhelp(p);
                                return true;
                            }
                            if (args[0].equalsIgnoreCase("aliases")) {
                                showaliases(p);
                                return true;
                            }
                            p.sendMessage(creativity + ChatColor.RED + notonline);
                            return false;
                        } else {
                            if (!configP.getString("Player." + p2.getName() + ".mode").equalsIgnoreCase("creativity")) {
                                setcreativity(p2);
                                p.sendMessage(creativity + ChatColor.GREEN + switched + space + ChatColor.GRAY + p2.getName() + ChatColor.GREEN + tocreativity);
                                return true;
                            } else if (configP.getString("Player." + p2.getName() + ".mode").equalsIgnoreCase("creativity")) {
                                setnormal(p2);
                                p.sendMessage(creativity + ChatColor.GREEN + switched + space + ChatColor.GRAY + p2.getName() + ChatColor.GREEN + tosurvival);
                                return true;
                            }
                        }
                    }
                }
                // Reached for argument counts other than 0 or 1, or for an unrecognised
                // configGMode. It returns true, so no usage text is shown.
                return true;
            }
            // The node name is shown in gray so the player knows which permission is missing.
            sender.sendMessage(creativity + ChatColor.RED + noperm + ChatColor.GRAY + "(creativity.create)");
            return true;
            //* /setmode * ********************************************************************************
        } else if (commandName.equals("setmode")) {
            // /setmode ignores configGMode and the current mode, and sets the named mode directly.
            // With one argument it sets the sender; with two it sets the first argument's player
            // to the second argument's mode.
            if (permCREATIVITY(((Player) sender)) | sender.isOp()) {
                Player p = ((Player) sender);
                if (args.length == 1) {
                    String mode = args[0];
                    if (mode.equalsIgnoreCase("creativity")) {
                        setcreativity(p);
                        return true;
                    } else if (mode.equalsIgnoreCase("minecraft")) {
                        setmccreative(p);
                        return true;
                    } else if (mode.equalsIgnoreCase("normal")) {
                        setnormal(p);
                        return true;
                    }
                    // An unknown mode word gets this hint plus Bukkit's usage text, because the
                    // method returns false.
                    p.sendMessage(creativity + ChatColor.RED + wrongargsm);
                    return false;
                } else if (args.length == 2) {
                    String pname = args[0];
                    Player p2 = this.getServer().getPlayer(pname);
                    if (p2 != null) {
                        String mode = args[1];
                        if (mode.equalsIgnoreCase("creativity")) {
                            setcreativity(p2);
                            // setcreativity has already messaged the target, so the sender's
                            // confirmation is a separate line even when the sender is the target.
                            p.sendMessage(creativity + ChatColor.GREEN + switched + space + ChatColor.GRAY + p2.getName() + ChatColor.GREEN + tocreativity);
                            return true;
                        } else if (mode.equalsIgnoreCase("minecraft")) {
                            setmccreative(p2);
                            p.sendMessage(creativity + ChatColor.GREEN + switched + space + ChatColor.GRAY + p2.getName() + ChatColor.GREEN + tomccreative);
                            return true;
                        } else if (mode.equalsIgnoreCase("normal")) {
                            setnormal(p2);
                            p.sendMessage(creativity + ChatColor.GREEN + switched + space + ChatColor.GRAY + p2.getName() + ChatColor.GREEN + tosurvival);
                            return true;
                        }
                        p.sendMessage(creativity + ChatColor.RED + wrongargsm);
                        return false;
                    } else {
                        p.sendMessage(creativity + ChatColor.RED + notonline);
                        return false;
                    }
                }
                // Zero or three or more arguments return false, so only the usage text is printed.
                return false;
            }
            sender.sendMessage(creativity + ChatColor.RED + noperm + ChatColor.GRAY + "(creativity.create)");
            return true;
            //* /idrops * ********************************************************************************
        } else if (commandName.equals("idrops")) {
            if (permCREATIVITY(((Player) sender)) | sender.isOp()) {
                Player p = ((Player) sender);
                // A missing key reads as false, so the first /idrops turns the flag on. Each
                // toggle is written to disk immediately.
                if (configP.getBoolean("Player." + p.getName() + ".idrops", false)) {
                    configP.setProperty("Player." + p.getName() + ".idrops", false);
                    configP.save();
                    p.sendMessage(creativity + ChatColor.GREEN + invddisabled + ChatColor.GRAY + p.getName() + ChatColor.GREEN + "!");
                    return true;
                } else {
                    configP.setProperty("Player." + p.getName() + ".idrops", true);
                    configP.save();
                    p.sendMessage(creativity + ChatColor.GREEN + invdenabled + ChatColor.GRAY + p.getName() + ChatColor.GREEN + "!");
                    return true;
                }
            }
            sender.sendMessage(creativity + ChatColor.RED + noperm + ChatColor.GRAY + "(creativity.create)");
            return true;
            //* /drops * ********************************************************************************
        } else if (commandName.equals("drops")) {
            if (permCREATIVITY(((Player) sender)) | sender.isOp()) {
                Player p = ((Player) sender);
                // Same toggle shape as /idrops on the drops key: the default is false, so the
                // first use enables it.
                if (configP.getBoolean("Player." + p.getName() + ".drops", false)) {
                    configP.setProperty("Player." + p.getName() + ".drops", false);
                    configP.save();
                    p.sendMessage(creativity + ChatColor.GREEN + ddisabled + ChatColor.GRAY + p.getName() + ChatColor.GREEN + "!");
                    return true;
                } else {
                    configP.setProperty("Player." + p.getName() + ".drops", true);
                    configP.save();
                    p.sendMessage(creativity + ChatColor.GREEN + denabled + ChatColor.GRAY + p.getName() + ChatColor.GREEN + "!");
                    return true;
                }
            }
            sender.sendMessage(creativity + ChatColor.RED + noperm + ChatColor.GRAY + "(creativity.create)");
            return true;
            //* /prot * ********************************************************************************
        } else if (commandName.equals("prot")) {
            if (permCREATIVITY(((Player) sender)) | sender.isOp()) {
                Player p = ((Player) sender);
                // Unlike drops, the default here is true, so a player with no stored value has
                // protection on and the first /prot turns it off.
                if (!configP.getBoolean("Player." + p.getName() + ".prot", true)) {
                    configP.setProperty("Player." + p.getName() + ".prot", true);
                    configP.save();
                    p.sendMessage(creativity + ChatColor.GREEN + penabled + ChatColor.GRAY + p.getName() + ChatColor.GREEN + "!");
                    return true;
                } else {
                    configP.setProperty("Player." + p.getName() + ".prot", false);
                    configP.save();
                    p.sendMessage(creativity + ChatColor.GREEN + pdisabled + ChatColor.GRAY + p.getName() + ChatColor.GREEN + "!");
                    return true;
                }
            }
            sender.sendMessage(creativity + ChatColor.RED + noperm + ChatColor.GRAY + "(creativity.create)");
            return true;
            //* /timeset * ********************************************************************************
        } else if (commandName.equals("timeset")) {
            // /timeset changes the preset only for the world the sender is standing in.
            if (permCTIME(((Player) sender)) | sender.isOp()) {
                Player p = ((Player) sender);
                if (configDay) {
                    // | binds tighter than &&, so this reads length == 1 && (day | night |
                    // normal). With zero arguments, args[0] is never read.
                    if (args.length == 1 && args[0].equalsIgnoreCase("day") | args[0].equalsIgnoreCase("night") | args[0].equalsIgnoreCase("normal")) {
                        String setting = args[0];
                        // The old Timer and task are stopped before the replacement is built.
                        // Otherwise two tasks would keep running against wdaySet.
                        tick.cancel();
                        ct.cancel();
                        if (setting.equalsIgnoreCase("day")) {
                            // Example: a player in world "w" runs /timeset night. config.yml gets
                            // "Time preset.w: night" and wdaySet maps w to night before the new
                            // task starts.
                            config.setProperty("Time preset." + p.getWorld().getName(), "day");
                            config.save();
                            configWDay = config.getString("Time preset." + p.getWorld().getName(), "normal");
                            wdaySet.put(p.getWorld().getName(), configWDay);
                            ct = new CTimer();
                            ct.config = wdaySet;
                            ct.server = this.getServer();
                            tick = new Timer();
                            tick.schedule(ct, 0, rate);
                            p.sendMessage(creativity + ChatColor.GREEN + dayapply + p.getWorld().getName() + "!");
                            return true;
                        } else if (setting.equalsIgnoreCase("night")) {
                            // Identical to the day branch except for the stored word and the
                            // confirmation text.
                            config.setProperty("Time preset." + p.getWorld().getName(), "night");
                            config.save();
                            configWDay = config.getString("Time preset." + p.getWorld().getName(), "normal");
                            wdaySet.put(p.getWorld().getName(), configWDay);
                            ct = new CTimer();
                            ct.config = wdaySet;
                            ct.server = this.getServer();
                            tick = new Timer();
                            tick.schedule(ct, 0, rate);
                            p.sendMessage(creativity + ChatColor.GREEN + nightapply + p.getWorld().getName() + "!");
                            return true;
                        } else if (setting.equalsIgnoreCase("normal")) {
                            // Stores "normal", the same value a world gets when it has no preset
                            // key.
                            config.setProperty("Time preset." + p.getWorld().getName(), "normal");
                            config.save();
                            configWDay = config.getString("Time preset." + p.getWorld().getName(), "normal");
                            wdaySet.put(p.getWorld().getName(), configWDay);
                            ct = new CTimer();
                            ct.config = wdaySet;
                            ct.server = this.getServer();
                            tick = new Timer();
                            tick.schedule(ct, 0, rate);
                            p.sendMessage(creativity + ChatColor.GREEN + normalapply + p.getWorld().getName() + "!");
                            return true;
                        }
                    }
                    // Reached for a wrong word or a wrong argument count. It returns true, so
                    // Bukkit adds no usage text.
                    p.sendMessage(creativity + ChatColor.RED + noset);
                    p.sendMessage(creativity + ChatColor.RED + timesetusage);
                    return true;
                } else {
                    // While the time feature is off, tick may be null, so this branch never
                    // touches the Timer.
                    p.sendMessage(creativity + ChatColor.RED + timepldisabled);
                    return true;
                }
            }
            sender.sendMessage(creativity + ChatColor.RED + noperm + ChatColor.GRAY + "(creativity.time)");
            return true;
        } if (commandName.equals("timeplugin")) {
            if (permCTIME(((Player) sender)) | sender.isOp()) {
                Player p = ((Player) sender);
                // Toggles "Time plugin" in config.yml, saves it and reads it back into configDay.
                // Disabling cancels the running Timer and task; enabling starts fresh ones that
                // share wdaySet.
                if (configDay) {
                    config.setProperty("Time plugin", false);
                    config.save();
                    configDay = config.getBoolean("Time plugin", false);
                    tick.cancel();
                    ct.cancel();
                    p.sendMessage(creativity + ChatColor.GREEN + timepldisable);
                    return true;
                } else {
                    config.setProperty("Time plugin", true);
                    config.save();
                    configDay = config.getBoolean("Time plugin", false);
                    ct = new CTimer();
                    ct.config = wdaySet;
                    ct.server = this.getServer();
                    tick = new Timer();
                    tick.schedule(ct, 0, rate);
                    p.sendMessage(creativity + ChatColor.GREEN + timeplenable);
                    return true;
                }
            }
            sender.sendMessage(creativity + ChatColor.RED + noperm + ChatColor.GRAY + "(creativity.time)");
            return true;
            //* /clearinv * ********************************************************************************
        } else if (commandName.equals("clearinv")) {
            if (permCClear(((Player) sender)) | sender.isOp()) {
                Player p = ((Player) sender);
                // When clearing is switched off in config.yml, the command silently succeeds and
                // leaves the inventory alone.
                if (!configClearinv) {
                    return true;
                } else if (args.length == 0) {
                    p.sendMessage(creativity + ChatColor.RED + noargclear + " /clearinv <all|main|bar>");
                    return true;
                } else if (args.length == 1) {
                    Inventory inv = p.getInventory();
                    String par = args[0];
                    if (par.equalsIgnoreCase("all")) {
                        inv.clear();
                        p.sendMessage(creativity + ChatColor.GREEN + invcleared + " (-> ALL)");
                        return true;
                    }
                    // -1 marks an unknown zone word. "main" clears slot 9 up to the inventory size
                    // and "bar" clears slots 0 to 8. Example: a 36-slot inventory loses slots 9 to
                    // 35 for "main", 27 slots in all.
                    Integer firstSlot = -1;
                    Integer lastSlot = inv.getSize();
                    String zone = null;
                    if (par.equalsIgnoreCase("main")) {
                        firstSlot = 9;
                        zone = "main";
                    } else if (par.equalsIgnoreCase("bar")) {
                        firstSlot = 0;
                        lastSlot = 9;
                        zone = "bar";
                    }
                    if (firstSlot > -1) {
                        for (Integer i = firstSlot; i < lastSlot; i++) {
                            inv.clear(i);
                        }
                        p.sendMessage(creativity + ChatColor.GREEN + invcleared + " (->" + zone + ")");
                        return true;
                    }
                }
                // An unknown zone or extra arguments return false, so Bukkit prints the usage
                // text.
                return false;
            }
            sender.sendMessage(creativity + ChatColor.RED + noperm + ChatColor.GRAY + "(creativity.clear)");
            // Unlike the other commands, a refused /clearinv returns false, so the usage text
            // follows the no-permission message.
            return false;
            //* /test * ********************************************************************************
        } else if (commandName.equals("test")) {
            // /test does nothing: zero or one argument returns true, and more arguments send the
            // create-node message and return false. Without permission it returns false silently.
            if (permCREATIVITY(((Player) sender)) | sender.isOp()) {
                if (args.length == 0) {
                    return true;
                } else if (args.length == 1) {
                    return true;
                }
                sender.sendMessage(creativity + ChatColor.RED + noperm + ChatColor.GRAY + "(creativity.create)");
                return false;
            } else {
                return false;
            }
        }
        // A command name none of the branches handles.
        return false;
    }

    /**
     * shows a list of aliases for all commands
     */
    private
    void showaliases(Player p) {
        // Prints one line per command, in this fixed order. Each name must exist in plugin.yml,
        // because getCommand returns null for an unknown name and getaliases would then fail.
        getaliases(p, "CREATE");
        getaliases(p, "SETMODE");
        getaliases(p, "DROPS");
        getaliases(p, "IDROPS");
        getaliases(p, "PROT");
        getaliases(p, "CLEARINV");
        getaliases(p, "TIMEPLUGIN");
        getaliases(p, "TIMESET");
    }

    private
    void showhelp(Player p) {
        // Usage and description come from plugin.yml, so editing them there changes this help
        // without touching code.
        p.sendMessage(creativity + ChatColor.GREEN + avcmd);
        p.sendMessage(ChatColor.GREEN + ">>  \"" + getCommand("CREATE").getUsage() + "\"  " + ChatColor.GRAY + getCommand("CREATE").getDescription());
        p.sendMessage(ChatColor.GREEN + ">>  \"" + getCommand("SETMODE").getUsage() + "\"  " + ChatColor.GRAY + getCommand("SETMODE").getDescription());
        p.sendMessage(ChatColor.GREEN + ">>  \"" + getCommand("DROPS").getUsage() + "\"  " + ChatColor.GRAY + getCommand("DROPS").getDescription());
        p.sendMessage(ChatColor.GREEN + ">>  \"" + getCommand("IDROPS").getUsage() + "\"  " + ChatColor.GRAY + getCommand("IDROPS").getDescription());
        p.sendMessage(ChatColor.GREEN + ">>  \"" + getCommand("PROT").getUsage() + "\"  " + ChatColor.GRAY + getCommand("PROT").getDescription());
        p.sendMessage(ChatColor.GREEN + ">>  \"" + getCommand("CLEARINV").getUsage() + "\"  " + ChatColor.GRAY + getCommand("CLEARINV").getDescription());
        p.sendMessage(ChatColor.GREEN + ">>  \"" + getCommand("TIMEPLUGIN").getUsage() + "\"  " + ChatColor.GRAY + getCommand("TIMEPLUGIN").getDescription());
        p.sendMessage(ChatColor.GREEN + ">>  \"" + getCommand("TIMESET").getUsage() + "\"  " + ChatColor.GRAY + getCommand("TIMESET").getDescription());
        p.sendMessage(ChatColor.GREEN + ">> \"/create aliases\"" + ChatColor.GRAY + space + aliaslist);
    }

    private
    void getaliases(CommandSender sender, String name) {
        // The usage text stands in as the command's label. Each alias becomes "/alias" in quotes
        // followed by a space. Example: aliases c and cr give "/c" "/cr" with a trailing space.
        String com = getCommand(name).getUsage();
        Integer aliascount = getCommand(name).getAliases().size();
        String aliases = "";
        for (int loopint = 0; loopint < aliascount; ++loopint) {
            aliases = aliases.concat(ChatColor.GRAY + "\"/" + getCommand(name).getAliases().get(loopint) + "\" ");
        }
        sender.sendMessage(creativity + ChatColor.GREEN + afor + space + ChatColor.GRAY + com + ChatColor.GREEN + " => " + aliases);
    }

    /**
     * Inventory Management
     */
    public
    void loadinv(Player p, String mode) {
        // The inventory is cleared first, so slots with no stored entry or id 0 end up empty. The
        // mode string is only a key segment, and it must match the one passed to saveinv for the
        // same player.
        Inventory inv = p.getInventory();
        inv.clear();
        int end = inv.getSize();
        for (Integer i = 0; i < end; i++) {
            // Each slot reads three keys, and a missing key gives 0. A slot never saved therefore
            // stays empty.
            int id = configP.getInt("Player." + p.getName() + ".Inventory." + mode + ".slot_" + i + ".id", 0);
            int amount = configP.getInt("Player." + p.getName() + ".Inventory." + mode + ".slot_" + i + ".amount", 0);
            int data = configP.getInt("Player." + p.getName() + ".Inventory." + mode + ".slot_" + i + ".data", 0);
            if (id > 0) {
                ItemStack stack = new ItemStack(id, amount);
                inv.setItem(i, stack);
                // A non-zero data value replaces the plain stack with one that carries it as its
                // damage value. Id 98 is excluded and always restored without it.
                if (!(data == 0) && !(id == 98)) {
                    ItemStack sta = new ItemStack(id, amount, (short) data);
                    inv.setItem(i, sta);
                }
            }
        }
    }

    /**
     * Every slot is written, empty ones included, so a later loadinv with the same mode reproduces
     * the empty slots as well.
     */
    public
    void saveinv(Player p, String mode) {
        Inventory inv = p.getInventory();
        int invsize = inv.getSize();
        for (Integer i = 0; i < invsize; i++) {
            // The id is read from the stack at each slot. Empty slots are expected to report an id
            // of 0 and then store a data value of 0.
            int id = inv.getItem(i).getTypeId();
            int amount = inv.getItem(i).getAmount();
            int data = 0;
            if (id > 0) {
                // The damage value holds a tool's damage and a block's variant alike.
                data = inv.getItem(i).getDurability();
            }
            configP.setProperty("Player." + p.getName() + ".Inventory." + mode + ".slot_" + i + ".id", id);
            configP.setProperty("Player." + p.getName() + ".Inventory." + mode + ".slot_" + i + ".amount", amount);
            configP.setProperty("Player." + p.getName() + ".Inventory." + mode + ".slot_" + i + ".data", data);
            // The file is written once per slot. A 36-slot inventory means 36 saves, and slots
            // written before a failed save are already on disk.
            configP.save();
        }
    }

    /**
     * Gamemode Switch
     */
    public
    void setmccreative(Player p) {
        // The mode is persisted before the game mode changes. The /create toggle reads the stored
        // mode, not the player's actual game mode.
        configP.setProperty("Player." + p.getName() + ".mode", "mccreative");
        configP.save();
        p.setGameMode(GameMode.CREATIVE);
        p.sendMessage(creativity + ChatColor.GREEN + switched + space + ChatColor.GRAY + p.getName() + ChatColor.GREEN + tomccreative);
    }

    public
    void setcreativity(Player p) {
        // Only a player in creative is moved to survival; any other game mode is left unchanged.
        // The creativity mode is otherwise just the stored label.
        if (p.getGameMode().toString().equalsIgnoreCase("creative")) {
            p.setGameMode(GameMode.SURVIVAL);
        }
        configP.setProperty("Player." + p.getName() + ".mode", "creativity");
        configP.save();
        p.sendMessage(creativity + ChatColor.GREEN + switched + space + ChatColor.GRAY + p.getName() + ChatColor.GREEN + tocreativity);
    }

    public
    void setnormal(Player p) {
        // Stores "normal" and forces survival whatever the current game mode is.
        configP.setProperty("Player." + p.getName() + ".mode", "normal");
        configP.save();
        p.setGameMode(GameMode.SURVIVAL);
        p.sendMessage(creativity + ChatColor.GREEN + switched + space + ChatColor.GRAY + p.getName() + ChatColor.GREEN + tosurvival);
    }

    public
    boolean checkint(String in) {
        // Returns true for any string Integer.parseInt accepts. "12" and "-3" give true; "1.5",
        // "3000000000" (out of range) and null give false, because parseInt throws
        // NumberFormatException for each.
        try {
            Integer.parseInt(in);
            return true;
        } catch (NumberFormatException ex) {
            return false;
        }
    }

    public
    void setupConfig() {
        // Reads every setting from config.yml with a default, loads the language, fills wdaySet,
        // and saves the file so the header is stored.
        config = getConfiguration();
        config.setHeader("# This is the Creativity config file\n# The settings only apply to Worlds where creative is activated\n# for detailed information vist http://dev.bukkit.org/server-mods/creativity/pages/config-yml/");
        configWorld = config.getBoolean("CWorld-txt enables worlds", true);
        configBedrock = config.getBoolean("Bedrock protected", true);
        configGMode = config.getString("Default Creative mode (minecraft or creativity)", "minecraft");
        configInv = config.getBoolean("Different inventories for creative worlds", true);
        configASwitch = config.getBoolean("Auto switch to creative", true);
        configNoSpread = config.getBoolean("Disable fire spread", true);
        configLP = config.getBoolean("Bottom Layer protected", true);
        configClearinv = config.getBoolean("Clearinventory", true);
        configProtDefault = config.getBoolean("Block protection default for players", true);
        // The key contains a non-ASCII accent character, so an edited config.yml must keep it
        // byte-identical or the default true applies.
        configPDrops = config.getBoolean("Players can´t drop items from inventory", true);
        configEX = config.getBoolean("Disable explosions", true);
        language = config.getString("Language", "en_GB");
        // Runs before any message field is printed. Every startup message after this point uses
        // the chosen language.
        setlocale(language);
        configDay = config.getBoolean("Time plugin", false);
        // Only worlds loaded when this runs get an entry. A world loaded later has no key in
        // wdaySet.
        for (World w : this.getServer().getWorlds()) {
            configWDay = config.getString("Time preset." + w.getName(), "normal");
            wdaySet.put(w.getName(), configWDay);
        }
        config.save();
    }

    public
    void setupConfigP() {
        // load must come before save, or saving would replace the stored player data with an empty
        // file carrying only the header.
        configP.load();
        configP.setHeader("# This is the Creativity Player settings file. Usually you don´t need to edit this !");
        configP.save();
    }

    public
    void setupConfigW() {
        configW.load();
        configW.setHeader("#This is the Creativity world config file.\n#In the Worlds listed below Creativity is enabled, if \"CWorld-txt enables worlds\" is true in config.yml\r#If you change \"CWorld-txt enables worlds\" to false, Creativity will be disabled in the worlds listed here\r");
        // configWSet is overwritten on each pass, so afterwards it holds only the flag of the last
        // world listed by getWorlds.
        for (World w : this.getServer().getWorlds()) {
            configWSet = configW.getBoolean(w.getName(), false);
        }
        configW.save();
    }

    /**
     * LOCALE
     */
    public String creativity = ChatColor.GRAY + "[Creativity] ";
    /**
     * Field initializers run in declaration order, so space must stay above the strings built from
     * it. Moved below them, those strings would contain "null" instead of a space.
     */
    public String space = " ";
    public String enable = "has been enabled!";
    public String disable = "has been disabled!";
    public String timenormal = "Standard time in";
    public String timeday = "Always Day in";
    public String timenight = "Always Night in";
    public String noconsole = "Creativity does not support console Commands!";
    public String afor = "Aliases for";
    public String notonline = "That User isn't online!";
    public String switched = "Switched";
    /**
     * The "to ..." strings start with a space, while the "... for" strings end with one. setlocale
     * keeps the same placement when it substitutes translated text.
     */
    public String tosurvival = space + "to Survival Game Mode !";
    public String tocreativity = space + "to Creativity Creative Game Mode !";
    public String tomccreative = space + "to Minecraft Creative Game Mode !";
    public String noperm = "No permission to do that" + space;
    public String wrongargsm = "Wrong argument (try normal, minecraft or creativity)";
    public String invddisabled = "Inventory Drops are now disabled for" + space;
    public String invdenabled = "Inventory Drops are now enabled for" + space;
    public String denabled = "Drops are now enabled for" + space;
    public String ddisabled = "Drops are now disabled for" + space;
    public String penabled = "Block Protection is now enabled for" + space;
    public String pdisabled = "Block Protection is now disabled for" + space;
    public String invcleared = "Inventory cleared";
    public String dayapply = "Time preset Day applied to" + space;
    public String nightapply = "Time preset Night applied to" + space;
    public String normalapply = "Time preset Normal applied to" + space;
    public String noset = "no setting or wrong setting";
    public String timesetusage = "Usage: /timeset <day|night|normal>";
    public String timepldisabled = "Time plugin is disabled (\"/timeplugin\" to enable)!";
    public String timeplenable = "Time plugin enabled !";
    public String timepldisable = "Time plugin disabled !";
    public String noargclear = "No argument given - usage:";
    public String avcmd = "Available Commands:" + space;
    public String aliaslist = "shows a List of all aliases available";
    /**
     * Not read in this class; the listeners reach these strings through the plugin reference.
     */
    public String nalayer = "You are not allowed to destroy on this layer !";
    public String nobrdest = "Bedrock can´t be destroyed !";
    public String nobrplace = "Bedrock can´t be placed !";
    public String blprot1 = "This Block is protected !";
    public String blprot2 = "/prot turns Protection on/off !";
    public String loadinvs = "Loaded Survival Inventory !";
    public String loadinvc = "Loaded Creative Inventory !";
    public String notdrop1 = "You can´t drop from your inventory in this world";
    public String notdrop2 = "The item has been deleted to keep the world clean";

    /**
     * en_GB keeps the built-in strings. Any other code loads plugins/Creativity/<code>.yml, where
     * each key missing from the file keeps its English default. Example: "de_DE" reads de_DE.yml,
     * or keeps English if that file does not exist.
     */
    public
    void setlocale(String l) {
        if (!l.equalsIgnoreCase("en_GB")) {
            if (new File("plugins/Creativity/" + l + ".yml").exists()) {
                locale = new Configuration(new File("plugins/Creativity/" + l + ".yml"));
                locale.load();
                noconsole = locale.getString("no console", "Creativity does not support console Commands!");
                enable = locale.getString("Plugin enable", "has been enabled!");
                disable = locale.getString("Plugin disable", "has been disabled!");
                timenormal = locale.getString("time normal", "Standard time in");
                timeday = locale.getString("time day", "Always Day in");
                timenight = locale.getString("time night", "Always Night in");
                afor = locale.getString("alias", "Aliases for");
                notonline = locale.getString("not online", "That User isn't online!");
                switched = locale.getString("switched", "Switched");
                // The space is added outside the translated text, so a language file needs no
                // leading space for these entries.
                tosurvival = space + locale.getString("to survival", "to Survival Game Mode !");
                tocreativity = space + locale.getString("to creativity", "to Creativity Creative Game Mode !");
                tomccreative = space + locale.getString("to minecraft creative", "to Minecraft Creative Game Mode !");
                noperm = locale.getString("no permission", "No permission to do that") + space;
                wrongargsm = locale.getString("wrong arg setmode", "Wrong argument (try normal, minecraft or creativity)");
                invddisabled = locale.getString("inventory drops disable", "Inventory Drops are now disabled for") + space;
                invdenabled = locale.getString("inventory drops enable", "Inventory Drops are now enabled for") + space;
                denabled = locale.getString("drops enable", "Drops are now enabled for") + space;
                ddisabled = locale.getString("drops disable", "Drops are now disabled for") + space;
                penabled = locale.getString("bl protect enable", "Block Protection is now enabled for") + space;
                pdisabled = locale.getString("bl protect disable", "Block Protection is now disabled for") + space;
                invcleared = locale.getString("Inventory cleared", "Inventory cleared");
                noargclear = locale.getString("Clear arg missing", "No argument given - usage:");
                dayapply = locale.getString("Preset day", "Time preset Day applied to") + space;
                nightapply = locale.getString("Night preset", "Time preset Night applied to") + space;
                normalapply = locale.getString("Normal preset", "Time preset Normal applied to") + space;
                noset = locale.getString("no setting", "no setting or wrong setting");
                timesetusage = locale.getString("timeset usage", "Usage: /timeset <day|night|normal>");
                timepldisabled = locale.getString("timeplugin is disabled", "Time plugin is disabled (\"/timeplugin\" to enable)!");
                timepldisable = locale.getString("timeplugin disable", "Time plugin disabled !");
                timeplenable = locale.getString("timeplugin enable", "Time plugin enabled !");
                avcmd = locale.getString("available commands", "Available Commands:") + space;
                aliaslist = locale.getString("show list aliases", "shows a List of all aliases available");
                nalayer = locale.getString("not destroy layer", "You are not allowed to destroy on this layer !");
                nobrdest = locale.getString("no bedr destroy", "Bedrock can´t be destroyed !");
                nobrplace = locale.getString("no bedr place", "Bedrock can´t be placed !");
                blprot1 = locale.getString("block protected", "This Block is protected !");
                blprot2 = locale.getString("block prot off", "/prot turns Protection on/off !");
                loadinvs = locale.getString("load survival inv", "Loaded Survival Inventory !");
                loadinvc = locale.getString("load creative inv", "Loaded Creative Inventory !");
                notdrop1 = locale.getString("can not drop", "You can´t drop from your inventory in this world");
                notdrop2 = locale.getString("item deleted", "The item has been deleted to keep the world clean");
                System.out.println("[Creativity] Language file " + l + ".yml successfully loaded");
                // Saving writes the loaded data back to the language file.
                locale.save();
            } else {
                System.out.println("[Creativity] The language file " + l + ".yml was not found");
                System.out.println("[Creativity] Defaulting to English language");
            }
        } else {
            System.out.println("[Creativity] English language activated");
        }
    }

    /**
     * Registers the block, player and entity listeners
     */
    public
    void registerHooks() {
        // Uses the event registration with Event.Type constants. Each listener receives only the
        // types registered here for it.
        PluginManager pm = this.getServer().getPluginManager();
        pm.registerEvent(Event.Type.BLOCK_PLACE, blockListener, Event.Priority.Normal, this);
        pm.registerEvent(Event.Type.BLOCK_DAMAGE, blockListener, Event.Priority.Normal, this);
        pm.registerEvent(Event.Type.BLOCK_IGNITE, blockListener, Event.Priority.Normal, this);
        pm.registerEvent(Event.Type.BLOCK_BURN, blockListener, Event.Priority.Normal, this);
        pm.registerEvent(Event.Type.BLOCK_BREAK, blockListener, Event.Priority.Normal, this);
        pm.registerEvent(Event.Type.PLAYER_JOIN, playerlistener, Event.Priority.Normal, this);
        // Movement events use Low priority, while every other event uses Normal.
        pm.registerEvent(Event.Type.PLAYER_MOVE, playerlistener, Event.Priority.Low, this);
        pm.registerEvent(Event.Type.PLAYER_TELEPORT, playerlistener, Event.Priority.Normal, this);
        pm.registerEvent(Event.Type.PLAYER_GAME_MODE_CHANGE, playerlistener, Event.Priority.Normal, this);
        pm.registerEvent(Event.Type.PLAYER_DROP_ITEM, playerlistener, Event.Priority.Normal, this);
        pm.registerEvent(Event.Type.ENTITY_DAMAGE, entityListener, Event.Priority.Normal, this);
        pm.registerEvent(Event.Type.ENTITY_EXPLODE, entityListener, Event.Priority.Normal, this);
    }

    @Override
    public
    void onDisable() {
        PluginDescriptionFile desc = getDescription();
        // tick and ct are non-null whenever configDay is true, because both paths that set the
        // flag to true also create them.
        if (configDay) {
            tick.cancel();
            ct.cancel();
        }
        log.info("[Creativity] Version " + desc.getVersion() + space + disable);
    }
}
