/*
 * Plain holder for one record with an id, user_id, currency_id, name, qianbao_url, site_label, a
 * status and an int add_time, exposed through getters and setters.
 */
package com.callalio.app.http.api.draw;

public class AddData {
    private int add_time;
    private String currency_id;
    private String id;
    private String name;
    private String qianbao_url;
    private String site_label;
    private int status;
    private String user_id;

    public int getAdd_time() {
        return add_time;
    }

    public String getCurrency_id() {
        return currency_id;
    }

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getQianbao_url() {
        return qianbao_url;
    }

    public String getSite_label() {
        return site_label;
    }

    public int getStatus() {
        return status;
    }

    public String getUser_id() {
        return user_id;
    }

    /**
     * Setters store values unchanged, with no checks or defaults: unset strings stay null and
     * unset ints stay 0.
     */
    public void setAdd_time(int add_time) {
        this.add_time = add_time;
    }

    public void setCurrency_id(String currency_id) {
        this.currency_id = currency_id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setQianbao_url(String qianbao_url) {
        this.qianbao_url = qianbao_url;
    }

    public void setSite_label(String site_label) {
        this.site_label = site_label;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public void setUser_id(String user_id) {
        this.user_id = user_id;
    }
}
