/*
 * Binds an AccountViewModel to a balance panel. Eight observable fields of the model (unit text,
 * badge flag, title, amount head, loading flag, amount text, secondary amount and balance-visible
 * flag) feed texts, visibilities and drawables, and seven command fields become click handlers on
 * frames and text views. Listeners and setters only set bits in dirtyFlags and request a rebind.
 * executeBindings later snapshots and clears those bits, re-reads just the model values whose bits
 * are set, and pushes them into the affected views. A new view model or invalidateAll sets a bit
 * that every mask contains, so all values are re-read together.
 */
package app.databinding;

import android.graphics.drawable.Drawable;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ObservableBoolean;
import androidx.databinding.ObservableField;

import com.callalio.app.R;
import com.callalio.app.BR;

import androidx.databinding.adapters.TextViewBindingAdapter;
import app.asset2.AccountViewModel;
import me.goldze.mvvmhabit.binding.command.BindingCommand;
import androidx.appcompat.content.res.AppCompatResources;
import me.goldze.mvvmhabit.binding.viewadapter.view.ViewAdapter;

/**
 * The superclass constructor receives five text views and the two id-mapped layouts, and tvItem1
 * to tvItem5 are inherited fields. This class keeps the remaining frames and texts privately and
 * does all the binding work.
 */
public class BalanceActionsBinding extends DetailGridBinding  {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Maps the two button-row view ids to binding-array slots 17 and 18. mapBindings stores those
     * views there, and the private constructor hands them to the superclass as LinearLayouts.
     */
    @Nullable
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    static {
        sViewsWithIds.put(R.id.view_buttons_without_third_party, 17);
        sViewsWithIds.put(R.id.view_buttons_with_third_party, 18);
    }
    /**
     * The views below come from tagged slots 0 to 16 of the binding array and are not exposed
     * outside this class.
     */
    @NonNull
    private final LinearLayout rootLayout;
    @NonNull
    private final FrameLayout firstFrame;
    @NonNull
    private final TextView firstText;
    @NonNull
    private final FrameLayout fifthFrame;
    @NonNull
    private final TextView fifthText;
    @NonNull
    private final FrameLayout fourthFrame;
    @NonNull
    private final FrameLayout secondFrame;
    @NonNull
    private final TextView secondText;
    @NonNull
    private final FrameLayout sixthFrame;
    @NonNull
    private final TextView sixthText;
    @NonNull
    private final FrameLayout thirdFrame;
    @NonNull
    private final TextView thirdText;

    /**
     * Bit layout: 0x1 to 0x80 mark changes in registration slots 0 to 7, 0x100 marks a new view
     * model, and 0x200 marks a full invalidation. The constructor's invalidateAll replaces the
     * initial -1 with 0x200.
     */
    private long dirtyFlags = -1;

