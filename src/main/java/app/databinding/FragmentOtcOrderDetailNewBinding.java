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
 * Binding for layout/fragment_otc_order_detail_new.xml: the root and each view with an id. The
 * data-binding compiler's output for this layout is not in the tree; this class is written
 * from the layout and from what the screens read and set on it. The layout binds no
 * expressions.
 */
public class FragmentOtcOrderDetailNewBinding extends ContentLayoutBinding3 {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds;

    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.sv_content_p, 1);
        sViewsWithIds.put(R.id.scrollview, 2);
        sViewsWithIds.put(R.id.cl_header, 3);
        sViewsWithIds.put(R.id.cl_body, 4);
        sViewsWithIds.put(R.id.cl_footer, 5);
        sViewsWithIds.put(R.id.cl_summary, 6);
        sViewsWithIds.put(R.id.iv_icon1, 7);
        sViewsWithIds.put(R.id.iv_icon2, 8);
        sViewsWithIds.put(R.id.iv_icon3, 9);
        sViewsWithIds.put(R.id.iv_icon4, 10);
        sViewsWithIds.put(R.id.iv_icon5, 11);
        sViewsWithIds.put(R.id.iv_icon6, 12);
        sViewsWithIds.put(R.id.iv_icon7, 13);
        sViewsWithIds.put(R.id.rl_panel_m, 14);
        sViewsWithIds.put(R.id.ll_row_n, 15);
        sViewsWithIds.put(R.id.rl_panel_o, 16);
        sViewsWithIds.put(R.id.tv_q, 17);
        sViewsWithIds.put(R.id.tv_r, 18);
        sViewsWithIds.put(R.id.tv_s, 19);
        sViewsWithIds.put(R.id.tv_t, 20);
        sViewsWithIds.put(R.id.tv_u, 21);
        sViewsWithIds.put(R.id.tv_v, 22);
        sViewsWithIds.put(R.id.tv_w, 23);
        sViewsWithIds.put(R.id.tv_x, 24);
        sViewsWithIds.put(R.id.tv_y, 25);
        sViewsWithIds.put(R.id.tv_z, 26);
        sViewsWithIds.put(R.id.tv_a0, 27);
        sViewsWithIds.put(R.id.tv_b0, 28);
        sViewsWithIds.put(R.id.tv_c0, 29);
        sViewsWithIds.put(R.id.tv_d0, 30);
        sViewsWithIds.put(R.id.tv_e0, 31);
        sViewsWithIds.put(R.id.tv_f0, 32);
        sViewsWithIds.put(R.id.tv_g0, 33);
        sViewsWithIds.put(R.id.tv_h0_field, 34);
        sViewsWithIds.put(R.id.tv_i0, 35);
        sViewsWithIds.put(R.id.tv_j0, 36);
        sViewsWithIds.put(R.id.tv_k0, 37);
        sViewsWithIds.put(R.id.tv_l0, 38);
        sViewsWithIds.put(R.id.tv_m0, 39);
        sViewsWithIds.put(R.id.tv_n0, 40);
        sViewsWithIds.put(R.id.tv_o0, 41);
        sViewsWithIds.put(R.id.tv_special_a0, 42);
        sViewsWithIds.put(R.id.tv_special_h0, 43);
        sViewsWithIds.put(R.id.tv_special_i0, 44);
        sViewsWithIds.put(R.id.tv_special_j0, 45);
        sViewsWithIds.put(R.id.tv_special_k0, 46);
        sViewsWithIds.put(R.id.tv_special_l0, 47);
        sViewsWithIds.put(R.id.tv_special_m0, 48);
        sViewsWithIds.put(R.id.tv_special_n0, 49);
        sViewsWithIds.put(R.id.tv_special_o0, 50);
        sViewsWithIds.put(R.id.tv_special_p0, 51);
        sViewsWithIds.put(R.id.tv_special_q0, 52);
        sViewsWithIds.put(R.id.tv_special_r0, 53);
        sViewsWithIds.put(R.id.tv_special_s0, 54);
        sViewsWithIds.put(R.id.tv_special_t0, 55);
        sViewsWithIds.put(R.id.tv_special_u0, 56);
        sViewsWithIds.put(R.id.tv_special_v0, 57);
        sViewsWithIds.put(R.id.tv_special_w0, 58);
        sViewsWithIds.put(R.id.tv_special_x0, 59);
        sViewsWithIds.put(R.id.tv_special_y0, 60);
        sViewsWithIds.put(R.id.tv_special_z0, 61);
        sViewsWithIds.put(R.id.tv_a1, 62);
        sViewsWithIds.put(R.id.tv_b1, 63);
        sViewsWithIds.put(R.id.tv_c1, 64);
        sViewsWithIds.put(R.id.tv_d1, 65);
        sViewsWithIds.put(R.id.tv_e1, 66);
        sViewsWithIds.put(R.id.tv_f1, 67);
        sViewsWithIds.put(R.id.tv_g1, 68);
        sViewsWithIds.put(R.id.tv_h1, 69);
        sViewsWithIds.put(R.id.tv_i1, 70);
        sViewsWithIds.put(R.id.tv_j1, 71);
        sViewsWithIds.put(R.id.tv_k1, 72);
        sViewsWithIds.put(R.id.tv_l1, 73);
        sViewsWithIds.put(R.id.tv_m1, 74);
        sViewsWithIds.put(R.id.tv_n1, 75);
        sViewsWithIds.put(R.id.tv_o1, 76);
        sViewsWithIds.put(R.id.tv_p1, 77);
        sViewsWithIds.put(R.id.tv_q1, 78);
        sViewsWithIds.put(R.id.tv_r1, 79);
        sViewsWithIds.put(R.id.tv_s1, 80);
        sViewsWithIds.put(R.id.tv_t1, 81);
        sViewsWithIds.put(R.id.tv_u1, 82);
        sViewsWithIds.put(R.id.tv_v1, 83);
        sViewsWithIds.put(R.id.tv_w1, 84);
        sViewsWithIds.put(R.id.tv_x1, 85);
        sViewsWithIds.put(R.id.view_divider_y1, 86);
        sViewsWithIds.put(R.id.view_divider_z1, 87);
    }

    @NonNull
    public final ScrollView scrollview;
    @NonNull
    private final LinearLayout mboundView0;
    private long mDirtyFlags = -1;

    public FragmentOtcOrderDetailNewBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // 88 slots: the root at 0 and the views with ids at 1 to 87.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 88, sIncludes, sViewsWithIds));
    }

    private FragmentOtcOrderDetailNewBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0,
                (ConstraintLayout) bindings[3],
                (ConstraintLayout) bindings[4],
                (ConstraintLayout) bindings[5],
                (ConstraintLayout) bindings[6],
                (ImageView) bindings[7],
                (ImageView) bindings[8],
                (ImageView) bindings[9],
                (ImageView) bindings[10],
                (ImageView) bindings[11],
                (ImageView) bindings[12],
                (ImageView) bindings[13],
                (RelativeLayout) bindings[14],
                (LinearLayout) bindings[15],
                (RelativeLayout) bindings[16],
                (NestedScrollView) bindings[1],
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
                (TextView) bindings[62],
                (TextView) bindings[63],
                (TextView) bindings[64],
                (TextView) bindings[65],
                (TextView) bindings[66],
                (TextView) bindings[67],
                (TextView) bindings[68],
                (TextView) bindings[69],
                (TextView) bindings[70],
                (TextView) bindings[71],
                (TextView) bindings[72],
                (TextView) bindings[73],
                (TextView) bindings[74],
                (TextView) bindings[75],
                (TextView) bindings[76],
                (TextView) bindings[77],
                (TextView) bindings[78],
                (TextView) bindings[79],
                (TextView) bindings[80],
                (TextView) bindings[81],
                (TextView) bindings[82],
                (TextView) bindings[83],
                (TextView) bindings[84],
                (TextView) bindings[85],
                (View) bindings[86],
                (View) bindings[87]);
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
