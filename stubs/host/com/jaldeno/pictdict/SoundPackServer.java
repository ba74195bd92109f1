// Stand-in for the sound-pack download server: a small HTTP server on this machine that serves the
// files under stubs/soundserver with their Content-Length, and the rest of a file for a
// "Range: bytes=N-" request. The app reaches it through the sound_server_url string.
package com.jaldeno.pictdict;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.file.Files;
import java.util.Arrays;

public final class SoundPackServer {
	public static final int PORT = 8765;

	public static HttpServer start(File root) throws IOException {
		HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", PORT), 0);
		server.createContext("/", exchange -> serve(exchange, root));
		server.start();
		return server;
	}

	private static void serve(HttpExchange exchange, File root) throws IOException {
		File file = new File(root, exchange.getRequestURI().getPath());
		if (!file.isFile()) {
			exchange.sendResponseHeaders(404, -1);
			exchange.close();
			return;
		}
		byte[] data = Files.readAllBytes(file.toPath());
		String range = exchange.getRequestHeaders().getFirst("Range");
		int from = range == null ? 0 : Math.min(data.length, Integer.parseInt(range.replaceAll("\\D", "")));
		exchange.sendResponseHeaders(range == null ? 200 : 206, data.length - from);
		try (OutputStream out = exchange.getResponseBody()) {
			out.write(Arrays.copyOfRange(data, from, data.length));
		}
	}

	public static void main(String[] args) throws IOException {
		start(new File(args.length > 0 ? args[0] : "stubs/soundserver"));
		System.out.println("Serving sound packs at http://127.0.0.1:" + PORT + "/");
	}
}
