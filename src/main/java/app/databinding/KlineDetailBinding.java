/*
 * Binds a detail screen layout of 85 slots to typed view references, splitting them between a
 * superclass and this class. Slots 1 to 65 go to the ChartDetailBinding3 constructor in that
 * constructor's parameter order, and slots 66 to 84 become this class's own public final fields.
 * The view model, a TorteVoDetailViewModel, is stored in a field inherited from the superclass.
 * Setting the model or invalidating sets bits in a dirty-flag word guarded by the binding's own
 * lock, and executeBindings clears them.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import app.tortevo.TorteVoDetailViewModel;
import com.callalio.app.R;
import com.callalio.app.BR;
import com.callalio.app.ui.widget.AlphaTextView;
import com.callalio.app.ui.widget.chart.MyCombinedChart;
import com.lcodecore.tkrefreshlayout.TwinklingRefreshLayout;
import org.sufficientlysecure.htmltextview.HtmlTextView;

/**
 * Binding for layout/fragment_open_fund_detail.xml: the root and each view with an id. The
 * data-binding compiler's output for this layout is not in the tree; this class is written
 * from the layout and from what the screens read and set on it. The layout binds no
 * expressions.
 */
public class KlineDetailBinding extends ChartDetailBinding3 {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Gives each view with an id its slot; the numbers run from 1 to 84 without gaps, matching the
     * 85 passed to mapBindings, with slot 0 left for the root.
     */
    private static final SparseIntArray sViewsWithIds;

    static {
        sViewsWithIds = new SparseIntArray();
        // Slot 1 is not the first view argument to the superclass: it is passed twentieth, after
        // slot 20, so this entry and that argument have to be edited together.
        sViewsWithIds.put(R.id.refresh_layout, 1);
        sViewsWithIds.put(R.id.volume_bar, 2);
        sViewsWithIds.put(R.id.constraint_one, 3);
        sViewsWithIds.put(R.id.constraint_two, 4);
        sViewsWithIds.put(R.id.constraint_three, 5);
        sViewsWithIds.put(R.id.constraint_four, 6);
        sViewsWithIds.put(R.id.constraint_five, 7);
        sViewsWithIds.put(R.id.constraint_six, 8);
        sViewsWithIds.put(R.id.constraint_seven, 9);
        sViewsWithIds.put(R.id.constraint_eight, 10);
        sViewsWithIds.put(R.id.icon_one, 11);
        sViewsWithIds.put(R.id.icon_two, 12);
        sViewsWithIds.put(R.id.icon_three, 13);
        sViewsWithIds.put(R.id.combined_chart, 14);
        sViewsWithIds.put(R.id.linear_one, 15);
        sViewsWithIds.put(R.id.linear_two, 16);
        sViewsWithIds.put(R.id.linear_three, 17);
        sViewsWithIds.put(R.id.linear_four, 18);
        sViewsWithIds.put(R.id.linear_five, 19);
        sViewsWithIds.put(R.id.relative_layout, 20);
        sViewsWithIds.put(R.id.tv_one, 21);
        sViewsWithIds.put(R.id.tv_two, 22);
        sViewsWithIds.put(R.id.tv_three, 23);
        sViewsWithIds.put(R.id.tv_four, 24);
        sViewsWithIds.put(R.id.tv_five, 25);
        sViewsWithIds.put(R.id.tv_six, 26);
        sViewsWithIds.put(R.id.tv_seven, 27);
        sViewsWithIds.put(R.id.tv_eight, 28);
        sViewsWithIds.put(R.id.tv_nine, 29);
        sViewsWithIds.put(R.id.tv_ten, 30);
        sViewsWithIds.put(R.id.html_one, 31);
        sViewsWithIds.put(R.id.tv_eleven, 32);
        sViewsWithIds.put(R.id.tv_twelve, 33);
        sViewsWithIds.put(R.id.html_two, 34);
        sViewsWithIds.put(R.id.tv_thirteen, 35);
        sViewsWithIds.put(R.id.alpha_text, 36);
        sViewsWithIds.put(R.id.tv_fourteen, 37);
        sViewsWithIds.put(R.id.tv_fifteen, 38);
        sViewsWithIds.put(R.id.tv_sixteen, 39);
        sViewsWithIds.put(R.id.tv_seventeen, 40);
        sViewsWithIds.put(R.id.html_three, 41);
        sViewsWithIds.put(R.id.tv_eighteen, 42);
        sViewsWithIds.put(R.id.tv_nineteen, 43);
        sViewsWithIds.put(R.id.tv_twenty, 44);
        sViewsWithIds.put(R.id.tv_twenty_one, 45);
        sViewsWithIds.put(R.id.tv_twenty_two, 46);
        sViewsWithIds.put(R.id.tv_twenty_three, 47);
        sViewsWithIds.put(R.id.tv_twenty_four, 48);
        sViewsWithIds.put(R.id.tv_twenty_five, 49);
        sViewsWithIds.put(R.id.tv_twenty_six, 50);
        sViewsWithIds.put(R.id.html_four, 51);
        sViewsWithIds.put(R.id.tv_twenty_seven, 52);
        sViewsWithIds.put(R.id.tv_twenty_eight, 53);
        sViewsWithIds.put(R.id.tv_twenty_nine, 54);
        sViewsWithIds.put(R.id.tv_thirty, 55);
        sViewsWithIds.put(R.id.tv_thirty_one, 56);
        sViewsWithIds.put(R.id.tv_thirty_two, 57);
        sViewsWithIds.put(R.id.tv_thirty_three, 58);
        sViewsWithIds.put(R.id.tv_thirty_four, 59);
        sViewsWithIds.put(R.id.tv_thirty_five, 60);
        sViewsWithIds.put(R.id.tv_thirty_six, 61);
        // Slots 62 to 65 are cast to plain View, so the layout may use any view class for these
        // ids.
        sViewsWithIds.put(R.id.divider_one, 62);
        sViewsWithIds.put(R.id.divider_two, 63);
        sViewsWithIds.put(R.id.divider_three, 64);
        sViewsWithIds.put(R.id.divider_four, 65);
        // Slots from 66 on are kept by this class rather than passed up; a new id here also needs
        // a larger count in the public constructor and a matching field and cast.
        sViewsWithIds.put(R.id.status_bar, 66);
        sViewsWithIds.put(R.id.btn_action, 67);
        sViewsWithIds.put(R.id.ll_spot, 68);
        sViewsWithIds.put(R.id.chart, 69);
        sViewsWithIds.put(R.id.tv_change, 70);
        sViewsWithIds.put(R.id.iv_investor, 71);
        sViewsWithIds.put(R.id.tv_fund_desc, 72);
        sViewsWithIds.put(R.id.tv_strategy_desc, 73);
        sViewsWithIds.put(R.id.tv_investor_desc, 74);
        sViewsWithIds.put(R.id.tv_investor_name, 75);
        sViewsWithIds.put(R.id.tv_other_desc, 76);
        sViewsWithIds.put(R.id.cl_content, 77);
        sViewsWithIds.put(R.id.tv_question, 78);
        sViewsWithIds.put(R.id.tv_tip, 79);
        sViewsWithIds.put(R.id.tv_tip_other, 80);
        sViewsWithIds.put(R.id.v_up_anchor, 81);
        sViewsWithIds.put(R.id.tv_info, 82);
        sViewsWithIds.put(R.id.tv, 83);
        sViewsWithIds.put(R.id.iv, 84);
    }

