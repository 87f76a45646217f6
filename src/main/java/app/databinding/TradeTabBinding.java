/*
 * Concrete binding that shows a RedPacketViewModel2 as two switchable tabs over two RecyclerViews,
 * with three labels and a click-bound icon. Four observables from the view model are registered in
 * slots 0 to 3, and a change in one makes onFieldChange set its own dirty bit and request a
 * rebind; setViewModel sets bit 0x10 and invalidateAll bit 0x20. executeBindings takes and clears
 * the pending bits under the lock, reads only the values those bits cover and writes only the
 * views that depend on them, so one observable change touches one label or the tab state.
 */
package app.databinding;

import android.graphics.drawable.Drawable;
import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ObservableBoolean;
import androidx.databinding.ObservableField;
import androidx.databinding.ViewDataBinding;
import com.callalio.app.BR;

public class TradeTabBinding extends RecordListBinding2  {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Views the superclass gets by id sit in slots 9 to 14; slots 0 to 8 are found by binding
     * tags, and mapBindings fills all 15.
     */
    private static final SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(com.callalio.app.R.id.v_top, 9);
        sViewsWithIds.put(com.callalio.app.R.id.ll_tab, 10);
        sViewsWithIds.put(com.callalio.app.R.id.v_bg, 11);
        sViewsWithIds.put(com.callalio.app.R.id.v_center, 12);
        sViewsWithIds.put(com.callalio.app.R.id.v_bottom, 13);
        sViewsWithIds.put(com.callalio.app.R.id.tv_title, 14);
    }
    /**
     * Bits 0x1, 0x2, 0x4 and 0x8 mark slots 0 to 3 as changed, 0x10 a new view model and 0x20 a
     * full rebind; starting at -1 makes hasPendingBindings true before the first pass.
     */
    private long mDirtyFlags = -1L;
    // views
    @NonNull
    private final android.widget.RelativeLayout mboundView0;
    @NonNull
    private final android.widget.TextView labelFirst;
    @NonNull
    private final android.widget.TextView labelSecond;
    @NonNull
    private final android.widget.TextView labelThird;
    @NonNull
    private final android.widget.TextView valueFirst;
    @NonNull
    private final android.widget.TextView valueSecond;
    @NonNull
    private final android.widget.ImageView iconView;

    public TradeTabBinding(DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 15, sIncludes, sViewsWithIds));
    }

    /**
     * Observable fields report a value change with field id 0; any other id is ignored and returns
     * false, so no rebind is requested.
     */
    private boolean onChangeViewModelFlag(androidx.databinding.ObservableBoolean ViewModelFlag, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 4L;
            }
            return true;
        }
        return false;
    }

    private boolean onChangeViewModelSubtitle(androidx.databinding.ObservableField<String> ViewModelSubtitle, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x2;
            }
            return true;
        }
        return false;
    }

    private boolean onChangeViewModelTitle(androidx.databinding.ObservableField<String> ViewModelTitle, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x1;
            }
            return true;
        }
        return false;
    }

    private boolean onChangeViewModelValue(androidx.databinding.ObservableField<String> ViewModelValue, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x8L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // localFieldId is the slot given to updateRegistration in executeBindings, so slot 0 is
        // summaryText, 1 totalCount, 2 isSendMode and 3 totalAmount, whatever the handler names
        // say. A true result makes ViewDataBinding request a rebind.
        switch (localFieldId) {
        case 0:
            return onChangeViewModelTitle((androidx.databinding.ObservableField<String>) object, fieldId);
        case 1:
            return onChangeViewModelSubtitle((androidx.databinding.ObservableField<String>) object, fieldId);
        case 2:
            return onChangeViewModelFlag((androidx.databinding.ObservableBoolean) object, fieldId);
        case 3:
            return onChangeViewModelValue((androidx.databinding.ObservableField<String>) object, fieldId);
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        boolean variableSet = true;
        if (BR.viewModel == variableId) {
            setViewModel((app.redpacket.RedPacketViewModel2) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    public void setViewModel(app.redpacket.RedPacketViewModel2 ViewModel) {
        // Bit 0x10 lies inside every read mask (0x30, 0x31, 0x32, 0x34, 0x38), so a new view model
        // refreshes all views except the layout managers, which only 0x20 sets.
        this.viewModel = ViewModel;
        synchronized (this) {
            mDirtyFlags |= 0x10L;
        }
        notifyPropertyChanged(15);
        super.requestRebind();
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags;
        // Snapshot and clear under the lock so bits set by another thread during this pass start a
        // fresh pass instead of being lost.
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        app.redpacket.RedPacketViewModel2 bean = viewModel;
        me.goldze.mvvmhabit.binding.command.BindingCommand firstTabCommand;
        java.lang.String firstTabText;
        java.lang.String secondTabText;
        java.lang.String titleGet;
        java.lang.String subtitleGet;
        boolean flagGet;
        int secondListVisibility;
        int firstListVisibility;
        java.lang.String valueGet;
        me.goldze.mvvmhabit.binding.command.BindingCommand iconCommand;
        me.goldze.mvvmhabit.binding.command.BindingCommand secondTabCommand;
        if ((dirtyFlags & 0x3fL) != 0) {
            // The plain fields (commands and tab texts) have no observable behind them, so they
            // are re-read only when the view model is replaced or everything is invalidated.
            if ((dirtyFlags & 0x30L) != 0 && bean != null) {
                firstTabCommand = bean.sendTabCommand;
                iconCommand = bean.refreshCommand;
                firstTabText = bean.totalTitle;
                secondTabCommand = bean.receiveTabCommand;
                secondTabText = bean.amountTitle;
            } else {
                firstTabCommand = null;
                iconCommand = null;
                secondTabCommand = null;
                secondTabText = null;
                firstTabText = null;
            }
            if ((dirtyFlags & 0x31L) != 0) {
                ObservableField<String> title;
                if (bean != null) {
                    title = bean.summaryText;
                } else {
                    title = null;
                }
                // Re-registering slot 0 moves the listener to the current view model's field; with
                // a null view model it removes the listener, and the label gets null text.
                updateRegistration(0, title);
                if (title != null) {
                    titleGet = title.get();
                } else {
                    titleGet = null;
                }
            } else {
                titleGet = null;
            }
            if ((dirtyFlags & 0x32L) != 0) {
                ObservableField<String> subtitle;
                if (bean != null) {
                    subtitle = bean.totalCount;
                } else {
                    subtitle = null;
                }
                updateRegistration(1, subtitle);
                if (subtitle != null) {
                    subtitleGet = subtitle.get();
                } else {
                    subtitleGet = null;
                }
            } else {
                subtitleGet = null;
            }
            long flagDirty = dirtyFlags & 0x34L;
            if (flagDirty != 0) {
                ObservableBoolean flag;
                if (bean != null) {
                    flag = bean.isSendMode;
                } else {
                    flag = null;
                }
                updateRegistration(2, flag);
                if (flag != null) {
                    flagGet = flag.get();
                } else {
                    flagGet = false;
                }
                if (flagDirty != 0) {
                    if (flagGet) {
                        // These bits exist only in the local copy and pick which colour and
                        // drawable fields are read below. Both branches set one bit from each of
                        // the masks 0x900, 0x600, 0x6000 and 0x9000, so whenever the flag is
                        // re-read all four resources are read too.
                        dirtyFlags |= 0x80L | 0x200L | 0x800L | 0x2000L | 0x8000L | 0x20000L;
                    } else {
                        dirtyFlags |= 0x40L | 0x100L | 0x400L | 0x1000L | 0x4000L | 0x10000L;
                    }
                }
                // For example, isSendMode true shows the first list and hides the second; false or
                // a null view model does the reverse.
                firstListVisibility = flagGet ? View.VISIBLE : View.GONE;
                secondListVisibility = flagGet ? View.GONE : View.VISIBLE;
            } else {
                // These defaults are never applied, because the views that use them are written
                // only when 0x34 matches.
                flagGet = false;
                secondListVisibility = 0;
                firstListVisibility = 0;
            }
            if ((dirtyFlags & 0x38L) != 0) {
                ObservableField<String> value;
                if (bean != null) {
                    value = bean.totalAmount;
                } else {
                    value = null;
                }
                updateRegistration(3, value);
                if (value != null) {
                    valueGet = value.get();
                } else {
                    valueGet = null;
                }
            } else {
                valueGet = null;
            }
        } else {
            valueGet = null;
            firstTabCommand = null;
            subtitleGet = null;
            iconCommand = null;
            secondTabCommand = null;
            secondTabText = null;
            flagGet = false;
            secondListVisibility = 0;
            titleGet = null;
            firstListVisibility = 0;
            firstTabText = null;
        }
        // With a null view model the colours fall back to 0 and the backgrounds to null, and those
        // values are still written to the tabs.
        int primaryTextColor;
        if ((dirtyFlags & 0x900L) != 0 && bean != null) {
            primaryTextColor = bean.normalTextColor;
        } else {
            primaryTextColor = 0;
        }
        Drawable secondaryBackground;
        if ((dirtyFlags & 0x6000L) != 0 && bean != null) {
            secondaryBackground = bean.redBackground;
        } else {
            secondaryBackground = null;
        }
        int secondaryTextColor;
        if ((dirtyFlags & 0x600L) != 0 && bean != null) {
            secondaryTextColor = bean.redTextColor;
        } else {
            secondaryTextColor = 0;
        }
        Drawable primaryBackground;
        if ((dirtyFlags & 0x9000L) != 0 && bean != null) {
            primaryBackground = bean.whiteBackground;
        } else {
            primaryBackground = null;
        }
        // The branch bits added above are all at 0x40 or higher, so this mask still matches
        // exactly the original 0x4, 0x10 and 0x20 bits.
        long flagDirty = dirtyFlags & 0x34L;
        int firstTabColor;
        int secondTabColor;
        Drawable firstTabBackground;
        Drawable secondTabBackground;
        if (flagDirty != 0) {
            // the flag swaps the colours and backgrounds of the two tabs
            firstTabColor = flagGet ? secondaryTextColor : primaryTextColor;
            // With the flag true the first tab gets redTextColor on redBackground and the second
            // normalTextColor on whiteBackground; with it false the first is normal on white and
            // the second red on red.
            secondTabColor = flagGet ? primaryTextColor : secondaryTextColor;
            firstTabBackground = flagGet ? secondaryBackground : primaryBackground;
            secondTabBackground = flagGet ? primaryBackground : secondaryBackground;
        } else {
            firstTabBackground = null;
            secondTabColor = 0;
            firstTabColor = 0;
            secondTabBackground = null;
        }
        // Example: if only totalAmount changed, dirtyFlags is 0x8, so labelFirst is the only view
        // written in this pass.
        if ((dirtyFlags & 0x38L) != 0) {
            androidx.databinding.adapters.TextViewBindingAdapter.setText(labelFirst, valueGet);
        }
        if ((dirtyFlags & 0x32L) != 0) {
            androidx.databinding.adapters.TextViewBindingAdapter.setText(labelSecond, subtitleGet);
        }
        if ((dirtyFlags & 0x31L) != 0) {
            androidx.databinding.adapters.TextViewBindingAdapter.setText(labelThird, titleGet);
        }
        if (flagDirty != 0) {
            androidx.databinding.adapters.ViewBindingAdapter.setBackground(valueFirst, firstTabBackground);
            valueFirst.setTextColor(firstTabColor);
            androidx.databinding.adapters.ViewBindingAdapter.setBackground(valueSecond, secondTabBackground);
            valueSecond.setTextColor(secondTabColor);
            firstList.setVisibility(firstListVisibility);
            secondList.setVisibility(secondListVisibility);
        }
        // The two tabs pass true as the last argument of onClickCommand and the icon passes false.
        if ((dirtyFlags & 0x30L) != 0) {
            androidx.databinding.adapters.TextViewBindingAdapter.setText(valueFirst, firstTabText);
            Boolean throttle = Boolean.TRUE;
            me.goldze.mvvmhabit.binding.viewadapter.view.ViewAdapter.onClickCommand(valueFirst, firstTabCommand, ViewDataBinding.safeUnbox(throttle));
            androidx.databinding.adapters.TextViewBindingAdapter.setText(valueSecond, secondTabText);
            me.goldze.mvvmhabit.binding.viewadapter.view.ViewAdapter.onClickCommand(valueSecond, secondTabCommand, ViewDataBinding.safeUnbox(throttle));
            me.goldze.mvvmhabit.binding.viewadapter.view.ViewAdapter.onClickCommand(iconView, iconCommand, false);
        }
        // Only set on a full rebind, which the constructor triggers through invalidateAll; a new
        // view model alone does not reset the layout managers.
        if ((dirtyFlags & 0x20L) != 0) {
            me.tatarka.bindingcollectionadapter2.BindingRecyclerViewAdapters.setLayoutManager(firstList, me.tatarka.bindingcollectionadapter2.LayoutManagers.linear());
            me.tatarka.bindingcollectionadapter2.BindingRecyclerViewAdapters.setLayoutManager(secondList, me.tatarka.bindingcollectionadapter2.LayoutManagers.linear());
        }
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Assigning replaces pending bits, but 0x20 falls inside every read mask, so nothing
            // is skipped.
            mDirtyFlags = 0x20L;
        }
        requestRebind();
    }

    private TradeTabBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Four local fields match the four observable slots. The superclass receives the
        // LinearLayout, the RecyclerViews from slots 7 and 6 in that order, the TextView from slot
        // 14 and the plain Views from slots 11, 13, 12 and 9.
        super(bindingComponent, root, 4, (android.widget.LinearLayout) bindings[10], (androidx.recyclerview.widget.RecyclerView) bindings[7], (androidx.recyclerview.widget.RecyclerView) bindings[6], (android.widget.TextView) bindings[14], (android.view.View) bindings[11], (android.view.View) bindings[13], (android.view.View) bindings[12], (android.view.View) bindings[9]);
        this.mboundView0 = (android.widget.RelativeLayout) bindings[0];
        // Each bound view's binding tag, which mapBindings used to find it, is cleared once the
        // view is stored.
        this.mboundView0.setTag(null);
        this.labelFirst = (android.widget.TextView) bindings[1];
        this.labelFirst.setTag(null);
        this.labelSecond = (android.widget.TextView) bindings[2];
        this.labelSecond.setTag(null);
        this.labelThird = (android.widget.TextView) bindings[3];
        this.labelThird.setTag(null);
        this.valueFirst = (android.widget.TextView) bindings[4];
        this.valueFirst.setTag(null);
        this.valueSecond = (android.widget.TextView) bindings[5];
        this.valueSecond.setTag(null);
        this.iconView = (android.widget.ImageView) bindings[8];
        this.iconView.setTag(null);
        this.firstList.setTag(null);
        this.secondList.setTag(null);
        setRootTag(root);
        // Sets bit 0x20 so the first pass binds everything, including the linear layout managers.
        invalidateAll();
    }
}
