/*
 * Binds a MineViewModel2 to a layout of text rows, icons and labels. Plain view model fields
 * supply titles and click commands, while five observable fields (enviEnabled, nickname,
 * autoIpEnabled, loggedIn, uidText) drive visibilities, texts and a drawable. Each observable owns
 * one bit of dirtyFlags (0x1, 0x2, 0x4, 0x8, 0x10), the view model owns 0x20 and full invalidation
 * owns 0x40. Field callbacks, setViewModel and invalidateAll set bits and request a rebind.
 * executeBindings then takes the bits, reads only the values whose masks are hit, registers
 * listeners on the observables it reads and writes only the views those masks cover.
 */
package app.databinding;

import android.graphics.drawable.Drawable;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ObservableBoolean;
import androidx.databinding.ObservableField;

import me.goldze.mvvmhabit.binding.command.BindingCommand;
import com.callalio.app.R;
import com.callalio.app.BR;
import androidx.databinding.adapters.TextViewBindingAdapter;
import me.goldze.mvvmhabit.binding.viewadapter.view.ViewAdapter;
import app.viewmodel.MineViewModel2;

public class TradeItemBinding3 extends ImageLabelBinding {

    private static final androidx.databinding.ViewDataBinding.IncludedLayouts includedLayouts = null;
    /**
     * These two views have ids but no binding expressions. They are placed in slots 17 and 18 so
     * the constructor can pass them to the base class.
     */
    private static final SparseIntArray viewIdMap = new SparseIntArray();
    static {
        viewIdMap.put(R.id.v_bar, 17);
        viewIdMap.put(R.id.v_top, 18);
    }

    @NonNull
    private final TextView actionText;
    @NonNull
    private final LinearLayout detailRow;
    @NonNull
    private final LinearLayout footerRow;
    @NonNull
    private final TextView footerLabel;
    @NonNull
    private final TextView footerValue;
    @NonNull
    private final TextView changeText;
    @NonNull
    private final TextView highlightText;
    @NonNull
    private final TextView leftLabel;
    @NonNull
    private final TextView rightLabel;
    @NonNull
    private final ConstraintLayout rootLayout;
    @NonNull
    private final TextView subtitleText;
    @NonNull
    private final TextView priceText;
    @NonNull
    private final TextView statusText;
    @NonNull
    private final TextView titleText;
    @NonNull
    private final TextView volumeText;

    /**
     * 变更的全部的 bitmap
     */
    private long dirtyFlags = -1;

    @NonNull
    private final ImageView trendIcon;

    /**
     * instantiate binding class
     * 实例化 binding
     *
     * @param bindingComponent binding 组件
     * @param viewRoot 根 View
     */
    public TradeItemBinding3(androidx.databinding.DataBindingComponent bindingComponent, @NonNull View viewRoot) {
        // 19 slots: 0 to 16 hold the views tagged for binding, and 17 and 18 hold the two
        // id-mapped views.
        this(bindingComponent, viewRoot, androidx.databinding.ViewDataBinding.mapBindings(bindingComponent, viewRoot, 19, includedLayouts, viewIdMap));
    }

