/*
 * Binds one card item to a BankGuideViewModel. Seven observable fields and two click commands
 * drive the card background, a logo image, four text views and a confirm text view. Changes arrive
 * through setItemViewModel, onFieldChange or invalidateAll, and each one sets bits in dirtyFlags
 * under the object lock and asks for a rebind. executeBindings later takes and clears those bits
 * in one step and refreshes only the views whose bits are set. Bits 1 to 64 stand for observable
 * slots 0 to 6, 128 for a new view model and 256 for a full refresh.
 */
package app.databinding;

import android.graphics.drawable.Drawable;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ObservableField;
import androidx.databinding.ViewDataBinding;

import androidx.databinding.adapters.ViewBindingAdapter;
import androidx.databinding.adapters.TextViewBindingAdapter;
import app.evrerix.BankGuideViewModel;
import com.callalio.app.R;
import me.goldze.mvvmhabit.binding.viewadapter.image.ViewAdapter;

/**
 * cardLayout, backImage, logoImage, addressText, cardNoText, bankNameText, cardNameText and
 * viewModel are inherited from ItemInfoBinding. Only the root layout and the confirm text view are
 * declared here.
 */
public class ItemCardBinding extends ItemInfoBinding {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Lists views that have an id but no binding expression. mapBindings puts each one at the
     * index given here.
     */
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();

    static {
        // tv_info lands in bindings[9], the last of the ten slots mapBindings fills, and goes to
        // the base class as the last view argument.
        sViewsWithIds.put(R.id.tv_info, 9);
    }

    private @NonNull
    final LinearLayout rootLayout;
    private @NonNull
    final TextView confirmTextView;
    /**
     * Starts with every bit set. The constructor's call to invalidateAll then replaces this value
     * with 256.
     */
    private long dirtyFlags = -1L;

    public ItemCardBinding(DataBindingComponent bindingComponent, @NonNull View root) {
        // Asks mapBindings for 10 view slots found under root, then hands the array to the private
        // constructor.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 10, sIncludes, sViewsWithIds));
    }

