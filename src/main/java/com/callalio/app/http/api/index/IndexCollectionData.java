/*
 * Turns one market-list reply into ordered MarketEntity lists and flat id lists. InfoBean holds
 * five source lists: main and innovate of RankData.TopBean, and normal, inverse and delivery of
 * InverseBean. getAllList and getListByType walk these lists in a fixed order, tag each entry with
 * a category string from "1" to "6", and pass the position it takes in the result; getListByType
 * also reads the global AppGlobals.copyInstrumentIds. Every null check is on delivery, so a null
 * main, innovate, normal or inverse throws NullPointerException in any method that walks it.
 */
package com.callalio.app.http.api.index;

import com.callalio.app.Utils.CommUtils;
import com.callalio.app.app.AppGlobals;
import com.callalio.bz_trade.data.model.MarketEntity;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

public class IndexCollectionData {

    private InfoBean info;

    public InfoBean getInfo() {
        return info;
    }

    public void setInfo(InfoBean info) {
        this.info = info;
    }
    public static class InfoBean {

        /**
         * normal, inverse and delivery share the InverseBean shape; the builders below tag their
         * entries "3", "4" and "5" respectively.
         */
        private List<InverseBean> normal;
        private List<InverseBean> inverse;
        private List<InverseBean> delivery;
        /**
         * main and innovate are tagged "1" and "2"; innovate pairs accepted by CommUtils.isEtfPair
         * get "6" wherever a method splits them out.
         */
        private List<RankData.TopBean> main;
        private List<RankData.TopBean> innovate;

        /**
         * Concatenates normal then inverse into a new list, leaving delivery out; ArrayList.addAll
         * throws NullPointerException if either list is null.
         */
        public List<InverseBean> getAllInverseBean() {
            List<InverseBean> list = new ArrayList<>();
            list.addAll(normal);
            list.addAll(inverse);
            return list;
        }

        /**
         * Same as getAllList(true), so ETF pairs are appended at the end.
         */
        public List<MarketEntity> getAllList() {
            return getAllList(true);
        }

        /**
         * Builds one list in category order: main, non-ETF innovate, normal, inverse, delivery
         * when not null, then ETF pairs only if showEtf. The third MarketEntity argument is
         * list.size() before the add, which is the index the entry gets. Example: main of 2,
         * innovate of 3 with 1 ETF, normal of 1, inverse empty, delivery null: main at 0 and 1,
         * non-ETF innovate at 2 and 3, normal at 4, ETF at 5; with showEtf false the list ends at
         * 4.
         */
        public List<MarketEntity> getAllList(boolean showEtf) {
            List<MarketEntity> list = new ArrayList<>();
            for (RankData.TopBean bean : main) {
                list.add(new MarketEntity(bean, "1", list.size()));
            }
            // ETF pairs are held back so they can follow every contract list while keeping their
            // innovate order.
            List<RankData.TopBean> list_etf = new ArrayList<>();
            for (RankData.TopBean bean : innovate) {
                if (CommUtils.isEtfPair(bean.getTrade_pair())) {
                    list_etf.add(bean);
                } else {
                    list.add(new MarketEntity(bean, "2", list.size()));
                }
            }
            for (InverseBean bean : normal) {
                list.add(new MarketEntity(bean, "3", list.size()));
            }
            for (InverseBean bean : inverse) {
                list.add(new MarketEntity(bean, "4", list.size()));
            }
            // delivery is the only source list allowed to be null; it is then skipped.
            if (delivery != null) {
                for (InverseBean bean : delivery) {
                    list.add(new MarketEntity(bean, "5", list.size()));
                }
            }
            if (showEtf) {
                for (RankData.TopBean bean : list_etf) {
                    list.add(new MarketEntity(bean, "6", list.size()));
                }
            }
            return list;
        }

