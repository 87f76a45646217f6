/*
 * Binds an InviteViewModel to seven views: a QR bitmap into the icon view, three strings into the
 * title, subtitle and action views, a copy-link button whose text, enabled state and click command
 * come from the model, and a close command on an image view. Changes to the model's six
 * observables arrive through onFieldChange, and each slot sets one bit in mDirtyFlags.
 * setViewModel and invalidateAll set the higher bits. executeBindings later takes and clears those
 * bits under the object lock, re-reads only the observables whose bits are set, and pushes just
 * those values to the views.
 */
package app.databinding;

import android.graphics.Bitmap;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ObservableBoolean;
import androidx.databinding.ObservableField;
import androidx.databinding.ViewDataBinding;

import me.goldze.mvvmhabit.binding.command.BindingCommand;
import com.callalio.app.ui.widget.AlphaTextView;
import androidx.databinding.adapters.TextViewBindingAdapter;
import me.goldze.mvvmhabit.binding.viewadapter.view.ViewAdapter;
import app.viewmodel.InviteViewModel;

public class ActionItemBinding extends ImageTextBinding {

    /**
     * Both stay null: the layout has no included layouts and no views found only by id, so
     * mapBindings locates all seven views through their layout tags.
     */
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    private static final SparseIntArray sViewsWithIds;
    @NonNull
    private final AlphaTextView alphaTextView;
    @NonNull
    private final LinearLayout rootLayout;
    @NonNull
    private final ImageView imageView;
    // One bit per observed field (0x1..0x20), 0x40 for the view model, 0x80 for a full rebind.
    private long mDirtyFlags = -1L;

    static {
        sIncludes = null;
        sViewsWithIds = null;
    }

    public ActionItemBinding(DataBindingComponent bindingComponent, @NonNull View view) {
        // mapBindings walks the inflated tree and returns an array of seven views indexed by tag,
        // which the private constructor unpacks.
        this(bindingComponent, view, ViewDataBinding.mapBindings(bindingComponent, view, 7, sIncludes, sViewsWithIds));
    }

    private ActionItemBinding(DataBindingComponent bindingComponent, View view, Object[] os) {
        // The 6 is the number of observable slots, matching cases 0 to 5 in onFieldChange and the
        // first argument of each updateRegistration call.
        super(bindingComponent, view, 6, (ImageView) os[3], (TextView) os[5], (TextView) os[4], (TextView) os[2]);
        // Each mapped view's tag is cleared once it has been found, so the binding-time tags do
        // not stay on the views.
        iconView.setTag(null);
        rootLayout = (LinearLayout) os[0];
        rootLayout.setTag(null);
        imageView = (ImageView) os[1];
        imageView.setTag(null);
        alphaTextView = (AlphaTextView) os[6];
        alphaTextView.setTag(null);
        titleView.setTag(null);
        subtitleView.setTag(null);
        actionView.setTag(null);
        setRootTag(view);
        // Sets only the full-rebind bit, so the first executeBindings runs every block and fills
        // every view.
        invalidateAll();
    }