    /**
     * mapBindings walks the inflated view tree and fills a 19-slot array. Views found by binding
     * tag go in slots 0 to 16, and the views listed in sViewsWithIds go in 17 and 18.
     */
    public BalanceActionsBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 19, sIncludes, sViewsWithIds));
    }
    private BalanceActionsBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The local field count of 8 must cover every slot index passed to updateRegistration in
        // executeBindings, which uses slots 0 to 7.
        super(bindingComponent, root, 8
            , (TextView) bindings[4]
            , (TextView) bindings[6]
            , (TextView) bindings[2]
            , (TextView) bindings[3]
            , (TextView) bindings[1]
            , (LinearLayout) bindings[18]
            , (LinearLayout) bindings[17]
            );
        this.rootLayout = (LinearLayout) bindings[0];
        // mapBindings located these views by their binding tags. Once the array is built, each tag
        // is cleared to null.
        this.rootLayout.setTag(null);
        this.firstFrame = (FrameLayout) bindings[11];
        this.firstFrame.setTag(null);
        this.firstText = (TextView) bindings[10];
        this.firstText.setTag(null);
        this.fifthFrame = (FrameLayout) bindings[7];
        this.fifthFrame.setTag(null);
        this.fifthText = (TextView) bindings[5];
        this.fifthText.setTag(null);
        this.fourthFrame = (FrameLayout) bindings[16];
        this.fourthFrame.setTag(null);
        this.secondFrame = (FrameLayout) bindings[13];
        this.secondFrame.setTag(null);
        this.secondText = (TextView) bindings[12];
        this.secondText.setTag(null);
        this.sixthFrame = (FrameLayout) bindings[9];
        this.sixthFrame.setTag(null);
        this.sixthText = (TextView) bindings[8];
        this.sixthText.setTag(null);
        this.thirdFrame = (FrameLayout) bindings[15];
        this.thirdFrame.setTag(null);
        this.thirdText = (TextView) bindings[14];
        this.thirdText.setTag(null);
        this.tvItem1.setTag(null);
        this.tvItem2.setTag(null);
        this.tvItem3.setTag(null);
        this.tvItem4.setTag(null);
        this.tvItem5.setTag(null);
        // Links this binding to the root view so it can later be looked up from that view.
        setRootTag(root);
        // Runs last, after every view field is assigned, because the scheduled executeBindings
        // pass touches all of them.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigns rather than ORs 0x200. That bit lies in every block mask of
                // executeBindings, so any smaller pending bits are covered anyway.
                dirtyFlags = 0x200L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        // Reports true while any bit is set, including a bit set after executeBindings took its
        // snapshot.
        synchronized(this) {
            if (dirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
            if (BR.viewModel == variableId) {
                setViewModel((AccountViewModel) variable);
            }
            else {
                variableSet = false;
            }
        return variableSet;
    }

    /**
     * Stores the model, sets bit 0x100, notifies observers of property id 15 and schedules a
     * rebind. Bit 0x100 lies in every block mask, so the next pass re-reads all eight observables
     * and seven commands from the new model. Passing null makes every read fall back to null or
     * false.
     */
    public void setViewModel(@Nullable AccountViewModel ViewModel) {
        this.viewModel = ViewModel;
        synchronized(this) {
            dirtyFlags |= 0x100L;
        }
        notifyPropertyChanged(15);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Routes a change from registration slot N to a handler that sets bit 1 << N. The slots
        // are filled in executeBindings: 0 unitText, 1 showBadge, 2 title, 3 amountHead, 4
        // isLoading, 5 amountText, 6 secondaryAmount, 7 balanceVisible. Any other slot returns
        // false.
        switch (localFieldId) {
            case 0 :
                return onChangeViewModelFirstText((ObservableField<java.lang.String>) object, fieldId);
            case 1 :
                return onChangeViewModelFirstFlag((ObservableBoolean) object, fieldId);
            case 2 :
                return onChangeViewModelSecondText((ObservableField<java.lang.String>) object, fieldId);
            case 3 :
                return onChangeViewModelThirdText((ObservableField<java.lang.String>) object, fieldId);
            case 4 :
                return onChangeViewModelSecondFlag((ObservableBoolean) object, fieldId);
            case 5 :
                return onChangeViewModelFifthText((ObservableField<java.lang.String>) object, fieldId);
            case 6 :
                return onChangeViewModelSixthText((ObservableField<java.lang.String>) object, fieldId);
            case 7 :
                return onChangeViewModelThirdFlag((ObservableBoolean) object, fieldId);
        }
        return false;
    }
    /**
     * ObservableField and ObservableBoolean report a new value with field id 0, so only that id
     * marks the bit and returns true, which lets the binding schedule a rebind. Slot 0 carries
     * unitText, so bit 0x1 re-reads it and resets only tvItem2's text.
     */
    private boolean onChangeViewModelFirstText(ObservableField<java.lang.String> ViewModelFirstText, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                dirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    /**
     * Slot 1 carries showBadge. Bit 0x2 re-reads it and updates only tvItem2's visibility.
     */
    private boolean onChangeViewModelFirstFlag(ObservableBoolean ViewModelFirstFlag, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                dirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    /**
     * Slot 2 carries title. Bit 0x4 re-reads it and rewrites only tvItem5's text.
     */
    private boolean onChangeViewModelSecondText(ObservableField<java.lang.String> ViewModelSecondText, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                dirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }
    /**
     * Slot 3 carries amountHead. Bit 0x8 re-reads it and rewrites only tvItem4's text.
     */
    private boolean onChangeViewModelThirdText(ObservableField<java.lang.String> ViewModelThirdText, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                dirtyFlags |= 0x8L;
            }
            return true;
        }
        return false;
    }
    /**
     * Slot 4 carries isLoading. Bit 0x10 reloads the labels and icons of firstText, secondText,
     * thirdText and sixthText.
     */
    private boolean onChangeViewModelSecondFlag(ObservableBoolean ViewModelSecondFlag, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                dirtyFlags |= 0x10L;
            }
            return true;
        }
        return false;
    }
    /**
     * Slot 5 carries amountText. Bit 0x20 rewrites only tvItem1's text.
     */
    private boolean onChangeViewModelFifthText(ObservableField<java.lang.String> ViewModelFifthText, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                dirtyFlags |= 0x20L;
            }
            return true;
        }
        return false;
    }
    /**
     * Slot 6 carries secondaryAmount. Bit 0x40 rewrites only fifthText's text.
     */
    private boolean onChangeViewModelSixthText(ObservableField<java.lang.String> ViewModelSixthText, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                dirtyFlags |= 0x40L;
            }
            return true;
        }
        return false;
    }
    /**
     * Slot 7 carries balanceVisible. Bit 0x80 updates tvItem4's visibility and tvItem5's end
     * drawable.
     */
    private boolean onChangeViewModelThirdFlag(ObservableBoolean ViewModelThirdFlag, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                dirtyFlags |= 0x80L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Snapshot and clear under the lock. A change that lands during this pass sets a fresh bit
        // and triggers another pass instead of being wiped out.
        synchronized(this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        AccountViewModel viewModel = this.viewModel;
        ObservableField<java.lang.String> viewModelUnitText = null;
        java.lang.String viewModelUnitTextGet = null;
        ObservableBoolean viewModelShowBadge = null;
        boolean viewModelShowBadgeGet = false;
        int viewModelShowBadgeViewVISIBLEViewGONE = 0;
        BindingCommand viewModelDepositCommand = null;
        BindingCommand viewModelTransferCommand = null;
        BindingCommand viewModelToggleMenuCommand = null;
        BindingCommand viewModelOpenOtcCommand = null;
        BindingCommand viewModelOpenLogCommand = null;
        BindingCommand viewModelManagerCommand = null;
        BindingCommand viewModelToggleBalanceCommand = null;
        ObservableField<java.lang.String> viewModelTitle = null;
        java.lang.String viewModelTitleGet = null;
        ObservableField<java.lang.String> viewModelAmountHead = null;
        java.lang.String viewModelAmountHeadGet = null;
        ObservableBoolean viewModelIsLoading = null;
        boolean viewModelIsLoadingGet = false;
        Drawable viewModelIsLoadingFirstTextDrawable = null;
        Drawable viewModelIsLoadingSecondTextDrawable = null;
        Drawable viewModelIsLoadingThirdTextDrawable = null;
        Drawable viewModelIsLoadingSixthTextDrawable = null;
        java.lang.String viewModelIsLoadingFirstTextString = null;
        java.lang.String viewModelIsLoadingSecondTextString = null;
        java.lang.String viewModelIsLoadingThirdTextString = null;
        java.lang.String viewModelIsLoadingSixthTextString = null;
        ObservableField<java.lang.String> viewModelAmountText = null;
        java.lang.String viewModelAmountTextGet = null;
        ObservableField<java.lang.String> viewModelSecondaryAmount = null;
        java.lang.String viewModelSecondaryAmountGet = null;
        ObservableBoolean viewModelBalanceVisible = null;
        boolean viewModelBalanceVisibleGet = false;
        int viewModelBalanceVisibleViewVISIBLEViewGONE = 0;
        Drawable viewModelEyeDrawable = null;

        if ((dirtyFlags & 0x3ffL) != 0) {


            // 0x301 is 0x200 | 0x100 | 0x1, so unitText is re-read on invalidation, on a new
            // model, or on a change in slot 0. Every mask below follows this pattern with its own
            // slot bit.
            if ((dirtyFlags & 0x301L) != 0) {

                        if (viewModel != null) {
                            // read viewModel.unitText
                            viewModelUnitText = viewModel.unitText;
                        }
                    // Registration runs even when the field is null. A model without unitText then
                    // drops the listener left by the previous model, and a new field gets watched.
                    updateRegistration(0, viewModelUnitText);


                        if (viewModelUnitText != null) {
                            // read viewModel.unitText.get()
                            viewModelUnitTextGet = viewModelUnitText.get();
                        }
            }
            // Commands are plain fields with no listener, so they are re-read only on a new model
            // or on invalidation, which is mask 0x300.
            if ((dirtyFlags & 0x300L) != 0) {

                if (viewModel != null) {
                    viewModelDepositCommand = viewModel.depositCommand;
                    viewModelTransferCommand = viewModel.transferCommand;
                    viewModelToggleMenuCommand = viewModel.toggleMenuCommand;
                    viewModelOpenOtcCommand = viewModel.openOtcCommand;
                    viewModelOpenLogCommand = viewModel.openLogCommand;
                    // The fourth frame's handler comes from openCreditCardCommand, held in a local
                    // named viewModelManagerCommand.
                    viewModelManagerCommand = viewModel.openCreditCardCommand;
                    viewModelToggleBalanceCommand = viewModel.toggleBalanceCommand;
                }
            }
            if ((dirtyFlags & 0x302L) != 0) {

                        if (viewModel != null) {
                            // read viewModel.showBadge
                            viewModelShowBadge = viewModel.showBadge;
                        }
                    updateRegistration(1, viewModelShowBadge);


                        // With no model or no showBadge field the flag stays false, which maps to
                        // View.GONE and removes tvItem2 from the layout.
                        if (viewModelShowBadge != null) {
                            // read viewModel.showBadge.get()
                            viewModelShowBadgeGet = viewModelShowBadge.get();
                        }
                    if((dirtyFlags & 0x302L) != 0) {
                        if(viewModelShowBadgeGet) {
                                dirtyFlags |= 0x20000L;
                        }
                        else {
                                dirtyFlags |= 0x10000L;
                        }
                    }


                        // read viewModel.showBadge.get() ? View.VISIBLE : View.GONE
                        viewModelShowBadgeViewVISIBLEViewGONE = ((viewModelShowBadgeGet) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
            }
            if ((dirtyFlags & 0x304L) != 0) {

                        if (viewModel != null) {
                            // read viewModel.title
                            viewModelTitle = viewModel.title;
                        }
                    updateRegistration(2, viewModelTitle);


                        if (viewModelTitle != null) {
                            // read viewModel.title.get()
                            viewModelTitleGet = viewModelTitle.get();
                        }
            }
            if ((dirtyFlags & 0x308L) != 0) {

                        if (viewModel != null) {
                            // read viewModel.amountHead
                            viewModelAmountHead = viewModel.amountHead;
                        }
                    updateRegistration(3, viewModelAmountHead);


                        if (viewModelAmountHead != null) {
                            // read viewModel.amountHead.get()
                            viewModelAmountHeadGet = viewModelAmountHead.get();
                        }
            }
            if ((dirtyFlags & 0x310L) != 0) {


                        if (viewModel != null) {
                            // read viewModel.isLoading
                            viewModelIsLoading = viewModel.isLoading;
                        }
                    updateRegistration(4, viewModelIsLoading);


                        // Without a model the flag stays false, so the buttons get the withdraw
                        // and deposit labels and icons.
                        if (viewModelIsLoading != null) {
                            // read viewModel.isLoading.get()
                            viewModelIsLoadingGet = viewModelIsLoading.get();
                        }
                    if((dirtyFlags & 0x310L) != 0) {
                        if(viewModelIsLoadingGet) {
                                dirtyFlags |= 0x800L | 0x2000L | 0x8000L |0x80000L |0x800000L |0x2000000L |0x20000000L |0x80000000L;
                        }
                        else {
                                dirtyFlags |= 0x400L | 0x1000L | 0x4000L |0x40000L |0x400000L |0x1000000L |0x10000000L |0x40000000L;
                        }
                    }

                    // The flag picks between two sets. When true, firstText and thirdText get the
                    // TransferIn string with ic_balance_transfer_in, and secondText and sixthText
                    // get TransferOut with ic_balance_transfer_out. When false, firstText and
                    // thirdText get App_BalanceDetail_Withdraw with ic_balance_withdraw, and
                    // secondText and sixthText get App_BalanceDetail_Deosit with
                    // ic_balance_deposit. Each icon is loaded from the context of the view that
                    // shows it.
                    viewModelIsLoadingFirstTextDrawable = AppCompatResources.getDrawable(firstText.getContext(), ((viewModelIsLoadingGet) ? (R.drawable.ic_balance_transfer_in) : (R.drawable.ic_balance_withdraw)));
                    viewModelIsLoadingSecondTextDrawable = AppCompatResources.getDrawable(secondText.getContext(), ((viewModelIsLoadingGet) ? (R.drawable.ic_balance_transfer_out) : (R.drawable.ic_balance_deposit)));
                    viewModelIsLoadingSixthTextDrawable = AppCompatResources.getDrawable(sixthText.getContext(), ((viewModelIsLoadingGet) ? (R.drawable.ic_balance_transfer_out) : (R.drawable.ic_balance_deposit)));
                    viewModelIsLoadingThirdTextString = ((viewModelIsLoadingGet) ? (thirdText.getResources().getString(R.string.App_BalanceOtc_TransferIn)) : (thirdText.getResources().getString(R.string.App_BalanceDetail_Withdraw)));
                    viewModelIsLoadingThirdTextDrawable = AppCompatResources.getDrawable(thirdText.getContext(), ((viewModelIsLoadingGet) ? (R.drawable.ic_balance_transfer_in) : (R.drawable.ic_balance_withdraw)));
                    viewModelIsLoadingFirstTextString = ((viewModelIsLoadingGet) ? (firstText.getResources().getString(R.string.App_BalanceOtc_TransferIn)) : (firstText.getResources().getString(R.string.App_BalanceDetail_Withdraw)));
                    viewModelIsLoadingSixthTextString = ((viewModelIsLoadingGet) ? (sixthText.getResources().getString(R.string.App_BalanceOtc_TransferOut)) : (sixthText.getResources().getString(R.string.App_BalanceDetail_Deosit)));
                    viewModelIsLoadingSecondTextString = ((viewModelIsLoadingGet) ? (secondText.getResources().getString(R.string.App_BalanceOtc_TransferOut)) : (secondText.getResources().getString(R.string.App_BalanceDetail_Deosit)));
            }
            if ((dirtyFlags & 0x320L) != 0) {

                        if (viewModel != null) {
                            // read viewModel.amountText
                            viewModelAmountText = viewModel.amountText;
                        }
                    updateRegistration(5, viewModelAmountText);


                        if (viewModelAmountText != null) {
                            // read viewModel.amountText.get()
                            viewModelAmountTextGet = viewModelAmountText.get();
                        }
            }
            if ((dirtyFlags & 0x340L) != 0) {

                        if (viewModel != null) {
                            // read viewModel.secondaryAmount
                            viewModelSecondaryAmount = viewModel.secondaryAmount;
                        }
                    updateRegistration(6, viewModelSecondaryAmount);


                        if (viewModelSecondaryAmount != null) {
                            // read viewModel.secondaryAmount.get()
                            viewModelSecondaryAmountGet = viewModelSecondaryAmount.get();
                        }
            }
            if ((dirtyFlags & 0x380L) != 0) {

                        if (viewModel != null) {
                            // read viewModel.balanceVisible
                            viewModelBalanceVisible = viewModel.balanceVisible;
                        }
                    updateRegistration(7, viewModelBalanceVisible);


                        // A missing model or field leaves the flag false. tvItem4 then becomes
                        // GONE and tvItem5 gets ic_balance_eye_off; true gives VISIBLE and
                        // ic_balance_eye_on.
                        if (viewModelBalanceVisible != null) {
                            // read viewModel.balanceVisible.get()
                            viewModelBalanceVisibleGet = viewModelBalanceVisible.get();
                        }
                    if((dirtyFlags & 0x380L) != 0) {
                        if(viewModelBalanceVisibleGet) {
                                dirtyFlags |= 0x200000L | 0x8000000L;
                        }
                        else {
                                dirtyFlags |= 0x100000L | 0x4000000L;
                        }
                    }


                        // read viewModel.balanceVisible.get() ? View.VISIBLE : View.GONE
                        viewModelBalanceVisibleViewVISIBLEViewGONE = ((viewModelBalanceVisibleGet) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
                        viewModelEyeDrawable = AppCompatResources.getDrawable(tvItem5.getContext(), ((viewModelBalanceVisibleGet) ? (R.drawable.ic_balance_eye_on) : (R.drawable.ic_balance_eye_off)));
            }
        }
        // Write phase. Each view property here is written by only one block, so the order of the
        // blocks does not change the result.
        if ((dirtyFlags & 0x310L) != 0) {

            // firstText and sixthText take their icon at the start, while secondText and thirdText
            // take it on top.
            TextViewBindingAdapter.setDrawableStart(this.firstText, viewModelIsLoadingFirstTextDrawable);
            TextViewBindingAdapter.setText(this.firstText, viewModelIsLoadingFirstTextString);
            TextViewBindingAdapter.setDrawableTop(this.secondText, viewModelIsLoadingSecondTextDrawable);
            TextViewBindingAdapter.setText(this.secondText, viewModelIsLoadingSecondTextString);
            TextViewBindingAdapter.setDrawableTop(this.thirdText, viewModelIsLoadingThirdTextDrawable);
            TextViewBindingAdapter.setText(this.thirdText, viewModelIsLoadingThirdTextString);
            TextViewBindingAdapter.setDrawableStart(this.sixthText, viewModelIsLoadingSixthTextDrawable);
            TextViewBindingAdapter.setText(this.sixthText, viewModelIsLoadingSixthTextString);
        }
        if ((dirtyFlags & 0x300L) != 0) {

            // Binds each frame or text view to its command. firstFrame and fifthFrame share
            // depositCommand, and secondFrame and sixthFrame share transferCommand, so two buttons
            // trigger the same action. With no model, null commands are passed.
            ViewAdapter.onClickCommand(this.firstFrame, viewModelDepositCommand, false);
            ViewAdapter.onClickCommand(this.secondFrame, viewModelTransferCommand, false);
            ViewAdapter.onClickCommand(this.thirdFrame, viewModelOpenOtcCommand, false);
            ViewAdapter.onClickCommand(this.fourthFrame, viewModelManagerCommand, false);
            ViewAdapter.onClickCommand(this.fifthFrame, viewModelDepositCommand, false);
            ViewAdapter.onClickCommand(this.sixthFrame, viewModelTransferCommand, false);
            ViewAdapter.onClickCommand(this.tvItem2, viewModelToggleMenuCommand, false);
            ViewAdapter.onClickCommand(this.tvItem3, viewModelOpenLogCommand, false);
            ViewAdapter.onClickCommand(this.tvItem5, viewModelToggleBalanceCommand, false);
        }
        if ((dirtyFlags & 0x340L) != 0) {

            // fifthText shows secondaryAmount and is cleared to null when the model or field is
            // missing.
            TextViewBindingAdapter.setText(this.fifthText, viewModelSecondaryAmountGet);
        }
        if ((dirtyFlags & 0x320L) != 0) {

            TextViewBindingAdapter.setText(this.tvItem1, viewModelAmountTextGet);
        }
        if ((dirtyFlags & 0x301L) != 0) {

            // tvItem2 has three separate bindings: unitText as its text here, showBadge for
            // visibility below, and toggleMenuCommand for clicks above.
            TextViewBindingAdapter.setText(this.tvItem2, viewModelUnitTextGet);
        }
        if ((dirtyFlags & 0x302L) != 0) {

            this.tvItem2.setVisibility(viewModelShowBadgeViewVISIBLEViewGONE);
        }
        if ((dirtyFlags & 0x308L) != 0) {

            TextViewBindingAdapter.setText(this.tvItem4, viewModelAmountHeadGet);
        }
        if ((dirtyFlags & 0x380L) != 0) {

            // tvItem4's text and visibility come from different slots (3 and 7), so hiding the
            // balance keeps the text but removes the view from the layout.
            this.tvItem4.setVisibility(viewModelBalanceVisibleViewVISIBLEViewGONE);
            TextViewBindingAdapter.setDrawableEnd(this.tvItem5, viewModelEyeDrawable);
        }
        if ((dirtyFlags & 0x304L) != 0) {

            // tvItem5 shows the title, while its end drawable follows balanceVisible and its click
            // runs toggleBalanceCommand.
            TextViewBindingAdapter.setText(this.tvItem5, viewModelTitleGet);
        }
    }
}
