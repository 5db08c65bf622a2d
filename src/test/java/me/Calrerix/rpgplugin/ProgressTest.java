/*
 * Checks level progress: the saved data and boss bar a join creates, and the exp needed for each
 * level. It covers level-ups with fireworks, the save and class reminder on every tenth pass of
 * the 15-tick task, saving on quit, and boss bars taken off on shutdown. Saved values are read
 * back from config.yml.
 */
package me.Calrerix.rpgplugin;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.List;

import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.craftbukkit.v1_13_R2.entity.CraftPlayer;
import org.bukkit.entity.EntityType;
import org.junit.jupiter.api.Test;

class ProgressTest extends ServerTest {

	@Test
	void aJoinCreatesSavedDataAndABossBar() throws Exception {
		start();
		CraftPlayer steve = join("Steve");
		FileConfiguration c = config();
		assertEquals(1, c.getInt("PlayerData.Steve.level"));
		assertEquals("none", c.getString("PlayerData.Steve.class"));
		assertEquals(50, c.getInt("PlayerData.Steve.expn"));
		server.tick(15);
		assertEquals("Level: 1 [0 / 50]", bar(steve));
	}

	@Test
	void aNewPlayerNeedsTheConfiguredExp() throws Exception {
		start();
		edit("Settings.EXP_NEEDED", 5);
		restart();
		CraftPlayer steve = join("Steve");
		server.tick(15);
		assertEquals("Level: 1 [0 / 5]", bar(steve));
		// Zombies are killed until level 2 is reached, with at most 100 kills so a broken level-up
		// cannot loop forever.
		for (int kills = 0; kills < 100 && bar(steve).startsWith("Level: 1"); kills++) {
			kill(steve, EntityType.ZOMBIE);
			server.tick(15);
		}
		// The next requirement is the old one plus EXPN_INCREASE_ON_LEVEL_UP: 5 + 70 = 75.
		assertEquals("Level: 2 [0 / 75]", bar(steve));
	}

	@Test
	void aLevelUpGivesOneLevelAndFireworksAndDropsTheSurplus() throws Exception {
		start();
		CraftPlayer steve = rejoin("Steve", "exp", 200);
		server.tick(15);
		// 200 exp gives a single level, 50 + 70 = 120 needed next, and the surplus is dropped to
		// 0.
		assertEquals("Level: 2 [0 / 120]", bar(steve));
		// One level-up spawns four fireworks.
		assertEquals(4, world.getEntities().stream().filter(e -> e.getType() == EntityType.FIREWORK).count());
		server.tick(15);
		assertEquals("Level: 2 [0 / 120]", bar(steve));
	}

	@Test
	void everyTenthPassSavesAndRemindsEveryPlayerAndARestartLoadsTheValues() throws Exception {
		start();
		rejoin("Alex", "exp", 50, "class", "fighter");
		server.tick(15);
		rejoin("Steve", "exp", 50);
		server.tick(15);
		restart();
		CraftPlayer alex = join("Alex");
		CraftPlayer steve = join("Steve");
		// 135 ticks is nine passes, so nothing is saved yet, and the second player has had only
		// the level-up message.
		server.tick(135);
		assertEquals(1, config().getInt("PlayerData.Steve.level"));
		assertEquals(1, steve.getMessages().size());
		// The tenth pass saves both players and reminds only the player without a class.
		server.tick(15);
		for (String name : List.of("Alex", "Steve")) {
			assertEquals(2, config().getInt("PlayerData." + name + ".level"));
			// Each level-up grants POINTS_PER_LEVEL, 2 by default.
			assertEquals(2, config().getInt("PlayerData." + name + ".statpts"));
			assertEquals(120, config().getInt("PlayerData." + name + ".expn"));
		}
		assertEquals(1, alex.getMessages().size(), "a player with a class is not reminded");
		assertEquals("Choose your class using /class command!", plain(steve.getMessages().get(1)));
		// The next start loads the saved values, so both bars read level 2 at once.
		restart();
		List<CraftPlayer> again = List.of(join("Alex"), join("Steve"));
		server.tick(15);
		for (CraftPlayer player : again) {
			assertEquals("Level: 2 [0 / 120]", bar(player));
		}
	}

	@Test
	void quittingSavesThePlayersValuesForTheRejoin() throws Exception {
		start();
		CraftPlayer steve = rejoin("Steve", "exp", 50);
		server.tick(15);
		server.quit(steve);
		// Quitting writes the level-up reached on the first pass without waiting for the tenth.
		assertEquals(2, config().getInt("PlayerData.Steve.level"));
		assertEquals(0, config().getInt("PlayerData.Steve.exp"));
	}

	@Test
	void disablingTakesTheBossBarsOff() throws Exception {
		start();
		CraftPlayer steve = join("Steve");
		server.tick(15);
		assertEquals(1, steve.getBossBars().size());
		server.shutdown();
		// Shutdown is expected to remove the bar the task created.
		assertTrue(steve.getBossBars().isEmpty());
	}
}
