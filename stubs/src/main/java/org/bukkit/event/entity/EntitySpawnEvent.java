/*
 * Unlike Bukkit's, this event cannot be cancelled.
 */
package org.bukkit.event.entity;

import org.bukkit.Location;
import org.bukkit.entity.Entity;

/** Stand-in for Bukkit's EntitySpawnEvent. */
public class EntitySpawnEvent extends EntityEvent {

	public EntitySpawnEvent(Entity spawnee) { super(spawnee); }

	public Location getLocation() { return entity.getLocation(); }
}
