package org.bukkit.craftbukkit.v1_13_R2.entity;

import java.util.Collection;
import java.util.EnumMap;
import java.util.Map;

import org.bukkit.Bukkit;
import org.bukkit.Location;
import org.bukkit.entity.Entity;
import org.bukkit.entity.EntityType;
import org.bukkit.entity.LivingEntity;
import org.bukkit.entity.Player;
import org.bukkit.entity.Projectile;
import org.bukkit.event.entity.EntityDamageByEntityEvent;
import org.bukkit.event.entity.EntityDamageEvent.DamageCause;
import org.bukkit.event.entity.EntityDeathEvent;
import org.bukkit.potion.PotionEffect;
import org.bukkit.potion.PotionEffectType;

/**
 * Stand-in for CraftBukkit's living entity: health (20 of 20 at spawn), potion effects and fire.
 * Damage from an entity goes through EntityDamageByEntityEvent, with cause PROJECTILE when the
 * source is a projectile; the player whose damage (or arrow) brings health to 0 is the killer,
 * and the death fires EntityDeathEvent.
 */
public class CraftLivingEntity extends CraftEntity implements LivingEntity {

	private double health = 20;
	private double maxHealth = 20;
	private int fireTicks;
	private Player killer;
	private final Map<PotionEffectType, PotionEffect> effects = new EnumMap<>(PotionEffectType.class);

	public CraftLivingEntity(EntityType type, Location location) { super(type, location); }

	@Override
	public double getHealth() { return health; }

	@Override
	public void setHealth(double health) { this.health = health; }

	@Override
	public double getMaxHealth() { return maxHealth; }

	@Override
	public void setMaxHealth(double health) {
		maxHealth = health;
		this.health = Math.min(this.health, health);
	}

	@Override
	public void damage(double amount, Entity source) {
		DamageCause cause = source instanceof Projectile ? DamageCause.PROJECTILE : DamageCause.ENTITY_ATTACK;
		EntityDamageByEntityEvent event = new EntityDamageByEntityEvent(source, this, cause, amount);
		Bukkit.getPluginManager().callEvent(event);
		if (health <= 0) {
			return;
		}
		health = Math.max(0, health - Math.max(0, event.getDamage()));
		if (health == 0) {
			Object attacker = source instanceof Projectile ? ((Projectile) source).getShooter() : source;
			killer = attacker instanceof Player ? (Player) attacker : null;
			Bukkit.getPluginManager().callEvent(new EntityDeathEvent(this));
			remove();
		}
	}

	@Override
	public Player getKiller() { return killer; }

	/** Only arrows are launched; the arrow is added to the world at the eyes. */
	@Override
	public <T extends Projectile> T launchProjectile(Class<? extends T> projectile) {
		CraftArrow arrow = new CraftArrow(getEyeLocation(), this);
		getWorld().getEntities().add(arrow);
		return projectile.cast(arrow);
	}

	@Override
	public Location getEyeLocation() { return getLocation().add(0, getType().getHeight() * 0.9, 0); }

	@Override
	public boolean addPotionEffect(PotionEffect effect) {
		effects.put(effect.getType(), effect);
		return true;
	}

	@Override
	public Collection<PotionEffect> getActivePotionEffects() { return effects.values(); }

	@Override
	public int getFireTicks() { return fireTicks; }

	@Override
	public void setFireTicks(int ticks) { fireTicks = ticks; }
}
