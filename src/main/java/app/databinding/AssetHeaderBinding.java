/*
 * Binds a header layout to an NftBalanceViewModel. Four observable string fields fill four text
 * views, and two commands become click handlers on two image views. Pending work is kept as bits
 * in mDirtyFlags: bits 1, 2, 4 and 8 stand for listener slots 0 to 3, bit 16 for a new view model
 * and bit 32 for a full rebind. setViewModel, invalidateAll and onFieldChange set bits, and
 * executeBindings clears them and refreshes only the views whose mask overlaps them.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ObservableField;
import androidx.databinding.ViewDataBinding;
import androidx.viewpager.widget.ViewPager;

import com.callalio.app.R;
import com.callalio.app.ui.widget.MySlidingTabLayout;
import com.google.android.material.appbar.AppBarLayout;

import app.nft.vm.NftBalanceViewModel;
import me.goldze.mvvmhabit.binding.command.BindingCommand;
import androidx.databinding.adapters.TextViewBindingAdapter;
import me.goldze.mvvmhabit.binding.viewadapter.view.ViewAdapter;

public class AssetHeaderBinding extends MarketPageBinding2 {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Maps ids of views that have no binding expression to slots 7 to 12 of the array mapBindings
     * fills; slots 0 to 6 are found through the layout's binding tags.
     */
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    /**
     * Starts with every bit set, but the constructor's invalidateAll replaces this with bit 32
     * alone, and each executeBindings pass resets it to zero.
     */
    private long mDirtyFlags = -1L;
    @NonNull
    private final ImageView mIconView;
    @NonNull
    private final LinearLayoutCompat mRoot;
    @NonNull
    private final TextView mTitleView;

    static {
        sViewsWithIds.put(R.id.cl_root, 7);
        sViewsWithIds.put(R.id.appbar, 8);
        sViewsWithIds.put(R.id.iv_nft_balance_contain, 9);
        sViewsWithIds.put(R.id.iv_balance_rect, 10);
        sViewsWithIds.put(R.id.tl_title, 11);
        sViewsWithIds.put(R.id.vp_content, 12);
    }

    public AssetHeaderBinding(DataBindingComponent bindingComponent, @NonNull View root) {
        // 13 is the number of view slots, indices 0 to 12 as read by the private constructor.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 13, sIncludes, sViewsWithIds));
    }

    private boolean onChangeSubtitle(ObservableField<String> subtitle, int fieldId) {
        // Reached for slot 2, which executeBindings registers to getTotalBalance. Only field id 0,
        // the whole-value change that ObservableField.set reports, marks bit 4; any other id
        // returns false, so no rebind follows.
        if (fieldId != 0) {
            return false;
        }
        synchronized (this) {
            this.mDirtyFlags |= 4L;
        }
        return true;
    }

    private boolean onChangeTitle(ObservableField<String> title, int fieldId) {
        // Reached for slot 0, the getSymbol field; bit 1 feeds mask 49, which rewrites secondText.
        if (fieldId != 0) {
            return false;
        }
        synchronized (this) {
            this.mDirtyFlags |= 1L;
        }
        return true;
    }

    private boolean onChangeUnit(ObservableField<String> unit, int fieldId) {
        // Reached for slot 3, the getTipText2 field; bit 8 feeds mask 56, which rewrites
        // thirdText.
        if (fieldId != 0) {
            return false;
        }
        synchronized (this) {
            this.mDirtyFlags |= 8L;
        }
        return true;
    }

    private boolean onChangeValue(ObservableField<String> value, int fieldId) {
        // Reached for slot 1, the getTipText1 field; bit 2 feeds mask 50, which rewrites
        // mTitleView.
        if (fieldId != 0) {
            return false;
        }
        synchronized (this) {
            this.mDirtyFlags |= 2L;
        }
        return true;
    }

    @Override // androidx.databinding.ViewDataBinding
    protected boolean onFieldChange(int localFieldId, Object obj, int fieldId) {
        // Routes by the listener slot given to updateRegistration, not by field name; a slot
        // outside 0 to 3 is ignored.
        if (localFieldId == 0) {
            return onChangeTitle((ObservableField) obj, fieldId);
        }
        if (localFieldId == 1) {
            return onChangeValue((ObservableField) obj, fieldId);
        }
        if (localFieldId == 2) {
            return onChangeSubtitle((ObservableField) obj, fieldId);
        }
        if (localFieldId != 3) {
            return false;
        }
        return onChangeUnit((ObservableField) obj, fieldId);
    }

    @Override // androidx.databinding.ViewDataBinding
    public boolean setVariable(int variableId, Object variable) {
        // Accepts only variable id 15, the id setViewModel notifies; any other id returns false,
        // so the caller knows the variable was not used. A value of another type makes the cast
        // throw ClassCastException.
        boolean set = true;
        if (15 != variableId) {
            set = false;
        } else {
            setViewModel((NftBalanceViewModel) variable);
        }
        return set;
    }

    public void setViewModel(NftBalanceViewModel viewModel) {
        // The field is written before bit 16 is set, so the pass that requestRebind schedules
        // reads the new view model.
        this.viewModel = viewModel;
        synchronized (this) {
            this.mDirtyFlags |= 16L;
        }
        notifyPropertyChanged(15);
        super.requestRebind();
    }

    @Override // androidx.databinding.ViewDataBinding
    protected void executeBindings() {
        long flags;
        // Copies and clears the bits under the lock, so a change reported during this pass sets
        // fresh bits and leads to another pass instead of being lost.
        synchronized (this) {
            flags = this.mDirtyFlags;
            this.mDirtyFlags = 0L;
        }
        NftBalanceViewModel viewModel = this.viewModel;
        String symbolText;
        BindingCommand reloadCommand;
        String totalBalance;
        String tipText2;
        String tipText1;
        BindingCommand refreshCommand;
        if ((flags & 63) != 0) {
            // Mask 49 is bit 1 plus bits 16 and 32. For example, a new tipText1 value gives flags
            // 2: 2 & 49 is 0, so the symbol is left alone, while 2 & 50 is 2, so only mTitleView
            // is rewritten.
            if ((flags & 49) != 0) {
                ObservableField<String> symbolField;
                if (viewModel != null) {
                    symbolField = viewModel.getSymbol();
                } else {
                    symbolField = null;
                }
                // Moves listener slot 0 onto whatever field the current view model returns, so
                // later sets on it come back as localFieldId 0; with no view model, null is
                // passed.
                updateRegistration(0, symbolField);
                if (symbolField != null) {
                    symbolText = symbolField.get();
                } else {
                    symbolText = null;
                }
            } else {
                symbolText = null;
            }
            if ((flags & 50) != 0) {
                ObservableField<String> tipText1Field;
                if (viewModel != null) {
                    tipText1Field = viewModel.getTipText1();
                } else {
                    tipText1Field = null;
                }
                updateRegistration(1, tipText1Field);
                if (tipText1Field != null) {
                    tipText1 = tipText1Field.get();
                } else {
                    tipText1 = null;
                }
            } else {
                tipText1 = null;
            }
            // The commands are plain values and are not observed, so they are re-read only for a
            // new view model or a full rebind.
            if ((flags & 48) != 0 && viewModel != null) {
                refreshCommand = viewModel.getRefreshCommand();
                reloadCommand = viewModel.getReloadCommand();
            } else {
                refreshCommand = null;
                reloadCommand = null;
            }
            if ((flags & 52) != 0) {
                ObservableField<String> totalBalanceField;
                if (viewModel != null) {
                    totalBalanceField = viewModel.getTotalBalance();
                } else {
                    totalBalanceField = null;
                }
                updateRegistration(2, totalBalanceField);
                if (totalBalanceField != null) {
                    totalBalance = totalBalanceField.get();
                } else {
                    totalBalance = null;
                }
            } else {
                totalBalance = null;
            }
            if ((flags & 56) != 0) {
                ObservableField<String> tipText2Field;
                if (viewModel != null) {
                    tipText2Field = viewModel.getTipText2();
                } else {
                    tipText2Field = null;
                }
                updateRegistration(3, tipText2Field);
                if (tipText2Field != null) {
                    tipText2 = tipText2Field.get();
                } else {
                    tipText2 = null;
                }
            } else {
                tipText2 = null;
            }
        } else {
            tipText1 = null;
            symbolText = null;
            refreshCommand = null;
            totalBalance = null;
            tipText2 = null;
            reloadCommand = null;
        }
        if ((flags & 48) != 0) {
            ViewAdapter.onClickCommand(this.firstIcon, refreshCommand, false);
            ViewAdapter.onClickCommand(this.mIconView, reloadCommand, false);
        }
        if ((flags & 50) != 0) {
            TextViewBindingAdapter.setText(this.mTitleView, tipText1);
        }
        if ((flags & 52) != 0) {
            TextViewBindingAdapter.setText(this.firstText, totalBalance);
        }
        if ((flags & 49) != 0) {
            TextViewBindingAdapter.setText(this.secondText, symbolText);
        }
        if ((flags & 56) != 0) {
            TextViewBindingAdapter.setText(this.thirdText, tipText2);
        }
    }

    @Override // androidx.databinding.ViewDataBinding
    public boolean hasPendingBindings() {
        synchronized (this) {
            // True while any dirty bit remains.
            boolean result = true;
            if (this.mDirtyFlags == 0) {
                result = false;
            }
            return result;
        }
    }

    @Override // androidx.databinding.ViewDataBinding
    public void invalidateAll() {
        synchronized (this) {
            // Overwrites rather than ORs: bit 32 is in every mask, so the next pass re-reads,
            // re-registers and rewrites everything.
            this.mDirtyFlags = 32L;
        }
        requestRebind();
    }

    private AssetHeaderBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // 4 listener slots match localFieldId 0 to 3 in onFieldChange; slots 0, 2 and 6 stay in
        // this class.
        super(bindingComponent, root, 4, (AppBarLayout) bindings[8], (CoordinatorLayout) bindings[7], (ImageView) bindings[1], (ImageView) bindings[10], (ImageView) bindings[9], (MySlidingTabLayout) bindings[11], (TextView) bindings[5], (TextView) bindings[4], (TextView) bindings[3], (ViewPager) bindings[12]);
        // Clears the binding tag that mapBindings used to find each bound view.
        this.firstIcon.setTag(null);
        this.mRoot = (LinearLayoutCompat) bindings[0];
        this.mRoot.setTag(null);
        this.mTitleView = (TextView) bindings[2];
        this.mTitleView.setTag(null);
        this.mIconView = (ImageView) bindings[6];
        this.mIconView.setTag(null);
        this.firstText.setTag(null);
        this.secondText.setTag(null);
        this.thirdText.setTag(null);
        // Tags root as owned by this binding, then invalidateAll schedules the first full pass.
        setRootTag(root);
        invalidateAll();
    }
}
