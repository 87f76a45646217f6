/*
 * Binds an identity-verification view model to a fixed view tree of image pickers, upload
 * indicators, example labels and two submit-style buttons. The constructor pulls every view out of
 * the inflated layout. It tracks each of the view model's nineteen observable fields by one low
 * bit of a shared dirty mask. A change notification sets that field's bit and asks for a rebind.
 * executeBindings then snapshots and clears the mask, re-reads only the fields whose bits (or the
 * view-model and invalidate-all bits) are set, and pushes the results into visibility, enabled
 * state, text, images, backgrounds and click commands. Without a view model, every observable read
 * falls back to null or false.
 */
package app.databinding;

import android.graphics.drawable.Drawable;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ObservableBoolean;
import androidx.databinding.ObservableField;
import androidx.databinding.ViewDataBinding;

import androidx.databinding.adapters.TextViewBindingAdapter;
import androidx.databinding.adapters.ViewBindingAdapter;
import app.viewmodel.IdentityVerifyViewModel;
import me.goldze.mvvmhabit.binding.command.BindingCommand;
import me.goldze.mvvmhabit.binding.viewadapter.view.ViewAdapter;
import androidx.appcompat.content.res.AppCompatResources;

import com.callalio.app.ui.widget.AlphaTextView;
import com.callalio.app.BR;

public class BankDetailBinding extends AccountListBinding {

    /**
     * No included layouts are passed to mapBindings, so every view is found either by its binding
     * tag or through sViewsWithIds.
     */
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Maps resource ids of views that carry no binding expression to their slot in the bindings
     * array that mapBindings fills.
     */
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    /**
     * Bit n (0 to 18) means local observable field n changed, 0x80000 means the view model was
     * replaced, and 0x100000 means invalidate all. Higher bits are set only inside executeBindings
     * to steer which conditional strings get read. The starting value of -1 is overwritten by
     * invalidateAll in the constructor. All access is under synchronized(this).
     */
    private long mDirtyFlags = -1L;
    /**
     * Root of the layout, taken from slot 0.
     */
    @NonNull
    private final LinearLayout llRoot;
    /**
     * Clicking it runs the view model's closeCommand.
     */
    @NonNull
    private final ImageView ivIcon;
    /**
     * Visible only while frontUploading is true.
     */
    @NonNull
    private final RelativeLayout rlFirst;
    /**
     * Visible only while sideUploading is true.
     */
    @NonNull
    private final RelativeLayout rlSecond;
    /**
     * Shows exampleLabel1 with exampleImage1 as its start drawable.
     */
    @NonNull
    private final TextView tvFirst;
    /**
     * Shows exampleLabel2 with exampleImage2 as its start drawable.
     */
    @NonNull
    private final TextView tvSecond;
    /**
     * Shows exampleLabel3 with exampleImage3 as its start drawable.
     */
    @NonNull
    private final TextView tvThird;
    /**
     * Visible only while isBankMode is true.
     */
    @NonNull
    private final RelativeLayout rlThird;
    /**
     * Shows exampleLabel4 with exampleImage4 as its start drawable.
     */
    @NonNull
    private final TextView tvFourth;
    /**
     * Visible when isMainlandChina is true; rlSeventh always takes the opposite visibility.
     */
    @NonNull
    private final RelativeLayout rlFourth;
    /**
     * Visible only while headUploading is true.
     */
    @NonNull
    private final RelativeLayout rlFifth;
    /**
     * Enabled by isMainlandReady, shows submitButtonText, and runs toggleTipCommand on click.
     */
    @NonNull
    private final AlphaTextView tvAlphaFirst;
    /**
     * Visible only while extraUploading is true.
     */
    @NonNull
    private final RelativeLayout rlSixth;
    /**
     * Enabled by isBankReady, shows submitButtonText, and runs submitCommand on click.
     */
    @NonNull
    private final AlphaTextView tvAlphaSecond;
    /**
     * Visible when isMainlandChina is false, so it is visible when the view model or that
     * observable is null.
     */
    @NonNull
    private final RelativeLayout rlSeventh;

    static {
        // Slots 28 to 36 sit above the 0 to 27 used by bound views, and the public constructor
        // sizes the array to 37 to hold them all.
        sViewsWithIds.put(com.callalio.app.R.id.iv_bank, 28);
        sViewsWithIds.put(com.callalio.app.R.id.v_d_pro, 29);
        sViewsWithIds.put(com.callalio.app.R.id.iv_a, 30);
        sViewsWithIds.put(com.callalio.app.R.id.v_a_pro, 31);
        sViewsWithIds.put(com.callalio.app.R.id.iv_b, 32);
        sViewsWithIds.put(com.callalio.app.R.id.v_b_pro, 33);
        sViewsWithIds.put(com.callalio.app.R.id.ll_example, 34);
        sViewsWithIds.put(com.callalio.app.R.id.iv_hold, 35);
        sViewsWithIds.put(com.callalio.app.R.id.v_c_pro, 36);
    }

