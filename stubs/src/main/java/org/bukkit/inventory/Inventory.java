package org.bukkit.inventory;

import org.bukkit.event.inventory.InventoryType;

/** Stand-in for a Bukkit inventory: numbered slots, empty ones null. */
public class Inventory {

	private final InventoryType type;
	private final ItemStack[] contents;

	public Inventory(InventoryType type, int size) {
		this.type = type;
		contents = new ItemStack[size];
	}

	public InventoryType getType() { return type; }

	public int getSize() { return contents.length; }

	public ItemStack getItem(int slot) { return contents[slot]; }

	public void setItem(int slot, ItemStack item) { contents[slot] = item; }

	/** Puts each item into the first empty storage slot (a player's first 36). */
	public void addItem(ItemStack... items) {
		for (ItemStack item : items) {
			for (int i = 0; i < Math.min(36, contents.length); i++) {
				if (contents[i] == null) {
					contents[i] = item;
					break;
				}
			}
		}
	}

	/** Removes every stack equal to the item from the storage slots. */
	public void remove(ItemStack item) {
		for (int i = 0; i < Math.min(36, contents.length); i++) {
			if (item.equals(contents[i])) {
				contents[i] = null;
			}
		}
	}
}
