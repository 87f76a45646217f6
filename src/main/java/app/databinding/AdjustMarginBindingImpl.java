/*
 * Keeps the margin-adjustment views in step with an AdjustMarginViewModel and writes text typed
 * into etAmount back to the model's marginInput. A new model or invalidateAll sets bits in
 * mDirtyFlags and asks for a rebind. executeBindings then takes and clears those bits under the
 * lock, re-reads only the values they cover, and pushes them to the views. Eight model observables
 * are watched through local slots 0–7, and their changes reach onFieldChange and set bits 1
 * through 128. Bit 256 marks a new model and bit 512 a full refresh. Inside executeBindings,
 * useFullBalance, the enabled flag and the selected ratio index add higher bits to a local copy;
 * those bits decide which texts, colors and backgrounds are fetched and applied.
 */
package app.databinding;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.TextWatcher;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.InverseBindingListener;
import androidx.databinding.ObservableBoolean;
import androidx.databinding.ObservableField;
import androidx.databinding.ObservableInt;
import androidx.databinding.ViewDataBinding;

import com.callalio.app.R;
import com.callalio.app.ui.widget.AlphaTextView;
import com.callalio.bz_futures.copy.viewmodel.AdjustMarginViewModel;

/**
 * 调整保证金 ViewModel 数据绑定实现
 */
public class AdjustMarginBindingImpl extends AdjustMarginBinding {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * There are no included layouts. sViewsWithIds gives the slots in the 25-entry bindings array
     * for views that are found by id but get no bound values: ll_select, ll_amount and tv_confirm
     * take slots 22, 23 and 24.
     */
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();

    static {
        sViewsWithIds.put(R.id.ll_select, 22);
        sViewsWithIds.put(R.id.ll_amount, 23);
        sViewsWithIds.put(R.id.tv_confirm, 24);
    }

    /**
     * These views are held only by this class, not by AdjustMarginBinding. The constructor takes
     * them from bindings slots 0, 16, 18, 20, 5 and 7.
     */
    @NonNull
    private final ConstraintLayout rootLayout;
    @NonNull
    private final TextView tvCoin;
    @NonNull
    private final TextView tvBalance;
    @NonNull
    private final TextView tvAvailable2;
    @NonNull
    private final TextView tvPositionLabel;
    @NonNull
    private final TextView tvSubmitText;
    /**
     * Inverse listener that invalidateAll's pass installs on etAmount. It reads adjustViewModel
     * each time it fires, so it follows whichever model is set at that moment.
     */
    private InverseBindingListener mCallback;
    /**
     * Pending work as a bit set. Bits 1–128 stand for observable slots 0–7, 256 for a new view
     * model and 512 for a full refresh. It is read and written only inside synchronized(this).
     * executeBindings copies it, zeroes it and adds derived bits to its own copy only.
     */
    private long mDirtyFlags;
    // the view model's watcher currently attached to etAmount
    private TextWatcher boundAmountWatcher;

