/*
 * Binds an index view model to a small panel: a title view whose alpha, background and click
 * command come from the model, and a content text view with its own text and click command, inside
 * a content layout whose visibility follows a boolean flag. The four observables report through
 * onFieldChange as bits 0x1 to 0x8 of dirtyFlags, setViewModel adds 0x10 and invalidateAll 0x20.
 * executeBindings takes and clears the bits under the lock, re-reads and re-registers only the
 * members whose bits are set, then applies each to its view.
 */
package app.databinding;

import android.graphics.drawable.Drawable;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ObservableBoolean;
import androidx.databinding.ObservableField;
import androidx.databinding.ViewDataBinding;

import com.callalio.app.ui.vm.IndexViewModel;

import me.goldze.mvvmhabit.binding.command.BindingCommand;
import com.callalio.app.BR;

public class TradeInfoBinding3 extends BaseTradeInfoBinding {

    /**
     * Null: the layout includes no other binding layouts.
     */
    private static final ViewDataBinding.IncludedLayouts includedLayouts = null;

    /**
     * Null, so all four views are located by their binding tags rather than by extra ids.
     */
    private static final SparseIntArray viewIdMap = null;

    @NonNull
    private final RelativeLayout layoutRoot;

    /**
     * Taken from bindings[2]; receives the model's alpha, background and close click command.
     */
    @NonNull
    private final TextView titleView;

    /**
     * Bits: 0x1 visibilityFlag, 0x2 background, 0x4 text, 0x8 alpha (local ids 0 to 3), 0x10 new
     * model, 0x20 full invalidation; 0x40 and 0x80 only mark the local copy in executeBindings.
     * The -1 start is overwritten by the constructor's invalidateAll.
     */
    private long dirtyFlags = -1L;

    public TradeInfoBinding3(DataBindingComponent bindingComponent, @NonNull View root) {
        // Four tagged views: the root layout at index 0, then the other views at 1 to 3.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 4, includedLayouts, viewIdMap));
    }

