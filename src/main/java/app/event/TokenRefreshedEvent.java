package app.event;

/**
 * Posted by PollingService after the access token was refreshed; WebViewActivity passes it on to its page.
 */
public class TokenRefreshedEvent {
    public TokenRefreshedEvent() {
    }
}
