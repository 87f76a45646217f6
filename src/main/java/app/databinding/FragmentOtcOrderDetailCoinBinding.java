package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import app.otc.OtcOrderDetailViewModel3;
import com.callalio.app.R;

/**
 * Binding for layout/fragment_otc_order_detail_coin.xml: the root and each view with an id. The
 * data-binding compiler's output for this layout is not in the tree; this class is written
 * from the layout and from what the screens read and set on it. The layout binds no
 * expressions.
 */
public class FragmentOtcOrderDetailCoinBinding extends DetailBinding2 {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds;

    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.scroll_content, 1);
        sViewsWithIds.put(R.id.scrollview, 2);
        sViewsWithIds.put(R.id.cl_content, 3);
        sViewsWithIds.put(R.id.cl_footer, 4);
        sViewsWithIds.put(R.id.iv_arrow_start, 5);
        sViewsWithIds.put(R.id.iv_arrow_end, 6);
        sViewsWithIds.put(R.id.iv_flag, 7);
        sViewsWithIds.put(R.id.iv_logo, 8);
        sViewsWithIds.put(R.id.iv_close, 9);
        sViewsWithIds.put(R.id.iv_share, 10);
        sViewsWithIds.put(R.id.rl_top, 11);
        sViewsWithIds.put(R.id.ll_bottom, 12);
        sViewsWithIds.put(R.id.rl_bottom, 13);
        sViewsWithIds.put(R.id.label_n, 14);
        sViewsWithIds.put(R.id.label_o, 15);
        sViewsWithIds.put(R.id.label_p, 16);
        sViewsWithIds.put(R.id.label_q, 17);
        sViewsWithIds.put(R.id.label_r, 18);
        sViewsWithIds.put(R.id.label_s, 19);
        sViewsWithIds.put(R.id.label_t, 20);
        sViewsWithIds.put(R.id.label_u, 21);
        sViewsWithIds.put(R.id.label_v, 22);
        sViewsWithIds.put(R.id.label_w, 23);
        sViewsWithIds.put(R.id.label_x, 24);
        sViewsWithIds.put(R.id.label_y, 25);
        sViewsWithIds.put(R.id.label_z, 26);
        sViewsWithIds.put(R.id.label_a0, 27);
        sViewsWithIds.put(R.id.label_b0, 28);
        sViewsWithIds.put(R.id.label_c0, 29);
        sViewsWithIds.put(R.id.label_d0, 30);
        sViewsWithIds.put(R.id.label_e0, 31);
        sViewsWithIds.put(R.id.label_f0, 32);
        sViewsWithIds.put(R.id.label_g0, 33);
        sViewsWithIds.put(R.id.label_h0, 34);
        sViewsWithIds.put(R.id.label_i0, 35);
        sViewsWithIds.put(R.id.label_j0, 36);
        sViewsWithIds.put(R.id.label_k0, 37);
        sViewsWithIds.put(R.id.label_l0, 38);
        sViewsWithIds.put(R.id.label_m0, 39);
        sViewsWithIds.put(R.id.label_n0, 40);
        sViewsWithIds.put(R.id.label_o0, 41);
        sViewsWithIds.put(R.id.label_a_a0, 42);
        sViewsWithIds.put(R.id.label_h1, 43);
        sViewsWithIds.put(R.id.label_i1, 44);
        sViewsWithIds.put(R.id.label_j1, 45);
        sViewsWithIds.put(R.id.label_k1, 46);
        sViewsWithIds.put(R.id.label_l1, 47);
        sViewsWithIds.put(R.id.label_m1, 48);
        sViewsWithIds.put(R.id.label_n1, 49);
        sViewsWithIds.put(R.id.label_o1, 50);
        sViewsWithIds.put(R.id.label_p1, 51);
        sViewsWithIds.put(R.id.label_q1, 52);
        sViewsWithIds.put(R.id.label_r1, 53);
        sViewsWithIds.put(R.id.label_s1, 54);
        sViewsWithIds.put(R.id.label_t1, 55);
        sViewsWithIds.put(R.id.label_u1, 56);
        sViewsWithIds.put(R.id.label_v1, 57);
        sViewsWithIds.put(R.id.label_w1, 58);
        sViewsWithIds.put(R.id.label_x1, 59);
        sViewsWithIds.put(R.id.label_y1, 60);
        sViewsWithIds.put(R.id.label_z1, 61);
        sViewsWithIds.put(R.id.divider1, 62);
        sViewsWithIds.put(R.id.divider2, 63);
    }

    @NonNull
    public final ScrollView scrollview;
    @NonNull
    private final LinearLayout mboundView0;
    private long mDirtyFlags = -1;

    public FragmentOtcOrderDetailCoinBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // 64 slots: the root at 0 and the views with ids at 1 to 63.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 64, sIncludes, sViewsWithIds));
    }

    private FragmentOtcOrderDetailCoinBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0,
                (ConstraintLayout) bindings[3],
                (ConstraintLayout) bindings[4],
                (ImageView) bindings[5],
                (ImageView) bindings[6],
                (ImageView) bindings[7],
                (ImageView) bindings[8],
                (ImageView) bindings[9],
                (ImageView) bindings[10],
                (RelativeLayout) bindings[11],
                (LinearLayout) bindings[12],
                (RelativeLayout) bindings[13],
                (NestedScrollView) bindings[1],
                (TextView) bindings[14],
                (TextView) bindings[15],
                (TextView) bindings[16],
                (TextView) bindings[17],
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
                (TextView) bindings[51],
                (TextView) bindings[52],
                (TextView) bindings[53],
                (TextView) bindings[54],
                (TextView) bindings[55],
                (TextView) bindings[56],
                (TextView) bindings[57],
                (TextView) bindings[58],
                (TextView) bindings[59],
                (TextView) bindings[60],
                (TextView) bindings[61],
                (View) bindings[62],
                (View) bindings[63]);
        this.scrollview = (ScrollView) bindings[2];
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
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            return mDirtyFlags != 0;
        }
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        if (15 == variableId) {
            setViewModel((OtcOrderDetailViewModel3) variable);
            return true;
        }
        return false;
    }

    public void setViewModel(@Nullable OtcOrderDetailViewModel3 variable) {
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
    }
}
