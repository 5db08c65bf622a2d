package org.bukkit.projectiles;

import org.bukkit.entity.Projectile;

/** Stand-in for Bukkit's ProjectileSource: what can shoot a projectile. */
public interface ProjectileSource {

	/** Launches a projectile of this class from the source; its shooter is the source. */
	<T extends Projectile> T launchProjectile(Class<? extends T> projectile);
}
