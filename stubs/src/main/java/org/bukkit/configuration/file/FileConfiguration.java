package org.bukkit.configuration.file;

import java.io.File;
import java.io.IOException;
import java.io.Reader;
import java.io.Writer;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.LinkedHashMap;
import java.util.Map;

import org.bukkit.configuration.ConfigurationSection;
import org.yaml.snakeyaml.DumperOptions;
import org.yaml.snakeyaml.Yaml;

/** Stand-in for Bukkit's YAML file configuration, read and written with SnakeYAML. */
public class FileConfiguration extends ConfigurationSection {

	public FileConfiguration() { super(new LinkedHashMap<String, Object>()); }

	public void load(File file) throws IOException {
		try (Reader in = Files.newBufferedReader(file.toPath(), StandardCharsets.UTF_8)) {
			// Malformed YAML throws SnakeYAML's unchecked exception here, not Bukkit's
			// InvalidConfigurationException.
			Map<String, Object> loaded = new Yaml().load(in);
			map.clear();
			if (loaded != null) {
				map.putAll(loaded);
			}
		}
	}

	public void save(File file) throws IOException {
		file.getAbsoluteFile().getParentFile().mkdirs();
		DumperOptions options = new DumperOptions();
		options.setDefaultFlowStyle(DumperOptions.FlowStyle.BLOCK);
		try (Writer out = Files.newBufferedWriter(file.toPath(), StandardCharsets.UTF_8)) {
			new Yaml(options).dump(map, out);
		}
	}
}
