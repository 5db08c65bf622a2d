package me.Calrerix.rpgplugin;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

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
		for (int kills = 0; kills < 100 && bar(steve).startsWith("Level: 1"); kills++) {
			kill(steve, EntityType.ZOMBIE);
			server.tick(15);
		}
		assertEquals("Level: 2 [0 / 75]", bar(steve));
	}

	@Test
	void aLevelUpGivesOneLevelAndFireworksAndDropsTheSurplus() throws Exception {
		start();
		CraftPlayer steve = rejoin("Steve", "exp", 200);
		server.tick(15);
		assertEquals("Level: 2 [0 / 120]", bar(steve));
		assertEquals(4, world.getEntities().stream().filter(e -> e.getType() == EntityType.FIREWORK).count());
		server.tick(15);
		assertEquals("Level: 2 [0 / 120]", bar(steve));
	}

	@Test
	void everyTenthPassSavesAndRemindsAndARestartLoadsTheValues() throws Exception {
		start();
		CraftPlayer steve = rejoin("Steve", "exp", 50);
		server.tick(135);
		assertEquals(1, config().getInt("PlayerData.Steve.level"));
		assertEquals(1, steve.getMessages().size());
		server.tick(15);
		assertEquals(2, config().getInt("PlayerData.Steve.level"));
		assertEquals(2, config().getInt("PlayerData.Steve.statpts"));
		assertEquals(120, config().getInt("PlayerData.Steve.expn"));
		assertEquals("Choose your class using /class command!", plain(steve.getMessages().get(1)));
		restart();
		CraftPlayer again = join("Steve");
		server.tick(15);
		assertEquals("Level: 2 [0 / 120]", bar(again));
	}

	@Test
	void disablingTakesTheBossBarsOff() throws Exception {
		start();
		CraftPlayer steve = join("Steve");
		server.tick(15);
		assertEquals(1, steve.getBossBars().size());
		server.shutdown();
		assertTrue(steve.getBossBars().isEmpty());
	}
}
