/*
 * Models one websocket request with an int id and an event name, plus optional instrument, depth
 * level, candle granularity, token, contract type and instrument type. The colon constructor fills
 * these from "id:event[:arg[:arg]]", choosing fields from the number of parts and from substrings
 * of the event. getReqString rebuilds only "id:event:instrument", so the other parsed fields do
 * not appear in that string.
 */
package com.callalio.app.http.api.websocket;

import android.text.TextUtils;

import com.callalio.app.Utils.DigitalAmountFormatter;

import java.io.Serializable;
import java.util.List;

public class HyCopyWebSocketReq implements Serializable {

    private static final String COLON = ":";
    private String event;
    private int id;
    private String instrument_id;

    /**
     * Set to -1 only by the two-part branch for position, order and account events.
     */
    private Integer contract_type;

    private Integer level;
    private String access_token;
    private String granularity;

    public HyCopyWebSocketReq() {
    }

    public String getEvent() {
        return event;
    }

    public int getId() {
        return id;
    }

    public String getInstrument_id() {
        return instrument_id;
    }

    /**
     * level is an Integer that only setLevel or the depth branch fills, so calling this before
     * then unboxes null and throws NullPointerException.
     */
    public int getLevel() {
        return level;
    }

    /**
     * With id 3, event "sub" and instrument "BTC" this gives "3:sub:BTC"; a null or empty
     * instrument leaves "3:sub:".
     */
    public String getReqString() {
        String reqStr = id + COLON + event + COLON;
        if (!TextUtils.isEmpty(instrument_id))
            reqStr += instrument_id;

        return reqStr;
    }

    public void setEvent(String event) {
        this.event = event;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setInstrument_id(String instrument_id) {
        this.instrument_id = instrument_id;
    }

    public void setLevel(int level) {
        this.level = level;
    }

    /**
     * Any part count other than 2, 3 or 4 leaves every field at its default. For a matching event,
     * isRep true sets instrument_type 2, false sets 1, and null leaves it unset.
     */
    public HyCopyWebSocketReq(String reqStr,Boolean isRep) {
        String[] split = reqStr.split(COLON);
        if (split.length == 2) {
            id = DigitalAmountFormatter.parseIntOrZero(split[0]);
            event = split[1];
            if (event.contains("position") || event.contains("order") || event.contains("account") ) {
                contract_type = -1;
                if (isRep!=null) {
                    instrument_type = isRep ? 2 : 1;
                }
            }

        } else if (split.length == 3) {
            id = DigitalAmountFormatter.parseIntOrZero(split[0]);
            event = split[1];
            // Both "token" and "auth" events send the third part to access_token rather than
            // instrument_id.
            if (event.contains("token") || event.contains("auth")) {
                access_token = split[2];
            } else {
                instrument_id = split[2];
            }
        } else if (split.length == 4) {
            id = DigitalAmountFormatter.parseIntOrZero(split[0]);
            event = split[1];
            instrument_id = split[2];
            // "7:depth:BTC:20" sets level 20; a non-numeric fourth part throws
            // NumberFormatException. Events matching neither check drop the fourth part.
            if (event.contains("depth")) {
                level = Integer.parseInt(split[3]);
            } else if (event.contains("_candle")) {
                granularity = split[3];
            }
        }

    }


    /**
     * Only the first parameter is kept; null gives an empty instrument, and an empty list leaves
     * it null, which getReqString treats the same way.
     */
    public HyCopyWebSocketReq(int newId, String method, List<String> param){
        this.event = method;
        this.id = newId;
        if (param == null){
            instrument_id = "";
        }else if (param.size() > 0){
            instrument_id = param.get(0);
        }
    }

    /**
     * Filled only by the two-part branch of the colon constructor.
     */
    private Integer instrument_type;
}
