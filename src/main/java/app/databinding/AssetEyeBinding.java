/*
 * Fills a summary card from the TorteVoListViewModel in mAssetItem and swaps the eye icon on
 * tvShowDetail when the model's isEyeOpen flag changes. setAssetItem and invalidateAll set bits in
 * mDirtyFlags and request a rebind. The framework then calls executeBindings, which takes a copy
 * of the bits, clears them and updates only the views whose bit group is set. isEyeOpen is the
 * only registered observable, so its changes come back through onFieldChange as bit 0x1 and redraw
 * only the icon. Every read and write of the mask happens inside synchronized(this), so setters
 * and the rebind never see a half-updated mask.
 */
package app.databinding;

import android.graphics.drawable.Drawable;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ObservableBoolean;
import androidx.databinding.ViewDataBinding;

import me.goldze.mvvmhabit.binding.command.BindingCommand;
import com.callalio.app.R;
import app.tortevo.TorteVoListViewModel;
import androidx.appcompat.content.res.AppCompatResources;
import androidx.databinding.adapters.TextViewBindingAdapter;
import me.goldze.mvvmhabit.binding.viewadapter.view.ViewAdapter;

/**
 * Binds an asset summary card to an TorteVoListViewModel. Texts and commands are plain fields
 * read on rebind, and only eyeVisible is observed.
 */
public class AssetEyeBinding extends TextGridBinding {

    /**
     * No included layouts are used, so mapBindings gets a null include table.
     */
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds;

    static {
        // Views found by id rather than by a binding tag take slots 10 to 14 of the 15-slot array
        // from mapBindings. Slots 0 to 9 hold the tagged views that the constructor reads.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.v_blue, 10);
        sViewsWithIds.put(R.id.cl_info, 11);
        sViewsWithIds.put(R.id.tv_balance_v, 12);
        sViewsWithIds.put(R.id.tv_current_v, 13);
        sViewsWithIds.put(R.id.tv_profit_v, 14);
    }

    // views
    @NonNull
    private final ConstraintLayout rootLayout7;
    @NonNull
    private final TextView tvBalance;
    @NonNull
    private final LinearLayout llBalanceRow;
    @NonNull
    private final LinearLayout llCurrentRow;
    @NonNull
    private final TextView tvCurrentValue;
    @NonNull
    private final TextView tvProfitValue;
    @NonNull
    private final TextView tvProfitLabel;

    // 0x1 eye visibility flag, 0x2 asset item, 0x4 invalidate all
    private long mDirtyFlags = -1L;

