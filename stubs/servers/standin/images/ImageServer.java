package standin.images;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLConnection;
import java.nio.file.Files;

/**
 * Stand-in for the image and contents server (banner images, product intro texts and guide pages
 * the apps fetch by GET): it serves the files of the folder it is given, by their path under it;
 * any other path answers 404. The current app takes these from its bank's host (SBConst
 * getImageServerHost), so the bank stand-in serves them through {@link #serve}; the old app's
 * contents server is the setting sbanking.txt.server.
 *
 * Start: java standin.images.ImageServer folder [port]   (the old app: -Dsbanking.txt.server=http://127.0.0.1:port)
 */
public class ImageServer {

	private final File root;
	private HttpServer server;

	public ImageServer(File root) {
		this.root = root;
	}

	public int start(int port) throws IOException {
		server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
		server.createContext("/", ex -> {
			try {
				if (!serve(ex, root)) {
					ex.sendResponseHeaders(404, -1);
				}
			} finally {
				ex.close();
			}
		});
		server.start();
		return server.getAddress().getPort();
	}

	public void stop() {
		if (server != null) {
			server.stop(0);
		}
	}

	/** Answers a GET of a file under root with its bytes; false (nothing sent) when there is none. */
	public static boolean serve(HttpExchange ex, File root) throws IOException {
		if (!"GET".equals(ex.getRequestMethod())) {
			return false;
		}
		File file = new File(root, ex.getRequestURI().getPath());
		if (!file.isFile() || !file.getCanonicalPath().startsWith(root.getCanonicalPath() + File.separator)) {
			return false;
		}
		byte[] body = Files.readAllBytes(file.toPath());
		String type = URLConnection.guessContentTypeFromName(file.getName());
		ex.getResponseHeaders().set("Content-Type", type == null ? "application/octet-stream" : type);
		ex.sendResponseHeaders(200, body.length);
		OutputStream out = ex.getResponseBody();
		out.write(body);
		out.close();
		return true;
	}

	public static void main(String[] args) throws Exception {
		int port = new ImageServer(new File(args[0])).start(args.length > 1 ? Integer.parseInt(args[1]) : 0);
		System.out.println("image server stand-in: http://127.0.0.1:" + port + "/ serving " + args[0]);
		Thread.currentThread().join();
	}
}
