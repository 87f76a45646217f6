/*
 * Abstract binding for a tabbed header screen: a back icon, a top bar, a sliding tab strip, a
 * divider and a ViewPager content area are held as fixed public fields, beside a protected
 * HeaderViewModel that a subclass sets.
 */
package app.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.viewpager.widget.ViewPager;

import com.callalio.app.ui.widget.MySlidingTabLayout;

import app.viewmodel.home.HeaderViewModel;

/**
 * 顶部 Tab 头布局绑定封装。
 * <p>
 * 包含顶部栏、可滚动的标签页（SlidingTabLayout）与内容区（ViewPager）。
 */
public abstract class TabHeaderBinding extends androidx.databinding.ViewDataBinding {

    @NonNull
    public final ImageView backIcon;
    @NonNull
    /** 顶部栏容器 */
    public final RelativeLayout topBar;
    @NonNull
    /** 可滚动的 Tab 指示器 */
    public final MySlidingTabLayout slidingTabLayout;
    @NonNull
    public final View divider;
    @NonNull
    /** 内容区 */
    public final ViewPager contentPager;
    /** 由宿主注入的 ViewModel（{@link header.HeaderViewModel}） */
    protected HeaderViewModel viewModel;

    /**
     * A subclass passes the views in this order, and each is stored once, so the final fields
     * never change afterwards.
     */
    protected TabHeaderBinding(Object _bindingComponent, View _root, int _localFieldCount
        , ImageView backIcon
        , RelativeLayout topBar
        , MySlidingTabLayout slidingTabLayout
        , View divider
        , ViewPager contentPager
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.backIcon = backIcon;
        this.topBar = topBar;
        this.slidingTabLayout = slidingTabLayout;
        this.divider = divider;
        this.contentPager = contentPager;
    }
}
