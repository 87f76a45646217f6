/*
 * Binds a copy-trading agreement layout to its view model: a protocol title and bullet texts, a
 * refresh click on an icon, a submit action on the primary text, and a checkbox tied two-way to
 * the model's agreed flag. Setting the view model or changing agreed sets bits in dirtyFlags and
 * requests a rebind. executeBindings later clears those bits and refreshes only the views they
 * cover. The checkbox state also drives whether the primary text is enabled, so submit is usable
 * only while agreed is true.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.InverseBindingListener;
import androidx.databinding.ObservableBoolean;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.CompoundButtonBindingAdapter;
import androidx.databinding.adapters.TextViewBindingAdapter;

import com.callalio.app.R;
import com.callalio.app.BR;

import me.goldze.mvvmhabit.binding.command.BindingCommand;
import me.goldze.mvvmhabit.binding.viewadapter.view.ViewAdapter;

public class ContractOptionBinding2 extends ContractItemBinding4  {

    /**
     * No included layouts are mapped. viewIds lists views found by id rather than by binding tag,
     * placing them at slots 9 to 12 of the bindings array.
     */
    private static final ViewDataBinding.IncludedLayouts bindingMapper;
    private static final SparseIntArray viewIds;
    @NonNull
    private final LinearLayout titleLayout;
    @NonNull
    private final ImageView iconView;
    @NonNull
    private final TextView labelOne;
    @NonNull
    private final TextView labelTwo;
    @NonNull
    private final TextView labelThree;
    @NonNull
    private final TextView labelFour;
    @NonNull
    private final TextView labelFive;

    // Writes the checkbox state back into the view model's agreed flag.
    private InverseBindingListener checkedListener = new InverseBindingListener() {
        @Override
        public void onChange() {
            // The box state is read first. If there is no view model or no agreed observable, the
            // change is dropped.
            boolean checked = mCheckBox.isChecked();
            com.callalio.bz_futures.contract.viewmodel.CopyTradingViewModel viewModel = mViewModel;
            if ((viewModel != null ? 1 : 0) != 0) {
                ObservableBoolean agreed = viewModel.getAgreed();
                if ((agreed == null ? 0 : 1) != 0) {
                    agreed.set(checked);
                }
            }
        }
    };
    /**
     * Bit 1 marks agreed as changed, bit 2 a replaced view model, bit 4 a full rebind. Starting at
     * -1 sets every bit, so the first executeBindings runs every branch.
     */
    private long dirtyFlags = -1L;

    static {
        bindingMapper = null;
        viewIds = new SparseIntArray();
        viewIds.put(R.id.lly_title, 9);
        viewIds.put(R.id.tv_line, 10);
        viewIds.put(R.id.tv_one, 11);
        viewIds.put(R.id.tv_two, 12);
    }

    public ContractOptionBinding2(DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings walks the root into a 13-slot array, with tagged views at slots 0 to 8 and
        // the viewIds entries at 9 to 12; the private constructor then casts them to fields.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 13, bindingMapper, viewIds));
    }

    /**
     * Reached through onFieldChange for local field 0, the agreed observable registered in
     * executeBindings. Only field id 0 raises bit 1; other ids return false and cause no rebind.
     */
    private boolean onCheckedChanged(ObservableBoolean object, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                dirtyFlags |= 1L;
            }
            return true;
        } else {
            return false;
        }
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch(localFieldId) {
            case 0:
                return this.onCheckedChanged((ObservableBoolean)object, fieldId);
            default:
                return false;
        }
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        boolean variableSet = true;
        if (BR.viewModel == variableId) {
            this.setViewModel((com.callalio.bz_futures.contract.viewmodel.CopyTradingViewModel)variable);
        } else {
            variableSet = false;
        }

        return variableSet;
    }

    public void setViewModel(com.callalio.bz_futures.contract.viewmodel.CopyTradingViewModel viewModel) {
        this.mViewModel = viewModel;
        synchronized(this) {
            dirtyFlags |= 2L;
        }

        this.notifyPropertyChanged(15);
        super.requestRebind();
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags;
        // The flags are copied and cleared under the lock, so a change arriving during binding
        // sets fresh bits and gets another pass instead of being lost.
        synchronized(this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0L;
        }

        com.callalio.bz_futures.contract.viewmodel.CopyTradingViewModel viewModel = mViewModel;
        // Any of bits 1, 2 or 4 means agreed must be re-read. The texts and commands need bit 2 or
        // 4, which is mask 6.
        long operands = dirtyFlags & 7L;
        boolean viewModelAgreedGet;
        BindingCommand viewModelRefreshCommand;
        String viewModelBulletText6;
        BindingCommand viewModelSubmitCommand;
        String viewModelProtocolTitle;
        String viewModelBulletText1;
        String viewModelBulletText4;
        String viewModelBulletText3;
        String viewModelBulletText2;
        label81: {
            if (operands != 0L) {
                ObservableBoolean agreed = null;
                if (viewModel != null) {
                    agreed = viewModel.getAgreed();
                }

                // Registers agreed as local field 0 so its changes reach onFieldChange. A null
                // value drops any earlier registration, as happens when the model is null.
                this.updateRegistration(0, agreed);
                if (agreed != null) {
                    viewModelAgreedGet = agreed.get();
                } else {
                    viewModelAgreedGet = false;
                }

                // With only bit 1 set, as after the box is toggled, this branch is skipped and the
                // strings fall through to null below. The text setters are also guarded by mask 6,
                // so the labels keep their old values.
                if ((dirtyFlags & 6L) != 0L && viewModel != null) {
                    viewModelRefreshCommand = viewModel.getRefreshCommand();
                    viewModelBulletText6 = viewModel.getBulletText6();
                    viewModelSubmitCommand = viewModel.getSubmitCommand();
                    viewModelProtocolTitle = viewModel.getProtocolTitle();
                    viewModelBulletText1 = viewModel.getBulletText1();
                    viewModelBulletText4 = viewModel.getBulletText4();
                    viewModelBulletText3 = viewModel.getBulletText3();
                    viewModelBulletText2 = viewModel.getBulletText2();
                    break label81;
                }
            } else {
                viewModelAgreedGet = false;
            }

            // Reached when nothing is dirty, when only agreed changed, or when the model is null.
            // With a null model and mask 6 set, the labels are cleared and the click commands are
            // replaced by null.
            viewModelBulletText2 = null;
            viewModelRefreshCommand = null;
            viewModelBulletText6 = null;
            viewModelSubmitCommand = null;
            viewModelProtocolTitle = null;
            viewModelBulletText1 = null;
            viewModelBulletText4 = null;
            viewModelBulletText3 = null;
        }

        if (operands != 0L) {
            // A null model or null agreed yields false here, unchecking the box and disabling the
            // primary text.
            CompoundButtonBindingAdapter.setChecked(this.mCheckBox, viewModelAgreedGet);

            this.mPrimaryText.setEnabled(viewModelAgreedGet);
        }

        // The inverse listener is attached only on a full rebind.
        if ((dirtyFlags & 4L) != 0L) {
            CompoundButtonBindingAdapter.setListeners(this.mCheckBox, null,  checkedListener);
        }

        if ((dirtyFlags & 6L) != 0L) {
            ViewAdapter.onClickCommand(this.iconView, viewModelRefreshCommand, false);
            TextViewBindingAdapter.setText(this.labelOne, viewModelProtocolTitle);
            TextViewBindingAdapter.setText(this.labelTwo, viewModelBulletText1);
            TextViewBindingAdapter.setText(this.labelThree, viewModelBulletText2);
            TextViewBindingAdapter.setText(this.labelFour, viewModelBulletText3);
            TextViewBindingAdapter.setText(this.labelFive, viewModelBulletText4);
            TextViewBindingAdapter.setText(this.mPrimaryText, viewModelBulletText6);
            ViewAdapter.onClickCommand(this.mPrimaryText, viewModelSubmitCommand, false);
        }
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            return dirtyFlags != 0L;
        }
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
            // Assigns bit 4 rather than ORing it in. No work is lost, because bit 4 lies inside
            // both mask 7 and mask 6, so every branch runs.
            dirtyFlags = 4L;
        }

        this.requestRebind();
    }

    private ContractOptionBinding2(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The superclass is given one local field, for agreed, and the views at slots 7 to 12.
        // Clearing each tag afterwards removes the markers mapBindings used to find views.
        super(bindingComponent, root, 1, (CheckBox) bindings[7], (RelativeLayout) bindings[9], (TextView) bindings[8], (TextView) bindings[10], (TextView) bindings[11], (TextView) bindings[12]);
        this.mCheckBox.setTag(null);
        this.titleLayout = (LinearLayout) bindings[0];
        this.titleLayout.setTag(null);
        this.iconView = (ImageView) bindings[1];
        this.iconView.setTag(null);
        this.labelOne = (TextView) bindings[2];
        this.labelOne.setTag(null);
        this.labelTwo = (TextView) bindings[3];
        this.labelTwo.setTag(null);
        this.labelThree = (TextView) bindings[4];
        this.labelThree.setTag(null);
        this.labelFour = (TextView) bindings[5];
        this.labelFour.setTag(null);
        this.labelFive = (TextView) bindings[6];
        this.labelFive.setTag(null);
        this.mPrimaryText.setTag(null);
        this.setRootTag(root);
        // Schedules the first pass; dirtyFlags already starts at -1, so everything will be bound.
        this.invalidateAll();
    }
}
