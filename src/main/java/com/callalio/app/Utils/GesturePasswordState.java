/*
 * Runs two gesture-pattern flows: checking a drawn pattern against a saved one, and setting a new
 * pattern by drawing it twice. A pattern is compared and stored as the text of its List.toString
 * form. The saved value is encrypted with AesCipher and kept under "sp_gesture" in the SpUtils
 * store selected by storageKey, so storageKey must be set before verifyPattern or a successful
 * second setPattern call. After each call, the caller reads getMessage, isLocked and isSuccess.
 */
package com.callalio.app.Utils;

import android.text.TextUtils;

import com.callalio.app.R;

import java.util.ArrayList;
import java.util.List;

import app.storage.SpUtils;
import resource.ResourceUtils;

public class GesturePasswordState {
    /**
     * Text form of the first accepted drawing while setting a pattern; null or empty means no
     * first drawing is pending.
     */
    public String firstPattern;
    /**
     * Holds the same points as firstPattern; it is cleared and refilled at the same points in the
     * flow.
     */
    public List<Integer> firstSequence = new ArrayList<>();
    /**
     * Counts failed verifications, both short and mismatched ones; only verifyPattern changes it,
     * and nothing here resets it.
     */
    private int errorCount;
    private String message;
    private boolean locked;
    private boolean success;
    private String storedPassword;
    public String storageKey = "";
    /**
     * List.toString gives text such as "[1, 2, 3, 4]", so both the comparison and the stored value
     * depend on the exact order of points.
     */
    private String patternToString(List<Integer> pattern) {
        return pattern.toString();
    }

    private String emptyMessage() {
        return "";
    }

    private String notSameMessage() {
        return ResourceUtils.getString(R.string.App_RepeatGesturePassword_NotSame);
    }

    private String loadStoredPassword() {
        String encrypted = SpUtils.getInstance(storageKey).getString("sp_gesture");
        return AesCipher.decryptWithDefaultKey(encrypted);
    }

    private String gestureErrorMessage() {
        return ResourceUtils.getFormatString(R.string.App_GesturePassword_GestureError,
                remainingAttempts());
    }

    private String repeatMessage() {
        return ResourceUtils.getString(R.string.App_RepeatGesturePassword_Repeat);
    }

    /**
     * Clamps at zero so the error text never shows a negative count, e.g. errorCount 3 gives 2 and
     * errorCount 7 gives 0.
     */
    private int remainingAttempts() {
        if (errorCount < 5) {
            return 5 - errorCount;
        }
        return 0;
    }

    private String successMessage() {
        return ResourceUtils.getString(R.string.App_RepeatGesturePassword_GesturePasswordSuccessToast);
    }

    /**
     * Picks the first-drawing or repeat prompt depending on whether a first drawing is pending,
     * passing the four-point minimum as the format argument.
     */
    private String promptMessage() {
        Integer minLength = 4;
        if (firstPattern == null) {
            return ResourceUtils.getFormatString(R.string.App_0309_C0, minLength);
        }
        return ResourceUtils.getFormatString(R.string.App_0309_C1, minLength);
    }

    private void savePattern(String pattern) {
        String encrypted = AesCipher.encryptWithDefaultKey(pattern);
        SpUtils.getInstance(storageKey).put("sp_gesture", encrypted);
    }

    /**
     * While locked this returns an empty string, and that includes the state after a successful
     * verify or confirm.
     */
    public String getMessage() {
        return locked ? "" : message;
    }

    public boolean isLocked() {
        return locked;
    }

    public boolean isSuccess() {
        return success;
    }

    /**
     * A drawing with fewer than four points counts as a failure without reading storage; the fifth
     * failure sets locked.
     */
    public void verifyPattern(List<Integer> pattern) {
        success = false;
        if (pattern == null || pattern.size() < 4) {
            ++errorCount;
            locked = errorCount >= 5;
            message = gestureErrorMessage();
            return;
        }
        storedPassword = loadStoredPassword();
        // An empty or undecryptable stored value can never match, so the attempt counts as an
        // error.
        if (!TextUtils.isEmpty(storedPassword) && storedPassword.equals(patternToString(pattern))) {
            message = emptyMessage();
            success = true;
            locked = true;
        } else {
            ++errorCount;
            locked = errorCount >= 5;
            message = gestureErrorMessage();
        }
    }

    /**
     * A null pattern resets the flow, a short one only re-prompts and keeps any first drawing, the
     * first valid one is remembered, and the second is compared with it.
     */
    public void setPattern(List<Integer> pattern) {
        locked = false;
        success = false;
        if (pattern == null) {
            firstPattern = null;
            firstSequence.clear();
            message = promptMessage();
            return;
        }
        if (pattern.size() < 4) {
            message = promptMessage();
            return;
        }
        if (TextUtils.isEmpty(firstPattern)) {
            firstPattern = patternToString(pattern);
            firstSequence.clear();
            firstSequence.addAll(pattern);
            message = repeatMessage();
            // Here success only means the first drawing was accepted; nothing has been saved yet.
            success = true;
        } else if (firstPattern.equals(patternToString(pattern))) {
            message = successMessage();
            savePattern(firstPattern);
            success = true;
            locked = true;
        } else {
            // On a mismatch both drawings are discarded, so the user starts again from the first
            // drawing.
            firstPattern = null;
            firstSequence.clear();
            message = notSameMessage();
        }
    }
}
