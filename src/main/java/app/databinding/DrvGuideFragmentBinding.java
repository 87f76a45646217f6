/*
 * Binds a guide screen layout to a MainViewModel: it shows or hides a top container, a title, a
 * bottom container and seven included step layouts, and wires five selectable areas plus several
 * texts and images to commands and values on the view model. Observable changes arrive in
 * onFieldChange, which sets one bit per source in mDirtyFlags under the instance lock.
 * executeBindings then takes and clears those bits and reapplies only the view groups whose masks
 * they hit. Bit 4096 marks a new view model and bit 8192 a full invalidation; both are part of
 * every mask, so either one reapplies everything. The seven includes are invalidated, given the
 * lifecycle owner and the view model, and executed together with this binding.
 */
package app.databinding;

import android.graphics.drawable.Drawable;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ObservableBoolean;
import androidx.databinding.ObservableField;
import androidx.databinding.ObservableInt;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LifecycleOwner;

import androidx.databinding.adapters.ImageViewBindingAdapter;
import androidx.databinding.adapters.TextViewBindingAdapter;
import me.goldze.mvvmhabit.binding.command.BindingCommand;
import me.goldze.mvvmhabit.binding.viewadapter.view.ViewAdapter;

import com.airbnb.lottie.LottieAnimationView;
import com.callalio.app.R;
import com.callalio.app.ui.vm.MainViewModel;

public class DrvGuideFragmentBinding extends ContainerPageBinding {

    /**
     * Include table sized for 42 binding slots; its one entry says which child layouts are
     * inflated inside the view at slot 13 and which slots their bindings occupy.
     */
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    private static final SparseIntArray sViewsWithIds;
    @NonNull
    private final TextView titleText;
    @NonNull
    private final TextView hintText;
    @NonNull
    private final RelativeLayout containerTop;
    @NonNull
    private final RelativeLayout containerBottom;
    /**
     * Binding of the first included step layout (slot 14); it is held in this class rather than
     * inherited, so every loop over children below lists it separately from the other six
     * includes.
     */
    private final SwitchRowBinding3 guideOneBinding;
    @NonNull
    private final RelativeLayout selectionContainer;
    /**
     * Pending-change bits: 1 to 2048 belong to local fields 0 to 11 (bit = 1 << id), 4096 to a new
     * view model and 8192 to invalidateAll; zero means there is nothing to rebind.
     */
    private long mDirtyFlags;

    static {
        sIncludes = new ViewDataBinding.IncludedLayouts(42);
        // Names, slots and layout ids pair up by position, so layout_drv_guide_7 lands in slot 19
        // and layout_drv_guide_6 in slot 20; the super call reads those two slots by the same
        // numbers.
        sIncludes.setIncludes(13,
                new String[]{"layout_drv_guide_1", "layout_drv_guide_2", "layout_drv_guide_3", "layout_drv_guide_4",
                        "layout_drv_guide_5", "layout_drv_guide_7", "layout_drv_guide_6"},
                new int[]{14, 15, 16, 17, 18, 19, 20},
                new int[]{R.layout.layout_drv_guide_1, R.layout.layout_drv_guide_2, R.layout.layout_drv_guide_3,
                        R.layout.layout_drv_guide_4, R.layout.layout_drv_guide_5, R.layout.layout_drv_guide_7,
                        R.layout.layout_drv_guide_6});

        // Views that have an id but no binding expression of their own are mapped to slots 21 to
        // 41, so the constructor can pick them out of the bindings array.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.v_line, 21);
        sViewsWithIds.put(R.id.fragment_container, 22);
        sViewsWithIds.put(R.id.lly_main_contain, 23);
        sViewsWithIds.put(R.id.iv_home_1, 24);
        sViewsWithIds.put(R.id.iv1, 25);
        sViewsWithIds.put(R.id.tv1, 26);
        sViewsWithIds.put(R.id.iv_home_2, 27);
        sViewsWithIds.put(R.id.iv2, 28);
        sViewsWithIds.put(R.id.tv2, 29);
        sViewsWithIds.put(R.id.iv_home_3, 30);
        sViewsWithIds.put(R.id.iv3, 31);
        sViewsWithIds.put(R.id.tv3, 32);
        sViewsWithIds.put(R.id.iv_home_4, 33);
        sViewsWithIds.put(R.id.iv4, 34);
        sViewsWithIds.put(R.id.tv4, 35);
        sViewsWithIds.put(R.id.iv_home_5, 36);
        sViewsWithIds.put(R.id.iv5, 37);
        sViewsWithIds.put(R.id.tv5, 38);
        sViewsWithIds.put(R.id.view_border_top, 39);
        sViewsWithIds.put(R.id.iv_top, 40);
        sViewsWithIds.put(R.id.ll_slide, 41);
    }