    private ItemCardBinding(DataBindingComponent bindingComponent, View root,
                            Object[] bindings) {
        // 7 is the number of observable slots this class registers, 0 to 6 in executeBindings. The
        // eight views are cast out of the array by index.
        super(bindingComponent, root, 7
                , (ConstraintLayout) bindings[2]
                , (ImageView) bindings[1]
                , (ImageView) bindings[3]
                , (TextView) bindings[5]
                , (TextView) bindings[7]
                , (TextView) bindings[9]
                , (TextView) bindings[4]
                , (TextView) bindings[6]
        );
        // Clears the layout tag on each bound view once mapBindings has used it to find the view.
        this.cardLayout.setTag(null);
        this.backImage.setTag(null);
        this.logoImage.setTag(null);
        this.rootLayout = (LinearLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.confirmTextView = (TextView) bindings[8];
        this.confirmTextView.setTag(null);
        this.addressText.setTag(null);
        this.cardNoText.setTag(null);
        this.bankNameText.setTag(null);
        this.cardNameText.setTag(null);
        // Links root to this binding object so the binding can be retrieved from the view.
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // This assigns rather than ORs. Bit 256 alone makes every mask in executeBindings
            // match, because each mask includes 256.
            dirtyFlags = 256;
        }
        requestRebind();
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

    @Override
    public boolean setVariable(int variableId, Object variable) {
        boolean variableSet = true;
        // 15 is the only variable id this layout accepts. Any other id leaves state untouched and
        // returns false, and a value of the wrong type fails the cast with a ClassCastException.
        if (15 == variableId) {
            setItemViewModel((BankGuideViewModel) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    public void setItemViewModel(BankGuideViewModel ItemViewModel) {
        // Bit 128 appears in every group mask in executeBindings, so all values are re-read from
        // the new object. notifyPropertyChanged(15) tells listeners on this binding that variable
        // 15 changed.
        this.viewModel = ItemViewModel;
        synchronized (this) {
            dirtyFlags |= 128;
        }
        notifyPropertyChanged(15);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // localFieldId is the slot given to updateRegistration: 0 is bankLogo, 1 cardNo, 2
        // cardName, 3 confirmText, 4 bankAddress, 5 bankName and 6 bankBackground. Any other slot
        // returns false.
        switch (localFieldId) {
            case 0:
                return onChangeViewModelTitle((ObservableField<String>) object, fieldId);
            case 1:
                return onChangeViewModelSubtitle((ObservableField<String>) object, fieldId);
            case 2:
                return onChangeViewModelValue((ObservableField<String>) object, fieldId);
            case 3:
                return onChangeViewModelNote((ObservableField<String>) object, fieldId);
            case 4:
                return onChangeViewModelLabel((ObservableField<String>) object, fieldId);
            case 5:
                return onChangeViewModelHint((ObservableField<String>) object, fieldId);
            case 6:
                return onChangeViewModelIcon((ObservableField<Drawable>) object, fieldId);
        }
        return false;
    }
    /**
     * Only a fieldId of 0, a change to the whole field, marks the bit. Any other id returns false
     * and records nothing. The six handlers below follow the same pattern, each with its own bit.
     */
    private boolean onChangeViewModelTitle(ObservableField<String> ViewModeltitle, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                dirtyFlags |= 1;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelSubtitle(ObservableField<String> ViewModelsubtitle, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                dirtyFlags |= 2;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelValue(ObservableField<String> ViewModelvalue, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                dirtyFlags |= 4;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelNote(ObservableField<String> ViewModelnote, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                dirtyFlags |= 8;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelLabel(ObservableField<String> ViewModellabel, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                dirtyFlags |= 16;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelHint(ObservableField<String> ViewModelhint, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                dirtyFlags |= 32;
            }
            return true;
        }
        return false;
    }
    /**
     * Slot 6 maps to bit 64, the last per-field bit. Bits 128 and 256 are set only by
     * setItemViewModel and invalidateAll.
     */
    private boolean onChangeViewModelIcon(ObservableField<Drawable> ViewModelicon, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                dirtyFlags |= 64;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Taking and clearing the flags under the lock means a change that arrives while views are
        // updating sets fresh bits and calls for another pass, instead of being lost.
        synchronized (this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        java.lang.String viewmodelBankLogoGet = null;
        android.graphics.drawable.Drawable viewmodelBankBackgroundGet = null;
        java.lang.String viewmodelCardNoGet = null;
        java.lang.String viewmodelCardNameGet = null;
        java.lang.String viewmodelBankNameGet = null;
        me.goldze.mvvmhabit.binding.command.BindingCommand viewmodelNextCommand = null;
        java.lang.String viewmodelBankAddressGet = null;
        me.goldze.mvvmhabit.binding.command.BindingCommand viewmodelBackCommand53 = null;
        java.lang.String viewmodelConfirmTextGet = null;
        // The view model is read once into a local, so every group below reads from the same
        // object.
        BankGuideViewModel viewModel = this.viewModel;

        // 511 covers all nine bits. With no bit set, nothing is read and every view step below is
        // skipped too.
        if ((dirtyFlags & 511) != 0) {


            // 385 is 256 + 128 + 1: a full refresh, a new view model or a change in slot 0. For
            // example, a cardNo change sets only bit 2, so this group is skipped while the 386
            // group re-reads cardNo.
            if ((dirtyFlags & 385) != 0) {
                ObservableField<String> viewModelBankLogo = null;
                if (viewModel != null) {
                    // read viewModel.bankLogo
                    viewModelBankLogo = viewModel.bankLogo;
                }
                // Moves the slot 0 listener to the current field. When the view model or field is
                // null it passes null, which drops the listener, and the logo value stays null.
                updateRegistration(0, viewModelBankLogo);

                if (viewModelBankLogo != null) {
                    // read viewModel.bankLogo.get()
                    viewmodelBankLogoGet = viewModelBankLogo.get();
                }
            }
            if ((dirtyFlags & 386) != 0) {


                ObservableField<String> viewModelCardNo = null;
                if (viewModel != null) {
                    // read viewModel.cardNo
                    viewModelCardNo = viewModel.cardNo;
                }
                updateRegistration(1, viewModelCardNo);

                if (viewModelCardNo != null) {
                    // read viewModel.cardNo.get()
                    viewmodelCardNoGet = viewModelCardNo.get();
                }
            }
            // The commands are plain references, not observables, so they are re-read only for a
            // new view model or a full refresh (384 = 256 + 128).
            if ((dirtyFlags & 384) != 0) {
                if (viewModel != null) {
                    // read viewModel.backCommand
                    viewmodelBackCommand53 = viewModel.backCommand;
                    // read viewModel.nextCommand
                    viewmodelNextCommand = viewModel.nextCommand;
                }
            }
            if ((dirtyFlags & 388) != 0) {


                ObservableField<String> viewModelCardName = null;
                if (viewModel != null) {
                    // read viewModel.cardName
                    viewModelCardName = viewModel.cardName;
                }
                updateRegistration(2, viewModelCardName);

                if (viewModelCardName != null) {
                    // read viewModel.cardName.get()
                    viewmodelCardNameGet = viewModelCardName.get();
                }
            }
            if ((dirtyFlags & 392) != 0) {


                ObservableField<String> viewModelConfirmText = null;
                if (viewModel != null) {
                    // read viewModel.confirmText
                    viewModelConfirmText = viewModel.confirmText;
                }
                updateRegistration(3, viewModelConfirmText);

                if (viewModelConfirmText != null) {
                    // read viewModel.confirmText.get()
                    viewmodelConfirmTextGet = viewModelConfirmText.get();
                }
            }
            if ((dirtyFlags & 400) != 0) {


                ObservableField<String> viewModelBankAddress = null;
                if (viewModel != null) {
                    // read viewModel.bankAddress
                    viewModelBankAddress = viewModel.bankAddress;
                }
                updateRegistration(4, viewModelBankAddress);

                if (viewModelBankAddress != null) {
                    // read viewModel.bankAddress.get()
                    viewmodelBankAddressGet = viewModelBankAddress.get();
                }
            }
            if ((dirtyFlags & 416) != 0) {


                ObservableField<String> viewModelBankName = null;
                if (viewModel != null) {
                    // read viewModel.bankName
                    viewModelBankName = viewModel.bankName;
                }
                updateRegistration(5, viewModelBankName);

                if (viewModelBankName != null) {
                    // read viewModel.bankName.get()
                    viewmodelBankNameGet = viewModelBankName.get();
                }
            }
            if ((dirtyFlags & 448) != 0) {


                ObservableField<android.graphics.drawable.Drawable> viewModelBankBackground = null;
                if (viewModel != null) {
                    // read viewModel.bankBackground
                    viewModelBankBackground = viewModel.bankBackground;
                }
                updateRegistration(6, viewModelBankBackground);

                if (viewModelBankBackground != null) {
                    // read viewModel.bankBackground.get()
                    viewmodelBankBackgroundGet = viewModelBankBackground.get();
                }
            }
        }
        // View updates run after all reads. Each reuses its group's mask, so a view is touched
        // only when its own value was re-read, and it receives null when the view model or field
        // was null.
        if ((dirtyFlags & 448) != 0) {
            ViewBindingAdapter.setBackground(this.cardLayout, viewmodelBankBackgroundGet);
        }
        if ((dirtyFlags & 384) != 0) {
            // backImage runs backCommand and confirmTextView runs nextCommand when clicked. With a
            // null view model, both receive a null command.
            me.goldze.mvvmhabit.binding.viewadapter.view.ViewAdapter.onClickCommand(this.backImage, viewmodelBackCommand53, false);
            me.goldze.mvvmhabit.binding.viewadapter.view.ViewAdapter.onClickCommand(this.confirmTextView, viewmodelNextCommand, false);
        }
        if ((dirtyFlags & 385) != 0) {
            ViewAdapter.setImageUri(this.logoImage, viewmodelBankLogoGet, 0);
        }
        if ((dirtyFlags & 392) != 0) {
            // confirmTextView takes its text from confirmText here and its click command from
            // nextCommand above.
            TextViewBindingAdapter.setText(this.confirmTextView, viewmodelConfirmTextGet);
        }
        if ((dirtyFlags & 400) != 0) {
            TextViewBindingAdapter.setText(this.addressText, viewmodelBankAddressGet);
        }
        if ((dirtyFlags & 386) != 0) {
            TextViewBindingAdapter.setText(this.cardNoText, viewmodelCardNoGet);
        }
        if ((dirtyFlags & 416) != 0) {
            TextViewBindingAdapter.setText(this.bankNameText, viewmodelBankNameGet);
        }
        if ((dirtyFlags & 388) != 0) {
            TextViewBindingAdapter.setText(this.cardNameText, viewmodelCardNameGet);
        }
    }
}
