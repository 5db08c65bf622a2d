/*
 * Holds the event's player in a private field, where Bukkit's is protected.
 */
package org.bukkit.event.player;

import org.bukkit.entity.Player;
import org.bukkit.event.Event;

/** Stand-in for Bukkit's PlayerEvent. */
public abstract class PlayerEvent extends Event {

	private final Player player;

	public PlayerEvent(Player who) { player = who; }

	public final Player getPlayer() { return player; }
}
