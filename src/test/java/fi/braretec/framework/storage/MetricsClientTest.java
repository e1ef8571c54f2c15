package fi.braretec.framework.storage;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;

import com.app.backend.server.MetricsStandIn;

import fi.braretec.utils.FastXMLReader;

import java.io.IOException;

import org.junit.Test;

public class MetricsClientTest {

	@Test
	public void aReportTheServerRefusesIsAnError() throws Exception {
		MetricsStandIn.start(0);
		System.setProperty("braretec.metrics.url", MetricsStandIn.url() + "/old");
		try {
			MetricsClient.sendCrashReport("acetales", "android", "1.0", FastXMLReader.parseStringShared("crash"));
			fail("a refused report is an IOException");
		} catch (IOException e) {
			// The status code is part of the message, so callers can tell a refusal from a
			// transport failure.
			assertEquals("metrics server answered 404", e.getMessage());
		} finally {
			System.clearProperty("braretec.metrics.url");
		}
		// Checked after the property is cleared: the refused report was not recorded.
		assertEquals(0, MetricsStandIn.reports().size());
	}
}
