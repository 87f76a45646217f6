/*
 * Binds a two-card layout to an EmvIndicatorDialog model. Two observable strings drive the two
 * inherited text inputs in both directions. Two observable booleans choose checked or unchecked
 * start drawables, two observable ints colour the two cards, and a set of BindingCommands handles
 * clicks. Observable changes reach onFieldChange, which only sets bits in the shared parity mask;
 * setViewModel and invalidateAll also set bits and request a rebind. executeBindings then takes
 * and clears that mask under the object lock, reads only the model parts whose bits are set, and
 * writes only the views those bits cover.
 */
package app.databinding;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.cardview.widget.CardView;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.InverseBindingListener;
import androidx.databinding.ObservableBoolean;
import androidx.databinding.ObservableField;
import androidx.databinding.ObservableInt;
import androidx.databinding.ViewDataBinding;

import com.callalio.app.R;

import androidx.databinding.adapters.TextViewBindingAdapter;
import me.goldze.mvvmhabit.binding.viewadapter.view.ViewAdapter;
import me.goldze.mvvmhabit.binding.command.BindingCommand;
import androidx.appcompat.content.res.AppCompatResources;
import app.indicator.EmvIndicatorDialog;
import app.resource.LangManager;

public class DetailCardBinding2 extends SearchFieldBinding {
    /**
     * There are no included layouts, so mapBindings fills slots only from view tags and from
     * viewIdMap.
     */
    private static final ViewDataBinding.IncludedLayouts includes = null;
    /**
     * Maps view ids to binding slots for views found by id rather than by tag.
     */
    private static final SparseIntArray viewIdMap = new SparseIntArray();


    @NonNull
    private final FrameLayout rootLayout;
    @NonNull
    private final RelativeLayout leftPanel;
    @NonNull
    private final RelativeLayout rightPanel;
    @NonNull
    private final CardView topCard;
    @NonNull
    private final TextView checkIconLabel;
    @NonNull
    private final RelativeLayout middlePanel;
    @NonNull
    private final RelativeLayout bottomPanel;
    @NonNull
    private final CardView bottomCard;
    @NonNull
    private final TextView labelPrimary;
    @NonNull
    private final TextView labelSecondary;
    @NonNull
    private final TextView titleText;
    @NonNull
    private final TextView subheaderText;
    @NonNull
    private final TextView infoText1;
    @NonNull
    private final TextView infoText2;
    @NonNull
    private final TextView infoText3;
    @NonNull
    private final TextView checkLabel;

    /**
     * Inverse half of the two-way binding for inputOne: on each text change it copies the text
     * into the model's p1Text, and does nothing while the model or the field is null. Writing
     * p1Text fires local id 0, which sets bit 1 and rebinds inputOne with the same text;
     * TextViewBindingAdapter.setText leaves a view alone when the contents are unchanged, which
     * keeps that round trip from looping.
     */
    private InverseBindingListener nameChangeListener = new InverseBindingListener() {
        @Override
        public void onChange() {
            //  To set new values.
            String currentValue = TextViewBindingAdapter.getTextString(inputOne);
            // Set it to the ViewModel, if both are not null.
            EmvIndicatorDialog viewModelObj = viewModel;
            if (viewModelObj != null) {
                ObservableField<String> p1TextObj = viewModelObj.getP1Text();
                if (p1TextObj != null) {
                    p1TextObj.set(currentValue);
                }
            }
        }
    };
    /**
     * Same as nameChangeListener, but for inputTwo and the model's p2Text, which is registered
     * under local id 5.
     */
    private InverseBindingListener codeChangeListener = new InverseBindingListener() {
        @Override
        public void onChange() {
            //  To set new values.
            String currentValue = TextViewBindingAdapter.getTextString(inputTwo);
            // Set it to the ViewModel, if both are not null.
            EmvIndicatorDialog viewModelObj = viewModel;
            if (viewModelObj != null) {
                ObservableField<String> p2TextObj = viewModelObj.getP2Text();
                if (p2TextObj != null) {
                    p2TextObj.set(currentValue);
                }
            }
        }
    };

    static {
        // Slots 19 and 20, the views with ids iv_ar and iv_br, are passed to the superclass as its
        // third and fourth view.
        viewIdMap.put(R.id.iv_ar, 19);
        viewIdMap.put(R.id.iv_br, 20);
    }

    public DetailCardBinding2(DataBindingComponent bindingComponent, @NonNull View root) {
        // Collects the layout's 21 views into one array indexed by slot, then delegates to the
        // private constructor that reads it.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 21, includes, viewIdMap));
    }

