/*
 * Fetches the current shop offers as XML from the backend and turns them into InAppItems, reading
 * in-app offers from the iaps element and other offers from noIaps. Both lists go through
 * ApiClient.addOffers into one result, in-app offers first, stamped with the server's time rather
 * than the device clock. When offline it returns an empty list; request errors propagate through
 * the Future.
 */
package fi.braretec.acetales.api;

import com.google.api.client.extensions.android.http.AndroidHttp;
import com.google.api.client.json.gson.GsonFactory;

import com.app.backend.api.AceBackendClient;
import com.app.backend.api.AceBackendClientBuilder;
import com.app.backend.api.model.OnSale;
import fi.braretec.acetales.common.InAppItem;
import fi.braretec.framework.Game;
import fi.braretec.utils.FastXMLReader;
import fi.braretec.utils.XmlElement;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.concurrent.Callable;

class ShopOffersFetcher implements Callable<List<InAppItem>> {
	final ApiClient client;

	ShopOffersFetcher(ApiClient client) {
		this.client = client;
	}

	@Override
	public List<InAppItem> call() throws IOException {
		return fetchShopOffers();
	}

	public List<InAppItem> fetchShopOffers() throws IOException {
		List<InAppItem> result = new ArrayList<InAppItem>();

		if (Game.getInstance().platform.getNetwork().isConnected()) {
			AceBackendClient client = new AceBackendClientBuilder(AndroidHttp.newCompatibleTransport(), new GsonFactory(), null).build();
			OnSale sale = client.clientOnSaleRequest().execute();

			XmlElement xmlElement = FastXMLReader.parseString(sale.getXml());
			Date now = new Date(sale.getServerTime());
			XmlElement inAppList = xmlElement.findDescendant("iaps");

			// this.client is needed here because the local client above shadows the field.
			this.client.addOffers(result, inAppList, now);

			XmlElement outAppList = xmlElement.findDescendant("noIaps");

			this.client.addOffers(result, outAppList, now);
		}

		return result;
	}

}
