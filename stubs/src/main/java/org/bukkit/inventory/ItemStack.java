// Stand-in for the server API (not the real one): only what the Creativity plugin calls.
package org.bukkit.inventory;

import org.bukkit.Material;
import org.bukkit.material.MaterialData;

public class ItemStack {
    private final int type;
    private int amount;
    private final byte data;

    public ItemStack(int type, int amount) {
        this(type, amount, (short) 0, (byte) 0);
    }

    public ItemStack(int type, int amount, short damage, Byte data) {
        this.type = type;
        this.amount = amount;
        this.data = data == null ? 0 : data;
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

    public MaterialData getData() {
        return new MaterialData(type, data);
    }
}
