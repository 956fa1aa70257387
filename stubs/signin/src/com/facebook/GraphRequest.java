// Stand-in for the Facebook SDK's GraphRequest (stubs/signin): a "me" request answers, on the
// main looper, with the JSON of the token's account (LoginManager.setAccount), limited to the
// keys named in the "fields" parameter when one is set. No network is used.
package com.facebook;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.Iterator;

public final class GraphRequest {
    public interface GraphJSONObjectCallback {
        void onCompleted(JSONObject object, GraphResponse response);
    }

    private final AccessToken token;
    private final GraphJSONObjectCallback callback;
    private Bundle parameters;

    private GraphRequest(AccessToken token, GraphJSONObjectCallback callback) {
        this.token = token;
        this.callback = callback;
    }

    public static GraphRequest newMeRequest(AccessToken token, GraphJSONObjectCallback callback) {
        return new GraphRequest(token, callback);
    }

    public void setParameters(Bundle parameters) {
        this.parameters = parameters;
    }

    /**
     * Unlike the Facebook SDK, whose executeAsync returns a GraphRequestAsyncTask and fetches over
     * the network, this stub returns nothing and builds the answer at once from the token's
     * account.
     */
    public void executeAsync() {
        final JSONObject json = answer();
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (callback != null) {
                    callback.onCompleted(json, new GraphResponse(json));
                }
            }
        });
    }

    private JSONObject answer() {
        JSONObject account = token == null ? null : token.getAccount();
        if (account == null) {
            return null;
        }
        String fields = parameters == null ? null : parameters.getString("fields");
        JSONObject out = new JSONObject();
        try {
            if (fields == null) {
                for (Iterator<String> keys = account.keys(); keys.hasNext(); ) {
                    String key = keys.next();
                    out.put(key, account.opt(key));
                }
            } else {
                for (String field : fields.split(",")) {
                    String key = field.trim();
                    if (account.has(key)) {
                        out.put(key, account.opt(key));
                    }
                }
            }
        } catch (JSONException e) {
            throw new FacebookException(e.getMessage());
        }
        return out;
    }
}
