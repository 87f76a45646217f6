/*
 * Sends analytics events for popup impressions and clicks through TrackUtils, choosing the event
 * name from the page type. Page type 1 sends home-popup events, page type 4 sends asset-popup
 * events, and any other value sends nothing. The home impression, image-click and close events
 * carry the popup id and a comma-joined string of its image and two button URLs. Every other event
 * sends an empty bundle.
 */
package com.callalio.app.Utils;

import android.os.Bundle;

import com.callalio.app.http.api.user.FetchData;

public class PopupTracker {

    public static void trackImpression(int pageType, FetchData.ListBean item){
        if (1 == pageType){
            Bundle bundle = new Bundle();
            // Joining the three getters means a null field shows up as the text "null" in its
            // slot, for example "img,null,right".
            bundle.putString("url",item.getImage_url()+","+item.getButton_left_url()+","+item.getButton_right_url());
            bundle.putString("id",item.getTouch_popup_id());
            TrackUtils.sendEvent("home_popup_imp",bundle);
        }
        if (4 == pageType){
            // The item is not read for page type 4, so it may be null there. For page type 1, a
            // null item throws.
            TrackUtils.sendEvent("asset_popup_imp", new Bundle());
        }

    }

    public static void trackImageClick(int pageType,FetchData.ListBean item){
        if (1 == pageType){
            Bundle bundle = new Bundle();
            bundle.putString("url",item.getImage_url()+","+item.getButton_left_url()+","+item.getButton_right_url());
            bundle.putString("id",item.getTouch_popup_id());
            TrackUtils.sendEvent("home_popup_img_click",bundle);
        }
        if (4 == pageType){
            TrackUtils.sendEvent("asset_popup_img_click", new Bundle());
        }
    }

    public static void trackCloseClick(int pageType,FetchData.ListBean item){
        if (1 == pageType){
            Bundle bundle = new Bundle();
            bundle.putString("url",item.getImage_url()+","+item.getButton_left_url()+","+item.getButton_right_url());
            bundle.putString("id",item.getTouch_popup_id());
            TrackUtils.sendEvent("home_popup_close_click", bundle);
        }
        if (4 == pageType){
            TrackUtils.sendEvent("asset_popup_close_click", new Bundle());
        }
    }

    /**
     * Button clicks take no item and send no popup id for either page type.
     */
    public static void trackBtn1Click(int pageType){
        if (1 == pageType){
            TrackUtils.sendEvent("home_popup_btn1_click", new Bundle());
        }
        if (4 == pageType){
            TrackUtils.sendEvent("asset_popup_btn1_click", new Bundle());
        }

    }

    public static void trackBtn2Click(int pageType){
        if (1 == pageType){
            TrackUtils.sendEvent("home_popup_btn2_click", new Bundle());
        }
        if (4 == pageType){
            TrackUtils.sendEvent("asset_popup_btn2_click", new Bundle());
        }
    }
}
