package events;

/**
 * Event passed over the RxBus; its fields are what the posting and the subscribing callers set and read.
 */
public class LoginEvent {
    public boolean login;
    public boolean loggedIn;

    public LoginEvent() {
    }

    public boolean isLogin() {
        return login;
    }

    public boolean isLoggedIn() {
        return loggedIn;
    }

}
