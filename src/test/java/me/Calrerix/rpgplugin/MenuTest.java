/*
 * Checks the class menu and the stat-point menu by reading each slot's display name and last lore
 * line. A class can be chosen only once, and a later choice just shows a title. Spending a point
 * raises the stat in its slot and lowers the count in slot 8. A click with no points left changes
 * nothing and says so.
 */
package me.Calrerix.rpgplugin;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.List;
import java.util.stream.IntStream;

import org.bukkit.craftbukkit.v1_13_R2.entity.CraftPlayer;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.ItemStack;
import org.junit.jupiter.api.Test;

class MenuTest extends ServerTest {

	/** Each slot's name and last lore line, or "" for an empty slot. */
	static List<String> slots(Inventory menu) {
		return IntStream.range(0, menu.getSize()).mapToObj(i -> describe(menu.getItem(i))).toList();
	}

	static String describe(ItemStack item) {
		// Empty slots read as "", so the list keeps one entry per slot.
		if (item == null) {
			return "";
		}
		List<String> lore = item.getItemMeta().getLore();
		// Any item in these menus is expected to carry lore, since the last line is read without a
		// check.
		return plain(item.getItemMeta().getDisplayName() + ": " + lore.get(lore.size() - 1));
	}

	@Test
	void theClassIsChosenOnceFromTheMenu() throws Exception {
		start();
		CraftPlayer steve = join("Steve");
		steve.performCommand("class");
		assertEquals(List.of("", "", "", "Fighter: Main attribute: Strength", "Archer: Main attribute: Dexterity",
				"Mage: Main attribute: Intelligence", "", "", ""), slots(steve.getOpenInventory()));
		// Slot 5 picks Mage; the click is cancelled so the icon stays put, and the menu closes.
		assertTrue(steve.click(5).isCancelled());
		assertNull(steve.getOpenInventory());
		steve.performCommand("class");
		// Slot 3 is Fighter, but the class is already set, so only the refusal title follows.
		steve.click(3);
		assertEquals(List.of("You chose class Mage", "You already chose class!"), steve.getTitles().stream().map(ServerTest::plain).toList());
	}

	@Test
	void aPointIsSpentOnlyWhileThereArePoints() throws Exception {
		start();
		CraftPlayer steve = rejoin("Steve", "statpts", 1);
		steve.performCommand("assign");
		assertEquals(List.of("Strength: Your Strength: 0", "Dexterity: Your Dexterity: 0", "Intelligence: Your Intelligence: 0",
				"Defence: Your Defence: 0", "", "", "", "", "Points: Your Points: 1"), slots(steve.getOpenInventory()));
		steve.click(0);
		assertEquals("Strength: Your Strength: 1", describe(steve.getOpenInventory().getItem(0)));
		assertEquals("Points: Your Points: 0", describe(steve.getOpenInventory().getItem(8)));
		// Defence stays at 0 because the single point is spent, and "Not enough points!" is sent
		// instead.
		steve.click(3);
		assertEquals("Defence: Your Defence: 0", describe(steve.getOpenInventory().getItem(3)));
		assertEquals(List.of("Point assigned!", "Not enough points!"), steve.getMessages().stream().map(ServerTest::plain).toList());
	}
}
