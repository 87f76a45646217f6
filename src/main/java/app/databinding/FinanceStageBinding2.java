/*
 * Binds a finance hold-amount dialog layout to two variables: a FinanceHoldAmountDialog that
 * supplies titles, labels, a dismiss command and which rows show, and a StageList whose first
 * three stages supply rate and quota texts. setViewModel and setStageList set bits 2 and 1 and
 * request a rebind; invalidateAll sets bit 4. executeBindings splits its work by mask: 5 for stage
 * texts, 6 for view-model texts and visibilities, and 7 for the quota line, which needs both
 * because isSameRateAt0And1 decides whether it shows the first stage's quota or the view model's
 * total. No observable fields are watched, so edits inside either object show only after a setter
 * or invalidateAll.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.callalio.app.R;
import com.callalio.app.http.api.financeadv.Stage;
import com.callalio.app.http.api.financeadv.StageList;
import com.callalio.app.ui.widget.MyLinearLayout;
import finance.dialog.FinanceHoldAmountDialog;

import androidx.databinding.adapters.TextViewBindingAdapter;
import me.goldze.mvvmhabit.binding.command.BindingCommand;
import me.goldze.mvvmhabit.binding.viewadapter.view.ViewAdapter;

import java.util.List;

public class FinanceStageBinding2 extends StageBinding2 {
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds;
    /**
     * Views bound only in this class; for example, label shows the second stage's use quota and
     * tipLl the quota or total line.
     */
    @NonNull
    private final RelativeLayout mboundView0;
    @NonNull
    private final TextView mboundView10;
    @NonNull
    private final TextView label;
    @NonNull
    private final TextView labelFive;
    @NonNull
    private final LinearLayoutCompat labelFour;
    @NonNull
    private final TextView labelOne;
    @NonNull
    private final TextView labelTwo;
    @NonNull
    private final LinearLayoutCompat labelThree;
    @NonNull
    private final TextView labelZero;
    @NonNull
    private final TextView tipIc;
    @NonNull
    private final TextView tipLl;
    @NonNull
    private final TextView tipLlTv;
    @NonNull
    private final LinearLayoutCompat tipTv;
    @NonNull
    private final TextView tvBack;
    /**
     * Bits 1, 2 and 4 are set from outside; executeBindings ORs higher bits, 8 to 0x1000, into its
     * local copy to choose between alternative values.
     */
    private long mDirtyFlags;

    public FinanceStageBinding2(DataBindingComponent component, @NonNull View root) {
        // 17 slots, indices 0 to 16; slot 16 is the only id-only view.
        this(component, root, ViewDataBinding.mapBindings(component, root, 17, sIncludes, sViewsWithIds));
    }

    private FinanceStageBinding2(DataBindingComponent component, View root, Object[] bindings) {
        // Only slots 1, 16 and 2 go to the superclass, as icon, the container and text;
        // localFieldCount 0 is why onFieldChange has nothing to handle.
        super(component, root, 0, (ImageView) bindings[1], (MyLinearLayout) bindings[16], (TextView) bindings[2]);
        this.mDirtyFlags = -1L;
        this.icon.setTag(null);
        this.mboundView0 = (RelativeLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView10 = (TextView) bindings[10];
        this.mboundView10.setTag(null);
        this.label = (TextView) bindings[11];
        this.label.setTag(null);
        this.labelFive = (TextView) bindings[12];
        this.labelFive.setTag(null);
        this.labelFour = (LinearLayoutCompat) bindings[13];
        this.labelFour.setTag(null);
        this.labelOne = (TextView) bindings[14];
        this.labelOne.setTag(null);
        this.labelTwo = (TextView) bindings[15];
        this.labelTwo.setTag(null);
        this.labelThree = (LinearLayoutCompat) bindings[3];
        this.labelThree.setTag(null);
        this.labelZero = (TextView) bindings[4];
        this.labelZero.setTag(null);
        this.tipIc = (TextView) bindings[5];
        this.tipIc.setTag(null);
        this.tipLl = (TextView) bindings[6];
        this.tipLl.setTag(null);
        this.tipLlTv = (TextView) bindings[7];
        this.tipLlTv.setTag(null);
        this.tipTv = (LinearLayoutCompat) bindings[8];
        this.tipTv.setTag(null);
        this.tvBack = (TextView) bindings[9];
        this.tvBack.setTag(null);
        this.text.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags;
        synchronized (this) {
            dirtyFlags = this.mDirtyFlags;
            this.mDirtyFlags = 0L;
        }
        // Both variables are read once into locals so the whole pass works on the same objects.
        StageList data = this.stageList;
        FinanceHoldAmountDialog viewModel = this.viewModel;
        List<Stage> list;
        Stage stage0;
        String stage1UseQuota;
        String stage2Rate3;
        String stage1Rate;
        String stage0Rate;
        // Mask 5: the stage list was replaced or everything was invalidated.
        if ((dirtyFlags & 5L) != 0L) {
            if (data != null) {
                list = data.getStage_list();
            } else {
                list = null;
            }
            Stage stage1;
            Stage stage2;
            if (list != null) {
                // Stages missing from a list of one or two leave their texts null, as null
                // entries do.
                stage1 = list.size() > 1 ? list.get(1) : null;
                stage2 = list.size() > 2 ? list.get(2) : null;
                stage0 = list.get(0);
            } else {
                stage1 = null;
                stage2 = null;
                stage0 = null;
            }
            if (stage1 != null) {
                stage1Rate = stage1.getRateString();
                stage1UseQuota = stage1.getUseQuotaStr();
            } else {
                stage1UseQuota = null;
                stage1Rate = null;
            }
            // Only the third stage's getRate3String is used, and only by labelTwo.
            stage2Rate3 = stage2 != null ? stage2.getRate3String() : null;
            if (stage0 != null) {
                stage0Rate = stage0.getRateString();
            } else {
                stage0Rate = null;
            }
        } else {
            list = null;
            stage1Rate = null;
            stage1UseQuota = null;
            stage2Rate3 = null;
            stage0 = null;
            stage0Rate = null;
        }
        boolean sameRate;
        int notSingleVisibility;
        int holdAmount1Visibility;
        BindingCommand dismissCommand;
        String labelText;
        int holdAmount2Visibility;
        int holdAmount0Visibility;
        String label1Text;
        String label2Text;
        String titleText;
        int singleVisibility;
        if ((dirtyFlags & 7L) != 0L) {
            long dirtyViewModel = dirtyFlags & 6L;
            // Bit 2 or 4; on a stage-list-only pass the else branch's zeros are never applied,
            // because the block that sets these views also needs mask 6.
            if (dirtyViewModel != 0L) {
                boolean hasHoldAmount1;
                boolean hasHoldAmount2;
                boolean isSingleHoldAmount2;
                boolean hasHoldAmount0;
                if (viewModel != null) {
                    hasHoldAmount1 = viewModel.hasHoldAmount1();
                    dismissCommand = viewModel.getDismissCommand();
                    labelText = viewModel.getLabel();
                    hasHoldAmount2 = viewModel.hasHoldAmount2();
                    isSingleHoldAmount2 = viewModel.isSingleHoldAmount2();
                    hasHoldAmount0 = viewModel.hasHoldAmount0();
                    label1Text = viewModel.getLabel1();
                    label2Text = viewModel.getLabel2();
                    titleText = viewModel.getTitle();
                } else {
                    hasHoldAmount1 = false;
                    hasHoldAmount2 = false;
                    isSingleHoldAmount2 = false;
                    hasHoldAmount0 = false;
                    dismissCommand = null;
                    labelText = null;
                    label1Text = null;
                    label2Text = null;
                    titleText = null;
                }
                if (dirtyViewModel != 0L) {
                    dirtyFlags |= hasHoldAmount1 ? 256L : 128L;
                }
                if ((dirtyFlags & 6L) != 0L) {
                    dirtyFlags |= hasHoldAmount2 ? 16384L : 8192L;
                }
                if ((dirtyFlags & 6L) != 0L) {
                    dirtyFlags |= isSingleHoldAmount2 ? 64L : 32L;
                }
                if ((dirtyFlags & 6L) != 0L) {
                    dirtyFlags |= hasHoldAmount0 ? 16L : 8L;
                }
                // Not-single starts hidden and is shown only when isSingleHoldAmount2 is false, so
                // the single and not-single views are never shown together.
                notSingleVisibility = View.GONE;
                holdAmount1Visibility = hasHoldAmount1 ? View.VISIBLE : View.GONE;
                holdAmount2Visibility = hasHoldAmount2 ? View.VISIBLE : View.GONE;
                // Example: isSingleHoldAmount2 true shows mboundView10, labelTwo and tipIc and
                // hides labelFive and tipLlTv; the pairs get the same rate texts below, so the
                // layout swaps views rather than texts.
                singleVisibility = isSingleHoldAmount2 ? View.VISIBLE : View.GONE;
                boolean notSingle = !isSingleHoldAmount2;
                holdAmount0Visibility = hasHoldAmount0 ? View.VISIBLE : View.GONE;
                if ((dirtyFlags & 6L) != 0L) {
                    dirtyFlags |= notSingle ? 1024L : 512L;
                }
                if (notSingle) {
                    notSingleVisibility = View.VISIBLE;
                }
            } else {
                notSingleVisibility = 0;
                holdAmount1Visibility = 0;
                holdAmount2Visibility = 0;
                holdAmount0Visibility = 0;
                singleVisibility = 0;
                dismissCommand = null;
                labelText = null;
                label1Text = null;
                label2Text = null;
                titleText = null;
            }
            // Read on every pass that touches either variable, because the quota line depends on
            // it even when only the stage list changed.
            if (viewModel != null) {
                sameRate = viewModel.isSameRateAt0And1();
            } else {
                sameRate = false;
            }
            // Exactly one of the two bits is set, so only one source is fetched below.
            if ((dirtyFlags & 7L) != 0L) {
                if (sameRate) {
                    dirtyFlags |= 0x1000L;
                } else {
                    dirtyFlags |= 0x800L;
                }
            }
        } else {
            notSingleVisibility = 0;
            holdAmount1Visibility = 0;
            sameRate = false;
            holdAmount2Visibility = 0;
            holdAmount0Visibility = 0;
            singleVisibility = 0;
            dismissCommand = null;
            labelText = null;
            label1Text = null;
            label2Text = null;
            titleText = null;
        }
        // 0x800: quota text from the first stage; 0x1000: total text from the view model
        String quotaText;
        // The stage list is fetched again because a view-model-only pass skips the first block,
        // leaving list and stage0 null.
        if ((dirtyFlags & 0x800L) != 0L) {
            if (data != null) {
                list = data.getStage_list();
            }
            if (list != null) {
                stage0 = list.get(0);
            }
            if (stage0 != null) {
                quotaText = stage0.getUseQuotaStr();
            } else {
                quotaText = null;
            }
        } else {
            quotaText = null;
        }
        // Example: isSameRateAt0And1 true sets 0x1000, so totalText is read while quotaText stays
        // null, and tipLl then shows totalText.
        String totalText = (dirtyFlags & 0x1000L) != 0L && viewModel != null ? viewModel.getTotalText() : null;
        long dirtyFlags2 = dirtyFlags & 7L;
        if (dirtyFlags2 != 0L) {
            if (sameRate) {
                quotaText = totalText;
            }
        } else {
            // No base bit is set, so nothing was computed and tipLl is not touched.
            quotaText = null;
        }
        // View-model values only; the dismiss command is attached to icon.
        if ((dirtyFlags & 6L) != 0L) {
            ViewAdapter.onClickCommand(this.icon, dismissCommand, false);
            this.mboundView10.setVisibility(singleVisibility);
            this.labelFive.setVisibility(notSingleVisibility);
            this.labelFour.setVisibility(holdAmount2Visibility);
            TextViewBindingAdapter.setText(this.labelOne, labelText);
            this.labelTwo.setVisibility(singleVisibility);
            this.labelThree.setVisibility(holdAmount0Visibility);
            TextViewBindingAdapter.setText(this.labelZero, label1Text);
            this.tipIc.setVisibility(singleVisibility);
            this.tipLlTv.setVisibility(notSingleVisibility);
            this.tipTv.setVisibility(holdAmount1Visibility);
            TextViewBindingAdapter.setText(this.tvBack, label2Text);
            TextViewBindingAdapter.setText(this.text, titleText);
        }
        // mboundView10 and labelFive both show stage1Rate, tipIc and tipLlTv both show stage0Rate;
        // the visibilities above decide which view of each pair is seen.
        if ((dirtyFlags & 5L) != 0L) {
            TextViewBindingAdapter.setText(this.mboundView10, stage1Rate);
            TextViewBindingAdapter.setText(this.label, stage1UseQuota);
            TextViewBindingAdapter.setText(this.labelFive, stage1Rate);
            TextViewBindingAdapter.setText(this.labelTwo, stage2Rate3);
            TextViewBindingAdapter.setText(this.tipIc, stage0Rate);
            TextViewBindingAdapter.setText(this.tipLlTv, stage0Rate);
        }
        if (dirtyFlags2 != 0L) {
            TextViewBindingAdapter.setText(this.tipLl, quotaText);
        }
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            return this.mDirtyFlags != 0;
        }
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Bit 4 passes masks 5, 6 and 7, so every block in executeBindings runs.
            this.mDirtyFlags = 4;
        }
        requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable fields are registered, so there is no change to react to.
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        switch (variableId) {
            // 3 is the viewModel id and 6 the stageList id, the same ids each setter passes to
            // notifyPropertyChanged.
            case 3:
                setViewModel((FinanceHoldAmountDialog) variable);
                break;
            case 6:
                setStageList((StageList) variable);
                break;
            default:
                return false;
        }
        return true;
    }

    @Override
    public void setViewModel(FinanceHoldAmountDialog viewModel) {
        this.viewModel = viewModel;
        synchronized (this) {
            // Bit 2 rebinds view-model texts, visibilities and the quota line, but not the stage
            // rate texts.
            this.mDirtyFlags |= 2;
        }
        notifyPropertyChanged(3);
        super.requestRebind();
    }

    @Override
    public void setStageList(StageList stageList) {
        this.stageList = stageList;
        synchronized (this) {
            // Bit 1 rebinds the stage texts and the quota line; sameRate is still recomputed from
            // the current view model.
            this.mDirtyFlags |= 1;
        }
        notifyPropertyChanged(6);
        super.requestRebind();
    }

    static {
        sViewsWithIds = new SparseIntArray();
        // mly_contain has an id but no expressions; it fills slot 16, the superclass's container.
        sViewsWithIds.put(R.id.mly_contain, 16);
    }
}
