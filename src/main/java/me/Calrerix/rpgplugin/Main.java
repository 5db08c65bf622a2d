/*
 * Adds an RPG layer to the server: per-player level, XP, class and four stats, monster levels,
 * mage wand beams, lore-based gear stats and an upgrade ticket. onEnable writes missing defaults
 * to config.yml, copies settings into fields, registers listeners and commands, then starts two
 * repeating tasks. The 10-tick task sums lore bonuses from worn armor and the held item into the
 * armor, pcritC and pcritH maps and into max health. The 15-tick task loads or creates each
 * player's PlayerData through checkPlayerStats, applies level-ups, saves on the autosave cycle and
 * refreshes level tags and boss bars. The damage, death, click and quit handlers read and update
 * that shared per-player state.
 */
package me.Calrerix.rpgplugin;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;

import me.Calrerix.rpgplugin.handlers.GiveWand;
import me.Calrerix.rpgplugin.handlers.LoadObjCommand;
import me.Calrerix.rpgplugin.handlers.PlayerCommandHandler;
import me.Calrerix.rpgplugin.handlers.PlayerJoinHandler;
import me.Calrerix.rpgplugin.handlers.PlayerPointAssigner;

import net.md_5.bungee.api.ChatColor;

import org.bukkit.Bukkit;
import org.bukkit.Effect;
import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.Particle;
import org.bukkit.Sound;
import org.bukkit.block.Block;
import org.bukkit.boss.BarColor;
import org.bukkit.boss.BarStyle;
import org.bukkit.boss.BossBar;
import org.bukkit.craftbukkit.v1_13_R2.entity.CraftLivingEntity;
import org.bukkit.entity.ArmorStand;
import org.bukkit.entity.Entity;
import org.bukkit.entity.EntityType;
import org.bukkit.entity.LivingEntity;
import org.bukkit.entity.Monster;
import org.bukkit.entity.Player;
import org.bukkit.entity.Projectile;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.block.Action;
import org.bukkit.event.entity.EntityDamageByEntityEvent;
import org.bukkit.event.entity.EntityDamageEvent;
import org.bukkit.event.entity.EntityDeathEvent;
import org.bukkit.event.entity.EntitySpawnEvent;
import org.bukkit.event.inventory.InventoryAction;
import org.bukkit.event.inventory.InventoryClickEvent;
import org.bukkit.event.inventory.InventoryType;
import org.bukkit.event.player.PlayerInteractEvent;
import org.bukkit.event.player.PlayerQuitEvent;
import org.bukkit.event.player.PlayerRespawnEvent;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.ItemMeta;
import org.bukkit.plugin.java.JavaPlugin;
import org.bukkit.potion.PotionEffect;
import org.bukkit.potion.PotionEffectType;
import org.bukkit.scheduler.BukkitRunnable;
import org.bukkit.util.BoundingBox;

public class Main extends JavaPlugin implements Listener {
	

	/**
	 * Live per-player RPG data, keyed by the Player object. checkPlayerStats fills it from
	 * config.yml, or with defaults, on the first 15-tick run after a join, and PlayerDis drops the
	 * entry. Handlers read it with a plain get, so they expect an entry for any player they
	 * handle.
	 */
	public Map<Player, PlayerData> pData = new HashMap<Player, PlayerData>();
	/**
	 * One boss bar per player showing level and XP. It is created on the run after pData gets an
	 * entry and retitled on each later run.
	 */
	Map<Player, BossBar> bars = new HashMap<Player, BossBar>();
	/**
	 * Cooldown marker for mage beams. Only the key's presence matters, since the value put is
	 * always false. A player who is present cannot fire, and a delayed task removes the key after
	 * the wand's interval in ticks.
	 */
	Map<Player, Boolean> mage_shoot = new HashMap<Player, Boolean>();
	/**
	 * Maps a monster to the level spawnLeveled gave it when a player was in range. classDamage
	 * reads it for extra damage, and eDeath removes the entry.
	 */
	Map<Entity, Integer> leveled_mobs = new HashMap<Entity, Integer>();
	/**
	 * Custom wands read from Settings.CUSTOM_WANDS at enable. wandClick and mageStick rebuild a
	 * comparison item from each entry.
	 */
	public List<CustomWand> wands = new ArrayList<>();
	/**
	 * Counts 15-tick runs and is shared by all players. PlayerDis also sets it for a moment.
	 */
	int autosave = 0;
	/**
	 * Each MSG_ field holds the default text written to Settings.MESSAGES on the first run, and
	 * onEnable then replaces it with the config value. The boolean after some of them turns that
	 * message on or off, and its starting value here is overwritten the same way.
	 */
	String MSG_LEVEL_UP = "Level UP! You can assign points using /assign command!";
	boolean lvup = false;
	String MSG_CRIT = "Critical hit!";
	boolean crit = false;
	String MSG_CLASS_CHOSEN = "You chose your class successfuly!";
	String MSG_CLASS_CHANGED = "You changed your class successfuly!";
	String MSG_NO_CLASS = "Choose your class using /class command!";
	boolean noclass = false;
	String MSG_GAINED_XP = "Gained XP %xp% from %from%";
	boolean gainedxp = true;
	String MSG_NOT_ENOUGH_POINTS = "Not enough points!";
	String MSG_ASSIGNED = "Point assigned!";
	/**
	 * Settings copied from config.yml in onEnable. spawnLeveled reads Settings.LEVELED_MOBS from
	 * the config itself, not from CUSTOM_MOBS.
	 */
	public boolean CUSTOM_MOBS;
	/**
	 * EXP_MOBS and EXP_OTHERS are the exclusive upper bounds for the random XP that eDeath gives.
	 */
	public int EXP_MOBS;
	public int EXP_OTHERS;
	/**
	 * Per-point multipliers. They give the damage added per point of intt (wand beams), str
	 * (fighter melee) and dex (archer projectiles), and the damage removed per point of def.
	 */
	public double INT_INCREASE;
	public double STR_INCREASE;
	public double DEX_INCREASE;
	public double DEF_INCREASE;
	/**
	 * Added to a player's XP target on each level-up.
	 */
	public int LV_INC;
	/**
	 * Settings for the built-in Stick wand: base damage, particle, sound and impact effect names,
	 * and cooldown in ticks. The names stay strings and go through valueOf each time the wand
	 * fires.
	 */
	public int stick_base;
	public String  stick_p;
	public String  stick_s;
	public String  stick_i;
	public long  stick_l;
	/**
	 * The same five settings for the built-in Blaze Rod wand.
	 */
	public int  blaze_base;
	public String  blaze_p;
	public String  blaze_s;
	public String  blaze_i;
	public long  blaze_l;

	/**
	 * Sum of the Armor lore values over the four armor slots, refreshed every 10 ticks. The key is
	 * absent when the sum is 0 or less.
	 */
	Map<Player, Integer> armor = new HashMap<Player, Integer>();
	/**
	 * Summed Critical Chance and Critical Damage percents from armor lore, kept the same way as
	 * armor. hit adds them to the weapon's own values.
	 */
	Map<Player, Integer> pcritC = new HashMap<Player, Integer>();
	Map<Player, Integer> pcritH = new HashMap<Player, Integer>();


