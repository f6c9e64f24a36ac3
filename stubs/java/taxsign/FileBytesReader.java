package taxsign;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;

/**
 * Stand-in for the tax-invoice signing toolkit's file reader.
 */
public class FileBytesReader {
	public static byte[] readBytes(File file) throws IOException {
		return Files.readAllBytes(file.toPath());
	}
}
