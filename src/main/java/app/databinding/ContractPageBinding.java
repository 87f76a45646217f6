/*
 * Declares the typed view references of a contract page layout and a protected CopyViewModel slot,
 * and leaves the binding logic to a concrete subclass. The subclass resolves the sixteen views
 * from the inflated layout and hands them to the protected constructor. The constructor stores
 * each view in a public final field, so callers reach views without lookups. No setter for the
 * view model is declared here, so assigning it and mapping it onto the views fall to the subclass.
 */
package app.databinding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewpager2.widget.ViewPager2;

public abstract class ContractPageBinding extends androidx.databinding.ViewDataBinding {

    @NonNull
    public final ConstraintLayout rootLayout;

    @NonNull
    public final FrameLayout contentFrame;

    @NonNull
    public final ImageView leftImage;

    @NonNull
    public final ImageView rightImage;

    @NonNull
    public final LinearLayout leftPanel;

    @NonNull
    public final LinearLayout centerPanel;

    @NonNull
    public final LinearLayout rightPanel;

    @NonNull
    public final RelativeLayout headerLayout;

    @NonNull
    public final TextView titleText;

    @NonNull
    public final TextView subtitleText;

    @NonNull
    public final TextView valueText;

    @NonNull
    public final TextView priceText;

    @NonNull
    public final TextView amountText;

    @NonNull
    public final TextView totalText;

    @NonNull
    public final TextView statusText;

    @NonNull
    public final ViewPager2 pager;

    /**
     * Bound view model, protected so the concrete subclass can read it while binding and assign
     * it.
     */
    protected com.callalio.bz_futures.contract.viewmodel.CopyViewModel viewModel;

    protected ContractPageBinding(Object bindingComponent,
                                  View root,
                                  int localFieldCount,
                                  ConstraintLayout rootLayout,
                                  FrameLayout contentFrame,
                                  ImageView leftImage,
                                  ImageView rightImage,
                                  LinearLayout leftPanel,
                                  LinearLayout centerPanel,
                                  LinearLayout rightPanel,
                                  RelativeLayout headerLayout,
                                  TextView titleText,
                                  TextView subtitleText,
                                  TextView valueText,
                                  TextView priceText,
                                  TextView amountText,
                                  TextView totalText,
                                  TextView statusText,
                                  ViewPager2 pager) {
        // localFieldCount sizes the base class's table of observable registrations, so it must
        // match the number of slots the subclass registers.
        super(bindingComponent, root, localFieldCount);
        this.rootLayout = rootLayout;
        this.contentFrame = contentFrame;
        this.leftImage = leftImage;
        this.rightImage = rightImage;
        this.leftPanel = leftPanel;
        this.centerPanel = centerPanel;
        this.rightPanel = rightPanel;
        this.headerLayout = headerLayout;
        this.titleText = titleText;
        this.subtitleText = subtitleText;
        this.valueText = valueText;
        this.priceText = priceText;
        this.amountText = amountText;
        this.totalText = totalText;
        this.statusText = statusText;
        this.pager = pager;
    }

}
