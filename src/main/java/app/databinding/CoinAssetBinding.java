/*
 * Binds a detail-panel layout to a TorteVoMainViewModel. setViewModel stores the model and marks
 * it dirty. The observable fields isRegularFlag, typeFlag, numField, tagField and nameField report
 * their changes through onFieldChange, which sets one dirty bit per field. executeBindings later
 * takes a snapshot of those bits, clears them, and pushes only the affected texts, click commands
 * and bottom padding onto the views. Updates to the shared dirtyFlags word are made under the
 * object's own lock, so a change that arrives while a bind is running is kept for the next pass.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import com.callalio.app.BR;

/**
 * CoinAssetBinding — 绑定 TorteVoMainViewModel 的详情面板。
 *
 * 作用：
 *  - 返回按钮 ivBack 绑定 backCommand42；nameView / changeView / timeView / openView / closeView 显示
 *    maxLabel / ruleLabel / descLabel / usdtLabel / mainTitle，changeView、openView 另绑定点击命令 torteVoCommand、clearCommand。
 *  - priceView / volumeView / highView 显示可观察字段 numField / tagField / nameField。
 *  - lowView：typeFlag 为 true 时显示 durationLabel，否则显示 termLabel。
 *  - rootLayout：isRegularFlag 为 true 时使用 bottomPaddingPx，否则使用 defaultBottomPaddingPx。
 */
public class CoinAssetBinding extends DetailCardBinding  {

    /**
     * No included layouts are bound, so mapBindings receives null for them.
     */
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts includedLayouts = null;

    /**
     * Maps the ids of views that carry no binding expression to their slots in the bindings array.
     * The slots filled this way, 12 to 17, are passed straight to the superclass constructor.
     */
    private static final SparseIntArray includedIds;

    static {
        SparseIntArray viewIncludedIds = new SparseIntArray();
        viewIncludedIds.put(com.callalio.app.R.id.v_bar, 12);
        viewIncludedIds.put(com.callalio.app.R.id.rl_title, 13);
        viewIncludedIds.put(com.callalio.app.R.id.v_blue, 14);
        viewIncludedIds.put(com.callalio.app.R.id.iv_icon, 15);
        viewIncludedIds.put(com.callalio.app.R.id.ll_amount, 16);
        viewIncludedIds.put(com.callalio.app.R.id.v_space, 17);
        includedIds = viewIncludedIds;
    }
    /**
     * The root RelativeLayout taken from bindings[0]. Its tag is cleared, but executeBindings
     * never writes to it; the bottom padding goes to the inherited rootLayout instead.
     */
    @NonNull
    private final RelativeLayout rootLayout19;

    /**
     * Back button from bindings[1]. executeBindings attaches backCommand42 to it as its click
     * command whenever the view model changes or a full refresh runs.
     */
    @NonNull
    private final ImageView ivBack;

    // 脏标记：bit 0 = isRegularFlag，bit 1 = typeFlag，bit 2 = numField，bit 3 = tagField，bit 4 = nameField，
    //   bit 5 = viewModel，bit 6 = 全量刷新；bit 7-10 在绑定时记录按开关选择的分支。
    //   初值 -1L 使首次绑定时全量刷新。
    private long dirtyFlags = -1L;

