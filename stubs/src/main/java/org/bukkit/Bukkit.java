package org.bukkit;

import org.bukkit.boss.BarColor;
import org.bukkit.boss.BarStyle;
import org.bukkit.boss.BossBar;
import org.bukkit.event.inventory.InventoryType;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.InventoryHolder;
import org.bukkit.plugin.PluginManager;

/**
 * Stand-in for Bukkit's static server access (Spigot 1.13.2 API). The last Server created is the
 * current one.
 */
public final class Bukkit {

	private static Server server;

	private Bukkit() {}

	public static Server getServer() { return server; }

	public static void setServer(Server s) { server = s; }

	public static PluginManager getPluginManager() { return server.getPluginManager(); }

	public static Inventory createInventory(InventoryHolder owner, int size) {
		// The owner is dropped; Bukkit keeps it as holder.
		return new Inventory(InventoryType.CHEST, size);
	}

	public static Inventory createInventory(InventoryHolder owner, InventoryType type) {
		return new Inventory(type, type.getDefaultSize());
	}

	public static BossBar createBossBar(String title, BarColor color, BarStyle style) {
		// Color and style dropped, unlike Bukkit.
		return new BossBar(title);
	}
}
