package org.bukkit.util;

import org.bukkit.Location;

/** Stand-in for Bukkit's BoundingBox: an axis-aligned box. */
public class BoundingBox {

	private final double minX;
	private final double minY;
	private final double minZ;
	private final double maxX;
	private final double maxY;
	private final double maxZ;

	public BoundingBox(double x1, double y1, double z1, double x2, double y2, double z2) {
		minX = Math.min(x1, x2);
		minY = Math.min(y1, y2);
		minZ = Math.min(z1, z2);
		maxX = Math.max(x1, x2);
		maxY = Math.max(y1, y2);
		maxZ = Math.max(z1, z2);
	}

	/** The box reaching x, y and z from the centre in each direction. */
	public static BoundingBox of(Location center, double x, double y, double z) {
		return new BoundingBox(center.getX() - x, center.getY() - y, center.getZ() - z,
				center.getX() + x, center.getY() + y, center.getZ() + z);
	}

	public boolean overlaps(BoundingBox o) {
		return minX < o.maxX && maxX > o.minX && minY < o.maxY && maxY > o.minY && minZ < o.maxZ && maxZ > o.minZ;
	}
}
