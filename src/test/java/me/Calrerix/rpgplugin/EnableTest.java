/*
 * Checks what the plug-in writes to config.yml on its first start, and how many custom wands it
 * reports loading. The first test reads back the default settings, the order of the message keys
 * and sample wand entries. The second adds a wand with only a material and restarts.
 */
package me.Calrerix.rpgplugin;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.List;

import org.bukkit.configuration.file.FileConfiguration;
import org.junit.jupiter.api.Test;

class EnableTest extends ServerTest {

	@Test
	void firstStartWritesEveryDefault() throws Exception {
		start();
		FileConfiguration c = config();
		assertEquals(50, c.getInt("Settings.EXP_NEEDED"));
		assertEquals(70, c.getInt("Settings.EXPN_INCREASE_ON_LEVEL_UP"));
		assertEquals(7, c.getInt("Settings.EXP_MONSTER"));
		assertEquals(3, c.getInt("Settings.EXP_OTHERS"));
		assertEquals(0.2, c.getDouble("Settings.STR_INCREASE"));
		assertEquals(0.2, c.getDouble("Settings.DEX_INCREASE"));
		assertEquals(0.25, c.getDouble("Settings.INT_INCREASE"));
		assertEquals(0.25, c.getDouble("Settings.DEF_INCREASE"));
		assertTrue(c.getBoolean("Settings.LEVELED_MOBS"));
		assertEquals(2, c.getInt("Settings.POINTS_PER_LEVEL"));
		assertTrue(c.getBoolean("Settings.LEVEL_TAGS"));
		// The keys are compared as a list, so their order in the section matters as well as the
		// set.
		assertEquals(List.of("MSG_LEVEL_UP", "MSG_LEVEL_UP_ENABLED", "MSG_CRIT", "MSG_CRIT_ENABLED", "MSG_GAINED_XP",
				"MSG_GAINED_XP_ENABLED", "MSG_CLASS_CHOSEN", "MSG_CLASS_CHANGED", "MSG_NO_CLASS", "MSG_NO_CLASS_ENABLED",
				"MSG_NOT_ENOUGH_POINTS", "MSG_ASSIGNED"), List.copyOf(c.getConfigurationSection("Settings.MESSAGES").getKeys(false)));
		assertEquals("Critical Hit!", c.getString("Settings.MESSAGES.MSG_CRIT"));
		assertEquals(10, c.getInt("Settings.WANDS.Blaze.base_damage"));
		assertEquals("SPELL_WITCH", c.getString("Settings.WANDS.Stick.particle"));
		assertEquals("&cMy Custom Wand", c.getString("Settings.CUSTOM_WANDS.example.name"));
		// log holds only records at INFO or below. The first start reports 0 custom wands even
		// though it writes the example entry.
		assertEquals(List.of("Loaded 0 custom wands..."), log);
	}

	@Test
	void customWandsLoadFromTheSecondStartAndOnlyWithAName() throws Exception {
		start();
		edit("Settings.CUSTOM_WANDS.nameless.material", "STICK");
		restart();
		// The second start counts 1: the example has a name and is loaded, while the nameless
		// entry has none and is not.
		assertEquals(List.of("Loaded 0 custom wands...", "Loaded 1 custom wands..."), log);
	}
}
