/*
 * Connects a CopyTraderDetailViewModel to the views of a trader detail screen, using the view
 * fields declared here and those inherited from HomeHeaderBinding. The constructors take each view
 * from a 54-slot array that ViewDataBinding.mapBindings fills from the inflated layout, then call
 * invalidateAll to schedule the first full bind. Each of the 27 observables read from the view
 * model is registered under a slot number from 0 to 26. When one changes, onFieldChange routes it
 * to a handler that ORs bit 1 << slot into dirtyFlags; setViewModel sets 0x8000000 and
 * invalidateAll sets 0x10000000. executeBindings takes and clears those bits under the instance
 * lock, rereads only the observables whose masks match, re-registers their listeners, and pushes
 * texts, click commands, icons and visibilities to the views.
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
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ObservableBoolean;
import androidx.databinding.ObservableField;
import androidx.databinding.ViewDataBinding;
import androidx.viewpager.widget.ViewPager;

import androidx.databinding.adapters.ImageViewBindingAdapter;
import androidx.databinding.adapters.TextViewBindingAdapter;
import me.goldze.mvvmhabit.binding.command.BindingCommand;
import com.callalio.app.R;
import com.callalio.app.BR;
import com.callalio.app.ui.widget.RoundBannerImageView;
import com.callalio.app.ui.widget.customer.CommonSlidingTabLayout;
import com.callalio.app.ui.widget.customer.DashTextView;
import com.callalio.bz_futures.copy.viewmodel.CopyTraderDetailViewModel;
import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.CollapsingToolbarLayout;
import me.goldze.mvvmhabit.binding.viewadapter.image.ViewAdapter;
import androidx.appcompat.content.res.AppCompatResources;

/**
 * Holds direct references to the bound views that HomeHeaderBinding does not already expose. Each
 * private final field is assigned once in the private constructor from a fixed index of the
 * bindings array, so a layout change that moves a view's index must be matched here.
 */
public class CopyTradeBinding extends HomeHeaderBinding {
    /**
     * No included layouts are passed to mapBindings, so every view comes from this layout's own
     * tags or from viewIdsMap.
     */
    private static final ViewDataBinding.IncludedLayouts includes = null;
    /**
     * Maps layout view ids to their index in the bindings array for views found by id rather than
     * by binding tag; the static block below fills it.
     */
    private static final SparseIntArray viewIdsMap = new SparseIntArray();

    /**
     * Bitmask of pending work, guarded by synchronized(this). Bits 0x1 to 0x4000000 stand for
     * observable slots 0 to 26 (bit = 1 << slot, so slot 9 is 0x200), 0x8000000 for a new view
     * model and 0x10000000 for a full invalidation.
     */
    private long dirtyFlags;
    /**
     * Layout root, taken from index 0 of the bindings array.
     */
    @NonNull
    private final LinearLayout llRoot;
    @NonNull
    private final TextView tvBalanceLabel;
    @NonNull
    private final TextView tvBalanceValue;
    @NonNull
    private final DashTextView dashTodayAmount;
    @NonNull
    private final TextView tvSubtitle;
    @NonNull
    private final DashTextView dashPrice;
    @NonNull
    private final TextView tvUnit;
    @NonNull
    private final TextView tvTotal;
    @NonNull
    private final TextView tvProfit;
    /**
     * Runs the getInviteCommand click command; it has no text binding.
     */
    @NonNull
    private final ImageView ivIcon;
    @NonNull
    private final DashTextView dashPnl;
    @NonNull
    private final TextView tvPnlLabel;
    @NonNull
    private final DashTextView dashRoi;
    @NonNull
    private final TextView tvRoiLabel;
    @NonNull
    private final TextView tvEntry;
    @NonNull
    private final TextView tvMark;
    /**
     * Shows the strategy-cycle label with a leading arrow icon, and its click runs
     * getToggleStrategyCycleCommand.
     */
    @NonNull
    private final TextView tvTodayProfit;
    @NonNull
    private final TextView tvName;
    @NonNull
    private final TextView tvLeverage;
    @NonNull
    private final TextView tvMargin;
    /**
     * One of four rows whose visibility follows getStrategyCycleFlag in executeBindings, together
     * with rlStopLoss, rlTakeProfit and rlExtra.
     */
    @NonNull
    private final RelativeLayout rlTrailing;
    @NonNull
    private final TextView tvTrailingValue;
    @NonNull
    private final RelativeLayout rlStopLoss;
    @NonNull
    private final TextView tvStopValue;
    @NonNull
    private final RelativeLayout rlTakeProfit;
    @NonNull
    private final TextView tvTakeValue;
    @NonNull
    private final RelativeLayout rlExtra;
    @NonNull
    private final TextView tvExtra;
    /**
     * Runs getEditTraderCommand on click and has no text binding.
     */
    @NonNull
    private final ImageView ivArrow;
    @NonNull
    private final TextView tvExtraValue;
    /**
     * Shows getShareRateText and runs getClosedOrderCountTipCommand on click.
     */
    @NonNull
    private final TextView tvLine;

    static {
        // Indices 42 to 53 sit above the tagged views at 0 to 41, so together they fill all 54
        // slots that the public constructor asks mapBindings for.
        viewIdsMap.put(R.id.lly_title, 42);
        viewIdsMap.put(R.id.tv_line, 43);
        viewIdsMap.put(R.id.coordinator_layout, 44);
        viewIdsMap.put(R.id.app_bar, 45);
        viewIdsMap.put(R.id.collapsingToolbar, 46);
        viewIdsMap.put(R.id.ll_name, 47);
        viewIdsMap.put(R.id.tv_name, 48);
        viewIdsMap.put(R.id.cl_balance, 49);
        viewIdsMap.put(R.id.tv_today_profit, 50);
        viewIdsMap.put(R.id.line, 51);
        viewIdsMap.put(R.id.tablayout, 52);
        viewIdsMap.put(R.id.vp_content, 53);
    }