    public AssetEyeBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // Builds the 15-slot view array once and hands it to the private constructor, which casts
        // each slot to its view type.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 15, sIncludes, sViewsWithIds));
    }

    private AssetEyeBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 1 tells the base class there is one observable slot, local field 0, which is used
        // for isEyeOpen. The views passed on are the ones the base class holds, including
        // tvShowDetail, tvCurrentTitle and tvProfitTitle, which are used below.
        super(bindingComponent, root, 1
                , (androidx.constraintlayout.widget.ConstraintLayout) bindings[11]
                , (TextView) bindings[1]
                , (TextView) bindings[12]
                , (TextView) bindings[4]
                , (TextView) bindings[13]
                , (TextView) bindings[6]
                , (TextView) bindings[14]
                , (View) bindings[10]
        );
        this.rootLayout7 = (ConstraintLayout) bindings[0];
        // Each tagged view has its binding tag cleared after mapping. The id-only views in slots
        // 10 to 14 are not touched.
        this.rootLayout7.setTag(null);
        this.tvBalance = (TextView) bindings[2];
        this.tvBalance.setTag(null);
        this.llBalanceRow = (LinearLayout) bindings[3];
        this.llBalanceRow.setTag(null);
        this.llCurrentRow = (LinearLayout) bindings[5];
        this.llCurrentRow.setTag(null);
        this.tvCurrentValue = (TextView) bindings[7];
        this.tvCurrentValue.setTag(null);
        this.tvProfitValue = (TextView) bindings[8];
        this.tvProfitValue.setTag(null);
        this.tvProfitLabel = (TextView) bindings[9];
        this.tvProfitLabel.setTag(null);
        this.tvShowDetail.setTag(null);
        this.tvCurrentTitle.setTag(null);
        this.tvProfitTitle.setTag(null);
        // setRootTag links this binding to the root view. invalidateAll then schedules the first
        // full bind, replacing the -1L start value with 0x4.
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            // Any set bit, including the 0x4 left by invalidateAll, means executeBindings still
            // has work to do.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Assigns instead of ORing, because 0x4 alone passes every 0x6 and 0x7 test in
            // executeBindings.
            mDirtyFlags = 0x4L;
        }
        requestRebind();
    }

    private boolean onChangeEyeVisible(ObservableBoolean EyeVisible, int fieldId) {
        // fieldId 0 is the whole-value notice that ObservableBoolean sends from set(). It marks
        // bit 0x1 and returns true so a rebind follows. Any other id is ignored.
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0:
                return onChangeEyeVisible((ObservableBoolean) object, fieldId);
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
        // Variable id 15 is the only one this layout takes. Any other id returns false and leaves
        // state unchanged.
        if (15 == variableId) {
            setAssetItem((TorteVoListViewModel) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    /**
     * Bit 0x2 makes the next executeBindings reread every text and command as well as the eye
     * state. notifyPropertyChanged(15) reports the change under id 15.
     */
    public void setAssetItem(@Nullable TorteVoListViewModel AssetItem) {
        this.mAssetItem = AssetItem;
        synchronized (this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(15);
        super.requestRebind();
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        BindingCommand assetItemCurrentCommand = null;
        BindingCommand assetItemProfitValueCommand = null;
        BindingCommand assetItemProfitLabelCommand = null;
        BindingCommand assetItemBalanceCommand = null;
        String assetItemBalanceLabel = null;
        BindingCommand assetItemBalanceRowCommand = null;
        String assetItemProfitLabel = null;
        String assetItemProfitValue = null;
        String assetItemCurrentValue = null;
        String assetItemCurrentTitle = null;
        String assetItemProfitTitle = null;
        BindingCommand assetItemShowDetailCommand = null;
        String assetItemShowDetailLabel = null;
        boolean androidxDatabindingViewDataBindingSafeUnboxEyeVisibleGet = false;
        TorteVoListViewModel assetItem = this.mAssetItem;
        androidx.databinding.ObservableBoolean eyeVisible = null;
        Drawable eyeVisibleAndroidxDatabindingViewDataBindingSafeUnboxEyeVisibleGetTvShowDetailAndroidDrawableIcoIndexEyeTvShowDetailAndroidDrawableIcoIndexClose = null;


        // Copies and clears the mask under the lock. A change that arrives during the bind then
        // sets fresh bits and causes another pass instead of being lost.
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }

        // 0x7 covers the eye flag, a new item and invalidate all, so the eye state is recomputed
        // for any cause. Texts and commands need 0x6.
        if (((dirtyFlags & 0x7L) != 0)) {

            if ((dirtyFlags & 0x6L) != 0) {
                // With a null item every string and command stays null, which clears the texts and
                // click commands on the views. profitText and amountText are read once with get()
                // and are not registered, so later changes to them show only after setAssetItem or
                // invalidateAll.
                if (assetItem != null) {
                    assetItemCurrentCommand = assetItem.fundProfitCommand;
                    assetItemProfitValueCommand = assetItem.regularProfitCommand;
                    assetItemProfitLabelCommand = assetItem.noopCommand;
                    assetItemBalanceCommand = assetItem.openLogCommand;
                    assetItemBalanceLabel = assetItem.assetLabel;
                    assetItemBalanceRowCommand = assetItem.financeCommand;
                    assetItemProfitLabel = assetItem.profitLabel;
                    assetItemProfitValue = assetItem.profitText.get();
                    assetItemCurrentValue = assetItem.amountText.get();
                    assetItemCurrentTitle = assetItem.holdLabel;
                    assetItemProfitTitle = assetItem.expectLabel;
                    assetItemShowDetailCommand = assetItem.toggleEyeCommand;
                    assetItemShowDetailLabel = assetItem.totalLabel;
                }
            }
            if (assetItem != null) {
                // read assetItem.eyeVisible
                eyeVisible = assetItem.isEyeOpen;
            }
            // Registers isEyeOpen as local field 0 so that its set() comes back through
            // onFieldChange. Passing null drops any earlier registration, so a replaced item's
            // flag stops notifying this binding.
            updateRegistration(0, eyeVisible);


            // A null item or flag counts as false and gives the close icon. Example:
            // isEyeOpen.set(true) sets bit 0x1. Since 0x1 & 0x6 is zero, the texts are skipped and
            // only the icon changes, to icon_index_eye.
            if (eyeVisible != null) {
                // read assetItem.eyeVisible.get()
                androidxDatabindingViewDataBindingSafeUnboxEyeVisibleGet = eyeVisible.get();
            }
            if (((dirtyFlags & 0x7L) != 0)) {
                if (androidxDatabindingViewDataBindingSafeUnboxEyeVisibleGet) {
                    dirtyFlags |= 0x10L;
                } else {
                    dirtyFlags |= 0x8L;
                }
            }


            // read androidxDatabindingViewDataBindingSafeUnboxEyeVisibleGet ? @drawable/icon_index_eye : @drawable/icon_index_close
            eyeVisibleAndroidxDatabindingViewDataBindingSafeUnboxEyeVisibleGetTvShowDetailAndroidDrawableIcoIndexEyeTvShowDetailAndroidDrawableIcoIndexClose = ((androidxDatabindingViewDataBindingSafeUnboxEyeVisibleGet) ? (AppCompatResources.getDrawable(tvShowDetail.getContext(), R.drawable.icon_index_eye)) : (AppCompatResources.getDrawable(tvShowDetail.getContext(), R.drawable.icon_index_close)));
        }
        // Texts and click commands are rewritten only for a new item or invalidate all. An eye
        // toggle alone never rewrites them.
        if ((dirtyFlags & 0x6L) != 0) {

            TextViewBindingAdapter.setText(this.tvBalance, assetItemBalanceLabel);
            ViewAdapter.onClickCommand(this.tvBalance, assetItemBalanceCommand, false);
            ViewAdapter.onClickCommand(this.llBalanceRow, assetItemBalanceRowCommand, false);
            // llCurrentRow and tvCurrentValue share fundProfitCommand, so a tap on either one runs
            // the same command.
            ViewAdapter.onClickCommand(this.llCurrentRow, assetItemCurrentCommand, false);
            TextViewBindingAdapter.setText(this.tvCurrentValue, assetItemCurrentValue);
            ViewAdapter.onClickCommand(this.tvCurrentValue, assetItemCurrentCommand, false);
            TextViewBindingAdapter.setText(this.tvProfitValue, assetItemProfitValue);
            ViewAdapter.onClickCommand(this.tvProfitValue, assetItemProfitValueCommand, false);
            TextViewBindingAdapter.setText(this.tvProfitLabel, assetItemProfitLabel);
            ViewAdapter.onClickCommand(this.tvProfitLabel, assetItemProfitLabelCommand, false);
            TextViewBindingAdapter.setText(this.tvShowDetail, assetItemShowDetailLabel);
            ViewAdapter.onClickCommand(this.tvShowDetail, assetItemShowDetailCommand, false);
            TextViewBindingAdapter.setText(this.tvCurrentTitle, assetItemCurrentTitle);
            TextViewBindingAdapter.setText(this.tvProfitTitle, assetItemProfitTitle);
        }
        if ((dirtyFlags & 0x7L) != 0) {

            // Runs for every dirty cause, so the end drawable matches the isEyeOpen value read in
            // this pass.
            TextViewBindingAdapter.setDrawableEnd(this.tvShowDetail, eyeVisibleAndroidxDatabindingViewDataBindingSafeUnboxEyeVisibleGetTvShowDetailAndroidDrawableIcoIndexEyeTvShowDetailAndroidDrawableIcoIndexClose);
        }
    }
}
