/*
 * Binds a form of eight text inputs, four sections and several clickable labels to a
 * DrvTradeDetailViewModel, in both directions. Observable fields of the view model are registered
 * as local field slots 0 to 8. Their change events set bits in dirtyFlags through onFieldChange,
 * and requestRebind later runs executeBindings. executeBindings snapshots and clears those bits
 * and rewrites only the views whose bits are set. The other direction runs through eight
 * InverseBindingListener fields, attached as text watchers on a full rebind, which copy each
 * input's text back into its view-model field. The integer viceSelected chooses which section is
 * shown and which label is bold and colored.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.InverseBindingListener;
import androidx.databinding.ObservableField;
import androidx.databinding.ObservableInt;
import androidx.databinding.ViewDataBinding;

import androidx.databinding.adapters.TextViewBindingAdapter;
import app.binding.TextViewBinding;
import me.goldze.mvvmhabit.binding.command.BindingCommand;
import app.market.DrvTradeDetailViewModel;
import me.goldze.mvvmhabit.binding.viewadapter.view.ViewAdapter;

public class PageItemBinding extends EditFormBinding8  {

    /**
     * With no included layouts and no extra id map, mapBindings finds the views only through their
     * binding tags.
     */
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds = null;

    /**
     * Copies inputOne's current text into viewModel.kdjM1. It does nothing when no view model is
     * bound or that field is null, and it runs on each text change once executeBindings has
     * attached it as a watcher.
     */
    private InverseBindingListener nameCallback = new InverseBindingListener() {
        @Override
        public void onChange() {
            String text = TextViewBindingAdapter.getTextString(inputOne);
            DrvTradeDetailViewModel viewModel = PageItemBinding.this.viewModel;
            if (viewModel != null) {
                ObservableField<String> kdjM1 = viewModel.kdjM1;
                if (kdjM1 != null) {
                    kdjM1.set(text);
                }
            }
        }
    };

    /**
     * Same pattern as above: inputTwo's text goes into kdjM2, skipped when the model or the field
     * is null.
     */
    private InverseBindingListener phoneCallback = new InverseBindingListener() {
        @Override
        public void onChange() {
            String text = TextViewBindingAdapter.getTextString(inputTwo);
            DrvTradeDetailViewModel viewModel = PageItemBinding.this.viewModel;
            if (viewModel != null) {
                ObservableField<String> kdjM2 = viewModel.kdjM2;
                if (kdjM2 != null) {
                    kdjM2.set(text);
                }
            }
        }
    };

    /**
     * inputThree's text goes into kdjN.
     */
    private InverseBindingListener emailCallback = new InverseBindingListener() {
        @Override
        public void onChange() {
            String text = TextViewBindingAdapter.getTextString(inputThree);
            DrvTradeDetailViewModel viewModel = PageItemBinding.this.viewModel;
            if (viewModel != null) {
                ObservableField<String> kdjN = viewModel.kdjN;
                if (kdjN != null) {
                    kdjN.set(text);
                }
            }
        }
    };

    /**
     * inputFour's text goes into macdL.
     */
    private InverseBindingListener addressCallback = new InverseBindingListener() {
        @Override
        public void onChange() {
            String text = TextViewBindingAdapter.getTextString(inputFour);
            DrvTradeDetailViewModel viewModel = PageItemBinding.this.viewModel;
            if (viewModel != null) {
                ObservableField<String> macdL = viewModel.macdL;
                if (macdL != null) {
                    macdL.set(text);
                }
            }
        }
    };

    /**
     * inputFive's text goes into macdM.
     */
    private InverseBindingListener cityCallback = new InverseBindingListener() {
        @Override
        public void onChange() {
            String text = TextViewBindingAdapter.getTextString(inputFive);
            DrvTradeDetailViewModel viewModel = PageItemBinding.this.viewModel;
            if (viewModel != null) {
                ObservableField<String> macdM = viewModel.macdM;
                if (macdM != null) {
                    macdM.set(text);
                }
            }
        }
    };

    /**
     * inputSix's text goes into rsi1.
     */
    private InverseBindingListener zipCallback = new InverseBindingListener() {
        @Override
        public void onChange() {
            String text = TextViewBindingAdapter.getTextString(inputSix);
            DrvTradeDetailViewModel viewModel = PageItemBinding.this.viewModel;
            if (viewModel != null) {
                ObservableField<String> rsi1 = viewModel.rsi1;
                if (rsi1 != null) {
                    rsi1.set(text);
                }
            }
        }
    };

    /**
     * inputSeven's text goes into macdS.
     */
    private InverseBindingListener titleCallback = new InverseBindingListener() {
        @Override
        public void onChange() {
            String text = TextViewBindingAdapter.getTextString(inputSeven);
            DrvTradeDetailViewModel viewModel = PageItemBinding.this.viewModel;
            if (viewModel != null) {
                ObservableField<String> macdS = viewModel.macdS;
                if (macdS != null) {
                    macdS.set(text);
                }
            }
        }
    };

    /**
     * inputEight's text goes into wr1.
     */
    private InverseBindingListener noteCallback = new InverseBindingListener() {
        @Override
        public void onChange() {
            String text = TextViewBindingAdapter.getTextString(inputEight);
            DrvTradeDetailViewModel viewModel = PageItemBinding.this.viewModel;
            if (viewModel != null) {
                ObservableField<String> wr1 = viewModel.wr1;
                if (wr1 != null) {
                    wr1.set(text);
                }
            }
        }
    };

    /**
     * Bits 1, 2, 4 through 256 stand for slots 0 to 8 (viceSelected=1, macdL=2, kdjM2=4, kdjN=8,
     * macdM=16, macdS=32, rsi1=64, kdjM1=128, wr1=256). Bit 512 marks a new view model and bit
     * 1024 a full rebind. The initial -1 is replaced by invalidateAll in the constructor.
     */
    private long dirtyFlags = -1L;

    @NonNull
    private final FrameLayout frameLayout;
    @NonNull
    private final TextView titleView;

    /**
     * mapBindings collects the 19 tagged views of the layout into an array indexed by their
     * binding position.
     */
    public PageItemBinding(DataBindingComponent bindingComponent, @NonNull View view) {
        this(bindingComponent, view, ViewDataBinding.mapBindings(bindingComponent, view, 19, sIncludes, sViewsWithIds));
    }

    /**
     * The 9 passed up is the number of observable slots, which must match the cases of
     * onFieldChange. The array indices pick the view for each superclass parameter, so their order
     * must follow that constructor.
     */
    private PageItemBinding(DataBindingComponent bindingComponent, View view, Object[] bindings) {
        super(bindingComponent, view, 9, (EditText) bindings[11], (EditText) bindings[12], (EditText) bindings[10], (EditText) bindings[7], (EditText) bindings[8], (EditText) bindings[14], (EditText) bindings[6], (EditText) bindings[16], (LinearLayout) bindings[9], (LinearLayout) bindings[5], (LinearLayout) bindings[13], (LinearLayout) bindings[15], (TextView) bindings[2], (TextView) bindings[1], (TextView) bindings[3], (TextView) bindings[18], (TextView) bindings[4]);
        // Clears the binding tags that mapBindings used to locate the views, so they don't stay on
        // the views.
        this.inputOne.setTag(null);
        this.inputTwo.setTag(null);
        this.inputThree.setTag(null);
        this.inputFour.setTag(null);
        this.inputFive.setTag(null);
        this.inputSix.setTag(null);
        this.inputSeven.setTag(null);
        this.inputEight.setTag(null);
        this.layoutOne.setTag(null);
        this.layoutTwo.setTag(null);
        this.layoutThree.setTag(null);
        this.layoutFour.setTag(null);
        this.frameLayout = (FrameLayout) bindings[0];
        this.frameLayout.setTag(null);
        this.titleView = (TextView) bindings[17];
        this.titleView.setTag(null);
        this.labelOne.setTag(null);
        this.labelTwo.setTag(null);
        this.labelThree.setTag(null);
        this.labelFour.setTag(null);
        this.labelFive.setTag(null);
        // Ties the root view to this binding so the binding can be looked up from the view later.
        setRootTag(view);
        // Sets bit 1024, so the first executeBindings writes every value and attaches the text
        // watchers.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        // This assigns rather than ORs, because 1024 is part of every mask in executeBindings and
        // so already covers any bits that were pending.
        synchronized(this) {
            dirtyFlags = 1024L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any pending bit means a rebind is still owed.
            if (dirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    /**
     * Each onChange helper marks its own bit only for fieldId 0, the whole-object notification
     * that ObservableField.set and ObservableInt.set send. Any other id is ignored and returns
     * false, so no rebind is scheduled.
     */
    private boolean onChangeViewModelViceSelected(ObservableInt ViceSelected, int fieldId) {

        switch (fieldId) {
            case 0: {
                synchronized(this) {
                    dirtyFlags |= 1L;
                }
                    return true;
            }
        }
        return false;
    }
    /**
     * Bit 2 makes the next pass rewrite inputFour through mask 1538.
     */
    private boolean onChangeViewModelMacdL(ObservableField<String> MacdL, int fieldId) {

        switch (fieldId) {
            case 0: {
                synchronized(this) {
                    dirtyFlags |= 2L;
                }
                    return true;
            }
        }
        return false;
    }
    /**
     * Bit 16 rewrites inputFive through mask 1552.
     */
    private boolean onChangeViewModelMacdM(ObservableField<String> MacdM, int fieldId) {

        switch (fieldId) {
            case 0: {
                synchronized(this) {
                    dirtyFlags |= 16L;
                }
                    return true;
            }
        }
        return false;
    }
    /**
     * Bit 256 rewrites inputEight through mask 1792.
     */
    private boolean onChangeViewModelWr1(ObservableField<String> Wr1, int fieldId) {

        switch (fieldId) {
            case 0: {
                synchronized(this) {
                    dirtyFlags |= 256L;
                }
                    return true;
            }
        }
        return false;
    }
    /**
     * Bit 4 rewrites inputTwo through mask 1540.
     */
    private boolean onChangeViewModelKdjM2(ObservableField<String> KdjM2, int fieldId) {

        switch (fieldId) {
            case 0: {
                synchronized(this) {
                    dirtyFlags |= 4L;
                }
                    return true;
            }
        }
        return false;
    }
    /**
     * Bit 8 rewrites inputThree through mask 1544.
     */
    private boolean onChangeViewModelKdjN(ObservableField<String> KdjN, int fieldId) {

        switch (fieldId) {
            case 0: {
                synchronized(this) {
                    dirtyFlags |= 8L;
                }
                    return true;
            }
        }
        return false;
    }
    /**
     * Bit 32 rewrites inputSeven through mask 1568.
     */
    private boolean onChangeViewModelMacdS(ObservableField<String> MacdS, int fieldId) {

        switch (fieldId) {
            case 0: {
                synchronized(this) {
                    dirtyFlags |= 32L;
                }
                    return true;
            }
        }
        return false;
    }
    /**
     * Bit 64 rewrites inputSix through mask 1600.
     */
    private boolean onChangeViewModelRsi1(ObservableField<String> Rsi1, int fieldId) {

        switch (fieldId) {
            case 0: {
                synchronized(this) {
                    dirtyFlags |= 64L;
                }
                    return true;
            }
        }
        return false;
    }

    /**
     * localFieldId is the slot number passed to updateRegistration in executeBindings, so this
     * switch and those calls must use the same numbering. An unknown slot returns false.
     */
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeViewModelViceSelected((ObservableInt) object, fieldId);
            case 1 :
                return onChangeViewModelMacdL((ObservableField<String>) object, fieldId);
            case 2 :
                return onChangeViewModelKdjM2((ObservableField<String>) object, fieldId);
            case 3 :
                return onChangeViewModelKdjN((ObservableField<String>) object, fieldId);
            case 4 :
                return onChangeViewModelMacdM((ObservableField<String>) object, fieldId);
            case 5 :
                return onChangeViewModelMacdS((ObservableField<String>) object, fieldId);
            case 6 :
                return onChangeViewModelRsi1((ObservableField<String>) object, fieldId);
            case 7 :
                return onChangeViewModelKdjM1((ObservableField<String>) object, fieldId);
            case 8 :
                return onChangeViewModelWr1((ObservableField<String>) object, fieldId);
        }
        return false;
    }

    /**
     * Bit 128 rewrites inputOne through mask 1664.
     */
    private boolean onChangeViewModelKdjM1(ObservableField<String> KdjM1, int fieldId) {
        switch (fieldId) {
            case 0: {
                synchronized(this) {
                    dirtyFlags |= 128L;
                }
                    return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable)  {
        boolean variableSet = true;
        // 15 is the id of the viewModel variable, the same id that setViewModel notifies. Other
        // ids return false so the caller knows this binding has no such variable.
        if (15 == variableId) {
            setViewModel((DrvTradeDetailViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setViewModel(DrvTradeDetailViewModel ViewModel) {
        // Bit 512 is part of every mask from 1536 up, so the next pass rereads and re-registers
        // every field of the new model.
        this.viewModel = ViewModel;
        synchronized(this) {
            dirtyFlags |= 512;
        }
        // Tells observers of this binding that variable 15 changed before the rebind is scheduled.
        notifyPropertyChanged(15);
        super.requestRebind();
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags;
        // The snapshot and reset happen under the same lock the setters use. A change that arrives
        // during the pass sets its bit again and gets its own pass instead of being lost.
        synchronized(this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        // A local copy, so every read in this pass sees the same model even if setViewModel runs
        // meanwhile.
        DrvTradeDetailViewModel viewModel = this.viewModel;
        BindingCommand toggleRsiCmd;
        String labelFourText;
        BindingCommand viceWrCmd;
        BindingCommand toggleKdjCmd;
        boolean viceSelectedIsOne;
        int layoutTwoVisibility;
        int layoutThreeVisibility;
        int layoutOneVisibility;
        String kdjM2Text;
        BindingCommand applyMainIndicators;
        String kdjNText;
        String macdSText;
        int layoutFourVisibility;
        String titleText;
        String rsi1Text;
        BindingCommand toggleMacdCmd;
        boolean viceSelectedIsZero;
        String macdLText;
        String kdjM1Text;
        BindingCommand saveMainIndicators;
        String macdMText;
        String wr1Text;
        boolean viceSelectedIsThree;
        boolean viceSelectedIsTwo;
        // 2047 covers all eleven low bits, so this block runs whenever any field, the model, or a
        // full rebind is pending.
        if ((dirtyFlags & 2047) != 0) {
            // 1537 is 1024|512|1: the selection is recomputed on a full rebind, a new model, or a
            // viceSelected change.
            long viceSelectedDirty = dirtyFlags & 1537;
            if (viceSelectedDirty != 0) {
                ObservableInt viceSelected = null;
                if (viewModel != null) {
                    viceSelected = viewModel.viceSelected;
                }
                // Moves slot 0's listener to the current viceSelected object, or drops it when
                // null, so later set calls reach onFieldChange case 0.
                updateRegistration(0, viceSelected);
                // A missing model or a missing viceSelected counts as selection 0.
                int selected = 0;
                if (viceSelected != null) {
                    selected = viceSelected.get();
                }
                viceSelectedIsThree = selected == 3;
                viceSelectedIsTwo = selected == 2;
                viceSelectedIsOne = selected == 1;
                boolean viceSelectedBelowOne = selected < 1;
                viceSelectedIsZero = selected == 0;
                // Bits from 2048 up live only in this local copy and record which side of each
                // test was taken. The true sides of the ==3, ==2, ==1 and ==0 tests add the bits
                // in 348160, and the false sides add those in 174080. Example: with selected 2,
                // isTwo adds 65536, so selectedColor is read, and isThree false adds 131072, so
                // normalColor is read too.
                if (viceSelectedDirty != 0) {
                    if (viceSelectedIsThree) {
                        dirtyFlags |= 262144L | 67108864L;
                    }
                    else {
                        dirtyFlags |= 131072L | 33554432L;
                    }
                }
                if ((dirtyFlags & 1537) != 0) {
                    if (viceSelectedIsTwo) {
                        dirtyFlags |= 65536L | 16777216L;
                    }
                    else {
                        dirtyFlags |= 32768L | 8388608L;
                    }
                }
                if ((dirtyFlags & 1537) != 0) {
                    if (viceSelectedIsOne) {
                        dirtyFlags |= 16384L | 4194304L;
                    }
                    else {
                        dirtyFlags |= 8192L | 2097152L;
                    }
                }
                if ((dirtyFlags & 1537) != 0) {
                    dirtyFlags |= viceSelectedBelowOne ? 1048576L : 524288L;
                }
                if ((dirtyFlags & 1537) != 0) {
                    dirtyFlags |= viceSelectedIsZero ? 4096L : 2048L;
                }
                // Example: selected 2 shows only layoutThree. Selected -1 shows layoutTwo, since
                // that uses selected<1, while no label is highlighted, since labelTwo uses
                // selected==0. A value above 3 hides all four sections.
                layoutFourVisibility = viceSelectedIsThree ? View.VISIBLE : View.GONE;
                layoutThreeVisibility = viceSelectedIsTwo ? View.VISIBLE : View.GONE;
                layoutOneVisibility = viceSelectedIsOne ? View.VISIBLE : View.GONE;
                layoutTwoVisibility = viceSelectedBelowOne ? View.VISIBLE : View.GONE;
            }
            else {
                // Placeholders only: the writes that use these values are guarded by the same 1537
                // mask, so they are never applied.
                layoutFourVisibility = 0;
                viceSelectedIsZero = false;
                viceSelectedIsThree = false;
                viceSelectedIsTwo = false;
                viceSelectedIsOne = false;
                layoutTwoVisibility = 0;
                layoutThreeVisibility = 0;
                layoutOneVisibility = 0;
            }
            // Commands, titleText and labelFourText are plain fields, not observables. They are
            // reread only on a full rebind or a new model, so reassigning them on the model shows
            // up only then.
            if ((dirtyFlags & 1536) != 0 && viewModel != null) {
                saveMainIndicators = viewModel.saveMainIndicators;
                viceWrCmd = viewModel.viceWrCmd;
                titleText = viewModel.titleText;
                toggleRsiCmd = viewModel.toggleRsiCmd;
                toggleKdjCmd = viewModel.toggleKdjCmd;
                toggleMacdCmd = viewModel.toggleMacdCmd;
                labelFourText = viewModel.labelFourText;
                applyMainIndicators = viewModel.applyMainIndicators;
            }
            else {
                applyMainIndicators = null;
                saveMainIndicators = null;
                toggleMacdCmd = null;
                toggleRsiCmd = null;
                labelFourText = null;
                viceWrCmd = null;
                titleText = null;
                toggleKdjCmd = null;
            }
            // Each observable block uses mask 1536 plus its own bit. It re-registers its slot to
            // the current object and reads the value, giving null text when the model or the field
            // is null.
            if ((dirtyFlags & 1538) != 0) {
                ObservableField<String> macdL = null;
                if (viewModel != null) {
                    macdL = viewModel.macdL;
                }
                // Slot 1 must match case 1 of onFieldChange, and likewise for slots 2 to 8 below.
                updateRegistration(1, macdL);
                macdLText = macdL != null ? macdL.get() : null;
            }
            else {
                macdLText = null;
            }
            if ((dirtyFlags & 1540) != 0) {
                ObservableField<String> kdjM2 = null;
                if (viewModel != null) {
                    kdjM2 = viewModel.kdjM2;
                }
                updateRegistration(2, kdjM2);
                kdjM2Text = kdjM2 != null ? kdjM2.get() : null;
            }
            else {
                kdjM2Text = null;
            }
            if ((dirtyFlags & 1544) != 0) {
                ObservableField<String> kdjN = null;
                if (viewModel != null) {
                    kdjN = viewModel.kdjN;
                }
                updateRegistration(3, kdjN);
                kdjNText = kdjN != null ? kdjN.get() : null;
            }
            else {
                kdjNText = null;
            }
            if ((dirtyFlags & 1552) != 0) {
                ObservableField<String> macdM = null;
                if (viewModel != null) {
                    macdM = viewModel.macdM;
                }
                updateRegistration(4, macdM);
                macdMText = macdM != null ? macdM.get() : null;
            }
            else {
                macdMText = null;
            }
            if ((dirtyFlags & 1568) != 0) {
                ObservableField<String> macdS = null;
                if (viewModel != null) {
                    macdS = viewModel.macdS;
                }
                updateRegistration(5, macdS);
                macdSText = macdS != null ? macdS.get() : null;
            }
            else {
                macdSText = null;
            }
            if ((dirtyFlags & 1600) != 0) {
                ObservableField<String> rsi1 = null;
                if (viewModel != null) {
                    rsi1 = viewModel.rsi1;
                }
                updateRegistration(6, rsi1);
                rsi1Text = rsi1 != null ? rsi1.get() : null;
            }
            else {
                rsi1Text = null;
            }
            if ((dirtyFlags & 1664) != 0) {
                ObservableField<String> kdjM1 = null;
                if (viewModel != null) {
                    kdjM1 = viewModel.kdjM1;
                }
                updateRegistration(7, kdjM1);
                kdjM1Text = kdjM1 != null ? kdjM1.get() : null;
            }
            else {
                kdjM1Text = null;
            }
            if ((dirtyFlags & 1792) != 0) {
                ObservableField<String> wr1 = null;
                if (viewModel != null) {
                    wr1 = viewModel.wr1;
                }
                updateRegistration(8, wr1);
                wr1Text = wr1 != null ? wr1.get() : null;
            }
            else {
                wr1Text = null;
            }
        }
        else {
            // No bit was set, so these defaults are never written to any view, because every write
            // below is gated by a nonzero mask.
            wr1Text = null;
            kdjM2Text = null;
            rsi1Text = null;
            macdMText = null;
            macdLText = null;
            kdjNText = null;
            macdSText = null;
            kdjM1Text = null;
            viceSelectedIsTwo = false;
            viceSelectedIsOne = false;
            viceSelectedIsZero = false;
            viceSelectedIsThree = false;
            saveMainIndicators = null;
            toggleRsiCmd = null;
            toggleMacdCmd = null;
            applyMainIndicators = null;
            titleText = null;
            layoutFourVisibility = 0;
            labelFourText = null;
            viceWrCmd = null;
            toggleKdjCmd = null;
            layoutTwoVisibility = 0;
            layoutThreeVisibility = 0;
            layoutOneVisibility = 0;
        }
        // Colors are read only when a selection branch needs them
        int selectedColor;
        if ((dirtyFlags & 348160L) != 0 && viewModel != null) {
            // titleColor serves as the highlight color and normalColor as the plain one. Without a
            // model both stay 0.
            selectedColor = viewModel.titleColor;
        }
        else {
            selectedColor = 0;
        }
        int normalColor;
        if ((dirtyFlags & 174080L) != 0 && viewModel != null) {
            normalColor = viewModel.normalColor;
        }
        else {
            normalColor = 0;
        }
        // Only the low bits 1024, 512 and 1 are tested, so the branch bits added above don't
        // change this value.
        long viceSelectedDirty = dirtyFlags & 1537;
        int labelFiveColor;
        int labelTwoColor;
        int labelOneColor;
        int labelThreeColor;
        // Example: selected 0 gives labelTwo selectedColor, and labelOne, labelThree and labelFive
        // normalColor.
        if (viceSelectedDirty != 0) {
            labelFiveColor = viceSelectedIsThree ? selectedColor : normalColor;
            labelTwoColor = viceSelectedIsZero ? selectedColor : normalColor;
            labelOneColor = viceSelectedIsOne ? selectedColor : normalColor;
            labelThreeColor = viceSelectedIsTwo ? selectedColor : normalColor;
        }
        else {
            labelOneColor = 0;
            labelTwoColor = 0;
            labelThreeColor = 0;
            labelFiveColor = 0;
        }
        if ((dirtyFlags & 1664) != 0) {
            // TextViewBindingAdapter.setText skips a value equal to the current text, so text just
            // copied out by inputOne's own watcher is not written back in a loop.
            TextViewBindingAdapter.setText(inputOne, kdjM1Text);
        }
        // Only a full rebind (constructor or invalidateAll) attaches the eight watchers.
        // setViewModel alone does not, and the watchers read whatever model is current when they
        // fire.
        if ((dirtyFlags & 1024) != 0) {
            TextViewBindingAdapter.setTextWatcher(inputOne, null, null, null, nameCallback);
            TextViewBindingAdapter.setTextWatcher(inputTwo, null, null, null, phoneCallback);
            TextViewBindingAdapter.setTextWatcher(inputThree, null, null, null, emailCallback);
            TextViewBindingAdapter.setTextWatcher(inputFour, null, null, null, addressCallback);
            TextViewBindingAdapter.setTextWatcher(inputFive, null, null, null, cityCallback);
            TextViewBindingAdapter.setTextWatcher(inputSix, null, null, null, zipCallback);
            TextViewBindingAdapter.setTextWatcher(inputSeven, null, null, null, titleCallback);
            TextViewBindingAdapter.setTextWatcher(inputEight, null, null, null, noteCallback);
        }
        if ((dirtyFlags & 1540) != 0) {
            TextViewBindingAdapter.setText(inputTwo, kdjM2Text);
        }
        if ((dirtyFlags & 1544) != 0) {
            TextViewBindingAdapter.setText(inputThree, kdjNText);
        }
        if ((dirtyFlags & 1538) != 0) {
            TextViewBindingAdapter.setText(inputFour, macdLText);
        }
        if ((dirtyFlags & 1552) != 0) {
            TextViewBindingAdapter.setText(inputFive, macdMText);
        }
        if ((dirtyFlags & 1600) != 0) {
            TextViewBindingAdapter.setText(inputSix, rsi1Text);
        }
        if ((dirtyFlags & 1568) != 0) {
            TextViewBindingAdapter.setText(inputSeven, macdSText);
        }
        if ((dirtyFlags & 1792) != 0) {
            TextViewBindingAdapter.setText(inputEight, wr1Text);
        }
        // Visibility, weight and color are applied together under the same mask that computed
        // them. labelFour is not part of the selection and is never styled here.
        if (viceSelectedDirty != 0) {
            this.layoutOne.setVisibility(layoutOneVisibility);
            this.layoutTwo.setVisibility(layoutTwoVisibility);
            this.layoutThree.setVisibility(layoutThreeVisibility);
            this.layoutFour.setVisibility(layoutFourVisibility);
            TextViewBinding.setFontWeight(this.labelOne, viceSelectedIsOne);
            this.labelOne.setTextColor(labelOneColor);
            TextViewBinding.setFontWeight(this.labelTwo, viceSelectedIsZero);
            this.labelTwo.setTextColor(labelTwoColor);
            TextViewBinding.setFontWeight(this.labelThree, viceSelectedIsTwo);
            this.labelThree.setTextColor(labelThreeColor);
            TextViewBinding.setFontWeight(this.labelFive, viceSelectedIsThree);
            this.labelFive.setTextColor(labelFiveColor);
        }
        // Click commands are rebound on a full rebind or a new model. The four selection labels
        // pass true as the last argument, while titleView and labelFour pass false.
        if ((dirtyFlags & 1536) != 0) {
            TextViewBindingAdapter.setText(this.titleView, titleText);
            ViewAdapter.onClickCommand(this.titleView, applyMainIndicators, false);
            ViewAdapter.onClickCommand(this.labelOne, toggleKdjCmd, ViewDataBinding.safeUnbox(true));
            ViewAdapter.onClickCommand(this.labelTwo, toggleMacdCmd, ViewDataBinding.safeUnbox(true));
            ViewAdapter.onClickCommand(this.labelThree, toggleRsiCmd, ViewDataBinding.safeUnbox(true));
            TextViewBindingAdapter.setText(this.labelFour, labelFourText);
            ViewAdapter.onClickCommand(this.labelFour, saveMainIndicators, false);
            ViewAdapter.onClickCommand(this.labelFive, viceWrCmd, ViewDataBinding.safeUnbox(true));
        }
    }

}
