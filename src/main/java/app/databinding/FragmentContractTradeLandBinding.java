/*
 * Binds a landscape trade screen to an OptionDetailViewModel. The model's observable flags,
 * strings and chart-style index become text, visibility, tab backgrounds, text colors, start
 * drawables and click commands on the views. Each observable change sets one bit in mDirtyFlags
 * through onFieldChange. executeBindings then takes and clears those bits, recomputes only the
 * values whose bits are set, and writes them to views under matching masks. setViewModel and
 * invalidateAll set bits that every recompute mask includes, so everything refreshes. An included
 * header binding shares the model and lifecycle owner and is executed at the end of every pass.
 */
package app.databinding;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ObservableBoolean;
import androidx.databinding.ObservableField;
import androidx.databinding.ObservableInt;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LifecycleOwner;
import androidx.recyclerview.widget.RecyclerView;

import com.callalio.bz_futures.contract.viewmodel.OptionDetailViewModel;

import androidx.databinding.adapters.ViewBindingAdapter;
import androidx.databinding.adapters.ImageViewBindingAdapter;
import androidx.databinding.adapters.TextViewBindingAdapter;
import me.goldze.mvvmhabit.binding.command.BindingCommand;
import me.tatarka.bindingcollectionadapter2.LayoutManagers;
import me.tatarka.bindingcollectionadapter2.BindingRecyclerViewAdapters;
import androidx.appcompat.content.res.AppCompatResources;
import me.goldze.mvvmhabit.binding.viewadapter.view.ViewAdapter;
import com.callalio.app.BR;

/**
 * Keeps as mboundView fields only the views the parent binding does not expose; the parent
 * receives the other tagged views, the id-only views and the included header through the
 * constructor's super call.
 */
public class FragmentContractTradeLandBinding extends ContractBinding5 {

    /**
     * Describes the single include: the root view at index 0 hosts layout_drv_option_trade_land,
     * and that layout's binding is placed at index 23 of the array that mapBindings fills.
     */
    @Nullable
    private static final ViewDataBinding.IncludedLayouts INCLUDES;
    /**
     * Gives three views that carry no binding expressions fixed slots 24 to 26, so mapBindings
     * finds them by id and the constructor can pass them to the parent.
     */
    @Nullable
    private static final SparseIntArray VIEW_ID_INDICES;
    /**
     * Pending-update bits: 1 to 2048 each belong to one registration slot, 4096 means the view
     * model was replaced, 8192 means full refresh. It starts at -1 (all bits set) until the
     * constructor's invalidateAll assigns 8192 alone. Every read and write of this field happens
     * inside a synchronized (this) block.
     */
    private long mDirtyFlags = -1L;
    /**
     * Each mboundView field is taken from the bindings array at the index the layout assigned to
     * that view, in the private constructor.
     */
    @NonNull
    private final FrameLayout mboundView0;
    @NonNull
    private final ConstraintLayout mboundView1;
    @NonNull
    private final View mboundView10;
    @NonNull
    private final TextView mboundView13;
    @NonNull
    private final TextView mboundView19;
    @NonNull
    private final ImageView mboundView2;
    @NonNull
    private final ImageView mboundView5;
    @NonNull
    private final ConstraintLayout mboundView9;

    static {
        // 27 slots: indices 0 to 22 are the tagged views the constructor casts, 23 is the include,
        // and 24 to 26 are the id-only views.
        INCLUDES = new ViewDataBinding.IncludedLayouts(27);
        INCLUDES.setIncludes(0, new String[]{"layout_drv_option_trade_land"}, new int[]{23}, new int[]{com.callalio.app.R.layout.layout_drv_option_trade_land});
        VIEW_ID_INDICES = new SparseIntArray();
        VIEW_ID_INDICES.put(com.callalio.app.R.id.v_bar, 24);
        VIEW_ID_INDICES.put(com.callalio.app.R.id.rl_title, 25);
        VIEW_ID_INDICES.put(com.callalio.app.R.id.ll_bottom, 26);
    }

