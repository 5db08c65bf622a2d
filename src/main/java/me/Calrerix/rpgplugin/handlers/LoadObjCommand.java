/*
 * Lets a player mark spots where a model is drawn in particles. The command adds the sender's
 * location to locs, and a repeating task started in the constructor renders dragon.obj at each
 * stored location. Both run on the server thread, so an addition and the render loop never
 * interleave. Marked locations are kept for the life of this object, so each use of the command
 * adds one more model to every cycle.
 */
package me.Calrerix.rpgplugin.handlers;

import com.momchil_atanasov.data.front.parser.IOBJParser;
import com.momchil_atanasov.data.front.parser.OBJModel;
import com.momchil_atanasov.data.front.parser.OBJParser;

import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

import me.Calrerix.rpgplugin.Main;
import me.shadow.objectrenderer.BaseMesh;
import me.shadow.objectrenderer.object.PointBufferBuilder;
import me.shadow.objectrenderer.renderer.PointRenderer;

import org.bukkit.Location;
import org.bukkit.Particle;
import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;
import org.bukkit.util.Vector;

public class LoadObjCommand implements CommandExecutor {
	
	Main main;
	List<Location> locs = new ArrayList<Location>();

	public LoadObjCommand(Main main) {
		
		// A synchronous task that first runs one tick after scheduling and then every 7 ticks.
		main.getServer().getScheduler().scheduleSyncRepeatingTask(main, new Runnable() {

			@Override
			public void run() {
				for (Location loc : locs) {
					// The path is relative to the server's working directory. The file is reread
					// and parsed for each location on every run, and a missing or unreadable file
					// is printed and skipped for that location only.
					try (InputStream in = new FileInputStream("plugins/RPGPlugin/objs/dragon.obj")) {
			            IOBJParser parser = new OBJParser();
			            OBJModel model = parser.parse(in);
			            
			            BaseMesh mesh = new BaseMesh(model);
			            // Points are scaled by 2 on each axis, anchored at loc and drawn as
			            // CRIT_MAGIC particles with a count of 1.
			            mesh
			                .build(
			                        new PointBufferBuilder()
			                            .scale(new Vector(2f,2f,2f))
			                        )
			                
			                .setBaseLocation(loc)
			                .setRenderer(new PointRenderer().setParticle(Particle.CRIT_MAGIC).setCount(1))
			                .render()
			                ;
			        } catch (FileNotFoundException e) {
			            e.printStackTrace();
			        } catch (IOException e) {
			            e.printStackTrace();
			        }
				}
			}
			
		},
		1L, 7L);
	}
	
	@Override
	public boolean onCommand(CommandSender sender, Command cmd, String label, String[] args) {
		
		// Only a player has a location; for any other sender Bukkit sends the usage message.
		if(!(sender instanceof Player)){
			return false;
		}
		Player p = (Player)sender;
		locs.add(p.getLocation());
		
		return true;
	}

}
