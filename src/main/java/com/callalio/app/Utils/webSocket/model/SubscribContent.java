package com.callalio.app.Utils.webSocket.model;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.reflect.TypeToken;

import java.io.Serializable;
import java.util.List;

/**
 * A push of the spot market socket: {"method":"X.update","params":[...],"pair":..,"flag":..}.
 * The channel's data comes named (depthBean, list, markets, klineData) or only inside params;
 * {@link #initParam()} fills the named parts from params when they are missing:
 * depth [flag, {asks, bids}, pair], trades [pair, [trade...], flag], ticker / all_ticker
 * [[ticker...]], candle [[time, open, close, high, low, volume, amount, pair]...].
 */
public class SubscribContent implements Serializable {

    private static final Gson GSON = new Gson();

    private String method;
    private List<JsonElement> params;
    private String pair;
    private boolean flag;
    private DepthBean depthBean;
    private List<Bean> list;
    private List<MarketBean> markets;
    private List<Object> klineData;
    private Object error;

    /** Fills pair, flag and the channel data from params when the push did not name them. */
    public void initParam() {
        if (method == null || params == null || params.isEmpty()) {
            return;
        }
        try {
            if (method.startsWith("depth")) {
                if (params.size() > 0 && params.get(0).isJsonPrimitive()) {
                    flag = params.get(0).getAsBoolean();
                }
                if (depthBean == null && params.size() > 1) {
                    depthBean = GSON.fromJson(params.get(1), DepthBean.class);
                }
                if (pair == null && params.size() > 2) {
                    pair = params.get(2).getAsString();
                }
            } else if (method.startsWith("trades")) {
                if (pair == null) {
                    pair = params.get(0).getAsString();
                }
                if (list == null && params.size() > 1) {
                    list = GSON.fromJson(params.get(1), new TypeToken<List<Bean>>() {
                    }.getType());
                }
                if (params.size() > 2 && params.get(2).isJsonPrimitive()) {
                    flag = params.get(2).getAsBoolean();
                }
            } else if (method.contains("ticker")) {
                if (markets == null) {
                    markets = GSON.fromJson(params.get(0), new TypeToken<List<MarketBean>>() {
                    }.getType());
                }
            } else if (method.contains("candle")) {
                if (klineData == null) {
                    klineData = GSON.fromJson(GSON.toJsonTree(params), new TypeToken<List<Object>>() {
                    }.getType());
                }
            }
        } catch (RuntimeException e) {
            // a push of another shape: its named parts (if any) stay as they came
        }
    }

    public String getMethod() {
        return method;
    }

    public String getPair() {
        return pair;
    }

    public void setPair(String pair) {
        this.pair = pair;
    }

    /** True for a full snapshot (the first depth / trades push), false for an increment. */
    public boolean isFlag() {
        return flag;
    }

    /** A push without an error. */
    public boolean isSuccess() {
        return error == null;
    }

    public DepthBean getDepthBean() {
        return depthBean;
    }

    public List<Bean> getList() {
        return list;
    }

    public List<MarketBean> getMarkets() {
        return markets;
    }

    public List<Object> getKlineData() {
        return klineData;
    }

    /** Order book: [price, amount] rows; instrument_id for a contract book. */
    public static class DepthBean implements Serializable {
        private String instrument_id;
        private List<List<String>> asks;
        private List<List<String>> bids;

        public String getInstrument_id() {
            return instrument_id;
        }

        public List<List<String>> getAsks() {
            return asks;
        }

        public List<List<String>> getBids() {
            return bids;
        }
    }

    /** One trade of the latest-deals list. */
    public static class Bean implements Serializable {
        private String id;
        private String time;
        private String price;
        private String amount;
        private String type;

        public String getId() {
            return id;
        }

        public String getTime() {
            return time;
        }

        public String getPrice() {
            return price;
        }

        public String getAmount() {
            return amount;
        }

        /** "buy" or "sell". */
        public String getType() {
            return type;
        }
    }

    /** 24 h ticker of a spot pair (symbol "BTC_USDT", trade the quote currency). */
    public static class MarketBean implements Serializable {
        private String symbol;
        private String currency;
        private String trade;
        private String last;
        private String open_24h;
        private String high_24h;
        private String low_24h;
        private String base_volume_24h;
        private String quote_volume_24h;
        private String rate;

        public String getSymbol() {
            return symbol;
        }

        /** The pair id, the same as the symbol. */
        public String getTradePair() {
            return symbol;
        }

        /** Base currency: as sent, else the part of the symbol before "_". */
        public String getCurrency() {
            if (currency != null || symbol == null) {
                return currency;
            }
            int cut = symbol.indexOf('_');
            return cut > 0 ? symbol.substring(0, cut) : symbol;
        }

        /** Quote currency: as sent, else the part of the symbol after "_". */
        public String getTrade() {
            if (trade != null || symbol == null) {
                return trade;
            }
            int cut = symbol.indexOf('_');
            return cut > 0 ? symbol.substring(cut + 1) : "";
        }

        public String getLast() {
            return last;
        }

        public String getOpen_24h() {
            return open_24h;
        }

        public String getHigh_24h() {
            return high_24h;
        }

        public String getLow_24h() {
            return low_24h;
        }

        public String getBase_volume_24h() {
            return base_volume_24h;
        }

        public String getQuote_volume_24h() {
            return quote_volume_24h;
        }

        /** Change over 24 h as a fraction ("0.0123"). */
        public String getRate() {
            return rate;
        }
    }
}
