package org.bukkit.entity;

import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.PlayerInventory;

/** Stand-in for Bukkit's HumanEntity. */
public interface HumanEntity extends LivingEntity {

	PlayerInventory getInventory();

	ItemStack getItemInHand();

	ItemStack getItemOnCursor();

	/**
	 * Bukkit returns the opened InventoryView; this stub returns nothing.
	 */
	void openInventory(Inventory inventory);

	void closeInventory();
}
