// Stand-in for the server API (not the real one): only what the Creativity plugin calls.
package org.bukkit.inventory;

import org.bukkit.Material;

public class ItemStack {
    private final int type;
    private int amount;
    /** The damage of a tool, or the variant (data value) of a block. */
    private final short durability;

    public ItemStack(int type, int amount) {
        this(type, amount, (short) 0);
    }

    public ItemStack(int type, int amount, short damage) {
        this.type = type;
        this.amount = amount;
        this.durability = damage;
    }

    public int getTypeId() {
        return type;
    }

    public Material getType() {
        return Material.getMaterial(type);
    }

    public int getAmount() {
        return amount;
    }

    public void setAmount(int amount) {
        this.amount = amount;
    }

    public short getDurability() {
        return durability;
    }
}
