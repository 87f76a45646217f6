/*
 * Binds a share card layout to a StakeShareViewModel. Nine text values and two click commands come
 * from plain view model fields, and one image comes from the observable icon field, which the
 * binding watches for changes. dirtyFlags uses 0x1 when icon changes, 0x2 when a new view model is
 * set and 0x4 for a full rebind. executeBindings clears the bits under the lock and reapplies only
 * the groups those bits select, so an icon change redraws the image without touching the texts.
 */
package app.databinding;

import android.graphics.drawable.Drawable;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ObservableField;
import androidx.databinding.ViewDataBinding;

import app.stake.StakeShareViewModel;
import me.goldze.mvvmhabit.binding.command.BindingCommand;
import androidx.databinding.adapters.ImageViewBindingAdapter;
import androidx.databinding.adapters.TextViewBindingAdapter;
import me.goldze.mvvmhabit.binding.viewadapter.view.ViewAdapter;
import com.callalio.app.BR;

public class ShareCardBinding extends ListItemBinding2 {

    private static final ViewDataBinding.IncludedLayouts includes = null;
    /**
     * Slots 11 to 18 of the bindings array are found by these ids. Slots 0 to 10 are not listed
     * here.
     */
    private static final SparseIntArray viewsWithIds = new SparseIntArray();
    static {
        viewsWithIds.put(com.callalio.app.R.id.v_bar, 11);
        viewsWithIds.put(com.callalio.app.R.id.v_top, 12);
        viewsWithIds.put(com.callalio.app.R.id.cl_share, 13);
        viewsWithIds.put(com.callalio.app.R.id.iv_img, 14);
        viewsWithIds.put(com.callalio.app.R.id.tv_rate, 15);
        viewsWithIds.put(com.callalio.app.R.id.tv_day, 16);
        viewsWithIds.put(com.callalio.app.R.id.iv_code, 17);
        viewsWithIds.put(com.callalio.app.R.id.iv_show, 18);
    }
    @NonNull
    private final android.widget.RelativeLayout rootLayout8;
    @NonNull
    private final android.widget.TextView rateText;
    @NonNull
    private final android.widget.ImageView imageView;
    @NonNull
    private final android.widget.TextView titleText;
    @NonNull
    private final android.widget.TextView dayText;
    @NonNull
    private final android.widget.TextView subtitleText;
    @NonNull
    private final android.widget.TextView priceText;
    @NonNull
    private final android.widget.ImageView showImage;

    /**
     * The constructor's invalidateAll replaces the -1 start value, leaving only bit 0x4 set before
     * the first executeBindings.
     */
    private long dirtyFlags = -1L;

