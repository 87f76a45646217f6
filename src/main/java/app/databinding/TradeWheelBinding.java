/*
 * Binds a FundHomeViewModel to a layout with two WheelViews, left and right panels, icon views and
 * three text views. Four ObservableBoolean registrations are watched: isRmbUnit under local id 0,
 * isFilterVisible under ids 1 and 3, and isLoggedIn under id 2. Each change sets its own bit in
 * mDirtyFlags through onFieldChange, while setVm sets bit 16 and invalidateAll sets bit 32.
 * executeBindings takes and clears those bits under the lock and recomputes only the groups whose
 * masks overlap them. It also ORs extra bits into its local copy to choose which view-model values
 * the isLoggedIn branch reads.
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
import androidx.databinding.ObservableBoolean;
import androidx.databinding.ViewDataBinding;
import androidx.viewpager.widget.ViewPager;

import androidx.databinding.adapters.ImageViewBindingAdapter;
import androidx.databinding.adapters.TextViewBindingAdapter;
import me.goldze.mvvmhabit.binding.command.BindingCommand;
import com.callalio.app.R;
import com.callalio.app.ui.widget.WheelView;
import app.fund.FundHomeViewModel;
import androidx.appcompat.content.res.AppCompatResources;
import me.goldze.mvvmhabit.binding.viewadapter.view.ViewAdapter;

public class TradeWheelBinding extends WheelPickerBinding6 {
    /**
     * No included layouts; mKeys places five views that have only ids into slots 15 to 19 of the
     * 20-slot bindings array.
     */
    private static final ViewDataBinding.IncludedLayouts sBindingMapper;
    private static final SparseIntArray mKeys;


    /**
     * The low bits mean: 1 isRmbUnit, 2 and 8 isFilterVisible (right layout and left panel), 4
     * isLoggedIn, 16 a new view model, 32 invalidateAll. Higher bits are set only on
     * executeBindings' local copy, and the starting value of -1 is replaced by the constructor's
     * invalidateAll.
     */
    private long mDirtyFlags = -1L;
    @NonNull
    private final RelativeLayout rootLayout;
    @NonNull
    private final RelativeLayout layoutLeftPanel;
    @NonNull
    private final TextView tvTitle;
    @NonNull
    private final ImageView ivLeftIcon;
    @NonNull
    private final ImageView ivRightIcon;
    @NonNull
    private final RelativeLayout layoutRight;
    @NonNull
    private final TextView tvLeftValue;
    @NonNull
    private final TextView tvRightValue;


    static {
        sBindingMapper = null;
        mKeys = new SparseIntArray();
        mKeys
                .put(R.id.v_bar, 15);
        mKeys
                .put(R.id.rl_title, 16);
        mKeys
                .put(R.id.ll_btn, 17);
        mKeys
                .put(R.id.vp_content, 18);
        mKeys
                .put(R.id.iv_arrow, 19);
    }


    public TradeWheelBinding(DataBindingComponent dataBindingComponent, @androidx.annotation.NonNull View root) {
        this(dataBindingComponent, root, mapBindings(dataBindingComponent, root, 20, sBindingMapper, mKeys));
    }


    /**
     * ObservableBoolean reports a value change with field id 0. That sets bit 4 (isLoggedIn), and
     * returning true lets ViewDataBinding schedule a rebind; any other field id is ignored.
     */
    private boolean onChangeBit4(ObservableBoolean observable, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                this.mDirtyFlags |= 4L;
            }

            return true;
        } else {
            return false;
        }
    }


    /**
     * Bit 8 belongs to the left-panel registration of isFilterVisible.
     */
    private boolean onChangeBit8(ObservableBoolean observable, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                this.mDirtyFlags |= 8L;
            }

            return true;
        } else {
            return false;
        }
    }


    /**
     * Bit 2 belongs to the right-layout registration of isFilterVisible.
     */
    private boolean onChangeBit2(ObservableBoolean observable, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                this.mDirtyFlags |= 2L;
            }

            return true;
        } else {
            return false;
        }
    }


    /**
     * Bit 1 belongs to isRmbUnit, which drives the wheel visibilities.
     */
    private boolean onChangeBit1(ObservableBoolean observable, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                this.mDirtyFlags |= 1L;
            }

            return true;
        } else {
            return false;
        }
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Routes by the local id that executeBindings passed to updateRegistration: 0 is
        // isRmbUnit, 1 and 3 are isFilterVisible, and 2 is isLoggedIn. The cast holds because all
        // four registrations are ObservableBoolean.
        switch (localFieldId) {
            case 0:
                return this.onChangeBit1((ObservableBoolean) object, fieldId);
            case 1:
                return this.onChangeBit2((ObservableBoolean) object, fieldId);
            case 2:
                return this.onChangeBit4((ObservableBoolean) object, fieldId);
            case 3:
                return this.onChangeBit8((ObservableBoolean) object, fieldId);
            default:
                return false;
        }
    }


    @Override
    public boolean setVariable(int variableId, Object variable) {
        boolean handled = true;
        // Only variable id 15 is handled; other ids return false.
        if (15 == variableId) {
            this.setVm((FundHomeViewModel) variable);
            return handled;
        } else {
            handled = false;
        }
        return handled;
    }


    public void setVm(FundHomeViewModel fundHomeViewModel) {
        this.viewModel = fundHomeViewModel;
        synchronized (this) {
            // Bit 16 lies in every group mask (0x30, 0x31, 0x32, 0x34, 0x38), so a new view model
            // refreshes all views and re-registers every observable against it.
            this.mDirtyFlags |= 16L;
        }

        this.notifyPropertyChanged(15);
        super.requestRebind();
    }


    @Override
    protected void executeBindings() {
        long dirtyFlags;
        // Taking and clearing the flags under the lock means a change that arrives during binding
        // sets fresh bits for the next pass instead of being lost.
        synchronized (this) {
            dirtyFlags = this.mDirtyFlags;
            this.mDirtyFlags = 0L;
        }

        FundHomeViewModel fundHomeViewModel = this.viewModel;
        BindingCommand leftValueClick;
        boolean isFirstSelected;
        String rightValueText;
        String leftValueText;
        BindingCommand panelClick;
        Drawable imageThirdDrawable;
        Drawable textSecondDrawable;
        int leftIconVisibility;
        BindingCommand imageClick;
        BindingCommand firstClick;
        int rightLayoutVisibility;
        int secondWheelVisibility;
        Drawable textFirstDrawable;
        String secondText;
        BindingCommand rightIconClick;
        BindingCommand leftIconClick;
        int leftPanelVisibility;
        int firstWheelVisibility;
        int rightIconVisibility;
        String firstText;
        BindingCommand rightValueClick;
        BindingCommand secondClick;
        // 0x3f means any of the six low bits. When none is set, every output gets a neutral
        // default and none of the view-writing blocks below runs.
        if ((dirtyFlags & 0x3fL) != 0L) {
            // Commands and fixed texts are read only for a new view model or a full invalidate
            // (bits 16 and 32); a flip of an observable alone does not re-read them. clearCommand
            // feeds three click targets: the left panel, the right layout and tvLeftValue.
            if ((dirtyFlags & 0x30L) != 0L && fundHomeViewModel != null) {
                panelClick = fundHomeViewModel.clearCommand;
                imageClick = fundHomeViewModel.showSelectCommand;
                secondClick = fundHomeViewModel.fundClickCommand;
                firstText = fundHomeViewModel.holdTitle;
                secondText = fundHomeViewModel.historyTitle;
                rightIconClick = fundHomeViewModel.showCouponCommand;
                rightValueText = fundHomeViewModel.confirmText;
                firstClick = fundHomeViewModel.loginCommand;
                rightValueClick = fundHomeViewModel.confirmCommand;
                leftValueClick = fundHomeViewModel.clearCommand;
                leftValueText = fundHomeViewModel.cancelText;
                leftIconClick = fundHomeViewModel.refreshCommand;
            } else {
                leftValueText = null;
                leftIconClick = null;
                panelClick = null;
                secondClick = null;
                firstText = null;
                leftValueClick = null;
                imageClick = null;
                secondText = null;
                rightIconClick = null;
                rightValueText = null;
                firstClick = null;
                rightValueClick = null;
            }

            // Bit 1, or bit 16 or 32, recomputes the wheel visibilities from isRmbUnit.
            long showSecondWheelFlags = dirtyFlags & 0x31L;
            int gone = View.GONE;
            if (showSecondWheelFlags != 0L) {
                ObservableBoolean showSecondWheel;
                if (fundHomeViewModel != null) {
                    showSecondWheel = fundHomeViewModel.isRmbUnit;
                } else {
                    showSecondWheel = null;
                }

                // Attaches this binding to the current isRmbUnit under id 0, or detaches it when
                // the value is null, so a later flip calls onChangeBit1. A null view model or a
                // null observable counts as false.
                this.updateRegistration(0, showSecondWheel);
                boolean secondWheelShown;
                if (showSecondWheel != null) {
                    secondWheelShown = showSecondWheel.get();
                } else {
                    secondWheelShown = false;
                }

                if (showSecondWheelFlags != 0L) {
                    long flags;
                    long extraFlags;
                    if (secondWheelShown) {
                        flags = dirtyFlags | 0x80L;
                        extraFlags = 32768L;
                    } else {
                        flags = dirtyFlags | 0x40L;
                        extraFlags = 16384L;
                    }
                    dirtyFlags = flags | extraFlags;
                }

                // Example: isRmbUnit true shows wheelSecond and hides wheelFirst; false or missing
                // does the reverse, so exactly one wheel is visible.
                firstWheelVisibility = secondWheelShown ? View.GONE : View.VISIBLE;
                secondWheelVisibility = secondWheelShown ? View.VISIBLE : View.GONE;
            } else {
                secondWheelVisibility = 0;
                firstWheelVisibility = 0;
            }

            long showRightLayoutFlags = dirtyFlags & 0x32L;
            if (showRightLayoutFlags != 0L) {
                ObservableBoolean showRightLayout;
                if (fundHomeViewModel != null) {
                    showRightLayout = fundHomeViewModel.isFilterVisible;
                } else {
                    showRightLayout = null;
                }

                // The same isFilterVisible is registered again under id 3 below, which gives the
                // right layout and the left panel separate dirty bits.
                this.updateRegistration(1, showRightLayout);
                boolean rightLayoutShown;
                if (showRightLayout != null) {
                    rightLayoutShown = showRightLayout.get();
                } else {
                    rightLayoutShown = false;
                }

                if (showRightLayoutFlags != 0L) {
                    dirtyFlags |= rightLayoutShown ? 2048L : 1024L;
                }

                // isFilterVisible true shows layoutRight; false or a null view model hides it.
                if (!rightLayoutShown) {
                    rightLayoutVisibility = View.GONE;
                } else {
                    rightLayoutVisibility = View.VISIBLE;
                }
            } else {
                rightLayoutVisibility = 0;
            }

            // isLoggedIn drives the icons, drawables, colors and texts. Besides its visible
            // outputs, the chosen branch ORs a set of high bits into the local dirtyFlags, and
            // those bits later decide which view-model fields are read for the title, the third
            // text and the two colors.
            long firstSelectedFlags = dirtyFlags & 0x34L;
            if (firstSelectedFlags != 0L) {
                ObservableBoolean firstSelected;
                if (fundHomeViewModel != null) {
                    firstSelected = fundHomeViewModel.isLoggedIn;
                } else {
                    firstSelected = null;
                }

                this.updateRegistration(2, firstSelected);
                if (firstSelected != null) {
                    isFirstSelected = firstSelected.get();
                } else {
                    isFirstSelected = false;
                }

                if (firstSelectedFlags != 0L) {
                    long flags;
                    long extraFlags;
                    // Example, when true: bits 0x200 and 0x8000000 let both blueTextColor and
                    // normalTextColor be read, 0x2000000 selects assetTitle and 0x80000 selects
                    // profitLabel. When false, 0x100 and 0x4000000 cover the colors, 0x1000000
                    // selects profitTitle and 0x40000 selects ruleText.
                    if (isFirstSelected) {
                        flags = dirtyFlags | 0x200L | 0x2000L | 0x20000L | 0x80000L | 0x200000L | 0x800000L | 0x2000000L
                                | 0x8000000L;
                        extraFlags = 536870912L;
                    } else {
                        flags = dirtyFlags | 0x100L | 0x1000L | 0x10000L | 0x40000L | 0x100000L | 0x400000L | 0x1000000L
                                | 0x4000000L;
                        extraFlags = 268435456L;
                    }
                    dirtyFlags = flags | extraFlags;
                }

                // When logged in, ivLeftIcon is shown and ivRightIcon hidden; otherwise the
                // reverse. Each drawable is loaded with the context of the view it goes on.
                leftIconVisibility = isFirstSelected ? View.VISIBLE : View.GONE;
                rightIconVisibility = isFirstSelected ? View.GONE : View.VISIBLE;
                imageThirdDrawable = AppCompatResources.getDrawable(this.imageThird.getContext(),
                        isFirstSelected ? R.drawable.icon_g1 : R.drawable.icon_g2);
                if (isFirstSelected) {
                    textSecondDrawable = AppCompatResources.getDrawable(this.textSecond.getContext(), R.drawable.icon_market_s);
                } else {
                    textSecondDrawable = AppCompatResources.getDrawable(this.textSecond.getContext(), R.drawable.icon_market);
                }

                if (isFirstSelected) {
                    textFirstDrawable = AppCompatResources.getDrawable(this.textFirst.getContext(), R.drawable.icon_fund_b);
                } else {
                    textFirstDrawable = AppCompatResources.getDrawable(this.textFirst.getContext(), R.drawable.icon_fund_b_s);
                }
            } else {
                // These zero visibilities and null drawables are never applied, because the block
                // that writes them is gated by the same 0x34 mask.
                textFirstDrawable = null;
                imageThirdDrawable = null;
                textSecondDrawable = null;
                isFirstSelected = false;
                leftIconVisibility = 0;
                rightIconVisibility = 0;
            }

            // Bit 8, or bit 16 or 32, sets the left panel's visibility from the second
            // isFilterVisible registration: true shows the panel, false or null hides it.
            long showLeftPanelFlags = dirtyFlags & 0x38L;
            if (showLeftPanelFlags != 0L) {
                ObservableBoolean showLeftPanel;
                if (fundHomeViewModel != null) {
                    showLeftPanel = fundHomeViewModel.isFilterVisible;
                } else {
                    showLeftPanel = null;
                }

                this.updateRegistration(3, showLeftPanel);
                boolean leftPanelShown;
                if (showLeftPanel != null) {
                    leftPanelShown = showLeftPanel.get();
                } else {
                    leftPanelShown = false;
                }

                if (showLeftPanelFlags != 0L) {
                    dirtyFlags |= leftPanelShown ? 2147483648L : 1073741824L;
                }

                leftPanelVisibility = leftPanelShown ? View.VISIBLE : gone;
            } else {
                leftPanelVisibility = 0;
            }
        } else {
            // Nothing relevant changed. These defaults only satisfy definite assignment, and none
            // of them reaches a view.
            leftValueText = null;
            rightValueText = null;
            imageClick = null;
            secondText = null;
            rightValueClick = null;
            leftValueClick = null;
            firstClick = null;
            rightIconClick = null;
            leftIconClick = null;
            panelClick = null;
            secondClick = null;
            firstText = null;
            textFirstDrawable = null;
            imageThirdDrawable = null;
            textSecondDrawable = null;
            secondWheelVisibility = 0;
            firstWheelVisibility = 0;
            rightLayoutVisibility = 0;
            leftPanelVisibility = 0;
            rightIconVisibility = 0;
            leftIconVisibility = 0;
            isFirstSelected = false;
        }

        int normalColor;
        // Mask 0x8000100 holds the color bit of either branch, so normalTextColor is read whenever
        // isLoggedIn was evaluated with a view model; without a view model it stays 0.
        if ((dirtyFlags & 0x8000100L) != 0L && fundHomeViewModel != null) {
            normalColor = fundHomeViewModel.normalTextColor;
        } else {
            normalColor = 0;
        }

        String normalTitle;
        // profitTitle is read only on the logged-out branch (0x1000000).
        if ((dirtyFlags & 0x1000000L) != 0L && fundHomeViewModel != null) {
            normalTitle = fundHomeViewModel.profitTitle;
        } else {
            normalTitle = null;
        }

        String selectedThirdText;
        // profitLabel is read only on the logged-in branch (0x80000).
        if ((dirtyFlags & 0x80000L) != 0L && fundHomeViewModel != null) {
            selectedThirdText = fundHomeViewModel.profitLabel;
        } else {
            selectedThirdText = null;
        }

        int selectedColor;
        // blueTextColor is read on either branch: 0x200 when logged in, 0x4000000 when not.
        if ((dirtyFlags & 0x4000200L) != 0L && fundHomeViewModel != null) {
            selectedColor = fundHomeViewModel.blueTextColor;
        } else {
            selectedColor = 0;
        }

        String selectedTitle;
        // assetTitle is read only on the logged-in branch (0x2000000).
        if ((dirtyFlags & 0x2000000L) != 0L && fundHomeViewModel != null) {
            selectedTitle = fundHomeViewModel.assetTitle;
        } else {
            selectedTitle = null;
        }

        // ruleText is read only on the logged-out branch (0x40000).
        String normalThirdText = (dirtyFlags & 0x40000L) != 0L && fundHomeViewModel != null ? fundHomeViewModel.ruleText : null;
        // The ORs above left the low bits of dirtyFlags unchanged, so this equals the earlier 0x34
        // test.
        long firstSelectedFlags = dirtyFlags & 0x34L;
        String thirdText;
        String title;
        int textSecondColor;
        int textFirstColor;
        // The colors swap between the two text views: when logged in, textFirst gets blueTextColor
        // and textSecond normalTextColor; when logged out, the reverse. The title and textThird
        // take assetTitle and profitLabel, or profitTitle and ruleText.
        if (firstSelectedFlags != 0L) {
            thirdText = isFirstSelected ? selectedThirdText : normalThirdText;
            title = isFirstSelected ? selectedTitle : normalTitle;
            textSecondColor = !isFirstSelected ? selectedColor : normalColor;
            textFirstColor = isFirstSelected ? selectedColor : normalColor;
        } else {
            title = null;
            thirdText = null;
            textFirstColor = 0;
            textSecondColor = 0;
        }

        // Click commands and fixed texts are pushed only on bit 16 or 32, matching when they were
        // read.
        if ((dirtyFlags & 0x30L) != 0L) {
            ViewAdapter.onClickCommand(this.imageSecond, imageClick, false);
            ViewAdapter.onClickCommand(this.layoutLeftPanel, panelClick, false);
            ViewAdapter.onClickCommand(this.ivLeftIcon, leftIconClick, false);
            ViewAdapter.onClickCommand(this.ivRightIcon, rightIconClick, false);
            ViewAdapter.onClickCommand(this.layoutRight, leftValueClick, false);
            TextViewBindingAdapter.setText(this.tvLeftValue, leftValueText);
            ViewAdapter.onClickCommand(this.tvLeftValue, leftValueClick, false);
            TextViewBindingAdapter.setText(this.tvRightValue, rightValueText);
            ViewAdapter.onClickCommand(this.tvRightValue, rightValueClick, false);
            TextViewBindingAdapter.setText(this.textFirst, firstText);
            ViewAdapter.onClickCommand(this.textFirst, firstClick, false);
            TextViewBindingAdapter.setText(this.textSecond, secondText);
            ViewAdapter.onClickCommand(this.textSecond, secondClick, false);
        }

        // Writes everything driven by isLoggedIn; runs on bit 4, 16 or 32.
        if (firstSelectedFlags != 0L) {
            ImageViewBindingAdapter.setImageDrawable(this.imageThird, imageThirdDrawable);
            TextViewBindingAdapter.setText(this.tvTitle, title);
            this.ivLeftIcon.setVisibility(leftIconVisibility);
            this.ivRightIcon.setVisibility(rightIconVisibility);
            TextViewBindingAdapter.setDrawableStart(this.textFirst, textFirstDrawable);
            this.textFirst.setTextColor(textFirstColor);
            this.textSecond.setTextColor(textSecondColor);
            TextViewBindingAdapter.setDrawableStart(this.textSecond, textSecondDrawable);
            TextViewBindingAdapter.setText(this.textThird, thirdText);
        }

        // Separate masks keep a flip of one isFilterVisible registration from rewriting unrelated
        // views.
        if ((dirtyFlags & 0x38L) != 0L) {
            this.layoutLeftPanel.setVisibility(leftPanelVisibility);
        }

        if ((dirtyFlags & 0x32L) != 0L) {
            this.layoutRight.setVisibility(rightLayoutVisibility);
        }

        // Wheel visibilities follow bit 1 (isRmbUnit), or bit 16 or 32.
        if ((dirtyFlags & 0x31L) != 0L) {
            this.wheelFirst.setVisibility(firstWheelVisibility);
            this.wheelSecond.setVisibility(secondWheelVisibility);
        }

    }


    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            return mDirtyFlags != 0L;
        }
    }


    @Override
    public void invalidateAll() {
        synchronized (this) {
            // 32 alone lies inside every group mask, so the next pass re-reads all values and
            // re-registers all four observables. Assigning rather than ORing drops other pending
            // bits, which bit 32 already covers.
            this.mDirtyFlags = 32L;
        }

        this.requestRebind();
    }


    private TradeWheelBinding(DataBindingComponent dataBindingComponent, View root, Object[] bindings) {
        // The four local fields match updateRegistration ids 0 to 3. Slot 0 is the root, and slots
        // 15 to 19 come from mKeys.
        super(dataBindingComponent, root, 4, (ImageView) bindings[19], (ImageView) bindings[1], (ImageView) bindings[13], (LinearLayout) bindings[17], (RelativeLayout) bindings[16], (TextView) bindings[6], (TextView) bindings[5], (TextView) bindings[2], (View) bindings[15], (ViewPager) bindings[18], (WheelView) bindings[10], (WheelView) bindings[11]);
        // Clears the lookup tag on each bound view once it has been found; setRootTag then links
        // the root view to this binding.
        this.imageSecond.setTag(null);
        this.imageThird.setTag(null);
        this.rootLayout = (RelativeLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.layoutLeftPanel = (RelativeLayout) bindings[12];
        this.layoutLeftPanel.setTag(null);
        this.tvTitle = (TextView) bindings[14];
        this.tvTitle.setTag(null);
        this.ivLeftIcon = (ImageView) bindings[3];
        this.ivLeftIcon.setTag(null);
        this.ivRightIcon = (ImageView) bindings[4];
        this.ivRightIcon.setTag(null);
        this.layoutRight = (RelativeLayout) bindings[7];
        this.layoutRight.setTag(null);
        this.tvLeftValue = (TextView) bindings[8];
        this.tvLeftValue.setTag(null);
        this.tvRightValue = (TextView) bindings[9];
        this.tvRightValue.setTag(null);
        this.textFirst.setTag(null);
        this.textSecond.setTag(null);
        this.textThird.setTag(null);
        this.wheelFirst.setTag(null);
        this.wheelSecond.setTag(null);
        this.setRootTag(root);
        // Queues the first full bind through bit 32.
        this.invalidateAll();

    }
}
