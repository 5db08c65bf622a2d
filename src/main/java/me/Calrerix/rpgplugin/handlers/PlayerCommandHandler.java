/*
 * Runs the class-choice menu. The command opens a nine-slot inventory holding Fighter, Archer and
 * Mage icons. The click listener rebuilds the same three icons and compares the clicked stack to
 * each with equals, then passes the matching class name to plugin.chooseClass. Because the icons
 * are built in two places, both copies must stay identical in material, name, colours and lore, or
 * clicks stop matching.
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

public class PlayerCommandHandler implements Listener, CommandExecutor {

	Main plugin;
	
	public PlayerCommandHandler(Main main) {
		plugin = main;
	}
	
	/**
	 * Runs for every inventory click on the server, not only in this menu, so a stack equal to an
	 * icon picks that class in whatever inventory it is clicked.
	 */
	@EventHandler
	public void onGUIClick(InventoryClickEvent e) {
		
		// ItemStack.equals compares type, amount and meta, so these rebuilt icons match the ones
		// the command placed. The Mage lore is red while its name is gold, in both copies.
		ItemStack fighter = new ItemStack(Material.WOODEN_SWORD);
		ItemMeta meta       = fighter.getItemMeta();
		meta.setDisplayName(new StringBuilder().append(ChatColor.RED).append(ChatColor.BOLD).append("Fighter").toString());
		List<String> lore = new ArrayList<String>();
		lore.add(ChatColor.RED + "Excels at close range combat.");
		lore.add(ChatColor.RED + "Main attribute: Strength");
		meta.setLore(lore);
		fighter.setItemMeta(meta);
		
		ItemStack archer = new ItemStack(Material.BOW);
		ItemMeta meta2     = archer.getItemMeta();
		meta2.setDisplayName(new StringBuilder().append(ChatColor.AQUA).append(ChatColor.BOLD).append("Archer").toString());
		List<String> lore2 = new ArrayList<String>();
		lore2.add(ChatColor.AQUA + "Excels at long range combat.");
		lore2.add(ChatColor.AQUA + "Main attribute: Dexterity");
		meta2.setLore(lore2);
		archer.setItemMeta(meta2);
		
		ItemStack mage  = new ItemStack(Material.BLAZE_ROD);
		ItemMeta meta3    = mage.getItemMeta();
		meta3.setDisplayName(new StringBuilder().append(ChatColor.GOLD).append(ChatColor.BOLD).append("Mage").toString());
		List<String> lore3 = new ArrayList<String>();
		lore3.add(ChatColor.RED + "Uses spells to burn down enemies.");
		lore3.add(ChatColor.RED + "Main attribute: Intelligence");
		meta3.setLore(lore3);
		mage.setItemMeta(meta3);
		
		// empty slots have no current item
		if (e.getCurrentItem() == null) {
			return;
		}
		// At most one of these checks can pass, because the three icons differ in material; for
		// example, the bow in slot 4 calls chooseClass with "archer".
		if (e.getCurrentItem().equals(fighter)) {
			plugin.chooseClass((Player)e.getWhoClicked(), "fighter");
			// Cancelling keeps the icon from being taken out of the menu.
			e.setCancelled(true);
		}
		if (e.getCurrentItem().equals(archer)) {
			plugin.chooseClass((Player)e.getWhoClicked(), "archer");
			e.setCancelled(true);
		}
		if (e.getCurrentItem().equals(mage)) {
			plugin.chooseClass((Player)e.getWhoClicked(), "mage");
			e.setCancelled(true);
		}
		
	}
	
	@Override
	public boolean onCommand(CommandSender sender, Command cmd, String label, String[] args) {
		
		if (sender instanceof Player) {
			Player p = (Player)sender;
			// A null holder and size 9 give one row with the default title, and slots 3 to 5 put
			// the icons in the middle.
			Inventory   choose = Bukkit.createInventory(null, 9);
			
			ItemStack fighter = new ItemStack(Material.WOODEN_SWORD);
			ItemMeta meta       = fighter.getItemMeta();
			meta.setDisplayName(new StringBuilder().append(ChatColor.RED).append(ChatColor.BOLD).append("Fighter").toString());
			List<String> lore = new ArrayList<String>();
			lore.add(ChatColor.RED + "Excels at close range combat.");
			lore.add(ChatColor.RED + "Main attribute: Strength");
			meta.setLore(lore);
			fighter.setItemMeta(meta);
			
			ItemStack archer = new ItemStack(Material.BOW);
			ItemMeta meta2     = archer.getItemMeta();
			meta2.setDisplayName(new StringBuilder().append(ChatColor.AQUA).append(ChatColor.BOLD).append("Archer").toString());
			List<String> lore2 = new ArrayList<String>();
			lore2.add(ChatColor.AQUA + "Excels at long range combat.");
			lore2.add(ChatColor.AQUA + "Main attribute: Dexterity");
			meta2.setLore(lore2);
			archer.setItemMeta(meta2);
			
			ItemStack mage  = new ItemStack(Material.BLAZE_ROD);
			ItemMeta meta3    = mage.getItemMeta();
			meta3.setDisplayName(new StringBuilder().append(ChatColor.GOLD).append(ChatColor.BOLD).append("Mage").toString());
			List<String> lore3 = new ArrayList<String>();
			lore3.add(ChatColor.RED + "Uses spells to burn down enemies.");
			lore3.add(ChatColor.RED + "Main attribute: Intelligence");
			meta3.setLore(lore3);
			mage.setItemMeta(meta3);
			
			choose.setItem(3, fighter);
			choose.setItem(4, archer);
			choose.setItem(5, mage);
			
			p.openInventory(choose);
			return true;
		}
		// Non-player senders get false, so Bukkit replies with the command's usage.
		return false;
	}

}
