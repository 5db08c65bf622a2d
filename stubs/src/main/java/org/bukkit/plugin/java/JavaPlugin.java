package org.bukkit.plugin.java;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.nio.file.Files;
import java.util.HashMap;
import java.util.Map;
import java.util.logging.Level;

import org.bukkit.Server;
import org.bukkit.command.PluginCommand;
import org.bukkit.configuration.file.FileConfiguration;

/**
 * Stand-in for Bukkit's JavaPlugin: a name and commands from plugin.yml, a data folder
 * plugins/&lt;name&gt; and its config.yml.
 */
public abstract class JavaPlugin {

	private Server server;
	private String name;
	private File dataFolder;
	private FileConfiguration config;
	private boolean enabled;
	private final Map<String, PluginCommand> commands = new HashMap<>();

	/** Set up by the server from the plug-in's description (plugin.yml). */
	@SuppressWarnings("unchecked")
	public final void init(Server server, Map<String, Object> description) {
		this.server = server;
		name = (String) description.get("name");
		dataFolder = new File("plugins", name);
		Object declared = description.get("commands");
		if (declared instanceof Map) {
			for (Map.Entry<String, Map<String, Object>> c : ((Map<String, Map<String, Object>>) declared).entrySet()) {
				Object usage = c.getValue() == null ? null : c.getValue().get("usage");
				commands.put(c.getKey(), new PluginCommand(usage == null ? "" : usage.toString()));
			}
		}
	}

	public void onEnable() {}

	public void onDisable() {}

	public Server getServer() { return server; }

	public String getName() { return name; }

	public File getDataFolder() { return dataFolder; }

	public boolean isEnabled() { return enabled; }

	public void setEnabled(boolean enabled) { this.enabled = enabled; }

	/** The command this plug-in declares under that name, or null. */
	public PluginCommand getCommand(String name) { return commands.get(name.toLowerCase()); }

	public FileConfiguration getConfig() {
		if (config == null) {
			// Unlike Bukkit, the jar's own config.yml is not set as defaults, so keys missing from
			// the data folder's file read as absent.
			config = new FileConfiguration();
			File file = new File(dataFolder, "config.yml");
			try {
				if (file.exists()) {
					config.load(file);
				}
			} catch (IOException e) {
				server.getLogger().log(Level.SEVERE, "Cannot load " + file, e);
			}
		}
		return config;
	}

	public void saveConfig() {
		File file = new File(dataFolder, "config.yml");
		try {
			getConfig().save(file);
		} catch (IOException e) {
			server.getLogger().log(Level.SEVERE, "Could not save config to " + file, e);
		}
	}

	/** Copies a file of the plug-in's jar into the data folder. */
	public void saveResource(String path, boolean replace) {
		File out = new File(dataFolder, path);
		if (out.exists() && !replace) {
			// Bukkit logs a warning that the file already exists; this stub returns silently.
			return;
		}
		out.getParentFile().mkdirs();
		// Bukkit throws IllegalArgumentException when the jar lacks the file; here the null stream
		// goes to Files.copy.
		try (InputStream in = getClass().getClassLoader().getResourceAsStream(path)) {
			Files.copy(in, out.toPath(), java.nio.file.StandardCopyOption.REPLACE_EXISTING);
		} catch (IOException e) {
			server.getLogger().log(Level.SEVERE, "Could not save " + path, e);
		}
	}
}
