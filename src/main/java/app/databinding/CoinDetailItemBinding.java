/*
 * Binds a popup layout to a WithdrawChainViewModel. setViewModel, invalidateAll or a change in one
 * of five watched observables sets bits in dirtyFlags and requests a rebind; executeBindings then
 * takes and clears those bits under the object lock, rereads only the view-model values whose
 * masks match, and pushes text, click commands, visibility, an end drawable and a text colour into
 * the views. The observables (chain-select visibility, multi-chain, chainEnabled, loading and
 * chain names) sit in local listener slots 0 to 4. Plain view-model fields are reread only when
 * the view model is replaced or everything is invalidated.
 */
package app.databinding;

import android.graphics.drawable.Drawable;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ObservableBoolean;
import androidx.databinding.ObservableField;
import androidx.databinding.ViewDataBinding;

import me.tatarka.bindingcollectionadapter2.BindingRecyclerViewAdapters;
import androidx.databinding.adapters.TextViewBindingAdapter;
import me.goldze.mvvmhabit.binding.viewadapter.view.ViewAdapter;
import me.tatarka.bindingcollectionadapter2.LayoutManagers;
import androidx.appcompat.content.res.AppCompatResources;
import me.goldze.mvvmhabit.binding.command.BindingCommand;

import com.callalio.app.R;
import com.callalio.app.BR;
import com.callalio.app.ui.vm.coin.WithdrawChainViewModel;
import com.callalio.app.ui.widget.MaxHeightRecyclerView;

@SuppressWarnings("unchecked")
public class CoinDetailItemBinding extends CoinPopupBinding {

    private static final ViewDataBinding.IncludedLayouts sIncludes;
    private static final SparseIntArray VIEW_IDS;

    /**
     * Bits 1, 2, 4, 8 and 16 mark a change in the observable at local slot 0 to 4, 32 a new view
     * model and 64 a full invalidation; executeBindings also ORs higher bits into its local copy
     * to record which side of a condition it took. The initial -1 sets every bit, but the
     * constructor's invalidateAll replaces it with 64.
     */
    private long dirtyFlags = -1L;

    @NonNull
    private final RelativeLayout layoutRoot;
    @NonNull
    private final ImageView ivLeft;
    @NonNull
    private final ImageView ivRight;
    @NonNull
    private final TextView tvTitle;
    @NonNull
    private final TextView tvPrice;
    @NonNull
    private final TextView tvChange;
    @NonNull
    private final LinearLayout llContent;
    @NonNull
    private final RelativeLayout rlContent;

    /**
     * mapBindings walks the view tree into a 14-slot array; slot 13 comes from the single id
     * lookup in VIEW_IDS, the rest from views marked in the layout.
     */
    public CoinDetailItemBinding(DataBindingComponent bindingComponent, @NonNull View view) {
        this(
            bindingComponent,
            view,
            ViewDataBinding.mapBindings(bindingComponent, view, 14, sIncludes, VIEW_IDS)
        );
    }

