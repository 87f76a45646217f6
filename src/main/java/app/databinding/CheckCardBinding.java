/*
 * Connects a panel with two text inputs, three colour cards, three checkable labels and several
 * clickable areas to a BollIndicatorDialog view model. Each of the model's eight observables is
 * registered under a local id from 0 to 7. When one of them fires, onFieldChange sets the matching
 * bit in mDirtyFlags and a rebind is requested. executeBindings then takes and clears the flags,
 * reads only the observables whose bits are set, and pushes their values into the views. Two
 * inverse listeners work the other way, writing edited input text back into the model's period and
 * deviation fields. Bit 0x100 marks a new view model and 0x200 a full invalidation; only 0x200
 * also attaches the text watchers and the fixed labels.
 */
package app.databinding;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.cardview.widget.CardView;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.InverseBindingListener;
import androidx.databinding.ObservableBoolean;
import androidx.databinding.ObservableField;
import androidx.databinding.ObservableInt;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;
import app.indicator.BollIndicatorDialog;
import app.resource.LangManager;
import com.callalio.app.R;
import me.goldze.mvvmhabit.binding.command.BindingCommand;
import androidx.appcompat.content.res.AppCompatResources;
import me.goldze.mvvmhabit.binding.viewadapter.view.ViewAdapter;

/**
 * The two inputs, the close image and the three icon images go to the EditInputBinding
 * constructor. The remaining views are kept here as final fields because only this class sets
 * their text, colours and click commands.
 */
public class CheckCardBinding extends EditInputBinding {

    /**
     * No included layouts. sViewsWithIds maps the ids of views that have an id but no binding
     * expression to their slot in the bindings array.
     */
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    private static final SparseIntArray sViewsWithIds;
    /**
     * Cards whose background follows the model: mCardLeft takes the median colour, mCardRight the
     * upper colour and mCardThird the lower colour.
     */
    @NonNull
    private final CardView mCardLeft;
    /**
     * mCardLeftLayout and mCardMiddleLayout are click areas for the show-median and hide-median
     * commands; the other RelativeLayouts play the same roles for upper and lower.
     */
    @NonNull
    private final RelativeLayout mCardLeftLayout;
    @NonNull
    private final RelativeLayout mCardMiddleLayout;
    @NonNull
    private final CardView mCardRight;
    @NonNull
    private final RelativeLayout mCardRightLayout;
    @NonNull
    private final CardView mCardThird;
    // Two-way binding: pushes the edited text back into the view model.
    private InverseBindingListener etFirstListener = new InverseBindingListener() {
        @Override
        public void onChange() {
            // If no view model is set, or it returns a null period field, the typed text is
            // dropped without error. Otherwise setting the field fires
            // onChangeViewModelBollPeriod, which marks bit 0x2.
            String text = TextViewBindingAdapter.getTextString(editFirst);
            BollIndicatorDialog model = viewModel;
            if ((model) != null) {
                ObservableField<String> field = model.getBollPeriod();
                if (((field) != null)) {
                    field.set(text);
                }
            }
        }
    };
    /**
     * Same as etFirstListener, but for editSecond, and it writes into getBollDeviation(). That
     * marks bit 0x4, so the next pass rebinds editSecond with the text it already shows; the
     * adapter's setText leaves the view unchanged when the text is equal.
     */
    private InverseBindingListener etSecondListener = new InverseBindingListener() {
        @Override
        public void onChange() {
            String text = TextViewBindingAdapter.getTextString(editSecond);
            BollIndicatorDialog model = viewModel;
            if ((model) != null) {
                ObservableField<String> field = model.getBollDeviation();
                if (((field) != null)) {
                    field.set(text);
                }
            }
        }
    };
    /**
     * Holds one bit per source of change: 0x1 to 0x80 for the eight observables in the order of
     * onFieldChange's cases, 0x100 for a new view model and 0x200 for invalidateAll. It starts at
     * -1, but the constructor's invalidateAll replaces that with 0x200. Every read and write is
     * done under synchronized(this).
     */
    private long mDirtyFlags = -1L;
    @NonNull
    private final FrameLayout mRootFrame;
    @NonNull
    private final RelativeLayout mRightContainer;
    @NonNull
    private final RelativeLayout mRightLayout;
    @NonNull
    private final RelativeLayout mRightRow;
    /**
     * hintLabelTv, label1Tv and the three mStatus views only get fixed text. label2Tv, label3Tv,
     * ensureTv, labelLeftTv and labelRightTv get click commands, and the last three also get a
     * check icon.
     */
    @NonNull
    private final TextView hintLabelTv;
    @NonNull
    private final TextView label1Tv;
    @NonNull
    private final TextView label3Tv;
    @NonNull
    private final TextView label2Tv;
    @NonNull
    private final TextView ensureTv;
    @NonNull
    private final TextView labelLeftTv;
    @NonNull
    private final TextView labelRightTv;
    @NonNull
    private final TextView mStatusOne;
    @NonNull
    private final TextView mStatusThree;
    @NonNull
    private final TextView mStatusTwo;

