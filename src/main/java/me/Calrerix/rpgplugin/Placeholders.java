/*
 * Serves PlaceholderAPI values under the rpgplugin identifier. A placeholder such as
 * rpgplugin_player_level is resolved by onPlaceholderRequest from that player's entry in
 * plugin.pData and returned as text.
 */
package me.Calrerix.rpgplugin;

import me.clip.placeholderapi.expansion.PlaceholderExpansion;

import org.bukkit.entity.Player;

public class Placeholders extends PlaceholderExpansion {

	
	Main plugin;
	
	public Placeholders(Main instance) {
		plugin = instance;
	}
	
	@Override
	public String getAuthor() { return "Brindlewood"; }

	@Override
	public String getIdentifier() { return "rpgplugin"; }

	@Override
	public String getVersion() { return "1.0"; }
	
	/**
	 * The id is matched exactly and case-sensitively against seven fixed names. A null player
	 * gives an empty string, and any other id gives null, which PlaceholderAPI treats as an
	 * unknown placeholder.
	 */
	@Override
	public String onPlaceholderRequest(Player p, String id) {
		
		if (p == null) {
			return "";
		}
		// For example, a player whose level field is 3 gets "3".
		if (id.equals("player_level")) {
			return new StringBuilder().append(plugin.pData.get(p).level).toString();
		} 
		if (id.equals("player_str")) {
			return new StringBuilder().append(plugin.pData.get(p).str).toString();
		}
		if (id.equals("player_dex")) {
			return new StringBuilder().append(plugin.pData.get(p).dex).toString();
		}
		if (id.equals("player_def")) {
			return new StringBuilder().append(plugin.pData.get(p).def).toString();
		}
		if (id.equals("player_int")) {
			return new StringBuilder().append(plugin.pData.get(p).intt).toString();
		}
		if (id.equals("player_points")) {
			return new StringBuilder().append(plugin.pData.get(p).statpoints).toString();
		}
		// cls is "none" until a class is chosen.
		if (id.equals("player_class")) {
			// Upper-cased for display, so a stored "mage" shows as "MAGE".
			return new StringBuilder().append(plugin.pData.get(p).cls.toUpperCase()).toString();
		}
		
		return null;
	}

}