	/**
	 * Defaults are written only for keys or sections that are missing, each followed by
	 * saveConfig, so existing values are kept. The fields are then read back from the config in
	 * both branches.
	 */
	public void onEnable(){
		// The three handler classes get their own instances here. The command executors below are
		// separate new instances, so the listener and the executor of one class share no instance
		// fields.
		getServer().getPluginManager().registerEvents(new PlayerJoinHandler(this), this);
		getServer().getPluginManager().registerEvents(new PlayerCommandHandler(this), this);
		getServer().getPluginManager().registerEvents(new PlayerPointAssigner(this), this);
		// EXP_NEEDED marks whether the basic Settings exist. When it is missing, all eight keys
		// are written; for example EXP_MONSTER is 7, so EXP_MOBS reads 7. EXP_NEEDED itself is not
		// cached: checkPlayerStats reads it when creating a player.
		if(!getConfig().isSet("Settings.EXP_NEEDED")){			
			getConfig().set("Settings.EXP_NEEDED", 50);
			getConfig().set("Settings.EXPN_INCREASE_ON_LEVEL_UP", 70);
			getConfig().set("Settings.EXP_MONSTER", 7);
			getConfig().set("Settings.EXP_OTHERS", 3);
			getConfig().set("Settings.STR_INCREASE", 0.2);
			getConfig().set("Settings.DEX_INCREASE", 0.2);
			getConfig().set("Settings.INT_INCREASE", 0.25);
			getConfig().set("Settings.DEF_INCREASE", 0.25);
			saveConfig();
			// On this first-run path LEVELED_MOBS is not written yet, so getBoolean gives false.
			// The block below then sets CUSTOM_MOBS.
			CUSTOM_MOBS = getConfig().getBoolean("Settings.LEVELED_MOBS");
			EXP_MOBS = getConfig().getInt("Settings.EXP_MONSTER");
			EXP_OTHERS = getConfig().getInt("Settings.EXP_OTHERS");
			INT_INCREASE = getConfig().getDouble("Settings.INT_INCREASE");
			STR_INCREASE = getConfig().getDouble("Settings.STR_INCREASE");
			DEX_INCREASE = getConfig().getDouble("Settings.DEX_INCREASE");
			DEF_INCREASE = getConfig().getDouble("Settings.DEF_INCREASE");
			LV_INC = getConfig().getInt("Settings.EXPN_INCREASE_ON_LEVEL_UP");
		} else {
			CUSTOM_MOBS = getConfig().getBoolean("Settings.LEVELED_MOBS");
			EXP_MOBS = getConfig().getInt("Settings.EXP_MONSTER");
			EXP_OTHERS = getConfig().getInt("Settings.EXP_OTHERS");
			INT_INCREASE = getConfig().getDouble("Settings.INT_INCREASE");
			STR_INCREASE = getConfig().getDouble("Settings.STR_INCREASE");
			DEX_INCREASE = getConfig().getDouble("Settings.DEX_INCREASE");
			DEF_INCREASE = getConfig().getDouble("Settings.DEF_INCREASE");
			LV_INC = getConfig().getInt("Settings.EXPN_INCREASE_ON_LEVEL_UP");
		}
		// Checked on its own, so a config that has the other Settings but lacks this key still
		// gets it, with true as the default.
		if(!getConfig().isSet("Settings.LEVELED_MOBS")){
			getConfig().set("Settings.LEVELED_MOBS",true);
			CUSTOM_MOBS = true;
			saveConfig();
		} else {
			CUSTOM_MOBS = getConfig().getBoolean("Settings.LEVELED_MOBS");
		}
		// POINTS_PER_LEVEL and LEVEL_TAGS are not cached. checkPlayerStats and the 15-tick task
		// read them from the config each time.
		if(!getConfig().isSet("Settings.POINTS_PER_LEVEL")){			
			getConfig().set("Settings.POINTS_PER_LEVEL",2);
			saveConfig();
		}
		if(!getConfig().isSet("Settings.LEVEL_TAGS")){			
			getConfig().set("Settings.LEVEL_TAGS",true);
			saveConfig();
		}
		// The test is on the whole MESSAGES section. If the section exists, keys missing from it
		// are not filled in, and their fields read null or false below.
		if(!getConfig().isConfigurationSection("Settings.MESSAGES")){
			getConfig().set("Settings.MESSAGES.MSG_LEVEL_UP", MSG_LEVEL_UP);
			getConfig().set("Settings.MESSAGES.MSG_LEVEL_UP_ENABLED", true);
			getConfig().set("Settings.MESSAGES.MSG_CRIT", "Critical Hit!");
			getConfig().set("Settings.MESSAGES.MSG_CRIT_ENABLED", true);
			getConfig().set("Settings.MESSAGES.MSG_GAINED_XP",MSG_GAINED_XP);
			getConfig().set("Settings.MESSAGES.MSG_GAINED_XP_ENABLED",true);
			getConfig().set("Settings.MESSAGES.MSG_CLASS_CHOSEN",MSG_CLASS_CHOSEN);
			getConfig().set("Settings.MESSAGES.MSG_CLASS_CHANGED",MSG_CLASS_CHANGED);
			getConfig().set("Settings.MESSAGES.MSG_NO_CLASS",MSG_NO_CLASS);
			getConfig().set("Settings.MESSAGES.MSG_NO_CLASS_ENABLED",true);
			getConfig().set("Settings.MESSAGES.MSG_NOT_ENOUGH_POINTS",MSG_NOT_ENOUGH_POINTS);
			getConfig().set("Settings.MESSAGES.MSG_ASSIGNED",MSG_ASSIGNED);
			saveConfig();
			MSG_LEVEL_UP = getConfig().getString("Settings.MESSAGES.MSG_LEVEL_UP");
			lvup = getConfig().getBoolean("Settings.MESSAGES.MSG_LEVEL_UP_ENABLED");
			MSG_CRIT = getConfig().getString("Settings.MESSAGES.MSG_CRIT");
			crit = getConfig().getBoolean("Settings.MESSAGES.MSG_CRIT_ENABLED");
			MSG_GAINED_XP = getConfig().getString("Settings.MESSAGES.MSG_GAINED_XP");
			gainedxp = getConfig().getBoolean("Settings.MESSAGES.MSG_GAINED_XP_ENABLED");
			MSG_NO_CLASS = getConfig().getString("Settings.MESSAGES.MSG_NO_CLASS");
			noclass = getConfig().getBoolean("Settings.MESSAGES.MSG_NO_CLASS_ENABLED");
			MSG_NOT_ENOUGH_POINTS = getConfig().getString("Settings.MESSAGES.MSG_NOT_ENOUGH_POINTS");
			MSG_ASSIGNED = getConfig().getString("Settings.MESSAGES.MSG_ASSIGNED");
			MSG_CLASS_CHOSEN = getConfig().getString("Settings.MESSAGES.MSG_CLASS_CHOSEN");
			MSG_CLASS_CHANGED =getConfig().getString("Settings.MESSAGES.MSG_CLASS_CHANGED");
			} else {
			MSG_LEVEL_UP = getConfig().getString("Settings.MESSAGES.MSG_LEVEL_UP");
			lvup = getConfig().getBoolean("Settings.MESSAGES.MSG_LEVEL_UP_ENABLED");
			MSG_CRIT = getConfig().getString("Settings.MESSAGES.MSG_CRIT");
			crit = getConfig().getBoolean("Settings.MESSAGES.MSG_CRIT_ENABLED");
			MSG_GAINED_XP = getConfig().getString("Settings.MESSAGES.MSG_GAINED_XP");
			gainedxp = getConfig().getBoolean("Settings.MESSAGES.MSG_GAINED_XP_ENABLED");
			MSG_NO_CLASS = getConfig().getString("Settings.MESSAGES.MSG_NO_CLASS");
			noclass = getConfig().getBoolean("Settings.MESSAGES.MSG_NO_CLASS_ENABLED");
			MSG_NOT_ENOUGH_POINTS = getConfig().getString("Settings.MESSAGES.MSG_NOT_ENOUGH_POINTS");
			MSG_ASSIGNED = getConfig().getString("Settings.MESSAGES.MSG_ASSIGNED");
			MSG_CLASS_CHOSEN = getConfig().getString("Settings.MESSAGES.MSG_CLASS_CHOSEN");
			MSG_CLASS_CHANGED =getConfig().getString("Settings.MESSAGES.MSG_CLASS_CHANGED");
		}
		// Same pattern for the two built-in wands. interval is a cooldown in ticks (18 by default)
		// and base_damage is the beam's starting damage. The three names must match Sound,
		// Particle and Effect constants, because mageStick passes them to valueOf.
		if(!getConfig().isConfigurationSection("Settings.WANDS") ){
			getConfig().set("Settings.WANDS.Blaze.interval", 18);
			getConfig().set("Settings.WANDS.Blaze.base_damage", 10);
			getConfig().set("Settings.WANDS.Blaze.particle","FLAME");
			getConfig().set("Settings.WANDS.Blaze.impact", "POTION_BREAK");
			getConfig().set("Settings.WANDS.Blaze.sound","ENTITY_BLAZE_SHOOT");
			getConfig().set("Settings.WANDS.Stick.interval", 18);
			getConfig().set("Settings.WANDS.Stick.base_damage", 6);
			getConfig().set("Settings.WANDS.Stick.particle","SPELL_WITCH");
			getConfig().set("Settings.WANDS.Stick.impact", "POTION_BREAK");
			getConfig().set("Settings.WANDS.Stick.sound","BLOCK_GLASS_BREAK");
			saveConfig();
			stick_base = getConfig().getInt("Settings.WANDS.Stick.base_damage");
			stick_s = getConfig().getString("Settings.WANDS.Stick.sound");
			stick_i = getConfig().getString("Settings.WANDS.Stick.impact");
			stick_p = getConfig().getString("Settings.WANDS.Stick.particle");
			stick_l = getConfig().getLong("Settings.WANDS.Stick.interval");
			
			blaze_base = getConfig().getInt("Settings.WANDS.Blaze.base_damage");
			blaze_s = getConfig().getString("Settings.WANDS.Blaze.sound");
			blaze_i = getConfig().getString("Settings.WANDS.Blaze.impact");
			blaze_p = getConfig().getString("Settings.WANDS.Blaze.particle");
			blaze_l = getConfig().getLong("Settings.WANDS.Blaze.interval");
			} else {
			stick_base = getConfig().getInt("Settings.WANDS.Stick.base_damage");
			stick_s = getConfig().getString("Settings.WANDS.Stick.sound");
			stick_i = getConfig().getString("Settings.WANDS.Stick.impact");
			stick_p = getConfig().getString("Settings.WANDS.Stick.particle");
			stick_l = getConfig().getLong("Settings.WANDS.Stick.interval");
			
			blaze_base = getConfig().getInt("Settings.WANDS.Blaze.base_damage");
			blaze_s = getConfig().getString("Settings.WANDS.Blaze.sound");
			blaze_i = getConfig().getString("Settings.WANDS.Blaze.impact");
			blaze_p = getConfig().getString("Settings.WANDS.Blaze.particle");
			blaze_l = getConfig().getLong("Settings.WANDS.Blaze.interval");
		}
		// getKeys(true) also lists nested paths, for example example, example.sound,
		// example.interval and so on. Only a top-level key has a .name child, so the null-name
		// check skips the nested paths, and loaded stops a key from being handled twice.
		if(getConfig().isConfigurationSection("Settings.CUSTOM_WANDS")){
			List<String> loaded = new ArrayList<>();
			for (String v: getConfig().getConfigurationSection("Settings.CUSTOM_WANDS").getKeys(true)){
				if(!loaded.contains(v)){
					loaded.add(v);
					String name = getConfig().getString("Settings.CUSTOM_WANDS." + (v) + ".name");
					if(name != null){
						name = ChatColor.translateAlternateColorCodes('&', name);
						// Read as an int and widened to long, the type of the scheduler delay used
						// in mageStick.
						long interval = getConfig().getInt("Settings.CUSTOM_WANDS." + v + ".interval");
						int damage = getConfig().getInt("Settings.CUSTOM_WANDS." + v + ".base_damage");
						// Each name must match a Sound, Particle, Effect or Material constant
						// exactly. An unknown or absent name makes valueOf throw, which ends
						// onEnable at this point.
						Sound s = Sound.valueOf(getConfig().getString("Settings.CUSTOM_WANDS." + v + ".sound"));
						Particle p = Particle.valueOf(getConfig().getString("Settings.CUSTOM_WANDS." + v + ".particle"));
						Effect impact = Effect.valueOf(getConfig().getString("Settings.CUSTOM_WANDS." + v + ".impact"));
						Material mat = Material.valueOf(getConfig().getString("Settings.CUSTOM_WANDS." + v + ".material"));
						CustomWand c = new CustomWand(mat, name, interval, s, p, damage,impact, v);
						wands.add(c);
						}
					}
			}
			
			} else {
			// With no CUSTOM_WANDS section, an example wand is written but not loaded. This start
			// therefore logs 0 custom wands, and the example is loaded on the next start.
			getConfig().set("Settings.CUSTOM_WANDS.example.sound", "ENTITY_BLAZE_SHOOT");
			getConfig().set("Settings.CUSTOM_WANDS.example.interval", 20);
			getConfig().set("Settings.CUSTOM_WANDS.example.name","&cMy Custom Wand");
			getConfig().set("Settings.CUSTOM_WANDS.example.material","STONE_SWORD");
			getConfig().set("Settings.CUSTOM_WANDS.example.particle","FLAME");
			getConfig().set("Settings.CUSTOM_WANDS.example.base_damage", 7);
			getConfig().set("Settings.CUSTOM_WANDS.example.impact", "POTION_BREAK");
			saveConfig();
		}
		getServer().getLogger().info("Loaded " + wands.size() + " custom wands...");
		getServer().getPluginManager().registerEvents(this, this);
		getCommand("class").setExecutor(new PlayerCommandHandler(this));
		getCommand("wands").setExecutor(new GiveWand(this));
		getCommand("assign").setExecutor(new PlayerPointAssigner(this));
		getCommand("loadobj").setExecutor(new LoadObjCommand(this));
		// Copies the bundled objs/dragon.obj into the plugin folder only when it is missing, so an
		// edited copy is kept.
		if(!new File(getDataFolder(), "objs/dragon.obj").exists()){
			saveResource("objs/dragon.obj", false);
		}
		// Placeholders is registered only when PlaceholderAPI is enabled, so the plugin still
		// starts without it.
		if(getServer().getPluginManager().isPluginEnabled("PlaceholderAPI")){			
			new Placeholders(this).register();
		}
		// Gear task: it first runs after 1 tick, then every 10 ticks. It recomputes the totals
		// from scratch on each run, so taking off a piece drops its bonus within 10 ticks.
		getServer().getScheduler().scheduleSyncRepeatingTask(this,new Runnable() {
			@Override
			public void run() {
				for(Player p : getServer().getOnlinePlayers()){					
					ItemStack helm = p.getInventory().getHelmet();
					ItemStack chest = p.getInventory().getChestplate();
					ItemStack legs = p.getInventory().getLeggings();
					ItemStack boots = p.getInventory().getBoots();
					// The held item counts only for Health here. Its other lore is read on each
					// hit in hit.
					ItemStack tool = p.getItemInHand();
					int ar = 0;
					double toAddHP = 0;
					int chance = 0;
					int dam = 0;
					
					if(tool != null){
						if(tool.hasItemMeta()){
								if(tool.getItemMeta().hasLore()){
									List<String> lore = tool.getItemMeta().getLore();														
									for(String l : lore){
										// Lore format: the colored line must contain the label
										// text unbroken. After colors and the label are stripped,
										// only an integer may remain, so Health: 4 adds 4. Any
										// other text makes parseInt throw NumberFormatException,
										// which ends this run for the remaining players.
										if(l.contains("Health: ")){
											l = ChatColor.stripColor(l);
											l = l.replace("Health: ", "");
											toAddHP += Integer.parseInt(l);
										}
									}
								}
						}
					}
					// Armor pieces add all four values. For example, a helmet with Critical
					// Chance: 5% and a chestplate with Critical Chance: 10% give chance 15. The %
					// sign is removed before parsing.
					if(helm != null){
						if(helm.hasItemMeta()){
								if(helm.getItemMeta().hasLore()){
									List<String> lore = helm.getItemMeta().getLore();														
									for(String l : lore){
										if(l.contains("Health: ")){
											l = ChatColor.stripColor(l);
											l = l.replace("Health: ", "");
											toAddHP += Integer.parseInt(l);
										}
										if(l.contains("Armor: ")){
											l = ChatColor.stripColor(l);
											l = l.replace("Armor: ", "");
											ar += Integer.parseInt(l);
										}
										if(l.contains("Critical Chance: ")){
											l = ChatColor.stripColor(l);
											l = l.replace("Critical Chance: ", "");
											l = l.replace("%", "");
											chance += Integer.parseInt(l);
										}
										if(l.contains("Critical Damage: ")){
											l = ChatColor.stripColor(l);
											l = l.replace("Critical Damage: ", "");
											l = l.replace("%", "");
											dam += Integer.parseInt(l);
										}
									}
								}
						}
					}
					if(chest != null){
						if(chest.hasItemMeta()){
								if(chest.getItemMeta().hasLore()){
									List<String> lore = chest.getItemMeta().getLore();														
									for(String l : lore){
										if(l.contains("Health: ")){
											l = ChatColor.stripColor(l);
											l = l.replace("Health: ", "");
											toAddHP += Integer.parseInt(l);

										}
										if(l.contains("Armor: ")){
											l = ChatColor.stripColor(l);
											l = l.replace("Armor: ", "");
											ar += Integer.parseInt(l);
										}
										if(l.contains("Critical Chance: ")){
											l = ChatColor.stripColor(l);
											l = l.replace("Critical Chance: ", "");
											l = l.replace("%", "");
											chance += Integer.parseInt(l);
										}
										if(l.contains("Critical Damage: ")){
											l = ChatColor.stripColor(l);
											l = l.replace("Critical Damage: ", "");
											l = l.replace("%", "");
											dam += Integer.parseInt(l);
										}
									}
								}
						}
					}
					if(legs != null){
						if(legs.hasItemMeta()){
								if(legs.getItemMeta().hasLore()){
									List<String> lore = legs.getItemMeta().getLore();														
									for(String l : lore){
										if(l.contains("Health: ")){
											l = ChatColor.stripColor(l);
											l = l.replace("Health: ", "");
											toAddHP += Integer.parseInt(l);
										}
										if(l.contains("Armor: ")){
											l = ChatColor.stripColor(l);
											l = l.replace("Armor: ", "");
											ar += Integer.parseInt(l);
										}
										if(l.contains("Critical Chance: ")){
											l = ChatColor.stripColor(l);
											l = l.replace("Critical Chance: ", "");
											l = l.replace("%", "");
											chance += Integer.parseInt(l);
										}
										if(l.contains("Critical Damage: ")){
											l = ChatColor.stripColor(l);
											l = l.replace("Critical Damage: ", "");
											l = l.replace("%", "");
											dam += Integer.parseInt(l);
										}
									}
								}
						}
					}
					if(boots != null){
						if(boots.hasItemMeta()){
								if(boots.getItemMeta().hasLore()){
									List<String> lore = boots.getItemMeta().getLore();														
									for(String l : lore){
										if(l.contains("Health: ")){
											l = ChatColor.stripColor(l);
											l = l.replace("Health: ", "");
											toAddHP += Integer.parseInt(l);
											
										}
										if(l.contains("Armor: ")){
											l = ChatColor.stripColor(l);
											l = l.replace("Armor: ", "");
											ar += Integer.parseInt(l);
										}
										if(l.contains("Critical Chance: ")){
											l = ChatColor.stripColor(l);
											l = l.replace("Critical Chance: ", "");
											l = l.replace("%", "");
											chance += Integer.parseInt(l);
										}
										if(l.contains("Critical Damage: ")){
											l = ChatColor.stripColor(l);
											l = l.replace("Critical Damage: ", "");
											l = l.replace("%", "");
											dam += Integer.parseInt(l);
											}
									}
								}
						}
					}	
					// A total of 0 or less removes the key, so a player with no bonus has no
					// entry, and hit then uses 0 for them.
					if(ar > 0){
						if(armor.containsKey(p)){
							armor.remove(p);
							armor.put(p,ar);
							} else {
							armor.put(p, ar);	
						}
						} else {
						armor.remove(p);
					}
					if(chance > 0){
						if(pcritC.containsKey(p)){
							pcritC.remove(p);
							pcritC.put(p,chance);
							} else {
							pcritC.put(p, chance);	
						}
						} else {
						pcritC.remove(p);
					}
					if(dam > 0){
						if(pcritH.containsKey(p)){
							pcritH.remove(p);
							pcritH.put(p,dam);
							} else {
							pcritH.put(p, dam);	
						}
						} else {
						pcritH.remove(p);
					}
					// Example: helmet Health 4 and boots Health 6 give max health 30. Max health
					// follows the bonus, and goes back to 20 when no item has a Health line.
					if(toAddHP > 0){
						// Compared first, so setMaxHealth is called only when the total has
						// changed.
						if(p.getMaxHealth() != 20.0+ toAddHP){
							p.setMaxHealth(20.0 + toAddHP);
						}
						} else {
						p.setMaxHealth(20.0);
					}
				}
			}
		}, 1, 10);
		
		// Player-state task: it first runs after 15 ticks, then every 15 ticks.
		getServer().getScheduler().scheduleSyncRepeatingTask(this, new Runnable() {

			@SuppressWarnings("deprecation")
			@Override
			public void run() {
				// Bumped once per run, before the loop, so every player in one run sees the same
				// value.
				autosave ++;
				for(Player p : getServer().getOnlinePlayers()){
					// In the pass that saves, every class-less player gets the reminder.
					if(autosave >= 10){
						if(noclass){
							if(pData.get(p).cls.equals("none")){
								p.sendMessage(ChatColor.AQUA + MSG_NO_CLASS);								
							}
						}
					}
					// Read from the config on each run, so tags are managed only while LEVEL_TAGS
					// is true.
					if(getConfig().getBoolean("Settings.LEVEL_TAGS")){
						if(pData.containsKey(p)){
							// The tag is an invisible marker armor stand riding the player; PlayerDis
							// removes it when the player quits.
							if(!pData.get(p).hasTag){
								ArmorStand tag = (ArmorStand) p.getWorld().spawnEntity(p.getLocation(), EntityType.ARMOR_STAND);
								tag.setVisible(false);
								tag.setMarker(true);
								tag.setCustomNameVisible(true);
								p.setPassenger(tag);
								pData.get(p).hasTag = true;
							}
							// Renamed on every run, so a level-up shows within 15 ticks. This
							// expects the player's passenger to be the tag.
							p.getPassenger().setCustomName(ChatColor.YELLOW + "[Lv. " + ChatColor.RED + pData.get(p).level + ChatColor.YELLOW + "]");
						}
					}
					// A player's first run only loads or creates their data, and the boss bar is
					// created on the next run. For example, with default settings a new player
					// gets data on run one and a bar titled Level: 1 [0 / 50] on run two. In both
					// later branches checkPlayerStats runs before the title is set, so a level-up
					// made in this run already shows.
					if(!pData.containsKey(p)){
						checkPlayerStats(p);
						} else {
						if(!bars.containsKey(p)){
							checkPlayerStats(p);
							BossBar bar  = Bukkit.createBossBar(ChatColor.YELLOW +"Level: " + pData.get(p).level + " [" + pData.get(p).exp + " / " + pData.get(p).expn+ "]", BarColor.RED, BarStyle.SEGMENTED_20);
							bar.addPlayer(p);
							bars.put(p, bar);
							} else {
							checkPlayerStats(p);
							bars.get(p).setTitle(ChatColor.YELLOW +"Level: " + pData.get(p).level + " [" + pData.get(p).exp + " / " + pData.get(p).expn+ "]"); 
						}
					}
				}
				// Reset only after the loop, so each online player is checked against the same
				// value in this run.
				if(autosave >= 10){
					autosave = 0;
				}
			}
		}, 15, 15);
		
	}
	/**
	 * Removes every viewer from each online player's bar when the plugin stops.
	 */
	public void onDisable(){
		for(Player p : getServer().getOnlinePlayers()){
			if(bars.containsKey(p)){				
				bars.get(p).removeAll();
			}
		}
	}
	

	
	
