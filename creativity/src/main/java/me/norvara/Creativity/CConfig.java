/*
 * Answers lookups against two key-value lists kept under plugins/Creativity, protlist.yml for
 * protCheck and blacklist.yml for blackCheck. Each call writes a default list if the file is
 * absent, then loads the whole file with java.util.Properties and returns the value stored for the
 * given key. Properties treats a colon as separator and # as a comment marker, so "TNT: true"
 * yields key TNT with value "true". The block listener passes results to Boolean.parseBoolean, so
 * a missing key (null) or the error message counts as false.
 */
package me.norvara.Creativity;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileWriter;
import java.io.PrintWriter;
import java.util.Properties;

public class CConfig {
	/**
	 * Relative path, so it resolves against the server's working directory; both lists and the
	 * directory creation use it.
	 */
	public static String mainDirectory = "plugins/Creativity";

	/**
     * function to read the blocks from protlist.yml 
     *
     */
public static String protCheck(String item) {
            Properties prop = new Properties();
            try {
            // Defaults are written only when the file is missing, so an edited list is kept; the
            // file is still reread on every call.
            if (new File(mainDirectory + File.separator + "protlist.yml").exists() == false) {
                new File(mainDirectory).mkdir();
                new File(mainDirectory + File.separator + "protlist.yml").createNewFile();
                //write the default list
                PrintWriter out = new PrintWriter(new FileWriter(mainDirectory + File.separator + "protlist.yml"));
                out.println("#This is the Creativity Block protection file.");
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
            // Returns null when the key is absent, e.g. protCheck("STONE") with the default list.
            return prop.getProperty(item);

    
	} catch (Exception e) {
        
        System.out.println("[Creativity] Error while reading protlist.yml!");
        e.printStackTrace();
       
	}
            
        return "[Creativity] Error while reading protlist.yml!";
  
    }
	
	
	/**
     * function to read the blocks from blacklist.yml 
     *
     */
public static String blackCheck(String item) {
            Properties prop = new Properties();
            try {
            if (new File(mainDirectory + File.separator + "blacklist.yml").exists() == false) {
                new File(mainDirectory).mkdir();
                new File(mainDirectory + File.separator + "blacklist.yml").createNewFile();
                //write the default list
                PrintWriter out = new PrintWriter(new FileWriter(mainDirectory + File.separator + "blacklist.yml"));
                out.println("#This is the Creativity Item Blacklist file.");
                out.println("#Items listed below can not be placed by users !");
                out.println("#You can use Item ID or Itemname. For the defaults: 10 is Lava !");
                // Keys match as exact strings, which is why the block listener looks up both the
                // numeric id as text and the material name.
                out.println("10: true");
                out.println("TNT: true");
                out.close();
            }
            FileInputStream in = new FileInputStream(mainDirectory + File.separator + "blacklist.yml");
            try {
                prop.load(in);
            } finally {
                in.close();
            }
            return prop.getProperty(item);

        
        } catch (Exception e) {
            
            System.out.println("[Creativity] Error while reading blacklist.yml!");
            e.printStackTrace();
           
        }
                
        return "[Creativity] Error while reading blacklist.yml!";
      
        }
	
	
}
