/*
 * Stand-in for vivo push (not reachable here): a pushed notification as handed to the app's
 * receivers, with its key/value parameters, written from the app's calls.
 */
package com.vivo.push.model;

import java.util.HashMap;
import java.util.Map;

public class UPSNotificationMessage {

    private Map<String, String> params = new HashMap<>();

    public Map<String, String> getParams() {
        return params;
    }

    public void setParams(Map<String, String> params) {
        this.params = params != null ? params : new HashMap<>();
    }
}