	/**
	 * Sets a class only once. The string must be exactly fighter, archer or mage, and a player
	 * whose cls is not none gets the already-chosen title instead. Any other string only closes
	 * the inventory.
	 */
	public void chooseClass(Player p, String s){
		p.closeInventory();
		if(s.equals("fighter")){
			if(pData.get(p).cls.equals("none")){
				pData.get(p).cls = "fighter";
				p.sendTitle(ChatColor.RED + "You chose class Fighter", "");
			} else {
				p.sendTitle(ChatColor.RED + "You already chose class!", "");
			}
		}
		if(s.equals("archer")){
			if(pData.get(p).cls.equals("none")){
				pData.get(p).cls = "archer";
				p.sendTitle(ChatColor.RED + "You chose class Archer", "");
			} else {
				p.sendTitle(ChatColor.RED + "You already chose class!", "");
			}
		}
		if(s.equals("mage")){
			if(pData.get(p).cls.equals("none")){
				pData.get(p).cls = "mage";
				p.sendTitle(ChatColor.RED + "You chose class Mage", "");
			} else {
				p.sendTitle(ChatColor.RED + "You already chose class!", "");
			}
		}

	}

	/**
	 * Runs from the 15-tick task and on quit, with three outcomes. With a config section but no
	 * pData entry, it loads the saved values. With an entry, it applies at most one level-up and,
	 * when autosave is 10 or more, writes all values back. With no section, it creates a level 1
	 * player in both config.yml and pData and saves. Config data is keyed by player name.
	 */
	public void checkPlayerStats(Player player) {
		if(getConfig().isConfigurationSection("PlayerData." + player.getName())){
			if(!pData.containsKey(player)){				
				int str = getConfig().getInt("PlayerData." + player.getName() + ".str");
				int def = getConfig().getInt("PlayerData." + player.getName() + ".def");
				int dex = getConfig().getInt("PlayerData." + player.getName() + ".dex");
				int intt = getConfig().getInt("PlayerData." + player.getName() + ".intt");
				int exp = getConfig().getInt("PlayerData." + player.getName() + ".exp");
				int expn = getConfig().getInt("PlayerData." + player.getName() + ".expn");
				String cls = getConfig().getString("PlayerData." + player.getName() + ".class");
				int level = getConfig().getInt("PlayerData." + player.getName() + ".level");
				int statspoints = getConfig().getInt("PlayerData." + player.getName() + ".statpts");
				PlayerData pd = new PlayerData(player);
				// The seven ints go to setStats in the order str, def, dex, intt, exp, expn,
				// level, and the new-player branch below builds its list in the same order. Class
				// and stat points are set separately.
				List<Integer> l = new ArrayList<Integer>();
				l.add(str);
				l.add(def);
				l.add(dex);
				l.add(intt);
				l.add(exp);
				l.add(expn);
				l.add(level);
				pd.setStats(l);
				pd.cls = cls;
				pd.statpoints = statspoints;
				pData.put(player, pd);
				} else {
				// One level per call, and XP above the target is dropped. For example, with expn
				// 50, exp 57 and default settings, the player becomes level 2 with exp 0, expn 120
				// and two more stat points. Because exp resets to 0, even a large gain gives only
				// one level.
				if(pData.get(player).exp >= pData.get(player).expn){
					pData.get(player).level ++;
					pData.get(player).exp = 0;
					pData.get(player).statpoints += getConfig().getInt("Settings.POINTS_PER_LEVEL");
					pData.get(player).expn += LV_INC;
					if(lvup){
						player.sendMessage(ChatColor.GREEN +MSG_LEVEL_UP);
					}
					// Four fireworks are spawned at the player's location to mark the level-up.
					player.getWorld().spawnEntity(player.getLocation(), EntityType.FIREWORK);
					player.getWorld().spawnEntity(player.getLocation(), EntityType.FIREWORK);
					player.getWorld().spawnEntity(player.getLocation(), EntityType.FIREWORK);
					player.getWorld().spawnEntity(player.getLocation(), EntityType.FIREWORK);
				} 
				// autosave is one counter shared by all players and bumped once per 15-tick pass.
				// In the pass that finds it at 10 or more, every player's values are written and
				// saved; the 15-tick task resets it after that pass, about every 150 ticks.
				if(autosave >= 10){					
					getConfig().set("PlayerData." + player.getName() + ".str",pData.get(player).str);
					getConfig().set("PlayerData." + player.getName() + ".def",pData.get(player).def);
					getConfig().set("PlayerData." + player.getName() + ".dex",pData.get(player).dex);
					getConfig().set("PlayerData." + player.getName() + ".intt",pData.get(player).intt);
					getConfig().set("PlayerData." + player.getName() + ".exp",pData.get(player).exp);
					getConfig().set("PlayerData." + player.getName() + ".expn",pData.get(player).expn);
					getConfig().set("PlayerData." + player.getName() + ".level",pData.get(player).level);
					getConfig().set("PlayerData." + player.getName() + ".class",pData.get(player).cls);
					getConfig().set("PlayerData." + player.getName() + ".statpts",pData.get(player).statpoints);
					saveConfig();
				}
			}
			} else {
			// New player: zeroed stats, level 1, class none and an XP target of
			// Settings.EXP_NEEDED (50 by default), saved at once. The level-up check starts on the
			// next run, once the entry exists.
			getConfig().createSection("PlayerData." + player.getName());			
			getConfig().set("PlayerData." + player.getName() + ".str",0);
			getConfig().set("PlayerData." + player.getName() + ".def",0);
			getConfig().set("PlayerData." + player.getName() + ".dex",0);
			getConfig().set("PlayerData." + player.getName() + ".intt",0);
			getConfig().set("PlayerData." + player.getName() + ".exp",0);
			getConfig().set("PlayerData." + player.getName() + ".expn",getConfig().getInt("Settings.EXP_NEEDED"));
			getConfig().set("PlayerData." + player.getName() + ".level",1);
			getConfig().set("PlayerData." + player.getName() + ".class","none");
			getConfig().set("PlayerData." + player.getName() + ".statpts",0);
			PlayerData pd = new PlayerData(player);
			List<Integer> l = new ArrayList<Integer>();
			l.add(0);
			l.add(0);
			l.add(0);
			l.add(0);
			l.add(0);
			l.add(getConfig().getInt("Settings.EXP_NEEDED"));
			l.add(1);
			pd.setStats(l);
			pd.cls = "none";
			pd.statpoints=0;
			pData.put(player, pd);
			saveConfig();
		}
	}
	/**
	 * Adds the class and mob-level bonuses to the event's damage, then takes off a player target's
	 * defence.
	 */
	@EventHandler
	public void classDamage(EntityDamageByEntityEvent e){
		// An arrow's damager is the arrow; its shooter counts as the damager here.
		Object damager = e.getDamager() instanceof Projectile ? ((Projectile) e.getDamager()).getShooter() : e.getDamager();
		if(damager instanceof Player){
			
			// damager == e.getDamager() holds only for a direct hit, so fighters get no bonus on
			// arrows. For example, str 10 at 0.2 and level 5 add 2 + 0.75 = 2.75.
			if(damager == e.getDamager() && pData.get(e.getDamager()).cls.equals("fighter")){	
				double dam = e.getDamage();
				dam += pData.get(e.getDamager()).str*STR_INCREASE + pData.get(e.getDamager()).level *0.15;
				e.setDamage(dam);	
			}
			// Archers gain only when the cause is PROJECTILE, and the shooter resolved above is
			// the key into pData. For example, dex 6 at 0.2 and level 4 add 1.2 + 0.6 = 1.8.
			if(pData.get(damager).cls.equals("archer")){	
				if(e.getCause().equals(EntityDamageEvent.DamageCause.PROJECTILE)){					
					double dam = e.getDamage();
					dam += pData.get(damager).dex*DEX_INCREASE + pData.get(damager).level *0.15;
					e.setDamage(dam);	
				}
			}
		} else {
			// Only a direct hit by a leveled mob matches, because the key is the direct damager.
			// For example, a level 7 mob adds 1.68, plus 0.2 when nextInt(2) gives 1.
			if(leveled_mobs.containsKey(e.getDamager())){
				double dam = e.getDamage();
				dam += leveled_mobs.get(e.getDamager())*0.24 + new Random().nextInt(2) *0.2;
				e.setDamage(dam);	
			}
		} if(e.getEntity() instanceof Player){
			// Applied to every hit on a player, after any attacker bonus in this method. For
			// example, def 8 at 0.25 removes 2.
			double rem = pData.get(e.getEntity()).def*DEF_INCREASE;
			e.setDamage(e.getDamage()-rem);
		}
	}
	/**
	 * Levels a new monster after the first player found within 50 blocks on each axis, a 100-block
	 * box around the spawn. The mob level is that player's level plus 0 to 2. With no player in
	 * range, the monster stays unleveled and gets no map entry.
	 */
	@EventHandler
	public void spawnLeveled(EntitySpawnEvent e){
		if(e.getEntity() instanceof Monster){
			if(getConfig().getBoolean("Settings.LEVELED_MOBS")){			
				for(Entity p : e.getEntity().getWorld().getNearbyEntities(BoundingBox.of(e.getLocation(), 50, 50, 50))){
					if(p instanceof Player){
						int level =pData.get(p).level;
						int rand = new Random().nextInt(3);
						// The name shows the mob level. Max health grows by the old maximum times
						// (rand*0.05 + level/5), with level/5 in integer division, and health is
						// then filled. For example, player level 7 and rand 2 give 0.1 + 1 = 1.1,
						// so a 20-health mob gets 42.
						e.getEntity().setCustomName(ChatColor.YELLOW + "[Lv. " + ChatColor.RED + (level + rand) + ChatColor.YELLOW + "] " + e.getEntityType().getName());
						((CraftLivingEntity) e.getEntity()).setMaxHealth(((CraftLivingEntity) e.getEntity()).getMaxHealth()+ (((CraftLivingEntity) e.getEntity()).getMaxHealth() * (rand*0.05+(level/5)))); 
						((CraftLivingEntity) e.getEntity()).setHealth(((CraftLivingEntity) e.getEntity()).getMaxHealth());
						// The stored level includes rand, 9 in that example, and classDamage uses
						// it. break keeps only the first player.
						leveled_mobs.put(e.getEntity(), level+rand);
						break;
					}
				}
			}
		}
		
	}
	
