package org.bukkit.inventory;

import org.bukkit.Material;
import org.bukkit.event.inventory.InventoryType;

/**
 * Stand-in for a player's inventory: slots 0 to 35 for storage (0 is the main hand), then boots,
 * leggings, chestplate and helmet in 36 to 39.
 */
public class PlayerInventory extends Inventory {

	public PlayerInventory() { super(InventoryType.PLAYER, InventoryType.PLAYER.getDefaultSize()); }

	/** Air when the hand is empty, as in Bukkit. */
	public ItemStack getItemInMainHand() {
		ItemStack item = getItem(0);
		return item == null ? new ItemStack(Material.AIR) : item;
	}

	public void setItemInMainHand(ItemStack item) { setItem(0, item); }

	public ItemStack getBoots() { return getItem(36); }

	public void setBoots(ItemStack item) { setItem(36, item); }

	public ItemStack getLeggings() { return getItem(37); }

	public void setLeggings(ItemStack item) { setItem(37, item); }

	public ItemStack getChestplate() { return getItem(38); }

	public void setChestplate(ItemStack item) { setItem(38, item); }

	public ItemStack getHelmet() { return getItem(39); }

	public void setHelmet(ItemStack item) { setItem(39, item); }
}
