/*
 * Same request model as the copy variant, except that the id is kept as the raw string and only
 * "token" events route the third part to access_token. The colon constructor picks fields from the
 * part count, and getReqString rebuilds only "id:event:instrument".
 */
package com.callalio.app.http.api.websocket;

import android.text.TextUtils;

import java.io.Serializable;
import java.util.List;

public class HyWebSocketReq implements Serializable {


    private static final String COLON = ":";
    private String event;
    private String id;
    private String instrument_id;

    private Integer contract_type;

    private Integer level;
    private String access_token;
    private String granularity;

    public HyWebSocketReq() {
    }

    public String getEvent() {
        return event;
    }

    public String getId() {
        return id;
    }

    public String getInstrument_id() {
        return instrument_id;
    }

    /**
     * Unboxes level, so it throws NullPointerException unless setLevel or the depth branch has set
     * it.
     */
    public int getLevel() {
        return level;
    }

    /**
     * Yields "id:event:" followed by the instrument when one is set; a null id prints as "null".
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

    public void setId(String id) {
        this.id = id;
    }

    public void setInstrument_id(String instrument_id) {
        this.instrument_id = instrument_id;
    }

    public void setLevel(int level) {
        this.level = level;
    }

    /**
     * Part counts other than 2, 3 or 4 leave all fields unset; the id is stored as text without
     * parsing.
     */
    public HyWebSocketReq(String reqStr,Boolean isRep) {
        String[] split = reqStr.split(COLON);
        if (split.length == 2) {
            id = split[0];
            event = split[1];
            if (event.contains("position") || event.contains("order") || event.contains("account") ) {
                contract_type = -1;
                if (isRep!=null) {
                    instrument_type = isRep ? 2 : 1;
                }
            }

        } else if (split.length == 3) {
            id = split[0];
            event = split[1];
            // An "auth" event has no special case here, so its third part becomes instrument_id.
            if (event.contains("token")) {
                access_token = split[2];
            } else {
                instrument_id = split[2];
            }
        } else if (split.length == 4) {
            id = split[0];
            event = split[1];
            instrument_id = split[2];
            if (event.contains("depth")) {
                // Integer.parseInt throws NumberFormatException for a non-numeric level part.
                level = Integer.parseInt(split[3]);
            } else if (event.contains("_candle")) {
                granularity = split[3];
            }
        }

    }


    /**
     * The numeric id becomes a string, and only the first parameter is kept; a null list gives "",
     * an empty list leaves null.
     */
    public HyWebSocketReq(int newId, String method, List<String> param){
        this.event = method;
        this.id = "" + newId;
        if (param == null){
            instrument_id = "";
        }else if (param.size() > 0){
            instrument_id = param.get(0);
        }
    }

    private Integer instrument_type;
}