    /**
     * Each field below is assigned once in the private constructor from its view's slot; a
     * declared type that differs from the view in the layout makes the cast fail when the binding
     * is built.
     */
    @NonNull
    public final TextView statusBar;
    @NonNull
    public final Button btnAction;
    @NonNull
    public final LinearLayout llSpot;
    @NonNull
    public final MyCombinedChart chart;
    @NonNull
    public final TextView tvChange;
    @NonNull
    public final ImageView ivInvestor;
    @NonNull
    public final HtmlTextView tvFundDesc;
    @NonNull
    public final HtmlTextView tvStrategyDesc;
    @NonNull
    public final HtmlTextView tvInvestorDesc;
    @NonNull
    public final TextView tvInvestorName;
    @NonNull
    public final HtmlTextView tvOtherDesc;
    @NonNull
    public final ConstraintLayout clContent;
    @NonNull
    public final TextView tvQuestion;
    @NonNull
    public final TextView tvTip;
    @NonNull
    public final TextView tvTipOther;
    /**
     * Typed as plain View, so it accepts any view class the layout uses for this id.
     */
    @NonNull
    public final View vUpAnchor;
    @NonNull
    public final TextView tvInfo;
    @NonNull
    public final TextView tv;
    @NonNull
    public final ImageView iv;
    @NonNull
    private final LinearLayout mboundView0;
    /**
     * -1 sets every bit, so the binding reports pending work from construction until the first
     * executeBindings; 0x1 marks a new view model and 0x2 a full invalidation.
     */
    private long mDirtyFlags = -1;

