/*
 * Checks the %rpgplugin_player_...% placeholders and the particle rings drawn on respawn.
 * Placeholders resolve only when PlaceholderAPI was enabled before the plug-in.
 */
package me.Calrerix.rpgplugin;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import me.clip.placeholderapi.PlaceholderAPI;

import org.bukkit.Location;
import org.bukkit.Particle;
import org.bukkit.craftbukkit.v1_13_R2.entity.CraftPlayer;
import org.bukkit.event.player.PlayerRespawnEvent;
import org.junit.jupiter.api.Test;

/** Placeholders and the respawn rings. */
class PlaceholdersTest extends ServerTest {

	/**
	 * The mana id is not recognised and is expected to come back unchanged.
	 */
	static final String ALL = "%rpgplugin_player_level% %rpgplugin_player_str% %rpgplugin_player_dex% %rpgplugin_player_def% "
			+ "%rpgplugin_player_int% %rpgplugin_player_points% %rpgplugin_player_class% %rpgplugin_player_mana%";

	@Test
	void placeholdersGiveThePlayersValuesAndLeaveUnknownIds() throws Exception {
		start(true);
		// The saved key intt feeds the _int placeholder, as the 4 in the result shows.
		CraftPlayer steve = rejoin("Steve", "class", "fighter", "level", 3, "str", 1, "dex", 2, "def", 3, "intt", 4, "statpts", 5);
		// The class reads back in upper case.
		assertEquals("3 1 2 3 4 5 FIGHTER %rpgplugin_player_mana%", PlaceholderAPI.setPlaceholders(steve, ALL));
	}

	@Test
	void withoutPlaceholderApiAtStartNothingIsRegistered() throws Exception {
		start();
		// PlaceholderAPI enabled after the plug-in leaves every id untouched.
		server.getPluginManager().enablePlugin(new PlaceholderAPI());
		assertEquals(ALL, PlaceholderAPI.setPlaceholders(join("Steve"), ALL));
	}

	@Test
	void aRespawnDrawsNineRingsWhereThePlayerStood() throws Exception {
		start();
		CraftPlayer steve = join("Steve");
		server.getPluginManager().callEvent(new PlayerRespawnEvent(steve));
		server.tick(1);
		// After one tick the particles of a single ring are counted as the unit for the total
		// below.
		int ring = world.getParticles(Particle.CRIT).size();
		assertTrue(ring > 0);
		server.tick(30);
		// By tick 31 there are exactly nine rings of each particle.
		assertEquals(9 * ring, world.getParticles(Particle.CRIT).size());
		assertEquals(9 * ring, world.getParticles(Particle.SPELL_MOB).size());
		for (Location l : world.getParticles(Particle.SPELL_MOB)) {
			// Every ring particle lies within 3.7 blocks horizontally of the spawn column (0.5,
			// 0.5) and above y 64.
			assertTrue(Math.hypot(l.getX() - 0.5, l.getZ() - 0.5) < 3.7 && l.getY() > 64);
		}
	}
}