        /**
         * Picks one view by index: 0 main and innovate with ETF last, 1 main and innovate as they
         * come, 2 margin-only, 3 contracts, 4 delivery, 6 ETF; any other index, including 5,
         * returns an empty list. Every branch returns a newly built list.
         */
        public List<MarketEntity> getListByType(int index, boolean hideEtf, boolean showAll,boolean hideDelivery,boolean all) {
            if (index == 0) {
                //全部
                if (showAll) {
                    // With showAll the contract lists come too, in exactly the order
                    // getAllList(true) gives.
                    return getAllList();
                }
                List<MarketEntity> list = new ArrayList<>();
                for (RankData.TopBean bean : main) {
                    list.add(new MarketEntity(bean, "1", list.size()));
                }
                List<RankData.TopBean> list_etf = new ArrayList<>();
                for (RankData.TopBean bean : innovate) {
                    if (CommUtils.isEtfPair(bean.getTrade_pair())) {
                        list_etf.add(bean);
                    } else {
                        list.add(new MarketEntity(bean, "2", list.size()));
                    }
                }
                //etf放到末尾
                    for (RankData.TopBean bean : list_etf) {
                        list.add(new MarketEntity(bean, "6", list.size()));
                    }
                return list;
            } else if (index == 1) {
                //币币
                List<MarketEntity> list = new ArrayList<>();
                // Unlike index 0, ETF pairs are not separated here: they stay in innovate order
                // and are tagged "2".
                for (RankData.TopBean bean : main) {
                    list.add(new MarketEntity(bean, "1", list.size()));
                }
                for (RankData.TopBean bean : innovate) {
                    list.add(new MarketEntity(bean, "2", list.size()));
                }

                return list;
            } else if (index == 2) {
                //杠杆
                List<MarketEntity> list = new ArrayList<>();
                for (RankData.TopBean bean : main) {
                    // The entity is built before the margin test, so list.size() is the index it
                    // will take if kept. Example: main A, B, C with only A and C margin: A is
                    // built with 0 and kept, B with 1 and dropped, C with 1 and kept.
                    MarketEntity marketEntity = new MarketEntity(bean, "1", list.size());
                    if (marketEntity.is_margin == 1) {
                        list.add(marketEntity);
                    }
                }
                for (RankData.TopBean bean : innovate) {
                    MarketEntity marketEntity = new MarketEntity(bean, "2", list.size());
                    if (marketEntity.is_margin == 1) {
                        list.add(marketEntity);
                    }
                }
                return list;
            } else if (index == 3) {
                //合约
                List<MarketEntity> list = new ArrayList<>();
                // all chooses between every contract list and the copy subset below; hideDelivery
                // only matters when all is true.
                if (all){
                    //显示所有合约
                    for (InverseBean bean : normal) {
                        list.add(new MarketEntity(bean, "3", list.size()));
                    }
                    for (InverseBean bean : inverse) {
                        list.add(new MarketEntity(bean, "4", list.size()));
                    }
                    if (!hideDelivery && delivery != null) {
                        for (InverseBean bean : delivery) {
                            list.add(new MarketEntity(bean, "5", list.size()));
                        }
                    }
                }else {
                    // Without all, only normal contracts whose id is in the global copy instrument ids are
                    // shown, kept in the order of normal, not of copyInstrumentIds.
                    java.util.ArrayList<String> symbol_ids =AppGlobals.copyInstrumentIds;
                    for (InverseBean bean : normal) {
                        // contains compares by equals over the whole list, and a null
                        // copyInstrumentIds throws NullPointerException here once normal has an
                        // entry.
                        if (symbol_ids.contains(bean.getInstrument_id())) {
                            list.add(new MarketEntity(bean, "3", list.size()));
                        }
                    }
                }
                return list;
            } else if (index == 4) {
                List<MarketEntity> list = new ArrayList<>();
                //交割合约
                if (delivery != null) {
                    for (InverseBean bean : delivery) {
                        list.add(new MarketEntity(bean, "5", list.size()));
                    }
                }
                return list;
            }else if (index == 6) {
                List<MarketEntity> list = new ArrayList<>();
                //etf合约
                for (RankData.TopBean bean : innovate) {
                    if (CommUtils.isEtfPair(bean.getTrade_pair())) {
                        list.add(new MarketEntity(bean, "6", list.size()));
                    }
                }
                return list;
            }
            // Reached for index 5 and for any index not handled above.
            return new ArrayList<>();
        }

        public List<InverseBean> getNormal() {
            return normal;
        }

        /**
         * Collects ids in the source order of getAllList but without moving ETF pairs to the end:
         * main and innovate trade pairs, then normal, inverse and delivery instrument ids.
         * Positions can therefore differ from getAllList(true) once innovate holds an ETF pair.
         */
        public ArrayList<String> getIdList() {
            ArrayList<String> list=new ArrayList<>();
            for (RankData.TopBean bean:main){
                list.add(bean.getTradePair());
            }
            for (RankData.TopBean bean:innovate){
                list.add(bean.getTradePair());
            }
            for (InverseBean bean:normal){
                list.add(bean.getInstrument_id());
            }
            for (InverseBean bean:inverse){
                list.add(bean.getInstrument_id());
            }
            if (delivery!=null) {
                for (InverseBean bean : delivery) {
                    list.add(bean.getInstrument_id());
                }
            }
            return list;
        }

        public void setNormal(List<InverseBean> normal) {
            this.normal = normal;
        }