    /**
     * mapBindings walks the inflated tree and fills a 25-slot array, using binding tags and
     * sViewsWithIds, before the private constructor reads it.
     */
    public AdjustMarginBindingImpl(DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 25, sIncludes, sViewsWithIds));
    }

    private AdjustMarginBindingImpl(
            DataBindingComponent bindingComponent,
            View root,
            Object[] bindings
    ) {
        // 8 is the number of observable slots, matching cases 0–7 in onFieldChange. The other
        // arguments hand array entries to the base-class fields in their declared order; for
        // example, slot 6 becomes etAmount and slot 1 becomes ivClose.
        super(bindingComponent, root, 8,
                (EditText) bindings[6],
                (ImageView) bindings[1],
                (LinearLayout) bindings[23],
                (LinearLayout) bindings[22],
                (TextView) bindings[3],
                (TextView) bindings[21],
                (AlphaTextView) bindings[24],
                (TextView) bindings[15],
                (TextView) bindings[8],
                (TextView) bindings[12],
                (TextView) bindings[17],
                (TextView) bindings[19],
                (TextView) bindings[11],
                (TextView) bindings[13],
                (TextView) bindings[14],
                (TextView) bindings[9],
                (TextView) bindings[4],
                (TextView) bindings[10],
                (TextView) bindings[2]);
        // 输入框文本变化时回写到 ViewModel 的保证金输入
        this.mCallback = new InverseBindingListener() {
            @Override
            public void onChange() {
                // The EditText content is read as a String and stored in the current model's
                // marginInput. With no model, or a null marginInput, the typed text is dropped.
                String textString = androidx.databinding.adapters.TextViewBindingAdapter.getTextString(etAmount);
                AdjustMarginViewModel viewModel = adjustViewModel;
                boolean hasViewModel = viewModel != null;
                if (hasViewModel) {
                    ObservableField<String> marginInput = viewModel.getMarginInput();
                    boolean hasObservable = marginInput != null;
                    if (hasObservable) {
                        marginInput.set(textString);
                    }
                }
            }
        };
        this.mDirtyFlags = -1L;
        // The tags were needed only for mapBindings to locate the views, so each bound view's tag
        // is cleared afterwards.
        this.etAmount.setTag(null);
        this.ivClose.setTag(null);
        this.rootLayout = (ConstraintLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.tvCoin = (TextView) bindings[16];
        this.tvCoin.setTag(null);
        this.tvBalance = (TextView) bindings[18];
        this.tvBalance.setTag(null);
        this.tvAvailable2 = (TextView) bindings[20];
        this.tvAvailable2.setTag(null);
        this.tvPositionLabel = (TextView) bindings[5];
        this.tvPositionLabel.setTag(null);
        this.tvSubmitText = (TextView) bindings[7];
        this.tvSubmitText.setTag(null);
        this.tvLabel1.setTag(null);
        this.tvLabel2.setTag(null);
        this.tvAvailable.setTag(null);
        this.tvUnit.setTag(null);
        this.tvMax.setTag(null);
        this.tvFee.setTag(null);
        this.tvTotal.setTag(null);
        this.tvHint1.setTag(null);
        this.tvHint2.setTag(null);
        this.tvHint3.setTag(null);
        this.tvHint4.setTag(null);
        this.tvHint5.setTag(null);
        this.tvHint6.setTag(null);
        this.tvHint7.setTag(null);
        // Links the root view back to this binding so the binding can be found from the view.
        setRootTag(root);
        // invalidateAll replaces the -1 above with 512. Every block in executeBindings also tests
        // 0x200, so the first pass runs all of them, including the one that installs mCallback.
        invalidateAll();
    }

    @Override
    public boolean hasPendingBindings() {
        // Any stored bit means a pass is due. Only executeBindings sets the field back to zero.
        synchronized (this) {
            if (this.mDirtyFlags != 0L) {
                return true;
            }
            return false;
        }
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Assigns rather than ORs: 512 alone is enough, because each block in executeBindings
            // also fires on 0x200.
            this.mDirtyFlags = 512L;
        }
        requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object obj, int fieldId) {
        // localFieldId is the slot that executeBindings passed to updateRegistration. The slots
        // are: 0 estimatedForceClosePrice, 1 marginInput, 2 positionBalanceText, 3 accountGlText,
        // 4 availableBalanceText, 5 forceClosePrice, 6 useFullBalance and 7 selectedRatioIndex.
        // Returning true tells the base class a rebind is needed; unknown slots return false.
        switch (localFieldId) {
            case 0:
                return onChangeModelSymbol((ObservableField<String>) obj, fieldId);
            case 1:
                return onChangeModelHintText((ObservableField<String>) obj, fieldId);
            case 2:
                return onChangeModelAmount((ObservableField<String>) obj, fieldId);
            case 3:
                return onChangeModelMinValue((ObservableField<String>) obj, fieldId);
            case 4:
                return onChangeModelError((ObservableField<String>) obj, fieldId);
            case 5:
                return onChangeModelLabel((ObservableField<String>) obj, fieldId);
            case 6:
                return onChangeModelEnabled((ObservableBoolean) obj, fieldId);
            case 7:
                return onChangeModelSelectedTab((ObservableInt) obj, fieldId);
        }
        return false;
    }

    private boolean onChangeModelSymbol(ObservableField<String> observable, int fieldId) {
        // fieldId 0 is the catch-all id reported when the whole observable changes, as
        // ObservableField.set does. Any value change marks bit 1, which refreshes tvAvailable2;
        // other property ids are ignored.
        if (fieldId == 0) {
            synchronized (this) {
                this.mDirtyFlags |= 1L;
            }
            return true;
        }
        return false;
    }

    private boolean onChangeModelHintText(ObservableField<String> observable, int fieldId) {
        // Bit 2: slot 1, the marginInput text shown in etAmount.
        if (fieldId == 0) {
            synchronized (this) {
                this.mDirtyFlags |= 2L;
            }
            return true;
        }
        return false;
    }

    private boolean onChangeModelAmount(ObservableField<String> observable, int fieldId) {
        // Bit 4: slot 2, shown in tvCoin.
        if (fieldId == 0) {
            synchronized (this) {
                this.mDirtyFlags |= 4L;
            }
            return true;
        }
        return false;
    }

    private boolean onChangeModelMinValue(ObservableField<String> observable, int fieldId) {
        // Bit 8: slot 3, the account text that tvHint3 shows when useFullBalance is false.
        if (fieldId == 0) {
            synchronized (this) {
                this.mDirtyFlags |= 8L;
            }
            return true;
        }
        return false;
    }

    private boolean onChangeModelError(ObservableField<String> observable, int fieldId) {
        // Bit 16: slot 4, the available balance that tvHint3 shows when useFullBalance is true.
        if (fieldId == 0) {
            synchronized (this) {
                this.mDirtyFlags |= 16L;
            }
            return true;
        }
        return false;
    }

    private boolean onChangeModelLabel(ObservableField<String> observable, int fieldId) {
        // Bit 32: slot 5, shown in tvBalance.
        if (fieldId == 0) {
            synchronized (this) {
                this.mDirtyFlags |= 32L;
            }
            return true;
        }
        return false;
    }

    private boolean onChangeModelEnabled(ObservableBoolean observable, int fieldId) {
        // Bit 64: slot 6, useFullBalance, which swaps labels, colors, backgrounds and the tvHint3
        // source.
        if (fieldId == 0) {
            synchronized (this) {
                this.mDirtyFlags |= 64L;
            }
            return true;
        }
        return false;
    }

    private boolean onChangeModelSelectedTab(ObservableInt observable, int fieldId) {
        // Bit 128: slot 7, the selected ratio index that recolors the five ratio buttons.
        if (fieldId == 0) {
            synchronized (this) {
                this.mDirtyFlags |= 128L;
            }
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        boolean result = true;
        // 15 is the id of this layout's only variable. Any other id is declined with false.
        if (15 == variableId) {
            setAdjustMarginViewModel((AdjustMarginViewModel) variable);
        } else {
            result = false;
        }
        return result;
    }

    /**
     * Stores the model and marks bit 256 so every model value is re-read and every slot
     * re-registered. It then notifies listeners of variable 15 and schedules executeBindings.
     */
    public void setAdjustMarginViewModel(AdjustMarginViewModel adjustViewModel) {
        this.adjustViewModel = adjustViewModel;
        synchronized (this) {
            this.mDirtyFlags |= 256L;
        }
        notifyPropertyChanged(15);
        super.requestRebind();
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        String hint7Text = null;
        me.goldze.mvvmhabit.binding.command.BindingCommand hint5Command = null;
        Drawable hint5Background = null;
        boolean isFull = false;
        Drawable label1Background = null;
        me.goldze.mvvmhabit.binding.command.BindingCommand positionLabelCommand = null;
        boolean showConfirmText = false;
        Drawable maxBackground = null;
        Drawable unitBackground = null;
        String amountHint = null;
        me.goldze.mvvmhabit.binding.command.BindingCommand hint6Command = null;
        int selectedTab0 = 0;
        int selectedTab1 = 0;
        int selectedTab2 = 0;
        int selectedTab3 = 0;
        int selectedTab4 = 0;
        me.goldze.mvvmhabit.binding.command.BindingCommand hint1Command = null;
        Drawable hint4Background = null;
        me.goldze.mvvmhabit.binding.command.BindingCommand unitCommand = null;
        String hint5Text = null;
        me.goldze.mvvmhabit.binding.command.BindingCommand label1Command = null;
        String forceClosePriceStr = null;
        String label1Text = null;
        Drawable hint6Background = null;
        me.goldze.mvvmhabit.binding.command.BindingCommand submitCommand = null;
        TextWatcher amountWatcher = null;
        String positionBalanceStr = null;
        me.goldze.mvvmhabit.binding.command.BindingCommand closeCommand = null;
        Drawable hint1Background = null;
        me.goldze.mvvmhabit.binding.command.BindingCommand hint4Command = null;
        String marginInputStr = null;
        String estimatedForceClosePriceStr = null;
        me.goldze.mvvmhabit.binding.command.BindingCommand maxCommand = null;
        String feeText = null;
        // Taking and clearing the bits in one locked step means a change arriving mid-pass sets
        // fresh bits and triggers another rebind instead of being lost.
        synchronized (this) {
            dirtyFlags = this.mDirtyFlags;
            this.mDirtyFlags = 0L;
        }
        // Read once, so the whole pass uses one model even if setAdjustMarginViewModel runs
        // meanwhile.
        AdjustMarginViewModel viewModel = this.adjustViewModel;
        // 0x3ff covers the ten stored bits. Derived bits are only added inside this block, so with
        // none of these set nothing below is applied.
        if ((dirtyFlags & 0x3ffL) != 0L) {
            // 0x300 means a new model or a full refresh. These plain getters have no change
            // notification, so this is the only time they are re-read.
            if ((dirtyFlags & 0x300L) != 0L) {
                if (viewModel != null) {
                    submitCommand = viewModel.getPlusStepCommand();
                    label1Text = viewModel.getAddLabel();
                    hint5Text = viewModel.getReduceLabel();
                    hint1Command = viewModel.getRatio10Command();
                    closeCommand = viewModel.getDismissCommand();
                    showConfirmText = viewModel.getEnabled();
                    feeText = viewModel.getMaxLabel();
                    hint5Command = viewModel.getPartialBalanceCommand();
                    positionLabelCommand = viewModel.getMinusStepCommand();
                    maxCommand = viewModel.getRatioMaxCommand();
                    hint6Command = viewModel.getRatio50Command();
                    label1Command = viewModel.getFullBalanceCommand();
                    amountWatcher = viewModel.getAmountWatcher();
                    hint4Command = viewModel.getRatio25Command();
                    amountHint = viewModel.getTipText();
                    hint7Text = viewModel.getNoticeText();
                    unitCommand = viewModel.getRatio75Command();
                }
                // The enabled flag picks 0x8000 or 0x4000, so only confirmText or only closeText
                // is fetched below. With no model the flag stays false and closeText is read as
                // null.
                if ((dirtyFlags & 0x300L) != 0L) {
                    if (showConfirmText) {
                        dirtyFlags |= 0x8000L;
                    } else {
                        dirtyFlags |= 0x4000L;
                    }
                }
            }
            // Each observable block runs on its own bit or on 0x300. updateRegistration moves that
            // slot's listener to the current observable, and a null model or field leaves null
            // text.
            if ((dirtyFlags & 0x301L) != 0L) {
                ObservableField<String> estimatedForceClosePrice = viewModel != null ? viewModel.getEstimatedForceClosePrice() : null;
                updateRegistration(0, estimatedForceClosePrice);
                estimatedForceClosePriceStr = estimatedForceClosePrice != null ? estimatedForceClosePrice.get() : null;
            }
            if ((dirtyFlags & 0x302L) != 0L) {
                ObservableField<String> marginInput = viewModel != null ? viewModel.getMarginInput() : null;
                updateRegistration(1, marginInput);
                marginInputStr = marginInput != null ? marginInput.get() : null;
            }
            if ((dirtyFlags & 0x304L) != 0L) {
                ObservableField<String> positionBalance = viewModel != null ? viewModel.getPositionBalanceText() : null;
                updateRegistration(2, positionBalance);
                positionBalanceStr = positionBalance != null ? positionBalance.get() : null;
            }
            if ((dirtyFlags & 0x320L) != 0L) {
                ObservableField<String> forceClosePrice = viewModel != null ? viewModel.getForceClosePrice() : null;
                updateRegistration(5, forceClosePrice);
                forceClosePriceStr = forceClosePrice != null ? forceClosePrice.get() : null;
            }
            // 0x358 also includes bits 8 and 16. A change to either balance text therefore
            // re-reads useFullBalance, which decides which one tvHint3 shows; a null field counts
            // as not full.
            if ((dirtyFlags & 0x358L) != 0L) {
                ObservableBoolean useFullBalance = viewModel != null ? viewModel.getUseFullBalance() : null;
                updateRegistration(6, useFullBalance);
                isFull = useFullBalance != null ? useFullBalance.get() : false;
                // 0x800 (full) later reads availableBalanceText into slot 4, and 0x400 (not full)
                // reads accountGlText into slot 3.
                if ((dirtyFlags & 0x358L) != 0L) {
                    if (isFull) {
                        dirtyFlags |= 0x800L;
                    } else {
                        dirtyFlags |= 0x400L;
                    }
                }
                // Only a useFullBalance change, a new model or a refresh gets here. The chosen
                // bits decide which of blueColor, normalColor, titleText, hintText, reduceLabel
                // and unitText are fetched later. For example, full sets 0x800000 (titleText) and
                // 0x2000000000 (reduceLabel), while not full sets 0x400000 (hintText) and
                // 0x1000000000 (unitText).
                if ((dirtyFlags & 0x340L) != 0L) {
                    if (isFull) {
                        dirtyFlags |= 0x20000L;
                        dirtyFlags |= 0x200000L;
                        dirtyFlags |= 0x800000L;
                        dirtyFlags |= 0x8000000L;
                        dirtyFlags |= 0x2000000000L;
                        dirtyFlags |= 35184372088832L;
                    } else {
                        dirtyFlags |= 0x10000L;
                        dirtyFlags |= 0x100000L;
                        dirtyFlags |= 0x400000L;
                        dirtyFlags |= 0x4000000L;
                        dirtyFlags |= 0x1000000000L;
                        dirtyFlags |= 17592186044416L;
                    }
                }
                // Full gives tvLabel1 the bg_content_bg_2 background and clears tvHint5's; not
                // full does the reverse, so exactly one of the two has it.
                if ((dirtyFlags & 0x340L) != 0L) {
                    if (isFull) {
                        label1Background = androidx.appcompat.content.res.AppCompatResources.getDrawable(tvLabel1.getContext(), R.drawable.bg_content_bg_2);
                    } else {
                        label1Background = null;
                    }
                    if (isFull) {
                        hint5Background = null;
                    } else {
                        hint5Background = androidx.appcompat.content.res.AppCompatResources.getDrawable(tvHint5.getContext(), R.drawable.bg_content_bg_2);
                    }
                }
            }
            // A null ObservableInt counts as index 0. Each selectedTabN is 1 only when the index
            // equals N, so at most one is set, and an index outside 0–4 leaves all five
            // unselected.
            if ((dirtyFlags & 0x380L) != 0L) {
                ObservableInt selectedTab = viewModel != null ? viewModel.getSelectedRatioIndex() : null;
                updateRegistration(7, selectedTab);
                int tabIndex = selectedTab != null ? selectedTab.get() : 0;
                selectedTab0 = tabIndex == 0 ? 1 : 0;
                selectedTab1 = tabIndex == 1 ? 1 : 0;
                selectedTab2 = tabIndex == 2 ? 1 : 0;
                selectedTab3 = tabIndex == 3 ? 1 : 0;
                selectedTab4 = tabIndex == 4 ? 1 : 0;
                // Each selected tab adds a bit that later fetches whiteColor, and each unselected
                // tab a bit that fetches normalColor.
                if ((dirtyFlags & 0x380L) != 0L) {
                    if (selectedTab4 != 0) {
                        dirtyFlags |= 0x2000000L;
                        dirtyFlags |= 34359738368L;
                    } else {
                        dirtyFlags |= 0x1000000L;
                        dirtyFlags |= 17179869184L;
                    }
                }
                if ((dirtyFlags & 0x380L) != 0L) {
                    if (selectedTab1 != 0) {
                        dirtyFlags |= 0x80000000L;
                        dirtyFlags |= 8796093022208L;
                    } else {
                        dirtyFlags |= 0x40000000L;
                        dirtyFlags |= 4398046511104L;
                    }
                }
                if ((dirtyFlags & 0x380L) != 0L) {
                    if (selectedTab3 != 0) {
                        dirtyFlags |= 0x200000000L;
                        dirtyFlags |= 549755813888L;
                    } else {
                        dirtyFlags |= 0x100000000L;
                        dirtyFlags |= 274877906944L;
                    }
                }
                if ((dirtyFlags & 0x380L) != 0L) {
                    if (selectedTab0 != 0) {
                        dirtyFlags |= 0x80000L;
                        dirtyFlags |= 2199023255552L;
                    } else {
                        dirtyFlags |= 0x40000L;
                        dirtyFlags |= 1099511627776L;
                    }
                }
                if ((dirtyFlags & 0x380L) != 0L) {
                    if (selectedTab2 != 0) {
                        dirtyFlags |= 0x2000L;
                        dirtyFlags |= 536870912L;
                    } else {
                        dirtyFlags |= 0x1000L;
                        dirtyFlags |= 268435456L;
                    }
                }
                // The buttons map to indexes as follows: 0 tvUnit, 1 tvHint4, 2 tvHint6, 3
                // tvHint1, 4 tvMax. The selected one gets bg_blue_btn and the rest bg_e6e6e6_2;
                // for example, index 2 makes only tvHint6 blue.
                Context tvMaxContext = tvMax.getContext();
                if (selectedTab4 != 0) {
                    maxBackground = androidx.appcompat.content.res.AppCompatResources.getDrawable(tvMaxContext, R.drawable.bg_blue_btn);
                } else {
                    maxBackground = androidx.appcompat.content.res.AppCompatResources.getDrawable(tvMaxContext, R.drawable.bg_e6e6e6_2);
                }
                Context hint4Context = tvHint4.getContext();
                if (selectedTab1 != 0) {
                    hint4Background = androidx.appcompat.content.res.AppCompatResources.getDrawable(hint4Context, R.drawable.bg_blue_btn);
                } else {
                    hint4Background = androidx.appcompat.content.res.AppCompatResources.getDrawable(hint4Context, R.drawable.bg_e6e6e6_2);
                }
                Context hint1Context = tvHint1.getContext();
                if (selectedTab3 != 0) {
                    hint1Background = androidx.appcompat.content.res.AppCompatResources.getDrawable(hint1Context, R.drawable.bg_blue_btn);
                } else {
                    hint1Background = androidx.appcompat.content.res.AppCompatResources.getDrawable(hint1Context, R.drawable.bg_e6e6e6_2);
                }
                Context unitContext = tvUnit.getContext();
                if (selectedTab0 != 0) {
                    unitBackground = androidx.appcompat.content.res.AppCompatResources.getDrawable(unitContext, R.drawable.bg_blue_btn);
                } else {
                    unitBackground = androidx.appcompat.content.res.AppCompatResources.getDrawable(unitContext, R.drawable.bg_e6e6e6_2);
                }
                Context hint6Context = tvHint6.getContext();
                if (selectedTab2 != 0) {
                    hint6Background = androidx.appcompat.content.res.AppCompatResources.getDrawable(hint6Context, R.drawable.bg_blue_btn);
                } else {
                    hint6Background = androidx.appcompat.content.res.AppCompatResources.getDrawable(hint6Context, R.drawable.bg_e6e6e6_2);
                }
            }
        }
        // Fetched on either useFullBalance branch, because tvLabel1 and tvHint5 each use blueColor
        // in one of the two states.
        int blueColor = 0;
        if (viewModel != null) {
            if ((dirtyFlags & 0x200000010000L) != 0L) {
                blueColor = viewModel.getBlueColor();
            }
        }
        // Fetched only when not full, the only state in which tvHint2 shows it.
        String unitText = null;
        if (viewModel != null) {
            if ((dirtyFlags & 0x1000000000L) != 0L) {
                unitText = viewModel.getUnitText();
            }
        }
        // The mask covers both useFullBalance branches and every unselected ratio tab, which are
        // all the places normalColor is applied.
        int normalColor = 0;
        if (viewModel != null) {
            if ((dirtyFlags & 0x110151020000L) != 0L) {
                normalColor = viewModel.getNormalColor();
            }
        }
        String accountGlStr = null;
        // Only on the not-full path is slot 3 registered to accountGlText. With no model it is
        // registered to null.
        if ((dirtyFlags & 0x400L) != 0L) {
            ObservableField<String> accountGl = viewModel != null ? viewModel.getAccountGlText() : null;
            updateRegistration(3, accountGl);
            accountGlStr = accountGl != null ? accountGl.get() : null;
        }
        // Needed only when some ratio tab is selected, since only the selected button uses white
        // text.
        int whiteColor = 0;
        if (viewModel != null) {
            if ((dirtyFlags & 0x202a2000000L) != 0L) {
                whiteColor = viewModel.getWhiteColor();
            }
        }
        String availableStr = null;
        // Only on the full path is slot 4 registered to availableBalanceText.
        if ((dirtyFlags & 0x800L) != 0L) {
            ObservableField<String> availableBalance = viewModel != null ? viewModel.getAvailableBalanceText() : null;
            updateRegistration(4, availableBalance);
            availableStr = availableBalance != null ? availableBalance.get() : null;
        }
        String titleText = null;
        if ((dirtyFlags & 0x800000L) != 0L) {
            titleText = viewModel != null ? viewModel.getTitleText() : null;
        }
        String hintText = null;
        if ((dirtyFlags & 0x400000L) != 0L) {
            hintText = viewModel != null ? viewModel.getHintText() : null;
        }
        String confirmText = null;
        if ((dirtyFlags & 0x8000L) != 0L) {
            confirmText = viewModel != null ? viewModel.getConfirmText() : null;
        }
        String reduceLabel = null;
        if ((dirtyFlags & 0x2000000000L) != 0L) {
            reduceLabel = viewModel != null ? viewModel.getReduceLabel() : null;
        }
        String closeText = null;
        if ((dirtyFlags & 0x4000L) != 0L) {
            closeText = viewModel != null ? viewModel.getCloseText() : null;
        }
        // tvHint3 shows availableBalanceText when full and accountGlText otherwise. For example,
        // full=false with accountGlText "12.5" gives "12.5". Outside 0x358 the value is not
        // applied.
        if ((dirtyFlags & 0x358L) != 0L) {
            if (!isFull) {
                availableStr = accountGlStr;
            }
        } else {
            availableStr = null;
        }
        String availableText = null;
        // Enabled shows confirmText in tvAvailable; disabled shows closeText.
        if ((dirtyFlags & 0x300L) != 0L) {
            availableText = !showConfirmText ? closeText : confirmText;
        }
        int hint5Color = 0;
        int label1Color = 0;
        String totalText = null;
        String hint2Text = null;
        // The two states mirror each other. Full gives tvHint5 normalColor and tvLabel1 blueColor,
        // and not full the reverse. tvTotal gets titleText or hintText, and tvHint2 gets
        // reduceLabel or unitText.
        if ((dirtyFlags & 0x340L) != 0L) {
            hint5Color = isFull ? normalColor : blueColor;
            totalText = isFull ? titleText : hintText;
            hint2Text = isFull ? reduceLabel : unitText;
            label1Color = !isFull ? normalColor : blueColor;
        }
        int maxColor = 0;
        int hint6Color = 0;
        int hint4Color = 0;
        int hint1Color = 0;
        int unitColor = 0;
        // The selected button gets whiteColor and the others normalColor.
        if ((dirtyFlags & 0x380L) != 0L) {
            maxColor = selectedTab4 != 0 ? whiteColor : normalColor;
            hint6Color = selectedTab2 != 0 ? whiteColor : normalColor;
            hint4Color = selectedTab1 != 0 ? whiteColor : normalColor;
            hint1Color = selectedTab3 != 0 ? whiteColor : normalColor;
            unitColor = selectedTab0 != 0 ? whiteColor : normalColor;
        }
        if ((dirtyFlags & 0x300L) != 0L) {
            this.etAmount.setHint(amountHint);
            // Removing the watcher stored on the previous pass before adding the new one keeps
            // etAmount from running several models' watchers at once.
            if (this.boundAmountWatcher != null) {
                this.etAmount.removeTextChangedListener(this.boundAmountWatcher);
            }
            this.etAmount.addTextChangedListener(amountWatcher);
            this.boundAmountWatcher = amountWatcher;
            // ivClose and tvLabel2 both bind closeCommand. Only tvPositionLabel and tvSubmitText
            // pass true as the last onClickCommand argument.
            me.goldze.mvvmhabit.binding.viewadapter.view.ViewAdapter.onClickCommand(this.ivClose, closeCommand, false);
            Boolean clickEnabled = Boolean.TRUE;
            me.goldze.mvvmhabit.binding.viewadapter.view.ViewAdapter.onClickCommand(this.tvPositionLabel, positionLabelCommand, ViewDataBinding.safeUnbox(clickEnabled));
            me.goldze.mvvmhabit.binding.viewadapter.view.ViewAdapter.onClickCommand(this.tvSubmitText, submitCommand, ViewDataBinding.safeUnbox(clickEnabled));
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvLabel1, label1Text);
            me.goldze.mvvmhabit.binding.viewadapter.view.ViewAdapter.onClickCommand(this.tvLabel1, label1Command, false);
            me.goldze.mvvmhabit.binding.viewadapter.view.ViewAdapter.onClickCommand(this.tvLabel2, closeCommand, false);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvAvailable, availableText);
            me.goldze.mvvmhabit.binding.viewadapter.view.ViewAdapter.onClickCommand(this.tvUnit, unitCommand, false);
            me.goldze.mvvmhabit.binding.viewadapter.view.ViewAdapter.onClickCommand(this.tvMax, maxCommand, false);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvFee, feeText);
            me.goldze.mvvmhabit.binding.viewadapter.view.ViewAdapter.onClickCommand(this.tvHint1, hint1Command, false);
            me.goldze.mvvmhabit.binding.viewadapter.view.ViewAdapter.onClickCommand(this.tvHint4, hint4Command, false);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvHint5, hint5Text);
            me.goldze.mvvmhabit.binding.viewadapter.view.ViewAdapter.onClickCommand(this.tvHint5, hint5Command, false);
            me.goldze.mvvmhabit.binding.viewadapter.view.ViewAdapter.onClickCommand(this.tvHint6, hint6Command, false);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvHint7, hint7Text);
        }
        if ((dirtyFlags & 0x302L) != 0L) {
            // setText skips the update when the content is unchanged. So the echo of the user's
            // own typing (etAmount, mCallback, marginInput, bit 2, here) does not reset the text
            // or loop.
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.etAmount, marginInputStr);
        }
        if ((dirtyFlags & 0x200L) != 0L) {
            // Only bit 512 installs mCallback. It looks up adjustViewModel each time it fires, so
            // a model change needs no reinstall.
            androidx.databinding.adapters.TextViewBindingAdapter.setTextWatcher(this.etAmount, null, null, null, this.mCallback);
        }
        // tvCoin, tvBalance and tvAvailable2 each follow one observable slot: 2, 5 and 0.
        if ((dirtyFlags & 0x304L) != 0L) {
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvCoin, positionBalanceStr);
        }
        if ((dirtyFlags & 0x320L) != 0L) {
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvBalance, forceClosePriceStr);
        }
        if ((dirtyFlags & 0x301L) != 0L) {
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvAvailable2, estimatedForceClosePriceStr);
        }
        if ((dirtyFlags & 0x340L) != 0L) {
            androidx.databinding.adapters.ViewBindingAdapter.setBackground(this.tvLabel1, label1Background);
            this.tvLabel1.setTextColor(label1Color);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvTotal, totalText);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvHint2, hint2Text);
            androidx.databinding.adapters.ViewBindingAdapter.setBackground(this.tvHint5, hint5Background);
            this.tvHint5.setTextColor(hint5Color);
        }
        if ((dirtyFlags & 0x380L) != 0L) {
            androidx.databinding.adapters.ViewBindingAdapter.setBackground(this.tvUnit, unitBackground);
            this.tvUnit.setTextColor(unitColor);
            androidx.databinding.adapters.ViewBindingAdapter.setBackground(this.tvMax, maxBackground);
            this.tvMax.setTextColor(maxColor);
            androidx.databinding.adapters.ViewBindingAdapter.setBackground(this.tvHint1, hint1Background);
            this.tvHint1.setTextColor(hint1Color);
            androidx.databinding.adapters.ViewBindingAdapter.setBackground(this.tvHint4, hint4Background);
            this.tvHint4.setTextColor(hint4Color);
            androidx.databinding.adapters.ViewBindingAdapter.setBackground(this.tvHint6, hint6Background);
            this.tvHint6.setTextColor(hint6Color);
        }
        // Applied whenever useFullBalance or either balance text changed, using the source chosen
        // above.
        if ((dirtyFlags & 0x358L) != 0L) {
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvHint3, availableStr);
        }
    }
}
