package com.app.backend.api;

import com.google.api.client.googleapis.services.json.AbstractGoogleJsonClient;
import java.io.IOException;

/**
 * Service definition for AceBackend (v2).
 */
public class AceBackendClient extends AbstractGoogleJsonClient {

  // Rejects google-api-client versions older than 1.15.
  static {
    // Class initialization fails unless the loaded google-api-client is major version 1 with minor
    // 15 or higher. A 2.x library is refused as well, and the failure surfaces as
    // ExceptionInInitializerError on first use of this class.
    com.google.api.client.util.Preconditions.checkArgument(
        com.google.api.client.googleapis.GoogleUtils.MAJOR_VERSION == 1
            && com.google.api.client.googleapis.GoogleUtils.MINOR_VERSION >= 15,
        "You are currently running with version %s of google-api-client. "
            + "You need at least version 1.15 of google-api-client to run version "
            + "1.16.0-rc of the aceBackend library.", com.google.api.client.googleapis.GoogleUtils.VERSION);
  }

  /**
   * @param builder builder
   */
  AceBackendClient(AceBackendClientBuilder builder) {
    // This constructor is package-private, so instances are made only through
    // AceBackendClientBuilder.build(). The builder supplies the root URL, service path and request
    // initializer.
    super(builder);
  }

  /**
   * This runs on every request object the factory methods below create, before the request is
   * handed to the caller.
   */
  @Override
  protected void initialize(
      com.google.api.client.googleapis.services.AbstractGoogleClientRequest<?> httpClientRequest)
      throws java.io.IOException {
    // The base implementation applies any client-level request initializer set on the builder.
    // Nothing is added here.
    super.initialize(httpClientRequest);
  }

  /**
   * Creates a request for PUT biscuitTransaction/{biscuits}.
   *
   * @param biscuits
   * @return the request
   */
  public BiscuitTransactionRequest biscuitTransaction(java.lang.Integer biscuits) throws IOException {
    // A null argument makes the request constructor throw NullPointerException, so initialize is
    // never reached for it.
    BiscuitTransactionRequest result = new BiscuitTransactionRequest(this, biscuits);
    // This must come after construction and before returning, so that caller changes to the
    // returned request are not overwritten by the initializer.
    initialize(result);
    return result;
  }

  /**
   * Creates a request for PUT donateBiscuits/{apikey}/{playerName}/{biscuits}/{donations}.
   *
   * @param apikey
   * @param playerName
   * @param biscuits
   * @param donations
   * @return the request
   */
  public DonateBiscuitsRequest donateBiscuits(java.lang.String apikey, java.lang.String playerName, java.lang.Integer biscuits, java.lang.Integer donations) throws IOException {
    // All four values are required path segments. None is optional or sent as a query parameter.
    DonateBiscuitsRequest result = new DonateBiscuitsRequest(this, apikey, playerName, biscuits, donations);
    initialize(result);
    return result;
  }

  /**
   * Creates a request for PUT donateBiscuitsNoName/{apikey}/{biscuits}.
   *
   * @param apikey
   * @param biscuits
   * @return the request
   */
  public DonateBiscuitsNoNameRequest donateBiscuitsNoName(java.lang.String apikey, java.lang.Integer biscuits) throws IOException {
    DonateBiscuitsNoNameRequest result = new DonateBiscuitsNoNameRequest(this, apikey, biscuits);
    initialize(result);
    return result;
  }

  /**
   * Creates a request for GET friendNameExists/{name}.
   *
   * @param name
   * @return the request
   */
  public FriendNameExistsRequest friendNameExists(java.lang.String name) throws IOException {
    // The response is parsed as DonationResult, the same model used by donateBiscuits and
    // nameIsAvailable.
    FriendNameExistsRequest result = new FriendNameExistsRequest(this, name);
    initialize(result);
    return result;
  }

  /**
   * Creates a request for GET clientbiscuitstock.
   *
   * @return the request
   */
  public ClientBiscuitStockRequest clientBiscuitStock() throws IOException {
    ClientBiscuitStockRequest result = new ClientBiscuitStockRequest(this);
    initialize(result);
    return result;
  }

  /**
   * Creates a request for GET clientrequestcharitybiscuits/{clientBiscuits}.
   *
   * @param clientBiscuits
   * @return the request
   */
  public ClientCharityBiscuitsRequest clientRequestCharityBiscuits(java.lang.Integer clientBiscuits) throws IOException {
    ClientCharityBiscuitsRequest result = new ClientCharityBiscuitsRequest(this, clientBiscuits);
    initialize(result);
    return result;
  }

