package org.bukkit.event.player;

import org.bukkit.entity.Player;

/** Stand-in for Bukkit's PlayerRespawnEvent. */
public class PlayerRespawnEvent extends PlayerEvent {

	/**
	 * No respawn location, unlike Bukkit.
	 */
	public PlayerRespawnEvent(Player who) { super(who); }
}