	/**
	 * Any dying entity is first dropped from leveled_mobs. A player kill then adds random XP:
	 * nextInt(EXP_MOBS) for a monster, 0 to 6 with the default 7, or nextInt(EXP_OTHERS) for
	 * anything else, 0 to 2 with the default 3. Both bounds must be above 0, since nextInt rejects
	 * any other bound. The level-up itself happens later, in checkPlayerStats.
	 */
	@EventHandler
	public void eDeath(EntityDeathEvent e){
		leveled_mobs.remove(e.getEntity());
		if(e.getEntity().getKiller() instanceof Player){
			if(e.getEntity() instanceof Monster){					
				int r = new Random().nextInt(EXP_MOBS);
				pData.get(e.getEntity().getKiller()).exp += r;
				// Only monster kills send the message. %from% uses the custom name, which is the
				// level tag for a leveled mob, and otherwise the entity's name.
				if(gainedxp){
					String msg = MSG_GAINED_XP;
					msg = msg.replace("%xp%", r + "");
					if(e.getEntity().getCustomName() != null){
						msg = msg.replace("%from%", e.getEntity().getCustomName());						
					} else {
						msg = msg.replace("%from%", e.getEntity().getName());				
					}
					e.getEntity().getKiller().sendMessage(ChatColor.GREEN + msg);
				}
				} else {
				pData.get(e.getEntity().getKiller()).exp += new Random().nextInt(EXP_OTHERS);
			}
		}
	}
	@EventHandler
	public void PlayerDis(PlayerQuitEvent e){
		// The passenger is the level tag from the 15-tick task, and it is removed along with the
		// player.
		if(e.getPlayer().getPassenger() != null){
			e.getPlayer().getPassenger().remove();
		}
		// The player's values are saved (checkPlayerStats saves while autosave is 10 or more) and
		// their entries dropped, so a rejoin loads them from config.yml.
		if(pData.containsKey(e.getPlayer())){
			// autosave is forced to 10 only for this call and then restored, so the shared count
			// for the other players' cycle is unchanged. The call can also apply a pending
			// level-up before saving.
			int passes = autosave;
			autosave = 10;
			checkPlayerStats(e.getPlayer());
			autosave = passes;
		}
		pData.remove(e.getPlayer());
		bars.remove(e.getPlayer());
		armor.remove(e.getPlayer());
		pcritC.remove(e.getPlayer());
		pcritH.remove(e.getPlayer());
	}
	/**
	 * Keeps custom wands out of anvils and enchanting tables. For each wand it builds a single
	 * item of the wand's material carrying the wand's name and compares it with equals. equals
	 * also checks the amount, so a stack of two does not match.
	 */
	@EventHandler
	public void wandClick(InventoryClickEvent e){
		// a click outside the window has no clicked inventory
		if(e.getClickedInventory() == null){
			return;
		}
		for(CustomWand w : wands){
			ItemStack wand = new ItemStack(w.mat);
			ItemMeta meta = wand.getItemMeta();
			meta.setDisplayName(w.name);
			wand.setItemMeta(meta);
			
			// In an anvil, placing or shift-moving a wand, picking one up, or any click with a
			// wand on the cursor is cancelled.
			if(e.getClickedInventory().getType().equals(InventoryType.ANVIL)){
				if(e.getAction().equals(InventoryAction.PLACE_ONE) ||e.getAction().equals(InventoryAction.PLACE_SOME) || e.getAction().equals(InventoryAction.PLACE_ALL) || e.getAction().equals(InventoryAction.MOVE_TO_OTHER_INVENTORY)){
					if(e.getCursor().equals(wand)){
						e.setCancelled(true);
					}
				}
				if(e.getAction().equals(InventoryAction.COLLECT_TO_CURSOR) || e.getAction().equals(InventoryAction.PICKUP_ONE) ||e.getAction().equals(InventoryAction.PICKUP_ALL) || e.getAction().equals(InventoryAction.PICKUP_HALF)||e.getAction().equals(InventoryAction.PICKUP_SOME)){
					if(e.getCurrentItem().equals(wand) || e.getCursor().equals(wand)){
						e.setCancelled(true);
					}
				}
				if(e.getCursor().equals(wand)){
					e.setCancelled(true);
				}
			}
			// In an enchanting table, only a wand on the cursor cancels the click.
			if(e.getClickedInventory().getType().equals(InventoryType.ENCHANTING)){
				if(e.getCursor().equals(wand)){
					e.setCancelled(true);
				}
			}
		}
	}
	
