/*
 * Gives the register screen direct access to forty-eight id-bearing views plus its root, all
 * located by one mapBindings walk. Thirty-five of them are passed up to FormLayoutBinding's
 * constructor: edit fields, image views, section layouts, the scroll view, the tab layout, text
 * rows and dividers. The other thirteen are kept as fields of this class. setViewModel takes only
 * a RegisterViewModel2 and stores it in the inherited mViewModel. The dirty flags only record
 * whether a pass is pending, and executeBindings clears them without touching any view.
 */
package databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import app.databinding.FormLayoutBinding;
import app.register.RegisterViewModel2;
import com.callalio.app.R;
import com.callalio.app.BR;
import com.callalio.app.ui.widget.AutoClearEditText;
import com.callalio.app.ui.widget.PasswordInputEdt;
import com.callalio.app.ui.widget.PowerfulEditText;
import com.callalio.app.ui.widget.RoundBannerImageView;
import com.callalio.app.ui.widget.customer.MyCommonTabLayout;

/**
 * Binding for layout/activity_register.xml: the root and each view with an id. The
 * data-binding compiler's output for this layout is not in the tree; this class is written
 * from the layout and from what the screens read and set on it. The layout binds no
 * expressions.
 */
public class RegisterBinding extends FormLayoutBinding {

    /**
     * No included layouts, so mapBindings places only the root and the ids listed below.
     */
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds;

    static {
        // Slot numbers are the indices the private constructor casts: slots 1 to 35 go to the
        // superclass and 36 to 48 to this class. Adding a view means a new id here, a larger slot
        // count in the public constructor and a new cast below.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.scrollview, 1);
        sViewsWithIds.put(R.id.bottom_layout, 2);
        sViewsWithIds.put(R.id.input_first, 3);
        sViewsWithIds.put(R.id.input_second, 4);
        sViewsWithIds.put(R.id.input_third, 5);
        sViewsWithIds.put(R.id.input_fourth, 6);
        sViewsWithIds.put(R.id.amount_input, 7);
        sViewsWithIds.put(R.id.image_one, 8);
        sViewsWithIds.put(R.id.banner_image, 9);
        sViewsWithIds.put(R.id.image_two, 10);
        sViewsWithIds.put(R.id.image_three, 11);
        sViewsWithIds.put(R.id.image_four, 12);
        sViewsWithIds.put(R.id.image_five, 13);
        sViewsWithIds.put(R.id.image_six, 14);
        sViewsWithIds.put(R.id.image_seven, 15);
        sViewsWithIds.put(R.id.image_eight, 16);
        sViewsWithIds.put(R.id.layout_one, 17);
        sViewsWithIds.put(R.id.layout_two, 18);
        sViewsWithIds.put(R.id.password_input, 19);
        sViewsWithIds.put(R.id.layout_three, 20);
        sViewsWithIds.put(R.id.layout_four, 21);
        sViewsWithIds.put(R.id.layout_five, 22);
        sViewsWithIds.put(R.id.tablayout, 23);
        sViewsWithIds.put(R.id.top_layout, 24);
        sViewsWithIds.put(R.id.title_view, 25);
        sViewsWithIds.put(R.id.text_a, 26);
        sViewsWithIds.put(R.id.text_b, 27);
        sViewsWithIds.put(R.id.text_c, 28);
        sViewsWithIds.put(R.id.text_d, 29);
        sViewsWithIds.put(R.id.text_e, 30);
        sViewsWithIds.put(R.id.text_f, 31);
        sViewsWithIds.put(R.id.text_g, 32);
        sViewsWithIds.put(R.id.divider_one, 33);
        sViewsWithIds.put(R.id.divider_three, 34);
        sViewsWithIds.put(R.id.divider_two, 35);
        sViewsWithIds.put(R.id.bonus_layout, 36);
        sViewsWithIds.put(R.id.code_input, 37);
        sViewsWithIds.put(R.id.et_account, 38);
        sViewsWithIds.put(R.id.et_password, 39);
        sViewsWithIds.put(R.id.et_phone, 40);
        sViewsWithIds.put(R.id.et_email, 41);
        sViewsWithIds.put(R.id.tv_agreement, 42);
        sViewsWithIds.put(R.id.top_bar, 43);
        sViewsWithIds.put(R.id.ll_links, 44);
        sViewsWithIds.put(R.id.iv_bonus, 45);
        sViewsWithIds.put(R.id.header_bar, 46);
        sViewsWithIds.put(R.id.et_invite_code, 47);
        sViewsWithIds.put(R.id.imageid, 48);
    }

