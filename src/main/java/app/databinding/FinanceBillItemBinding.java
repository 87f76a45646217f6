/*
 * Binds a FinanceBillTypeDialog's labels, toggle commands and two selection indices onto a set of
 * TextViews. A checked or unchecked start icon marks the current choices. setViewModel marks bit
 * 0x10. Three observables on the model, an all-selected ObservableBoolean and two ObservableInt
 * selections, report back through onFieldChange as bits 0x1, 0x2 and 0x4. executeBindings clears
 * the mask under the lock and reruns only the groups the bits select: 0x30 for texts and commands,
 * 0x31 for visibility, and 0x32 and 0x34 for the two icon sets. The invalidate-all bit 0x20 sits
 * inside every group.
 */
package app.databinding;

import android.graphics.drawable.Drawable;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ObservableBoolean;
import androidx.databinding.ObservableInt;
import androidx.databinding.ViewDataBinding;

import me.goldze.mvvmhabit.binding.command.BindingCommand;
import com.callalio.app.R;
import com.callalio.app.http.api.financeadv.StageList;
import finance.dialog.FinanceBillTypeDialog;
import androidx.appcompat.content.res.AppCompatResources;
import androidx.databinding.adapters.TextViewBindingAdapter;
import me.goldze.mvvmhabit.binding.viewadapter.view.ViewAdapter;

/**
 * Owns three observable slots, as registered in executeBindings: slot 0 is the all-selected flag,
 * slot 1 the type selection and slot 2 the stage selection.
 */
