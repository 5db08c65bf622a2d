package org.bukkit;

/** Stand-in for Bukkit's Sound: the sounds the plug-in's settings name. */
public enum Sound {
	BLOCK_GLASS_BREAK, ENTITY_BLAZE_SHOOT
}
