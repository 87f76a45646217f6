/*
 * Binds six parallel groups of views, Ema1 through Ema6, to an EmaIndicatorDialog, along with
 * dismiss, reset and apply click targets. Each group has a period EditText, a label whose start
 * drawable shows a checked state, a card whose background takes a colour, and three click targets
 * for its toggle, on and off commands. setViewModel, invalidateAll and the eighteen
 * onChangeViewModel handlers set bits in mDirtyFlags under the object lock and ask for a rebind.
 * executeBindings then takes the bits, rereads and re-registers only the matching view-model
 * values, and writes them into the views. Edits typed into the six period fields flow back through
 * six InverseBindingListener callbacks into the matching ObservableField<String>.
 */
package app.databinding;

import android.graphics.drawable.Drawable;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.InverseBindingListener;
import androidx.databinding.ObservableBoolean;
import androidx.databinding.ObservableField;
import androidx.databinding.ObservableInt;
import androidx.databinding.ViewDataBinding;

import com.callalio.app.R;

import androidx.databinding.adapters.TextViewBindingAdapter;
import androidx.appcompat.content.res.AppCompatResources;
import app.indicator.EmaIndicatorDialog;
import app.resource.LangManager;
import me.goldze.mvvmhabit.binding.viewadapter.view.ViewAdapter;
import me.goldze.mvvmhabit.binding.command.BindingCommand;

/**
 * codeInputA to codeInputF, iconA and viewModel are not declared in this class, so they are
 * inherited fields. The superclass constructor receives the six EditTexts and seven ImageViews
 * from the mapBindings array, and this class keeps the other views itself.
 */
public class OrderFormBinding2 extends AbstractFormBinding2 {

    /**
     * Null means the layout has no included sub-layouts, so mapBindings creates no nested bindings
     * and hasPendingBindings has only this binding's own bits to check.
     */
    private static final ViewDataBinding.IncludedLayouts sNoIncludes = null;
    /**
     * Maps layout ids to binding slots for views that mapBindings locates by id. The map is filled
     * once in the static block below, before any constructor can run.
     */
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    /**
     * Inverse listener for codeInputA. The text watcher installed during the first full bind calls
     * onChange after each edit, and the current text is copied into the Ema1 period field of the
     * view model.
     */
    private InverseBindingListener firstTextCallback = new InverseBindingListener() {
        @Override
        public void onChange() {
            // Inverse of viewModel.getEma1Period().get()
            String periodText = TextViewBindingAdapter.getTextString(codeInputA);
            // Reading viewModel once into a local makes the null check and the getter call use the
            // same object, even if setViewModel replaces the field between them.
            EmaIndicatorDialog currentViewModel = viewModel;
            // viewModel != null
            if (currentViewModel != null) {
                // viewModel.getEma1Period()
                ObservableField<String> viewModelGetEma1Period = currentViewModel.getEma1Period();
                // If getEma1Period returns null, the typed text is simply not stored anywhere.
                if (viewModelGetEma1Period != null) {
                    // set notifies its listeners with field id 0, which reaches
                    // onChangeViewModelEma1Period through slot 1 and sets bit 0x2. The rebind that
                    // follows writes the same text back into codeInputA.
                    // TextViewBindingAdapter.setText leaves the view alone when the content is
                    // unchanged, so the round trip stops after one pass instead of looping.
                    viewModelGetEma1Period.set(periodText);
                }
            }
        }
    };
    /**
     * Same round trip as the Ema1 callback, but for codeInputB and getEma2Period. A stored edit
     * comes back through registration slot 16 as dirty bit 0x10000.
     */
    private InverseBindingListener secondTextCallback = new InverseBindingListener() {
        @Override
        public void onChange() {
            // Inverse of viewModel.getEma2Period().get()
            String periodText = TextViewBindingAdapter.getTextString(codeInputB);
            // Local copy for the same reason as in the Ema1 callback.
            EmaIndicatorDialog currentViewModel = viewModel;
            // viewModel != null
            if (currentViewModel != null) {
                // viewModel.getEma2Period()
                ObservableField<String> viewModelGetEma2Period = currentViewModel.getEma2Period();
                // A null field drops the edit.
                if (viewModelGetEma2Period != null) {
                    viewModelGetEma2Period.set(periodText);
                }
            }
        }
    };
    /**
     * codeInputC feeds getEma3Period. The change returns through slot 11 as bit 0x800.
     */
    private InverseBindingListener thirdTextCallback = new InverseBindingListener() {
        @Override
        public void onChange() {
            // Inverse of viewModel.getEma3Period().get()
            String periodText = TextViewBindingAdapter.getTextString(codeInputC);
            // Local copy, so one object is checked and used.
            EmaIndicatorDialog currentViewModel = viewModel;
            // viewModel != null
            if (currentViewModel != null) {
                // viewModel.getEma3Period()
                ObservableField<String> viewModelGetEma3Period = currentViewModel.getEma3Period();
                if (viewModelGetEma3Period != null) {
                    viewModelGetEma3Period.set(periodText);
                }
            }
        }
    };
    /**
     * codeInputD feeds getEma4Period. The change returns through slot 6 as bit 0x40.
     */
    private InverseBindingListener fourthTextCallback = new InverseBindingListener() {
        @Override
        public void onChange() {
            // Inverse of viewModel.getEma4Period().get()
            String periodText = TextViewBindingAdapter.getTextString(codeInputD);
            // Local copy, so one object is checked and used.
            EmaIndicatorDialog currentViewModel = viewModel;
            // viewModel != null
            if (currentViewModel != null) {
                // viewModel.getEma4Period()
                ObservableField<String> viewModelGetEma4Period = currentViewModel.getEma4Period();
                if (viewModelGetEma4Period != null) {
                    viewModelGetEma4Period.set(periodText);
                }
            }
        }
    };
    /**
     * codeInputE feeds getEma5Period. The change returns through slot 0 as bit 0x1.
     */
    private InverseBindingListener fifthTextCallback = new InverseBindingListener() {
        @Override
        public void onChange() {
            // Inverse of viewModel.getEma5Period().get()
            String periodText = TextViewBindingAdapter.getTextString(codeInputE);
            // Local copy, so one object is checked and used.
            EmaIndicatorDialog currentViewModel = viewModel;
            // viewModel != null
            if (currentViewModel != null) {
                // viewModel.getEma5Period()
                ObservableField<String> viewModelGetEma5Period = currentViewModel.getEma5Period();
                if (viewModelGetEma5Period != null) {
                    viewModelGetEma5Period.set(periodText);
                }
            }
        }
    };
    /**
     * codeInputF feeds getEma6Period. The change returns through slot 13 as bit 0x2000.
     */
    private InverseBindingListener sixthTextCallback = new InverseBindingListener() {
        @Override
        public void onChange() {
            // Inverse of viewModel.getEma6Period().get()
            String periodText = TextViewBindingAdapter.getTextString(codeInputF);
            // Local copy, so one object is checked and used.
            EmaIndicatorDialog currentViewModel = viewModel;
            // viewModel != null
            if (currentViewModel != null) {
                // viewModel.getEma6Period()
                ObservableField<String> viewModelGetEma6Period = currentViewModel.getEma6Period();
                if (viewModelGetEma6Period != null) {
                    viewModelGetEma6Period.set(periodText);
                }
            }
        }
    };
    // views
    @NonNull
    private final LinearLayout rootLayout;
    /**
     * Ema1 card. Its background is set from getEma1Color whenever bit 0x1000, 0x40000 or 0x80000
     * is dirty.
     */
    @NonNull
    private final androidx.cardview.widget.CardView cardView1;
    /**
     * Ema2 label, although it is the first numbered TextView. Clicks run getEma2ToggleAction, and
     * its start drawable follows getEma2Checked.
     */
    @NonNull
    private final TextView textView1;
    /**
     * Click target for getEma2OnAction.
     */
    @NonNull
    private final RelativeLayout layout1;
    /**
     * Click target for getEma2OffAction.
     */
    @NonNull
    private final RelativeLayout layout2;
    /**
     * Ema2 card, coloured from getEma2Color.
     */
    @NonNull
    private final androidx.cardview.widget.CardView cardView2;
    /**
     * Ema3 label. Clicks run getEma3ToggleAction, and its start drawable follows getEma3Checked.
     */
    @NonNull
    private final TextView textView2;
    /**
     * Click target for getEma3OnAction.
     */
    @NonNull
    private final RelativeLayout layout3;
    /**
     * Click target for getEma3OffAction.
     */
    @NonNull
    private final RelativeLayout layout4;
    /**
     * Fixed label. Its text is fetched through LangManager only during a full invalidation.
     */
    @NonNull
    private final TextView textView3;
    /**
     * Ema3 card, coloured from getEma3Color.
     */
    @NonNull
    private final androidx.cardview.widget.CardView cardView3;
    /**
     * Ema4 label. Clicks run getEma4ToggleAction, and its start drawable follows getEma4Checked.
     */
    @NonNull
    private final TextView textView4;
    /**
     * Click targets for getEma4OnAction and, on the next field, getEma4OffAction.
     */
    @NonNull
    private final RelativeLayout layout5;
    @NonNull
    private final RelativeLayout layout6;
    /**
     * Ema4 card, coloured from getEma4Color.
     */
    @NonNull
    private final androidx.cardview.widget.CardView cardView4;
    /**
     * Ema5 label. Clicks run getEma5ToggleAction, and its start drawable follows getEma5Checked.
     */
    @NonNull
    private final TextView textView5;
    /**
     * Click targets for getEma5OnAction and, on the next field, getEma5OffAction.
     */
    @NonNull
    private final RelativeLayout layout7;
    @NonNull
    private final RelativeLayout layout8;
    /**
     * Fixed label set only during a full invalidation.
     */
    @NonNull
    private final TextView textView6;
    /**
     * Ema5 card, coloured from getEma5Color.
     */
    @NonNull
    private final androidx.cardview.widget.CardView cardView5;
    /**
     * Ema6 label. Clicks run getEma6ToggleAction, and its start drawable follows getEma6Checked.
     */
    @NonNull
    private final TextView textView7;
    /**
     * Click targets for getEma6OnAction and, on the next field, getEma6OffAction.
     */
    @NonNull
    private final RelativeLayout layout9;
    @NonNull
    private final RelativeLayout layout10;
    /**
     * Ema6 card, coloured from getEma6Color.
     */
    @NonNull
    private final androidx.cardview.widget.CardView cardView6;
    /**
     * Click target for getResetAction.
     */
    @NonNull
    private final TextView textView8;
    /**
     * Click target for getApplyAction.
     */
    @NonNull
    private final TextView textView9;
    /**
     * Fixed labels, here and in the next field, set only during a full invalidation.
     */
    @NonNull
    private final TextView textView10;
    @NonNull
    private final TextView textView11;
    /**
     * Ema1 label, although it is the last numbered TextView. Clicks run getEma1ToggleAction, and
     * its start drawable follows getEma1Checked.
     */
    @NonNull
    private final TextView textView12;
    /**
     * Click targets for getEma1OnAction and, on the next field, getEma1OffAction.
     */
    @NonNull
    private final RelativeLayout layout11;
    @NonNull
    private final RelativeLayout layout12;

