/*
 * Binds a PasskeyManageViewModel to a refreshable list layout with an included header. Observer
 * callbacks and setViewModel only set bits in dirtyFlags under the object lock; executeBindings
 * later takes and zeroes the flags and, per bit mask, reads the view model's emptyState and
 * createPrompt LiveData to set visibility on topLayout, relativeTwo and labelLayout, attaches four
 * commands, and sets a linear layout manager once. The included headerBinding gets the same view
 * model and lifecycle owner and is rebound at the end of each pass.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import app.binding.RefreshBinder;
import com.callalio.app.R;
import com.callalio.app.BR;
import com.lcodecore.tkrefreshlayout.TwinklingRefreshLayout;
import me.goldze.mvvmhabit.binding.command.BindingCommand;
import app.passkey2.PasskeyManageViewModel;
import me.tatarka.bindingcollectionadapter2.LayoutManagers;
import me.tatarka.bindingcollectionadapter2.BindingRecyclerViewAdapters;
import me.goldze.mvvmhabit.binding.viewadapter.view.ViewAdapter;

public class SecurityAuthBinding extends RefreshImageListBinding {

    /**
     * Describes the one included layout; built in the static block with 18 slots to match the size
     * of the mapBindings array.
     */
    private static final RefreshImageListBinding.IncludedLayouts INCLUDES;

    /**
     * Maps view ids that carry no binding tag to fixed indexes 10 to 17 in the bindings array.
     */
    private static final SparseIntArray VIEWS_WITH_IDS;

    @NonNull
    private final RelativeLayout relativeOne;

    @NonNull
    private final RelativeLayout relativeTwo;

    @NonNull
    private final TextView textTitle;

    @NonNull
    private final LinearLayout labelLayout;

    @NonNull
    private final TextView textLabelOne;

    @NonNull
    private final TextView textLabelTwo;

    // Bits 0-1: observed live data, bit 2: header binding, bit 3: view model, bit 4: initial bind
    private long dirtyFlags = -1L;

    /**
     * Masks used below: 27 is bit values 1, 2, 8 and 16; 24 is a view model change or initial
     * bind; 25 adds emptyState; 26 adds createPrompt; 16 is the initial bind alone.
     */
    @Override
    protected void executeBindings() {
        long longValue;
        // Flags are copied and zeroed inside the lock, so a change arriving during this pass sets
        // fresh bits for the next pass instead of being lost.
        synchronized (this) {
            longValue = dirtyFlags;
            dirtyFlags = 0;
        }

        PasskeyManageViewModel passkeyManageViewModel = viewModel;
        BindingCommand refreshCommand;
        BindingCommand titleClickCommand;
        BindingCommand labelTwoClickCommand;
        BindingCommand labelOneClickCommand;
        int topVisibility;
        int relativeTwoVisibility;
        int labelVisibility;

        // False when only the header bit (value 4) is set; the else branch then leaves
        // placeholders, but every setter below is gated by the same masks, so none of them reach a
        // view.
        if ((longValue & 27L) != 0) {
            // Commands are read only when the view model changed or on initial bind; with a null
            // view model all four are null and are passed on to the adapters as null.
            if ((longValue & 24L) != 0 && passkeyManageViewModel != null) {
                refreshCommand = passkeyManageViewModel.closeCommand;
                titleClickCommand = passkeyManageViewModel.verifyPasskeyCommand;
                labelTwoClickCommand = passkeyManageViewModel.addCommand;
                labelOneClickCommand = passkeyManageViewModel.checkPasskeyCommand;
            } else {
                refreshCommand = null;
                labelOneClickCommand = null;
                labelTwoClickCommand = null;
                titleClickCommand = null;
            }
            // Example: after emptyState changes dirtyFlags is 1, so 1 & 25 = 1 and this branch
            // rereads the value, while 1 & 26 = 0 leaves relativeTwo and labelLayout untouched.
            long emptyDataDirty = longValue & 25L;
            int gone = View.GONE;
            if (emptyDataDirty != 0) {
                androidx.lifecycle.MutableLiveData first;
                if (passkeyManageViewModel != null) {
                    first = passkeyManageViewModel.emptyState;
                } else {
                    first = null;
                }
                // Registers emptyState in observer slot 0, so its updates return through
                // onFieldChange with localFieldId 0; running this again after a view model swap
                // replaces whatever slot 0 observed before.
                updateLiveDataRegistration(0, first);
                // safeUnbox turns a null LiveData or a null value into false, so with no view
                // model the top layout is hidden.
                boolean option = androidx.databinding.ViewDataBinding.safeUnbox(first != null ? (Boolean) first.getValue() : null);
                if (emptyDataDirty != 0) {
                    longValue |= option ? 64L : 32L;
                }
                if (!option) {
                    // topLayout shows only while emptyData is true.
                    topVisibility = View.GONE;
                } else {
                    topVisibility = View.VISIBLE;
                }
            } else {
                // Placeholder only; topLayout is set solely under the same 25 mask that computes
                // the real value.
                topVisibility = 0;
            }
            long createDirty = longValue & 26L;
            if (createDirty != 0) {
                androidx.lifecycle.MutableLiveData second;
                if (passkeyManageViewModel != null) {
                    second = passkeyManageViewModel.createPrompt;
                } else {
                    second = null;
                }
                // Slot 1 holds createPrompt; its changes set dirty bit value 2 through
                // onFieldChange.
                updateLiveDataRegistration(1, second);
                boolean third = androidx.databinding.ViewDataBinding.safeUnbox(second != null ? (Boolean) second.getValue() : null);
                if (createDirty != 0) {
                    long flags;
                    long extraFlags;
                    if (third) {
                        flags = longValue | 256L;
                        extraFlags = 1024L;
                    } else {
                        flags = longValue | 128L;
                        extraFlags = 512L;
                    }
                    longValue = flags | extraFlags;
                }
                // createPrompt true hides relativeTwo and shows labelLayout; false or null does
                // the reverse, so exactly one of the two is visible after each pass.
                relativeTwoVisibility = third ? View.GONE : View.VISIBLE;
                labelVisibility = third ? View.VISIBLE : gone;
            } else {
                labelVisibility = 0;
                relativeTwoVisibility = 0;
            }
        } else {
            labelVisibility = 0;
            relativeTwoVisibility = 0;
            topVisibility = 0;
            refreshCommand = null;
            labelOneClickCommand = null;
            labelTwoClickCommand = null;
            titleClickCommand = null;
        }

        if ((longValue & 25L) != 0) {
            topLayout.setVisibility(topVisibility);
        }
        if ((longValue & 24L) != 0) {
            // The header receives the same view model whenever it changes, in the same pass as the
            // commands.
            headerBinding.setViewModel(passkeyManageViewModel);
            ViewAdapter.onClickCommand(textTitle, titleClickCommand, false);
            ViewAdapter.onClickCommand(textLabelOne, labelOneClickCommand, false);
            ViewAdapter.onClickCommand(textLabelTwo, labelTwoClickCommand, false);
            // The refresh listener is the view model's closeCommand, or null when no view model is
            // set.
            RefreshBinder.setRefreshListener(refreshLayout, refreshCommand, null);
        }
        if ((longValue & 26L) != 0) {
            relativeTwo.setVisibility(relativeTwoVisibility);
            labelLayout.setVisibility(labelVisibility);
        }
        // Runs only on the initial bind or after invalidateAll, since no other path sets bit value
        // 16.
        if ((longValue & 16L) != 0) {
            BindingRecyclerViewAdapters.setLayoutManager(recyclerView, LayoutManagers.linear());
        }

        // Runs on every pass and last, so the header applies the view model it was just given in
        // this same pass.
        executeBindingsOn(headerBinding);
    }

    /**
     * Reports pending work if this binding's own flags are set or the included header still has
     * unapplied changes.
     */
    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (dirtyFlags != 0) {
                return true;
            }
        }
        if (headerBinding.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    /**
     * Resets to the initial-bind bit alone, which the masks in executeBindings treat as everything
     * changed, invalidates the header too and schedules a rebind.
     */
    @Override
    public void invalidateAll() {
        synchronized (this) {
            dirtyFlags = 16;
        }
        headerBinding.invalidateAll();
        requestRebind();
    }

    /**
     * localFieldId is the slot given to the registration calls; returning true tells
     * ViewDataBinding a rebind is needed. Slot 2 sets bit value 4, which only leads to the header
     * being rebound at the end of executeBindings.
     */
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeObservableField0((androidx.lifecycle.MutableLiveData<Boolean>) object, fieldId);
            case 1 :
                return onChangeObservableField1((androidx.lifecycle.MutableLiveData<Boolean>) object, fieldId);
            case 2 :
                return onChangeHeaderModel((ActivityFuturesBaseBinding) object, fieldId);
        }
        return false;
    }
    /**
     * Only fieldId 0 marks the binding dirty; any other id returns false and causes no rebind.
     */
    private boolean onChangeObservableField0(androidx.lifecycle.MutableLiveData<Boolean> viewModelEmptyData, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                dirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeObservableField1(androidx.lifecycle.MutableLiveData<Boolean> viewModelCreate, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                dirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeHeaderModel(ActivityFuturesBaseBinding HeaderModel, int fieldId) {
        if (fieldId == 0) {
            synchronized (this)  {
                dirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }

    /**
     * Forwards the owner to the header so its LiveData bindings follow the same lifecycle as this
     * binding's.
     */
    @Override
    public void setLifecycleOwner(androidx.lifecycle.LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        headerBinding.setLifecycleOwner(lifecycleOwner);
    }

    /**
     * Accepts only BR.viewModel; any other id returns false and changes nothing. A value of
     * another type fails the cast with ClassCastException.
     */
    @Override
    public boolean setVariable(int variableId, Object variable)  {
        boolean variableSet = true;
        if (BR.viewModel == variableId) {
            setViewModel((PasskeyManageViewModel) variable);
        }
        else {
            variableSet = false;
        }
        return variableSet;
    }

    /**
     * Stores the model before setting bit value 8, so the rebind requested afterwards reads the
     * new reference; no LiveData is read here.
     */
    public void setViewModel(PasskeyManageViewModel viewModel) {
        this.viewModel = viewModel;
        synchronized(this) {
            dirtyFlags |= 0x8L;
        }
        notifyPropertyChanged(15);
        super.requestRebind();
    }

    /**
     * Collects 18 views from the root: indexes 10 to 17 come from VIEWS_WITH_IDS, 9 from the
     * include, and the rest from binding tags.
     */
    public SecurityAuthBinding(androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, RefreshImageListBinding.mapBindings(bindingComponent, root, 18, INCLUDES, VIEWS_WITH_IDS));
    }
    /**
     * Passes 3 as the local field count, matching observer slots 0 to 2 in onFieldChange.
     * invalidateAll comes last so the first bind runs only after every field is assigned.
     */
    private SecurityAuthBinding(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 3
                , (ImageView) bindings[12]
                , (ImageView) bindings[14]
                , (ImageView) bindings[16]
                , (LinearLayout) bindings[4]
                , (ActivityFuturesBaseBinding) bindings[9]
                , (LinearLayout) bindings[11]
                , (RecyclerView) bindings[3]
                , (TwinklingRefreshLayout) bindings[2]
                , (TextView) bindings[15]
                , (TextView) bindings[10]
                , (TextView) bindings[13]
                , (TextView) bindings[17]
                );
        this.topLayout.setTag(null);
        setContainedBinding(headerBinding);
        this.relativeOne = (RelativeLayout) bindings[0];
        this.relativeOne.setTag(null);
        this.relativeTwo = (RelativeLayout) bindings[1];
        this.relativeTwo.setTag(null);
        this.textTitle = (TextView) bindings[5];
        this.textTitle.setTag(null);
        this.labelLayout = (LinearLayout) bindings[6];
        this.labelLayout.setTag(null);
        this.textLabelOne = (TextView) bindings[7];
        this.textLabelOne.setTag(null);
        this.textLabelTwo = (TextView) bindings[8];
        this.textLabelTwo.setTag(null);
        this.recyclerView.setTag(null);
        this.refreshLayout.setTag(null);
        setRootTag(root);
        invalidateAll();
    }
    static {
        // The header layout is included at binding index 9
        INCLUDES = new IncludedLayouts(18);
        // Index 0 is the parent view holding the include; the arrays give the include's tag, its
        // binding index and its layout resource.
        INCLUDES.setIncludes(0, new String[] {"layout_fragment_header"}, new int[] {9}, new int[] {R.layout.layout_fragment_header});
        VIEWS_WITH_IDS = new SparseIntArray();
        VIEWS_WITH_IDS.put(R.id.tv_info, 10);
        VIEWS_WITH_IDS.put(R.id.lly_bottom_contain, 11);
        VIEWS_WITH_IDS.put(R.id.iv_face, 12);
        VIEWS_WITH_IDS.put(R.id.tv_login_authentication, 13);
        VIEWS_WITH_IDS.put(R.id.iv_mac, 14);
        VIEWS_WITH_IDS.put(R.id.tv_available_devices, 15);
        VIEWS_WITH_IDS.put(R.id.iv_security, 16);
        VIEWS_WITH_IDS.put(R.id.tv_security_account, 17);
    }
}
