/*
 * Binds a layout's three date-filter labels, three tab labels, a time-choose label, a date-range
 * label and a divider to a ContractTradeViewModel, setting their text, click commands, visibility,
 * text colour and font weight. Six low bits of dirtyFlags track changes: 0x1 isHistoryTab, 0x2
 * dateRangeSelected, 0x4 isOrderMode, 0x8 visibility, 0x10 a new model and 0x20 invalidateAll.
 * executeBindings registers the four observable fields in slots 0 to 3, and their callbacks set
 * the matching bit and request a rebind. During a pass, executeBindings adds higher bits to its
 * local copy of the mask to record which way each condition went, and later steps read only the
 * model values those bits call for.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ObservableBoolean;
import androidx.databinding.ObservableField;
import androidx.databinding.ObservableInt;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import androidx.databinding.adapters.TextViewBindingAdapter;
import app.binding.TextViewBinding;
import me.goldze.mvvmhabit.binding.command.BindingCommand;
import com.callalio.app.R;
import com.callalio.app.BR;
import com.callalio.bz_futures.contract.viewmodel.ContractTradeViewModel;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import me.goldze.mvvmhabit.binding.viewadapter.view.ViewAdapter;

/**
 * The viewModel field and the tvFirst to tvSeventh and dividerFirst views are inherited from
 * RefreshListBindingBase; tvLabel and the root layout are declared here.
 */
public class PlanOrderBinding extends RefreshListBindingBase {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts includes = null;

    /**
     * Slots 10 to 13 hold the top border, the refresh layout and the two RecyclerViews, which this
     * binding passes to its base but never updates.
     */
    private static final SparseIntArray viewIdMap = new SparseIntArray();

    static {
        viewIdMap.put(R.id.view_border_top, 10);
        viewIdMap.put(R.id.srl_view, 11);
        viewIdMap.put(R.id.rv_trade, 12);
        viewIdMap.put(R.id.rv_plan, 13);

    }

    // views
    @NonNull
    private final RelativeLayout rootLayout;
    @NonNull
    private final TextView tvLabel;
    // one bit per observed field and the view model; -1 marks everything dirty until the first bind
    private long dirtyFlags = -1L;

    public PlanOrderBinding(DataBindingComponent bindingComponent, @NonNull View view) {
        this(bindingComponent, view, mapBindings(bindingComponent, view, 14,
                includes, viewIdMap));
    }

    private PlanOrderBinding(DataBindingComponent bindingComponent, View view, Object[] tx) {
        // 4 is the number of observable-field slots, one each for isHistoryTab, dateRangeSelected,
        // isOrderMode and visibility, in the order onFieldChange uses.
        super(bindingComponent, view, 4
                , (RecyclerView) tx[13]
                , (RecyclerView) tx[12]
                , (SmartRefreshLayout) tx[11]
                , (TextView) tx[5]
                , (TextView) tx[4]
                , (TextView) tx[1]
                , (TextView) tx[2]
                , (TextView) tx[7]
                , (TextView) tx[3]
                , (TextView) tx[8]
                , (View) tx[9]
                , (View) tx[10]
        );
        this.rootLayout = (RelativeLayout) tx[0];
        this.rootLayout.setTag(null);
        this.tvLabel = (TextView) tx[6];
        this.tvLabel.setTag(null);
        this.tvFirst.setTag(null);
        this.tvSecond.setTag(null);
        this.tvThird.setTag(null);
        this.tvFourth.setTag(null);
        this.tvFifth.setTag(null);
        this.tvSixth.setTag(null);
        this.tvSeventh.setTag(null);
        this.dividerFirst.setTag(null);
        setRootTag(view);
        // Sets the mask to 0x20, which lies in every mask the update blocks test, so the first
        // pass fills every view.
        invalidateAll();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Slot numbers match the updateRegistration calls in executeBindings: 0 isHistoryTab, 1
        // dateRangeSelected, 2 isOrderMode, 3 visibility.
        switch (localFieldId) {
            case 0:
                return onChangeFlagEnabled((ObservableBoolean) object, fieldId);
            case 1:
                return onChangeTitle((ObservableField<String>) object, fieldId);
            case 2:
                return onChangeSwitchState((ObservableBoolean) object, fieldId);
            case 3:
                return onChangeTabIndex((ObservableInt) object, fieldId);
        }
        return false;
    }

