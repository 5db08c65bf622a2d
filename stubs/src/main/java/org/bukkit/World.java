package org.bukkit;

import java.util.ArrayList;
import java.util.Collections;
import java.util.EnumMap;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.bukkit.block.Block;
import org.bukkit.craftbukkit.v1_13_R2.entity.CraftArmorStand;
import org.bukkit.craftbukkit.v1_13_R2.entity.CraftEntity;
import org.bukkit.craftbukkit.v1_13_R2.entity.CraftLivingEntity;
import org.bukkit.craftbukkit.v1_13_R2.entity.CraftMonster;
import org.bukkit.entity.Entity;
import org.bukkit.entity.EntityType;
import org.bukkit.event.entity.EntitySpawnEvent;
import org.bukkit.util.BoundingBox;

/**
 * Stand-in for a Bukkit world: its entities, blocks (air until set) and the particles and effects
 * drawn in it, kept by type so the host side can read them.
 */
public class World {

	private final String name;
	private final List<Entity> entities = new ArrayList<>();
	private final Map<String, Block> blocks = new HashMap<>();
	private final Map<Particle, List<Location>> particles = new EnumMap<>(Particle.class);
	private final Map<Effect, List<Location>> effects = new EnumMap<>(Effect.class);

	public World(String name) { this.name = name; }

	public String getName() { return name; }

	/** The live list of the world's entities. */
	public List<Entity> getEntities() { return entities; }

	public List<Entity> getNearbyEntities(BoundingBox box) {
		List<Entity> found = new ArrayList<>();
		for (Entity e : entities) {
			if (e.getBoundingBox() != null && e.getBoundingBox().overlaps(box)) {
				found.add(e);
			}
		}
		return found;
	}

	/** Creates the entity and fires EntitySpawnEvent, as a server does. */
	public Entity spawnEntity(Location loc, EntityType type) {
		// Any other type becomes a plain living entity, unlike Bukkit.
		CraftEntity e = type == EntityType.ARMOR_STAND ? new CraftArmorStand(loc)
				: type == EntityType.ZOMBIE ? new CraftMonster(type, loc)
				: type == EntityType.FIREWORK ? new CraftEntity(type, loc) : new CraftLivingEntity(type, loc);
		entities.add(e);
		Bukkit.getPluginManager().callEvent(new EntitySpawnEvent(e));
		return e;
	}

	public Block getBlockAt(Location loc) {
		// Every block starts as air; no terrain exists, unlike a real world.
		return blocks.computeIfAbsent(loc.getBlockX() + "," + loc.getBlockY() + "," + loc.getBlockZ(), k -> new Block());
	}

	public void spawnParticle(Particle particle, Location loc, int count) {
		// Every overload ignores count, offsets and extra, sends nothing to players and records
		// one copy of the location.
		particles.computeIfAbsent(particle, k -> new ArrayList<>()).add(loc.clone());
	}

	public void spawnParticle(Particle particle, Location loc, int count, double offsetX, double offsetY, double offsetZ) {
		spawnParticle(particle, loc, count);
	}

	public void spawnParticle(Particle particle, double x, double y, double z, int count) {
		spawnParticle(particle, new Location(this, x, y, z), count);
	}

	public void spawnParticle(Particle particle, double x, double y, double z, int count, double offsetX, double offsetY, double offsetZ, double extra) {
		spawnParticle(particle, new Location(this, x, y, z), count);
	}

	public void playEffect(Location loc, Effect effect, int data) {
		// The data value is ignored.
		effects.computeIfAbsent(effect, k -> new ArrayList<>()).add(loc.clone());
	}

	/** Where particles of this type were drawn, in order. */
	public List<Location> getParticles(Particle particle) {
		return particles.getOrDefault(particle, Collections.emptyList());
	}

	public List<Location> getEffects(Effect effect) {
		return effects.getOrDefault(effect, Collections.emptyList());
	}
}