	/**
	 * Fires a mage beam on a left click into air. Custom wands match by exact item, while the
	 * Stick and Blaze Rod beams match any stick or blaze rod by material alone. Each beam walks
	 * from the eyes in 0.1-block steps for up to 20 blocks and stops at the first non-passable
	 * block. It hits living entities other than the caster inside a 0.2-block box around the step,
	 * and afterward the player stays in mage_shoot until the wand's interval passes.
	 */
	@SuppressWarnings("deprecation")
	@EventHandler
	public void mageStick(PlayerInteractEvent e){
		// Only LEFT_CLICK_AIR counts, so clicking a block fires nothing.
		if(e.getAction().equals(Action.LEFT_CLICK_AIR) ){
			if(pData.get(e.getPlayer()).cls.equals("mage")){
				// While the key is present no wand fires. With the default 18-tick interval, a
				// mage can fire about once every 0.9 seconds.
				if(!mage_shoot.containsKey(e.getPlayer())){		
					for(CustomWand w : wands){
						ItemStack wand = new ItemStack(w.mat);
						ItemMeta meta = wand.getItemMeta();
						meta.setDisplayName(w.name);
						wand.setItemMeta(meta);
						// Same exact-match rule as in wandClick: the main-hand item must be one item of
						// the wand material whose only meta is the wand name.
						if(e.getPlayer().getInventory().getItemInMainHand().equals(wand)){
							Location loc = e.getPlayer().getEyeLocation();
							double step = 0.1;
							double maxLength = 20;
							// Played at the caster with volume 10 and pitch 1.
							e.getPlayer().playSound(e.getPlayer().getLocation(), w.sound,  10,1);
							Particle part =w.particle;
							for (double d = 0; d <= maxLength ; d += step) {
								// getDirection is the look direction, so each step moves 0.1
								// blocks along the line of sight, for about 200 steps at most.
								loc.add(loc.getDirection().multiply(step));
								if(!loc.getBlock().isPassable()){
									break;
								}
								loc.getWorld().spawnParticle(part, loc, 0, 0.0, 0.0, 0.0);
								// Damage is the base plus the intt and level bonuses. For example,
								// a wand with base 7, intt 4 at 0.25 and level 3 gives 7 + 1 +
								// 0.45 = 8.45.
								double dam = w.damage + pData.get(e.getPlayer()).intt * INT_INCREASE + pData.get(e.getPlayer()).level * 0.15;
								for (Entity ent : loc.getWorld().getNearbyEntities(BoundingBox.of(loc, 0.2, 0.2, 0.2))) {
									if (!ent.equals(e.getPlayer())) {
										if (ent instanceof LivingEntity) {
											loc.getWorld().playEffect(loc,w.impact , 0);
											loc.getWorld().playEffect(loc, w.impact, 0);
											((CraftLivingEntity) ent).damage(dam, e.getPlayer());
											// Setting d to maxLength ends the loop after this step. Every
											// living entity in this step's 0.2-block box is hit,
											// but the beam goes no further.
											d = maxLength;
										}
									}
								}
							}
							// The cooldown is set after the beam, and the delayed task clears it
							// after w.interval ticks.
							mage_shoot.put(e.getPlayer(), false);
							getServer().getScheduler().scheduleSyncDelayedTask(this, new Runnable() {
								
								@Override
								public void run() {
									mage_shoot.remove(e.getPlayer());						
								}
							}, w.interval);
							
						}
					}
					// Any stick in the main hand fires the Stick beam, whatever its name. The
					// sound, particle and impact names are parsed here each time it fires, so a
					// name that matches no constant throws at click time.
					if(e.getPlayer().getInventory().getItemInMainHand().getType().equals(Material.STICK)){
						Location loc = e.getPlayer().getEyeLocation();
						double step = 0.1;
						double maxLength = 20;
						e.getPlayer().playSound(e.getPlayer().getLocation(), Sound.valueOf(stick_s),  10,1);
						Particle part =Particle.valueOf(stick_p);
						for (double d = 0; d <= maxLength ; d += step) {
							loc.add(loc.getDirection().multiply(step));
							if(!loc.getBlock().isPassable()){
								break;
							}
							loc.getWorld().spawnParticle(part, loc, 0, 0.0, 0.0, 0.0);
							// For example, stick base 6 with intt 4 at 0.25 and level 3 gives 6 +
							// 1 + 0.45 = 7.45.
							double dam = stick_base + pData.get(e.getPlayer()).intt * INT_INCREASE + pData.get(e.getPlayer()).level * 0.15;
							for (Entity ent : loc.getWorld().getNearbyEntities(BoundingBox.of(loc, 0.2, 0.2, 0.2))) {
								if (!ent.equals(e.getPlayer())) {
									if (ent instanceof LivingEntity) {
										loc.getWorld().playEffect(loc,Effect.valueOf(stick_i), 0);
										loc.getWorld().playEffect(loc, Effect.valueOf(stick_i), 0);
										((CraftLivingEntity) ent).damage(dam, e.getPlayer());
										d = maxLength;
									}
								}
							}
						}
						// The cooldown comes from Settings.WANDS.Stick.interval, 18 ticks by
						// default.
						mage_shoot.put(e.getPlayer(), false);
						getServer().getScheduler().scheduleSyncDelayedTask(this, new Runnable() {
							
							@Override
							public void run() {
								mage_shoot.remove(e.getPlayer());						
							}
						}, stick_l);
						
					}
				// Any blaze rod fires the Blaze beam. It runs the same steps, but parses the
				// particle at each step.
				if(e.getPlayer().getInventory().getItemInMainHand().getType().equals(Material.BLAZE_ROD)){
						Location loc = e.getPlayer().getEyeLocation();
						double step = 0.1;
						double maxLength = 20;
						e.getPlayer().playSound(e.getPlayer().getLocation(), Sound.valueOf(blaze_s),  10,1);
						for (double d = 0; d <= maxLength ; d += step) {
							loc.add(loc.getDirection().multiply(step));
							if(!loc.getBlock().isPassable()){
								break;
							}
							Particle part =Particle.valueOf(blaze_p);
							loc.getWorld().spawnParticle(part	, loc, 0, 0.0, 0.0, 0.0);
							// For example, blaze base 10 with intt 0 and level 1 gives 10.15.
							double dam = blaze_base + pData.get(e.getPlayer()).intt * INT_INCREASE + pData.get(e.getPlayer()).level * 0.15;
							for (Entity ent : loc.getWorld().getNearbyEntities(BoundingBox.of(loc, 0.2, 0.2, 0.2))) {
								if (!ent.equals(e.getPlayer())) {
									if (ent instanceof LivingEntity) {
										loc.getWorld().playEffect(loc,Effect.valueOf(blaze_i), 0);
										loc.getWorld().playEffect(loc, Effect.valueOf(blaze_i), 0);
										((CraftLivingEntity) ent).damage(dam, e.getPlayer());
										d = maxLength;
									}
								}
							}
						}
						// The cooldown comes from Settings.WANDS.Blaze.interval.
						mage_shoot.put(e.getPlayer(), false);
						getServer().getScheduler().scheduleSyncDelayedTask(this, new Runnable() {
							
							@Override
							public void run() {
								mage_shoot.remove(e.getPlayer());						
							}
						}, blaze_l);
					}
				
				}
			}
		}
	}

