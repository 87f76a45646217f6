/*
 * Binds a PopupViewModel to a camera card layout: its backText goes into the title TextView, its
 * closeCommand becomes the title's click command and its toggleCommand becomes the image view's
 * click command. Assigning the view model sets dirty bit 0x1 and invalidateAll sets 0x2, and both
 * only schedule a rebind. executeBindings later takes and clears the bits under a lock and
 * reapplies all three bindings if either bit is set. The layout holds no observable fields, so
 * only these two events cause a rebind.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import androidx.databinding.adapters.TextViewBindingAdapter;
import app.auth.PopupViewModel;
import me.goldze.mvvmhabit.binding.command.BindingCommand;
import com.callalio.app.R;
import com.callalio.app.ui.widget.camera.CardOverlayView;
import me.goldze.mvvmhabit.binding.viewadapter.view.ViewAdapter;

public class CameraCardBindingImpl extends CardCaptureBinding {

    private static final ViewDataBinding.IncludedLayouts INCLUDES = null;
    /**
     * Maps the ids of views that have no binding expression to their slots in the bindings array,
     * so mapBindings puts the preview, overlay and photo layout in slots 3 to 5.
     */
    private static final SparseIntArray VIEW_IDS = new SparseIntArray();

    static {
        VIEW_IDS.put(R.id.camera_preview_layout, 3);
        VIEW_IDS.put(R.id.overlay, 4);
        VIEW_IDS.put(R.id.ll_photo_layout, 5);
    }

    @NonNull
    private final RelativeLayout rootLayout;
    @NonNull
    private final TextView titleText;

    /**
     * Bit 0x1 means the view model was assigned and 0x2 means a full rebind. The starting value of
     * all ones is replaced by 0x2 when the constructor calls invalidateAll.
     */
    private long mDirtyFlags = -1L;

    public CameraCardBindingImpl(DataBindingComponent bindingComponent, @NonNull View root) {
        // Six slots: 0 is the root, 1 the image view, 2 the title text, and 3 to 5 the views
        // listed in VIEW_IDS.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 6,
                INCLUDES, VIEW_IDS));
    }

    private CameraCardBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
                , (FrameLayout) bindings[3]
                , (RelativeLayout) bindings[5]
                , (CardOverlayView) bindings[4]
                , (ImageView) bindings[1]
        );
        this.rootLayout = (RelativeLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.titleText = (TextView) bindings[2];
        this.titleText.setTag(null);
        this.imageView.setTag(null);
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
        // Only variable id 15 is accepted; any other id returns false so the caller knows the
        // value was not taken.
        if (15 == variableId) {
            setCardViewModel((PopupViewModel) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    public void setCardViewModel(@Nullable PopupViewModel CardViewModel) {
        this.viewModel = CardViewModel;
        synchronized (this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(15);
        super.requestRebind();
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized (this) {
            // Copying and clearing the flags in one locked step means a setter that runs during
            // this bind sets fresh bits for the next pass instead of being wiped.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        String CardViewModelBackClickObservableField = null;
        PopupViewModel CardViewModel = this.viewModel;
        BindingCommand CardViewModelBackClickCommand = null;
        BindingCommand CardViewModelToggleBrightnessCommand = null;

        // 0x3 covers both bits, so after construction (flags 0x2) all three views are bound. With
        // a null view model the text and both commands are passed on as null.
        if ((dirtyFlags & 0x3L) != 0) {

            if (CardViewModel != null) {
                // read CardViewModel.title
                CardViewModelBackClickObservableField = CardViewModel.backText;
                // read CardViewModel.titleClickCommand
                CardViewModelBackClickCommand = CardViewModel.closeCommand;
                // read CardViewModel.imageClickCommand
                CardViewModelToggleBrightnessCommand = CardViewModel.toggleCommand;
            }
        }
        if ((dirtyFlags & 0x3L) != 0) {

            TextViewBindingAdapter.setText(this.titleText, CardViewModelBackClickObservableField);
            ViewAdapter.onClickCommand(this.titleText, CardViewModelBackClickCommand, false);
            ViewAdapter.onClickCommand(this.imageView, CardViewModelToggleBrightnessCommand, false);
        }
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
    public void invalidateAll() {
        synchronized (this) {
            mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

}
