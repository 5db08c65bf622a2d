package org.bukkit.inventory;

import java.util.Objects;

import org.bukkit.Material;
import org.bukkit.inventory.meta.ItemMeta;

/**
 * Stand-in for Bukkit's ItemStack. getItemMeta gives a copy, and two stacks are equal when type,
 * amount and meta (display name, lore) are.
 */
public class ItemStack {

	private final Material type;
	private int amount;
	private ItemMeta meta;

	public ItemStack(Material type) { this(type, 1); }

	public ItemStack(Material type, int amount) {
		this.type = type;
		this.amount = amount;
	}

	public Material getType() { return type; }

	public int getAmount() { return amount; }

	public void setAmount(int amount) { this.amount = amount; }

	public boolean hasItemMeta() { return meta != null; }

	public ItemMeta getItemMeta() { return meta == null ? new ItemMeta() : meta.clone(); }

	/** An empty meta is the same as none. */
	public boolean setItemMeta(ItemMeta meta) {
		this.meta = meta == null || meta.isEmpty() ? null : meta.clone();
		return true;
	}

	@Override
	public boolean equals(Object o) {
		if (!(o instanceof ItemStack)) {
			return false;
		}
		ItemStack other = (ItemStack) o;
		return type == other.type && amount == other.amount && Objects.equals(meta, other.meta);
	}

	@Override
	public int hashCode() { return Objects.hash(type, amount, meta); }
}
