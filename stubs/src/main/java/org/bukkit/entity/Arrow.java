package org.bukkit.entity;

/** Stand-in for Bukkit's Arrow. */
public interface Arrow extends Projectile {
}
