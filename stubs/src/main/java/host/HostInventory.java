// Stand-in for the game server (not the real one): the host part that loads and drives the plugin.
package host;

import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.PlayerInventory;

/** 36 slots; slot 0 is the one in hand. */
public class HostInventory implements PlayerInventory {
    private final ItemStack[] slots = new ItemStack[36];

    public HostInventory() {
        clear();
    }

    public int getSize() {
        return slots.length;
    }

    public ItemStack getItem(int index) {
        return slots[index];
    }

    public void setItem(int index, ItemStack item) {
        slots[index] = item == null ? new ItemStack(0, 0) : item;
    }

    /** Each stack joins one of its kind that has room (64 at most), else the first empty slot. */
    public void addItem(ItemStack... items) {
        for (ItemStack item : items) {
            ItemStack same = null;
            int free = -1;
            for (int i = 0; i < slots.length; i++) {
                ItemStack slot = slots[i];
                if (same == null && slot.getTypeId() == item.getTypeId() && slot.getTypeId() != 0
                        && slot.getDurability() == item.getDurability()
                        && slot.getAmount() + item.getAmount() <= 64) {
                    same = slot;
                }
                if (free < 0 && slot.getTypeId() == 0) {
                    free = i;
                }
            }
            if (same != null) {
                same.setAmount(same.getAmount() + item.getAmount());
            } else if (free >= 0) {
                slots[free] = item;
            }
        }
    }

    /** Empties every slot holding a stack of the same type and amount. */
    public void remove(ItemStack item) {
        for (int i = 0; i < slots.length; i++) {
            if (slots[i].getTypeId() == item.getTypeId() && slots[i].getAmount() == item.getAmount()) {
                clear(i);
            }
        }
    }

    public void clear(int index) {
        setItem(index, null);
    }

    public void clear() {
        for (int i = 0; i < slots.length; i++) {
            clear(i);
        }
    }

    public ItemStack getItemInHand() {
        return slots[0];
    }
}
