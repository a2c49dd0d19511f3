// Stand-in for the server API (not the real one): only what the Creativity plugin calls.
package org.bukkit.inventory;

public interface Inventory {
    int getSize();

    /** An empty slot holds an air stack (id 0), never null. */
    ItemStack getItem(int index);

    void setItem(int index, ItemStack item);

    void addItem(ItemStack... items);

    void remove(ItemStack item);

    void clear(int index);

    void clear();
}
