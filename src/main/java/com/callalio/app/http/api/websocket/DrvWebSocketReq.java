/*
 * Builds one websocket request and turns it into JSON with getGson, which serializes whatever
 * fields the chosen constructor filled. The two-argument constructor decides from the channel and
 * action which field to set: token credentials read from stored preferences, a language, an area
 * id, or a channel id. The string constructor parses an "ACTION:CHANNELID" form instead.
 */
package com.callalio.app.http.api.websocket;

import app.storage.SpUtils;

import java.io.Serializable;

import app.network.GsonHolder;

public class DrvWebSocketReq implements Serializable {

    private static final String COLON = ":";
    public static final String SUB = "SUB";
    public static final String UNS = "UNS";
    public static final String ACTION_TOKEN = "TOKEN";
    public static final String ACTION_LANG = "LANG";

    private String ACTION,CHANNELID,AREAID,LANG,TOKEN;
    private String xtoken,xuid,xsecret;

    /**
     * Has no setter and no constructor changes it, so it keeps "TRUE" in every instance.
     */
    private String FICTITIOUS = "TRUE";


    /**
     * Sets action, channel id and area id.
     */
    public DrvWebSocketReq(String action, String channelId, String areaId){
        this.ACTION = action;
        this.CHANNELID = channelId;
        this.AREAID = areaId;
    }

    public String getACTION() {
        return ACTION;
    }

    public String getAREAID() {
        return AREAID;
    }

    public String getCHANNELID() {
        return CHANNELID;
    }


    /**
     * The payload depends on the constructor used, because the fields a constructor leaves unset
     * stay null.
     */
    public String getGson() {
        return GsonHolder.getInstance().toJson(this);
    }

    public void setACTION(String ACTION) {
        this.ACTION = ACTION;
    }

    public void setAREAID(String AREAID) {
        this.AREAID = AREAID;
    }

    public void setCHANNELID(String id) {
        this.CHANNELID = id;
    }

    /**
     * Splitting "SUB:5" gives ACTION "SUB" and CHANNELID "5"; parts after the second are ignored,
     * and a string without a colon throws ArrayIndexOutOfBoundsException.
     */
    public DrvWebSocketReq(String reqStr) {
        String[] split = reqStr.split(COLON);
        this.ACTION = split[0];
        this.CHANNELID = split[1];
    }

    /**
     * The checks run in order: a TOKEN channel first, then a LANG action, then "10" or "9" as an
     * area id. So ("SUB", "9") sets AREAID and ("SUB", "12") sets CHANNELID.
     */
    public DrvWebSocketReq(String action, String channelid){
        this.ACTION = action;
        if (channelid.equals(ACTION_TOKEN)){
            // In the token branch TOKEN is set to an empty string and CHANNELID stays null; the
            // credentials go into xtoken, xsecret and xuid instead.
            TOKEN = "";
            SpUtils sp = SpUtils.getDefault();
            xtoken = sp.getString("sp_access_token_dm");
            xsecret = sp.getString("sp_secret");
            xuid = sp.getString("sp_account");
        }else if (action.equals(ACTION_LANG)){
            LANG = channelid;
        }else if (channelid.equals("10")|| channelid.equals("9")){
            AREAID = channelid;
        }else{
            CHANNELID = channelid;
        }
    }
}
