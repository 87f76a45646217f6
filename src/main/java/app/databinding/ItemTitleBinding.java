/*
 * Binds a MainViewModel to a row. The root layout gets the next-step click command, labelStart the
 * trade command and labelEnd the finish command, and text is written to titleText and both labels.
 * Four slots are found by tag only. Either setViewModel (bit 0x1) or invalidateAll (bit 0x2) makes
 * executeBindings re-read all three commands and rewrite all six view properties. Nothing inside
 * the model is observed.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.callalio.app.ui.vm.MainViewModel;
import me.goldze.mvvmhabit.binding.command.BindingCommand;
import androidx.databinding.adapters.TextViewBindingAdapter;
import me.goldze.mvvmhabit.binding.viewadapter.view.ViewAdapter;
import com.callalio.app.BR;

public class ItemTitleBinding extends TwoTextBinding  {

    private static final ViewDataBinding.IncludedLayouts includes = null;
    private static final SparseIntArray viewIdMap = null;

    @NonNull
    private final RelativeLayout rootLayout;
    /**
     * This private titleText is separate from the superclass's labelStart and labelEnd fields.
     */
    @NonNull
    private final TextView titleText;
    private long dirtyFlags = -1L;

    public ItemTitleBinding(DataBindingComponent bindingComponent, @NonNull View root) {
        // Four slots with no id map: the root, titleText and the two labels are all located by
        // binding tag.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 4, includes, viewIdMap));
    }

    private ItemTitleBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Local field count 0 matches onFieldChange, which always returns false.
        super(bindingComponent, root, 0
                , (TextView) bindings[2]
                , (TextView) bindings[3]
        );
        this.rootLayout = (RelativeLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.titleText = (TextView) bindings[1];
        this.titleText.setTag(null);
        this.labelStart.setTag(null);
        this.labelEnd.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        boolean variableSet = true;
        // Only BR.viewModel is accepted. Any other id returns false and stores nothing.
        if (BR.viewModel == variableId) {
            setViewModel((MainViewModel) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    public void setViewModel(MainViewModel ViewModel) {
        this.viewModel = ViewModel;
        synchronized (this) {
            // Bit 0x1 falls inside mask 0x3, so a new model rewires every command and text.
            dirtyFlags |= 0x1;
        }
        notifyPropertyChanged(15);
        super.requestRebind();
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized (this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        BindingCommand nextGuideStepCommand = null;
        BindingCommand startTradeCommand = null;
        String getGoldText = null;
        BindingCommand getGoldCommand = null;
        String guideTitle = null;
        String startTradeText = null;
        MainViewModel ViewModel = this.viewModel;

        if ((dirtyFlags & 0x3L) != 0) {
            // With a null model all three commands stay null and are passed to the click handlers
            // as null.
            if (ViewModel != null) {
                // read ViewModel.nextGuideStepCommand
                nextGuideStepCommand = ViewModel.nextCommand;
                // read ViewModel.startTradeCommand
                startTradeCommand = ViewModel.tradeCommand;
                // read ViewModel.getGoldCommand
                getGoldCommand = ViewModel.finishCommand;
                // guideTitle, startTradeText and getGoldText: MainViewModel declares no member
                // that is known to hold these texts, so they stay null.
            }
        }
        if ((dirtyFlags & 0x3L) != 0) {
            // The whole row is clickable through the next-step command, and each label also
            // carries its own command.
            ViewAdapter.onClickCommand(this.rootLayout, nextGuideStepCommand, false);
            TextViewBindingAdapter.setText(this.titleText, guideTitle);
            TextViewBindingAdapter.setText(this.labelStart, startTradeText);
            ViewAdapter.onClickCommand(this.labelStart, startTradeCommand, false);
            TextViewBindingAdapter.setText(this.labelEnd, getGoldText);
            ViewAdapter.onClickCommand(this.labelEnd, getGoldCommand, false);
        }
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (dirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Sets bit 0x2, which mask 0x3 picks up on the next pass.
            dirtyFlags = 2;
        }
        requestRebind();
    }
}
