/*
 * Models a generic websocket request of id, method and a parameter list. The string constructor
 * parses "id:method[:param...]" into these fields, and getReqString builds a string in the same
 * form but with at most the first parameter.
 */
package com.callalio.app.http.api.websocket;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class WebSocketReq implements Serializable {

    private static final String COLON = ":";
    private String method;

    private String id;
    private List<String> params = new ArrayList<>();


    public WebSocketReq() {
    }

    public String getId() {
        return id;
    }

    public String getMethod() {
        return method;
    }

    /**
     * Returns the stored list itself, not a copy.
     */
    public List<?> getParams() {
        return params;
    }

    /**
     * Appends the first parameter when there is at least one; no parameter gives
     * "id:method:".
     */
    public String getReqString() {
        String reqStr = id + COLON + method + COLON;
        if (params != null && params.size() > 0)
            reqStr += params.get(0);

        return reqStr;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setMethod(String method) {
        this.method = method;
    }

    /**
     * Stores the caller's list, which may be null; getReqString checks for null before using it.
     */
    public void setParams(List<String> params) {
        this.params = params;
    }

    public WebSocketReq(String reqStr) {
        String[] split = reqStr.split(COLON);
        if (split.length == 2) {
            id = split[0];
            method = split[1];
        } else if (split.length >= 3) {
            id = split[0];
            method = split[1];
            // Every part from the third onward becomes a parameter, so "1:m:a:b" keeps [a, b]
            // while getReqString rebuilds only "1:m:a". A string with no colon leaves all fields
            // null and params empty.
            for (int i = 2; i < split.length; i++) {
                params.add(split[i]);
            }
        }

    }


    public WebSocketReq(int newId, String method, List<String> param) {
        this.method = method;
        this.id = "" + newId;
        // A null list is replaced by a new empty one; any other list is kept as given, so later
        // changes the caller makes to it show in this request.
        if (param == null){
            params = new ArrayList<>();
        }else{
            this.params = param;
        }

    }

}