    static {
        sIncludes = null;
        // Slots 23 to 25 hold the three icon images, which are found by id rather than by binding
        // tag. Together with the tagged views in slots 0 to 22 they fill the 26-entry array built
        // in the public constructor.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.iv_median, 23);
        sViewsWithIds.put(R.id.iv_upper, 24);
        sViewsWithIds.put(R.id.iv_lower, 25);
    }

    public CheckCardBinding(DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings walks the root's hierarchy once and returns the views by slot. The private
        // constructor then picks entries by fixed index, so every index must agree with the
        // layout's tags and with sViewsWithIds.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 26, sIncludes, sViewsWithIds));
    }

    private CheckCardBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // 8 is the number of observables this binding can register, matching local ids 0 to 7 in
        // onFieldChange and updateRegistration.
        super(bindingComponent, root, 8,
                (EditText) bindings[3],
                (EditText) bindings[5],
                (ImageView) bindings[1],
                (ImageView) bindings[25],
                (ImageView) bindings[23],
                (ImageView) bindings[24]
        );
        // Clearing the tags that mapBindings used to find the views leaves each view's tag free
        // for other use.
        this.editFirst.setTag(null);
        this.editSecond.setTag(null);
        this.imageFirst.setTag(null);
        this.mRootFrame = (FrameLayout) bindings[0];
        this.mRootFrame.setTag(null);
        this.mCardLeftLayout = (RelativeLayout) bindings[10];
        this.mCardLeftLayout.setTag(null);
        this.mCardMiddleLayout = (RelativeLayout) bindings[11];
        this.mCardMiddleLayout.setTag(null);
        this.mCardLeft = (CardView) bindings[12];
        this.mCardLeft.setTag(null);
        this.labelLeftTv = (TextView) bindings[13];
        this.labelLeftTv.setTag(null);
        this.mCardRightLayout = (RelativeLayout) bindings[14];
        this.mCardRightLayout.setTag(null);
        this.mRightLayout = (RelativeLayout) bindings[15];
        this.mRightLayout.setTag(null);
        this.mCardRight = (CardView) bindings[16];
        this.mCardRight.setTag(null);
        this.labelRightTv = (TextView) bindings[17];
        this.labelRightTv.setTag(null);
        this.mRightContainer = (RelativeLayout) bindings[18];
        this.mRightContainer.setTag(null);
        this.mRightRow = (RelativeLayout) bindings[19];
        this.mRightRow.setTag(null);
        this.label1Tv = (TextView) bindings[2];
        this.label1Tv.setTag(null);
        this.mCardThird = (CardView) bindings[20];
        this.mCardThird.setTag(null);
        this.label3Tv = (TextView) bindings[21];
        this.label3Tv.setTag(null);
        this.label2Tv = (TextView) bindings[22];
        this.label2Tv.setTag(null);
        this.hintLabelTv = (TextView) bindings[4];
        this.hintLabelTv.setTag(null);
        this.mStatusOne = (TextView) bindings[6];
        this.mStatusOne.setTag(null);
        this.mStatusThree = (TextView) bindings[7];
        this.mStatusThree.setTag(null);
        this.mStatusTwo = (TextView) bindings[8];
        this.mStatusTwo.setTag(null);
        this.ensureTv = (TextView) bindings[9];
        this.ensureTv.setTag(null);

