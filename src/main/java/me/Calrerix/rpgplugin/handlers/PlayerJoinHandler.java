/*
 * On every player join, passes the player to plugin.checkPlayerStats, so the stat handling at join
 * time lives in Main.
 */
package me.Calrerix.rpgplugin.handlers;

import me.Calrerix.rpgplugin.Main;

import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.player.PlayerJoinEvent;

public class PlayerJoinHandler implements Listener {
	
	Main plugin;
	
	public PlayerJoinHandler(Main main) {
		plugin = main;
	}
	
	@EventHandler
	public void onPlayerJoin(PlayerJoinEvent e) {
		plugin.checkPlayerStats(e.getPlayer());
	}
	
}