  /**
   * Creates a request for GET clientrequestcharitychallenge/{index}.
   *
   * @param index
   * @return the request
   */
  public ClientCharityChallengeRequest clientRequestCharityChallenge(java.lang.Integer index) throws IOException {
    ClientCharityChallengeRequest result = new ClientCharityChallengeRequest(this, index);
    initialize(result);
    return result;
  }

  /**
   * Creates a request for GET clientrequestcharitydescription/{index}.
   *
   * @param index
   * @return the request
   */
  public ClientCharityDescriptionRequest clientRequestCharityDescription(java.lang.Integer index) throws IOException {
    ClientCharityDescriptionRequest result = new ClientCharityDescriptionRequest(this, index);
    initialize(result);
    return result;
  }

  /**
   * Creates a request for GET clientcode/{game}/{code}.
   *
   * @param game
   * @param code
   * @return the request
   */
  public ClientCodeRequest clientCode(java.lang.String game, java.lang.String code) throws IOException {
    ClientCodeRequest result = new ClientCodeRequest(this, game, code);
    initialize(result);
    return result;
  }

  /**
   * Creates a request for GET clientleaderboard/{playerName}/{type}/{mode}/{csvFriends}.
   *
   * @param playerName
   * @param type
   * @param mode
   * @param csvFriends
   * @return the request
   */
  public ClientLeaderboardRequest clientLeaderboard(java.lang.String playerName, java.lang.String type, java.lang.String mode, java.lang.String csvFriends) throws IOException {
    ClientLeaderboardRequest result = new ClientLeaderboardRequest(this, playerName, type, mode, csvFriends);
    initialize(result);
    return result;
  }

  /**
   * Creates a request for GET clientonsalerequest.
   *
   * @return the request
   */
  public ClientOnSaleRequest clientOnSaleRequest() throws IOException {
    ClientOnSaleRequest result = new ClientOnSaleRequest(this);
    initialize(result);
    return result;
  }

  /**
   * Creates a request for GET clientleaderboard/{playerName}/{type}/{mode}.
   *
   * @param playerName
   * @param type
   * @param mode
   * @return the request
   */
  public ClientLeaderboardByTypeRequest clientLeaderboardByType(java.lang.String playerName, java.lang.String type, java.lang.String mode) throws IOException {
    // This uses the same path prefix as clientLeaderboard, with one segment fewer.
    ClientLeaderboardByTypeRequest result = new ClientLeaderboardByTypeRequest(this, playerName, type, mode);
    initialize(result);
    return result;
  }

  /**
   * Creates a request for GET clientleaderboard/{id}.
   *
   * @param id
   * @return the request
   */
  public ClientLeaderboardByIdRequest clientLeaderboardById(java.lang.String id) throws IOException {
    // This uses the same clientleaderboard/ prefix as the three- and four-segment forms, but with
    // a single segment after it.
    ClientLeaderboardByIdRequest result = new ClientLeaderboardByIdRequest(this, id);
    initialize(result);
    return result;
  }

  /**
   * Creates a request for GET clientnamedbiscuitlog.
   *
   * @return the request
   */
  public ClientNamedBiscuitLogRequest clientNamedBiscuitLog() throws IOException {
    ClientNamedBiscuitLogRequest result = new ClientNamedBiscuitLogRequest(this);
    initialize(result);
    return result;
  }

  /**
   * Creates a request for GET clientsettings/{game}/{myVersion}/{nextReward}.
   *
   * @param game
   * @param myVersion
   * @param nextReward
   * @return the request
   */
  public ClientSettingsRequest clientSettings(java.lang.String game, java.lang.String myVersion, java.lang.Integer nextReward) throws IOException {
    // nextReward is the only Integer here. It is rendered in decimal inside the path.
    ClientSettingsRequest result = new ClientSettingsRequest(this, game, myVersion, nextReward);
    initialize(result);
    return result;
  }

  /**
   * Creates a request for PUT logPurchase/{apikey}/{sku}.
   *
   * @param apikey
   * @param sku
   * @return the request
   */
  public LogPurchaseRequest logPurchase(java.lang.String apikey, java.lang.String sku) throws IOException {
    LogPurchaseRequest result = new LogPurchaseRequest(this, apikey, sku);
    initialize(result);
    return result;
  }

  /**
   * Creates a request for GET nameIsAvailable/{apikey}/{name}/{biscuitsDonatedNow}.
   *
   * @param apikey
   * @param name
   * @param biscuitsDonatedNow
   * @return the request
   */
  public NameIsAvailableRequest nameIsAvailable(java.lang.String apikey, java.lang.String name, java.lang.Integer biscuitsDonatedNow) throws IOException {
    NameIsAvailableRequest result = new NameIsAvailableRequest(this, apikey, name, biscuitsDonatedNow);
    initialize(result);
    return result;
  }
}
