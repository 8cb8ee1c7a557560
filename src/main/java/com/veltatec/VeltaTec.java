package com.veltatec;

import com.google.gson.Gson;

import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class VeltaTec {

    /**
     * Each list keeps insertion order, and every target method checks contains before adding, so
     * no list holds duplicates.
     */
    private Map<String, Object> data = new HashMap<>();
    private List<Object> targetUserIDs = new ArrayList<>();
    private List<String> targetActions = new ArrayList<>();
    private List<String> targetNotActions = new ArrayList<>();
    private List<Browsers> targetBrowsers = new ArrayList<>();
    private List<String> targetCountries = new ArrayList<>();
    private List<String> targetContinents = new ArrayList<>();
    private List<String> targetIPs = new ArrayList<>();
    private boolean isUnitTestMode = false;

    public VeltaTec(String api_secret) {

        /**
         * We call resetTargeting to ensure all default values are initialized,
         * just in case the user doesn't call a targeting method.
         */
        this.resetTargeting();

        // A null secret fails here with NullPointerException. Trimming before the checks means
        // surrounding whitespace is accepted.
        api_secret = api_secret.trim();

        /*
         * Unit test API client, this is not public.
         */
        if(api_secret.equals("test-secret")) {
            // Returning early leaves the shared APIClient as it was, and broadcast refuses to run
            // in this mode.
            this.isUnitTestMode = true;
            return;
        } else {
            this.isUnitTestMode = false;
        }

        if (!api_secret.startsWith("sk_")) {
            throw new IllegalArgumentException(
                "The VeltaTec API secret provided is invalid. You can view your credentials from the API section of your dashboard (https://www.veltatec.com/app/api).");
        }

        // This is a static field, so every VeltaTec instance posts through the client of the most
        // recently constructed non-test instance.
        VeltaTecClassInstances.APIClient = new VeltaTecAPIClient(api_secret);

    }

    /**
     * Add a browser to the target broadcast network.
     * 
     * @param browser The Browsers enum member identifying the browser to target.
     */
    public VeltaTec targetBrowser(Browsers browser) {
        if (!this.targetBrowsers.contains(browser)) {
            this.targetBrowsers.add(browser);
        }
        return this;
    }

    /**
     * Add any number of browsers to the target broadcast network.
     * 
     * @param browsers One or more browsers to fluently target.
     */
    public VeltaTec targetBrowsers(Browsers... browsers) {
        for (Browsers browser : browsers) {
            targetBrowser(browser);
        }
        return this;
    }

    /**
     * Add a country to the target network.
     * 
     * @param countryCode The two-letter (ISO 3166-1 alpha-2) country code to
     *                    target.
     * 
     * @throws IllegalArgumentException Thrown when the argument isn't a valid
     *                                  country code.
     */
    public VeltaTec targetCountry(String countryCode) {
        // Normalizing first makes " de" and "DE" the same entry, both for the lookup and for
        // de-duplication.
        countryCode = countryCode.trim().toUpperCase();

        if (countryCode.equals("")) {
            throw new IllegalArgumentException("The country code provided cannot be empty.");
        }

        // The code must be one of the keys of VeltaTecUtils.getCountries().
        if (!VeltaTecUtils.getCountries().keySet().contains(countryCode)) {
            throw new IllegalArgumentException(
                    "The country code provided must be a valid two-letter (ISO 3166-1 alpha-2) code.");
        }

        if (!this.targetCountries.contains(countryCode)) {
            this.targetCountries.add(countryCode);
        }

        return this;
    }

    /**
     * Add any number of countries to the target broadcast network.
     * 
     * @param countryCodes One or more country codes to fluently target.
     */
    public VeltaTec targetCountries(String... countryCodes) {
        // Stops at the first invalid code, and codes added before it stay targeted.
        for (String countryCode : countryCodes) {
            targetCountry(countryCode);
        }
        return this;
    }

    /**
     * Add the entire Asia continent to the target network.
     */
    public VeltaTec targetAsia() {
        this.targetContinent("AS");
        return this;
    }

    /**
     * Add the entire Africa continent to the target network.
     */
    public VeltaTec targetAfrica() {
        this.targetContinent("AF");
        return this;
    }

    /**
     * Add the entire Antarctica continent to the target network.
     */
    public VeltaTec targetAntarctica() {
        this.targetContinent("AN");
        return this;
    }

    /**
     * Add the entire Europe continent to the target network.
     */
    public VeltaTec targetEurope() {
        // Adds every country of the continent as well as "EU" itself.
        this.targetContinent("EU");
        return this;
    }

    /**
     * Add the entire North America continent to the target network.
     */
    public VeltaTec targetNorthAmerica() {
        this.targetContinent("NA");
        return this;
    }

    /**
     * Add the entire South America continent to the target network.
     */
    public VeltaTec targetSouthAmerica() {
        this.targetContinent("SA");
        return this;
    }

    /**
     * Add the entire Oceania continent to the target network.
     */
    public VeltaTec targetOceania() {
        this.targetContinent("OC");
        return this;
    }

    /**
     * Adds a single IP address to the target network of this broadcast.
     * 
     * @param ip_address The IPv4 or IPv6 address you wish to target. Wildcards are
     *                      not supported.
     * 
     * @throws IllegalArgumentException Thrown when the IP address given is invalid.
     */
    public VeltaTec targetIP(String ip_address) {
        // Only an empty address or one containing "*" is rejected. Entries are compared as plain
        // strings, so two spellings of one IPv6 address are both kept.
        ip_address = ip_address.trim();

        if (ip_address.equals("")) {
            throw new IllegalArgumentException("The IP address provided cannot be empty.");
        }

        if (ip_address.contains("*")) {
            throw new IllegalArgumentException("Wildcard IP address targeting is not supported.");
        }

        if (!this.targetIPs.contains(ip_address)) {
            this.targetIPs.add(ip_address);
        }

        return this;
    }

    /**
     * Adds any number of IP addresses to the target network of this broadcast.
     * 
     * @param ip_addresses The IPv4 or IPv6 addresses you wish to target. Wildcards
     *                     are not supported.
     * 
     * @throws IllegalArgumentException Thrown when an IP address given is invalid.
     */
    public VeltaTec targetIPs(String... ip_addresses) {
        for (String ip_address : ip_addresses) {
            targetIP(ip_address);
        }
        return this;
    }

    /**
     * Targets only clients that have registered the given action.
     * 
     * @param action_identifier All actions must be uniquely identified, usually 
     * by the REST API URL and the HTTP verb (GET, POST, PUT, etc.), such as
     * 'GET /functions/helloWorld' for example. This will be the same identifier 
     * used to register the action.
     * 
     * @throws IllegalArgumentException Thrown when the action identifier is empty.
     * 
     * @throws Exception Thrown when attempting to add an action that already exists
     * in the 'not' array, such as you would get when you call 
     * VeltaTec.targetAction("test").targetNotAction("test").
     */
    public VeltaTec targetAction(String action_identifier) throws Exception {
        action_identifier = action_identifier.trim();

        if (action_identifier.equals("")) {
            throw new IllegalArgumentException("The action identifier cannot be empty.");
        }
        
        // Including and excluding the same action are mutually exclusive. The check runs before
        // adding, so the failing call changes nothing.
        if (this.targetNotActions.contains(action_identifier)) {
            throw new Exception("Action '" + action_identifier + "' is already in the 'not' actions list.");
        }

        // Repeating an action already in this list is ignored without error.
        if (!this.targetActions.contains(action_identifier)) {
            this.targetActions.add(action_identifier);
        }

        return this;
    }

    /**
     * Targets only clients that have registered any of the given actions.
     * 
     * @see #targetAction
     * 
     * @param action_identifiers Any number of action identifiers, see the
     *                           targetAction method for more info.
     * 
     * @throws IllegalArgumentException Thrown when an action identifier is empty.
     */
    public VeltaTec targetActions(String... action_identifiers) throws Exception {
        // A failure part way leaves the earlier identifiers added.
        for (String action_identifier : action_identifiers) {
            this.targetAction(action_identifier);
        }
        return this;
    }

    /**
     * Excludes any clients from receiving this broadcast who have registered the
     * given action.
     * 
     * @param action_identifier All actions must be uniquely identified, usually by
     *                          the REST API URL and the HTTP verb (GET, POST, PUT,
     *                          etc.), such as 'GET /functions/helloWorld' for
     *                          example. This will be the same identifier used to
     *                          register the action.
     * 
     * @throws IllegalArgumentException Thrown when the action identifier is empty.
     * 
     * @throws Exception                Thrown when attempting to add an 'not' action that already exists
	 *                                  in the actions array, such as you would get 
	 *                                  when you call VeltaTec.targetNotAction("test").targetAction("test").
     */
    public VeltaTec targetNotAction(String action_identifier) throws Exception {
        action_identifier = action_identifier.trim();

        if (action_identifier.equals("")) {
            throw new IllegalArgumentException("The action identifier cannot be empty.");
        }

        // This mirrors the check in targetAction, so the two lists never share an identifier.
        if (this.targetActions.contains(action_identifier)) {
            throw new Exception("Action '" + action_identifier + "' is already in the actions list.");
        }

        if (!this.targetNotActions.contains(action_identifier)) {
            this.targetNotActions.add(action_identifier);
        }

        return this;
    }

    /**
     * Exclude any clients from receiving this broadcast who have registered any of
     * the given actions.
     * 
     * @see #targetNotAction
     * 
     * @param action_identifiers Any number of action identifiers, see the
     *                           targetNotAction method for more info.
     * 
     * @throws IllegalArgumentException Thrown when an action identifier is empty.
     */
    public VeltaTec targetNotActions(String... action_identifiers) throws Exception {
        for (String action_identifier : action_identifiers) {
            this.targetNotAction(action_identifier);
        }
        return this;
    }

    /**
     * Registers a user ID to the broadcast's target client network.
     * 
     * @param userID Can be any object, but we recommend using a String.
     * 
     * @throws IllegalArgumentException Thrown when userID is null.
     */
    public VeltaTec targetUser(Object userID) {
        // Duplicates are found with equals, so the String "1" and the Integer 1 count as two
        // different users.
        if (userID == null) {
            throw new IllegalArgumentException("The user ID cannot be null.");
        }

        if (!this.targetUserIDs.contains(userID)) {
            this.targetUserIDs.add(userID);
        }

        return this;
    }

    /**
     * Registers the provided user IDs to the broadcast's target client
     * network.
     * 
     * @param user_ids Array of objects identifying client devices.
     * 
     * @throws IllegalArgumentException Thrown when a userID is null.
     */
    public VeltaTec targetUsers(Object... user_ids) {
        for (Object user_id : user_ids) {
            this.targetUser(user_id);
        }
        return this;
    }

    /**
     * Add an arbitrary item to the broadcast data, such as "color" to "red".
     * An existing item with the same key is replaced.
     * 
     * @param key   Name of the item.
     * @param value Value of the item.
     * 
     * @throws IllegalArgumentException Thrown when the key is empty.
     */
    public VeltaTec addDataItem(String key, Object value) {
        // Keys are trimmed, so " color" replaces "color". Null values are stored as given.
        key = key.trim();

        if (key.equals("")) {
            throw new IllegalArgumentException("The key provided cannot be empty.");
        }

        this.data.put(key, value);

        return this;
    }

    /**
     * Add multiple arbitrary items to the broadcast data, such as "color" to "red".
     * 
     * @param items Items to add to the broadcast data map.
     * 
     * @throws IllegalArgumentException Thrown when the key for any item is empty.
     */
    public VeltaTec addDataItems(HashMap<String, Object> items) {
        for (Map.Entry<String, Object> item : items.entrySet()) {
            this.addDataItem(item.getKey(), item.getValue());
        }

        return this;
    }

    /**
     * Ends the fluent chain and broadcasts the request to the client network.
     * 
     * @param channel The channel name of the broadcast. By convention, channel
     *                names are alphanumerical and lowercase, with optional dashes
     *                (e.g. 'test-channel').
     * 
     * @throws IllegalArgumentException Thrown when the channel name is malformed.
     * @throws Exception                Thrown in unit test mode or when there is
     *                                  no data to broadcast.
     */
    public void broadcast(String channel) throws Exception {
		
        // Test mode never creates an API client, so this check must come before anything touches
        // APIClient.
        if(this.isUnitTestMode) {
			throw new Exception("Unit testing of the Broadcast() methods is not supported.");
		}

        channel = channel.trim();

        // Data is required even when targeting is set, so a targeting-only broadcast is rejected.
        if (this.data.size() == 0) {
            throw new Exception("There is no data to broadcast.");
        }

        // Only interior spaces are rejected, because surrounding ones were trimmed above.
        if (channel.contains(" ")) {
            throw new IllegalArgumentException("The channel name cannot contain spaces. By convention, channel names are alphanumerical and lowercase, with optional dashes (e.g. 'test-channel').");
        }

        Gson gson = new Gson();

        // Empty target lists are still sent, as empty arrays.
        Map<String, Object> notification = new HashMap<>();
        notification.put( "channel", channel );
        notification.put("data", this.data);
        notification.put("userIDs", this.targetUserIDs);
        notification.put("actions", this.targetActions);
        notification.put("notActions", this.targetNotActions);
        notification.put("continents", this.targetContinents);
        notification.put("countries", this.targetCountries);
        notification.put("ipAddresses", this.targetIPs);

        ArrayList<String> dtsTargetBrowsers = new ArrayList<>();

        // Every enum member maps to a lowercase name. A member without a case would be left out
        // without any error.
        for (Browsers browser : this.targetBrowsers) {

            switch (browser) {
                case IE:
					dtsTargetBrowsers.add("ie");
					break;
                case EDGE:
					dtsTargetBrowsers.add("edge");
					break;
                case OPERA:
					dtsTargetBrowsers.add("opera");
					break;
                 case CHROME:
					dtsTargetBrowsers.add("chrome");
					break;
                case SAFARI:
					dtsTargetBrowsers.add("safari");
					break;
                case FIREFOX:
				dtsTargetBrowsers.add("firefox");
                    break;
            }
        }

        notification.put("browsers", dtsTargetBrowsers);

        Map<String, Object> dataToSend = new HashMap<>();
        // The notification goes as a JSON string nested inside the request body, so POST encodes
        // it a second time.
        dataToSend.put("notification", gson.toJson( notification ));
        VeltaTecClassInstances.APIClient.POST("/broadcast", dataToSend);

        // Clears data and all targets so the next chain starts empty. If POST throws, this is
        // skipped and the previous state remains.
        this.resetTargeting();

    }

    /**
     * Ends the fluent chain and broadcasts the request to the client network.
     * 
     * @param channel The channel name of the broadcast. By convention, channel
     *                names are alphanumerical and lowercase, with optional dashes
     *                (e.g. 'test-channel').
     * @param data    An array of key/value pairs you want to broadcast.
     * 
     * @throws Exception Thrown if the API is unreachable
     */
    public void broadcast(String channel, HashMap<String, Object> data) throws Exception {
        // Only the parameter is checked, so an empty map is rejected even when items were chained
        // with addDataItem.
        if (data.size() == 0) {
            throw new IllegalArgumentException("The data parameter cannot be empty.");
        }

        // These keys are not trimmed, unlike addDataItem, and they replace chained items with the
        // same key.
        for (Map.Entry me : data.entrySet()) {
            this.data.put(
					me.getKey().toString(), 
					me.getValue() );
        }

        this.broadcast(channel);
    }

    /**
     * @param channel The name of the protected channel to authorize this client
     *                for. Channels must start with either "private-" (for private
     *                channels) or "presence-" (for presence channels).
     * 
     * @return The auth token, for the client that subscribes to the channel.
     * 
     * @throws Exception Thrown when the channel is not protected or when API
     *                   communication fails.
     */
    public String channelAuth(String channel) throws Exception {

		channel = channel.trim();
		
        // The prefix is checked after trimming, so " private-x" is accepted.
        if (!channel.startsWith("private-") && !channel.startsWith("presence-")) {
            throw new Exception("Channel authentication can only be used with private or presence channels.");
        }

        // The token is 54 characters: the 20-character prefix, three random parts of 10 characters
        // each, and the separators ".", "." and ".0x".
        String channelAuthToken = "channel_auth_token_."
                + VeltaTec.randomString(10) + "."
                + VeltaTec.randomString(10) + ".0x"
                + VeltaTec.randomString(10);

        Map<String, Object> dataToSend = new HashMap<>();
        dataToSend.put("channel", channel);
        dataToSend.put("authToken", channelAuthToken);
        VeltaTecClassInstances.APIClient.POST("/broadcast", dataToSend);
		
        return channelAuthToken;
    }

    /**
     * Available browsers for targeting.
     */
    public enum Browsers {
        /**
         * Adding a member needs a matching case in broadcast, or that browser is dropped from the
         * request.
         */
        CHROME, FIREFOX, SAFARI, IE, EDGE, OPERA
    }

    private static final String ALPHA_NUMERIC_STRING = "ABCDEFGHIJKLMNOPQRSTUVWXYZ0123456789";

    private static final SecureRandom RANDOM = new SecureRandom();

    /**
     * Generate random string of characters for channel auth tokens.
     */
    private static String randomString(int count) {
        StringBuilder builder = new StringBuilder();
        // Each character is one of 36, so a 10-character part has 36^10, about 3.66e15, possible
        // values.
        while (count-- != 0) {
            int character = RANDOM.nextInt(ALPHA_NUMERIC_STRING.length());
            builder.append(ALPHA_NUMERIC_STRING.charAt(character));
        }
        return builder.toString();
    }

    /**
     * Add any continent to the target network.
     * 
 * @param continentCode  The two-letter continent code (AF, AN, AS, EU, NA, OC 
 * or SA).
     */
    private void targetContinent(String continentCode) {

        // Each country goes through targetCountry, so it is normalized, validated and
        // de-duplicated against countries targeted one by one.
        this.targetCountries(VeltaTecUtils.getCountriesFromContinent(continentCode)
                .toArray(new String[0]));

        if (!this.targetContinents.contains(continentCode)) {
            this.targetContinents.add(continentCode);
        }
    }

    /**
     * Both the data and all targets are reset. The test-mode flag is not reset.
     */
    private void resetTargeting() {
        this.data = new HashMap<>();
        this.targetUserIDs = new ArrayList<>();
        this.targetActions = new ArrayList<>();
        this.targetBrowsers = new ArrayList<>();
        this.targetContinents = new ArrayList<>();
        this.targetCountries = new ArrayList<>();
        this.targetNotActions = new ArrayList<>();
        this.targetIPs = new ArrayList<>();
    }
 
}
