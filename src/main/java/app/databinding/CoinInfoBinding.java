/*
 * Binds a layout to a DepositViewModel: six observable fields supply the text of five TextViews
 * and a QR bitmap in ivIcon, and three views get click commands. A field change reaches
 * onFieldChange, which sets one bit in mDirtyFlags; setViewModel sets 0x40 and invalidateAll sets
 * 0x80. executeBindings takes and clears the bits under the lock, then re-reads and re-registers
 * only the fields whose masks match. Finally it pushes those values into their views. The six
 * views found by id are only handed on to the superclass.
 */
package app.databinding;

import android.graphics.Bitmap;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.LinearLayoutCompat;

import com.callalio.app.R;
import com.callalio.app.BR;
import com.callalio.app.ui.vm.coin.DepositViewModel;

public class CoinInfoBinding extends CoinScrollBinding  {

    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new SparseIntArray();
        // These six ids fill slots 10 to 15, which the constructor passes to the superclass. Slots
        // 0 to 9 come from tagged views.
        sViewsWithIds.put(R.id.scrollview, 10);
        sViewsWithIds.put(R.id.iv_logo, 11);
        sViewsWithIds.put(R.id.iv_logo_small, 12);
        sViewsWithIds.put(R.id.rlY_contain, 13);
        sViewsWithIds.put(R.id.tv_line, 14);
        sViewsWithIds.put(R.id.ll_btn, 15);
    }
    // views
    @NonNull
    private final LinearLayoutCompat llTop;
    @NonNull
    private final TextView tvName;
    @NonNull
    private final ImageView ivIcon;
    @NonNull
    private final TextView tvPrice;
    @NonNull
    private final TextView tvChange;
    @NonNull
    private final TextView tvVolume;
    @NonNull
    private final TextView tvHigh;
    @NonNull
    private final TextView cardFirst;
    @NonNull
    private final LinearLayoutCompat cardSecond;
    @NonNull
    private final LinearLayoutCompat cardThird;

    /**
     * Bits 0x1 to 0x20 mark local fields 0 to 5, 0x40 a new view model and 0x80 a full refresh.
     * The starting value -1L keeps hasPendingBindings true until the constructor's invalidateAll
     * replaces it with 0x80.
     */
    private long mDirtyFlags = -1L;

    public CoinInfoBinding(androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 16 slots: index 0 is llTop, 1 to 9 are the bound views and 10 to 15 the ids from
        // sViewsWithIds.
        this(bindingComponent, root, androidx.databinding.ViewDataBinding.mapBindings(bindingComponent, root, 16, sIncludes, sViewsWithIds));
    }
    private CoinInfoBinding(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // 6 matches the six observable local fields, ids 0 to 5, that onFieldChange handles.
        super(bindingComponent, root, 6
            , (ImageView) bindings[11]
            , (ImageView) bindings[12]
            , (LinearLayout) bindings[15]
            , (RelativeLayout) bindings[13]
            , (ScrollView) bindings[10]
            , (TextView) bindings[14]
            );
        this.llTop = (LinearLayoutCompat) bindings[0];
        this.llTop.setTag(null);
        this.tvName = (TextView) bindings[1];
        this.tvName.setTag(null);
        this.ivIcon = (ImageView) bindings[2];
        this.ivIcon.setTag(null);
        this.tvPrice = (TextView) bindings[3];
        this.tvPrice.setTag(null);
        this.tvChange = (TextView) bindings[4];
        this.tvChange.setTag(null);
        this.tvVolume = (TextView) bindings[5];
        this.tvVolume.setTag(null);
        this.tvHigh = (TextView) bindings[6];
        this.tvHigh.setTag(null);
        this.cardFirst = (TextView) bindings[7];
        this.cardFirst.setTag(null);
        this.cardSecond = (LinearLayoutCompat) bindings[8];
        this.cardSecond.setTag(null);
        this.cardThird = (LinearLayoutCompat) bindings[9];
        this.cardThird.setTag(null);
        // invalidateAll comes after every view field is assigned, so the first pass never sees an
        // unset view.
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            return mDirtyFlags != 0;
        }
    }
    @Override
    public void invalidateAll() {
        synchronized(this) {
            // 0x80 is part of every mask in executeBindings, so this one bit forces a complete
            // pass.
            mDirtyFlags = 0x80L;
        }
        requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Local ids follow the updateRegistration calls in executeBindings: 0 is depositTitle, 1
        // qrCode, 2 currencyMarkText, 3 addressTag, 4 czUrl and 5 minCbValueText. Each case sets
        // bit 1 shifted left by its id, and unknown ids return false.
        switch (localFieldId) {
            case 0 :
                return onChangeViewModelName((androidx.databinding.ObservableField<String>) object, fieldId);
            case 1 :
                return onChangeViewModelIcon((androidx.databinding.ObservableField<Bitmap>) object, fieldId);
            case 2 :
                return onChangeViewModelSubtitle((androidx.databinding.ObservableField<String>) object, fieldId);
            case 3 :
                return onChangeViewModelPrice((androidx.databinding.ObservableField<String>) object, fieldId);
            case 4 :
                return onChangeViewModelTitle((androidx.databinding.ObservableField<String>) object, fieldId);
            case 5 :
                return onChangeViewModelVolume((androidx.databinding.ObservableField<String>) object, fieldId);
        }
        return false;
    }
    private boolean onChangeViewModelName(androidx.databinding.ObservableField<String> ViewModelName, int fieldId) {
        switch (fieldId) {
            // Only fieldId 0, sent when an observable's whole value is set, marks a change. Other
            // property ids return false.
            case 0: {
                synchronized(this) {
                    mDirtyFlags |= 0x1L;
                }
                return true;
            }
        }
        return false;
    }
    private boolean onChangeViewModelIcon(androidx.databinding.ObservableField<Bitmap> ViewModelIcon, int fieldId) {
        switch (fieldId) {
            case 0: {
                synchronized(this) {
                    // Example: setting a new QR bitmap sets 0x2, and 0x2 matches only the 0xc2
                    // mask. The next pass therefore calls setImageBitmap and touches no other
                    // view.
                    mDirtyFlags |= 0x2L;
                }
                return true;
            }
        }
        return false;
    }
    private boolean onChangeViewModelSubtitle(androidx.databinding.ObservableField<String> ViewModelSubtitle, int fieldId) {
        switch (fieldId) {
            case 0: {
                synchronized(this) {
                    mDirtyFlags |= 0x4L;
                }
                return true;
            }
        }
        return false;
    }
    private boolean onChangeViewModelPrice(androidx.databinding.ObservableField<String> ViewModelPrice, int fieldId) {
        switch (fieldId) {
            case 0: {
                synchronized(this) {
                    mDirtyFlags |= 0x8L;
                }
                return true;
            }
        }
        return false;
    }
    private boolean onChangeViewModelTitle(androidx.databinding.ObservableField<String> ViewModelTitle, int fieldId) {
        switch (fieldId) {
            case 0: {
                synchronized(this) {
                    mDirtyFlags |= 0x10L;
                }
                return true;
            }
        }
        return false;
    }
    private boolean onChangeViewModelVolume(androidx.databinding.ObservableField<String> ViewModelVolume, int fieldId) {
        switch (fieldId) {
            case 0: {
                synchronized(this) {
                    mDirtyFlags |= 0x20L;
                }
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable)  {
        boolean variableSet = true;
            // Any id other than BR.viewModel returns false, so the caller can offer the variable
            // elsewhere. A value of the wrong type fails the cast.
            if (BR.viewModel == variableId) {
                setViewModel((DepositViewModel) variable);
            }
            else {
                variableSet = false;
            }
        return variableSet;
    }

    public void setViewModel(DepositViewModel ViewModel) {
        // Bit 0x40 is in every mask, so a new view model refreshes all six fields, their
        // registrations and the three commands.
        this.mViewModel = ViewModel;
        synchronized(this) {
            mDirtyFlags |= 0x40L;
        }
        notifyPropertyChanged(15);
        super.requestRebind();
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Zeroing under the lock lets a change during this pass set fresh bits and trigger
            // another pass rather than be lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // With a null view model these stay null, so the text views get null text and ivIcon a
        // null bitmap.
        java.lang.String viewModelNameGet = null;
        me.goldze.mvvmhabit.binding.command.BindingCommand viewModelToggleDetailCommand = null;
        androidx.databinding.ObservableField<String> viewModelTitle = null;
        java.lang.String ViewModelSubtitleGet = null;
        androidx.databinding.ObservableField<String> viewModelName = null;
        java.lang.String viewModelTitleGet = null;
        me.goldze.mvvmhabit.binding.command.BindingCommand viewModelToggleInfoCommand = null;
        androidx.databinding.ObservableField<String> viewModelCzUrl = null;
        DepositViewModel viewModel = this.mViewModel;
        java.lang.String viewModelCzUrlGet = null;
        java.lang.String viewModelMinCbValueTextGet = null;
        me.goldze.mvvmhabit.binding.command.BindingCommand viewModelToggleRechargeCommand = null;
        androidx.databinding.ObservableField<String> ViewModelSubtitle = null;
        androidx.databinding.ObservableField<String> viewModelMinCbValueText = null;
        androidx.databinding.ObservableField<Bitmap> viewModelQrBitmap = null;
        Bitmap viewModelQrBitmapGet = null;

        // The read phase runs only when at least one of the eight flag bits is set.
        if ((dirtyFlags & 0xffL) != 0) {
            // depositTitle is observed as local field 0 and shown in tvName.
            if ((dirtyFlags & 0xc1L) != 0) {
                if (viewModel != null) {
                    // read ViewModel.depositTitle
                    viewModelTitle = viewModel.depositTitle;
                }
                // Registering even when null drops the observer left on a previous view model's
                // field.
                updateRegistration(0, viewModelTitle);
                if (viewModelTitle != null) {
                    // read ViewModel.depositTitle.get()
                    viewModelTitleGet = viewModelTitle.get();
                }
            }
            if ((dirtyFlags & 0xc2L) != 0) {
                if (viewModel != null) {
                    // read ViewModel.qrBitmap
                    viewModelQrBitmap = viewModel.qrCode;
                }
                updateRegistration(1, viewModelQrBitmap);
                if (viewModelQrBitmap != null) {
                    // read ViewModel.qrBitmap.get()
                    viewModelQrBitmapGet = viewModelQrBitmap.get();
                }
            }
            // Commands are read from public fields, not observables, so only bits 0x40 and 0x80
            // fetch them again.
            if ((dirtyFlags & 0xc0L) != 0 && viewModel != null) {
                // read ViewModel.toggleInfoCommand
                viewModelToggleInfoCommand = viewModel.toggleInfoCommand;
                // read ViewModel.toggleRechargeCommand
                viewModelToggleRechargeCommand = viewModel.toggleRechargeCommand;
                // read ViewModel.toggleDetailCommand
                viewModelToggleDetailCommand = viewModel.toggleDetailCommand;
            }
            // currencyMarkText is local field 2 and feeds tvPrice.
            if ((dirtyFlags & 0xc4L) != 0) {
                if (viewModel != null) {
                    // read ViewModel.currencyMarkText
                    ViewModelSubtitle = viewModel.currencyMarkText;
                }
                updateRegistration(2, ViewModelSubtitle);
                if (ViewModelSubtitle != null) {
                    // read ViewModel.currencyMarkText.get()
                    ViewModelSubtitleGet = ViewModelSubtitle.get();
                }
            }
            // addressTag is local field 3 and feeds tvChange.
            if ((dirtyFlags & 0xc8L) != 0) {
                if (viewModel != null) {
                    // read ViewModel.addressTag
                    viewModelName = viewModel.addressTag;
                }
                updateRegistration(3, viewModelName);
                if (viewModelName != null) {
                    // read ViewModel.addressTag.get()
                    viewModelNameGet = viewModelName.get();
                }
            }
            // czUrl is local field 4 (mask 0xd0) and feeds tvHigh.
            if ((dirtyFlags & 0xd0L) != 0) {
                if (viewModel != null) {
                    // read ViewModel.czUrl
                    viewModelCzUrl = viewModel.czUrl;
                }
                updateRegistration(4, viewModelCzUrl);
                if (viewModelCzUrl != null) {
                    // read ViewModel.czUrl.get()
                    viewModelCzUrlGet = viewModelCzUrl.get();
                }
            }
            // minCbValueText is local field 5 (mask 0xe0) and feeds tvVolume.
            if ((dirtyFlags & 0xe0L) != 0) {
                if (viewModel != null) {
                    // read ViewModel.minCbValueText
                    viewModelMinCbValueText = viewModel.minCbValueText;
                }
                updateRegistration(5, viewModelMinCbValueText);
                if (viewModelMinCbValueText != null) {
                    // read ViewModel.minCbValueText.get()
                    viewModelMinCbValueTextGet = viewModelMinCbValueText.get();
                }
            }
        }
        // Each apply step tests the same mask as the read that produced its value.
        if ((dirtyFlags & 0xc1L) != 0) {
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvName, viewModelTitleGet);
        }
        if ((dirtyFlags & 0xc2L) != 0) {
            this.ivIcon.setImageBitmap(viewModelQrBitmapGet);
        }
        if ((dirtyFlags & 0xc4L) != 0) {
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvPrice, ViewModelSubtitleGet);
        }
        if ((dirtyFlags & 0xc8L) != 0) {
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvChange, viewModelNameGet);
        }
        if ((dirtyFlags & 0xe0L) != 0) {
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvVolume, viewModelMinCbValueTextGet);
        }
        if ((dirtyFlags & 0xd0L) != 0) {
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvHigh, viewModelCzUrlGet);
        }
        // cardFirst, cardSecond and cardThird get the recharge, info and detail toggle commands;
        // each is null when there is no view model.
        if ((dirtyFlags & 0xc0L) != 0) {
            me.goldze.mvvmhabit.binding.viewadapter.view.ViewAdapter.onClickCommand(this.cardFirst, viewModelToggleRechargeCommand, false);
            me.goldze.mvvmhabit.binding.viewadapter.view.ViewAdapter.onClickCommand(this.cardSecond, viewModelToggleInfoCommand, false);
            me.goldze.mvvmhabit.binding.viewadapter.view.ViewAdapter.onClickCommand(this.cardThird, viewModelToggleDetailCommand, false);
        }
    }
}
