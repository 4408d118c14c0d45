// Stand-in for a Facebook Graph object (no sign-in here).
package com.facebook.model;

import org.json.JSONObject;

public interface GraphObject {
    JSONObject getInnerJSONObject();
}
