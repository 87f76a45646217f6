/*
 * Binds a banner layout, made of a RelativeLayout, two ImageViews and a TextView, to an
 * EllaTixShareViewModel2. setViewModel, or a change in either observable string, sets a bit in
 * mDirtyFlags and requests a rebind. executeBindings then takes and clears those bits under the
 * lock and refreshes only the views they cover. imagePath feeds the second image and titleText the
 * text view, while the model's two commands become click handlers on the first image and the text
 * view.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ObservableField;
import androidx.databinding.ViewDataBinding;

import androidx.databinding.adapters.TextViewBindingAdapter;
import me.goldze.mvvmhabit.binding.viewadapter.image.ViewAdapter;

import me.goldze.mvvmhabit.binding.command.BindingCommand;

import app.ellatix.EllaTixShareViewModel2;
import com.callalio.app.BR;

public class StatusBannerBinding extends HolderBinding2 {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;

    @Nullable
    private static final SparseIntArray sViewsWithIds = null;

    @NonNull
    private final RelativeLayout mboundView0;

    @NonNull
    private final ImageView mboundView1;

    @NonNull
    private final ImageView mboundView2;

    @NonNull
    private final TextView mboundView3;

    // bit 0: imagePath, bit 1: titleText, bit 2: viewModel, bit 3: full rebind
    private long mDirtyFlags;

    public StatusBannerBinding(@NonNull DataBindingComponent bindingComponent,
            @NonNull View root) {
        // Asks the library to collect four tagged views from root; with no includes and no id map,
        // slots 0 to 3 are filled from binding tags only.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }

    private StatusBannerBinding(DataBindingComponent bindingComponent, View root,
            Object[] bindings) {
        super(bindingComponent, root, 2);
        this.mDirtyFlags = -1L;
        RelativeLayout relativeLayout = (RelativeLayout)bindings[0];
        this.mboundView0 = relativeLayout;
        relativeLayout.setTag(null);
        ImageView imageView0 = (ImageView)bindings[1];
        this.mboundView1 = imageView0;
        imageView0.setTag(null);
        ImageView imageView1 = (ImageView)bindings[2];
        this.mboundView2 = imageView1;
        imageView1.setTag(null);
        TextView textView0 = (TextView)bindings[3];
        this.mboundView3 = textView0;
        textView0.setTag(null);
        this.setRootTag(root);
        // Replaces the all-ones value set above with only the full-rebind bit, which lies inside
        // every mask executeBindings tests, so the first pass sets the image, the text and both
        // click handlers.
        this.invalidateAll();
    }

    /**
     * Handles slot 1, titleText; bit value 2 reaches only mask 14, the title text. A fieldId other
     * than 0, the whole-value change an ObservableField reports, is ignored and returns false.
     */
    private boolean onChangeFieldTwo(ObservableField<String> observable, int fieldId) {
        if(fieldId != 0) {
            return false;
        }
        synchronized(this) {
            this.mDirtyFlags |= 2L;
        }
        return true;
    }

    private boolean onChangeFieldOne(ObservableField<String> observable, int fieldId) {
        if(fieldId != 0) {
            return false;
        }
        synchronized(this) {
            this.mDirtyFlags |= 1L;
        }
        return true;
    }

    /**
     * The base class calls this when a registered observable fires; localFieldId is the slot
     * passed to updateRegistration, 0 for imagePath and 1 for titleText, so the 2 given to super
     * must cover both.
     */
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch(localFieldId) {
            case 0: {
                return this.onChangeFieldOne(((ObservableField<String>)object), fieldId);
            }
            case 1: {
                return this.onChangeFieldTwo(((ObservableField<String>)object), fieldId);
            }
            default: {
                return false;
            }
        }
    }

    @Override
    public boolean setVariable(int variableId, Object value) {
        if(BR.viewModel == variableId) {
            this.setViewModel(((EllaTixShareViewModel2)value));
            return true;
        }
        return false;
    }

    /**
     * Bit value 4 lies inside masks 12, 13 and 14, so a new model refreshes every view;
     * requestRebind schedules executeBindings rather than running it at once.
     */
    public void setViewModel(@Nullable EllaTixShareViewModel2 ellaTixShareViewModel) {
        this.viewModel = ellaTixShareViewModel;
        synchronized(this) {
            this.mDirtyFlags |= 4L;
        }
        this.notifyPropertyChanged(15);
        super.requestRebind();
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags;
        String viewModelTitleTextGet;
        String viewModelImagePathGet;
        synchronized(this) {
            // Reading and zeroing under the lock the setters use means that a change arriving
            // during this pass sets fresh bits and triggers another pass instead of being lost.
            dirtyFlags = this.mDirtyFlags;
            this.mDirtyFlags = 0L;
        }
        EllaTixShareViewModel2 viewModel = this.viewModel;
        BindingCommand viewModelSaveAndShareCommand = null;
        BindingCommand viewModelToggleSelectedCommand = null;
        if((15L & dirtyFlags) == 0L) {
            viewModelImagePathGet = null;
            viewModelTitleTextGet = null;
        }
        else {
            // The commands are plain fields, read only when the model changed (4) or everything is
            // invalid (8); a null model leaves both null, and the click adapter then receives null
            // commands.
            if((dirtyFlags & 12L) != 0L && viewModel != null) {
                viewModelSaveAndShareCommand = viewModel.saveAndShareCommand;
                viewModelToggleSelectedCommand = viewModel.toggleSelectedCommand;
            }
            if((dirtyFlags & 13L) == 0L) {
                viewModelImagePathGet = null;
            }
            else {
                // updateRegistration moves the slot 0 listener onto the current model's field,
                // dropping the one on any earlier model's field; a null model leaves the path
                // null.
                ObservableField<String> data0 = viewModel == null ? null : viewModel.imagePath;
                this.updateRegistration(0, data0);
                viewModelImagePathGet = data0 == null ? null : data0.get();
            }
            if((dirtyFlags & 14L) == 0L) {
                viewModelTitleTextGet = null;
            }
            else {
                ObservableField<String> data1 = viewModel == null ? null : viewModel.titleText;
                this.updateRegistration(1, data1);
                viewModelTitleTextGet = data1 == null ? null : data1.get();
            }
        }
        // Example: only imagePath changed, so dirtyFlags is 1. Since 1 & 12 and 1 & 14 are 0, the
        // handlers and text are kept, while 1 & 13 is 1, so the image reloads.
        if((dirtyFlags & 12L) != 0L) {
            me.goldze.mvvmhabit.binding.viewadapter.view.ViewAdapter.onClickCommand(this.mboundView1, viewModelSaveAndShareCommand, false);
            me.goldze.mvvmhabit.binding.viewadapter.view.ViewAdapter.onClickCommand(this.mboundView3, viewModelToggleSelectedCommand, false);
        }
        if((dirtyFlags & 13L) != 0L) {
            ViewAdapter.setImageUri(this.mboundView2, viewModelImagePathGet, 0);
        }
        if((dirtyFlags & 14L) != 0L) {
            TextViewBindingAdapter.setText(this.mboundView3, viewModelTitleTextGet);
        }
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            return this.mDirtyFlags != 0L;
        }
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
            // Assigns rather than ORs, so any partial bits are replaced by the full-rebind bit,
            // which already covers them.
            this.mDirtyFlags = 8L;
        }
        this.requestRebind();
    }
}