    /**
     * mapBindings walks the view tree under root and places each view into a 54-element array,
     * either by its binding tag or by its id through viewIdsMap; the private constructor then
     * reads that array by index.
     */
    public CopyTradeBinding(DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root,
                ViewDataBinding.mapBindings(bindingComponent, root, 54, includes, viewIdsMap));
    }

    /**
     * Casts each slot of the bindings array to its view type, so the index-to-type pairing must
     * match the layout exactly or a ClassCastException is thrown here. The 27 passed to the
     * superclass is the number of observable slots, matching cases 0 to 26 in onFieldChange.
     */
    private CopyTradeBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 27,
                (AppBarLayout) bindings[45],
                (ConstraintLayout) bindings[49],
                (CollapsingToolbarLayout) bindings[46],
                (CoordinatorLayout) bindings[44],
                (ImageView) bindings[1],
                (RoundBannerImageView) bindings[3],
                (ImageView) bindings[9],
                (View) bindings[51],
                (LinearLayout) bindings[47],
                (RelativeLayout) bindings[42],
                (CommonSlidingTabLayout) bindings[52],
                (DashTextView) bindings[12],
                (TextView) bindings[11],
                (TextView) bindings[41],
                (TextView) bindings[8],
                (TextView) bindings[5],
                (TextView) bindings[43],
                (TextView) bindings[25],
                (TextView) bindings[48],
                (TextView) bindings[50],
                (TextView) bindings[6],
                (TextView) bindings[24],
                (ViewPager) bindings[53]);
        // All bits are set so hasPendingBindings reports true from construction on; invalidateAll
        // at the end replaces this with 0x10000000, which still matches every mask in
        // executeBindings.
        this.dirtyFlags = -1L;

        // Clearing each view's tag removes the binding tag that mapBindings matched it by, so the
        // tags do not stay on the views after the lookup.
        this.bannerBackground.setTag(null);
        this.bannerImage.setTag(null);
        this.avatarImage.setTag(null);
        this.llRoot = (LinearLayout) bindings[0];
        this.llRoot.setTag(null);
        this.tvBalanceLabel = (TextView) bindings[10];
        this.tvBalanceLabel.setTag(null);
        this.tvBalanceValue = (TextView) bindings[13];
        this.tvBalanceValue.setTag(null);
        this.dashTodayAmount = (DashTextView) bindings[14];
        this.dashTodayAmount.setTag(null);
        this.tvSubtitle = (TextView) bindings[15];
        this.tvSubtitle.setTag(null);
        this.dashPrice = (DashTextView) bindings[16];
        this.dashPrice.setTag(null);
        this.tvUnit = (TextView) bindings[17];
        this.tvUnit.setTag(null);
        this.tvTotal = (TextView) bindings[18];
        this.tvTotal.setTag(null);
        this.tvProfit = (TextView) bindings[19];
        this.tvProfit.setTag(null);
        this.ivIcon = (ImageView) bindings[2];
        this.ivIcon.setTag(null);
        this.dashPnl = (DashTextView) bindings[20];
        this.dashPnl.setTag(null);
        this.tvPnlLabel = (TextView) bindings[21];
        this.tvPnlLabel.setTag(null);
        this.dashRoi = (DashTextView) bindings[22];
        this.dashRoi.setTag(null);
        this.tvRoiLabel = (TextView) bindings[23];
        this.tvRoiLabel.setTag(null);
        this.tvEntry = (TextView) bindings[26];
        this.tvEntry.setTag(null);
        this.tvMark = (TextView) bindings[27];
        this.tvMark.setTag(null);
        this.tvTodayProfit = (TextView) bindings[28];
        this.tvTodayProfit.setTag(null);
        this.tvName = (TextView) bindings[29];
        this.tvName.setTag(null);
        this.tvLeverage = (TextView) bindings[30];
        this.tvLeverage.setTag(null);
        this.tvMargin = (TextView) bindings[31];
        this.tvMargin.setTag(null);
        this.rlTrailing = (RelativeLayout) bindings[32];
        this.rlTrailing.setTag(null);
        this.tvTrailingValue = (TextView) bindings[33];
        this.tvTrailingValue.setTag(null);
        this.rlStopLoss = (RelativeLayout) bindings[34];
        this.rlStopLoss.setTag(null);
        this.tvStopValue = (TextView) bindings[35];
        this.tvStopValue.setTag(null);
        this.rlTakeProfit = (RelativeLayout) bindings[36];
        this.rlTakeProfit.setTag(null);
        this.tvTakeValue = (TextView) bindings[37];
        this.tvTakeValue.setTag(null);
        this.rlExtra = (RelativeLayout) bindings[38];
        this.rlExtra.setTag(null);
        this.tvExtra = (TextView) bindings[39];
        this.tvExtra.setTag(null);
        this.ivArrow = (ImageView) bindings[4];
        this.ivArrow.setTag(null);
        this.tvExtraValue = (TextView) bindings[40];
        this.tvExtraValue.setTag(null);
        this.tvLine = (TextView) bindings[7];
        this.tvLine.setTag(null);
        this.dashText.setTag(null);
        this.titleText.setTag(null);
        this.subtitleText.setTag(null);
        this.priceText.setTag(null);
        this.changeText.setTag(null);
        this.highText.setTag(null);
        this.closeText.setTag(null);
        this.statusText.setTag(null);
        // Links the root view to this binding so the binding can be found again from the view.
        setRootTag(root);
        // Schedules the first full bind; nothing is written to the views until executeBindings
        // runs.
        invalidateAll();
    }

    /**
     * Replaces dirtyFlags rather than ORing into it. The single bit 0x10000000 is part of every
     * mask checked in executeBindings (0x1fffffff, 0x18000000, 0x18000001 through 0x1c000000), so
     * one bit is enough to redo every read and every view write.
     */
    @Override
    public void invalidateAll() {
        synchronized (this) {
            // single bit that marks every binding as dirty
            this.dirtyFlags = 0x10000000;
        }
        // requestRebind schedules executeBindings instead of running it immediately, so several
        // invalidations before the next frame collapse into one pass.
        requestRebind();
    }

    /**
     * True while any bit is set; executeBindings resets the field to 0, so this turns false once a
     * pass has started.
     */
    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            return this.dirtyFlags != 0;
        }
    }

    /**
     * Accepts only BR.viewModel and returns false for any other id so the caller knows the
     * variable was not used here. A value of another type makes the cast throw ClassCastException.
     */
    @Override
    public boolean setVariable(int variableId, Object value) {
        boolean handled = false;
        if (BR.viewModel == variableId) {
            setViewModel((CopyTraderDetailViewModel) value);
            handled = true;
        }
        return handled;
    }

    /**
     * localFieldId is the slot number passed to updateRegistration in executeBindings, so each
     * case must name the same observable that is registered under that slot. A true result tells
     * the base class that a rebind is needed.
     */
    @Override
    protected boolean onFieldChange(int localFieldId, Object observableHandle, int fieldId) {
        switch (localFieldId) {
            case 0:
                return onExpandChanged((ObservableBoolean) observableHandle, fieldId);
            case 1:
                return onPriceChanged((ObservableField<String>) observableHandle, fieldId);
            case 2:
                return onProfitChanged((ObservableField<String>) observableHandle, fieldId);
            case 3:
                return onSymbolChanged((ObservableField<String>) observableHandle, fieldId);
            case 4:
                return onBalanceChanged((ObservableField<String>) observableHandle, fieldId);
            case 5:
                return onQuantityChanged((ObservableField<String>) observableHandle, fieldId);
            case 6:
                return onEntryChanged((ObservableField<String>) observableHandle, fieldId);
            case 7:
                return onNameChanged((ObservableField<String>) observableHandle, fieldId);
            case 8:
                return onStopLossChanged((ObservableField<String>) observableHandle, fieldId);
            case 9:
                return onLeverageChanged((ObservableField<String>) observableHandle, fieldId);
            case 10:
                return onMarginChanged((ObservableField<String>) observableHandle, fieldId);
            case 11:
                return onSubtitleChanged((ObservableField<String>) observableHandle, fieldId);
            case 12:
                return onDetailChanged((ObservableField<String>) observableHandle, fieldId);
            case 13:
                return onLabelChanged((ObservableField<String>) observableHandle, fieldId);
            case 14:
                return onFooterChanged((ObservableField<String>) observableHandle, fieldId);
            case 15:
                return onBadgeChanged((ObservableField<String>) observableHandle, fieldId);
            case 16:
                return onStopPriceChanged((ObservableField<String>) observableHandle, fieldId);
            case 17:
                return onTitleChanged((ObservableField<String>) observableHandle, fieldId);
            case 18:
                return onCountChanged((ObservableField<String>) observableHandle, fieldId);
            case 19:
                return onTrailingChanged((ObservableField<String>) observableHandle, fieldId);
            case 20:
                return onArrowStateChanged((ObservableBoolean) observableHandle, fieldId);
            case 21:
                return onSideChanged((ObservableField<String>) observableHandle, fieldId);
            case 22:
                return onDurationChanged((ObservableField<String>) observableHandle, fieldId);
            case 23:
                return onRoiChanged((ObservableField<String>) observableHandle, fieldId);
            case 24:
                return onTodayProfitChanged((ObservableField<String>) observableHandle, fieldId);
            case 25:
                return onStatusChanged((ObservableField<String>) observableHandle, fieldId);
            case 26:
                return onTakeProfitTextChanged((ObservableField<String>) observableHandle, fieldId);
            // Slots outside 0 to 26 are never registered here, so they report no change.
            default:
                return false;
        }
    }

    /**
     * Slot 0, getDescExpandFlag, sets bit 0x1. Only fieldId 0 counts, which is the id an
     * Observable reports when the whole value changed; any other field id returns false and leaves
     * the flags alone.
     */
    private boolean onExpandChanged(ObservableBoolean observable, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                this.dirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    /**
     * Slot 1 sets bit 0x2 (1 << 1); the next pass rereads getWinRate7dText and writes it to
     * tvName.
     */
    private boolean onPriceChanged(ObservableField<String> observable, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                this.dirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }

    /**
     * Slot 2 sets bit 0x4; the next pass rereads getFollowersTotalText into tvTakeValue.
     */
    private boolean onProfitChanged(ObservableField<String> observable, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                this.dirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }

    /**
     * Slot 3 sets bit 0x8; the next pass rereads getAvailableText into tvUnit.
     */
    private boolean onSymbolChanged(ObservableField<String> observable, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                this.dirtyFlags |= 0x8L;
            }
            return true;
        }
        return false;
    }

    /**
     * Slot 4 sets bit 0x10; the next pass rereads getUnsettledLabel into dashRoi.
     */
    private boolean onBalanceChanged(ObservableField<String> observable, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                this.dirtyFlags |= 0x10L;
            }
            return true;
        }
        return false;
    }

    /**
     * Slot 5 sets bit 0x20; the next pass rereads getBalanceText into tvBalanceValue.
     */
    private boolean onQuantityChanged(ObservableField<String> observable, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                this.dirtyFlags |= 0x20L;
            }
            return true;
        }
        return false;
    }

    /**
     * Slot 6 sets bit 0x40; the next pass rereads getSharedTodayText into titleText.
     */
    private boolean onEntryChanged(ObservableField<String> observable, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                this.dirtyFlags |= 0x40L;
            }
            return true;
        }
        return false;
    }

    /**
     * Slot 7 sets bit 0x80; the next pass rereads getProfitCountText into tvMargin.
     */
    private boolean onNameChanged(ObservableField<String> observable, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                this.dirtyFlags |= 0x80L;
            }
            return true;
        }
        return false;
    }

    /**
     * Slot 8 sets bit 0x100; the next pass rereads getBalanceLabel into tvBalanceLabel.
     */
    private boolean onStopLossChanged(ObservableField<String> observable, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                this.dirtyFlags |= 0x100L;
            }
            return true;
        }
        return false;
    }

    /**
     * Slot 9 sets bit 0x200 (1 << 9); the next pass rereads getUnsettledSharedText into
     * tvRoiLabel.
     */
    private boolean onLeverageChanged(ObservableField<String> observable, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                this.dirtyFlags |= 0x200L;
            }
            return true;
        }
        return false;
    }

    /**
     * Slot 10 sets bit 0x400; the next pass rereads getTotalRewardAmount into tvSubtitle.
     */
    private boolean onMarginChanged(ObservableField<String> observable, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                this.dirtyFlags |= 0x400L;
            }
            return true;
        }
        return false;
    }

    /**
     * Slot 11 sets bit 0x800; the next pass rereads getAvailableLabel into dashPrice.
     */
    private boolean onSubtitleChanged(ObservableField<String> observable, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                this.dirtyFlags |= 0x800L;
            }
            return true;
        }
        return false;
    }

    /**
     * Slot 12 sets bit 0x1000; the next pass rereads getSettledDaysText into tvTrailingValue.
     */
    private boolean onDetailChanged(ObservableField<String> observable, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                this.dirtyFlags |= 0x1000L;
            }
            return true;
        }
        return false;
    }

    /**
     * Slot 13 sets bit 0x2000; the next pass rereads getReward7dText into both tvProfit and
     * tvExtraValue.
     */
    private boolean onLabelChanged(ObservableField<String> observable, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                this.dirtyFlags |= 0x2000L;
            }
            return true;
        }
        return false;
    }

    /**
     * Slot 14 sets bit 0x4000; the next pass rereads getExperienceText into dashText.
     */
    private boolean onFooterChanged(ObservableField<String> observable, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                this.dirtyFlags |= 0x4000L;
            }
            return true;
        }
        return false;
    }

    /**
     * Slot 15 sets bit 0x8000; the next pass rereads getFrozenLabel into dashPnl.
     */
    private boolean onBadgeChanged(ObservableField<String> observable, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                this.dirtyFlags |= 0x8000L;
            }
            return true;
        }
        return false;
    }

    /**
     * Slot 16 sets bit 0x10000; the next pass rereads getShareRateText into tvLine.
     */
    private boolean onStopPriceChanged(ObservableField<String> observable, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                this.dirtyFlags |= 0x10000L;
            }
            return true;
        }
        return false;
    }

    /**
     * Slot 17 sets bit 0x20000; the next pass rereads getDescText into priceText.
     */
    private boolean onTitleChanged(ObservableField<String> observable, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                this.dirtyFlags |= 0x20000L;
            }
            return true;
        }
        return false;
    }

    /**
     * Slot 18 sets bit 0x40000; the next pass rereads getReward7dLabel into both tvTotal and
     * tvExtra.
     */
    private boolean onCountChanged(ObservableField<String> observable, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                this.dirtyFlags |= 0x40000L;
            }
            return true;
        }
        return false;
    }

    /**
     * Slot 19 sets bit 0x80000; the next pass rereads getTotalRewardLabel into dashTodayAmount.
     */
    private boolean onTrailingChanged(ObservableField<String> observable, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                this.dirtyFlags |= 0x80000L;
            }
            return true;
        }
        return false;
    }

    /**
     * Slot 20, getStrategyCycleFlag, sets bit 0x100000; the next pass recomputes the icon, text
     * and row visibility that depend on it.
     */
    private boolean onArrowStateChanged(ObservableBoolean observable, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                this.dirtyFlags |= 0x100000L;
            }
            return true;
        }
        return false;
    }

    /**
     * Slot 21 sets bit 0x200000; the next pass rereads getFollowersText into changeText.
     */
    private boolean onSideChanged(ObservableField<String> observable, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                this.dirtyFlags |= 0x200000L;
            }
            return true;
        }
        return false;
    }

    /**
     * Slot 22 sets bit 0x400000; the next pass rereads getOrdersCountText into tvStopValue.
     */
    private boolean onDurationChanged(ObservableField<String> observable, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                this.dirtyFlags |= 0x400000L;
            }
            return true;
        }
        return false;
    }

    /**
     * Slot 23 sets bit 0x800000; the next pass rereads getFrozenCopyBalanceText into tvPnlLabel.
     */
    private boolean onRoiChanged(ObservableField<String> observable, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                this.dirtyFlags |= 0x800000L;
            }
            return true;
        }
        return false;
    }

    /**
     * Slot 24 sets bit 0x1000000; the next pass rereads getWinRate3wText into tvLeverage.
     */
    private boolean onTodayProfitChanged(ObservableField<String> observable, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                this.dirtyFlags |= 0x1000000L;
            }
            return true;
        }
        return false;
    }

    /**
     * Slot 25 sets bit 0x2000000, the bit that the getAvatarUrl read and the bannerImage load
     * check.
     */
    private boolean onStatusChanged(ObservableField<String> observable, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                this.dirtyFlags |= 0x2000000L;
            }
            return true;
        }
        return false;
    }

    /**
     * Slot 26 sets bit 0x4000000, the bit that the getMaxFollowersText read and the closeText
     * write check.
     */
    private boolean onTakeProfitTextChanged(ObservableField<String> observable, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                this.dirtyFlags |= 0x4000000L;
            }
            return true;
        }
        return false;
    }

    /**
     * The field is stored before the bit is set, so the scheduled pass reads the new view model.
     * Bit 0x8000000 is in every per-slot mask, so every block reruns and updateRegistration moves
     * each listener from the old view model's observables to the new one's; a null view model
     * unregisters them and binds null values. The id 15 is passed to notifyPropertyChanged
     * unchanged.
     */
    public void setViewModel(CopyTraderDetailViewModel viewModel) {
        this.viewModel = viewModel;
        synchronized (this) {
            this.dirtyFlags |= 0x8000000L;
        }
        notifyPropertyChanged(15);
        super.requestRebind();
    }

    /**
     * Runs on the binding's scheduled pass. The flags are copied and reset inside the lock, so a
     * change that arrives while views are being written sets fresh bits and schedules another pass
     * instead of being lost. Each block below runs only when its slot bit, the view-model bit or
     * the invalidate bit is set.
     */
    @Override
    protected void executeBindings() {
        long dirtyFlags;
        synchronized (this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0L;
        }

        // Read once into a local so that every block in this pass uses the same view model even if
        // setViewModel runs meanwhile.
        CopyTraderDetailViewModel viewModel = this.viewModel;
        // Every value starts as null, 0 or false, so with a null view model each matching view is
        // given null text, a null command and a null drawable.
        BindingCommand dashBindingCommand9 = null;
        BindingCommand primaryBindingCommand = null;
        BindingCommand highBindingCommand = null;
        BindingCommand roiBindingCommand = null;
        BindingCommand secondaryBindingCommand = null;
        BindingCommand entryBindingCommand = null;
        BindingCommand priceBindingCommand = null;
        BindingCommand arrowBindingCommand = null;
        BindingCommand dashBindingCommand2 = null;
        BindingCommand bannerBindingCommand = null;
        BindingCommand dashBindingCommand = null;
        BindingCommand pnlBindingCommand = null;
        BindingCommand dashPriceBindingCommand = null;
        BindingCommand avatarBindingCommand = null;
        BindingCommand todayProfitBindingCommand = null;
        BindingCommand todayAmountBindingCommand = null;
        String nameText = null;
        String sideValue = null;
        String qtyValue = null;
        String balValue = null;
        String priceLabelValue = null;
        String summaryValue = null;
        String closeValue = null;
        String tagValue = null;
        String percentValue = null;
        String subtitleValue = null;
        String dashPriceValue = null;
        String trailingValue = null;
        String profitTagValue = null;
        String profitValue = null;
        String pnlValue = null;
        String lineValue = null;
        String priceValue = null;
        String totalValue = null;
        String todayAmountValue = null;
        String changeValue = null;
        String stopValue = null;
        String pnlLabelValue = null;
        String closeHintValue = null;
        String bannerUrl = null;
        String closeTextValue = null;
        String arrowStateText = null;
        Drawable expandIconDrawable = null;
        Drawable arrowIconDrawable = null;
        int maxLines = 0;
        int arrowStateVisible = 0;

        // bit 0x8000000 is the view model itself, the lower bits its observable fields
        if ((dirtyFlags & 0x1fffffffL) != 0L) {
            // Commands are fetched only on a new view model or a full invalidation; a change to a
            // single observable leaves the click bindings untouched. With a null view model all
            // sixteen stay null.
            if ((dirtyFlags & 0x18000000L) != 0L && viewModel != null) {
                dashBindingCommand9 = viewModel.getFloatingProfitRateTipCommand();
                primaryBindingCommand = viewModel.getClosedOrderCountTipCommand();
                highBindingCommand = viewModel.getClosedOrdersRecordCommand();
                roiBindingCommand = viewModel.getStrategyCommand();
                secondaryBindingCommand = viewModel.getToggleStrategyCycleCommand();
                entryBindingCommand = viewModel.getLastLiquidationTipCommand();
                priceBindingCommand = viewModel.getRewardSettlementRecordCommand();
                arrowBindingCommand = viewModel.getMockBonusHistoryCommand();
                dashBindingCommand2 = viewModel.getCopyTraderRewardRegulationCommand();
                bannerBindingCommand = viewModel.getBackCommand();
                dashBindingCommand = viewModel.getQuickTransferCommand();
                pnlBindingCommand = viewModel.getToggleDescCommand();
                dashPriceBindingCommand = viewModel.getCopyTraderProfitRateTipCommand();
                avatarBindingCommand = viewModel.getInitDataCommand();
                todayProfitBindingCommand = viewModel.getEditTraderCommand();
                todayAmountBindingCommand = viewModel.getInviteCommand();
            }

            // Mask 0x18000001 is slot bit 0x1 plus the view-model and invalidate bits, so this
            // block runs on its own change, on setViewModel and on invalidateAll.
            if ((dirtyFlags & 0x18000001L) != 0L) {
                ObservableBoolean expandObservable = null;
                if (viewModel != null) {
                    expandObservable = viewModel.getDescExpandFlag();
                }
                // Registers the expand flag under slot 0, replacing any earlier registration; a
                // null observable leaves slot 0 with no listener.
                updateRegistration(0, expandObservable);

                boolean expanded = false;
                if (expandObservable != null) {
                    expanded = expandObservable.get();
                }
                if ((dirtyFlags & 0x18000001L) != 0L) {
                    if (expanded) {
                        dirtyFlags |= 0x100000000L;
                        dirtyFlags |= 0x1000000000L;
                    } else {
                        dirtyFlags |= 0x80000000L;
                        dirtyFlags |= 0x800000000L;
                    }
                }

                // For example, when the flag is false, ico_arrow_down is loaded and maxLines
                // becomes 2; when it is true, ico_arrow_up is loaded and maxLines becomes 20. The
                // drawable is resolved with avatarImage's context because that is the view it is
                // shown on.
                int expandIcon = expanded ? R.drawable.ico_arrow_up : R.drawable.ico_arrow_down;
                expandIconDrawable = AppCompatResources.getDrawable(this.avatarImage.getContext(), expandIcon);

                maxLines = expanded ? 20 : 2;
            }

            // The local names in these blocks do not match the getters they read, so follow the
            // getter and the slot number. Here slot 1 holds getWinRate7dText and its value ends up
            // in tvName.
            if ((dirtyFlags & 0x18000002L) != 0L) {
                ObservableField<String> nameObservable = null;
                if (viewModel != null) {
                    nameObservable = viewModel.getWinRate7dText();
                }
                updateRegistration(1, nameObservable);
                if (nameObservable != null) {
                    nameText = nameObservable.get();
                }
            }

            // Slot 2, getFollowersTotalText, ends up in tvTakeValue.
            if ((dirtyFlags & 0x18000004L) != 0L) {
                ObservableField<String> sideObservable = null;
                if (viewModel != null) {
                    sideObservable = viewModel.getFollowersTotalText();
                }
                updateRegistration(2, sideObservable);
                if (sideObservable != null) {
                    sideValue = sideObservable.get();
                }
            }

            // Slot 3, getAvailableText, ends up in tvUnit.
            if ((dirtyFlags & 0x18000008L) != 0L) {
                ObservableField<String> qtyObservable = null;
                if (viewModel != null) {
                    qtyObservable = viewModel.getAvailableText();
                }
                updateRegistration(3, qtyObservable);
                if (qtyObservable != null) {
                    qtyValue = qtyObservable.get();
                }
            }

            // Slot 4, getUnsettledLabel, ends up in dashRoi.
            if ((dirtyFlags & 0x18000010L) != 0L) {
                ObservableField<String> balObservable = null;
                if (viewModel != null) {
                    balObservable = viewModel.getUnsettledLabel();
                }
                updateRegistration(4, balObservable);
                if (balObservable != null) {
                    balValue = balObservable.get();
                }
            }

            // Slot 5, getBalanceText, ends up in tvBalanceValue.
            if ((dirtyFlags & 0x18000020L) != 0L) {
                ObservableField<String> titleObservable = null;
                if (viewModel != null) {
                    titleObservable = viewModel.getBalanceText();
                }
                updateRegistration(5, titleObservable);
                if (titleObservable != null) {
                    priceLabelValue = titleObservable.get();
                }
            }

            // Slot 6, getSharedTodayText, ends up in titleText.
            if ((dirtyFlags & 0x18000040L) != 0L) {
                ObservableField<String> countObservable = null;
                if (viewModel != null) {
                    countObservable = viewModel.getSharedTodayText();
                }
                updateRegistration(6, countObservable);
                if (countObservable != null) {
                    summaryValue = countObservable.get();
                }
            }

            // Slot 7, getProfitCountText, ends up in tvMargin.
            if ((dirtyFlags & 0x18000080L) != 0L) {
                ObservableField<String> closeObservable = null;
                if (viewModel != null) {
                    closeObservable = viewModel.getProfitCountText();
                }
                updateRegistration(7, closeObservable);
                if (closeObservable != null) {
                    closeValue = closeObservable.get();
                }
            }

            // Slot 8, getBalanceLabel, ends up in tvBalanceLabel.
            if ((dirtyFlags & 0x18000100L) != 0L) {
                ObservableField<String> stopLossObservable = null;
                if (viewModel != null) {
                    stopLossObservable = viewModel.getBalanceLabel();
                }
                updateRegistration(8, stopLossObservable);
                if (stopLossObservable != null) {
                    tagValue = stopLossObservable.get();
                }
            }

            // Slot 9, getUnsettledSharedText, ends up in tvRoiLabel.
            if ((dirtyFlags & 0x18000200L) != 0L) {
                ObservableField<String> leverageObservable = null;
                if (viewModel != null) {
                    leverageObservable = viewModel.getUnsettledSharedText();
                }
                updateRegistration(9, leverageObservable);
                if (leverageObservable != null) {
                    percentValue = leverageObservable.get();
                }
            }

            // Slot 10, getTotalRewardAmount, ends up in tvSubtitle.
            if ((dirtyFlags & 0x18000400L) != 0L) {
                ObservableField<String> marginObservable = null;
                if (viewModel != null) {
                    marginObservable = viewModel.getTotalRewardAmount();
                }
                updateRegistration(10, marginObservable);
                if (marginObservable != null) {
                    subtitleValue = marginObservable.get();
                }
            }

            // Slot 11, getAvailableLabel, ends up in dashPrice.
            if ((dirtyFlags & 0x18000800L) != 0L) {
                ObservableField<String> subtitleObservable = null;
                if (viewModel != null) {
                    subtitleObservable = viewModel.getAvailableLabel();
                }
                updateRegistration(11, subtitleObservable);
                if (subtitleObservable != null) {
                    dashPriceValue = subtitleObservable.get();
                }
            }

            // Slot 12, getSettledDaysText, ends up in tvTrailingValue.
            if ((dirtyFlags & 0x18001000L) != 0L) {
                ObservableField<String> detailObservable = null;
                if (viewModel != null) {
                    detailObservable = viewModel.getSettledDaysText();
                }
                updateRegistration(12, detailObservable);
                if (detailObservable != null) {
                    trailingValue = detailObservable.get();
                }
            }

            // Slot 13, getReward7dText, is written to two views, tvProfit and tvExtraValue.
            if ((dirtyFlags & 0x18002000L) != 0L) {
                ObservableField<String> labelObservable = null;
                if (viewModel != null) {
                    labelObservable = viewModel.getReward7dText();
                }
                updateRegistration(13, labelObservable);
                if (labelObservable != null) {
                    profitTagValue = labelObservable.get();
                }
            }

            // Slot 14, getExperienceText, ends up in dashText.
            if ((dirtyFlags & 0x18004000L) != 0L) {
                ObservableField<String> footerObservable = null;
                if (viewModel != null) {
                    footerObservable = viewModel.getExperienceText();
                }
                updateRegistration(14, footerObservable);
                if (footerObservable != null) {
                    profitValue = footerObservable.get();
                }
            }

            // Slot 15, getFrozenLabel, ends up in dashPnl.
            if ((dirtyFlags & 0x18008000L) != 0L) {
                ObservableField<String> badgeObservable = null;
                if (viewModel != null) {
                    badgeObservable = viewModel.getFrozenLabel();
                }
                updateRegistration(15, badgeObservable);
                if (badgeObservable != null) {
                    pnlValue = badgeObservable.get();
                }
            }

            // Slot 16, getShareRateText, ends up in tvLine.
            if ((dirtyFlags & 0x18010000L) != 0L) {
                ObservableField<String> tradeIdObservable = null;
                if (viewModel != null) {
                    tradeIdObservable = viewModel.getShareRateText();
                }
                updateRegistration(16, tradeIdObservable);
                if (tradeIdObservable != null) {
                    lineValue = tradeIdObservable.get();
                }
            }

            // Slot 17, getDescText, ends up in priceText, whose line limit comes from the slot 0
            // expand flag.
            if ((dirtyFlags & 0x18020000L) != 0L) {
                ObservableField<String> avgPriceObservable = null;
                if (viewModel != null) {
                    avgPriceObservable = viewModel.getDescText();
                }
                updateRegistration(17, avgPriceObservable);
                if (avgPriceObservable != null) {
                    priceValue = avgPriceObservable.get();
                }
            }

            // Slot 18, getReward7dLabel, is written to two views, tvTotal and tvExtra.
            if ((dirtyFlags & 0x18040000L) != 0L) {
                ObservableField<String> expandTitleObservable = null;
                if (viewModel != null) {
                    expandTitleObservable = viewModel.getReward7dLabel();
                }
                updateRegistration(18, expandTitleObservable);
                if (expandTitleObservable != null) {
                    totalValue = expandTitleObservable.get();
                }
            }

            // Slot 19, getTotalRewardLabel, ends up in dashTodayAmount.
            if ((dirtyFlags & 0x18080000L) != 0L) {
                ObservableField<String> trailingRateObservable = null;
                if (viewModel != null) {
                    trailingRateObservable = viewModel.getTotalRewardLabel();
                }
                updateRegistration(19, trailingRateObservable);
                if (trailingRateObservable != null) {
                    todayAmountValue = trailingRateObservable.get();
                }
            }

            // Slot 20, getStrategyCycleFlag, drives three outputs from one boolean. When it is
            // true, the icon is ic_trade_triangle_up, the rows are VISIBLE and the text is
            // App_0329_E17; when it is false or unavailable, the icon is ic_trade_down, the rows
            // are GONE and the text is App_0329_E16.
            if ((dirtyFlags & 0x18100000L) != 0L) {
                ObservableBoolean arrowStateObservable = null;
                if (viewModel != null) {
                    arrowStateObservable = viewModel.getStrategyCycleFlag();
                }
                updateRegistration(20, arrowStateObservable);

                boolean arrowStateEnabled = false;
                if (arrowStateObservable != null) {
                    arrowStateEnabled = arrowStateObservable.get();
                }
                if ((dirtyFlags & 0x18100000L) != 0L) {
                    if (arrowStateEnabled) {
                        dirtyFlags |= 0x40000000L;
                        dirtyFlags |= 0x400000000L;
                        dirtyFlags |= 0x4000000000L;
                    } else {
                        dirtyFlags |= 0x20000000L;
                        dirtyFlags |= 0x200000000L;
                        dirtyFlags |= 0x2000000000L;
                    }
                }

                int iconRes = arrowStateEnabled ? R.drawable.ic_trade_triangle_up : R.drawable.ic_trade_down;
                // The icon and strings are resolved through tvTodayProfit because that is the view
                // that shows them.
                arrowIconDrawable = AppCompatResources.getDrawable(this.tvTodayProfit.getContext(), iconRes);
                arrowStateVisible = arrowStateEnabled ? View.VISIBLE : View.GONE;
                arrowStateText = arrowStateEnabled
                        ? this.tvTodayProfit.getResources().getString(R.string.App_0329_E17)
                        : this.tvTodayProfit.getResources().getString(R.string.App_0329_E16);
            }

            // Slot 21, getFollowersText, ends up in changeText.
            if ((dirtyFlags & 0x18200000L) != 0L) {
                ObservableField<String> openPriceObservable = null;
                if (viewModel != null) {
                    openPriceObservable = viewModel.getFollowersText();
                }
                updateRegistration(21, openPriceObservable);
                if (openPriceObservable != null) {
                    changeValue = openPriceObservable.get();
                }
            }

            // Slot 22, getOrdersCountText, ends up in tvStopValue.
            if ((dirtyFlags & 0x18400000L) != 0L) {
                ObservableField<String> markPriceObservable = null;
                if (viewModel != null) {
                    markPriceObservable = viewModel.getOrdersCountText();
                }
                updateRegistration(22, markPriceObservable);
                if (markPriceObservable != null) {
                    stopValue = markPriceObservable.get();
                }
            }

            // Slot 23, getFrozenCopyBalanceText, ends up in tvPnlLabel.
            if ((dirtyFlags & 0x18800000L) != 0L) {
                ObservableField<String> liqPriceObservable = null;
                if (viewModel != null) {
                    liqPriceObservable = viewModel.getFrozenCopyBalanceText();
                }
                updateRegistration(23, liqPriceObservable);
                if (liqPriceObservable != null) {
                    pnlLabelValue = liqPriceObservable.get();
                }
            }

            // Slot 24, getWinRate3wText, ends up in tvLeverage; its mask 0x19000000 is bit
            // 0x1000000 plus the view-model and invalidate bits.
            if ((dirtyFlags & 0x19000000L) != 0L) {
                ObservableField<String> stopPriceObservable = null;
                if (viewModel != null) {
                    stopPriceObservable = viewModel.getWinRate3wText();
                }
                updateRegistration(24, stopPriceObservable);
                if (stopPriceObservable != null) {
                    closeHintValue = stopPriceObservable.get();
                }
            }

            // Reads getAvatarUrl for the banner image; a null view model or observable loads a
            // null url.
            if ((dirtyFlags & 0x1a000000L) != 0L) {
                ObservableField<String> takeProfitObservable = null;
                if (viewModel != null) {
                    takeProfitObservable = viewModel.getAvatarUrl();
                }
                updateRegistration(25, takeProfitObservable);
                if (takeProfitObservable != null) {
                    bannerUrl = takeProfitObservable.get();
                }
            }

            // Slot 26, getMaxFollowersText, ends up in closeText; mask 0x1c000000 is bit 0x4000000
            // plus the view-model and invalidate bits.
            if ((dirtyFlags & 0x1c000000L) != 0L) {
                ObservableField<String> takeProfitHintObservable = null;
                if (viewModel != null) {
                    takeProfitHintObservable = viewModel.getMaxFollowersText();
                }
                updateRegistration(26, takeProfitHintObservable);
                if (takeProfitHintObservable != null) {
                    closeTextValue = takeProfitHintObservable.get();
                }
            }
        }

        // Click commands are rebound only here, so a command object the view model swaps later is
        // not picked up until setViewModel or invalidateAll. getToggleDescCommand is attached to
        // both avatarImage and priceText, so tapping either one runs the same command.
        if ((dirtyFlags & 0x18000000L) != 0L) {
            me.goldze.mvvmhabit.binding.viewadapter.view.ViewAdapter.onClickCommand(this.bannerBackground, bannerBindingCommand, false);
            me.goldze.mvvmhabit.binding.viewadapter.view.ViewAdapter.onClickCommand(this.avatarImage, pnlBindingCommand, false);
            me.goldze.mvvmhabit.binding.viewadapter.view.ViewAdapter.onClickCommand(this.dashTodayAmount, priceBindingCommand, false);
            me.goldze.mvvmhabit.binding.viewadapter.view.ViewAdapter.onClickCommand(this.dashPrice, dashPriceBindingCommand, false);
            me.goldze.mvvmhabit.binding.viewadapter.view.ViewAdapter.onClickCommand(this.ivIcon, todayAmountBindingCommand, false);
            me.goldze.mvvmhabit.binding.viewadapter.view.ViewAdapter.onClickCommand(this.dashPnl, entryBindingCommand, false);
            me.goldze.mvvmhabit.binding.viewadapter.view.ViewAdapter.onClickCommand(this.dashRoi, dashBindingCommand9, false);
            me.goldze.mvvmhabit.binding.viewadapter.view.ViewAdapter.onClickCommand(this.tvEntry, dashBindingCommand2, false);
            me.goldze.mvvmhabit.binding.viewadapter.view.ViewAdapter.onClickCommand(this.tvMark, roiBindingCommand, false);
            me.goldze.mvvmhabit.binding.viewadapter.view.ViewAdapter.onClickCommand(this.tvTodayProfit, secondaryBindingCommand, false);
            me.goldze.mvvmhabit.binding.viewadapter.view.ViewAdapter.onClickCommand(this.ivArrow, todayProfitBindingCommand, false);
            me.goldze.mvvmhabit.binding.viewadapter.view.ViewAdapter.onClickCommand(this.tvLine, primaryBindingCommand, false);
            me.goldze.mvvmhabit.binding.viewadapter.view.ViewAdapter.onClickCommand(this.dashText, arrowBindingCommand, false);
            me.goldze.mvvmhabit.binding.viewadapter.view.ViewAdapter.onClickCommand(this.subtitleText, avatarBindingCommand, false);
            me.goldze.mvvmhabit.binding.viewadapter.view.ViewAdapter.onClickCommand(this.priceText, pnlBindingCommand, false);
            me.goldze.mvvmhabit.binding.viewadapter.view.ViewAdapter.onClickCommand(this.highText, highBindingCommand, false);
            me.goldze.mvvmhabit.binding.viewadapter.view.ViewAdapter.onClickCommand(this.statusText, dashBindingCommand, false);
        }

        if ((dirtyFlags & 0x1a000000L) != 0L) {
            // Bit 0x2000000 comes from slot 25, onStatusChanged, but the value bound here is
            // getAvatarUrl, so a status change reloads the banner image. The last argument 0 is
            // passed to loadImage unchanged.
            ViewAdapter.setImageUri(this.bannerImage, bannerUrl, 0);
        }

        // The expand icon goes on avatarImage, while the line limit applies to priceText, which
        // shows the description text.
        if ((dirtyFlags & 0x18000001L) != 0L) {
            ImageViewBindingAdapter.setImageDrawable(this.avatarImage, expandIconDrawable);
            this.priceText.setMaxLines(maxLines);
        }

        // tvBalanceLabel gets getBalanceLabel from slot 8.
        if ((dirtyFlags & 0x18000100L) != 0L) {
            TextViewBindingAdapter.setText(this.tvBalanceLabel, tagValue);
        }

        // tvBalanceValue gets getBalanceText from slot 5.
        if ((dirtyFlags & 0x18000020L) != 0L) {
            TextViewBindingAdapter.setText(this.tvBalanceValue, priceLabelValue);
        }

        // dashTodayAmount gets getTotalRewardLabel from slot 19.
        if ((dirtyFlags & 0x18080000L) != 0L) {
            TextViewBindingAdapter.setText(this.dashTodayAmount, todayAmountValue);
        }

        // tvSubtitle gets getTotalRewardAmount from slot 10.
        if ((dirtyFlags & 0x18000400L) != 0L) {
            TextViewBindingAdapter.setText(this.tvSubtitle, subtitleValue);
        }

        // dashPrice gets getAvailableLabel from slot 11.
        if ((dirtyFlags & 0x18000800L) != 0L) {
            TextViewBindingAdapter.setText(this.dashPrice, dashPriceValue);
        }

        // tvUnit gets getAvailableText from slot 3.
        if ((dirtyFlags & 0x18000008L) != 0L) {
            TextViewBindingAdapter.setText(this.tvUnit, qtyValue);
        }

        if ((dirtyFlags & 0x18040000L) != 0L) {
            TextViewBindingAdapter.setText(this.tvTotal, totalValue);
            // tvTotal and tvExtra always show the same getReward7dLabel value, and tvProfit and
            // tvExtraValue below both show getReward7dText, so one change updates both views of a
            // pair together.
            TextViewBindingAdapter.setText(this.tvExtra, totalValue);
        }

        if ((dirtyFlags & 0x18002000L) != 0L) {
            TextViewBindingAdapter.setText(this.tvProfit, profitTagValue);
            TextViewBindingAdapter.setText(this.tvExtraValue, profitTagValue);
        }

        // dashPnl gets getFrozenLabel from slot 15.
        if ((dirtyFlags & 0x18008000L) != 0L) {
            TextViewBindingAdapter.setText(this.dashPnl, pnlValue);
        }

        // tvPnlLabel gets getFrozenCopyBalanceText from slot 23.
        if ((dirtyFlags & 0x18800000L) != 0L) {
            TextViewBindingAdapter.setText(this.tvPnlLabel, pnlLabelValue);
        }

        // dashRoi gets getUnsettledLabel from slot 4.
        if ((dirtyFlags & 0x18000010L) != 0L) {
            TextViewBindingAdapter.setText(this.dashRoi, balValue);
        }

        // tvRoiLabel gets getUnsettledSharedText from slot 9.
        if ((dirtyFlags & 0x18000200L) != 0L) {
            TextViewBindingAdapter.setText(this.tvRoiLabel, percentValue);
        }

        if ((dirtyFlags & 0x18100000L) != 0L) {
            // The icon, label and row visibility all come from a single read of getStrategyCycleFlag, so
            // the four rows stay consistent with the arrow state shown on tvTodayProfit.
            TextViewBindingAdapter.setDrawableStart(this.tvTodayProfit, arrowIconDrawable);
            TextViewBindingAdapter.setText(this.tvTodayProfit, arrowStateText);
            // GONE removes these rows from the layout rather than only hiding them, so the views
            // around them close up when the flag is false.
            this.rlTrailing.setVisibility(arrowStateVisible);
            this.rlStopLoss.setVisibility(arrowStateVisible);
            this.rlTakeProfit.setVisibility(arrowStateVisible);
            this.rlExtra.setVisibility(arrowStateVisible);
        }

        // tvName gets getWinRate7dText from slot 1.
        if ((dirtyFlags & 0x18000002L) != 0L) {
            TextViewBindingAdapter.setText(this.tvName, nameText);
        }

        // tvLeverage gets getWinRate3wText from slot 24.
        if ((dirtyFlags & 0x19000000L) != 0L) {
            TextViewBindingAdapter.setText(this.tvLeverage, closeHintValue);
        }

        // tvMargin gets getProfitCountText from slot 7.
        if ((dirtyFlags & 0x18000080L) != 0L) {
            TextViewBindingAdapter.setText(this.tvMargin, closeValue);
        }

        // tvTrailingValue gets getSettledDaysText from slot 12.
        if ((dirtyFlags & 0x18001000L) != 0L) {
            TextViewBindingAdapter.setText(this.tvTrailingValue, trailingValue);
        }

        // tvStopValue gets getOrdersCountText from slot 22.
        if ((dirtyFlags & 0x18400000L) != 0L) {
            TextViewBindingAdapter.setText(this.tvStopValue, stopValue);
        }

        // tvTakeValue gets getFollowersTotalText from slot 2.
        if ((dirtyFlags & 0x18000004L) != 0L) {
            TextViewBindingAdapter.setText(this.tvTakeValue, sideValue);
        }

        // tvLine gets getShareRateText from slot 16.
        if ((dirtyFlags & 0x18010000L) != 0L) {
            TextViewBindingAdapter.setText(this.tvLine, lineValue);
        }

        // dashText, an inherited view, gets getExperienceText from slot 14.
        if ((dirtyFlags & 0x18004000L) != 0L) {
            TextViewBindingAdapter.setText(this.dashText, profitValue);
        }

        // titleText, an inherited view, gets getSharedTodayText from slot 6.
        if ((dirtyFlags & 0x18000040L) != 0L) {
            TextViewBindingAdapter.setText(this.titleText, summaryValue);
        }

        // priceText gets getDescText from slot 17; its line limit is set separately by the slot 0
        // block above.
        if ((dirtyFlags & 0x18020000L) != 0L) {
            TextViewBindingAdapter.setText(this.priceText, priceValue);
        }

        // changeText, an inherited view, gets getFollowersText from slot 21.
        if ((dirtyFlags & 0x18200000L) != 0L) {
            TextViewBindingAdapter.setText(this.changeText, changeValue);
        }

        // Bit 0x4000000 comes from slot 26, onTakeProfitTextChanged, while the text shown is
        // getMaxFollowersText; the slot names do not match the getters, so keep the bit-to-getter pairing
        // as it is.
        if ((dirtyFlags & 0x1c000000L) != 0L) {
            TextViewBindingAdapter.setText(this.closeText, closeTextValue);
        }
    }
}
