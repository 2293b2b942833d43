/*
 * Stand-in for the game's upload server (the CGI script that DressUpActivity posts pictures to),
 * which can't be had here. Run it with `java stubs/UploadServer.java [FOLDER [KEYSTORE]]`: it
 * listens for HTTPS on 127.0.0.1:443 with the key and certificate for dressup.example in KEYSTORE
 * (default target/upload-server.p12, which the Maven build makes; password changeit), takes the
 * multipart POST of /cgi-bin/mary_ange_lite/uploader.cgi, stores its DATA as a PNG file in FOLDER
 * (default uploads) and answers 200 with the user's id: a new one when USERID comes empty, the
 * same one otherwise. stubs/hosts points dressup.example at this machine.
 */

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;

import java.io.FileInputStream;
import java.io.IOException;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.security.KeyStore;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;
import java.util.UUID;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;

public class UploadServer {
	private static final Pattern BOUNDARY = Pattern.compile("boundary=\"?([^\";]+)");
	private static final Pattern NAME = Pattern.compile("name=\"([^\"]*)\"");

	private static Path folder;

	public static void main(String[] args) throws Exception {
		folder = Paths.get(args.length > 0 ? args[0] : "uploads");
		Files.createDirectories(folder);
		char[] password = "changeit".toCharArray();
		KeyStore keys = KeyStore.getInstance("PKCS12");
		try (FileInputStream in = new FileInputStream(args.length > 1 ? args[1] : "target/upload-server.p12")) {
			keys.load(in, password);
		}
		KeyManagerFactory kmf = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
		kmf.init(keys, password);
		SSLContext tls = SSLContext.getInstance("TLS");
		tls.init(kmf.getKeyManagers(), null, null);
		HttpsServer server = HttpsServer.create(new InetSocketAddress("127.0.0.1", 443), 0);
		server.setHttpsConfigurator(new HttpsConfigurator(tls));
		server.createContext("/cgi-bin/mary_ange_lite/uploader.cgi", UploadServer::upload);
		server.start();
		System.out.println("listening on 127.0.0.1:443, storing in " + folder.toAbsolutePath());
	}

	private static void upload(HttpExchange exchange) throws IOException {
		int status = 200;
		String answer;
		try {
			String type = exchange.getRequestHeaders().getFirst("Content-Type");
			Matcher boundary = BOUNDARY.matcher(type == null ? "" : type);
			Map<String, byte[]> fields = boundary.find()
					? parts(exchange.getRequestBody().readAllBytes(), boundary.group(1))
					: new HashMap<String, byte[]>();
			if (!"POST".equals(exchange.getRequestMethod())) {
				status = 405;
				answer = "POST only";
			} else if (fields.get("DATA") == null) {
				status = 400;
				answer = "no DATA";
			} else {
				answer = text(fields, "USERID");
				if (answer.isEmpty()) {
					answer = UUID.randomUUID().toString();
				}
				Path file = Files.createTempFile(folder, answer + "-", ".png");
				Files.write(file, fields.get("DATA"));
				System.out.println("stored " + file.getFileName() + " ID=" + text(fields, "ID") + " TYPE="
						+ text(fields, "TYPE") + " USERID=" + text(fields, "USERID") + " MANUFACTURER="
						+ text(fields, "MANUFACTURER") + " MODEL=" + text(fields, "MODEL") + " VERSION="
						+ text(fields, "VERSION") + " IPATH=" + text(fields, "IPATH"));
			}
		} catch (IOException e) {
			status = 500;
			answer = e.toString();
		}
		byte[] body = answer.getBytes(StandardCharsets.UTF_8);
		exchange.sendResponseHeaders(status, body.length);
		exchange.getResponseBody().write(body);
		exchange.close();
	}

	private static String text(Map<String, byte[]> fields, String name) {
		byte[] value = fields.get(name);
		return value == null ? "" : new String(value, StandardCharsets.UTF_8);
	}

	/** The parts of a multipart/form-data body by their field names. */
	private static Map<String, byte[]> parts(byte[] body, String boundary) {
		Map<String, byte[]> parts = new HashMap<String, byte[]>();
		byte[] delimiter = ("\r\n--" + boundary).getBytes(StandardCharsets.ISO_8859_1);
		byte[] blank = "\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1);
		// the first delimiter opens the body without the leading CRLF
		int at = indexOf(body, Arrays.copyOfRange(delimiter, 2, delimiter.length), 0);
		while (at >= 0) {
			int start = at + delimiter.length - 2;
			int headersEnd = indexOf(body, blank, start);
			int next = headersEnd < 0 ? -1 : indexOf(body, delimiter, headersEnd + blank.length);
			if (next < 0) {
				break;
			}
			Matcher name = NAME.matcher(new String(body, start, headersEnd - start, StandardCharsets.ISO_8859_1));
			if (name.find()) {
				parts.put(name.group(1), Arrays.copyOfRange(body, headersEnd + blank.length, next));
			}
			at = next + 2;
		}
		return parts;
	}

	private static int indexOf(byte[] data, byte[] pattern, int from) {
		for (int i = from; i <= data.length - pattern.length; i++) {
			int j = 0;
			while (j < pattern.length && data[i + j] == pattern[j]) {
				j++;
			}
			if (j == pattern.length) {
				return i;
			}
		}
		return -1;
	}
}
