/*
 * Checks stats read from item lore lines. Health raises max health while an item is worn or held.
 * Armor takes damage off and Durability wears items out. Weapons add Damage, inflict status
 * effects and fill area clouds around a target. Crits add critical damage. Items come from
 * item(...), and results are read after a hit or a few ticks.
 */
package me.Calrerix.rpgplugin;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;

import java.util.List;
import java.util.Set;
import java.util.stream.Collectors;

import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.Particle;
import org.bukkit.craftbukkit.v1_13_R2.entity.CraftPlayer;
import org.bukkit.entity.EntityType;
import org.bukkit.entity.LivingEntity;
import org.junit.jupiter.api.Test;

/** Stats in the lore of worn and held items. */
class LoreTest extends ServerTest {

	/** Each effect as type, duration and amplifier. */
	static Set<String> effects(LivingEntity entity) {
		// A set is compared, so the order in which effects are listed does not matter.
		return entity.getActivePotionEffects().stream().map(e -> e.getType() + " " + e.getDuration() + " " + e.getAmplifier()).collect(Collectors.toSet());
	}

	@Test
	void healthLinesRaiseMaxHealthWhileWornOrHeld() throws Exception {
		start();
		CraftPlayer steve = join("Steve");
		steve.getInventory().setHelmet(item(Material.IRON_HELMET, null, "Health: 4"));
		steve.getInventory().setItemInMainHand(item(Material.DIAMOND_SWORD, null, "Health: 6"));
		server.tick(1);
		// 20 base + 4 from the helmet + 6 from the held sword = 30.
		assertEquals(30, steve.getMaxHealth());
		steve.getInventory().setHelmet(null);
		server.tick(10);
		// With the helmet off, its 4 goes: 30 − 4 = 26.
		assertEquals(26, steve.getMaxHealth());
		steve.getInventory().setItemInMainHand(null);
		server.tick(10);
		assertEquals(20, steve.getMaxHealth());
	}

	@Test
	void wornArmorTakesOffHalfItsSumAndWearsOut() throws Exception {
		start();
		CraftPlayer steve = join("Steve");
		steve.getInventory().setHelmet(item(Material.IRON_HELMET, null, "Armor: 3", "Durability: 2/40"));
		// Slot 38 is the chest armour slot of a player inventory, so both pieces count as worn.
		steve.getInventory().setItem(38, item(Material.LEATHER_CHESTPLATE, null, "Armor: 2"));
		LivingEntity pig = spawn(EntityType.PIG, 5.5);
		// Half the armour sum, in integer division: (3 + 2) / 2 = 2, so a 10 hit costs 8.
		assertEquals(10 - 5 / 2, hit(steve, 10, pig));
		// Taking a hit uses one durability point from the helmet: 2/40 becomes 1/40.
		assertEquals(List.of("Armor: 3", "Durability: 1/40"), lore(steve.getInventory().getHelmet()));
		hit(steve, 10, pig);
		// At 1/40, one more hit breaks the helmet and empties the slot.
		assertNull(steve.getInventory().getHelmet());
	}

	@Test
	void loreWeaponsAddDamageGiveEffectsAndWearOut() throws Exception {
		start();
		CraftPlayer steve = join("Steve");
		steve.getInventory().setItemInMainHand(item(Material.DIAMOND_SWORD, null, "Damage: 3", "Durability: 2/10",
				"Slowdown: 100%", "Poison: 100%", "Ignite: 100%"));
		LivingEntity zombie = spawn(EntityType.ZOMBIE, 5.5);
		// The lore adds its Damage 3 on top of the 5 hit.
		assertEquals(5 + 3, hit(zombie, 5, steve));
		assertEquals("Durability: 1/10", lore(steve.getItemInHand()).get(1));
		// Each effect is listed as type, duration in ticks and amplifier; the hit also sets 60
		// fire ticks.
		assertEquals(Set.of("SLOW 100 2", "POISON 100 1"), effects(zombie));
		assertEquals(60, zombie.getFireTicks());
		hit(zombie, 5, steve);
		// Durability 2/10 lasts two hits, so the second turns the held item into AIR.
		assertEquals(Material.AIR, steve.getItemInHand().getType());
	}

	@Test
	void metreonCloudAndWitheringFillThePassableBlocksAroundTheTarget() throws Exception {
		start();
		CraftPlayer steve = join("Steve");
		steve.getInventory().setItemInMainHand(item(Material.DIAMOND_SWORD, null, "Metreon Cloud: 100%", "Withering: 100%"));
		// This stone block lies inside the area around the pig, so one block gets no particles.
		world.getBlockAt(new Location(world, 0, 63, 5)).setType(Material.STONE);
		LivingEntity pig = spawn(EntityType.PIG, 5.5);
		pig.damage(1, steve);
		assertEquals(Set.of("WEAKNESS 80 3", "POISON 80 1", "WITHER 80 1", "GLOWING 40 1"), effects(pig));
		// x -2..2, y 59..68, z 3..7 around the pig at (0.5, 64, 5.5), less the stone block.
		assertEquals(5 * 10 * 5 - 1, world.getParticles(Particle.END_ROD).size());
		assertEquals(5 * 10 * 5 - 1, world.getParticles(Particle.SPELL_WITCH).size());
	}

	@Test
	void critsAddTheWeaponsAndTheWornCriticalDamageWhileWorn() throws Exception {
		start();
		CraftPlayer steve = join("Steve");
		steve.getInventory().setHelmet(item(Material.IRON_HELMET, null, "Critical Chance: 100%", "Critical Damage: 20%"));
		steve.getInventory().setItemInMainHand(item(Material.DIAMOND_SWORD, null, "Critical Damage: 30%", "Damage: 2"));
		// One tick lets the plug-in pick up the helmet's worn bonuses before the hit.
		server.tick(1);
		// 20 is added to the weapon's Critical Damage: 10 + 10 * (20 + 30 + 20)% + 2.
		assertEquals(19, hit(spawn(EntityType.ZOMBIE, 5.5), 10, steve), 1e-9);
		// Without the helmet's 100% chance no crit happens, so only Damage 2 adds: 10 + 2 = 12.
		steve.getInventory().setHelmet(null);
		server.tick(10);
		assertEquals(12, hit(spawn(EntityType.ZOMBIE, 5.5), 10, steve), 1e-9, "the helmet's bonuses go with it");
	}
}
