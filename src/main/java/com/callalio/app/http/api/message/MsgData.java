/*
 * Carries a list of message records, each a ListBean that can be passed between Android components
 * through a Parcel. ListBean holds the message's identifiers, category, content, status and time
 * fields, exposes them through getters and setters, and derives read state from status.
 * writeToParcel and the Parcel constructor share one fixed field order, and CREATOR connects the
 * two so the platform can rebuild a record or an array of records.
 */
package com.callalio.app.http.api.message;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

public class MsgData {


    /**
     * Null until setList is called; getList returns the stored reference, so callers see the same
     * list object.
     */
    private List<ListBean> list;

    public List<ListBean> getList() {
        return list;
    }

    public void setList(List<ListBean> list) {
        this.list = list;
    }

    /**
     * Records are either built empty and filled through setters or rebuilt from a Parcel; no field
     * is checked for null or range.
     */
    public static class ListBean implements Parcelable {

        private String message_id;
        private int member_id;
        private int category_id;
        private int content_id;
        private int from_type;
        private int from_id;
        private String status;
        private String dateline;
        private String lastupdate;
        private String content_title;
        private String content_text;
        private String category_name;
        /**
         * article_id, deposit_id and message_id are strings while member_id, category_id and
         * content_id are ints; parceling uses writeString or writeInt to match each type.
         */
        private String article_id;
        private int is_show;
        private int is_copy;
        private String copy_text;
        private String deposit_id;
        private String currency_mark;
        private String num;
        private String verify_end_time;
        /**
         * The two long timestamps sit beside the string dateline and lastupdate fields; nothing
         * here converts between them.
         */
        private long lastupdate_time_stamp;
        private long dateline_time_stamp;

        public String getArticle_id() {
            return article_id;
        }

        public int getCategory_id() {
            return category_id;
        }

        public String getCategory_name() {
            return category_name;
        }

        public int getContent_id() {
            return content_id;
        }

        public String getContent_text() {
            return content_text;
        }

        public String getContent_title() {
            return content_title;
        }

        public String getCopy_text() {
            return copy_text;
        }

        public String getCurrency_mark() {
            return currency_mark;
        }

        public String getDateline() {
            return dateline;
        }

        public long getDateline_time_stamp() {
            return dateline_time_stamp;
        }

        public String getDeposit_id() {
            return deposit_id;
        }

        public int getFrom_id() {
            return from_id;
        }

        public int getFrom_type() {
            return from_type;
        }

        public int getIs_copy() {
            return is_copy;
        }

        public int getIs_show() {
            return is_show;
        }

        public String getLastupdate() {
            return lastupdate;
        }

        public long getLastupdate_time_stamp() {
            return lastupdate_time_stamp;
        }

        public int getMember_id() {
            return member_id;
        }

        public String getMessage_id() {
            return message_id;
        }

        public String getNum() {
            return num;
        }

        public String getStatus() {
            return status;
        }

        public String getVerify_end_time() {
            return verify_end_time;
        }

        /**
         * Case-sensitive exact match, so read or Read count as unread; status must be set first,
         * because a null status makes equals throw NullPointerException.
         */
        public boolean isRead() {
            return status.equals("READ");
        }

        public void setArticle_id(String article_id) {
            this.article_id = article_id;
        }

        public void setCategory_id(int category_id) {
            this.category_id = category_id;
        }

        public void setCategory_name(String category_name) {
            this.category_name = category_name;
        }

        public void setContent_id(int content_id) {
            this.content_id = content_id;
        }

        public void setContent_text(String content_text) {
            this.content_text = content_text;
        }

        public void setContent_title(String content_title) {
            this.content_title = content_title;
        }

        public void setCopy_text(String copy_text) {
            this.copy_text = copy_text;
        }

        public void setCurrency_mark(String currency_mark) {
            this.currency_mark = currency_mark;
        }

        public void setDateline(String dateline) {
            this.dateline = dateline;
        }

        public void setDateline_time_stamp(long dateline_time_stamp) {
            this.dateline_time_stamp = dateline_time_stamp;
        }

