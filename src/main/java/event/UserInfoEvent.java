package event;

/**
 * Event passed over the RxBus; its fields are what the posting and the subscribing callers set and read.
 */
public class UserInfoEvent {
    public static final int TYPE_USER_UPDATED = 0;
    public static final int TYPE_ANTI_PHISHING = 1;
    public static final int TYPE_PHONE = 2;
    public static final int TYPE_EMAIL = 3;
    public static final int TYPE_PROVE = 4;
    public static final int TYPE_WHITELIST = 5;
    public static final int TYPE_NICK = 6;
    public static final int TYPE_REFRESH = 7;
    public static final int DEDUCT_SWITCH = 8;
    public static final int TYPE_NONE = 9;
    public static final int TYPE_NICKNAME = 10;
    public static final int TYPE_DEDUCTION = 11;
    public static final int TYPE_WHITE_LIST = 12;

    public int type;
    public String phone;
    public String email;
    public String value;
    public String nick;
    public String nickname;

    public UserInfoEvent(int type) {
        this.type = type;
    }
}