    /**
     * mapBindings walks the root and fills a 37-slot array (indices 0 to 36). Tagged bound views
     * land in their tag's slot, and the ids in sViewsWithIds land in the slots mapped above.
     */
    public BankDetailBinding(DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root,
                ViewDataBinding.mapBindings(bindingComponent, root, 37, sIncludes, sViewsWithIds));
    }

    /**
     * Passes 19 to the superclass as the count of local observable fields, matching onFieldChange
     * cases 0 to 18 and the ids used with updateRegistration. The remaining arguments hand the
     * superclass its views from fixed slots.
     */
    private BankDetailBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 19,
                (android.widget.RelativeLayout) bindings[30], (android.widget.RelativeLayout) bindings[32], (android.widget.RelativeLayout) bindings[28], (android.widget.RelativeLayout) bindings[35], (android.widget.LinearLayout) bindings[34], (com.callalio.app.ui.widget.RoundImageView) bindings[12], (com.callalio.app.ui.widget.RoundImageView) bindings[14], (com.callalio.app.ui.widget.RoundImageView) bindings[4], (com.callalio.app.ui.widget.RoundImageView) bindings[24], (android.widget.TextView) bindings[6], (android.widget.TextView) bindings[3], (android.widget.TextView) bindings[11], (android.widget.TextView) bindings[16], (android.widget.TextView) bindings[26], (android.widget.TextView) bindings[23], (android.widget.TextView) bindings[21], (com.callalio.app.ui.widget.AlphaTextView) bindings[9], (android.widget.TextView) bindings[10], (android.view.View) bindings[31], (android.view.View) bindings[33], (android.view.View) bindings[36], (android.view.View) bindings[29]);
        llRoot = (LinearLayout) bindings[0];
        // Clears the tag that mapBindings used to locate this view; every tagged view below gets
        // the same treatment.
        llRoot.setTag(null);
        ivIcon = (ImageView) bindings[1];
        ivIcon.setTag(null);
        rlFirst = (RelativeLayout) bindings[13];
        rlFirst.setTag(null);
        rlSecond = (RelativeLayout) bindings[15];
        rlSecond.setTag(null);
        tvFirst = (TextView) bindings[17];
        tvFirst.setTag(null);
        tvSecond = (TextView) bindings[18];
        tvSecond.setTag(null);
        tvThird = (TextView) bindings[19];
        tvThird.setTag(null);
        rlThird = (RelativeLayout) bindings[2];
        rlThird.setTag(null);
        tvFourth = (TextView) bindings[20];
        tvFourth.setTag(null);
        rlFourth = (RelativeLayout) bindings[22];
        rlFourth.setTag(null);
        rlFifth = (RelativeLayout) bindings[25];
        rlFifth.setTag(null);
        tvAlphaFirst = (AlphaTextView) bindings[27];
        tvAlphaFirst.setTag(null);
        rlSixth = (RelativeLayout) bindings[5];
        rlSixth.setTag(null);
        tvAlphaSecond = (AlphaTextView) bindings[7];
        tvAlphaSecond.setTag(null);
        rlSeventh = (RelativeLayout) bindings[8];
        rlSeventh.setTag(null);
        // The superclass's views from the super call are cleared the same way as this class's own
        // fields.
        firstImage.setTag(null);
        secondImage.setTag(null);
        thirdImage.setTag(null);
        fourthImage.setTag(null);
        firstText.setTag(null);
        secondText.setTag(null);
        thirdText.setTag(null);
        fourthText.setTag(null);
        fifthText.setTag(null);
        sixthText.setTag(null);
        seventhText.setTag(null);
        actionView.setTag(null);
        eighthText.setTag(null);

        // setRootTag ties the root view to this binding. invalidateAll must come last because it
        // can schedule executeBindings, which touches every field assigned above.
        setRootTag(root);
        invalidateAll();
    }

    /**
     * Local field 8. Only field id 0, which data binding uses for a change of the whole
     * observable, sets bit 0x100 (1 << 8) and returns true; any other id returns false and
     * requests nothing. The other handlers follow the same pattern with their own bit.
     */
    private boolean onChangeViewModelFrontUploading(ObservableBoolean ObservableBoolean, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x100L;
            }
            return true;
        }
        return false;
    }

    /**
     * Local field 10; bit 0x400 gates the block that drives rlSecond's visibility.
     */
    private boolean onChangeViewModelSideUploading(ObservableBoolean ObservableBoolean, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x400L;
            }
            return true;
        }
        return false;
    }

    /**
     * Local field 5; bit 0x20 gates the enabled state of tvAlphaSecond.
     */
    private boolean onChangeViewModelIsBankReady(ObservableBoolean ObservableBoolean, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x20L;
            }
            return true;
        }
        return false;
    }

    /**
     * Local field 4; bit 0x10 gates rlThird's visibility.
     */
    private boolean onChangeViewModelIsBankMode(ObservableBoolean ObservableBoolean, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x10L;
            }
            return true;
        }
        return false;
    }

    /**
     * Local field 15; bit 0x8000 gates rlFifth's visibility.
     */
    private boolean onChangeViewModelHeadUploading(ObservableBoolean ObservableBoolean, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x8000L;
            }
            return true;
        }
        return false;
    }

    /**
     * Local field 1; bit 0x2 gates rlSixth's visibility.
     */
    private boolean onChangeViewModelExtraUploading(ObservableBoolean ObservableBoolean, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }

    /**
     * Local field 12; bit 0x1000 gates thirdText's visibility.
     */
    private boolean onChangeViewModelIsSubmitting(ObservableBoolean ObservableBoolean, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x1000L;
            }
            return true;
        }
        return false;
    }

    /**
     * Local field 3; bit 0x8 gates thirdText's text.
     */
    private boolean onChangeViewModelCardPreview(ObservableField<String> observableField, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x8L;
            }
            return true;
        }
        return false;
    }

    /**
     * Local field 6; bit 0x40 gates backgrounds, secondImage's visibility and three conditional
     * texts together.
     */
    private boolean onChangeViewModelIsNonMainland(ObservableBoolean ObservableBoolean, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x40L;
            }
            return true;
        }
        return false;
    }

    /**
     * Local field 7; bit 0x80 gates the paired visibilities of rlFourth and rlSeventh.
     */
    private boolean onChangeViewModelIsMainlandChina(ObservableBoolean ObservableBoolean, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x80L;
            }
            return true;
        }
        return false;
    }

    /**
     * Local field 17; bit 0x20000 gates seventhText's text.
     */
    private boolean onChangeViewModelUploadIdCardInfo(ObservableField<String> observableField, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x20000L;
            }
            return true;
        }
        return false;
    }

    /**
     * Local field 0; bit 0x1 gates the image URI of thirdImage.
     */
    private boolean onChangeViewModelExtraPreview(ObservableField<String> observableField, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    /**
     * Local field 9; bit 0x200 gates the image URI of fourthImage.
     */
    private boolean onChangeViewModelHeadPreview(ObservableField<String> observableField, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x200L;
            }
            return true;
        }
        return false;
    }

    /**
     * Local field 11; bit 0x800 gates the image URI of firstImage.
     */
    private boolean onChangeViewModelFrontPreview(ObservableField<String> observableField, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x800L;
            }
            return true;
        }
        return false;
    }

    /**
     * Local field 18; bit 0x40000 gates the image URI of secondImage.
     */
    private boolean onChangeViewModelSidePreview(ObservableField<String> observableField, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x40000L;
            }
            return true;
        }
        return false;
    }

    /**
     * Local field 13; bit 0x2000 gates actionView's text.
     */
    private boolean onChangeViewModelNextButtonText(ObservableField<String> observableField, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x2000L;
            }
            return true;
        }
        return false;
    }

    /**
     * Local field 2; bit 0x4 gates actionView's enabled state.
     */
    private boolean onChangeViewModelCanSubmit(ObservableBoolean ObservableBoolean, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }

    /**
     * Local field 14; bit 0x4000 gates the text of both alpha text views.
     */
    private boolean onChangeViewModelSubmitButtonText(ObservableField<String> observableField, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x4000L;
            }
            return true;
        }
        return false;
    }

    /**
     * Local field 16; bit 0x10000 gates tvAlphaFirst's enabled state.
     */
    private boolean onChangeViewModelIsMainlandReady(ObservableBoolean ObservableBoolean, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x10000L;
            }
            return true;
        }
        return false;
    }

    /**
     * Dispatches on the local field id under which updateRegistration registered the observable,
     * so each cast matches the type registered with that id. A true result makes ViewDataBinding
     * request a rebind, and an unknown id returns false.
     */
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0:
                return onChangeViewModelExtraPreview((ObservableField<String>) object, fieldId);
            case 1:
                return onChangeViewModelExtraUploading((ObservableBoolean) object, fieldId);
            case 2:
                return onChangeViewModelCanSubmit((ObservableBoolean) object, fieldId);
            case 3:
                return onChangeViewModelCardPreview((ObservableField<String>) object, fieldId);
            case 4:
                return onChangeViewModelIsBankMode((ObservableBoolean) object, fieldId);
            case 5:
                return onChangeViewModelIsBankReady((ObservableBoolean) object, fieldId);
            case 6:
                return onChangeViewModelIsNonMainland((ObservableBoolean) object, fieldId);
            case 7:
                return onChangeViewModelIsMainlandChina((ObservableBoolean) object, fieldId);
            case 8:
                return onChangeViewModelFrontUploading((ObservableBoolean) object, fieldId);
            case 9:
                return onChangeViewModelHeadPreview((ObservableField<String>) object, fieldId);
            case 10:
                return onChangeViewModelSideUploading((ObservableBoolean) object, fieldId);
            case 11:
                return onChangeViewModelFrontPreview((ObservableField<String>) object, fieldId);
            case 12:
                return onChangeViewModelIsSubmitting((ObservableBoolean) object, fieldId);
            case 13:
                return onChangeViewModelNextButtonText((ObservableField<String>) object, fieldId);
            case 14:
                return onChangeViewModelSubmitButtonText((ObservableField<String>) object, fieldId);
            case 15:
                return onChangeViewModelHeadUploading((ObservableBoolean) object, fieldId);
            case 16:
                return onChangeViewModelIsMainlandReady((ObservableBoolean) object, fieldId);
            case 17:
                return onChangeViewModelUploadIdCardInfo((ObservableField<String>) object, fieldId);
            case 18:
                return onChangeViewModelSidePreview((ObservableField<String>) object, fieldId);
        }
        return false;
    }

    /**
     * Accepts only BR.viewModel. Any other id returns false and leaves the binding unchanged, and
     * a value of the wrong type fails at the cast.
     */
    @Override
    public boolean setVariable(int variableId, Object variable) {
        boolean variableSet = true;
        if (BR.viewModel == variableId) {
            setViewModel((IdentityVerifyViewModel) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    /**
     * Runs in two phases: it first reads every value whose dirty bit is set into locals, then
     * applies to views only the values it recomputed.
     */
    @Override
    protected void executeBindings() {
        long localDirtyFlags;
        // Copying and zeroing under the lock means a notification arriving mid-bind sets a fresh
        // bit and gets its own pass rather than being lost.
        synchronized (this) {
            localDirtyFlags = this.mDirtyFlags;
            this.mDirtyFlags = 0L;
        }
        // Reading the view model once keeps every block below working against the same instance.
        final IdentityVerifyViewModel viewModel = this.viewModel;
        String extraPreviewValue = null;
        int extraUploadingVisibility = 0;
        boolean canSubmitValue = false;
        String cardPreviewValue = null;
        BindingCommand pickHeadCommand = null;
        Drawable exampleImage4 = null;
        String exampleLabel0 = null;
        String exampleLabel1 = null;
        String exampleLabel4 = null;
        Drawable exampleImage1 = null;
        String uploadPicTitle = null;
        BindingCommand pickExtraCommand = null;
        BindingCommand pickFrontCommand = null;
        BindingCommand closeCommand = null;
        BindingCommand pickBackCommand = null;
        BindingCommand submitCommand = null;
        Drawable exampleImage2 = null;
        BindingCommand agreementCommand = null;
        String bankInfoText = null;
        String exampleLabel3 = null;
        Drawable exampleImage3 = null;
        BindingCommand toggleTipCommand = null;
        String exampleLabel2 = null;
        int bankModeVisibility = 0;
        boolean isBankReadyValue = false;
        boolean isNonMainlandValue = false;
        Drawable avatarBackground = null;
        Drawable bannerBackground = null;
        int avatarSecondVisibility = 0;
        int mainlandChinaVisibility = 0;
        int notMainlandChinaVisibility = 0;
        int frontUploadingVisibility = 0;
        String headPreviewValue = null;
        int sideUploadingVisibility = 0;
        String frontPreviewValue = null;
        int submittingVisibility = 0;
        String nextButtonTextValue = null;
        String submitButtonTextValue = null;
        int headUploadingVisibility = 0;
        boolean isMainlandReadyValue = false;
        String uploadIdCardInfoValue = null;
        String sidePreviewValue = null;

        // 0x1fffff covers bits 0 to 20. If none is set, no read block runs, the conditional reads
        // below find their gate bits clear, and only the apply checks remain.
        if ((localDirtyFlags & 0x1fffffL) != 0) {
            // Each block's mask is 0x180000 plus its own bit, so it re-runs on view model
            // replacement, on invalidate all, or on a change to its own field. For example, a
            // change to extraPreview sets 0x1, and 0x1 & 0x180001 is non-zero, so only this block
            // and its matching apply step run.
            if ((localDirtyFlags & 0x180001L) != 0) {
                ObservableField<String> viewModelExtraPreview = null;
                if (viewModel != null) {
                    viewModelExtraPreview = viewModel.extraPreview;
                }
                // Registering before reading keeps this binding listening to the observable the
                // view model holds now, replacing any earlier one; a null observable unregisters
                // slot 0.
                updateRegistration(0, viewModelExtraPreview);
                if (viewModelExtraPreview != null) {
                    extraPreviewValue = viewModelExtraPreview.get();
                }
            }

            if ((localDirtyFlags & 0x180002L) != 0) {
                ObservableBoolean viewModelExtraUploading = null;
                if (viewModel != null) {
                    viewModelExtraUploading = viewModel.extraUploading;
                }
                updateRegistration(1, viewModelExtraUploading);
                boolean extraUploadingValue = false;
                if (viewModelExtraUploading != null) {
                    extraUploadingValue = viewModelExtraUploading.get();
                }
                localDirtyFlags |= extraUploadingValue ? 0x40000000L : 0x20000000L;
                // A null observable counts as false, so the indicator becomes GONE.
                extraUploadingVisibility = extraUploadingValue ? View.VISIBLE : View.GONE;
            }

            if ((localDirtyFlags & 0x180004L) != 0) {
                ObservableBoolean viewModelCanSubmit = null;
                if (viewModel != null) {
                    viewModelCanSubmit = viewModel.canSubmit;
                }
                updateRegistration(2, viewModelCanSubmit);
                if (viewModelCanSubmit != null) {
                    canSubmitValue = viewModelCanSubmit.get();
                }
            }

            if ((localDirtyFlags & 0x180008L) != 0) {
                ObservableField<String> viewModelCardPreview = null;
                if (viewModel != null) {
                    viewModelCardPreview = viewModel.cardPreview;
                }
                updateRegistration(3, viewModelCardPreview);
                if (viewModelCardPreview != null) {
                    cardPreviewValue = viewModelCardPreview.get();
                }
            }

            // plain (non-observable) view model values, only re-read when the view model itself changes
            if ((localDirtyFlags & 0x180000L) != 0 && viewModel != null) {
                pickHeadCommand = viewModel.pickHeadCommand;
                exampleImage4 = viewModel.exampleImage4;
                exampleLabel0 = viewModel.exampleLabel0;
                exampleLabel1 = viewModel.exampleLabel1;
                exampleLabel4 = viewModel.exampleLabel4;
                exampleImage1 = viewModel.exampleImage1;
                uploadPicTitle = viewModel.uploadPicTitle;
                pickExtraCommand = viewModel.pickExtraCommand;
                pickFrontCommand = viewModel.pickFrontCommand;
                closeCommand = viewModel.closeCommand;
                pickBackCommand = viewModel.pickBackCommand;
                submitCommand = viewModel.submitCommand;
                exampleImage2 = viewModel.exampleImage2;
                agreementCommand = viewModel.agreementCommand;
                bankInfoText = viewModel.bankInfoText;
                exampleLabel3 = viewModel.exampleLabel3;
                exampleImage3 = viewModel.exampleImage3;
                toggleTipCommand = viewModel.toggleTipCommand;
                exampleLabel2 = viewModel.exampleLabel2;
            }

            // rlThird is shown only in bank mode; a missing view model hides it.
            if ((localDirtyFlags & 0x180010L) != 0) {
                ObservableBoolean viewModelIsBankMode = null;
                if (viewModel != null) {
                    viewModelIsBankMode = viewModel.isBankMode;
                }
                updateRegistration(4, viewModelIsBankMode);
                boolean isBankModeValue = false;
                if (viewModelIsBankMode != null) {
                    isBankModeValue = viewModelIsBankMode.get();
                }
                localDirtyFlags |= isBankModeValue ? 0x1000000L : 0x800000L;
                bankModeVisibility = isBankModeValue ? View.VISIBLE : View.GONE;
            }

            // The value only drives the enabled state of tvAlphaSecond; no visibility depends on
            // it.
            if ((localDirtyFlags & 0x180020L) != 0) {
                ObservableBoolean viewModelIsBankReady = null;
                if (viewModel != null) {
                    viewModelIsBankReady = viewModel.isBankReady;
                }
                updateRegistration(5, viewModelIsBankReady);
                if (viewModelIsBankReady != null) {
                    isBankReadyValue = viewModelIsBankReady.get();
                }
            }

            if ((localDirtyFlags & 0x180040L) != 0) {
                ObservableBoolean viewModelIsNonMainland = null;
                if (viewModel != null) {
                    viewModelIsNonMainland = viewModel.isNonMainland;
                }
                updateRegistration(6, viewModelIsNonMainland);
                if (viewModelIsNonMainland != null) {
                    isNonMainlandValue = viewModelIsNonMainland.get();
                }
                // marks which of the conditional texts below are read
                if (isNonMainlandValue) {
                    // On the true branch, bit 0x400000 later gates personalInfoPageTitle,
                    // 0x4000000000 gates photoWithSignatureInfo, and 0x100000000000 gates
                    // photoWithSignatureTitle. On the false branch, 0x200000, 0x2000000000 and
                    // 0x80000000000 gate uploadIdCardTitle, uploadPhotoWithSignatureInfo and
                    // uploadPhotoWithSignatureTitle. Only the chosen branch's strings are read.
                    localDirtyFlags |= 0x400000L | 0x4000000L | 0x4000000000L | 0x10000000000L | 0x100000000000L | 0x1000000000000L;
                } else {
                    localDirtyFlags |= 0x200000L | 0x2000000L | 0x2000000000L | 0x8000000000L | 0x80000000000L | 0x800000000000L;
                }
                // Loads the drawable with firstImage's context, picking id_f when isNonMainland is
                // true and id_a otherwise.
                avatarBackground = AppCompatResources.getDrawable(firstImage.getContext(),
                        isNonMainlandValue ? com.callalio.app.R.drawable.id_f : com.callalio.app.R.drawable.id_a);
                if (isNonMainlandValue) {
                    // fourthImage gets id_e when isNonMainland is true and id_c otherwise.
                    bannerBackground = AppCompatResources.getDrawable(fourthImage.getContext(), com.callalio.app.R.drawable.id_e);
                } else {
                    bannerBackground = AppCompatResources.getDrawable(fourthImage.getContext(), com.callalio.app.R.drawable.id_c);
                }
                // secondImage is hidden in the non-mainland case and shown otherwise.
                avatarSecondVisibility = isNonMainlandValue ? View.GONE : View.VISIBLE;
            }

            if ((localDirtyFlags & 0x180080L) != 0) {
                ObservableBoolean viewModelIsMainlandChina = null;
                if (viewModel != null) {
                    viewModelIsMainlandChina = viewModel.isMainlandChina;
                }
                updateRegistration(7, viewModelIsMainlandChina);
                boolean isMainlandChinaValue = false;
                if (viewModelIsMainlandChina != null) {
                    isMainlandChinaValue = viewModelIsMainlandChina.get();
                }
                if (isMainlandChinaValue) {
                    localDirtyFlags |= 0x10000000L | 0x400000000000L;
                } else {
                    localDirtyFlags |= 0x8000000L | 0x200000000000L;
                }
                // The two visibilities are always opposite, so exactly one of rlFourth and
                // rlSeventh is shown; a null observable shows rlSeventh.
                notMainlandChinaVisibility = isMainlandChinaValue ? View.GONE : View.VISIBLE;
                mainlandChinaVisibility = isMainlandChinaValue ? View.VISIBLE : View.GONE;
            }

            if ((localDirtyFlags & 0x180100L) != 0) {
                ObservableBoolean viewModelFrontUploading = null;
                if (viewModel != null) {
                    viewModelFrontUploading = viewModel.frontUploading;
                }
                updateRegistration(8, viewModelFrontUploading);
                boolean frontUploadingValue = false;
                if (viewModelFrontUploading != null) {
                    frontUploadingValue = viewModelFrontUploading.get();
                }
                localDirtyFlags |= frontUploadingValue ? 0x1000000000L : 0x800000000L;
                // Drives rlFirst; a null observable hides it.
                frontUploadingVisibility = frontUploadingValue ? View.VISIBLE : View.GONE;
            }

            if ((localDirtyFlags & 0x180200L) != 0) {
                ObservableField<String> viewModelHeadPreview = null;
                if (viewModel != null) {
                    viewModelHeadPreview = viewModel.headPreview;
                }
                updateRegistration(9, viewModelHeadPreview);
                if (viewModelHeadPreview != null) {
                    headPreviewValue = viewModelHeadPreview.get();
                }
            }

            if ((localDirtyFlags & 0x180400L) != 0) {
                ObservableBoolean viewModelSideUploading = null;
                if (viewModel != null) {
                    viewModelSideUploading = viewModel.sideUploading;
                }
                updateRegistration(10, viewModelSideUploading);
                boolean sideUploadingValue = false;
                if (viewModelSideUploading != null) {
                    sideUploadingValue = viewModelSideUploading.get();
                }
                localDirtyFlags |= sideUploadingValue ? 0x40000000000L : 0x20000000000L;
                // Drives rlSecond; a null observable hides it.
                sideUploadingVisibility = sideUploadingValue ? View.VISIBLE : View.GONE;
            }

            if ((localDirtyFlags & 0x180800L) != 0) {
                ObservableField<String> viewModelFrontPreview = null;
                if (viewModel != null) {
                    viewModelFrontPreview = viewModel.frontPreview;
                }
                updateRegistration(11, viewModelFrontPreview);
                if (viewModelFrontPreview != null) {
                    frontPreviewValue = viewModelFrontPreview.get();
                }
            }

            if ((localDirtyFlags & 0x181000L) != 0) {
                ObservableBoolean viewModelIsSubmitting = null;
                if (viewModel != null) {
                    viewModelIsSubmitting = viewModel.isSubmitting;
                }
                updateRegistration(12, viewModelIsSubmitting);
                boolean isSubmittingValue = false;
                if (viewModelIsSubmitting != null) {
                    isSubmittingValue = viewModelIsSubmitting.get();
                }
                localDirtyFlags |= isSubmittingValue ? 0x100000000L : 0x80000000L;
                // thirdText is visible only while submitting, so cardPreview's text shows only
                // then.
                submittingVisibility = isSubmittingValue ? View.VISIBLE : View.GONE;
            }

            if ((localDirtyFlags & 0x182000L) != 0) {
                ObservableField<String> viewModelNextButtonText = null;
                if (viewModel != null) {
                    viewModelNextButtonText = viewModel.nextButtonText;
                }
                updateRegistration(13, viewModelNextButtonText);
                if (viewModelNextButtonText != null) {
                    nextButtonTextValue = viewModelNextButtonText.get();
                }
            }

            if ((localDirtyFlags & 0x184000L) != 0) {
                ObservableField<String> viewModelSubmitButtonText = null;
                if (viewModel != null) {
                    viewModelSubmitButtonText = viewModel.submitButtonText;
                }
                updateRegistration(14, viewModelSubmitButtonText);
                if (viewModelSubmitButtonText != null) {
                    submitButtonTextValue = viewModelSubmitButtonText.get();
                }
            }

            if ((localDirtyFlags & 0x188000L) != 0) {
                ObservableBoolean viewModelHeadUploading = null;
                if (viewModel != null) {
                    viewModelHeadUploading = viewModel.headUploading;
                }
                updateRegistration(15, viewModelHeadUploading);
                boolean headUploadingValue = false;
                if (viewModelHeadUploading != null) {
                    headUploadingValue = viewModelHeadUploading.get();
                }
                localDirtyFlags |= headUploadingValue ? 0x400000000L : 0x200000000L;
                // Drives rlFifth; a null observable hides it.
                headUploadingVisibility = headUploadingValue ? View.VISIBLE : View.GONE;
            }

            if ((localDirtyFlags & 0x190000L) != 0) {
                ObservableBoolean viewModelIsMainlandReady = null;
                if (viewModel != null) {
                    viewModelIsMainlandReady = viewModel.isMainlandReady;
                }
                // Only tvAlphaFirst's enabled state depends on this value.
                updateRegistration(16, viewModelIsMainlandReady);
                if (viewModelIsMainlandReady != null) {
                    isMainlandReadyValue = viewModelIsMainlandReady.get();
                }
            }

            // 0x1a0000 is 0x180000 plus bit 0x20000 for local field 17.
            if ((localDirtyFlags & 0x1a0000L) != 0) {
                ObservableField<String> viewModelUploadIdCardInfo = null;
                if (viewModel != null) {
                    viewModelUploadIdCardInfo = viewModel.uploadIdCardInfo;
                }
                updateRegistration(17, viewModelUploadIdCardInfo);
                if (viewModelUploadIdCardInfo != null) {
                    uploadIdCardInfoValue = viewModelUploadIdCardInfo.get();
                }
            }

            // 0x1c0000 is 0x180000 plus bit 0x40000 for local field 18.
            if ((localDirtyFlags & 0x1c0000L) != 0) {
                ObservableField<String> viewModelSidePreview = null;
                if (viewModel != null) {
                    viewModelSidePreview = viewModel.sidePreview;
                }
                updateRegistration(18, viewModelSidePreview);
                if (viewModelSidePreview != null) {
                    sidePreviewValue = viewModelSidePreview.get();
                }
            }
        }

        // These reads sit outside the main block because their gates are branch bits set inside
        // the isNonMainland block. That block runs only when 0x180040 matched, so no stale string
        // is read on other passes.
        String uploadIdCardTitle = null;
        if ((localDirtyFlags & 0x200000L) != 0 && viewModel != null) {
            uploadIdCardTitle = viewModel.uploadIdCardTitle;
        }
        String photoWithSignatureInfo = null;
        if ((localDirtyFlags & 0x4000000000L) != 0 && viewModel != null) {
            photoWithSignatureInfo = viewModel.photoWithSignatureInfo;
        }
        String photoWithSignatureTitle = null;
        if ((localDirtyFlags & 0x100000000000L) != 0 && viewModel != null) {
            photoWithSignatureTitle = viewModel.photoWithSignatureTitle;
        }
        String uploadPhotoWithSignatureInfo = null;
        if ((localDirtyFlags & 0x2000000000L) != 0 && viewModel != null) {
            uploadPhotoWithSignatureInfo = viewModel.uploadPhotoWithSignatureInfo;
        }
        String uploadPhotoWithSignatureTitle = null;
        if ((localDirtyFlags & 0x80000000000L) != 0 && viewModel != null) {
            uploadPhotoWithSignatureTitle = viewModel.uploadPhotoWithSignatureTitle;
        }
        // Same gating as the reads above; without the branch bit or a view model, the value stays
        // null.
        String personalInfoPageTitle = (localDirtyFlags & 0x400000L) != 0 && viewModel != null ? viewModel.personalInfoPageTitle : null;

        // Uses the same mask as the isNonMainland block so the three texts are derived and applied
        // only when the flag was re-read.
        long nonMainlandDirtyFlags = localDirtyFlags & 0x180040L;
        String noteTextValue = null;
        String amountTextValue = null;
        String changeTextValue = null;
        if (nonMainlandDirtyFlags != 0) {
            // When isNonMainland is true, the three texts become photoWithSignatureTitle,
            // personalInfoPageTitle and photoWithSignatureInfo; when it is false, they become
            // uploadPhotoWithSignatureTitle, uploadIdCardTitle and uploadPhotoWithSignatureInfo.
            // The strings not chosen were never read and are null.
            noteTextValue = isNonMainlandValue ? photoWithSignatureTitle : uploadPhotoWithSignatureTitle;
            amountTextValue = !isNonMainlandValue ? uploadIdCardTitle : personalInfoPageTitle;
            changeTextValue = !isNonMainlandValue ? uploadPhotoWithSignatureInfo : photoWithSignatureInfo;
        }

        // Plain fields are applied only when the view model is replaced or everything is
        // invalidated, matching the block that read them.
        if ((localDirtyFlags & 0x180000L) != 0) {
            ViewAdapter.onClickCommand(this.ivIcon, closeCommand, false);
            TextViewBindingAdapter.setText(this.tvFirst, exampleLabel1);
            TextViewBindingAdapter.setDrawableStart(this.tvFirst, exampleImage1);
            TextViewBindingAdapter.setText(this.tvSecond, exampleLabel2);
            TextViewBindingAdapter.setDrawableStart(this.tvSecond, exampleImage2);
            TextViewBindingAdapter.setText(this.tvThird, exampleLabel3);
            TextViewBindingAdapter.setDrawableStart(this.tvThird, exampleImage3);
            TextViewBindingAdapter.setText(this.tvFourth, exampleLabel4);
            TextViewBindingAdapter.setDrawableStart(this.tvFourth, exampleImage4);
            ViewAdapter.onClickCommand(this.tvAlphaFirst, toggleTipCommand, false);
            ViewAdapter.onClickCommand(this.tvAlphaSecond, submitCommand, false);
            ViewAdapter.onClickCommand(this.firstImage, pickFrontCommand, false);
            ViewAdapter.onClickCommand(this.secondImage, pickBackCommand, false);
            ViewAdapter.onClickCommand(this.thirdImage, pickExtraCommand, false);
            ViewAdapter.onClickCommand(this.fourthImage, pickHeadCommand, false);
            TextViewBindingAdapter.setText(this.firstText, bankInfoText);
            TextViewBindingAdapter.setText(this.secondText, uploadPicTitle);
            TextViewBindingAdapter.setText(this.fourthText, exampleLabel0);
            ViewAdapter.onClickCommand(this.actionView, agreementCommand, false);
        }
        // Each apply check reuses its read block's mask. Unread visibility locals stay at 0, which
        // equals View.VISIBLE, so applying them unconditionally would show views that should stay
        // hidden.
        if ((localDirtyFlags & 0x180100L) != 0) {
            this.rlFirst.setVisibility(frontUploadingVisibility);
        }
        if ((localDirtyFlags & 0x180400L) != 0) {
            this.rlSecond.setVisibility(sideUploadingVisibility);
        }
        if ((localDirtyFlags & 0x180010L) != 0) {
            this.rlThird.setVisibility(bankModeVisibility);
        }
        if ((localDirtyFlags & 0x180080L) != 0) {
            // Both visibilities come from one read, so the pair always switches together.
            this.rlFourth.setVisibility(mainlandChinaVisibility);
            this.rlSeventh.setVisibility(notMainlandChinaVisibility);
        }
        if ((localDirtyFlags & 0x188000L) != 0) {
            this.rlFifth.setVisibility(headUploadingVisibility);
        }
        if ((localDirtyFlags & 0x190000L) != 0) {
            // tvAlphaFirst can be clicked only while isMainlandReady is true.
            this.tvAlphaFirst.setEnabled(isMainlandReadyValue);
        }
        if ((localDirtyFlags & 0x184000L) != 0) {
            // Both alpha text views show the same submitButtonText.
            TextViewBindingAdapter.setText(this.tvAlphaFirst, submitButtonTextValue);
            TextViewBindingAdapter.setText(this.tvAlphaSecond, submitButtonTextValue);
        }
        if ((localDirtyFlags & 0x180002L) != 0) {
            this.rlSixth.setVisibility(extraUploadingVisibility);
        }
        if ((localDirtyFlags & 0x180020L) != 0) {
            // tvAlphaSecond can be clicked only while isBankReady is true.
            this.tvAlphaSecond.setEnabled(isBankReadyValue);
        }
        // Backgrounds, secondImage's visibility and the three conditional texts all change
        // together whenever isNonMainland is re-read.
        if (nonMainlandDirtyFlags != 0) {
            ViewBindingAdapter.setBackground(this.firstImage, avatarBackground);
            this.secondImage.setVisibility(avatarSecondVisibility);
            ViewBindingAdapter.setBackground(this.fourthImage, bannerBackground);
            TextViewBindingAdapter.setText(this.fifthText, changeTextValue);
            TextViewBindingAdapter.setText(this.sixthText, amountTextValue);
            TextViewBindingAdapter.setText(this.eighthText, noteTextValue);
        }
        if ((localDirtyFlags & 0x180800L) != 0) {
            // Each of the four images gets its own preview URI with the same third argument of 0;
            // a null preview is passed through as null.
            me.goldze.mvvmhabit.binding.viewadapter.image.ViewAdapter.setImageUri(this.firstImage, frontPreviewValue, 0);
        }
        if ((localDirtyFlags & 0x1c0000L) != 0) {
            me.goldze.mvvmhabit.binding.viewadapter.image.ViewAdapter.setImageUri(this.secondImage, sidePreviewValue, 0);
        }
        if ((localDirtyFlags & 0x180001L) != 0) {
            me.goldze.mvvmhabit.binding.viewadapter.image.ViewAdapter.setImageUri(this.thirdImage, extraPreviewValue, 0);
        }
        if ((localDirtyFlags & 0x180200L) != 0) {
            me.goldze.mvvmhabit.binding.viewadapter.image.ViewAdapter.setImageUri(this.fourthImage, headPreviewValue, 0);
        }
        if ((localDirtyFlags & 0x180008L) != 0) {
            // thirdText shows cardPreview, while its visibility is controlled separately by
            // isSubmitting below.
            TextViewBindingAdapter.setText(this.thirdText, cardPreviewValue);
        }
        if ((localDirtyFlags & 0x181000L) != 0) {
            this.thirdText.setVisibility(submittingVisibility);
        }
        if ((localDirtyFlags & 0x1a0000L) != 0) {
            TextViewBindingAdapter.setText(this.seventhText, uploadIdCardInfoValue);
        }
        if ((localDirtyFlags & 0x180004L) != 0) {
            // actionView is enabled by canSubmit, labelled with nextButtonText, and runs
            // agreementCommand on click.
            this.actionView.setEnabled(canSubmitValue);
        }
        if ((localDirtyFlags & 0x182000L) != 0) {
            TextViewBindingAdapter.setText(this.actionView, nextButtonTextValue);
        }
    }

    /**
     * Returns true while any bit is set, including bits set by change notifications that have not
     * yet been bound.
     */
    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
            return false;
        }
    }

    /**
     * Assigns rather than ORs 0x100000. Bit 20 is in every block mask, so every read and apply
     * still runs and no pending change is lost.
     */
    @Override
    public void invalidateAll() {
        synchronized (this) {
            mDirtyFlags = 0x100000L;
        }
        requestRebind();
    }

    /**
     * Bit 0x80000 is in every block mask, so the next pass re-reads and re-registers all nineteen
     * observables against the new instance. Passing null unregisters them and leaves every value
     * at its null or false default.
     */
    public void setViewModel(IdentityVerifyViewModel viewModel) {
        this.viewModel = viewModel;
        synchronized (this) {
            mDirtyFlags |= 0x80000L;
        }
        // Notifies listeners on this binding under property id 15 before the rebind is scheduled.
        notifyPropertyChanged(15);
        super.requestRebind();
    }
}
