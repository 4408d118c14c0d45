// Stand-in for Facebook's request runner (no sign-in here): every request fails, as nobody is
// signed in.
package com.facebook;

import com.facebook.model.GraphObject;

import org.json.JSONObject;

public class RequestAsyncTask {

    private final Request request;

    public RequestAsyncTask(Request request) {
        this.request = request;
    }

    public void execute() {
        final JSONObject empty = new JSONObject();
        request.callback.onCompleted(new Response(new GraphObject() {
            @Override
            public JSONObject getInnerJSONObject() {
                return empty;
            }
        }, new FacebookRequestError()));
    }
}
