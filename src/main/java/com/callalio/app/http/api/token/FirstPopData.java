/*
 * Holds a pop-up's text, image URL, redirect URL and a boxed is_pop flag. It has plain accessors
 * and no logic.
 */
package com.callalio.app.http.api.token;

public class FirstPopData {

    private String content;
    private String img_url;
    /**
     * A boxed Boolean, so it is null when never set. Using getIs_pop directly in a condition then
     * throws on unboxing.
     */
    private Boolean is_pop;
    private String redirect_url;

    public String getContent() {
        return content;
    }

    public String getImg_url() {
        return img_url;
    }

    public Boolean getIs_pop() {
        return is_pop;
    }

    public String getRedirect_url() {
        return redirect_url;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public void setImg_url(String img_url) {
        this.img_url = img_url;
    }

    public void setIs_pop(Boolean is_pop) {
        this.is_pop = is_pop;
    }

    public void setRedirect_url(String redirect_url) {
        this.redirect_url = redirect_url;
    }
}
