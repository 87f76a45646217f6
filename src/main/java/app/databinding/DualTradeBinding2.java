/*
 * Binds a DualInvestmentViewModel to a panel layout, pushing texts, click commands, drawables,
 * text colours and visibilities into its views during executeBindings. Three ObservableBoolean
 * fields of the view model are registered in slots 0 to 2, and a change in any of them sets only
 * that slot's bit through onFieldChange, so only the views that depend on it are rewritten.
 * setViewModel and invalidateAll set wider bits and request a rebind. executeBindings takes and
 * clears the bits under a lock before it reads the view model. Views with no binding expression
 * are found through the static id table and handed to DualPanelBinding.
 */
package app.databinding;

import android.graphics.drawable.Drawable;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ObservableBoolean;
import androidx.databinding.ViewDataBinding;
import androidx.viewpager.widget.ViewPager;

import com.callalio.app.R;
import com.callalio.app.BR;
import com.callalio.app.ui.vm.dual.DualInvestmentViewModel;
import com.callalio.app.ui.widget.WheelView;

import me.goldze.mvvmhabit.binding.command.BindingCommand;
import androidx.appcompat.content.res.AppCompatResources;
import androidx.databinding.adapters.TextViewBindingAdapter;
import me.goldze.mvvmhabit.binding.viewadapter.view.ViewAdapter;

public class DualTradeBinding2 extends DualPanelBinding {
    /**
     * There are no included layouts, so mapBindings receives null for them.
     */
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds;
    /**
     * Bit set of pending work: 1 means defaultOptionOne changed, 2 showOptions changed, 4
     * loginRequired changed, 8 a new view model, and 16 a full invalidation. Higher bits are added
     * inside executeBindings as each branch is taken. Every write is guarded by
     * synchronized(this).
     */
    private long mDirtyFlags;
    @NonNull
    private final RelativeLayout mboundView0;
    @NonNull
    private final RelativeLayout mboundView3;
    @NonNull
    private final TextView mboundView4;
    @NonNull
    private final TextView mboundView5;

    static {
        // Maps the layout ids of views that carry no binding expression to slots 8, 9 and 10 of
        // the 11-slot array built by mapBindings; the tagged views fill slots 0 to 7.
        SparseIntArray sparseIntArray = new SparseIntArray();
        sViewsWithIds = sparseIntArray;
        sparseIntArray.put(R.id.v_bar, 8);
        sViewsWithIds.put(R.id.ll_btn, 9);
        sViewsWithIds.put(R.id.vp_content, 10);
    }

    public DualTradeBinding2(DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings walks the view tree once and returns the views indexed by slot, which the
        // private constructor then casts by position.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 11, sIncludes, sViewsWithIds));
    }

