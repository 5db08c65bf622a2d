package com.momchil_atanasov.data.front.parser;

import java.util.List;

/** Stand-in for java-data-front's OBJModel: the model's vertices as x, y, z. */
public class OBJModel {

	private final List<float[]> vertices;

	public OBJModel(List<float[]> vertices) { this.vertices = vertices; }

	public List<float[]> getVertices() { return vertices; }
}
