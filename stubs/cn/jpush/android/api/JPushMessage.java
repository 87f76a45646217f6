/*
 * Stand-in for cn.jpush.android.api.JPushMessage (JPush Android SDK), written for this build: the SDK is
 * not served and its push service cannot be had here. The result of an alias/tag operation.
 */
package cn.jpush.android.api;

public class JPushMessage {
    public JPushMessage() {
    }
}
