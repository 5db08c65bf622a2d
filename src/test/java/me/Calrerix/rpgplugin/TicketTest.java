/*
 * Checks upgrade tickets, applied by clicking an item in a chest with a green-named paper "Upgrade
 * Ticket" on the cursor. One ticket raises the [+N] in the item's name by one, rolls the Damage
 * and Armor lore values up, uses the ticket and sends a message. The click is refused at +25, with
 * more than one ticket on the cursor, or on an item without lore.
 */
package me.Calrerix.rpgplugin;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.List;

import net.md_5.bungee.api.ChatColor;

import org.bukkit.Bukkit;
import org.bukkit.Material;
import org.bukkit.craftbukkit.v1_13_R2.entity.CraftPlayer;
import org.bukkit.event.inventory.InventoryClickEvent;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.ItemStack;
import org.junit.jupiter.api.Test;

class TicketTest extends ServerTest {

	/** The player clicks the item in a chest with tickets on the cursor. */
	static InventoryClickEvent upgrade(CraftPlayer player, ItemStack target, int tickets) {
		// The ticket has only the green name and no lore.
		ItemStack ticket = item(Material.PAPER, ChatColor.GREEN + "Upgrade Ticket");
		ticket.setAmount(tickets);
		player.setItemOnCursor(ticket);
		// A plain 9-slot chest with no holder; the target goes in slot 0, so click(0) lands on it.
		Inventory chest = Bukkit.createInventory(null, 9);
		chest.setItem(0, target);
		player.openInventory(chest);
		return player.click(0);
	}

	static int value(ItemStack item, int line) {
		// Every non-digit is removed, so "Damage: 8" gives 8, but "Durability: 3/9" would give 39.
		return Integer.parseInt(lore(item).get(line).replaceAll("\\D", ""));
	}

	@Test
	void aTicketRollsTheStatsUpAndRaisesTheLevelInTheName() throws Exception {
		start();
		CraftPlayer steve = join("Steve");
		ItemStack sword = item(Material.DIAMOND_SWORD, "Sword", "Damage: 8", "Armor: 2", "Critical Chance: 5%", "Durability: 3/9");
		assertTrue(upgrade(steve, sword, 1).isCancelled());
		// A name without [+N] gains [+1].
		assertEquals("Sword [+1]", plain(sword.getItemMeta().getDisplayName()));
		assertTrue(value(sword, 0) >= 8 && value(sword, 0) <= 10, "Damage rises by 0..2");
		assertTrue(value(sword, 1) >= 2 && value(sword, 1) <= 3, "Armor rises by 0..1");
		// Lines other than Damage and Armor stay as they were.
		assertEquals(List.of("Critical Chance: 5%", "Durability: 3/9"), lore(sword).subList(2, 4));
		// The single ticket on the cursor is used up.
		assertEquals(0, steve.getItemOnCursor().getAmount());
		ItemStack twelve = item(Material.DIAMOND_SWORD, "Sword [+12]", "Armor: 1");
		upgrade(steve, twelve, 1);
		assertEquals("Sword [+13]", plain(twelve.getItemMeta().getDisplayName()));
		assertEquals(List.of("Upgrade successful!", "Upgrade successful!"), steve.getMessages().stream().map(ServerTest::plain).toList());
	}

	@Test
	void capStacksAndItemsWithoutLoreAreRefused() throws Exception {
		start();
		CraftPlayer steve = join("Steve");
		ItemStack capped = item(Material.DIAMOND_SWORD, "Sword [+25]", "Armor: 1");
		upgrade(steve, capped, 1);
		// At +25 the ticket stays on the cursor and the item is unchanged.
		assertEquals(1, steve.getItemOnCursor().getAmount());
		upgrade(steve, item(Material.DIAMOND_SWORD, "Sword", "Armor: 1"), 2);
		// Two tickets are refused and both kept.
		assertEquals(2, steve.getItemOnCursor().getAmount());
		upgrade(steve, item(Material.DIAMOND_SWORD, "Renamed sword"), 1);
		// The lore-less item is refused without a chat line, which is why only two messages appear
		// below.
		assertEquals(1, steve.getItemOnCursor().getAmount(), "an item without lore has nothing to upgrade");
		assertEquals(List.of("Sword [+25]", "Armor: 1"), List.of(plain(capped.getItemMeta().getDisplayName()), lore(capped).get(0)));
		assertEquals(List.of("Maximum level reached!", "You can only upgrade one by one!"), steve.getMessages().stream().map(ServerTest::plain).toList());
	}
}
