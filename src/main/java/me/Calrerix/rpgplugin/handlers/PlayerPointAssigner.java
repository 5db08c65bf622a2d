/*
 * Runs the attribute-point menu. The command opens a nine-slot inventory with Strength, Dexterity,
 * Intelligence and Defence icons in slots 0 to 3 and a Points icon in slot 8, each lore showing
 * the sender's current value from plugin.pData. The click listener rebuilds the icons from the
 * clicker's data. A stack equal to one of the four stat icons calls plugin.increaseStat with that
 * stat's name, and clicks on any of the five icons are cancelled. Because the icons are built in
 * two places, both copies must stay identical.
 */
package me.Calrerix.rpgplugin.handlers;

import java.util.ArrayList;
import java.util.List;

import me.Calrerix.rpgplugin.Main;

import net.md_5.bungee.api.ChatColor;

import org.bukkit.Bukkit;
import org.bukkit.Material;
import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.inventory.InventoryClickEvent;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.ItemMeta;

public class PlayerPointAssigner implements Listener, CommandExecutor {

	Main plugin;
	
	public PlayerPointAssigner(Main main) {
		plugin = main;
	}
	
	/**
	 * Runs for every inventory click on the server and reads pData for the clicker before checking
	 * the slot, so this work happens even for empty slots and unrelated inventories.
	 */
	@EventHandler
	public void onGUIClick(InventoryClickEvent e) {
		
		ItemStack str     = new ItemStack(Material.STONE_SWORD);
		ItemMeta meta       = str.getItemMeta();
		meta.setDisplayName(new StringBuilder().append(ChatColor.RED).append(ChatColor.BOLD).append("Strength").toString());
		List<String> lore   = new ArrayList<String>();
		lore.add(ChatColor.RED + "Increases Damage for Fighter class");
		// The lore embeds the live value, so a displayed icon matches only while its number still
		// equals the clicker's data. For example, an icon showing Strength 5 no longer matches
		// once pData holds 6, and that click is not cancelled. Running the command again builds
		// fresh icons.
		lore.add(ChatColor.RED + "Your Strength: " + plugin.pData.get(e.getWhoClicked()).str);
		meta.setLore(lore);
		str.setItemMeta(meta);
		
		ItemStack dex    = new ItemStack(Material.BOW);
		ItemMeta meta2     = dex.getItemMeta();
		meta2.setDisplayName(new StringBuilder().append(ChatColor.RED).append(ChatColor.BOLD).append("Dexterity").toString());
		lore  = new ArrayList<String>();
		lore.add(ChatColor.RED + "Increases Damage for Archer class");
		lore.add(ChatColor.RED + "Your Dexterity: " + plugin.pData.get(e.getWhoClicked()).dex);
		meta2.setLore(lore);
		dex.setItemMeta(meta2);
		
		// This bow and blaze rod differ in name and lore from the class menu's icons, so neither
		// listener matches the other's items.
		ItemStack intt = new ItemStack(Material.BLAZE_ROD);
		ItemMeta meta3    = intt.getItemMeta();
		meta3.setDisplayName(new StringBuilder().append(ChatColor.RED).append(ChatColor.BOLD).append("Intelligence").toString());
		lore  = new ArrayList<String>();
		lore.add(ChatColor.RED + "Increases Damage for Mage class");
		lore.add(ChatColor.RED + "Your Intelligence: " + plugin.pData.get(e.getWhoClicked()).intt);
		meta3.setLore(lore);
		intt.setItemMeta(meta3);
		
		ItemStack def = new ItemStack(Material.LEATHER_CHESTPLATE);
		ItemMeta meta4      = def.getItemMeta();
		meta4.setDisplayName(new StringBuilder().append(ChatColor.RED).append(ChatColor.BOLD).append("Defence").toString());
		lore  = new ArrayList<String>();
		lore.add(ChatColor.RED + "Increases Resistance for All classes");
		lore.add(ChatColor.RED + "Your Defence: " + plugin.pData.get(e.getWhoClicked()).def);
		meta4.setLore(lore);
		def.setItemMeta(meta4);
		
		// The Points icon only shows statpoints, and a click on it is cancelled without calling
		// the plugin.
		ItemStack pts  = new ItemStack(Material.LIME_DYE);
		meta       = pts.getItemMeta();
		meta.setDisplayName(new StringBuilder().append(ChatColor.RED).append(ChatColor.BOLD).append("Points").toString());
		lore  = new ArrayList<String>();
		lore.add(ChatColor.RED + "Used to assign attributes");
		lore.add(ChatColor.RED + "Your Points: " + plugin.pData.get(e.getWhoClicked()).statpoints);
		meta.setLore(lore);
		pts.setItemMeta(meta);
		
		// empty slots have no current item
		if (e.getCurrentItem() == null) {
			return;
		}
		// The stat names passed on, str, intt, dex and def, are the same as PlayerData's field
		// names.
		if (e.getCurrentItem().equals(str)) {
			plugin.increaseStat((Player)e.getWhoClicked(), "str");
			e.setCancelled(true);
		}
		if (e.getCurrentItem().equals(intt)) {
			plugin.increaseStat((Player)e.getWhoClicked(), "intt");
			e.setCancelled(true);
		}
		if (e.getCurrentItem().equals(dex)) {
			plugin.increaseStat((Player)e.getWhoClicked(), "dex");
			e.setCancelled(true);
		}
		if (e.getCurrentItem().equals(def)) {
			plugin.increaseStat((Player)e.getWhoClicked(), "def");
			e.setCancelled(true);
		}
		if (e.getCurrentItem().equals(pts)) {
			e.setCancelled(true);
		}
	}
	
