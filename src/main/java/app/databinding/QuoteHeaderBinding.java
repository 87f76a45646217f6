/*
 * Binds a layout of icons, two clickable columns, two tabs and a refreshable list to an
 * OpenProfitViewModel2. It extends MultiTabRefreshBinding, which owns the list, refresh layout,
 * tab layout and two title TextViews. setViewModel, the observable-change callbacks and
 * invalidateAll only set bits in dirtyFlags and request a rebind. executeBindings later takes and
 * clears those bits under the lock, reads from the model just the values whose bits are set, moves
 * its listeners onto the model's observable fields, and pushes texts, icons, colours and click
 * commands into the views. The constructor ends with invalidateAll, so the first pass binds
 * everything, including the list's layout manager.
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

import androidx.databinding.adapters.ImageViewBindingAdapter;
import androidx.databinding.adapters.TextViewBindingAdapter;
import me.goldze.mvvmhabit.binding.command.BindingCommand;
import app.tortevo.OpenProfitViewModel2;
import me.tatarka.bindingcollectionadapter2.LayoutManagers;
import me.tatarka.bindingcollectionadapter2.BindingRecyclerViewAdapters;
import app.binding.RefreshBinder;
import me.goldze.mvvmhabit.binding.viewadapter.view.ViewAdapter;

import com.callalio.app.ui.widget.customer.MyCommonTabLayout1;
import com.lcodecore.tkrefreshlayout.TwinklingRefreshLayout;
import com.callalio.app.BR;

public class QuoteHeaderBinding extends MultiTabRefreshBinding {
    /**
     * There are no included layouts; viewsWithIds maps ids of views with no binding expressions to
     * slots 16 to 22 of the array mapBindings builds, so those views are found by id.
     */
    private static final ViewDataBinding.IncludedLayouts includes;
    private static final SparseIntArray viewsWithIds;
    @NonNull
    private final RelativeLayout rootLayout;
    @NonNull
    private final ImageView ivIcon;
    @NonNull
    private final LinearLayout llFirstColumn;
    @NonNull
    private final TextView tvFirstColumn;
    @NonNull
    private final LinearLayout llSecondColumn;
    @NonNull
    private final TextView tvSecondColumn;
    @NonNull
    private final ImageView ivHeader;
    @NonNull
    private final TextView tvLabel;
    @NonNull
    private final LinearLayout llFirstTab;
    @NonNull
    private final TextView tvFirstTab;
    @NonNull
    private final LinearLayout llSecondTab;
    @NonNull
    private final TextView tvSecondTab;
    // bits 0-5: observable fields, 0x40: view model, 0x80: invalidate all; higher bits record the selected tab
    private long dirtyFlags;

    /**
     * Collects 23 views from the inflated root: the binding-tagged slots 0 to 15 plus the
     * id-mapped slots 16 to 22. It then passes the array to the private constructor.
     */
    public QuoteHeaderBinding(DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 23, includes, viewsWithIds));
    }

    static {
        includes = null;
        SparseIntArray sparse = new SparseIntArray();
        viewsWithIds = sparse;
        sparse.put(com.callalio.app.R.id.v_top, 16);
        viewsWithIds.put(com.callalio.app.R.id.v_bar, 17);
        viewsWithIds.put(com.callalio.app.R.id.rl_title, 18);
        viewsWithIds.put(com.callalio.app.R.id.ll_info, 19);
        viewsWithIds.put(com.callalio.app.R.id.tl_title, 20);
        viewsWithIds.put(com.callalio.app.R.id.ll_choice, 21);
        viewsWithIds.put(com.callalio.app.R.id.ll_top, 22);
    }

    /**
     * The count of 6 local fields matches the six registration slots used in executeBindings. Slot
     * indices here must stay in step with viewsWithIds, or the casts below fail or pick the wrong
     * views.
     */
    private QuoteHeaderBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 6, (LinearLayout) bindings[21], (LinearLayout) bindings[19], (LinearLayout) bindings[22], (RelativeLayout) bindings[18],
                (RecyclerView) bindings[15], (TwinklingRefreshLayout) bindings[14], (MyCommonTabLayout1) bindings[20], (TextView) bindings[4],
                (TextView) bindings[2], (View) bindings[17], (View) bindings[16]);
        // Marks everything dirty until invalidateAll below replaces it with 0x80.
        this.dirtyFlags = -1L;
        this.rootLayout = (RelativeLayout) bindings[0];
        // Each mapped view's binding tag is cleared once it has been found, leaving View tags free
        // for other use.
        this.rootLayout.setTag(null);
        this.ivIcon = (ImageView) bindings[1];
        this.ivIcon.setTag(null);
        this.llFirstColumn = (LinearLayout) bindings[10];
        this.llFirstColumn.setTag(null);
        this.tvFirstColumn = (TextView) bindings[11];
        this.tvFirstColumn.setTag(null);
        this.llSecondColumn = (LinearLayout) bindings[12];
        this.llSecondColumn.setTag(null);
        this.tvSecondColumn = (TextView) bindings[13];
        this.tvSecondColumn.setTag(null);
        this.ivHeader = (ImageView) bindings[3];
        this.ivHeader.setTag(null);
        this.tvLabel = (TextView) bindings[5];
        this.tvLabel.setTag(null);
        this.llFirstTab = (LinearLayout) bindings[6];
        this.llFirstTab.setTag(null);
        this.tvFirstTab = (TextView) bindings[7];
        this.tvFirstTab.setTag(null);
        this.llSecondTab = (LinearLayout) bindings[8];
        this.llSecondTab.setTag(null);
        this.tvSecondTab = (TextView) bindings[9];
        this.tvSecondTab.setTag(null);
        this.recyclerView.setTag(null);
        this.refreshLayout.setTag(null);
        this.titleView.setTag(null);
        this.subtitleView.setTag(null);
        // Links the root view to this binding so the binding can be found from the view.
        this.setRootTag(root);
        // Schedules the first full bind. 0x80 is part of every mask in executeBindings, and it
        // alone installs the list's layout manager.
        this.invalidateAll();
    }

    /**
     * Stores the model, then sets bit 0x40, so the next pass rereads every model value and
     * re-registers all six observables. The layout-manager step is skipped because it tests 0x80
     * only. The model is read at bind time, so several calls before a pass bind only the last
     * model.
     */
    public void setViewModel(OpenProfitViewModel2 model) {
        this.viewModel = model;
        synchronized (this) {
            this.dirtyFlags |= 64;
        }
        this.notifyPropertyChanged(15);
        super.requestRebind();
    }

    /**
     * Routes a change from registration slot n, as passed to updateRegistration in
     * executeBindings, to a handler that sets dirty bit 1<<n. Returning true makes the library
     * schedule a rebind; false ignores the change. The casts rely on slot 2 holding an
     * ObservableInt and the other slots ObservableFields.
     */
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0: {
                return this.onChangeSecondColumnIcon(((ObservableField) object), fieldId);
            }
            case 1: {
                return this.onChangeHeaderImage(((ObservableField) object), fieldId);
            }
            case 2: {
                return this.onChangeSelectedTab(((ObservableInt) object), fieldId);
            }
            case 3: {
                return this.onChangeSecondTabText(((ObservableField) object), fieldId);
            }
            case 4: {
                return this.onChangeFirstColumnIcon(((ObservableField) object), fieldId);
            }
            case 5: {
                return this.onChangeFirstTabText(((ObservableField) object), fieldId);
            }
        }
        return false;
    }

    /**
     * fieldId 0 is the library's whole-object change id, which ObservableField and ObservableInt
     * report on set; other ids are ignored. Slot 4 (profitSortIcon) sets bit 0x10, which the 0xd0
     * mask turns into a new start drawable on tvFirstColumn.
     */
    private boolean onChangeFirstColumnIcon(ObservableField<Drawable> field, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                this.dirtyFlags |= 16;
            }
            return true;
        }
        return false;
    }

    /**
     * Slot 0 (rateSortIcon) sets bit 0x1, read by the 0xc1 mask for tvSecondColumn's start
     * drawable.
     */
    private boolean onChangeSecondColumnIcon(ObservableField<Drawable> field, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                this.dirtyFlags |= 1;
            }
            return true;
        }
        return false;
    }

    /**
     * Slot 3 (fundLabel) sets bit 0x8, read by the 0xc8 mask for tvSecondTab's text.
     */
    private boolean onChangeSecondTabText(ObservableField<String> field, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                this.dirtyFlags |= 8;
            }
            return true;
        }
        return false;
    }

    /**
     * Slot 1 (sortIcon) sets bit 0x2, read by the 0xc2 mask for ivHeader's drawable.
     */
    private boolean onChangeHeaderImage(ObservableField<Drawable> field, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                this.dirtyFlags |= 2;
            }
            return true;
        }
        return false;
    }

    /**
     * Slot 5 (coinLabel) sets bit 0x20, read by the 0xe0 mask for tvFirstTab's text.
     */
    private boolean onChangeFirstTabText(ObservableField<String> field, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                this.dirtyFlags |= 0x20;
            }
            return true;
        }
        return false;
    }

    /**
     * Slot 2 (selectedTab) sets bit 0x4, read by the 0xc4 mask, which recolours both tab texts.
     */
    private boolean onChangeSelectedTab(ObservableInt field, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                this.dirtyFlags |= 4;
            }
            return true;
        }
        return false;
    }

    /**
     * Each block is guarded by a mask made of its own dirty bit plus 0x40 and 0x80. A change to
     * one observable therefore recomputes and rewrites only its own view, while a new model or
     * invalidateAll recomputes all of them.
     */
    @Override
    protected void executeBindings() {
        long flags;
        // Takes and clears the bits under the same lock the setters use. A change arriving during
        // this pass then sets fresh bits and triggers another pass instead of being lost.
        synchronized (this) {
            flags = this.dirtyFlags;
            this.dirtyFlags = 0L;
        }
        OpenProfitViewModel2 model = this.viewModel;
        BindingCommand iconCommand;
        BindingCommand refreshCommand;
        String labelText;
        BindingCommand loadMoreCommand;
        BindingCommand secondColumnCommand;
        BindingCommand firstColumnCommand;
        BindingCommand secondTabCommand;
        int secondTabSelected;
        int firstTabSelected;
        String firstTabText;
        Drawable firstColumnIcon;
        String secondColumnText;
        String subTitleText;
        String firstColumnText;
        BindingCommand firstTabCommand;
        Drawable secondColumnIcon;
        Drawable headerImage;
        String secondTabText;
        String titleText;
        // Locals left null or 0 by a skipped block are harmless, because each view is written only
        // under the same mask that filled its value.
        if ((0xffL & flags) != 0L) {
            // These are plain model fields, not observables, so they are reread only when the
            // model is replaced or everything is invalidated. With a null model, every text and
            // command passed to the views is null.
            if ((flags & 0xc0L) != 0L && model != null) {
                iconCommand = model.refreshCommand;
                subTitleText = model.buyTabLabel;
                refreshCommand = model.refreshPageCommand;
                labelText = model.sellTabLabel;
                loadMoreCommand = model.loadMoreCommand;
                secondColumnCommand = model.rateSortCommand;
                firstColumnCommand = model.profitSortCommand;
                titleText = model.allTabLabel;
                secondColumnText = model.detailTabLabel;
                firstColumnText = model.recordTabLabel;
                firstTabCommand = model.selectFirstTabCommand;
                secondTabCommand = model.selectSecondTabCommand;
            } else {
                firstColumnText = null;
                firstTabCommand = null;
                iconCommand = null;
                secondColumnText = null;
                subTitleText = null;
                loadMoreCommand = null;
                secondColumnCommand = null;
                refreshCommand = null;
                labelText = null;
                firstColumnCommand = null;
                titleText = null;
                secondTabCommand = null;
            }
            if ((flags & 0xc1L) != 0L) {
                ObservableField<Drawable> secondIconField;
                if (model != null) {
                    secondIconField = model.rateSortIcon;
                } else {
                    secondIconField = null;
                }
                // Registering slot 0 on the current model's field moves the listener off any field
                // registered there before. With a null model the slot is registered with null and
                // stops listening.
                this.updateRegistration(0, secondIconField);
                if (secondIconField != null) {
                    secondColumnIcon = secondIconField.get();
                } else {
                    secondColumnIcon = null;
                }
            } else {
                secondColumnIcon = null;
            }
            if ((flags & 0xc2L) != 0L) {
                ObservableField<Drawable> headerImageField;
                if (model != null) {
                    headerImageField = model.sortIcon;
                } else {
                    headerImageField = null;
                }
                this.updateRegistration(1, headerImageField);
                if (headerImageField != null) {
                    headerImage = headerImageField.get();
                } else {
                    headerImage = null;
                }
            } else {
                headerImage = null;
            }
            // Tab value 0 selects the first tab and 1 the second; a null field reads as 0. Any
            // other value selects neither, so for example 2 leaves both tab texts in normalColor.
            long selectFlags = flags & 0xc4L;
            if (selectFlags != 0L) {
                ObservableInt selectedTab;
                if (model != null) {
                    selectedTab = model.selectedTab;
                } else {
                    selectedTab = null;
                }
                this.updateRegistration(2, selectedTab);
                int tab;
                if (selectedTab != null) {
                    tab = selectedTab.get();
                } else {
                    tab = 0;
                }
                firstTabSelected = 1;
                if (tab == 1) {
                    secondTabSelected = 1;
                } else {
                    secondTabSelected = 0;
                }
                if (tab != 0) {
                    firstTabSelected = 0;
                }
                if (selectFlags != 0L) {
                    // Records which colours are needed: 0x800 or 0x200 means a tab is selected and
                    // blueColor must be read, 0x400 or 0x100 means a tab is not selected and
                    // normalColor must be read. For tab 0 the flags gain 0x400 and 0x200, so both
                    // colours are read.
                    flags |= secondTabSelected != 0 ? 2048L : 1024L;
                }
                if ((flags & 0xc4L) != 0L) {
                    flags |= firstTabSelected != 0 ? 512L : 256L;
                }
            } else {
                firstTabSelected = 0;
                secondTabSelected = 0;
            }
            if ((flags & 0xc8L) != 0L) {
                ObservableField<String> secondTabField;
                if (model != null) {
                    secondTabField = model.fundLabel;
                } else {
                    secondTabField = null;
                }
                this.updateRegistration(3, secondTabField);
                if (secondTabField != null) {
                    secondTabText = secondTabField.get();
                } else {
                    secondTabText = null;
                }
            } else {
                secondTabText = null;
            }
            if ((flags & 0xd0L) != 0L) {
                ObservableField<Drawable> firstIconField;
                if (model != null) {
                    firstIconField = model.profitSortIcon;
                } else {
                    firstIconField = null;
                }
                this.updateRegistration(4, firstIconField);
                if (firstIconField != null) {
                    firstColumnIcon = firstIconField.get();
                } else {
                    firstColumnIcon = null;
                }
            } else {
                firstColumnIcon = null;
            }
            if ((flags & 0xe0L) != 0L) {
                ObservableField<String> firstTabField;
                if (model != null) {
                    firstTabField = model.coinLabel;
                } else {
                    firstTabField = null;
                }
                this.updateRegistration(5, firstTabField);
                if (firstTabField != null) {
                    firstTabText = firstTabField.get();
                } else {
                    firstTabText = null;
                }
            } else {
                firstTabText = null;
            }
        } else {
            secondColumnText = null;
            subTitleText = null;
            iconCommand = null;
            firstColumnText = null;
            firstTabCommand = null;
            loadMoreCommand = null;
            secondColumnCommand = null;
            refreshCommand = null;
            labelText = null;
            firstColumnCommand = null;
            titleText = null;
            secondTabCommand = null;
            headerImage = null;
            secondColumnIcon = null;
            firstTabSelected = 0;
            secondTabSelected = 0;
            firstColumnIcon = null;
            firstTabText = null;
            secondTabText = null;
        }
        int selectedColor;
        // Must stay after the tab block, which sets the bits tested here. 0xa00 is set only when
        // some tab is selected, so with neither selected blueColor stays 0 and is not used.
        if ((flags & 0xa00L) != 0L && model != null) {
            selectedColor = model.blueColor;
        } else {
            selectedColor = 0;
        }
        int normalColor;
        // 0x500 is set whenever some tab is not selected; with tab 0 or 1, exactly one tab text
        // gets normalColor.
        if ((flags & 0x500L) != 0L && model != null) {
            normalColor = model.normalColor;
        } else {
            normalColor = 0;
        }
        // Masking with 0xc4 ignores the high bits recorded above, so colours are applied only when
        // selectedTab, the model or everything changed.
        long colorFlags = flags & 0xc4L;
        int secondTabColor;
        int firstTabColor;
        if (colorFlags != 0L) {
            secondTabColor = secondTabSelected != 0 ? selectedColor : normalColor;
            firstTabColor = firstTabSelected != 0 ? selectedColor : normalColor;
        } else {
            firstTabColor = 0;
            secondTabColor = 0;
        }

        // Written only on a new model or a full invalidation, because these values come from plain
        // model fields. The two column click bindings get true as the adapter's third argument;
        // the icon and both tabs get false.
        if ((flags & 0xc0L) != 0L) {
            ViewAdapter.onClickCommand(this.ivIcon, iconCommand, false);
            LinearLayout layout = this.llFirstColumn;
            Boolean throttle = Boolean.TRUE;
            ViewAdapter.onClickCommand(layout, firstColumnCommand, ViewDataBinding.safeUnbox(throttle));
            TextViewBindingAdapter.setText(this.tvFirstColumn, firstColumnText);
            ViewAdapter.onClickCommand(this.llSecondColumn, secondColumnCommand, ViewDataBinding.safeUnbox(throttle));
            TextViewBindingAdapter.setText(this.tvSecondColumn, secondColumnText);
            TextViewBindingAdapter.setText(this.tvLabel, labelText);
            ViewAdapter.onClickCommand(this.llFirstTab, firstTabCommand, false);
            ViewAdapter.onClickCommand(this.llSecondTab, secondTabCommand, false);
            // The model's refresh and load-more commands reach the refresh layout together in one
            // call.
            RefreshBinder.setRefreshListener(this.refreshLayout, refreshCommand, loadMoreCommand);
            TextViewBindingAdapter.setText(this.titleView, subTitleText);
            TextViewBindingAdapter.setText(this.subtitleView, titleText);
        }

        // Each observable value is written only when its own bit, the model bit or the invalidate
        // bit is set, so an unrelated change leaves these views untouched.
        if ((0xd0L & flags) != 0L) {
            TextViewBindingAdapter.setDrawableStart(this.tvFirstColumn, firstColumnIcon);
        }

        if ((0xc1L & flags) != 0L) {
            TextViewBindingAdapter.setDrawableStart(this.tvSecondColumn, secondColumnIcon);
        }

        if ((0xc2L & flags) != 0L) {
            ImageViewBindingAdapter.setImageDrawable(this.ivHeader, headerImage);
        }

        if ((0xe0L & flags) != 0L) {
            TextViewBindingAdapter.setText(this.tvFirstTab, firstTabText);
        }

        if (colorFlags != 0L) {
            this.tvFirstTab.setTextColor(firstTabColor);
            this.tvSecondTab.setTextColor(secondTabColor);
        }

        if ((0xc8L & flags) != 0L) {
            TextViewBindingAdapter.setText(this.tvSecondTab, secondTabText);
        }

        // Tests 0x80 alone, so the layout manager is installed on the first pass and after later
        // invalidateAll calls, but not when only the model changes.
        if ((flags & 0x80L) != 0L) {
            BindingRecyclerViewAdapters.setLayoutManager(this.recyclerView, LayoutManagers.linear());
        }
    }

    /**
     * True while any dirty bit is set, including the 0x80 left by the constructor before the first
     * pass.
     */
    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            return this.dirtyFlags != 0 ? true : false;
        }
    }

    /**
     * Replaces the bits rather than ORing them. 0x80 is in every mask of executeBindings, so the
     * next pass rebinds every view and reinstalls the layout manager.
     */
    @Override
    public void invalidateAll() {
        synchronized (this) {
            this.dirtyFlags = 128;
        }

        this.requestRebind();
    }

    /**
     * Accepts only the viewModel variable id. For any other id it returns false, telling the
     * caller this layout has no such variable.
     */
    @Override
    public boolean setVariable(int variableId, Object variable) {
        if (BR.viewModel == variableId) {
            this.setViewModel(((OpenProfitViewModel2) variable));
        } else {
            return false;
        }

        return true;
    }
}
