package me.shadow.objectrenderer;

import com.momchil_atanasov.data.front.parser.OBJModel;

import me.shadow.objectrenderer.object.PointBufferBuilder;
import me.shadow.objectrenderer.renderer.PointRenderer;

import org.bukkit.Location;
import org.bukkit.util.Vector;

/**
 * Stand-in for the ObjectRenderer plug-in's mesh: a model's vertices, scaled by the builder and
 * drawn by the renderer around a base location.
 */
public class BaseMesh {

	private final OBJModel model;
	private Vector scale = new Vector(1, 1, 1);
	private Location base;
	private PointRenderer renderer;

	public BaseMesh(OBJModel model) { this.model = model; }

	public BaseMesh build(PointBufferBuilder builder) {
		scale = builder.getScale();
		return this;
	}

	public BaseMesh setBaseLocation(Location base) {
		this.base = base;
		return this;
	}

	public BaseMesh setRenderer(PointRenderer renderer) {
		this.renderer = renderer;
		return this;
	}

	public void render() {
		for (float[] v : model.getVertices()) {
			renderer.draw(base.clone().add(v[0] * scale.getX(), v[1] * scale.getY(), v[2] * scale.getZ()));
		}
	}
}
