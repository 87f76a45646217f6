/*
 * Stores the take-profit and stop-loss state of an order as two int flags, each paired with a
 * string algo id. The class is Serializable, so instances can be passed through Java
 * serialization, and it has no logic beyond its getters and setters.
 */
package com.callalio.app.http.api.drv;

import java.io.Serializable;

public class OrderAlgoData implements Serializable {

    /**
     * The explicit 0 matches the int default, so a new instance starts with both flags at 0 and
     * both ids null.
     */
    private int stop_earn = 0;
    private String stop_earn_algo_id;
    private int stop_loss = 0;
    private String stop_loss_algo_id;

    public int getStop_earn() {
        return stop_earn;
    }

    public String getStop_earn_algo_id() {
        return stop_earn_algo_id;
    }

    public int getStop_loss() {
        return stop_loss;
    }

    public String getStop_loss_algo_id() {
        return stop_loss_algo_id;
    }

    public void setStop_earn(int stop_earn) {
        this.stop_earn = stop_earn;
    }

    public void setStop_earn_algo_id(String stop_earn_algo_id) {
        this.stop_earn_algo_id = stop_earn_algo_id;
    }

    public void setStop_loss(int stop_loss) {
        this.stop_loss = stop_loss;
    }

    public void setStop_loss_algo_id(String stop_loss_algo_id) {
        this.stop_loss_algo_id = stop_loss_algo_id;
    }
}
