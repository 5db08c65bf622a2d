package com.momchil_atanasov.data.front.parser;

import de.javagl.obj.Obj;
import de.javagl.obj.ObjReader;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

/** Stand-in for java-data-front's OBJParser: the parsing is handed on to de.javagl:obj. */
public class OBJParser implements IOBJParser {

	@Override
	public OBJModel parse(InputStream in) throws IOException {
		// Keeps only vertices; the library also parses faces and normals.
		Obj obj = ObjReader.read(in);
		List<float[]> vertices = new ArrayList<>();
		for (int i = 0; i < obj.getNumVertices(); i++) {
			vertices.add(new float[] { obj.getVertex(i).getX(), obj.getVertex(i).getY(), obj.getVertex(i).getZ() });
		}
		return new OBJModel(vertices);
	}
}