    /**
     * Maps the inflated view tree into a 42-slot array using the include and id tables, then
     * passes that array to the private constructor.
     */
    public DrvGuideFragmentBinding(DataBindingComponent bindingComponent, @NonNull View view) {
        this(bindingComponent, view,
                ViewDataBinding.mapBindings(bindingComponent, view, 42, sIncludes, sViewsWithIds));
    }

    private DrvGuideFragmentBinding(DataBindingComponent bindingComponent, View view, Object[] bindings) {
        // 12 is the number of observable local slots and matches ids 0 to 11 in onFieldChange; the
        // array slots passed here fill the superclass's view and include fields.
        super(bindingComponent, view, 12
                , (FrameLayout) bindings[22]
                , (MiningDetailBaseBinding) bindings[15]
                , (HeaderBinding) bindings[16]
                , (SizeDialogBindingBase) bindings[17]
                , (CoinItemBinding3) bindings[18]
                , (LeverBinding) bindings[20]
                , (TwoTextBinding) bindings[19]
                , (LottieAnimationView) bindings[25]
                , (LottieAnimationView) bindings[28]
                , (LottieAnimationView) bindings[31]
                , (LottieAnimationView) bindings[34]
                , (LottieAnimationView) bindings[37]
                , (ImageView) bindings[24]
                , (ImageView) bindings[27]
                , (ImageView) bindings[30]
                , (ImageView) bindings[33]
                , (ImageView) bindings[36]
                , (ImageView) bindings[11]
                , (ImageView) bindings[40]
                , (LinearLayout) bindings[41]
                , (LinearLayout) bindings[23]
                , (RelativeLayout) bindings[1]
                , (RelativeLayout) bindings[2]
                , (RelativeLayout) bindings[3]
                , (RelativeLayout) bindings[4]
                , (RelativeLayout) bindings[5]
                , (RelativeLayout) bindings[0]
                , (TextView) bindings[26]
                , (TextView) bindings[29]
                , (TextView) bindings[32]
                , (TextView) bindings[35]
                , (TextView) bindings[38]
                , (TextView) bindings[9]
                , (TextView) bindings[12]
                , (View) bindings[21]
                , (View) bindings[39]
        );
        // Marks everything dirty before any wiring; the invalidateAll call at the end narrows this
        // to the full-rebind bit.
        this.mDirtyFlags = -1L;

        // Attaches each include to this binding as its container, so their rebinds are scheduled
        // together with this one.
        setContainedBinding(loadingIndicator);
        setContainedBinding(emptyState);
        setContainedBinding(errorState);
        setContainedBinding(retryState);
        setContainedBinding(placeholderState);
        setContainedBinding(refreshState);
        // Clearing the tags removes the layout markers left on the views this class binds
        // directly.
        this.imageSix.setTag(null);
        this.containerTop = (RelativeLayout) bindings[10];
        this.containerTop.setTag(null);
        this.containerBottom = (RelativeLayout) bindings[13];
        this.containerBottom.setTag(null);
        this.guideOneBinding = (SwitchRowBinding3) bindings[14];
        setContainedBinding(guideOneBinding);
        this.titleText = (TextView) bindings[6];
        this.titleText.setTag(null);
        this.selectionContainer = (RelativeLayout) bindings[7];
        this.selectionContainer.setTag(null);
        this.hintText = (TextView) bindings[8];
        this.hintText.setTag(null);
        this.relativeLayoutOne.setTag(null);
        this.relativeLayoutTwo.setTag(null);
        this.relativeLayoutThree.setTag(null);
        this.relativeLayoutFour.setTag(null);
        this.relativeLayoutFive.setTag(null);
        this.relativeLayoutSix.setTag(null);
        this.textSix.setTag(null);
        this.textSeven.setTag(null);
        // Tags the root view with this binding so it can be looked up from the view later.
        setRootTag(view);
        // Schedules the first full binding pass.
        invalidateAll();
    }