    /**
     * Bits 0x1 through 0x20000 each stand for one observable, registration slot n owning bit 1 <<
     * n; for example, slot 1, the Ema1 period, owns 0x2. Bit 0x40000 means the view model was
     * replaced, and 0x80000 means everything must be rebound. The field starts at -1, with every
     * bit set, until the constructor's invalidateAll narrows it to 0x80000. Every read or write of
     * it is done under synchronized(this).
     */
    private long mDirtyFlags = -1L;

    static {
        // Slots 38 to 43 come after textView9's slot 37. The constructor hands them to the
        // superclass as the six ImageViews that follow iconA.
        sViewsWithIds.put(R.id.iv_ma1, 38);
        sViewsWithIds.put(R.id.iv_ma2, 39);
        sViewsWithIds.put(R.id.iv_ma3, 40);
        sViewsWithIds.put(R.id.iv_ma4, 41);
        sViewsWithIds.put(R.id.iv_ma5, 42);
        sViewsWithIds.put(R.id.iv_ma6, 43);
    }

    /**
     * mapBindings walks the root's view tree into an array of 44 slots, because the highest index
     * used is 43. It uses sViewsWithIds for the six views it finds by id.
     */
    public OrderFormBinding2(DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 44, sNoIncludes, sViewsWithIds));
    }

    /**
     * Each slot is cast to the view type that sits there. The 18 passed to the superclass is the
     * number of observable registration slots, matching cases 0 to 17 in onFieldChange.
     */
    private OrderFormBinding2(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 18
            , ((EditText) bindings[7])
            , ((EditText) bindings[12])
            , ((EditText) bindings[17])
            , ((EditText) bindings[22])
            , ((EditText) bindings[27])
            , ((EditText) bindings[32])
            , ((ImageView) bindings[1])
            , ((ImageView) bindings[38])
            , ((ImageView) bindings[39])
            , ((ImageView) bindings[40])
            , ((ImageView) bindings[41])
            , ((ImageView) bindings[42])
            , ((ImageView) bindings[43])
            );
        // setTag(null) removes the binding tag that mapBindings used to find each view. Each
        // captured view goes through this same clearing step.
        this.codeInputA.setTag(null);
        this.codeInputB.setTag(null);
        this.codeInputC.setTag(null);
        this.codeInputD.setTag(null);
        this.codeInputE.setTag(null);
        this.codeInputF.setTag(null);
        this.iconA.setTag(null);
        // Slot 0 is the root LinearLayout. The remaining slots are spread across the fields below
        // in no particular order, so the cast index, not the field name, decides which view a
        // field holds.
        this.rootLayout = ((LinearLayout) bindings[0]);
        this.rootLayout.setTag(null);
        this.cardView1 = ((androidx.cardview.widget.CardView) bindings[10]);
        this.cardView1.setTag(null);
        this.textView1 = ((TextView) bindings[11]);
        this.textView1.setTag(null);
        this.layout1 = ((RelativeLayout) bindings[13]);
        this.layout1.setTag(null);
        this.layout2 = ((RelativeLayout) bindings[14]);
        this.layout2.setTag(null);
        this.cardView2 = ((androidx.cardview.widget.CardView) bindings[15]);
        this.cardView2.setTag(null);
        this.textView2 = ((TextView) bindings[16]);
        this.textView2.setTag(null);
        this.layout3 = ((RelativeLayout) bindings[18]);
        this.layout3.setTag(null);
        this.layout4 = ((RelativeLayout) bindings[19]);
        this.layout4.setTag(null);
        this.textView3 = ((TextView) bindings[2]);
        this.textView3.setTag(null);
        this.cardView3 = ((androidx.cardview.widget.CardView) bindings[20]);
        this.cardView3.setTag(null);
        this.textView4 = ((TextView) bindings[21]);
        this.textView4.setTag(null);
        this.layout5 = ((RelativeLayout) bindings[23]);
        this.layout5.setTag(null);
        this.layout6 = ((RelativeLayout) bindings[24]);
        this.layout6.setTag(null);
        this.cardView4 = ((androidx.cardview.widget.CardView) bindings[25]);
        this.cardView4.setTag(null);
        this.textView5 = ((TextView) bindings[26]);
        this.textView5.setTag(null);
        this.layout7 = ((RelativeLayout) bindings[28]);
        this.layout7.setTag(null);
        this.layout8 = ((RelativeLayout) bindings[29]);
        this.layout8.setTag(null);
        this.textView6 = ((TextView) bindings[3]);
        this.textView6.setTag(null);
        this.cardView5 = ((androidx.cardview.widget.CardView) bindings[30]);
        this.cardView5.setTag(null);
        this.textView7 = ((TextView) bindings[31]);
        this.textView7.setTag(null);
        this.layout9 = ((RelativeLayout) bindings[33]);
        this.layout9.setTag(null);
        this.layout10 = ((RelativeLayout) bindings[34]);
        this.layout10.setTag(null);
        this.cardView6 = ((androidx.cardview.widget.CardView) bindings[35]);
        this.cardView6.setTag(null);
        this.textView8 = ((TextView) bindings[36]);
        this.textView8.setTag(null);
        this.textView9 = ((TextView) bindings[37]);
        this.textView9.setTag(null);
        this.textView10 = ((TextView) bindings[4]);
        this.textView10.setTag(null);
        this.textView11 = ((TextView) bindings[5]);
        this.textView11.setTag(null);
        this.textView12 = ((TextView) bindings[6]);
        this.textView12.setTag(null);
        this.layout11 = ((RelativeLayout) bindings[8]);
        this.layout11.setTag(null);
        this.layout12 = ((RelativeLayout) bindings[9]);
        this.layout12.setTag(null);
        // Links this binding to its root view, so the binding can be recovered from that view
        // later.
        setRootTag(root);
        // Schedules the first full bind. Until it runs, hasPendingBindings reports true because
        // the flags are 0x80000.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        // Only the write to the flags is locked. requestRebind is called after the lock is
        // released.
        synchronized (this) {
            mDirtyFlags = 0x80000L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        boolean variableSet = true;
        if (3 == variableId) {
            setViewModel((EmaIndicatorDialog) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    public void setViewModel(EmaIndicatorDialog viewModel) {
        this.viewModel = viewModel;
        synchronized(this) {
            mDirtyFlags |= 0x40000L;
        }
        notifyPropertyChanged(3);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeViewModelEma5Period((ObservableField<String>) object, fieldId);
            case 1 :
                return onChangeViewModelEma1Period((ObservableField<String>) object, fieldId);
            case 2 :
                return onChangeViewModelEma4Checked((ObservableBoolean) object, fieldId);
            case 3 :
                return onChangeViewModelEma5Color((ObservableInt) object, fieldId);
            case 4 :
                return onChangeViewModelEma1Checked((ObservableBoolean) object, fieldId);
            case 5 :
                return onChangeViewModelEma6Color((ObservableInt) object, fieldId);
            case 6 :
                return onChangeViewModelEma4Period((ObservableField<String>) object, fieldId);
            case 7 :
                return onChangeViewModelEma2Checked((ObservableBoolean) object, fieldId);
            case 8 :
                return onChangeViewModelEma3Color((ObservableInt) object, fieldId);
            case 9 :
                return onChangeViewModelEma3Checked((ObservableBoolean) object, fieldId);
            case 10 :
                return onChangeViewModelEma4Color((ObservableInt) object, fieldId);
            case 11 :
                return onChangeViewModelEma3Period((ObservableField<String>) object, fieldId);
            case 12 :
                return onChangeViewModelEma1Color((ObservableInt) object, fieldId);
            case 13 :
                return onChangeViewModelEma6Period((ObservableField<String>) object, fieldId);
            case 14 :
                return onChangeViewModelEma5Checked((ObservableBoolean) object, fieldId);
            case 15 :
                return onChangeViewModelEma2Color((ObservableInt) object, fieldId);
            case 16 :
                return onChangeViewModelEma2Period((ObservableField<String>) object, fieldId);
            case 17 :
                return onChangeViewModelEma6Checked((ObservableBoolean) object, fieldId);
        }
        return false;
    }
    /**
     * All eighteen handlers share this shape. Only fieldId 0, which these observables report when
     * their value is set, marks the slot's bit and returns true; any other id is ignored. Here
     * slot 0 sets bit 0x1, so the next pass rereads getEma5Period and rewrites codeInputE.
     */
    private boolean onChangeViewModelEma5Period(ObservableField<String> ViewModelEma5Period, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    /**
     * Slot 1 sets bit 0x2, which leads to codeInputA being rewritten.
     */
    private boolean onChangeViewModelEma1Period(ObservableField<String> ViewModelEma1Period, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    /**
     * Slot 2 sets bit 0x4, which swaps textView4's check drawable.
     */
    private boolean onChangeViewModelEma4Checked(ObservableBoolean ViewModelEma4Checked, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }
    /**
     * Slot 3 sets bit 0x8, which recolours cardView5.
     */
    private boolean onChangeViewModelEma5Color(ObservableInt ViewModelEma5Color, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                mDirtyFlags |= 0x8L;
            }
            return true;
        }
        return false;
    }
    /**
     * Slot 4 sets bit 0x10, which swaps textView12's check drawable.
     */
    private boolean onChangeViewModelEma1Checked(ObservableBoolean ViewModelEma1Checked, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                mDirtyFlags |= 0x10L;
            }
            return true;
        }
        return false;
    }
    /**
     * Slot 5 sets bit 0x20, which recolours cardView6.
     */
    private boolean onChangeViewModelEma6Color(ObservableInt ViewModelEma6Color, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                mDirtyFlags |= 0x20L;
            }
            return true;
        }
        return false;
    }
    /**
     * Slot 6 sets bit 0x40, which rewrites codeInputD.
     */
    private boolean onChangeViewModelEma4Period(ObservableField<String> ViewModelEma4Period, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                mDirtyFlags |= 0x40L;
            }
            return true;
        }
        return false;
    }
    /**
     * Slot 7 sets bit 0x80, which swaps textView1's check drawable.
     */
    private boolean onChangeViewModelEma2Checked(ObservableBoolean ViewModelEma2Checked, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                mDirtyFlags |= 0x80L;
            }
            return true;
        }
        return false;
    }
    /**
     * Slot 8 sets bit 0x100, which recolours cardView3.
     */
    private boolean onChangeViewModelEma3Color(ObservableInt ViewModelEma3Color, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                mDirtyFlags |= 0x100L;
            }
            return true;
        }
        return false;
    }
    /**
     * Slot 9 sets bit 0x200, which swaps textView2's check drawable.
     */
    private boolean onChangeViewModelEma3Checked(ObservableBoolean ViewModelEma3Checked, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                mDirtyFlags |= 0x200L;
            }
            return true;
        }
        return false;
    }
    /**
     * Slot 10 sets bit 0x400, which recolours cardView4.
     */
    private boolean onChangeViewModelEma4Color(ObservableInt ViewModelEma4Color, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                mDirtyFlags |= 0x400L;
            }
            return true;
        }
        return false;
    }
    /**
     * Slot 11 sets bit 0x800, which rewrites codeInputC.
     */
    private boolean onChangeViewModelEma3Period(ObservableField<String> ViewModelEma3Period, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                mDirtyFlags |= 0x800L;
            }
            return true;
        }
        return false;
    }
    /**
     * Slot 12 sets bit 0x1000, which recolours cardView1.
     */
    private boolean onChangeViewModelEma1Color(ObservableInt ViewModelEma1Color, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                mDirtyFlags |= 0x1000L;
            }
            return true;
        }
        return false;
    }
    /**
     * Slot 13 sets bit 0x2000, which rewrites codeInputF.
     */
    private boolean onChangeViewModelEma6Period(ObservableField<String> ViewModelEma6Period, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                mDirtyFlags |= 0x2000L;
            }
            return true;
        }
        return false;
    }
    /**
     * Slot 14 sets bit 0x4000, which swaps textView5's check drawable.
     */
    private boolean onChangeViewModelEma5Checked(ObservableBoolean ViewModelEma5Checked, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                mDirtyFlags |= 0x4000L;
            }
            return true;
        }
        return false;
    }
    /**
     * Slot 15 sets bit 0x8000, which recolours cardView2.
     */
    private boolean onChangeViewModelEma2Color(ObservableInt ViewModelEma2Color, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                mDirtyFlags |= 0x8000L;
            }
            return true;
        }
        return false;
    }
    /**
     * Slot 16 sets bit 0x10000, which rewrites codeInputB.
     */
    private boolean onChangeViewModelEma2Period(ObservableField<String> ViewModelEma2Period, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                mDirtyFlags |= 0x10000L;
            }
            return true;
        }
        return false;
    }
    /**
     * Slot 17 sets bit 0x20000, which swaps textView7's check drawable.
     */
    private boolean onChangeViewModelEma6Checked(ObservableBoolean ViewModelEma6Checked, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                mDirtyFlags |= 0x20000L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // Every local starts as null, false or 0. These defaults reach the views whenever
        // viewModel, or an observable it returns, is null.
        ObservableField<String> viewModelEma5Period = null;
        java.lang.String viewModelEma1PeriodGet = null;
        androidx.databinding.ObservableBoolean viewModelEma4Checked = null;
        boolean viewModelEma4CheckedGet = false;
        Drawable viewModelEma4CheckedBooleanDrvCheckCheckedDrvCheckUnchecked = null;
        androidx.databinding.ObservableBoolean viewModelEma1Checked = null;
        boolean viewModelEma1CheckedGet = false;
        java.lang.String viewModelEma4PeriodGet = null;
        BindingCommand viewModelEma5OnAction = null;
        BindingCommand viewModelEma1OffAction = null;
        BindingCommand viewModelDismissAction = null;
        BindingCommand viewModelEma1ToggleAction = null;
        BindingCommand viewModelEma4ToggleAction = null;
        BindingCommand viewModelResetAction = null;
        BindingCommand viewModelEma6OnAction = null;
        BindingCommand viewModelEma4OnAction = null;
        BindingCommand viewModelEma1OnAction = null;
        BindingCommand viewModelEma2OnAction = null;
        BindingCommand viewModelEma3OnAction = null;
        BindingCommand viewModelEma5ToggleAction = null;
        BindingCommand viewModelEma2ToggleAction = null;
        androidx.databinding.ObservableInt viewModelEma6Color = null;
        BindingCommand viewModelApplyAction = null;
        BindingCommand viewModelEma2OffAction = null;
        BindingCommand viewModelEma3OffAction = null;
        BindingCommand viewModelEma6ToggleAction = null;
        int viewModelEma6ColorGet = 0;
        androidx.databinding.ObservableBoolean viewModelEma2Checked = null;
        boolean viewModelEma2CheckedGet = false;
        Drawable viewModelEma2CheckedBooleanDrvCheckCheckedDrvCheckUnchecked = null;
        androidx.databinding.ObservableInt viewModelEma4Color = null;
        int viewModelEma4ColorGet = 0;
        BindingCommand viewModelEma4OffAction = null;
        Drawable viewModelEma1CheckedBooleanDrvCheckCheckedDrvCheckUnchecked = null;
        BindingCommand viewModelEma3ToggleAction = null;
        androidx.databinding.ObservableBoolean viewModelEma3Checked = null;
        boolean viewModelEma3CheckedGet = false;
        ObservableField<String> viewModelEma6Period = null;
        java.lang.String viewModelEma5PeriodGet = null;
        android.graphics.drawable.Drawable viewModelEma6CheckedBooleanDrvCheckCheckedDrvCheckUnchecked = null;
        int viewModelEma5ColorGet = 0;
        java.lang.String viewModelEma6PeriodGet = null;
        Drawable viewModelEma5CheckedBooleanDrvCheckCheckedDrvCheckUnchecked = null;
        BindingCommand viewModelEma5OffAction = null;
        ObservableField<String> viewModelEma4Period = null;
        ObservableField<String> viewModelEma1Period = null;
        java.lang.String viewModelEma3PeriodGet = null;
        androidx.databinding.ObservableInt viewModelEma5Color = null;
        BindingCommand viewModelEma6OffAction = null;
        androidx.databinding.ObservableInt viewModelEma3Color = null;
        int viewModelEma3ColorGet = 0;
        androidx.databinding.ObservableInt viewModelEma2Color = null;
        int viewModelEma2ColorGet = 0;
        androidx.databinding.ObservableBoolean viewModelEma5Checked = null;
        boolean viewModelEma5CheckedGet = false;
        ObservableField<String> viewModelEma3Period = null;
        androidx.databinding.ObservableBoolean viewModelEma6Checked = null;
        boolean viewModelEma6CheckedGet = false;
        int viewModelEma1ColorGet = 0;
        androidx.databinding.ObservableInt viewModelEma1Color = null;
        java.lang.String viewModelEma2PeriodGet = null;
        ObservableField<String> viewModelEma2Period = null;
        Drawable viewModelEma3CheckedBooleanDrvCheckCheckedDrvCheckUnchecked = null;

        // 0xfffff covers the twenty bits 0x1 to 0x80000. Every write mask below lies inside it, so
        // when none of these bits is set, nothing is read and no view is touched.
        if ((dirtyFlags & 0xfffffL) != 0) {


                // Each read block has the same shape: when its own bit, 0x40000 or 0x80000 is set,
                // it refetches the observable, re-registers it and reads its value. For example, a
                // change to only the Ema5 period leaves 0x1; 0x1 & 0xc0001 is nonzero, so this
                // block runs, while 0x1 & 0xc0002 is zero, so the Ema1 period is not reread.
                if ((dirtyFlags & 0xc0001L) != 0) {

                        if (viewModel != null) {
                            // read viewModel.getEma5Period()
                            viewModelEma5Period = viewModel.getEma5Period();
                        }
                        // updateRegistration moves slot 0's listener onto the observable just
                        // fetched and drops the one on any replaced object. With null it only
                        // removes the listener. Without this step, later sets on a new model's
                        // field would never mark bit 0x1.
                        updateRegistration(0, viewModelEma5Period);


                        if (viewModelEma5Period != null) {
                            // read viewModel.getEma5Period().get()
                            viewModelEma5PeriodGet = viewModelEma5Period.get();
                        }
                }
                // The click commands are read as plain values, not observables, so no slot is
                // registered for them. They are reread only when the model is replaced or
                // everything is invalidated.
                if ((dirtyFlags & 0xc0000L) != 0) {

                        if (viewModel != null) {
                            // read viewModel.getEma5OnAction()
                            viewModelEma5OnAction = viewModel.getEma5OnAction();
                            // read viewModel.getEma1OffAction()
                            viewModelEma1OffAction = viewModel.getEma1OffAction();
                            // read viewModel.getDismissAction()
                            viewModelDismissAction = viewModel.getDismissAction();
                            // read viewModel.getEma1ToggleAction()
                            viewModelEma1ToggleAction = viewModel.getEma1ToggleAction();
                            // read viewModel.getEma4ToggleAction()
                            viewModelEma4ToggleAction = viewModel.getEma4ToggleAction();
                            // read viewModel.getResetAction()
                            viewModelResetAction = viewModel.getResetAction();
                            // read viewModel.getEma6OnAction()
                            viewModelEma6OnAction = viewModel.getEma6OnAction();
                            // read viewModel.getEma4OnAction()
                            viewModelEma4OnAction = viewModel.getEma4OnAction();
                            // read viewModel.getEma1OnAction()
                            viewModelEma1OnAction = viewModel.getEma1OnAction();
                            // read viewModel.getEma2OnAction()
                            viewModelEma2OnAction = viewModel.getEma2OnAction();
                            // read viewModel.getEma3OnAction()
                            viewModelEma3OnAction = viewModel.getEma3OnAction();
                            // read viewModel.getEma5ToggleAction()
                            viewModelEma5ToggleAction = viewModel.getEma5ToggleAction();
                            // read viewModel.getEma2ToggleAction()
                            viewModelEma2ToggleAction = viewModel.getEma2ToggleAction();
                            // read viewModel.getApplyAction()
                            viewModelApplyAction = viewModel.getApplyAction();
                            // read viewModel.getEma2OffAction()
                            viewModelEma2OffAction = viewModel.getEma2OffAction();
                            // read viewModel.getEma3OffAction()
                            viewModelEma3OffAction = viewModel.getEma3OffAction();
                            // read viewModel.getEma6ToggleAction()
                            viewModelEma6ToggleAction = viewModel.getEma6ToggleAction();
                            // read viewModel.getEma4OffAction()
                            viewModelEma4OffAction = viewModel.getEma4OffAction();
                            // read viewModel.getEma3ToggleAction()
                            viewModelEma3ToggleAction = viewModel.getEma3ToggleAction();
                            // read viewModel.getEma5OffAction()
                            viewModelEma5OffAction = viewModel.getEma5OffAction();
                            // read viewModel.getEma6OffAction()
                            viewModelEma6OffAction = viewModel.getEma6OffAction();
                        }
                }
                // Slot 1, the Ema1 period, which is written into codeInputA.
                if ((dirtyFlags & 0xc0002L) != 0) {

                        if (viewModel != null) {
                            // read viewModel.getEma1Period()
                            viewModelEma1Period = viewModel.getEma1Period();
                        }
                        updateRegistration(1, viewModelEma1Period);


                        if (viewModelEma1Period != null) {
                            // read viewModel.getEma1Period().get()
                            viewModelEma1PeriodGet = viewModelEma1Period.get();
                        }
                }
                // Slot 2, Ema4's checked state. A false value, or a missing observable, selects
                // the unchecked drawable. Both drawables are loaded with textView4's context,
                // which is the view that shows them.
                if ((dirtyFlags & 0xc0004L) != 0) {

                        if (viewModel != null) {
                            // read viewModel.getEma4Checked()
                            viewModelEma4Checked = viewModel.getEma4Checked();
                        }
                        updateRegistration(2, viewModelEma4Checked);


                        if (viewModelEma4Checked != null) {
                            // read viewModel.getEma4Checked().get()
                            viewModelEma4CheckedGet = viewModelEma4Checked.get();
                        }
                    if((dirtyFlags & 0xc0004L) != 0) {
                        if(viewModelEma4CheckedGet) {
                                dirtyFlags |= 0x20000000L;
                        }
                        else {
                                dirtyFlags |= 0x10000000L;
                        }
                    }

                        // read viewModel.getEma4Checked().get() ? @drawable/ic_drv_check_checked : @drawable/ic_drv_check_unchecked
                        viewModelEma4CheckedBooleanDrvCheckCheckedDrvCheckUnchecked = viewModelEma4CheckedGet ? AppCompatResources.getDrawable(textView4.getContext(), R.drawable.ic_drv_check_checked) : AppCompatResources.getDrawable(textView4.getContext(), R.drawable.ic_drv_check_unchecked);
                }
                // Slot 3, Ema5's colour. A missing observable leaves 0, and 0 as an ARGB colour is
                // fully transparent.
                if ((dirtyFlags & 0xc0008L) != 0) {

                        if (viewModel != null) {
                            // read viewModel.getEma5Color()
                            viewModelEma5Color = viewModel.getEma5Color();
                        }
                        updateRegistration(3, viewModelEma5Color);


                        if (viewModelEma5Color != null) {
                            // read viewModel.getEma5Color().get()
                            viewModelEma5ColorGet = viewModelEma5Color.get();
                        }
                }
                // Slot 4, Ema1's checked state. The drawable is resolved with textView12's
                // context.
                if ((dirtyFlags & 0xc0010L) != 0) {

                        if (viewModel != null) {
                            // read viewModel.getEma1Checked()
                            viewModelEma1Checked = viewModel.getEma1Checked();
                        }
                        updateRegistration(4, viewModelEma1Checked);


                        if (viewModelEma1Checked != null) {
                            // read viewModel.getEma1Checked().get()
                            viewModelEma1CheckedGet = viewModelEma1Checked.get();
                        }
                    if((dirtyFlags & 0xc0010L) != 0) {
                        if(viewModelEma1CheckedGet) {
                                dirtyFlags |= 0x800000L;
                        }
                        else {
                                dirtyFlags |= 0x400000L;
                        }
                    }

                        // read viewModel.getEma1Checked().get() ? @drawable/ic_drv_check_checked : @drawable/ic_drv_check_unchecked
                        viewModelEma1CheckedBooleanDrvCheckCheckedDrvCheckUnchecked = viewModelEma1CheckedGet ? AppCompatResources.getDrawable(textView12.getContext(), R.drawable.ic_drv_check_checked) : AppCompatResources.getDrawable(textView12.getContext(), R.drawable.ic_drv_check_unchecked);
                }
                // Slot 5, Ema6's colour, which goes to cardView6.
                if ((dirtyFlags & 0xc0020L) != 0) {

                        if (viewModel != null) {
                            // read viewModel.getEma6Color()
                            viewModelEma6Color = viewModel.getEma6Color();
                        }
                        updateRegistration(5, viewModelEma6Color);


                        if (viewModelEma6Color != null) {
                            // read viewModel.getEma6Color().get()
                            viewModelEma6ColorGet = viewModelEma6Color.get();
                        }
                }
                // Slot 6, the Ema4 period, which is written into codeInputD.
                if ((dirtyFlags & 0xc0040L) != 0) {

                        if (viewModel != null) {
                            // read viewModel.getEma4Period()
                            viewModelEma4Period = viewModel.getEma4Period();
                        }
                        updateRegistration(6, viewModelEma4Period);


                        if (viewModelEma4Period != null) {
                            // read viewModel.getEma4Period().get()
                            viewModelEma4PeriodGet = viewModelEma4Period.get();
                        }
                }
                // Slot 7, Ema2's checked state. The drawable is resolved with textView1's context.
                if ((dirtyFlags & 0xc0080L) != 0) {

                        if (viewModel != null) {
                            // read viewModel.getEma2Checked()
                            viewModelEma2Checked = viewModel.getEma2Checked();
                        }
                        updateRegistration(7, viewModelEma2Checked);


                        if (viewModelEma2Checked != null) {
                            // read viewModel.getEma2Checked().get()
                            viewModelEma2CheckedGet = viewModelEma2Checked.get();
                        }
                    if((dirtyFlags & 0xc0080L) != 0) {
                        if(viewModelEma2CheckedGet) {
                                dirtyFlags |= 0x80000000L;
                        }
                        else {
                                dirtyFlags |= 0x40000000L;
                        }
                    }

                        // read viewModel.getEma2Checked().get() ? @drawable/ic_drv_check_checked : @drawable/ic_drv_check_unchecked
                        viewModelEma2CheckedBooleanDrvCheckCheckedDrvCheckUnchecked = viewModelEma2CheckedGet ? AppCompatResources.getDrawable(textView1.getContext(), R.drawable.ic_drv_check_checked) : AppCompatResources.getDrawable(textView1.getContext(), R.drawable.ic_drv_check_unchecked);
                }
                // Slot 8, Ema3's colour, which goes to cardView3.
                if ((dirtyFlags & 0xc0100L) != 0) {

                        if (viewModel != null) {
                            // read viewModel.getEma3Color()
                            viewModelEma3Color = viewModel.getEma3Color();
                        }
                        updateRegistration(8, viewModelEma3Color);


                        if (viewModelEma3Color != null) {
                            // read viewModel.getEma3Color().get()
                            viewModelEma3ColorGet = viewModelEma3Color.get();
                        }
                }
                // Slot 9, Ema3's checked state. The drawable is resolved with textView2's context.
                if ((dirtyFlags & 0xc0200L) != 0) {

                        if (viewModel != null) {
                            // read viewModel.getEma3Checked()
                            viewModelEma3Checked = viewModel.getEma3Checked();
                        }
                        updateRegistration(9, viewModelEma3Checked);


                        if (viewModelEma3Checked != null) {
                            // read viewModel.getEma3Checked().get()
                            viewModelEma3CheckedGet = viewModelEma3Checked.get();
                        }
                    if((dirtyFlags & 0xc0200L) != 0) {
                        if(viewModelEma3CheckedGet) {
                                dirtyFlags |= 0x8000000L;
                        }
                        else {
                                dirtyFlags |= 0x4000000L;
                        }
                    }

                        // read viewModel.getEma3Checked().get() ? @drawable/ic_drv_check_checked : @drawable/ic_drv_check_unchecked
                        viewModelEma3CheckedBooleanDrvCheckCheckedDrvCheckUnchecked = viewModelEma3CheckedGet ? AppCompatResources.getDrawable(textView2.getContext(), R.drawable.ic_drv_check_checked) : AppCompatResources.getDrawable(textView2.getContext(), R.drawable.ic_drv_check_unchecked);
                }
                // Slot 10, Ema4's colour, which goes to cardView4.
                if ((dirtyFlags & 0xc0400L) != 0) {

                        if (viewModel != null) {
                            // read viewModel.getEma4Color()
                            viewModelEma4Color = viewModel.getEma4Color();
                        }
                        updateRegistration(10, viewModelEma4Color);


                        if (viewModelEma4Color != null) {
                            // read viewModel.getEma4Color().get()
                            viewModelEma4ColorGet = viewModelEma4Color.get();
                        }
                }
                // Slot 11, the Ema3 period, which is written into codeInputC.
                if ((dirtyFlags & 0xc0800L) != 0) {

                        if (viewModel != null) {
                            // read viewModel.getEma3Period()
                            viewModelEma3Period = viewModel.getEma3Period();
                        }
                        updateRegistration(11, viewModelEma3Period);


                        if (viewModelEma3Period != null) {
                            // read viewModel.getEma3Period().get()
                            viewModelEma3PeriodGet = viewModelEma3Period.get();
                        }
                }
                // Slot 12, Ema1's colour, which goes to cardView1.
                if ((dirtyFlags & 0xc1000L) != 0) {

                        if (viewModel != null) {
                            // read viewModel.getEma1Color()
                            viewModelEma1Color = viewModel.getEma1Color();
                        }
                        updateRegistration(12, viewModelEma1Color);


                        if (viewModelEma1Color != null) {
                            // read viewModel.getEma1Color().get()
                            viewModelEma1ColorGet = viewModelEma1Color.get();
                        }
                }
                // Slot 13, the Ema6 period, which is written into codeInputF.
                if ((dirtyFlags & 0xc2000L) != 0) {

                        if (viewModel != null) {
                            // read viewModel.getEma6Period()
                            viewModelEma6Period = viewModel.getEma6Period();
                        }
                        updateRegistration(13, viewModelEma6Period);


                        if (viewModelEma6Period != null) {
                            // read viewModel.getEma6Period().get()
                            viewModelEma6PeriodGet = viewModelEma6Period.get();
                        }
                }
                // Slot 14, Ema5's checked state. The drawable is resolved with textView5's
                // context.
                if ((dirtyFlags & 0xc4000L) != 0) {

                        if (viewModel != null) {
                            // read viewModel.getEma5Checked()
                            viewModelEma5Checked = viewModel.getEma5Checked();
                        }
                        updateRegistration(14, viewModelEma5Checked);


                        if (viewModelEma5Checked != null) {
                            // read viewModel.getEma5Checked().get()
                            viewModelEma5CheckedGet = viewModelEma5Checked.get();
                        }
                    if((dirtyFlags & 0xc4000L) != 0) {
                        if(viewModelEma5CheckedGet) {
                                dirtyFlags |= 0x2000000L;
                        }
                        else {
                                dirtyFlags |= 0x1000000L;
                        }
                    }

                        // read viewModel.getEma5Checked().get() ? @drawable/ic_drv_check_checked : @drawable/ic_drv_check_unchecked
                        viewModelEma5CheckedBooleanDrvCheckCheckedDrvCheckUnchecked = viewModelEma5CheckedGet ? AppCompatResources.getDrawable(textView5.getContext(), R.drawable.ic_drv_check_checked) : AppCompatResources.getDrawable(textView5.getContext(), R.drawable.ic_drv_check_unchecked);
                }
                // Slot 15, Ema2's colour, which goes to cardView2.
                if ((dirtyFlags & 0xc8000L) != 0) {

                        if (viewModel != null) {
                            // read viewModel.getEma2Color()
                            viewModelEma2Color = viewModel.getEma2Color();
                        }
                        updateRegistration(15, viewModelEma2Color);


                        if (viewModelEma2Color != null) {
                            // read viewModel.getEma2Color().get()
                            viewModelEma2ColorGet = viewModelEma2Color.get();
                        }
                }
                // 0xd0000 is 0x80000 | 0x40000 | 0x10000: slot 16, the Ema2 period.
                if ((dirtyFlags & 0xd0000L) != 0) {

                        if (viewModel != null) {
                            // read viewModel.getEma2Period()
                            viewModelEma2Period = viewModel.getEma2Period();
                        }
                        updateRegistration(16, viewModelEma2Period);


                        if (viewModelEma2Period != null) {
                            // read viewModel.getEma2Period().get()
                            viewModelEma2PeriodGet = viewModelEma2Period.get();
                        }
                }
                // 0xe0000 is 0x80000 | 0x40000 | 0x20000: slot 17, Ema6's checked state, shown on
                // textView7.
                if ((dirtyFlags & 0xe0000L) != 0) {

                        if (viewModel != null) {
                            // read viewModel.getEma6Checked()
                            viewModelEma6Checked = viewModel.getEma6Checked();
                        }
                        updateRegistration(17, viewModelEma6Checked);


                        if (viewModelEma6Checked != null) {
                            // read viewModel.getEma6Checked().get()
                            viewModelEma6CheckedGet = viewModelEma6Checked.get();
                        }
                    if((dirtyFlags & 0xe0000L) != 0) {
                        if(viewModelEma6CheckedGet) {
                                dirtyFlags |= 0x200000L;
                        }
                        else {
                                dirtyFlags |= 0x100000L;
                        }
                    }

                        // read viewModel.getEma6Checked().get() ? @drawable/ic_drv_check_checked : @drawable/ic_drv_check_unchecked
                        viewModelEma6CheckedBooleanDrvCheckCheckedDrvCheckUnchecked = viewModelEma6CheckedGet ? AppCompatResources.getDrawable(textView7.getContext(), R.drawable.ic_drv_check_checked) : AppCompatResources.getDrawable(textView7.getContext(), R.drawable.ic_drv_check_unchecked);
                }
        }

        // Each view is written under the same mask its value was read under. A view is therefore
        // never overwritten with a default that was not actually recomputed in this pass.
        if ((dirtyFlags & 0xc0002L) != 0) {

            // A null period, which is what a null model or null field gives, clears codeInputA.
            TextViewBindingAdapter.setText(this.codeInputA, viewModelEma1PeriodGet);
        }
        // This block runs only when 0x80000 is set, which invalidateAll causes and setViewModel
        // does not. The watchers stay on the views afterwards. Their callbacks read the viewModel
        // field each time they fire, so they do not need reinstalling when the model changes.
        if ((dirtyFlags & 0x80000L) != 0) {

            // Only the InverseBindingListener is supplied. The three null arguments mean the
            // watcher has no before, on or after callbacks of its own.
            TextViewBindingAdapter.setTextWatcher(codeInputA, null, null, null, firstTextCallback);
            TextViewBindingAdapter.setTextWatcher(codeInputB, null, null, null, secondTextCallback);
            TextViewBindingAdapter.setTextWatcher(codeInputC, null, null, null, thirdTextCallback);
            TextViewBindingAdapter.setTextWatcher(codeInputD, null, null, null, fourthTextCallback);
            TextViewBindingAdapter.setTextWatcher(codeInputE, null, null, null, fifthTextCallback);
            TextViewBindingAdapter.setTextWatcher(codeInputF, null, null, null, sixthTextCallback);
            // Fixed label texts are looked up through LangManager only here. A language change
            // therefore reaches these four views only after invalidateAll.
            TextViewBindingAdapter.setText(this.textView3, LangManager.getString2(R.string.App_0301_D27));
            TextViewBindingAdapter.setText(this.textView6, LangManager.getString2(R.string.App_0301_D28));
            TextViewBindingAdapter.setText(this.textView10, LangManager.getString2(R.string.App_0301_D29));
            TextViewBindingAdapter.setText(this.textView11, LangManager.getString2(R.string.App_0301_D30));
        }
        // Ema2 period into codeInputB, under its own mask 0xd0000.
        if ((dirtyFlags & 0xd0000L) != 0) {

            TextViewBindingAdapter.setText(this.codeInputB, viewModelEma2PeriodGet);
        }
        if ((dirtyFlags & 0xc0800L) != 0) {

            TextViewBindingAdapter.setText(this.codeInputC, viewModelEma3PeriodGet);
        }
        if ((dirtyFlags & 0xc0040L) != 0) {

            TextViewBindingAdapter.setText(this.codeInputD, viewModelEma4PeriodGet);
        }
        if ((dirtyFlags & 0xc0001L) != 0) {

            TextViewBindingAdapter.setText(this.codeInputE, viewModelEma5PeriodGet);
        }
        if ((dirtyFlags & 0xc2000L) != 0) {

            TextViewBindingAdapter.setText(this.codeInputF, viewModelEma6PeriodGet);
        }
        // All twenty-one click bindings are refreshed together under the model mask. A null
        // command from a null view model is passed to ViewAdapter.onClickCommand as it is. Every
        // call passes the same false flag.
        if ((dirtyFlags & 0xc0000L) != 0) {

            // iconA dismisses, textView8 resets and textView9 applies. Each Ema group then gets
            // its toggle label, on target and off target, in the order Ema2 through Ema6 and then
            // Ema1.
            ViewAdapter.onClickCommand(this.iconA, viewModelDismissAction, false);
            ViewAdapter.onClickCommand(this.textView1, viewModelEma2ToggleAction, false);
            ViewAdapter.onClickCommand(this.layout1, viewModelEma2OnAction, false);
            ViewAdapter.onClickCommand(this.layout2, viewModelEma2OffAction, false);
            ViewAdapter.onClickCommand(this.textView2, viewModelEma3ToggleAction, false);
            ViewAdapter.onClickCommand(this.layout3, viewModelEma3OnAction, false);
            ViewAdapter.onClickCommand(this.layout4, viewModelEma3OffAction, false);
            ViewAdapter.onClickCommand(this.textView4, viewModelEma4ToggleAction, false);
            ViewAdapter.onClickCommand(this.layout5, viewModelEma4OnAction, false);
            ViewAdapter.onClickCommand(this.layout6, viewModelEma4OffAction, false);
            ViewAdapter.onClickCommand(this.textView5, viewModelEma5ToggleAction, false);
            ViewAdapter.onClickCommand(this.layout7, viewModelEma5OnAction, false);
            ViewAdapter.onClickCommand(this.layout8, viewModelEma5OffAction, false);
            ViewAdapter.onClickCommand(this.textView7, viewModelEma6ToggleAction, false);
            ViewAdapter.onClickCommand(this.layout9, viewModelEma6OnAction, false);
            ViewAdapter.onClickCommand(this.layout10, viewModelEma6OffAction, false);
            ViewAdapter.onClickCommand(this.textView8, viewModelResetAction, false);
            ViewAdapter.onClickCommand(this.textView9, viewModelApplyAction, false);
            ViewAdapter.onClickCommand(this.textView12, viewModelEma1ToggleAction, false);
            ViewAdapter.onClickCommand(this.layout11, viewModelEma1OnAction, false);
            ViewAdapter.onClickCommand(this.layout12, viewModelEma1OffAction, false);
        }
        // Card colours are the raw ObservableInt values, defaulting to 0 when the model or
        // observable is missing.
        if ((dirtyFlags & 0xc1000L) != 0) {

            this.cardView1.setCardBackgroundColor(viewModelEma1ColorGet);
        }
        // Check drawables are placed on the start side of each group's label. Here Ema2's goes on
        // textView1.
        if ((dirtyFlags & 0xc0080L) != 0) {

            TextViewBindingAdapter.setDrawableStart(this.textView1, viewModelEma2CheckedBooleanDrvCheckCheckedDrvCheckUnchecked);
        }
        if ((dirtyFlags & 0xc8000L) != 0) {

            this.cardView2.setCardBackgroundColor(viewModelEma2ColorGet);
        }
        if ((dirtyFlags & 0xc0200L) != 0) {

            TextViewBindingAdapter.setDrawableStart(this.textView2, viewModelEma3CheckedBooleanDrvCheckCheckedDrvCheckUnchecked);
        }
        if ((dirtyFlags & 0xc0100L) != 0) {

            this.cardView3.setCardBackgroundColor(viewModelEma3ColorGet);
        }
        if ((dirtyFlags & 0xc0004L) != 0) {

            TextViewBindingAdapter.setDrawableStart(this.textView4, viewModelEma4CheckedBooleanDrvCheckCheckedDrvCheckUnchecked);
        }
        if ((dirtyFlags & 0xc0400L) != 0) {

            this.cardView4.setCardBackgroundColor(viewModelEma4ColorGet);
        }
        if ((dirtyFlags & 0xc4000L) != 0) {

            TextViewBindingAdapter.setDrawableStart(this.textView5, viewModelEma5CheckedBooleanDrvCheckCheckedDrvCheckUnchecked);
        }
        if ((dirtyFlags & 0xc0008L) != 0) {

            this.cardView5.setCardBackgroundColor(viewModelEma5ColorGet);
        }
        if ((dirtyFlags & 0xe0000L) != 0) {

            TextViewBindingAdapter.setDrawableStart(this.textView7, viewModelEma6CheckedBooleanDrvCheckCheckedDrvCheckUnchecked);
        }
        if ((dirtyFlags & 0xc0020L) != 0) {

            this.cardView6.setCardBackgroundColor(viewModelEma6ColorGet);
        }
        if ((dirtyFlags & 0xc0010L) != 0) {

            // Ema1's check drawable goes on textView12 while Ema2's goes on textView1, because the
            // view names do not follow the group numbers.
            TextViewBindingAdapter.setDrawableStart(this.textView12, viewModelEma1CheckedBooleanDrvCheckCheckedDrvCheckUnchecked);
        }
    }
}