    private boolean onImageChanged(ObservableField<Bitmap> observable, int index) {
        // Only field id 0, meaning the whole value changed, marks the binding dirty. Any other id
        // returns false, and no rebind is requested for it.
        if (index == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x20L;
            }
            return true;
        }
        return false;
    }

    private boolean onFirstTextChanged(ObservableField<String> observable, int index) {
        if (index == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    private boolean onEnabledChanged(ObservableBoolean observable, int index) {
        if (index == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x8L;
            }
            return true;
        }
        return false;
    }

    private boolean onFourthTextChanged(ObservableField<String> observable, int index) {
        if (index == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x10L;
            }
            return true;
        }
        return false;
    }

    private boolean onSecondTextChanged(ObservableField<String> observable, int index) {
        if (index == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }

    private boolean onThirdTextChanged(ObservableField<String> observable, int index) {
        if (index == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }

    /**
     * Maps each slot registered in executeBindings to its handler. A true return tells the base
     * class to schedule a rebind.
     */
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0:
                return onFirstTextChanged((ObservableField) object, fieldId);
            case 1:
                return onSecondTextChanged((ObservableField) object, fieldId);
            case 2:
                return onThirdTextChanged((ObservableField) object, fieldId);
            case 3:
                return onEnabledChanged((ObservableBoolean) object, fieldId);
            case 4:
                return onFourthTextChanged((ObservableField) object, fieldId);
            case 5:
                return onImageChanged((ObservableField) object, fieldId);
            default:
                return false;
        }
    }

    @Override
    public boolean setVariable(int variableId, Object object) {
        // Only variable id 15 is accepted. Any other id returns false, and an object of the wrong
        // type fails at the cast.
        boolean z = true;
        if (15 != variableId) {
            z = false;
        } else {
            setViewModel((InviteViewModel) object);
        }
        return z;
    }

    public void setViewModel(InviteViewModel inviteViewModel) {
        viewModel = inviteViewModel;
        synchronized (this) {
            // Bit 0x40 is part of every mask in executeBindings, so a new model refreshes all
            // views and re-registers all six observables.
            mDirtyFlags |= 0x40L;
        }
        notifyPropertyChanged(15);
        // Only schedules the rebind. The views keep their old values until executeBindings runs.
        super.requestRebind();
    }

    @Override
    protected void executeBindings() {
        String inviteTitle = null;
        long dirtyFlags;
        InviteViewModel ivm = this.viewModel;
        Bitmap viewModelQrBitmap = null;
        boolean viewModelQrReady = false;
        String viewModelCopyLinkText = null;
        String viewModelScanInfoText = null;
        BindingCommand viewModelCloseCommand = null;
        BindingCommand viewModelCopyLinkCommand = null;
        String viewModelInviteCodeText = null;

        // The bits are copied and cleared under the lock, so a change that arrives during binding
        // sets fresh bits for the next pass instead of being lost.
        synchronized (this) {
            dirtyFlags = this.mDirtyFlags;
            this.mDirtyFlags = 0L;
        }

        if ((0xffL & dirtyFlags) != 0L) {
            if ((dirtyFlags & 0xc1L) != 0L) {
                ObservableField<String> viewModelCopyLinkTextOb = ivm != null ? ivm.copyLinkText : null;
                // Moves slot 0's listener from any previous observable to this one. A null model
                // passes null, which leaves the slot unregistered.
                updateRegistration(0, viewModelCopyLinkTextOb);
                viewModelCopyLinkText = viewModelCopyLinkTextOb != null ? viewModelCopyLinkTextOb.get() : null;
            }
            // The commands are plain fields, not observables, so they are read again only when the
            // model is set or everything is invalidated. A command replaced later on the same
            // model is not picked up.
            if ((dirtyFlags & 0xc0L) != 0L) {
                if (ivm != null) {
                    viewModelCloseCommand = ivm.closeCommand;
                }
                if (ivm != null) {
                    viewModelCopyLinkCommand = ivm.copyLinkCommand;
                }
            }
            if ((dirtyFlags & 0xc2L) != 0L) {
                ObservableField<String> viewModelScanInfoTextOb = ivm != null ? ivm.scanInfoText : null;
                updateRegistration(1, viewModelScanInfoTextOb);
                viewModelScanInfoText = viewModelScanInfoTextOb != null ? viewModelScanInfoTextOb.get() : null;
            }
            if ((dirtyFlags & 0xc4L) != 0L) {
                ObservableField<String> viewModelInviteTitleOb = ivm != null ? ivm.inviteTitle : null;
                updateRegistration(2, viewModelInviteTitleOb);
                inviteTitle = viewModelInviteTitleOb != null ? viewModelInviteTitleOb.get() : null;
            }
            if ((dirtyFlags & 0xc8L) != 0L) {
                ObservableBoolean viewModelQrReadyOb = ivm != null ? ivm.qrReady : null;
                updateRegistration(3, viewModelQrReadyOb);
                // With no model, the copy-link view is disabled. In the same case, the texts and
                // the bitmap are set to null.
                viewModelQrReady = viewModelQrReadyOb != null ? viewModelQrReadyOb.get() : false;
            }
            if ((dirtyFlags & 0xd0L) != 0L) {
                ObservableField<String> viewModelInviteCodeTextOb = ivm != null ? ivm.inviteCodeText : null;
                updateRegistration(4, viewModelInviteCodeTextOb);
                viewModelInviteCodeText = viewModelInviteCodeTextOb != null ? viewModelInviteCodeTextOb.get() : null;
            }
            if ((dirtyFlags & 0xe0L) != 0L) {
                ObservableField<Bitmap> viewModelQrBitmapOb = ivm != null ? ivm.qrBitmap : null;
                updateRegistration(5, viewModelQrBitmapOb);
                viewModelQrBitmap = viewModelQrBitmapOb != null ? viewModelQrBitmapOb.get() : null;
            }
        }
        // Every view update repeats its read block's mask, so a view is touched only when its
        // value was re-read. Otherwise its local stays at the default.
        if ((dirtyFlags & 0xe0L) != 0L) {
            iconView.setImageBitmap(viewModelQrBitmap);
        }

        if ((dirtyFlags & 0xc0L) != 0L) {
            ViewAdapter.onClickCommand(imageView, viewModelCloseCommand, false);
            ViewAdapter.onClickCommand(alphaTextView, viewModelCopyLinkCommand, false);
        }

        // For example, if only qrReady fires, dirtyFlags is 0x8. Only the 0xc8 blocks run, so the
        // button's enabled state changes and its text is left alone.
        if ((dirtyFlags & 0xc8L) != 0L) {
            this.alphaTextView.setEnabled(viewModelQrReady);
        }
        if ((dirtyFlags & 0xc1L) != 0L) {
            TextViewBindingAdapter.setText(this.alphaTextView, viewModelCopyLinkText);
        }
        if ((dirtyFlags & 0xd0L) != 0L) {
            // The title view shows the invite code text, and the action view below shows the
            // invite title.
            TextViewBindingAdapter.setText(this.titleView, viewModelInviteCodeText);
        }
        if ((dirtyFlags & 0xc2L) != 0L) {
            TextViewBindingAdapter.setText(this.subtitleView, viewModelScanInfoText);
        }
        if ((dirtyFlags & 0xc4L) != 0L) {
            TextViewBindingAdapter.setText(this.actionView, inviteTitle);
        }
    }

    @Override
    public boolean hasPendingBindings() {
        // Returns true while any bit is set. The initial -1 makes a fresh binding report pending
        // work.
        synchronized (this) {
            if (this.mDirtyFlags != 0) {
                return true;
            }
            return false;
        }
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Assigns instead of OR-ing, which drops no work, because 0x80 is included in every
            // mask in executeBindings.
            this.mDirtyFlags = 0x80;
        }
        requestRebind();
    }
}
