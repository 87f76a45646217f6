package com.callalio.app.http.api.fingerlogin;

import java.io.Serializable;

/**
 * Fingerprint-login status of an account: whether the fingerprint login is switched on.
 */
public class FingerStatusData implements Serializable {
    private boolean isOpen;

    public boolean getIsOpen() {
        return isOpen;
    }
}
