package zendesk.classic.messaging;

import androidx.annotation.NonNull;

public interface MessagingEngine {

    /**
     * Identifier for this engine so other components can refer to it.
     *
     * @return the id of the engine.
     */
    @NonNull
    String getId();

    /**
     * Starts this engine.
     *
     * @param config the configuration to use when starting up the engine.
     */
    void start(@NonNull MessagingConfigProvider config);

    /**
     * Stops the engine.
     */
    void stop();

    /**
     * Pairs an engine id with the token under which its engine list is registered.
     */
    class EngineInfo {
        private final String token;
        private final String engineId;

        public EngineInfo(final String token, @NonNull final String engineId) {
            this.token = token;
            this.engineId = engineId;
        }

        @NonNull
        public String getEngineId() {
            return engineId;
        }

        public String getToken() {
            return token;
        }
    }


    /**
     * Registers an observer on the engine to receive {@link MessageState}s.
     *
     * @param observer the observer to register.
     * @return whether the observer was registered.
     */
    boolean registerObserver(EngineObserver observer);

    /**
     * Unregisters the given observer.
     *
     * @param observer the observer to unregister
     * @return whether the observer was unregistered.
     */
    boolean unregisterObserver(EngineObserver observer);

    /**
     * Receives state updates from an engine.
     */
    interface EngineObserver {

        /**
         * Called with the engine's current state.
         *
         * @param state the state of the engine.
         */
        void update(final MessageState state);
    }

    /**
     * Hands an action to the engine. The interface declares no return value and no callback for
     * its outcome.
     */
    void onEvent(@NonNull final PendingAction pendingAction);

    /**
     * The answer arrives through the listener rather than as a return value. The listener also
     * receives the engine, so one listener can serve several engines.
     */
    void isConversationOngoing(OngoingListener ongoingListener);

    /**
     * Receives whether the engine has an ongoing conversation.
     */
    interface OngoingListener {
        void onResult(final MessagingEngine engine, final boolean isOngoing);
    }
}
