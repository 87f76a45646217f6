/*
 * Holds dialing region lists: recommended regions, the full list, an allCode list and an area
 * config for the caller's location. clearCode must run once after all and recommend are set. It
 * strips "+" from codes, keeps only enabled regions in all and copies every region, disabled ones
 * too, into allCode. getDefaultCode and getNoRegoinTips then read the filtered all list.
 */
package com.callalio.app.http.api.user;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class RegionCodeData implements Serializable {
    private List<Bean> all;
    /**
     * Starts empty and grows only through clearCode or setAllCode; each clearCode call appends
     * again rather than replacing.
     */
    private List<Bean> allCode = new ArrayList<>(); // 联网的没加+号的数据
    private List<Bean> recommend;

    public AreaConfigBean getAreaConfig() {
        return areaConfig;
    }

    public void setAreaConfig(AreaConfigBean areaConfig) {
        this.areaConfig = areaConfig;
    }

    private AreaConfigBean areaConfig;


    /*初始化区号 去掉+*/
    public void clearCode() {
        // 推荐区号
        for (Bean bean : getRecommend()) {
            // Requires recommend, all and every region_code to be non-null. Code "+86" becomes
            // "86"; replace removes every "+", not just a leading one.
            bean.setRegion_code(bean.getRegion_code().replace("+", ""));
        }
        // 全部区号
        List<Bean> tempAll = new ArrayList<>();
        // Copies all first so the list can be cleared and refilled in place; the list object held
        // by all stays the same, so references to it see the filtered result.
        tempAll.addAll(getAll());
        getAll().clear();

        for (Bean bean : tempAll) {
            bean.setRegion_code(bean.getRegion_code().replace("+", ""));
            // Only disable 0 stays in all, but allCode receives every bean: with three regions
            // where one has disable 1, all ends with two and allCode gains three.
            if (bean.getDisable() == 0) {
                getAll().add(bean);
            }
            allCode.add(bean);
        }

    }

    public List<Bean> getAllCode() {
        return allCode;
    }

    public void setAllCode(List<Bean> allCode) {
        this.allCode = allCode;
    }

    public List<Bean> getAll() {
        return all;
    }

    public void setAll(List<Bean> all) {
        this.all = all;
    }

    public List<Bean> getRecommend() {
        return recommend;
    }

    public void setRecommend(List<Bean> recommend) {
        this.recommend = recommend;
    }

    public Bean getDefaultCode() {

        // A non-empty recommend list wins, and its first entry is returned even if that region is
        // disabled; recommend must not be null.
        if (recommend.size() > 0) {
            return recommend.get(0);
        } else {
            // Finds the first region marked "US"; if it is enabled it is returned, otherwise the
            // loop stops and the first entry of all is used. all must be non-empty here, or get(0)
            // throws.
            for (Bean bean : getAll()) {
                if ("US".equals(bean.getRegion_mark())) {
                    if(bean.getDisable() == 0){
                        return bean;
                        }
                    break;
                }
            }

            return all.get(0);
        }
    }

    public String getNoRegoinTips() {
        // Joins the names of regions whose no_regoin_tips is 1 with "/", so names A and B give
        // "A/B"; with no such region the result is empty. It reads all, so after clearCode
        // disabled regions are left out.
        StringBuilder str = new StringBuilder("");
        for (RegionCodeData.Bean bean : getAll()) {
            if (bean.getNo_regoin_tips() == 1) {
                if (str.length() > 0) {
                    str.append("/");
                }
                str.append(bean.getRegion_name());
            }
        }

        return str.toString();
    }

    public static class Bean implements Serializable {

        private String emoji;
        private String region_name;
        private String region_mark;
        private String region_code;

        private int disable; // 0:可用；1:不可用
        private int no_regoin_tips; // 参考数据显示-部分地区不提供服务
        private int unstable_tips; // 参考数据显示-所在地区服务不稳定

        /**
         * Concatenates name, mark and code with no separator, so "Chile", "CL" and "56" give
         * "ChileCL56"; after clearCode the code has no "+".
         */
        public String getAllInfo() {
            return region_name + region_mark + region_code;
        }

        public int getDisable() {
            return disable;
        }

        public void setDisable(int disable) {
            this.disable = disable;
        }

        public String getEmoji() {
            return emoji;
        }

        public int getNo_regoin_tips() {
            return no_regoin_tips;
        }

        public String getRegion_code() {
            return region_code;
        }

        public String getRegion_mark() {
            return region_mark;
        }

        public String getRegion_name() {
            return region_name;
        }

        public int getUnstable_tips() {
            return unstable_tips;
        }

        public void setEmoji(String emoji) {
            this.emoji = emoji;
        }

        public void setRegion_code(String region_code) {
            this.region_code = region_code;
        }

        public void setRegion_mark(String region_mark) {
            this.region_mark = region_mark;
        }

        public void setRegion_name(String region_name) {
            this.region_name = region_name;
        }

        public void setNo_regoin_tips(int no_regoin_tips) {
            this.no_regoin_tips = no_regoin_tips;
        }

        public void setUnstable_tips(int unstable_tips) {
            this.unstable_tips = unstable_tips;
        }

        public String tag;

    }

    public static class AreaConfigBean implements Serializable {
        private String ip;
        private String country_name;
        private String touch_id;
        private String touch_element; // 页面埋点元素

        /*参考数据显示-所在地区不受支持*/
        private int service_tips;

        public String getIp() {
            return ip;
        }

        public void setIp(String ip) {
            this.ip = ip;
        }

        public String getCountry_name() {
            return country_name;
        }

        public void setCountry_name(String country_name) {
            this.country_name = country_name;
        }

        public String getTouch_id() {
            return touch_id;
        }

        public void setTouch_id(String touch_id) {
            this.touch_id = touch_id;
        }

        public String getTouch_element() {
            return touch_element;
        }

        public void setTouch_element(String touch_element) {
            this.touch_element = touch_element;
        }

        public int getService_tips() {
            return service_tips;
        }

        public void setService_tips(int service_tips) {
            this.service_tips = service_tips;
        }
    }


}
