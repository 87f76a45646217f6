/*
 * Binds a title bar to an AppBaseViewModel: clicking the image runs the model's backCommand, and
 * the title text follows the model's messageEvent LiveData. setViewModel and LiveData changes set
 * bits in mDirtyFlags and request a rebind. executeBindings then takes and clears those bits under
 * the lock, re-registers the LiveData in observed slot 0 and updates only the views whose bits
 * were set. invalidateAll sets the catch-all bit so the first pass updates both views.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LiveData;

import me.goldze.mvvmhabit.binding.command.BindingCommand;

import com.callalio.app.R;
import com.callalio.app.BR;
import com.callalio.app.ui.vm.AppBaseViewModel;

import androidx.databinding.adapters.TextViewBindingAdapter;
import me.goldze.mvvmhabit.binding.viewadapter.view.ViewAdapter;

public class TitleBarBinding9 extends ActivityFuturesBaseBinding  {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new SparseIntArray();
        // Slots 3 to 5 are views with ids; slots 1 and 2 hold the image and the title, which have
        // no entry here, and slot 0 is the root.
        sViewsWithIds.put(R.id.v_bar, 3);
        sViewsWithIds.put(R.id.lly_title, 4);
        sViewsWithIds.put(R.id.tv_line, 5);
    }
    // views
    @NonNull
    private final ImageView mboundView1;
    @NonNull
    private final TextView title;
    private long mDirtyFlags = -1L;
    public TitleBarBinding9(DataBindingComponent bindingComponent, @NonNull View root) {
        // 6 slots: the root, the two bound views and the three id views.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
    }
    private TitleBarBinding9(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // 1 observed field, slot 0, which is the messageEvent LiveData registered in
        // executeBindings.
        super(bindingComponent, root, 1
            , (LinearLayout) bindings[0]
            , (RelativeLayout) bindings[4]
            , (TextView) bindings[5]
            , (View) bindings[3]
            );
        // layoutRoot was set by the superclass from bindings[0].
        this.layoutRoot.setTag(null);
        this.mboundView1 = (ImageView) bindings[1];
        this.mboundView1.setTag(null);
        this.title = (TextView) bindings[2];
        this.title.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x4 has no source of its own, but it falls inside both the 0x6 and 0x7 masks, so
                // it forces the click handler and the text to be set.
                mDirtyFlags = 0x4L;
        }
        requestRebind();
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
    public boolean setVariable(int variableId, Object variable)  {
        boolean variableSet = true;
        // Only BR.viewModel is accepted; any other id returns false.
        if (BR.viewModel == variableId) {
            setViewModel((AppBaseViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setViewModel(AppBaseViewModel ViewModel) {
        this.mViewModel = ViewModel;
        synchronized(this) {
            // 0x2 marks a new view model, which hits both masks, because the command and the
            // LiveData both come from it.
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(15);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeTitle((androidx.lifecycle.MutableLiveData) object, fieldId);
        }
        return false;
    }
    private boolean onChangeTitle(androidx.lifecycle.MutableLiveData<String> Title, int fieldId) {
        // Only fieldId 0 sets 0x1 and reports a change; other ids are ignored.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Taking the flags and clearing them under the lock means a change that arrives during
            // this pass sets fresh bits for the next pass instead of being lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        String titleGet = null;
        AppBaseViewModel viewModel = mViewModel;
        BindingCommand backCommand = null;
        LiveData viewModelTitle = null;

        if ((dirtyFlags & 0x7L) != 0) {



                // With a null view model, backCommand and the LiveData stay null, the click
                // command is set to null and the title text to null.
                if (viewModel != null) {
                    backCommand = viewModel.backCommand;
                }


                if (viewModel != null) {
                    viewModelTitle = viewModel.messageEvent;
                }
                // This runs on every pass that reaches here, so swapping view models moves the
                // observer off the old LiveData onto the new one.
                updateLiveDataRegistration(0, viewModelTitle);
        if (viewModelTitle != null) {
            titleGet = (String) viewModelTitle.getValue();
        }
        }
        // A LiveData-only change sets just 0x1, and 0x1 & 0x6 is 0, so the click handler is
        // skipped while the title, under 0x7, still updates.
        if ((dirtyFlags & 0x6L) != 0) {
            ViewAdapter.onClickCommand(this.mboundView1, backCommand, false);
        }
        if ((dirtyFlags & 0x7L) != 0) {
            TextViewBindingAdapter.setText(this.title, titleGet);
        }
    }
    /* flag mapping
        flag 0 (0x1L): viewModel.messageEvent
        flag 1 (0x2L): viewModel
        flag 2 (0x4L): null
    flag mapping end*/
}
