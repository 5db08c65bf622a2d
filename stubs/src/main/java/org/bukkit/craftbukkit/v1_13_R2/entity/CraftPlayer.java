package org.bukkit.craftbukkit.v1_13_R2.entity;

import java.util.ArrayList;
import java.util.List;

import org.bukkit.Bukkit;
import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.Sound;
import org.bukkit.boss.BossBar;
import org.bukkit.entity.EntityType;
import org.bukkit.entity.Player;
import org.bukkit.event.inventory.InventoryAction;
import org.bukkit.event.inventory.InventoryClickEvent;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.PlayerInventory;

/**
 * Stand-in for CraftBukkit's player. The messages, titles, sounds and boss bars the player
 * received are kept for the host side to read; hasPermission answers by op, as Bukkit's default.
 */
public class CraftPlayer extends CraftLivingEntity implements Player {

	private final String name;
	private boolean op;
	private final PlayerInventory inventory = new PlayerInventory();
	private ItemStack cursor = new ItemStack(Material.AIR);
	private Inventory openInventory;
	private final List<String> messages = new ArrayList<>();
	private final List<String> titles = new ArrayList<>();
	private final List<Sound> sounds = new ArrayList<>();
	private final List<BossBar> bossBars = new ArrayList<>();

	public CraftPlayer(String name, Location location) {
		super(EntityType.PLAYER, location);
		this.name = name;
	}

	@Override
	public String getName() { return name; }

	public void setOp(boolean op) { this.op = op; }

	@Override
	public boolean hasPermission(String permission) { return op; }

	@Override
	public void sendMessage(String message) { messages.add(message); }

	@Override
	public void sendTitle(String title, String subtitle) { titles.add(title); }

	@Override
	public void playSound(Location location, Sound sound, float volume, float pitch) { sounds.add(sound); }

	@Override
	public boolean performCommand(String command) { return Bukkit.getServer().dispatchCommand(this, command); }

	@Override
	public PlayerInventory getInventory() { return inventory; }

	@Override
	public ItemStack getItemInHand() { return inventory.getItemInMainHand(); }

	@Override
	public ItemStack getItemOnCursor() { return cursor; }

	public void setItemOnCursor(ItemStack item) { cursor = item; }

	@Override
	public void openInventory(Inventory inventory) { openInventory = inventory; }

	@Override
	public void closeInventory() { openInventory = null; }

	/** The menu the player has open, or null. */
	public Inventory getOpenInventory() { return openInventory; }

	/** The player clicks a slot of the open menu to pick its item up; the event is returned. */
	public InventoryClickEvent click(int slot) {
		InventoryClickEvent event = new InventoryClickEvent(this, openInventory, slot, InventoryAction.PICKUP_ALL);
		Bukkit.getPluginManager().callEvent(event);
		return event;
	}

	public List<String> getMessages() { return messages; }

	public List<String> getTitles() { return titles; }

	public List<Sound> getSounds() { return sounds; }

	public List<BossBar> getBossBars() { return bossBars; }
}
