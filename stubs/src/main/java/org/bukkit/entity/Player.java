package org.bukkit.entity;

import org.bukkit.Location;
import org.bukkit.Sound;

/** Stand-in for Bukkit's Player. */
public interface Player extends HumanEntity {

	void sendTitle(String title, String subtitle);

	boolean performCommand(String command);

	void playSound(Location location, Sound sound, float volume, float pitch);
}
