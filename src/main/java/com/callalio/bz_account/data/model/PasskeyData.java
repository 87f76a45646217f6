/*
 * Holds the payload of the passkey responses, and each field is filled only when a reply contains
 * it. session_key and credential carry the data of a registration or login step. show_passkey
 * lists the registered passkeys, and token holds a TokenData. Any field the reply leaves out stays
 * null.
 */
package com.callalio.bz_account.data.model;

import com.callalio.app.http.api.token.TokenData;

import java.util.List;

public class PasskeyData {

    private String session_key;
    private String credential;
    /**
     * This is null, not empty, when the reply has no passkey list, so callers must check it before
     * they iterate.
     */
    private List<Detail> show_passkey;

    /**
     * This is set only by replies that issue a token, and every other reply leaves it null.
     */
    private TokenData token;

    public String getCredential() {
        return credential;
    }

    public String getSession_key() {
        return session_key;
    }

    public List<Detail> getShow_passkey() {
        return show_passkey;
    }

    public void setCredential(String credential) {
        this.credential = credential;
    }

    public void setSession_key(String session_key) {
        this.session_key = session_key;
    }

    public void setShow_passkey(List<Detail> show_passkey) {
        this.show_passkey = show_passkey;
    }

    public TokenData getToken() {
        return token;
    }

    public void setToken(TokenData token) {
        this.token = token;
    }

    /**
     * One registered passkey entry. Every value is kept as the raw string received, including
     * last_time, which is never parsed here.
     */
    public static class Detail {
        private String id;
        private String name;
        private String created_name;
        private String last_time;
        private String authenticator;

        public String getAuthenticator() {
            return authenticator;
        }

        public String getCreated_name() {
            return created_name;
        }

        public String getId() {
            return id;
        }

        public String getLast_time() {
            return last_time;
        }

        public String getName() {
            return name;
        }

        public void setAuthenticator(String authenticator) {
            this.authenticator = authenticator;
        }

        public void setCreated_name(String created_name) {
            this.created_name = created_name;
        }

        public void setId(String id) {
            this.id = id;
        }

        public void setLast_time(String last_time) {
            this.last_time = last_time;
        }

        public void setName(String name) {
            this.name = name;
        }
    }
}
