/*
 * Looks up single keys in two properties files under plugins/Creativity: CWorld.yml for worlds and
 * protlist.yml for protected block types, writing a default file first if one is missing. Both
 * methods reload their file on every call. They return the raw value, null for an absent key, or
 * an error message string on failure. Callers parse the result with Boolean.parseBoolean, so null
 * and the message both count as false.
 */
package me.norvara.Creativity;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileWriter;
import java.io.PrintWriter;
import java.util.Properties;

public class CConfig {

	/**
	 * Relative path, resolved against the process's working directory.
	 */
	public static String mainDirectory = "plugins/Creativity";
	
	public static String getWorld(String world) {
		Properties prop = new Properties();
		try {
			if (!(new File(mainDirectory + File.separator + "CWorld.yml")).exists()) {
				(new File(mainDirectory)).mkdir();

				(new File(mainDirectory + File.separator + "CWorld.yml")).createNewFile();
				PrintWriter out = new PrintWriter(new FileWriter(mainDirectory + File.separator + "CWorld.yml"));
				out.println("#This is the Creativity world config file.");
				out.println("#In the Worlds listed below Creativity is enabled, if \"CWorld-txt enables worlds\" is true in config.yml");
				out.println("#If you change \"CWorld-txt enables worlds\" to false, Creativity will be disabled in the worlds listed here");
				out.println("#There is no need to set any World to false !");
				// Properties accepts ':' as a separator, so this line yields key WorldNameHere
				// with value "true"; lines starting with '#' are skipped as comments.
				out.println("WorldNameHere: true");
				out.println("AnotherWorldNameHere: true");
				out.close();
			} 
			
			FileInputStream in = new FileInputStream(mainDirectory + File.separator + "CWorld.yml");
			try {
				prop.load(in);
			} finally {
				in.close();
			}
			
			// Keys are matched exactly, so the world name must be written with the same case.
			return prop.getProperty(world);
			
		} catch (Exception e) {
			System.out.println("[Creativity] Error while reading CWorld.yml!");
			e.printStackTrace();
		}
		return "[Creativity] Error while reading config.txt!";
	}
	
	public static String blCheck(String item) {
		Properties prop = new Properties();
		try {
			if (!(new File(mainDirectory + File.separator + "protlist.yml")).exists()) {
				(new File(mainDirectory)).mkdir();

				(new File(mainDirectory + File.separator + "protlist.yml")).createNewFile();
				PrintWriter out = new PrintWriter(new FileWriter(mainDirectory + File.separator + "protlist.yml"));
				out.println("#This is the Creativity Item Blacklist file.");
				out.println("#Items listed below can not be destroyed if Block Protection is enabled !");
				out.println("WALL_SIGN: true");
				out.println("SIGN_POST: true");
				out.println("IRON_DOOR_BLOCK: true");
				out.println("WOODEN_DOOR: true");
				out.println("STONE_BUTTON: true");
				out.println("LEVER: true");
				out.close();
			} 
			
			FileInputStream in = new FileInputStream(mainDirectory + File.separator + "protlist.yml");
			try {
				prop.load(in);
			} finally {
				in.close();
			}
			
			// Keys are Material names as CBlockListener passes them, for example WALL_SIGN.
			return prop.getProperty(item);
			
		} catch (Exception e) {
			System.out.println("[Creativity] Error while reading protlist.yml!");
			e.printStackTrace();
		}
		return "[Creativity] Error while reading protlist.yml!";
	}

}
