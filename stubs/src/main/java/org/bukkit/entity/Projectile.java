package org.bukkit.entity;

import org.bukkit.projectiles.ProjectileSource;

/** Stand-in for Bukkit's Projectile. */
public interface Projectile extends Entity {

	/** What launched it, or null. */
	ProjectileSource getShooter();
}
