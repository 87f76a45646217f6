/*
 * Picks one of several lists of description strings by comparing a value against per-entry
 * thresholds held in a serializable list; getDescrip calls getPos to choose the index and returns
 * that entry's strings.
 */
package com.callalio.app.http.api.margin;

import java.io.Serializable;
import java.util.List;

public class ShareConfigData implements Serializable {
    private List<DescriptionsBean> descriptions;

    public List<String> getDescrip(double er) {
        return descriptions.get(getPos(er)).list;
    }

    public List<DescriptionsBean> getDescriptions() {
        return descriptions;
    }

    /**
     * Thresholds are checked in list order as if descending; the first test is strict and the
     * others are inclusive. With thresholds 80, 50 and 20, er 80 gives 1 and er 10 gives 3, so an
     * er below the third threshold needs a fourth entry.
     */
    public int getPos(double er) {
        if (er > descriptions.get(0).er) {
            return 0;
        }
        if (er >= descriptions.get(1).er) {
            return 1;
        }

        if (er >= descriptions.get(2).er) {
            return 2;
        }
        return 3;
    }

    public void setDescriptions(List<DescriptionsBean> descriptions) {
        this.descriptions = descriptions;
    }

    public static class DescriptionsBean implements Serializable {
        private int er;
        private List<String> list;

        public int getEr() {
            return er;
        }

        public List<String> getList() {
            return list;
        }

        public void setEr(int er) {
            this.er = er;
        }

        public void setList(List<String> list) {
            this.list = list;
        }
    }
}
