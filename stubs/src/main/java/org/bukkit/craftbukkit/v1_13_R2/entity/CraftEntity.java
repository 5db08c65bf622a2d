package org.bukkit.craftbukkit.v1_13_R2.entity;

import org.bukkit.Location;
import org.bukkit.World;
import org.bukkit.entity.Entity;
import org.bukkit.entity.EntityType;
import org.bukkit.util.BoundingBox;

/** Stand-in for CraftBukkit's entity: a type at a location, with a custom name and a passenger. */
public class CraftEntity implements Entity {

	private final EntityType type;
	private final Location location;
	private String customName;
	private boolean customNameVisible;
	private Entity passenger;

	public CraftEntity(EntityType type, Location location) {
		this.type = type;
		this.location = location.clone();
	}

	@Override
	public EntityType getType() { return type; }

	@Override
	public Location getLocation() { return location.clone(); }

	@Override
	public World getWorld() { return location.getWorld(); }

	/**
	 * Ignores the custom name, which Bukkit's getName returns when one is set.
	 */
	@Override
	public String getName() { return type.getName(); }

	@Override
	public String getCustomName() { return customName; }

	@Override
	public void setCustomName(String name) { customName = name; }

	@Override
	public boolean isCustomNameVisible() { return customNameVisible; }

	@Override
	public void setCustomNameVisible(boolean flag) { customNameVisible = flag; }

	@Override
	public Entity getPassenger() { return passenger; }

	@Override
	public boolean setPassenger(Entity passenger) {
		this.passenger = passenger;
		return true;
	}

	@Override
	public BoundingBox getBoundingBox() {
		double half = type.getWidth() / 2;
		return new BoundingBox(location.getX() - half, location.getY(), location.getZ() - half,
				location.getX() + half, location.getY() + type.getHeight(), location.getZ() + half);
	}

	@Override
	public void remove() { getWorld().getEntities().remove(this); }

	/** Entities other than players show no messages. */
	@Override
	public void sendMessage(String message) {}

	@Override
	public boolean hasPermission(String name) { return false; }
}
