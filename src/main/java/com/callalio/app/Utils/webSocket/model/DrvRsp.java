/*
 * Wraps one websocket message: action, channel id, error code and message, type, language, token,
 * plus DATA and MARKET payloads of type T. Typed views of MARKET (K-line bars, a market, a market
 * list, a partial market) and of DATA (a TokenRsp) are produced by serialising the payload to JSON
 * with Gson and parsing it back into the target class. Each parse failure is logged and replaced
 * with an empty object or list.
 */
package com.callalio.app.Utils.webSocket.model;

import com.callalio.app.Utils.webSocket.drv.KlineData;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import me.goldze.mvvmhabit.utils.KLog;

public class DrvRsp<T> implements Serializable {

    /**
     * The string fields start as "", so getters return non-null values unless a setter or
     * deserialisation writes null.
     */
    private String ACTION = "";
    private String CHANNELID = "";
    private T DATA;
    private int RSPERRCODE;
    private String RSPERRMSG = "";
    private String TYPE = "";
    private String LANG = "";
    private String TOKEN = "";
    private T MARKET;
    private MarketBean mMarket;
    private ArrayList mMarketList;

    public String getACTION() {
        return ACTION;
    }

    public String getCHANNELID() {
        return CHANNELID;
    }

    public String getCHANNELIDValue() {
        // With "Area" present, the second dot-separated segment is returned, so "Area.BTC" gives
        // "BTC"; such an id must contain at least one dot.
        if (CHANNELID.contains("Area")) {
            String[] split = CHANNELID.split("\\.");
            return split[1];
        } else {
            return CHANNELID;
        }
    }

    public T getDATA() {
        return DATA;
    }

    /**
     * Parsed again on every call, with no caching; a null TYPE throws inside the try and so yields
     * an empty list.
     */
    public List<KlineData.KlineBean> getKLine() {
        List<KlineData.KlineBean> beanList;
        try {
            if (getTYPE().equals("FULL")) {
                // Serialising MARKET and parsing it back converts whatever runtime type it holds
                // into typed KlineBean objects.
                beanList = new Gson().fromJson(new Gson().toJson(MARKET), new TypeToken<List<KlineData.KlineBean>>() {}.getType());
            } else {
                beanList = new ArrayList<>();
                // Any TYPE other than "FULL" treats MARKET as a single bar and wraps it in a
                // one-element list.
                KlineData.KlineBean bean = new Gson().fromJson(new Gson().toJson(MARKET), new TypeToken<KlineData.KlineBean>() {}.getType());
                beanList.add(bean);
            }
        } catch (Exception e) {
            KLog.d("drv_test",e);
            beanList = new ArrayList<>();
        }
        return beanList;
    }

    public String getLANG() {
        return LANG;
    }

    public T getMARKET() {
        return MARKET;
    }

    public MarketBean getMarket() {
        // The result, including the empty fallback, is cached, so a later setMARKET does not
        // change what this returns; if MARKET is null the parse returns null and is tried again on
        // the next call.
        if (mMarket == null) {
            try {
                mMarket = new Gson().fromJson(new Gson().toJson(MARKET), new TypeToken<MarketBean>() {}.getType());
            } catch (Exception e) {
                KLog.d("drv_test",e);
                mMarket = new MarketBean();
            }
        }
        return mMarket;
    }

    public List<MarketBean> getMarketList() {
        // An empty cached list counts as missing, so an empty result is parsed again on every
        // call.
        if (mMarketList == null || mMarketList.size() == 0) {
            try {
                mMarketList = (ArrayList) new Gson().fromJson(new Gson().toJson(MARKET), new TypeToken<List<MarketBean>>() {}.getType());
            } catch (Exception e) {
                KLog.d("drv_test",e);
                mMarketList = new ArrayList<MarketBean>();
            }
        }
        return mMarketList;
    }

    /**
     * Parsed again on every call, unlike getMarket.
     */
    public PartMarketBean getPartMarket() {
        PartMarketBean bean;
        try {
            bean = (PartMarketBean) new Gson().fromJson(new Gson().toJson(MARKET), new TypeToken<PartMarketBean>() {}.getType());
        } catch (Exception e) {
            KLog.d("drv_test",e);
            bean = new PartMarketBean();
        }
        return bean;
    }

    public int getRSPERRCODE() {
        return RSPERRCODE;
    }

    public String getRSPERRMSG() {
        return RSPERRMSG;
    }

    public String getTOKEN() {
        return TOKEN;
    }

    public String getTYPE() {
        return TYPE;
    }

    public TokenRsp getTokenRsp() {
        TokenRsp tokenRsp;
        try {
            // Reads DATA rather than MARKET.
            tokenRsp = (TokenRsp) new Gson().fromJson(new Gson().toJson(DATA), new TypeToken<TokenRsp>() {}.getType());
        } catch (Exception e) {
            KLog.d("drv_test",e);
            tokenRsp = new TokenRsp<>();
        }
        return tokenRsp;
    }

    public boolean isSuccess() {
        // An int code defaults to 0, so a message with no error code counts as success.
        return RSPERRCODE == 0;
    }

    public void setACTION(String ACTION) {
        this.ACTION = ACTION;
    }

    public void setCHANNELID(String CHANNELID) {
        this.CHANNELID = CHANNELID;
    }

    public void setDATA(T DATA) {
        this.DATA = DATA;
    }

    public void setLANG(String LANG) {
        this.LANG = LANG;
    }

    public void setMARKET(T MARKET) {
        this.MARKET = MARKET;
    }

    public void setRSPERRCODE(int RSPERRCODE) {
        this.RSPERRCODE = RSPERRCODE;
    }

    public void setRSPERRMSG(String RSPERRMSG) {
        this.RSPERRMSG = RSPERRMSG;
    }

    public void setTOKEN(String TOKEN) {
        this.TOKEN = TOKEN;
    }

    public void setTYPE(String TYPE) {
        this.TYPE = TYPE;
    }
}
