/*
 * Pushes a GreateGroupViewModel's values into a layout in one direction only; nothing flows back
 * from the views. Four observables, submitEnabled, groupName, avatarUrl and groupIntro, are
 * registered under local ids 0 to 3, and a change to one of them sets the bit 0x1, 0x2, 0x4 or
 * 0x8. A new model sets 0x10 and invalidateAll sets 0x20. executeBindings takes and clears these
 * bits under the lock and touches only the views whose mask matches, so plain labels and commands
 * are refreshed only with a new model or a full refresh.
 */
package app.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.callalio.app.ui.vm.im.GreateGroupViewModel;

/**
 * Binds a list item layout to a GreateGroupViewModel: enabled state, texts, an avatar and several
 * click commands.
 */
public class LanguageItemBinding extends ContractSelectBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts includedLayouts = null;
    /**
     * rl_title, rl_head and rv_lang have ids but no binding expressions. They fill slots 13, 14
     * and 15 and are handed to the superclass constructor.
     */
    @Nullable
    private static final android.util.SparseIntArray sparseViewIds = new android.util.SparseIntArray();

    static {
        sparseViewIds.put(com.callalio.app.R.id.rl_title, 13);
        sparseViewIds.put(com.callalio.app.R.id.rl_head, 14);
        sparseViewIds.put(com.callalio.app.R.id.rv_lang, 15);
    }

    @NonNull
    private final android.widget.RelativeLayout rootLayout;
    @NonNull
    private final android.widget.ImageView iconImage;
    @NonNull
    private final android.widget.TextView subtitleText;

    @NonNull
    private final android.widget.TextView labelText;
    @NonNull
    private final android.widget.TextView valueText;
    @NonNull
    private final android.widget.TextView actionText;
    @NonNull
    private final android.widget.TextView statusText;
    @NonNull
    private final android.widget.TextView extraText;
    /**
     * All bits are set until the constructor's invalidateAll narrows the value to 0x20. It is read
     * and written only inside synchronized (this) blocks.
     */
    private long mDirtyFlags = -1L;

    /**
     * Collects the layout's views into a 16-slot array, indices 0 to 15, by their binding tags or
     * by the ids in sparseViewIds.
     */
    public LanguageItemBinding(DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 16,
                includedLayouts, sparseViewIds));
    }

    private LanguageItemBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The local field count of 4 matches the registration ids 0 to 3 used in executeBindings.
        // Slots 12, 4, 14, 5, 8, 13, 15 and 11 go to the superclass, and the remaining slots go to
        // the fields below.
        super(bindingComponent, root, 4
                , (android.widget.TextView) bindings[12]
                , (android.widget.ImageView) bindings[4]
                , (android.widget.RelativeLayout) bindings[14]
                , (android.widget.RelativeLayout) bindings[5]
                , (android.widget.RelativeLayout) bindings[8]
                , (android.widget.RelativeLayout) bindings[13]
                , (androidx.recyclerview.widget.RecyclerView) bindings[15]
                , (android.widget.TextView) bindings[11]
        );
        // mTitleText, mIconImage, mItemTwo, mItemThree and mSubtitleText are inherited views; they
        // have their binding tags cleared here just like the local ones.
        this.mTitleText.setTag(null);
        this.mIconImage.setTag(null);
        this.rootLayout = (android.widget.RelativeLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.iconImage = (android.widget.ImageView) bindings[1];
        this.iconImage.setTag(null);
        this.subtitleText = (android.widget.TextView) bindings[10];
        this.subtitleText.setTag(null);
        this.labelText = (android.widget.TextView) bindings[2];
        this.labelText.setTag(null);
        this.valueText = (android.widget.TextView) bindings[3];
        this.valueText.setTag(null);
        this.actionText = (android.widget.TextView) bindings[6];
        this.actionText.setTag(null);
        this.statusText = (android.widget.TextView) bindings[7];
        this.statusText.setTag(null);
        this.extraText = (android.widget.TextView) bindings[9];
        this.extraText.setTag(null);
        this.mItemTwo.setTag(null);
        this.mItemThree.setTag(null);
        this.mSubtitleText.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Assigns rather than ORs. 0x20 lies in every mask that executeBindings tests, so this
            // single bit rewrites every bound view.
            mDirtyFlags = 0x20L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            // Any set bit means a pass is still due. The flags are zero only after executeBindings
            // has taken them and nothing has changed since.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
        // Only variable id 15 is handled; any other id returns false so the caller knows nothing
        // was set. The value is cast to GreateGroupViewModel, so an object of another type fails.
        if (15 == variableId) {
            setItemViewModel((GreateGroupViewModel) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    public void setItemViewModel(@Nullable GreateGroupViewModel ItemViewModel) {
        // The model is stored in the inherited mModel, which executeBindings reads. Bit 0x10 falls
        // in the masks 0x30 to 0x38, so every field and command is reread and the observables are
        // re-registered against the new model.
        mModel = ItemViewModel;
        synchronized (this) {
            mDirtyFlags |= 0x10L;
        }
        notifyPropertyChanged(15);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Maps each local id to its dirty bit: 0 submitEnabled to 0x1, 1 groupName to 0x2, 2
        // avatarUrl to 0x4 and 3 groupIntro to 0x8. Returning true makes the base class schedule a
        // rebind, while an unknown id returns false.
        switch (localFieldId) {
            case 0:
                return onChangeEnabled((androidx.databinding.ObservableBoolean) object, fieldId);
            case 1:
                return onChangeValue((androidx.databinding.ObservableField<java.lang.String>) object, fieldId);
            case 2:
                return onChangeSubtitle((androidx.databinding.ObservableField<java.lang.String>) object, fieldId);
            case 3:
                return onChangeLabel((androidx.databinding.ObservableField<java.lang.String>) object, fieldId);
        }
        return false;
    }

    private boolean onChangeEnabled(androidx.databinding.ObservableBoolean Enabled, int fieldId) {
        // Field id 0 is what ObservableField.set and ObservableBoolean.set send for a whole-value
        // change; any other property id is ignored. The three handlers below follow the same rule.
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    private boolean onChangeValue(androidx.databinding.ObservableField<java.lang.String> Value, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }

    private boolean onChangeSubtitle(androidx.databinding.ObservableField<java.lang.String> Subtitle, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }

    private boolean onChangeLabel(androidx.databinding.ObservableField<java.lang.String> Label, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x8L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Copies and clears the flags under the lock, so a change made while views are being
        // updated sets a fresh bit and triggers another pass instead of being lost.
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        me.goldze.mvvmhabit.binding.command.BindingCommand mItemViewModelLeftCommand = null;
        java.lang.String mItemViewModelSubtitleValue = null;
        java.lang.String mItemViewModelActionTextValue = null;
        me.goldze.mvvmhabit.binding.command.BindingCommand mItemViewModelRightCommand = null;
        java.lang.String mItemViewModelValueTextValue = null;
        androidx.databinding.ObservableBoolean mItemViewModelEnabled = null;
        androidx.databinding.ObservableField<java.lang.String> mItemViewModelValue = null;
        java.lang.String mItemViewModelStatusTextValue = null;
        java.lang.String mItemViewModelSubtitleField = null;
        androidx.databinding.ObservableField<java.lang.String> mItemViewModelSubtitle = null;
        me.goldze.mvvmhabit.binding.command.BindingCommand mItemViewModelItemThreeCommand = null;
        java.lang.String mItemViewModelLabelField = null;
        androidx.databinding.ObservableField<java.lang.String> mItemViewModelLabel = null;
        java.lang.String mItemViewModelSecondaryTextValue = null;
        me.goldze.mvvmhabit.binding.command.BindingCommand mItemViewModelTitleCommand = null;
        GreateGroupViewModel mItemViewModel = mModel;
        boolean mItemViewModelEnabledGet = false;
        float mTitleTextBuildSdkInt11MItemViewModelEnabledGet11 = 0;
        java.lang.String mItemViewModelStatusFieldGet = null;
        java.lang.String mItemViewModelSubtitleFieldGet = null;
        java.lang.String mItemViewModelLabelFieldGet = null;

        // 0x3f covers bits 0x1 to 0x20. Example: after only avatarUrl changes, the flags are 0x4,
        // so only the 0x34 blocks run and just the image is reloaded.
        if ((dirtyFlags & 0x3fL) != 0) {
            if ((dirtyFlags & 0x31L) != 0) {
                if (mItemViewModel != null) {
                    // read MItemViewModel.submitEnabled
                    mItemViewModelEnabled = mItemViewModel.submitEnabled;
                }
                // Registers submitEnabled under id 0 even when it is null, so that a field from a
                // replaced model stops being observed.
                updateRegistration(0, mItemViewModelEnabled);
                if (mItemViewModelEnabled != null) {
                    // read MItemViewModel.submitEnabled.get()
                    mItemViewModelEnabledGet = mItemViewModelEnabled.get();
                }
                if ((dirtyFlags & 0x31L) != 0) {
                    if (mItemViewModelEnabledGet) {
                        dirtyFlags |= 0x0080L;
                    } else {
                        dirtyFlags |= 0x0040L;
                    }
                }

                // val MTitleText.getAlpha() : 1.0f if (MItemViewModel.isEnabled.get()) else 0.4f
                mTitleTextBuildSdkInt11MItemViewModelEnabledGet11 = ((mItemViewModelEnabledGet) ? (1.0f) : (0.4f));

            }
            // These labels and commands are plain fields read without registration, so a later
            // reassignment inside the model shows only after a new model or invalidateAll.
            if ((dirtyFlags & 0x30L) != 0) {
                if (mItemViewModel != null) {
                    // read MItemViewModel.closeCommand
                    mItemViewModelLeftCommand = mItemViewModel.closeCommand;
                    // read MItemViewModel.titleLabel
                    mItemViewModelSubtitleValue = mItemViewModel.titleLabel;
                    // read MItemViewModel.introLabel
                    mItemViewModelActionTextValue = mItemViewModel.introLabel;
                    // read MItemViewModel.nameDialogCommand
                    mItemViewModelRightCommand = mItemViewModel.nameDialogCommand;
                    // read MItemViewModel.nameLabel
                    mItemViewModelValueTextValue = mItemViewModel.nameLabel;
                    // read MItemViewModel.tipLabel
                    mItemViewModelStatusTextValue = mItemViewModel.tipLabel;
                    // read MItemViewModel.introDialogCommand
                    mItemViewModelItemThreeCommand = mItemViewModel.introDialogCommand;
                    // read MItemViewModel.noticeLabel
                    mItemViewModelSecondaryTextValue = mItemViewModel.noticeLabel;
                    // read MItemViewModel.createCommand
                    mItemViewModelTitleCommand = mItemViewModel.createCommand;
                }
            }
            if ((dirtyFlags & 0x32L) != 0) {
                if (mItemViewModel != null) {
                    // read MItemViewModel.groupName
                    mItemViewModelSubtitle = mItemViewModel.groupName;
                }
                // groupName is registered under id 1 and feeds subtitleText. Its handler is
                // onChangeValue, despite that name.
                updateRegistration(1, mItemViewModelSubtitle);
                if (mItemViewModelSubtitle != null) {
                    // read MItemViewModel.groupName.get()
                    mItemViewModelSubtitleField = mItemViewModelSubtitle.get();
                }
                mItemViewModelSubtitleFieldGet = mItemViewModelSubtitleField;
            }
            if ((dirtyFlags & 0x34L) != 0) {
                if (mItemViewModel != null) {
                    // read MItemViewModel.avatarUrl
                    mItemViewModelLabel = mItemViewModel.avatarUrl;
                }
                // avatarUrl is registered under id 2 and feeds the image. Its handler is
                // onChangeSubtitle.
                updateRegistration(2, mItemViewModelLabel);
                if (mItemViewModelLabel != null) {
                    // read MItemViewModel.avatarUrl.get()
                    mItemViewModelLabelField = mItemViewModelLabel.get();
                }
                mItemViewModelLabelFieldGet = mItemViewModelLabelField;
            }
            if ((dirtyFlags & 0x38L) != 0) {
                if (mItemViewModel != null) {
                    // read MItemViewModel.groupIntro
                    mItemViewModelValue = mItemViewModel.groupIntro;
                }
                // groupIntro is registered under id 3 and is shown in statusText. Its handler is
                // onChangeLabel.
                updateRegistration(3, mItemViewModelValue);
                if (mItemViewModelValue != null) {
                    // read MItemViewModel.groupIntro.get()
                    mItemViewModelStatusFieldGet = mItemViewModelValue.get();
                }
            }
        }
        if ((dirtyFlags & 0x31L) != 0) {
            // getBuildSdkInt guards setAlpha, which needs API 11, while setEnabled runs on every
            // version. Example: submitEnabled.get() is false, so the title is drawn at 0.4 alpha
            // and disabled. With no model the read also stays false, so the title appears disabled
            // too.
            if (ViewDataBinding.getBuildSdkInt() >= 11) {
                this.mTitleText.setAlpha(mTitleTextBuildSdkInt11MItemViewModelEnabledGet11);
            }
            this.mTitleText.setEnabled(mItemViewModelEnabledGet);
        }
        // With no model, every value read here is null, so the texts are set to null and the click
        // commands are passed as null.
        if ((dirtyFlags & 0x30L) != 0) {
            // noticeLabel is written both to mTitleText here and to labelText below. Its click
            // runs createCommand, while iconImage runs closeCommand.
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mTitleText, mItemViewModelSecondaryTextValue);
            me.goldze.mvvmhabit.binding.viewadapter.view.ViewAdapter.onClickCommand(this.mTitleText, mItemViewModelTitleCommand, false);
            me.goldze.mvvmhabit.binding.viewadapter.view.ViewAdapter.onClickCommand(this.iconImage, mItemViewModelLeftCommand, false);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.labelText, mItemViewModelSecondaryTextValue);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.valueText, mItemViewModelValueTextValue);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.actionText, mItemViewModelActionTextValue);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.extraText, mItemViewModelStatusTextValue);
            // mItemTwo runs nameDialogCommand and mItemThree runs introDialogCommand.
            // mSubtitleText shows titleLabel.
            me.goldze.mvvmhabit.binding.viewadapter.view.ViewAdapter.onClickCommand(this.mItemTwo, mItemViewModelRightCommand, false);
            me.goldze.mvvmhabit.binding.viewadapter.view.ViewAdapter.onClickCommand(this.mItemThree, mItemViewModelItemThreeCommand, false);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mSubtitleText, mItemViewModelSubtitleValue);
        }
        if ((dirtyFlags & 0x34L) != 0) {
            // Runs only for an avatarUrl change, a new model or a full refresh. The URL string
            // goes to the image adapter together with the 0 shown.
            me.goldze.mvvmhabit.binding.viewadapter.image.ViewAdapter.setImageUri(this.mIconImage, mItemViewModelLabelFieldGet, 0);
        }
        if ((dirtyFlags & 0x32L) != 0) {
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.subtitleText, mItemViewModelSubtitleFieldGet);
        }
        if ((dirtyFlags & 0x38L) != 0) {
            // statusText shows the observable groupIntro, while extraText takes the plain tipLabel
            // in the 0x30 block above.
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.statusText, mItemViewModelStatusFieldGet);
        }
    }
}
