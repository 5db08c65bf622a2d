package org.bukkit;

/** Stand-in for Bukkit's Material: the item and block types in use. Only STONE is solid. */
public enum Material {
	AIR, BLAZE_ROD, BOW, DIAMOND_SWORD, IRON_HELMET, LEATHER_CHESTPLATE, LIME_DYE, PAPER, STICK, STONE, STONE_SWORD, WOODEN_SWORD;

	public boolean isSolid() { return this == STONE; }
}
