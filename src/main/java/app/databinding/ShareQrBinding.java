/*
 * Binds a layout to a SharePosterHelper. Four observable fields (title, subtitle, bitmap,
 * linkText) drive two text views, a third text view and the mIvQr image, while plain fields supply
 * further texts and the click commands of six views. Each observable is registered in its own
 * local slot, and its change callback sets a matching dirty bit, so for example a title change
 * rewrites only the title view. setViewModel and invalidateAll set bits 0x10 and 0x20, which fall
 * inside every mask tested in executeBindings and so refresh everything. The flags are taken and
 * cleared under the lock before any view is touched.
 */
package app.databinding;

import android.view.View;

import androidx.annotation.NonNull;

public class ShareQrBinding extends ShareQrBindingBase  {

    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // Six views with ids but no expressions sit at slots 11 to 16 and are found by id; slots 0
        // to 10 come from binding tags, giving the 17-slot array passed to mapBindings.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(com.callalio.app.R.id.scrollview, 11);
        sViewsWithIds.put(com.callalio.app.R.id.cl_share, 12);
        sViewsWithIds.put(com.callalio.app.R.id.iv_logo, 13);
        sViewsWithIds.put(com.callalio.app.R.id.tv_qr_text, 14);
        sViewsWithIds.put(com.callalio.app.R.id.rlY_contain, 15);
        sViewsWithIds.put(com.callalio.app.R.id.ll_btn, 16);
    }
    // views
    @NonNull
    private final androidx.appcompat.widget.LinearLayoutCompat mboundView0;
    @NonNull
    private final android.widget.TextView mboundView1;
    @NonNull
    private final android.widget.TextView mboundView10;
    @NonNull
    private final android.widget.TextView mboundView2;
    @NonNull
    private final android.widget.TextView mboundView3;
    @NonNull
    private final android.widget.TextView mboundView5;
    @NonNull
    private final androidx.appcompat.widget.LinearLayoutCompat mboundView6;
    @NonNull
    private final androidx.appcompat.widget.LinearLayoutCompat mboundView7;
    @NonNull
    private final android.widget.TextView mboundView8;
    @NonNull
    private final android.widget.TextView mboundView9;

    public ShareQrBinding(androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 17, sIncludes, sViewsWithIds));
    }
    private ShareQrBinding(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Four local slots, one per registered ObservableField: 0 title, 1 subtitle, 2 bitmap, 3
        // linkText. Of the views passed up, only the ImageView from slot 4 carries a binding tag;
        // the rest come from sViewsWithIds.
        super(bindingComponent, root, 4
            , (androidx.appcompat.widget.LinearLayoutCompat) bindings[12]
            , (android.widget.ImageView) bindings[4]
            , (android.widget.ImageView) bindings[13]
            , (android.widget.LinearLayout) bindings[16]
            , (android.widget.RelativeLayout) bindings[15]
            , (android.widget.ScrollView) bindings[11]
            , (android.widget.TextView) bindings[14]
            );
        // mIvQr is inherited from the base class and receives the bitmap in executeBindings.
        this.mIvQr.setTag(null);
        this.mboundView0 = (androidx.appcompat.widget.LinearLayoutCompat) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView1 = (android.widget.TextView) bindings[1];
        this.mboundView1.setTag(null);
        this.mboundView10 = (android.widget.TextView) bindings[10];
        this.mboundView10.setTag(null);
        this.mboundView2 = (android.widget.TextView) bindings[2];
        this.mboundView2.setTag(null);
        this.mboundView3 = (android.widget.TextView) bindings[3];
        this.mboundView3.setTag(null);
        this.mboundView5 = (android.widget.TextView) bindings[5];
        this.mboundView5.setTag(null);
        this.mboundView6 = (androidx.appcompat.widget.LinearLayoutCompat) bindings[6];
        this.mboundView6.setTag(null);
        this.mboundView7 = (androidx.appcompat.widget.LinearLayoutCompat) bindings[7];
        this.mboundView7.setTag(null);
        this.mboundView8 = (android.widget.TextView) bindings[8];
        this.mboundView8.setTag(null);
        this.mboundView9 = (android.widget.TextView) bindings[9];
        this.mboundView9.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x20 alone meets every mask in executeBindings (0x30, 0x31, 0x32, 0x34, 0x38,
                // 0x3f), so a full rebind follows.
                mDirtyFlags = 0x20l;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Also true for the all-ones starting value, so a pass that runs before invalidateAll
            // is treated as a full rebind.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable)  {
        boolean variableSet = true;
        // Only id 15 is recognised; the cast throws ClassCastException for a value that is not a
        // SharePosterHelper.
        if (15 == variableId) {
            setViewModel((app.redpacket.SharePosterHelper) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setViewModel(app.redpacket.SharePosterHelper ViewModel) {
        this.viewModel = ViewModel;
        synchronized(this) {
            // Bit 0x10 also lies in every mask, so switching view models re-registers all four
            // observables and reloads every text, image and command.
            mDirtyFlags |= 0x10l;
        }
        notifyPropertyChanged(15);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // localFieldId is the slot given to updateRegistration, and the switch dispatches to the
        // handler that sets that slot's dirty bit.
        switch (localFieldId) {
            case 0 :
                // The slot number alone decides which ObservableField type the unchecked cast
                // assumes.
                return onChangeTitle((androidx.databinding.ObservableField<java.lang.String>) object, fieldId);
            case 1 :
                return onChangeSubtitle((androidx.databinding.ObservableField<java.lang.String>) object, fieldId);
            case 2 :
                return onChangeBitmap((androidx.databinding.ObservableField<android.graphics.Bitmap>) object, fieldId);
            case 3 :
                return onChangeLinkText((androidx.databinding.ObservableField<java.lang.String>) object, fieldId);
        }
        return false;
    }
    private boolean onChangeTitle(androidx.databinding.ObservableField<java.lang.String> ViewModelTitle, int fieldId) {
        // Only the whole-value change id 0 counts; any other fieldId returns false and schedules
        // nothing.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1l;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeSubtitle(androidx.databinding.ObservableField<java.lang.String> ViewModelSubtitle, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x2l;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeBitmap(androidx.databinding.ObservableField<android.graphics.Bitmap> ViewModelBitmap, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x4l;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeLinkText(androidx.databinding.ObservableField<java.lang.String> ViewModelLinkText, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x8l;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // The snapshot and reset happen together under the lock, so a change made while views
            // are written sets a new bit and triggers another pass.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        app.redpacket.SharePosterHelper viewModel = this.viewModel;
        me.goldze.mvvmhabit.binding.command.BindingCommand viewModelRandomSloganCommand = null;
        me.goldze.mvvmhabit.binding.command.BindingCommand viewModelToggleFlagCommand = null;
        me.goldze.mvvmhabit.binding.command.BindingCommand viewModelToggleDetailCommand = null;
        me.goldze.mvvmhabit.binding.command.BindingCommand viewModelSaveCommand = null;
        java.lang.String viewModelSaveText = null;
        java.lang.String viewModelSloganText = null;
        java.lang.String viewModelCodeText = null;
        java.lang.String viewModelTitleGet = null;
        java.lang.String viewModelSubtitleGet = null;
        java.lang.String viewModelLinkTextGet = null;
        android.graphics.Bitmap viewModelBitmapGet = null;
        androidx.databinding.ObservableField<java.lang.String> viewModelTitle = null;
        androidx.databinding.ObservableField<java.lang.String> viewModelSubtitle = null;
        androidx.databinding.ObservableField<java.lang.String> viewModelLinkText = null;
        androidx.databinding.ObservableField<android.graphics.Bitmap> viewModelBitmap = null;

        if ((dirtyFlags & 0x3fl) != 0) {
            // Plain fields are reread only on 0x10 or 0x20. A change to an observable alone leaves
            // commands and texts such as saveText untouched, so new values in those plain fields
            // on the same view model appear only after setViewModel or invalidateAll.
            if ((dirtyFlags & 0x30l) != 0) {
                if (viewModel != null) {
                    viewModelRandomSloganCommand = viewModel.randomSloganCommand;
                    viewModelSaveCommand = viewModel.saveCommand;
                    viewModelToggleFlagCommand = viewModel.toggleFlagCommand;
                    viewModelSaveText = viewModel.saveText;
                    viewModelSloganText = viewModel.sloganText;
                    viewModelCodeText = viewModel.codeText;
                    viewModelToggleDetailCommand = viewModel.toggleDetailCommand;
                }
            }
            // Worked example: a title change gives dirtyFlags 0x1. 0x1 & 0x31 is nonzero, but 0x1
            // & 0x30, 0x32, 0x34 and 0x38 are all zero, so only the title is reread and only
            // mboundView2 is rewritten.
            if ((dirtyFlags & 0x31l) != 0) {
                if (viewModel != null) {
                    viewModelTitle = viewModel.title;
                }
                // Runs even with null so the listener moves off the previous view model's field,
                // or is removed.
                updateRegistration(0, viewModelTitle);
                if (viewModelTitle != null) {
                    // read viewModel.title.get()
                    viewModelTitleGet = viewModelTitle.get();
                }
            }
            if ((dirtyFlags & 0x32l) != 0) {
                if (viewModel != null) {
                    viewModelSubtitle = viewModel.subtitle;
                }
                updateRegistration(1, viewModelSubtitle);
                if (viewModelSubtitle != null) {
                    // read viewModel.subtitle.get()
                    viewModelSubtitleGet = viewModelSubtitle.get();
                }
            }
            if ((dirtyFlags & 0x34l) != 0) {
                if (viewModel != null) {
                    viewModelBitmap = viewModel.bitmap;
                }
                updateRegistration(2, viewModelBitmap);
                // A null field or view model leaves the bitmap null.
                if (viewModelBitmap != null) {
                    // read viewModel.bitmap.get()
                    viewModelBitmapGet = viewModelBitmap.get();
                }
            }
            if ((dirtyFlags & 0x38l) != 0) {
                if (viewModel != null) {
                    viewModelLinkText = viewModel.linkText;
                }
                updateRegistration(3, viewModelLinkText);
                if (viewModelLinkText != null) {
                    // read viewModel.linkText.get()
                    viewModelLinkTextGet = viewModelLinkText.get();
                }
            }
        }
        if ((dirtyFlags & 0x34l) != 0) {
            // A null bitmap clears the image.
            this.mIvQr.setImageBitmap(viewModelBitmapGet);
        }
        if ((dirtyFlags & 0x32l) != 0) {
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView1, viewModelSubtitleGet);
        }
        if ((dirtyFlags & 0x30l) != 0) {
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView10, viewModelCodeText);
            me.goldze.mvvmhabit.binding.viewadapter.view.ViewAdapter.onClickCommand(this.mboundView10, viewModelToggleFlagCommand, false);
            // mboundView10 and mboundView5 share toggleFlagCommand, and mboundView6 and
            // mboundView9 share saveCommand.
            me.goldze.mvvmhabit.binding.viewadapter.view.ViewAdapter.onClickCommand(this.mboundView5, viewModelToggleFlagCommand, false);
            me.goldze.mvvmhabit.binding.viewadapter.view.ViewAdapter.onClickCommand(this.mboundView6, viewModelSaveCommand, false);
            me.goldze.mvvmhabit.binding.viewadapter.view.ViewAdapter.onClickCommand(this.mboundView7, viewModelToggleDetailCommand, false);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView8, viewModelSloganText);
            // mboundView8 and mboundView9 pass true as the click adapter's third argument, while
            // the other views pass false.
            me.goldze.mvvmhabit.binding.viewadapter.view.ViewAdapter.onClickCommand(this.mboundView8, viewModelRandomSloganCommand, androidx.databinding.ViewDataBinding.safeUnbox(java.lang.Boolean.TRUE));
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView9, viewModelSaveText);
            me.goldze.mvvmhabit.binding.viewadapter.view.ViewAdapter.onClickCommand(this.mboundView9, viewModelSaveCommand, androidx.databinding.ViewDataBinding.safeUnbox(java.lang.Boolean.TRUE));
        }
        if ((dirtyFlags & 0x31l) != 0) {
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView2, viewModelTitleGet);
        }
        if ((dirtyFlags & 0x38l) != 0) {
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView3, viewModelLinkTextGet);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffl;
    /* flag mapping
        flag 0 (0x1l): viewModel.title
        flag 1 (0x2l): viewModel.subtitle
        flag 2 (0x4l): viewModel.bitmap
        flag 3 (0x8l): viewModel.linkText
        flag 4 (0x10l): viewModel
        flag 5 (0x20l): invalidateAll
    flag mapping end*/
}
