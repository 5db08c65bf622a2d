package me.Calrerix.rpgplugin;

import static org.junit.jupiter.api.Assertions.assertEquals;

import org.bukkit.craftbukkit.v1_13_R2.entity.CraftPlayer;
import org.bukkit.entity.EntityType;
import org.junit.jupiter.api.Test;

class ProgressTest extends ServerTest {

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
}