    /**
     * Walks the inflated view tree once and collects 18 views (slots 0 to 17) into an array, which
     * the private constructor then unpacks.
     */
    public CoinAssetBinding(androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, androidx.databinding.ViewDataBinding.mapBindings(bindingComponent, root, 18, includedLayouts, includedIds));
    }
    private CoinAssetBinding(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 5 passed here is the local field count and matches the five observables registered
        // under ids 0 to 4 in executeBindings. The casts below are positional, so their order must
        // follow the superclass constructor's parameters.
        super(bindingComponent, root, 5
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[5]
            , (android.widget.ImageView) bindings[15]
            , (android.widget.RelativeLayout) bindings[16]
            , (android.widget.RelativeLayout) bindings[13]
            , (android.widget.TextView) bindings[7]
            , (android.widget.TextView) bindings[8]
            , (android.widget.TextView) bindings[11]
            , (android.widget.TextView) bindings[4]
            , (android.widget.TextView) bindings[6]
            , (android.widget.TextView) bindings[3]
            , (android.widget.TextView) bindings[9]
            , (android.widget.TextView) bindings[10]
            , (android.widget.TextView) bindings[2]
            , (android.view.View) bindings[12]
            , (android.view.View) bindings[14]
            , (android.view.View) bindings[17]
            );
        // These views were located through their binding tags. Each tag is reset to null once the
        // view is held in a field.
        this.rootLayout.setTag(null);
        this.rootLayout19 = (android.widget.RelativeLayout) bindings[0];
        this.rootLayout19.setTag(null);
        this.ivBack = (android.widget.ImageView) bindings[1];
        this.ivBack.setTag(null);
        this.nameView.setTag(null);
        this.priceView.setTag(null);
        this.changeView.setTag(null);
        this.volumeView.setTag(null);
        this.timeView.setTag(null);
        this.highView.setTag(null);
        this.lowView.setTag(null);
        this.openView.setTag(null);
        this.closeView.setTag(null);
        // Stores this binding on the root view so it can be looked up from that view later.
        setRootTag(root);
        // 标记全部需要绑定
        invalidateAll();
    }
    /**
     * Routes a change from a registered observable to its handler, using the id it was registered
     * with in updateRegistration: 0 is isRegularFlag, 1 typeFlag, 2 numField, 3 tagField and 4
     * nameField. Any other id returns false, so no rebind is scheduled.
     */
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeViewModelIsRegularFlag((androidx.databinding.ObservableBoolean) object, fieldId);
            case 1 :
                return onChangeViewModelTypeFlag((androidx.databinding.ObservableBoolean) object, fieldId);
            case 2 :
                return onChangeViewModelNumField((androidx.databinding.ObservableField<String>) object, fieldId);
            case 3 :
                return onChangeViewModelTagField((androidx.databinding.ObservableField<String>) object, fieldId);
            case 4 :
                return onChangeViewModelNameField((androidx.databinding.ObservableField<String>) object, fieldId);
        }
        return false;
    }
    // fieldId 0 表示所有属性变更
    private boolean onChangeViewModelNumField(androidx.databinding.ObservableField<String> ObservableField, int fieldId) {
        // Only a whole-object notification (id 0) marks bit 2 (0x4). Returning true lets the base
        // class schedule a rebind that refreshes priceView.
        if (fieldId == 0) {
            synchronized(this) {
                    dirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelTagField(androidx.databinding.ObservableField<String> ObservableField, int fieldId) {
        // Sets bit 3 (0x8), which executeBindings turns into a fresh read of tagField and a
        // rewrite of volumeView.
        if (fieldId == 0) {
            synchronized(this) {
                    dirtyFlags |= 0x8L;
            }
            return true;
        }
        return false;
    }
    /**
     * Bit 0 (0x1) drives both the re-registration of isRegularFlag and the choice of bottom
     * padding for rootLayout.
     */
    private boolean onChangeViewModelIsRegularFlag(androidx.databinding.ObservableBoolean ObservableBoolean, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    dirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    /**
     * Bit 4 (0x10) makes executeBindings re-read nameField and rewrite highView.
     */
    private boolean onChangeViewModelNameField(androidx.databinding.ObservableField<String> ObservableField, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    dirtyFlags |= 0x10L;
            }
            return true;
        }
        return false;
    }
    /**
     * Bit 1 (0x2) re-reads typeFlag and so chooses again between durationLabel and termLabel for
     * lowView.
     */
    private boolean onChangeViewModelTypeFlag(androidx.databinding.ObservableBoolean ObservableBoolean, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    dirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }

    /**
     * Accepts only the viewModel variable id and returns false for any other, so the caller learns
     * the value was not applied. A value of the wrong class throws ClassCastException.
     */
    @Override
    public boolean setVariable(int variableId, Object variable)  {
        boolean variableSet = true;
        if (BR.viewModel == variableId) {
            setViewModel((app.tortevo.TorteVoMainViewModel) variable);
        }
        else {
            variableSet = false;
        }
        return variableSet;
    }

    /**
     * Marks bit 5 (0x20). Every group mask in executeBindings (0x60, 0x61, 0x62, 0x64, 0x68, 0x70)
     * includes it, so a new model refreshes every bound view and moves every listener to the new
     * model's observables. A null model clears the texts and commands and unregisters the
     * observables.
     */
    public void setViewModel(app.tortevo.TorteVoMainViewModel ViewModel) {
        this.viewModel = ViewModel;
        synchronized(this) {
            dirtyFlags |= 0x20L;
        }
        notifyPropertyChanged(15);
        super.requestRebind();
    }

    @Override
    protected void executeBindings() {
        // Snapshot and clear under the lock. Flags set by a change that arrives during the bind
        // stay in this.dirtyFlags and trigger the next pass instead of being lost.
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        // localVar: viewModel
        app.tortevo.TorteVoMainViewModel viewModel = this.viewModel;
        // localVar: viewModel.mainTitle
        java.lang.String viewModelMainTitle;
        // localVar: viewModel.isRegularFlag.get()
        boolean viewModelIsRegularFlagGet;
        // localVar: viewModel.clearCommand
        me.goldze.mvvmhabit.binding.command.BindingCommand viewModelClearCommand;
        // localVar: viewModel.maxLabel
        java.lang.String viewModelMaxLabel;
        // localVar: viewModel.ruleLabel
        java.lang.String viewModelRuleLabel;
        // localVar: viewModel.torteVoCommand
        me.goldze.mvvmhabit.binding.command.BindingCommand viewModelTorteVoCommand;
        // localVar: viewModel.descLabel
        java.lang.String viewModelDescLabel;
        // localVar: viewModel.usdtLabel
        java.lang.String viewModelUsdtLabel;
        // localVar: viewModel.typeFlag.get()
        boolean viewModelTypeFlagGet;
        // localVar: viewModel.backCommand42
        me.goldze.mvvmhabit.binding.command.BindingCommand viewModelBackCommand42;
        // localVar: viewModel.numField.get()
        java.lang.String viewModelNumFieldGet;
        // localVar: viewModel.tagField.get()
        java.lang.String viewModelTagFieldGet;
        // localVar: viewModel.nameField.get()
        java.lang.String viewModelNameFieldGet;

        // Bits 0 to 6 are the only ones set outside this method. When none of them is set, every
        // value keeps its default and all the view writes below are skipped.
        if ((dirtyFlags & 0x7fL) != 0) {

                // The plain, non-observable members are read only when the model changed or a full
                // refresh was requested. For example, a lone numField change (0x4) skips this
                // read.
                if ((dirtyFlags & 0x60L) != 0 && viewModel != null) {
                    // read viewModel.backCommand42
                    viewModelBackCommand42 = viewModel.backCommand42;
                    // read viewModel.maxLabel
                    viewModelMaxLabel = viewModel.maxLabel;
                    // read viewModel.ruleLabel
                    viewModelRuleLabel = viewModel.ruleLabel;
                    // read viewModel.torteVoCommand
                    viewModelTorteVoCommand = viewModel.torteVoCommand;
                    // read viewModel.descLabel
                    viewModelDescLabel = viewModel.descLabel;
                    // read viewModel.usdtLabel
                    viewModelUsdtLabel = viewModel.usdtLabel;
                    // read viewModel.clearCommand
                    viewModelClearCommand = viewModel.clearCommand;
                    // read viewModel.mainTitle
                    viewModelMainTitle = viewModel.mainTitle;
                } else {
                    // These nulls reach the views only when 0x60 is set, which in this branch
                    // means the model itself is null. Otherwise the writes guarded by 0x60 are
                    // skipped.
                    viewModelBackCommand42 = null;
                    viewModelMaxLabel = null;
                    viewModelRuleLabel = null;
                    viewModelTorteVoCommand = null;
                    viewModelDescLabel = null;
                    viewModelUsdtLabel = null;
                    viewModelClearCommand = null;
                    viewModelMainTitle = null;
                }

                if ((dirtyFlags & 0x61L) != 0) {
                    androidx.databinding.ObservableBoolean viewModelIsRegularFlag = null;
                    if (viewModel != null) {
                        // read viewModel.isRegularFlag
                        viewModelIsRegularFlag = viewModel.isRegularFlag;
                    }
                    // Registers the listener under id 0 on the current model's isRegularFlag and
                    // drops any listener on a previous one. A null argument just removes it.
                    updateRegistration(0, viewModelIsRegularFlag);

                    if (viewModelIsRegularFlag != null) {
                        // read viewModel.isRegularFlag.get()
                        viewModelIsRegularFlagGet = viewModelIsRegularFlag.get();
                    } else {
                        // A missing model or field counts as false, which selects the false
                        // padding branch.
                        viewModelIsRegularFlagGet = false;
                    }
                    // Records which padding member to read below: bit 10 (0x400) for true, bit 9
                    // (0x200) for false. For example, after invalidateAll the snapshot is 0x40;
                    // with isRegularFlag true it becomes 0x440, so only bottomPaddingPx is read.
                    if ((dirtyFlags & 0x61L) != 0) {
                        if (viewModelIsRegularFlagGet) {
                            dirtyFlags |= 0x400L;
                        } else {
                            dirtyFlags |= 0x200L;
                        }
                    }
                } else {
                    viewModelIsRegularFlagGet = false;
                }

                if ((dirtyFlags & 0x62L) != 0) {
                    androidx.databinding.ObservableBoolean viewModelTypeFlag = null;
                    if (viewModel != null) {
                        // read viewModel.typeFlag
                        viewModelTypeFlag = viewModel.typeFlag;
                    }
                    // The same re-registration under id 1, for typeFlag.
                    updateRegistration(1, viewModelTypeFlag);

                    if (viewModelTypeFlag != null) {
                        // read viewModel.typeFlag.get()
                        viewModelTypeFlagGet = viewModelTypeFlag.get();
                    } else {
                        viewModelTypeFlagGet = false;
                    }
                    // Bit 8 (0x100) selects durationLabel for lowView and bit 7 (0x80) selects
                    // termLabel.
                    if ((dirtyFlags & 0x62L) != 0) {
                        if (viewModelTypeFlagGet) {
                            dirtyFlags |= 0x100L;
                        } else {
                            dirtyFlags |= 0x80L;
                        }
                    }
                } else {
                    viewModelTypeFlagGet = false;
                }

                if ((dirtyFlags & 0x64L) != 0) {
                    androidx.databinding.ObservableField<java.lang.String> viewModelNumField = null;
                    if (viewModel != null) {
                        // read viewModel.numField
                        viewModelNumField = viewModel.numField;
                    }
                    // The listener for numField goes under id 2. Its value, or null when the model
                    // or field is missing, becomes priceView's text.
                    updateRegistration(2, viewModelNumField);

                    if (viewModelNumField != null) {
                        // read viewModel.numField.get()
                        viewModelNumFieldGet = viewModelNumField.get();
                    } else {
                        viewModelNumFieldGet = null;
                    }
                } else {
                    viewModelNumFieldGet = null;
                }

                if ((dirtyFlags & 0x68L) != 0) {
                    androidx.databinding.ObservableField<java.lang.String> viewModelTagField = null;
                    if (viewModel != null) {
                        // read viewModel.tagField
                        viewModelTagField = viewModel.tagField;
                    }
                    // Listener for tagField under id 3; a null model or field leaves volumeView's
                    // text null.
                    updateRegistration(3, viewModelTagField);

                    if (viewModelTagField != null) {
                        // read viewModel.tagField.get()
                        viewModelTagFieldGet = viewModelTagField.get();
                    } else {
                        viewModelTagFieldGet = null;
                    }
                } else {
                    viewModelTagFieldGet = null;
                }

                if ((dirtyFlags & 0x70L) != 0) {
                    androidx.databinding.ObservableField<java.lang.String> viewModelNameField = null;
                    if (viewModel != null) {
                        // read viewModel.nameField
                        viewModelNameField = viewModel.nameField;
                    }
                    // Listener for nameField under id 4; a null model or field leaves highView's
                    // text null.
                    updateRegistration(4, viewModelNameField);

                    if (viewModelNameField != null) {
                        // read viewModel.nameField.get()
                        viewModelNameFieldGet = viewModelNameField.get();
                    } else {
                        viewModelNameFieldGet = null;
                    }
                } else {
                    viewModelNameFieldGet = null;
                }
        } else {
            viewModelNameFieldGet = null;
            viewModelTagFieldGet = null;
            viewModelNumFieldGet = null;
            viewModelBackCommand42 = null;
            viewModelTypeFlagGet = false;
            viewModelMaxLabel = null;
            viewModelRuleLabel = null;
            viewModelTorteVoCommand = null;
            viewModelDescLabel = null;
            viewModelUsdtLabel = null;
            viewModelClearCommand = null;
            viewModelMainTitle = null;
            viewModelIsRegularFlagGet = false;
        }

        // typeFlag 为 true 时读取 durationLabel，否则读取 termLabel
        java.lang.String viewModelDurationLabel = null;
        // Only the branch chosen above is read. On the very first bind the snapshot is -1L with
        // every branch bit set, so both labels are read and the ternary below keeps just one.
        if ((dirtyFlags & 0x100L) != 0 && viewModel != null) {
            viewModelDurationLabel = viewModel.durationLabel;
        }
        java.lang.String viewModelTermLabel = null;
        if ((dirtyFlags & 0x80L) != 0 && viewModel != null) {
            viewModelTermLabel = viewModel.termLabel;
        }
        // isRegularFlag 为 true 时读取 bottomPaddingPx，否则读取 defaultBottomPaddingPx
        int viewModelDefaultBottomPaddingPx = 0;
        // The false branch of isRegularFlag reads the model's topPaddingPx into this variable. A
        // null model leaves it at 0.
        if ((dirtyFlags & 0x200L) != 0 && viewModel != null) {
            viewModelDefaultBottomPaddingPx = viewModel.topPaddingPx;
        }
        int viewModelBottomPaddingPx = 0;
        if ((dirtyFlags & 0x400L) != 0 && viewModel != null) {
            viewModelBottomPaddingPx = viewModel.bottomPaddingPx;
        }

        // read viewModel.typeFlag.get() ? viewModel.durationLabel : viewModel.termLabel
        java.lang.String viewModelTypeFlagDurationLabelTermLabel = null;
        // Computed only when typeFlag or the model changed. Otherwise it stays null and lowView is
        // not written below.
        if ((dirtyFlags & 0x62L) != 0) {
            viewModelTypeFlagDurationLabelTermLabel = viewModelTypeFlagGet ? viewModelDurationLabel : viewModelTermLabel;
        }
        // read viewModel.isRegularFlag.get() ? viewModel.bottomPaddingPx : viewModel.defaultBottomPaddingPx
        int viewModelIsRegularFlagBottomPaddingPx;
        // For example, isRegularFlag false with topPaddingPx 24 gives 24, and isRegularFlag true
        // with bottomPaddingPx 0 gives 0.
        if ((dirtyFlags & 0x61L) != 0) {
            viewModelIsRegularFlagBottomPaddingPx = viewModelIsRegularFlagGet ? viewModelBottomPaddingPx : viewModelDefaultBottomPaddingPx;
        } else {
            viewModelIsRegularFlagBottomPaddingPx = 0;
        }

        if ((dirtyFlags & 0x61L) != 0) {
            // The padding goes to the inherited rootLayout, not to rootLayout19.
            androidx.databinding.adapters.ViewBindingAdapter.setPaddingBottom(this.rootLayout, viewModelIsRegularFlagBottomPaddingPx);
        }
        if ((dirtyFlags & 0x60L) != 0) {
            // The model-level texts and the three click commands are rebound together. ivBack,
            // changeView and openView get backCommand42, torteVoCommand and clearCommand
            // respectively.
            me.goldze.mvvmhabit.binding.viewadapter.view.ViewAdapter.onClickCommand(this.ivBack, viewModelBackCommand42, false);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.nameView, viewModelMaxLabel);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.changeView, viewModelRuleLabel);
            me.goldze.mvvmhabit.binding.viewadapter.view.ViewAdapter.onClickCommand(this.changeView, viewModelTorteVoCommand, false);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.timeView, viewModelDescLabel);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.openView, viewModelUsdtLabel);
            me.goldze.mvvmhabit.binding.viewadapter.view.ViewAdapter.onClickCommand(this.openView, viewModelClearCommand, false);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.closeView, viewModelMainTitle);
        }
        if ((dirtyFlags & 0x64L) != 0) {
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.priceView, viewModelNumFieldGet);
        }
        if ((dirtyFlags & 0x68L) != 0) {
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.volumeView, viewModelTagFieldGet);
        }
        if ((dirtyFlags & 0x70L) != 0) {
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.highView, viewModelNameFieldGet);
        }
        if ((dirtyFlags & 0x62L) != 0) {
            // lowView shows the label chosen above, or null text when the model is missing.
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.lowView, viewModelTypeFlagDurationLabelTermLabel);
        }
    }

    @Override
    public boolean hasPendingBindings() {
        // Before the first bind this is non-zero, because the constructor's invalidateAll left
        // 0x40.
        synchronized(this) {
            return dirtyFlags != 0;
        }
    }
    @Override
    public void invalidateAll() {
        synchronized(this) {
            // Assigns rather than ORs, and bit 6 alone is enough. Every group mask in
            // executeBindings includes 0x40, so each view is rewritten and each observable is
            // registered again.
            dirtyFlags = 0x40L;
        }
        requestRebind();
    }
}
