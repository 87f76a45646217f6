/*
 * Holds app update information: a description, a version string, a download URL and two int
 * settings, force_update and pop_frequency. Both ints default to 0 when unset. version_num stays
 * text, so no version comparison happens here.
 */
package com.callalio.app.http.api.token;

public class UpdateData {

    private String description;
    private String version_num;
    private String download_url;
    /**
     * An int flag that defaults to 0. This class attaches no meaning to its values.
     */
    private int force_update;
    /**
     * An int that defaults to 0 when absent. Nothing here counts or schedules pop-ups.
     */
    private int pop_frequency;

    public int getPop_frequency() {
        return pop_frequency;
    }

    public void setPop_frequency(int pop_frequency) {
        this.pop_frequency = pop_frequency;
    }

    public String getDescription() {
        return description;
    }

    public String getDownload_url() {
        return download_url;
    }

    public int getForce_update() {
        return force_update;
    }

    public String getVersion_num() {
        return version_num;
    }
    public void setDescription(String description) {
        this.description = description;
    }

    public void setDownload_url(String download_url) {
        this.download_url = download_url;
    }

    public void setForce_update(int force_update) {
        this.force_update = force_update;
    }

    public void setVersion_num(String version_num) {
        this.version_num = version_num;
    }

}
