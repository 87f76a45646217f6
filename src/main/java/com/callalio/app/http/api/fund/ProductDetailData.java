/*
 * Holds the detail of one product: its base terms and timestamps, its subscription totals and a
 * list of x/y points. BaseInfoBean turns four consecutive time phases into a progress value from 0
 * to 100. It also estimates the return on an amount from the rate strings and the cycle.
 * DetailBean builds a highlighted summary line from the subscription totals and finds the largest
 * y value among the points, caching that value after the first call. The summary reads
 * subscribe_info and the maximum reads line directly, so each must be set before its method is
 * called.
 */
package com.callalio.app.http.api.fund;

import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;

import app.resource.LangManager;
import com.callalio.app.R;
import com.callalio.app.Utils.DigitalAmountFormatter;
import com.callalio.app.Utils.NumberUtils;

import java.util.List;

public class ProductDetailData {

    private DetailBean detail;

    public DetailBean getDetail() {
        return detail;
    }

    public void setDetail(DetailBean detail) {
        this.detail = detail;
    }

    public static class DetailBean {

        private BaseInfoBean base_info;
        private SubscribeInfoBean subscribe_info;
        /**
         * Points whose y strings getMaxProfitRate parses as decimals.
         */
        private List<LineBean> line;

        public static class BaseInfoBean {

            private String product_id;
            private String product_name;
            private String product_name_en;
            private String product_type;
            private String product_type_name;
            private String min_purchase_amount;
            private String min_profit_rate;
            private String max_profit_rate;
            private String max_purchase_amount;
            private String min_raise_amount;
            private String max_raise_amount;
            private String currency_mark;
            private String pegged_price;
            /**
             * getCurrentTimeTag compares these five times with System.currentTimeMillis() / 1000,
             * so they must be whole seconds. That method also expects them in ascending order,
             * from purchase start through purchase end, profit start and profit end to assets
             * return.
             */
            private long purchase_start_time;
            private long purchase_end_time;
            private long profit_start_time;
            private long profit_end_time;
            private long assets_return_time;
            private String cycle;
            private int status;
            private String status_name;

            public long getAssets_return_time() {
                return assets_return_time;
            }

            public String getCurrency_mark() {
                return currency_mark;
            }

            /**
             * Progress from 0 to 100 across the four phases between purchase start and assets return,
             * each phase taking 25; -1 before purchase start.
             */
            public int getCurrentTimeTag() {
                // Truncated to whole seconds so it can be compared directly with the stored
                // timestamps.
                long now = System.currentTimeMillis() / 1000;
                // Each phase maps linearly onto 25 points above the base of the phase before it.
                // The int cast truncates, so a value inside a phase goes no higher than base + 24
                // and reaches the next multiple of 25 only at the exact boundary second. Example:
                // with purchase start 1000, purchase end 2000 and now 1500, the value is (500 /
                // 1000) × 25 = 12.5, cast to 12. With profit start 3000 and now 2600, the value is
                // (600 / 1000) × 25 + 25 = 40.
                if (now < purchase_start_time) return -1;
                else if (now == purchase_start_time) return 0;
                else if (now < purchase_end_time) return (int) ((now - purchase_start_time) * 1f / (purchase_end_time - purchase_start_time) * 25f);
                else if (now == purchase_end_time) return 25;
                else if (now < profit_start_time) return (int) ((now - purchase_end_time) * 1f / (profit_start_time - purchase_end_time) * 25f) + 25;
                else if (now == profit_start_time) return 50;
                else if (now < profit_end_time) return (int) ((now - profit_start_time) * 1f / (profit_end_time - profit_start_time) * 25f) + 50;
                else if (now == profit_end_time) return 75;
                else if (now < assets_return_time) return (int) ((now - profit_end_time) * 1f / (assets_return_time - profit_end_time) * 25f) + 75;
                else if (now >= assets_return_time) return 100;
                return -1;
            }

            public String getCycle() {
                return cycle;
            }

            /**
             * Estimates the return on an amount at the maximum rate as count × max_profit_rate ×
             * cycle / 365, then formats it with formatDownMaxDigits and a limit of 8. For count
             * 1000, rate 0.1 and cycle 30, the product is 1000 × 0.1 × 30 / 365 ≈ 8.2192 before
             * formatting. The rate is applied as a plain fraction, not a percentage.
             */
            public String getHigh(double count) {
                return DigitalAmountFormatter.formatDownMaxDigits(count * DigitalAmountFormatter.parseDecimal(max_profit_rate) * DigitalAmountFormatter.parseDecimal(cycle) / 365, 8);
            }

