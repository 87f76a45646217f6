/*
 * Describes member settings for granting: an open flag and a minimum grant count at the top, plus
 * a list of currencies, each with an id, mark, icon, precision, num and minimum step. All values
 * are stored as given. Only getNumStr derives anything, by formatting num with that currency's own
 * accuracy_num.
 */
package com.callalio.app.http.api.red;

import com.callalio.app.Utils.NumberFormatUtils;

import java.util.List;

public class MemberInfoData {

    private int ga_open;
    private int min_grant_num;
    /**
     * Null until setCurrency_list is called; the list passed in is stored without copying.
     */
    private List<CurrencyListBean> currency_list;

    public List<CurrencyListBean> getCurrency_list() {
        return currency_list;
    }

    public int getGa_open() {
        return ga_open;
    }

    public int getMin_grant_num() {
        return min_grant_num;
    }

    public void setCurrency_list(List<CurrencyListBean> currency_list) {
        this.currency_list = currency_list;
    }

    public void setGa_open(int ga_open) {
        this.ga_open = ga_open;
    }

    public void setMin_grant_num(int min_grant_num) {
        this.min_grant_num = min_grant_num;
    }

    public static class CurrencyListBean {

        private String currency_id;
        private String currency_mark;
        private String currency_icon;
        /**
         * Digit count handed to the formatter in getNumStr; it defaults to 0 when never set.
         */
        private int accuracy_num;
        private String num;
        private String minStep;

        public int getAccuracy_num() {
            return accuracy_num;
        }

        public String getCurrency_icon() {
            return currency_icon;
        }

        public String getCurrency_id() {
            return currency_id;
        }

        public String getCurrency_mark() {
            return currency_mark;
        }
        public String getMinStep() {
            return minStep;
        }
        public String getNum() {
            return num;
        }
        public String getNumStr() {
            // Formats num with accuracy_num through NumberFormatUtils.formatCurrencyOrZero on each
            // call, while getNum returns the raw string.
            return NumberFormatUtils.formatCurrencyOrZero(num, accuracy_num);
        }

        public void setAccuracy_num(int accuracy_num) {
            this.accuracy_num = accuracy_num;
        }

        public void setCurrency_icon(String currency_icon) {
            this.currency_icon = currency_icon;
        }
        public void setCurrency_id(String currency_id) {
            this.currency_id = currency_id;
        }

        public void setCurrency_mark(String currency_mark) {
            this.currency_mark = currency_mark;
        }
        public void setMinStep(String minStep) {
            this.minStep = minStep;
        }

        public void setNum(String num) {
            this.num = num;
        }
    }
}
