/*
 * Sends one broadcast: queues a data item, targets Europe, then posts to a presence channel with
 * more data.
 */
package com.veltatec;

import java.util.HashMap;

public class App {

    public static void main(String[] args) throws Exception{


        var radar = new VeltaTec("sk_YOUR_API_SECRET");

        HashMap<String, Object> data = new HashMap<>();
        data.put("one-thing", "new-value");

        // The map's entries are merged with the queued item before sending, and all targeting is
        // cleared afterwards.
        radar.addDataItem("one-thing", "one-value")
        .targetEurope()
        .broadcast("presence-test-channel", data);
    }
}
