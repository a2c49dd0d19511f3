/*
 * Runs a Bukkit server plugin that keeps three YAML files under plugins/Creativity: general
 * settings, per-player settings and a per-world on/off list. At enable time it loads them into
 * fields, registers block, player and entity listeners, and answers player-only chat commands.
 * Those commands switch a player between mccreative, creativity and normal modes, or toggle
 * per-player flags. Player state lives in configP under Player.<name>, and each command that
 * changes it saves playersettings.yml straight away. While the time feature is on, a
 * java.util.Timer runs a CTimer task every 20 seconds that shares the wdaySet map of world name to
 * preset; changing presets or the feature cancels both and builds new ones. User-visible text sits
 * in public String fields that setlocale can overwrite from a language file.
 */
package me.norvara.Creativity;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.util.HashMap;
import java.util.List;
import java.util.Set;
import java.util.Timer;
import java.util.logging.Logger;

import org.bukkit.ChatColor;
import org.bukkit.GameMode;
import org.bukkit.Server;
import org.bukkit.World;
import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;
import org.bukkit.configuration.InvalidConfigurationException;
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.configuration.file.YamlConfiguration;
import org.bukkit.entity.Player;
import org.bukkit.event.Event;
import org.bukkit.event.Event.Priority;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.ItemStack;
import org.bukkit.permissions.Permission;
import org.bukkit.permissions.PermissionAttachment;
import org.bukkit.permissions.PermissionAttachmentInfo;
import org.bukkit.plugin.Plugin;
import org.bukkit.plugin.PluginDescriptionFile;
import org.bukkit.plugin.PluginManager;
import org.bukkit.plugin.java.JavaPlugin;

/**
 * Bukkit creates one instance from plugin.yml and calls onEnable, onCommand and onDisable on it.
 * The config and message fields are public and the listeners are built with this instance, so
 * renaming a field can reach beyond this class.
 */
public class Creativity extends JavaPlugin{
	//config files
	public FileConfiguration config;
	/**
	 * Relative paths resolve against the server's working directory. configF is used to create and
	 * save config.yml, while setupConfig reads the settings through getConfig().
	 */
	public File configF = new File("plugins/Creativity/config.yml");
	/**
	 * Created empty here and filled by load in setupConfigP. It holds Player.<name>.mode, ranged,
	 * idrops, drops and prot, plus Inventory.<mode>.slot_<i> entries.
	 */
	public FileConfiguration configP = new YamlConfiguration();
	public File configPF = new File("plugins/Creativity/playersettings.yml");
	/**
	 * Maps each world name to a boolean whose meaning flips with configWorld; see the Multiverse
	 * loop in onEnable.
	 */
	public FileConfiguration configW = new YamlConfiguration();
	public File configWF = new File("plugins/Creativity/CWorld.yml");
	/**
	 * Stays null when the language is en_GB or its file is missing, because only setlocale assigns
	 * it.
	 */
	public FileConfiguration locale = null;
	public File localeF;
	
	//config parameters
	public Boolean configWorld;
	/**
	 * All of these are filled by setupConfig from config.yml keys. configDay is also rewritten by
	 * /timeplugin, and configWDay is reused as a scratch value holding the last preset read.
	 */
	public Boolean configBedrock;
	public Boolean configClearinv;
	/**
	 * Expected to be minecraft or creativity, compared case-insensitively. For any other value,
	 * onEnable and /create skip their mode-specific work.
	 */
	public String configGMode;
	public Boolean configDay;
	public String configWDay;
	public Boolean configInv;
	public Boolean configASwitch;
	public Boolean configNoSpread;
	public Boolean configLP;
	public Boolean configProtDefault;
	public Boolean configWSet;
	public Boolean configPDrops;
	public Boolean configEX;
	public Boolean configBlacklist;
	public Boolean configBlacklistrem;
	public String language;
	/**
	 * World name to time preset: normal, day or night. Each CTimer receives this same map object
	 * as ct.config, so a put here reaches the task without reassigning anything.
	 */
	public HashMap<String, String> wdaySet = new HashMap<String, String>();
	
	//Hooks
	private final CBlockListener blockListener = new CBlockListener(this);
	/**
	 * Field initializers run during construction, so the listeners get this instance before
	 * onEnable. Bukkit only delivers events to them after registerHooks.
	 */
	private final CPlayerListener playerlistener = new CPlayerListener(this);
	private final CEntityListener entityListener = new CEntityListener(this);
	/**
	 * The shared server logger carries the enable, disable and console-refusal lines; other status
	 * lines go to System.out.
	 */
	private static final Logger log = Logger.getLogger("Minecraft");
	