	/**
	 * Moves one stat point into str, dex, intt or def; for example, statpoints 2 and str 3 become
	 * 1 and 4. With no points it sends MSG_NOT_ENOUGH_POINTS, and an unknown stat name changes
	 * nothing. Either way the inventory is closed and the player runs the assign command, which
	 * onEnable gives to PlayerPointAssigner.
	 */
	public void increaseStat(Player whoClicked, String stat) {
		if(stat.equals("str")){
			if(pData.get(whoClicked).statpoints > 0){
				pData.get(whoClicked).str++;
				pData.get(whoClicked).statpoints--;
				whoClicked.sendMessage(ChatColor.GREEN + MSG_ASSIGNED);
				}
			else {
				whoClicked.sendMessage(ChatColor.RED +  MSG_NOT_ENOUGH_POINTS);
			}
		}
		if(stat.equals("dex")){
			if(pData.get(whoClicked).statpoints > 0){
				pData.get(whoClicked).dex++;
				pData.get(whoClicked).statpoints--;
				whoClicked.sendMessage(ChatColor.GREEN + MSG_ASSIGNED);
			}
			else {
				whoClicked.sendMessage(ChatColor.RED +  MSG_NOT_ENOUGH_POINTS);
			}
		}
		if(stat.equals("intt")){
			if(pData.get(whoClicked).statpoints > 0){
				pData.get(whoClicked).intt++;
				pData.get(whoClicked).statpoints--;
				whoClicked.sendMessage(ChatColor.GREEN + MSG_ASSIGNED);			}
			else {
				whoClicked.sendMessage(ChatColor.RED +  MSG_NOT_ENOUGH_POINTS);
			}
		}
		if(stat.equals("def")){
			if(pData.get(whoClicked).statpoints > 0){
				pData.get(whoClicked).def++;
				pData.get(whoClicked).statpoints--;
				whoClicked.sendMessage(ChatColor.GREEN + MSG_ASSIGNED);			}
			else {
				whoClicked.sendMessage(ChatColor.RED +  MSG_NOT_ENOUGH_POINTS);
			}
		}
		whoClicked.closeInventory();
		whoClicked.performCommand("assign");
	}
	/**
	 * Applies an Upgrade Ticket. The player must click an item that has a display name while
	 * holding exactly one item named Upgrade Ticket, in green, on the cursor. Each recognized lore
	 * stat rises by a random step, the name's [+n] tag goes up by one, and the ticket is used up.
	 * A name holding [+25] gets only the maximum-level message.
	 */
	@EventHandler
	public void clickInv(InventoryClickEvent e){
		if(e.getCurrentItem() != null){			
			if(e.getCurrentItem().hasItemMeta() && e.getCurrentItem().getItemMeta().hasDisplayName()){
				if(e.getCursor() != null){
					if(e.getCursor().hasItemMeta() && e.getCursor().getItemMeta().hasDisplayName()){
						if(e.getCursor().getItemMeta().getDisplayName().equals(ChatColor.GREEN + "Upgrade Ticket")){
							if(e.getCursor().getAmount() == 1){								
								// Without lore the list is empty, so nothing applies and the click
								// goes ahead as normal.
								List<String> lore = e.getCurrentItem().getItemMeta().hasLore() ? e.getCurrentItem().getItemMeta().getLore() : new ArrayList<String>();
								int index = 0;
								boolean applied = false;
								String name = e.getCurrentItem().getItemMeta().getDisplayName();
								if(!name.contains("[+25]")){									
									// index tracks the line being read, so lore.set can replace
									// that line. set does not change the list's size, so the
									// for-each loop can carry on.
									for(String s : lore){										
										// Excludes Critical Damage lines, which also contain
										// Damage: . The rise is nextInt(3) minus the floor of
										// nextDouble, and nextDouble is below 1, so the floor is
										// 0. Damage therefore rises by 0 to 2, so 10 becomes 10,
										// 11 or 12.
										if(s.contains("Damage: ") && !s.contains("Critical")){
											s = ChatColor.stripColor(s);
											s = s.replace("Damage: ", "");
											int pos = Integer.parseInt(s);
											pos = (int) (pos + (new Random().nextInt(3) - Math.floor(new Random().nextDouble())));
											lore.set(index, ChatColor.RED +"Damage: " + ChatColor.WHITE + pos);
											
											applied = true;
											ItemMeta m = e.getCurrentItem().getItemMeta();
											m.setLore(lore);
											e.getCurrentItem().setItemMeta(m);
											}
										
										// The other stats rise by nextInt(2), which is 0 or 1. The
										// line is rewritten as a red label and a white number, so
										// the gear task and hit can still find its label after
										// stripping colors.
										if(s.contains("Armor: ")){
											s = ChatColor.stripColor(s);
											s = s.replace("Armor: ", "");
											int pos = Integer.parseInt(s);
											pos = (int) (pos + (new Random().nextInt(2) - Math.floor(new Random().nextDouble())));
											lore.set(index, ChatColor.RED +"Armor: " + ChatColor.WHITE + pos);
											applied = true;
											ItemMeta m = e.getCurrentItem().getItemMeta();
											m.setLore(lore);
											e.getCurrentItem().setItemMeta(m);
										}
										if(s.contains("Critical Damage: ")){
											s = ChatColor.stripColor(s);
											s = s.replace("Critical Damage: ", "");
											s = s.replace("%","");
											int pos = Integer.parseInt(s);
											pos = (int) (pos + (new Random().nextInt(2) - Math.floor(new Random().nextDouble())));
											lore.set(index, ChatColor.RED +"Critical Damage: " + ChatColor.WHITE + pos + "%");
											applied = true;
											ItemMeta m = e.getCurrentItem().getItemMeta();
											m.setLore(lore);
											e.getCurrentItem().setItemMeta(m);
											}
										// nextInt(1) is always 0, so Critical Chance is rewritten
										// with the same value, though it still counts as applied.
										if(s.contains("Critical Chance: ")){
											s = ChatColor.stripColor(s);
											s = s.replace("Critical Chance: ", "");
											s = s.replace("%","");
											int pos = Integer.parseInt(s);
											pos = (int) (pos + (new Random().nextInt(1) - Math.floor(new Random().nextDouble())));
											lore.set(index, ChatColor.RED +"Critical Chance: " + ChatColor.WHITE + pos + "%");
											applied = true;
											ItemMeta m = e.getCurrentItem().getItemMeta();
											m.setLore(lore);
											e.getCurrentItem().setItemMeta(m);
										}
										if(s.contains("Ignite: ")){
											s = ChatColor.stripColor(s);
											s = s.replace("Ignite: ", "");
											s = s.replace("%","");
											int pos = Integer.parseInt(s);
											pos = (int) (pos + (new Random().nextInt(2) - Math.floor(new Random().nextDouble())));
											lore.set(index, ChatColor.RED +"Ignite: " + ChatColor.WHITE + pos + "%");
											applied = true;
											ItemMeta m = e.getCurrentItem().getItemMeta();
											m.setLore(lore);
											e.getCurrentItem().setItemMeta(m);
										}
										if(s.contains("Slowdown: ")){
											s = ChatColor.stripColor(s);
											s = s.replace("Slowdown: ", "");
											s = s.replace("%","");
											int pos = Integer.parseInt(s);
											pos = (int) (pos + (new Random().nextInt(2) - Math.floor(new Random().nextDouble())));
											lore.set(index, ChatColor.RED +"Slowdown: " + ChatColor.WHITE + pos + "%");
											applied = true;
											ItemMeta m = e.getCurrentItem().getItemMeta();
											m.setLore(lore);
											e.getCurrentItem().setItemMeta(m);
										}
										if(s.contains("Poison: ")){
											s = ChatColor.stripColor(s);
											s = s.replace("Poison: ", "");
											s = s.replace("%","");
											int pos = Integer.parseInt(s);
											pos = (int) (pos + (new Random().nextInt(2) - Math.floor(new Random().nextDouble())));
											lore.set(index, ChatColor.RED +"Poison: " + ChatColor.WHITE + pos + "%");
											applied = true;
											ItemMeta m = e.getCurrentItem().getItemMeta();
											m.setLore(lore);
											e.getCurrentItem().setItemMeta(m);
										}
										if(s.contains("Weakness: ")){
											s = ChatColor.stripColor(s);
											s = s.replace("Weakness: ", "");
											s = s.replace("%","");
											int pos = Integer.parseInt(s);
											pos = (int) (pos + (new Random().nextInt(2) - Math.floor(new Random().nextDouble())));
											lore.set(index, ChatColor.RED +"Weakness: " + ChatColor.WHITE + pos + "%");
											applied = true;
											ItemMeta m = e.getCurrentItem().getItemMeta();
											m.setLore(lore);
											e.getCurrentItem().setItemMeta(m);
										}
										if(s.contains("Metreon Cloud: ")){
											s = ChatColor.stripColor(s);
											s = s.replace("Metreon Cloud: ", "");
											s = s.replace("%","");
											int pos = Integer.parseInt(s);
											pos = (int) (pos + (new Random().nextInt(2) - Math.floor(new Random().nextDouble())));
											lore.set(index, ChatColor.RED +"Metreon Cloud: " + ChatColor.WHITE + pos + "%");
											applied = true;
											ItemMeta m = e.getCurrentItem().getItemMeta();
											m.setLore(lore);
											e.getCurrentItem().setItemMeta(m);
										}
										index ++;
									}
									// Runs only when some line matched. The name's tag is found by
									// testing [+1] to [+25]; for example, Sword [+3] becomes Sword
									// [+4], and a name with no tag gets a yellow [+1] appended.
									if(applied){
										boolean hasLevel = false;
										int level = 1;
										for(int x = 1; x < 26;x++){			
											if(name.contains("[+" + x + "]")){
												hasLevel = true;	
												level = x;
											}
										}
										if(hasLevel){
											name = name.replace("[+" + level + "]", "[+" + (level+1) + "]");
										} else {
										name += " " + ChatColor.YELLOW +"[+1]";
										}
										ItemMeta m = e.getCurrentItem().getItemMeta();
										m.setDisplayName(name);
										e.getCurrentItem().setItemMeta(m);
										e.getWhoClicked().sendMessage(ChatColor.GREEN + "Upgrade successful!");
										// Cancelling stops the usual place or swap of the ticket
										// onto the clicked item.
										e.getWhoClicked().getItemOnCursor().setAmount(0);
										e.setCancelled(true);
									}
								} else {
									e.getWhoClicked().sendMessage(ChatColor.RED + "Maximum level reached!");
								}
							} else {
								e.getWhoClicked().sendMessage(ChatColor.RED + "You can only upgrade one by one!");
							}
						}
					}
				}
			}
		}
	}
	/**
	 * Runs on the same event as classDamage at the same default priority, so both adjust one damage
	 * value. Each works from the damage as it finds it.
	 */
	@EventHandler
	public void hit(EntityDamageByEntityEvent e){
		// Defender side: armor lore is read again on each hit instead of taken from the armor map.
		// Every armor piece whose lore has a Durability line loses one point per hit.
		if(e.getEntity() instanceof Player){
			Player p = (Player) e.getEntity();
			ItemStack helm = p.getInventory().getHelmet();
			ItemStack chest = p.getInventory().getChestplate();
			ItemStack legs = p.getInventory().getLeggings();
			ItemStack boots = p.getInventory().getBoots();
			int ar = 0;
			if(helm != null){
				if(helm.hasItemMeta()){
						if(helm.getItemMeta().hasLore()){
							List<String> lore = helm.getItemMeta().getLore();														
							int index = 0;
							for(String l : lore){
								if(l.contains("Armor: ")){
									l = ChatColor.stripColor(l);
									l = l.replace("Armor: ", "");
									ar += Integer.parseInt(l);
								}
								// The Durability line has the form Durability: remaining/max and
								// is split at spaces, then at the slash. For example, Durability:
								// 12/50 becomes 11/50, and a piece at 1 is removed from its slot
								// when it reaches 0.
								if(l.contains("Durability: ")){
									l = ChatColor.stripColor(l);
									String[] words = l.split(" ");
									String[] durability = words[1].split("/");
									int remaining = Integer.parseInt(durability[0]); 
									int max_dur = Integer.parseInt(durability[1]);
									if(--remaining == 0){
										p.getInventory().setHelmet(null);
									} else {										
										ItemMeta m = helm.getItemMeta();
										lore.set(index,ChatColor.GRAY + "Durability: " + remaining + "/" + max_dur);
										m.setLore(lore);
										helm.setItemMeta(m);
									}
								}
								index++;
							}
						}
				}
			}
			if(chest != null){
				if(chest.hasItemMeta()){
						if(chest.getItemMeta().hasLore()){
							List<String> lore = chest.getItemMeta().getLore();
							int index = 0;							
							for(String l : lore){
								if(l.contains("Armor: ")){
									l = ChatColor.stripColor(l);
									l = l.replace("Armor: ", "");
									ar += Integer.parseInt(l);
								}
								if(l.contains("Durability: ")){
									l = ChatColor.stripColor(l);
									String[] words = l.split(" ");
									String[] durability = words[1].split("/");
									int remaining = Integer.parseInt(durability[0]); 
									int max_dur = Integer.parseInt(durability[1]);
									if(--remaining == 0){
										p.getInventory().setChestplate(null);
									} else {										
										ItemMeta m = chest.getItemMeta();
										lore.set(index,ChatColor.GRAY + "Durability: " + remaining + "/" + max_dur);
										m.setLore(lore);
										chest.setItemMeta(m);
									}
								}
								index ++;
							}
						}
				}
			}
			if(legs != null){
				if(legs.hasItemMeta()){
						if(legs.getItemMeta().hasLore()){
							List<String> lore = legs.getItemMeta().getLore();														
							int index = 0;
							for(String l : lore){
								if(l.contains("Armor: ")){
									l = ChatColor.stripColor(l);
									l = l.replace("Armor: ", "");
									ar += Integer.parseInt(l);
								}
								if(l.contains("Durability: ")){
									l = ChatColor.stripColor(l);
									String[] words = l.split(" ");
									String[] durability = words[1].split("/");
									int remaining = Integer.parseInt(durability[0]); 
									int max_dur = Integer.parseInt(durability[1]);
									if(--remaining == 0){
										p.getInventory().setLeggings(null);
									} else {										
										ItemMeta m = legs.getItemMeta();
										lore.set(index,ChatColor.GRAY + "Durability: " + remaining + "/" + max_dur);
										m.setLore(lore);
										legs.setItemMeta(m);
									}
								}
								index ++;
							}
						}
				}
			}
			if(boots != null){
				if(boots.hasItemMeta()){
						if(boots.getItemMeta().hasLore()){
							List<String> lore = boots.getItemMeta().getLore();														
							int index = 0;
							for(String l : lore){
								if(l.contains("Armor: ")){
									l = ChatColor.stripColor(l);
									l = l.replace("Armor: ", "");
									ar += Integer.parseInt(l);
								}
								if(l.contains("Durability: ")){
									l = ChatColor.stripColor(l);
									String[] words = l.split(" ");
									String[] durability = words[1].split("/");
									int remaining = Integer.parseInt(durability[0]); 
									int max_dur = Integer.parseInt(durability[1]);
									if(--remaining == 0){
										p.getInventory().setBoots(null);
									} else {										
										ItemMeta m = boots.getItemMeta();
										lore.set(index,ChatColor.GRAY + "Durability: " + remaining + "/" + max_dur);
										m.setLore(lore);
										boots.setItemMeta(m);
									}
								}
								index++;
							}
						}
				}
			}
			// Armor is halved with integer division: ar 5 removes 2, and ar 1 removes nothing.
			e.setDamage(e.getDamage() - (ar/2));
		}
		// Attacker side, for direct hits only. An arrow's damager is not a Player, so weapon lore
		// applies to melee.
		if(e.getDamager() instanceof Player){
			Player p = (Player) e.getDamager();
			
			if(p.getItemInHand() != null){
				ItemStack weapon = p.getInventory().getItemInMainHand();
				if(weapon.hasItemMeta()){
						if(weapon.getItemMeta().hasLore()){
							List<String> lore = weapon.getItemMeta().getLore();														
							int index = 0;
							int index_Durability = 0;
							int max_dur = 99999; int remaining = 0;
							double toAddDam = 0;
							double critC = 0 ;
							double critH = 0;
							double ignite = 0;
							double slowdown = 0;
							double poison = 0;
							double metreon = 0;
							double withering = 0;
							for(String l : lore){
								// The weapon's Durability drops by one per hit, and at 0 the held
								// item is removed from the inventory.
								if(l.contains("Durability: ")){
									index_Durability = index;
									l = ChatColor.stripColor(l);
									String[] words = l.split(" ");
									String[] durability = words[1].split("/");
									remaining = Integer.parseInt(durability[0]); 
									max_dur = Integer.parseInt(durability[1]);
									if(--remaining == 0){
										p.getInventory().remove(p.getItemInHand());
									} else {
										ItemMeta m = weapon.getItemMeta();
										lore.set(index_Durability,ChatColor.GRAY + "Durability: " + remaining + "/" + max_dur);
										m.setLore(lore);
										p.getItemInHand().setItemMeta(m);
									}
								}
								// Each stat keeps the value of the last matching line rather than
								// a sum. Critical lines are excluded from flat Damage.
								if(l.contains("Damage: ") && !l.contains("Critical")){
									l = ChatColor.stripColor(l);
									l = l.replace("Damage: ", "");
									toAddDam = Integer.parseInt(l);
								}
								if(l.contains("Critical Chance: ")){
									l = ChatColor.stripColor(l);
									l = l.replace("Critical Chance: ", "");
									l = l.replace("%","");
									critC = Integer.parseInt(l);
									
								}
								if(l.contains("Ignite: ")){
									l = ChatColor.stripColor(l);
									l = l.replace("Ignite: ", "");
									l = l.replace("%","");
									ignite = Integer.parseInt(l);
									
								}
								if(l.contains("Slowdown: ")){
									l = ChatColor.stripColor(l);
									l = l.replace("Slowdown: ", "");
									l = l.replace("%","");
									slowdown = Integer.parseInt(l);
									
								}
								if(l.contains("Poison: ")){
									l = ChatColor.stripColor(l);
									l = l.replace("Poison: ", "");
									l = l.replace("%","");
									poison= Integer.parseInt(l);
									
								}

								if(l.contains("Metreon Cloud: ")){
									l = ChatColor.stripColor(l);
									l = l.replace("Metreon Cloud: ", "");
									l = l.replace("%","");
									metreon= Integer.parseInt(l);
									
								}
								if(l.contains("Withering: ")){
									l = ChatColor.stripColor(l);
									l = l.replace("Withering: ", "");
									l = l.replace("%","");
									withering= Integer.parseInt(l);
									
								}
								// The weapon's Critical Damage gets a base of 20 added, so
								// Critical Damage: 10% gives critH 30. Without the line, critH
								// stays 0.
								if(l.contains("Critical Damage: ")){
									l = ChatColor.stripColor(l);
									l = l.replace("Critical Damage: ", "");
									l = l.replace("%","");
									critH = 20 + Integer.parseInt(l);
								}
								
								index ++;
							}
							 int critCC = 0;
							 int critHH = 0;
							// Each proc compares its percent with nextInt(100); for example,
							// Slowdown: 30% procs on rolls 0 to 29, 30 in 100. The target is cast
							// to LivingEntity. Slowdown gives Slowness for 100 ticks at amplifier
							// 2, and Poison gives Poison for 100 ticks at amplifier 1.
							if(slowdown > new Random().nextInt(100)){
								((LivingEntity) e.getEntity()).addPotionEffect(new PotionEffect(PotionEffectType.SLOW, 100, 2));
							}
							if(poison > new Random().nextInt(100)){
								((LivingEntity) e.getEntity()).addPotionEffect(new PotionEffect(PotionEffectType.POISON, 100, 1));
							}
							// Metreon Cloud adds weakness, poison, wither and glowing. It then
							// puts END_ROD particles in each passable block of a box about 4 by 10
							// by 4 around the target.
							if(metreon > new Random().nextInt(100)){
								((LivingEntity) e.getEntity()).addPotionEffect(new PotionEffect(PotionEffectType.WEAKNESS, 80, 3));
								((LivingEntity) e.getEntity()).addPotionEffect(new PotionEffect(PotionEffectType.POISON, 80, 1));
								((LivingEntity) e.getEntity()).addPotionEffect(new PotionEffect(PotionEffectType.WITHER, 80, 1));
								((LivingEntity) e.getEntity()).addPotionEffect(new PotionEffect(PotionEffectType.GLOWING, 40, 1));
								for(int x = (int) e.getEntity().getLocation().getX() - 2; x < e.getEntity().getLocation().getX() + 2; x++){
									for(int y = (int) e.getEntity().getLocation().getY() - 5 ; y < e.getEntity().getLocation().getY() + 5; y++){
										for(int z = (int) e.getEntity().getLocation().getZ() -2; z < e.getEntity().getLocation().getZ() + 2; z++){
											Block block = e.getEntity().getWorld().getBlockAt(new Location(e.getEntity().getWorld(), x,y,z));
											if(block.isPassable()){
												e.getEntity().getWorld().spawnParticle(Particle.END_ROD, x, y, z, 2);
											}
										}
									}
								}
							}
							// Withering adds wither for 80 ticks, with SPELL_WITCH particles in
							// the same box.
							if(withering > new Random().nextInt(100)){
								((LivingEntity) e.getEntity()).addPotionEffect(new PotionEffect(PotionEffectType.WITHER, 80, 1));
								for(int x = (int) e.getEntity().getLocation().getX() - 2; x < e.getEntity().getLocation().getX() + 2; x++){
									for(int y = (int) e.getEntity().getLocation().getY() - 5 ; y < e.getEntity().getLocation().getY() + 5; y++){
										for(int z = (int) e.getEntity().getLocation().getZ() -2; z < e.getEntity().getLocation().getZ() + 2; z++){
											Block block = e.getEntity().getWorld().getBlockAt(new Location(e.getEntity().getWorld(), x,y,z));
											if(block.isPassable()){
												e.getEntity().getWorld().spawnParticle(Particle.SPELL_WITCH, x, y, z, 2);
											}
										}
									}
								}
							}
							// Ignite sets the target on fire for 60 ticks.
							if(ignite > new Random().nextInt(100)){
								((LivingEntity) e.getEntity()).setFireTicks(60);
							}
							// The armor crit totals from the gear task add to the weapon's. This
							// happens only here, inside the weapon-lore block, so they need a
							// weapon with lore.
							if(pcritC.containsKey(e.getDamager())){
								critCC = pcritC.get(e.getDamager());
							}
							if(pcritH.containsKey(e.getDamager())){
								critHH = pcritH.get(e.getDamager());
							}
							// For example, weapon chance 10 plus armor chance 15 crits on 25 of
							// 100 rolls. On a crit, damage 8 with critH 30 and armor 15 becomes 8
							// + 3.6 + flat Damage; otherwise only the flat Damage is added.
							if(new Random().nextInt(100) < critC + critCC){
								e.setDamage((e.getDamage() + ((e.getDamage()/ 100D)* (critH + critHH)) + toAddDam));
								if(crit){
									e.getDamager().sendMessage(MSG_CRIT);
								}
								} else {
								e.setDamage(e.getDamage() + toAddDam);
							}
						}
				}
			}
		}
	}	
	
