/*
 * Handles the wands command for players who hold the wands permission. With no arguments it prints
 * usage, "get <key>" gives the item for the wand with that key in plugin.wands, and "list" sends
 * every key. It always returns true, so Bukkit never shows its own usage text, and senders who
 * fail the check get no reply.
 */
package me.Calrerix.rpgplugin.handlers;

import me.Calrerix.rpgplugin.CustomWand;
import me.Calrerix.rpgplugin.Main;

import net.md_5.bungee.api.ChatColor;

import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.ItemMeta;

public class GiveWand implements CommandExecutor {

	Main plugin;
	
	public GiveWand(Main main) { plugin = main; }
	
	@Override
	public boolean onCommand(CommandSender sender, Command command, String label, String[] args) {
		
		
		if (sender instanceof Player && sender.hasPermission("brindlewood.wands")) {
			
			if (args.length > 0) {
				// Every wand whose key equals args[1] exactly is given, so duplicate keys give
				// several items and an unknown key gives none. Only the material and the display
				// name are written onto the item.
				if (args[0].equals("get") && args.length > 1) {
					for (CustomWand w : plugin.wands) {
						if (w.key.equals(args[1])) {
							ItemStack wand = new ItemStack(w.mat);
							ItemMeta meta = wand.getItemMeta();
							meta.setDisplayName(w.name);
							wand.setItemMeta(meta);
							((Player)sender).getInventory().addItem(wand);
						}
					}
				}
				if (args[0].equals("list")) {
					// Builds a comma-joined list: keys fire and ice give "Wands: fire,ice" in red,
					// and with no wands the message is just "Wands: ".
					String l = "";
					for (CustomWand w : plugin.wands) {
						if (l == "") {
							l = new StringBuilder().append(l).append(w.key).toString();
						} else {
							l = new StringBuilder().append(l).append(",").append(w.key).toString();
						}
					}
					l = new StringBuilder().append(ChatColor.RED).append("Wands: ").append(l).toString();
					sender.sendMessage(l);
					return true;
				}
			} else {
				sender.sendMessage(new StringBuilder().append(ChatColor.AQUA).append("=========== [ Brindlewood's RPG Wands ] ============").toString());
				sender.sendMessage(new StringBuilder().append(ChatColor.YELLOW).append("/wands get <wand>").toString());
				sender.sendMessage(new StringBuilder().append(ChatColor.YELLOW).append("/wands list").toString());
				sender.sendMessage(new StringBuilder().append(ChatColor.AQUA).append("=========== [ Brindlewood's RPG Wands ] ============").toString());
			}
		}
		
		return true;
	}

}
