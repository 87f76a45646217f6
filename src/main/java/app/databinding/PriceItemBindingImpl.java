/*
 * Binds a four-view list item layout to a MarketListViewModel through five observables and two
 * commands. onFieldChange turns each observable change into a dirty bit, and setViewModel and
 * invalidateAll set their own bits. executeBindings then reads only the model values whose bits
 * are set and pushes them into the views. The binding is one-way: nothing reaches the model from
 * the views except through the two click commands.
 */
package app.databinding;

import android.graphics.drawable.Drawable;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ObservableBoolean;
import androidx.databinding.ObservableField;
import androidx.databinding.ViewDataBinding;

import com.callalio.app.ui.vm.MarketListViewModel;
import com.callalio.app.BR;

/**
 * rootLayout and messageView come from SimpleListItemBinding, while mTitleView and mValueView are
 * held here.
 */
public class PriceItemBindingImpl extends SimpleListItemBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds = null;
    // views
    @NonNull
    private final TextView mTitleView;
    @NonNull
    private final TextView mValueView;

    /**
     * Bits 0x1 to 0x10 are slots 0 to 4 (loginPromptTitle, emptyIcon, emptyMessage, contentAlpha,
     * hasContent), 0x20 is a new model and 0x40 a full rebind. -1L marks everything pending from
     * the start.
     */
    private long mDirtyFlags = -1L;

    public PriceItemBindingImpl(DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings collects four views: index 0 is the root LinearLayout, 1 and 3 are the
        // TextViews kept here, and 2 is the TextView handed to the base as messageView.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }

    private PriceItemBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // 5 is the number of observable slots, matching the cases in onFieldChange.
        super(bindingComponent, root, 5
            , (LinearLayout) bindings[0]
            , (TextView) bindings[2]
            );
        this.rootLayout.setTag(null);
        this.mTitleView = (TextView) bindings[1];
        this.mTitleView.setTag(null);
        this.mValueView = (TextView) bindings[3];
        this.mValueView.setTag(null);
        this.messageView.setTag(null);
        setRootTag(root);
        // Schedules the first pass so every view receives its model values.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x40 is part of every view mask in executeBindings, so this one bit refreshes
                // all views.
                mDirtyFlags = 0x40L;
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
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // Only the viewModel id is taken; other ids return false, and a value of another type
        // fails the cast.
        boolean variableSet = true;
        if (BR.viewModel == variableId) {
            setViewModel((MarketListViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    /**
     * Bit 0x20 is in every view mask, so a new model re-reads all five observables and both
     * commands; the previous model's observables stay registered until the next pass replaces
     * them.
     */
    public void setViewModel(@Nullable MarketListViewModel ViewModel) {
        this.viewModel = ViewModel;
        synchronized(this) {
            mDirtyFlags |= 0x20L;
        }
        notifyPropertyChanged(15);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Each case maps its slot to one dirty bit; unknown slots return false.
        switch (localFieldId) {
            case 0 :
                return onChangeViewModelTitle((ObservableField<String>) object, fieldId);
            case 1 :
                return onChangeViewModelIcon((ObservableField<Drawable>) object, fieldId);
            case 2 :
                return onChangeViewModelSubtitle((ObservableField<String>) object, fieldId);
            case 3 :
                return onChangeViewModelAlpha((ObservableField<Float>) object, fieldId);
            case 4 :
                return onChangeViewModelVisible((ObservableBoolean) object, fieldId);
        }
        return false;
    }
    /**
     * Slot 0, loginPromptTitle. Only fieldId 0, a whole-value change, sets 0x1, which refreshes
     * mValueView's text.
     */
    private boolean onChangeViewModelTitle(ObservableField<String> ViewModelTitle, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    /**
     * Slot 1, emptyIcon; bit 0x2 refreshes mTitleView's background.
     */
    private boolean onChangeViewModelIcon(ObservableField<Drawable> ViewModelIcon, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    /**
     * Slot 2, emptyMessage; bit 0x4 refreshes messageView's text.
     */
    private boolean onChangeViewModelSubtitle(ObservableField<String> ViewModelSubtitle, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }
    /**
     * Slot 3, contentAlpha; bit 0x8 refreshes mTitleView's alpha.
     */
    private boolean onChangeViewModelAlpha(ObservableField<Float> ViewModelAlpha, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                mDirtyFlags |= 0x8L;
            }
            return true;
        }
        return false;
    }
    /**
     * Slot 4, hasContent; bit 0x10 refreshes mValueView's visibility.
     */
    private boolean onChangeViewModelVisible(ObservableBoolean ViewModelVisible, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                mDirtyFlags |= 0x10L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Snapshot then clear, so a change arriving during the pass schedules another one instead
        // of being lost.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String viewModelSubtitleGetValue = null;
        float viewModelAlphaGetValue = 0;
        java.lang.String viewModelTitleGetValue = null;
        Drawable viewModelIconGetValue = null;
        me.goldze.mvvmhabit.binding.command.BindingCommand viewModelTitleClickCmd = null;
        ObservableField<String> viewModelTitle = null;
        me.goldze.mvvmhabit.binding.command.BindingCommand viewModelSubtitleClickCmd = null;
        boolean viewModelVisibleGet = false;
        ObservableField<String> viewModelSubtitle = null;
        ObservableField<Drawable> viewModelIcon = null;
        int viewModelVisibleViewGONEViewVISIBLE = 0;
        ObservableField<Float> viewModelAlpha = null;
        ObservableBoolean viewModelVisible = null;


        if ((dirtyFlags & 0x7fL) != 0) {


            // Both commands are plain fields, re-read only on a new model or a full rebind.
            if ((dirtyFlags & 0x60L) != 0) {

                        if (viewModel != null) {
                            // read viewModel.noopCommand
                            viewModelTitleClickCmd = viewModel.noopCommand;
                            // read viewModel.clearSearchCommand
                            viewModelSubtitleClickCmd = viewModel.clearSearchCommand;
                        }
            }
            if ((dirtyFlags & 0x61L) != 0) {

                        if (viewModel != null) {
                            // read viewModel.loginPromptTitle
                            viewModelTitle = viewModel.loginPromptTitle;
                        }
                updateRegistration(0, viewModelTitle);


                if (viewModelTitle != null) {
                    // read viewModel.loginPromptTitle.get()
                    viewModelTitleGetValue = viewModelTitle.get();
                }
            }
            if ((dirtyFlags & 0x62L) != 0) {

                        if (viewModel != null) {
                            // read viewModel.emptyIcon
                            viewModelIcon = viewModel.emptyIcon;
                        }
                updateRegistration(1, viewModelIcon);


                if (viewModelIcon != null) {
                    // read viewModel.emptyIcon.get()
                    viewModelIconGetValue = viewModelIcon.get();
                }
            }
            if ((dirtyFlags & 0x64L) != 0) {

                        if (viewModel != null) {
                            // read viewModel.emptyMessage
                            viewModelSubtitle = viewModel.emptyMessage;
                        }
                updateRegistration(2, viewModelSubtitle);


                if (viewModelSubtitle != null) {
                    // read viewModel.emptyMessage.get()
                    viewModelSubtitleGetValue = viewModelSubtitle.get();
                }
            }
            if ((dirtyFlags & 0x68L) != 0) {

                        if (viewModel != null) {
                            // read viewModel.contentAlpha
                            viewModelAlpha = viewModel.contentAlpha;
                        }
                // A null model, a null field or a null value all give 0 through safeUnbox, which
                // makes mTitleView fully transparent.
                updateRegistration(3, viewModelAlpha);


                // read viewModel.contentAlpha.get()
                viewModelAlphaGetValue = androidx.databinding.ViewDataBinding.safeUnbox(viewModelAlpha != null ? viewModelAlpha.get() : null);
            }
            if ((dirtyFlags & 0x70L) != 0) {

                        if (viewModel != null) {
                            // read viewModel.hasContent
                            viewModelVisible = viewModel.hasContent;
                        }
                updateRegistration(4, viewModelVisible);


                // A null model or field reads as false, which sets mValueView to GONE.
                if (viewModelVisible != null) {
                    // read viewModel.hasContent.get()
                    viewModelVisibleGet = viewModelVisible.get();
                }
                if((dirtyFlags & 0x70L) != 0) {
                    if(viewModelVisibleGet) {
                            dirtyFlags |= 0x100L;
                    }
                    else {
                            dirtyFlags |= 0x80L;
                    }
                }


                // read viewModel.hasContent.get() ? View.VISIBLE : View.GONE
                viewModelVisibleViewGONEViewVISIBLE = ((viewModelVisibleGet) ? (View.VISIBLE) : (View.GONE));
            }
        }
        // mTitleView runs noopCommand and mValueView runs clearSearchCommand.
        if ((dirtyFlags & 0x60L) != 0) {

            me.goldze.mvvmhabit.binding.viewadapter.view.ViewAdapter.onClickCommand(this.mTitleView, viewModelTitleClickCmd, false);
            me.goldze.mvvmhabit.binding.viewadapter.view.ViewAdapter.onClickCommand(this.mValueView, viewModelSubtitleClickCmd, false);
        }
        if ((dirtyFlags & 0x68L) != 0) {
            // View.setAlpha exists from API 11, so older platforms skip it.
            if(getBuildSdkInt() >= 11) {

                this.mTitleView.setAlpha(viewModelAlphaGetValue);
            }
        }
        if ((dirtyFlags & 0x61L) != 0) {

            // mValueView's text comes from loginPromptTitle, and below, emptyIcon becomes
            // mTitleView's background.
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mValueView, viewModelTitleGetValue);
        }
        if ((dirtyFlags & 0x62L) != 0) {

            androidx.databinding.adapters.ViewBindingAdapter.setBackground(this.mTitleView, viewModelIconGetValue);
        }
        if ((dirtyFlags & 0x70L) != 0) {

            this.mValueView.setVisibility(viewModelVisibleViewGONEViewVISIBLE);
        }
        if ((dirtyFlags & 0x64L) != 0) {

            // messageView, owned by the base class, shows emptyMessage.
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.messageView, viewModelSubtitleGetValue);
        }
    }
}
