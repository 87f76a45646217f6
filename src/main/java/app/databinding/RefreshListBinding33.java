/*
 * Abstract binding that holds the views of a pull-to-refresh list screen as fixed public fields:
 * title and header bars, three text views, a divider and a wheel. A subclass looks the views up,
 * passes them all to the constructor, and sets the protected view model, which this class neither
 * reads nor writes.
 */
package app.databinding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import app.viewmodel2.FundRecordViewModel;

import com.callalio.app.ui.widget.WheelView;
import com.lcodecore.tkrefreshlayout.TwinklingRefreshLayout;

/**
 * 带下拉刷新的列表布局绑定封装。
 * <p>
 * 将列表（{@link RecyclerView}）、刷新容器（{@link TwinklingRefreshLayout}）、
 * 文本与滚轮等控件暴露为强类型字段，并持有宿主的 {@link FundRecordViewModel}。
 */
public abstract class RefreshListBinding33 extends androidx.databinding.ViewDataBinding {

    @NonNull
    /** 列表主体 */
    public final RecyclerView itemList;
    @NonNull
    /** 下拉刷新/上拉加载容器 */
    public final TwinklingRefreshLayout refreshLayout;
    @NonNull
    public final RelativeLayout headerBar;
    @NonNull
    public final LinearLayout bottomBar;
    @NonNull
    public final RelativeLayout titleBar;
    @NonNull
    public final TextView leftText;
    @NonNull
    public final TextView centerText;
    @NonNull
    public final TextView rightText;
    @NonNull
    public final View dividerView;
    @NonNull
    /** 滚轮 */
    public final WheelView wheelView;
    /** 宿主注入的 ViewModel（{@link FundRecordViewModel}） */
    protected FundRecordViewModel viewModel;

    /**
     * The parameters come in a different order from the field declarations, so a subclass must
     * pass views in this parameter order. Swapping two views of the same type, such as the text
     * views or the two RelativeLayouts, still compiles but binds the wrong view.
     */
    protected RefreshListBinding33(Object _bindingComponent, View _root, int _localFieldCount
        , RelativeLayout titleBar
        , RelativeLayout headerBar
        , LinearLayout bottomBar
        , RecyclerView itemList
        , TwinklingRefreshLayout refreshLayout
        , TextView leftText
        , TextView centerText
        , TextView rightText
        , View dividerView
        , WheelView wheelView
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.titleBar = titleBar;
        this.headerBar = headerBar;
        this.bottomBar = bottomBar;
        this.itemList = itemList;
        this.refreshLayout = refreshLayout;
        this.leftText = leftText;
        this.centerText = centerText;
        this.rightText = rightText;
        this.dividerView = dividerView;
        this.wheelView = wheelView;
    }
}
