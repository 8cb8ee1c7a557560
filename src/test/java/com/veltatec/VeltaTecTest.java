/*
 * Tests the client library end to end against an in-process HTTP server on a free loopback port,
 * and the client reaches that server through a system property. Each test builds a client, chains
 * targeting and data calls, then broadcasts. It then reads the most recent recorded POST and
 * parses both its JSON body and the notification string nested inside it. The shared post list is
 * emptied before each test, and the server's handler thread and the test code lock it when they
 * use it.
 */
package com.veltatec;

import static org.junit.Assert.*;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpServer;

import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;

import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;

/**
 * Drives the library as a caller does, against a capture server on 127.0.0.1 that records each
 * POST (path and JSON body) the client sends.
 */
public class VeltaTecTest {

    private static HttpServer server;
    /**
     * Each entry is the request path at index 0 and the raw UTF-8 body at index 1, in arrival
     * order.
     */
    private static final List<String[]> posts = new ArrayList<>();

    @BeforeClass
    public static void startCaptureServer() throws Exception {
        // Port 0 lets the OS pick a free port, so parallel runs do not collide.
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", exchange -> {
            String body = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
            synchronized (posts) {
                posts.add(new String[] { exchange.getRequestURI().getPath(), body });
            }
            // A body containing sk_refused gets 401 so a test can force a refused request, and
            // every other POST gets 200; a length of -1 sends no response body.
            exchange.sendResponseHeaders(body.contains("sk_refused") ? 401 : 200, -1);
            exchange.close();
        });
        server.start();
        // This must be set before any client is built in a test, and the /v2 prefix is why a
        // broadcast arrives at /v2/broadcast.
        System.setProperty("veltatec.api_endpoint", "http://127.0.0.1:" + server.getAddress().getPort() + "/v2");
    }

    @AfterClass
    public static void stopCaptureServer() {
        server.stop(0);
    }

    @Before
    public void clearPosts() {
        // Clearing here lets index 0 and the last entry refer only to the current test's requests.
        synchronized (posts) {
            posts.clear();
        }
    }

    private static JsonObject lastBody() {
        synchronized (posts) {
            assertFalse("nothing was posted", posts.isEmpty());
            return JsonParser.parseString(posts.get(posts.size() - 1)[1]).getAsJsonObject();
        }
    }

    private static JsonObject lastNotification() {
        // The notification field is itself a JSON string, so it is parsed a second time to reach
        // channel, data and the target lists.
        return JsonParser.parseString(lastBody().get("notification").getAsString()).getAsJsonObject();
    }

    private static List<String> strings(JsonArray array) {
        List<String> list = new ArrayList<>();
        array.forEach(element -> list.add(element.getAsString()));
        return list;
    }

    @Test
    public void createClient() throws Exception {
        // A secret starting with pk_ is refused when the client is built, before any request.
        assertThrows(IllegalArgumentException.class, () -> new VeltaTec("pk_secret"));

        // The surrounding whitespace is trimmed, so the body carries "sk_spaced".
        new VeltaTec("  sk_spaced  ").addDataItem("k", "v").broadcast("c");
        assertEquals("sk_spaced", lastBody().get("apiSecret").getAsString());

        VeltaTec test = new VeltaTec("test-secret").addDataItem("k", "v");
        assertThrows(Exception.class, () -> test.broadcast("c"));
        // Only the post from the spaced secret was recorded, so the test-secret broadcast failed
        // without reaching the server.
        assertEquals(1, posts.size());
    }

    @Test
    public void broadcastPostsNotificationThenResets() throws Exception {
        // The timestamp is in whole seconds, and it must fall between this value and the time read
        // after the call.
        long before = System.currentTimeMillis() / 1000L;
        VeltaTec radar = new VeltaTec("sk_secret");
        // The channel " news " is trimmed to "news" in the notification.
        radar.addDataItem("color", "red").targetCountry("FR").broadcast(" news ");

        assertEquals("/v2/broadcast", posts.get(0)[0]);
        JsonObject body = lastBody();
        assertEquals("sk_secret", body.get("apiSecret").getAsString());
        assertEquals("java", body.get("clientPlatform").getAsString());
        long timestamp = body.get("timestamp").getAsLong();
        assertTrue(timestamp >= before && timestamp <= System.currentTimeMillis() / 1000L);

        JsonObject notification = lastNotification();
        assertEquals("news", notification.get("channel").getAsString());
        assertEquals("red", notification.getAsJsonObject("data").get("color").getAsString());
        // All seven target lists are sent as arrays, even the ones never set.
        for (String list : new String[] { "userIDs", "actions", "notActions", "continents", "countries", "ipAddresses", "browsers" }) {
            assertTrue(list, notification.get(list).isJsonArray());
        }

        // A broadcast resets the client, so the next one with no data items throws. The following
        // one no longer carries color or the FR country.
        assertThrows(Exception.class, () -> radar.broadcast("news"));
        radar.addDataItem("size", 2).broadcast("news");
        notification = lastNotification();
        assertFalse(notification.getAsJsonObject("data").has("color"));
        assertEquals(0, notification.getAsJsonArray("countries").size());

        // A channel containing a space is rejected with IllegalArgumentException.
        assertThrows(IllegalArgumentException.class, () -> radar.addDataItem("k", "v").broadcast("two words"));

        VeltaTec refused = new VeltaTec("sk_refused").addDataItem("k", "v");
        // The 401 answer to sk_refused comes back to the caller as an IOException.
        assertThrows(java.io.IOException.class, () -> refused.broadcast("news"));
    }

    @Test
    public void broadcastWithMapReplacesChainedItems() throws Exception {
        VeltaTec radar = new VeltaTec("sk_secret");
        HashMap<String, Object> data = new HashMap<>();
        data.put("thing", "from-map");
        // The map's "thing" overrides the chained value with the same key, while the chained
        // "kept" is still sent.
        radar.addDataItem("thing", "chained").addDataItem("kept", "yes").broadcast("c", data);

        JsonObject sent = lastNotification().getAsJsonObject("data");
        assertEquals("from-map", sent.get("thing").getAsString());
        assertEquals("yes", sent.get("kept").getAsString());

        // An empty map is refused even though a chained item is pending.
        assertThrows(IllegalArgumentException.class, () -> radar.addDataItem("k", "v").broadcast("c", new HashMap<>()));
    }

    @Test
    public void targetBrowsersSendsLowercaseNamesOnce() throws Exception {
        // Targeting every browser and then CHROME again still yields each lowercase name once, in
        // enum order.
        new VeltaTec("sk_secret").targetBrowsers(VeltaTec.Browsers.values())
                .targetBrowser(VeltaTec.Browsers.CHROME).addDataItem("k", "v").broadcast("c");
        assertEquals(Arrays.asList("chrome", "firefox", "safari", "ie", "edge", "opera"),
                strings(lastNotification().getAsJsonArray("browsers")));
    }

    @Test
    public void targetCountriesNormalizesAndValidates() throws Exception {
        VeltaTec radar = new VeltaTec("sk_secret");
        // " de" and "DE" both become "DE", so three inputs give ["DE", "FR"] in first-seen order.
        radar.targetCountries(" de", "DE", "fr").addDataItem("k", "v").broadcast("c");
        assertEquals(Arrays.asList("DE", "FR"), strings(lastNotification().getAsJsonArray("countries")));

        assertThrows(IllegalArgumentException.class, () -> radar.targetCountry(" "));
        // "XX" is not accepted as a country code, and a blank code is refused as well.
        assertThrows(IllegalArgumentException.class, () -> radar.targetCountry("XX"));
    }

    @Test
    public void targetContinentSendsItsCountries() throws Exception {
        // Targeting the continent sends the code "SA" plus its 14 country codes. The set
        // comparison ignores order, and the size check rules out duplicates.
        new VeltaTec("sk_secret").targetSouthAmerica().addDataItem("k", "v").broadcast("c");
        JsonObject notification = lastNotification();
        assertEquals(Arrays.asList("SA"), strings(notification.getAsJsonArray("continents")));
        assertEquals(new HashSet<>(Arrays.asList("AR", "BO", "BR", "CL", "CO", "EC", "FK", "GF", "GY", "PE", "PY", "SR", "UY", "VE")),
                new HashSet<>(strings(notification.getAsJsonArray("countries"))));
        assertEquals(14, notification.getAsJsonArray("countries").size());
    }

    @Test
    public void targetIPsDropsDuplicatesAndRefusesEmptyOrWildcard() throws Exception {
        VeltaTec radar = new VeltaTec("sk_secret");
        radar.targetIPs("192.0.2.1", " 192.0.2.1 ", "::1").addDataItem("k", "v").broadcast("c");
        assertEquals(Arrays.asList("192.0.2.1", "::1"), strings(lastNotification().getAsJsonArray("ipAddresses")));

        assertThrows(IllegalArgumentException.class, () -> radar.targetIP(" "));
        assertThrows(IllegalArgumentException.class, () -> radar.targetIP("192.0.*.1"));
    }

    @Test
    public void targetActionsAndNotActionsExcludeEachOther() throws Exception {
        VeltaTec radar = new VeltaTec("sk_secret");
        // The repeated "GET /a" is stored once, and a value already in one list cannot be added to
        // the other.
        radar.targetActions("GET /a", "GET /a").targetNotActions("POST /b");
        assertThrows(Exception.class, () -> radar.targetNotAction("GET /a"));
        // " POST /b " still clashes with "POST /b", so the comparison is made after trimming.
        assertThrows(Exception.class, () -> radar.targetAction(" POST /b "));
        assertThrows(IllegalArgumentException.class, () -> radar.targetAction(" "));
        assertThrows(IllegalArgumentException.class, () -> radar.targetNotAction(""));

        radar.addDataItem("k", "v").broadcast("c");
        JsonObject notification = lastNotification();
        assertEquals(Arrays.asList("GET /a"), strings(notification.getAsJsonArray("actions")));
        assertEquals(Arrays.asList("POST /b"), strings(notification.getAsJsonArray("notActions")));
    }

    @Test
    public void targetUsersSendsIDs() throws Exception {
        VeltaTec radar = new VeltaTec("sk_secret");
        // The duplicate "u1" is dropped, and the number 7 stays a JSON number rather than becoming
        // a string.
        radar.targetUsers("u1", 7, "u1").addDataItem("k", "v").broadcast("c");
        JsonArray ids = lastNotification().getAsJsonArray("userIDs");
        assertEquals(2, ids.size());
        assertEquals("u1", ids.get(0).getAsString());
        assertEquals(7, ids.get(1).getAsInt());

        assertThrows(IllegalArgumentException.class, () -> radar.targetUser(null));
    }

    @Test
    public void dataItemsAreSent() throws Exception {
        VeltaTec radar = new VeltaTec("sk_secret");
        HashMap<String, Object> items = new HashMap<>();
        items.put("b", "x");
        // The non-ASCII letter and the surrogate-pair character must survive the UTF-8 body and
        // the nested JSON unchanged.
        items.put("name", "Zo\u00eb \uD83D\uDE80");
        // The key " a " is trimmed to "a", and map items are added alongside chained ones.
        radar.addDataItem(" a ", 1).addDataItems(items).broadcast("c");
        JsonObject data = lastNotification().getAsJsonObject("data");
        assertEquals(1, data.get("a").getAsInt());
        assertEquals("x", data.get("b").getAsString());
        assertEquals("Zo\u00eb \uD83D\uDE80", data.get("name").getAsString());

        assertThrows(IllegalArgumentException.class, () -> radar.addDataItem(" ", 1));
    }

    @Test
    public void channelAuthPostsTokenForProtectedChannels() throws Exception {
        VeltaTec radar = new VeltaTec("sk_secret");
        // "public-room" is refused before any request, so nothing is posted.
        assertThrows(Exception.class, () -> radar.channelAuth("public-room"));
        assertTrue(posts.isEmpty());

        String token = radar.channelAuth("private-room");
        // The token is a fixed prefix, two 10-character uppercase alphanumeric groups, and a third
        // group after "0x". The same token is sent in the body with the channel.
        assertTrue(token.matches("channel_auth_token_\\.[A-Z0-9]{10}\\.[A-Z0-9]{10}\\.0x[A-Z0-9]{10}"));
        assertEquals(token, lastBody().get("authToken").getAsString());
        assertEquals("private-room", lastBody().get("channel").getAsString());
    }

    @Test
    public void exampleAppBroadcastsToEurope() throws Exception {
        // The example app runs against the capture server because the endpoint property is already
        // set.
        App.main(new String[0]);
        JsonObject notification = lastNotification();
        assertEquals("presence-test-channel", notification.get("channel").getAsString());
        assertEquals("new-value", notification.getAsJsonObject("data").get("one-thing").getAsString());
        assertEquals(Arrays.asList("EU"), strings(notification.getAsJsonArray("continents")));
        assertTrue(strings(notification.getAsJsonArray("countries")).contains("DE"));
    }
}