    private CoinDetailItemBinding(
        DataBindingComponent bindingComponent,
        View view,
        Object[] bindings
    ) {
        // The 5 is the number of local observable slots handled in onFieldChange; the base class
        // receives the views from slots 13, 12, 7, 9, 11 and 6.
        super(
            bindingComponent,
            view,
            5,
            (RelativeLayout) bindings[13],
            (MaxHeightRecyclerView) bindings[12],
            (TextView) bindings[7],
            (TextView) bindings[9],
            (TextView) bindings[11],
            (TextView) bindings[6]
        );
        layoutRoot = (RelativeLayout) bindings[0];
        // Clearing each tag removes the marker mapBindings used to find the view.
        layoutRoot.setTag(null);
        ivLeft = (ImageView) bindings[1];
        ivLeft.setTag(null);
        ivRight = (ImageView) bindings[10];
        ivRight.setTag(null);
        tvTitle = (TextView) bindings[2];
        tvTitle.setTag(null);
        tvPrice = (TextView) bindings[3];
        tvPrice.setTag(null);
        tvChange = (TextView) bindings[4];
        tvChange.setTag(null);
        llContent = (LinearLayout) bindings[5];
        llContent.setTag(null);
        rlContent = (RelativeLayout) bindings[8];
        rlContent.setTag(null);
        recyclerView.setTag(null);
        textFirst.setTag(null);
        textSecond.setTag(null);
        textThird.setTag(null);
        textFourth.setTag(null);
        // Stores this binding on the root view so it can be looked up from the view later.
        setRootTag(view);
        // Schedules the first full bind, since no view holds a bound value yet.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // 64 is part of every mask tested in executeBindings, so this one bit rereads every
            // value and sets every view, including the layout manager that is applied only on this
            // bit.
            dirtyFlags = 64L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            // Any dirty bit, from a field change, a new view model or an invalidation, means
            // executeBindings still has work to do.
            if (dirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object value) {
        // Only BR.viewModel is accepted; any other id returns false so the caller learns this
        // layout has no such variable, and a value of another type fails the cast.
        boolean handled = true;
        if (BR.viewModel == variableId) {
            setViewModel((WithdrawChainViewModel) value);
        } else {
            handled = false;
        }
        return handled;
    }

    public void setViewModel(WithdrawChainViewModel viewModel) {
        this.viewModel = viewModel;
        synchronized (this) {
            // Bit 32 is in every view-model mask, so replacing the view model rereads all its
            // values and re-registers the watched observables against the new instance.
            dirtyFlags |= 32L;
        }
        // Listeners on this binding are told property 15 changed before the rebind is scheduled.
        notifyPropertyChanged(15);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(
        int localFieldId,
        Object object,
        int fieldId
    ) {
        // localFieldId is the slot passed to updateRegistration in executeBindings, so each cast
        // matches what was registered there: slots 0 to 3 hold ObservableBoolean, slot 4 an
        // ObservableField of String.
        switch (localFieldId) {
            case 0:
                return onChangeSelected((ObservableBoolean) object, fieldId);
            case 1:
                return onChangeVisible((ObservableBoolean) object, fieldId);
            case 2:
                return onChangeOpen((ObservableBoolean) object, fieldId);
            case 3:
                return onChangeExpanded((ObservableBoolean) object, fieldId);
            case 4:
                return onChangeTitle((ObservableField) object, fieldId);
        }
        return false;
    }

    private boolean onChangeSelected(ObservableBoolean observable, int fieldId) {
        // The observable reports a value change as field id 0; only then is the slot's bit set and
        // true returned, which makes the base class request a rebind. The other handlers follow
        // the same rule with their own bit.
        if (fieldId == 0) {
            synchronized (this) {
                dirtyFlags |= 1L;
            }
            return true;
        }
        return false;
    }

    private boolean onChangeVisible(ObservableBoolean observable, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                dirtyFlags |= 2L;
            }
            return true;
        }
        return false;
    }

