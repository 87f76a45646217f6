/*
 * Binds a stage row to a StageList and a QuotaPlatformDetailDialog listener. setStage sets dirty
 * bit 0x1, setListener sets 0x2 and invalidateAll sets 0x4. executeBindings copies and clears the
 * flags. Depending on the listener's hasMatchingRates answer, it adds 0x100 and 0x400 or 0x80 and
 * 0x200 to its copy and reads only the matching stage entries. The second text shows the
 * listener's total remain text or entry 0's amount, and the fourth shows entry 2's or entry 1's.
 * Listener labels, the dismiss command and two visibilities refresh only under 0x6.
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

import me.goldze.mvvmhabit.binding.command.BindingCommand;

import com.callalio.app.http.api.financeadv.Stage;
import com.callalio.app.http.api.financeadv.StageList;

import finance.dialog.QuotaPlatformDetailDialog;

import java.util.List;

import androidx.databinding.adapters.TextViewBindingAdapter;
import me.goldze.mvvmhabit.binding.viewadapter.view.ViewAdapter;

public class StageItemBinding extends StageBinding3 {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * A null map means no view is looked up by id; all eleven slots are found through the binding
     * tags on the bound views.
     */
    private static final SparseIntArray sViewsWithIds = null;
    @NonNull
    private final RelativeLayout rootLayout;
    @NonNull
    private final TextView tvStageRemain;
    @NonNull
    private final LinearLayoutCompat llyStageInfo;
    @NonNull
    private final TextView tvStageFirst;
    @NonNull
    private final TextView tvStageSecond;
    @NonNull
    private final TextView tvStageThird;
    @NonNull
    private final TextView tvStageFourth;
    @NonNull
    private final LinearLayoutCompat llyRemainInfo;
    @NonNull
    private final TextView tvRemainTitle;
    // 0x1: stage, 0x2: listener, 0x4: invalidate all
    private long mDirtyFlags = -1L;

    public StageItemBinding(DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 11, sIncludes, sViewsWithIds));
    }
    private StageItemBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Slot 1 becomes the parent's iconImage and slot 2 its nameText; slots 0 and 3 to 10 are
        // kept here as private fields.
        super(bindingComponent, root, 0
                , (ImageView) bindings[1]
                , (TextView) bindings[2]
                );
        this.iconImage.setTag(null);
        this.rootLayout = (RelativeLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.tvStageRemain = (TextView) bindings[10];
        this.tvStageRemain.setTag(null);
        this.llyStageInfo = (LinearLayoutCompat) bindings[3];
        this.llyStageInfo.setTag(null);
        this.tvStageFirst = (TextView) bindings[4];
        this.tvStageFirst.setTag(null);
        this.tvStageSecond = (TextView) bindings[5];
        this.tvStageSecond.setTag(null);
        this.tvStageThird = (TextView) bindings[6];
        this.tvStageThird.setTag(null);
        this.tvStageFourth = (TextView) bindings[7];
        this.tvStageFourth.setTag(null);
        this.llyRemainInfo = (LinearLayoutCompat) bindings[8];
        this.llyRemainInfo.setTag(null);
        this.tvRemainTitle = (TextView) bindings[9];
        this.tvRemainTitle.setTag(null);
        this.nameText.setTag(null);
        setRootTag(root);
        // The invalidate-all bit 0x4 makes the first pass take every branch below.
        invalidateAll();
    }
    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }
    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x4L;
        }
        requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable is registered, so changes inside the stage or the listener reach the views
        // only through the setters or invalidateAll.
        return false;
    }
    @Override
    public boolean setVariable(int variableId, Object variable) {
        boolean variableSet = true;
        // Id 6 maps to the stage and id 3 to the listener, matching the ids each setter passes to
        // notifyPropertyChanged.
        if (6 == variableId) {
            setStage((StageList) variable);
        }
        else if (3 == variableId) {
            setListener((QuotaPlatformDetailDialog) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setListener(QuotaPlatformDetailDialog listener) {
        // Bit 0x2 makes the next pass reload every listener-driven text, command and visibility.
        this.listener = listener;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(3);
        super.requestRebind();
    }
    @Override
    public void setStage(StageList stage) {
        // Bit 0x1 makes the next pass reload the stage texts. It asks the listener again only
        // whether rates match and keeps the listener's labels as they are.
        this.stage = stage;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(6);
        super.requestRebind();
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        StageList stage = this.stage;
        QuotaPlatformDetailDialog listener = this.listener;
        List<Stage> stageStageList = null;
        Stage stageStageList2 = null;
        String stage2PlatRemain = null;
        // 0x5 means the stage changed or everything was invalidated. Entry 2's remaining amount is
        // computed here because tvStageRemain shows it under that same mask.
        if ((dirtyFlags & 0x5L) != 0) {
            if (stage != null) {
                stageStageList = stage.getStage_list();
            }
            if (stageStageList != null) {
                // Reads the third entry only when the stage list has one; a shorter list leaves
                // the text null.
                stageStageList2 = stageStageList.size() > 2 ? stageStageList.get(2) : null;
            }
            if (stageStageList2 != null) {
                stage2PlatRemain = stageStageList2.getPlatRemainUSDTString();
            }
        }
        boolean listenerHasMatchingRates = false;
        int stageInfoVisibility = 0;
        int remainInfoVisibility = 0;
        BindingCommand listenerGetDismissCommand = null;
        String listenerGetConfirmLabel = null;
        String listenerGetStageLabel3 = null;
        String listenerGetStageLabel1 = null;
        String listenerGetStageLabel2 = null;
        // Any dirty bit leads to asking hasMatchingRates, since the choice of stage entries
        // depends on it whatever changed; a null listener counts as no matching rates.
        if ((dirtyFlags & 0x7L) != 0) {
            if (listener != null) {
                listenerHasMatchingRates = listener.hasMatchingRates();
            }
            if((dirtyFlags & 0x6L) != 0) {
                if(listenerHasMatchingRates) {
                        dirtyFlags |= 0x40L;
                }
                else {
                        dirtyFlags |= 0x20L;
                }
            }
            // 0x100/0x400 select the matching-rates texts, 0x80/0x200 the per-stage texts
            if((dirtyFlags & 0x7L) != 0) {
                if(listenerHasMatchingRates) {
                        dirtyFlags |= 0x100L;
                        dirtyFlags |= 0x400L;
                }
                else {
                        dirtyFlags |= 0x80L;
                        dirtyFlags |= 0x200L;
                }
            }
            if ((dirtyFlags & 0x6L) != 0) {
                // Remain info is shown exactly when rates do not match, and stage info exactly
                // when the listener reports a platform remainder.
                remainInfoVisibility = listenerHasMatchingRates ? View.GONE : View.VISIBLE;
                boolean listenerHasPlatRemain = false;
                if (listener != null) {
                    listenerGetDismissCommand = listener.getDismissCommand();
                    listenerGetConfirmLabel = listener.getConfirmLabel();
                    listenerGetStageLabel3 = listener.getStageLabel3();
                    listenerHasPlatRemain = listener.hasPlatRemain();
                    listenerGetStageLabel1 = listener.getStageLabel1();
                    listenerGetStageLabel2 = listener.getStageLabel2();
                }
                if(listenerHasPlatRemain) {
                        dirtyFlags |= 0x10L;
                }
                else {
                        dirtyFlags |= 0x8L;
                }
                stageInfoVisibility = listenerHasPlatRemain ? View.VISIBLE : View.GONE;
            }
        }
        String stage1PlatRemain = null;
        String stage0PlatRemain = null;
        // 0x680 is 0x400, 0x200 and 0x80 together, so this block runs whenever any stage entry was
        // selected above.
        if ((dirtyFlags & 0x680L) != 0) {
            if (stage != null) {
                // The list is fetched again because the 0x5 block is skipped when only the
                // listener changed.
                stageStageList = stage.getStage_list();
            }
            if ((dirtyFlags & 0x200L) != 0) {
                // Entry 1 is read with no size check, so this branch needs at least two entries
                // whenever rates do not match.
                Stage stageStageList1 = stageStageList != null ? stageStageList.get(1) : null;
                stage1PlatRemain = stageStageList1 != null ? stageStageList1.getPlatRemainUSDTString() : null;
            }
            // Entry 2 keeps the size guard, so a list of two or fewer entries leaves the fourth
            // text null when rates match.
            if ((dirtyFlags & 0x400L) != 0) {
                if (stageStageList != null) {
                    stageStageList2 = stageStageList.size() > 2 ? stageStageList.get(2) : null;
                }
                if (stageStageList2 != null) {
                    stage2PlatRemain = stageStageList2.getPlatRemainUSDTString();
                }
            }
            // Example: with three entries and no matching rates, the flags hold 0x80 and 0x200, so
            // entries 0 and 1 supply the second and fourth texts.
            if ((dirtyFlags & 0x80L) != 0) {
                Stage stageStageList0 = stageStageList != null ? stageStageList.get(0) : null;
                stage0PlatRemain = stageStageList0 != null ? stageStageList0.getPlatRemainUSDTString() : null;
            }
        }
        // The total remain text is fetched only on the matching-rates path, bit 0x100.
        String listenerGetTotalRemainText = (dirtyFlags & 0x100L) != 0 && listener != null ? listener.getTotalRemainText() : null;
        String secondText = null;
        String fourthText = null;
        if ((dirtyFlags & 0x7L) != 0) {
            // Example: a stage-only change with matching rates gives flags 0x1, 0x100 and 0x400.
            // Second then shows the listener's total and fourth shows entry 2, while the labels
            // stay as they were because 0x6 is clear.
            secondText = listenerHasMatchingRates ? listenerGetTotalRemainText : stage0PlatRemain;
            fourthText = listenerHasMatchingRates ? stage2PlatRemain : stage1PlatRemain;
        }
        // The dismiss command goes on iconImage and the confirm label on nameText; labels 1, 2 and
        // 3 go on the first, third and remain-title views.
        if ((dirtyFlags & 0x6L) != 0) {
            ViewAdapter.onClickCommand(this.iconImage, listenerGetDismissCommand, false);
            this.llyStageInfo.setVisibility(stageInfoVisibility);
            TextViewBindingAdapter.setText(this.tvStageFirst, listenerGetStageLabel1);
            TextViewBindingAdapter.setText(this.tvStageThird, listenerGetStageLabel2);
            this.llyRemainInfo.setVisibility(remainInfoVisibility);
            TextViewBindingAdapter.setText(this.tvRemainTitle, listenerGetStageLabel3);
            TextViewBindingAdapter.setText(this.nameText, listenerGetConfirmLabel);
        }
        // Shows entry 2's remaining amount whatever the listener says, or nothing when the list
        // has fewer than three entries.
        if ((dirtyFlags & 0x5L) != 0) {
            TextViewBindingAdapter.setText(this.tvStageRemain, stage2PlatRemain);
        }
        if ((dirtyFlags & 0x7L) != 0) {
            TextViewBindingAdapter.setText(this.tvStageSecond, secondText);
            TextViewBindingAdapter.setText(this.tvStageFourth, fourthText);
        }
    }
}
