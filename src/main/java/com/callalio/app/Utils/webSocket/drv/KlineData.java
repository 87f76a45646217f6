/*
 * Turns two kinds of chart input into one list of candle bars that hold string values: balance
 * history, where a single value fills every price field, and exchange K-line data, whose prices
 * can be reformatted to a per-symbol precision. Both constructors insert each new bar at index 0,
 * so the list runs in the reverse of the source order. KlineBean stores the bar fields as strings,
 * and getTS returns the timestamp in plain decimal form.
 */
package com.callalio.app.Utils.webSocket.drv;

import com.callalio.app.Utils.AppUtils;
import com.callalio.app.Utils.CommUtils;
import com.callalio.app.Utils.DigitalAmountFormatter;
import com.callalio.app.Utils.NumberUtils;
import com.callalio.app.http.api.balance.BalanceLineChartData;
import com.callalio.bz_trade.data.model.KLineData;

import app.storage.SpUtils;

import java.io.Serializable;
import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

public class KlineData implements Serializable {

    /**
     * Bars appear in the reverse of the source order because each constructor inserts at index 0.
     */
    public List<KlineBean> list;
    public String type;

    public boolean marketFlag = true;

    public String markId;

    public String channelId;



    /**
     * The timestamp list must be at least as long as the currency_money list, otherwise get(i)
     * throws IndexOutOfBoundsException.
     */
    public KlineData(BalanceLineChartData balanceLineChartData) {
        type = "";
        channelId = "";
        list = new ArrayList<>();
        for (int i = 0; i < balanceLineChartData.getCurrency_money().size(); i++) {
            KlineBean klineBean;
            // One value fills HIGH, LOW, COUNT, CLOSE and OPEN, so each balance point becomes a
            // flat bar with TO left empty.
            klineBean = new KlineBean(
                    balanceLineChartData.getCurrency_money().get(i),
                    balanceLineChartData.getCurrency_money().get(i),
                    balanceLineChartData.getCurrency_money().get(i),
                    balanceLineChartData.getCurrency_money().get(i),
                    "",
                    balanceLineChartData.getCurrency_money().get(i),
                    balanceLineChartData.getTimestamp().get(i));
            // Inserting at the front reverses the order: inputs a, b, c leave the list as c, b, a.
            list.add(0, klineBean);
        }
    }

    /**
     * The T list sets the bar count, so the H, L, C and O lists must each hold at least that many
     * entries; only V may be null.
     */
    public KlineData(KLineData kLineData, String symbol) {
        type = "";
        channelId = "";
        list = new ArrayList<>();
        boolean isEmpty = false;
        int length = kLineData.getT().size();
        if (kLineData.getV() == null) {
            isEmpty = true;
        }
        // When the stored "sp_offer" flag is true, prices are formatted; otherwise the raw strings
        // are copied unchanged.
        if (SpUtils.getDefault().getBooleanOr("sp_offer", false)) {
            String pair = CommUtils.getCurrencyPrecision(symbol);
            int p = DigitalAmountFormatter.countDecimalPlaces(pair);
            String pp = NumberUtils.getPrecisionMap().get(symbol);
            // The precision is the decimal places of the pair string plus the symbol's map entry,
            // so p = 2 and pp = "1" give pair_precision 3.
            int pair_precision = p + NumberUtils.toInt(pp);
            for (int i = 0; i < length; i++) {
                // A null volume list gives zero volume, the same as the other branch.
                KlineBean klineBean = new KlineBean(
                        AppUtils.formatPrice(kLineData.getH().get(i), pair, pair_precision),
                        AppUtils.formatPrice(kLineData.getL().get(i), pair, pair_precision),
                        isEmpty ? "0" : kLineData.getV().get(i),
                        AppUtils.formatPrice(kLineData.getC().get(i), pair, pair_precision),
                        "",
                        AppUtils.formatPrice(kLineData.getO().get(i), pair, pair_precision),
                        kLineData.getT().get(i));
                list.add(0, klineBean);

            }
        } else {
            for (int i = 0; i < length; i++) {
                KlineBean klineBean = new KlineBean(
                        kLineData.getH().get(i),
                        kLineData.getL().get(i),
                        isEmpty ? "0" : kLineData.getV().get(i),
                        kLineData.getC().get(i),
                        "",
                        kLineData.getO().get(i),
                        kLineData.getT().get(i));
                list.add(0, klineBean);
            }
        }

    }

    /**
     * Leaves list, type, markId and channelId null, and marketFlag true.
     */
    public KlineData() {

    }


    /**
     * The seven-argument constructor takes HIGH, LOW, COUNT, CLOSE, TO, OPEN, TS, which is not
     * OHLC order, so callers put volume third and open sixth.
     */
    public static class KlineBean implements Serializable {

        private String HIGH;
        private String LOW;
        private String COUNT;
        private String CLOSE;
        private String TO;
        private String OPEN;
        private String TS;

        public KlineBean() {
        }

        public String getCLOSE() {
            return CLOSE;
        }

        public void setCLOSE(String CLOSE) {
            this.CLOSE = CLOSE;
        }

        public String getCOUNT() {
            return COUNT;
        }

        public void setCOUNT(String COUNT) {
            this.COUNT = COUNT;
        }

        public String getHIGH() {
            return HIGH;
        }

        public void setHIGH(String HIGH) {
            this.HIGH = HIGH;
        }

        public String getLOW() {
            return LOW;
        }

        public void setLOW(String LOW) {
            this.LOW = LOW;
        }

        public String getOPEN() {
            return OPEN;
        }

        public void setOPEN(String OPEN) {
            this.OPEN = OPEN;
        }

        public String getTO() {
            return TO;
        }

        public void setTO(String TO) {
            this.TO = TO;
        }

        public String getTS() {
            // Expands exponent notation, so "1.7E+12" becomes "1700000000000"; a null or
            // non-numeric TS throws here instead of being returned.
            return new BigDecimal(TS).toPlainString();
        }

        public void setTS(String TS) {
            this.TS = TS;
        }

        public KlineBean(String HIGH,
                         String LOW,
                         String COUNT,
                         String CLOSE,
                         String TO,
                         String OPEN,
                         String TS) {
            this.HIGH = HIGH;
            this.LOW = LOW;
            this.COUNT = COUNT;
            this.CLOSE = CLOSE;
            this.TO = TO;
            this.OPEN = OPEN;
            this.TS = TS;
        }
    }
}
