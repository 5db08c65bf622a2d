package org.bukkit.event.inventory;

import org.bukkit.entity.HumanEntity;
import org.bukkit.event.Event;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.ItemStack;

/**
 * Stand-in for Bukkit's InventoryClickEvent: a click on a slot of an inventory, with the item
 * there and the one on the clicker's cursor. A cancelled click moves nothing.
 */
public class InventoryClickEvent extends Event {

	private final HumanEntity who;
	private final Inventory clicked;
	private final int slot;
	private final InventoryAction action;
	private boolean cancelled;

	public InventoryClickEvent(HumanEntity who, Inventory clicked, int slot, InventoryAction action) {
		this.who = who;
		this.clicked = clicked;
		this.slot = slot;
		this.action = action;
	}

	public HumanEntity getWhoClicked() { return who; }

	/** Null for a click outside the window. */
	public Inventory getClickedInventory() { return clicked; }

	public ItemStack getCurrentItem() { return clicked == null ? null : clicked.getItem(slot); }

	public ItemStack getCursor() { return who.getItemOnCursor(); }

	public InventoryAction getAction() { return action; }

	public boolean isCancelled() { return cancelled; }

	public void setCancelled(boolean cancel) { cancelled = cancel; }
}
