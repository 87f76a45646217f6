package zendesk.classic.messaging;

import androidx.annotation.NonNull;

/**
 * Immutable transcript settings, built only through Builder because the constructor is private.
 */
public class TranscriptOptions {
    private final String subject;
    private final String transcriptTitle;
    /**
     * The title override and email address are stored but no getter here exposes them.
     */
    private final String transcriptTitleOverride;
    private final String emailAddress;
    private final TranscriptType promptType;
    private final TranscriptType emailType;

    public TranscriptType getPromptType() {
        return promptType;
    }

    public String getTranscriptTitle() {
        return transcriptTitle;
    }

    public String getSubject() {
        return subject;
    }

    public TranscriptType getEmailType() {
        return emailType;
    }

    private TranscriptOptions(String subject, String transcriptTitle, String transcriptTitleOverride, String emailAddress, TranscriptType promptType, TranscriptType emailType) {
        this.subject = subject;
        this.transcriptTitle = transcriptTitle;
        this.transcriptTitleOverride = transcriptTitleOverride;
        this.emailAddress = emailAddress;
        this.promptType = promptType;
        this.emailType = emailType;
    }

    /**
     * Kinds of transcript handling; the builder takes one as the prompt type and may take one as
     * the email type.
     */
    public enum TranscriptType {
        TRANSCRIPT_PROMPT,
        TRANSCRIPT_EMAIL
    }

    /**
     * Classe Builder pour {@code TranscriptOptions}.
     * Cette classe crée des instances de {@code TranscriptOptions}.
     */
    public static class Builder {
        private String subject;
        private String transcriptTitle;
        /**
         * The override, address and email type stay null unless set; no setter exists here for the
         * override or the address.
         */
        private String transcriptTitleOverride = null;
        private String emailAddress = null;
        private TranscriptType emailType = null;
        /**
         * Final and set only by the constructor, so each builder has exactly one prompt type.
         */
        private final TranscriptType promptType;

        public Builder(@NonNull TranscriptType promptType) {
            this.promptType = promptType;
        }

        /**
         * Crée l'option {@code TranscriptOptions} avec les spécifications précisées dans les paramètres.
         *
         * @return {@code TranscriptOptions}
         */
        public TranscriptOptions build() {
            // Unset fields are passed through as null; build does no checks.
            return new TranscriptOptions(subject, transcriptTitle, transcriptTitleOverride, emailAddress, promptType, emailType);
        }

        /**
         * Définit le Title of the transcript.
         *
         * @param transcriptTitle Le Title of the transcript.
         * @return {@code Builder}
         */
        public TranscriptOptions.Builder setTranscriptTitle(String transcriptTitle) {
            this.transcriptTitle = transcriptTitle;
            return this;
        }

        /**
         * Définit le {@code TranscriptType} de l'e-mail.
         *
         * @param emailType Le {@code TranscriptType}.
         * @return {@code Builder}
         */
        public TranscriptOptions.Builder setEmailType(TranscriptType emailType) {
            this.emailType = emailType;
            return this;
        }

        /**
         * Définit le Subject du transcript.
         *
         * @param subject le Subject of the transcript.
         * @return {@code Builder}
         */
        public TranscriptOptions.Builder setSubject(String subject) {
            this.subject = subject;
            return this;
        }
    }
}
