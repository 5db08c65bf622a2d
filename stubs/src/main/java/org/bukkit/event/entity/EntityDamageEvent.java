package org.bukkit.event.entity;

import org.bukkit.entity.Entity;

/** Stand-in for Bukkit's EntityDamageEvent: the damage listeners may change, and its cause. */
public class EntityDamageEvent extends EntityEvent {

	private final DamageCause cause;
	private double damage;

	public EntityDamageEvent(Entity damagee, DamageCause cause, double damage) {
		super(damagee);
		this.cause = cause;
		this.damage = damage;
	}

	public DamageCause getCause() { return cause; }

	public double getDamage() { return damage; }

	public void setDamage(double damage) { this.damage = damage; }

	public enum DamageCause {
		ENTITY_ATTACK, PROJECTILE
	}
}
