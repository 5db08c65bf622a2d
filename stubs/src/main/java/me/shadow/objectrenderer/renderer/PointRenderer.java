package me.shadow.objectrenderer.renderer;

import org.bukkit.Location;
import org.bukkit.Particle;

/** Stand-in for the ObjectRenderer plug-in's point renderer: one particle per point. */
public class PointRenderer {

	private Particle particle;
	private int count;

	public PointRenderer setParticle(Particle particle) {
		this.particle = particle;
		return this;
	}

	public PointRenderer setCount(int count) {
		this.count = count;
		return this;
	}

	public void draw(Location point) { point.getWorld().spawnParticle(particle, point, count); }
}