    /**
     * Public entry point. mapBindings walks the inflated tree once and returns the 27-slot array
     * that the private constructor splits into typed views.
     */
    public FragmentContractTradeLandBinding(DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 27, INCLUDES, VIEW_ID_INDICES));
    }

    private FragmentContractTradeLandBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // 12 is the number of observable registration slots, matching local field ids 0 to 11 in
        // onFieldChange. Each cast relies on the layout putting that view type at that index; a
        // layout edit that moves a view must be mirrored here.
        super(bindingComponent, root, 12, (LayoutDrvOptionTradeLandBinding) bindings[23], (ImageView) bindings[4], (LinearLayout) bindings[26], (RelativeLayout) bindings[25], (RecyclerView) bindings[8], (TextView) bindings[6], (TextView) bindings[22], (TextView) bindings[16], (TextView) bindings[15], (TextView) bindings[14], (TextView) bindings[7], (TextView) bindings[12], (TextView) bindings[20], (TextView) bindings[18], (TextView) bindings[17], (TextView) bindings[3], (TextView) bindings[21], (View) bindings[24], (View) bindings[11]);
        // Attaches the included header binding to this one as its container before any binding
        // pass runs.
        this.setContainedBinding(this.headerInfo);
        // Clearing the tag each tagged view carried for mapBindings; every bound view below gets
        // the same step. The three id-only views at 24 to 26 are left alone.
        this.imageView.setTag(null);
        this.mboundView0 = (FrameLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView1 = (ConstraintLayout) bindings[1];
        this.mboundView1.setTag(null);
        this.mboundView10 = (View) bindings[10];
        this.mboundView10.setTag(null);
        this.mboundView13 = (TextView) bindings[13];
        this.mboundView13.setTag(null);
        this.mboundView19 = (TextView) bindings[19];
        this.mboundView19.setTag(null);
        this.mboundView2 = (ImageView) bindings[2];
        this.mboundView2.setTag(null);
        this.mboundView5 = (ImageView) bindings[5];
        this.mboundView5.setTag(null);
        this.mboundView9 = (ConstraintLayout) bindings[9];
        this.mboundView9.setTag(null);
        this.recyclerView.setTag(null);
        this.textView1.setTag(null);
        this.textView2.setTag(null);
        this.textView3.setTag(null);
        this.textView4.setTag(null);
        this.textView5.setTag(null);
        this.textView6.setTag(null);
        this.textView7.setTag(null);
        this.textView8.setTag(null);
        this.textView9.setTag(null);
        this.textView10.setTag(null);
        this.textView11.setTag(null);
        this.textView12.setTag(null);
        this.overlayView.setTag(null);
        // Stores this binding on the root view so it can later be looked up from that view.
        this.setRootTag(root);
        // Schedules the first pass with the full-refresh bit, so the recycler gets its layout
        // manager even before a view model is set.
        this.invalidateAll();
    }

    /**
     * Only a whole-object notification (fieldId 0) marks bit 2; other ids return false, meaning no
     * rebind. Bit 2 is outside the 0x3ffd mask, so it re-reads no model values. It does keep
     * hasPendingBindings true until the next pass, and every pass runs the header's own bindings.
     */
    private boolean onChangeIncludeLayout(LayoutDrvOptionTradeLandBinding binding, int fieldId) {
        boolean changed = true;
        if (fieldId == 0) {
            synchronized (this) {
                this.mDirtyFlags |= 2L;
            }
        } else {
            changed = false;
        }

        return changed;
    }

    /**
     * Handles slot 8, registered to choiceName; bit 256 refreshes the title text on textView1.
     */
    private boolean onChangeTitleString(ObservableField<String> field, int fieldId) {
        boolean changed = true;
        if (fieldId == 0) {
            synchronized (this) {
                this.mDirtyFlags |= 256L;
            }
        } else {
            changed = false;
        }

        return changed;
    }

    /**
     * Handles slot 6, registered to klineForce; bit 64 refreshes the third option's start drawable
     * on textView3.
     */
    private boolean onChangeFlagBarVisible(ObservableBoolean field, int fieldId) {
        boolean changed = true;
        if (fieldId == 0) {
            synchronized (this) {
                this.mDirtyFlags |= 64L;
            }
        } else {
            changed = false;
        }

        return changed;
    }

    /**
     * Handles slot 9, registered to settingsPanelOpen; bit 512 refreshes the expand icon on
     * imageView.
     */
    private boolean onChangeFlagExpanded(ObservableBoolean field, int fieldId) {
        boolean changed = true;
        if (fieldId == 0) {
            synchronized (this) {
                this.mDirtyFlags |= 512L;
            }
        } else {
            changed = false;
        }

        return changed;
    }

    /**
     * Handles slot 10, the same settingsPanelOpen object registered a second time; bit 1024
     * refreshes mboundView9's visibility. One change in that observable reaches both slot 9 and
     * slot 10.
     */
    private boolean onChangeFlagVisible(ObservableBoolean field, int fieldId) {
        boolean changed = true;
        if (fieldId == 0) {
            synchronized (this) {
                this.mDirtyFlags |= 1024L;
            }
        } else {
            changed = false;
        }

        return changed;
    }

    /**
     * Handles slot 0, registered to klineOpenOnly; bit 1 refreshes the second option's start
     * drawable on textView4.
     */
    private boolean onChangeFlagEnabled(ObservableBoolean field, int fieldId) {
        boolean changed = true;
        if (fieldId == 0) {
            synchronized (this) {
                this.mDirtyFlags |= 1L;
            }
        } else {
            changed = false;
        }

        return changed;
    }

    /**
     * Handles slot 2, registered to fullPanelOpen; bit 4 refreshes the header root's and
     * mboundView1's visibility together.
     */
    private boolean onChangeFlagSelected(ObservableBoolean field, int fieldId) {
        boolean changed = true;
        if (fieldId == 0) {
            synchronized (this) {
                this.mDirtyFlags |= 4L;
            }
        } else {
            changed = false;
        }

        return changed;
    }

    /**
     * Handles slot 5, registered to klineRealtime; bit 32 refreshes the first option's start
     * drawable on textView5.
     */
    private boolean onChangeFlagChecked(ObservableBoolean field, int fieldId) {
        boolean changed = true;
        if (fieldId == 0) {
            synchronized (this) {
                this.mDirtyFlags |= 32L;
            }
        } else {
            changed = false;
        }

        return changed;
    }

    /**
     * Handles slot 4, registered to timeframeTitle; bit 16 refreshes textView6's text.
     */
    private boolean onChangeSubtitleString(ObservableField<String> field, int fieldId) {
        boolean changed = true;
        if (fieldId == 0) {
            synchronized (this) {
                this.mDirtyFlags |= 16L;
            }
        } else {
            changed = false;
        }

        return changed;
    }

    /**
     * Handles slot 7, registered to klineStyle; bit 128 refreshes background and text color of all
     * three tabs at once.
     */
    private boolean onChangeIntIndex(ObservableInt field, int fieldId) {
        boolean changed = true;
        if (fieldId == 0) {
            synchronized (this) {
                this.mDirtyFlags |= 128L;
            }
        } else {
            changed = false;
        }

        return changed;
    }

    /**
     * Handles slot 11, registered to klineTick; bit 2048 refreshes the fourth option's start
     * drawable on textView10.
     */
    private boolean onChangeFlagHidden(ObservableBoolean field, int fieldId) {
        boolean changed = true;
        if (fieldId == 0) {
            synchronized (this) {
                this.mDirtyFlags |= 2048L;
            }
        } else {
            changed = false;
        }

        return changed;
    }

    /**
     * Handles slot 3, registered to newPriceText; bit 8 refreshes textView11's text.
     */
    private boolean onChangeValueString(ObservableField<String> field, int fieldId) {
        boolean changed = true;
        if (fieldId == 0) {
            synchronized (this) {
                this.mDirtyFlags |= 8L;
            }
        } else {
            changed = false;
        }

        return changed;
    }

    /**
     * Routes a change from registration slot localFieldId to its handler. Slot numbers here are
     * the first argument of updateRegistration in executeBindings, so the two sides must change
     * together. The casts are unchecked, and an unknown slot returns false.
     */
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0:
                return this.onChangeFlagEnabled((ObservableBoolean) object, fieldId);

            case 1:
                return this.onChangeIncludeLayout((LayoutDrvOptionTradeLandBinding) object, fieldId);

            case 2:
                return this.onChangeFlagSelected((ObservableBoolean) object, fieldId);

            case 3:
                return this.onChangeValueString((ObservableField<String>) object, fieldId);

            case 4:
                return this.onChangeSubtitleString((ObservableField<String>) object, fieldId);

            case 5:
                return this.onChangeFlagChecked((ObservableBoolean) object, fieldId);

            case 6:
                return this.onChangeFlagBarVisible((ObservableBoolean) object, fieldId);

            case 7:
                return this.onChangeIntIndex((ObservableInt) object, fieldId);

            case 8:
                return this.onChangeTitleString((ObservableField<String>) object, fieldId);

            case 9:
                return this.onChangeFlagExpanded((ObservableBoolean) object, fieldId);

            case 10:
                return this.onChangeFlagVisible((ObservableBoolean) object, fieldId);

            case 11:
                return this.onChangeFlagHidden((ObservableBoolean) object, fieldId);

            default:
                return false;
        }
    }

    /**
     * Forwards the owner to the header so both bindings observe lifecycle-aware sources under the
     * same owner.
     */
    @Override
    public void setLifecycleOwner(LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        this.headerInfo.setLifecycleOwner(lifecycleOwner);
    }

    /**
     * Accepts only BR.viewModel; any other id returns false so the caller can tell the variable is
     * unknown here. null is accepted and clears the bindings on the next pass, while an object of
     * another type fails the cast with ClassCastException.
     */
    @Override
    public boolean setVariable(int variableId, Object variable) {
        boolean handled = true;
        if (BR.viewModel == variableId) {
            this.setViewModel((OptionDetailViewModel) variable);
        } else {
            handled = false;
        }

        return handled;
    }

    /**
     * Works in four phases. First it takes and clears the dirty bits. It then recomputes each
     * value whose bit, or 0x1000 or 0x2000, is set, adding branch bits for the outcome each
     * conditional chose. Next it fetches colors and drawables only for branches that were taken.
     * Last it writes each view under the same mask that computed its value, so placeholder
     * defaults from skipped blocks are never applied.
     */
    @Override
    protected void executeBindings() {
        long dirtyFlags;
        // Reading and zeroing under the lock means a change that arrives during this pass sets a
        // fresh bit and is handled by a later pass instead of being lost.
        synchronized (this) {
            dirtyFlags = this.mDirtyFlags;
            this.mDirtyFlags = 0L;
        }
        // Read once for the whole pass. A null model yields null strings and commands, false
        // flags, and style index 0, so the first tab shows as selected.
        OptionDetailViewModel viewModel = this.mViewModel;
        boolean optionTwoCheckedValue;
        boolean optionOneCheckedValue;
        boolean optionThreeCheckedValue;
        boolean tabSecondSelected;
        boolean tabThirdSelected;
        boolean expandedValue;
        boolean tabFirstSelected;
        BindingCommand overlayClickCommand;
        String tabSecondText;
        BindingCommand optionFourCommand;
        BindingCommand optionTwoCommand;
        BindingCommand tabFirstCommand;
        String secondLabelText;
        BindingCommand subtitleClickCommand;
        BindingCommand backgroundClickCommand;
        String valueStringValue;
        Drawable tabSecondBackground;
        Drawable tabFirstBackground;
        String optionTwoText;
        String optionFourText;
        String tabFirstText;
        String headerText;
        String optionOneText;
        int panelVisibility;
        String subtitleStringValue;
        boolean optionFourCheckedValue;
        String firstLabelText;
        BindingCommand optionOneCommand;
        BindingCommand leftIconCommand;
        Drawable tabThirdBackground;
        BindingCommand tabSecondCommand;
        BindingCommand expandCommand;
        String optionThreeText;
        BindingCommand rightIconCommand;
        String tabThirdText;
        int headerVisibility;
        BindingCommand optionThreeCommand;
        String titleStringValue;
        int optionsVisibility;
        String thirdLabelText;
        BindingCommand titleClickCommand;
        BindingCommand tabThirdCommand;
        // Bits above 0x2000 record which branch of each conditional expression must be evaluated below.
        if ((0x3ffdL & dirtyFlags) != 0L) {
            // Plain model fields (captions and commands) have no listener, so they are re-read
            // only when the view model is replaced or everything is invalidated.
            if ((dirtyFlags & 0x3000L) != 0L && viewModel != null) {
                thirdLabelText = viewModel.klineCaption9;
                firstLabelText = viewModel.klineCaption2;
                optionTwoText = viewModel.klineCaption4;
                optionFourText = viewModel.klineCaption7;
                overlayClickCommand = viewModel.closePanelsCommand;
                tabSecondCommand = viewModel.klineStyle1Command;
                tabFirstText = viewModel.klineCaption8;
                headerText = viewModel.klineCaption1;
                optionThreeText = viewModel.klineCaption6;
                expandCommand = viewModel.toggleSettingsCommand;
                backgroundClickCommand = viewModel.emptyCommand;
                tabThirdText = viewModel.klineCaption11;
                optionOneText = viewModel.klineCaption3;
                tabSecondText = viewModel.klineCaption10;
                optionOneCommand = viewModel.toggleRealtimeCommand;
                optionThreeCommand = viewModel.toggleForceCommand;
                optionFourCommand = viewModel.toggleTickCommand;
                leftIconCommand = viewModel.chartReturnCommand;
                optionTwoCommand = viewModel.toggleOpenOnlyCommand;
                titleClickCommand = viewModel.openChoiceCommand;
                tabFirstCommand = viewModel.klineStyle0Command;
                secondLabelText = viewModel.klineCaption5;
                tabThirdCommand = viewModel.klineStyle2Command;
                subtitleClickCommand = viewModel.toggleTimeframeCommand;
                rightIconCommand = viewModel.toggleFullPanelCommand;
            } else {
                backgroundClickCommand = null;
                rightIconCommand = null;
                tabThirdText = null;
                thirdLabelText = null;
                optionTwoText = null;
                optionFourText = null;
                tabSecondCommand = null;
                tabFirstText = null;
                expandCommand = null;
                firstLabelText = null;
                headerText = null;
                optionThreeText = null;
                overlayClickCommand = null;
                optionOneText = null;
                tabSecondText = null;
                optionOneCommand = null;
                optionThreeCommand = null;
                optionFourCommand = null;
                leftIconCommand = null;
                optionTwoCommand = null;
                titleClickCommand = null;
                tabFirstCommand = null;
                secondLabelText = null;
                tabThirdCommand = null;
                subtitleClickCommand = null;
            }
            // Slot 0: re-registering on each recompute moves the listener to the ObservableBoolean
            // of the current model, and passing null removes it.
            long optionTwoDirty = dirtyFlags & 0x3001L;
            if (optionTwoDirty != 0L) {
                ObservableBoolean observableBoolean;
                if (viewModel != null) {
                    observableBoolean = viewModel.klineOpenOnly;
                } else {
                    observableBoolean = null;
                }
                updateRegistration(0, observableBoolean);
                if (observableBoolean != null) {
                    optionTwoCheckedValue = observableBoolean.get();
                } else {
                    optionTwoCheckedValue = false;
                }
                // Records the outcome as a branch bit, 0x200000 when checked or 0x100000 when
                // unchecked, so only the matching drawable is fetched from the model below.
                if (optionTwoDirty != 0L) {
                    dirtyFlags |= optionTwoCheckedValue ? 2097152L : 1048576L;
                }
            } else {
                optionTwoCheckedValue = false;
            }
            // fullPanelOpen drives two containers in opposite directions: true shows mboundView1
            // and hides the header root, and false does the reverse.
            long panelDirty = dirtyFlags & 0x3004L;
            if (panelDirty != 0L) {
                ObservableBoolean observableBoolean;
                if (viewModel != null) {
                    observableBoolean = viewModel.fullPanelOpen;
                } else {
                    observableBoolean = null;
                }
                updateRegistration(2, observableBoolean);
                boolean panelShownValue;
                if (observableBoolean != null) {
                    panelShownValue = observableBoolean.get();
                } else {
                    panelShownValue = false;
                }
                if (panelDirty != 0L) {
                    long updatedFlags;
                    long branchFlag;
                    if (panelShownValue) {
                        updatedFlags = dirtyFlags | 0x8000000L;
                        branchFlag = 2199023255552L;
                    } else {
                        updatedFlags = dirtyFlags | 0x4000000L;
                        branchFlag = 1099511627776L;
                    }
                    dirtyFlags = updatedFlags | branchFlag;
                }
                headerVisibility = panelShownValue ? View.GONE : View.VISIBLE;
                panelVisibility = panelShownValue ? View.VISIBLE : View.GONE;
            } else {
                // 0 equals View.VISIBLE but is only a placeholder; the visibility writes use the
                // same 0x3004 mask as this block and are skipped with it.
                panelVisibility = 0;
                headerVisibility = 0;
            }
            // Slot 3 re-registers newPriceText; a null field or model yields null text for
            // textView11.
            if ((dirtyFlags & 0x3008L) != 0L) {
                ObservableField<String> valueField;
                if (viewModel != null) {
                    valueField = viewModel.newPriceText;
                } else {
                    valueField = null;
                }
                updateRegistration(3, valueField);
                if (valueField != null) {
                    valueStringValue = valueField.get();
                } else {
                    valueStringValue = null;
                }
            } else {
                valueStringValue = null;
            }
            // Slot 4 re-registers timeframeTitle for the subtitle on textView6.
            if ((dirtyFlags & 0x3010L) != 0L) {
                ObservableField<String> subtitleField;
                if (viewModel != null) {
                    subtitleField = viewModel.timeframeTitle;
                } else {
                    subtitleField = null;
                }
                updateRegistration(4, subtitleField);
                if (subtitleField != null) {
                    subtitleStringValue = subtitleField.get();
                } else {
                    subtitleStringValue = null;
                }
            } else {
                subtitleStringValue = null;
            }
            // klineRealtime in slot 5 sets branch bit 0x800000 when on and 0x400000 when off.
            long optionOneDirty = dirtyFlags & 0x3020L;
            if (optionOneDirty != 0L) {
                ObservableBoolean observableBoolean;
                if (viewModel != null) {
                    observableBoolean = viewModel.klineRealtime;
                } else {
                    observableBoolean = null;
                }
                updateRegistration(5, observableBoolean);
                if (observableBoolean != null) {
                    optionOneCheckedValue = observableBoolean.get();
                } else {
                    optionOneCheckedValue = false;
                }
                if (optionOneDirty != 0L) {
                    dirtyFlags |= optionOneCheckedValue ? 8388608L : 4194304L;
                }
            } else {
                optionOneCheckedValue = false;
            }
            // klineForce in slot 6 sets branch bit 0x200000000 when on and 0x100000000 when off.
            long optionThreeDirty = dirtyFlags & 0x3040L;
            if (optionThreeDirty != 0L) {
                ObservableBoolean observableBoolean;
                if (viewModel != null) {
                    observableBoolean = viewModel.klineForce;
                } else {
                    observableBoolean = null;
                }
                updateRegistration(6, observableBoolean);
                if (observableBoolean != null) {
                    optionThreeCheckedValue = observableBoolean.get();
                } else {
                    optionThreeCheckedValue = false;
                }
                if (optionThreeDirty != 0L) {
                    dirtyFlags |= optionThreeCheckedValue ? 8589934592L : 4294967296L;
                }
            } else {
                optionThreeCheckedValue = false;
            }
            // The style index selects a tab: 0 picks textView8, 1 picks textView12, 2 picks
            // textView2. Any other value, for example 3, selects none, so all three get
            // bg_select_n and the normal color.
            long tabIndexDirty = dirtyFlags & 0x3080L;
            if (tabIndexDirty != 0L) {
                ObservableInt observableInt;
                if (viewModel != null) {
                    observableInt = viewModel.klineStyle;
                } else {
                    observableInt = null;
                }
                updateRegistration(7, observableInt);
                int tabIndexValue;
                if (observableInt != null) {
                    tabIndexValue = observableInt.get();
                } else {
                    tabIndexValue = 0;
                }
                tabSecondSelected = tabIndexValue == 1;
                tabThirdSelected = tabIndexValue == 2;
                tabFirstSelected = tabIndexValue == 0;
                // Each tab's outcome sets a bit that decides which text color is fetched: selected
                // bits 0x800000000, 0x2000000000 and 0x20000000 lead to whiteTextColor, unselected
                // bits 0x400000000, 0x1000000000 and 0x10000000 to normalColor.
                if (tabIndexDirty != 0L) {
                    long updatedFlags;
                    long branchFlag;
                    if (tabSecondSelected) {
                        updatedFlags = dirtyFlags | 0x80000000L;
                        branchFlag = 34359738368L;
                    } else {
                        updatedFlags = dirtyFlags | 0x40000000L;
                        branchFlag = 17179869184L;
                    }
                    dirtyFlags = updatedFlags | branchFlag;
                }
                // Repeats the same mask test, so the third and first tabs still get their branch
                // bits after the second tab's bits were added.
                if ((dirtyFlags & 0x3080L) != 0L) {
                    long updatedFlags;
                    long branchFlag;
                    if (tabThirdSelected) {
                        updatedFlags = dirtyFlags | 0x2000000L;
                        branchFlag = 137438953472L;
                    } else {
                        updatedFlags = dirtyFlags | 0x1000000L;
                        branchFlag = 68719476736L;
                    }
                    dirtyFlags = updatedFlags | branchFlag;
                }
                if ((dirtyFlags & 0x3080L) != 0L) {
                    long updatedFlags;
                    long branchFlag;
                    if (tabFirstSelected) {
                        updatedFlags = dirtyFlags | 0x80000L;
                        branchFlag = 536870912L;
                    } else {
                        updatedFlags = dirtyFlags | 0x40000L;
                        branchFlag = 268435456L;
                    }
                    dirtyFlags = updatedFlags | branchFlag;
                }
                // Backgrounds come from app resources rather than the model, resolved through each
                // tab view's own context: bg_blue_btn_1 for the selected tab, bg_select_n
                // otherwise.
                if (tabSecondSelected) {
                    tabSecondBackground = AppCompatResources.getDrawable(textView12.getContext(), com.callalio.app.R.drawable.bg_blue_btn_1);
                } else {
                    tabSecondBackground = AppCompatResources.getDrawable(textView12.getContext(), com.callalio.app.R.drawable.bg_select_n);
                }
                Context context = textView2.getContext();
                tabThirdBackground = tabThirdSelected ? AppCompatResources.getDrawable(context, com.callalio.app.R.drawable.bg_blue_btn_1)
                        : AppCompatResources.getDrawable(context, com.callalio.app.R.drawable.bg_select_n);
                if (tabFirstSelected) {
                    tabFirstBackground = AppCompatResources.getDrawable(textView8.getContext(), com.callalio.app.R.drawable.bg_blue_btn_1);
                } else {
                    tabFirstBackground = AppCompatResources.getDrawable(textView8.getContext(), com.callalio.app.R.drawable.bg_select_n);
                }
            } else {
                tabFirstBackground = null;
                tabThirdBackground = null;
                tabFirstSelected = false;
                tabSecondSelected = false;
                tabThirdSelected = false;
                tabSecondBackground = null;
            }
            // Slot 8 re-registers choiceName for the title on textView1.
            if ((dirtyFlags & 0x3100L) != 0L) {
                ObservableField<String> titleField;
                if (viewModel != null) {
                    titleField = viewModel.choiceName;
                } else {
                    titleField = null;
                }
                updateRegistration(8, titleField);
                if (titleField != null) {
                    titleStringValue = titleField.get();
                } else {
                    titleStringValue = null;
                }
            } else {
                titleStringValue = null;
            }
            // settingsPanelOpen in slot 9 chooses the expand icon: open sets 0x8000, which later
            // reads upIcon, and closed sets 0x4000, which reads downIcon.
            long expandedDirty = dirtyFlags & 0x3200L;
            if (expandedDirty != 0L) {
                ObservableBoolean observableBoolean;
                if (viewModel != null) {
                    observableBoolean = viewModel.settingsPanelOpen;
                } else {
                    observableBoolean = null;
                }
                updateRegistration(9, observableBoolean);
                if (observableBoolean != null) {
                    expandedValue = observableBoolean.get();
                } else {
                    expandedValue = false;
                }
                if (expandedDirty != 0L) {
                    if (expandedValue) {
                        dirtyFlags |= 0x8000L;
                    } else {
                        dirtyFlags |= 0x4000L;
                    }
                }
            } else {
                expandedValue = false;
            }
            // The same settingsPanelOpen is registered again under slot 10 so mboundView9's
            // visibility has its own dirty bit. Open shows the container; closed sets it to
            // View.GONE.
            long optionsShownDirty = dirtyFlags & 0x3400L;
            if (optionsShownDirty != 0L) {
                ObservableBoolean observableBoolean;
                if (viewModel != null) {
                    observableBoolean = viewModel.settingsPanelOpen;
                } else {
                    observableBoolean = null;
                }
                updateRegistration(10, observableBoolean);
                boolean optionsShownValue;
                if (observableBoolean != null) {
                    optionsShownValue = observableBoolean.get();
                } else {
                    optionsShownValue = false;
                }
                if (optionsShownDirty != 0L) {
                    dirtyFlags |= optionsShownValue ? 549755813888L : 274877906944L;
                }
                if (!optionsShownValue) {
                    optionsVisibility = View.GONE;
                } else {
                    optionsVisibility = View.VISIBLE;
                }
            } else {
                optionsVisibility = 0;
            }
            // klineTick in slot 11 sets branch bit 0x20000 when on and 0x10000 when off.
            long optionFourDirty = dirtyFlags & 0x3800L;
            if (optionFourDirty != 0L) {
                ObservableBoolean observableBoolean;
                if (viewModel != null) {
                    observableBoolean = viewModel.klineTick;
                } else {
                    observableBoolean = null;
                }
                updateRegistration(11, observableBoolean);
                if (observableBoolean != null) {
                    optionFourCheckedValue = observableBoolean.get();
                } else {
                    optionFourCheckedValue = false;
                }
                if (optionFourDirty != 0L) {
                    dirtyFlags |= optionFourCheckedValue ? 131072L : 65536L;
                }
            } else {
                optionFourCheckedValue = false;
            }
        } else {
            // Reached when only bit 2 was set, meaning only the header changed. Defaults are
            // assigned, and every guarded write below is skipped because each mask lies within
            // 0x3ffd.
            backgroundClickCommand = null;
            leftIconCommand = null;
            secondLabelText = null;
            titleClickCommand = null;
            tabThirdCommand = null;
            optionFourCheckedValue = false;
            rightIconCommand = null;
            panelVisibility = 0;
            headerVisibility = 0;
            expandCommand = null;
            firstLabelText = null;
            tabThirdText = null;
            valueStringValue = null;
            subtitleStringValue = null;
            tabFirstBackground = null;
            tabThirdBackground = null;
            titleStringValue = null;
            optionsVisibility = 0;
            tabSecondCommand = null;
            optionFourText = null;
            thirdLabelText = null;
            tabFirstText = null;
            headerText = null;
            optionOneCommand = null;
            optionOneText = null;
            optionTwoCheckedValue = false;
            optionTwoText = null;
            optionThreeCommand = null;
            tabSecondSelected = false;
            optionThreeText = null;
            optionOneCheckedValue = false;
            optionThreeCheckedValue = false;
            tabThirdSelected = false;
            expandedValue = false;
            tabFirstSelected = false;
            overlayClickCommand = null;
            tabSecondText = null;
            optionFourCommand = null;
            optionTwoCommand = null;
            tabFirstCommand = null;
            subtitleClickCommand = null;
            tabSecondBackground = null;
        }
        Drawable expandedDrawable;
        // upIcon is read only when the expand branch chose the open state in this pass.
        if ((dirtyFlags & 0x8000L) != 0L && viewModel != null) {
            expandedDrawable = viewModel.upIcon;
        } else {
            expandedDrawable = null;
        }
        int normalTextColor;
        // normalColor is needed when any tab is unselected; 0x1410000000 is the union of the three
        // unselected bits. Example: style 1 sets the second tab's selected bit and the other two
        // tabs' unselected bits, so both this and whiteTextColor are read.
        if ((dirtyFlags & 0x1410000000L) != 0L && viewModel != null) {
            normalTextColor = viewModel.normalColor;
        } else {
            normalTextColor = 0;
        }
        Drawable collapsedDrawable;
        // downIcon is read only when the expand branch chose the closed state.
        if ((dirtyFlags & 0x4000L) != 0L && viewModel != null) {
            collapsedDrawable = viewModel.downIcon;
        } else {
            collapsedDrawable = null;
        }
        int selectedTextColor;
        // 0x2820000000 is the union of the three tabs' selected bits; with a null model the color
        // stays 0.
        if ((dirtyFlags & 0x2820000000L) != 0L && viewModel != null) {
            selectedTextColor = viewModel.whiteTextColor;
        } else {
            selectedTextColor = 0;
        }
        Drawable uncheckedDrawable;
        // 0x100510000 is the union of the four options' unchecked bits, so uncheckedDrawable is
        // read when any refreshed option is off.
        if ((dirtyFlags & 0x100510000L) != 0L && viewModel != null) {
            uncheckedDrawable = viewModel.uncheckedDrawable;
        } else {
            uncheckedDrawable = null;
        }
        Drawable checkedDrawable;
        // 0x200a20000 is the union of the four checked bits. If one option is on and another off
        // in the same pass, both drawables are read.
        if ((dirtyFlags & 0x200a20000L) != 0L && viewModel != null) {
            checkedDrawable = viewModel.checkedDrawable;
        } else {
            checkedDrawable = null;
        }
        // Chooses the icon under the same 0x3200 mask that computed expandedValue, so the icon and
        // the panel state stay consistent in one pass.
        long expandIconDirty = dirtyFlags & 0x3200L;
        Drawable expandIcon;
        if (expandIconDirty != 0L) {
            expandIcon = !expandedValue ? collapsedDrawable : expandedDrawable;
        } else {
            expandIcon = null;
        }
        // Each option's start drawable is the shared checked or unchecked drawable, chosen by its
        // own flag from that option's block.
        long optionFourIconDirty = dirtyFlags & 0x3800L;
        Drawable optionFourDrawable;
        if (optionFourIconDirty != 0L) {
            if (optionFourCheckedValue) {
                optionFourDrawable = checkedDrawable;
            } else {
                optionFourDrawable = uncheckedDrawable;
            }
        } else {
            optionFourDrawable = null;
        }
        long optionTwoIconDirty = dirtyFlags & 0x3001L;
        Drawable optionTwoDrawable;
        if (optionTwoIconDirty != 0L) {
            optionTwoDrawable = optionTwoCheckedValue ? checkedDrawable : uncheckedDrawable;
        } else {
            optionTwoDrawable = null;
        }
        long optionOneIconDirty = dirtyFlags & 0x3020L;
        Drawable optionOneDrawable = optionOneIconDirty != 0L ? optionOneCheckedValue ? checkedDrawable : uncheckedDrawable : null;
        // Text colors follow the same selection as the backgrounds. With style 2, textView2 gets
        // whiteTextColor and textView8 and textView12 get normalColor; with a null model all three
        // get 0.
        long tabDirty = dirtyFlags & 0x3080L;
        int tabFirstTextColor;
        int tabSecondTextColor;
        int tabThirdTextColor;
        if (tabDirty != 0L) {
            tabFirstTextColor = tabFirstSelected ? selectedTextColor : normalTextColor;
            tabSecondTextColor = tabSecondSelected ? selectedTextColor : normalTextColor;
            tabThirdTextColor = !tabThirdSelected ? normalTextColor : selectedTextColor;
        } else {
            tabThirdTextColor = 0;
            tabFirstTextColor = 0;
            tabSecondTextColor = 0;
        }
        long optionThreeIconDirty = dirtyFlags & 0x3040L;
        Drawable optionThreeDrawable = optionThreeIconDirty != 0L ? optionThreeCheckedValue ? checkedDrawable : uncheckedDrawable : null;
        // Header root and mboundView1 are updated together, so exactly one of them is visible
        // after each update.
        if ((dirtyFlags & 0x3004L) != 0L) {
            this.headerInfo.getRoot().setVisibility(headerVisibility);
            this.mboundView1.setVisibility(panelVisibility);
        }
        // Captions and click commands change only on view-model replacement or full refresh. The
        // header receives the same model here, before its own bindings run at the end of the pass.
        if ((dirtyFlags & 0x3000L) != 0L) {
            this.headerInfo.setViewModel(viewModel);
            // Each click command is passed with false as the final argument; a null command, as
            // with a null model, is passed on to ViewAdapter unchanged.
            ViewAdapter.onClickCommand(this.imageView, expandCommand, false);
            ViewAdapter.onClickCommand(this.mboundView10, backgroundClickCommand, false);
            TextViewBindingAdapter.setText(this.mboundView13, firstLabelText);
            TextViewBindingAdapter.setText(this.mboundView19, secondLabelText);
            ViewAdapter.onClickCommand(this.mboundView2, leftIconCommand, false);
            ViewAdapter.onClickCommand(this.mboundView5, rightIconCommand, false);
            ViewAdapter.onClickCommand(this.textView1, titleClickCommand, false);
            TextViewBindingAdapter.setText(this.textView2, tabThirdText);
            ViewAdapter.onClickCommand(this.textView2, tabThirdCommand, false);
            TextViewBindingAdapter.setText(this.textView3, optionThreeText);
            ViewAdapter.onClickCommand(this.textView3, optionThreeCommand, false);
            TextViewBindingAdapter.setText(this.textView4, optionTwoText);
            ViewAdapter.onClickCommand(this.textView4, optionTwoCommand, false);
            TextViewBindingAdapter.setText(this.textView5, optionOneText);
            ViewAdapter.onClickCommand(this.textView5, optionOneCommand, false);
            ViewAdapter.onClickCommand(this.textView6, subtitleClickCommand, false);
            TextViewBindingAdapter.setText(this.textView7, headerText);
            TextViewBindingAdapter.setText(this.textView8, tabFirstText);
            ViewAdapter.onClickCommand(this.textView8, tabFirstCommand, false);
            TextViewBindingAdapter.setText(this.textView9, thirdLabelText);
            TextViewBindingAdapter.setText(this.textView10, optionFourText);
            ViewAdapter.onClickCommand(this.textView10, optionFourCommand, false);
            TextViewBindingAdapter.setText(this.textView12, tabSecondText);
            ViewAdapter.onClickCommand(this.textView12, tabSecondCommand, false);
            ViewAdapter.onClickCommand(this.overlayView, overlayClickCommand, false);
        }
        // Written whenever the expand value was recomputed, including on model replacement.
        if (expandIconDirty != 0L) {
            ImageViewBindingAdapter.setImageDrawable(this.imageView, expandIcon);
        }
        // Uses slot 10's bit, not slot 9's, so this write depends on its own registration.
        if ((0x3400L & dirtyFlags) != 0L) {
            this.mboundView9.setVisibility(optionsVisibility);
        }
        // The layout manager depends on nothing in the model, so it is set only on full refresh
        // (0x2000) and not when the view model is replaced.
        if ((0x2000L & dirtyFlags) != 0L) {
            BindingRecyclerViewAdapters.setLayoutManager(this.recyclerView, LayoutManagers.linear());
        }
        // The title text is written separately from its click command, which changes only with
        // 0x3000.
        if ((0x3100L & dirtyFlags) != 0L) {
            TextViewBindingAdapter.setText(this.textView1, titleStringValue);
        }
        // Background and text color for all three tabs are written together whenever the style
        // index was recomputed.
        if (tabDirty != 0L) {
            ViewBindingAdapter.setBackground(this.textView2, tabThirdBackground);
            this.textView2.setTextColor(tabThirdTextColor);
            ViewBindingAdapter.setBackground(this.textView8, tabFirstBackground);
            this.textView8.setTextColor(tabFirstTextColor);
            ViewBindingAdapter.setBackground(this.textView12, tabSecondBackground);
            this.textView12.setTextColor(tabSecondTextColor);
        }
        if (optionThreeIconDirty != 0L) {
            TextViewBindingAdapter.setDrawableStart(this.textView3, optionThreeDrawable);
        }
        if (optionTwoIconDirty != 0L) {
            TextViewBindingAdapter.setDrawableStart(this.textView4, optionTwoDrawable);
        }
        if (optionOneIconDirty != 0L) {
            TextViewBindingAdapter.setDrawableStart(this.textView5, optionOneDrawable);
        }
        // Subtitle and price text are written only when their own slot or the 0x3000 bits were
        // set.
        if ((dirtyFlags & 0x3010L) != 0L) {
            TextViewBindingAdapter.setText(this.textView6, subtitleStringValue);
        }
        if (optionFourIconDirty != 0L) {
            TextViewBindingAdapter.setDrawableStart(this.textView10, optionFourDrawable);
        }
        if ((dirtyFlags & 0x3008L) != 0L) {
            TextViewBindingAdapter.setText(this.textView11, valueStringValue);
        }
        // Runs the header's pending bindings after it received the model above, on every pass
        // whatever bits were set.
        ViewDataBinding.executeBindingsOn(this.headerInfo);
    }

    /**
     * Stores the model without registering anything itself. Bit 4096 makes the next pass read
     * every field and move all twelve registrations to the new model, or drop them when it is
     * null. It then notifies listeners of this binding and schedules the pass.
     */
    public void setViewModel(@Nullable OptionDetailViewModel data) {
        this.mViewModel = data;
        synchronized (this) {
            this.mDirtyFlags |= 4096L;
        }

        this.notifyPropertyChanged(15);
        super.requestRebind();
    }

    /**
     * True when this binding has any bit set, or when the header has pending work of its own.
     */
    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (this.mDirtyFlags != 0L) {
                return true;
            }
        }

        return this.headerInfo.hasPendingBindings();
    }

    /**
     * Assigns bit 8192 instead of OR-ing it. That bit is in every recompute mask, so dropping
     * other pending bits loses nothing. The header is invalidated as well before a pass is
     * scheduled.
     */
    @Override
    public void invalidateAll() {
        synchronized (this) {
            this.mDirtyFlags = 8192L;
        }

        this.headerInfo.invalidateAll();
        this.requestRebind();
    }
}
