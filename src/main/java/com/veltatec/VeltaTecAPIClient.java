package com.veltatec;

import com.google.gson.Gson;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.util.Map;

import org.apache.http.HttpResponse;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.entity.StringEntity;
import org.apache.http.impl.client.HttpClientBuilder;
import org.apache.http.util.EntityUtils;

class VeltaTecAPIClient {

    private String api_endpoint = System.getProperty("veltatec.api_endpoint", "https://api.veltatec.com/v2");
    private String api_secret = "";

    /**
     * Sets the authentication credentials for this client.
     * 
     * @param api_secret Can be found in the API section of your dashboard.
     * 
     */
    VeltaTecAPIClient(String api_secret) {
        this.api_secret = api_secret;
        // Every new client also replaces the shared static HTTP client.
        VeltaTecClassInstances.HTTPClient = HttpClientBuilder.create().build();
    }

    
    void POST(String destination, Map<String, Object> data) throws IOException {

        // The caller's map is modified in place. The timestamp is in whole seconds, e.g.
        // 1700000000123 ms becomes 1700000000.
        data.put("apiSecret", this.api_secret.trim());
        data.put("clientPlatform", "java");
        data.put("timestamp", System.currentTimeMillis() / 1000L);

        // Removes the endpoint prefix and one leading or trailing slash, so "/broadcast" becomes
        // ".../v2/broadcast".
        destination = destination.replace(this.api_endpoint, "").replaceAll("^/|/$", "");
        String url = this.api_endpoint + "/" + destination;

        Gson gson = new Gson();

        // A response outside 2xx is thrown as an IOException.
        HttpClient client = VeltaTecClassInstances.HTTPClient;
        HttpPost post = new HttpPost( url );
        post.setEntity( new StringEntity(gson.toJson( data ), StandardCharsets.UTF_8)); 
        post.setHeader("Content-type", "application/json");
        // Consume the response so the pooled connection is released
        HttpResponse response = client.execute( post );
        EntityUtils.consumeQuietly(response.getEntity());
        if (response.getStatusLine().getStatusCode() / 100 != 2) {
            throw new IOException("The API answered " + response.getStatusLine());
        }
        
    }
}
