package org.bukkit.entity;

import org.bukkit.Location;
import org.bukkit.World;
import org.bukkit.command.CommandSender;
import org.bukkit.util.BoundingBox;

/** Stand-in for Bukkit's Entity. */
public interface Entity extends CommandSender {

	EntityType getType();

	Location getLocation();

	World getWorld();

	String getCustomName();

	void setCustomName(String name);

	boolean isCustomNameVisible();

	void setCustomNameVisible(boolean flag);

	Entity getPassenger();

	boolean setPassenger(Entity passenger);

	/** The entity's hitbox, or null for one that has none. */
	BoundingBox getBoundingBox();

	void remove();
}