    private boolean onChangeFlagEnabled(ObservableBoolean object, int fieldId) {
        // fieldId 0 is sent when the whole value is replaced; each of the four handlers marks its
        // own bit (0x1, 0x2, 0x4 or 0x8) and returns true so the binding reruns.
        if (fieldId == 0) {
            synchronized (this) {
                dirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    private boolean onChangeTitle(ObservableField<String> object, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                dirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }

    private boolean onChangeSwitchState(ObservableBoolean object, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                dirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }

    private boolean onChangeTabIndex(ObservableInt object, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                dirtyFlags |= 0x8L;
            }
            return true;
        }
        return false;
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Assigns rather than ORs, discarding any field bits, since 0x20 already covers them.
            dirtyFlags = 0x20L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            // Any set bit means a pass is still owed; the mask is cleared only by executeBindings.
            if (dirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
        // Only the viewModel variable is accepted; any other id returns false.
        if (BR.viewModel == variableId) {
            setViewModel((ContractTradeViewModel) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    public void setViewModel(@Nullable ContractTradeViewModel ViewModel) {
        this.viewModel = ViewModel;
        synchronized (this) {
            // 0x10 lies in every update mask, so a new or null model rebinds all texts, commands,
            // colours and registrations.
            dirtyFlags |= 0x10L;
        }
        notifyPropertyChanged(15);
        super.requestRebind();
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // The local copy gains extra branch bits during the pass; those never reach the field,
        // which is cleared here under the lock.
        synchronized (this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        ContractTradeViewModel viewModel = this.viewModel;
        String timeChooseText;
        int dividerVisibility;
        int timeChooseVisibility;
        BindingCommand thirdTabCommand;
        String titleValue;
        BindingCommand timeChooseCommand;
        BindingCommand entrustChooseCommand;
        String firstTabText;
        BindingCommand secondTabCommand;
        BindingCommand<Void> secondFilterCommand;
        BindingCommand<Void> thirdFilterCommand;
        BindingCommand firstTabCommand;
        boolean switchStateOff;
        String secondFilterText;
        String thirdFilterText;
        int filterVisibility;
        String thirdTabText;
        String secondTabText;
        boolean secondFilterSelected;
        boolean thirdFilterSelected;
        BindingCommand<Void> firstFilterCommand;
        int tabType;
        String firstFilterText;
        boolean firstFilterSelected;
        boolean switchState;
        int tabVisibility;
        // 0x3f covers all six change bits; when none is set, every value keeps its default and
        // none of the update blocks below runs, so those defaults are never applied.
        if ((dirtyFlags & 0x3fL) != 0) {
            // Plain fields such as tabType, the labels and the commands are read only when the
            // model changed or everything was invalidated (0x30).
            long tabTypeDirty = dirtyFlags & 0x30L;
            if (tabTypeDirty != 0) {
                if (viewModel != null) {
                    entrustChooseCommand = viewModel.openTradeRecordCommand;
                    tabType = viewModel.tabType;
                    firstTabCommand = viewModel.selectAllCommand;
                    firstTabText = viewModel.firstColumnTitle;
                    secondTabCommand = viewModel.selectNormalCommand;
                    secondFilterCommand = viewModel.oneMonthCommand;
                    timeChooseText = viewModel.helpTitle;
                    secondTabText = viewModel.secondColumnTitle;
                    thirdTabText = viewModel.thirdColumnTitle;
                    timeChooseCommand = viewModel.showFilterDialogCommand;
                    firstFilterCommand = viewModel.threeDayCommand;
                    thirdTabCommand = viewModel.selectSecondCommand;
                    thirdFilterCommand = viewModel.threeMonthCommand;
                } else {
                    thirdFilterCommand = null;
                    timeChooseCommand = null;
                    firstTabCommand = null;
                    entrustChooseCommand = null;
                    firstFilterCommand = null;
                    firstTabText = null;
                    secondTabCommand = null;
                    secondFilterCommand = null;
                    timeChooseText = null;
                    secondTabText = null;
                    thirdTabText = null;
                    thirdTabCommand = null;
                    // A null model is treated as tabType 0.
                    tabType = 0;
                }
                // Example: tabType 2 makes the three filter labels VISIBLE, keeps the divider
                // VISIBLE and hides tvFifth; tabType 4 hides the divider; tabType 0 shows tvFifth
                // and hides the filters.
                boolean tabTypeZero = tabType == 0;
                boolean tabTypeFour = tabType == 4;
                boolean tabTypeTwo = tabType == 2;
                if (tabTypeDirty != 0) {
                    // These bits only record in the local mask how each tabType test came out for
                    // this pass.
                    dirtyFlags |= tabTypeZero ? 0x2000000L : 0x1000000L;
                }
                if ((dirtyFlags & 0x30L) != 0) {
                    dirtyFlags |= tabTypeFour ? 0x2000L : 0x1000L;
                }
                if ((dirtyFlags & 0x30L) != 0) {
                    dirtyFlags |= tabTypeTwo ? 0x20000000L : 0x10000000L;
                }
                filterVisibility = tabTypeTwo ? View.VISIBLE : View.GONE;
                dividerVisibility = tabTypeFour ? View.GONE : View.VISIBLE;
                timeChooseVisibility = tabTypeZero ? View.VISIBLE : View.GONE;
            } else {
                thirdTabText = null;
                thirdFilterCommand = null;
                timeChooseCommand = null;
                firstTabCommand = null;
                entrustChooseCommand = null;
                firstFilterCommand = null;
                firstTabText = null;
                secondTabCommand = null;
                secondFilterCommand = null;
                timeChooseText = null;
                secondTabText = null;
                thirdTabCommand = null;
                tabType = 0;
                dividerVisibility = 0;
                timeChooseVisibility = 0;
                filterVisibility = 0;
            }
            // 0x32 means the date range changed, the model changed or everything was invalidated;
            // the filter labels are reread with it because selection compares against them.
            long titleDirty = dirtyFlags & 0x32L;
            if (titleDirty != 0) {
                ObservableField<String> title;
                if (viewModel != null) {
                    secondFilterText = viewModel.oneMonthLabel;
                    title = viewModel.dateRangeSelected;
                    firstFilterText = viewModel.threeDayLabel;
                    thirdFilterText = viewModel.threeMonthsLabel;
                } else {
                    title = null;
                    firstFilterText = null;
                    secondFilterText = null;
                    thirdFilterText = null;
                }
                updateRegistration(1, title);
                if (title != null) {
                    titleValue = title.get();
                } else {
                    titleValue = null;
                }
                // A filter counts as selected when the selected range string equals its label; a
                // null range selects none. Example: if dateRangeSelected holds the same text as
                // threeMonthsLabel, only thirdFilterSelected is true.
                if (titleValue != null) {
                    firstFilterSelected = titleValue.equals(firstFilterText);
                    secondFilterSelected = titleValue.equals(secondFilterText);
                    thirdFilterSelected = titleValue.equals(thirdFilterText);
                } else {
                    firstFilterSelected = false;
                    secondFilterSelected = false;
                    thirdFilterSelected = false;
                }
                if (titleDirty != 0) {
                    // 0x200, 0x8000 and 0x800000 mark a selected filter and call for
                    // normalTextColor below; 0x100, 0x4000 and 0x400000 mark an unselected one and
                    // call for secondaryTextColor.
                    dirtyFlags |= firstFilterSelected ? 0x200L : 0x100L;
                }
                if ((dirtyFlags & 0x32L) != 0) {
                    dirtyFlags |= secondFilterSelected ? 0x8000L : 0x4000L;
                }
                if ((dirtyFlags & 0x32L) != 0) {
                    dirtyFlags |= thirdFilterSelected ? 0x800000L : 0x400000L;
                }
            } else {
                titleValue = null;
                firstFilterText = null;
                secondFilterText = null;
                thirdFilterText = null;
                firstFilterSelected = false;
                secondFilterSelected = false;
                thirdFilterSelected = false;
            }
            // 0x35 also includes isHistoryTab's bit, because picking the second or third tab
            // depends on isOrderMode as well, so it must be known whenever isHistoryTab changes.
            if ((dirtyFlags & 0x35L) != 0) {
                ObservableBoolean switchStateField;
                if (viewModel != null) {
                    switchStateField = viewModel.isOrderMode;
                } else {
                    switchStateField = null;
                }
                updateRegistration(2, switchStateField);
                if (switchStateField != null) {
                    switchState = switchStateField.get();
                } else {
                    switchState = false;
                }
                // With isOrderMode true, 0x200000 asks for tabType to be reread and 0x80000000 for
                // normalTextColor; with it false, 0x100000 and 0x40000000 ask for
                // secondaryTextColor for the first tab.
                if ((dirtyFlags & 0x34L) != 0) {
                    if (switchState) {
                        dirtyFlags |= 0x200000L | 0x80000000L;
                    } else {
                        dirtyFlags |= 0x100000L | 0x40000000L;
                    }
                }
                switchStateOff = !switchState;
                if ((dirtyFlags & 0x35L) != 0) {
                    // 0x800 and 0x8000000 mean isOrderMode is off, which is the only case where
                    // isHistoryTab is read to choose between the second and third tab.
                    if (switchStateOff) {
                        dirtyFlags |= 0x800L | 0x8000000L;
                    } else {
                        dirtyFlags |= 0x400L | 0x4000000L;
                    }
                }
            } else {
                switchState = false;
                switchStateOff = false;
            }
            if ((dirtyFlags & 0x38L) != 0) {
                ObservableInt tabVisibilityField;
                if (viewModel != null) {
                    // This int goes straight to setVisibility on three tabs; a null model gives 0,
                    // which equals View.VISIBLE.
                    tabVisibilityField = viewModel.visibility;
                } else {
                    tabVisibilityField = null;
                }
                updateRegistration(3, tabVisibilityField);
                if (tabVisibilityField != null) {
                    tabVisibility = tabVisibilityField.get();
                } else {
                    tabVisibility = 0;
                }
            } else {
                tabVisibility = 0;
            }
        } else {
            firstFilterCommand = null;
            thirdFilterCommand = null;
            firstFilterText = null;
            secondFilterText = null;
            secondFilterCommand = null;
            thirdFilterText = null;
            titleValue = null;
            entrustChooseCommand = null;
            thirdTabText = null;
            timeChooseCommand = null;
            secondTabCommand = null;
            secondTabText = null;
            firstTabCommand = null;
            firstTabText = null;
            timeChooseText = null;
            thirdTabCommand = null;
            thirdFilterSelected = false;
            switchState = false;
            filterVisibility = 0;
            switchStateOff = false;
            firstFilterSelected = false;
            secondFilterSelected = false;
            tabVisibility = 0;
            tabType = 0;
            dividerVisibility = 0;
            timeChooseVisibility = 0;
        }
        int normalTextColor;
        // normalTextColor is read here only when a branch bit says a filter or the first tab is
        // selected.
        if ((dirtyFlags & 0x80808200L) != 0 && viewModel != null) {
            normalTextColor = viewModel.normalTextColor;
        } else {
            normalTextColor = 0;
        }
        boolean tabTypeOne;
        // tabType is loaded above only when 0x30 is set, so a change of isOrderMode alone would
        // otherwise test the default 0. Example: isOrderMode turns true while tabType is 1, so
        // tabTypeOne is true and tvSeventh becomes VISIBLE.
        if ((dirtyFlags & 0x200000L) != 0) {
            if (viewModel != null) {
                tabType = viewModel.tabType;
            }
            tabTypeOne = tabType == 1;
        } else {
            tabTypeOne = false;
        }
        boolean secondTabSelected;
        boolean thirdTabSelected;
        // isHistoryTab is registered and read only while isOrderMode is off; true selects the
        // third tab and false the second.
        if ((dirtyFlags & 0x8000800L) != 0) {
            ObservableBoolean flagEnabled;
            if (viewModel != null) {
                flagEnabled = viewModel.isHistoryTab;
            } else {
                flagEnabled = null;
            }
            updateRegistration(0, flagEnabled);
            if (flagEnabled != null) {
                thirdTabSelected = flagEnabled.get();
            } else {
                thirdTabSelected = false;
            }
            if ((dirtyFlags & 0x8000000L) != 0) {
                secondTabSelected = !thirdTabSelected;
            } else {
                secondTabSelected = false;
            }
        } else {
            secondTabSelected = false;
            thirdTabSelected = false;
        }
        int secondaryTextColor;
        // Like normalTextColor, secondaryTextColor is read only when a branch bit says a filter or
        // the first tab is unselected.
        if ((dirtyFlags & 0x40404100L) != 0 && viewModel != null) {
            secondaryTextColor = viewModel.secondaryTextColor;
        } else {
            secondaryTextColor = 0;
        }
        int secondFilterColor;
        int thirdFilterColor;
        int firstFilterColor;
        if ((dirtyFlags & 0x32L) != 0) {
            // Each filter uses normalTextColor when selected and secondaryTextColor otherwise.
            firstFilterColor = firstFilterSelected ? normalTextColor : secondaryTextColor;
            secondFilterColor = secondFilterSelected ? normalTextColor : secondaryTextColor;
            thirdFilterColor = thirdFilterSelected ? normalTextColor : secondaryTextColor;
        } else {
            firstFilterColor = 0;
            secondFilterColor = 0;
            thirdFilterColor = 0;
        }
        long tabSelectionDirty = dirtyFlags & 0x35L;
        if (tabSelectionDirty != 0) {
            // With isOrderMode on, the first tab is the selected one, so the second and third are
            // forced unselected whatever isHistoryTab holds.
            if (!switchStateOff) {
                thirdTabSelected = false;
            }
            if (!switchStateOff) {
                secondTabSelected = false;
            }
            if (tabSelectionDirty != 0) {
                dirtyFlags |= thirdTabSelected ? 0x20000L : 0x10000L;
            }
            if ((dirtyFlags & 0x35L) != 0) {
                dirtyFlags |= secondTabSelected ? 0x80L : 0x40L;
            }
        } else {
            secondTabSelected = false;
            thirdTabSelected = false;
        }
        long firstTabDirty = dirtyFlags & 0x34L;
        int entrustChooseVisibility;
        int firstTabColor;
        if (firstTabDirty != 0) {
            // The first tab is highlighted and bold exactly when isOrderMode is true, and
            // tvSeventh is shown only when that holds and tabType is 1.
            if (!switchState) {
                tabTypeOne = false;
            }
            firstTabColor = switchState ? normalTextColor : secondaryTextColor;
            if (firstTabDirty != 0) {
                dirtyFlags |= tabTypeOne ? 0x80000L : 0x40000L;
            }
            entrustChooseVisibility = tabTypeOne ? View.VISIBLE : View.GONE;
        } else {
            firstTabColor = 0;
            entrustChooseVisibility = 0;
        }
        // Colours are reread here because the earlier reads depend on filter or first-tab bits;
        // when only isHistoryTab changes (bit 0x1) none of those is set and both colours would
        // stay 0.
        if ((dirtyFlags & 0x20080L) != 0 && viewModel != null) {
            normalTextColor = viewModel.normalTextColor;
        }
        if ((dirtyFlags & 0x10040L) != 0 && viewModel != null) {
            secondaryTextColor = viewModel.secondaryTextColor;
        }
        long tabColorDirty = dirtyFlags & 0x35L;
        int thirdTabColor;
        int secondTabColor;
        if (tabColorDirty != 0) {
            // Example: isOrderMode false and isHistoryTab true give tvSixth normalTextColor in
            // bold and tvFourth secondaryTextColor; with isOrderMode true both use
            // secondaryTextColor.
            thirdTabColor = thirdTabSelected ? normalTextColor : secondaryTextColor;
            secondTabColor = secondTabSelected ? normalTextColor : secondaryTextColor;
        } else {
            secondTabColor = 0;
            thirdTabColor = 0;
        }
        // Filter labels map in reverse order: tvLabel shows the third filter, tvFirst the second
        // and tvSecond the first. tvSeventh gets only its click command here, while its text
        // follows dateRangeSelected and its visibility isOrderMode and tabType.
        if ((dirtyFlags & 0x30L) != 0) {
            TextViewBindingAdapter.setText(this.tvLabel, thirdFilterText);
            this.tvLabel.setVisibility(filterVisibility);
            ViewAdapter.onClickCommand(this.tvLabel, thirdFilterCommand, false);
            TextViewBindingAdapter.setText(this.tvFirst, secondFilterText);
            this.tvFirst.setVisibility(filterVisibility);
            ViewAdapter.onClickCommand(this.tvFirst, secondFilterCommand, false);
            TextViewBindingAdapter.setText(this.tvSecond, firstFilterText);
            this.tvSecond.setVisibility(filterVisibility);
            ViewAdapter.onClickCommand(this.tvSecond, firstFilterCommand, false);
            TextViewBindingAdapter.setText(this.tvThird, firstTabText);
            ViewAdapter.onClickCommand(this.tvThird, firstTabCommand, false);
            TextViewBindingAdapter.setText(this.tvFourth, secondTabText);
            ViewAdapter.onClickCommand(this.tvFourth, secondTabCommand, false);
            TextViewBindingAdapter.setText(this.tvFifth, timeChooseText);
            this.tvFifth.setVisibility(timeChooseVisibility);
            ViewAdapter.onClickCommand(this.tvFifth, timeChooseCommand, false);
            TextViewBindingAdapter.setText(this.tvSixth, thirdTabText);
            ViewAdapter.onClickCommand(this.tvSixth, thirdTabCommand, false);
            ViewAdapter.onClickCommand(this.tvSeventh, entrustChooseCommand, false);
            this.dividerFirst.setVisibility(dividerVisibility);
        }
        // Each filter label's colour and font weight follow its own selection flag, and tvSeventh
        // shows the selected range text.
        if ((dirtyFlags & 0x32L) != 0) {
            this.tvLabel.setTextColor(thirdFilterColor);
            TextViewBinding.setFontWeight(this.tvLabel, thirdFilterSelected);
            this.tvFirst.setTextColor(secondFilterColor);
            TextViewBinding.setFontWeight(this.tvFirst, secondFilterSelected);
            this.tvSecond.setTextColor(firstFilterColor);
            TextViewBinding.setFontWeight(this.tvSecond, firstFilterSelected);
            TextViewBindingAdapter.setText(this.tvSeventh, titleValue);
        }
        // tvThird is the first tab, so its colour and weight follow isOrderMode directly.
        if ((dirtyFlags & 0x34L) != 0) {
            this.tvThird.setTextColor(firstTabColor);
            TextViewBinding.setFontWeight(this.tvThird, switchState);
            this.tvSeventh.setVisibility(entrustChooseVisibility);
        }
        if ((dirtyFlags & 0x38L) != 0) {
            // The three tab labels share the model's visibility value, refreshed whenever that
            // field, the model or everything is marked dirty.
            this.tvThird.setVisibility(tabVisibility);
            this.tvFourth.setVisibility(tabVisibility);
            this.tvSixth.setVisibility(tabVisibility);
        }
        // Uses the same 0x35 mask as the selection step above, so tab colours change whenever
        // isHistoryTab, isOrderMode, the model or everything is marked dirty.
        if (tabColorDirty != 0) {
            this.tvFourth.setTextColor(secondTabColor);
            TextViewBinding.setFontWeight(this.tvFourth, secondTabSelected);
            this.tvSixth.setTextColor(thirdTabColor);
            TextViewBinding.setFontWeight(this.tvSixth, thirdTabSelected);
        }
    }

}
