/*
 * Exposes the views of a form layout (an agreement checkbox, three constraint sections, nine text
 * inputs, two frames, four icons, a progress bar, a nested scroll container, thirty-three text
 * rows and seven divider views) as public final fields, alongside a protected slot for a
 * DrvPositionTpslViewModel. A subclass constructor passes every reference in declaration order and
 * each is stored exactly once, after the ViewDataBinding base is initialised with the root and
 * observed-field count. Nothing in this class reads, observes or updates any of these views; it
 * only holds them.
 */
package app.databinding;

import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;
import androidx.databinding.ViewDataBinding;

import com.callalio.bz_futures.contract.viewmodel.DrvPositionTpslViewModel;

public abstract class ContractOrderBinding extends ViewDataBinding {

    /**
     * Nothing here listens to or reads this checkbox; callers query its checked state directly.
     */
    @NonNull
    public final CheckBox cbAgree;
    /**
     * Three ConstraintLayout sections of the same type; only argument position decides which one
     * each field receives.
     */
    @NonNull
    public final ConstraintLayout clOrder;
    @NonNull
    public final ConstraintLayout clPrice;
    @NonNull
    public final ConstraintLayout clAmount;
    /**
     * The nine EditText inputs are numbered, not named, so what each input holds is fixed only by
     * the layout and the constructor's argument order.
     */
    @NonNull
    public final EditText etInput1;
    @NonNull
    public final EditText etInput2;
    @NonNull
    public final EditText etInput3;
    @NonNull
    public final EditText etInput4;
    @NonNull
    public final EditText etInput5;
    @NonNull
    public final EditText etInput6;
    @NonNull
    public final EditText etInput7;
    @NonNull
    public final EditText etInput8;
    @NonNull
    public final EditText etInput9;
    /**
     * Two FrameLayouts of the same type; swapping them in the constructor call compiles without
     * complaint.
     */
    @NonNull
    public final FrameLayout flLeft;
    @NonNull
    public final FrameLayout flRight;
    @NonNull
    public final ImageView ivIcon1;
    @NonNull
    public final ImageView ivIcon2;
    @NonNull
    public final ImageView ivIcon3;
    @NonNull
    public final ImageView ivIcon4;
    /**
     * Exposed as-is; its visibility and progress are not bound anywhere in this class.
     */
    @NonNull
    public final ProgressBar progress;
    /**
     * A NestedScrollView, which unlike a plain ScrollView takes part in nested scrolling as either
     * parent or child.
     */
    @NonNull
    public final NestedScrollView scrollView;
    /**
     * Thirty-three numbered TextViews; as with the inputs, the index is the only handle, so when
     * adding or removing one keep constructor parameters and field assignments aligned.
     */
    @NonNull
    public final TextView tvRow1;
    @NonNull
    public final TextView tvRow2;
    @NonNull
    public final TextView tvRow3;
    @NonNull
    public final TextView tvRow4;
    @NonNull
    public final TextView tvRow5;
    @NonNull
    public final TextView tvRow6;
    @NonNull
    public final TextView tvRow7;
    @NonNull
    public final TextView tvRow8;
    @NonNull
    public final TextView tvRow9;
    @NonNull
    public final TextView tvRow10;
    @NonNull
    public final TextView tvRow11;
    @NonNull
    public final TextView tvRow12;
    @NonNull
    public final TextView tvRow13;
    @NonNull
    public final TextView tvRow14;
    @NonNull
    public final TextView tvRow15;
    @NonNull
    public final TextView tvRow16;
    @NonNull
    public final TextView tvRow17;
    @NonNull
    public final TextView tvRow18;
    @NonNull
    public final TextView tvRow19;
    @NonNull
    public final TextView tvRow20;
    @NonNull
    public final TextView tvRow21;
    @NonNull
    public final TextView tvRow22;
    @NonNull
    public final TextView tvRow23;
    @NonNull
    public final TextView tvRow24;
    @NonNull
    public final TextView tvRow25;
    @NonNull
    public final TextView tvRow26;
    @NonNull
    public final TextView tvRow27;
    @NonNull
    public final TextView tvRow28;
    @NonNull
    public final TextView tvRow29;
    @NonNull
    public final TextView tvRow30;
    @NonNull
    public final TextView tvRow31;
    @NonNull
    public final TextView tvRow32;
    @NonNull
    public final TextView tvRow33;
    /**
     * Typed only as View, so these seven dividers expose no text or image methods without a cast.
     */
    @NonNull
    public final View viewDivider1;
    @NonNull
    public final View viewDivider2;
    @NonNull
    public final View viewDivider3;
    @NonNull
    public final View viewDivider4;
    @NonNull
    public final View viewDivider5;
    @NonNull
    public final View viewDivider6;
    @NonNull
    public final View viewDivider7;
    /**
     * Protected, not final and initially null; no setter is declared in this class.
     */
    protected DrvPositionTpslViewModel viewModel;

