package org.bukkit.event.entity;

import org.bukkit.entity.Entity;
import org.bukkit.entity.EntityType;
import org.bukkit.event.Event;

/** Stand-in for Bukkit's EntityEvent. */
public abstract class EntityEvent extends Event {

	protected final Entity entity;

	public EntityEvent(Entity what) { entity = what; }

	public Entity getEntity() { return entity; }

	public EntityType getEntityType() { return entity.getType(); }
}
