package app.ids;

// Layout resource ids of the popups.
public final class PopupIds {
    /**
     * Generated layout ids; must match the current R values.
     */
    public static final int popup_base = 2131559663;

    public static final int popup_bubble = 2131559666;
}
