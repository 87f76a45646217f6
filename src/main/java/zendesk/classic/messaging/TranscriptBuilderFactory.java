/*
 * Dagger factory that builds a new TranscriptBuilder on each get call, using the MessageFormatter
 * the provider returns at that moment.
 */
package zendesk.classic.messaging;

import dagger.internal.Factory;
import javax.inject.Provider;

public final class TranscriptBuilderFactory implements Factory<TranscriptBuilder> {

    private final Provider<MessageFormatter> provider;

    public TranscriptBuilderFactory(Provider<MessageFormatter> provider) {
        this.provider = provider;
    }

    @Override
    public TranscriptBuilder get() {
        return createTranscript(provider.get());
    }

    public static TranscriptBuilderFactory of(Provider<MessageFormatter> provider) {
        return new TranscriptBuilderFactory(provider);
    }

    /**
     * Casts its argument, so anything that is not a MessageFormatter throws ClassCastException,
     * while null passes the cast.
     */
    public static TranscriptBuilder createTranscript(Object formatter) {
        return new TranscriptBuilder((MessageFormatter) formatter);
    }
}
