/*
 * Binds a header row to a MainViewModel. The title shows the model's appText0125C7 string, tapping
 * the root layout runs nextCommand, and bottomDivider is shown or hidden by the observable
 * showMenu. Setting the model or invalidating sets dirty bits and schedules a rebind, and a change
 * to showMenu sets bit 0x1 through onFieldChange. executeBindings takes and clears the bits under
 * the lock, then refreshes the text and click handler for a new model and the divider's visibility
 * for any change.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ObservableBoolean;
import androidx.databinding.ViewDataBinding;

import com.callalio.app.R;
import com.callalio.app.BR;
import com.callalio.app.ui.vm.MainViewModel;

import androidx.databinding.adapters.TextViewBindingAdapter;
import me.goldze.mvvmhabit.binding.command.BindingCommand;
import me.goldze.mvvmhabit.binding.viewadapter.view.ViewAdapter;

public class TradeSwitchBinding extends CoinItemBinding3  {

    private static final ViewDataBinding.IncludedLayouts includes = null;
    /**
     * The views at slots 3 to 5 have ids but no bound expressions, so the scan finds them by id;
     * slots 0 to 2 are found by their binding tags.
     */
    private static final SparseIntArray viewsWithIds = new SparseIntArray();
    static {
        viewsWithIds.put(R.id.v_bar, 3);
        viewsWithIds.put(R.id.tv_switch, 4);
        viewsWithIds.put(R.id.iv_arrow, 5);
    }
    @NonNull
    private final ConstraintLayout rootLayout;

    /**
     * Bit 0x1 marks a showMenu change, 0x2 a new model and 0x4 a full invalidate. The value -1
     * keeps everything pending until the constructor's invalidateAll sets 4.
     */
    private long dirtyFlags = -1;
    public TradeSwitchBinding(DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 6, includes, viewsWithIds));
    }
    private TradeSwitchBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The parent receives the five child views in its own parameter order, which does not
        // follow slot order: slot 5 comes first and slot 1 last.
        super(bindingComponent, root, 1, (ImageView) bindings[5]
            , (TextView) bindings[2]
            , (ImageView) bindings[4]
            , (View) bindings[3]
            , (View) bindings[1]
            );
        // Only the tag-found views have their tags cleared; the views at slots 3 to 5 are left
        // untouched.
        this.bottomDivider.setTag(null);
        this.rootLayout = (ConstraintLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.titleView.setTag(null);
        setRootTag(root);
        invalidateAll();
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
                dirtyFlags = 4;
        }
        requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeEnabled((ObservableBoolean) object, fieldId);
        }
        return false;
    }
    private boolean onChangeEnabled(ObservableBoolean Enabled, int fieldId) {
        // ObservableBoolean.set reports field id 0. Only that id sets 0x1, which reaches the
        // visibility step but not the text and click step.
        if (fieldId == 0) {
            synchronized(this) {
                    dirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable)  {
        boolean variableSet = true;
        if (BR.viewModel == variableId) {
            setViewModel((com.callalio.app.ui.vm.MainViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setViewModel(MainViewModel ViewModel) {
        // Bit 0x2 reaches both steps, so a new model refreshes the title, the click command and
        // the divider. A null model clears the title and command and hides the divider.
        this.mViewModel = ViewModel;
        synchronized(this) {
            dirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(15);
        super.requestRebind();
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
            com.callalio.app.ui.vm.MainViewModel viewModel = mViewModel;

        if ((dirtyFlags & 0x7L) != 0) {

                androidx.databinding.ObservableBoolean enabled = null;
                String currentTitle = null;
                BindingCommand currentCallBind = null;

                // The title and the command are plain fields, read only for a new model or a full
                // invalidate.
                if ((dirtyFlags & 0x6L) != 0) {
                        if (viewModel != null) {
                            // read viewModel.nextGuideStepCommand
                            currentCallBind = viewModel.nextCommand;
                            // read viewModel.appText0125C7
                            currentTitle = viewModel.appText0125C7;
                        } else {
                            currentCallBind = null;
                            currentTitle = null;
                        }
                }

                if (viewModel != null) {
                    // read viewModel.menuFlag
                    enabled = viewModel.showMenu;
                }
                // Registering slot 0 on every pass keeps the listener on the current model's
                // showMenu, and removes it when there is no observable.
                updateRegistration(0, enabled);


                boolean enabledBool = false;
                int enabledViewVISIBLEGONE = 0;

                // A missing model or observable leaves enabledBool false, so the divider is set to
                // GONE rather than INVISIBLE and takes no layout space.
                if ((dirtyFlags & 0x7L) != 0) {
                        if (enabled != null) {
                            // read viewModel.menuFlag.get()
                            enabledBool = enabled.get();
                        }
                    if((dirtyFlags & 0x7L) != 0) {
                        if(enabledBool) {
                                dirtyFlags |= 0x10L;
                        }
                        else {
                                dirtyFlags |= 0x8L;
                        }
                    }
                    // read enabled ? View.VISIBLE : View.GONE
                    enabledViewVISIBLEGONE = (enabledBool) ? View.VISIBLE : View.GONE;
                }
            if ((dirtyFlags & 0x6L) != 0) {

                ViewAdapter.onClickCommand(this.rootLayout, currentCallBind, false);
                TextViewBindingAdapter.setText(this.titleView, currentTitle);
            }
            if ((dirtyFlags & 0x7L) != 0) {

                this.bottomDivider.setVisibility(enabledViewVISIBLEGONE);
            }
        }
    }
}
