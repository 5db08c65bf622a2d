package me.shadow.objectrenderer.object;

import org.bukkit.util.Vector;

/** Stand-in for the ObjectRenderer plug-in's point builder: the scale of each axis. */
public class PointBufferBuilder {

	private Vector scale = new Vector(1, 1, 1);

	public PointBufferBuilder scale(Vector scale) {
		this.scale = scale;
		return this;
	}

	public Vector getScale() { return scale; }
}
