/*
 * Binds an AssetListViewModel to a collapsing search toolbar with a list. Observable title, total,
 * hint, query and hide-zero values flow into text views, the search field and a check toggle, and
 * typing flows back into searchText. Observable changes and setViewModel only set bits in
 * mDirtyFlags and request a rebind. executeBindings later takes and clears those bits under the
 * object lock and refreshes just the views whose masks match. Five observables are watched through
 * registration slots 0 to 4, and each slot is renewed on every pass that reads it.
 */
package app.databinding;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.TextWatcher;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.InverseBindingListener;
import androidx.databinding.ObservableBoolean;
import androidx.databinding.ObservableField;
import androidx.databinding.ViewDataBinding;

import androidx.databinding.adapters.TextViewBindingAdapter;
import app.asset.AssetListViewModel;
import me.goldze.mvvmhabit.binding.command.BindingCommand;
import com.callalio.app.R;
import com.callalio.app.BR;
import com.callalio.app.ui.widget.SearchEditText;
import me.tatarka.bindingcollectionadapter2.LayoutManagers;
import me.tatarka.bindingcollectionadapter2.BindingRecyclerViewAdapters;
import androidx.appcompat.content.res.AppCompatResources;
import me.goldze.mvvmhabit.binding.viewadapter.view.ViewAdapter;

