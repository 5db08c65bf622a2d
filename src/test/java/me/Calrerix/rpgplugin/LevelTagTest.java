/*
 * Checks the invisible marker armour stand that rides a player and shows the level as its name.
 * The stand is renamed as the level rises, is removed when the player quits, and is absent when
 * LEVEL_TAGS is false.
 */
package me.Calrerix.rpgplugin;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import org.bukkit.craftbukkit.v1_13_R2.entity.CraftPlayer;
import org.bukkit.entity.ArmorStand;
import org.bukkit.entity.EntityType;
import org.junit.jupiter.api.Test;

class LevelTagTest extends ServerTest {

	@Test
	void aTagRidesThePlayerFollowsTheLevelAndLeavesWithThePlayer() throws Exception {
		start();
		// With EXP_NEEDED 0 every 15-tick pass levels up, so the tag reads level 1 after the first
		// pass and level 2 after the second.
		edit("Settings.EXP_NEEDED", 0);
		restart();
		CraftPlayer steve = join("Steve");
		server.tick(15);
		ArmorStand tag = (ArmorStand) steve.getPassenger();
		assertEquals("[Lv. 1]", plain(tag.getCustomName()));
		assertTrue(tag.isMarker() && tag.isCustomNameVisible() && !tag.isVisible());
		server.tick(15);
		assertEquals("[Lv. 2]", plain(tag.getCustomName()));
		assertEquals(tag, steve.getPassenger(), "one tag only");
		// Exactly one armour stand remains after two passes, so the same tag is renamed and no new
		// one is spawned.
		assertEquals(1, world.getEntities().stream().filter(e -> e.getType() == EntityType.ARMOR_STAND).count());
		server.quit(steve);
		// Quitting takes the tag out of the world along with the player.
		assertFalse(world.getEntities().contains(tag));
	}

	@Test
	void noTagWhenSwitchedOff() throws Exception {
		start();
		edit("Settings.LEVEL_TAGS", false);
		restart();
		CraftPlayer steve = join("Steve");
		server.tick(30);
		assertNull(steve.getPassenger());
	}
}
