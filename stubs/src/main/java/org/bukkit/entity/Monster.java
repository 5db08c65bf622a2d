package org.bukkit.entity;

/** Stand-in for Bukkit's Monster. */
public interface Monster extends LivingEntity {
}