public class SearchToolbarBinding extends BaseToolbarBinding {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * mapBindings fills a 10-slot array. These view ids place the app bar, collapsing toolbar and
     * toolbar at slots 7, 8 and 9, where the private constructor picks them up by cast.
     */
    private static final SparseIntArray sViewsWithIds;

    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.appbar, 7);
        sViewsWithIds.put(R.id.collapsingToolbar, 8);
        sViewsWithIds.put(R.id.toolbar, 9);
    }

    @NonNull
    private final TextView titleView;
    @NonNull
    private final TextView subtitleView;
    @NonNull
    private final SearchEditText searchEditText;
    @NonNull
    private final TextView checkView;
    /**
     * Inverse half of the two-way binding on the search field: it reads the field's current text
     * and stores it in searchText of the view model held in adapter. It is attached only in the
     * 0x40 pass of executeBindings.
     */
    private InverseBindingListener rxerditorandTextAttrChanged = new InverseBindingListener() {
        @Override
        public void onChange() {
            String searchText = TextViewBindingAdapter.getTextString(searchEditText);
            AssetListViewModel vm = SearchToolbarBinding.this.adapter;
            boolean viewModelJavaLangObjectNull = false;
            boolean vmQueryJavaLangObjectNull = false;


            // If no view model has been set yet, or its searchText is null, the typed text is
            // dropped instead of throwing.
            viewModelJavaLangObjectNull = (vm) != (null);
            if (viewModelJavaLangObjectNull) {
                ObservableField<String> vmQuery = vm.searchText;

                vmQueryJavaLangObjectNull = (vmQuery) != (null);
                if (vmQueryJavaLangObjectNull) {



                    vmQuery.set(((searchText)));
                }
            }
        }
    };
    /**
     * One bit per pending change: 0x1 to 0x10 for registration slots 0 to 4, 0x20 for a new view
     * model and 0x40 for a full rebind. It starts at -1, every bit set, until the constructor's
     * invalidateAll narrows it to 0x40.
     */
    private long mDirtyFlags = -1L;
    /**
     * Watcher attached on the last view-model pass, kept so the next pass can detach it first.
     * Without that, each new view model would stack another watcher on the field.
     */
    private TextWatcher mOldVmChange;

    public SearchToolbarBinding(DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 10, sIncludes, sViewsWithIds));
    }

    private SearchToolbarBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // 5 is the number of observable slots this binding registers, matching onFieldChange cases
        // 0 to 4.
        super(bindingComponent, root, 5
                , (com.google.android.material.appbar.AppBarLayout) bindings[7]
                , (androidx.coordinatorlayout.widget.CoordinatorLayout) bindings[0]
                , (com.google.android.material.appbar.CollapsingToolbarLayout) bindings[8]
                , (android.widget.ImageView) bindings[3]
                , (androidx.recyclerview.widget.RecyclerView) bindings[6]
                , (androidx.appcompat.widget.Toolbar) bindings[9]
        );
        this.coordinator.setTag(null);
        this.coverImage.setTag(null);
        this.titleView = (android.widget.TextView) bindings[1];
        this.titleView.setTag(null);
        this.subtitleView = (android.widget.TextView) bindings[2];
        this.subtitleView.setTag(null);
        this.searchEditText = (com.callalio.app.ui.widget.SearchEditText) bindings[4];
        this.searchEditText.setTag(null);
        this.checkView = (android.widget.TextView) bindings[5];
        this.checkView.setTag(null);
        this.recyclerView.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    /**
     * Replaces the flags with 0x40 rather than ORing, because every mask in executeBindings
     * includes 0x40. The next pass therefore rereads all values and also reattaches the inverse
     * listener and the layout manager.
     */
    @Override
    public void invalidateAll() {
        synchronized (this) {
            mDirtyFlags = 0x40L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        boolean variableSet = true;
        if (BR.viewModel == variableId) {
            setViewModel((AssetListViewModel) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    /**
     * Stores the view model in the inherited adapter field, sets bit 0x20 (part of every
     * view-model mask) and requests a rebind, so views change only when executeBindings runs. A
     * null view model binds null values and unregisters the old observables.
     */
    public void setViewModel(AssetListViewModel viewModel) {
        this.adapter = viewModel;
        synchronized (this) {
            mDirtyFlags |= 0x20L;
        }
        notifyPropertyChanged(15);
        super.requestRebind();
    }

    /**
     * Routes a change in slot n to a handler that sets bit 1 << n. Slot meaning follows the
     * updateRegistration calls in executeBindings, not the handler names: slot 0 is
     * totalAssetLabel and slot 1 is searchHint.
     */
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0:
                return onChangeVmHint((androidx.databinding.ObservableField<java.lang.String>) object, fieldId);
            case 1:
                return onChangeVmTitle((androidx.databinding.ObservableField<java.lang.String>) object, fieldId);
            case 2:
                return onChangeVmText((androidx.databinding.ObservableField<java.lang.String>) object, fieldId);
            case 3:
                return onChangeVmQuery((androidx.databinding.ObservableField<java.lang.String>) object, fieldId);
            case 4:
                return onChangeVmLoading((ObservableBoolean) object, fieldId);
        }
        return false;
    }

    private boolean onChangeVmHint(androidx.databinding.ObservableField<java.lang.String> VmHint, int fieldId) {
        // fieldId 0 is the whole-value change reported by set() on these observables; any other id
        // is ignored and returns false.
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    private boolean onChangeVmTitle(androidx.databinding.ObservableField<java.lang.String> VmTitle, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }

    private boolean onChangeVmText(androidx.databinding.ObservableField<java.lang.String> VmText, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }

    /**
     * Slot 3 is searchText, so this fires for view-model updates and also for typing relayed by
     * the inverse listener.
     */
    private boolean onChangeVmQuery(androidx.databinding.ObservableField<java.lang.String> VmQuery, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x8L;
            }
            return true;
        }
        return false;
    }

    private boolean onChangeVmLoading(ObservableBoolean VmLoading, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x10L;
            }
            return true;
        }
        return false;
    }

    /**
     * Each value is read only if its mask (its own bit plus 0x20 and 0x40) meets the snapshot. For
     * example, a searchText change sets 0x8: 0x8 & 0x68 is nonzero while 0x8 & 0x61 is zero, so
     * only the search field text is rewritten and the title is left alone.
     */
    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Taking and zeroing the flags in one locked step means a change arriving during this pass
        // sets fresh bits and triggers another pass instead of being lost.
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        AssetListViewModel viewModel = this.adapter;
        java.lang.String vmTitleGet = null;
        java.lang.String vmHintGet = null;
        TextWatcher vmChange = null;
        BindingCommand vmQueryCommand = null;
        BindingCommand vmReloadCommand = null;
        java.lang.String vmTextGet = null;
        java.lang.String vmQueryGet = null;
        Drawable vmLoadingDrawable = null;

        if ((dirtyFlags & 0x7fL) != 0) {

            if ((dirtyFlags & 0x61L) != 0) {
                ObservableField<String> vmTitle = null;
                if (viewModel != null) {
                    // read vm.title
                    vmTitle = viewModel.totalAssetLabel;
                }
                // Registering even a null observable drops whatever slot 0 watched before, so an
                // old view model stops triggering rebinds.
                updateRegistration(0, vmTitle);
                if (vmTitle != null) {
                    vmTitleGet = vmTitle.get();
                }
            }
            if ((dirtyFlags & 0x62L) != 0) {
                ObservableField<String> vmHint = null;
                if (viewModel != null) {
                    // read vm.hint
                    vmHint = viewModel.searchHint;
                }
                updateRegistration(1, vmHint);
                if (vmHint != null) {
                    vmHintGet = vmHint.get();
                }
            }
            // The text watcher and click commands are plain fields, not observables, so they
            // refresh only on a new view model or a full rebind.
            if ((dirtyFlags & 0x60L) != 0) {

                if (viewModel != null) {
                    // read vm.change
                    vmChange = viewModel.searchWatcher;
                    // read vm.queryCommand
                    vmQueryCommand = viewModel.hideZeroCommand;
                    // read vm.reloadCommand
                    vmReloadCommand = viewModel.refreshCommand;
                }
            }
            if ((dirtyFlags & 0x64L) != 0) {
                ObservableField<String> vmText = null;
                if (viewModel != null) {
                    // read vm.text
                    vmText = viewModel.totalAsset;
                }
                updateRegistration(2, vmText);
                if (vmText != null) {
                    vmTextGet = vmText.get();
                }
            }
            if ((dirtyFlags & 0x68L) != 0) {
                ObservableField<String> vmQuery = null;
                if (viewModel != null) {
                    // read vm.query
                    vmQuery = viewModel.searchText;
                }
                updateRegistration(3, vmQuery);
                if (vmQuery != null) {
                    vmQueryGet = vmQuery.get();
                }
            }
            // hideZero picks the check view's left icon: true gives ico_check_s, while false or no
            // view model gives ico_check_n.
            if ((dirtyFlags & 0x70L) != 0) {
                ObservableBoolean vmLoading = null;
                if (viewModel != null) {
                    // read vm.loading
                    vmLoading = viewModel.hideZero;
                }
                updateRegistration(4, vmLoading);
                boolean vmLoadingGet = false;
                if (vmLoading != null) {
                    // read vm.loading.get()
                    vmLoadingGet = vmLoading.get();
                }
                if ((dirtyFlags & 0x70L) != 0) {
                    dirtyFlags |= vmLoadingGet ? 0x100L : 0x80L;
                }
                Context context;
                int drawableId;
                if (vmLoadingGet) {
                    context = checkView.getContext();
                    drawableId = R.drawable.ico_check_s;
                } else {
                    context = checkView.getContext();
                    drawableId = R.drawable.ico_check_n;
                }
                vmLoadingDrawable = AppCompatResources.getDrawable(context, drawableId);
            }
        }

        // Order matters: detach the stored watcher, attach the new one if present, then record it,
        // so at most one view-model watcher stays on the field. Clicks on coverImage run
        // refreshCommand and clicks on checkView run hideZeroCommand.
        if ((dirtyFlags & 0x60L) != 0) {
            ViewAdapter.onClickCommand(this.coverImage, vmReloadCommand, false);
            if (mOldVmChange != null) {
                this.searchEditText.removeTextChangedListener(mOldVmChange);
            }
            if (vmChange != null) {
                this.searchEditText.addTextChangedListener(vmChange);
            }
            mOldVmChange = vmChange;
            ViewAdapter.onClickCommand(this.checkView, vmQueryCommand, false);
        }
        if ((dirtyFlags & 0x61L) != 0) {
            TextViewBindingAdapter.setText(this.titleView, vmTitleGet);
        }
        if ((dirtyFlags & 0x64L) != 0) {
            TextViewBindingAdapter.setText(this.subtitleView, vmTextGet);
        }
        if ((dirtyFlags & 0x62L) != 0) {
            this.searchEditText.setHint(vmHintGet);
            TextViewBindingAdapter.setText(this.checkView, vmHintGet);
        }
        if ((dirtyFlags & 0x68L) != 0) {
            TextViewBindingAdapter.setText(this.searchEditText, vmQueryGet);
        }
        // Only the 0x40 full-rebind bit reaches here. The inverse listener and the linear layout
        // manager are therefore installed by invalidateAll passes, not by view-model or observable
        // changes.
        if ((dirtyFlags & 0x40L) != 0) {
            TextViewBindingAdapter.setTextWatcher(this.searchEditText, null, null, null, rxerditorandTextAttrChanged);
            BindingRecyclerViewAdapters.setLayoutManager(this.recyclerView, LayoutManagers.linear());
        }
        if ((dirtyFlags & 0x70L) != 0) {
            TextViewBindingAdapter.setDrawableLeft(this.checkView, vmLoadingDrawable);
        }
    }
}
