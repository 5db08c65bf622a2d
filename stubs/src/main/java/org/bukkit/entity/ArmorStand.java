package org.bukkit.entity;

/** Stand-in for Bukkit's ArmorStand. A marker armor stand has no hitbox. */
public interface ArmorStand extends LivingEntity {

	boolean isVisible();

	void setVisible(boolean visible);

	boolean isMarker();

	void setMarker(boolean marker);
}
