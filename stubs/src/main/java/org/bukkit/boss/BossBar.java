package org.bukkit.boss;

import java.util.ArrayList;
import java.util.List;

import org.bukkit.craftbukkit.v1_13_R2.entity.CraftPlayer;
import org.bukkit.entity.Player;

/** Stand-in for Bukkit's BossBar: a title shown to a list of players. */
public class BossBar {

	private String title;
	private final List<Player> players = new ArrayList<>();

	public BossBar(String title) { this.title = title; }

	public String getTitle() { return title; }

	public void setTitle(String title) { this.title = title; }

	public void addPlayer(Player player) {
		// Adding twice lists the player twice; Bukkit ignores repeats.
		players.add(player);
		((CraftPlayer) player).getBossBars().add(this);
	}

	public void removeAll() {
		for (Player player : players) {
			((CraftPlayer) player).getBossBars().remove(this);
		}
		players.clear();
	}
}
