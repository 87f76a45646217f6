/*
 * check has an empty body; applyLocaleList calls it before building a locale list.
 */
package app.resource;

public final class LocaleGuard {

    /**
     * No-op.
     */
    public static void check() {
    }
}
