/*
 * Holds a list of per-instrument follow settings, each one a ListBean. A ListBean keeps the margin
 * mode, amount, ratio, leverage, take-profit and stop-loss values and turns them into display
 * text. getMarginV builds the margin label, slInfo builds the take-profit/stop-loss pair, and
 * getMarginType picks a string resource. copy overwrites one bean's settings with another's.
 */
package com.callalio.app.http.api.follow;

import com.callalio.app.R;

import java.util.ArrayList;
import java.util.List;

import org.jetbrains.annotations.NotNull;

public class FollowSettingData {

    public static class ListBean {

        /**
         * These constants match the literal cases 1, 2 and 3 in getMarginV and getMarginType, so
         * changing a value here does not change those switches.
         */
        public static int MARGIN_TYPE_FIXED = 1;//固定金额
        public static int MARGIN_TYPE_MAGNIFICATION = 2;//倍率
        public static int MARGIN_TYPE_FOLLOW = 3;//跟随交易员

        private boolean follow_expert;
        private String expert_show_uid;
        private double follow_margin;
        private String instrument_name;
        private ArrayList<String> instrument_name_list;
        /**
         * A fresh bean starts with leverage -1, posi_type 1, ratio 0.1 and margin type 3, and
         * keeps these until they are set or copied over.
         */
        private int leverage = -1;
        private int posi_type=1;
        private int stop_loss;
        private int take_profit;
        private boolean copy_follow_expert = false;//是否已经选择跟交易员保证金
        private double follow_margin_ratio = 0.1;
        private int follow_margin_type = MARGIN_TYPE_FOLLOW;//保证金类型: 1 固定金额  2 倍率 3 跟交易员
        private int status;

        /**
         * Copies every field from data except copy_follow_expert, which keeps this bean's own
         * value. instrument_name_list is copied by reference, so both beans then share one
         * ArrayList and a change made through either is seen by both.
         */
        public void copy(ListBean data) {
            this.follow_expert = data.follow_expert;
            this.expert_show_uid = data.expert_show_uid;
            this.follow_margin = data.follow_margin;
            this.follow_margin_ratio = data.follow_margin_ratio;
            this.follow_margin_type = data.follow_margin_type;
            this.instrument_name = data.instrument_name;
            this.instrument_name_list = data.instrument_name_list;
            this.leverage = data.leverage;
            this.posi_type = data.posi_type;
            this.stop_loss = data.stop_loss;
            this.take_profit = data.take_profit;
            this.status = data.status;
        }

        /**
         * Builds the margin label from follow_margin_type. Type 1 gives follow_margin followed by
         * "USDT", so 50.0 gives "50.0USDT". Type 2 gives the ratio followed by "X", so the default
         * 0.1 gives "0.1X". Type 3 and any other value return appNull unchanged.
         */
        public String getMarginV(String appNull) {
            switch (follow_margin_type) {
                case 1:
                    return follow_margin + "USDT";
                case 2:
                    return follow_margin_ratio + "X";
                default:
                    return appNull;
            }
        }

        /**
         * Joins take profit and then stop loss with a slash, writing "-%" for a zero value.
         * Take_profit 20 with stop_loss 0 gives "20%/-%", both zero give "-%/-%", and a negative
         * value is written as is, such as "-5%".
         */
        public String slInfo() {
            StringBuffer stringBuffer = new StringBuffer();
            if (take_profit == 0) {
                stringBuffer.append("-%");
            } else {
                stringBuffer.append(take_profit + "%");
            }
            stringBuffer.append("/");
            if (stop_loss == 0) {
                stringBuffer.append("-%");
            } else {
                stringBuffer.append(stop_loss + "%");
            }
            return stringBuffer.toString();
        }


        public String getExpert_show_uid() {
            return expert_show_uid;
        }

        public double getFollow_margin() {
            return follow_margin;
        }

        public double getFollow_margin_ratio() {
            return follow_margin_ratio;
        }

        public int getFollow_margin_type() {
            return follow_margin_type;
        }

        public String getInstrument_name() {
            return instrument_name;
        }

        public ArrayList<String> getInstrument_name_list() {
            return instrument_name_list;
        }

        public int getLeverage() {
            return leverage;
        }

        @NotNull
        public int getMarginType() {
            switch (follow_margin_type) {
                case 1:
                    return R.string.Web_CopyTrading_1226_A1;
                case 2:
                    return R.string.Web_CopyTrading_1226_A3;
                case 3:
                    return R.string.App_0329_E55;
            }
            return R.string.App_0329_E36;
        }

        public int getPosi_type() {
            return posi_type;
        }

        public int getStatus() {
            return status;
        }

        public int getStop_loss() {
            return stop_loss;
        }

        public int getTake_profit() {
            return take_profit;
        }

        /**
         * Returns follow_expert, the same value as isFollow_expert.
         */
        public boolean isCompletely() {
            return follow_expert;
        }

        public boolean isCopy_follow_expert() {
            return copy_follow_expert;
        }

        public boolean isFollow_expert() {
            return follow_expert;
        }

        public void setCopy_follow_expert(boolean copy_follow_expert) {
            this.copy_follow_expert = copy_follow_expert;
        }

        public void setExpert_show_uid(String expert_show_uid) {
            this.expert_show_uid = expert_show_uid;
        }

        public void setFollow_expert(boolean follow_expert) {
            this.follow_expert = follow_expert;
        }

        public void setFollow_margin(double follow_margin) {
            this.follow_margin = follow_margin;
        }

        public void setFollow_margin_ratio(double follow_margin_ratio) {
            this.follow_margin_ratio = follow_margin_ratio;
        }

        public void setFollow_margin_type(int follow_margin_type) {
            this.follow_margin_type = follow_margin_type;
        }

        public void setInstrument_name(String instrument_name) {
            this.instrument_name = instrument_name;
        }

        public void setInstrument_name_list(ArrayList<String> instrument_name_list) {
            this.instrument_name_list = instrument_name_list;
        }

        public void setLeverage(int leverage) {
            this.leverage = leverage;
        }

        public void setPosi_type(int posi_type) {
            this.posi_type = posi_type;
        }

        public void setStatus(int status) {
            this.status = status;
        }

        public void setStop_loss(int stop_loss) {
            this.stop_loss = stop_loss;
        }

        public void setTake_profit(int take_profit) {
            this.take_profit = take_profit;
        }
    }

    /**
     * Starts as null until setList runs, and getList returns the stored list itself.
     */
    private List<ListBean> list;

    public List<ListBean> getList() {
        return list;
    }

    public void setList(List<ListBean> list) {
        this.list = list;
    }
}