    @NonNull
    public final TextView bonusLayout;
    @NonNull
    public final TextView codeInput;
    @NonNull
    public final EditText etAccount;
    @NonNull
    public final EditText etPassword;
    @NonNull
    public final EditText etPhone;
    @NonNull
    public final EditText etEmail;
    @NonNull
    public final TextView tvAgreement;
    @NonNull
    public final TextView topBar;
    @NonNull
    public final LinearLayout llLinks;
    @NonNull
    public final ImageView ivBonus;
    @NonNull
    public final TextView headerBar;
    @NonNull
    public final EditText etInviteCode;
    @NonNull
    public final ImageView imageid;
    @NonNull
    private final LinearLayout mboundView0;
    /**
     * Starts at -1, with every bit set, until the constructor's invalidateAll sets 0x2. Bit 0x1
     * records a newly set view model.
     */
    private long mDirtyFlags = -1;

    public RegisterBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // 49 slots: the root at 0 and the views with ids at 1 to 48.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 49, sIncludes, sViewsWithIds));
    }

    private RegisterBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The arguments follow the order of FormLayoutBinding's constructor parameters, not the
        // slot numbers. bindings[2] and bindings[24] come first, and bindings[1] and bindings[23]
        // come after bindings[22]. Swapping two lines of the same type, such as the ImageView
        // slots 8 and 10, would still compile but hand the superclass the wrong view. A cast that
        // does not match the layout throws ClassCastException here.
        super(bindingComponent, root, 0,
                (ConstraintLayout) bindings[2],
                (ConstraintLayout) bindings[24],
                (AutoClearEditText) bindings[3],
                (AutoClearEditText) bindings[4],
                (AutoClearEditText) bindings[5],
                (AutoClearEditText) bindings[6],
                (PowerfulEditText) bindings[7],
                (ImageView) bindings[8],
                (RoundBannerImageView) bindings[9],
                (ImageView) bindings[10],
                (ImageView) bindings[11],
                (ImageView) bindings[12],
                (ImageView) bindings[13],
                (ImageView) bindings[14],
                (ImageView) bindings[15],
                (ImageView) bindings[16],
                (LinearLayout) bindings[17],
                (LinearLayout) bindings[18],
                (PasswordInputEdt) bindings[19],
                (RelativeLayout) bindings[20],
                (RelativeLayout) bindings[21],
                (RelativeLayout) bindings[22],
                (NestedScrollView) bindings[1],
                (MyCommonTabLayout) bindings[23],
                (TextView) bindings[25],
                (TextView) bindings[26],
                (TextView) bindings[27],
                (TextView) bindings[28],
                (TextView) bindings[29],
                (TextView) bindings[30],
                (TextView) bindings[31],
                (TextView) bindings[32],
                (View) bindings[33],
                (View) bindings[34],
                (View) bindings[35]);
        // Views that only this layout has are held in this class. As above, each cast must match
        // the layout's view type.
        this.bonusLayout = (TextView) bindings[36];
        this.codeInput = (TextView) bindings[37];
        this.etAccount = (EditText) bindings[38];
        this.etPassword = (EditText) bindings[39];
        this.etPhone = (EditText) bindings[40];
        this.etEmail = (EditText) bindings[41];
        this.tvAgreement = (TextView) bindings[42];
        this.topBar = (TextView) bindings[43];
        this.llLinks = (LinearLayout) bindings[44];
        this.ivBonus = (ImageView) bindings[45];
        this.headerBar = (TextView) bindings[46];
        this.etInviteCode = (EditText) bindings[47];
        this.imageid = (ImageView) bindings[48];
        // The root is slot 0. Its tag is cleared before setRootTag ties this binding to it, so the
        // binding can be looked up from the root view.
        this.mboundView0 = (LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        // Schedules the first pass, which for this layout only resets mDirtyFlags.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Replaces every pending bit with 0x2 rather than OR-ing it in. requestRebind then
            // schedules the pass that clears it.
            mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            // A nonzero value means a pass is pending. It is true after construction, setViewModel
            // or invalidateAll, and false once executeBindings has run.
            return mDirtyFlags != 0;
        }
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        // Any other variable id returns false. An object that is not a RegisterViewModel2 throws
        // ClassCastException at this cast, so a wrong view model fails here rather than later.
        if (BR.viewModel == variableId) {
            setViewModel((RegisterViewModel2) variable);
            return true;
        }
        return false;
    }

    public void setViewModel(@Nullable RegisterViewModel2 variable) {
        // Stores into the field inherited from FormLayoutBinding and raises 0x1, but requests no
        // pass. The flag stays up until something else runs executeBindings.
        this.mViewModel = variable;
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
