/*
 * Holds references to a tab screen's CommonTabLayout, a vertical notice view, a title TextView and
 * a ViewPager, plus an optional EllaTixViewModel2 for subclasses. The constructor stores the views
 * in final fields.
 */
package app.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;
import androidx.viewpager.widget.ViewPager;

import app.ellatix.EllaTixViewModel2;
import com.callalio.app.ui.widget.RxTextViewVertical;
import com.flyco.tablayout.CommonTabLayout;

public abstract class AbstractTabPagerBinding extends ViewDataBinding {

    @NonNull
    public final CommonTabLayout tabLayout;
    @NonNull
    public final TextView titleView;
    @NonNull
    public final RxTextViewVertical noticeView;
    @NonNull
    public final ViewPager pager;
    @Nullable
    protected EllaTixViewModel2 viewModel;

    protected AbstractTabPagerBinding(@Nullable Object _bindingComponent, @NonNull View _root, int _localFieldCount,
                                      @NonNull CommonTabLayout tlLayout,
                                      @NonNull RxTextViewVertical noticeView,
                                      @NonNull TextView quitLayout,
                                      @NonNull ViewPager tabRv) {
        super(_bindingComponent, _root, _localFieldCount);
        // Arguments are matched to fields by position, so the TextView passed third becomes
        // titleView and the ViewPager becomes pager.
        this.tabLayout = tlLayout;
        this.noticeView = noticeView;
        this.titleView = quitLayout;
        this.pager = tabRv;
    }
}
