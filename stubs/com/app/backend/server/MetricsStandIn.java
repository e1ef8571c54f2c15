/*
 * Stand-in for the maker's metrics server that fi.braretec.framework.storage.MetricsClient posts to
 * (the real server is not part of this project). A small local HTTP server (JDK
 * com.sun.net.httpserver) on the loopback address, state in memory only. It takes what the client
 * sends: POST /crash?game=&platform=&version= (a crash report) and POST /user?user=&game=&version=
 * (a user's metrics), each with an XML body, keeps every report and answers 204. Another method
 * (405), another path (404), a missing parameter or a body that is not one XML element (400) are
 * refused. Each report it keeps is logged on one line of standard output.
 * Start: main [port, 0 = a free one] prints the URL for the client's system property
 * braretec.metrics.url; tests call start(0), url() and reports(). Its threads are daemons: it stops
 * with the JVM.
 */
package com.app.backend.server;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.net.InetAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CountDownLatch;
import java.util.regex.Pattern;

public class MetricsStandIn {

	static final Map<String, List<String>> KINDS = new HashMap<String, List<String>>();
	static {
		KINDS.put("/crash", Arrays.asList("game", "platform", "version"));
		KINDS.put("/user", Arrays.asList("user", "game", "version"));
	}
	static final Pattern ELEMENT = Pattern.compile("\\s*<([A-Za-z_][\\w.-]*)[^<>]*(/>|>.*</\\1>)\\s*", Pattern.DOTALL);

	/** One report as it was sent: its kind (crash or user), query parameters and XML body. */
	public static class Report {
		public final String kind;
		public final Map<String, String> parameters;
		public final String xml;

		Report(String kind, Map<String, String> parameters, String xml) {
			this.kind = kind;
			this.parameters = parameters;
			this.xml = xml;
		}
	}

	private static final List<Report> reports = new ArrayList<Report>();
	private static HttpServer server;

	public static void main(String[] args) throws Exception {
		start(args.length > 0 ? Integer.parseInt(args[0]) : 0);
		System.out.println(url());
		new CountDownLatch(1).await();
	}

	/** Starts the server once on the loopback address (port 0: a free one) and returns its port. */
	public static synchronized int start(int port) throws IOException {
		if (server == null) {
			server = AceBackendStandIn.serve(port, MetricsStandIn::handle, "MetricsStandIn");
		}
		return server.getAddress().getPort();
	}

	/** The URL to give the client (system property braretec.metrics.url). */
	public static String url() {
		return "http://" + InetAddress.getLoopbackAddress().getHostName() + ":" + server.getAddress().getPort();
	}

	/** The reports kept so far, oldest first. */
	public static synchronized List<Report> reports() {
		return new ArrayList<Report>(reports);
	}

	static void handle(HttpExchange exchange) throws IOException {
		String body = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
		String path = exchange.getRequestURI().getRawPath();
		String query = exchange.getRequestURI().getRawQuery();
		Map<String, String> parameters = new HashMap<String, String>();
		for (String parameter : query == null ? new String[0] : query.split("&")) {
			String[] pair = parameter.split("=", 2);
			parameters.put(URLDecoder.decode(pair[0], StandardCharsets.UTF_8), pair.length > 1 ? URLDecoder.decode(pair[1], StandardCharsets.UTF_8) : "");
		}
		int code = 204;
		if (!exchange.getRequestMethod().equals("POST")) {
			code = 405;
		} else if (!KINDS.containsKey(path)) {
			code = 404;
		} else if (!parameters.keySet().containsAll(KINDS.get(path)) || !ELEMENT.matcher(body).matches()) {
			code = 400;
		} else {
			Report report = new Report(path.substring(1), parameters, body);
			synchronized (MetricsStandIn.class) {
				reports.add(report);
			}
			System.out.println("metrics stand-in: " + report.kind + " report " + parameters + ", " + body.length() + " characters of XML");
		}
		exchange.sendResponseHeaders(code, -1);
		exchange.close();
	}
}
