/*
 * Sends user metrics and crash reports as XML POST bodies. Both public methods URL-encode their
 * fields into the query and go through post, which returns without sending anything when the
 * property is not set.
 */
package fi.braretec.framework.storage;

import java.io.IOException;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;

import fi.braretec.utils.XmlElement;

/**
 * Posts usage metrics and crash reports as XML to the metrics server given by the
 * system property "braretec.metrics.url"; without it there is nowhere to send them.
 */
public class MetricsClient {

	public static void sendUserMetrics(String userId, String game, String version, XmlElement data) throws IOException {
		post("user", "user=" + URLEncoder.encode(userId, "UTF-8") + "&game=" + URLEncoder.encode(game, "UTF-8")
				+ "&version=" + URLEncoder.encode(version, "UTF-8"), data);
	}

	public static void sendCrashReport(String game, String platform, String version, XmlElement report) throws IOException {
		post("crash", "game=" + URLEncoder.encode(game, "UTF-8") + "&platform=" + URLEncoder.encode(platform, "UTF-8")
				+ "&version=" + URLEncoder.encode(version, "UTF-8"), report);
	}

	private static void post(String kind, String query, XmlElement xml) throws IOException {
		String server = System.getProperty("braretec.metrics.url");
		if (server == null) {
			return;
		}
		// The address is server/kind?query, for example
		// server/crash?game=...&platform=...&version=....
		HttpURLConnection connection = (HttpURLConnection) new URL(server + "/" + kind + "?" + query).openConnection();
		connection.setDoOutput(true);
		connection.setRequestMethod("POST");
		connection.setRequestProperty("Content-Type", "text/xml; charset=utf-8");
		OutputStream out = connection.getOutputStream();
		out.write(xml.toString().getBytes("UTF-8"));
		out.close();
		// Reading the code sends the request and waits for the answer; any 3xx, 4xx or 5xx code
		// becomes an IOException after the connection is closed.
		int code = connection.getResponseCode();
		connection.disconnect();
		if (code >= 300) {
			throw new IOException("metrics server answered " + code);
		}
	}
}