    /**
     * @param observable 监听
     * @param fieldId id
     * @return true 改变 false 不改变
     */
    private boolean onChangeTitleText(ObservableField<String> observable, int fieldId) {
        // Observable fields report a value change with field id 0, and any other id is ignored.
        // This handler is dispatched for local field 1, the nickname field, and its bit 0x2 feeds
        // mask 98, which sets leftLabel's text.
        if (fieldId == 0) {
            synchronized (this) {
                dirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }

    /**
     * @param observable 监听
     * @param fieldId id
     * @return true 改变 false 不改变
     */
    private boolean onChangeVisibleFlag(ObservableBoolean observable, int fieldId) {
        // Dispatched for local field 2, autoIpEnabled. Bit 0x4 feeds mask 100, which chooses the
        // changeText label.
        if (fieldId == 0) {
            synchronized (this) {
                dirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }

    /**
     * @param observable 监听
     * @param fieldId id
     * @return true 改变 false 不改变
     */
    private boolean onChangeExpandedFlag(ObservableBoolean observable, int fieldId) {
        // Dispatched for local field 0, enviEnabled. Bit 0x1 feeds mask 97, which sets
        // highlightText's visibility.
        if (fieldId == 0) {
            synchronized (this) {
                dirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    /**
     * @param observable 监听
     * @param fieldId id
     * @return true 改变 false 不改变
     */
    private boolean onChangeHighlightFlag(ObservableBoolean observable, int fieldId) {
        // Dispatched for local field 3, loggedIn. Bit 0x8 feeds mask 104, which switches between
        // the logged-in and logged-out views and the copy drawable.
        if (fieldId == 0) {
            synchronized (this) {
                dirtyFlags |= 0x8L;
            }
            return true;
        }
        return false;
    }

    /**
     * @param observable 监听
     * @param fieldId id
     * @return true 改变 false 不改变
     */
    private boolean onChangeSubtitleText(ObservableField<String> observable, int fieldId) {
        // Dispatched for local field 4, uidText. Bit 0x10 feeds mask 112, which sets rightLabel's
        // text.
        if (fieldId == 0) {
            synchronized (this) {
                dirtyFlags |= 0x10L;
            }
            return true;
        }
        return false;
    }

    /**
     * 分发到对应的观察方法
     *
     * @param localFieldId base binding expression index
     * @param observable new observed field
     * @param fieldId the observed field state (changed or not)
     * @return true 改变 false 不改变
     */
    @Override
    protected boolean onFieldChange(int localFieldId, Object observable, int fieldId) {
        // Local ids match the updateRegistration calls in executeBindings. An id outside 0 to 4
        // marks nothing dirty and returns false.
        switch (localFieldId) {
            case 0 :
                return onChangeExpandedFlag((ObservableBoolean) observable, fieldId);
            case 1 :
                return onChangeTitleText((ObservableField<String>) observable, fieldId);
            case 2 :
                return onChangeVisibleFlag((ObservableBoolean) observable, fieldId);
            case 3 :
                return onChangeHighlightFlag((ObservableBoolean) observable, fieldId);
            case 4 :
                return onChangeSubtitleText((ObservableField<String>) observable, fieldId);
        }
        return false;
    }

    /**
     * @param variableId variable id
     * @param viewModel view model
     * @return true 已设置 false 未设置
     */
    @Override
    public boolean setVariable(int variableId, Object viewModel) {
        boolean variableSet = true;
        if (BR.viewModel == variableId) {
            setViewModel((MineViewModel2) viewModel);
        }
        else {
            // Other variable ids are left untouched and reported as not set.
            variableSet = false;
        }
        return variableSet;
    }

    /**
     * @param viewModel view model
     */
    public void setViewModel(MineViewModel2 viewModel) {
        this.mViewModel = viewModel;
        synchronized (this) {
            // OR keeps bits that are already pending from observables or from invalidation.
            dirtyFlags |= 0x20L;
        }
        // Listeners of property id 15 are notified before the rebind is scheduled.
        notifyPropertyChanged(15);
        super.requestRebind();
    }

    /**
     * 绑定值
     */
    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Taking and clearing the mask under the lock means a change that arrives mid-pass sets
        // new bits and triggers another pass instead of being lost.
        synchronized (this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }

        MineViewModel2 viewModel = this.mViewModel;
        String subtitleVar = null;
        BindingCommand detailCommandVar = null;
        BindingCommand actionCommandVar = null;
        BindingCommand<Void> leftCommandVar = null;
        String titleVar = null;
        String volumeVar = null;
        BindingCommand highlightCommandVar = null;
        BindingCommand rightCommandVar = null;
        String statusVar = null;
        BindingCommand<Void> footerLabelCommandVar = null;
        String highlightVar = null;
        String actionVar = null;
        BindingCommand iconCommandVar = null;
        BindingCommand<Void> footerValueCommandVar = null;
        BindingCommand titleCommandVar = null;
        BindingCommand volumeCommandVar = null;
        BindingCommand subtitleCommandVar = null;
        String priceVar = null;
        BindingCommand statusCommandVar = null;
        int highlightVisibility = 0;
        String leftTextVar = null;
        boolean changeToggleVar = false;
        boolean showActionVar = false;
        int footerVisibility = 0;
        int actionVisibility = 0;
        String rightTextVar = null;
        // 127 covers bits 0x1 through 0x40. The branch bits tested further down are only added
        // inside this block, so when none of these bits is set nothing is bound.
        if ((dirtyFlags & 127L) != 0) {
            // 96 is 0x20 | 0x40. These plain fields have no registered listeners, so they are
            // re-read only when the view model is replaced or everything is invalidated. With a
            // null view model every one stays null, and the writes below clear the texts and click
            // commands.
            if ((dirtyFlags & 96L) != 0) {
                if (viewModel != null) {
                    subtitleVar = viewModel.merchantApplyTitle;
                    detailCommandVar = viewModel.switchLineCommand;
                    actionCommandVar = viewModel.logoutCommand;
                    leftCommandVar = viewModel.setNicknameCommand;
                    titleVar = viewModel.myOrdersTitle;
                    volumeVar = viewModel.settingTitle;
                    highlightCommandVar = viewModel.enviCommand;
                    rightCommandVar = viewModel.copyUidCommand;
                    statusVar = viewModel.securityCenterTitle;
                    footerLabelCommandVar = viewModel.registerCommand;
                    highlightVar = viewModel.envSwitchTitle;
                    actionVar = viewModel.logoutTitle;
                    iconCommandVar = viewModel.themeCommand;
                    footerValueCommandVar = viewModel.loginCommand;
                    titleCommandVar = viewModel.myOrdersCommand;
                    volumeCommandVar = viewModel.settingsCommand;
                    subtitleCommandVar = viewModel.merchantApplyCommand;
                    priceVar = viewModel.ipTitle;
                    statusCommandVar = viewModel.securityCenterCommand;
                }
            }
            // 97 is 0x1 | 0x60. Example: enviEnabled set to true gives dirty 0x1; 0x1 & 97 is
            // nonzero, so highlightShown becomes true and highlightText becomes VISIBLE.
            if ((dirtyFlags & 97L) != 0) {
                ObservableBoolean highlightVisible = null;
                if (viewModel != null) {
                    highlightVisible = viewModel.enviEnabled;
                }
                // Registers local field 0 on the current view model's field. Passing null drops
                // the listener, so a replaced view model's field no longer triggers rebinds.
                updateRegistration(0, highlightVisible);
                boolean highlightShown = false;
                if (highlightVisible != null) {
                    highlightShown = highlightVisible.get();
                }

                if ((dirtyFlags & 97L) != 0) {
                    dirtyFlags |= highlightShown ? 0x1000L : 0x800L;
                }

                // A missing view model or field counts as false, which hides highlightText.
                highlightVisibility = (highlightShown) ? View.VISIBLE : View.GONE;
            }
            if ((dirtyFlags & 98L) != 0) {
                ObservableField<String> leftText = null;
                if (viewModel != null) {
                    leftText = viewModel.nickname;
                }
                // Local field 1 is the nickname field; its text goes to leftLabel.
                updateRegistration(1, leftText);
                if (leftText != null) {
                    leftTextVar = leftText.get();
                }
            }
            // 100 is 0x4 | 0x60. The branch bit added below decides which label is read: 0x100
            // reads autoIpLabel and 0x80 reads manualIpLabel.
            if ((dirtyFlags & 100L) != 0) {
                ObservableBoolean changeToggle = null;
                if (viewModel != null) {
                    changeToggle = viewModel.autoIpEnabled;
                }
                updateRegistration(2, changeToggle);
                if (changeToggle != null) {
                    changeToggleVar = changeToggle.get();
                }

                if ((dirtyFlags & 100L) != 0) {
                    // Example: autoIpEnabled is false, so 0x80 is added; 0x80 & 128 is nonzero,
                    // manualIpLabel is read and becomes changeText's text.
                    dirtyFlags |= changeToggleVar ? 0x100L : 0x80L;
                }
            }
            if ((dirtyFlags & 104L) != 0) {
                ObservableBoolean showAction = null;
                if (viewModel != null) {
                    showAction = viewModel.loggedIn;
                }
                // Local field 3 is loggedIn, which drives four views.
                updateRegistration(3, showAction);
                if (showAction != null) {
                    showActionVar = showAction.get();
                }

                if ((dirtyFlags & 104L) != 0) {
                    // When loggedIn is true, the added 0x10000 (65536) makes this pass read
                    // copyIcon for rightLabel's start drawable. When it is false, that bit stays
                    // clear and the drawable stays null.
                    dirtyFlags |= showActionVar ? 0x400L | 0x4000L | 0x10000L : 0x200L | 0x2000L | 0x8000L;
                }

                // Logged in shows actionText and trendIcon and hides footerRow; logged out does
                // the reverse. A null field counts as logged out.
                footerVisibility = (showActionVar) ? View.GONE : View.VISIBLE;
                actionVisibility = (showActionVar) ? View.VISIBLE : View.GONE;
            }
            if ((dirtyFlags & 112L) != 0) {
                ObservableField<String> rightText = null;
                if (viewModel != null) {
                    rightText = viewModel.uidText;
                }
                // Local field 4 is uidText, shown in rightLabel.
                updateRegistration(4, rightText);
                if (rightText != null) {
                    rightTextVar = rightText.get();
                }
            }
        }
        Drawable rightDrawableVar = null;
        String changeOnVar = null;
        String changeOffVar = null;
        // This sits outside the 127 block because 65536 is a branch bit added above, not a change
        // bit.
        if ((dirtyFlags & 65536L) != 0) {
            if (viewModel != null) {
                rightDrawableVar = viewModel.copyIcon;
            }
        }
        if ((dirtyFlags & 256L) != 0) {
            if (viewModel != null) {
                changeOnVar = viewModel.autoIpLabel;
            }
        }
        if ((dirtyFlags & 128L) != 0) {
            if (viewModel != null) {
                changeOffVar = viewModel.manualIpLabel;
            }
        }
        String changeTextVar = null;
        Drawable rightLabelDrawable = null;
        // Both labels stay null without a view model, so changeText is cleared.
        if ((dirtyFlags & 100L) != 0) {
            if (changeToggleVar) {
                changeTextVar = changeOnVar;
            } else {
                changeTextVar = changeOffVar;
            }
        }
        // Logged out leaves rightLabelDrawable null, which removes any start drawable from
        // rightLabel.
        if ((dirtyFlags & 104L) != 0) {
            if (showActionVar) {
                rightLabelDrawable = rightDrawableVar;
            }
        }
        if ((dirtyFlags & 96L) != 0) {
            // ivIcon runs themeCommand. priceText gets ipTitle as text but no click command. Each
            // command is null when the view model is missing.
            ViewAdapter.onClickCommand(this.ivIcon, iconCommandVar, false);
            TextViewBindingAdapter.setText(this.titleText, titleVar);
            ViewAdapter.onClickCommand(this.titleText, titleCommandVar, false);
            ViewAdapter.onClickCommand(this.detailRow, detailCommandVar, false);
            TextViewBindingAdapter.setText(this.priceText, priceVar);
            TextViewBindingAdapter.setText(this.volumeText, volumeVar);
            ViewAdapter.onClickCommand(this.volumeText, volumeCommandVar, false);
            TextViewBindingAdapter.setText(this.highlightText, highlightVar);
            ViewAdapter.onClickCommand(this.highlightText, highlightCommandVar, false);
            TextViewBindingAdapter.setText(this.subtitleText, subtitleVar);
            ViewAdapter.onClickCommand(this.subtitleText, subtitleCommandVar, false);
            ViewAdapter.onClickCommand(this.leftLabel, leftCommandVar, false);
            ViewAdapter.onClickCommand(this.rightLabel, rightCommandVar, false);
            ViewAdapter.onClickCommand(this.footerLabel, footerLabelCommandVar, false);
            ViewAdapter.onClickCommand(this.footerValue, footerValueCommandVar, false);
            TextViewBindingAdapter.setText(this.actionText, actionVar);
            ViewAdapter.onClickCommand(this.actionText, actionCommandVar, false);
            TextViewBindingAdapter.setText(this.statusText, statusVar);
            ViewAdapter.onClickCommand(this.statusText, statusCommandVar, false);
        }
        if ((dirtyFlags & 100L) != 0) {
            // Only one of autoIpLabel and manualIpLabel was read in this pass; changeTextVar holds
            // that one.
            TextViewBindingAdapter.setText(this.changeText, changeTextVar);
        }
        if ((dirtyFlags & 97L) != 0) {
            // Uses the visibility computed under mask 97, so only enviEnabled, the view model or
            // invalidation change it.
            this.highlightText.setVisibility(highlightVisibility);
        }
        if ((dirtyFlags & 104L) != 0) {
            // trendIcon shares actionText's visibility; both follow loggedIn.
            this.trendIcon.setVisibility(actionVisibility);
            TextViewBindingAdapter.setDrawableStart(this.rightLabel, rightLabelDrawable);
            this.footerRow.setVisibility(footerVisibility);
            this.actionText.setVisibility(actionVisibility);
        }
        if ((dirtyFlags & 98L) != 0) {
            // leftLabel's click command is set only under mask 96, so a nickname change updates
            // the text and leaves the command as it is.
            TextViewBindingAdapter.setText(this.leftLabel, leftTextVar);
        }
        if ((dirtyFlags & 112L) != 0) {
            // rightLabel gets its text here and its start drawable under mask 104, so uidText and
            // loggedIn change them independently.
            TextViewBindingAdapter.setText(this.rightLabel, rightTextVar);
        }
    }
    /**
     * 检查如果不变是否需要绑定
     *
     * @return true 是 false 否
     */
    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            // Any bit counts, including branch bits, though those are only set on the local copy
            // inside executeBindings.
            if (dirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    /**
     * 强制绑定
     */
    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Assigns rather than ORs. 0x40 is part of every change mask (96 through 112), so
            // every view is rebound and each observable is re-registered.
            dirtyFlags = 0x40L;
        }
        requestRebind();
    }

    /**
     * 由映射后的视图数组构造 binding
     *
     * @param bindingComponent bindingComponent binding component
     * @param viewRoot root view
     * @param viewIds binding id map
     */
    private TradeItemBinding3(androidx.databinding.DataBindingComponent bindingComponent, View viewRoot,
                             Object[] viewIds) {
        // 5 is the number of observable local fields (ids 0 to 4). ivIcon comes from slot 1, and
        // the two id-mapped views come from slots 17 and 18.
        super(bindingComponent, viewRoot, 5
                , (ImageView) viewIds[1]
                , (View) viewIds[17]
                , (LinearLayout) viewIds[18]);

        // Mapping is done, so the binding tags on every view this class writes to are cleared.
        this.ivIcon.setTag(null);
        this.rootLayout = (ConstraintLayout) viewIds[0];
        this.rootLayout.setTag(null);
        this.titleText = (TextView) viewIds[10];
        this.titleText.setTag(null);
        this.detailRow = (LinearLayout) viewIds[11];
        this.detailRow.setTag(null);
        this.priceText = (TextView) viewIds[12];
        this.priceText.setTag(null);
        this.changeText = (TextView) viewIds[13];
        this.changeText.setTag(null);
        this.volumeText = (TextView) viewIds[14];
        this.volumeText.setTag(null);
        this.highlightText = (TextView) viewIds[15];
        this.highlightText.setTag(null);
        this.subtitleText = (TextView) viewIds[16];
        this.subtitleText.setTag(null);
        this.trendIcon = (ImageView) viewIds[2];
        this.trendIcon.setTag(null);
        this.leftLabel = (TextView) viewIds[3];
        this.leftLabel.setTag(null);
        this.rightLabel = (TextView) viewIds[4];
        this.rightLabel.setTag(null);
        this.footerRow = (LinearLayout) viewIds[5];
        this.footerRow.setTag(null);
        this.footerLabel = (TextView) viewIds[6];
        this.footerLabel.setTag(null);
        this.footerValue = (TextView) viewIds[7];
        this.footerValue.setTag(null);
        this.actionText = (TextView) viewIds[8];
        this.actionText.setTag(null);
        this.statusText = (TextView) viewIds[9];
        this.statusText.setTag(null);

        // setRootTag ties the root view to this binding. invalidateAll then schedules the first
        // full pass, which registers all five observables.
        setRootTag(viewRoot);

        invalidateAll();
    }

}
