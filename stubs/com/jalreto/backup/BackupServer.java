// Stand-in for the game's backup server: keeps the backups in memory, under random 8-character keys.
// POST /backup (body = backup) answers the key; GET /backup/<key> answers the backup, or 404.
package com.jalreto.backup;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.security.SecureRandom;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public final class BackupServer {
	private static final String CHARS = "ABCDEFGHIJKLMNOPQRSTUVWXYZ0123456789";
	private final Map<String, byte[]> backups = new ConcurrentHashMap<>();
	private final SecureRandom random = new SecureRandom();
	private final HttpServer server;

	private BackupServer(InetSocketAddress address) throws IOException {
		server = HttpServer.create(address, 0);
		server.createContext("/backup", this::handle);
		server.start();
	}

	/** Serves on the loopback interface; port 0 picks a free port. */
	public static BackupServer start(int port) throws IOException {
		return new BackupServer(new InetSocketAddress(InetAddress.getLoopbackAddress(), port));
	}

	public int getPort() {
		return server.getAddress().getPort();
	}

	public void stop() {
		server.stop(0);
	}

	private void handle(HttpExchange ex) throws IOException {
		String path = ex.getRequestURI().getPath();
		byte[] body = null;
		String type = "application/octet-stream";
		if ("POST".equals(ex.getRequestMethod()) && path.equals("/backup")) {
			byte[] data = ex.getRequestBody().readAllBytes();
			String key;
			do {
				StringBuilder sb = new StringBuilder();
				for (int i = 0; i < 8; i++) {
					sb.append(CHARS.charAt(random.nextInt(CHARS.length())));
				}
				key = sb.toString();
			} while (backups.putIfAbsent(key, data) != null);
			body = key.getBytes(StandardCharsets.US_ASCII);
			type = "text/plain";
		} else if ("GET".equals(ex.getRequestMethod()) && path.startsWith("/backup/")) {
			body = backups.get(path.substring(8));
		}
		if (body == null) {
			ex.sendResponseHeaders(404, -1);
		} else {
			ex.getResponseHeaders().set("Content-Type", type);
			ex.sendResponseHeaders(200, body.length);
			try (OutputStream out = ex.getResponseBody()) {
				out.write(body);
			}
		}
		ex.close();
	}

	/** Usage: java com.jalreto.backup.BackupServer [port] (default 8765); serves on all interfaces until killed. */
	public static void main(String[] args) throws IOException {
		int port = args.length > 0 ? Integer.parseInt(args[0]) : 8765;
		BackupServer s = new BackupServer(new InetSocketAddress(port));
		System.out.println("Backup server listening on port " + s.getPort());
	}
}
