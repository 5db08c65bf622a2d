/*
 * Checks combat against a running server. It covers class stat bonuses on melee and arrow hits,
 * defence taking damage off, and levels and health given to monsters spawned near a player. It
 * also checks the exp from kills, as shown in chat and on the boss bar. rejoin writes saved player
 * values to config.yml and restarts, so the plug-in starts with them.
 */
package me.Calrerix.rpgplugin;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.bukkit.craftbukkit.v1_13_R2.entity.CraftPlayer;
import org.bukkit.entity.Arrow;
import org.bukkit.entity.EntityType;
import org.bukkit.entity.LivingEntity;
import org.junit.jupiter.api.Test;

/** Class bonuses, leveled monsters and exp from kills. */
class CombatTest extends ServerTest {

	/** The level in a leveled monster's name "[Lv. N] zombie". */
	static int level(LivingEntity mob) {
		// matches() needs the whole colour-stripped name to fit, so any extra text fails the
		// assertion below.
		Matcher m = Pattern.compile("\\[Lv\\. (\\d+)\\] zombie").matcher(plain(mob.getCustomName()));
		assertTrue(m.matches(), mob.getCustomName());
		return Integer.parseInt(m.group(1));
	}

	@Test
	void classesAddTheirBonusesAndDefenceTakesOff() throws Exception {
		start();
		CraftPlayer steve = rejoin("Steve", "class", "fighter", "str", 10, "level", 5, "def", 4);
		LivingEntity zombie = spawn(EntityType.ZOMBIE, 5.5);
		// A level-5 fighter with strength 10 hitting for 5: 5 + 10 × 0.2 (STR_INCREASE) + 5 × 0.15
		// = 7.75.
		assertEquals(5 + 10 * 0.2 + 5 * 0.15, hit(zombie, 5, steve), 1e-9);
		// The zombie adds its level × 0.24, and the player's defence takes off 4 × 0.25
		// (DEF_INCREASE); what is left over may only be 0 or 0.2.
		double extra = hit(steve, 5, zombie) - (5 + level(zombie) * 0.24 - 4 * 0.25);
		assertTrue(Math.abs(extra) < 1e-9 || Math.abs(extra - 0.2) < 1e-9, "the mob adds 0 or 0.2 more: " + extra);
		// A fighter's bonus is expected on melee hits only, so the arrow deals exactly its 5.
		assertEquals(5, hit(zombie, 5, steve.launchProjectile(Arrow.class)), 1e-9, "a fighter's arrow gets no bonus");
		server.tick(15);
		CraftPlayer alex = rejoin("Alex", "class", "archer", "dex", 10, "level", 5);
		LivingEntity target = spawn(EntityType.ZOMBIE, 5.5);
		// An archer is the reverse: the dexterity and level bonus goes on the arrow, and the punch
		// stays at 5.
		assertEquals(5 + 10 * 0.2 + 5 * 0.15, hit(target, 5, alex.launchProjectile(Arrow.class)), 1e-9);
		assertEquals(5, hit(target, 5, alex), 1e-9);
	}

	@Test
	void monstersNearAPlayerGetALevelAndMoreHealth() throws Exception {
		start();
		rejoin("Steve", "level", 7);
		for (int i = 0; i < 10; i++) {
			LivingEntity zombie = spawn(EntityType.ZOMBIE, 5.5);
			// A level-7 player yields zombies of level 7, 8 or 9. For a roll of 2 the expected max
			// health is 20 + 20 × (0.1 + 1) = 42.
			int roll = level(zombie) - 7;
			assertTrue(roll >= 0 && roll <= 2, "level 7 + 0..2");
			// level / 5 counts whole steps of five: 7 / 5 = 1.
			assertEquals(20 + 20 * (roll * 0.05 + 1), zombie.getMaxHealth(), 1e-9);
			assertEquals(zombie.getMaxHealth(), zombie.getHealth());
		}
		// Pigs get no level name, and neither does a zombie at z 60, far from the player at the
		// spawn.
		assertNull(spawn(EntityType.PIG, 5.5).getCustomName());
		assertNull(spawn(EntityType.ZOMBIE, 60).getCustomName());
		// The switch is written to config.yml and followed by a restart, so the next start runs
		// with it.
		edit("Settings.LEVELED_MOBS", false);
		server.tick(15);
		restart();
		join("Steve");
		assertNull(spawn(EntityType.ZOMBIE, 5.5).getCustomName());
	}

	@Test
	void killsGiveExpAndOnlyMonsterKillsSaySo() throws Exception {
		start();
		CraftPlayer steve = join("Steve");
		LivingEntity zombie = kill(steve, EntityType.ZOMBIE);
		// The first chat line must name a one-digit exp gain and the zombie's level.
		Matcher m = Pattern.compile("Gained XP (\\d) from \\[Lv\\. \\d\\] zombie").matcher(plain(steve.getMessages().get(0)));
		assertTrue(m.matches(), steve.getMessages().get(0));
		assertEquals(steve, zombie.getKiller());
		server.tick(15);
		int exp = Integer.parseInt(m.group(1));
		// A zombie kill is expected to give at most 6, below the default EXP_MONSTER of 7.
		assertTrue(exp <= 6);
		assertEquals("Level: 1 [" + exp + " / 50]", bar(steve));
		kill(steve, EntityType.PIG);
		server.tick(15);
		// This pulls the current exp out of "[N / 50]" on the boss bar.
		int total = Integer.parseInt(bar(steve).replaceAll(".*\\[(\\d+) / 50\\]", "$1"));
		assertTrue(total >= exp && total <= exp + 2, "a pig gives 0..2");
		// The pig kill adds no chat line, so only the zombie's message remains.
		assertEquals(1, steve.getMessages().size());
	}
}
