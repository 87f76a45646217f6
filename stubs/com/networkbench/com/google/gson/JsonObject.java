/*
 * Stand-in for com.networkbench.com.google.gson.JsonObject (Tingyun NBS agent), written for this build: the
 * agent reports to a monitoring service that cannot be had here. This is the agent's shaded copy of gson's JsonObject; here it wraps gson's own.
 */
package com.networkbench.com.google.gson;

public class JsonObject {
    private final com.google.gson.JsonObject json = new com.google.gson.JsonObject();

    public void addProperty(String property, String value) {
        json.addProperty(property, value);
    }

    public void addProperty(String property, Number value) {
        json.addProperty(property, value);
    }

    public void addProperty(String property, Boolean value) {
        json.addProperty(property, value);
    }

    @Override
    public String toString() {
        return json.toString();
    }
}
