package zendesk.classic.messaging;

import androidx.annotation.NonNull;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

public enum EngineRegistry {
        INSTANCE;

        private final Map<String, List<MessagingEngine>> enginesRegistry = new HashMap<>();

    /**
     * Method that registers list of engines
     * @param engines - List of Engine to be stored
     * @return - String engine token
     */
        public String register(@NonNull final List<MessagingEngine> engines) {
            // A random UUID gives every call a fresh token. Registering the same list twice yields
            // two separate entries.
            final String token = UUID.randomUUID().toString();
            enginesRegistry.put(token, engines);
            return token;
        }

    /**
     * Returns list of engines based on the token and removes it from the registry.
     * @param engineToken - the token returned by register
     * @return - an engine list
     */
    public List<MessagingEngine> retrieveEngineList(@NonNull final String engineToken){
        // Removing makes each token single use. A second call, or an unknown token, returns null.
        return enginesRegistry.remove(engineToken);
    }
}
