/*
 * Holds typed references to a market item layout, together with the MarketViewModel it displays.
 * The views are an icon, left, middle and right panels, a bottom panel, a tab bar and five text
 * views. A concrete binding subclass passes the views to the constructor once. No abstract setter
 * for the model is declared here, so assigning viewModel is left to the subclass.
 */
package app.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.databinding.ViewDataBinding;

import app.valratia.MarketViewModel;

public abstract class ContentLayoutBinding2 extends ViewDataBinding
{
    @NonNull
    public final ImageView icon;
    @NonNull
    public final LinearLayout leftPanel;
    @NonNull
    public final LinearLayout middlePanel;
    @NonNull
    public final LinearLayout rightPanel;
    @NonNull
    public final RelativeLayout bottomPanel;
    @NonNull
    public final LinearLayoutCompat tabBar;
    @NonNull
    public final TextView titleText;
    @NonNull
    public final TextView subtitleText;
    @NonNull
    public final TextView priceText;
    @NonNull
    public final TextView amountText;
    @NonNull
    public final TextView statusText;
    /**
     * The constructor does not set this, so it stays null until a subclass assigns it.
     */
    protected MarketViewModel viewModel;
    
    /**
     * The arguments after the first three ViewDataBinding ones are stored by position, one per
     * field. Their order matches the order in which the fields are declared.
     */
    protected ContentLayoutBinding2(final Object o, final View view, final int n, final ImageView icon, final LinearLayout leftPanel, final LinearLayout middlePanel, final LinearLayout rightPanel, final RelativeLayout bottomPanel, final LinearLayoutCompat tabBar, final TextView titleText, final TextView subtitleText, final TextView priceText, final TextView amountText, final TextView statusText) {
        super(o, view, n);
        this.icon = icon;
        this.leftPanel = leftPanel;
        this.middlePanel = middlePanel;
        this.rightPanel = rightPanel;
        this.bottomPanel = bottomPanel;
        this.tabBar = tabBar;
        this.titleText = titleText;
        this.subtitleText = subtitleText;
        this.priceText = priceText;
        this.amountText = amountText;
        this.statusText = statusText;
    }
}
