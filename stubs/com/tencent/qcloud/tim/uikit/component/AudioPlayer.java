/*
 * Stand-in for com.tencent.qcloud.tim.uikit.component.AudioPlayer (Tencent TUIKit), written for this build: TUIKit was a
 * source module of the Tencent IM SDK, not served; this small replacement works on the in-memory
 * IM stand-in (com.tencent.imsdk.v2.V2TIMManager). Voice message playback; this stand-in plays no voice messages.
 */
package com.tencent.qcloud.tim.uikit.component;

public class AudioPlayer {
    private static final AudioPlayer INSTANCE = new AudioPlayer();

    public static AudioPlayer getInstance() {
        return INSTANCE;
    }

    /** Nothing is ever playing here, so there is nothing to stop. */
    public void stopPlay() {
    }
}
