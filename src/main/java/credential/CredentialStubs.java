package credential;

public final class CredentialStubs {
    /**
     * Has no effect and no precondition, so it can be called anywhere.
     */
    public static void noop() {
        // Intentionally does nothing.
    }
}
