/*
 * Binds a detail view to its view model: three observables and the model itself drive the text,
 * visibility and click handlers of the views. Each change sets a bit in mDirtyFlags. Bit 0x1 is
 * redDetailLiveData, 0x2 is gainRmbText, 0x4 is gainAmountText, 0x8 is a new model and 0x10 is a
 * full invalidation. requestRebind then schedules executeBindings, which takes a snapshot of the
 * bits and refreshes only the views whose inputs changed. The constructor maps every view before
 * it calls invalidateAll, so the first pass finds all the fields set.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ObservableField;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import me.goldze.mvvmhabit.binding.command.BindingCommand;
import com.callalio.app.http.api.red.RedDetailData;
import me.tatarka.bindingcollectionadapter2.LayoutManagers;
import me.tatarka.bindingcollectionadapter2.BindingRecyclerViewAdapters;
import app.redpacket.RedPacketViewModel3;
import androidx.databinding.adapters.TextViewBindingAdapter;
import me.goldze.mvvmhabit.binding.viewadapter.view.ViewAdapter;

public class RedDetailItemBinding extends ListPageBinding {

    private static final ViewDataBinding.IncludedLayouts sIncludes;
    private static final SparseIntArray sViewsWithIds;

    static {
        sIncludes = null;
        // Maps four view ids to slots 9 to 12 of the array that mapBindings fills. Slots 0 to 8
        // are found through the views' binding tags.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(com.callalio.app.R.id.v_bar, 9);
        sViewsWithIds.put(com.callalio.app.R.id.rly_title, 10);
        sViewsWithIds.put(com.callalio.app.R.id.tv_line, 11);
        sViewsWithIds.put(com.callalio.app.R.id.iv_bg, 12);
    }

    /**
     * These are views the base constructor does not take, so they are kept here as private fields.
     */
    @NonNull
    private final RelativeLayout rootLayout;
    @NonNull
    private final TextView tvToName;
    @NonNull
    private final TextView tvReceiveNumber;
    // bit mask of the bindings that still have to be evaluated
    private long mDirtyFlags = -1L;

    /**
     * Finds all 13 view slots under root in one pass, then hands the array to the private
     * constructor.
     */
    public RedDetailItemBinding(DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 13, sIncludes, sViewsWithIds));
    }
    private RedDetailItemBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // 3 is the number of observable slots and matches updateRegistration ids 0 to 2 in
        // executeBindings. Each cast takes a base-class view from its slot in the array.
        super(bindingComponent, root, 3
                , (ImageView) bindings[1]
                , (ImageView) bindings[12]
                , (RelativeLayout) bindings[10]
                , (RecyclerView) bindings[8]
                , (TextView) bindings[5]
                , (TextView) bindings[3]
                , (TextView) bindings[11]
                , (TextView) bindings[4]
                , (TextView) bindings[6]
                , (View) bindings[9]
        );
        // Clearing a tag removes the binding marker that mapBindings used to find that view.
        this.ivLeft.setTag(null);
        this.rootLayout = (RelativeLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.tvToName = (TextView) bindings[2];
        this.tvToName.setTag(null);
        this.tvReceiveNumber = (TextView) bindings[7];
        this.tvReceiveNumber.setTag(null);
        this.recyclerView.setTag(null);
        this.tvOne.setTag(null);
        this.tvTwo.setTag(null);
        this.tvFour.setTag(null);
        this.tvFive.setTag(null);
        // setRootTag links root back to this binding. invalidateAll comes last because the pass it
        // schedules touches every field assigned above.
        setRootTag(root);
        invalidateAll();
    }
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeVmRedDetail((ObservableField<RedDetailData>) object, fieldId);
            case 1 :
                return onChangeVmGainRmb((ObservableField<java.lang.String>) object, fieldId);
            case 2 :
                return onChangeVmGainAmount((ObservableField<java.lang.String>) object, fieldId);
        }
        return false;
    }
    /**
     * An ObservableField reports a change to its value with property id 0, so only id 0 marks bit
     * 0x1. Any other id is ignored.
     */
    private boolean onChangeVmRedDetail(ObservableField<RedDetailData> VmRedDetail, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    /**
     * Same rule for slot 1, gainRmbText, which marks bit 0x2.
     */
    private boolean onChangeVmGainRmb(ObservableField<java.lang.String> VmGainRmb, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    /**
     * Same rule for slot 2, gainAmountText, which marks bit 0x4.
     */
    private boolean onChangeVmGainAmount(ObservableField<java.lang.String> VmGainAmount, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }
    @Override
    public boolean setVariable(int variableId, Object variable)  {
        boolean variableSet = true;
        // 15 is the id of the vm variable
        if (15 == variableId) {
            setVm((RedPacketViewModel3) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    /**
     * Stores the model and marks bit 0x8. That bit appears in every mask except the 0x10-only one,
     * so all sources are re-read and re-registered. It then announces property 15 and schedules a
     * rebind.
     */
    public void setVm(RedPacketViewModel3 Vm) {
        this.viewModel = Vm;
        synchronized(this) {
            mDirtyFlags |= 0x8L;
        }
        notifyPropertyChanged(15);
        super.requestRebind();
    }

    @Override
    protected void executeBindings() {
        // The flags are copied and cleared under the lock, so a change that arrives while the
        // views update sets fresh bits for the next pass and is not lost.
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String vmGainAmountGet = null;
        int vmRedDetailInfoIsOnlyShowUserGainViewVISIBLEViewGONE = 0;
        int vmRedDetailInfoIsOnlyShowUserGainViewGONEViewVISIBLE = 0;
        boolean vmRedDetailInfoIsOnlyShowUserGain = false;
        RedPacketViewModel3 vm = viewModel;
        java.lang.String vmGainRmbGet = null;
        java.lang.String vmRedDetailInfoFromName = null;
        java.lang.String vmRedDetailInfoReceiveNumber = null;
        ObservableField<java.lang.String> vmGainRmb = null;
        ObservableField<java.lang.String> vmGainAmount = null;
        BindingCommand vmRefreshCommand = null;
        BindingCommand vmToggleBalanceCommand = null;

        // 0x1f is the union of all five bits, and with none set nothing is read. Example: if only
        // gainRmbText changed, dirtyFlags is 0x2, so only the 0x1a blocks run and only tvFive is
        // refreshed.
        if ((dirtyFlags & 0x1fL) != 0) {


            // The commands are not observables, so they are read only when the model is replaced
            // or everything is invalidated. With a null model both stay null.
            if ((dirtyFlags & 0x18L) != 0) {

                    if (vm != null) {
                        vmRefreshCommand = vm.refreshCommand;
                        vmToggleBalanceCommand = vm.toggleBalanceCommand;
                    }
            }
            if ((dirtyFlags & 0x19L) != 0) {


                    ObservableField<RedDetailData> vmRedDetail1 = null;
                    RedDetailData vmRedDetailGet = null;
                    if (vm != null) {
                        vmRedDetail1 = vm.redDetailLiveData;
                    }
                    // Moves listener slot 0 to the current observable and drops the previous one.
                    // A null field leaves the slot empty, so no further change events arrive for
                    // it.
                    updateRegistration(0, vmRedDetail1);


                    if (vmRedDetail1 != null) {
                        vmRedDetailGet = vmRedDetail1.get();
                    }


                    // With no detail data the strings stay null and the flag stays false. That
                    // shows tvReceiveNumber and the list and hides tvFour.
                    if (vmRedDetailGet != null) {
                        vmRedDetailInfoFromName = vmRedDetailGet.getFromName();
                        vmRedDetailInfoIsOnlyShowUserGain = vmRedDetailGet.isOnly_show_user_gain();
                        vmRedDetailInfoReceiveNumber = vmRedDetailGet.getReceiveNumber();
                    }
                if((dirtyFlags & 0x19L) != 0) {
                    if(vmRedDetailInfoIsOnlyShowUserGain) {
                            dirtyFlags |= 0x100L;
                                dirtyFlags |= 0x20L;
                    }
                    else {
                            dirtyFlags |= 0x80L;
                                dirtyFlags |= 0x40L;
                    }
                }


                    boolean vmRedDetailInfoIsOnlyShowUserGainViewGONEViewVISIBLE1 = !vmRedDetailInfoIsOnlyShowUserGain;
                // hidden when only the user's own gain is shown
                vmRedDetailInfoIsOnlyShowUserGainViewVISIBLEViewGONE = ((vmRedDetailInfoIsOnlyShowUserGain) ? (View.GONE) : (View.VISIBLE));
                // shown only when only the user's own gain is shown
                vmRedDetailInfoIsOnlyShowUserGainViewGONEViewVISIBLE = ((vmRedDetailInfoIsOnlyShowUserGainViewGONEViewVISIBLE1) ? (View.GONE) : (View.VISIBLE));
            }
            if ((dirtyFlags & 0x1aL) != 0) {

                    if (vm != null) {
                        vmGainRmb = vm.gainRmbText;
                    }
                    updateRegistration(1, vmGainRmb);


                    if (vmGainRmb != null) {
                        vmGainRmbGet = vmGainRmb.get();
                    }
            }
            if ((dirtyFlags & 0x1cL) != 0) {

                    if (vm != null) {
                        vmGainAmount = vm.gainAmountText;
                    }
                    updateRegistration(2, vmGainAmount);


                    if (vmGainAmount != null) {
                        vmGainAmountGet = vmGainAmount.get();
                    }
            }
        }
        // The click handlers on ivLeft and tvToName are rebound under the same bits as the command
        // reads above.
        if ((dirtyFlags & 0x18L) != 0) {

                ViewAdapter.onClickCommand(this.ivLeft, vmRefreshCommand, false);
                ViewAdapter.onClickCommand(this.tvToName, vmToggleBalanceCommand, false);
        }
        // All of these views depend only on the redDetail snapshot, so they refresh together.
        if ((dirtyFlags & 0x19L) != 0) {

                TextViewBindingAdapter.setText(this.tvReceiveNumber, vmRedDetailInfoReceiveNumber);
                this.tvReceiveNumber.setVisibility(vmRedDetailInfoIsOnlyShowUserGainViewVISIBLEViewGONE);
                this.recyclerView.setVisibility(vmRedDetailInfoIsOnlyShowUserGainViewVISIBLEViewGONE);
                TextViewBindingAdapter.setText(this.tvTwo, vmRedDetailInfoFromName);
                this.tvFour.setVisibility(vmRedDetailInfoIsOnlyShowUserGainViewGONEViewVISIBLE);
        }
        // The linear layout manager depends on no data, so it is set only on a full invalidation
        // and not on every model change.
        if ((dirtyFlags & 0x10L) != 0) {

                BindingRecyclerViewAdapters.setLayoutManager(this.recyclerView, LayoutManagers.linear());
        }
        // gainAmountText fills tvOne and gainRmbText fills tvFive. A null observable or a null
        // value passes null text.
        if ((dirtyFlags & 0x1cL) != 0) {

                TextViewBindingAdapter.setText(this.tvOne, vmGainAmountGet);
        }
        if ((dirtyFlags & 0x1aL) != 0) {

                TextViewBindingAdapter.setText(this.tvFive, vmGainRmbGet);
        }
    }

    @Override
    public boolean hasPendingBindings() {
        // Any set bit, including the all-set starting value, means a pass is still owed.
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public void invalidateAll() {
        // Assigning 0x10 instead of OR-ing is enough, because every mask in executeBindings
        // contains 0x10 and the next pass re-reads every source.
        synchronized(this) {
            mDirtyFlags = 0x10L;
        }
        requestRebind();
    }
}
