package com.callalio.app.Utils;

/** Copies of model objects; see {@link CommUtils#deepCopy}. */
public class SerializationUtils {

    /** A copy of source (the second argument names the type and is not changed). */
    public static <T> T deepCopy(T source, T type) {
        return CommUtils.deepCopy(source);
    }
}
