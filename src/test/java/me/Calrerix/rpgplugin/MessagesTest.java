/*
 * Checks the level-up and critical-hit chat messages against their MESSAGES settings. They are
 * sent by default, dropped when the matching _ENABLED key is false, and the crit message uses the
 * text set in MSG_CRIT. Each edit to config.yml is followed by a restart.
 */
package me.Calrerix.rpgplugin;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.util.List;

import org.bukkit.Material;
import org.bukkit.craftbukkit.v1_13_R2.entity.CraftPlayer;
import org.bukkit.entity.EntityType;
import org.junit.jupiter.api.Test;

class MessagesTest extends ServerTest {

	/** With EXP_NEEDED 0 the first pass of the 15-tick task levels the player up. */
	List<String> levelUpMessages() {
		CraftPlayer steve = join("Steve");
		server.tick(15);
		return steve.getMessages().stream().map(ServerTest::plain).toList();
	}

	/** The player hits a zombie with a weapon that always crits. */
	List<String> critMessages() {
		// A second player joins, so its list holds only what the crit produces; no ticks run, so
		// no level-up reaches it.
		CraftPlayer steve = join("Alex");
		steve.getInventory().setItemInMainHand(item(Material.DIAMOND_SWORD, null, "Critical Chance: 100%"));
		// The 100% chance makes this single hit a crit.
		spawn(EntityType.ZOMBIE, 5.5).damage(1, steve);
		return steve.getMessages();
	}

	@Test
	void levelUpAndCritSayTheirMessagesByDefault() throws Exception {
		start();
		edit("Settings.EXP_NEEDED", 0);
		restart();
		assertEquals(List.of("Level UP! You can assign points using /assign command!"), levelUpMessages());
		assertEquals(List.of("Critical Hit!"), critMessages());
	}

	@Test
	void switchedOffMessagesAreNotSent() throws Exception {
		start();
		edit("Settings.EXP_NEEDED", 0);
		edit("Settings.MESSAGES.MSG_LEVEL_UP_ENABLED", false);
		edit("Settings.MESSAGES.MSG_CRIT_ENABLED", false);
		restart();
		assertEquals(List.of(), levelUpMessages());
		assertEquals(List.of(), critMessages());
	}

	@Test
	void critSaysTheConfiguredText() throws Exception {
		start();
		edit("Settings.MESSAGES.MSG_CRIT", "Boom!");
		restart();
		assertEquals(List.of("Boom!"), critMessages());
	}
}
