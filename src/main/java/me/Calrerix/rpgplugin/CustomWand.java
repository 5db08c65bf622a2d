/*
 * Holds one wand's settings in public fields that the constructor sets once. The wand command
 * finds a wand by its key and builds an item from its mat and name.
 */
package me.Calrerix.rpgplugin;

import org.bukkit.Effect;
import org.bukkit.Material;
import org.bukkit.Particle;
import org.bukkit.Sound;

public class CustomWand {

	public Particle particle;
	public Material mat;
	public String  name;
	public Sound sound;
	public long interval;
	public int damage;
	public Effect impact;
	public String key;
	
	
	public CustomWand(Material mat, String name, long interval, Sound sound, Particle particle, int damage, Effect impact, String key) {
		
		this.damage = damage;
		this.particle = particle;
		this.mat = mat;
		this.name = name;
		this.sound = sound;
		this.interval = interval;
		this.impact = impact;
		this.key = key;
		
	}
}