    private boolean onChangeOpen(ObservableBoolean observable, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                dirtyFlags |= 4L;
            }
            return true;
        }
        return false;
    }

    private boolean onChangeExpanded(ObservableBoolean observable, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                dirtyFlags |= 8L;
            }
            return true;
        }
        return false;
    }

    private boolean onChangeTitle(ObservableField<String> observable, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                dirtyFlags |= 16L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags;
        synchronized (this) {
            // Copying and clearing under the lock means a change arriving while views are updated
            // sets fresh bits and starts another pass instead of being lost.
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0L;
        }

        WithdrawChainViewModel viewModel = this.viewModel;

        String titleLabel = null;
        String chainTextLabel = null;
        int normalTextColorLabel = 0;
        int priceTextColorLabel = 0;
        BindingCommand dismissCommandGetValue = null;
        String changeLabel = null;
        BindingCommand hideChainCommandGetValue = null;
        int priceGoneLabel = 0;
        String withdrawTitleGetValue = null;
        String cancelLabel = null;
        int contentGoneLabel = 0;
        boolean multiChainEnabledGet = false;
        String chainLabel = null;
        int expandedTextColorLabel = 0;
        String chainNamesGet = null;
        boolean chainExpandedGet = false;
        boolean isLoadingGet = false;
        String helpLabel = null;
        String ipWarnLabel = null;
        Drawable drawableLeft = null;
        BindingCommand showChainCommandGetValue = null;
        boolean chainSelectVisibleGet = false;
        int chainBoxGoneLabel = 0;
        // 127 covers all seven input bits, so nothing is read unless at least one is set.
        if ((dirtyFlags & 127L) != 0L) {

            // 97 is slot 0's bit plus bits 32 and 64, so chain-select visibility is reread when
            // that observable changes or on any full rebind.
            if ((dirtyFlags & 97L) != 0L) {
                ObservableBoolean chainSelectVisible = null;
                if (viewModel != null) {
                    // read VM.chainSelectVisible
                    chainSelectVisible = viewModel.chainSelectVisible;
                }
                // Points slot 0 at the current observable, or at none when the view model is null,
                // so a later set() on it reaches onChangeSelected.
                updateRegistration(0, chainSelectVisible);

                if (chainSelectVisible != null) {
                    // read VM.chainSelectVisible.get()
                    chainSelectVisibleGet = chainSelectVisible.get();
                }
                if ((dirtyFlags & 97L) != 0L) {
                    if (chainSelectVisibleGet) {
                        dirtyFlags |= 262144L;
                    } else {
                        dirtyFlags |= 131072L;
                    }
                }

                // read viewModel.chainSelectVisible.get() ? View.VISIBLE : View.GONE
                chainBoxGoneLabel = ((chainSelectVisibleGet) ? (View.VISIBLE) : (View.GONE));
            }
            // These fields are not observable and are reread only on bits 32 or 64; changing them
            // on the view model shows nothing until setViewModel or invalidateAll.
            if ((dirtyFlags & 96L) != 0L) {

                if (viewModel != null) {
                    // read VM.dismissCommand
                    dismissCommandGetValue = viewModel.dismissCommand;
                    // read VM.hideChainCommand
                    hideChainCommandGetValue = viewModel.hideChainCommand;
                    // read VM.cancelLabel
                    cancelLabel = viewModel.cancelLabel;
                    // read VM.titleLabel
                    titleLabel = viewModel.titleLabel;
                    // read VM.chainHint
                    changeLabel = viewModel.chainHint;
                    // read VM.showChainCommand
                    showChainCommandGetValue = viewModel.showChainCommand;
                    // read VM.withdrawTitle
                    withdrawTitleGetValue = viewModel.withdrawTitle;
                    // read VM.chainLabel
                    chainLabel = viewModel.chainLabel;
                    // read VM.ipWarnLabel
                    ipWarnLabel = viewModel.ipWarnLabel;
                }
            }
            // 98 is slot 1's bit plus bits 32 and 64.
            if ((dirtyFlags & 98L) != 0L) {
                ObservableBoolean multiChainEnabled = null;
                if (viewModel != null) {
                    // read VM.multiChainEnabled
                    multiChainEnabled = viewModel.multiChainEnabled;
                }
                updateRegistration(1, multiChainEnabled);

                if (multiChainEnabled != null) {
                    // read VM.multiChainEnabled.get()
                    multiChainEnabledGet = multiChainEnabled.get();
                }
                if ((dirtyFlags & 98L) != 0L) {
                    if (multiChainEnabledGet) {
                        dirtyFlags |= 256L;
                    } else {
                        dirtyFlags |= 128L;
                    }
                }

                // With multi-chain off, drawableLeft stays null and the end drawable set on
                // textFirst below is cleared.
                if (multiChainEnabledGet) {
                    // read DrawableLoader.loadDrawable(textFirst.getContext(), R.drawable.ico_down)
                    drawableLeft = AppCompatResources.getDrawable(this.textFirst.getContext(), R.drawable.ico_down);
                }
            }
            // 116 is slots 2 and 4 plus bits 32 and 64: the chain text depends on both the flag
            // and the chain names, so a change in either recomputes it.
            if ((dirtyFlags & 116L) != 0L) {
                ObservableBoolean chainExpanded = null;
                if (viewModel != null) {
                    // read VM.chainExpanded
                    chainExpanded = viewModel.chainEnabled;
                }
                updateRegistration(2, chainExpanded);

                if (chainExpanded != null) {
                    // read VM.chainExpanded.get()
                    chainExpandedGet = chainExpanded.get();
                }
                // The flag decides which source is needed: 16384 asks for helpLabel and 8192 for
                // the chain names, so only the shown value is read.
                if ((dirtyFlags & 116L) != 0L) {
                    if (chainExpandedGet) {
                        dirtyFlags |= 16384L;
                    } else {
                        dirtyFlags |= 8192L;
                    }
                }
                // Under the narrower mask 100 (slot 2, 32, 64) the same flag picks the colour:
                // 65536 reads titleTextColor and 32768 reads normalTextColor.
                if ((dirtyFlags & 100L) != 0L) {
                    if (chainExpandedGet) {
                        dirtyFlags |= 65536L;
                    } else {
                        dirtyFlags |= 32768L;
                    }
                }
            }
            // 104 is slot 3's bit plus bits 32 and 64; loading true makes tvChange VISIBLE and
            // tvPrice and llContent GONE, and loading false swaps them.
            if ((dirtyFlags & 104L) != 0L) {
                ObservableBoolean isLoading = null;
                if (viewModel != null) {
                    // read VM.isLoading
                    isLoading = viewModel.isLoading;
                }
                updateRegistration(3, isLoading);

                if (isLoading != null) {
                    // read VM.isLoading.get()
                    isLoadingGet = isLoading.get();
                }
                if ((dirtyFlags & 104L) != 0L) {
                    if (isLoadingGet) {
                        dirtyFlags |= 1024L | 4096L;
                    } else {
                        dirtyFlags |= 512L | 2048L;
                    }
                }

                // read VM.isLoading.get() ? View.VISIBLE : View.GONE
                contentGoneLabel = ((isLoadingGet) ? (View.VISIBLE) : (View.GONE));
                // read VM.isLoading.get() ? View.GONE : View.VISIBLE
                priceGoneLabel = ((isLoadingGet) ? (View.GONE) : (View.VISIBLE));
            }
        }

        if ((dirtyFlags & 65536L) != 0L) {
            if (viewModel != null) {
                // read VM.expandedTextColor
                expandedTextColorLabel = viewModel.titleTextColor;
            }
        }
        if ((dirtyFlags & 16384L) != 0L) {
            if (viewModel != null) {
                // read VM.helpLabel
                helpLabel = viewModel.helpLabel;
            }
        }
        // The chain names are read, and slot 4 registered, only when the flag is false, because
        // otherwise chainTextLabel takes helpLabel.
        if ((dirtyFlags & 8192L) != 0L) {
            ObservableField<String> chainNames = null;
            if (viewModel != null) {
                // read VM.chainNames
                chainNames = viewModel.chainNames;
            }
            updateRegistration(4, chainNames);

            if (chainNames != null) {
                // read VM.chainNames.get()
                chainNamesGet = chainNames.get();
            }
        }
        if ((dirtyFlags & 32768L) != 0L) {
            if (viewModel != null) {
                // read VM.normalTextColor
                normalTextColorLabel = viewModel.normalTextColor;
            }
        }

        // Example: with a view model bound, setting its chainEnabled observable to true calls
        // onChangeOpen, which sets bit 4; on the next pass 116 and 100 match, bits 16384 and 65536
        // are added, helpLabel and titleTextColor are read, and textFirst shows helpLabel in that
        // colour. Setting it false takes 8192 and 32768 instead.
        if ((dirtyFlags & 116L) != 0L) {
            // read VM.chainExpanded.get() ? VM.helpLabel : VM.chainNames.get()
            chainTextLabel = ((chainExpandedGet) ? (helpLabel) : (chainNamesGet));
        }
        if ((dirtyFlags & 100L) != 0L) {
            // read VM.chainExpanded.get() ? VM.expandedTextColor : VM.normalTextColor
            priceTextColorLabel = ((chainExpandedGet) ? (expandedTextColorLabel) : (normalTextColorLabel));
        }

        // Bits 32 or 64 rebind every plain field: click commands on ivLeft, ivRight, rlContent and
        // textFirst, and six texts; with no view model each receives null.
        if ((dirtyFlags & 96L) != 0L) {

            ViewAdapter.onClickCommand(this.ivLeft, dismissCommandGetValue, false);
            ViewAdapter.onClickCommand(this.ivRight, hideChainCommandGetValue, false);
            TextViewBindingAdapter.setText(this.tvTitle, withdrawTitleGetValue);
            TextViewBindingAdapter.setText(this.tvPrice, titleLabel);
            TextViewBindingAdapter.setText(this.tvChange, changeLabel);
            ViewAdapter.onClickCommand(this.rlContent, hideChainCommandGetValue, false);
            ViewAdapter.onClickCommand(this.textFirst, showChainCommandGetValue, false);
            TextViewBindingAdapter.setText(this.textSecond, ipWarnLabel);
            TextViewBindingAdapter.setText(this.textThird, cancelLabel);
            TextViewBindingAdapter.setText(this.textFourth, chainLabel);
        }
        if ((dirtyFlags & 104L) != 0L) {

            this.tvPrice.setVisibility(priceGoneLabel);
            this.tvChange.setVisibility(contentGoneLabel);
            this.llContent.setVisibility(priceGoneLabel);
        }
        if ((dirtyFlags & 97L) != 0L) {

            this.rlContent.setVisibility(chainBoxGoneLabel);
        }
        // Only a full invalidation installs the linear layout manager; a new view model keeps the
        // existing one.
        if ((dirtyFlags & 64L) != 0L) {

            BindingRecyclerViewAdapters.setLayoutManager(this.recyclerView, LayoutManagers.linear());
        }
        if ((dirtyFlags & 98L) != 0L) {

            TextViewBindingAdapter.setDrawableEnd(this.textFirst, drawableLeft);
        }
        if ((dirtyFlags & 116L) != 0L) {

            TextViewBindingAdapter.setText(this.textFirst, chainTextLabel);

        }
        if ((dirtyFlags & 100L) != 0L) {

            // With no view model both colour sources stay 0, which as an ARGB colour is fully
            // transparent.
            this.textFirst.setTextColor(priceTextColorLabel);
        }
    }

    static {
        sIncludes = null;
        // Only rl_title is found by id, into slot 13; no included layouts are declared.
        VIEW_IDS = new SparseIntArray();
        VIEW_IDS.put(R.id.rl_title, 13);
    }
}
