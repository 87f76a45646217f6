/*
 * Binds a PositionShareViewModel to a row of text views, two clickable layouts and a CheckBox; the
 * pager and container views are only located by id. Bit 0x1 means showShareTitle changed, 0x2
 * means a new view model and 0x4 means full invalidation. executeBindings also sets 0x8 or 0x10 in
 * its local copy to record which side of showShareTitle holds, and reads only the label that side
 * needs. The CheckBox text follows showShareTitle, while the other texts and click commands change
 * only with the view model.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ObservableBoolean;
import androidx.databinding.ViewDataBinding;

import androidx.databinding.adapters.TextViewBindingAdapter;
import me.goldze.mvvmhabit.binding.command.BindingCommand;
import me.goldze.mvvmhabit.binding.viewadapter.view.ViewAdapter;
import app.viewmodel.PositionShareViewModel;

import com.callalio.app.R;
import com.callalio.app.ui.widget.MyViewPager;

public class TabPagerBindingImpl extends CheckViewPagerBinding {

    private static final ViewDataBinding.IncludedLayouts includedLayouts = null;
    private static final SparseIntArray viewIdIndex;

    static {
        // vp_content, rlY_contain and ll_btn carry no expressions, so mapBindings puts them by id
        // into slots 10, 11 and 12 of the thirteen-slot array.
        viewIdIndex = new SparseIntArray();
        viewIdIndex.put(R.id.vp_content, 10);
        viewIdIndex.put(R.id.rlY_contain, 11);
        viewIdIndex.put(R.id.ll_btn, 12);
    }

    @NonNull
    private final RelativeLayout rootLayout;
    @NonNull
    private final TextView titleText;
    @NonNull
    private final LinearLayoutCompat leftLayout;
    @NonNull
    private final LinearLayoutCompat rightLayout;
    @NonNull
    private final TextView subtitleText;
    @NonNull
    private final TextView valueText;
    @NonNull
    private final TextView hintText;
    @NonNull
    private final TextView captionText;
    @NonNull
    private final TextView amountText;
    private long dirtyFlags = -1L;

    public TabPagerBindingImpl(DataBindingComponent bindingComponent, @NonNull View view) {
        this(bindingComponent, view, ViewDataBinding.mapBindings(bindingComponent, view, 13, includedLayouts, viewIdIndex));
    }

    private TabPagerBindingImpl(DataBindingComponent bindingComponent, View view, Object[] bindings) {
        // One observable slot, used for showShareTitle. The superclass views are passed
        // positionally from slots 12, 2, 11 and 10, and must follow its constructor's order.
        super(bindingComponent, view, 1
                , (LinearLayout) bindings[12]
                , (CheckBox) bindings[2]
                , (LinearLayout) bindings[11]
                , (MyViewPager) bindings[10]
        );

        this.rootLayout = (RelativeLayout) bindings[0];
        this.rootLayout.setTag(null);


        this.titleText = (TextView) bindings[1];
        this.titleText.setTag(null);
        this.leftLayout = (LinearLayoutCompat) bindings[3];
        this.leftLayout.setTag(null);
        this.rightLayout = (LinearLayoutCompat) bindings[4];
        this.rightLayout.setTag(null);
        this.subtitleText = (TextView) bindings[5];
        this.subtitleText.setTag(null);
        this.valueText = (TextView) bindings[6];
        this.valueText.setTag(null);
        this.hintText = (TextView) bindings[7];
        this.hintText.setTag(null);
        this.captionText = (TextView) bindings[8];
        this.captionText.setTag(null);
        this.amountText = (TextView) bindings[9];
        this.amountText.setTag(null);
        // checkBox is inherited, so its tag can be cleared only after super has stored it.
        this.checkBox.setTag(null);


        setRootTag(view);
        invalidateAll();
    }

    /**
     * Only a whole-value change marks bit 0x1 and returns true, which schedules a rebind; other
     * field ids are ignored.
     */
    private boolean onChangeSelected(ObservableBoolean Selected, int fieldId) {
        // field id 0 means the whole observable changed
        if (fieldId == 0) {
            synchronized (this) {
                dirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0:
                return onChangeSelected((ObservableBoolean) object, fieldId);
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // Other ids return false. A value that is not a PositionShareViewModel fails the cast.
        boolean variableSet = true;
        // 15 is the id of the viewModel variable
        if (15 == variableId) {
            setViewModel((PositionShareViewModel) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    public void setViewModel(PositionShareViewModel ViewModel) {
        this.viewModel = ViewModel;
        synchronized (this) {
            // Bit 0x2 makes the next pass re-read every command and label from the new view model
            // and re-register showShareTitle.
            dirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(15);
        super.requestRebind();
    }

    @Override
    protected void executeBindings() {
        // Copying and zeroing under the lock lets changes made during binding set new bits for
        // another pass.
        long dirtyFlags = 0;
        synchronized (this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        BindingCommand randomSideCommand = null;
        BindingCommand priceToggleCommand = null;
        String tagLabel = null;
        BindingCommand volumeToggleCommand = null;
        String sideLabel = null;
        String cancelText = null;
        BindingCommand lastToggleCommand = null;
        String sideUpLabel = null;
        boolean showShareTitleGet = false;
        String sideDownLabel = null;
        String viewModelSideText = null;
        ObservableBoolean showShareTitle = null;
        PositionShareViewModel viewModel = this.viewModel;

        if ((dirtyFlags & 0x7L) != 0) {


            if (viewModel != null) {
                // read viewModel.showShareTitle
                showShareTitle = viewModel.showShareTitle;
            }
            // Registers the current showShareTitle in slot 0 so its later changes arrive through
            // onChangeSelected. It is null when there is no view model.
            updateRegistration(0, showShareTitle);


            if (showShareTitle != null) {
                // read viewModel.showShareTitle.get()
                showShareTitleGet = showShareTitle.get();
            }
            // Example: true sets local bit 0x10, so only sideUpLabel is read and shown. False, or
            // a null observable, sets 0x8 and sideDownLabel is used. These bits stay in the local
            // copy and never reach the field.
            if ((dirtyFlags & 0x7L) != 0) {
                if (showShareTitleGet) {
                    dirtyFlags |= 0x10L;
                } else {
                    dirtyFlags |= 0x8L;
                }
            }
        }
        if ((dirtyFlags & 0x10L) != 0) {

            if (viewModel != null) {
                // read viewModel.sideUpLabel
                sideUpLabel = viewModel.sideUpLabel;
            }
        }
        if ((dirtyFlags & 0x8L) != 0) {

            if (viewModel != null) {
                // read viewModel.sideDownLabel
                sideDownLabel = viewModel.sideDownLabel;
            }
        }
        // Mask 0x6 leaves out 0x1, so a showShareTitle toggle does not re-read the commands or the
        // other labels.
        if ((dirtyFlags & 0x6L) != 0) {

            if (viewModel != null) {
                // read viewModel.randomSideCommand
                randomSideCommand = viewModel.randomSideCommand;
                // read viewModel.priceToggleCommand
                priceToggleCommand = viewModel.priceToggleCommand;
                // read viewModel.tagLabel
                tagLabel = viewModel.tagLabel;
                // read viewModel.volumeToggleCommand
                volumeToggleCommand = viewModel.volumeToggleCommand;
                // read viewModel.sideLabel
                sideLabel = viewModel.sideLabel;
                // read viewModel.cancelText
                cancelText = viewModel.cancelText;
                // read viewModel.lastToggleCommand
                lastToggleCommand = viewModel.lastToggleCommand;
            }
        }
        // This runs whenever 0x7 matched, which is exactly when 0x8 or 0x10 was set, so the chosen
        // label was already read.
        if ((dirtyFlags & 0x7L) != 0) {


            // read showShareTitleGet ? sideUpLabel : sideDownLabel
            viewModelSideText = showShareTitleGet ? sideUpLabel : sideDownLabel;
        }
        if ((dirtyFlags & 0x6L) != 0) {

            // volumeToggleCommand is shared by titleText, captionText and amountText, and
            // priceToggleCommand by leftLayout and hintText. Replacing one command therefore
            // changes several views.
            ViewAdapter.onClickCommand(this.titleText, volumeToggleCommand, false);
            ViewAdapter.onClickCommand(this.leftLayout, priceToggleCommand, false);
            ViewAdapter.onClickCommand(this.rightLayout, lastToggleCommand, false);
            TextViewBindingAdapter.setText(this.subtitleText, tagLabel);
            TextViewBindingAdapter.setText(this.valueText, sideLabel);
            // Only valueText and hintText pass true as the third argument; safeUnbox(true) is
            // simply true.
            ViewAdapter.onClickCommand(this.valueText, randomSideCommand, ViewDataBinding.safeUnbox(true));
            ViewAdapter.onClickCommand(this.hintText, priceToggleCommand, ViewDataBinding.safeUnbox(true));
            ViewAdapter.onClickCommand(this.captionText, volumeToggleCommand, false);
            TextViewBindingAdapter.setText(this.amountText, cancelText);
            ViewAdapter.onClickCommand(this.amountText, volumeToggleCommand, false);
        }
        // The CheckBox text is refreshed on any of bits 0x1, 0x2 or 0x4, unlike the block above.
        if ((dirtyFlags & 0x7L) != 0) {

            TextViewBindingAdapter.setText(this.checkBox, viewModelSideText);
        }
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            return dirtyFlags != 0;
        }
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // 0x4 lies in both 0x6 and 0x7, so a full invalidation rebinds every view.
            dirtyFlags = 0x4L;
        }
        requestRebind();
    }
}
