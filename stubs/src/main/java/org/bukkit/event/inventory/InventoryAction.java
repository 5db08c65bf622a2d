package org.bukkit.event.inventory;

/** Stand-in for Bukkit's InventoryAction. */
public enum InventoryAction {
	/**
	 * Only some of Bukkit's actions.
	 */
	COLLECT_TO_CURSOR, DROP_ALL_CURSOR, MOVE_TO_OTHER_INVENTORY, PICKUP_ALL, PICKUP_HALF, PICKUP_ONE, PICKUP_SOME, PLACE_ALL, PLACE_ONE, PLACE_SOME
}