    /**
     * Each index must match the slot assigned in the layout or in viewIdMap, otherwise a cast
     * fails or the wrong view is bound. The 6 passed to super is the number of local observable
     * ids, 0 through 5, that onFieldChange and updateRegistration use.
     */
    private DetailCardBinding2(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 6, (EditText) bindings[3], (EditText) bindings[5], (ImageView) bindings[19],
                (ImageView) bindings[20], (ImageView) bindings[1]);
        // Clears the tags that mapBindings read to locate each view, so the tag is free again.
        inputOne.setTag(null);
        inputTwo.setTag(null);
        iconThree.setTag(null);
        rootLayout = (FrameLayout) bindings[0];
        rootLayout.setTag(null);
        leftPanel = (RelativeLayout) bindings[10];
        leftPanel.setTag(null);
        rightPanel = (RelativeLayout) bindings[11];
        rightPanel.setTag(null);
        topCard = (CardView) bindings[12];
        topCard.setTag(null);
        checkIconLabel = (TextView) bindings[13];
        checkIconLabel.setTag(null);
        middlePanel = (RelativeLayout) bindings[14];
        middlePanel.setTag(null);
        bottomPanel = (RelativeLayout) bindings[15];
        bottomPanel.setTag(null);
        bottomCard = (CardView) bindings[16];
        bottomCard.setTag(null);
        labelPrimary = (TextView) bindings[17];
        labelPrimary.setTag(null);
        labelSecondary = (TextView) bindings[18];
        labelSecondary.setTag(null);
        titleText = (TextView) bindings[2];
        titleText.setTag(null);
        subheaderText = (TextView) bindings[4];
        subheaderText.setTag(null);
        infoText1 = (TextView) bindings[6];
        infoText1.setTag(null);
        infoText2 = (TextView) bindings[7];
        infoText2.setTag(null);
        infoText3 = (TextView) bindings[8];
        infoText3.setTag(null);
        checkLabel = (TextView) bindings[9];
        checkLabel.setTag(null);
        // Marks the root view as belonging to this binding, so the binding can be looked up from
        // the view later.
        setRootTag(root);
        // Sets the full-invalidate bit, so the first executeBindings pass sets up every view.
        invalidateAll();
    }

    /**
     * Local id 4, the model's emvColor. Only property id 0, the id an ObservableInt sends on set,
     * sets bit 16 and returns true so a rebind is scheduled; any other property id is ignored. The
     * other handlers below follow the same rule.
     */
    private boolean onCountChanged(androidx.databinding.ObservableInt backedField, int fieldIndex) {
        if (fieldIndex == 0) {
            synchronized (this) {
                parity |= 16L;
            }
            return true;
        }
        return false;
    }

    /**
     * Local id 3, emvaColor: sets bit 8, which makes executeBindings recolour bottomCard.
     */
    private boolean onIndexChanged(androidx.databinding.ObservableInt backedField, int fieldIndex) {
        if (fieldIndex == 0) {
            synchronized (this) {
                parity |= 8L;
            }
            return true;
        }
        return false;
    }

    /**
     * Local id 1, emvChecked: sets bit 2, which swaps the start drawable of checkLabel.
     */
    private boolean onCheckedChanged(androidx.databinding.ObservableBoolean backedField, int fieldIndex) {
        if (fieldIndex == 0) {
            synchronized (this) {
                parity |= 2L;
            }
            return true;
        }
        return false;
    }

    /**
     * Local id 2, emvaChecked: sets bit 4, which swaps the start drawable of checkIconLabel.
     */
    private boolean onEnabledChanged(androidx.databinding.ObservableBoolean backedField, int fieldIndex) {
        if (fieldIndex == 0) {
            synchronized (this) {
                parity |= 4L;
            }
            return true;
        }
        return false;
    }

    /**
     * Local id 0, p1Text: sets bit 1, which rewrites inputOne.
     */
    private boolean onTitleChanged(androidx.databinding.ObservableField<String> backedField, int fieldIndex) {
        if (fieldIndex == 0) {
            synchronized (this) {
                parity |= 1L;
            }
            return true;
        }
        return false;
    }

    /**
     * Local id 5, p2Text: sets bit 32, which rewrites inputTwo.
     */
    private boolean onSubtitleChanged(androidx.databinding.ObservableField<String> backedField, int fieldIndex) {
        if (fieldIndex == 0) {
            synchronized (this) {
                parity |= 32L;
            }
            return true;
        }
        return false;
    }

    /**
     * Routes a change to its handler by the local id the observable was registered under in
     * executeBindings. Each id and its cast must match that updateRegistration call; for example,
     * id 3 is the ObservableInt from getEmvaColor. Unknown ids return false and trigger nothing.
     */
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldIndex) {
        switch (localFieldId) {
            case 1:
                return onCheckedChanged((ObservableBoolean) object, fieldIndex);
            case 0:
                return onTitleChanged((ObservableField<String>) object, fieldIndex);
            case 3:
                return onIndexChanged((ObservableInt) object, fieldIndex);
            case 4:
                return onCountChanged((ObservableInt) object, fieldIndex);
            case 2:
                return onEnabledChanged((ObservableBoolean) object, fieldIndex);
            case 5:
                return onSubtitleChanged((ObservableField<String>) object, fieldIndex);
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object boundData) {
        boolean variableSet = true;
        if (3 == variableId) {
            setViewModel((EmvIndicatorDialog) boundData);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    public void setViewModel(EmvIndicatorDialog ViewModel) {
        this.viewModel = ViewModel;
        synchronized (this) {
            parity |= 64L;
        }
        notifyPropertyChanged(3);
        super.requestRebind();
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags;
        // Taking the mask and clearing it under the lock means a change that arrives during this
        // pass sets fresh bits and leads to another pass instead of being lost.
        synchronized (this) {
            dirtyFlags = parity;
            parity = 0L;
        }

        final EmvIndicatorDialog viewModel = this.viewModel;
        BindingCommand emvCheckCommand;
        BindingCommand middlePanelCommand;
        String viewModelP1TextGet;
        String viewModelP2TextGet;
        BindingCommand iconCommand;
        BindingCommand labelSecondaryCommand;
        BindingCommand labelPrimaryCommand;
        Drawable emvCheckedDrawable;
        Drawable emvaCheckedDrawable;
        int viewModelEmvaColorGet;
        BindingCommand emvaCheckCommand;
        BindingCommand bottomPanelCommand;
        BindingCommand leftPanelCommand;
        int viewModelEmvColorGet;
        BindingCommand rightPanelCommand;

        // 255 covers bits 0 to 7. When none of them is set, no model value is read and every local
        // keeps its null or 0 default.
        if ((dirtyFlags & 255L) != 0L) {
            // 192 is bit 64 (new model) plus bit 128 (full invalidate). Commands are re-read only
            // in those cases, because they come from plain getters rather than from observables.
            if ((dirtyFlags & 192L) != 0L && viewModel != null) {
                emvCheckCommand = viewModel.getEmvToggleCommand();
                middlePanelCommand = viewModel.getEmvaOnCommand();
                iconCommand = viewModel.getCloseCommand();
                labelSecondaryCommand = viewModel.getApplyCommand();
                labelPrimaryCommand = viewModel.getResetCommand();
                emvaCheckCommand = viewModel.getEmvaToggleCommand();
                bottomPanelCommand = viewModel.getEmvaOffCommand();
                leftPanelCommand = viewModel.getEmvOnCommand();
                rightPanelCommand = viewModel.getEmvOffCommand();
            } else {
                emvCheckCommand = null;
                middlePanelCommand = null;
                iconCommand = null;
                labelSecondaryCommand = null;
                labelPrimaryCommand = null;
                emvaCheckCommand = null;
                bottomPanelCommand = null;
                leftPanelCommand = null;
                rightPanelCommand = null;
            }

            // 193 adds bit 1 (p1Text) to 192; the masks 194, 196, 200, 208 and 224 follow the same
            // pattern for the other observables.
            if ((dirtyFlags & 193L) != 0L) {
                ObservableField<String> viewModelP1Text;
                if (viewModel != null) {
                    // read viewModel.p1Text
                    viewModelP1Text = viewModel.getP1Text();
                } else {
                    viewModelP1Text = null;
                }
                // Registers a listener on the current p1Text under local id 0 and replaces any
                // earlier registration, so a later set() reaches onFieldChange. With no model,
                // null is passed and the registration is dropped.
                updateRegistration(0, viewModelP1Text);
                if (viewModelP1Text != null) {
                    viewModelP1TextGet = viewModelP1Text.get();
                } else {
                    viewModelP1TextGet = null;
                }
            } else {
                viewModelP1TextGet = null;
            }

            long emvCheckedFlags = dirtyFlags & 194L;
            if (emvCheckedFlags != 0L) {
                ObservableBoolean viewModelEmvChecked;
                if (viewModel != null) {
                    // read viewModel.emvChecked
                    viewModelEmvChecked = viewModel.getEmvChecked();
                } else {
                    viewModelEmvChecked = null;
                }
                updateRegistration(1, viewModelEmvChecked);
                boolean viewModelEmvCheckedGet;
                if (viewModelEmvChecked != null) {
                    viewModelEmvCheckedGet = viewModelEmvChecked.get();
                } else {
                    // A missing model or field counts as unchecked.
                    viewModelEmvCheckedGet = false;
                }
                if (emvCheckedFlags != 0L) {
                    // Records the branch taken in bit 9 or bit 8, as listed in the flag mapping.
                    dirtyFlags |= viewModelEmvCheckedGet ? 512L : 256L;
                }
                // Each drawable is loaded with the context of the view it will be put on.
                emvCheckedDrawable = viewModelEmvCheckedGet
                        ? AppCompatResources.getDrawable(checkLabel.getContext(), R.drawable.ic_drv_check_checked)
                        : AppCompatResources.getDrawable(checkLabel.getContext(), R.drawable.ic_drv_check_unchecked);
            } else {
                emvCheckedDrawable = null;
            }

            long emvaCheckedFlags = dirtyFlags & 196L;
            if (emvaCheckedFlags != 0L) {
                ObservableBoolean viewModelEmvaChecked;
                if (viewModel != null) {
                    // read viewModel.emvaChecked
                    viewModelEmvaChecked = viewModel.getEmvaChecked();
                } else {
                    viewModelEmvaChecked = null;
                }
                updateRegistration(2, viewModelEmvaChecked);
                boolean viewModelEmvaCheckedGet;
                if (viewModelEmvaChecked != null) {
                    viewModelEmvaCheckedGet = viewModelEmvaChecked.get();
                } else {
                    viewModelEmvaCheckedGet = false;
                }
                if (emvaCheckedFlags != 0L) {
                    dirtyFlags |= viewModelEmvaCheckedGet ? 2048L : 1024L;
                }
                Context context = checkIconLabel.getContext();
                emvaCheckedDrawable = viewModelEmvaCheckedGet
                        ? AppCompatResources.getDrawable(context, R.drawable.ic_drv_check_checked)
                        : AppCompatResources.getDrawable(context, R.drawable.ic_drv_check_unchecked);
            } else {
                emvaCheckedDrawable = null;
            }

            if ((dirtyFlags & 200L) != 0L) {
                ObservableInt viewModelEmvaColor;
                if (viewModel != null) {
                    // read viewModel.emvaColor()
                    viewModelEmvaColor = viewModel.getEmvaColor();
                } else {
                    viewModelEmvaColor = null;
                }
                updateRegistration(3, viewModelEmvaColor);
                if (viewModelEmvaColor != null) {
                    // read viewModel.emvaColor().get()
                    viewModelEmvaColorGet = viewModelEmvaColor.get();
                } else {
                    // With no model or field the colour is 0, which as an ARGB int is fully
                    // transparent, so bottomCard gets a clear background.
                    viewModelEmvaColorGet = 0;
                }
            } else {
                viewModelEmvaColorGet = 0;
            }

            if ((dirtyFlags & 208L) != 0L) {
                ObservableInt viewModelEmvColor;
                if (viewModel != null) {
                    // read viewModel.emvColor()
                    viewModelEmvColor = viewModel.getEmvColor();
                } else {
                    viewModelEmvColor = null;
                }
                // Local id 4 here must match case 4 in onFieldChange.
                updateRegistration(4, viewModelEmvColor);
                if (viewModelEmvColor != null) {
                    viewModelEmvColorGet = viewModelEmvColor.get();
                } else {
                    viewModelEmvColorGet = 0;
                }
            } else {
                viewModelEmvColorGet = 0;
            }

            if ((dirtyFlags & 224L) != 0L) {
                ObservableField<String> viewModelP2Text;
                if (viewModel != null) {
                    // read viewModel.p2Text
                    viewModelP2Text = viewModel.getP2Text();
                } else {
                    viewModelP2Text = null;
                }
                updateRegistration(5, viewModelP2Text);
                if (viewModelP2Text != null) {
                    viewModelP2TextGet = viewModelP2Text.get();
                } else {
                    viewModelP2TextGet = null;
                }
            } else {
                viewModelP2TextGet = null;
            }
        } else {
            // Nothing relevant is dirty. These defaults only satisfy definite assignment; no view
            // write below runs, because every later mask lies within bits 0 to 7.
            viewModelP2TextGet = null;
            emvCheckCommand = null;
            emvaCheckCommand = null;
            leftPanelCommand = null;
            viewModelP1TextGet = null;
            middlePanelCommand = null;
            bottomPanelCommand = null;
            rightPanelCommand = null;
            iconCommand = null;
            labelSecondaryCommand = null;
            labelPrimaryCommand = null;
            emvCheckedDrawable = null;
            viewModelEmvaColorGet = 0;
            emvaCheckedDrawable = null;
            viewModelEmvColorGet = 0;
        }

        if ((dirtyFlags & 193L) != 0L) {
            TextViewBindingAdapter.setText(this.inputOne, viewModelP1TextGet);
        }

        // Bit 128 comes from invalidateAll, so the text watchers and the fixed LangManager labels
        // are applied once per full invalidation rather than on every model change.
        if ((dirtyFlags & 128L) != 0L) {
            // Attaches the inverse listeners so that typing flows back into p1Text and p2Text; the
            // three nulls leave the before, on and after text callbacks unset.
            TextViewBindingAdapter.setTextWatcher(this.inputOne, null, null, null, nameChangeListener);
            TextViewBindingAdapter.setTextWatcher(this.inputTwo, null, null, null, codeChangeListener);
            TextViewBindingAdapter.setText(this.titleText, LangManager.getString2(R.string.App_0301_D40));
            TextViewBindingAdapter.setText(this.subheaderText, LangManager.getString2(R.string.App_0301_D41));
            TextViewBindingAdapter.setText(this.infoText1, LangManager.getString2(R.string.App_0301_D27));
            TextViewBindingAdapter.setText(this.infoText2, LangManager.getString2(R.string.App_0301_D29));
            TextViewBindingAdapter.setText(this.infoText3, LangManager.getString2(R.string.App_0301_D30));
        }

        if ((dirtyFlags & 224L) != 0L) {
            TextViewBindingAdapter.setText(this.inputTwo, viewModelP2TextGet);
        }
        // All click commands are rebound together when the model or everything changed; with a
        // null model each view receives a null command.
        if ((dirtyFlags & 192L) != 0L) {
            ViewAdapter.onClickCommand(this.iconThree, iconCommand, false);
            ViewAdapter.onClickCommand(this.leftPanel, leftPanelCommand, false);
            ViewAdapter.onClickCommand(this.rightPanel, rightPanelCommand, false);
            ViewAdapter.onClickCommand(this.checkIconLabel, emvaCheckCommand, false);
            ViewAdapter.onClickCommand(this.middlePanel, middlePanelCommand, false);
            ViewAdapter.onClickCommand(this.bottomPanel, bottomPanelCommand, false);
            ViewAdapter.onClickCommand(this.labelPrimary, labelPrimaryCommand, false);
            ViewAdapter.onClickCommand(this.labelSecondary, labelSecondaryCommand, false);
            ViewAdapter.onClickCommand(this.checkLabel, emvCheckCommand, false);
        }

        if ((dirtyFlags & 208L) != 0L) {
            // topCard follows emvColor and bottomCard follows emvaColor.
            this.topCard.setCardBackgroundColor(viewModelEmvColorGet);
        }
        if ((dirtyFlags & 196L) != 0L) {
            TextViewBindingAdapter.setDrawableStart(this.checkIconLabel, emvaCheckedDrawable);
        }
        if ((dirtyFlags & 200L) != 0L) {
            this.bottomCard.setCardBackgroundColor(viewModelEmvaColorGet);
        }
        if ((dirtyFlags & 194L) != 0L) {
            TextViewBindingAdapter.setDrawableStart(this.checkLabel, emvCheckedDrawable);
        }
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (parity != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
                parity = 128L;
        }
        
        requestRebind();
    }

    // dirty flag
    private   long parity = -1L;
    /* flag mapping
        flag 0 (0x1L): viewModel.p1Text
        flag 1 (0x2L): viewModel.emvChecked
        flag 2 (0x4L): viewModel.emvaChecked
        flag 3 (0x8L): viewModel.emvaColor()
        flag 4 (0x10L): viewModel.emvColor()
        flag 5 (0x20L): viewModel.p2Text
        flag 6 (0x40L): viewModel
        flag 7 (0x80L): invalidate all
        flag 8 (0x100L): viewModel.emvChecked is false
        flag 9 (0x200L): viewModel.emvChecked is true
        flag 10 (0x400L): viewModel.emvaChecked is false
        flag 11 (0x800L): viewModel.emvaChecked is true
    flag mapping end*/
}