    /**
     * Each handler reacts only to fieldId 0, the whole-object change an ObservableBoolean reports
     * when set. It ORs in the bit its slot owns, and returning true tells ViewDataBinding to
     * schedule a rebind.
     */
    private boolean onChangeFlag4(ObservableBoolean flag, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                this.mDirtyFlags |= 4;
            }
            return true;
        }
        return false;
    }

    /**
     * Slot 1, the showOptions field, maps to bit 2.
     */
    private boolean onChangeFlag2(ObservableBoolean flag, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                this.mDirtyFlags |= 2;
            }
            return true;
        }
        return false;
    }

    /**
     * Slot 0, the defaultOptionOne field, maps to bit 1.
     */
    private boolean onChangeFlag1(ObservableBoolean flag, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                this.mDirtyFlags |= 1;
            }
            return true;
        }
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // The localFieldId is the registration slot passed to updateRegistration in
        // executeBindings: 0 showSecondWheel, 1 showOptionLayout, 2 marketSelected.
        switch (localFieldId) {
            case 0:
                return onChangeFlag1((ObservableBoolean) object, fieldId);
            case 1:
                return onChangeFlag2((ObservableBoolean) object, fieldId);
            case 2:
                return onChangeFlag4((ObservableBoolean) object, fieldId);
            default:
                return false;
        }
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // Returns false for any variable id other than BR.viewModel, so the caller can tell that
        // this layout does not declare that variable.
        boolean variableSet = true;
        if (BR.viewModel == variableId) {
            setViewModel((DualInvestmentViewModel) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    public void setViewModel(DualInvestmentViewModel viewModel) {
        // Bit 8 falls in every mask that executeBindings tests (31, 25, 24, 26 and 28), so a new
        // view model rewrites every bound view. requestRebind schedules that pass rather than
        // running it here.
        this.mViewModel = viewModel;
        synchronized (this) {
            this.mDirtyFlags |= 8;
        }
        notifyPropertyChanged(15);
        super.requestRebind();
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags;
        synchronized (this) {
            // Copying and clearing the bits inside the lock means a change that arrives during
            // this pass sets fresh bits and causes another pass instead of being lost.
            dirtyFlags = this.mDirtyFlags;
            this.mDirtyFlags = 0;
        }
        DualInvestmentViewModel viewModel = this.mViewModel;
        String dualText;
        BindingCommand dualClickCommand;
        BindingCommand secondOptionCommand;
        String marketText;
        boolean marketSelected;
        int secondWheelVisibility;
        String firstOptionText;
        Drawable dualDrawable;
        BindingCommand firstOptionCommand;
        String secondOptionText;
        BindingCommand marketClickCommand;
        int firstWheelVisibility;
        int optionLayoutVisibility;
        Drawable marketDrawable;
        // The mask 31 covers all five source bits. When none is set, every local is zeroed in the
        // else branch and no view is touched, because each later write is guarded by a mask made
        // of these same bits.
        if ((31 & dirtyFlags) != 0) {
            // Starts as GONE and becomes VISIBLE only when showOptions is true, so a null view
            // model or null field hides the option layout.
            optionLayoutVisibility = View.GONE;
            if ((25 & dirtyFlags) != 0) {
                ObservableBoolean observableBoolean = null;
                if (viewModel != null) {
                    observableBoolean = viewModel.defaultOptionOne;
                }
                // Registering slot 0 on each pass moves the listener to the current view model's
                // field, and passing null drops it.
                updateRegistration(0, observableBoolean);
                // A missing view model or field reads as false. Example: defaultOptionOne true
                // gives wheelFirst GONE and wheelSecond VISIBLE, while false shows only
                // wheelFirst.
                boolean showSecond = observableBoolean != null ? observableBoolean.get() : false;
                if ((25 & dirtyFlags) != 0) {
                    dirtyFlags |= showSecond ? (64 | 262144) : (32 | 131072);
                }
                firstWheelVisibility = showSecond ? View.GONE : View.VISIBLE;
                secondWheelVisibility = showSecond ? View.VISIBLE : View.GONE;
            } else {
                firstWheelVisibility = 0;
                secondWheelVisibility = 0;
            }
            // Texts and commands are plain fields with no listener, so they are read only when bit
            // 8 or 16 is set. With a null view model they are cleared to null.
            if ((24 & dirtyFlags) == 0 || viewModel == null) {
                firstOptionCommand = null;
                firstOptionText = null;
                secondOptionCommand = null;
                marketText = null;
                dualText = null;
                dualClickCommand = null;
                marketClickCommand = null;
                secondOptionText = null;
            } else {
                // The locals pair with views below: checkLoginCommand and subtitle go to tvMarket,
                // and showLoginCommand and title go to tvDual. cancelText and cancelCommand go to
                // mboundView4, with cancelCommand also going to mboundView3, and confirmText and
                // confirmCommand go to mboundView5.
                marketClickCommand = viewModel.checkLoginCommand;
                secondOptionText = viewModel.confirmText;
                dualText = viewModel.title;
                dualClickCommand = viewModel.showLoginCommand;
                secondOptionCommand = viewModel.confirmCommand;
                marketText = viewModel.subtitle;
                firstOptionCommand = viewModel.cancelCommand;
                firstOptionText = viewModel.cancelText;
            }
            if ((26 & dirtyFlags) != 0) {
                ObservableBoolean observableBoolean2 = null;
                if (viewModel != null) {
                    observableBoolean2 = viewModel.showOptions;
                }
                updateRegistration(1, observableBoolean2);
                boolean showOption = observableBoolean2 != null ? observableBoolean2.get() : false;
                if ((26 & dirtyFlags) != 0) {
                    dirtyFlags |= showOption ? 1024 : 512;
                }
                if (showOption) {
                    optionLayoutVisibility = View.VISIBLE;
                }
            } else {
                optionLayoutVisibility = 0;
            }
            if ((28 & dirtyFlags) != 0) {
                ObservableBoolean observableBoolean3 = null;
                if (viewModel != null) {
                    observableBoolean3 = viewModel.loginRequired;
                }
                updateRegistration(2, observableBoolean3);
                // marketSelected is the negation of loginRequired, but a null field gives false
                // rather than true. Example: loginRequired false makes marketSelected true, so
                // tvDual gets icon_dual_b with the normal colour and tvMarket gets
                // icon_dual_market_s with the blue colour. loginRequired true swaps both.
                marketSelected = observableBoolean3 != null ? !observableBoolean3.get() : false;
                if ((28 & dirtyFlags) != 0) {
                    dirtyFlags = dirtyFlags | (marketSelected ? 256 : 128) | (marketSelected ? 4096 : 2048) | (marketSelected ? 16384 : 8192) | (marketSelected ? 65536 : 32768);
                }
                dualDrawable = marketSelected ? AppCompatResources.getDrawable(this.tvDual.getContext(), R.drawable.icon_dual_b) : AppCompatResources.getDrawable(this.tvDual.getContext(), R.drawable.icon_dual_b_s);
                marketDrawable = AppCompatResources.getDrawable(this.tvMarket.getContext(), marketSelected ? R.drawable.icon_dual_market_s : R.drawable.icon_dual_market);
            } else {
                marketSelected = false;
                marketDrawable = null;
                dualDrawable = null;
            }
        } else {
            secondOptionText = null;
            dualDrawable = null;
            optionLayoutVisibility = 0;
            marketSelected = false;
            marketDrawable = null;
            secondOptionCommand = null;
            marketText = null;
            dualText = null;
            dualClickCommand = null;
            firstOptionText = null;
            firstOptionCommand = null;
            marketClickCommand = null;
            secondWheelVisibility = 0;
            firstWheelVisibility = 0;
        }
        int selectedColor;
        // The mask 65664 combines bits 128 and 65536, and the loginRequired branch always adds one
        // of them, so blueColor is read on every such pass. normalColor below works the same way
        // with 33024, which combines bits 256 and 32768.
        if ((dirtyFlags & 65664) != 0 && viewModel != null) {
            selectedColor = viewModel.blueColor;
        } else {
            selectedColor = 0;
        }
        int normalColor;
        if ((33024 & dirtyFlags) != 0 && viewModel != null) {
            normalColor = viewModel.normalColor;
        } else {
            normalColor = 0;
        }
        int dualColor;
        int marketColor;
        if ((dirtyFlags & 28) != 0) {
            // The two tabs always take opposite colours from the same pair.
            dualColor = marketSelected ? normalColor : selectedColor;
            marketColor = marketSelected ? selectedColor : normalColor;
        } else {
            dualColor = 0;
            marketColor = 0;
        }
        if ((26 & dirtyFlags) != 0) {
            this.mboundView3.setVisibility(optionLayoutVisibility);
        }

        if ((24 & dirtyFlags) != 0) {
            // mboundView3 and mboundView4 both get firstOptionCommand, so a tap on the option row
            // or on its first text runs the same command.
            ViewAdapter.onClickCommand(this.mboundView3, firstOptionCommand, false);
            TextViewBindingAdapter.setText(this.mboundView4, firstOptionText);
            ViewAdapter.onClickCommand(this.mboundView4, firstOptionCommand, false);
            TextViewBindingAdapter.setText(this.mboundView5, secondOptionText);
            ViewAdapter.onClickCommand(this.mboundView5, secondOptionCommand, false);
            TextViewBindingAdapter.setText(this.tvDual, dualText);
            ViewAdapter.onClickCommand(this.tvDual, dualClickCommand, false);
            TextViewBindingAdapter.setText(this.tvMarket, marketText);
            ViewAdapter.onClickCommand(this.tvMarket, marketClickCommand, false);
        }

        if ((28 & dirtyFlags) != 0) {
            TextViewBindingAdapter.setDrawableStart(this.tvDual, dualDrawable);
            this.tvDual.setTextColor(dualColor);
            TextViewBindingAdapter.setDrawableStart(this.tvMarket, marketDrawable);
            this.tvMarket.setTextColor(marketColor);
        }

        if ((25 & dirtyFlags) != 0) {
            this.wheelFirst.setVisibility(firstWheelVisibility);
            this.wheelSecond.setVisibility(secondWheelVisibility);
        }

    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            // Read under the same lock that guards every write of mDirtyFlags.
            return this.mDirtyFlags != 0;
        }
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Bit 16 alone is enough because every mask in executeBindings includes it, so the
            // view model and all three observables are read again.
            this.mDirtyFlags = 16;
        }
        requestRebind();
    }

    private DualTradeBinding2(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Passes 3 as the number of observable slots, matching the three updateRegistration calls,
        // and hands the views without expressions, the two tabs and the two wheels to
        // DualPanelBinding by slot index.
        super(bindingComponent, root, 3, (LinearLayout) bindings[9], (TextView) bindings[2], (TextView) bindings[1], (View) bindings[8], (ViewPager) bindings[10], (WheelView) bindings[6], (WheelView) bindings[7]);
        // Every bit is set until invalidateAll below replaces the value with 16; either way, the
        // first executeBindings fills all views.
        this.mDirtyFlags = -1;
        this.mboundView0 = (RelativeLayout) bindings[0];
        // Clears the tags that mapBindings used to locate each bound view.
        this.mboundView0.setTag(null);
        this.mboundView3 = (RelativeLayout) bindings[3];
        this.mboundView3.setTag(null);
        this.mboundView4 = (TextView) bindings[4];
        this.mboundView4.setTag(null);
        this.mboundView5 = (TextView) bindings[5];
        this.mboundView5.setTag(null);
        this.tvDual.setTag(null);
        this.tvMarket.setTag(null);
        this.wheelFirst.setTag(null);
        this.wheelSecond.setTag(null);
        setRootTag(root);
        invalidateAll();
    }
}
