package org.bukkit;

/** Stand-in for Bukkit's Effect: the effects the plug-in's settings name. */
public enum Effect {
	POTION_BREAK
}
