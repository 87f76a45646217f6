/*
 * Binds a three-tab profit header to a FundProfitViewModel. It shows tab labels and click
 * commands, highlights the tab chosen by profitType, and shows holdProfit or historyProfit
 * depending on typeIndex, coloured by sign flags. Six observables report changes through
 * onFieldChange into bits of mDirtyFlags, and setViewModel and invalidateAll add their own bits
 * before requesting a rebind. executeBindings takes the bits and reads the changed inputs. It then
 * adds derived bits to its local copy that choose which further view-model fields to read, and
 * finally writes only views whose masks overlap.
 */
package app.databinding;

import android.graphics.drawable.Drawable;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ObservableBoolean;
import androidx.databinding.ObservableField;
import androidx.databinding.ObservableInt;
import androidx.databinding.ViewDataBinding;
import androidx.viewpager.widget.ViewPager;

import com.callalio.app.R;
import com.callalio.app.BR;
import com.flyco.tablayout.CommonTabLayout;
import app.fund.FundProfitViewModel;

/**
 * Besides the base-class views, keeps the root and the TextViews at slots 3 and 4, which act as
 * the second and third tabs.
 */
public class CopyTabBindingImpl extends TabPagerBinding14 {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Three views used only by id fill slots 9 to 11, after the views read from slots 0 to 8.
     */
    private static final SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.v_bar, 9);
        sViewsWithIds.put(R.id.tl_title, 10);
        sViewsWithIds.put(R.id.vp_content, 11);
    }
    // views
    @NonNull
    private final TextView mboundView3;
    @NonNull
    private final TextView mboundView4;
    @NonNull
    private final LinearLayout layoutRoot;

    /**
     * Bits 0x1 to 0x20 mark a change in observable slots 0 to 5, 0x40 a new view model and 0x80 a
     * full refresh. Higher bits appear only in executeBindings' local copy. invalidateAll in the
     * constructor replaces the initial -1 with 0x80.
     */
    private long mDirtyFlags = -1L;

    public CopyTabBindingImpl(DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 12, sIncludes, sViewsWithIds));
    }

    // 观察者变化时执行的方法
    private boolean onChangeViewModelMIsDark(ObservableBoolean field, int fieldId) {
        // Slot 0 is registered to holdProfitPositive2, on passes where typeIndex is 0. Bit 0x1
        // falls in mask 0xe5, which recolours tvSecond.
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    // 观察者变化时执行的方法
    private boolean onChangeViewModelTabIndex(ObservableInt field, int fieldId) {
        // Slot 2 holds typeIndex. Bit 0x4 falls in masks 0xc4 and 0xe5, so a switch redoes the
        // texts of tvFifth and tvSecond and the colour of tvSecond.
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }

    // 观察者变化时执行的方法
    private boolean onChangeViewModelTabColorIndex(ObservableInt field, int fieldId) {
        // Slot 4 holds profitType. Bit 0x10 drives mask 0xd0, which redoes the background and text
        // colour of all three tabs.
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x10L;
            }
            return true;
        }
        return false;
    }

    // 观察者变化时执行的方法
    private boolean onChangeViewModelPublicLabelText(ObservableField<String> field, int fieldId) {
        // Slot 3 holds totalProfit, shown in tvFourth through mask 0xc8.
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x8L;
            }
            return true;
        }
        return false;
    }

    // 观察者变化时执行的方法
    private boolean onChangeViewModelPrivateLabelText(ObservableBoolean field, int fieldId) {
        // Slot 1 holds totalProfitPositive, an ObservableBoolean despite the method name. Bit 0x2
        // drives mask 0xc2, which recolours tvFourth.
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }

    // 观察者变化时执行的方法
    private boolean onChangeViewModelLoadingFlag(ObservableBoolean field, int fieldId) {
        // Slot 5 is registered to historyProfitPositive, on passes where typeIndex is not 0. Bit
        // 0x20 feeds mask 0xe5 like slot 0.
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x20L;
            }
            return true;
        }
        return false;
    }

    // 分发: 某个观察者变化时分发
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Each case casts to the observable type that executeBindings registers on that slot; a
        // different type there would throw ClassCastException.
        switch (localFieldId) {
            case 0 :
                return onChangeViewModelMIsDark((ObservableBoolean) object, fieldId);
            case 1 :
                return onChangeViewModelPrivateLabelText((ObservableBoolean) object, fieldId);
            case 2 :
                return onChangeViewModelTabIndex((ObservableInt) object, fieldId);
            case 3 :
                return onChangeViewModelPublicLabelText((ObservableField<String>) object, fieldId);
            case 4 :
                return onChangeViewModelTabColorIndex((ObservableInt) object, fieldId);
            case 5 :
                return onChangeViewModelLoadingFlag((ObservableBoolean) object, fieldId);
        }
        return false;
    }

    // Variable setValue 时调用, 处理设置给该布局的参数
    @Override
    public boolean setVariable(int variableId, Object variable) {
        // Any id other than viewModel returns false and leaves the binding unchanged.
        boolean variableSet = true;
        if (BR.viewModel == variableId) {
            setViewModel((FundProfitViewModel) variable);
        }
        else {
            variableSet = false;
        }
        return variableSet;
    }

    // 设置 viewModel 并请求重新绑定
    public void setViewModel(FundProfitViewModel viewModel) {
        // Bit 0x40 is in every first-phase mask, so setting a view model re-reads every plain
        // field and rewrites every view.
        this.viewModel = viewModel;
        synchronized (this) {
            mDirtyFlags |= 0x40L;
        }
        notifyPropertyChanged(15);
        super.requestRebind();
    }

    @Override
    protected void executeBindings() {
        // Derived bits added below stay in this local copy and are never written back to
        // mDirtyFlags.
        long dirtyFlags = 0;
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        boolean viewModelTabIndexIsZero = false;
        boolean viewModelTabColorIndexIsSecond = false;
        boolean viewModelTabColorIndexIsThird = false;
        boolean viewModelTabColorIndexIsFirst = false;
        String viewModelPublicLabelText = null;
        Drawable secondTabBackground = null;
        String viewModelFirstTabText = null;
        String viewModelThirdTabText = null;
        me.goldze.mvvmhabit.binding.command.BindingCommand viewModelSecondTabCommand = null;
        me.goldze.mvvmhabit.binding.command.BindingCommand viewModelThirdTabCommand = null;
        String viewModelLabelText = null;
        me.goldze.mvvmhabit.binding.command.BindingCommand viewModelFirstTabCommand = null;
        me.goldze.mvvmhabit.binding.command.BindingCommand viewModelIconCommand = null;
        String viewModelSecondTabText = null;
        boolean viewModelPublicLabelUp = false;
        Drawable firstTabBackground = null;
        Drawable thirdTabBackground = null;

        // With a null view model typeIndex counts as 0, and every text, command and colour stays
        // null or 0.
        FundProfitViewModel viewModel = this.viewModel;
        // 获取值环节
        if ((dirtyFlags & 0xffL) != 0) {
            // These fields have no listener, so labels and commands change only on a new view
            // model or a full refresh.
            if ((dirtyFlags & 0xc0L) != 0 && viewModel != null) {
                viewModelFirstTabText = viewModel.profitLabel;
                viewModelIconCommand = viewModel.refreshCommand;
                viewModelSecondTabText = viewModel.holdLabel;
                viewModelFirstTabCommand = viewModel.selectTotalCommand;
                viewModelLabelText = viewModel.totalLabel;
                viewModelThirdTabCommand = viewModel.selectHistoryCommand;
                viewModelSecondTabCommand = viewModel.selectHoldCommand;
                viewModelThirdTabText = viewModel.historyLabel;
            }
            if ((dirtyFlags & 0xc2L) != 0) {
                ObservableBoolean viewModelPublicLabelUpField = null;
                if (viewModel != null) {
                    viewModelPublicLabelUpField = viewModel.totalProfitPositive;
                }
                this.updateRegistration(1, viewModelPublicLabelUpField);
                if (viewModelPublicLabelUpField != null) {
                    viewModelPublicLabelUp = viewModelPublicLabelUpField.get();
                }
                // True sets 0x80000, which later loads highlightColor, and false sets 0x40000,
                // which loads normalColor, so only the colour tvFourth needs is read.
                if ((dirtyFlags & 0xc2L) != 0) {
                    if (viewModelPublicLabelUp) {
                        dirtyFlags |= 0x80000L;
                    } else {
                        dirtyFlags |= 0x40000L;
                    }
                }
            }
            // Mask 0xe5 includes both sign-flag bits because a change in either must re-run the
            // typeIndex test that decides which flag counts.
            if ((dirtyFlags & 0xe5L) != 0) {
                ObservableInt viewModelTabIndex = null;
                if (viewModel != null) {
                    viewModelTabIndex = viewModel.typeIndex;
                }
                this.updateRegistration(2, viewModelTabIndex);
                // A null typeIndex reads as 0, choosing the holdProfit side.
                viewModelTabIndexIsZero = (viewModelTabIndex != null ? viewModelTabIndex.get() : 0) == 0;
                // typeIndex 0 sets 0x2000 and 0x800000, which load holdLabelSuffix and holdProfit;
                // any other value sets 0x1000 and 0x400000, which load rmbLabel and historyProfit.
                if ((dirtyFlags & 0xc4L) != 0) {
                    if (viewModelTabIndexIsZero) {
                        dirtyFlags |= 0x2000L;
                        dirtyFlags |= 0x800000L;
                    } else {
                        dirtyFlags |= 0x1000L;
                        dirtyFlags |= 0x400000L;
                    }
                }
                // The same test sets 0x200000 to read and register holdProfitPositive2 in slot 0,
                // or 0x100000 for historyProfitPositive in slot 5. This way only the sign flag of
                // the shown value is read.
                if ((dirtyFlags & 0xe5L) != 0) {
                    if (viewModelTabIndexIsZero) {
                        dirtyFlags |= 0x200000L;
                    } else {
                        dirtyFlags |= 0x100000L;
                    }
                }
            }
            if ((dirtyFlags & 0xc8L) != 0) {
                ObservableField<String> viewModelPublicLabelTextField = null;
                if (viewModel != null) {
                    viewModelPublicLabelTextField = viewModel.totalProfit;
                }
                this.updateRegistration(3, viewModelPublicLabelTextField);
                if (viewModelPublicLabelTextField != null) {
                    viewModelPublicLabelText = viewModelPublicLabelTextField.get();
                }
            }
            // 选中的标签: 1 = 第一个, 2 = 第二个, 3 = 第三个
            if ((dirtyFlags & 0xd0L) != 0) {
                ObservableInt viewModelTabColorIndex = null;
                if (viewModel != null) {
                    viewModelTabColorIndex = viewModel.profitType;
                }
                this.updateRegistration(4, viewModelTabColorIndex);
                // A null profitType counts as 0. A value of 0, or any value outside 1 to 3, leaves
                // all three tabs unselected, with no background and unselectedColor.
                int tabColorIndex = 0;
                if (viewModelTabColorIndex != null) {
                    tabColorIndex = viewModelTabColorIndex.get();
                }
                viewModelTabColorIndexIsThird = tabColorIndex == 3;
                viewModelTabColorIndexIsFirst = tabColorIndex == 1;
                viewModelTabColorIndexIsSecond = tabColorIndex == 2;
                // Selected outcomes set 0x200, 0x20000000 or 0x800, which later load
                // primaryTextColor. Unselected outcomes set 0x100, 0x10000000 or 0x400, which load
                // unselectedColor.
                if ((dirtyFlags & 0xd0L) != 0) {
                    if (viewModelTabColorIndexIsThird) {
                        dirtyFlags |= 0x200L;
                        dirtyFlags |= 0x8000000L;
                    } else {
                        dirtyFlags |= 0x100L;
                        dirtyFlags |= 0x4000000L;
                    }
                }
                if ((dirtyFlags & 0xd0L) != 0) {
                    if (viewModelTabColorIndexIsFirst) {
                        dirtyFlags |= 0x2000000L;
                        dirtyFlags |= 0x20000000L;
                    } else {
                        dirtyFlags |= 0x1000000L;
                        dirtyFlags |= 0x10000000L;
                    }
                }
                if ((dirtyFlags & 0xd0L) != 0) {
                    if (viewModelTabColorIndexIsSecond) {
                        dirtyFlags |= 0x800L;
                        dirtyFlags |= 0x8000L;
                    } else {
                        dirtyFlags |= 0x400L;
                        dirtyFlags |= 0x4000L;
                    }
                }
                // Only the selected tab gets bg_regular_top_select; the others get null, which
                // removes any earlier background. tvFirst is the first tab, mboundView3 the second
                // and mboundView4 the third.
                thirdTabBackground = viewModelTabColorIndexIsThird ? androidx.appcompat.content.res.AppCompatResources.getDrawable(this.mboundView4.getContext(), R.drawable.bg_regular_top_select) : null;
                firstTabBackground = viewModelTabColorIndexIsFirst ? androidx.appcompat.content.res.AppCompatResources.getDrawable(this.tvFirst.getContext(), R.drawable.bg_regular_top_select) : null;
                secondTabBackground = viewModelTabColorIndexIsSecond ? androidx.appcompat.content.res.AppCompatResources.getDrawable(this.mboundView3.getContext(), R.drawable.bg_regular_top_select) : null;
            }
        }

        // This section must run after every derived bit is set, since each check here tests bits
        // added above.
        int viewModelDownColor = 0;
        if ((dirtyFlags & 0x40000L) != 0 && viewModel != null) {
            viewModelDownColor = viewModel.normalColor;
        }
        int viewModelSelectedTextColor = 0;
        // Example: profitType 2 sets 0x800 plus 0x10000000 and 0x100, so both colours load.
        // mboundView3 gets primaryTextColor and the other two tabs get unselectedColor. With
        // profitType 0 no selected bit is set, so primaryTextColor is never read.
        if ((dirtyFlags & 0x20000a00L) != 0 && viewModel != null) {
            viewModelSelectedTextColor = viewModel.primaryTextColor;
        }
        boolean viewModelPrimaryValueUp = false;
        // Slot 0 is registered only on passes where typeIndex is 0.
        if ((dirtyFlags & 0x200000L) != 0) {
            ObservableBoolean viewModelPrimaryValueUpField = null;
            if (viewModel != null) {
                viewModelPrimaryValueUpField = viewModel.holdProfitPositive2;
            }
            this.updateRegistration(0, viewModelPrimaryValueUpField);
            if (viewModelPrimaryValueUpField != null) {
                viewModelPrimaryValueUp = viewModelPrimaryValueUpField.get();
            }
        }
        int viewModelUpColor = 0;
        if ((dirtyFlags & 0x80000L) != 0 && viewModel != null) {
            viewModelUpColor = viewModel.highlightColor;
        }
        String viewModelPrimaryValue = null;
        if ((dirtyFlags & 0x800000L) != 0 && viewModel != null) {
            viewModelPrimaryValue = viewModel.holdProfit;
        }
        int viewModelNormalTextColor = 0;
        if ((dirtyFlags & 0x10000500L) != 0 && viewModel != null) {
            viewModelNormalTextColor = viewModel.unselectedColor;
        }
        String viewModelSecondaryTitle = null;
        if ((dirtyFlags & 0x1000L) != 0 && viewModel != null) {
            viewModelSecondaryTitle = viewModel.rmbLabel;
        }
        String viewModelSecondaryValue = null;
        if ((dirtyFlags & 0x400000L) != 0 && viewModel != null) {
            viewModelSecondaryValue = viewModel.historyProfit;
        }
        boolean viewModelSecondaryValueUp = false;
        if ((dirtyFlags & 0x100000L) != 0) {
            ObservableBoolean viewModelSecondaryValueUpField = null;
            if (viewModel != null) {
                viewModelSecondaryValueUpField = viewModel.historyProfitPositive;
            }
            // Slot 5 is registered only on passes where typeIndex is not 0.
            this.updateRegistration(5, viewModelSecondaryValueUpField);
            if (viewModelSecondaryValueUpField != null) {
                viewModelSecondaryValueUp = viewModelSecondaryValueUpField.get();
            }
        }
        String viewModelPrimaryTitle = null;
        if ((dirtyFlags & 0x2000L) != 0 && viewModel != null) {
            viewModelPrimaryTitle = viewModel.holdLabelSuffix;
        }

        // 选中的标签用选中颜色, 其余用普通颜色
        int firstTabTextColor = 0;
        int thirdTabTextColor = 0;
        int secondTabTextColor = 0;
        // Each tab takes primaryTextColor only when its own index test passed.
        if ((dirtyFlags & 0xd0L) != 0) {
            firstTabTextColor = viewModelTabColorIndexIsFirst ? viewModelSelectedTextColor : viewModelNormalTextColor;
            thirdTabTextColor = viewModelTabColorIndexIsThird ? viewModelSelectedTextColor : viewModelNormalTextColor;
            secondTabTextColor = viewModelTabColorIndexIsSecond ? viewModelSelectedTextColor : viewModelNormalTextColor;
        }
        String tabTitleText = null;
        String tabValueText = null;
        // typeIndex 0 puts holdLabelSuffix in tvFifth and holdProfit in tvSecond; any other value
        // puts rmbLabel and historyProfit there.
        if ((dirtyFlags & 0xc4L) != 0) {
            tabTitleText = viewModelTabIndexIsZero ? viewModelPrimaryTitle : viewModelSecondaryTitle;
            tabValueText = viewModelTabIndexIsZero ? viewModelPrimaryValue : viewModelSecondaryValue;
        }
        int publicLabelTextColor = 0;
        // Only the colour for the branch totalProfitPositive chose was loaded above, and that is
        // the one picked here.
        if ((dirtyFlags & 0xc2L) != 0) {
            if (viewModelPublicLabelUp) {
                publicLabelTextColor = viewModelUpColor;
            } else {
                publicLabelTextColor = viewModelDownColor;
            }
        }
        boolean tabValueUp = false;
        if ((dirtyFlags & 0xe5L) != 0) {
            // tabValueUp comes from whichever sign flag matches typeIndex, then sets 0x20000 or
            // 0x10000 to load its colour.
            tabValueUp = viewModelTabIndexIsZero ? viewModelPrimaryValueUp : viewModelSecondaryValueUp;
            if ((dirtyFlags & 0xe5L) != 0) {
                if (tabValueUp) {
                    dirtyFlags |= 0x20000L;
                } else {
                    dirtyFlags |= 0x10000L;
                }
            }
        }
        // These reloads are needed because the earlier loads of normalColor and highlightColor
        // follow totalProfitPositive only. Example: totalProfitPositive true with tabValueUp false
        // loads highlightColor for tvFourth first, then normalColor here for tvSecond.
        if ((dirtyFlags & 0x10000L) != 0 && viewModel != null) {
            viewModelDownColor = viewModel.normalColor;
        }
        if ((dirtyFlags & 0x20000L) != 0 && viewModel != null) {
            viewModelUpColor = viewModel.highlightColor;
        }
        int tabValueTextColor = 0;
        if ((dirtyFlags & 0xe5L) != 0) {
            tabValueTextColor = tabValueUp ? viewModelUpColor : viewModelDownColor;
        }

        // 设置值环节
        if ((dirtyFlags & 0xc0L) != 0) {
            // Sets the three tab labels, tvThird's label, and click commands on ivIcon and each
            // tab.
            me.goldze.mvvmhabit.binding.viewadapter.view.ViewAdapter.onClickCommand(this.ivIcon, viewModelIconCommand, false);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView3, viewModelSecondTabText);
            me.goldze.mvvmhabit.binding.viewadapter.view.ViewAdapter.onClickCommand(this.mboundView3, viewModelSecondTabCommand, false);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView4, viewModelThirdTabText);
            me.goldze.mvvmhabit.binding.viewadapter.view.ViewAdapter.onClickCommand(this.mboundView4, viewModelThirdTabCommand, false);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvFirst, viewModelFirstTabText);
            me.goldze.mvvmhabit.binding.viewadapter.view.ViewAdapter.onClickCommand(this.tvFirst, viewModelFirstTabCommand, false);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvThird, viewModelLabelText);
        }
        if ((dirtyFlags & 0xd0L) != 0) {
            // Background and text colour of all three tabs are written together, so a new
            // profitType also clears the previous selection.
            androidx.databinding.adapters.ViewBindingAdapter.setBackground(this.mboundView3, secondTabBackground);
            this.mboundView3.setTextColor(secondTabTextColor);
            androidx.databinding.adapters.ViewBindingAdapter.setBackground(this.mboundView4, thirdTabBackground);
            this.mboundView4.setTextColor(thirdTabTextColor);
            androidx.databinding.adapters.ViewBindingAdapter.setBackground(this.tvFirst, firstTabBackground);
            this.tvFirst.setTextColor(firstTabTextColor);
        }
        if ((dirtyFlags & 0xc4L) != 0) {
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvFifth, tabTitleText);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvSecond, tabValueText);
        }
        if ((dirtyFlags & 0xe5L) != 0) {
            // tvSecond's colour uses mask 0xe5 while its text uses 0xc4, so a sign-flag change
            // recolours it without resetting the text.
            this.tvSecond.setTextColor(tabValueTextColor);
        }
        if ((dirtyFlags & 0xc8L) != 0) {
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvFourth, viewModelPublicLabelText);
        }
        if ((dirtyFlags & 0xc2L) != 0) {
            // tvFourth's colour follows totalProfitPositive and its text follows totalProfit, on
            // separate masks.
            this.tvFourth.setTextColor(publicLabelTextColor);
        }
    }

    // 判定是否有待执行的绑定
    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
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
            // Assigns 0x80, replacing pending bits. Every first-phase mask includes it, and the
            // derived bits it triggers cover the rest.
            mDirtyFlags = 0x80L;
        }
        requestRebind();
    }

    private CopyTabBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // 6 is the number of observable slots, matching the six cases in onFieldChange. Views at
        // slots 9 to 11 get no binding expression in this class.
        super(bindingComponent, root, 6
                , (ImageView) bindings[1]
                , (CommonTabLayout) bindings[10]
                , (android.widget.TextView) bindings[2]
                , (android.widget.TextView) bindings[6]
                , (android.widget.TextView) bindings[8]
                , (android.widget.TextView) bindings[5]
                , (android.widget.TextView) bindings[7]
                , (android.view.View) bindings[9]
                , (ViewPager) bindings[11]
        );
        this.ivIcon.setTag(null);
        this.layoutRoot = (android.widget.LinearLayout) bindings[0];
        this.layoutRoot.setTag(null);
        // The second and third tabs are held here and have their layout tags cleared like the
        // base-class views.
        this.mboundView3 = (android.widget.TextView) bindings[3];
        this.mboundView3.setTag(null);
        this.mboundView4 = (android.widget.TextView) bindings[4];
        this.mboundView4.setTag(null);
        this.tvFirst.setTag(null);
        this.tvFifth.setTag(null);
        this.tvSecond.setTag(null);
        this.tvThird.setTag(null);
        this.tvFourth.setTag(null);
        // invalidateAll comes last so the first pass runs with every view reference assigned.
        setRootTag(root);
        invalidateAll();
    }

}
