/*
 * Checks the /wands command, the beams a mage fires by left-clicking air with a wand item, each
 * wand's cooldown, and keeping the configured custom wand out of anvils and enchanting tables.
 * fire() reports only the damage one zombie took. Sounds, particles and effects are read from the
 * player and the world. Custom wands load from the second start on, so tests using WAND restart
 * first.
 */
package me.Calrerix.rpgplugin;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.List;

import net.md_5.bungee.api.ChatColor;

import org.bukkit.Bukkit;
import org.bukkit.Effect;
import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.Particle;
import org.bukkit.Sound;
import org.bukkit.craftbukkit.v1_13_R2.entity.CraftPlayer;
import org.bukkit.entity.EntityType;
import org.bukkit.entity.LivingEntity;
import org.bukkit.event.block.Action;
import org.bukkit.event.inventory.InventoryAction;
import org.bukkit.event.inventory.InventoryClickEvent;
import org.bukkit.event.inventory.InventoryType;
import org.bukkit.event.player.PlayerInteractEvent;
import org.bukkit.inventory.ItemStack;
import org.junit.jupiter.api.Test;

/** /wands, the mage's beams and the protection of custom wands. */
class WandsTest extends ServerTest {

	/**
	 * Equals what "/wands get example" gives: a stone sword with the example's red name and no
	 * lore.
	 */
	static final ItemStack WAND = item(Material.STONE_SWORD, ChatColor.RED + "My Custom Wand");

	/** The player holds the item and left-clicks air; the damage the zombie took is returned. */
	double fire(CraftPlayer player, ItemStack held, LivingEntity target) {
		double before = target.getHealth();
		player.getInventory().setItemInMainHand(held);
		server.getPluginManager().callEvent(new PlayerInteractEvent(player, Action.LEFT_CLICK_AIR));
		return before - target.getHealth();
	}

	@Test
	void opsListAndGetWandsAndOthersGetNothing() throws Exception {
		start();
		CraftPlayer steve = join("Steve");
		steve.performCommand("wands");
		steve.performCommand("wands list");
		// On the first start no custom wand is loaded yet, so the list after "Wands: " is empty.
		server.tick(15);
		assertEquals(List.of("=========== [ Brindlewood's RPG Wands ] ============", "/wands get <wand>", "/wands list",
				"=========== [ Brindlewood's RPG Wands ] ============", "Wands: "), steve.getMessages().stream().map(ServerTest::plain).toList());
		restart();
		CraftPlayer alex = join("Alex");
		alex.performCommand("wands list");
		alex.performCommand("wands get example");
		assertEquals("Wands: example", plain(alex.getMessages().get(0)));
		assertEquals(WAND, alex.getInventory().getItem(0));
		// This player is not made an operator, so both commands give nothing at all.
		CraftPlayer guest = server.addPlayer("Guest");
		guest.performCommand("wands get example");
		guest.performCommand("wands list");
		assertEquals(List.of(), guest.getMessages());
		assertNull(guest.getInventory().getItem(0));
	}

	@Test
	void aMageStickBeamHurtsTheFirstCreatureItReaches() throws Exception {
		start();
		CraftPlayer steve = rejoin("Steve", "class", "mage", "intt", 4, "level", 5);
		LivingEntity zombie = spawn(EntityType.ZOMBIE, 5.5);
		LivingEntity behind = spawn(EntityType.ZOMBIE, 8.5);
		// A stick beam from a level-5 mage with intt 4: 6 + 4 × 0.25 + 5 × 0.15 = 7.75.
		assertEquals(6 + 4 * 0.25 + 5 * 0.15, fire(steve, new ItemStack(Material.STICK), zombie), 1e-9);
		// The second zombie, further along the same line, is untouched because the beam stops at
		// the first one.
		assertEquals(behind.getMaxHealth(), behind.getHealth());
		assertEquals(List.of(Sound.BLOCK_GLASS_BREAK), steve.getSounds());
		List<Location> beam = world.getParticles(Particle.SPELL_WITCH);
		// Every beam particle lies at y 65.62, between the player and the first zombie.
		assertTrue(beam.size() > 40 && beam.stream().allMatch(l -> l.getZ() > 0.5 && l.getZ() < 5.5 && l.getY() == 65.62));
		assertEquals(2, world.getEffects(Effect.POTION_BREAK).size());
	}

