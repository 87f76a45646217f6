/*
 * Binds a refreshable list screen with two tab labels to an OpenProfitListViewModel2. Five
 * observable members of the view model are registered as local fields 0 to 4; a change in one sets
 * one dirty bit, setViewModel sets 0x20 and invalidateAll sets 0x40, and each of these leads to a
 * rebind. executeBindings then recomputes only the values whose mask meets the pending bits and
 * derives both tab colors from the selected tab index through temporary bits 0x80 to 0x400. It
 * then pushes texts, drawables, colors, click commands and refresh listeners to the views. The
 * RecyclerView's linear layout manager is set only on a full invalidation.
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
import androidx.databinding.ObservableField;
import androidx.databinding.ObservableInt;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.callalio.app.R;
import com.callalio.app.BR;
import com.lcodecore.tkrefreshlayout.TwinklingRefreshLayout;

import me.goldze.mvvmhabit.binding.command.BindingCommand;
import app.tortevo.OpenProfitListViewModel2;
import me.tatarka.bindingcollectionadapter2.LayoutManagers;
import me.tatarka.bindingcollectionadapter2.BindingRecyclerViewAdapters;
import app.binding.RefreshBinder;
import androidx.databinding.adapters.TextViewBindingAdapter;
import me.goldze.mvvmhabit.binding.viewadapter.view.ViewAdapter;

public class TradeInfoBinding extends RefreshRecyclerBinding {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * These are six views with an id but no binding expression, placed in slots 15 to 20, where
     * the super constructor reads them.
     */
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    static {
        sViewsWithIds.put(R.id.v_top, 15);
        sViewsWithIds.put(R.id.v_bar, 16);
        sViewsWithIds.put(R.id.rl_title, 17);
        sViewsWithIds.put(R.id.ll_info, 18);
        sViewsWithIds.put(R.id.ll_choice, 19);
        sViewsWithIds.put(R.id.ll_top, 20);
    }

    /**
     * Bits 0x1 to 0x10 follow local fields 0 to 4, 0x20 marks a new view model and 0x40 a full
     * invalidation. Bits 0x80 to 0x400 are only ever added to the local copy inside
     * executeBindings, for the tab colors.
     */
    private long mDirtyFlags = -1;

    @NonNull
    private final LinearLayout llBar;

    @NonNull
    private final TextView subtitleView;

    @NonNull
    private final ImageView iconView;

    @NonNull
    private final TextView titleView;

    @NonNull
    private final LinearLayout infoLayout;

    @NonNull
    private final TextView valueView;

    @NonNull
    private final LinearLayout topLayout;

    @NonNull
    private final RelativeLayout rootLayout;

    @NonNull
    private final TextView unitView;

    @NonNull
    private final LinearLayout choiceLayout;

    @NonNull
    private final TextView leftTextView;

    @NonNull
    private final TextView rightTextView;

    public TradeInfoBinding(DataBindingComponent bindingComponent, @NonNull View root) {
        // 21 is the slot count, so valid indices run from 0 to 20.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 21, sIncludes, sViewsWithIds));
    }

    private TradeInfoBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // 5 is the number of observable local fields, matching ids 0 to 4 in updateRegistration
        // and onFieldChange. The view arguments are positional for RefreshRecyclerBinding.
        super(bindingComponent, root, 5, (LinearLayout) bindings[19], (LinearLayout) bindings[18], (LinearLayout) bindings[20], (RelativeLayout) bindings[17], (RecyclerView) bindings[14], (TwinklingRefreshLayout) bindings[13], (TextView) bindings[2], (View) bindings[16], (View) bindings[15]);

        this.rootLayout = (RelativeLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.iconView = (ImageView) bindings[1];
        this.iconView.setTag(null);
        this.titleView = (TextView) bindings[10];
        this.titleView.setTag(null);
        this.infoLayout = (LinearLayout) bindings[11];
        this.infoLayout.setTag(null);
        this.valueView = (TextView) bindings[12];
        this.valueView.setTag(null);
        this.unitView = (TextView) bindings[3];
        this.unitView.setTag(null);
        this.subtitleView = (TextView) bindings[4];
        this.subtitleView.setTag(null);
        this.choiceLayout = (LinearLayout) bindings[5];
        this.choiceLayout.setTag(null);
        this.leftTextView = (TextView) bindings[6];
        this.leftTextView.setTag(null);
        this.topLayout = (LinearLayout) bindings[7];
        this.topLayout.setTag(null);
        this.rightTextView = (TextView) bindings[8];
        this.rightTextView.setTag(null);
        this.llBar = (LinearLayout) bindings[9];
        this.llBar.setTag(null);
        this.recyclerView.setTag(null);
        this.refreshLayout.setTag(null);
        this.tvEmpty.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // 0x40 alone is enough, because every mask in executeBindings includes it. One pass
            // therefore recomputes every value and also sets the layout manager.
            mDirtyFlags = 64;
        }
        requestRebind();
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
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Each id must match the id that executeBindings gives updateRegistration for the same
        // member: 0 coinIconSecond, 1 selectedTab, 2 selectedTypeField, 3 coinIconFirst, 4
        // selectedCoinField. Other ids return false and schedule nothing.
        switch (localFieldId) {
            case 0 :
                // The unchecked casts are safe only because of that registration order;
                // registering a different type under one of these ids would fail here with
                // ClassCastException.
                return onChangeIconDrawable((ObservableField<Drawable>) object, fieldId);
            case 1 :
                return onChangeObservableInt((ObservableInt) object, fieldId);
            case 2 :
                return onChangeTitleText((ObservableField<String>) object, fieldId);
            case 3 :
                return onChangeBgDrawable((ObservableField<Drawable>) object, fieldId);
            case 4 :
                return onChangeSubtitleText((ObservableField<String>) object, fieldId);
        }
        return false;
    }

    /**
     * Local field 0 is coinIconSecond, and its bit 0x1 reloads the start drawable of valueView.
     */
    private boolean onChangeIconDrawable(ObservableField<Drawable> Drawable, int fieldId) {
        // Only fieldId 0, the all-properties id, sets the bit. Returning true lets the base class
        // schedule a rebind, and any other property id is ignored.
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x1;
            }
            return true;
        }
        return false;
    }

    /**
     * Local field 1 is selectedTab, and its bit 0x2 recomputes both tab colors.
     */
    private boolean onChangeObservableInt(ObservableInt observableInt, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x2;
            }
            return true;
        }
        return false;
    }

    /**
     * Local field 2 is selectedTypeField, and its bit 0x4 reloads the right tab's text.
     */
    private boolean onChangeTitleText(ObservableField<String> text, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x4;
            }
            return true;
        }
        return false;
    }

    /**
     * Local field 3 is coinIconFirst, and its bit 0x8 reloads the title's start drawable.
     */
    private boolean onChangeBgDrawable(ObservableField<Drawable> Drawable, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x8;
            }
            return true;
        }
        return false;
    }

    /**
     * Local field 4 is selectedCoinField, and its bit 0x10 reloads the left tab's text.
     */
    private boolean onChangeSubtitleText(ObservableField<String> text, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x10;
            }
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object value) {
        boolean variableSet = true;
        // Only the viewModel id is taken; other ids return false. A value of the wrong type throws
        // ClassCastException.
        if (BR.viewModel == variableId) {
            setViewModel((OpenProfitListViewModel2) value);
        }else {
            variableSet = false;
        }
        return variableSet;
    }

    public void setViewModel(OpenProfitListViewModel2 viewModel) {
        this.mViewModel = viewModel;
        synchronized (this) {
            // 0x20 is part of every value mask, so a new view model reloads every value. The
            // layout manager is the exception and waits for 0x40.
            mDirtyFlags |= 0x20;
        }
        notifyPropertyChanged(15);
        super.requestRebind();
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags;
        synchronized (this) {
            // Reading and clearing under the lock keeps any bit set later for the next pass.
            dirtyFlags = this.mDirtyFlags;
            this.mDirtyFlags = 0;
        }
        OpenProfitListViewModel2 viewModel = mViewModel;
        BindingCommand refreshCommand;
        String subtitleText;
        BindingCommand loadMoreCommand;
        BindingCommand infoCommand;
        BindingCommand barCommand;
        boolean secondTabSelected;
        String leftTabText;
        BindingCommand leftTabCommand;
        String valueText;
        Drawable valueDrawable;
        String rightTabText;
        boolean firstTabSelected;
        BindingCommand rightTabCommand;
        String titleText;
        Drawable titleDrawable;
        String unitText;
        BindingCommand iconCommand;
        String emptyText;
        // 0x7f covers every input bit. With none set, every value falls to its null, false or zero
        // default below.
        if ((dirtyFlags & 0x7fL) != 0L) {
            // Plain, non-observable members are read only on a new view model or a full
            // invalidation, so a change to them alone never reaches the views.
            if ((dirtyFlags & 0x60L) != 0L && viewModel != null) {
                // The icon click and the pull-to-refresh both get the same refreshCommand.
                iconCommand = viewModel.refreshCommand;
                unitText = viewModel.tabOtherText;
                refreshCommand = viewModel.refreshCommand;
                subtitleText = viewModel.tabRunningText;
                loadMoreCommand = viewModel.loadMoreCommand;
                infoCommand = viewModel.sortAscCommand;
                barCommand = viewModel.sortDescCommand;
                emptyText = viewModel.hintText;
                valueText = viewModel.columnText;
                titleText = viewModel.tabAllText;
                leftTabCommand = viewModel.selectAllTabCommand;
                rightTabCommand = viewModel.selectOtherTabCommand;
            } else {
                valueText = null;
                titleText = null;
                iconCommand = null;
                emptyText = null;
                unitText = null;
                subtitleText = null;
                loadMoreCommand = null;
                infoCommand = null;
                barCommand = null;
                leftTabCommand = null;
                rightTabCommand = null;
                refreshCommand = null;
            }
            if ((dirtyFlags & 0x61L) != 0L) {
                // Each observable member is registered again on every pass that reaches it, so a
                // swapped view model moves the listener to the new field. A null view model
                // registers null in its place.
                ObservableField<Drawable> valueDrawableField = viewModel != null ? viewModel.coinIconSecond : null;
                updateRegistration(0, valueDrawableField);
                valueDrawable = valueDrawableField != null ? valueDrawableField.get() : null;
            } else {
                valueDrawable = null;
            }
            long tabFlags = dirtyFlags & 0x62L;
            if (tabFlags != 0L) {
                ObservableInt selectedTabField = viewModel != null ? viewModel.selectedTab : null;
                updateRegistration(1, selectedTabField);
                // A null field reads as index 0, which counts as the first tab being selected.
                int selectedTab = selectedTabField != null ? selectedTabField.get() : 0;
                // For example, index 1 makes the second tab true and the first false. An index
                // such as 2 leaves both false, so both tabs later get the normal color.
                secondTabSelected = selectedTab == 1;
                firstTabSelected = selectedTab == 0;
                // 0x400 / 0x100 mark that the selected color is needed, 0x200 / 0x80 the normal one
                if (tabFlags != 0L) {
                    dirtyFlags |= secondTabSelected ? 1024L : 512L;
                }
                if ((dirtyFlags & 0x62L) != 0L) {
                    dirtyFlags |= firstTabSelected ? 256L : 128L;
                }
            } else {
                firstTabSelected = false;
                secondTabSelected = false;
            }
            if ((dirtyFlags & 0x64L) != 0L) {
                ObservableField<String> rightTabTextField = viewModel != null ? viewModel.selectedTypeField : null;
                updateRegistration(2, rightTabTextField);
                rightTabText = rightTabTextField != null ? rightTabTextField.get() : null;
            } else {
                rightTabText = null;
            }
            if ((dirtyFlags & 0x68L) != 0L) {
                ObservableField<Drawable> titleDrawableField = viewModel != null ? viewModel.coinIconFirst : null;
                updateRegistration(3, titleDrawableField);
                titleDrawable = titleDrawableField != null ? titleDrawableField.get() : null;
            } else {
                titleDrawable = null;
            }
            if ((dirtyFlags & 0x70L) != 0L) {
                ObservableField<String> leftTabTextField = viewModel != null ? viewModel.selectedCoinField : null;
                updateRegistration(4, leftTabTextField);
                leftTabText = leftTabTextField != null ? leftTabTextField.get() : null;
            } else {
                leftTabText = null;
            }
        } else {
            unitText = null;
            leftTabCommand = null;
            rightTabCommand = null;
            emptyText = null;
            iconCommand = null;
            subtitleText = null;
            loadMoreCommand = null;
            infoCommand = null;
            barCommand = null;
            valueText = null;
            titleText = null;
            refreshCommand = null;
            leftTabText = null;
            valueDrawable = null;
            titleDrawable = null;
            firstTabSelected = false;
            secondTabSelected = false;
            rightTabText = null;
        }
        int selectedColor;
        // 0x500 is present only when a tab is selected, so blueColor is read only then. With index
        // 2 neither bit is set, selectedColor stays 0 and it is never used.
        if ((dirtyFlags & 0x500L) != 0L && viewModel != null) {
            selectedColor = viewModel.blueColor;
        } else {
            selectedColor = 0;
        }
        int normalColor;
        // 0x280 is present when a tab is not selected. With index 0 the added bits are 0x100 and
        // 0x200, so both colors are read, the left tab gets blueColor and the right one
        // normalColor.
        if ((dirtyFlags & 0x280L) != 0L && viewModel != null) {
            normalColor = viewModel.normalColor;
        } else {
            normalColor = 0;
        }
        // This is recomputed from the updated flags. The color bits added earlier lie outside
        // 0x62, so it equals the value computed inside the branch.
        long tabFlags = dirtyFlags & 0x62L;
        int rightTabColor;
        int leftTabColor;
        // Without a tab bit both colors stay 0, and the setTextColor calls below are skipped, so 0
        // is never applied.
        if (tabFlags != 0L) {
            rightTabColor = secondTabSelected ? selectedColor : normalColor;
            leftTabColor = firstTabSelected ? selectedColor : normalColor;
        } else {
            leftTabColor = 0;
            rightTabColor = 0;
        }
        if ((dirtyFlags & 0x60L) != 0L) {
            ViewAdapter.onClickCommand(this.iconView, iconCommand, false);
            TextViewBindingAdapter.setText(this.titleView, titleText);
            // safeUnbox turns a null into false, but here the value is always true. The info
            // layout and the bar therefore get true while the other click bindings get false.
            Boolean throttleFirst = Boolean.TRUE;
            ViewAdapter.onClickCommand(this.infoLayout, infoCommand, ViewDataBinding.safeUnbox(throttleFirst));
            TextViewBindingAdapter.setText(this.valueView, valueText);
            TextViewBindingAdapter.setText(this.unitView, unitText);
            TextViewBindingAdapter.setText(this.subtitleView, subtitleText);
            ViewAdapter.onClickCommand(this.choiceLayout, leftTabCommand, false);
            ViewAdapter.onClickCommand(this.topLayout, rightTabCommand, false);
            ViewAdapter.onClickCommand(this.llBar, barCommand, ViewDataBinding.safeUnbox(throttleFirst));
            // Both listeners go to the refresh layout in one call, and each is null when the view
            // model is null.
            RefreshBinder.setRefreshListener(this.refreshLayout, refreshCommand, loadMoreCommand);
            TextViewBindingAdapter.setText(this.tvEmpty, emptyText);
        }
        // The title's text comes from the 0x60 block and its drawable from coinIconFirst, so each
        // updates on its own bit.
        if ((dirtyFlags & 0x68L) != 0L) {
            TextViewBindingAdapter.setDrawableStart(this.titleView, titleDrawable);
        }
        if ((dirtyFlags & 0x61L) != 0L) {
            TextViewBindingAdapter.setDrawableStart(this.valueView, valueDrawable);
        }
        if ((dirtyFlags & 0x70L) != 0L) {
            TextViewBindingAdapter.setText(this.leftTextView, leftTabText);
        }
        // Both colors are written together because one selectedTab change can flip both tabs.
        if (tabFlags != 0L) {
            this.leftTextView.setTextColor(leftTabColor);
            this.rightTextView.setTextColor(rightTabColor);
        }
        if ((dirtyFlags & 0x64L) != 0L) {
            TextViewBindingAdapter.setText(this.rightTextView, rightTabText);
        }
        // This runs only on 0x40, so a new view model keeps the existing layout manager.
        if ((dirtyFlags & 0x40L) != 0L) {
            BindingRecyclerViewAdapters.setLayoutManager(this.recyclerView, LayoutManagers.linear());
        }
    }
}
