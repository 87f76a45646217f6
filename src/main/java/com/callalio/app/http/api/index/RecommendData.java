/*
 * Models a list of recommended entries, each a ListBean built either from JSON or by copying an
 * OperateListData.IconOperateListBean. A ListBean's display text depends on ver: at 1 it returns
 * its own title and subhead; otherwise it looks up title_key and name_key through
 * LangManager.getCrowdinString. Its andriod_url also serves as a JSON payload, which getParam
 * parses once into a nested ReParam and caches in mParam. ReParam.getAction then turns a short
 * action into a name under com.callalio.app.ui.fragment.
 */
package com.callalio.app.http.api.index;

import android.text.TextUtils;

import app.resource.LangManager;

import com.callalio.app.http.api.manager.OperateListData;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.io.Serializable;
import java.util.ArrayList;

public class RecommendData {

    private ArrayList<ListBean> list;

    public ArrayList<ListBean> getList() {
        return list;
    }

    public void setList(ArrayList<ListBean> list) {
        this.list = list;
    }

    public static class ListBean implements Serializable {
        /**
         * logo and night_logo start empty and ver starts at 1, so an entry lacking these keys
         * shows its plain title and subhead.
         */
        private String logo = "";
        private String night_logo = "";
        private int ver = 1;
        private String andriod_url;
        private String id;
        private String title;
        private String subhead;
        private String jumptype;
        private String ios_url;
        private String sort;
        private int red_dot;
        private int is_login;
        private String status;
        private String remark;
        private int type;
        private String title_key;
        private String name_key;

        /**
         * Cache for getParam. It is public, so a caller that assigns it directly bypasses parsing
         * of andriod_url.
         */
        public ReParam mParam;

        public ListBean(){}

        /**
         * Copies the icon item's fields. andriod_url takes the item's jump url, red_dot takes its
         * is_new flag, and ver comes from the item rather than the default 1.
         */
        public ListBean(OperateListData.IconOperateListBean item,String jumpType){
            this.logo=item.getDay_logo();
            this.night_logo=item.getNight_logo();
            this.title=item.getTitle();
            this.subhead=item.getName();
            // Only an item jump type of exactly 1 keeps the caller's jumpType; any other value,
            // such as 0 or 2, forces "h5".
            this.jumptype=item.getJump_type()!=1?"h5":jumpType;
            this.andriod_url=item.getJump_url();
            this.red_dot=item.getIs_new();
            this.is_login=item.getNeed_login();
            this.ver=item.getVer();
            this.title_key=item.getTitle_key();
            this.name_key=item.getName_key();
        }

        public String getAndriod_url() {
            return andriod_url;
        }

        public String getId() {
            return id;
        }

        public String getIos_url() {
            return ios_url;
        }

        public int getIs_login() {
            return is_login;
        }

        public String getJumptype() {
            return jumptype;
        }

        public String getLogo() {
            return logo;
        }

        public String getName_key() {
            return name_key;
        }

        public String getNight_logo() {
            return night_logo;
        }

        public boolean getNotice() {
            // Only a red_dot of exactly 1 counts as a notice; 0, 2 or any other value gives false.
            return red_dot == 1;
        }

        public ReParam getParam() {
            // Parses only while the cache is null. If andriod_url is null, Gson returns null, so
            // the next call tries again; malformed JSON throws Gson's syntax exception. Changing
            // andriod_url after a successful parse does not refresh the cached value.
            if (mParam == null) {
                mParam = new Gson().fromJson(andriod_url, new TypeToken<ReParam>() {}.getType());
            }
            return mParam;
        }

        public String getRemark() {
            return remark;
        }

        public String getSort() {
            return sort;
        }

        public String getStatus() {
            return status;
        }

        public String getSubhead() {
            // ver 1 keeps the server-supplied text; any other ver, such as 2, resolves name_key
            // through LangManager instead.
            return ver == 1 ? subhead : LangManager.getCrowdinString(name_key);
        }

        public String getThemeLogo(boolean isNight) {
            // TextUtils.isEmpty is true for null as well, so both stored fields are rewritten to
            // "" and the method never returns null.
            if (TextUtils.isEmpty(night_logo)) {
                night_logo = "";
            }
            if (TextUtils.isEmpty(logo)) {
                logo = "";
            }
            return isNight ? night_logo : logo;
        }

        public String getTitle() {
            // Follows the same ver rule as getSubhead, but looks up title_key.
            return ver == 1 ? title : LangManager.getCrowdinString(title_key);
        }

        public String getTitle_key() {
            return title_key;
        }

        public int getType() {
            return type;
        }

        public int getVer() {
            return ver;
        }

        public void setAndriod_url(String andriod_url) {
            this.andriod_url = andriod_url;
        }

        public void setId(String id) {
            this.id = id;
        }

        public void setIos_url(String ios_url) {
            this.ios_url = ios_url;
        }

        public void setIs_login(int is_login) {
            this.is_login = is_login;
        }

        public void setJumptype(String jumptype) {
            this.jumptype = jumptype;
        }

        public void setLogo(String logo) {
            this.logo = logo;
        }

        public void setName_key(String name_key) {
            this.name_key = name_key;
        }

        public void setNight_logo(String night_logo) {
            this.night_logo = night_logo;
        }

        public void setRemark(String remark) {
            this.remark = remark;
        }

        public void setSort(String sort) {
            this.sort = sort;
        }

        public void setStatus(String status) {
            this.status = status;
        }

        public void setSubhead(String subhead) {
            this.subhead = subhead;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public void setTitle_key(String title_key) {
            this.title_key = title_key;
        }

        public void setType(int type) {
            this.type = type;
        }

        public void setVer(int ver) {
            this.ver = ver;
        }

        /**
         * Target read from andriod_url's JSON. Every field is a string, so numeric ids stay as
         * text here.
         */
        public static class ReParam {
            private String action;
            private String currency_id;
            private String currency_mark;
            private String base_id;
            private String base_mark;
            private String position;
            private String recharge;
            private String block_type;

            public String getAction() {
                // Prefixes the package name, so action "X" becomes
                // "com.callalio.app.ui.fragment.X"; a missing action yields the suffix "null".
                return "com.callalio.app.ui.fragment." + action;
            }

            public String getBase_id() {
                return base_id;
            }

            public String getBase_mark() {
                return base_mark;
            }

            public String getBlock_type() {
                return block_type;
            }

            public String getCurrency_id() {
                return currency_id;
            }

            public String getCurrency_mark() {
                return currency_mark;
            }

            public String getPosition() {
                return position;
            }

            public String getRecharge() {
                return recharge;
            }

            public void setAction(String action) {
                this.action = action;
            }

            public void setBase_id(String base_id) {
                this.base_id = base_id;
            }

            public void setBase_mark(String base_mark) {
                this.base_mark = base_mark;
            }

            public void setBlock_type(String block_type) {
                this.block_type = block_type;
            }

            public void setCurrency_id(String currency_id) {
                this.currency_id = currency_id;
            }

            public void setCurrency_mark(String currency_mark) {
                this.currency_mark = currency_mark;
            }

            public void setPosition(String position) {
                this.position = position;
            }

            public void setRecharge(String recharge) {
                this.recharge = recharge;
            }

        }

    }
}
