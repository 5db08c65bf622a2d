package org.bukkit;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.List;
import java.util.logging.Level;
import java.util.logging.Logger;

import org.bukkit.command.CommandSender;
import org.bukkit.command.PluginCommand;
import org.bukkit.craftbukkit.v1_13_R2.entity.CraftPlayer;
import org.bukkit.entity.Player;
import org.bukkit.event.player.PlayerJoinEvent;
import org.bukkit.event.player.PlayerQuitEvent;
import org.bukkit.plugin.PluginManager;
import org.bukkit.plugin.java.JavaPlugin;
import org.bukkit.scheduler.BukkitScheduler;

/**
 * Stand-in for the Minecraft server (Spigot 1.13.2): one world, the online players, plug-ins,
 * commands and a scheduler that the host side advances tick by tick. Like a real server it works
 * in the process's working folder, with plug-in data under plugins/.
 */
public class Server {

	private final Logger logger = Logger.getAnonymousLogger();
	private final PluginManager pluginManager = new PluginManager(this);
	private final BukkitScheduler scheduler = new BukkitScheduler();
	private final World world = new World("world");
	private final List<Player> players = new ArrayList<>();

	public Server() {
		Bukkit.setServer(this);
	}

	public Logger getLogger() { return logger; }

	public PluginManager getPluginManager() { return pluginManager; }

	public BukkitScheduler getScheduler() { return scheduler; }

	public Collection<? extends Player> getOnlinePlayers() { return new ArrayList<>(players); }

	public World getWorld(String name) { return world.getName().equals(name) ? world : null; }

	/**
	 * Runs a command line (without the slash) for the sender through the plug-in that declares it.
	 */
	public boolean dispatchCommand(CommandSender sender, String line) {
		String[] words = line.split(" ");
		for (JavaPlugin plugin : pluginManager.getPlugins()) {
			PluginCommand command = plugin.getCommand(words[0]);
			if (command != null) {
				return command.execute(sender, words[0], Arrays.copyOfRange(words, 1, words.length));
			}
		}
		sender.sendMessage("Unknown command. Type \"/help\" for help.");
		return false;
	}

	/**
	 * A player joins at the world's spawn (0.5, 64, 0.5), facing south (+z).
	 */
	public CraftPlayer addPlayer(String name) {
		CraftPlayer player = new CraftPlayer(name, new Location(world, 0.5, 64, 0.5));
		players.add(player);
		world.getEntities().add(player);
		pluginManager.callEvent(new PlayerJoinEvent(player));
		return player;
	}

	public void quit(Player player) {
		pluginManager.callEvent(new PlayerQuitEvent(player));
		players.remove(player);
		world.getEntities().remove(player);
	}

	public void tick(int ticks) {
		for (int i = 0; i < ticks; i++) {
			scheduler.tick();
		}
	}

	/** Disables the plug-ins; as in Bukkit, an error while disabling is logged. */
	public void shutdown() {
		for (JavaPlugin plugin : pluginManager.getPlugins()) {
			try {
				plugin.onDisable();
			} catch (RuntimeException e) {
				logger.log(Level.SEVERE, "Error occurred while disabling " + plugin.getName(), e);
			}
		}
	}
}
