package com.callalio.app.Utils.webSocket.model;

import com.google.gson.Gson;
import com.google.gson.JsonElement;

import java.io.Serializable;
import java.util.List;

/**
 * A push of the private (logged-in) spot socket: {"method":"X.update","params":[{...}]}.
 * {@link #initParam()} reads the first param of a balance.update as its {@link BalanceBean}; order
 * and order_algo pushes only signal a reload. {@link OrderBean} / {@link OrderAlgoBean} are the
 * order shapes of those pushes, which the order lists convert.
 */
public class PrivateContent implements Serializable {

    private static final Gson GSON = new Gson();

    private String method;
    private List<JsonElement> params;
    private Object error;
    private BalanceBean balance;

    /** Fills the bean of the channel from params when the push did not name it. */
    public void initParam() {
        if (method == null || params == null || params.isEmpty()) {
            return;
        }
        try {
            JsonElement first = params.get(0);
            if (method.startsWith("balance") && balance == null) {
                balance = GSON.fromJson(first, BalanceBean.class);
            }
        } catch (RuntimeException e) {
            // a push of another shape: its named parts (if any) stay as they came
        }
    }

    public String getMethod() {
        return method;
    }

    /** A push without an error. */
    public boolean isSuccess() {
        return error == null;
    }

    public BalanceBean getBalance() {
        return balance;
    }

    /** Balance of one currency after a change. */
    public static class BalanceBean implements Serializable {
        private String currency;
        private String free;

        public String getCurrency() {
            return currency;
        }

        public String getFree() {
            return free;
        }
    }

    /** A plain order after a change; mode 1 is spot, other modes margin. */
    public static class OrderBean implements Serializable {
        private String id;
        private String symbol;
        private String side;
        private String price;
        private String amount;
        private String filled;
        private int status;
        private int mode;
        private long timestamp;

        public String getId() {
            return id;
        }

        public String getSymbol() {
            return symbol;
        }

        public String getSide() {
            return side;
        }

        public String getPrice() {
            return price;
        }

        public String getAmount() {
            return amount;
        }

        public String getFilled() {
            return filled;
        }

        public int getStatus() {
            return status;
        }

        public int getMode() {
            return mode;
        }

        public long getTimestamp() {
            return timestamp;
        }
    }

    /** A trigger (algo) order after a change. */
    public static class OrderAlgoBean implements Serializable {
        private String id;
        private String symbol;
        private String side;
        private String trigger_price;
        private String algo_price;
        private String amount;
        private int status;
        private int mode;
        private long timestamp;

        public String getId() {
            return id;
        }

        public String getSymbol() {
            return symbol;
        }

        public String getSide() {
            return side;
        }

        public String getTrigger_price() {
            return trigger_price;
        }

        public String getAlgo_price() {
            return algo_price;
        }

        public String getAmount() {
            return amount;
        }

        public int getStatus() {
            return status;
        }

        public int getMode() {
            return mode;
        }

        public long getTimestamp() {
            return timestamp;
        }
    }
}
