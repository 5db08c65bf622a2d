package me.clip.placeholderapi;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import me.clip.placeholderapi.expansion.PlaceholderExpansion;

import org.bukkit.Bukkit;
import org.bukkit.entity.Player;
import org.bukkit.plugin.java.JavaPlugin;

/**
 * Stand-in for the PlaceholderAPI plug-in: the host enables it, expansions register with it, and
 * setPlaceholders replaces each %identifier_id% through the expansion of that identifier.
 */
public class PlaceholderAPI extends JavaPlugin {

	private static final Pattern PLACEHOLDER = Pattern.compile("%([^_%]+)_([^%]+)%");

	final Map<String, PlaceholderExpansion> expansions = new HashMap<>();

	public PlaceholderAPI() {
		init(Bukkit.getServer(), Collections.<String, Object>singletonMap("name", "PlaceholderAPI"));
	}

	/** Placeholders whose identifier or id is unknown are left as they are. */
	public static String setPlaceholders(Player player, String text) {
		PlaceholderAPI api = (PlaceholderAPI) Bukkit.getPluginManager().getPlugin("PlaceholderAPI");
		Matcher m = PLACEHOLDER.matcher(text);
		StringBuffer out = new StringBuffer();
		while (m.find()) {
			PlaceholderExpansion expansion = api == null ? null : api.expansions.get(m.group(1).toLowerCase());
			String value = expansion == null ? null : expansion.onPlaceholderRequest(player, m.group(2));
			m.appendReplacement(out, Matcher.quoteReplacement(value == null ? m.group() : value));
		}
		return m.appendTail(out).toString();
	}

	public static boolean register(PlaceholderExpansion expansion) {
		PlaceholderAPI api = (PlaceholderAPI) Bukkit.getPluginManager().getPlugin("PlaceholderAPI");
		if (api == null || !api.isEnabled()) {
			return false;
		}
		api.expansions.put(expansion.getIdentifier().toLowerCase(), expansion);
		return true;
	}
}
