// Stand-in for the server API (not the real one): only what the Creativity plugin calls.
package org.bukkit.inventory;

public interface PlayerInventory extends Inventory {
    ItemStack getItemInHand();
}