    private TradeInfoBinding3(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Four local observable slots; the superclass receives bindings[1] as a LinearLayout and
        // bindings[3] as a TextView.
        super(bindingComponent, root, 4
                , (LinearLayout) bindings[1]
                , (TextView) bindings[3]
        );
        // Tags are cleared once each view is held in a field.
        this.contentLayout.setTag(null);
        this.layoutRoot = (RelativeLayout) bindings[0];
        this.layoutRoot.setTag(null);
        this.titleView = (TextView) bindings[2];
        this.titleView.setTag(null);
        this.contentText.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    /**
     * Each helper reacts only to fieldId 0, marks its bit under the lock and returns true to ask
     * for a rebind; alpha uses 0x8.
     */
    private boolean onChangeAlpha(ObservableField<Float> Alpha, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                dirtyFlags |= 0x8L;
            }
            return true;
        }
        return false;
    }

    private boolean onChangeVisibilityFlag(ObservableBoolean VisibilityFlag, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                dirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    private boolean onChangeBackground(ObservableField<Drawable> Background, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                dirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }

    private boolean onChangeText(ObservableField<CharSequence> Text, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                dirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }

    /**
     * Dispatch by local id; the casts assume each id is registered only with the observable type
     * it expects.
     */
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0:
                return onChangeVisibilityFlag((ObservableBoolean) object, fieldId);
            case 1:
                return onChangeBackground((ObservableField<Drawable>) object, fieldId);
            case 2:
                return onChangeText((ObservableField<CharSequence>) object, fieldId);
            case 3:
                return onChangeAlpha((ObservableField<Float>) object, fieldId);
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object viewModel) {
        boolean variableSet = true;
        if (BR.viewModel == variableId) {
            setViewModel((IndexViewModel) viewModel);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    /**
     * Sets 0x10, which is part of every mask in executeBindings, so all members of the new model
     * are re-read and re-registered.
     */
    public void setViewModel(IndexViewModel ViewModel) {
        this.mViewModel = ViewModel;
        synchronized (this) {
            dirtyFlags |= 0x10L;
        }
        notifyPropertyChanged(15);
        super.requestRebind();
    }

    @Override
    protected void executeBindings() {
        // Take-and-clear under the lock keeps changes made during the pass for the next one.
        long dirtyFlags = 0;
        synchronized (this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        int visibilityFlagObservableGetValue = 0;
        ObservableBoolean visibilityFlag = null;
        BindingCommand vMClosePercentage = null;
        boolean visibilityFlagObservableGetValue1 = false;
        ObservableField<CharSequence> text = null;
        ObservableField<Drawable> background = null;
        float alphaGet = 0.0f;
        ObservableField<Float> alpha = null;
        BindingCommand vMShowPercentage = null;
        IndexViewModel viewModel = this.mViewModel;
        Drawable backgroundGet = null;
        CharSequence textGet = null;
        if ((dirtyFlags & 0x3fL) != 0) {
            if ((dirtyFlags & 0x31L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.visibilityFlag
                        visibilityFlag = viewModel.visibilityFlag;
                    }
                    updateRegistration(0, visibilityFlag);


                    if (visibilityFlag != null) {
                        // read viewModel.visibilityFlag.get()
                        visibilityFlagObservableGetValue1 = visibilityFlag.get();
                    }
                // The 0x40/0x80 bits mark the local copy only; visibility is worked out from the
                // boolean directly: true gives GONE, false or a missing observable gives VISIBLE.
                if((dirtyFlags & 0x31L) != 0) {
                    if(visibilityFlagObservableGetValue1) {
                            dirtyFlags |= 0x80L;
                    }
                    else {
                            dirtyFlags |= 0x40L;
                    }
                }
                // visibilityFlag.get() ? GONE : VISIBLE
                visibilityFlagObservableGetValue = ((visibilityFlagObservableGetValue1) ? (android.view.View.GONE) : (android.view.View.VISIBLE));
            }
            // Click commands are plain members, not observed, so the views get new ones only after
            // setViewModel or invalidateAll.
            if ((dirtyFlags & 0x30L) != 0) {

                if (viewModel != null) {
                    // read viewModel.closePercentage
                    vMClosePercentage = viewModel.closePercentage;
                    // read viewModel.showPercentage
                    vMShowPercentage = viewModel.showPercentage;
                }
            }
            if ((dirtyFlags & 0x32L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.background
                        background = viewModel.background;
                    }
                    updateRegistration(1, background);


                    if (background != null) {
                        // read viewModel.background.get()
                        backgroundGet = background.get();
                    }
            }
            if ((dirtyFlags & 0x34L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.text
                        text = viewModel.text;
                    }
                    updateRegistration(2, text);


                    if (text != null) {
                        // read viewModel.text.get()
                        textGet = text.get();
                    }
            }
            // safeUnbox turns a missing observable or a null value into 0.0f, which makes the
            // title fully transparent.
            if ((dirtyFlags & 0x38L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.alpha
                        alpha = viewModel.alpha;
                    }
                    updateRegistration(3, alpha);


                    // read viewModel.alpha.get()
                    alphaGet = ViewDataBinding.safeUnbox(alpha != null ? alpha.get() : null);

            }
        }
        if ((dirtyFlags & 0x31L) != 0) {

            this.contentLayout.setVisibility(visibilityFlagObservableGetValue);
        }
        if ((dirtyFlags & 0x38L) != 0) {

            // View.setAlpha exists only from API 11, so older builds skip it.
            if (ViewDataBinding.getBuildSdkInt() >= 11) {
                this.titleView.setAlpha(alphaGet);
            }
        }
        if ((dirtyFlags & 0x32L) != 0) {

            androidx.databinding.adapters.ViewBindingAdapter.setBackground(this.titleView, backgroundGet);
        }
        if ((dirtyFlags & 0x30L) != 0) {

            // closePercentage drives clicks on the title and showPercentage clicks on the content
            // text; with no model both commands are null.
            me.goldze.mvvmhabit.binding.viewadapter.view.ViewAdapter.onClickCommand(this.titleView, vMClosePercentage, false);
            me.goldze.mvvmhabit.binding.viewadapter.view.ViewAdapter.onClickCommand(this.contentText, vMShowPercentage, false);
        }
        if ((dirtyFlags & 0x34L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.contentText, textGet);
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

    /**
     * Assigns 0x20 outright; since 0x20 is in every mask, any narrower pending bits are covered.
     */
    @Override
    public void invalidateAll() {
        synchronized (this) {
            dirtyFlags = 0x20L;
        }
        requestRebind();
    }
}
