/*
 * Binds a position-details layout to a FollowSetViewModel. It pushes five observable texts and
 * flags into TextViews, plus a hint whose text and arrow follow the collapsed flag, and a click
 * command on that hint. Observable changes arrive through onFieldChange, which sets one bit per
 * slot in mDirtyFlags. setViewModel and invalidateAll set their own bits and request a rebind.
 * executeBindings later takes and clears the bits under the object lock, re-reads only the inputs
 * whose mask overlaps them, and then writes only the matching views.
 */
package app.databinding;

import android.graphics.drawable.Drawable;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ObservableBoolean;
import androidx.databinding.ObservableField;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.callalio.app.R;
import com.callalio.app.BR;
import com.callalio.bz_futures.copy.viewmodel.FollowSetViewModel;

/**
 * View references for most ids come from the base class; this class adds the root and the hint
 * TextView and owns the dirty-bit state that decides what each pass refreshes.
 */
public class CopyPositionBindingImpl extends CopyTradeBinding2 {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Four views used only by id fill slots 7 to 10 of the array mapBindings returns, after the
     * views the private constructor reads from slots 0 to 6.
     */
    private static final SparseIntArray sViewsWithIds;

    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.tv_margin, 7);
        sViewsWithIds.put(R.id.tv_position, 8);
        sViewsWithIds.put(R.id.tv_contracts, 9);
        sViewsWithIds.put(R.id.rv_content, 10);
    }

    @NonNull
    private final ConstraintLayout layoutRoot;
    @NonNull
    private final TextView hintText;

    /**
     * Bits 0x1, 0x2, 0x4, 0x8 and 0x10 mark a change in observable slots 0 to 4, 0x20 a new view
     * model and 0x40 a full refresh. The initial -1 is replaced by 0x40 when the constructor calls
     * invalidateAll.
     */
    private long mDirtyFlags = -1L;

    public CopyPositionBindingImpl(DataBindingComponent bindingComponent, @NonNull View root) {
        // Eleven slots cover the views cast in the private constructor, indexes 0 to 10.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 11, sIncludes, sViewsWithIds));
    }

    // 观察者变化时执行的方法
    private boolean onChangeShowDetailFlag(ObservableBoolean field, int fieldId) {
        // Slot 2 is registered to getCollapsed. fieldId 0 is what the observable sends when its
        // whole value is set, so only that sets bit 0x4 and reports the change.
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }

    // 观察者变化时执行的方法
    private boolean onChangeTitleText(ObservableField<String> field, int fieldId) {
        // Slot 0 is registered to getMarginValueText in executeBindings; bit 0x1 later refreshes
        // tvThird.
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    // 观察者变化时执行的方法
    private boolean onChangeContractsText(ObservableField<String> field, int fieldId) {
        // Slot 3 is getLeverageText; bit 0x8 later refreshes tvSixth.
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x8L;
            }
            return true;
        }
        return false;
    }

    // 观察者变化时执行的方法
    private boolean onChangeMarginText(ObservableField<String> field, int fieldId) {
        // Slot 4 is getMarginAmountText; bit 0x10 later refreshes tvFifth.
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x10L;
            }
            return true;
        }
        return false;
    }

    // 观察者变化时执行的方法
    private boolean onChangeCountText(ObservableField<String> field, int fieldId) {
        // Slot 1 is getPositionTypeText; bit 0x2 later refreshes tvEighth.
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }

    // 分发: 某个观察者变化时分发
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Case numbers must match the first argument of each updateRegistration call. Returning
        // true makes the library request a rebind.
        switch (localFieldId) {
            case 0:
                return onChangeTitleText((ObservableField<String>) object, fieldId);
            case 1:
                return onChangeCountText((ObservableField<String>) object, fieldId);
            case 2 :
                return onChangeShowDetailFlag((ObservableBoolean) object, fieldId);
            case 3 :
                return onChangeContractsText((ObservableField<String>) object, fieldId);
            case 4 :
                return onChangeMarginText((ObservableField<String>) object, fieldId);
        }
        return false;
    }

    // Variable setValue 时调用, 处理设置给该布局的参数
    @Override
    public boolean setVariable(int variableId, Object variable) {
        // Any id other than viewModel returns false, telling the caller the variable does not
        // belong to this layout.
        boolean variableSet = true;
        if (BR.viewModel == variableId) {
            setViewModel((FollowSetViewModel) variable);
        }
        else {
            variableSet = false;
        }
        return variableSet;
    }

    // 设置 viewModel 并请求重新绑定
    public void setViewModel(FollowSetViewModel viewModel) {
        // Bit 0x20 is in every mask below, so setting a view model refreshes every view, even when
        // the same instance is set again.
        this.viewModel = viewModel;
        synchronized (this) {
            mDirtyFlags |= 0x20L;
        }
        notifyPropertyChanged(15);
        super.requestRebind();
    }

    @Override
    protected void executeBindings() {
        // Copying and clearing under the lock means a change that arrives while views are being
        // written lands in the cleared field and schedules another pass.
        long dirtyFlags = 0;
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        String viewModelTitleText = null;
        me.goldze.mvvmhabit.binding.command.BindingCommand viewModelClickHintCommand = null;
        String viewModelCountText = null;
        String viewModelSecondText = null;
        String viewModelHintText = null;
        String viewModelContractsText = null;
        String viewModelMarginText = null;
        Drawable viewModelHintTextAndroidDrawableRightDrawable = null;
        boolean viewModelShowDetail = false;

        // With a null view model every observable slot is passed null, all texts become null, the
        // command is null and the flag reads false.
        FollowSetViewModel viewModel = this.viewModel;
        // 获取值环节
        if ((dirtyFlags & 0x7fL) != 0) {
            // Mask 0x61 is slot bit 0x1 plus the view-model and full-refresh bits; every later
            // block follows this pattern with its own slot bit. Passing null to updateRegistration
            // drops any listener left on that slot.
            if ((dirtyFlags & 0x61L) != 0) {
                ObservableField<String> viewModelTitleField = null;
                if (viewModel != null) {
                    viewModelTitleField = viewModel.getMarginValueText();
                }
                this.updateRegistration(0, viewModelTitleField);
                if (viewModelTitleField != null) {
                    viewModelTitleText = viewModelTitleField.get();
                }
            }
            if ((dirtyFlags & 0x62L) != 0) {
                ObservableField<String> viewModelCountField = null;
                if (viewModel != null) {
                    viewModelCountField = viewModel.getPositionTypeText();
                }
                this.updateRegistration(1, viewModelCountField);
                if (viewModelCountField != null) {
                    viewModelCountText = viewModelCountField.get();
                }
            }

            // The command and the ratio label are read without a listener, so they change on
            // screen only after a new view model or a full refresh.
            if ((dirtyFlags & 0x60L) != 0) {
                if (viewModel != null) {
                    viewModelClickHintCommand = viewModel.getToggleExpandCommand();
                    viewModelSecondText = viewModel.getRatioUnitLabel();
                }
            }
            // When getCollapsed reads true, the hint uses string
            // digi_app_exchange_copytrading_0806C and icon_arrow_hide, otherwise 0806B and
            // icon_arrow_detail. Both are loaded through hintText's own resources and context.
            if ((dirtyFlags & 0x64L) != 0) {
                ObservableBoolean viewModelShowDetailField = null;
                if (viewModel != null) {
                    viewModelShowDetailField = viewModel.getCollapsed();
                }
                this.updateRegistration(2, viewModelShowDetailField);
                if (viewModelShowDetailField != null) {
                    viewModelShowDetail = viewModelShowDetailField.get();
                }
                if((dirtyFlags & 0x64L) != 0) {
                    if(viewModelShowDetail) {
                        dirtyFlags |= 0x100L;
                        dirtyFlags |= 0x400L;
                    }else {
                        dirtyFlags |= 0x80L;
                        dirtyFlags |= 0x200L;
                    }
                }
                // 根据是否显示详情, 切换提示文字
                viewModelHintText = viewModelShowDetail ? this.hintText.getResources().getString(R.string.digi_app_exchange_copytrading_0806C) : this.hintText.getResources().getString(R.string.digi_app_exchange_copytrading_0806B);
                // 点击更改，箭头
                viewModelHintTextAndroidDrawableRightDrawable = viewModelShowDetail ? androidx.appcompat.content.res.AppCompatResources.getDrawable(this.hintText.getContext(), R.drawable.icon_arrow_hide) : androidx.appcompat.content.res.AppCompatResources.getDrawable(this.hintText.getContext(), R.drawable.icon_arrow_detail);
            }

            if ((dirtyFlags & 0x68L) != 0) {
                ObservableField<String> viewModelContractsField = null;
                if (viewModel != null) {
                    viewModelContractsField = viewModel.getLeverageText();
                }
                this.updateRegistration(3, viewModelContractsField);
                if (viewModelContractsField != null) {
                    viewModelContractsText = viewModelContractsField.get();
                }
            }
            if ((dirtyFlags & 0x70L) != 0) {
                ObservableField<String> viewModelMarginField = null;
                if (viewModel != null) {
                    viewModelMarginField = viewModel.getMarginAmountText();
                }
                this.updateRegistration(4, viewModelMarginField);
                if (viewModelMarginField != null) {
                    viewModelMarginText = viewModelMarginField.get();
                }
            }
        }
        // 设置值环节
        if ((dirtyFlags & 0x64L) != 0) {
            // Each write reuses the mask of the read that produced its value, so a view is touched
            // only when one of its inputs changed.
            androidx.databinding.adapters.TextViewBindingAdapter.setDrawableEnd(this.hintText, viewModelHintTextAndroidDrawableRightDrawable);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.hintText, viewModelHintText);
        }

        if ((dirtyFlags & 0x60L) != 0) {
            // Clicks on hintText run getToggleExpandCommand; tvSecond shows getRatioUnitLabel.
            me.goldze.mvvmhabit.binding.viewadapter.view.ViewAdapter.onClickCommand(this.hintText, viewModelClickHintCommand, false);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvSecond, viewModelSecondText);
        }

        if ((dirtyFlags & 0x61L) != 0) {
            // tvThird shows the getMarginValueText value read from slot 0.
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvThird, viewModelTitleText);
        }
        if ((dirtyFlags & 0x70L) != 0) {
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvFifth, viewModelMarginText);
        }
        if ((dirtyFlags & 0x68L) != 0) {
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvSixth, viewModelContractsText);
        }
        if ((dirtyFlags & 0x62L) != 0) {
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvEighth, viewModelCountText);
        }
    }
    // 判定是否有待执行的绑定
    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            // True while any bit is set, including bits from changes that arrived after the last
            // pass cleared the field.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    // Flag置为非0
    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Assigns rather than ORs: pending bits are replaced by 0x40, which every read and
            // write mask includes, so no view is skipped.
            mDirtyFlags = 0x40L;
        }
        requestRebind();
    }

    private CopyPositionBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // 5 is the number of observable slots, matching the five cases in onFieldChange.
        super(bindingComponent, root, 5
                , (RecyclerView) bindings[10]
                , (android.widget.TextView) bindings[9]
                , (android.widget.TextView) bindings[4]
                , (android.widget.TextView) bindings[5]
                , (android.widget.TextView) bindings[7]
                , (android.widget.TextView) bindings[1]
                , (android.widget.TextView) bindings[2]
                , (android.widget.TextView) bindings[8]
                , (android.widget.TextView) bindings[3]
        );
        this.layoutRoot = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        // Clears the layout tags mapBindings used to locate each bound view.
        this.layoutRoot.setTag(null);
        this.hintText = (android.widget.TextView) bindings[6];
        this.hintText.setTag(null);
        this.tvSecond.setTag(null);
        this.tvThird.setTag(null);
        this.tvFifth.setTag(null);
        this.tvSixth.setTag(null);
        this.tvEighth.setTag(null);
        // setRootTag ties this binding to the root view. invalidateAll must follow so the first
        // pass fills every view.
        setRootTag(root);
        invalidateAll();
    }

}
