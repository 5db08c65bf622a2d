package com.momchil_atanasov.data.front.parser;

import java.io.IOException;
import java.io.InputStream;

/** Stand-in for java-data-front's IOBJParser. */
public interface IOBJParser {

	OBJModel parse(InputStream in) throws IOException;
}
