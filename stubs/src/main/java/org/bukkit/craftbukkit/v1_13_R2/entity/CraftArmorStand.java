package org.bukkit.craftbukkit.v1_13_R2.entity;

import org.bukkit.Location;
import org.bukkit.entity.ArmorStand;
import org.bukkit.entity.EntityType;
import org.bukkit.util.BoundingBox;

/** Stand-in for CraftBukkit's armor stand. As in the game, a marker has no hitbox. */
public class CraftArmorStand extends CraftLivingEntity implements ArmorStand {

	private boolean visible = true;
	private boolean marker;

	public CraftArmorStand(Location location) { super(EntityType.ARMOR_STAND, location); }

	@Override
	public boolean isVisible() { return visible; }

	@Override
	public void setVisible(boolean visible) { this.visible = visible; }

	@Override
	public boolean isMarker() { return marker; }

	@Override
	public void setMarker(boolean marker) { this.marker = marker; }

	/**
	 * Markers give null here; Bukkit's getBoundingBox never returns null.
	 */
	@Override
	public BoundingBox getBoundingBox() { return marker ? null : super.getBoundingBox(); }
}
