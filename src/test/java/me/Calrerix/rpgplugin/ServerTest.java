package me.Calrerix.rpgplugin;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.logging.Handler;
import java.util.logging.Level;
import java.util.logging.LogRecord;
import java.util.stream.Stream;

import me.clip.placeholderapi.PlaceholderAPI;

import net.md_5.bungee.api.ChatColor;

import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.Server;
import org.bukkit.World;
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.craftbukkit.v1_13_R2.entity.CraftPlayer;
import org.bukkit.entity.Entity;
import org.bukkit.entity.EntityType;
import org.bukkit.entity.LivingEntity;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.ItemMeta;
import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;

/**
 * Runs the plug-in as a server does: the stand-in server, in the tests' working folder
 * (target/server), enables it from its plugin.yml, starting from an empty plugins folder.
 */
abstract class ServerTest {

	static final File CONFIG = new File("plugins/RPGPlugin/config.yml");

	Server server;
	World world;
	boolean placeholderApi;
	final List<String> log = new ArrayList<>();
	final List<String> errors = new ArrayList<>();

	@BeforeEach
	void emptyPluginsFolder() throws IOException {
		if (new File("plugins").exists()) {
			try (Stream<Path> files = Files.walk(Path.of("plugins"))) {
				files.sorted(Comparator.reverseOrder()).forEach(f -> f.toFile().delete());
			}
		}
	}

	/** Starts a server with the plug-in, and PlaceholderAPI first when asked. */
	void start(boolean placeholderApi) throws Exception {
		this.placeholderApi = placeholderApi;
		server = new Server();
		server.getLogger().setUseParentHandlers(false);
		server.getLogger().addHandler(new Handler() {
			@Override
			public void publish(LogRecord r) {
				(r.getLevel().intValue() > Level.INFO.intValue() ? errors : log).add(r.getMessage());
			}

			@Override
			public void flush() {}

			@Override
			public void close() {}
		});
		if (placeholderApi) {
			server.getPluginManager().enablePlugin(new PlaceholderAPI());
		}
		File classes = new File(Main.class.getProtectionDomain().getCodeSource().getLocation().toURI());
		server.getPluginManager().enablePlugin(server.getPluginManager().loadPlugin(classes));
		world = server.getWorld("world");
	}

	void start() throws Exception { start(false); }

	void restart() throws Exception {
		server.shutdown();
		start(placeholderApi);
	}

	/** Changes config.yml as an admin would between starts. */
	void edit(String path, Object value) throws IOException {
		FileConfiguration config = config();
		config.set(path, value);
		config.save(CONFIG);
	}

	FileConfiguration config() throws IOException {
		FileConfiguration config = new FileConfiguration();
		config.load(CONFIG);
		return config;
	}

	/**
	 * Restarts with these values saved for the player (the others as for a new player), as an
	 * autosave leaves them in config.yml, and lets the player join.
	 */
	CraftPlayer rejoin(String name, Object... keysAndValues) throws Exception {
		FileConfiguration config = config();
		Map<String, Object> values = new HashMap<>(Map.of("str", 0, "def", 0, "dex", 0, "intt", 0, "exp", 0, "expn", 50,
				"level", 1, "class", "none", "statpts", 0));
		for (int i = 0; i < keysAndValues.length; i += 2) {
			values.put((String) keysAndValues[i], keysAndValues[i + 1]);
		}
		values.forEach((key, value) -> config.set("PlayerData." + name + "." + key, value));
		config.save(CONFIG);
		restart();
		return join(name);
	}

	CraftPlayer join(String name) {
		CraftPlayer player = server.addPlayer(name);
		player.setOp(true);
		return player;
	}

	/** Spawns a creature on the line a player at the spawn looks along. */
	LivingEntity spawn(EntityType type, double z) {
		return (LivingEntity) world.spawnEntity(new Location(world, 0.5, 64, z), type);
	}

	/** Spawns a creature in front of the player, who kills it. */
	LivingEntity kill(CraftPlayer player, EntityType type) {
		LivingEntity victim = spawn(type, 5.5);
		victim.damage(1000, player);
		return victim;
	}

	/** An item with a display name (or none) and lore lines. */
	static ItemStack item(Material type, String name, String... lore) {
		ItemStack item = new ItemStack(type);
		ItemMeta meta = item.getItemMeta();
		meta.setDisplayName(name);
		meta.setLore(lore.length == 0 ? null : List.of(lore));
		item.setItemMeta(meta);
		return item;
	}

	/** The victim takes a hit from the attacker; the health it lost is returned. */
	static double hit(LivingEntity victim, double damage, Entity attacker) {
		double before = victim.getHealth();
		victim.damage(damage, attacker);
		return before - victim.getHealth();
	}

	static List<String> lore(ItemStack item) {
		return item.getItemMeta().getLore().stream().map(ServerTest::plain).toList();
	}

	static String bar(CraftPlayer player) { return plain(player.getBossBars().get(0).getTitle()); }

	static String plain(String text) { return ChatColor.stripColor(text); }

	@AfterEach
	void stop() {
		assertEquals(List.of(), errors, "nothing went wrong in the plug-in");
		server.shutdown();
	}
}