    public KlineDetailBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // 85 slots: the root at 0 and the views with ids at 1 to 84.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 85, sIncludes, sViewsWithIds));
    }

    private KlineDetailBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 0 declares no observable local fields. The view arguments follow the superclass
        // parameter order: slots 2 through 20, then slot 1, then slots 21 through 65. Reordering
        // either side hands a view to the wrong parameter or fails a cast.
        super(bindingComponent, root, 0,
                (SeekBar) bindings[2],
                (ConstraintLayout) bindings[3],
                (ConstraintLayout) bindings[4],
                (ConstraintLayout) bindings[5],
                (ConstraintLayout) bindings[6],
                (ConstraintLayout) bindings[7],
                (ConstraintLayout) bindings[8],
                (ConstraintLayout) bindings[9],
                (ConstraintLayout) bindings[10],
                (ImageView) bindings[11],
                (ImageView) bindings[12],
                (ImageView) bindings[13],
                (MyCombinedChart) bindings[14],
                (LinearLayout) bindings[15],
                (LinearLayout) bindings[16],
                (LinearLayout) bindings[17],
                (LinearLayout) bindings[18],
                (LinearLayout) bindings[19],
                (RelativeLayout) bindings[20],
                (TwinklingRefreshLayout) bindings[1],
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
                (HtmlTextView) bindings[31],
                (TextView) bindings[32],
                (TextView) bindings[33],
                (HtmlTextView) bindings[34],
                (TextView) bindings[35],
                (AlphaTextView) bindings[36],
                (TextView) bindings[37],
                (TextView) bindings[38],
                (TextView) bindings[39],
                (TextView) bindings[40],
                (HtmlTextView) bindings[41],
                (TextView) bindings[42],
                (TextView) bindings[43],
                (TextView) bindings[44],
                (TextView) bindings[45],
                (TextView) bindings[46],
                (TextView) bindings[47],
                (TextView) bindings[48],
                (TextView) bindings[49],
                (TextView) bindings[50],
                (HtmlTextView) bindings[51],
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
                (View) bindings[63],
                (View) bindings[64],
                (View) bindings[65]);
        // Own fields are filled only after super returns, because Java runs the superclass
        // constructor first; before that point only the inherited views exist.
        this.statusBar = (TextView) bindings[66];
        this.btnAction = (Button) bindings[67];
        this.llSpot = (LinearLayout) bindings[68];
        this.chart = (MyCombinedChart) bindings[69];
        this.tvChange = (TextView) bindings[70];
        this.ivInvestor = (ImageView) bindings[71];
        this.tvFundDesc = (HtmlTextView) bindings[72];
        this.tvStrategyDesc = (HtmlTextView) bindings[73];
        this.tvInvestorDesc = (HtmlTextView) bindings[74];
        this.tvInvestorName = (TextView) bindings[75];
        this.tvOtherDesc = (HtmlTextView) bindings[76];
        this.clContent = (ConstraintLayout) bindings[77];
        this.tvQuestion = (TextView) bindings[78];
        this.tvTip = (TextView) bindings[79];
        this.tvTipOther = (TextView) bindings[80];
        this.vUpAnchor = (View) bindings[81];
        this.tvInfo = (TextView) bindings[82];
        this.tv = (TextView) bindings[83];
        this.iv = (ImageView) bindings[84];
        this.mboundView0 = (LinearLayout) bindings[0];
        // Once mapBindings has found the root, its tag is cleared and setRootTag stores this
        // binding on the root view, so the binding can be looked up from that view later.
        this.mboundView0.setTag(null);
        setRootTag(root);
        // Called last so that all fields, inherited and own, are set before any rebind is
        // requested.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Replaces the flags instead of ORing them: 0x1 left by setViewModel becomes 0x2, and
            // so does the starting -1.
            mDirtyFlags = 0x2L;
        }
        // Called outside the lock, so the lock is held only for the flag write.
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            // Reads under the same lock as the writers, so a bit set on another thread is seen
            // here.
            return mDirtyFlags != 0;
        }
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        // Only the viewModel id is accepted. The cast below throws ClassCastException for an
        // object that is not a TorteVoDetailViewModel, while null passes through. Any other id
        // returns false and changes nothing.
        if (BR.viewModel == variableId) {
            setViewModel((TorteVoDetailViewModel) variable);
            return true;
        }
        return false;
    }

    public void setViewModel(@Nullable TorteVoDetailViewModel variable) {
        // Writes the inherited viewModel field before marking the flags. No rebind is requested
        // here, so flags 0 become 0x1 and stay that way until the next executeBindings.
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

    /**
     * Runs when the library executes pending bindings; it touches no view and no model, only the
     * flags.
     */
    @Override
    protected void executeBindings() {
        // The layout binds no expressions: running the bindings only clears the pending state.
        synchronized (this) {
            // Afterwards hasPendingBindings returns false until setViewModel or invalidateAll sets
            // a bit again.
            mDirtyFlags = 0;
        }
    }
}
