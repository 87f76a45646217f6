/*
 * Holds a list of popup entries and decides, per entry, whether it should be shown now. getIdList
 * and getMap index the same list by touch_popup_id. Each entry records its last showing as a count
 * of days since the epoch, so needShow can compare it with today. Callers mark an entry as shown
 * with the no-argument setShowTime and later ask needShow again.
 */
package com.callalio.app.http.api.user;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class FetchData implements Serializable {

    /**
     * Stays null until setList is called; getIdList and getMap iterate it directly, so both need
     * it set first.
     */
    private List<ListBean> list;

    /**
     * Returns a new raw ArrayList of each entry's touch_popup_id in list order; a duplicate id
     * appears as many times as it occurs.
     */
    public ArrayList getIdList(){
        ArrayList list1 = new ArrayList();
        for(ListBean listBean : list){
            list1.add(listBean.getTouch_popup_id());
        }
        return list1;
    }
    public List<ListBean> getList() {
        return list;
    }

    /**
     * Builds a new raw HashMap from touch_popup_id to entry; when two entries share an id, the
     * later one in the list replaces the earlier, so the map can be smaller than the list.
     */
    public HashMap getMap() {
        HashMap map = new HashMap();
        for(ListBean listBean : list){
            map.put(listBean.getTouch_popup_id(), listBean);
        }
        return map;
    }

    public void setList(List<ListBean> list) {
        this.list = list;
    }

    public  static class ListBean implements Serializable {

        private String touch_popup_id;
        private String title;
        @SerializedName("abstract")
        private String abstractX;
        private int location;
        private int show_type;
        private int is_login;
        private int client_type;
        private int popup_type;
        private String image;
        private String image_url;
        private String button_left;
        private String button_left_url;
        private String button_right;
        private String button_right_url;

        // day number (milliseconds since epoch / one day) of the last showing, 0 if never shown
        private long showTime = 0;
        private String showUid = "";

        public String getAbstractX() {
            return abstractX;
        }

        public String getButton_left() {
            return button_left;
        }

        public String getButton_left_url() {
            return button_left_url;
        }

        public String getButton_right() {
            return button_right;
        }

        public String getButton_right_url() {
            return button_right_url;
        }

        public int getClient_type() {
            return client_type;
        }

        public String getImage() {
            return image;
        }

        public String getImage_url() {
            return image_url;
        }

        public int getIs_login() {
            return is_login;
        }

        public int getLocation() {
            return location;
        }

        public int getPopup_type() {
            return popup_type;
        }

        public long getShowTime() {
            return showTime;
        }

        public String getShowUid() {
            return showUid;
        }

        public int getShow_type() {
            return show_type;
        }

        public String getTitle() {
            return title;
        }

        public String getTouch_popup_id() {
            return touch_popup_id;
        }

        // show_type 1: show only once; otherwise show once per day
        public boolean needShow(){
            // Type 1 returns true only while showTime is still 0, so one setShowTime() call hides
            // it for good. Any other type compares with today's day count: at currentTimeMillis
            // 172900000 today is day 2, so a stored 2 hides the entry and a stored 1 shows it
            // again.
            if(show_type == 1){
                return showTime == 0;
            }else{
                // Days are counted from the epoch by integer division in UTC, so the day changes
                // at UTC midnight, not local midnight.
                return showTime != System.currentTimeMillis()/ 86400000L;
            }
        }

        public void setAbstractX(String abstractX) {
            this.abstractX = abstractX;
        }

        public void setButton_left(String button_left) {
            this.button_left = button_left;
        }

        public void setButton_left_url(String button_left_url) {
            this.button_left_url = button_left_url;
        }

        public void setButton_right(String button_right) {
            this.button_right = button_right;
        }

        public void setButton_right_url(String button_right_url) {
            this.button_right_url = button_right_url;
        }

        public void setClient_type(int client_type) {
            this.client_type = client_type;
        }

        public void setImage(String image) {
            this.image = image;
        }

        public void setImage_url(String image_url) {
            this.image_url = image_url;
        }

        public void setIs_login(int is_login) {
            this.is_login = is_login;
        }

        public void setLocation(int location) {
            this.location = location;
        }

        public void setPopup_type(int popup_type) {
            this.popup_type = popup_type;
        }

        /**
         * Stores the value as given; pass a day count, not milliseconds, or needShow's comparison
         * will not match today.
         */
        public void setShowTime(long showTime) {
            this.showTime = showTime;
        }

        public void setShowUid(String showUid) {
            this.showUid = showUid;
        }

        public void setShow_type(int show_type) {
            this.show_type = show_type;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public void setTouch_popup_id(String touch_popup_id) {
            this.touch_popup_id = touch_popup_id;
        }

        /**
         * Records today's day count, the same unit needShow compares against; this hides once-only
         * entries and hides daily entries until the next UTC day.
         */
        public void setShowTime() {
            this.showTime = System.currentTimeMillis()/ 86400000L;
        }
    }
}
