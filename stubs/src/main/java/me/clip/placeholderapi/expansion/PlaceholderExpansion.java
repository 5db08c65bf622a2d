package me.clip.placeholderapi.expansion;

import me.clip.placeholderapi.PlaceholderAPI;

import org.bukkit.entity.Player;

/** Stand-in for PlaceholderAPI's PlaceholderExpansion. */
public abstract class PlaceholderExpansion {

	public abstract String getIdentifier();

	public abstract String getAuthor();

	public abstract String getVersion();

	/** The value for a placeholder id, or null when the id is unknown. */
	public abstract String onPlaceholderRequest(Player player, String id);

	/** Registers with the enabled PlaceholderAPI; false when there is none. */
	public boolean register() { return PlaceholderAPI.register(this); }
}
