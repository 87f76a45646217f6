package event;

/**
 * Event passed over the RxBus; its fields are what the posting and the subscribing callers set and read.
 */
public class LoginStatusEvent {
    public boolean loggedIn;
    public String tag;
    public String codeStr;
    public boolean login;
    public boolean success;

    public LoginStatusEvent() {
    }

    public boolean isLogin() {
        return login;
    }

    public boolean isSuccess() {
        return success;
    }

}