public class FinanceBillItemBinding extends StageLayoutBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds;

    static {
        sViewsWithIds = new SparseIntArray();
        // Only the container in slot 14 is found by id. Slots 0 to 13 are tagged views.
        sViewsWithIds.put(R.id.mly_contain, 14);
    }

    // views
    @NonNull
    private final LinearLayout rootLayout6;
    @NonNull
    private final TextView tvFirstStage;
    @NonNull
    private final TextView tvSecondStage;
    @NonNull
    private final TextView tvThirdStage;
    @NonNull
    private final TextView tvFourthStage;
    @NonNull
    private final TextView tvFifthStage;
    @NonNull
    private final TextView tvSixthStage;
    @NonNull
    private final TextView tvSeventhStage;
    @NonNull
    private final TextView tvEighthStage;
    @NonNull
    private final androidx.appcompat.widget.LinearLayoutCompat llStageContainer;
    @NonNull
    private final TextView tvNinthStage;
    @NonNull
    private final TextView tvTenthStage;
    @NonNull
    private final TextView tvEleventhStage;
    @NonNull
    private final TextView tvTwelfthStage;

    // 0x1 all-selected flag, 0x2 first selection index, 0x4 second selection index, 0x10 view model, 0x20 invalidate all
    private long mDirtyFlags = -1L;

    public FinanceBillItemBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // Builds the 15-slot array once for the private constructor.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 15, sIncludes, sViewsWithIds));
    }

    private FinanceBillItemBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 3 reserves observable slots 0 to 2. The base class keeps the container from slot 14.
        super(bindingComponent, root, 3
                , (com.callalio.app.ui.widget.MyLinearLayout) bindings[14]
        );
        this.rootLayout6 = (LinearLayout) bindings[0];
        // Each tagged view has its binding tag cleared once it is mapped. llStageContainer in slot
        // 5 is a LinearLayoutCompat, and the other tagged children are TextViews.
        this.rootLayout6.setTag(null);
        this.tvFirstStage = (TextView) bindings[1];
        this.tvFirstStage.setTag(null);
        this.tvSecondStage = (TextView) bindings[10];
        this.tvSecondStage.setTag(null);
        this.tvThirdStage = (TextView) bindings[11];
        this.tvThirdStage.setTag(null);
        this.tvFourthStage = (TextView) bindings[12];
        this.tvFourthStage.setTag(null);
        this.tvFifthStage = (TextView) bindings[13];
        this.tvFifthStage.setTag(null);
        this.tvSixthStage = (TextView) bindings[2];
        this.tvSixthStage.setTag(null);
        this.tvSeventhStage = (TextView) bindings[3];
        this.tvSeventhStage.setTag(null);
        this.tvEighthStage = (TextView) bindings[4];
        this.tvEighthStage.setTag(null);
        this.llStageContainer = (LinearLayoutCompat) bindings[5];
        this.llStageContainer.setTag(null);
        this.tvNinthStage = (TextView) bindings[6];
        this.tvNinthStage.setTag(null);
        this.tvTenthStage = (TextView) bindings[7];
        this.tvTenthStage.setTag(null);
        this.tvEleventhStage = (TextView) bindings[8];
        this.tvEleventhStage.setTag(null);
        this.tvTwelfthStage = (TextView) bindings[9];
        this.tvTwelfthStage.setTag(null);
        setRootTag(root);
        // Replaces the -1L start value with 0x20 and schedules the first full bind.
        invalidateAll();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            // Any bit left, including 0x20 from invalidateAll, means a pass is still due.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // 0x20 alone passes every group test (0x30, 0x31, 0x32 and 0x34), so a full pass needs
            // no other bits.
            mDirtyFlags = 0x20L;
        }
        requestRebind();
    }

    private boolean onChangeVisible(ObservableBoolean Visible, int fieldId) {
        // fieldId 0 is the whole-value notice an observable primitive sends from set(). It marks
        // 0x1 so only the visibility group reruns. Other ids are ignored.
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    private boolean onChangeStageIndex(ObservableInt StageIndex, int fieldId) {
        // Called for local field 1, which executeBindings registers to the type selection. Bit 0x2
        // reruns only the type-icon group guarded by 0x32.
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }

    private boolean onChangeTypeIndex(ObservableInt TypeIndex, int fieldId) {
        // Called for local field 2, which is registered to the stage selection. Bit 0x4 reruns
        // only the stage-icon group guarded by 0x34.
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Dispatches by the slot number passed to updateRegistration, so the case number, not the
        // handler's name, decides which bit is set. Unknown slots return false and no rebind
        // follows.
        switch (localFieldId) {
            case 0:
                return onChangeVisible((ObservableBoolean) object, fieldId);
            case 1:
                return onChangeStageIndex((ObservableInt) object, fieldId);
            case 2:
                return onChangeTypeIndex((ObservableInt) object, fieldId);
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
        // Id 6 takes the stage list and id 3 takes the dialog model. Any other id returns false.
        if (6 == variableId) {
            setStageList((StageList) variable);
        } else if (3 == variableId) {
            setViewModel((FinanceBillTypeDialog) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    public void setViewModel(@Nullable FinanceBillTypeDialog ViewModel) {
        // Every group mask includes bit 0x10, so a new model refreshes texts, commands, visibility
        // and both icon sets. notifyPropertyChanged(3) reports the change under property id 3.
        this.mViewModel = ViewModel;
        synchronized (this) {
            mDirtyFlags |= 0x10L;
        }
        notifyPropertyChanged(3);
        super.requestRebind();
    }

    public void setStageList(@Nullable StageList StageList) {
        this.mStageList = StageList;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        boolean androidxDatabindingViewDataBindingSafeUnboxUnArray0 = false;
        // Each drawable and visibility local is assigned only inside its group's block. The
        // matching apply block below tests the same mask, so a group skipped here is also skipped
        // there and its views keep their previous values.
        Drawable tvNinthStageTwoAndroidDrawableIcoFinanceBillCheckedTvNinthStageOneAndroidDrawableIcoFinanceBillUnCheck = null;
        String viewModelTimeOption2 = null;
        BindingCommand viewModelToggleStage1Command = null;
        BindingCommand viewModelToggleType2Command = null;
        String viewModelHoldLabel = null;
        BindingCommand viewModelCloseCommand = null;
        Drawable tvEleventhStageTypeIndexValue1AndroidDrawableIcoFinanceBillCheckedTvEleventhStageAndroidDrawableIcoFinanceBillUnCheck = null;
        int viewModelAllSelectedFlagGetAndroidxDatabindingViewViewVISIBLEAndroidxDatabindingViewViewGONE = 0;
        boolean androidxDatabindingViewDataBindingSafeUnboxUnArray2 = false;
        String viewModelAmountLabel = null;
        String viewModelTimeOption4 = null;
        BindingCommand viewModelConfirmCommand = null;
        String viewModelTimeOption3 = null;
        BindingCommand viewModelToggleType3Command = null;
        BindingCommand viewModelToggleStage2Command = null;
        BindingCommand viewModelToggleType4Command = null;
        String viewModelOperationLabel = null;
        String viewModelConfirmText = null;
        // Every block below null-checks the model. A null model gives null texts and commands,
        // GONE for the visibility, and unchecked icons, because both selections then read as 0.
        FinanceBillTypeDialog viewModel = this.mViewModel;
        String viewModelAllLabel = null;
        String viewModelTimeOption1 = null;
        Drawable tvTenthStageStageIndexValue1AndroidDrawableIcoFinanceBillCheckedTvTenthStageAndroidDrawableIcoFinanceBillUnCheck = null;
        Drawable tvSecondStageTypeIndexValue1AndroidDrawableIcoFinanceBillCheckedTvSecondStageAndroidDrawableIcoFinanceBillUnCheck = null;
        BindingCommand viewModelToggleType1Command = null;
        int stageIndexValue1 = 0;
        boolean androidxDatabindingViewDataBindingSafeUnboxUnArray3 = false;
        boolean androidxDatabindingViewDataBindingSafeUnboxUnArray1 = false;
        String viewModelAssetLabel = null;
        Drawable tvTwelfthStageTypeIndexValue2AndroidDrawableIcoFinanceBillCheckedTvTwelfthStageAndroidDrawableIcoFinanceBillUnCheck = null;
        boolean androidxDatabindingViewDataBindingSafeUnboxUnArray5 = false;
        int typeIndexValue1 = 0;
        boolean androidxDatabindingViewDataBindingSafeUnboxUnArray4 = false;
        Drawable tvThirdStageTypeIndexValue3AndroidDrawableIcoFinanceBillCheckedTvThirdStageAndroidDrawableIcoFinanceBillUnCheck = null;
        boolean androidxDatabindingViewDataBindingSafeUnboxUnArray6 = false;
        ObservableBoolean viewModelAllSelectedFlag = null;
        ObservableInt viewModelTypeSelection = null;
        ObservableInt viewModelStageSelection = null;

        // Copies and clears the mask under the lock. An observable change during the pass then
        // sets new bits and triggers another pass instead of being dropped.
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }

        // 0x37 is the union of every bit this binding sets, so the block is skipped only when
        // nothing is dirty.
        if ((dirtyFlags & 0x37L) != 0) {
            // Texts and commands are reread only for a new model or invalidate all. A selection
            // change alone leaves them as they were.
            if ((dirtyFlags & 0x30L) != 0) {
                if (viewModel != null) {
                    // read viewModelTimeOption2
                    viewModelTimeOption2 = viewModel.getTimeOption2();
                    // read viewModelTimeOption4
                    viewModelTimeOption4 = viewModel.getTimeOption4();
                    // read viewModelHoldLabel
                    viewModelHoldLabel = viewModel.getHoldLabel();
                    // read viewModelTimeOption3
                    viewModelTimeOption3 = viewModel.getTimeOption3();
                    // read viewModelToggleType1Command
                    viewModelToggleType1Command = viewModel.getToggleType1Command();
                    // read viewModelOperationLabel
                    viewModelOperationLabel = viewModel.getOperationLabel();
                    // read viewModelConfirmText
                    viewModelConfirmText = viewModel.getConfirmText();
                    // read viewModelAmountLabel
                    viewModelAmountLabel = viewModel.getAmountLabel();
                    // read viewModelToggleStage1Command
                    viewModelToggleStage1Command = viewModel.getToggleStage1Command();
                    // read viewModelToggleType2Command
                    viewModelToggleType2Command = viewModel.getToggleType2Command();
                    // read viewModelTimeOption1
                    viewModelTimeOption1 = viewModel.getTimeOption1();
                    // read viewModelAllLabel
                    viewModelAllLabel = viewModel.getAllLabel();
                    // read viewModelCloseCommand
                    viewModelCloseCommand = viewModel.getCloseCommand();
                    // read viewModelConfirmCommand
                    viewModelConfirmCommand = viewModel.getConfirmCommand();
                    // read viewModelAssetLabel
                    viewModelAssetLabel = viewModel.getAssetLabel();
                    // read viewModelToggleStage2Command
                    viewModelToggleStage2Command = viewModel.getToggleStage2Command();
                    // read viewModelToggleType4Command
                    viewModelToggleType4Command = viewModel.getToggleType4Command();
                    // read viewModelToggleType3Command
                    viewModelToggleType3Command = viewModel.getToggleType3Command();
                }

            }
            // Example: allSelectedFlag.set(false) sets 0x1. 0x1 & 0x31 is nonzero while the 0x30,
            // 0x32 and 0x34 tests give zero, so only tvEighthStage and llStageContainer are
            // updated, both to GONE.
            if (((dirtyFlags & 0x31L) != 0)) {

                if (viewModel != null) {
                    // read viewModelAllSelectedFlag
                    viewModelAllSelectedFlag = viewModel.getAllSelectedFlag();
                }
                // Registers the flag as slot 0. Passing null drops an earlier registration, so an
                // old model's flag stops notifying this binding.
                updateRegistration(0, viewModelAllSelectedFlag);


                if (viewModelAllSelectedFlag != null) {
                    // read viewModelAllSelectedFlag.get()
                    androidxDatabindingViewDataBindingSafeUnboxUnArray0 = viewModelAllSelectedFlag.get();
                }
                if ((dirtyFlags & 0x31L) != 0) {
                    if (androidxDatabindingViewDataBindingSafeUnboxUnArray0) {
                        dirtyFlags |= 0x20000L;
                    } else {
                        dirtyFlags |= 0x10000L;
                    }
                }


                // read androidxDatabindingViewDataBindingSafeUnboxUnArray0 ? View.VISIBLE : View.GONE
                viewModelAllSelectedFlagGetAndroidxDatabindingViewViewVISIBLEAndroidxDatabindingViewViewGONE = ((androidxDatabindingViewDataBindingSafeUnboxUnArray0) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
            }
            // Example: setting the type selection to 3 sends slot 1's notice, which is bit 0x2.
            // Only this group runs, making tvSecondStage checked and tvEleventhStage,
            // tvTwelfthStage and tvThirdStage unchecked.
            if (((dirtyFlags & 0x32L) != 0)) {

                if (viewModel != null) {
                    // read viewModelTypeSelection
                    viewModelTypeSelection = viewModel.getTypeSelection();
                }
                // Slot 1 is the type selection, so its changes arrive through onChangeStageIndex
                // as bit 0x2.
                updateRegistration(1, viewModelTypeSelection);


                // A null selection reads as 0. Values 1 to 4 check tvEleventhStage,
                // tvTwelfthStage, tvSecondStage and tvThirdStage, in that order. 0 or any other
                // value leaves all four unchecked.
                if (viewModelTypeSelection != null) {
                    // read viewModelTypeSelection.get()
                    typeIndexValue1 = viewModelTypeSelection.get();
                }


                // read typeIndexValue1 == 1
                androidxDatabindingViewDataBindingSafeUnboxUnArray1 = typeIndexValue1 == 1;
                // read typeIndexValue1 == 2
                androidxDatabindingViewDataBindingSafeUnboxUnArray2 = typeIndexValue1 == 2;
                // read typeIndexValue1 == 3
                androidxDatabindingViewDataBindingSafeUnboxUnArray3 = typeIndexValue1 == 3;
                // read typeIndexValue1 == 4
                androidxDatabindingViewDataBindingSafeUnboxUnArray4 = typeIndexValue1 == 4;
                if ((dirtyFlags & 0x32L) != 0) {
                    if (androidxDatabindingViewDataBindingSafeUnboxUnArray1) {
                        dirtyFlags |= 0x800L;
                    } else {
                        dirtyFlags |= 0x400L;
                    }
                }
                if ((dirtyFlags & 0x32L) != 0) {
                    if (androidxDatabindingViewDataBindingSafeUnboxUnArray2) {
                        dirtyFlags |= 0x2000L;
                    } else {
                        dirtyFlags |= 0x1000L;
                    }
                }
                if ((dirtyFlags & 0x32L) != 0) {
                    if (androidxDatabindingViewDataBindingSafeUnboxUnArray3) {
                        dirtyFlags |= 0x80L;
                    } else {
                        dirtyFlags |= 0x40L;
                    }
                }
                if ((dirtyFlags & 0x32L) != 0) {
                    if (androidxDatabindingViewDataBindingSafeUnboxUnArray4) {
                        dirtyFlags |= 0x8000L;
                    } else {
                        dirtyFlags |= 0x4000L;
                    }
                }


                // read androidxDatabindingViewDataBindingSafeUnboxUnArray1 ? @drawable/ico_finance_bill_checked : @drawable/ico_finance_bill_un_check
                tvEleventhStageTypeIndexValue1AndroidDrawableIcoFinanceBillCheckedTvEleventhStageAndroidDrawableIcoFinanceBillUnCheck = ((androidxDatabindingViewDataBindingSafeUnboxUnArray1) ? (AppCompatResources.getDrawable(tvEleventhStage.getContext(), R.drawable.ico_finance_bill_checked)) : (AppCompatResources.getDrawable(tvEleventhStage.getContext(), R.drawable.ico_finance_bill_un_check)));
                // read androidxDatabindingViewDataBindingSafeUnboxUnArray2 ? @drawable/ico_finance_bill_checked : @drawable/ico_finance_bill_un_check
                tvTwelfthStageTypeIndexValue2AndroidDrawableIcoFinanceBillCheckedTvTwelfthStageAndroidDrawableIcoFinanceBillUnCheck = ((androidxDatabindingViewDataBindingSafeUnboxUnArray2) ? (AppCompatResources.getDrawable(tvTwelfthStage.getContext(), R.drawable.ico_finance_bill_checked)) : (AppCompatResources.getDrawable(tvTwelfthStage.getContext(), R.drawable.ico_finance_bill_un_check)));
                // read androidxDatabindingViewDataBindingSafeUnboxUnArray3 ? @drawable/ico_finance_bill_checked : @drawable/ico_finance_bill_un_check
                tvSecondStageTypeIndexValue1AndroidDrawableIcoFinanceBillCheckedTvSecondStageAndroidDrawableIcoFinanceBillUnCheck = ((androidxDatabindingViewDataBindingSafeUnboxUnArray3) ? (AppCompatResources.getDrawable(tvSecondStage.getContext(), R.drawable.ico_finance_bill_checked)) : (AppCompatResources.getDrawable(tvSecondStage.getContext(), R.drawable.ico_finance_bill_un_check)));
                // read androidxDatabindingViewDataBindingSafeUnboxUnArray4 ? @drawable/ico_finance_bill_checked : @drawable/ico_finance_bill_un_check
                tvThirdStageTypeIndexValue3AndroidDrawableIcoFinanceBillCheckedTvThirdStageAndroidDrawableIcoFinanceBillUnCheck = ((androidxDatabindingViewDataBindingSafeUnboxUnArray4) ? (AppCompatResources.getDrawable(tvThirdStage.getContext(), R.drawable.ico_finance_bill_checked)) : (AppCompatResources.getDrawable(tvThirdStage.getContext(), R.drawable.ico_finance_bill_un_check)));
            }
            // For the stage selection, 1 checks tvTenthStage and 2 checks tvNinthStage. Any other
            // value, including 0 from a null model, leaves both unchecked.
            if ((dirtyFlags & 0x34L) != 0) {

                if (viewModel != null) {
                    // read viewModelStageSelection
                    viewModelStageSelection = viewModel.getStageSelection();
                }
                // Slot 2 is the stage selection, so its changes arrive through onChangeTypeIndex
                // as bit 0x4.
                updateRegistration(2, viewModelStageSelection);


                if (viewModelStageSelection != null) {
                    // read viewModelStageSelection.get()
                    stageIndexValue1 = viewModelStageSelection.get();
                }


                // read stageIndexValue1 == 1
                androidxDatabindingViewDataBindingSafeUnboxUnArray5 = stageIndexValue1 == 1;
                // read stageIndexValue1 == 2
                androidxDatabindingViewDataBindingSafeUnboxUnArray6 = stageIndexValue1 == 2;
                if ((dirtyFlags & 0x34L) != 0) {
                    if (androidxDatabindingViewDataBindingSafeUnboxUnArray5) {
                        dirtyFlags |= 0x80000L;
                    } else {
                        dirtyFlags |= 0x40000L;
                    }
                }
                if ((dirtyFlags & 0x34L) != 0) {
                    if (androidxDatabindingViewDataBindingSafeUnboxUnArray6) {
                        dirtyFlags |= 0x200L;
                    } else {
                        dirtyFlags |= 0x100L;
                    }
                }


                // read androidxDatabindingViewDataBindingSafeUnboxUnArray6 ? @drawable/ico_finance_bill_checked : @drawable/ico_finance_bill_un_check
                tvNinthStageTwoAndroidDrawableIcoFinanceBillCheckedTvNinthStageOneAndroidDrawableIcoFinanceBillUnCheck = ((androidxDatabindingViewDataBindingSafeUnboxUnArray6) ? (AppCompatResources.getDrawable(tvNinthStage.getContext(), R.drawable.ico_finance_bill_checked)) : (AppCompatResources.getDrawable(tvNinthStage.getContext(), R.drawable.ico_finance_bill_un_check)));
                // read androidxDatabindingViewDataBindingSafeUnboxUnArray5 ? @drawable/ico_finance_bill_checked : @drawable/ico_finance_bill_un_check
                tvTenthStageStageIndexValue1AndroidDrawableIcoFinanceBillCheckedTvTenthStageAndroidDrawableIcoFinanceBillUnCheck = ((androidxDatabindingViewDataBindingSafeUnboxUnArray5) ? (AppCompatResources.getDrawable(tvTenthStage.getContext(), R.drawable.ico_finance_bill_checked)) : (AppCompatResources.getDrawable(tvTenthStage.getContext(), R.drawable.ico_finance_bill_un_check)));
            }
        }
        // tvFifthStage and tvSixthStage both run the close command. tvTwelfthStage shows the
        // confirm text and runs the confirm command, and it also gets a type icon from the 0x32
        // group.
        if ((dirtyFlags & 0x30L) != 0) {

            TextViewBindingAdapter.setText(this.tvFirstStage, viewModelHoldLabel);
            TextViewBindingAdapter.setText(this.tvSecondStage, viewModelTimeOption2);
            ViewAdapter.onClickCommand(this.tvSecondStage, viewModelToggleType2Command, false);
            TextViewBindingAdapter.setText(this.tvThirdStage, viewModelTimeOption4);
            ViewAdapter.onClickCommand(this.tvThirdStage, viewModelToggleType4Command, false);
            // tvFourthStage gets a text and the third type toggle but no icon from either icon
            // group.
            TextViewBindingAdapter.setText(this.tvFourthStage, viewModelTimeOption3);
            ViewAdapter.onClickCommand(this.tvFourthStage, viewModelToggleType3Command, false);
            ViewAdapter.onClickCommand(this.tvFifthStage, viewModelCloseCommand, false);
            ViewAdapter.onClickCommand(this.tvSixthStage, viewModelCloseCommand, false);
            TextViewBindingAdapter.setText(this.tvSeventhStage, viewModelAssetLabel);
            TextViewBindingAdapter.setText(this.tvEighthStage, viewModelAllLabel);
            TextViewBindingAdapter.setText(this.tvNinthStage, viewModelAmountLabel);
            ViewAdapter.onClickCommand(this.tvNinthStage, viewModelToggleStage1Command, false);
            TextViewBindingAdapter.setText(this.tvTenthStage, viewModelOperationLabel);
            ViewAdapter.onClickCommand(this.tvTenthStage, viewModelToggleStage2Command, false);
            TextViewBindingAdapter.setText(this.tvEleventhStage, viewModelTimeOption1);
            ViewAdapter.onClickCommand(this.tvEleventhStage, viewModelToggleType1Command, false);
            TextViewBindingAdapter.setText(this.tvTwelfthStage, viewModelConfirmText);
            ViewAdapter.onClickCommand(this.tvTwelfthStage, viewModelConfirmCommand, false);
        }
        // Only the start drawables change here. Texts and click commands set by the 0x30 group
        // stay as they are.
        if ((dirtyFlags & 0x32L) != 0) {

            TextViewBindingAdapter.setDrawableStart(this.tvSecondStage, tvSecondStageTypeIndexValue1AndroidDrawableIcoFinanceBillCheckedTvSecondStageAndroidDrawableIcoFinanceBillUnCheck);
            TextViewBindingAdapter.setDrawableStart(this.tvThirdStage, tvThirdStageTypeIndexValue3AndroidDrawableIcoFinanceBillCheckedTvThirdStageAndroidDrawableIcoFinanceBillUnCheck);
            TextViewBindingAdapter.setDrawableStart(this.tvEleventhStage, tvEleventhStageTypeIndexValue1AndroidDrawableIcoFinanceBillCheckedTvEleventhStageAndroidDrawableIcoFinanceBillUnCheck);
            TextViewBindingAdapter.setDrawableStart(this.tvTwelfthStage, tvTwelfthStageTypeIndexValue2AndroidDrawableIcoFinanceBillCheckedTvTwelfthStageAndroidDrawableIcoFinanceBillUnCheck);
        }
        if ((dirtyFlags & 0x31L) != 0) {

            // The eighth label and the container share one value. Both are VISIBLE when the flag
            // is true, and both are GONE when it is false or there is no model.
            this.tvEighthStage.setVisibility(viewModelAllSelectedFlagGetAndroidxDatabindingViewViewVISIBLEAndroidxDatabindingViewViewGONE);
            this.llStageContainer.setVisibility(viewModelAllSelectedFlagGetAndroidxDatabindingViewViewVISIBLEAndroidxDatabindingViewViewGONE);
        }
        if ((dirtyFlags & 0x34L) != 0) {

            // The stage icons go on the ninth and tenth views, the same views that run the two
            // stage toggle commands.
            TextViewBindingAdapter.setDrawableStart(this.tvNinthStage, tvNinthStageTwoAndroidDrawableIcoFinanceBillCheckedTvNinthStageOneAndroidDrawableIcoFinanceBillUnCheck);
            TextViewBindingAdapter.setDrawableStart(this.tvTenthStage, tvTenthStageStageIndexValue1AndroidDrawableIcoFinanceBillCheckedTvTenthStageAndroidDrawableIcoFinanceBillUnCheck);
        }
    }
}
