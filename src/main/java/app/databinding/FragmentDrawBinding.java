package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;
import com.callalio.app.ui.vm.coin.DrawViewModel;
import com.callalio.app.R;
import com.callalio.app.ui.widget.AutoClearEditText;
import com.callalio.app.ui.widget.ClearEditDrawText;
import com.callalio.app.ui.widget.ClearNormalEditText;
import com.callalio.app.ui.widget.MaxHeightRecyclerView;
import com.callalio.app.ui.widget.NoWhiteSpaceClearNormalEditText;
import com.callalio.app.ui.widget.WheelCustomView;
import com.callalio.app.ui.widget.WheelView;
import com.callalio.app.ui.widget.customer.MyCommonTabLayout;

/**
 * Binding for layout/fragment_draw.xml: the root, each view with an id and the two tip
 * includes (layout_draw_tips). The
 * data-binding compiler's output for this layout is not in the tree; this class is written
 * from the layout and from what the screens read and set on it. The layout binds no
 * expressions.
 */
public class FragmentDrawBinding extends TradeFormBinding7 {

    private static final ViewDataBinding.IncludedLayouts sIncludes;
    private static final SparseIntArray sViewsWithIds;

    static {
        // The two tip blocks are includes of layout_draw_tips under the root, at slots 61 and 62.
        sIncludes = new ViewDataBinding.IncludedLayouts(70);
        sIncludes.setIncludes(0, new String[]{"layout_draw_tips", "layout_draw_tips"}, new int[]{61, 62},
                new int[]{R.layout.layout_draw_tips, R.layout.layout_draw_tips});
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.search_layout, 1);
        sViewsWithIds.put(R.id.name_input, 2);
        sViewsWithIds.put(R.id.price_input, 3);
        sViewsWithIds.put(R.id.amount_input, 4);
        sViewsWithIds.put(R.id.search_input, 5);
        sViewsWithIds.put(R.id.total_input, 6);
        sViewsWithIds.put(R.id.left_icon, 7);
        sViewsWithIds.put(R.id.right_icon, 8);
        sViewsWithIds.put(R.id.top_layout, 9);
        sViewsWithIds.put(R.id.bottom_layout, 10);
        sViewsWithIds.put(R.id.left_tab_layout, 11);
        sViewsWithIds.put(R.id.right_tab_layout, 12);
        sViewsWithIds.put(R.id.content_layout, 13);
        sViewsWithIds.put(R.id.list_layout, 14);
        sViewsWithIds.put(R.id.dropdown_list, 15);
        sViewsWithIds.put(R.id.recycler_view, 16);
        sViewsWithIds.put(R.id.tablayout, 17);
        sViewsWithIds.put(R.id.first_text, 18);
        sViewsWithIds.put(R.id.second_text, 19);
        sViewsWithIds.put(R.id.third_text, 20);
        sViewsWithIds.put(R.id.fourth_text, 21);
        sViewsWithIds.put(R.id.fifth_text, 22);
        sViewsWithIds.put(R.id.sixth_text, 23);
        sViewsWithIds.put(R.id.seventh_text, 24);
        sViewsWithIds.put(R.id.eighth_text, 25);
        sViewsWithIds.put(R.id.ninth_text, 26);
        sViewsWithIds.put(R.id.tenth_text, 27);
        sViewsWithIds.put(R.id.eleventh_text, 28);
        sViewsWithIds.put(R.id.twelfth_text, 29);
        sViewsWithIds.put(R.id.thirteenth_text, 30);
        sViewsWithIds.put(R.id.fourteenth_text, 31);
        sViewsWithIds.put(R.id.fifteenth_text, 32);
        sViewsWithIds.put(R.id.sixteenth_text, 33);
        sViewsWithIds.put(R.id.seventeenth_text, 34);
        sViewsWithIds.put(R.id.eighteenth_text, 35);
        sViewsWithIds.put(R.id.nineteenth_text, 36);
        sViewsWithIds.put(R.id.twentieth_text, 37);
        sViewsWithIds.put(R.id.twenty_first_text, 38);
        sViewsWithIds.put(R.id.twenty_second_text, 39);
        sViewsWithIds.put(R.id.twenty_third_text, 40);
        sViewsWithIds.put(R.id.twenty_fourth_text, 41);
        sViewsWithIds.put(R.id.twenty_fifth_text, 42);
        sViewsWithIds.put(R.id.twenty_sixth_text, 43);
        sViewsWithIds.put(R.id.twenty_seventh_text, 44);
        sViewsWithIds.put(R.id.twenty_eighth_text, 45);
        sViewsWithIds.put(R.id.twenty_ninth_text, 46);
        sViewsWithIds.put(R.id.thirtieth_text, 47);
        sViewsWithIds.put(R.id.thirty_first_text, 48);
        sViewsWithIds.put(R.id.thirty_second_text, 49);
        sViewsWithIds.put(R.id.thirty_third_text, 50);
        sViewsWithIds.put(R.id.first_divider, 51);
        sViewsWithIds.put(R.id.last_text, 52);
        sViewsWithIds.put(R.id.second_divider, 53);
        sViewsWithIds.put(R.id.custom_wheel, 54);
        sViewsWithIds.put(R.id.wheel_view, 55);
        sViewsWithIds.put(R.id.et_amount, 56);
        sViewsWithIds.put(R.id.status_bar_view, 57);
        sViewsWithIds.put(R.id.et_address, 58);
        sViewsWithIds.put(R.id.et_memo, 59);
        sViewsWithIds.put(R.id.et_account, 60);
        sViewsWithIds.put(R.id.tv_amount_title, 63);
        sViewsWithIds.put(R.id.tv_address_title, 64);
        sViewsWithIds.put(R.id.rv_chain, 65);
        sViewsWithIds.put(R.id.iv_coin, 66);
        sViewsWithIds.put(R.id.wheel_address, 67);
        sViewsWithIds.put(R.id.tv_all, 68);
        sViewsWithIds.put(R.id.rv_choice, 69);
    }

    @NonNull
    public final EditText etAmount;
    @NonNull
    public final TextView statusBarView;
    @NonNull
    public final TextView etAddress;
    @NonNull
    public final EditText etMemo;
    @NonNull
    public final EditText etAccount;
    @NonNull
    public final LayoutDrawTipsBinding layoutChainTips;
    @NonNull
    public final LayoutDrawTipsBinding layoutInternalTips;
    @NonNull
    public final TextView tvAmountTitle;
    @NonNull
    public final TextView tvAddressTitle;
    @NonNull
    public final RecyclerView rvChain;
    @NonNull
    public final ImageView ivCoin;
    @NonNull
    public final WheelView wheelAddress;
    @NonNull
    public final TextView tvAll;
    @NonNull
    public final RecyclerView rvChoice;
    @NonNull
    private final LinearLayout mboundView0;
    private long mDirtyFlags = -1;

    public FragmentDrawBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // 70 slots: the root at 0 and the views with ids at 1 to 69.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 70, sIncludes, sViewsWithIds));
    }

    private FragmentDrawBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0,
                (LinearLayoutCompat) bindings[1],
                (NoWhiteSpaceClearNormalEditText) bindings[2],
                (ClearEditDrawText) bindings[3],
                (ClearNormalEditText) bindings[4],
                (AutoClearEditText) bindings[5],
                (ClearNormalEditText) bindings[6],
                (ImageView) bindings[7],
                (ImageView) bindings[8],
                (LinearLayout) bindings[9],
                (LinearLayout) bindings[10],
                (LinearLayoutCompat) bindings[11],
                (LinearLayoutCompat) bindings[12],
                null,
                null,
                (RelativeLayout) bindings[13],
                (LinearLayout) bindings[14],
                (MaxHeightRecyclerView) bindings[15],
                (RecyclerView) bindings[16],
                (MyCommonTabLayout) bindings[17],
                (TextView) bindings[18],
                (TextView) bindings[19],
                (TextView) bindings[20],
                (TextView) bindings[21],
                (TextView) bindings[22],
                (TextView) bindings[23],
                (TextView) bindings[24],
                (TextView) bindings[25],
                (TextView) bindings[26],
                (TextView) bindings[27],
                (TextView) bindings[28],
                (TextView) bindings[29],
                (TextView) bindings[30],
                (TextView) bindings[31],
                (TextView) bindings[32],
                (TextView) bindings[33],
                (TextView) bindings[34],
                (TextView) bindings[35],
                (TextView) bindings[36],
                (TextView) bindings[37],
                (TextView) bindings[38],
                (TextView) bindings[39],
                (TextView) bindings[40],
                (TextView) bindings[41],
                (TextView) bindings[42],
                (TextView) bindings[43],
                (TextView) bindings[44],
                (TextView) bindings[45],
                (TextView) bindings[46],
                (TextView) bindings[47],
                (TextView) bindings[48],
                (TextView) bindings[49],
                (TextView) bindings[50],
                (View) bindings[51],
                (TextView) bindings[52],
                (View) bindings[53],
                (WheelCustomView) bindings[54],
                (WheelView) bindings[55]);
        this.etAmount = (EditText) bindings[56];
        this.statusBarView = (TextView) bindings[57];
        this.etAddress = (TextView) bindings[58];
        this.etMemo = (EditText) bindings[59];
        this.etAccount = (EditText) bindings[60];
        this.layoutChainTips = (LayoutDrawTipsBinding) bindings[61];
        setContainedBinding(this.layoutChainTips);
        this.layoutInternalTips = (LayoutDrawTipsBinding) bindings[62];
        setContainedBinding(this.layoutInternalTips);
        this.tvAmountTitle = (TextView) bindings[63];
        this.tvAddressTitle = (TextView) bindings[64];
        this.rvChain = (RecyclerView) bindings[65];
        this.ivCoin = (ImageView) bindings[66];
        this.wheelAddress = (WheelView) bindings[67];
        this.tvAll = (TextView) bindings[68];
        this.rvChoice = (RecyclerView) bindings[69];
        this.mboundView0 = (LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            mDirtyFlags = 0x2L;
        }
        layoutChainTips.invalidateAll();
        layoutInternalTips.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return layoutChainTips.hasPendingBindings() || layoutInternalTips.hasPendingBindings();
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        if (15 == variableId) {
            setViewModel((DrawViewModel) variable);
            return true;
        }
        return false;
    }

    public void setViewModel(@Nullable DrawViewModel variable) {
        this.viewModel = variable;
        synchronized (this) {
            mDirtyFlags |= 0x1L;
        }
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable field is bound, so no change calls for a rebind.
        return false;
    }

    @Override
    protected void executeBindings() {
        // The layout binds no expressions: running the bindings only clears the pending state.
        synchronized (this) {
            mDirtyFlags = 0;
        }
        executeBindingsOn(layoutChainTips);
        executeBindingsOn(layoutInternalTips);
    }
}
