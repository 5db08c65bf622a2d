package org.bukkit.event.entity;

import org.bukkit.entity.LivingEntity;

/** Stand-in for Bukkit's EntityDeathEvent. */
public class EntityDeathEvent extends EntityEvent {

	/**
	 * No drops list, unlike Bukkit.
	 */
	public EntityDeathEvent(LivingEntity what) { super(what); }

	@Override
	public LivingEntity getEntity() { return (LivingEntity) entity; }
}
