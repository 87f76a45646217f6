package com.callalio.app.http.api.message;

public class ResData  {

    private int count;
    private int unread;

    public int getUnread() {
        return count;
    }

    public void setUnread(int unread) {
        this.count = unread;
    }
}
