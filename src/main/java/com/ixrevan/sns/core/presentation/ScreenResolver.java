/*
 * Maps a fragment to an analytics Screen by asking registered resolver functions in the order they
 * were registered. The first one that returns non-null decides the result. Screen.Other is
 * returned when none matches or nothing is registered.
 */
package com.ixrevan.sns.core.presentation;

import androidx.fragment.app.Fragment;

import com.ixrevan.sns.internal.core.analytics.Screen;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import kotlin.jvm.functions.Function1;

import org.jetbrains.annotations.NotNull;

public final class ScreenResolver {
    @NotNull
    public static final ScreenResolver shared = new ScreenResolver();

    /**
     * This list is static, so every register call adds to one process-wide list, and that order is
     * the order resolve tries them in.
     */
    @NotNull
    public static final List<Function1<Fragment, Screen>> resolvers = new ArrayList();

    public final void register(@NotNull Function1<? super Fragment, ? extends Screen> function1) {
        resolvers.add((Function1<Fragment, Screen>) function1);
    }

    /** Returns the screen of the first resolver that recognises the fragment, or {@link Screen#Other}. */
    @NotNull
    public final Screen resolve(@NotNull Fragment fragment) {
        Object obj;
        Iterator it = resolvers.iterator();
        while (true) {
            if (!it.hasNext()) {
                obj = null;
                break;
            }
            obj = it.next();
            if (((Function1) obj).invoke(fragment) != null) {
                break;
            }
        }
        Function1 function1 = (Function1) obj;
        if (function1 != null) {
            // The matching resolver is invoked a second time here, so it runs twice on every
            // successful resolve. If this second call returns null, Other is returned.
            Screen screen = (Screen) function1.invoke(fragment);
            if (screen != null) {
                return screen;
            }
        }
        return Screen.Other;
    }
}