	@Test
	void theBeamStopsAtASolidBlockAndOnlyMagesFire() throws Exception {
		start();
		CraftPlayer alex = join("Alex");
		server.tick(15);
		// A player with class "none" fires nothing.
		assertEquals(0, fire(alex, new ItemStack(Material.BLAZE_ROD), spawn(EntityType.ZOMBIE, 5.5)));
		CraftPlayer steve = rejoin("Steve", "class", "mage");
		// The block sits on the beam line at z 3.5, between the player and the zombie.
		world.getBlockAt(new Location(world, 0.5, 65.62, 3.5)).setType(Material.STONE);
		LivingEntity zombie = spawn(EntityType.ZOMBIE, 5.5);
		assertEquals(0, fire(steve, new ItemStack(Material.BLAZE_ROD), zombie));
		// Flames reach about z 2.95, give or take 0.06, short of the block.
		assertEquals(2.95, world.getParticles(Particle.FLAME).stream().mapToDouble(Location::getZ).max().getAsDouble(), 0.06);
		world.getBlockAt(new Location(world, 0.5, 65.62, 3.5)).setType(Material.AIR);
		// Eighteen ticks let the earlier shot's cooldown pass before firing again.
		server.tick(18);
		// A blaze rod beam at level 1 with no intt: 10 + 1 × 0.15.
		assertEquals(10 + 0.15, fire(steve, new ItemStack(Material.BLAZE_ROD), zombie), 1e-9);
	}

	@Test
	void theCooldownLastsTheWandsInterval() throws Exception {
		start();
		// The restart loads the custom wand written on the first start.
		restart();
		CraftPlayer steve = rejoin("Steve", "class", "mage");
		LivingEntity pig = spawn(EntityType.ZOMBIE, 5.5);
		// The custom wand's beam at level 1: 7 + 0.15.
		assertEquals(7 + 0.15, fire(steve, WAND, pig), 1e-9);
		// The shot is still blocked after 19 ticks and fires after 20, so its cooldown is 20
		// ticks.
		server.tick(19);
		assertEquals(0, fire(steve, WAND, pig));
		server.tick(1);
		assertEquals(7 + 0.15, fire(steve, WAND, pig), 1e-9);
		// The blocked shot plays no sound, so only two are heard.
		assertEquals(List.of(Sound.ENTITY_BLAZE_SHOOT, Sound.ENTITY_BLAZE_SHOOT), steve.getSounds());
	}

	@Test
	void exactCustomWandsCannotGoIntoAnvilsOrEnchantingTables() throws Exception {
		start();
		restart();
		CraftPlayer steve = join("Steve");
		assertTrue(click(steve, WAND, InventoryType.ANVIL, InventoryAction.PLACE_ALL));
		assertTrue(click(steve, WAND, InventoryType.ENCHANTING, InventoryAction.PLACE_ONE));
		assertFalse(click(steve, WAND, InventoryType.CHEST, InventoryAction.PLACE_ALL));
		// The same name with lore is not an exact match and is let through.
		assertFalse(click(steve, item(Material.STONE_SWORD, ChatColor.RED + "My Custom Wand", "Damage: 1"), InventoryType.ANVIL, InventoryAction.PLACE_ALL));
		assertFalse(click(steve, WAND, null, InventoryAction.DROP_ALL_CURSOR), "a click outside the window");
	}

	/** A click on the first slot of a new inventory of the type, or outside the window when the type is null. */
	static boolean click(CraftPlayer player, ItemStack cursor, InventoryType type, InventoryAction action) {
		player.setItemOnCursor(cursor);
		// A null type builds the event with no inventory, as for a click outside the window.
		InventoryClickEvent click = new InventoryClickEvent(player, type == null ? null : Bukkit.createInventory(null, type), 0, action);
		Bukkit.getPluginManager().callEvent(click);
		return click.isCancelled();
	}
}
