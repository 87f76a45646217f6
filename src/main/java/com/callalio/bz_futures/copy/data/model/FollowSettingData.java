/*
 * Holds a list of follow settings and, in each ListBean, how one setting copies trades: margin
 * type with a fixed amount or ratio, leverage, position type, take-profit and stop-loss
 * percentages, instruments and status. The list is stored and returned by reference. Each bean can
 * overwrite itself from another bean through copy. It also turns its numbers into display values:
 * a string resource ID for the margin type, a margin text with a unit, and a take-profit/stop-loss
 * summary.
 */
package com.callalio.bz_futures.copy.data.model;

import com.callalio.app.R;

import java.util.ArrayList;
import java.util.List;

import org.jetbrains.annotations.NotNull;

public class FollowSettingData {

    /**
     * Null until setList is called; getList returns this same list, so callers that change it
     * change the stored beans.
     */
    private List<ListBean> list;

    public List<ListBean> getList() {
        return list;
    }

    public void setList(List<ListBean> list) {
        this.list = list;
    }

    /**
     * Field initialisers give a new bean leverage -1, posi_type 1, follow_margin_ratio 0.1 and
     * follow_margin_type MARGIN_TYPE_FOLLOW, and these stay until a setter or copy replaces them.
     */
    public static class ListBean {

        /**
         * expert_show_uid : 1
         * follow_expert : true
         * follow_margin : 10
         * follow_margin_ratio : 10
         * follow_margin_type : 3
         * instrument_name : BTC-USD-SWAP
         * leverage : 20
         * posi_type : 1
         * stop_loss : 1
         * take_profit : 10
         */

        private int leverage = -1;
        private int posi_type = 1;
        private int stop_loss;
        private int take_profit;
        private int status;
        private boolean follow_expert;

        /**
         * Overwrites every field except copy_follow_expert, which keeps its own value.
         * instrument_name_list is assigned by reference, so both beans then share one list and a
         * change made through either shows in both. A null listBean throws NullPointerException at
         * the first read.
         */
        public void copy(ListBean listBean) {
            follow_expert = listBean.follow_expert;
            expert_show_uid = listBean.expert_show_uid;
            follow_margin = listBean.follow_margin;
            follow_margin_ratio = listBean.follow_margin_ratio;
            follow_margin_type = listBean.follow_margin_type;
            instrument_name = listBean.instrument_name;
            instrument_name_list = listBean.instrument_name_list;
            leverage = listBean.leverage;
            posi_type = listBean.posi_type;
            stop_loss = listBean.stop_loss;
            take_profit = listBean.take_profit;
            status = listBean.status;
        }

        private String expert_show_uid;

        private double follow_margin;
        private double follow_margin_ratio = 0.1;

        public boolean isCopy_follow_expert() {
            return copy_follow_expert;
        }

        public void setCopy_follow_expert(boolean copy_follow_expert) {
            this.copy_follow_expert = copy_follow_expert;
        }

        /**
         * Kept apart from follow_expert and left untouched by copy.
         */
        private boolean copy_follow_expert = false;
        /**
         * The three constants are public static but not final, so any code can reassign them;
         * getMarginType and getMarginV switch on the literals 1, 2 and 3 rather than on these
         * fields.
         */
        private int follow_margin_type = MARGIN_TYPE_FOLLOW;
        public static int MARGIN_TYPE_FIXED = 1;
        public static int MARGIN_TYPE_MAGNIFICATION = 2;
        public static int MARGIN_TYPE_FOLLOW = 3;
        private String instrument_name;
        private ArrayList<String> instrument_name_list;

        public boolean isFollow_expert() {
            return follow_expert;
        }

        public void setFollow_expert(boolean follow_expert) {
            this.follow_expert = follow_expert;
        }

        public String getExpert_show_uid() {
            return expert_show_uid;
        }

        public void setExpert_show_uid(String expert_show_uid) {
            this.expert_show_uid = expert_show_uid;
        }

        public double getFollow_margin() {
            return follow_margin;
        }

        public void setFollow_margin(double follow_margin) {
            this.follow_margin = follow_margin;
        }

        public double getFollow_margin_ratio() {
            return follow_margin_ratio;
        }

        public void setFollow_margin_ratio(double follow_margin_ratio) {
            this.follow_margin_ratio = follow_margin_ratio;
        }

        public int getFollow_margin_type() {
            return follow_margin_type;
        }

        public void setFollow_margin_type(int follow_margin_type) {
            this.follow_margin_type = follow_margin_type;
        }

        /**
         * Maps follow_margin_type to a string resource ID: 1 gives Web_CopyTrading_1226_A1, 2
         * gives Web_CopyTrading_1226_A3, 3 gives App_0329_E55, and any other value, such as 0,
         * falls to App_0329_E36.
         */
        @NotNull
        public int getMarginType() {
            switch (follow_margin_type) {
                default:
                    return R.string.App_0329_E36;
                case 3:
                    return R.string.App_0329_E55;
                case 1:
                    return R.string.Web_CopyTrading_1226_A1;
                case 2:
                    return R.string.Web_CopyTrading_1226_A3;
            }
        }

        /**
         * Type 1 appends USDT to follow_margin, so 10 shows as "10.0USDT" because a double always
         * prints with a decimal part. Type 2 appends X to the ratio, so the default 0.1 gives
         * "0.1X". Type 3 and every other value return defaultV unchanged.
         */
        public String getMarginV(String defaultV) {
            switch (follow_margin_type) {
                default:
                    return defaultV;
                case 1:
                    return follow_margin + "USDT";
                case 2:
                    return follow_margin_ratio + "X";
            }
        }

        public String getInstrument_name() {
            return instrument_name;
        }

        public void setInstrument_name(String instrument_name) {
            this.instrument_name = instrument_name;
        }

        public ArrayList<String> getInstrument_name_list() {
            return instrument_name_list;
        }

        public void setInstrument_name_list(ArrayList<String> instrument_name_list) {
            this.instrument_name_list = instrument_name_list;
        }

        public int getLeverage() {
            return leverage;
        }

        public void setLeverage(int leverage) {
            this.leverage = leverage;
        }

        public int getPosi_type() {
            return posi_type;
        }

        public void setPosi_type(int posi_type) {
            this.posi_type = posi_type;
        }

        public int getStop_loss() {
            return stop_loss;
        }

        public void setStop_loss(int stop_loss) {
            this.stop_loss = stop_loss;
        }

        public int getTake_profit() {
            return take_profit;
        }

        public void setTake_profit(int take_profit) {
            this.take_profit = take_profit;
        }

        /**
         * Returns follow_expert, the same value as isFollow_expert.
         */
        public boolean isCompletely() {
            return follow_expert;
        }

        /**
         * Take-profit comes first, then stop-loss, each as a percentage, joined by a slash, and
         * zero is shown as "-%". For example, take_profit 10 and stop_loss 0 give "10%/-%".
         * Negative values print as they are, so -5 gives "-5%".
         */
        public String slInfo() {
            StringBuffer tradeStop = new StringBuffer();
            if (take_profit == 0) {
                tradeStop.append("-%");
            } else {
                tradeStop.append(take_profit + "%");
            }
            tradeStop.append("/");
            if (stop_loss == 0) {
                tradeStop.append("-%");
            } else {
                tradeStop.append(stop_loss + "%");
            }
            return tradeStop.toString();
        }

        public int getStatus() {
            return status;
        }

        public void setStatus(int status) {
            this.status = status;
        }
    }

}
