package org.bukkit;

/** Stand-in for Bukkit's Particle: the particles the plug-in draws or its settings name. */
public enum Particle {
	CRIT, CRIT_MAGIC, END_ROD, FLAME, SPELL_MOB, SPELL_WITCH
}
