// Stand-in for the Facebook SDK's GraphResponse (stubs/signin): wraps the JSON a GraphRequest answered with.
package com.facebook;

import org.json.JSONObject;

public final class GraphResponse {
    private final JSONObject json;

    public GraphResponse(JSONObject json) {
        this.json = json;
    }

    public JSONObject getJSONObject() {
        return json;
    }

    @Override
    public String toString() {
        return "{Response: " + json + "}";
    }
}
