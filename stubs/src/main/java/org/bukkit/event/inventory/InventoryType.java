package org.bukkit.event.inventory;

/** Stand-in for Bukkit's InventoryType, with each type's slot count. */
public enum InventoryType {
	ANVIL(3), CHEST(27), ENCHANTING(2), PLAYER(41);

	private final int size;

	InventoryType(int size) { this.size = size; }

	public int getDefaultSize() { return size; }
}
