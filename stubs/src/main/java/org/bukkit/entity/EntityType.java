package org.bukkit.entity;

/** Stand-in for Bukkit's EntityType, with each type's width and height in blocks. */
public enum EntityType {
	ARMOR_STAND(0.5, 1.975), ARROW(0.5, 0.5), FIREWORK(0.25, 0.25), PIG(0.9, 0.9), PLAYER(0.6, 1.8), ZOMBIE(0.6, 1.95);

	private final double width;
	private final double height;

	EntityType(double width, double height) {
		this.width = width;
		this.height = height;
	}

	public double getWidth() { return width; }

	public double getHeight() { return height; }

	public String getName() { return name().toLowerCase(); }
}