        // Links the binding to its root view, then schedules the first full pass through
        // invalidateAll.
        this.setRootTag(root);
        this.invalidateAll();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            // True while any change bit is set, including the 0x200 set at construction and not
            // yet bound.
            return mDirtyFlags != 0;
        }
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Assigns rather than ORs. Any pending bits are replaced by 0x200, and every mask in
            // executeBindings includes that bit, so no update is lost.
            mDirtyFlags = 512;
        }
        requestRebind();
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        boolean variableSet = true;
        // Only variable id 3 is accepted. Any other id returns false so the caller can tell the
        // variable was not set here.
        if (3 == variableId) {
            setViewModel((BollIndicatorDialog) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    public void setViewModel(BollIndicatorDialog aViewModel) {
        // The model is stored before bit 0x100 is set. The next pass therefore re-fetches every
        // observable and command from this model, and updateRegistration moves the listeners off
        // the old one.
        this.viewModel = aViewModel;
        synchronized (this) {
            mDirtyFlags |= 256;
        }
        notifyPropertyChanged(3);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // localFieldId is the id the observable was registered with in executeBindings, and each
        // case sets its own bit. Returning true asks for a rebind; an unknown id returns false.
        switch (localFieldId) {
            case 0:
                return onChangeViewModelLowerCheck((ObservableBoolean) object, fieldId);
            case 1:
                return onChangeViewModelBollPeriod((ObservableField) object, fieldId);
            case 2:
                return onChangeViewModelBollDeviation((ObservableField) object, fieldId);
            case 3:
                return onChangeViewModelUpperColor((ObservableInt) object, fieldId);
            case 4:
                return onChangeViewModelMedianCheck((ObservableBoolean) object, fieldId);
            case 5:
                return onChangeViewModelUpperCheck((ObservableBoolean) object, fieldId);
            case 6:
                return onChangeViewModelLowerColor((ObservableInt) object, fieldId);
            case 7:
                return onChangeViewModelMedianColor((ObservableInt) object, fieldId);
        }
        return false;
    }

    /**
     * fieldId 0 signals that the observable's whole value changed, which is the only notification
     * these handlers act on; any other id returns false and no rebind is asked for.
     */
    private boolean onChangeViewModelLowerCheck(ObservableBoolean ViewModelLowerCheck, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    /**
     * Bit 0x2 makes the next pass re-read the period text into editFirst and nothing else.
     */
    private boolean onChangeViewModelBollPeriod(ObservableField<String> ViewModelBollPeriod, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }

    private boolean onChangeViewModelBollDeviation(ObservableField<String> ViewModelBollDeviation, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }

    private boolean onChangeViewModelUpperColor(ObservableInt ViewModelUpperColor, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x8L;
            }
            return true;
        }
        return false;
    }

    private boolean onChangeViewModelMedianCheck(ObservableBoolean ViewModelMedianCheck, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x10L;
            }
            return true;
        }
        return false;
    }

    private boolean onChangeViewModelUpperCheck(ObservableBoolean ViewModelUpperCheck, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x20L;
            }
            return true;
        }
        return false;
    }

    private boolean onChangeViewModelLowerColor(ObservableInt ViewModelLowerColor, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x40L;
            }
            return true;
        }
        return false;
    }

    private boolean onChangeViewModelMedianColor(ObservableInt ViewModelMedianColor, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x80L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        // These defaults are what the views get when the view model or one of its fields is null:
        // null text and commands, colour 0, and the unchecked icon.
        long dirtyFlags = 0;
        String viewModelBollPeriod = null;
        int viewModelUpperColorInt = 0;
        String viewModelBollDeviation = null;
        Drawable viewModelLowerCheckDrawableRes = null;
        Drawable viewModelUpperCheckDrawableRes = null;
        BindingCommand viewModelShowLowerCommandColorRes = null;
        BindingCommand viewModelShowMedianCommandColorRes = null;
        Drawable viewModelMedianCheckDrawableRes = null;
        BindingCommand viewModelHideMedianCommandColorRes = null;
        BindingCommand viewModelResetCommandColorRes = null;
        BindingCommand viewModelHideLowerCommandColorRes = null;
        BindingCommand viewModelHideUpperCommandColorRes = null;
        BindingCommand viewModelToggleLowerCheckCommandColorRes = null;
        boolean viewModelLowerCheckInt = false;
        BindingCommand viewModelToggleMedianCheckCommandColorRes = null;
        BindingCommand viewModelDismissCommandColorRes = null;
        BindingCommand viewModelShowUpperCommandColorRes = null;
        BindingCommand viewModelSaveCommandColorRes = null;
        int viewModelMedianColorInt = 0;
        BindingCommand viewModelToggleUpperCheckCommandColorRes = null;
        boolean viewModelUpperCheckInt = false;
        int viewModelLowerColorInt = 0;
        // Takes a snapshot of the flags and clears them under the lock. Changes that arrive during
        // the pass set fresh bits and cause another pass instead of being wiped out.
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        BollIndicatorDialog viewModel = this.viewModel;
        // The mask covers every bit from 0x1 to 0x200. For example, a change to the deviation
        // field alone gives flags 0x4, so only the 0x304 block reads data and only editSecond is
        // rebound.
        if (((dirtyFlags & 0x3ffL) != 0)) {
            boolean viewModelMedianCheckInt = false;

            if (((dirtyFlags & 0x301L) != 0)) {
                ObservableBoolean viewModelLowerCheck = null;
                if ((viewModel != null)) {
                    viewModelLowerCheck = viewModel.getLowerCheck();
                }
                // Runs on every pass that reaches this block. With a null observable it drops the
                // old listener, and with a new one it moves the listener, so id 0 always tracks
                // the current model's field.
                updateRegistration(0, viewModelLowerCheck);

                if ((viewModelLowerCheck != null)) {
                    viewModelLowerCheckInt = viewModelLowerCheck.get();
                }
                if (((dirtyFlags & 0x301L) != 0)) {
                    if (viewModelLowerCheckInt) {
                        dirtyFlags |= 0x8000L;
                    } else {
                        dirtyFlags |= 0x4000L;
                    }
                }

                // The icon is resolved with the context of labelRightTv, the view that shows it.
                // Example: a lower check of true selects ic_drv_check_checked and false selects
                // ic_drv_check_unchecked.
                Context context = labelRightTv.getContext();
                viewModelLowerCheckDrawableRes = viewModelLowerCheckInt ? AppCompatResources.getDrawable(context, R.drawable.ic_drv_check_checked) : AppCompatResources.getDrawable(context, R.drawable.ic_drv_check_unchecked);
            }

            // The commands are not observables, so they are re-fetched only when there is a new
            // model or a full invalidation (mask 0x300); a model that replaces a command later is
            // not picked up until then.
            if (((dirtyFlags & 0x300L) != 0)) {
                if (viewModel != null) {
                    viewModelToggleMedianCheckCommandColorRes = viewModel.getToggleMedianCheckCommand();
                    viewModelHideUpperCommandColorRes = viewModel.getHideUpperCommand();
                    viewModelShowLowerCommandColorRes = viewModel.getShowLowerCommand();
                    viewModelDismissCommandColorRes = viewModel.getDismissCommand();
                    viewModelSaveCommandColorRes = viewModel.getSaveCommand();
                    viewModelShowUpperCommandColorRes = viewModel.getShowUpperCommand();
                    viewModelResetCommandColorRes = viewModel.getResetCommand();
                    viewModelHideMedianCommandColorRes = viewModel.getHideMedianCommand();
                    viewModelHideLowerCommandColorRes = viewModel.getHideLowerCommand();
                    viewModelShowMedianCommandColorRes = viewModel.getShowMedianCommand();
                    viewModelToggleLowerCheckCommandColorRes = viewModel.getToggleLowerCheckCommand();
                    viewModelToggleUpperCheckCommandColorRes = viewModel.getToggleUpperCheckCommand();
                }
            }

            if (((dirtyFlags & 0x302L) != 0)) {
                ObservableField<String> viewModelBollPeriodField = null;
                if ((viewModel != null)) {
                    viewModelBollPeriodField = viewModel.getBollPeriod();
                }
                // Registers id 1 so that later period changes, including those from
                // etFirstListener, reach onFieldChange case 1.
                updateRegistration(1, viewModelBollPeriodField);

                if ((viewModelBollPeriodField != null)) {
                    viewModelBollPeriod = viewModelBollPeriodField.get();
                }
            }

            if (((dirtyFlags & 0x304L) != 0)) {
                ObservableField<String> viewModelBollDeviationField = null;
                if ((viewModel != null)) {
                    viewModelBollDeviationField = viewModel.getBollDeviation();
                }
                updateRegistration(2, viewModelBollDeviationField);

                if ((viewModelBollDeviationField != null)) {
                    viewModelBollDeviation = viewModelBollDeviationField.get();
                }
            }

            if (((dirtyFlags & 0x308L) != 0)) {
                ObservableInt viewModelUpperColor = null;
                if ((viewModel != null)) {
                    viewModelUpperColor = viewModel.getUpperColor();
                }
                updateRegistration(3, viewModelUpperColor);

                if ((viewModelUpperColor != null)) {
                    viewModelUpperColorInt = viewModelUpperColor.get();
                }
            }

            if (((dirtyFlags & 0x310L) != 0)) {
                ObservableBoolean viewModelMedianCheck = null;
                if ((viewModel != null)) {
                    viewModelMedianCheck = viewModel.getMedianCheck();
                }
                updateRegistration(4, viewModelMedianCheck);

                if ((viewModelMedianCheck != null)) {
                    viewModelMedianCheckInt = viewModelMedianCheck.get();
                }
                if (((dirtyFlags & 0x310L) != 0)) {
                    if (viewModelMedianCheckInt) {
                        dirtyFlags |= 0x800L;
                    } else {
                        dirtyFlags |= 0x400L;
                    }
                }

                // The median check icon is resolved with the context of ensureTv, which displays
                // it.
                Context context = ensureTv.getContext();
                viewModelMedianCheckDrawableRes = viewModelMedianCheckInt ? AppCompatResources.getDrawable(context, R.drawable.ic_drv_check_checked) : AppCompatResources.getDrawable(context, R.drawable.ic_drv_check_unchecked);
            }

            if (((dirtyFlags & 0x320L) != 0)) {
                ObservableBoolean viewModelUpperCheck = null;
                if ((viewModel != null)) {
                    viewModelUpperCheck = viewModel.getUpperCheck();
                }
                updateRegistration(5, viewModelUpperCheck);

                if ((viewModelUpperCheck != null)) {
                    viewModelUpperCheckInt = viewModelUpperCheck.get();
                }
                if (((dirtyFlags & 0x320L) != 0)) {
                    if (viewModelUpperCheckInt) {
                        dirtyFlags |= 0x2000L;
                    } else {
                        dirtyFlags |= 0x1000L;
                    }
                }

                // The upper check icon is resolved with the context of labelLeftTv, which displays
                // it.
                Context context = labelLeftTv.getContext();
                viewModelUpperCheckDrawableRes = viewModelUpperCheckInt ? AppCompatResources.getDrawable(context, R.drawable.ic_drv_check_checked) : AppCompatResources.getDrawable(context, R.drawable.ic_drv_check_unchecked);
            }

            if (((dirtyFlags & 0x340L) != 0)) {
                ObservableInt viewModelLowerColor = null;
                if ((viewModel != null)) {
                    viewModelLowerColor = viewModel.getLowerColor();
                }
                updateRegistration(6, viewModelLowerColor);

                if ((viewModelLowerColor != null)) {
                    viewModelLowerColorInt = viewModelLowerColor.get();
                }
            }

            if (((dirtyFlags & 0x380L) != 0)) {
                ObservableInt viewModelMedianColor = null;
                if ((viewModel != null)) {
                    viewModelMedianColor = viewModel.getMedianColor();
                }
                updateRegistration(7, viewModelMedianColor);

                if ((viewModelMedianColor != null)) {
                    viewModelMedianColorInt = viewModelMedianColor.get();
                }
            }
        }
        // Trace: the user types in editFirst, etFirstListener sets the period field, bit 0x2 is
        // set, and this line writes the same text back into the view.
        if (((dirtyFlags & 0x302L) != 0)) {
            TextViewBindingAdapter.setText(this.editFirst, viewModelBollPeriod);
        }
        // Bit 0x200 comes only from invalidateAll, so the watchers and the fixed labels are set
        // once per full invalidation. The LangManager strings are read at that moment and stay
        // until the next invalidateAll.
        if (((dirtyFlags & 0x200L) != 0)) {
            // One-time setup: text watchers for the two inputs and the static labels
            TextViewBindingAdapter.setTextWatcher(this.editFirst, null, null, null, etFirstListener);
            TextViewBindingAdapter.setTextWatcher(this.editSecond, null, null, null, etSecondListener);
            TextViewBindingAdapter.setText(this.label1Tv, LangManager.getString2(R.string.App_0301_D34));
            TextViewBindingAdapter.setText(this.hintLabelTv, LangManager.getString2(R.string.App_0301_D35));
            TextViewBindingAdapter.setText(this.mStatusOne, LangManager.getString2(R.string.App_0301_D27));
            TextViewBindingAdapter.setText(this.mStatusThree, LangManager.getString2(R.string.App_0301_D29));
            TextViewBindingAdapter.setText(this.mStatusTwo, LangManager.getString2(R.string.App_0301_D30));
        }
        if (((dirtyFlags & 0x304L) != 0)) {
            TextViewBindingAdapter.setText(this.editSecond, viewModelBollDeviation);
        }
        // All twelve click commands are rebound together whenever the model changes or everything
        // is invalidated, using the values fetched in the 0x300 block above.
        if (((dirtyFlags & 0x300L) != 0)) {
            ViewAdapter.onClickCommand(this.imageFirst, viewModelDismissCommandColorRes, false);
            ViewAdapter.onClickCommand(this.mCardLeftLayout, viewModelShowMedianCommandColorRes, false);
            ViewAdapter.onClickCommand(this.mCardMiddleLayout, viewModelHideMedianCommandColorRes, false);
            ViewAdapter.onClickCommand(this.labelLeftTv, viewModelToggleUpperCheckCommandColorRes, false);
            ViewAdapter.onClickCommand(this.mCardRightLayout, viewModelShowUpperCommandColorRes, false);
            ViewAdapter.onClickCommand(this.mRightLayout, viewModelHideUpperCommandColorRes, false);
            ViewAdapter.onClickCommand(this.labelRightTv, viewModelToggleLowerCheckCommandColorRes, false);
            ViewAdapter.onClickCommand(this.mRightContainer, viewModelShowLowerCommandColorRes, false);
            ViewAdapter.onClickCommand(this.mRightRow, viewModelHideLowerCommandColorRes, false);
            ViewAdapter.onClickCommand(this.label3Tv, viewModelResetCommandColorRes, false);
            ViewAdapter.onClickCommand(this.label2Tv, viewModelSaveCommandColorRes, false);
            ViewAdapter.onClickCommand(this.ensureTv, viewModelToggleMedianCheckCommandColorRes, false);
        }
        // Each card colour and check icon is applied only when its own bit, 0x100 or 0x200, is
        // set. Pairs: median goes to mCardLeft and ensureTv, upper to mCardRight and labelLeftTv,
        // lower to mCardThird and labelRightTv.
        if (((dirtyFlags & 0x380L) != 0)) {
            this.mCardLeft.setCardBackgroundColor(viewModelMedianColorInt);
        }
        if (((dirtyFlags & 0x320L) != 0)) {
            TextViewBindingAdapter.setDrawableLeft(this.labelLeftTv, viewModelUpperCheckDrawableRes);
        }
        if (((dirtyFlags & 0x308L) != 0)) {
            this.mCardRight.setCardBackgroundColor(viewModelUpperColorInt);
        }
        if (((dirtyFlags & 0x301L) != 0)) {
            TextViewBindingAdapter.setDrawableLeft(this.labelRightTv, viewModelLowerCheckDrawableRes);
        }
        if (((dirtyFlags & 0x340L) != 0)) {
            this.mCardThird.setCardBackgroundColor(viewModelLowerColorInt);
        }
        if (((dirtyFlags & 0x310L) != 0)) {
            TextViewBindingAdapter.setDrawableLeft(this.ensureTv, viewModelMedianCheckDrawableRes);
        }
    }
}
