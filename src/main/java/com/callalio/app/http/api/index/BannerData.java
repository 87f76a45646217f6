/*
 * Describes one banner entry as four strings, pic, type, jump_url and color, which the plain
 * getters and setters pass through unchanged.
 */
package com.callalio.app.http.api.index;

public class BannerData {

    private String pic;
    private String type;
    private String jump_url;
    private String color;

    public String getColor() {
        return color;
    }

    public String getJump_url() {
        return jump_url;
    }

    public String getPic() {
        return pic;
    }

    public String getType() {
        return type;
    }

    public void setColor(String color) {
        this.color = color;
    }

    public void setJump_url(String jump_url) {
        this.jump_url = jump_url;
    }

    public void setPic(String pic) {
        this.pic = pic;
    }

    public void setType(String type) {
        this.type = type;
    }
}