	@Override
	public boolean onCommand(CommandSender sender, Command cmd, String label, String[] args) {
		
		if (sender instanceof Player) {
			Player p = (Player)sender;
			// No holder and size 9 give a single row with the default title.
			Inventory  increase = Bukkit.createInventory(null, 9);
			
			ItemStack str     = new ItemStack(Material.STONE_SWORD);
			ItemMeta meta       = str.getItemMeta();
			meta.setDisplayName(new StringBuilder().append(ChatColor.RED).append(ChatColor.BOLD).append("Strength").toString());
			List<String> lore   = new ArrayList<String>();
			lore.add(ChatColor.RED + "Increases Damage for Fighter class");
			// pData is keyed here by the sender and in the listener by getWhoClicked; for a
			// player, both are the same object.
			lore.add(ChatColor.RED + "Your Strength: " + plugin.pData.get(sender).str);
			meta.setLore(lore);
			str.setItemMeta(meta);
			
			ItemStack dex    = new ItemStack(Material.BOW);
			// meta is reused for each icon, but each getItemMeta call returns a fresh copy, so
			// earlier icons keep their own settings.
			meta       = dex.getItemMeta();
			meta.setDisplayName(new StringBuilder().append(ChatColor.RED).append(ChatColor.BOLD).append("Dexterity").toString());
			lore  = new ArrayList<String>();
			lore.add(ChatColor.RED + "Increases Damage for Archer class");
			lore.add(ChatColor.RED + "Your Dexterity: " + plugin.pData.get(sender).dex);
			meta.setLore(lore);
			dex.setItemMeta(meta);
			
			ItemStack intt = new ItemStack(Material.BLAZE_ROD);
			meta       = intt.getItemMeta();
			meta.setDisplayName(new StringBuilder().append(ChatColor.RED).append(ChatColor.BOLD).append("Intelligence").toString());
			lore  = new ArrayList<String>();
			lore.add(ChatColor.RED + "Increases Damage for Mage class");
			lore.add(ChatColor.RED + "Your Intelligence: " + plugin.pData.get(sender).intt);
			meta.setLore(lore);
			intt.setItemMeta(meta);
			
			ItemStack def = new ItemStack(Material.LEATHER_CHESTPLATE);
			meta       = def.getItemMeta();
			meta.setDisplayName(new StringBuilder().append(ChatColor.RED).append(ChatColor.BOLD).append("Defence").toString());
			lore  = new ArrayList<String>();
			lore.add(ChatColor.RED + "Increases Resistance for All classes");
			lore.add(ChatColor.RED + "Your Defence: " + plugin.pData.get(sender).def);
			meta.setLore(lore);
			def.setItemMeta(meta);
			
			ItemStack pts  = new ItemStack(Material.LIME_DYE);
			meta       = pts.getItemMeta();
			meta.setDisplayName(new StringBuilder().append(ChatColor.RED).append(ChatColor.BOLD).append("Points").toString());
			lore  = new ArrayList<String>();
			lore.add(ChatColor.RED + "Used to assign attributes");
			lore.add(ChatColor.RED + "Your Points: " + plugin.pData.get(sender).statpoints);
			meta.setLore(lore);
			pts.setItemMeta(meta);
			
			increase.setItem(0, str);
			increase.setItem(1, dex);
			increase.setItem(2, intt);
			increase.setItem(3, def);
			increase.setItem(8, pts);
				
			p.openInventory(increase);
			return true;
		}
		// Non-player senders get false, so Bukkit replies with the command's usage.
		return false;
	}

}
