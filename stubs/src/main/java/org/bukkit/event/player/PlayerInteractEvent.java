package org.bukkit.event.player;

import org.bukkit.entity.Player;
import org.bukkit.event.block.Action;

/** Stand-in for Bukkit's PlayerInteractEvent: a player's click. */
public class PlayerInteractEvent extends PlayerEvent {

	private final Action action;

	/**
	 * Takes no item, block or face, unlike Bukkit.
	 */
	public PlayerInteractEvent(Player who, Action action) {
		super(who);
		this.action = action;
	}

	public Action getAction() { return action; }
}