    /**
     * Returns true when this binding has dirty bits or any of the seven includes has pending work
     * of its own; the lock covers only the read of mDirtyFlags, and the children are asked outside
     * it.
     */
    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (this.mDirtyFlags != 0) {
                return true;
            }
        }
        if (guideOneBinding.hasPendingBindings()) {
            return true;
        }
        if (loadingIndicator.hasPendingBindings()) {
            return true;
        }
        if (emptyState.hasPendingBindings()) {
            return true;
        }
        if (errorState.hasPendingBindings()) {
            return true;
        }
        if (retryState.hasPendingBindings()) {
            return true;
        }
        if (refreshState.hasPendingBindings()) {
            return true;
        }
        if (placeholderState.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public void invalidateAll() {
        // Assigns rather than ORs bit 8192: that bit is inside every mask in executeBindings, so
        // on its own it reapplies all of this binding's views. Any include-change bits it
        // overwrites matter only to the includes, and those are invalidated right after.
        synchronized (this) {
            this.mDirtyFlags = 8192L;
        }
        guideOneBinding.invalidateAll();
        loadingIndicator.invalidateAll();
        emptyState.invalidateAll();
        errorState.invalidateAll();
        retryState.invalidateAll();
        refreshState.invalidateAll();
        placeholderState.invalidateAll();
        requestRebind();
    }

    /**
     * Only variable id 15 is accepted, and its value is cast to MainViewModel, so a value of
     * another type under that id fails the cast. Any other id returns false, telling the caller
     * nothing was applied here.
     */
    @Override
    public boolean setVariable(int variableId, Object variable) {
        boolean variableSet = true;
        if (15 == variableId) {
            setGuideViewModel((MainViewModel) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    /**
     * Stores the view model, sets bit 4096 so every view section reruns, notifies listeners on
     * property id 15 and schedules a pass. Null is accepted: executeBindings then hides the top,
     * title and bottom containers and all step includes, shows imageSix and textSeven, and binds
     * null texts and commands.
     */
    public void setGuideViewModel(MainViewModel GuideViewModel) {
        this.viewModel = GuideViewModel;
        synchronized (this) {
            this.mDirtyFlags |= 4096L;
        }
        notifyPropertyChanged(15);
        super.requestRebind();
    }

    /**
     * Forwards the owner to every include so they observe with the same lifecycle as this binding.
     */
    @Override
    public void setLifecycleOwner(LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        guideOneBinding.setLifecycleOwner(lifecycleOwner);
        loadingIndicator.setLifecycleOwner(lifecycleOwner);
        emptyState.setLifecycleOwner(lifecycleOwner);
        errorState.setLifecycleOwner(lifecycleOwner);
        retryState.setLifecycleOwner(lifecycleOwner);
        refreshState.setLifecycleOwner(lifecycleOwner);
        placeholderState.setLifecycleOwner(lifecycleOwner);
    }

    /**
     * Routes a change from the observable registered under localFieldId to its handler. Slots 1,
     * 2, 4, 5, 7 and 11 are view-model observables registered in executeBindings, and the other
     * six are the include bindings. A true result means a rebind is needed.
     */
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0:
                return onChangeGuideFive((CoinItemBinding3) object, fieldId);
            case 1:
                return onChangeImageDrawable((ObservableField<Drawable>) object, fieldId);
            case 2:
                return onChangeIsTop((ObservableBoolean) object, fieldId);
            case 3:
                return onChangeGuideFour((SizeDialogBindingBase) object, fieldId);
            case 4:
                return onChangeSwitchOn((ObservableBoolean) object, fieldId);
            case 5:
                return onChangeSlideOpen((ObservableBoolean) object, fieldId);
            case 6:
                return onChangeGuideSeven((TwoTextBinding) object, fieldId);
            case 7:
                return onChangeSelectedIndex((ObservableInt) object, fieldId);
            case 8:
                return onChangeGuideSix((LeverBinding) object, fieldId);
            case 9:
                return onChangeGuideThree((HeaderBinding) object, fieldId);
            case 10:
                return onChangeGuideTwo((MiningDetailBaseBinding) object, fieldId);
            case 11:
                return onChangeTitleText((ObservableField<String>) object, fieldId);
        }
        return false;
    }

    /**
     * Each handler below sets only its own bit (1 << localFieldId), and only for fieldId 0, the
     * whole-object change; notices about single properties return false and cause no rebind.
     */
    private boolean onChangeGuideTwo(MiningDetailBaseBinding GuideTwo, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                this.mDirtyFlags |= 1024L;
            }
            return true;
        }
        return false;
    }

    private boolean onChangeGuideThree(HeaderBinding GuideThree, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                this.mDirtyFlags |= 512L;
            }
            return true;
        }
        return false;
    }

    private boolean onChangeGuideFour(SizeDialogBindingBase GuideFour, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                this.mDirtyFlags |= 8L;
            }
            return true;
        }
        return false;
    }

    /**
     * The bits set by the include handlers (1, 8, 64, 256, 512, 1024) lie outside every mask in
     * executeBindings, so a pass triggered by them only reruns the child executeBindingsOn calls
     * at the end.
     */
    private boolean onChangeGuideFive(CoinItemBinding3 GuideFive, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                this.mDirtyFlags |= 1L;
            }
            return true;
        }
        return false;
    }

    private boolean onChangeGuideSix(LeverBinding GuideSix, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                this.mDirtyFlags |= 256L;
            }
            return true;
        }
        return false;
    }

    private boolean onChangeGuideSeven(TwoTextBinding GuideSeven, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                this.mDirtyFlags |= 64L;
            }
            return true;
        }
        return false;
    }

    /**
     * Bit 16 follows balanceUnread, which drives titleText visibility.
     */
    private boolean onChangeSwitchOn(ObservableBoolean SwitchOn, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                this.mDirtyFlags |= 16L;
            }
            return true;
        }
        return false;
    }

    /**
     * Bit 2 follows goldIcon, the drawable shown in imageSix.
     */
    private boolean onChangeImageDrawable(ObservableField<Drawable> ImageDrawable, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                this.mDirtyFlags |= 2L;
            }
            return true;
        }
        return false;
    }

    /**
     * Bit 32 follows showNotice, which toggles containerBottom and, inversely, imageSix and
     * textSeven.
     */
    private boolean onChangeSlideOpen(ObservableBoolean SlideOpen, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                this.mDirtyFlags |= 32L;
            }
            return true;
        }
        return false;
    }

    /**
     * Bit 128 follows dropStep, the index that chooses which step include is shown.
     */
    private boolean onChangeSelectedIndex(ObservableInt SelectedIndex, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                this.mDirtyFlags |= 128L;
            }
            return true;
        }
        return false;
    }

    /**
     * Bit 2048 follows goldText, whose value becomes textSeven's text.
     */
    private boolean onChangeTitleText(ObservableField<String> TitleText, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                this.mDirtyFlags |= 2048L;
            }
            return true;
        }
        return false;
    }

    /**
     * Bit 4 follows showGold, which shows or hides containerTop.
     */
    private boolean onChangeIsTop(ObservableBoolean IsTop, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                this.mDirtyFlags |= 4L;
            }
            return true;
        }
        return false;
    }

    /**
     * Takes and clears the dirty bits under the lock, so a change that arrives mid-pass sets fresh
     * bits and schedules another pass instead of being lost. Each mask is a field bit plus 0x3000
     * (new view model or full invalidation); a section reads only the values its mask needs and
     * then applies them to views.
     */
    @Override
    protected void executeBindings() {
        long dirtyFlags;
        synchronized (this) {
            dirtyFlags = this.mDirtyFlags;
            this.mDirtyFlags = 0L;
        }
        // Read once, so the whole pass uses one view model even if setGuideViewModel runs
        // meanwhile; it may be null.
        MainViewModel guideViewModel = this.viewModel;
        String titleTextGet = null;
        Drawable imageDrawableGet = null;
        String hintTextValue = null;
        String closeSlideText = null;
        BindingCommand imageSixCommand = null;
        BindingCommand selectionCommand = null;
        BindingCommand selectTab0Command = null;
        BindingCommand selectTab1Command = null;
        BindingCommand selectTab2Command = null;
        BindingCommand selectTab3Command = null;
        BindingCommand selectTab4Command = null;
        BindingCommand closeSlideCommand = null;
        BindingCommand nextGuideStepCommand = null;
        // These defaults never reach a view unchanged: each is recomputed under the same mask that
        // later applies it. Note that 0 equals View.VISIBLE.
        int containerTopVisibility = 0;
        int titleTextVisibility = 0;
        int containerBottomVisibility = 0;
        int imageSixVisibility = 0;
        int loadingIndicatorVisibility = 0;
        int emptyStateVisibility = 0;
        int errorStateVisibility = 0;
        int retryStateVisibility = 0;
        int placeholderStateVisibility = 0;
        int refreshStateVisibility = 0;
        int guideOneVisibility = 0;

        // 0x38b6 is the union of every mask below (bits 2, 4, 16, 32, 128, 2048, 4096 and 8192);
        // if none of these is set, only the includes are executed.
        if ((0x38b6L & dirtyFlags) != 0) {

            if ((dirtyFlags & 0x3002L) != 0) {
                ObservableField<Drawable> imageDrawable = null;
                if (guideViewModel != null) {
                    imageDrawable = guideViewModel.goldIcon;
                }
                // Re-registers slot 1 on the current goldIcon so later changes come back through
                // onChangeImageDrawable; with a null view model the slot is registered to null and
                // stops listening.
                updateRegistration(1, imageDrawable);

                if (imageDrawable != null) {
                    imageDrawableGet = imageDrawable.get();
                }
            }
            if ((dirtyFlags & 0x3004L) != 0) {
                ObservableBoolean isTop = null;
                if (guideViewModel != null) {
                    isTop = guideViewModel.showGold;
                }
                updateRegistration(2, isTop);

                boolean isTopGet = false;
                if (isTop != null) {
                    isTopGet = isTop.get();
                }
                if ((dirtyFlags & 0x3004L) != 0) {
                    if (isTopGet) {
                        dirtyFlags |= 2097152L;
                    } else {
                        dirtyFlags |= 1048576L;
                    }
                }

                // showGold true shows containerTop; false or a missing field hides it with GONE,
                // so it takes no space.
                containerTopVisibility = (isTopGet) ? View.VISIBLE : View.GONE;
            }
            // Plain, non-observable view-model members are read only when the view model is new or
            // everything is invalidated, so reassigning them later has no effect until one of
            // those happens.
            if ((dirtyFlags & 0x3000L) != 0) {
                if (guideViewModel != null) {
                    selectionCommand = guideViewModel.closeNotice;
                    closeSlideText = guideViewModel.appTextBuyDfcIKnow;
                    selectTab1Command = guideViewModel.selectTab1Command;
                    selectTab4Command = guideViewModel.selectTab4Command;
                    closeSlideCommand = guideViewModel.otcBorrow;
                    selectTab2Command = guideViewModel.selectTab2Command;
                    nextGuideStepCommand = guideViewModel.nextCommand;
                    imageSixCommand = guideViewModel.emptyCommand;
                    selectTab3Command = guideViewModel.selectTab3Command;
                    selectTab0Command = guideViewModel.selectTab0Command;
                    hintTextValue = guideViewModel.introText;
                }
            }
            if ((dirtyFlags & 0x3010L) != 0) {
                ObservableBoolean switchOn = null;
                if (guideViewModel != null) {
                    switchOn = guideViewModel.balanceUnread;
                }
                updateRegistration(4, switchOn);

                boolean switchOnGet = false;
                if (switchOn != null) {
                    switchOnGet = switchOn.get();
                }
                if ((dirtyFlags & 0x3010L) != 0) {
                    if (switchOnGet) {
                        dirtyFlags |= 131072L;
                    } else {
                        dirtyFlags |= 65536L;
                    }
                }

                // balanceUnread true shows titleText; otherwise it is GONE.
                titleTextVisibility = (switchOnGet) ? View.VISIBLE : View.GONE;
            }
            if ((dirtyFlags & 0x3020L) != 0) {
                ObservableBoolean slideOpen = null;
                if (guideViewModel != null) {
                    slideOpen = guideViewModel.showNotice;
                }
                updateRegistration(5, slideOpen);

                boolean slideOpenGet = false;
                if (slideOpen != null) {
                    slideOpenGet = slideOpen.get();
                }
                if ((dirtyFlags & 0x3020L) != 0) {
                    if (slideOpenGet) {
                        dirtyFlags |= 134217728L;
                    } else {
                        dirtyFlags |= 67108864L;
                    }
                    if (slideOpenGet) {
                        dirtyFlags |= 8589934592L;
                    } else {
                        dirtyFlags |= 4294967296L;
                    }
                }

                // One flag drives two opposite states: showNotice true shows containerBottom and
                // hides imageSix (and textSeven, which reuses imageSixVisibility); false does the
                // reverse.
                containerBottomVisibility = (slideOpenGet) ? View.VISIBLE : View.GONE;
                imageSixVisibility = (slideOpenGet) ? View.GONE : View.VISIBLE;
            }
            if ((dirtyFlags & 0x3080L) != 0) {
                ObservableInt selectedIndex = null;
                if (guideViewModel != null) {
                    selectedIndex = guideViewModel.dropStep;
                }
                updateRegistration(7, selectedIndex);

                int selectedIndexGet = 0;
                if (selectedIndex != null) {
                    selectedIndexGet = selectedIndex.get();
                }

                // dropStep shows at most one step include. For example, a value of 4 makes only
                // errorState VISIBLE and the other six GONE, while 0, a negative value or anything
                // above 7 hides all seven.
                boolean indexIsFour = (selectedIndexGet == 4);
                boolean indexIsSeven = (selectedIndexGet == 7);
                boolean indexIsTwo = (selectedIndexGet == 2);
                boolean indexIsFive = (selectedIndexGet == 5);
                boolean indexIsThree = (selectedIndexGet == 3);
                boolean indexIsSix = (selectedIndexGet == 6);
                boolean indexIsOne = (selectedIndexGet == 1);
                if ((dirtyFlags & 0x3080L) != 0) {
                    if (indexIsFour) {
                        dirtyFlags |= 524288L;
                    } else {
                        dirtyFlags |= 262144L;
                    }
                }
                if ((dirtyFlags & 0x3080L) != 0) {
                    if (indexIsSeven) {
                        dirtyFlags |= 2147483648L;
                    } else {
                        dirtyFlags |= 1073741824L;
                    }
                }
                if ((dirtyFlags & 0x3080L) != 0) {
                    if (indexIsTwo) {
                        dirtyFlags |= 32768L;
                    } else {
                        dirtyFlags |= 16384L;
                    }
                }
                if ((dirtyFlags & 0x3080L) != 0) {
                    if (indexIsFive) {
                        dirtyFlags |= 34359738368L;
                    } else {
                        dirtyFlags |= 17179869184L;
                    }
                }
                if ((dirtyFlags & 0x3080L) != 0) {
                    if (indexIsThree) {
                        dirtyFlags |= 536870912L;
                    } else {
                        dirtyFlags |= 268435456L;
                    }
                }
                if ((dirtyFlags & 0x3080L) != 0) {
                    if (indexIsSix) {
                        dirtyFlags |= 8388608L;
                    } else {
                        dirtyFlags |= 4194304L;
                    }
                }
                if ((dirtyFlags & 0x3080L) != 0) {
                    if (indexIsOne) {
                        dirtyFlags |= 33554432L;
                    } else {
                        dirtyFlags |= 16777216L;
                    }
                }

                // Mapping: 1 guideOne, 2 loadingIndicator, 3 emptyState, 4 errorState, 5
                // retryState, 6 refreshState, 7 placeholderState.
                errorStateVisibility = (indexIsFour) ? View.VISIBLE : View.GONE;
                placeholderStateVisibility = (indexIsSeven) ? View.VISIBLE : View.GONE;
                loadingIndicatorVisibility = (indexIsTwo) ? View.VISIBLE : View.GONE;
                retryStateVisibility = (indexIsFive) ? View.VISIBLE : View.GONE;
                emptyStateVisibility = (indexIsThree) ? View.VISIBLE : View.GONE;
                refreshStateVisibility = (indexIsSix) ? View.VISIBLE : View.GONE;
                guideOneVisibility = (indexIsOne) ? View.VISIBLE : View.GONE;
            }
            if ((dirtyFlags & 0x3800L) != 0) {
                ObservableField<String> titleTextField = null;
                if (guideViewModel != null) {
                    titleTextField = guideViewModel.goldText;
                }
                // Slot 11 follows goldText; its current string is applied to textSeven further
                // down.
                updateRegistration(11, titleTextField);

                if (titleTextField != null) {
                    titleTextGet = titleTextField.get();
                }
            }
        }

        // Apply phase: each block writes to views only when its mask matched, using the values
        // computed above.
        if ((dirtyFlags & 0x3020L) != 0) {
            this.imageSix.setVisibility(imageSixVisibility);
            this.containerBottom.setVisibility(containerBottomVisibility);
            // textSeven shares imageSix's visibility, so both are hidden while showNotice is true.
            this.textSeven.setVisibility(imageSixVisibility);
        }
        if ((dirtyFlags & 0x3004L) != 0) {
            this.containerTop.setVisibility(containerTopVisibility);
        }
        if ((dirtyFlags & 0x3010L) != 0) {
            this.titleText.setVisibility(titleTextVisibility);
        }
        if ((dirtyFlags & 0x3080L) != 0) {
            // Only the include roots' visibility is set here; the includes bind their own
            // contents.
            this.loadingIndicator.getRoot().setVisibility(loadingIndicatorVisibility);
            this.emptyState.getRoot().setVisibility(emptyStateVisibility);
            this.errorState.getRoot().setVisibility(errorStateVisibility);
            this.retryState.getRoot().setVisibility(retryStateVisibility);
            this.placeholderState.getRoot().setVisibility(placeholderStateVisibility);
            this.refreshState.getRoot().setVisibility(refreshStateVisibility);
            this.guideOneBinding.getRoot().setVisibility(guideOneVisibility);
        }
        // Hands the view model to the includes and wires the click commands. The five
        // relativeLayout areas map in order to selectTab0Command through selectTab4Command.
        // textSix receives both its label and a command, while textSeven receives only its command
        // in this block.
        if ((dirtyFlags & 0x3000L) != 0) {
            this.loadingIndicator.setViewModel(guideViewModel);
            this.emptyState.setViewModel(guideViewModel);
            this.errorState.setViewModel(guideViewModel);
            this.retryState.setViewModel(guideViewModel);
            this.placeholderState.setViewModel(guideViewModel);
            this.refreshState.setViewModel(guideViewModel);
            ViewAdapter.onClickCommand(this.imageSix, imageSixCommand, false);
            this.guideOneBinding.setViewModel(guideViewModel);
            ViewAdapter.onClickCommand(this.selectionContainer, selectionCommand, false);
            TextViewBindingAdapter.setText(this.hintText, hintTextValue);
            ViewAdapter.onClickCommand(this.relativeLayoutOne, selectTab0Command, false);
            ViewAdapter.onClickCommand(this.relativeLayoutTwo, selectTab1Command, false);
            ViewAdapter.onClickCommand(this.relativeLayoutThree, selectTab2Command, false);
            ViewAdapter.onClickCommand(this.relativeLayoutFour, selectTab3Command, false);
            ViewAdapter.onClickCommand(this.relativeLayoutFive, selectTab4Command, false);
            TextViewBindingAdapter.setText(this.textSix, closeSlideText);
            ViewAdapter.onClickCommand(this.textSix, closeSlideCommand, false);
            ViewAdapter.onClickCommand(this.textSeven, nextGuideStepCommand, false);
        }
        if ((dirtyFlags & 0x3002L) != 0) {
            // A null drawable, from a missing view model or an unset field, clears the image.
            ImageViewBindingAdapter.setImageDrawable(this.imageSix, imageDrawableGet);
        }
        if ((dirtyFlags & 0x3800L) != 0) {
            // textSeven's text is updated apart from its command, so a goldText change rewrites
            // the text without rewiring the click.
            TextViewBindingAdapter.setText(this.textSeven, titleTextGet);
        }
        // Runs every include's pending bindings on each pass, after their view models were set
        // above, so they bind the new value in this same pass.
        ViewDataBinding.executeBindingsOn(this.guideOneBinding);
        ViewDataBinding.executeBindingsOn(this.loadingIndicator);
        ViewDataBinding.executeBindingsOn(this.emptyState);
        ViewDataBinding.executeBindingsOn(this.errorState);
        ViewDataBinding.executeBindingsOn(this.retryState);
        ViewDataBinding.executeBindingsOn(this.refreshState);
        ViewDataBinding.executeBindingsOn(this.placeholderState);
    }
}
