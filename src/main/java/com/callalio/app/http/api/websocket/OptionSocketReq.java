/*
 * Models an options websocket request with an id, an event, and underlying-related fields filled
 * from a colon-separated string. The number of parts decides the fields: two give only id and
 * event, three copy one value into several fields, four split the underlying from the instrument.
 * The list constructor sets only id and event.
 */
package com.callalio.app.http.api.websocket;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class OptionSocketReq implements Serializable {

    private static final String COLON = ":";
    private String event;
    private String id;
    private String underlying;
    private String access_token;
    private String kt;
    private String instrument;
    private List<String> underlyings = new ArrayList<>();


    public OptionSocketReq() {
    }

    public String getEvent() {
        return event;
    }

    public String getId() {
        return id;
    }

    public String getUnderlying() {
        return underlying;
    }

    public void setEvent(String event) {
        this.event = event;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setUnderlying(String underlying) {
        this.underlying = underlying;
    }

    public OptionSocketReq(String reqStr) {
        String[] split = reqStr.split(COLON);
        if (split.length == 2) {
            id = split[0];
            event = split[1];

        } else if (split.length == 3) {
            id = split[0];
            event = split[1];
            // With three parts the same value becomes underlying, access_token, instrument and the
            // single list entry.
            underlying = access_token = split[2];
            instrument = underlying;
            underlyings.clear();
            underlyings.add(split[2]);
        } else if (split.length == 4) {
            // "1:sub:A:B" gives underlying and kt "A", instrument "B" and underlyings [A, B];
            // access_token stays null.
            id = split[0];
            event = split[1];
            underlying = split[2];
            underlyings.clear();
            underlyings.add(split[2]);
            underlyings.add(split[3]);
            instrument = split[3];
            kt = split[2];
        }

    }


    /**
     * The param list is not read; underlyings stays the empty list from its initializer.
     */
    public OptionSocketReq(int newId, String method, List<String> param){
        this.event = method;
        this.id = "" + newId;
    }

}
