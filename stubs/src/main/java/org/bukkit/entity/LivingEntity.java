package org.bukkit.entity;

import java.util.Collection;

import org.bukkit.Location;
import org.bukkit.potion.PotionEffect;
import org.bukkit.projectiles.ProjectileSource;

/** Stand-in for Bukkit's LivingEntity, with the members of Damageable it uses. */
public interface LivingEntity extends Entity, ProjectileSource {

	double getHealth();

	void setHealth(double health);

	double getMaxHealth();

	void setMaxHealth(double health);

	void damage(double amount, Entity source);

	Player getKiller();

	Location getEyeLocation();

	boolean addPotionEffect(PotionEffect effect);

	Collection<PotionEffect> getActivePotionEffects();

	int getFireTicks();

	void setFireTicks(int ticks);
}
