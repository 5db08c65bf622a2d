/*
 * Holds one player's RPG progress in public fields. getStats and setStats move seven of them as an
 * ordered list, while the class, stat points and hasTag are read and written on their own.
 */
package me.Calrerix.rpgplugin;

import java.util.ArrayList;
import java.util.List;

import org.bukkit.entity.Player;

public class PlayerData {
	
	public int 		 level;
	public boolean   hasTag;
	public int       str;
	public int       exp;
	public int 		 intt;
	public int       dex;
	public int       def;
	public String    cls;
	public int       statpoints;
	public int 	     expn;


	/**
	 * The player argument is unused, so every field starts at Java's default: 0, false or null.
	 */
	public PlayerData(Player p) {

	}
	
	public List<Integer> getStats(Player p) {
		List<Integer> l = new ArrayList<Integer>();
		l.add(str);
		l.add(def);
		l.add(dex);
		l.add(intt);
		l.add(exp);
		l.add(expn);
		l.add(level);
		return l;
	}
	
	/**
	 * Expects the order that getStats produces: str, def, dex, intt, exp, expn, level. A list
	 * shorter than seven throws, and any extra entries are ignored.
	 */
	public void setStats(List<Integer> l) {
		Object[] ll = l.toArray();
		str        = (int) ll[0];
		def        = (int) ll[1];
		dex        = (int) ll[2];
		intt       = (int) ll[3];
		exp        = (int) ll[4];
		expn       = (int) ll[5];
		level      = (int) ll[6];
	}
	
	public void setClass(String classs) {
		cls = classs;
	}
	
	public String getClasss() {
		return cls;
	}
	
	public void setStatPoints(int s) { statpoints = s; }
	public int statPts() { return statpoints; }

}