	/**
	 * Order matters here. The three files are created before loading, and configP and configW are
	 * loaded before config. setupConfig must finish before the Multiverse loop and the timer code
	 * read configGMode, configWorld, configDay and wdaySet. Each setup failure is only printed, so
	 * enabling carries on with whatever did load.
	 */
	@Override
    public void onEnable(){
		//Initiate config generation
		CConfig.protCheck("item");
		CConfig.blackCheck("item");
		// createNewFile makes an empty file so the load calls below find one. It does not create
		// missing parent folders; if it fails, the trace is printed and the matching load then
		// throws, which is also only printed.
		if(!configPF.exists()){
			try {
				configPF.createNewFile();
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
		if(!configWF.exists()){
			try {
				configWF.createNewFile();
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
		if(!configF.exists()){
			try {
				configF.createNewFile();
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
		// Each setup step has its own try block, so a broken playersettings.yml does not stop
		// CWorld.yml or config.yml from loading.
		try {
			setupConfigP();
		} catch (FileNotFoundException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		} catch (InvalidConfigurationException e) {
			e.printStackTrace();
		}
		try {
			setupConfigW();
		} catch (FileNotFoundException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		} catch (InvalidConfigurationException e) {
			e.printStackTrace();
		}
		try {
			setupConfig();
		} catch (FileNotFoundException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		} catch (InvalidConfigurationException e) {
			e.printStackTrace();
		}
		// From here on the three listeners receive the registered events.
		registerHooks();
		//set world gamemodes through Multiverse if available
		if(this.getServer().getPluginManager().getPlugin("Multiverse-Core")!=null){
			System.out.println("[Creativity] Multiverse-Core detected - setting up creative worlds");
			List<World> worlds = getServer().getWorlds();
			for(World w : worlds){
				// Worlds absent from CWorld.yml read as false.
				Boolean use = configW.getBoolean(w.getName(), false);
				// A minimal CommandSender for dispatchCommand. isOp returns true and every
				// permission check returns false. getName and getServer return null, and messages
				// sent to it are dropped.
				CommandSender sender = new CommandSender(){
					@Override
					public void sendMessage(String arg0){}
					@Override
					public boolean isOp(){return true;}
					@Override
					public Server getServer(){return null;}
					@Override
					public void setOp(boolean arg0){}
					@Override
					public void removeAttachment(PermissionAttachment arg0){}
					@Override
					public void recalculatePermissions(){}
					@Override
					public boolean isPermissionSet(Permission arg0){return false;}
					@Override
					public boolean isPermissionSet(String arg0){return false;}
					@Override
					public boolean hasPermission(Permission arg0){return false;}
					@Override
					public boolean hasPermission(String arg0){return false;}
					@Override
					public Set<PermissionAttachmentInfo> getEffectivePermissions(){return null;}
					@Override
					public String getName(){return null;}
					@Override
					public PermissionAttachment addAttachment(Plugin arg0, String arg1, boolean arg2, int arg3){return null;}
					@Override
					public PermissionAttachment addAttachment(Plugin arg0, String arg1, boolean arg2){return null;}
					@Override
					public PermissionAttachment addAttachment(Plugin arg0, int arg1){return null;}
					@Override
					public PermissionAttachment addAttachment(Plugin arg0){return null;}};
					
				// use and configWorld are Boolean objects compared by reference. This works
				// because autoboxing a getBoolean result yields the shared Boolean.TRUE or
				// Boolean.FALSE. Example: with configWorld true, a world listed true becomes
				// creative.
				if(configGMode.equalsIgnoreCase("minecraft") && use==configWorld){
					getServer().dispatchCommand(sender, "mvm set gamemode creative " + w.getName());
					System.out.println("[Creativity] Gamemode Creative set for " + w.getName() + " in MultiVerse");
				}
				// In creativity mode the world is set to survival game mode, matching
				// setcreativity, which also moves players out of creative.
				if(configGMode.equalsIgnoreCase("creativity") && use==configWorld){
					getServer().dispatchCommand(sender, "mvm set gamemode survival " + w.getName());
					System.out.println("[Creativity] Gamemode Creativity set for " + w.getName() + " in MultiVerse");
				}
				// This parses as (!use)==configWorld, so it holds when the world's entry differs
				// from configWorld. Example: configWorld true and the world listed false gives
				// survival. With configWorld false, the same false entry takes the branches above
				// instead.
				if(!use==configWorld){
					getServer().dispatchCommand(sender, "mvm set gamemode survival " + w.getName());
					System.out.println("[Creativity] Gamemode Survival set for " + w.getName() + " in MultiVerse");
				}
			}
		}
		// The timer starts with delay 0 and then repeats every rate milliseconds.
		if(configDay==true){
		    ct = new CTimer();
		    // These are assigned before schedule because, with a delay of 0, the task may run
		    // straight away.
		    ct.config = wdaySet;
		    ct.server = getServer();
			tick = new Timer();
		    tick.schedule(ct, 0, rate);
		    List<World> worlds = getServer().getWorlds();
			for(World w : worlds){
				String wname = w.getName();
				// This loop only reports each world's preset, since wdaySet was already filled by
				// setupConfig. A preset other than normal, day or night prints nothing.
				configWDay = config.getString("Time preset."+wname,"normal");
				if(configWDay.equalsIgnoreCase("normal"))System.out.println("[Creativity] " + timenormal + space + wname);
				else if(configWDay.equalsIgnoreCase("Day"))System.out.println("[Creativity] " + timeday + space + wname);
				else if(configWDay.equalsIgnoreCase("Night"))System.out.println("[Creativity] " + timenight + space + wname);
			}
		}
		PluginDescriptionFile desc = this.getDescription();
 	    log.info("[Creativity] Version " + desc.getVersion() + space + enable);
    }
	
	/**
	 * tick and ct stay null until the time feature starts. A cancelled Timer or TimerTask cannot
	 * be scheduled again, so every restart builds both anew.
	 */
	private Timer tick = null;
    /**
     * 20000 ms gives one run every 20 seconds.
     */
    private int rate = 20000; //timer period in ms
    private CTimer ct = null;
    
	/**
	 * Returning false makes Bukkit print the command's usage text; returning true means handled.
	 * The commands form one if/else chain on the command name.
	 */
	public boolean onCommand(CommandSender sender, Command cmd, String commandLabel, String[] args){
		// Every branch below casts to Player, so consoles and other non-player senders are refused
		// with a log line.
		if(!(sender instanceof Player)){
			log.info("[Creativity] " + noconsole);
			return true;
		}
		
	// It is compared against lower-case literals, so command names match in any case.
	String commandName = cmd.getName().toLowerCase();
	Player p = (Player) sender;
	//Command: /create
	if(commandName.equals("create")){
		if(p.hasPermission("creativity.create")){
			// /create toggles between the configured creative mode and normal. With no argument it
			// acts on the sender; with one argument it first tries that argument as an online
			// player name.
			if(configGMode.equalsIgnoreCase("minecraft")){
				if(args.length == 0){
					// The stored Player.<name>.mode picks the direction. Any value other than
					// mccreative switches to mccreative, and mccreative switches back to normal.
					if(!configP.getConfigurationSection("Player").getString(p.getName() + ".mode").equalsIgnoreCase("mccreative")){
						try {
							setmccreative(p,true);
						} catch (IOException e) {
							e.printStackTrace();
						}
						return true;
					}else if(configP.getConfigurationSection("Player").getString(p.getName() + ".mode").equalsIgnoreCase("mccreative")){
						try {
							setnormal(p,true);
						} catch (IOException e) {
							e.printStackTrace();
						}
						return true;
					}
				}
				if(args.length == 1){
					String pname = args[0];
					// The player lookup comes first, so help, ? and aliases count as keywords only
					// when no online player matches them.
					Player p2 = getServer().getPlayer(pname);
					if(p2 == null){
						// The single | evaluates both comparisons; for booleans the result equals
						// that of ||.
						if(args[0].equalsIgnoreCase("help") | args[0].equalsIgnoreCase("?")){
							showhelp(p);
							return true;
						}else if(args[0].equalsIgnoreCase("aliases")){
							showaliases(p);
							return true;
						}else{
						p.sendMessage(creativity + ChatColor.RED + notonline);
						// Returning false makes Bukkit print the usage line after the not-online
						// message.
						return false;}
					}else{
						if(!configP.getConfigurationSection("Player").getString(p2.getName() + ".mode").equalsIgnoreCase("mccreative")){
							try {
								setmccreative(p2,true);
							} catch (IOException e) {
								e.printStackTrace();
							}
							// setmccreative was called with msg true and has already told the
							// target; this second message goes to the sender.
							p.sendMessage(creativity + ChatColor.GREEN + switched + space + ChatColor.GRAY + p2.getName() + ChatColor.GREEN + tomccreative);
							return true;
						}else if(configP.getConfigurationSection("Player").getString(p2.getName() + ".mode").equalsIgnoreCase("mccreative")){
							try {
								setnormal(p2,true);
							} catch (IOException e) {
								e.printStackTrace();
							}
							p.sendMessage(creativity + ChatColor.GREEN + switched + space + ChatColor.GRAY + p2.getName() + ChatColor.GREEN + tosurvival);
							return true;
						}
					}
				}return true;
			}
			// Same toggle as above, but between creativity and normal, with setcreativity in place
			// of setmccreative.
			if(configGMode.equalsIgnoreCase("creativity")){
			if(args.length == 0){
				if(!configP.getConfigurationSection("Player").getString(p.getName() + ".mode").equalsIgnoreCase("creativity")){
					try {
						setcreativity(p,true);
					} catch (IOException e) {
						e.printStackTrace();
					}
					return true;
				}else if(configP.getConfigurationSection("Player").getString(p.getName() + ".mode").equalsIgnoreCase("creativity")){
					try {
						setnormal(p,true);
					} catch (IOException e) {
						e.printStackTrace();
					}
					return true;
				}
			}
			if(args.length == 1){
				String pname = args[0];
				Player p2 = getServer().getPlayer(pname);
				if(p2 == null){
					if(args[0].equalsIgnoreCase("help") | args[0].equalsIgnoreCase("?")){
						showhelp(p);
						return true;
					}else if(args[0].equalsIgnoreCase("aliases")){
						showaliases(p);
						return true;
					}else {
					p.sendMessage(creativity + ChatColor.RED + notonline);
					return false;
					}
				}else{
					if(!configP.getConfigurationSection("Player").getString(p2.getName() + ".mode").equalsIgnoreCase("creativity")){
						try {
							setcreativity(p2,true);
						} catch (IOException e) {
							e.printStackTrace();
						}
						p.sendMessage(creativity + ChatColor.GREEN + switched + space + ChatColor.GRAY + p2.getName() + ChatColor.GREEN + tocreativity);
						return true;
					}else if(configP.getConfigurationSection("Player").getString(p2.getName() + ".mode").equalsIgnoreCase("creativity")){
						try {
							setnormal(p2,true);
						} catch (IOException e) {
							e.printStackTrace();
						}
						p.sendMessage(creativity + ChatColor.GREEN + switched + space + ChatColor.GRAY + p2.getName() + ChatColor.GREEN + tosurvival);
						return true;
					}
				}
			}	
		}
		// Reached for argument counts other than 0 or 1 in creativity mode, or when configGMode is
		// neither minecraft nor creativity.
		return true;
		}else{
			sender.sendMessage(creativity + ChatColor.RED + noperm + ChatColor.GRAY +"(creativity.create)");
			return true;
			}
	}else
	//Command: /setmode <playername> <mode>
	if(commandName.equals("setmode")){
		if(p.hasPermission("creativity.create")){
			// creativity maps to setcreativity, minecraft to setmccreative and normal to
			// setnormal. Any other word returns false after the error message.
			if(args.length == 1){
				String mode = args[0];
				if(mode.equalsIgnoreCase("creativity")){
					try {
						setcreativity(p,true);
					} catch (IOException e) {
						e.printStackTrace();
					}
					return true;
				}
				if(mode.equalsIgnoreCase("minecraft")){
					try {
						setmccreative(p,true);
					} catch (IOException e) {
						e.printStackTrace();
					}
					return true;
				}
				if(mode.equalsIgnoreCase("normal")){
					try {
						setnormal(p,true);
					} catch (IOException e) {
						e.printStackTrace();
					}
					return true;
				}
				
				p.sendMessage(creativity + ChatColor.RED + wrongargsm);
				return false;
			}
			// args[0] is looked up before args[1] is checked, so an offline name is reported even
			// when the mode word is also wrong.
			if(args.length == 2){
				String pname = args[0];
				Player p2 = getServer().getPlayer(pname);
				if(p2 == null){
					p.sendMessage(creativity + ChatColor.RED + notonline);
					return false;
				}else{
					String mode = args[1];
					if(mode.equalsIgnoreCase("creativity")){
						try {
							setcreativity(p2,true);
						} catch (IOException e) {
							e.printStackTrace();
						}
						p.sendMessage(creativity + ChatColor.GREEN + switched + space + ChatColor.GRAY + p2.getName() + ChatColor.GREEN + tocreativity);
						return true;
					}
					if(mode.equalsIgnoreCase("minecraft")){
						try {
							setmccreative(p2,true);
						} catch (IOException e) {
							e.printStackTrace();
						}
						p.sendMessage(creativity + ChatColor.GREEN + switched + space + ChatColor.GRAY + p2.getName() + ChatColor.GREEN + tomccreative);
						return true;
					}
					if(mode.equalsIgnoreCase("normal")){
						try {
							setnormal(p2,true);
						} catch (IOException e) {
							e.printStackTrace();
						}
						p.sendMessage(creativity + ChatColor.GREEN + switched + space + ChatColor.GRAY + p2.getName() + ChatColor.GREEN + tosurvival);
						return true;
					}
					p.sendMessage(creativity + ChatColor.RED + wrongargsm);
					return false;
				}
			}
			// Zero or more than two arguments return false, so Bukkit shows the usage line.
			return false;
		}
		sender.sendMessage(creativity + ChatColor.RED + noperm + ChatColor.GRAY +"(creativity.create)");
		return true;
	}else
	//Command: /rangedbuilding
	if(commandName.equals("rangedbuilding")){
		if(p.hasPermission("creativity.ranged")){
			// A missing entry reads as false, so the first /rangedbuilding turns ranged building
			// on. The new value is written under the same Player.<name>.ranged path this section
			// lookup reads.
			if(configP.getConfigurationSection("Player").getBoolean(p.getName() + ".ranged",false)){
				configP.set("Player." + p.getName() + ".ranged", false);
				try {
					// The toggle is saved at once. A failed save is only printed, and the
					// in-memory value stays changed.
					configP.save(configPF);
				} catch (IOException e) {
					e.printStackTrace();
				}
				// The message names the sender, who is the only player these toggles affect.
				p.sendMessage(creativity + ChatColor.GREEN + rangeddisabled + ChatColor.GRAY + p.getName() + ChatColor.GREEN + "!");
				return true;
			}else{
				configP.set("Player." + p.getName() + ".ranged", true);
				try {
					configP.save(configPF);
				} catch (IOException e) {
					e.printStackTrace();
				}
				p.sendMessage(creativity + ChatColor.GREEN + rangedenabled + ChatColor.GRAY + p.getName() + ChatColor.GREEN + "!");
				return true;
			}
		}else{
			sender.sendMessage(creativity + ChatColor.RED + noperm + ChatColor.GRAY +"(creativity.ranged)");
			return true;
		}
	}else
	//Command: /idrops
	if(commandName.equals("idrops")){
		if(p.hasPermission("creativity.create")){
			if(configP.getConfigurationSection("Player").getBoolean(p.getName() + ".idrops",false)){
				configP.set("Player." + p.getName() + ".idrops", false);
				try {
					configP.save(configPF);
				} catch (IOException e) {
					e.printStackTrace();
				}
				p.sendMessage(creativity + ChatColor.GREEN + invddisabled + ChatColor.GRAY + p.getName() + ChatColor.GREEN + "!");
				return true;
			}else{
				configP.set("Player." + p.getName() + ".idrops", true);
				try {
					configP.save(configPF);
				} catch (IOException e) {
					e.printStackTrace();
				}
				p.sendMessage(creativity + ChatColor.GREEN + invdenabled + ChatColor.GRAY + p.getName() + ChatColor.GREEN + "!");
				return true;
			}
		}else{
			sender.sendMessage(creativity + ChatColor.RED + noperm + ChatColor.GRAY +"(creativity.create)");
			return true;
		}
	}else
	//Command: /drops
	if(commandName.equals("drops")){
		if(p.hasPermission("creativity.create")){
			if(configP.getConfigurationSection("Player").getBoolean(p.getName() + ".drops",false)){
				configP.set("Player." + p.getName() + ".drops", false);
				try {
					configP.save(configPF);
				} catch (IOException e) {
					e.printStackTrace();
				}
				p.sendMessage(creativity + ChatColor.GREEN + ddisabled + ChatColor.GRAY + p.getName() + ChatColor.GREEN + "!");
				return true;
			}else{
				configP.set("Player." + p.getName() + ".drops", true);
				try {
					configP.save(configPF);
				} catch (IOException e) {
					e.printStackTrace();
				}
				p.sendMessage(creativity + ChatColor.GREEN + denabled + ChatColor.GRAY + p.getName() + ChatColor.GREEN + "!");
				return true;
			}
		}else{
			sender.sendMessage(creativity + ChatColor.RED + noperm + ChatColor.GRAY +"(creativity.create)");
			return true;
		}
	}else
	//Command: /prot
	if(commandName.equals("prot")){
		if(p.hasPermission("creativity.create")){
			// Unlike the other toggles, a missing prot entry reads as true, so the first /prot
			// stores false and turns protection off. configProtDefault is not read here.
			if(configP.getConfigurationSection("Player").getBoolean(p.getName() + ".prot",true)){
				configP.set("Player." + p.getName() + ".prot", false);
				try {
					configP.save(configPF);
				} catch (IOException e) {
					e.printStackTrace();
				}
				p.sendMessage(creativity + ChatColor.GREEN + pdisabled + ChatColor.GRAY + p.getName() + ChatColor.GREEN + "!");
				return true;
			}else{
				configP.set("Player." + p.getName() + ".prot", true);
				try {
					configP.save(configPF);
				} catch (IOException e) {
					e.printStackTrace();
				}
				p.sendMessage(creativity + ChatColor.GREEN + penabled + ChatColor.GRAY + p.getName() + ChatColor.GREEN + "!");
				return true;
			}
		}else{
			sender.sendMessage(creativity + ChatColor.RED + noperm + ChatColor.GRAY +"(creativity.create)");
			return true;
		}
	}else
	//Command: /timeset <day|night|normal> (world)
	if(commandName.equals("timeset")){
		if(p.hasPermission("creativity.time")){
			// This runs only while configDay is true, which is also when tick and ct hold a
			// running timer to cancel.
			if(configDay==true){
				// One argument applies the preset to the world the sender is standing in.
				if(args.length == 1 && (args[0].equalsIgnoreCase("day")|args[0].equalsIgnoreCase("night")|args[0].equalsIgnoreCase("normal"))){
					String setting = args[0];
					// Both are cancelled before the new ones are built; the wdaySet map itself is
					// kept and updated in place.
					tick.cancel();
					ct.cancel();
					if(setting.equalsIgnoreCase("day")){
							// The preset is written to config.yml, read back into configWDay and
							// put into wdaySet, so the file, the map and the new task agree.
							// Example: /timeset day in world w stores Time preset.w: day and sets
							// wdaySet[w] to day.
							config.set("Time preset."+p.getWorld().getName(),"day");
							try {
								config.save(configF);
							} catch (IOException e) {
								e.printStackTrace();
							}
							configWDay = config.getString("Time preset."+p.getWorld().getName(),"normal");
							wdaySet.put(p.getWorld().getName(), configWDay);
						    ct = new CTimer();
						    ct.config = wdaySet;
						    ct.server = getServer();
							tick = new Timer(); //since last process has been terminated a new one is started
						    tick.schedule(ct, 0, rate);
							p.sendMessage(creativity + ChatColor.GREEN + dayapply + p.getWorld().getName() + "!");
						return true;
					}
					if(setting.equalsIgnoreCase("night")){
						config.set("Time preset."+p.getWorld().getName(),"night");
						try {
							config.save(configF);
						} catch (IOException e) {
							e.printStackTrace();
						}
						configWDay = config.getString("Time preset."+p.getWorld().getName(),"normal");
						wdaySet.put(p.getWorld().getName(), configWDay);
					    ct = new CTimer();
					    ct.config = wdaySet;
					    ct.server = getServer();
						tick = new Timer(); //since last process has been terminated a new one is started
					    tick.schedule(ct, 0, rate);
						p.sendMessage(creativity + ChatColor.GREEN + nightapply + p.getWorld().getName() + "!");
					return true;
					}
					if(setting.equalsIgnoreCase("normal")){
						config.set("Time preset."+p.getWorld().getName(),"normal");
						try {
							config.save(configF);
						} catch (IOException e) {
							e.printStackTrace();
						}
						configWDay = config.getString("Time preset."+p.getWorld().getName(),"normal");
						wdaySet.put(p.getWorld().getName(), configWDay);
					    ct = new CTimer();
					    ct.config = wdaySet;
					    ct.server = getServer();
						tick = new Timer(); //since last process has been terminated a new one is started
					    tick.schedule(ct, 0, rate);
						p.sendMessage(creativity + ChatColor.GREEN + normalapply + p.getWorld().getName() + "!");
					return true;
					}}
						// Two arguments name a world, which must already have a Time preset key.
						// setupConfig creates that key for each world loaded when it runs, so a
						// world loaded later is rejected until setupConfig runs again.
						if(args.length == 2 && (args[0].equalsIgnoreCase("day")|args[0].equalsIgnoreCase("night")|args[0].equalsIgnoreCase("normal"))){
							String setting = args[0];
							String world = args[1];
							// contains checks only the config key; it does not check whether the
							// world is loaded.
							if(!config.contains("Time preset."+world)){
							p.sendMessage(creativity + ChatColor.RED + invalidworld);
							return false;
							}
							// The timer is cancelled only after the world check passes, so a
							// rejected name leaves it running.
							tick.cancel();
							ct.cancel();
								if(setting.equalsIgnoreCase("day")){
									config.set("Time preset."+world,"day");
									try {
										config.save(configF);
									} catch (IOException e) {
										e.printStackTrace();
									}
									// No default is given because the key was set just above.
									configWDay = config.getString("Time preset."+world);
									wdaySet.put(world, configWDay);
								    ct = new CTimer();
								    ct.config = wdaySet;
								    ct.server = getServer();
									tick = new Timer(); //since last process has been terminated a new one is started
								    tick.schedule(ct, 0, rate);
									p.sendMessage(creativity + ChatColor.GREEN + dayapply + world + "!");
								return true;
								}
								if(setting.equalsIgnoreCase("night")){
									config.set("Time preset."+world,"night");
									try {
										config.save(configF);
									} catch (IOException e) {
										e.printStackTrace();
									}
									configWDay = config.getString("Time preset."+world);
									wdaySet.put(world, configWDay);
								    ct = new CTimer();
								    ct.config = wdaySet;
								    ct.server = getServer();
									tick = new Timer(); //since last process has been terminated a new one is started
								    tick.schedule(ct, 0, rate);
									p.sendMessage(creativity + ChatColor.GREEN + nightapply + world + "!");
								return true;
								}
								if(setting.equalsIgnoreCase("normal")){
									config.set("Time preset."+world,"normal");
									try {
										config.save(configF);
									} catch (IOException e) {
										e.printStackTrace();
									}
									configWDay = config.getString("Time preset."+world);
									wdaySet.put(world, configWDay);
								    ct = new CTimer();
								    ct.config = wdaySet;
								    ct.server = getServer();
									tick = new Timer(); //since last process has been terminated a new one is started
								    tick.schedule(ct, 0, rate);
									p.sendMessage(creativity + ChatColor.GREEN + normalapply + world + "!");
								return true;
								}}
				// Reached when the argument count or the preset word is wrong. It returns true, so
				// only these two messages show and not Bukkit's usage line.
				p.sendMessage(creativity + ChatColor.RED + noset);
				p.sendMessage(creativity + ChatColor.RED + timesetusage);
				return true;		
			}else{
				p.sendMessage(creativity + ChatColor.RED + timepldisabled);//If Time plugin is disabled, display this and return
				return true;
			}
		}else{
			sender.sendMessage(creativity + ChatColor.RED + noperm + ChatColor.GRAY +"(creativity.time)");
			return true;
		}
	}else
	//Command: /timeplugin
	if(commandName.equals("timeplugin")){
		if(p.hasPermission("creativity.time")){
			if(configDay==true){
				// Turning the feature off stores the setting, re-reads configDay from it and stops
				// the running task and timer. configDay must change here because onDisable and
				// /timeset use it to tell whether tick and ct are live.
				config.set("Time plugin", false);
				try {
					config.save(configF);
				} catch (IOException e) {
					e.printStackTrace();
				}
				configDay = config.getBoolean("Time plugin",false);
				tick.cancel();
				ct.cancel();
				p.sendMessage(creativity + ChatColor.GREEN + timepldisable);
				return true;
			}else{
				// Turning it on builds a fresh timer over the existing wdaySet, with the presets
				// setupConfig and earlier /timeset calls put there.
				config.set("Time plugin", true);
				try {
					config.save(configF);
				} catch (IOException e) {
					e.printStackTrace();
				}
				configDay = config.getBoolean("Time plugin",false);
			    ct = new CTimer();
			    ct.config = wdaySet;
			    ct.server = getServer();
				tick = new Timer(); //since last process has been terminated a new one is started
			    tick.schedule(ct, 0, rate);
				p.sendMessage(creativity + ChatColor.GREEN + timeplenable);
				return true;
			}
		}else{
			sender.sendMessage(creativity + ChatColor.RED + noperm + ChatColor.GRAY +"(creativity.time)");
			return true;
		}
	}else
	//Command: /clearinv <all|main|bar>
	if(commandName.equals("clearinv")){
		if(p.hasPermission("creativity.clear")){
			// With Clearinventory set to false, the command does nothing and reports nothing.
			if(!configClearinv){
				return true;
			}
			if(args.length==0){
				p.sendMessage(creativity + ChatColor.RED + noargclear + " /clearinv <all|main|bar>");
				return true;
			}
			if(args.length==1){
				Inventory inv = p.getInventory();
				String par = args[0];
				// empty all
				if(par.equalsIgnoreCase("all")){
					// all clears every slot through Inventory.clear().
					inv.clear();
					p.sendMessage(creativity + ChatColor.GREEN + invcleared + " (-> ALL)");
					return true;
				} else {
					// empty inventory except bar
					Integer firstSlot= -1;
					Integer lastSlot= inv.getSize();
					String zone = null;
					if(par.equalsIgnoreCase("main")){
						firstSlot=9;
						zone="main";                          
					} else {
						// empty only hotbar
						if(par.equalsIgnoreCase("bar")){
							firstSlot=0;
						    lastSlot=9;
						    zone="bar";
						}
					}
					// An unrecognised word leaves firstSlot at -1 and falls through to return
					// false, so Bukkit shows the usage line.
					if(firstSlot>-1){
							for(Integer i= firstSlot; i<lastSlot;i++){
								inv.clear(i);
								}
						p.sendMessage(creativity + ChatColor.GREEN + invcleared + " (->" + zone + ")");
						return true;
					}
				}
			}
			// Two or more arguments also return false.
			return false;
		}
		// After this message the method goes on to return false, so Bukkit also prints the usage
		// line.
		sender.sendMessage(creativity + ChatColor.RED + noperm + ChatColor.GRAY +"(creativity.clear)");
	}return false;
	}
	
	/**
	 * Prints one alias line per command, in the same order showhelp lists the commands.
	 */
	private void showaliases(Player p) {
		getaliases(p,"CREATE");
		getaliases(p,"SETMODE");
		getaliases(p,"RANGEDBUILDING");
		getaliases(p,"DROPS");
		getaliases(p,"IDROPS");
		getaliases(p,"PROT");
		getaliases(p,"CLEARINV");
		getaliases(p,"TIMEPLUGIN");
		getaliases(p,"TIMESET");	
	}

	/**
	 * Usage and description text come from plugin.yml through getCommand, so editing those entries
	 * changes this help. Only the header and the final aliases line come from the message fields.
	 */
	private void showhelp(Player p) {
		p.sendMessage(creativity + ChatColor.GREEN + avcmd);
		p.sendMessage(ChatColor.GREEN + ">>  \"" + getCommand("CREATE").getUsage() + "\"  " + ChatColor.GRAY + getCommand("CREATE").getDescription());
		p.sendMessage(ChatColor.GREEN + ">>  \"" + getCommand("SETMODE").getUsage() + "\"  " + ChatColor.GRAY + getCommand("SETMODE").getDescription());
		p.sendMessage(ChatColor.GREEN + ">>  \"" + getCommand("RANGEDBUILDING").getUsage() + "\"  " + ChatColor.GRAY + getCommand("RANGEDBUILDING").getDescription());
		p.sendMessage(ChatColor.GREEN + ">>  \"" + getCommand("DROPS").getUsage() + "\"  " + ChatColor.GRAY + getCommand("DROPS").getDescription());
		p.sendMessage(ChatColor.GREEN + ">>  \"" + getCommand("IDROPS").getUsage() + "\"  " + ChatColor.GRAY + getCommand("IDROPS").getDescription());
		p.sendMessage(ChatColor.GREEN + ">>  \"" + getCommand("PROT").getUsage() + "\"  " + ChatColor.GRAY + getCommand("PROT").getDescription());
		p.sendMessage(ChatColor.GREEN + ">>  \"" + getCommand("CLEARINV").getUsage() + "\"  " + ChatColor.GRAY + getCommand("CLEARINV").getDescription());
		p.sendMessage(ChatColor.GREEN + ">>  \"" + getCommand("TIMEPLUGIN").getUsage() + "\"  " + ChatColor.GRAY + getCommand("TIMEPLUGIN").getDescription());
		p.sendMessage(ChatColor.GREEN + ">>  \"" + getCommand("TIMESET").getUsage() + "\"  " + ChatColor.GRAY + getCommand("TIMESET").getDescription());
		p.sendMessage(ChatColor.GREEN + ">> \"/create aliases\"" + ChatColor.GRAY + space + aliaslist);
	}

	/**
	 * The command name must exist in plugin.yml, or getCommand returns null. Each alias is shown
	 * quoted with a leading slash; for example, aliases cr and c give "/cr" "/c".
	 */
	private void getaliases(CommandSender sender, String name) {
		String com = getCommand(name).getUsage();
		// The count comes from the alias list's size, so a command with no aliases gets an empty
		// tail after the arrow.
		Integer aliascount = getCommand(name).getAliases().size();
		String aliases = "";
		for(int loopint = 0;loopint<aliascount;loopint++){
			aliases = aliases.concat(ChatColor.GRAY + "\"/" + getCommand(name).getAliases().get(loopint) + "\" ");
		}
		sender.sendMessage(creativity + ChatColor.GREEN + afor + space + ChatColor.GRAY + com + ChatColor.GREEN + " => " + aliases);
	}

	//--------------------------------Methods------------------------------------------
	
	public void loadinv(Player p, String mode){
		// Replaces whatever the player holds with the inventory stored for mode.
		Inventory inv = p.getInventory();
		// The inventory is cleared first, so when nothing is stored for mode the player ends up
		// with an empty inventory.
		inv.clear();
		int end = inv.getSize();
		// The section lookups go Player, then the player's name, then Inventory, then mode,
		// mirroring the dotted paths saveinv writes.
		if(configP.getConfigurationSection("Player").getConfigurationSection(p.getName()).getConfigurationSection("Inventory").contains(mode)){ 
			for(Integer i = 0;i<end;i++){
					int id = configP.getConfigurationSection("Player").getConfigurationSection(p.getName()).getConfigurationSection("Inventory").getConfigurationSection(mode).getInt("slot_" + i + ".id",0);
					int amount = configP.getConfigurationSection("Player").getConfigurationSection(p.getName()).getConfigurationSection("Inventory").getConfigurationSection(mode).getInt("slot_" + i + ".amount",0);
					int data = configP.getConfigurationSection("Player").getConfigurationSection(p.getName()).getConfigurationSection("Inventory").getConfigurationSection(mode).getInt("slot_" + i + ".data",0);
					// Slots stored with id 0, or missing and so read as 0, stay empty.
					if(id>0){
						ItemStack stack = new ItemStack(id,amount);
                        // The stack is placed without damage first and replaced below when a
                        // non-zero data value applies.
                        inv.setItem(i, stack);
                        if(!(data==0)){
                            // Item id 98 always keeps damage 0 here, whatever data was saved.
                            if(!(id==98)){
                                // The data value is the damage value. The key names read above
                                // must match those written in saveinv.
                                ItemStack sta = new ItemStack(id,amount,(short) data);
                                inv.setItem(i, sta);
                        	}
                        }
					}
			}
		}
	}
	
	/**
	 * Writes every slot, empty ones included, under Player.<name>.Inventory.<mode>.slot_<i> with
	 * id, amount and data. This overwrites any earlier save for that mode.
	 */
	public void saveinv(Player p, String mode) throws IOException{
		Inventory inv = p.getInventory();
		int invsize = inv.getSize();
		for(Integer i = 0;i<invsize;i++){
			int id = inv.getItem(i).getTypeId();
			int amount = inv.getItem(i).getAmount();
			// Empty slots (id 0) store data 0, and loadinv skips them by their id alone.
			int data = 0;
			if(id>0){
				// The damage value holds a tool's damage and a block's variant alike.
				data = inv.getItem(i).getDurability();
			}
			configP.set("Player." + p.getName() + ".Inventory." + mode + ".slot_" + i + ".id",id);
			configP.set("Player." + p.getName() + ".Inventory." + mode + ".slot_" + i + ".amount",amount);
			configP.set("Player." + p.getName() + ".Inventory." + mode + ".slot_" + i + ".data",data);
			// The file is written after every slot. If a write throws, the loop stops and the
			// exception reaches the caller, with the earlier slots already set in configP.
			configP.save(configPF);
		}
	}
	
	/**
	 * The mode is saved before the game mode changes, so if the save throws, configP already holds
	 * mccreative while the game mode is unchanged. setGameMode raises a game mode change event,
	 * which registerHooks routes to the player listener.
	 */
	public void setmccreative(Player p, Boolean msg) throws IOException {
			configP.set("Player." + p.getName() + ".mode", "mccreative");
			configP.save(configPF);
            p.setGameMode(GameMode.CREATIVE);
            if(msg==true){
            	p.sendMessage(creativity + ChatColor.GREEN + switched + space + ChatColor.GRAY + p.getName() + ChatColor.GREEN + tomccreative);
            }
    }
	
	/**
	 * A player in CREATIVE is moved to SURVIVAL; any other game mode is left as it is. Here the
	 * game mode changes before the save, the reverse of setmccreative.
	 */
	public void setcreativity (Player p, Boolean msg) throws IOException{
			// Compares the enum's name as text, so only CREATIVE matches.
			if(p.getGameMode().toString().equalsIgnoreCase("creative")){
                p.setGameMode(GameMode.SURVIVAL);
			}
			configP.set("Player." + p.getName() + ".mode", "creativity");
            configP.save(configPF);
            if(msg==true){
            	p.sendMessage(creativity + ChatColor.GREEN + switched + space + ChatColor.GRAY + p.getName() + ChatColor.GREEN + tocreativity);
            }
    }
	
	/**
	 * Stores normal and forces SURVIVAL whatever the current game mode; passing msg false only
	 * skips the chat line.
	 */
	public void setnormal (Player p, Boolean msg) throws IOException {
		    	configP.set("Player." + p.getName() + ".mode", "normal");
                configP.save(configPF);
                p.setGameMode(GameMode.SURVIVAL);
                if(msg==true){
                	p.sendMessage(creativity + ChatColor.GREEN + switched + space + ChatColor.GRAY + p.getName() + ChatColor.GREEN + tosurvival);
                }
    }
	
	/**
	 * Returns true when in parses as a decimal int. Example: "42" and "-7" give true, while "4.2"
	 * and "3000000000" (above Integer.MAX_VALUE) give false. A null argument makes parseInt throw
	 * NumberFormatException, so it also gives false.
	 */
	public boolean checkint(String in){
		try {
			Integer.parseInt(in);
			return true;
	    }
	    // in is not an Integer
	    catch (NumberFormatException ex) { 
	    	return false;
	      }
	}
	
	/**
	 * Each setting follows one pattern: write the default when the key is missing, then read it
	 * into its field, so after this call config.yml holds every such key. Time plugin is the
	 * exception: it is read with default false, and only /timeplugin writes it.
	 */
	public void setupConfig() throws IOException, InvalidConfigurationException{
		// getConfig returns the config that Bukkit loads for the plugin; configF is the file it is
		// saved back to below.
		config = this.getConfig();
	    config.options().header("# This is the Creativity config file\n# The settings only apply to Worlds where creative is activated\n# for detailed information vist http://dev.bukkit.org/server-mods/creativity/pages/config-yml/");
	    if(!config.contains("CWorld-txt enables worlds")){
	    	config.set("CWorld-txt enables worlds", true);
	    }
	    configWorld = config.getBoolean("CWorld-txt enables worlds");
	    
	    if(!config.contains("Bedrock protected")){
		    config.set("Bedrock protected", true);
		}
		configBedrock = config.getBoolean("Bedrock protected");
		
		// The key text itself names the allowed values. Renaming any key here means the value
		// already stored under the old key is no longer read.
		if(!config.contains("Default Creative mode (minecraft or creativity)")){
		    config.set("Default Creative mode (minecraft or creativity)", "minecraft");
		}
		configGMode = config.getString("Default Creative mode (minecraft or creativity)","minecraft");
		
		if(!config.contains("Different inventories for creative worlds")){
		    config.set("Different inventories for creative worlds", true);
		}
		configInv = config.getBoolean("Different inventories for creative worlds",true);
		
		if(!config.contains("Auto switch to creative")){
		    config.set("Auto switch to creative", true);
		}
		configASwitch = config.getBoolean("Auto switch to creative",true);
		
		if(!config.contains("Disable fire spread")){
		    config.set("Disable fire spread", true);
		}
		configNoSpread = config.getBoolean("Disable fire spread",true);
		
		if(!config.contains("Bottom Layer protected")){
		    config.set("Bottom Layer protected", true);
		}
		configLP = config.getBoolean("Bottom Layer protected",true);
		
		if(!config.contains("Clearinventory")){
		    config.set("Clearinventory", true);
		}
		configClearinv = config.getBoolean("Clearinventory",true);
		
		if(!config.contains("Block protection default for players")){
		    config.set("Block protection default for players", true);
		}
		configProtDefault = config.getBoolean("Block protection default for players",true);
		
		if(!config.contains("Players can´t drop items from inventory")){
		    config.set("Players can´t drop items from inventory", true);
		}
		configPDrops = config.getBoolean("Players can´t drop items from inventory",true);
	
		if(!config.contains("Disable explosions")){
		    config.set("Disable explosions", true);
		}
		configEX = config.getBoolean("Disable explosions",true);
		
		if(!config.contains("Blacklist enabled")){
		    config.set("Blacklist enabled", true);
		}
		configBlacklist = config.getBoolean("Blacklist enabled",true);
		
		if(!config.contains("Remove blacklisted Items")){
		    config.set("Remove blacklisted Items", true);
		}
		configBlacklistrem = config.getBoolean("Remove blacklisted Items",true);
		
		if(!config.contains("Language")){
		    config.set("Language", "en_GB");
		}
		language = config.getString("Language");
		// Must run after language is read. A language file that fails to load keeps English.
		try {
			setlocale(language);
		} catch (IOException e) {
			e.printStackTrace();
		} catch (InvalidConfigurationException e) {
			e.printStackTrace();
		}
	    
	    configDay =  config.getBoolean("Time plugin",false);
	    // Each world loaded at this point gets a Time preset entry, defaulting to normal, and a
	    // matching wdaySet entry. /timeset with a world name checks against these entries.
	    List<World> worlds = getServer().getWorlds();
	    for(World w : worlds){
	    if(!config.contains("Time preset." +w.getName())){
			config.set("Time preset."+w.getName(),"normal");
		}
		configWDay = config.getString("Time preset."+w.getName(),"normal");
		wdaySet.put(w.getName(), configWDay);
	    }
		// A single save at the end writes all the defaults added above, together with the header.
		config.save(configF);
	}
	
	/**
	 * Reads playersettings.yml from configPF; onEnable creates the file first so that load finds
	 * it. Per-player data lives under the "Player" section.
	 */
	public void setupConfigP() throws FileNotFoundException, IOException, InvalidConfigurationException{
		configP.load(configPF);
		// Setting the header and saving right after the load rewrites the file with the header on
		// top.
		configP.options().header("# This is the Creativity Player settings file. Usually you don´t need to edit this !");
		configP.save(configPF);
	}
	
	/**
	 * Loads CWorld.yml and adds each loaded world that is missing with the value false; existing
	 * entries are kept.
	 */
	public void setupConfigW() throws IOException, InvalidConfigurationException{
		configW.load(configWF);
		configW.options().header("#This is the Creativity world config file.\n" +
				  "#In the Worlds listed below Creativity is enabled, if \"CWorld-txt enables worlds\" is true in config.yml\r" +
				  "#If you change \"CWorld-txt enables worlds\" to false, Creativity will be disabled in the worlds listed here\r" +
				  "");
		List<World> worlds = getServer().getWorlds();
	    for(World w : worlds){
	    if(!configW.contains(w.getName())){
			// A world stored as false counts as a survival world when CWorld-txt enables worlds is
			// true, and as a creative world when it is false.
			configW.set(w.getName(),false);
		}
	    }
		configW.save(configWF);
	}
	
	/**
	 * Message defaults follow. Field initializers run in textual order, so space is set before the
	 * fields below use it; moving it after them would make those texts contain null.
	 */
	public String creativity = ChatColor.GRAY + "[Creativity] ";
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
	 * The leading space lets these follow a player name directly, as in "Switched name to Survival
	 * Mode !".
	 */
	public String tosurvival = space + "to Survival Mode !";
	public String tocreativity = space + "to Creativity Creative Mode !";
	public String tomccreative = space + "to Minecraft Creative Mode !";
	/**
	 * Fields that end in space are joined directly to a following name or world.
	 */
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
	public String timesetusage = "Usage: /timeset <day|night|normal> (world)";
	public String timepldisabled = "Time plugin is disabled (\"/timeplugin\" to enable)!";
	public String timeplenable = "Time plugin enabled !";
	public String timepldisable = "Time plugin disabled !";
	public String noargclear = "No argument given - usage:";
	public String avcmd = "Available Commands:" + space;
	public String aliaslist = "shows a List of all aliases available";
	public String nalayer = "You are not allowed to destroy on this layer !";
	public String nobrdest = "Bedrock can´t be destroyed !";
	public String nobrplace = "Bedrock can´t be placed !";
	public String blprot1 = "This Block is protected !";
	public String blprot2 = "/prot turns Protection on/off !";
	public String loadinvs = "Loaded Survival Inventory !";
	public String loadinvc = "Loaded Creative Inventory !";
	public String notdrop1 = "You can´t drop from your inventory in this world";
	public String notdrop2 = "The item has been deleted to keep the world clean";
	public String blacklisted1 = "You are not allowed to place this Blocktype";
	public String blacklisted2 = "Removed the Item from your Inventory";
	public String rangedenabled = "Ranged building enabled for" + space;
	public String rangeddisabled = "Ranged building disabled for" + space;
	public String invalidworld = "This world does not exist";
	
	/**
	 * en_GB keeps the field defaults. Any other code needs plugins/Creativity/<code>.yml, where
	 * each missing key falls back to the English text given with it. If the file is missing, every
	 * field stays unchanged.
	 */
	public void setlocale(String l) throws IOException, InvalidConfigurationException{
		if(l.equalsIgnoreCase("en_GB")){
			System.out.println("[Creativity] English language activated");
		}else{
	    // The code goes straight into the path; for example, de_DE reads
	    // plugins/Creativity/de_DE.yml.
	    if(new File("plugins/Creativity/" + l + ".yml").exists()){
	    locale = new YamlConfiguration();
	    localeF = new File("plugins/Creativity/" + l + ".yml");
		// The load must succeed before the reads below; if it throws, locale and localeF are
		// already assigned but no message field has changed.
		locale.load(localeF);
	    noconsole =  locale.getString("no console","Creativity does not support console Commands!");
	    enable = locale.getString("Plugin enable","has been enabled!");
	    disable = locale.getString("Plugin disable","has been disabled!");
	    timenormal  = locale.getString("time normal","Standard time in");
	    timeday  = locale.getString("time day","Always Day in");
	    timenight  = locale.getString("time night","Always Night in");
	    afor  = locale.getString("alias","Aliases for");
	    notonline  = locale.getString("not online","That User isn't online!");
	    switched  = locale.getString("switched","Switched");
	    // The space prefix and suffix are added here as in the field defaults, so translations
	    // should leave them out.
	    tosurvival  = space + locale.getString("to survival","to Survival Mode!");
	    tocreativity  = space + locale.getString("to creativity","to Creativity Creative Mode!");
	    tomccreative  = space + locale.getString("to minecraft creative","to Minecraft Creative Mode!");
	    noperm  = locale.getString("no permission","No permission to do that") + space;
	    wrongargsm  = locale.getString("wrong arg setmode","Wrong argument (try normal, minecraft or creativity)");
	    invddisabled  = locale.getString("inventory drops disable","Inventory Drops are now disabled for") + space;
	    invdenabled  = locale.getString("inventory drops enable","Inventory Drops are now enabled for") + space;
	    denabled  = locale.getString("drops enable","Drops are now enabled for") + space;
	    ddisabled  = locale.getString("drops disable","Drops are now disabled for") + space;
	    penabled  = locale.getString("bl protect enable","Block Protection is now enabled for") + space;
	    pdisabled  = locale.getString("bl protect disable","Block Protection is now disabled for") + space;
	    invcleared  = locale.getString("Inventory cleared","Inventory cleared");
	    noargclear  = locale.getString("Clear arg missing","No argument given - usage:");
	    dayapply  = locale.getString("Preset day","Time preset Day applied to") + space;
	    nightapply  = locale.getString("Night preset", "Time preset Night applied to") + space;
	    normalapply  = locale.getString("Normal preset", "Time preset Normal applied to") + space;
	    noset  = locale.getString("no setting", "no setting or wrong setting");
	    timesetusage  = locale.getString("timeset usage", "Usage: /timeset <day|night|normal> (world)");
	    timepldisabled  = locale.getString("timeplugin is disabled", "Time plugin is disabled (\"/timeplugin\" to enable)!");
	    timepldisable  = locale.getString("timeplugin disable", "Time plugin disabled !");
	    timeplenable  = locale.getString("timeplugin enable", "Time plugin enabled !");
	    avcmd  = locale.getString("available commands", "Available Commands:") + space;
	    aliaslist  = locale.getString("show list aliases", "shows a List of all aliases available");
	    nalayer  = locale.getString("not destroy layer", "You are not allowed to destroy on this layer !");
	    nobrdest  = locale.getString("no bedr destroy", "Bedrock can´t be destroyed !");
	    nobrplace  = locale.getString("no bedr place", "Bedrock can´t be placed !");
	    blprot1  = locale.getString("block protected", "This Block is protected !");
	    blprot2  = locale.getString("block prot off", "/prot turns Protection on/off !");
	    loadinvs  = locale.getString("load survival inv", "Loaded Survival Inventory !");
	    loadinvc  = locale.getString("load creative inv", "Loaded Creative Inventory !");
	    notdrop1  = locale.getString("can not drop", "You can´t drop from inventory in this world");
	    notdrop2  = locale.getString("item deleted", "Item deleted to keep the world clean");
	    blacklisted1  = locale.getString("blacklisted1", "You are not allowed to place this Blocktype");
	    blacklisted2  = locale.getString("blacklisted2", "Removed the Item from your Inventory");
	    rangedenabled  = locale.getString("ranged enable", "Ranged building enabled for") + space;
	    rangeddisabled  = locale.getString("range disabled", "Ranged building disabled for") + space;
	    invalidworld  = locale.getString("invalidworld", "This world does not exist");
	    System.out.println("[Creativity] Language file " + l + ".yml successfully loaded");
	    // Saving writes the loaded content back to the same file. getString with a default stores
	    // nothing, so the fallback texts are not added to it.
	    locale.save(localeF);
	    }else{
	    	System.out.println("[Creativity] The language file " + l + ".yml was not found");
	    	System.out.println("[Creativity] Defaulting to English language");
	    }}
	}
	
	/**
	 * Uses the Event.Type registration API, registering each event type once with its listener.
	 * PLAYER_MOVE uses Low priority, so its handler runs before Normal ones for that event; all
	 * the others use Normal.
	 */
	public void registerHooks(){
		PluginManager pm = getServer().getPluginManager();
 	    pm.registerEvent(Event.Type.BLOCK_PLACE, blockListener, Priority.Normal, this);
 	    pm.registerEvent(Event.Type.BLOCK_DAMAGE, blockListener, Priority.Normal, this);
 	    pm.registerEvent(Event.Type.BLOCK_IGNITE, blockListener, Priority.Normal, this);
 	    pm.registerEvent(Event.Type.BLOCK_BURN, blockListener, Priority.Normal, this);
 	    pm.registerEvent(Event.Type.BLOCK_BREAK, blockListener, Priority.Normal, this);
 	    pm.registerEvent(Event.Type.PLAYER_JOIN, playerlistener, Priority.Normal, this);
 	    pm.registerEvent(Event.Type.PLAYER_MOVE, playerlistener, Priority.Low, this);
 	    pm.registerEvent(Event.Type.PLAYER_TELEPORT, playerlistener, Priority.Normal, this);
 	    pm.registerEvent(Event.Type.PLAYER_CHANGED_WORLD, playerlistener, Priority.Normal, this);
 	    pm.registerEvent(Event.Type.PLAYER_GAME_MODE_CHANGE, playerlistener, Priority.Normal, this);
 	    pm.registerEvent(Event.Type.PLAYER_DROP_ITEM, playerlistener, Priority.Normal, this);
 	    pm.registerEvent(Event.Type.PLAYER_INTERACT, playerlistener, Priority.Normal, this);
 	    pm.registerEvent(Event.Type.ENTITY_DAMAGE, entityListener, Priority.Normal, this);
 	    pm.registerEvent(Event.Type.ENTITY_EXPLODE, entityListener, Priority.Normal, this);
	}
	
	/**
	 * onEnable and /timeplugin change configDay whenever they start or stop the timer, so it shows
	 * whether tick and ct are running. Cancelling here ends the timer thread so it does not
	 * outlive the plugin.
	 */
	@Override
    public void onDisable() {
        PluginDescriptionFile desc = this.getDescription();
        if(configDay==true){
			tick.cancel();
			ct.cancel();
        }
        log.info("[Creativity] Version " + desc.getVersion() + space + disable);
    }
}
