package org.bukkit.craftbukkit.v1_13_R2.entity;

import org.bukkit.Location;
import org.bukkit.entity.Arrow;
import org.bukkit.entity.EntityType;
import org.bukkit.projectiles.ProjectileSource;

/** Stand-in for CraftBukkit's arrow: it flies nowhere, and keeps who shot it. */
public class CraftArrow extends CraftEntity implements Arrow {

	private final ProjectileSource shooter;

	public CraftArrow(Location location, ProjectileSource shooter) {
		super(EntityType.ARROW, location);
		this.shooter = shooter;
	}

	@Override
	public ProjectileSource getShooter() { return shooter; }
}