            /**
             * Uses the same formula as getHigh but with min_profit_rate. With the same count and
             * cycle, it gives the smaller result whenever min_profit_rate is at most
             * max_profit_rate.
             */
            public String getLow(double count) {
                return DigitalAmountFormatter.formatDownMaxDigits(count * DigitalAmountFormatter.parseDecimal(min_profit_rate) * DigitalAmountFormatter.parseDecimal(cycle) / 365, 8);
            }

            public String getMax_profit_rate() {
                return max_profit_rate;
            }

            public String getMax_purchase_amount() {
                return max_purchase_amount;
            }

            public String getMax_raise_amount() {
                return max_raise_amount;
            }

            public String getMin_profit_rate() {
                return min_profit_rate;
            }

            public String getMin_purchase_amount() {
                return min_purchase_amount;
            }

            public String getMin_raise_amount() {
                return min_raise_amount;
            }

            /**
             * Unlike the other string getters, this returns the price formatted by
             * NumberUtils.formatStringDownMax with a limit of 8, not the raw value.
             * setPegged_price stores the raw string.
             */
            public String getPegged_price() {
                return NumberUtils.formatStringDownMax(pegged_price, 8);
            }

            public String getProduct_id() {
                return product_id;
            }

            public String getProduct_name() {
                return product_name;
            }

            public String getProduct_name_en() {
                return product_name_en;
            }

            public String getProduct_type() {
                return product_type;
            }

            public String getProduct_type_name() {
                return product_type_name;
            }

            public long getProfit_end_time() {
                return profit_end_time;
            }

            public long getProfit_start_time() {
                return profit_start_time;
            }

            public long getPurchase_end_time() {
                return purchase_end_time;
            }

            public long getPurchase_start_time() {
                return purchase_start_time;
            }

            public int getStatus() {
                return status;
            }

            public String getStatus_name() {
                return status_name;
            }

            public void setAssets_return_time(long assets_return_time) {
                this.assets_return_time = assets_return_time;
            }

            public void setCurrency_mark(String currency_mark) {
                this.currency_mark = currency_mark;
            }

            public void setCycle(String cycle) {
                this.cycle = cycle;
            }

            public void setMax_profit_rate(String max_profit_rate) {
                this.max_profit_rate = max_profit_rate;
            }

            public void setMax_purchase_amount(String max_purchase_amount) {
                this.max_purchase_amount = max_purchase_amount;
            }

            public void setMax_raise_amount(String max_raise_amount) {
                this.max_raise_amount = max_raise_amount;
            }

            public void setMin_profit_rate(String min_profit_rate) {
                this.min_profit_rate = min_profit_rate;
            }

            public void setMin_purchase_amount(String min_purchase_amount) {
                this.min_purchase_amount = min_purchase_amount;
            }

            public void setMin_raise_amount(String min_raise_amount) {
                this.min_raise_amount = min_raise_amount;
            }

            public void setPegged_price(String pegged_price) {
                this.pegged_price = pegged_price;
            }

            public void setProduct_id(String product_id) {
                this.product_id = product_id;
            }

            public void setProduct_name(String product_name) {
                this.product_name = product_name;
            }

            public void setProduct_name_en(String product_name_en) {
                this.product_name_en = product_name_en;
            }

            public void setProduct_type(String product_type) {
                this.product_type = product_type;
            }

            public void setProduct_type_name(String product_type_name) {
                this.product_type_name = product_type_name;
            }

            public void setProfit_end_time(long profit_end_time) {
                this.profit_end_time = profit_end_time;
            }

            public void setProfit_start_time(long profit_start_time) {
                this.profit_start_time = profit_start_time;
            }

            public void setPurchase_end_time(long purchase_end_time) {
                this.purchase_end_time = purchase_end_time;
            }

            public void setPurchase_start_time(long purchase_start_time) {
                this.purchase_start_time = purchase_start_time;
            }

            public void setStatus(int status) {
                this.status = status;
            }

            public void setStatus_name(String status_name) {
                this.status_name = status_name;
            }
        }