    /**
     * With this many same-typed parameters, such as tvRow12 and tvRow21, the compiler cannot catch
     * a swapped argument; the field a view lands in follows position alone.
     */
    protected ContractOrderBinding(Object _bindingComponent, View _root, int _localFieldCount, CheckBox cbAgree, ConstraintLayout clOrder, ConstraintLayout clPrice, ConstraintLayout clAmount, EditText etInput1, EditText etInput2, EditText etInput3, EditText etInput4, EditText etInput5, EditText etInput6, EditText etInput7, EditText etInput8, EditText etInput9, FrameLayout flLeft, FrameLayout flRight, ImageView ivIcon1, ImageView ivIcon2, ImageView ivIcon3, ImageView ivIcon4, ProgressBar progress, NestedScrollView scrollView, TextView tvRow1, TextView tvRow2, TextView tvRow3, TextView tvRow4, TextView tvRow5, TextView tvRow6, TextView tvRow7, TextView tvRow8, TextView tvRow9, TextView tvRow10, TextView tvRow11, TextView tvRow12, TextView tvRow13, TextView tvRow14, TextView tvRow15, TextView tvRow16, TextView tvRow17, TextView tvRow18, TextView tvRow19, TextView tvRow20, TextView tvRow21, TextView tvRow22, TextView tvRow23, TextView tvRow24, TextView tvRow25, TextView tvRow26, TextView tvRow27, TextView tvRow28, TextView tvRow29, TextView tvRow30, TextView tvRow31, TextView tvRow32, TextView tvRow33, View viewDivider1, View viewDivider2, View viewDivider3, View viewDivider4, View viewDivider5, View viewDivider6, View viewDivider7) {
        // Java requires this super call before any field assignment, so the base is ready before
        // the views are stored.
        super(_bindingComponent, _root, _localFieldCount);
        this.cbAgree = cbAgree;
        this.clOrder = clOrder;
        this.clPrice = clPrice;
        this.clAmount = clAmount;
        this.etInput1 = etInput1;
        this.etInput2 = etInput2;
        this.etInput3 = etInput3;
        this.etInput4 = etInput4;
        this.etInput5 = etInput5;
        this.etInput6 = etInput6;
        this.etInput7 = etInput7;
        this.etInput8 = etInput8;
        this.etInput9 = etInput9;
        this.flLeft = flLeft;
        this.flRight = flRight;
        this.ivIcon1 = ivIcon1;
        this.ivIcon2 = ivIcon2;
        this.ivIcon3 = ivIcon3;
        this.ivIcon4 = ivIcon4;
        this.progress = progress;
        this.scrollView = scrollView;
        this.tvRow1 = tvRow1;
        this.tvRow2 = tvRow2;
        this.tvRow3 = tvRow3;
        this.tvRow4 = tvRow4;
        this.tvRow5 = tvRow5;
        this.tvRow6 = tvRow6;
        this.tvRow7 = tvRow7;
        this.tvRow8 = tvRow8;
        this.tvRow9 = tvRow9;
        this.tvRow10 = tvRow10;
        this.tvRow11 = tvRow11;
        this.tvRow12 = tvRow12;
        this.tvRow13 = tvRow13;
        this.tvRow14 = tvRow14;
        this.tvRow15 = tvRow15;
        this.tvRow16 = tvRow16;
        this.tvRow17 = tvRow17;
        this.tvRow18 = tvRow18;
        this.tvRow19 = tvRow19;
        this.tvRow20 = tvRow20;
        this.tvRow21 = tvRow21;
        this.tvRow22 = tvRow22;
        this.tvRow23 = tvRow23;
        this.tvRow24 = tvRow24;
        this.tvRow25 = tvRow25;
        this.tvRow26 = tvRow26;
        this.tvRow27 = tvRow27;
        this.tvRow28 = tvRow28;
        this.tvRow29 = tvRow29;
        this.tvRow30 = tvRow30;
        this.tvRow31 = tvRow31;
        this.tvRow32 = tvRow32;
        this.tvRow33 = tvRow33;
        this.viewDivider1 = viewDivider1;
        this.viewDivider2 = viewDivider2;
        this.viewDivider3 = viewDivider3;
        this.viewDivider4 = viewDivider4;
        this.viewDivider5 = viewDivider5;
        this.viewDivider6 = viewDivider6;
        this.viewDivider7 = viewDivider7;
    }
}
