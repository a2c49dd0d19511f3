// Stand-in for the server API (not the real one): only what the Creativity plugin calls.
package org.bukkit.entity;

import java.util.HashSet;
import java.util.List;

import org.bukkit.GameMode;
import org.bukkit.World;
import org.bukkit.block.Block;
import org.bukkit.command.CommandSender;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.PlayerInventory;

public interface Player extends CommandSender, Entity {
    World getWorld();

    PlayerInventory getInventory();

    ItemStack getItemInHand();

    GameMode getGameMode();

    void setGameMode(GameMode mode);

    int getFoodLevel();

    void setFoodLevel(int level);

    /** The blocks along the view ray up to maxDistance, ending at the first block that is not air. */
    List<Block> getLineOfSight(HashSet<Byte> transparent, int maxDistance);

    /** The last block of the line of sight. */
    Block getTargetBlock(HashSet<Byte> transparent, int maxDistance);
}
