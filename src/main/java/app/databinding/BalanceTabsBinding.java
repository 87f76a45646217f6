/*
 * Binds a balance screen layout to a FollowerMarginViewModel, copying its strings and click
 * commands into text views and an image view. Setting the viewModel, or a change in one of the
 * observed string fields, sets bits in mDirtyFlags and requests a rebind. executeBindings later
 * takes and clears those bits, re-reads only the values whose bits are set, moves its change
 * listeners onto the viewModel's current observables, and writes the results to the matching
 * views. All view references come from one array built by mapBindings in the public constructor,
 * and some of them fill fields inherited from the superclass. Until a viewModel is set, every
 * bound text and command is null.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ObservableField;
import androidx.databinding.ViewDataBinding;
import androidx.viewpager.widget.ViewPager;

import androidx.databinding.adapters.TextViewBindingAdapter;
import com.callalio.app.ui.widget.customer.CommonSlidingTabLayout;
import com.callalio.app.ui.widget.customer.DashTextView;
import com.callalio.bz_futures.copy.viewmodel.FollowerMarginViewModel;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import me.goldze.mvvmhabit.binding.command.BindingCommand;
import me.goldze.mvvmhabit.binding.viewadapter.view.ViewAdapter;
import com.callalio.app.BR;

public class BalanceTabsBinding extends ContractDetailBinding3  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewIds;
    static {
        sIncludes = null;
        // Maps layout ids to array slots 11 to 18, so mapBindings can place these views, found by
        // id, in the same array as the tagged views in slots 0 to 10.
        sViewIds = new SparseIntArray();
        sViewIds.put(com.callalio.app.R.id.lly_title, 11);
        sViewIds.put(com.callalio.app.R.id.tv_line, 12);
        sViewIds.put(com.callalio.app.R.id.srl_view, 13);
        sViewIds.put(com.callalio.app.R.id.ll_id, 14);
        sViewIds.put(com.callalio.app.R.id.tv_logo, 15);
        sViewIds.put(com.callalio.app.R.id.cl_balance, 16);
        sViewIds.put(com.callalio.app.R.id.tablayout, 17);
        sViewIds.put(com.callalio.app.R.id.vp_content, 18);
    }
    /**
     * One bit per source: 0x1 currency unit, 0x2 available balance, 0x4 margin hint, 0x8 local id
     * 3, 0x10 tip text, 0x20 balance text, 0x40 available label, 0x80 viewModel, 0x100 full
     * refresh. It starts at -1 (all bits set), so hasPendingBindings is true even before the
     * constructor's invalidateAll replaces it.
     */
    private long mDirtyFlags = -1L;
    // views
    @NonNull
    private final android.widget.LinearLayout rootLayout;
    @NonNull
    private final android.widget.ImageView ivLogo;
        @NonNull
    private final android.widget.TextView tvBalanceSummary;
        @NonNull
    private final android.widget.TextView tvTitle;
        @NonNull
    private final android.widget.TextView tvIdLabel;
        @NonNull
    private final android.widget.TextView tvBalanceLabel;
        @NonNull
    private final android.widget.TextView tvBalanceValue;
        @NonNull
    private final android.widget.TextView tvBalanceUnit;

    /**
     * mapBindings walks the root view once and returns a 19-slot array (indices 0 to 18); each
     * view sits at the slot of its tag or its sViewIds entry.
     */
    public BalanceTabsBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 19, sIncludes, sViewIds));
    }
    private BalanceTabsBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 7 is the count of local observable ids, matching ids 0 to 6 used by onFieldChange
        // and updateRegistration; the cast views fill the superclass fields.
        super(bindingComponent, root, 7
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[16]
            , (DashTextView) bindings[9]
            , (android.widget.LinearLayout) bindings[14]
            , (android.widget.RelativeLayout) bindings[11]
            , (SmartRefreshLayout) bindings[13]
            , (CommonSlidingTabLayout) bindings[17]
            , (android.widget.TextView) bindings[4]
            , (android.widget.TextView) bindings[3]
            , (android.widget.TextView) bindings[12]
            , (android.widget.TextView) bindings[15]
            , (androidx.viewpager.widget.ViewPager) bindings[18]
            );
        // Clearing the tag that mapBindings used to find each bound view leaves the view's tag
        // free; the same applies to every setTag(null) below, including those on inherited views.
        this.tvBalanceHint.setTag(null);
        this.rootLayout = (android.widget.LinearLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.ivLogo = (android.widget.ImageView) bindings[1];
        this.ivLogo.setTag(null);
        this.tvBalanceSummary = (android.widget.TextView) bindings[10];
        this.tvBalanceSummary.setTag(null);
        this.tvTitle = (android.widget.TextView) bindings[2];
        this.tvTitle.setTag(null);
        this.tvIdLabel = (android.widget.TextView) bindings[5];
        this.tvIdLabel.setTag(null);
        this.tvBalanceLabel = (android.widget.TextView) bindings[6];
        this.tvBalanceLabel.setTag(null);
        this.tvBalanceValue = (android.widget.TextView) bindings[7];
        this.tvBalanceValue.setTag(null);
        this.tvBalanceUnit = (android.widget.TextView) bindings[8];
        this.tvBalanceUnit.setTag(null);
        this.tvTabTitle.setTag(null);
        this.tvTabSubtitle.setTag(null);
        // Links the root to this binding, then invalidateAll sets the 0x100 bit and schedules the
        // first executeBindings.
        setRootTag(root);
        invalidateAll();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // localFieldId is the id given to updateRegistration for that observable; returning true
        // asks for a rebind, and unknown ids return false.
        switch (localFieldId) {
        case 0 :
            return onChangeBalanceUnit((ObservableField<java.lang.String>) object, fieldId);
        case 1 :
            return onChangeTabTitle((ObservableField<java.lang.String>) object, fieldId);
        case 2 :
            return onChangeTabSubtitle((ObservableField<java.lang.String>) object, fieldId);
        case 3 :
            return onChangeUserId((ObservableField<java.lang.String>) object, fieldId);
        case 4 :
            return onChangeBalanceHint((ObservableField<java.lang.String>) object, fieldId);
        case 5 :
            return onChangeBalanceValue((ObservableField<java.lang.String>) object, fieldId);
        case 6 :
            return onChangeBalanceLabel((ObservableField<java.lang.String>) object, fieldId);
        }
        return false;
    }
    private boolean onChangeTabTitle(ObservableField<java.lang.String> TabTitle, int fieldId) {
        // An ObservableField reports fieldId 0 when its whole value changes; any other id is
        // ignored and returns false, so no rebind follows. The other onChange methods below follow
        // the same rule, each with its own bit.
        if (fieldId == 0) {
            synchronized(this) {
                this.mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeTabSubtitle(ObservableField<java.lang.String> TabSubtitle, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                this.mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeUserId(ObservableField<java.lang.String> UserId, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                this.mDirtyFlags |= 0x8L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeBalanceUnit(ObservableField<java.lang.String> BalanceUnit, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                this.mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeBalanceLabel(ObservableField<java.lang.String> BalanceLabel, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                this.mDirtyFlags |= 0x40L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeBalanceValue(ObservableField<java.lang.String> BalanceValue, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                this.mDirtyFlags |= 0x20L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeBalanceHint(ObservableField<java.lang.String> BalanceHint, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                this.mDirtyFlags |= 0x10L;
            }
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Only BR.viewModel is accepted; any other id returns false so the caller learns the
        // variable is not part of this layout. A null variable is accepted and clears the
        // viewModel.
        if (BR.viewModel == variableId) {
            setViewModel((FollowerMarginViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setViewModel(@Nullable FollowerMarginViewModel ViewModel) {
        // The new viewModel is stored before the 0x80 bit is set, so the next executeBindings
        // reads from it; 0x80 is in every mask below, so every value is re-read and every listener
        // re-registered.
        this.mViewModel = ViewModel;
        synchronized(this) {
            mDirtyFlags |= 0x80L;
        }
        notifyPropertyChanged(15);
        super.requestRebind();
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags;
        // Takes a snapshot of the bits and clears them under the lock; a change that arrives while
        // views are being written sets fresh bits and leads to another pass rather than being
        // lost.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0L;
        }
        FollowerMarginViewModel viewModel = mViewModel;
        java.lang.String balanceValueText;
        java.lang.String balanceLabelText;
        java.lang.String tabTitleText;
        java.lang.String balanceHintText;
        java.lang.String tabSubtitleText;
        BindingCommand showInfoCommand;
        java.lang.String balanceUnitText;
        java.lang.String userIdText;
        BindingCommand backOnClickCommand;
        java.lang.String titleText;

        // 0x1ff covers all nine bits. If none is set, every value becomes null, and every write
        // below is skipped because its mask is also zero.
        if ((0x1ffL & dirtyFlags) != 0L) {
            // Each mask is the source bit plus 0x80 and 0x100. Example: a currency unit change
            // sets only 0x1, so 0x1 & 0x181 is nonzero and only this block and the tvBalanceUnit
            // write run; every other value stays null and its view is left untouched.
            if ((dirtyFlags & 0x181L) != 0L) {
                androidx.databinding.ObservableField<java.lang.String> viewModelBalanceUnit;
                if (viewModel != null) {
                    viewModelBalanceUnit = viewModel.getCurrencyUnit();
                } else {
                    viewModelBalanceUnit = null;
                }
                // Moves the listener for local id 0 onto the current observable, or drops it when
                // there is none, so changes in a replaced viewModel no longer mark this binding
                // dirty.
                updateRegistration(0, viewModelBalanceUnit);
                if (viewModelBalanceUnit != null) {
                    balanceUnitText = viewModelBalanceUnit.get();
                } else {
                    balanceUnitText = null;
                }
            } else {
                balanceUnitText = null;
            }
            // The commands and title come from plain getters with no listener, so they are read
            // only when the viewModel is set or everything is invalidated.
            if ((dirtyFlags & 0x180L) != 0L && viewModel != null) {
                backOnClickCommand = viewModel.getBackCommand();
                titleText = viewModel.getTitleText();
                showInfoCommand = viewModel.getShowInfoCommand();
            } else {
                backOnClickCommand = null;
                titleText = null;
                showInfoCommand = null;
            }
            if ((dirtyFlags & 0x182L) != 0L) {
                androidx.databinding.ObservableField<java.lang.String> viewModelTabTitle;
                if (viewModel != null) {
                    viewModelTabTitle = viewModel.getAvailableBalance();
                } else {
                    viewModelTabTitle = null;
                }
                updateRegistration(1, viewModelTabTitle);
                if (viewModelTabTitle != null) {
                    tabTitleText = viewModelTabTitle.get();
                } else {
                    tabTitleText = null;
                }
            } else {
                tabTitleText = null;
            }
            if ((dirtyFlags & 0x184L) != 0L) {
                androidx.databinding.ObservableField<java.lang.String> viewModelTabSubtitle;
                if (viewModel != null) {
                    viewModelTabSubtitle = viewModel.getMarginHint();
                } else {
                    viewModelTabSubtitle = null;
                }
                updateRegistration(2, viewModelTabSubtitle);
                if (viewModelTabSubtitle != null) {
                    tabSubtitleText = viewModelTabSubtitle.get();
                } else {
                    tabSubtitleText = null;
                }
            } else {
                tabSubtitleText = null;
            }
            // The shown uid is also read straight from the viewModel without updateRegistration,
            // so it is refreshed only by the 0x80 or 0x100 bits.
            if ((dirtyFlags & 0x188L) != 0L && viewModel != null) {
                userIdText = viewModel.getShowUid();
            } else {
                userIdText = null;
            }
            if ((dirtyFlags & 0x190L) != 0L) {
                androidx.databinding.ObservableField<java.lang.String> viewModelBalanceHint;
                if (viewModel != null) {
                    viewModelBalanceHint = viewModel.getTipText();
                } else {
                    viewModelBalanceHint = null;
                }
                updateRegistration(4, viewModelBalanceHint);
                if (viewModelBalanceHint != null) {
                    balanceHintText = viewModelBalanceHint.get();
                } else {
                    balanceHintText = null;
                }
            } else {
                balanceHintText = null;
            }
            if ((dirtyFlags & 0x1a0L) != 0L) {
                androidx.databinding.ObservableField<java.lang.String> viewModelBalanceValue;
                if (viewModel != null) {
                    viewModelBalanceValue = viewModel.getBalanceText();
                } else {
                    viewModelBalanceValue = null;
                }
                updateRegistration(5, viewModelBalanceValue);
                if (viewModelBalanceValue != null) {
                    balanceValueText = viewModelBalanceValue.get();
                } else {
                    balanceValueText = null;
                }
            } else {
                balanceValueText = null;
            }
            if ((dirtyFlags & 0x1c0L) != 0L) {
                androidx.databinding.ObservableField<java.lang.String> viewModelBalanceLabel;
                if (viewModel != null) {
                    viewModelBalanceLabel = viewModel.getAvailableLabel();
                } else {
                    viewModelBalanceLabel = null;
                }
                updateRegistration(6, viewModelBalanceLabel);
                if (viewModelBalanceLabel != null) {
                    balanceLabelText = viewModelBalanceLabel.get();
                } else {
                    balanceLabelText = null;
                }
            } else {
                balanceLabelText = null;
            }
        } else {
            showInfoCommand = null;
            backOnClickCommand = null;
            balanceHintText = null;
            titleText = null;
            userIdText = null;
            balanceValueText = null;
            balanceLabelText = null;
            balanceUnitText = null;
            tabTitleText = null;
            tabSubtitleText = null;
        }
        // Each write uses the same mask as its read, so a view is only written when its source was
        // re-read in this pass.
        if ((dirtyFlags & 0x190L) != 0L) {
            TextViewBindingAdapter.setText(this.tvBalanceHint, balanceHintText);
        }
        if ((dirtyFlags & 0x180L) != 0L) {
            // tvBalanceHint gets its text from the tip field and its click command from the
            // viewModel, under two different masks.
            ViewAdapter.onClickCommand(this.tvBalanceHint, showInfoCommand, false);
            ViewAdapter.onClickCommand(this.ivLogo, backOnClickCommand, false);
            TextViewBindingAdapter.setText(this.tvTitle, titleText);
        }
        if ((0x1a0L & dirtyFlags) != 0L) {
            // The same balance text goes to both tvBalanceSummary and tvBalanceValue.
            TextViewBindingAdapter.setText(this.tvBalanceSummary, balanceValueText);
            TextViewBindingAdapter.setText(this.tvBalanceValue, balanceValueText);
        }
        if ((0x188L & dirtyFlags) != 0L) {
            TextViewBindingAdapter.setText(this.tvIdLabel, userIdText);
        }
        if ((0x1c0L & dirtyFlags) != 0L) {
            TextViewBindingAdapter.setText(this.tvBalanceLabel, balanceLabelText);
        }
        if ((dirtyFlags & 0x181L) != 0L) {
            TextViewBindingAdapter.setText(this.tvBalanceUnit, balanceUnitText);
        }
        if ((0x182L & dirtyFlags) != 0L) {
            TextViewBindingAdapter.setText(this.tvTabTitle, tabTitleText);
        }
        if ((dirtyFlags & 0x184L) != 0L) {
            TextViewBindingAdapter.setText(this.tvTabSubtitle, tabSubtitleText);
        }
    }
    @Override
    public void invalidateAll() {
        synchronized(this) {
            // Assigning 0x100 rather than OR-ing it drops any pending bits, which loses nothing
            // because 0x100 is part of every mask.
            mDirtyFlags = 0x100L;
        }
        requestRebind();
    }
    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // True while any bit remains, including the initial -1.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

}
