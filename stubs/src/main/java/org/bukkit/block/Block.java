package org.bukkit.block;

import org.bukkit.Material;

/** Stand-in for a Bukkit block: its type, air until set. */
public class Block {

	private Material type = Material.AIR;

	public void setType(Material type) { this.type = type; }

	public boolean isPassable() { return !type.isSolid(); }
}