        /**
         * Totals that getInfoSpannable shows. Both are strings; total_amount is formatted there,
         * while user_count is shown as received.
         */
        public static class SubscribeInfoBean {

            private String user_count;
            private String total_amount;

            public String getTotal_amount() {
                return total_amount;
            }

            public String getUser_count() {
                return user_count;
            }

            public void setTotal_amount(String total_amount) {
                this.total_amount = total_amount;
            }

            public void setUser_count(String user_count) {
                this.user_count = user_count;
            }
        }

        /**
         * One point of the line list; both coordinates stay strings until they are parsed.
         */
        public static class LineBean {

            private String x;
            private String y;

            public String getX() {
                return x;
            }

            public String getY() {
                return y;
            }

            public void setX(String x) {
                this.x = x;
            }

            public void setY(String y) {
                this.y = y;
            }
        }

        public BaseInfoBean getBase_info() {
            return base_info;
        }
    
        /**
         * Builds the text from two localised strings, tip1 holding the user count and tip2 holding
         * the formatted amount, followed by " / " and the currency. It colours the user count, the
         * amount and the trailing currency with highlightColor. subscribe_info must be set,
         * because it is read before the try block.
         */
        public SpannableString getInfoSpannable(int highlightColor, String currency) {
            String user = getSubscribe_info().getUser_count();
            String amount = NumberUtils.formatStringDownMax(getSubscribe_info().getTotal_amount(), 8);
            String tip1 = LangManager.getFormattedString(R.string.App_0113_B19, user);
            String tip2 = LangManager.getFormattedString(R.string.App_0113_B20, amount);
            String s = tip1 + "   " + tip2 + " / " + currency;
            SpannableString spannableString = new SpannableString(s);
            // An exception while adding spans is caught and ignored, so any spans already applied
            // stay and the text is still returned. The currency span starts currency.length() + 1
            // characters from the end. For a three-letter currency it therefore covers the last
            // four characters: the space and the three letters.
            try {
                // Colours the first occurrence of the user count anywhere in the text. If the
                // localised text does not contain it, no span is added for it.
                final int idx = s.indexOf(user);
                if (idx != -1) {
                    spannableString.setSpan(
                            new ForegroundColorSpan(highlightColor), idx, idx + user.length(),
                            Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                }
    
                // The search starts after tip1, so the amount is matched inside tip2 even when the
                // same digits appear in tip1, for example a user count of 12 and an amount of 12.
                final int amountIdx = s.indexOf(amount, tip1.length());
                if (amountIdx != -1) {
                    spannableString.setSpan(
                            new ForegroundColorSpan(highlightColor), amountIdx, amountIdx + amount.length(),
                            Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                }
                // Currency
                spannableString.setSpan(new ForegroundColorSpan(highlightColor),
                        spannableString.length() - currency.length() - 1, spannableString.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            } catch (Exception ex) {
            }
            return spannableString;
        }
        
        public List<LineBean> getLine() {
            return line;
        }
    
        
        /**
         * Cache for getMaxProfitRate; it stays empty until the first call and then holds the
         * result string.
         */
        private String mMaxProfitRate;
        public String getMaxProfitRate() {
            // The maximum is computed only while the cache is empty, so once a value is stored,
            // later changes through setLine are not reflected. line must be non-null here, because
            // the loop iterates over it directly.
            if (TextUtils.isEmpty(mMaxProfitRate)) {
                // Starting at 0 means the result is never negative: if every y parses to 0 or
                // less, the result is "0.0".
                double maxProfitRate = 0;
                for (LineBean item : line) {
                    if (DigitalAmountFormatter.parseDecimal(item.y) > maxProfitRate) {
                        maxProfitRate = DigitalAmountFormatter.parseDecimal(item.y);
                    }
                }
                // String concatenation uses Double.toString, so 12.5 becomes "12.5" and a whole
                // number such as 3 becomes "3.0".
                mMaxProfitRate = "" + maxProfitRate;
            }
            return mMaxProfitRate;
        }
        
        public SubscribeInfoBean getSubscribe_info() {
            return subscribe_info;
        }

        public void setBase_info(BaseInfoBean base_info) {
            this.base_info = base_info;
        }

        public void setLine(List<LineBean> line) {
            this.line = line;
        }

        public void setSubscribe_info(SubscribeInfoBean subscribe_info) {
            this.subscribe_info = subscribe_info;
        }
    }
}
