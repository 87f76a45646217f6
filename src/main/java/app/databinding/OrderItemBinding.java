/*
 * Binds a ChartIndicatorViewModel to a fixed tree of 45 views: 29 text views receive label
 * strings, 15 clickable views receive BindingCommands, and the root layout is not bound. The
 * public constructor finds the views through mapBindings, stores them and calls invalidateAll, so
 * a first pass is scheduled. setViewModel, also reached through setVariable, stores the model and
 * sets bit 0x1 of mDirtyFlags, and invalidateAll sets 0x2. executeBindings takes and clears the
 * flags and, if either bit is set, reads every getter of the model once and pushes the values into
 * the views. Once the object is built, the flags are only read or changed inside
 * synchronized(this) blocks.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import com.callalio.app.BR;

public class OrderItemBinding extends SimpleVmBinding {

    /**
     * Null because this layout has no included layouts, so mapBindings has no nested bindings to
     * create.
     */
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Null because no view is looked up by id alone; every field below comes from its slot in the
     * array that mapBindings fills.
     */
    private static final SparseIntArray sViewsWithIds = null;
    /**
     * These views are private and reached only by executeBindings, so callers change what they
     * show through the view model, not through the binding.
     */
    @NonNull
    private final LinearLayout rootLayout;
    @NonNull
    private final TextView tvLabelFirst;
    @NonNull
    private final TextView tvLabelFourth;
    @NonNull
    private final TextView tvLabelSeventh;
    @NonNull
    private final LinearLayout layoutSar;
    @NonNull
    private final TextView tvLabelFifth;
    @NonNull
    private final TextView tvLabelSeventh2;
    @NonNull
    private final LinearLayout layoutEne;
    @NonNull
    private final TextView tvLabelSixth;
    @NonNull
    private final TextView tvLabelEighth;
    @NonNull
    private final LinearLayout layoutVol;
    @NonNull
    private final TextView tvLabelNinth;
    @NonNull
    private final ImageView ivRefresh;
    @NonNull
    private final TextView tvLabelTenth;
    @NonNull
    private final LinearLayout layoutMacd;
    @NonNull
    private final TextView tvLabelEleventh;
    @NonNull
    private final TextView tvLabelSeventh3;
    @NonNull
    private final LinearLayout layoutKdj;
    @NonNull
    private final TextView tvLabelTwelfth;
    @NonNull
    private final TextView tvLabelNineteenth;
    @NonNull
    private final LinearLayout layoutArbr;
    @NonNull
    private final TextView tvLabelThirteenth;
    @NonNull
    private final TextView tvLabelTenth2;
    @NonNull
    private final LinearLayout layoutMa;
    @NonNull
    private final LinearLayout layoutCr;
    @NonNull
    private final TextView tvLabelFifteenth;
    @NonNull
    private final TextView tvLabelTenth3;
    @NonNull
    private final LinearLayout layoutDma;
    @NonNull
    private final TextView tvLabelSixteenth;
    @NonNull
    private final TextView tvLabelSeventh4;
    @NonNull
    private final LinearLayout layoutEmv;
    @NonNull
    private final TextView tvLabelSixteenth2;
    @NonNull
    private final TextView tvLabelSeventh5;
    @NonNull
    private final LinearLayout layoutRsi;
    @NonNull
    private final TextView tvLabelSecond;
    @NonNull
    private final TextView tvLabelSeventeenth;
    @NonNull
    private final TextView tvLabelNineteenth2;
    @NonNull
    private final LinearLayout layoutStochRsi;
    @NonNull
    private final TextView tvLabelEighteenth;
    @NonNull
    private final TextView tvLabelNineteenth3;
    @NonNull
    private final TextView tvLabelSeventh6;
    @NonNull
    private final LinearLayout layoutBoll;
    @NonNull
    private final TextView tvLabelFourteenth;
    @NonNull
    private final TextView tvLabelSeventh7;
    @NonNull
    private final LinearLayout layoutEma;

    /**
     * -1L sets all 64 bits, so the binding counts as pending until the constructor's invalidateAll
     * narrows the flags to 0x2. Only two bits are used afterwards: 0x1 means the view model was
     * replaced and 0x2 means a full invalidation, and executeBindings tests just their union 0x3.
     */
    private long mDirtyFlags = -1L;

    /**
     * Public entry point: mapBindings walks the root view and returns an array of 45 slots, which
     * the private constructor then unpacks into the typed fields.
     */
    public OrderItemBinding(androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 45 must match the highest index read below plus one; the private constructor reads slots
        // 0 to 44, and a smaller array would throw ArrayIndexOutOfBoundsException there.
        this(bindingComponent, root, androidx.databinding.ViewDataBinding.mapBindings(bindingComponent, root, 45, sIncludes, sViewsWithIds));
    }

    private OrderItemBinding(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Passes 0 as the local field count, so the base class tracks no observable fields for
        // this binding; that is why onFieldChange has nothing to react to.
        super(bindingComponent, root, 0
                );
        // Each cast depends on the slot holding the matching view type, otherwise
        // ClassCastException is thrown while the binding is built. setTag(null) removes the
        // binding marker tag that mapBindings matched on, leaving the view's tag empty.
        this.rootLayout = (LinearLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.tvLabelFirst = (TextView) bindings[1];
        this.tvLabelFirst.setTag(null);
        // Slots are read in text order of their index (0, 1, 10, 11, ... 19, 2, 20, ...), not
        // numeric order; what matters is only which slot feeds which field, for example ivRefresh
        // is slot 2 although it is assigned after slot 19.
        this.tvLabelFourth = (TextView) bindings[10];
        this.tvLabelFourth.setTag(null);
        this.tvLabelSeventh = (TextView) bindings[11];
        this.tvLabelSeventh.setTag(null);
        this.layoutSar = (LinearLayout) bindings[12];
        this.layoutSar.setTag(null);
        this.tvLabelFifth = (TextView) bindings[13];
        this.tvLabelFifth.setTag(null);
        this.tvLabelSeventh2 = (TextView) bindings[14];
        this.tvLabelSeventh2.setTag(null);
        this.layoutEne = (LinearLayout) bindings[15];
        this.layoutEne.setTag(null);
        this.tvLabelSixth = (TextView) bindings[16];
        this.tvLabelSixth.setTag(null);
        this.tvLabelEighth = (TextView) bindings[17];
        this.tvLabelEighth.setTag(null);
        this.layoutVol = (LinearLayout) bindings[18];
        this.layoutVol.setTag(null);
        this.tvLabelNinth = (TextView) bindings[19];
        this.tvLabelNinth.setTag(null);
        this.ivRefresh = (ImageView) bindings[2];
        this.ivRefresh.setTag(null);
        this.tvLabelTenth = (TextView) bindings[20];
        this.tvLabelTenth.setTag(null);
        this.layoutMacd = (LinearLayout) bindings[21];
        this.layoutMacd.setTag(null);
        this.tvLabelEleventh = (TextView) bindings[22];
        this.tvLabelEleventh.setTag(null);
        this.tvLabelSeventh3 = (TextView) bindings[23];
        this.tvLabelSeventh3.setTag(null);
        this.layoutKdj = (LinearLayout) bindings[24];
        this.layoutKdj.setTag(null);
        this.tvLabelTwelfth = (TextView) bindings[25];
        this.tvLabelTwelfth.setTag(null);
        this.tvLabelNineteenth = (TextView) bindings[26];
        this.tvLabelNineteenth.setTag(null);
        this.layoutArbr = (LinearLayout) bindings[27];
        this.layoutArbr.setTag(null);
        this.tvLabelThirteenth = (TextView) bindings[28];
        this.tvLabelThirteenth.setTag(null);
        this.tvLabelTenth2 = (TextView) bindings[29];
        this.tvLabelTenth2.setTag(null);
        this.layoutMa = (LinearLayout) bindings[3];
        this.layoutMa.setTag(null);
        this.layoutCr = (LinearLayout) bindings[30];
        this.layoutCr.setTag(null);
        this.tvLabelFifteenth = (TextView) bindings[31];
        this.tvLabelFifteenth.setTag(null);
        this.tvLabelTenth3 = (TextView) bindings[32];
        this.tvLabelTenth3.setTag(null);
        this.layoutDma = (LinearLayout) bindings[33];
        this.layoutDma.setTag(null);
        this.tvLabelSixteenth = (TextView) bindings[34];
        this.tvLabelSixteenth.setTag(null);
        this.tvLabelSeventh4 = (TextView) bindings[35];
        this.tvLabelSeventh4.setTag(null);
        this.layoutEmv = (LinearLayout) bindings[36];
        this.layoutEmv.setTag(null);
        this.tvLabelSixteenth2 = (TextView) bindings[37];
        this.tvLabelSixteenth2.setTag(null);
        this.tvLabelSeventh5 = (TextView) bindings[38];
        this.tvLabelSeventh5.setTag(null);
        this.layoutRsi = (LinearLayout) bindings[39];
        this.layoutRsi.setTag(null);
        this.tvLabelSecond = (TextView) bindings[4];
        this.tvLabelSecond.setTag(null);
        this.tvLabelSeventeenth = (TextView) bindings[40];
        this.tvLabelSeventeenth.setTag(null);
        this.tvLabelNineteenth2 = (TextView) bindings[41];
        this.tvLabelNineteenth2.setTag(null);
        this.layoutStochRsi = (LinearLayout) bindings[42];
        this.layoutStochRsi.setTag(null);
        this.tvLabelEighteenth = (TextView) bindings[43];
        this.tvLabelEighteenth.setTag(null);
        this.tvLabelNineteenth3 = (TextView) bindings[44];
        this.tvLabelNineteenth3.setTag(null);
        this.tvLabelSeventh6 = (TextView) bindings[5];
        this.tvLabelSeventh6.setTag(null);
        this.layoutBoll = (LinearLayout) bindings[6];
        this.layoutBoll.setTag(null);
        this.tvLabelFourteenth = (TextView) bindings[7];
        this.tvLabelFourteenth.setTag(null);
        this.tvLabelSeventh7 = (TextView) bindings[8];
        this.tvLabelSeventh7.setTag(null);
        this.layoutEma = (LinearLayout) bindings[9];
        this.layoutEma.setTag(null);
        // Records this binding on the root view so it can be looked up again from that view.
        setRootTag(root);
        // Sets the flags to 0x2 and requests a pass, so the views get bound even if no model is
        // ever set; in that case every label and command is bound as null.
        invalidateAll();
    }

    @Override
    public boolean setVariable(int variableId, Object variable)  {
        boolean variableSet = true;
        // 15 is the binding id of the view model variable
        if (BR.viewModel == variableId) {
            // The cast throws ClassCastException if the object is not a ChartIndicatorViewModel;
            // null passes the cast and clears the model, which the next pass turns into null
            // labels and commands.
            setViewModel((app.market.ChartIndicatorViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    /**
     * Order matters: the model is stored, the 0x1 bit is set under the lock, observers are told,
     * and only then is a rebind requested, so the scheduled pass is certain to see the bit.
     * Example: right after construction the flags are 0x2; calling this before the first pass
     * makes them 0x3, and a single pass serves both.
     */
    public void setViewModel(app.market.ChartIndicatorViewModel ViewModel) {
        this.viewModel = ViewModel;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        // Listeners registered on this binding object, which is itself observable, are told that
        // property 15 changed.
        notifyPropertyChanged(15);
        super.requestRebind();
    }

    /**
     * Always false because no local observable fields were registered (the count passed to super
     * is 0). A change to a label inside the model therefore reaches the views only when
     * setViewModel or invalidateAll requests another pass.
     */
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    /**
     * Runs the pending pass: the flags are copied and cleared under the lock, then the model is
     * read and the views written outside it. A change that arrives during the pass sets fresh bits
     * and triggers a later pass instead of being lost.
     */
    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // Every local starts as null, so when the model is null the second block writes null into
        // each view rather than keeping old values.
        java.lang.String viewModelLabelThirteenth = null;
        me.goldze.mvvmhabit.binding.command.BindingCommand viewModelStochRsiCommand = null;
        me.goldze.mvvmhabit.binding.command.BindingCommand viewModelRefreshCommand = null;
        java.lang.String viewModelLabelNinth = null;
        me.goldze.mvvmhabit.binding.command.BindingCommand viewModelVolCommand = null;
        me.goldze.mvvmhabit.binding.command.BindingCommand viewModelDmaCommand = null;
        java.lang.String viewModelLabelFourteenth = null;
        me.goldze.mvvmhabit.binding.command.BindingCommand viewModelArbrCommand = null;
        me.goldze.mvvmhabit.binding.command.BindingCommand viewModelCrCommand = null;
        java.lang.String viewModelLabelSixteenth2 = null;
        me.goldze.mvvmhabit.binding.command.BindingCommand viewModelEmaCommand = null;
        me.goldze.mvvmhabit.binding.command.BindingCommand viewModelMaCommand = null;
        java.lang.String viewModelLabelEleventh = null;
        java.lang.String viewModelLabelFifteenth = null;
        me.goldze.mvvmhabit.binding.command.BindingCommand viewModelRsiCommand = null;
        me.goldze.mvvmhabit.binding.command.BindingCommand viewModelEneCommand = null;
        java.lang.String viewModelLabelFirst = null;
        // The field is read once into a local, so the whole pass uses a single model even if
        // setViewModel replaces it halfway through.
        app.market.ChartIndicatorViewModel viewModel = this.viewModel;
        me.goldze.mvvmhabit.binding.command.BindingCommand viewModelSarCommand = null;
        java.lang.String viewModelLabelFifth = null;
        me.goldze.mvvmhabit.binding.command.BindingCommand viewModelBollCommand = null;
        java.lang.String viewModelLabelSixteenth = null;
        java.lang.String viewModelLabelNineteenth = null;
        me.goldze.mvvmhabit.binding.command.BindingCommand viewModelKdjCommand = null;
        me.goldze.mvvmhabit.binding.command.BindingCommand viewModelMacdCommand = null;
        java.lang.String viewModelLabelSeventeenth = null;
        java.lang.String viewModelLabelEighteenth = null;
        java.lang.String viewModelLabelTenth = null;
        java.lang.String viewModelLabelSeventh = null;
        me.goldze.mvvmhabit.binding.command.BindingCommand viewModelEmvCommand = null;
        java.lang.String viewModelLabelSecond = null;
        java.lang.String viewModelLabelTwelfth = null;
        java.lang.String viewModelLabelFourth = null;
        java.lang.String viewModelLabelSixth = null;
        java.lang.String viewModelLabelEighth = null;

        // Mask 0x3 matches either bit. Example: flags 0x1 give 0x1 & 0x3 = 1, which is nonzero,
        // and flags 0x2 give 2, so a new model and a full invalidation both lead to the same full
        // read, and no partial update exists.
        if ((dirtyFlags & 0x3L) != 0) {
                // With a null model the 34 getters are skipped, yet the following block still runs
                // because it tests only the flags.
                if (viewModel != null) {
                    viewModelLabelThirteenth = viewModel.getLabelThirteenth();
                    viewModelStochRsiCommand = viewModel.getStochRsiCommand();
                    viewModelRefreshCommand = viewModel.getRefreshCommand();
                    viewModelLabelNinth = viewModel.getLabelNinth();
                    viewModelVolCommand = viewModel.getVolCommand();
                    viewModelDmaCommand = viewModel.getDmaCommand();
                    viewModelLabelFourteenth = viewModel.getLabelFourteenth();
                    viewModelArbrCommand = viewModel.getArbrCommand();
                    viewModelCrCommand = viewModel.getCrCommand();
                    viewModelLabelSixteenth2 = viewModel.getLabelSixteenth2();
                    viewModelEmaCommand = viewModel.getEmaCommand();
                    viewModelMaCommand = viewModel.getMaCommand();
                    viewModelLabelEleventh = viewModel.getLabelEleventh();
                    viewModelLabelFifteenth = viewModel.getLabelFifteenth();
                    viewModelRsiCommand = viewModel.getRsiCommand();
                    viewModelEneCommand = viewModel.getEneCommand();
                    viewModelLabelFirst = viewModel.getLabelFirst();
                    viewModelSarCommand = viewModel.getSarCommand();
                    viewModelLabelFifth = viewModel.getLabelFifth();
                    viewModelBollCommand = viewModel.getBollCommand();
                    viewModelLabelSixteenth = viewModel.getLabelSixteenth();
                    viewModelLabelNineteenth = viewModel.getLabelNineteenth();
                    viewModelKdjCommand = viewModel.getKdjCommand();
                    viewModelMacdCommand = viewModel.getMacdCommand();
                    viewModelLabelSeventeenth = viewModel.getLabelSeventeenth();
                    viewModelLabelEighteenth = viewModel.getLabelEighteenth();
                    viewModelLabelTenth = viewModel.getLabelTenth();
                    viewModelLabelSeventh = viewModel.getLabelSeventh();
                    viewModelEmvCommand = viewModel.getEmvCommand();
                    viewModelLabelSecond = viewModel.getLabelSecond();
                    viewModelLabelTwelfth = viewModel.getLabelTwelfth();
                    viewModelLabelFourth = viewModel.getLabelFourth();
                    viewModelLabelSixth = viewModel.getLabelSixth();
                    viewModelLabelEighth = viewModel.getLabelEighth();
                }
        }
        // Same test as above, so when no bit is set (for example a pass with nothing pending) no
        // view is written at all.
        if ((dirtyFlags & 0x3L) != 0) {
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvLabelFirst, viewModelLabelFirst);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvLabelFourth, viewModelLabelFourth);
            // getLabelSeventh feeds seven text views (tvLabelSeventh and tvLabelSeventh2 to
            // tvLabelSeventh7), getLabelTenth feeds three and getLabelNineteenth feeds three, so
            // changing one of those getters changes every view in its group.
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvLabelSeventh, viewModelLabelSeventh);
            // Each of the 15 clickable views gets its own command from the model, always with the
            // third argument false; the clickable views are LinearLayouts except ivRefresh, an
            // ImageView.
            me.goldze.mvvmhabit.binding.viewadapter.view.ViewAdapter.onClickCommand(this.layoutSar, viewModelSarCommand, false);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvLabelFifth, viewModelLabelFifth);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvLabelSeventh2, viewModelLabelSeventh);
            me.goldze.mvvmhabit.binding.viewadapter.view.ViewAdapter.onClickCommand(this.layoutEne, viewModelEneCommand, false);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvLabelSixth, viewModelLabelSixth);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvLabelEighth, viewModelLabelEighth);
            me.goldze.mvvmhabit.binding.viewadapter.view.ViewAdapter.onClickCommand(this.layoutVol, viewModelVolCommand, false);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvLabelNinth, viewModelLabelNinth);
            me.goldze.mvvmhabit.binding.viewadapter.view.ViewAdapter.onClickCommand(this.ivRefresh, viewModelRefreshCommand, false);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvLabelTenth, viewModelLabelTenth);
            me.goldze.mvvmhabit.binding.viewadapter.view.ViewAdapter.onClickCommand(this.layoutMacd, viewModelMacdCommand, false);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvLabelEleventh, viewModelLabelEleventh);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvLabelSeventh3, viewModelLabelSeventh);
            me.goldze.mvvmhabit.binding.viewadapter.view.ViewAdapter.onClickCommand(this.layoutKdj, viewModelKdjCommand, false);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvLabelTwelfth, viewModelLabelTwelfth);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvLabelNineteenth, viewModelLabelNineteenth);
            me.goldze.mvvmhabit.binding.viewadapter.view.ViewAdapter.onClickCommand(this.layoutArbr, viewModelArbrCommand, false);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvLabelThirteenth, viewModelLabelThirteenth);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvLabelTenth2, viewModelLabelTenth);
            me.goldze.mvvmhabit.binding.viewadapter.view.ViewAdapter.onClickCommand(this.layoutMa, viewModelMaCommand, false);
            me.goldze.mvvmhabit.binding.viewadapter.view.ViewAdapter.onClickCommand(this.layoutCr, viewModelCrCommand, false);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvLabelFifteenth, viewModelLabelFifteenth);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvLabelTenth3, viewModelLabelTenth);
            me.goldze.mvvmhabit.binding.viewadapter.view.ViewAdapter.onClickCommand(this.layoutDma, viewModelDmaCommand, false);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvLabelSixteenth, viewModelLabelSixteenth);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvLabelSeventh4, viewModelLabelSeventh);
            me.goldze.mvvmhabit.binding.viewadapter.view.ViewAdapter.onClickCommand(this.layoutEmv, viewModelEmvCommand, false);
            // tvLabelSixteenth2 reads getLabelSixteenth2, not getLabelSixteenth, which goes to
            // tvLabelSixteenth; unlike the Seventh, Tenth and Nineteenth groups, these two views
            // do not share a value.
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvLabelSixteenth2, viewModelLabelSixteenth2);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvLabelSeventh5, viewModelLabelSeventh);
            me.goldze.mvvmhabit.binding.viewadapter.view.ViewAdapter.onClickCommand(this.layoutRsi, viewModelRsiCommand, false);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvLabelSecond, viewModelLabelSecond);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvLabelSeventeenth, viewModelLabelSeventeenth);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvLabelNineteenth2, viewModelLabelNineteenth);
            me.goldze.mvvmhabit.binding.viewadapter.view.ViewAdapter.onClickCommand(this.layoutStochRsi, viewModelStochRsiCommand, false);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvLabelEighteenth, viewModelLabelEighteenth);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvLabelNineteenth3, viewModelLabelNineteenth);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvLabelSeventh6, viewModelLabelSeventh);
            me.goldze.mvvmhabit.binding.viewadapter.view.ViewAdapter.onClickCommand(this.layoutBoll, viewModelBollCommand, false);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvLabelFourteenth, viewModelLabelFourteenth);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvLabelSeventh7, viewModelLabelSeventh);
            me.goldze.mvvmhabit.binding.viewadapter.view.ViewAdapter.onClickCommand(this.layoutEma, viewModelEmaCommand, false);
        }
    }

    /**
     * True whenever any flag bit is set; executeBindings clears the flags to 0, so this then
     * returns false until setViewModel or invalidateAll sets a bit again.
     */
    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
            // Assigns rather than ORs, so a pending 0x1 bit is dropped; that is harmless because
            // 0x2 falls in the same 0x3 mask and the next pass still rereads the whole model.
            mDirtyFlags = 0x2L;
        }
        // Called after the lock is released, so the rebind request never runs while this object's
        // monitor is held.
        requestRebind();
    }

}
