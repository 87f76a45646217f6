/*
 * Binds a layout of seven views to a TwoFactorSetupViewModel. Four observable string fields fill
 * four text views, and four commands become click handlers. Bits 1, 2, 4 and 8 track listener
 * slots 0 to 3, bit 16 a new view model and bit 32 a full rebind. executeBindings refreshes only
 * the views whose mask overlaps the bits it takes, and two of the views, mLabelView and
 * mButtonView, get both text and a click command.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ObservableField;
import androidx.databinding.ViewDataBinding;

import com.callalio.app.ui.widget.AlphaTextView;

import app.viewmodel.TwoFactorSetupViewModel;
import me.goldze.mvvmhabit.binding.command.BindingCommand;
import androidx.databinding.adapters.TextViewBindingAdapter;
import me.goldze.mvvmhabit.binding.viewadapter.view.ViewAdapter;

public class BalanceItemBinding extends TitleIconBinding {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Null because every view used here is found through the layout's binding tags, in slots 0 to
     * 6.
     */
    private static final SparseIntArray sViewsWithIds = null;
    @NonNull
    private final AlphaTextView mButtonView;
    @NonNull
    private final TextView mLabelView;
    @NonNull
    private final ImageView mIconView;
    @NonNull
    private final TextView mPriceView;
    @NonNull
    private final TextView mSubtitleView;
    @NonNull
    private final RelativeLayout mRootView;
    /**
     * Starts with every bit set; the constructor's invalidateAll narrows this to bit 32.
     */
    private long mDirtyFlags = -1L;

    public BalanceItemBinding(DataBindingComponent bindingComponent, @NonNull View root) {
        // 7 view slots, indices 0 to 6 as read by the private constructor.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds));
    }

    /**
     * Reached for slot 3, which executeBindings registers to installedText. Only field id 0, the
     * whole-value change ObservableField.set reports, marks bit 8; other ids return false, so no
     * rebind follows.
     */
    private boolean onChangeSubtitle(ObservableField<String> subtitle, int fieldId) {
        if (fieldId != 0) {
            return false;
        }
        synchronized (this) {
            this.mDirtyFlags |= 8L;
        }
        return true;
    }

    /**
     * Slot 2, the infoText field; bit 4 feeds mask 52, which rewrites mPriceView.
     */
    private boolean onChangePrice(ObservableField<String> price, int fieldId) {
        if (fieldId != 0) {
            return false;
        }
        synchronized (this) {
            this.mDirtyFlags |= 4L;
        }
        return true;
    }

    /**
     * Slot 0, the downloadInfoText field; bit 1 feeds mask 49, which rewrites mLabelView's text.
     */
    private boolean onChangeTitle(ObservableField<String> title, int fieldId) {
        if (fieldId != 0) {
            return false;
        }
        synchronized (this) {
            this.mDirtyFlags |= 1L;
        }
        return true;
    }

    /**
     * Slot 1, the titleText field; bit 2 feeds mask 50, which rewrites mSubtitleView.
     */
    private boolean onChangeLabel(ObservableField<String> label, int fieldId) {
        if (fieldId != 0) {
            return false;
        }
        synchronized (this) {
            this.mDirtyFlags |= 2L;
        }
        return true;
    }

    @Override // androidx.databinding.ViewDataBinding
    protected boolean onFieldChange(int localFieldId, Object obj, int fieldId) {
        // Dispatches by the slot given to updateRegistration; any slot above 3 is ignored.
        if (localFieldId == 0) {
            return onChangeTitle((ObservableField) obj, fieldId);
        }
        if (localFieldId == 1) {
            return onChangeLabel((ObservableField) obj, fieldId);
        }
        if (localFieldId == 2) {
            return onChangePrice((ObservableField) obj, fieldId);
        }
        if (localFieldId != 3) {
            return false;
        }
        return onChangeSubtitle((ObservableField) obj, fieldId);
    }

    @Override // androidx.databinding.ViewDataBinding
    public boolean setVariable(int variableId, Object variable) {
        // Accepts only variable id 15, the id setViewModel notifies; anything else returns false.
        // A value of another type makes the cast throw ClassCastException.
        boolean set = true;
        if (15 != variableId) {
            set = false;
        } else {
            setViewModel((TwoFactorSetupViewModel) variable);
        }
        return set;
    }

    public void setViewModel(TwoFactorSetupViewModel viewModel) {
        // Stored before bit 16 is set, so the scheduled pass reads the new view model.
        this.viewModel = viewModel;
        synchronized (this) {
            this.mDirtyFlags |= 16L;
        }
        notifyPropertyChanged(15);
        super.requestRebind();
    }

    @Override // androidx.databinding.ViewDataBinding
    protected void executeBindings() {
        long flags;
        // Copies and clears the bits under the lock, so changes reported during the pass set new
        // bits and lead to another pass.
        synchronized (this) {
            flags = this.mDirtyFlags;
            this.mDirtyFlags = 0L;
        }
        TwoFactorSetupViewModel viewModel = this.viewModel;
        BindingCommand toggleInstall;
        BindingCommand backCommand;
        BindingCommand toggleDownload;
        BindingCommand bindGoogleCommand;
        String downloadInfoText;
        String titleText;
        String infoText;
        String installedText;
        // For example, setViewModel alone gives flags 16. That value overlaps 48, 49, 50, 52 and
        // 56, so every command and field is re-read, all four slots are re-registered and every
        // view is updated.
        if ((flags & 63) != 0) {
            // Commands are read as plain fields and are not observed, so swapping one inside the
            // view model shows only after a new view model or invalidateAll.
            if ((flags & 48) != 0 && viewModel != null) {
                toggleInstall = viewModel.toggleInstall;
                backCommand = viewModel.backCommand;
                toggleDownload = viewModel.toggleDownload;
                bindGoogleCommand = viewModel.bindGoogleCommand;
            } else {
                toggleInstall = null;
                backCommand = null;
                bindGoogleCommand = null;
                toggleDownload = null;
            }
            if ((flags & 49) != 0) {
                ObservableField<String> downloadInfoField;
                if (viewModel != null) {
                    downloadInfoField = viewModel.downloadInfoText;
                } else {
                    downloadInfoField = null;
                }
                // Points listener slot 0 at the current downloadInfoText field, so its later sets
                // arrive as localFieldId 0.
                updateRegistration(0, downloadInfoField);
                if (downloadInfoField != null) {
                    downloadInfoText = downloadInfoField.get();
                } else {
                    downloadInfoText = null;
                }
            } else {
                downloadInfoText = null;
            }
            if ((flags & 50) != 0) {
                ObservableField<String> titleField;
                if (viewModel != null) {
                    titleField = viewModel.titleText;
                } else {
                    titleField = null;
                }
                updateRegistration(1, titleField);
                if (titleField != null) {
                    titleText = titleField.get();
                } else {
                    titleText = null;
                }
            } else {
                titleText = null;
            }
            if ((flags & 52) != 0) {
                ObservableField<String> infoField;
                if (viewModel != null) {
                    infoField = viewModel.infoText;
                } else {
                    infoField = null;
                }
                updateRegistration(2, infoField);
                if (infoField != null) {
                    infoText = infoField.get();
                } else {
                    infoText = null;
                }
            } else {
                infoText = null;
            }
            if ((flags & 56) != 0) {
                ObservableField<String> installedField;
                if (viewModel != null) {
                    installedField = viewModel.installedText;
                } else {
                    installedField = null;
                }
                updateRegistration(3, installedField);
                if (installedField != null) {
                    installedText = installedField.get();
                } else {
                    installedText = null;
                }
            } else {
                installedText = null;
            }
        } else {
            installedText = null;
            toggleInstall = null;
            backCommand = null;
            bindGoogleCommand = null;
            downloadInfoText = null;
            titleText = null;
            infoText = null;
            toggleDownload = null;
        }
        if ((flags & 48) != 0) {
            // iconView, inherited from TitleIconBinding, runs backCommand.
            ViewAdapter.onClickCommand(this.iconView, backCommand, false);
            ViewAdapter.onClickCommand(this.mIconView, toggleDownload, false);
            // mLabelView pairs this toggleInstall click with the downloadInfoText text set under
            // mask 49, and mButtonView pairs bindGoogleCommand with installedText under mask 56.
            ViewAdapter.onClickCommand(this.mLabelView, toggleInstall, false);
            ViewAdapter.onClickCommand(this.mButtonView, bindGoogleCommand, false);
        }
        if ((flags & 50) != 0) {
            // Each text is set only when its own slot bit, bit 16 or bit 32 is present, so one
            // changed field rewrites one view.
            TextViewBindingAdapter.setText(this.mSubtitleView, titleText);
        }
        if ((flags & 52) != 0) {
            TextViewBindingAdapter.setText(this.mPriceView, infoText);
        }
        if ((flags & 49) != 0) {
            TextViewBindingAdapter.setText(this.mLabelView, downloadInfoText);
        }
        if ((flags & 56) != 0) {
            TextViewBindingAdapter.setText(this.mButtonView, installedText);
        }
    }

    @Override // androidx.databinding.ViewDataBinding
    public boolean hasPendingBindings() {
        synchronized (this) {
            // True while any dirty bit remains.
            boolean result = true;
            if (this.mDirtyFlags == 0) {
                result = false;
            }
            return result;
        }
    }

    @Override // androidx.databinding.ViewDataBinding
    public void invalidateAll() {
        synchronized (this) {
            // Overwrites with bit 32, which every mask includes, forcing a full pass.
            this.mDirtyFlags = 32L;
        }
        requestRebind();
    }

    private BalanceItemBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Four listener slots; bindings[1] goes to the inherited iconView.
        super(bindingComponent, root, 4, (ImageView) bindings[1]);
        this.iconView.setTag(null);
        this.mRootView = (RelativeLayout) bindings[0];
        this.mRootView.setTag(null);
        this.mSubtitleView = (TextView) bindings[2];
        this.mSubtitleView.setTag(null);
        this.mPriceView = (TextView) bindings[3];
        this.mPriceView.setTag(null);
        this.mIconView = (ImageView) bindings[4];
        this.mIconView.setTag(null);
        this.mLabelView = (TextView) bindings[5];
        this.mLabelView.setTag(null);
        this.mButtonView = (AlphaTextView) bindings[6];
        this.mButtonView.setTag(null);
        // Tags root as owned by this binding and schedules the first full pass.
        setRootTag(root);
        invalidateAll();
    }
}
