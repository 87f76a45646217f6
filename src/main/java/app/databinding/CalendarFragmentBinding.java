/*
 * Binds the views of an order-list filter screen to an OrderListViewModel, tracking pending work
 * in one 64-bit dirty mask. Registered observables report changes through onFieldChange, which
 * sends each of the 13 slots to a handler that sets that slot's bit. setViewModel and
 * invalidateAll set the higher view-model and full-rebind bits and request a rebind.
 * executeBindings then takes and clears the mask, re-reads only the values whose bits are set and
 * records each boolean's outcome as an extra branch bit. It uses those bits to pick text colors,
 * then pushes text, click commands, visibility and colors onto the views. Every method that reads
 * or writes the mask takes the lock on the binding itself.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ObservableBoolean;
import androidx.databinding.ObservableField;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import app.binding.RefreshBinder;
import me.goldze.mvvmhabit.binding.viewadapter.view.ViewAdapter;
import com.callalio.app.R;
import com.callalio.app.BR;
import com.callalio.app.ui.widget.TextDragLayout;
import com.haibin.calendarview.CalendarView;
import com.lcodecore.tkrefreshlayout.TwinklingRefreshLayout;
import me.goldze.mvvmhabit.binding.command.BindingCommand;
import me.tatarka.bindingcollectionadapter2.LayoutManagers;
import me.tatarka.bindingcollectionadapter2.BindingRecyclerViewAdapters;
import androidx.databinding.adapters.TextViewBindingAdapter;
import app.otc.OrderListViewModel;

public class CalendarFragmentBinding extends DataBindingBase2 {

    /**
     * Null means the layout has no included layouts, so mapBindings fills the array only from
     * tagged views and the ids listed below.
     */
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Maps layout ids to slots in the bindings array. It covers only views that have an id but no
     * binding expression. Slots 29 to 50 are used here, and slots 0 to 28 are views that carry
     * binding tags.
     */
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    static {
        // Each slot given here is cast to a view type in the private constructor, so the number
        // chosen for an id and the cast that reads it must agree.
        sViewsWithIds.put(R.id.rl_title, 29);
        sViewsWithIds.put(R.id.line, 30);
        sViewsWithIds.put(R.id.tdl_right, 31);
        sViewsWithIds.put(R.id.v_bg, 32);
        sViewsWithIds.put(R.id.layout_drag, 33);
        sViewsWithIds.put(R.id.v_line, 34);
        sViewsWithIds.put(R.id.scrollview, 35);
        sViewsWithIds.put(R.id.rl_time, 36);
        sViewsWithIds.put(R.id.calendarView, 37);
        sViewsWithIds.put(R.id.rv_country, 38);
        sViewsWithIds.put(R.id.rv_coin, 39);
        sViewsWithIds.put(R.id.tv_active, 40);
        sViewsWithIds.put(R.id.tv_appeal, 41);
        sViewsWithIds.put(R.id.tv_business, 42);
        sViewsWithIds.put(R.id.tv_buy, 43);
        sViewsWithIds.put(R.id.tv_cancel, 44);
        sViewsWithIds.put(R.id.tv_complete, 45);
        sViewsWithIds.put(R.id.tv_confirm, 46);
        sViewsWithIds.put(R.id.tv_end, 47);
        sViewsWithIds.put(R.id.tv_person, 48);
        sViewsWithIds.put(R.id.tv_sell, 49);
        sViewsWithIds.put(R.id.tv_start, 50);
    }

    /**
     * These five views carry binding expressions and are kept in this class rather than the base
     * class; the constructor takes them from slots 0, 1, 11, 2 and 3.
     */
    @NonNull
    private final RelativeLayout rootLayout;
    @NonNull
    private final ImageView ivCoinIcon;
    @NonNull
    private final TextView tvTitle;
    @NonNull
    private final TextView tvSubtitle;
    @NonNull
    private final ImageView ivArrow;

    // bits 0-12: observed fields, bit 13: view model set, bit 14: full rebind; higher bits pick color branches
    private long mDirtyFlags = -1L;
    /**
     * Collects every tagged and id-bearing view of the inflated layout into one array with a
     * single mapBindings pass, then hands that array to the private constructor.
     */
    public CalendarFragmentBinding(DataBindingComponent bindingComponent, @NonNull View root) {
        // 51 is the size of the bindings array. It must be larger than the highest slot index
        // used, which is 50 (tv_start). If a view is added to the layout with a higher index, this
        // count has to grow with it.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 51, sIncludes, sViewsWithIds));
    }

    /**
     * The casts passed to super must follow the order of the base class constructor's parameters;
     * a slot holding another view type throws ClassCastException at inflation.
     */
    private CalendarFragmentBinding(DataBindingComponent bindingComponent, View root,
            Object[] bindings) {
        // 13 is the count of observable slots, matching cases 0 to 12 in onFieldChange and the ids
        // passed to updateRegistration; adding an observable needs this count, a new case and a
        // new bit.
        super(bindingComponent, root, 13
            , (TextView) bindings[7]
            , (TextView) bindings[8]
            , (CalendarView) bindings[37]
            , (FrameLayout) bindings[14]
            , (RelativeLayout) bindings[33]
            , (View) bindings[30]
            , (LinearLayout) bindings[13]
            , (RelativeLayout) bindings[36]
            , (RelativeLayout) bindings[29]
            , (RecyclerView) bindings[39]
            , (RecyclerView) bindings[5]
            , (RecyclerView) bindings[38]
            , (ScrollView) bindings[35]
            , (TwinklingRefreshLayout) bindings[4]
            , (TextDragLayout) bindings[31]
            , (TextView) bindings[23]
            , (TextView) bindings[26]
            , (TextView) bindings[16]
            , (TextView) bindings[17]
            , (TextView) bindings[20]
            , (TextView) bindings[25]
            , (TextView) bindings[28]
            , (TextView) bindings[24]
            , (TextView) bindings[15]
            , (TextView) bindings[27]
            , (TextView) bindings[19]
            , (TextView) bindings[12]
            , (TextView) bindings[18]
            , (TextView) bindings[6]
            , (TextView) bindings[21]
            , (TextView) bindings[10]
            , (TextView) bindings[22]
            , (TextView) bindings[9]
            , (View) bindings[32]
            , (View) bindings[34]
            , (TextView) bindings[40]
            , (TextView) bindings[41]
            , (TextView) bindings[42]
            , (TextView) bindings[43]
            , (TextView) bindings[44]
            , (TextView) bindings[45]
            , (TextView) bindings[46]
            , (TextView) bindings[47]
            , (TextView) bindings[48]
            , (TextView) bindings[49]
            , (TextView) bindings[50]
            );
        // Clearing the binding tags that mapBindings used to locate these views leaves the view
        // tags free once the binding holds direct references.
        this.tvStartDate.setTag(null);
        this.tvEndDate.setTag(null);
        this.llFilter.setTag(null);
        this.llFooter.setTag(null);
        this.rootLayout = (RelativeLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.ivCoinIcon = (ImageView) bindings[1];
        this.ivCoinIcon.setTag(null);
        this.tvTitle = (TextView) bindings[11];
        this.tvTitle.setTag(null);
        this.tvSubtitle = (TextView) bindings[2];
        this.tvSubtitle.setTag(null);
        this.ivArrow = (ImageView) bindings[3];
        this.ivArrow.setTag(null);
        this.rvCountry.setTag(null);
        this.vDivider.setTag(null);
        this.tvTabOne.setTag(null);
        this.tvTabTwo.setTag(null);
        this.tvTabThree.setTag(null);
        this.tvTabFour.setTag(null);
        this.tvTabFive.setTag(null);
        this.tvFilterReset.setTag(null);
        this.tvFilterConfirm.setTag(null);
        this.tvStatusAll.setTag(null);
        this.tvStatusOpen.setTag(null);
        this.tvStatusClosed.setTag(null);
        this.tvSortPrice.setTag(null);
        this.tvSortTime.setTag(null);
        this.tvSortAmount.setTag(null);
        this.tvDirection.setTag(null);
        this.tvCountA.setTag(null);
        this.tvCountB.setTag(null);
        this.tvDragLabel.setTag(null);
        this.tvDragHint.setTag(null);
        // setRootTag stores the binding on the root view so it can be looked up from that view.
        // invalidateAll then replaces the initial all-ones mask with the full-rebind bit alone and
        // schedules the first executeBindings.
        setRootTag(root);
        invalidateAll();
    }

    /**
     * Handles slot 11 (adTypeAChecked). Like every handler here it reacts only when fieldId is 0,
     * the id an ObservableBoolean or ObservableField reports when its value is set. It then sets
     * its slot's bit, here 0x800, and returns true so a rebind is scheduled; any other field id
     * returns false and leaves the mask unchanged.
     */
    private boolean onSelectedChanged(ObservableBoolean ObservableBoolean, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x800L;
            }
            return true;
        }
        return false;
    }

    /**
     * Handles slot 0, which executeBindings registers to adTypeBChecked, by setting bit 0x1.
     */
    private boolean onLoadingChanged(ObservableBoolean ObservableBoolean, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    /**
     * Handles slot 2 (buyChecked), setting bit 0x4.
     */
    private boolean onEmptyChanged(ObservableBoolean ObservableBoolean, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }

    /**
     * Handles slot 12 (sellChecked), setting bit 0x1000.
     */
    private boolean onVisibleChanged(ObservableBoolean ObservableBoolean, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1000L;
            }
            return true;
        }
        return false;
    }

    /**
     * Handles slot 7 (startDateOpen), setting bit 0x80.
     */
    private boolean onRefreshChanged(ObservableBoolean ObservableBoolean, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x80L;
            }
            return true;
        }
        return false;
    }

    /**
     * Handles slot 1 (statusAChecked), setting bit 0x2.
     */
    private boolean onNetworkChanged(ObservableBoolean ObservableBoolean, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }

    /**
     * Handles slot 4 (statusBChecked), setting bit 0x10.
     */
    private boolean onExpandedChanged(ObservableBoolean ObservableBoolean, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x10L;
            }
            return true;
        }
        return false;
    }

    /**
     * Handles slot 9, the startDate text observable, setting bit 0x200.
     */
    private boolean onTitleChanged(ObservableField<String> observableField, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x200L;
            }
            return true;
        }
        return false;
    }

    /**
     * Handles slot 5 (statusCChecked), setting bit 0x20.
     */
    private boolean onEnabledChanged(ObservableBoolean ObservableBoolean, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x20L;
            }
            return true;
        }
        return false;
    }

    /**
     * Handles slot 10 (statusDChecked), setting bit 0x400.
     */
    private boolean onCountChanged(ObservableBoolean ObservableBoolean, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x400L;
            }
            return true;
        }
        return false;
    }

    /**
     * Handles slot 8 (dateMenuOpen), setting bit 0x100.
     */
    private boolean onSortChanged(ObservableBoolean ObservableBoolean, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x100L;
            }
            return true;
        }
        return false;
    }

    /**
     * Handles slot 3, the endDate text observable, setting bit 0x8.
     */
    private boolean onDateChanged(ObservableField<String> observableField, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x8L;
            }
            return true;
        }
        return false;
    }

    /**
     * Handles slot 6 (filterOpen), setting bit 0x40.
     */
    private boolean onDragChanged(ObservableBoolean ObservableBoolean, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x40L;
            }
            return true;
        }
        return false;
    }

    /**
     * localFieldId is the slot number given to updateRegistration in executeBindings, so case n
     * must call the handler that sets bit 1 << n; for example, slot 6 reaches the handler that
     * sets 0x40. Each cast relies on the slot holding the type registered for it, and unknown
     * slots return false.
     */
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onLoadingChanged((ObservableBoolean) object, fieldId);
            case 1 :
                return onNetworkChanged((ObservableBoolean) object, fieldId);
            case 2 :
                return onEmptyChanged((ObservableBoolean) object, fieldId);
            case 3 :
                return onDateChanged((ObservableField<String>) object, fieldId);
            case 4 :
                return onExpandedChanged((ObservableBoolean) object, fieldId);
            case 5 :
                return onEnabledChanged((ObservableBoolean) object, fieldId);
            case 6 :
                return onDragChanged((ObservableBoolean) object, fieldId);
            case 7 :
                return onRefreshChanged((ObservableBoolean) object, fieldId);
            case 8 :
                return onSortChanged((ObservableBoolean) object, fieldId);
            case 9 :
                return onTitleChanged((ObservableField<String>) object, fieldId);
            case 10 :
                return onCountChanged((ObservableBoolean) object, fieldId);
            case 11 :
                return onSelectedChanged((ObservableBoolean) object, fieldId);
            case 12 :
                return onVisibleChanged((ObservableBoolean) object, fieldId);
        }
        return false;
    }

    /**
     * Returns true only for BR.viewModel, so a caller can tell when the layout has no variable
     * with the given id. A value of the wrong type makes the cast throw ClassCastException.
     */
    @Override
    public boolean setVariable(int variableId, Object variable)  {
        boolean variableSet = true;
        if (BR.viewModel == variableId) {
            setViewModel((OrderListViewModel) variable);
        }
        else {
            variableSet = false;
        }
        return variableSet;
    }

    /**
     * Copies the mask and resets it to zero inside the lock, so a change that arrives while views
     * are being updated sets a fresh bit and causes another pass instead of being lost. Bits above
     * 14 are never in the stored mask; they are only added to the local copy while values are
     * evaluated.
     */
    @Override
    protected void executeBindings() {
        long dirtyFlags;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0L;
        }
        // The view model is read once. If it is null, every value below falls back to null, false
        // or 0, and each updateRegistration call gets null, which drops the listener on whatever
        // observable that slot held before.
        OrderListViewModel viewModel = this.viewModel;
        boolean viewModelTabTwoSelectedGet;
        boolean viewModelStatusAllSelectedGet;
        boolean viewModelTabFourSelectedGet;
        boolean viewModelSortTimeSelectedGet;
        boolean viewModelFilterResetSelectedGet;
        boolean viewModelCountBSelectedGet;
        boolean viewModelCountASelectedGet;
        boolean viewModelTabOneSelectedGet;
        boolean viewModelTabFiveSelectedGet;
        String viewModelSubtitleText;
        String viewModelDirectionText;
        BindingCommand viewModelStartDateClick;
        String viewModelCountAText;
        String viewModelFilterConfirmText;
        String viewModelDragHintText;
        String viewModelTabTwoText;
        String viewModelSortPriceText;
        String viewModelTabFourText;
        String viewModelTabThreeText;
        String viewModelCountBTextGet;
        boolean viewModelSortAmountSelectedGet;
        String viewModelSortTimeTextGet;
        String viewModelStatusClosedText;
        BindingCommand viewModelLoadMoreCommand;
        String viewModelStatusAllText;
        BindingCommand viewModelArrowClick;
        String viewModelTabOneText;
        String viewModelStartDateText;
        String viewModelEndDateText;
        BindingCommand viewModelIconClick;
        String viewModelTabFiveText;
        String viewModelFilterResetText;
        String viewModelDragLabelText;
        String viewModelTitleText;
        String viewModelSortAmountText;
        BindingCommand viewModelEndDateClick;
        BindingCommand viewModelRefreshCommand;
        int filterVisibility;
        // 0x7fff covers bits 0 to 14: every observable slot plus the view-model bit 0x2000 and the
        // full-rebind bit 0x4000.
        if ((dirtyFlags & 0x7fffL) != 0L) {
            // Plain fields (labels and commands) are read only when the view model is replaced or
            // a full rebind runs. Later changes to them on the same view model do not reach the
            // views until setViewModel or invalidateAll is called again.
            if ((dirtyFlags & 0x6000L) != 0L && viewModel != null) {
                viewModelSortAmountText = viewModel.labelFilter17;
                viewModelStatusClosedText = viewModel.labelStatusClosed;
                viewModelDragLabelText = viewModel.labelRange1;
                viewModelStatusAllText = viewModel.labelStatusAll;
                viewModelLoadMoreCommand = viewModel.loadMoreCommand;
                viewModelSubtitleText = viewModel.labelFilter61;
                viewModelArrowClick = viewModel.toggleFilterCommand;
                viewModelDirectionText = viewModel.labelFilter18;
                viewModelTabFourText = viewModel.labelOther;
                viewModelTitleText = viewModel.title;
                viewModelTabOneText = viewModel.labelAll;
                viewModelTabThreeText = viewModel.labelSell;
                viewModelRefreshCommand = viewModel.confirmFilterCommand;
                // Both date views get the same toggleDateMenuCommand, and the labelStatusOpen
                // value read below supplies the text of both tvEndDate and tvStatusOpen.
                viewModelStartDateClick = viewModel.toggleDateMenuCommand;
                viewModelCountAText = viewModel.labelFilter16;
                viewModelStartDateText = viewModel.dashText;
                viewModelEndDateText = viewModel.labelStatusOpen;
                viewModelFilterConfirmText = viewModel.okText;
                viewModelDragHintText = viewModel.labelRange2;
                viewModelTabTwoText = viewModel.labelBuy;
                viewModelSortPriceText = viewModel.labelFilter15;
                viewModelTabFiveText = viewModel.labelFilter81;
                viewModelEndDateClick = viewModel.toggleDateMenuCommand;
                viewModelIconClick = viewModel.filterCommand;
                viewModelFilterResetText = viewModel.labelFilter60;
            } else {
                viewModelTabFiveText = null;
                viewModelFilterResetText = null;
                viewModelTabThreeText = null;
                viewModelSortAmountText = null;
                viewModelTitleText = null;
                viewModelStatusClosedText = null;
                viewModelLoadMoreCommand = null;
                viewModelSubtitleText = null;
                viewModelDragLabelText = null;
                viewModelStatusAllText = null;
                viewModelArrowClick = null;
                viewModelDirectionText = null;
                viewModelTabOneText = null;
                viewModelRefreshCommand = null;
                viewModelStartDateClick = null;
                viewModelCountAText = null;
                viewModelStartDateText = null;
                viewModelEndDateText = null;
                viewModelFilterConfirmText = null;
                viewModelDragHintText = null;
                viewModelTabTwoText = null;
                viewModelSortPriceText = null;
                viewModelTabFourText = null;
                viewModelEndDateClick = null;
                viewModelIconClick = null;
            }
            // Pattern shared by every boolean section. With only bit 0x1 dirty, 0x1 & 0x6001 is
            // non-zero, so adTypeBChecked is registered on slot 0 and read. True adds bit 24
            // (16777216) and false adds bit 23 (8388608), and these branch bits later decide which
            // color field is fetched.
            long tabTwoDirty = dirtyFlags & 0x6001L;
            if (tabTwoDirty != 0L) {
                ObservableBoolean viewModelTabTwoSelected;
                if (viewModel != null) {
                    viewModelTabTwoSelected = viewModel.adTypeBChecked;
                } else {
                    viewModelTabTwoSelected = null;
                }
                // Registration is repeated on each evaluation so that a new view model's
                // observable replaces the old one's listener on this slot.
                updateRegistration(0, viewModelTabTwoSelected);
                if (viewModelTabTwoSelected != null) {
                    viewModelTabTwoSelectedGet = viewModelTabTwoSelected.get();
                } else {
                    viewModelTabTwoSelectedGet = false;
                }
                if (tabTwoDirty != 0L) {
                    dirtyFlags |= viewModelTabTwoSelectedGet ? 16777216L : 8388608L;
                }
            } else {
                viewModelTabTwoSelectedGet = false;
            }
            long statusAllDirty = dirtyFlags & 0x6002L;
            if (statusAllDirty != 0L) {
                ObservableBoolean viewModelStatusAllSelected;
                if (viewModel != null) {
                    viewModelStatusAllSelected = viewModel.statusAChecked;
                } else {
                    viewModelStatusAllSelected = null;
                }
                updateRegistration(1, viewModelStatusAllSelected);
                if (viewModelStatusAllSelected != null) {
                    viewModelStatusAllSelectedGet = viewModelStatusAllSelected.get();
                } else {
                    viewModelStatusAllSelectedGet = false;
                }
                if (statusAllDirty != 0L) {
                    dirtyFlags |= viewModelStatusAllSelectedGet ? 4194304L : 2097152L;
                }
            } else {
                viewModelStatusAllSelectedGet = false;
            }
            long tabFourDirty = dirtyFlags & 0x6004L;
            if (tabFourDirty != 0L) {
                ObservableBoolean viewModelTabFourSelected;
                if (viewModel != null) {
                    viewModelTabFourSelected = viewModel.buyChecked;
                } else {
                    viewModelTabFourSelected = null;
                }
                updateRegistration(2, viewModelTabFourSelected);
                if (viewModelTabFourSelected != null) {
                    viewModelTabFourSelectedGet = viewModelTabFourSelected.get();
                } else {
                    viewModelTabFourSelectedGet = false;
                }
                if (tabFourDirty != 0L) {
                    dirtyFlags |= viewModelTabFourSelectedGet ? 1048576L : 524288L;
                }
            } else {
                viewModelTabFourSelectedGet = false;
            }
            // String observables take no branch bit: their value goes straight to setText, and a
            // null observable or view model leaves the text null.
            if ((dirtyFlags & 0x6008L) != 0L) {
                ObservableField<String> viewModelCountBText;
                if (viewModel != null) {
                    viewModelCountBText = viewModel.endDate;
                } else {
                    viewModelCountBText = null;
                }
                updateRegistration(3, viewModelCountBText);
                if (viewModelCountBText != null) {
                    viewModelCountBTextGet = viewModelCountBText.get();
                } else {
                    viewModelCountBTextGet = null;
                }
            } else {
                viewModelCountBTextGet = null;
            }
            long sortTimeDirty = dirtyFlags & 0x6010L;
            if (sortTimeDirty != 0L) {
                ObservableBoolean viewModelSortTimeSelected;
                if (viewModel != null) {
                    viewModelSortTimeSelected = viewModel.statusBChecked;
                } else {
                    viewModelSortTimeSelected = null;
                }
                updateRegistration(4, viewModelSortTimeSelected);
                if (viewModelSortTimeSelected != null) {
                    viewModelSortTimeSelectedGet = viewModelSortTimeSelected.get();
                } else {
                    viewModelSortTimeSelectedGet = false;
                }
                if (sortTimeDirty != 0L) {
                    dirtyFlags |= viewModelSortTimeSelectedGet ? 67108864L : 33554432L;
                }
            } else {
                viewModelSortTimeSelectedGet = false;
            }
            long sortAmountDirty = dirtyFlags & 0x6020L;
            if (sortAmountDirty != 0L) {
                ObservableBoolean viewModelSortAmountSelected;
                if (viewModel != null) {
                    viewModelSortAmountSelected = viewModel.statusCChecked;
                } else {
                    viewModelSortAmountSelected = null;
                }
                updateRegistration(5, viewModelSortAmountSelected);
                if (viewModelSortAmountSelected != null) {
                    viewModelSortAmountSelectedGet = viewModelSortAmountSelected.get();
                } else {
                    viewModelSortAmountSelectedGet = false;
                }
                if (sortAmountDirty != 0L) {
                    dirtyFlags |= viewModelSortAmountSelectedGet ? 65536L : 32768L;
                }
            } else {
                viewModelSortAmountSelectedGet = false;
            }
            // filterOpen sets a branch bit and also picks the visibility: false gives View.GONE
            // and true gives View.VISIBLE. The 0 used when this section is not dirty equals
            // View.VISIBLE, but it is never applied because the visibility update checks the same
            // 0x6040 mask.
            long filterVisibleDirty = dirtyFlags & 0x6040L;
            if (filterVisibleDirty != 0L) {
                ObservableBoolean viewModelFilterVisible;
                if (viewModel != null) {
                    viewModelFilterVisible = viewModel.filterOpen;
                } else {
                    viewModelFilterVisible = null;
                }
                updateRegistration(6, viewModelFilterVisible);
                boolean viewModelFilterVisibleGet;
                if (viewModelFilterVisible != null) {
                    viewModelFilterVisibleGet = viewModelFilterVisible.get();
                } else {
                    viewModelFilterVisibleGet = false;
                }
                if (filterVisibleDirty != 0L) {
                    dirtyFlags |= viewModelFilterVisibleGet ? 1073741824L : 536870912L;
                }
                if (!viewModelFilterVisibleGet) {
                    filterVisibility = View.GONE;
                } else {
                    filterVisibility = View.VISIBLE;
                }
            } else {
                filterVisibility = 0;
            }
            // startDateOpen drives the tvFilterReset color through bits 17 and 18.
            long filterResetDirty = dirtyFlags & 0x6080L;
            if (filterResetDirty != 0L) {
                ObservableBoolean viewModelFilterResetSelected;
                if (viewModel != null) {
                    viewModelFilterResetSelected = viewModel.startDateOpen;
                } else {
                    viewModelFilterResetSelected = null;
                }
                updateRegistration(7, viewModelFilterResetSelected);
                if (viewModelFilterResetSelected != null) {
                    viewModelFilterResetSelectedGet = viewModelFilterResetSelected.get();
                } else {
                    viewModelFilterResetSelectedGet = false;
                }
                if (filterResetDirty != 0L) {
                    dirtyFlags |= viewModelFilterResetSelectedGet ? 262144L : 131072L;
                }
            } else {
                viewModelFilterResetSelectedGet = false;
            }
            // dateMenuOpen colors tvCountB, and its branch bits 27 and 28 select normalTextColor
            // or whiteTextColor rather than the blue pair.
            long countBDirty = dirtyFlags & 0x6100L;
            if (countBDirty != 0L) {
                ObservableBoolean viewModelCountBSelected;
                if (viewModel != null) {
                    viewModelCountBSelected = viewModel.dateMenuOpen;
                } else {
                    viewModelCountBSelected = null;
                }
                updateRegistration(8, viewModelCountBSelected);
                if (viewModelCountBSelected != null) {
                    viewModelCountBSelectedGet = viewModelCountBSelected.get();
                } else {
                    viewModelCountBSelectedGet = false;
                }
                if (countBDirty != 0L) {
                    dirtyFlags |= viewModelCountBSelectedGet ? 268435456L : 134217728L;
                }
            } else {
                viewModelCountBSelectedGet = false;
            }
            if ((dirtyFlags & 0x6200L) != 0L) {
                ObservableField<String> viewModelSortTimeText;
                if (viewModel != null) {
                    viewModelSortTimeText = viewModel.startDate;
                } else {
                    viewModelSortTimeText = null;
                }
                updateRegistration(9, viewModelSortTimeText);
                if (viewModelSortTimeText != null) {
                    viewModelSortTimeTextGet = viewModelSortTimeText.get();
                } else {
                    viewModelSortTimeTextGet = null;
                }
            } else {
                viewModelSortTimeTextGet = null;
            }
            long countADirty = dirtyFlags & 0x6400L;
            if (countADirty != 0L) {
                ObservableBoolean viewModelCountASelected;
                if (viewModel != null) {
                    viewModelCountASelected = viewModel.statusDChecked;
                } else {
                    viewModelCountASelected = null;
                }
                updateRegistration(10, viewModelCountASelected);
                if (viewModelCountASelected != null) {
                    viewModelCountASelectedGet = viewModelCountASelected.get();
                } else {
                    viewModelCountASelectedGet = false;
                }
                if (countADirty != 0L) {
                    // Branch bits above 31 need long literals; bits 32 to 36, used here and below,
                    // cannot be held in an int.
                    dirtyFlags |= viewModelCountASelectedGet ? 17179869184L : 8589934592L;
                }
            } else {
                viewModelCountASelectedGet = false;
            }
            long tabOneDirty = dirtyFlags & 0x6800L;
            if (tabOneDirty != 0L) {
                ObservableBoolean viewModelTabOneSelected;
                if (viewModel != null) {
                    viewModelTabOneSelected = viewModel.adTypeAChecked;
                } else {
                    viewModelTabOneSelected = null;
                }
                updateRegistration(11, viewModelTabOneSelected);
                if (viewModelTabOneSelected != null) {
                    viewModelTabOneSelectedGet = viewModelTabOneSelected.get();
                } else {
                    viewModelTabOneSelectedGet = false;
                }
                if (tabOneDirty != 0L) {
                    dirtyFlags |= viewModelTabOneSelectedGet ? 4294967296L : 2147483648L;
                }
            } else {
                viewModelTabOneSelectedGet = false;
            }
            // Slot 12's bit 0x1000 together with the two rebind bits makes 0x7000.
            long tabFiveDirty = dirtyFlags & 0x7000L;
            if (tabFiveDirty != 0L) {
                ObservableBoolean viewModelTabFiveSelected;
                if (viewModel != null) {
                    viewModelTabFiveSelected = viewModel.sellChecked;
                } else {
                    viewModelTabFiveSelected = null;
                }
                updateRegistration(12, viewModelTabFiveSelected);
                if (viewModelTabFiveSelected != null) {
                    viewModelTabFiveSelectedGet = viewModelTabFiveSelected.get();
                } else {
                    viewModelTabFiveSelectedGet = false;
                }
                if (tabFiveDirty != 0L) {
                    dirtyFlags |= viewModelTabFiveSelectedGet ? 68719476736L : 34359738368L;
                }
            } else {
                viewModelTabFiveSelectedGet = false;
            }
        } else {
            // When bits 0 to 14 are all clear, these defaults only satisfy definite assignment.
            // Every update check below tests a mask that includes bit 0x2000 or 0x4000, so none of
            // these values reaches a view.
            viewModelTabFiveSelectedGet = false;
            viewModelSortAmountSelectedGet = false;
            viewModelSubtitleText = null;
            viewModelEndDateClick = null;
            viewModelRefreshCommand = null;
            viewModelIconClick = null;
            viewModelStartDateText = null;
            viewModelStartDateClick = null;
            viewModelTitleText = null;
            viewModelArrowClick = null;
            viewModelEndDateText = null;
            viewModelLoadMoreCommand = null;
            filterVisibility = 0;
            viewModelDragLabelText = null;
            viewModelSortAmountText = null;
            viewModelStatusClosedText = null;
            viewModelStatusAllText = null;
            viewModelFilterResetText = null;
            viewModelTabFiveText = null;
            viewModelTabFourText = null;
            viewModelTabThreeText = null;
            viewModelTabOneText = null;
            viewModelTabTwoSelectedGet = false;
            viewModelStatusAllSelectedGet = false;
            viewModelTabFourSelectedGet = false;
            viewModelSortTimeSelectedGet = false;
            viewModelFilterResetSelectedGet = false;
            viewModelCountBSelectedGet = false;
            viewModelCountASelectedGet = false;
            viewModelTabOneSelectedGet = false;
            viewModelDirectionText = null;
            viewModelCountAText = null;
            viewModelFilterConfirmText = null;
            viewModelDragHintText = null;
            viewModelTabTwoText = null;
            viewModelSortPriceText = null;
            viewModelSortTimeTextGet = null;
            viewModelCountBTextGet = null;
        }
        int viewModelUnselectedTextColor;
        // 0xa80aa8000 gathers the eight false-branch bits 15, 17, 19, 21, 23, 31, 33 and 35 of the
        // blue/normal booleans. normalTextColor2 is read only if at least one of them came out
        // false; otherwise the variable stays 0, and no color choice picks it.
        if ((dirtyFlags & 0xa80aa8000L) != 0L && viewModel != null) {
            viewModelUnselectedTextColor = viewModel.normalTextColor2;
        } else {
            viewModelUnselectedTextColor = 0;
        }
        int viewModelNormalTextColor;
        // 0xa000000 holds bits 25 and 27, the false branches of statusBChecked and dateMenuOpen,
        // which are the only two booleans colored from normalTextColor and whiteTextColor.
        if ((dirtyFlags & 0xa000000L) != 0L && viewModel != null) {
            viewModelNormalTextColor = viewModel.normalTextColor;
        } else {
            viewModelNormalTextColor = 0;
        }
        int viewModelSelectedTextColor;
        // 0x1501550000 holds the matching true-branch bits 16, 18, 20, 22, 24, 32, 34 and 36, so
        // blueTextColor is fetched only when one of those booleans came out true.
        if ((dirtyFlags & 0x1501550000L) != 0L && viewModel != null) {
            viewModelSelectedTextColor = viewModel.blueTextColor;
        } else {
            viewModelSelectedTextColor = 0;
        }
        int viewModelHighlightTextColor;
        // 0x14000000 holds bits 26 and 28, the true branches of statusBChecked and dateMenuOpen.
        if ((dirtyFlags & 0x14000000L) != 0L && viewModel != null) {
            viewModelHighlightTextColor = viewModel.whiteTextColor;
        } else {
            viewModelHighlightTextColor = 0;
        }
        // Example: with bit 0x20 dirty and statusCChecked true, bit 16 was added, so blueTextColor
        // was fetched above and becomes this color; false adds bit 15 and selects
        // normalTextColor2. The section masks are recomputed from the extended local mask but give
        // the same values, because none of them contains a branch bit.
        long sortAmountDirty = dirtyFlags & 0x6020L;
        int sortAmountColor;
        if (sortAmountDirty != 0L) {
            if (viewModelSortAmountSelectedGet) {
                sortAmountColor = viewModelSelectedTextColor;
            } else {
                sortAmountColor = viewModelUnselectedTextColor;
            }
        } else {
            sortAmountColor = 0;
        }
        long filterResetDirty = dirtyFlags & 0x6080L;
        int filterResetColor;
        if (filterResetDirty != 0L) {
            filterResetColor = viewModelFilterResetSelectedGet ? viewModelSelectedTextColor : viewModelUnselectedTextColor;
        } else {
            filterResetColor = 0;
        }
        long tabFourDirty = dirtyFlags & 0x6004L;
        int tabFourColor;
        if (tabFourDirty != 0L) {
            tabFourColor = viewModelTabFourSelectedGet ? viewModelSelectedTextColor : viewModelUnselectedTextColor;
        } else {
            tabFourColor = 0;
        }
        long statusAllDirty = dirtyFlags & 0x6002L;
        int statusAllColor;
        if (statusAllDirty != 0L) {
            statusAllColor = viewModelStatusAllSelectedGet ? viewModelSelectedTextColor : viewModelUnselectedTextColor;
        } else {
            statusAllColor = 0;
        }
        long tabTwoDirty = dirtyFlags & 0x6001L;
        int tabTwoColor;
        if (tabTwoDirty != 0L) {
            tabTwoColor = viewModelTabTwoSelectedGet ? viewModelSelectedTextColor : viewModelUnselectedTextColor;
        } else {
            tabTwoColor = 0;
        }
        long sortTimeDirty = dirtyFlags & 0x6010L;
        // True maps to whiteTextColor and false to normalTextColor. The tvCountB line below writes
        // the test negated but gives the same mapping.
        int sortTimeColor = sortTimeDirty != 0L ? viewModelSortTimeSelectedGet ? viewModelHighlightTextColor : viewModelNormalTextColor : 0;
        long countBDirty = dirtyFlags & 0x6100L;
        int countBColor = countBDirty != 0L ? !viewModelCountBSelectedGet ? viewModelNormalTextColor : viewModelHighlightTextColor : 0;
        long tabOneDirty = dirtyFlags & 0x6800L;
        int tabOneColor;
        if (tabOneDirty != 0L) {
            tabOneColor = viewModelTabOneSelectedGet ? viewModelSelectedTextColor : viewModelUnselectedTextColor;
        } else {
            tabOneColor = 0;
        }
        long countADirty = dirtyFlags & 0x6400L;
        int countAColor = countADirty != 0L ? viewModelCountASelectedGet ? viewModelSelectedTextColor : viewModelUnselectedTextColor : 0;
        long tabFiveDirty = dirtyFlags & 0x7000L;
        int tabFiveColor;
        if (tabFiveDirty != 0L) {
            tabFiveColor = viewModelTabFiveSelectedGet ? viewModelSelectedTextColor : viewModelUnselectedTextColor;
        } else {
            tabFiveColor = 0;
        }

        // Labels, click commands and the refresh listener are pushed only on a new view model or a
        // full rebind. Every onClickCommand call here passes false as its third argument.
        if ((dirtyFlags & 0x6000L) != 0L) {
            TextViewBindingAdapter.setText(this.tvStartDate, viewModelStartDateText);
            ViewAdapter.onClickCommand(this.tvStartDate, viewModelStartDateClick, false);
            TextViewBindingAdapter.setText(this.tvEndDate, viewModelEndDateText);
            ViewAdapter.onClickCommand(this.tvEndDate, viewModelEndDateClick, false);
            ViewAdapter.onClickCommand(this.ivCoinIcon, viewModelIconClick, false);
            TextViewBindingAdapter.setText(this.tvTitle, viewModelTitleText);
            TextViewBindingAdapter.setText(this.tvSubtitle, viewModelSubtitleText);
            ViewAdapter.onClickCommand(this.ivArrow, viewModelArrowClick, false);
            // RefreshBinder receives confirmFilterCommand first and loadMoreCommand second, both
            // attached to vDivider.
            RefreshBinder.setRefreshListener(this.vDivider, viewModelRefreshCommand, viewModelLoadMoreCommand);
            TextViewBindingAdapter.setText(this.tvTabOne, viewModelTabOneText);
            TextViewBindingAdapter.setText(this.tvTabTwo, viewModelTabTwoText);
            TextViewBindingAdapter.setText(this.tvTabThree, viewModelTabThreeText);
            TextViewBindingAdapter.setText(this.tvTabFour, viewModelTabFourText);
            TextViewBindingAdapter.setText(this.tvTabFive, viewModelTabFiveText);
            TextViewBindingAdapter.setText(this.tvFilterReset, viewModelFilterResetText);
            TextViewBindingAdapter.setText(this.tvFilterConfirm, viewModelFilterConfirmText);
            TextViewBindingAdapter.setText(this.tvStatusAll, viewModelStatusAllText);
            TextViewBindingAdapter.setText(this.tvStatusOpen, viewModelEndDateText);
            TextViewBindingAdapter.setText(this.tvStatusClosed, viewModelStatusClosedText);
            TextViewBindingAdapter.setText(this.tvSortPrice, viewModelSortPriceText);
            TextViewBindingAdapter.setText(this.tvSortAmount, viewModelSortAmountText);
            TextViewBindingAdapter.setText(this.tvDirection, viewModelDirectionText);
            TextViewBindingAdapter.setText(this.tvCountA, viewModelCountAText);
            TextViewBindingAdapter.setText(this.tvDragLabel, viewModelDragLabelText);
            TextViewBindingAdapter.setText(this.tvDragHint, viewModelDragHintText);
        }
        // One visibility value is applied to llFilter, llFooter and tvStatusOpen together.
        if ((dirtyFlags & 0x6040L) != 0L) {
            this.llFilter.setVisibility(filterVisibility);
            this.llFooter.setVisibility(filterVisibility);
            this.tvStatusOpen.setVisibility(filterVisibility);
        }
        // The layout manager and line manager use no view-model value, so they are set only on a
        // full rebind and not when setViewModel alone runs.
        if ((dirtyFlags & 0x4000L) != 0L) {
            BindingRecyclerViewAdapters.setLayoutManager(this.rvCountry, LayoutManagers.linear());
            me.goldze.mvvmhabit.binding.viewadapter.recyclerview.ViewAdapter.setLineManager(this.rvCountry,
                    me.goldze.mvvmhabit.binding.viewadapter.recyclerview.LineManagers.horizontal());
        }
        // Each color is written only when its own section was dirty, so a view whose boolean did
        // not change keeps its color instead of receiving the 0 default.
        if (tabOneDirty != 0L) {
            this.tvTabOne.setTextColor(tabOneColor);
        }
        if (tabTwoDirty != 0L) {
            this.tvTabTwo.setTextColor(tabTwoColor);
        }
        if (tabFourDirty != 0L) {
            this.tvTabFour.setTextColor(tabFourColor);
        }
        if (tabFiveDirty != 0L) {
            this.tvTabFive.setTextColor(tabFiveColor);
        }
        if (filterResetDirty != 0L) {
            this.tvFilterReset.setTextColor(filterResetColor);
        }
        if (statusAllDirty != 0L) {
            this.tvStatusAll.setTextColor(statusAllColor);
        }
        // tvSortTime shows the startDate text from slot 9, while its color comes from
        // statusBChecked on slot 4; each is updated only under its own mask.
        if ((dirtyFlags & 0x6200L) != 0L) {
            TextViewBindingAdapter.setText(this.tvSortTime, viewModelSortTimeTextGet);
        }
        if (sortTimeDirty != 0L) {
            this.tvSortTime.setTextColor(sortTimeColor);
        }
        if (sortAmountDirty != 0L) {
            this.tvSortAmount.setTextColor(sortAmountColor);
        }
        if (countADirty != 0L) {
            this.tvCountA.setTextColor(countAColor);
        }
        // tvCountB shows the endDate text from slot 3, while its color follows dateMenuOpen on
        // slot 8.
        if ((dirtyFlags & 0x6008L) != 0L) {
            TextViewBindingAdapter.setText(this.tvCountB, viewModelCountBTextGet);
        }
        if (countBDirty != 0L) {
            this.tvCountB.setTextColor(countBColor);
        }
    }

    /**
     * Stores the new view model and marks bit 0x2000 so the next pass re-reads every value and
     * re-registers every slot against the new observables; passing null clears texts and drops all
     * registrations on that pass. The views change only when executeBindings runs, not inside this
     * call.
     */
    public void setViewModel(OrderListViewModel ViewModel) {
        this.viewModel = ViewModel;
        synchronized(this) {
            mDirtyFlags |= 0x2000L;
        }
        notifyPropertyChanged(15);
        super.requestRebind();
    }

    /**
     * Reports true while any bit is waiting, including the full-rebind bit set by the constructor
     * until the first pass runs.
     */
    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0L) {
                return true;
            }
            return false;
        }
    }

    /**
     * Assigns rather than ORs the mask. Any pending observable bit dropped here is still covered,
     * because every update mask in executeBindings includes 0x4000.
     */
    @Override
    public void invalidateAll() {
        synchronized(this) {
            mDirtyFlags = 0x4000L;
        }
        requestRebind();
    }
}
