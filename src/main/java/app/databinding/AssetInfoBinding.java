/*
 * Binds a FundHoldViewModel to a layout with a search input. Tips and click commands go to four
 * text views and the search input, two observable booleans pick the start drawables of the title
 * and the right-hand asset text, and the search text is bound both ways. Each change becomes a bit
 * in dirtyFlags, set by setViewModel, invalidateAll or the observable callbacks behind
 * onFieldChange, and each one requests a rebind. executeBindings then takes and clears the bits
 * under the object lock and updates only the views whose mask overlaps them, re-registering the
 * observers in slots 0 to 2 as it reads them.
 */
package app.databinding;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.TextWatcher;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.InverseBindingListener;
import androidx.databinding.ObservableBoolean;
import androidx.databinding.ObservableField;
import androidx.databinding.ViewDataBinding;

import me.goldze.mvvmhabit.binding.command.BindingCommand;
import com.callalio.app.R;
import com.callalio.app.BR;
import com.callalio.app.ui.widget.SearchEditText;
import app.fund.FundHoldViewModel;
import androidx.appcompat.content.res.AppCompatResources;
import androidx.databinding.adapters.TextViewBindingAdapter;
import me.goldze.mvvmhabit.binding.viewadapter.view.ViewAdapter;

public class AssetInfoBinding extends SearchHeaderBinding {

    /**
     * Null because the layout includes no other binding layouts.
     */
    private static final ViewDataBinding.IncludedLayouts includedLayouts = null;

    /**
     * Maps ids of views that carry no binding expression to slots 7 through 11 of the mapBindings
     * array; slots 0 to 6 are the bound views read in the private constructor.
     */
    private static final SparseIntArray viewIdMap = new SparseIntArray();

    static {
        viewIdMap.put(R.id.v_blue, 7);
        viewIdMap.put(R.id.cl_info, 8);
        viewIdMap.put(R.id.tv_balance_v, 9);
        viewIdMap.put(R.id.tv_current_v, 10);
        viewIdMap.put(R.id.tv_profit_v, 11);
    }

    @NonNull
    private final ConstraintLayout rootLayout26;

    @NonNull
    private final TextView tvAssetLeft;

    @NonNull
    private final TextView tvAssetRight;

    /**
     * Inverse half of the two-way search binding: it is attached to searchInput on every full
     * refresh and pushes the edited text into viewModel.searchText. It reads the viewModel field
     * on each call, so it keeps working after setViewModel swaps models, and the null checks turn
     * edits made before any model is set into a no-op.
     */
    private InverseBindingListener editTextListener = new InverseBindingListener(){
        @Override
        public void onChange() {
            //将searchInput的文本回写到viewModel的searchText
            String textString = TextViewBindingAdapter.getTextString(searchInput);
            //双向绑定回调
            FundHoldViewModel viewModel1 = viewModel;
            if (viewModel1 != null) {
                ObservableField<String> searchText = viewModel1.searchText;
                if (searchText != null) {
                    // Setting the field fires its slot 0 observer, which marks bit 0x1 and
                    // rebinds; TextViewBindingAdapter.setText then finds the text unchanged and
                    // leaves the view alone, so the edit does not loop.
                    searchText.set(textString);
                }
            }
        }
    };

    // 脏标记：0x1 searchText，0x2 eyeVisible，0x4 ballanceVisible，0x8 viewModel，0x10 全部刷新
    private long dirtyFlags = -1;

    // Watcher attached to searchInput by the last rebind, removed before the next one is added.
    private TextWatcher attachedTextWatcher;

    public AssetInfoBinding(DataBindingComponent bindingComponent, @NonNull final View root) {
        // 12 is the length of the view array that mapBindings returns, and it covers every index
        // the private constructor reads.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 12, includedLayouts, viewIdMap));
    }

    /**
     * fieldId 0 means the whole observable changed, which is how ObservableBoolean reports set;
     * any other id is ignored and returns false, so no rebind is requested.
     */
    private boolean onChangeEyeVisible(ObservableBoolean EyeVisible, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                dirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }

    private boolean onChangeBallanceVisible(ObservableBoolean BallanceVisible, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                dirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }

    /**
     * Follows the same rule as the other handlers and marks bit 0x1 for the search text.
     */
    private boolean onChangeSearchText(ObservableField<String> searchText, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                dirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected boolean onFieldChange(final int localFieldId, @androidx.annotation.Nullable final Object object, final int fieldId) {
        // localFieldId is the slot passed to updateRegistration in executeBindings: 0 is the
        // search text, 1 the eye flag and 2 the balance flag. The casts rely on that pairing.
        switch (localFieldId) {
            case 0 :
                return onChangeSearchText((ObservableField<String>) object, fieldId);
            case 1 :
                return onChangeEyeVisible((ObservableBoolean) object, fieldId);
            case 2 :
                return onChangeBallanceVisible((ObservableBoolean) object, fieldId);
        }
        return false;
    }

    @Override
    public boolean setVariable(final int variableId, @androidx.annotation.Nullable final Object variable) {
        boolean variableSet;
        if (BR.viewModel == variableId) {
            setViewModel((FundHoldViewModel) variable);
            variableSet = true;
        }
        else {
            variableSet = false;
        }
        return variableSet;
    }

    /**
     * Stores the model first and then marks bit 0x8 under the lock, so the rebind that follows
     * reads the new reference.
     */
    public void setViewModel(@androidx.annotation.Nullable final FundHoldViewModel ViewModel) {
        this.viewModel = ViewModel;
        synchronized (this) {
            dirtyFlags |= 0x8L;
        }
        notifyPropertyChanged(15);
        super.requestRebind();
    }

    @Override
    protected void executeBindings() {
        // Copying and zeroing the flags inside the lock means a change that arrives during this
        // pass sets fresh bits and triggers another pass instead of being lost.
        long dirtyFlags = 0;
        synchronized (this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        final FundHoldViewModel viewModel = this.viewModel;
        Drawable viewModelBallanceVisibleDrawable;
        Drawable viewModelEyeVisibleDrawable;
        String viewModelTipProfitGet;
        BindingCommand viewModelLogClick;
        String viewModelTipDetailGet;
        BindingCommand viewModelDismissClick;
        BindingCommand viewModelToggleClick;
        BindingCommand viewModelBalanceDetailClick;
        String viewModelTipFundGet;
        BindingCommand viewModelProfitDetailClick;
        String viewModelTipAmountGet;
        TextWatcher viewModelTextWatcher;
        String viewModelTipTitleGet;
        String viewModelTipRecordGet;
        String viewModelSearchText;

        // 0x1f is the union of the five source bits; if none of them is set, every value stays
        // null and no view below is touched.
        if ((dirtyFlags & 0x1fL) != 0) {
            // Tips, commands and the watcher are reread only for a new model (0x8) or a full
            // refresh (0x10). Example: a search text edit alone gives flags 0x1, so these values
            // stay null, but the block that applies them is gated by the same 0x18 mask and is
            // skipped, which leaves the old values in place.
            if ((dirtyFlags & 0x18L) != 0 && viewModel != null) {
                viewModelTextWatcher = viewModel.textWatcher;
                viewModelProfitDetailClick = viewModel.profitDetailCommand;
                viewModelTipTitleGet = viewModel.tipHold;
                viewModelToggleClick = viewModel.toggleEyeCommand;
                viewModelTipProfitGet = viewModel.tipProfit;
                viewModelTipAmountGet = viewModel.tipAmount;
                viewModelBalanceDetailClick = viewModel.balanceDetailCommand;
                viewModelLogClick = viewModel.logCommand;
                viewModelTipDetailGet = viewModel.tipDetail;
                viewModelTipRecordGet = viewModel.tipRecord;
                viewModelTipFundGet = viewModel.tipFund;
                viewModelDismissClick = viewModel.dismissCommand;
            } else {
                viewModelTipDetailGet = null;
                viewModelTipRecordGet = null;
                viewModelTextWatcher = null;
                viewModelTipTitleGet = null;
                viewModelProfitDetailClick = null;
                viewModelTipAmountGet = null;
                viewModelBalanceDetailClick = null;
                viewModelTipFundGet = null;
                viewModelDismissClick = null;
                viewModelToggleClick = null;
                viewModelTipProfitGet = null;
                viewModelLogClick = null;
            }

            // 0x19 means the search text changed, the model is new, or a full refresh is running.
            // updateRegistration moves the slot 0 observer to the current field, and a null field
            // unregisters it.
            if ((dirtyFlags & 0x19L) != 0) {
                ObservableField<String> searchText = null;
                if (viewModel != null) {
                    searchText = viewModel.searchText;
                }
                updateRegistration(0, searchText);

                if (searchText != null) {
                    viewModelSearchText = searchText.get();
                } else {
                    viewModelSearchText = null;
                }
            } else {
                viewModelSearchText = null;
            }

            // 0x1a means the eye flag changed, the model is new, or a full refresh is running.
            long eyeVisibleDirty = dirtyFlags & 0x1aL;
            if (eyeVisibleDirty != 0) {
                ObservableBoolean eyeVisible = null;
                if (viewModel != null) {
                    eyeVisible = viewModel.eyeVisible;
                }
                updateRegistration(1, eyeVisible);

                // A null model or flag counts as false, so in that case the title gets the
                // icon_index_close drawable.
                boolean viewModelEyeVisibleGet = false;
                if (eyeVisible != null) {
                    viewModelEyeVisibleGet = eyeVisible.get();
                }
                if (eyeVisibleDirty != 0) {
                    if (viewModelEyeVisibleGet) {
                        dirtyFlags |= 0x40L;
                    } else {
                        dirtyFlags |= 0x20L;
                    }
                }
                Context context;
                int drawableRes;
                if (viewModelEyeVisibleGet) {
                    context = this.titleText.getContext();
                    drawableRes = R.drawable.icon_index_eye;
                } else {
                    context = this.titleText.getContext();
                    drawableRes = R.drawable.icon_index_close;
                }
                viewModelEyeVisibleDrawable = AppCompatResources.getDrawable(context, drawableRes);
            } else {
                viewModelEyeVisibleDrawable = null;
            }

            // 0x1c means the balance flag changed, the model is new, or a full refresh is running.
            // True picks ico_balance_f, and false, including a null model, picks ico_balance_u.
            long ballanceVisibleDirty = dirtyFlags & 0x1cL;
            if (ballanceVisibleDirty != 0) {
                ObservableBoolean ballanceVisible = null;
                if (viewModel != null) {
                    ballanceVisible = viewModel.balanceVisible;
                }
                updateRegistration(2, ballanceVisible);

                boolean viewModelBallanceVisibleGet = false;
                if (ballanceVisible != null) {
                    viewModelBallanceVisibleGet = ballanceVisible.get();
                }
                if (ballanceVisibleDirty != 0) {
                    if (viewModelBallanceVisibleGet) {
                        dirtyFlags |= 0x100L;
                    } else {
                        dirtyFlags |= 0x80L;
                    }
                }
                viewModelBallanceVisibleDrawable = AppCompatResources.getDrawable(this.tvAssetRight.getContext(),
                        viewModelBallanceVisibleGet ? R.drawable.ico_balance_f : R.drawable.ico_balance_u);
            } else {
                viewModelBallanceVisibleDrawable = null;
            }
        } else {
            viewModelLogClick = null;
            viewModelTipDetailGet = null;
            viewModelSearchText = null;
            viewModelTipProfitGet = null;
            viewModelTipRecordGet = null;
            viewModelTextWatcher = null;
            viewModelTipTitleGet = null;
            viewModelProfitDetailClick = null;
            viewModelTipAmountGet = null;
            viewModelBalanceDetailClick = null;
            viewModelTipFundGet = null;
            viewModelDismissClick = null;
            viewModelToggleClick = null;
            viewModelEyeVisibleDrawable = null;
            viewModelBallanceVisibleDrawable = null;
        }
        // This gate matches the one that read the tips, so the nulls from a partial pass are never
        // written to the views.
        if ((dirtyFlags & 0x18L) != 0) {
            this.searchInput.setHint(viewModelTipAmountGet);
            // Replaces the watcher from the previous rebind, so at most one viewModel watcher is attached.
            if (attachedTextWatcher != null) {
                this.searchInput.removeTextChangedListener(attachedTextWatcher);
            }
            attachedTextWatcher = viewModelTextWatcher;
            if (viewModelTextWatcher != null) {
                this.searchInput.addTextChangedListener(viewModelTextWatcher);
            }

            TextViewBindingAdapter.setText(this.tvAssetLeft, viewModelTipDetailGet);

            ViewAdapter.onClickCommand(this.tvAssetLeft, viewModelLogClick, false);

            TextViewBindingAdapter.setText(this.tvAssetRight, viewModelTipRecordGet);

            // This binding passes true as the third onClickCommand argument, while the other four
            // click bindings here pass false.
            ViewAdapter.onClickCommand(this.tvAssetRight, viewModelDismissClick, ViewDataBinding.safeUnbox(Boolean.TRUE));

            TextViewBindingAdapter.setText(this.titleText, viewModelTipProfitGet);

            ViewAdapter.onClickCommand(this.titleText, viewModelToggleClick, false);

            TextViewBindingAdapter.setText(this.priceText, viewModelTipFundGet);

            ViewAdapter.onClickCommand(this.priceText, viewModelProfitDetailClick, false);

            TextViewBindingAdapter.setText(this.volumeText, viewModelTipTitleGet);

            ViewAdapter.onClickCommand(this.volumeText, viewModelBalanceDetailClick, false);

        }
        // Runs after the model's watcher is attached, so that watcher sees this text change. On
        // the first full refresh it also runs before the inverse listener below is installed.
        if ((dirtyFlags & 0x19L) != 0) {

            TextViewBindingAdapter.setText(this.searchInput, viewModelSearchText);
        }
        if ((dirtyFlags & 0x10L) != 0) {
            // Only the after-change callback is set. Installing it once per full refresh is enough
            // because the listener looks up the current model itself.
            TextViewBindingAdapter.setTextWatcher(this.searchInput, null, null, null, editTextListener);

        }
        if ((dirtyFlags & 0x1cL) != 0) {
            // Uses the same 0x1c mask as the computation above, so the drawable applied here has
            // always just been computed.
            TextViewBindingAdapter.setDrawableStart(this.tvAssetRight, viewModelBallanceVisibleDrawable);
        }
        if ((dirtyFlags & 0x1aL) != 0) {
            TextViewBindingAdapter.setDrawableStart(this.titleText, viewModelEyeVisibleDrawable);
        }
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            return dirtyFlags != 0;
        }
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Assigns rather than ORs, because 0x10 alone passes every mask in executeBindings and
            // other pending bits would add nothing.
            dirtyFlags = 0x10L;
        }
        requestRebind();
    }

    private AssetInfoBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Declares 3 local fields, one for each observable slot 0 to 2 that executeBindings
        // registers.
        super(bindingComponent, root, 3
                , (ConstraintLayout) bindings[8]
                , (SearchEditText) bindings[5]
                , (TextView) bindings[1]
                , (TextView) bindings[9]
                , (TextView) bindings[3]
                , (TextView) bindings[10]
                , (TextView) bindings[4]
                , (TextView) bindings[11]
                , (View) bindings[7]
        );
        // Clears the layout tags on the bound views; setRootTag then ties the root view to this
        // binding so the binding can be found from the view.
        this.searchInput.setTag(null);
        this.rootLayout26 = (ConstraintLayout) bindings[0];
        this.rootLayout26.setTag(null);
        this.tvAssetLeft = (TextView) bindings[2];
        this.tvAssetLeft.setTag(null);
        this.tvAssetRight = (TextView) bindings[6];
        this.tvAssetRight.setTag(null);

        this.titleText.setTag(null);
        this.priceText.setTag(null);
        this.volumeText.setTag(null);
        setRootTag(root);
        // Called last, so the first pass is a full refresh that installs the inverse listener and
        // reads every observable.
        invalidateAll();
    }

}