	/**
	 * Draws a short particle spiral once a tick from the respawn, centered on the location held
	 * when the task is created. t starts at pi/4 and grows by 0.1 pi on each run. The check after
	 * drawing stops the task once t passes 3.5, which takes 9 runs.
	 */
	@EventHandler
	public void respawnEffect(PlayerRespawnEvent event) {
		final Player player = event.getPlayer();
		new BukkitRunnable() {
			double t = Math.PI / 4;
			Location loc = player.getLocation();

			@Override
			public void run() {
				t = t + 0.1 * Math.PI;
				// Each pass draws two points on a ring of radius t: a CRIT particle, then a
				// SPELL_MOB particle pi/64 further round. theta moves by pi/68 plus pi/64 per
				// pass.
				for (double theta = 0; theta <= 2 * Math.PI; theta = theta + Math.PI / 68) {
					double x = t * Math.cos(theta);
					// The height is 2 e^(-0.1t) sin t + 1.5 above the center, for example about
					// 3.2 at t = pi/2.
					double y = 2 * Math.exp(-0.1 * t) * Math.sin(t) + 1.5;
					double z = t * Math.sin(theta);
					// add followed by subtract restores loc, so every point is measured from the
					// same center.
					loc.add(x, y, z);
					player.getWorld().spawnParticle(Particle.CRIT, loc.getX(), loc.getY(), loc.getZ(), 0, 0, 0, 0, 1);
					loc.subtract(x, y, z);

					theta = theta + Math.PI / 64;

					x = t * Math.cos(theta);
					y = 2 * Math.exp(-0.1 * t) * Math.sin(t) + 1.5;
					z = t * Math.sin(theta);
					loc.add(x, y, z);
					player.getWorld().spawnParticle(Particle.SPELL_MOB, loc.getX(), loc.getY(), loc.getZ(), 0, 0, 0, 0, 1);
					loc.subtract(x, y, z);

				}
				if (t > 3.5) {
					this.cancel();
				}
			}
		}.runTaskTimer(this, 0, 1);

	}

}
