/*
 * Carries the take-profit and stop-loss pair attached to an order, with an int marker and an algo
 * id for each side, and supports Java serialization.
 */
package com.callalio.bz_futures.contract.data.model;

import java.io.Serializable;

public class OrderAlgoData implements Serializable {

    /**
     * Both int markers are initialised to 0, so an unset marker reads 0, while an unset algo id
     * reads null.
     */
    private int stop_earn=0;	//  止盈单
    private String stop_earn_algo_id;//  止盈单id
    private int stop_loss=0;	//  止损单
    private String stop_loss_algo_id;//  止损单id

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
