package com.veltatec;

import org.apache.http.client.HttpClient;

/**
 * Container for some cross class API instances.
 */
class VeltaTecClassInstances {
    /**
     * Both stay null until a VeltaTec is built with a non-test secret.
     */
    static VeltaTecAPIClient APIClient = null;
    static HttpClient HTTPClient = null;
}