    public ShareCardBinding(DataBindingComponent component, @NonNull View root) {
        // Nineteen slots cover indexes 0 to 18, which the constructor uses.
        this(component, root, ViewDataBinding.mapBindings(component, root, 19, includes, viewsWithIds));
    }
    private ShareCardBinding(DataBindingComponent component, View root, Object[] bindings) {
        // The 1 is the count of observed fields. Only slot 0, the icon, is tracked, matching
        // updateRegistration(0, ...) in executeBindings.
        super(component, root, 1, (ConstraintLayout) bindings[13],
            (ImageView) bindings[17], (ImageView) bindings[14], (ImageView) bindings[18],
            (TextView) bindings[16], (TextView) bindings[1], (TextView) bindings[2],
            (TextView) bindings[3], (TextView) bindings[15], (View) bindings[11], (View) bindings[12]);
        this.rootLayout8 = (android.widget.RelativeLayout) bindings[0];
        this.rootLayout8.setTag(null);
        this.rateText = (android.widget.TextView) bindings[10];
        this.rateText.setTag(null);
        this.imageView = (android.widget.ImageView) bindings[4];
        this.imageView.setTag(null);
        this.titleText = (android.widget.TextView) bindings[5];
        this.titleText.setTag(null);
        this.dayText = (android.widget.TextView) bindings[6];
        this.dayText.setTag(null);
        this.subtitleText = (android.widget.TextView) bindings[7];
        this.subtitleText.setTag(null);
        this.priceText = (android.widget.TextView) bindings[8];
        this.priceText.setTag(null);
        this.showImage = (android.widget.ImageView) bindings[9];
        this.showImage.setTag(null);
        // These three inherited views also receive text in executeBindings, and their tags are
        // cleared the same way as the local ones.
        this.websiteTextView.setTag(null);
        this.amountTextView.setTag(null);
        this.rateLabelView.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    // Only variable id 15 is bound by this layout.
    @Override
    public boolean setVariable(int variableId, Object variable) {
        boolean variableSet = true;
        if (BR.viewModel == variableId) {
            setViewModel((StakeShareViewModel) variable);
        }
        else {
            variableSet = false;
        }
        return variableSet;
    }

    public void setViewModel(StakeShareViewModel ViewModel) {
        this.viewModel = ViewModel;
        synchronized (this) {
            // Only bit 0x2 is set. That rereads the plain fields and commands, and it also moves
            // the icon registration to the new view model's field.
            dirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(15);
        super.requestRebind();
    }


    @Override
    protected boolean onFieldChange(int localFieldId, Object _mViewModel, int fieldId) {
        // Slot 0, the icon, is the only observed field. A change reported on any other slot is
        // ignored.
        switch (localFieldId) {
            case 0 :
                return onIconChanged((ObservableField<Drawable>) _mViewModel, fieldId);
        }
        return false;
    }
    private boolean onIconChanged(ObservableField<Drawable> Icon, int fieldId) {
        // fieldId 0 is the whole-value change that ObservableField.set sends. Marking 0x1 makes
        // the next executeBindings redraw only the image.
        switch (fieldId) {
            case 0: {
                synchronized(this) {
                        dirtyFlags |= 0x1L;
                }
                return true;
            }
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        StakeShareViewModel viewModel = this.viewModel;
        BindingCommand toggleCommandViewModel = null;
        BindingCommand saveCommandViewModel = null;
        String labelTitle = null;
        String labelPeriod = null;
        String labelRate = null;
        String labelTip = null;
        String labelDate = null;
        String labelAmount = null;
        String titleTextViewModel = null;
        String websiteText = null;
        Drawable iconViewModelGet = null;
        // Example: with only 0x1 set, 0x1 & 0x6 is 0, so the texts and commands are neither read
        // nor applied. 0x1 & 0x7 is nonzero, so the icon is read again and set on imageView.
        if ((dirtyFlags & 0x7L) != 0) {
            if ((dirtyFlags & 0x6L) != 0) {
                if (viewModel != null) {
                    labelTitle = viewModel.labelTitle;
                    saveCommandViewModel = viewModel.saveCommand;
                    labelDate = viewModel.labelDate;
                    labelPeriod = viewModel.labelPeriod;
                    labelTip = viewModel.labelTip;
                    toggleCommandViewModel = viewModel.toggleCommand;
                    titleTextViewModel = viewModel.titleText;
                    labelRate = viewModel.labelRate;
                    labelAmount = viewModel.labelAmount;
                    websiteText = viewModel.websiteText;
                }
            }
            ObservableField<Drawable> iconViewModel = null;
            if (viewModel != null) {
                iconViewModel = viewModel.icon;
            }
            // Registers the current view model's icon in slot 0 and drops any earlier
            // registration. With no view model, null is passed, which simply unregisters.
            updateRegistration(0, iconViewModel);
            if (iconViewModel != null) {
                iconViewModelGet = iconViewModel.get();
            }
        }
        // Labels go to views of other names: labelTitle to rateText along with the toggle command,
        // labelTip to dayText, labelPeriod to subtitleText, labelDate to priceText and labelRate
        // to rateLabelView.
        if ((dirtyFlags & 0x6L) != 0) {
            TextViewBindingAdapter.setText(this.rateText, labelTitle);
            ViewAdapter.onClickCommand(this.rateText, toggleCommandViewModel, false);

            TextViewBindingAdapter.setText(this.titleText, titleTextViewModel);

            TextViewBindingAdapter.setText(this.dayText, labelTip);

            TextViewBindingAdapter.setText(this.subtitleText, labelPeriod);

            TextViewBindingAdapter.setText(this.priceText, labelDate);

            ViewAdapter.onClickCommand(this.showImage, saveCommandViewModel, false);

            TextViewBindingAdapter.setText(this.websiteTextView, websiteText);

            TextViewBindingAdapter.setText(this.amountTextView, labelAmount);

            TextViewBindingAdapter.setText(this.rateLabelView, labelRate);
        }
        if ((dirtyFlags & 0x7L) != 0) {
            // A null view model or a null icon value sets a null drawable, which clears the image.
            ImageViewBindingAdapter.setImageDrawable(this.imageView, iconViewModelGet);
        }
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            return dirtyFlags != 0;
        }
    }
    @Override
    public void invalidateAll() {
        synchronized(this) {
            // Replaces the pending bits instead of adding to them. That is enough because 0x4
            // alone already passes both the 0x6 and 0x7 checks in executeBindings.
            dirtyFlags = 0x4L;
        }
        requestRebind();
    }
}
