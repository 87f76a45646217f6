package com.callalio.app.app;

import java.util.ArrayList;
import java.util.HashMap;

/** Flags and caches shared by the withdraw and index screens of this version. */
public class AppState {

    /** Set when a withdrawal changed, so the withdraw screen reloads on resume. */
    public static boolean needRefreshDraw = false;
    /** Trend points per pair id; the same table as AppGlobals.pairTrendMap. */
    public static final HashMap<String, ArrayList<String>> pairTrendMap = AppGlobals.pairTrendMap;
}