        public void setDeposit_id(String deposit_id) {
            this.deposit_id = deposit_id;
        }

        public void setFrom_id(int from_id) {
            this.from_id = from_id;
        }

        public void setFrom_type(int from_type) {
            this.from_type = from_type;
        }

        public void setIs_copy(int is_copy) {
            this.is_copy = is_copy;
        }

        public void setIs_show(int is_show) {
            this.is_show = is_show;
        }

        public void setLastupdate(String lastupdate) {
            this.lastupdate = lastupdate;
        }

        public void setLastupdate_time_stamp(long lastupdate_time_stamp) {
            this.lastupdate_time_stamp = lastupdate_time_stamp;
        }

        public void setMember_id(int member_id) {
            this.member_id = member_id;
        }

        public void setMessage_id(String message_id) {
            this.message_id = message_id;
        }

        public void setNum(String num) {
            this.num = num;
        }

        public void setStatus(String status) {
            this.status = status;
        }

        public void setVerify_end_time(String verify_end_time) {
            this.verify_end_time = verify_end_time;
        }

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            // Writes fields in a fixed order: message_id, five ints, seven strings, two ints, five
            // strings, two longs. The Parcel constructor must read the same types in the same
            // order; adding, removing or reordering a field on one side only shifts every later
            // value.
            dest.writeString(this.message_id);
            dest.writeInt(this.member_id);
            dest.writeInt(this.category_id);
            dest.writeInt(this.content_id);
            dest.writeInt(this.from_type);
            dest.writeInt(this.from_id);
            dest.writeString(this.status);
            dest.writeString(this.dateline);
            dest.writeString(this.lastupdate);
            dest.writeString(this.content_title);
            dest.writeString(this.content_text);
            dest.writeString(this.category_name);
            dest.writeString(this.article_id);
            dest.writeInt(this.is_show);
            dest.writeInt(this.is_copy);
            dest.writeString(this.copy_text);
            dest.writeString(this.deposit_id);
            dest.writeString(this.currency_mark);
            dest.writeString(this.num);
            dest.writeString(this.verify_end_time);
            // lastupdate_time_stamp is written before dateline_time_stamp, the reverse of their
            // declaration order; the reader follows the write order.
            dest.writeLong(this.lastupdate_time_stamp);
            dest.writeLong(this.dateline_time_stamp);
        }

        /**
         * Protected so that records are rebuilt from a Parcel through CREATOR; the reads mirror
         * writeToParcel exactly, so a record written and read back holds the same values.
         */
        protected ListBean(Parcel in) {
            this.message_id = in.readString();
            this.member_id = in.readInt();
            this.category_id = in.readInt();
            this.content_id = in.readInt();
            this.from_type = in.readInt();
            this.from_id = in.readInt();
            this.status = in.readString();
            this.dateline = in.readString();
            this.lastupdate = in.readString();
            this.content_title = in.readString();
            this.content_text = in.readString();
            this.category_name = in.readString();
            this.article_id = in.readString();
            this.is_show = in.readInt();
            this.is_copy = in.readInt();
            this.copy_text = in.readString();
            this.deposit_id = in.readString();
            this.currency_mark = in.readString();
            this.num = in.readString();
            this.verify_end_time = in.readString();
            // Read in write order, lastupdate first; swapping these two lines would exchange the
            // timestamps without raising any error.
            this.lastupdate_time_stamp = in.readLong();
            this.dateline_time_stamp = in.readLong();
        }

        /**
         * Empty constructor for code that builds a record and fills it through setters; numeric
         * fields start at zero and object fields at null.
         */
        public ListBean() {
        }

        /**
         * The platform looks up this static CREATOR field to unmarshal ListBean; createFromParcel
         * delegates to the Parcel constructor.
         */
        public static final Creator<ListBean> CREATOR = new Creator<ListBean>() {
            @Override
            public ListBean createFromParcel(Parcel source) {
                return new ListBean(source);
            }

            @Override
            public ListBean[] newArray(int size) {
                // Allocates an array of the requested size with every slot null, for the platform
                // to fill.
                return new ListBean[size];
            }
        };
    }

    }
