/*
 * Checks /loadobj, which draws a model's vertices as particles at the player's position. When the
 * model file is gone, nothing is drawn.
 */
package me.Calrerix.rpgplugin;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.File;
import java.util.List;

import org.bukkit.Particle;
import org.bukkit.craftbukkit.v1_13_R2.entity.CraftPlayer;
import org.junit.jupiter.api.Test;

class LoadObjTest extends ServerTest {

	@Test
	void drawsTheModelDoubledWhereThePlayerStood() throws Exception {
		start();
		CraftPlayer steve = join("Steve");
		steve.performCommand("loadobj");
		// A successful drawing sends no chat line at all.
		assertEquals(List.of(), steve.getMessages(), "no usage line after a drawing");
		// Each doubled vertex is offset from the player's spot at (0.5, 64, 0.5), so (1,0,0) lands
		// at x 2.5.
		server.tick(7);
		// The placeholder model's vertices (0,0,0), (1,0,0), (0,1,0), (0,0,1), scaled by 2.
		assertEquals(List.of("0.5 64.0 0.5", "2.5 64.0 0.5", "0.5 66.0 0.5", "0.5 64.0 2.5"),
				world.getParticles(Particle.CRIT_MAGIC).stream().map(l -> l.getX() + " " + l.getY() + " " + l.getZ()).toList());
	}

	@Test
	void aMissingModelDrawsNothing() throws Exception {
		start();
		// delete() returns true only if the file exists, so this also checks that the first start
		// wrote the model.
		assertTrue(new File("plugins/RPGPlugin/objs/dragon.obj").delete());
		join("Steve").performCommand("loadobj");
		server.tick(15);
		assertEquals(List.of(), world.getParticles(Particle.CRIT_MAGIC));
	}
}
