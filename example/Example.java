/*
 * Runs one short session of the plug-in on an in-process server and prints what a player saw, with
 * colour codes stripped. PlaceholderAPI is enabled first, then the plug-in jar named by the first
 * argument. An operator picks a class from the menu, lists wands, and left-clicks air holding a
 * stick near a spawned zombie. The server is then ticked so scheduled work runs.
 */
import java.io.File;

import me.clip.placeholderapi.PlaceholderAPI;

import net.md_5.bungee.api.ChatColor;

import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.Server;
import org.bukkit.World;
import org.bukkit.craftbukkit.v1_13_R2.entity.CraftPlayer;
import org.bukkit.entity.EntityType;
import org.bukkit.entity.LivingEntity;
import org.bukkit.event.block.Action;
import org.bukkit.event.player.PlayerInteractEvent;
import org.bukkit.inventory.ItemStack;
import org.bukkit.plugin.PluginManager;

/**
 * The host's part of a short session on the stand-in server (stubs/): it enables PlaceholderAPI and
 * the plug-in jar given as the argument, lets an op become a mage and hit a zombie with a stick.
 */
public class Example {

	public static void main(String[] args) throws Exception {
		Server server = new Server();
		PluginManager plugins = server.getPluginManager();
		plugins.enablePlugin(new PlaceholderAPI());
		// The jar path must be the first argument; with none, args[0] throws before anything runs.
		plugins.enablePlugin(plugins.loadPlugin(new File(args[0])));

		CraftPlayer steve = server.addPlayer("Steve");
		steve.setOp(true);
		steve.performCommand("class");
		// Slot 5 of the class menu holds the mage, as MenuTest's layout shows.
		steve.click(5);
		steve.performCommand("wands list");

		World world = server.getWorld("world");
		LivingEntity zombie = (LivingEntity) world.spawnEntity(new Location(world, 0.5, 64, 5.5), EntityType.ZOMBIE);
		double before = zombie.getHealth();
		steve.getInventory().setItemInMainHand(new ItemStack(Material.STICK));
		plugins.callEvent(new PlayerInteractEvent(steve, Action.LEFT_CLICK_AIR));
		// Thirty ticks let the 15-tick task pass twice, which creates the boss bar read with
		// get(0) below.
		server.tick(30);

		print("Titles:   " + steve.getTitles());
		print("Messages: " + steve.getMessages());
		print("Sounds:   " + steve.getSounds());
		print("Boss bar: " + steve.getBossBars().get(0).getTitle());
		print("Zombie:   " + zombie.getCustomName() + ", health " + before + " -> " + zombie.getHealth());
		print("Placeholder %rpgplugin_player_class%: " + PlaceholderAPI.setPlaceholders(steve, "%rpgplugin_player_class%"));
		server.shutdown();
	}

	private static void print(String line) {
		System.out.println(ChatColor.stripColor(line));
	}
}
