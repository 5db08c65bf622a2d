package org.bukkit.craftbukkit.v1_13_R2.entity;

import org.bukkit.Location;
import org.bukkit.entity.EntityType;
import org.bukkit.entity.Monster;

/** Stand-in for CraftBukkit's monsters, such as a zombie. */
public class CraftMonster extends CraftLivingEntity implements Monster {

	public CraftMonster(EntityType type, Location location) { super(type, location); }
}