        public List<InverseBean> getInverse() {
            return inverse;
        }

        public void setInverse(List<InverseBean> inverse) {
            this.inverse = inverse;
        }

        public List<InverseBean> getDelivery() {
            return delivery;
        }

        public void setDelivery(List<InverseBean> delivery) {
            this.delivery = delivery;
        }

        public List<RankData.TopBean> getMain() {
            return main;
        }

        public void setMain(List<RankData.TopBean> main) {
            this.main = main;
        }

        public List<RankData.TopBean> getInnovate() {
            return innovate;
        }

        public void setInnovate(List<RankData.TopBean> innovate) {
            this.innovate = innovate;
        }

        /**
         * Concatenates main then innovate with no ETF split; throws NullPointerException if either
         * is null.
         */
        public List<RankData.TopBean> getAllTopBean() {
            List<RankData.TopBean> list = new ArrayList<>();
            list.addAll(main);
            list.addAll(innovate);
            return list;
        }

        /**
         * One contract entry: prices and 24H figures are kept as strings, the three precisions as
         * ints.
         */
        public static class InverseBean {

            private String instrument_id;
            private String is_inverse;
            private String instrument_name;
            private String price_currency;
            private String clear_currency;
            private String base_currency;
            private String currency_logo;
            private int price_precision;
            private int valuation_precision;
            private int asset_precision;
            private String new_price;
            @SerializedName(value = "24H_change_rate")
            private String _$24H_change_rate;
            @SerializedName(value = "24H_change_status")
            private int _$24H_change_status;
            @SerializedName(value = "24H_done_num")
            private String _$24H_done_num;

            public int getAsset_precision() {
                return asset_precision;
            }

            /**
             * Fills id, name, currencies, precisions and price with fixed values; is_inverse,
             * currency_logo and the 24H fields keep their defaults of null or 0.
             */
            public InverseBean(boolean isMove) {
                this.instrument_id = "BTC-MOVE-20220511";
                this.instrument_name = "BTC-MOVE-20220511";
                this.price_currency = "USD";
                this.clear_currency="USDT";
                this.base_currency="USDT";
                this.price_precision=1;
                this.valuation_precision=2;
                this.asset_precision=8;
                this.new_price="54869.3";
            }
            /**
             * Declared explicitly because the other constructor stops Java from supplying a
             * default no-argument one.
             */
            public InverseBean() {

            }

            public void setAsset_precision(int asset_precision) {
                this.asset_precision = asset_precision;
            }

            public String getInstrument_id() {
                return instrument_id;
            }

            public void setInstrument_id(String instrument_id) {
                this.instrument_id = instrument_id;
            }

            public String getIs_inverse() {
                return is_inverse;
            }

            public void setIs_inverse(String is_inverse) {
                this.is_inverse = is_inverse;
            }

            public String getInstrument_name() {
                return instrument_name;
            }

            public void setInstrument_name(String instrument_name) {
                this.instrument_name = instrument_name;
            }

            public String getPrice_currency() {
                return price_currency;
            }

            public void setPrice_currency(String price_currency) {
                this.price_currency = price_currency;
            }

            public String getClear_currency() {
                return clear_currency;
            }

            public void setClear_currency(String clear_currency) {
                this.clear_currency = clear_currency;
            }

            public String getBase_currency() {
                return base_currency;
            }

            public void setBase_currency(String base_currency) {
                this.base_currency = base_currency;
            }

            public String getCurrency_logo() {
                return currency_logo;
            }

            public void setCurrency_logo(String currency_logo) {
                this.currency_logo = currency_logo;
            }

            public int getPrice_precision() {
                return price_precision;
            }

            public void setPrice_precision(int price_precision) {
                this.price_precision = price_precision;
            }

            public int getValuation_precision() {
                return valuation_precision;
            }

            public void setValuation_precision(int valuation_precision) {
                this.valuation_precision = valuation_precision;
            }

            public String getNew_price() {
                return new_price;
            }

            public void setNew_price(String new_price) {
                this.new_price = new_price;
            }

            public String get_$24H_change_rate() {
                return _$24H_change_rate;
            }

            public void set_$24H_change_rate(String _$24H_change_rate) {
                this._$24H_change_rate = _$24H_change_rate;
            }

            public int get_$24H_change_status() {
                return _$24H_change_status;
            }

            public void set_$24H_change_status(int _$24H_change_status) {
                this._$24H_change_status = _$24H_change_status;
            }

            public String get_$24H_done_num() {
                return _$24H_done_num;
            }

            public void set_$24H_done_num(String _$24H_done_num) {
                this._$24H_done_num = _$24H_done_num;
            }

        }

    }
}
