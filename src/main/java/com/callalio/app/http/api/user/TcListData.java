/*
 * Holds two community links, one area and one function community, each a name and url pair of the
 * same nested type.
 */
package com.callalio.app.http.api.user;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class TcListData implements Serializable {

    /**
     * SerializedName maps the snake_case JSON keys to these camelCase fields when Gson reads or
     * writes this object; changing a key here changes which JSON field fills it.
     */
    @SerializedName("area_community")
    private AreaCommunityDTO areaCommunity;
    @SerializedName("function_community")
    private AreaCommunityDTO functionCommunity;

    public AreaCommunityDTO getAreaCommunity() {
        return areaCommunity;
    }

    public AreaCommunityDTO getFunctionCommunity() {
        return functionCommunity;
    }

    public void setAreaCommunity(AreaCommunityDTO areaCommunity) {
        this.areaCommunity = areaCommunity;
    }

    public void setFunctionCommunity(AreaCommunityDTO functionCommunity) {
        this.functionCommunity = functionCommunity;
    }

    /**
     * Shared by both community fields, so a change here alters both.
     */
    public static class AreaCommunityDTO implements Serializable  {

        @SerializedName("community_name")
        private String communityName;
        @SerializedName("community_url")
        private String communityUrl;

        public String getCommunityName() {
            return communityName;
        }

        public String getCommunityUrl() {
            return communityUrl;
        }

        public void setCommunityName(String communityName) {
            this.communityName = communityName;
        }

        public void setCommunityUrl(String communityUrl) {
            this.communityUrl = communityUrl;
        }
    }
}
