/*
 * Binds a panel with close and confirm texts, two option texts and two WheelViews to a
 * FundFilterViewModel2. It extends WheelPickerBinding, which owns the option texts, wheels, a
 * LinearLayout, a bar view and a ViewPager. Three ObservableBooleans of the model decide which
 * wheel is visible, whether the panel shows, and which option text gets which colour and icon; the
 * model's plain fields supply texts and click commands. setViewModel, the change callbacks and
 * invalidateAll only set dirty bits and request a rebind. executeBindings snapshots and clears
 * those bits, recomputes just the affected values and writes them to the views.
 */
package app.databinding;

import android.graphics.drawable.Drawable;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ObservableBoolean;
import androidx.databinding.ViewDataBinding;
import androidx.viewpager.widget.ViewPager;

import androidx.databinding.adapters.TextViewBindingAdapter;
import me.goldze.mvvmhabit.binding.command.BindingCommand;
import app.tortevo.FundFilterViewModel2;
import androidx.appcompat.content.res.AppCompatResources;
import me.goldze.mvvmhabit.binding.viewadapter.view.ViewAdapter;

import com.callalio.app.R;
import com.callalio.app.BR;
import com.callalio.app.ui.widget.WheelView;

public class WheelPickerBinding3 extends WheelPickerBinding {

    /**
     * There are no included layouts; viewsWithIds maps three ids without binding expressions to
     * slots 9, 8 and 10 of the mapBindings array.
     */
    private static final ViewDataBinding.IncludedLayouts includes;
    private static final SparseIntArray viewsWithIds;
    @NonNull
    private final RelativeLayout rootLayout;
    @NonNull
    private final RelativeLayout rlPanel;
    @NonNull
    private final TextView tvClose;
    @NonNull
    private final TextView tvConfirm;
    // bits 0-2: observable fields, 0x8: view model, 0x10: invalidate all; higher bits record the branches taken
    private long dirtyFlags;

    /**
     * Collects 11 views from the inflated root: tagged slots 0 to 7 plus the id-mapped slots 8 to
     * 10.
     */
    public WheelPickerBinding3(DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 11, includes, viewsWithIds));
    }

    /**
     * The count of 3 local fields matches the three registration slots used in executeBindings.
     * Slot indices here must stay in step with viewsWithIds.
     */
    private WheelPickerBinding3(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 3, (LinearLayout) bindings[9], (TextView) bindings[2], (TextView) bindings[1], (View) bindings[8], (ViewPager) bindings[10],
                (WheelView) bindings[6], (WheelView) bindings[7]);
        // Marks everything dirty until invalidateAll below replaces it with 0x10.
        this.dirtyFlags = -1L;
        this.rootLayout = (RelativeLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.rlPanel = (RelativeLayout) bindings[3];
        this.rlPanel.setTag(null);
        this.tvClose = (TextView) bindings[4];
        this.tvClose.setTag(null);
        this.tvConfirm = (TextView) bindings[5];
        this.tvConfirm.setTag(null);
        // startText, endText and both wheels are parent fields filled by the super call, so their
        // binding tags are cleared here too.
        this.startText.setTag(null);
        this.endText.setTag(null);
        this.hourWheel.setTag(null);
        this.minuteWheel.setTag(null);
        this.setRootTag(root);
        // 0x10 is in every mask in executeBindings, so the first pass sets every bound view.
        this.invalidateAll();
    }

    /**
     * Sets bit 0x8, which every mask in executeBindings includes. The next pass therefore rereads
     * all model values and moves the three registrations to the new model's fields.
     */
    public void setViewModel(FundFilterViewModel2 model) {
        this.viewModel = model;
        synchronized (this) {
            this.dirtyFlags |= 8;
        }
        this.notifyPropertyChanged(15);
        super.requestRebind();
    }

    /**
     * Routes a change from registration slot n to a handler that sets dirty bit 1<<n and returns
     * true to schedule a rebind. Slot 0 is defaultSelectFlag, 1 is dialogVisible and 2 is
     * isListVisible; any other slot returns false.
     */
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0: {
                return this.onChangeSecondWheelShown(((ObservableBoolean) object), fieldId);
            }
            case 1: {
                return this.onChangePanelShown(((ObservableBoolean) object), fieldId);
            }
            case 2: {
                return this.onChangeFirstTabSelected(((ObservableBoolean) object), fieldId);
            }
        }
        return false;
    }

    /**
     * fieldId 0 is the whole-object change that ObservableBoolean reports on set. Bit 0x2 feeds
     * the 0x1a mask that rewrites the panel's visibility.
     */
    private boolean onChangePanelShown(ObservableBoolean field, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                this.dirtyFlags |= 2;
            }
            return true;
        }
        return false;
    }

    /**
     * Bit 0x4 feeds the 0x1c mask that recolours both option texts and swaps their icons.
     */
    private boolean onChangeFirstTabSelected(ObservableBoolean field, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                this.dirtyFlags |= 4;
            }
            return true;
        }
        return false;
    }

    /**
     * Bit 0x1 feeds the 0x19 mask that swaps which wheel is visible.
     */
    private boolean onChangeSecondWheelShown(ObservableBoolean field, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                this.dirtyFlags |= 1;
            }
            return true;
        }
        return false;
    }

    static {
        includes = null;
        SparseIntArray sparse = new SparseIntArray();
        viewsWithIds = sparse;
        sparse.put(R.id.ll_btn, 9);
        viewsWithIds.put(R.id.v_bar, 8);
        viewsWithIds.put(R.id.vp_content, 10);
    }

    /**
     * Guard masks combine one observable bit with 0x8 (model) and 0x10 (all): 0x19 for the wheels,
     * 0x1a for the panel, 0x1c for the option texts, and 0x18 for the plain model fields. One
     * ObservableBoolean change therefore redraws only its own views.
     */
    @Override
    protected void executeBindings() {
        long flags;
        // Snapshot and clear under the same lock the setters use, so a change during the pass
        // schedules another one instead of being lost.
        synchronized (this) {
            flags = this.dirtyFlags;
            this.dirtyFlags = 0L;
        }
        FundFilterViewModel2 model = this.viewModel;
        String secondTabText;
        BindingCommand secondTabCommand;
        BindingCommand confirmCommand;
        String firstTabText;
        boolean firstSelected;
        BindingCommand closeCommand;
        int secondWheelVisibility;
        String confirmText;
        String closeText;
        BindingCommand firstTabCommand;
        Drawable secondTabDrawable;
        int firstWheelVisibility;
        int panelVisibility;
        Drawable firstTabDrawable;
        if ((0x1fL & flags) != 0L) {
            long wheelFlags = flags & 0x19L;
            // GONE is the default, so a false or null dialogVisible hides the panel.
            panelVisibility = View.GONE;
            if (wheelFlags != 0L) {
                ObservableBoolean wheelField;
                if (model != null) {
                    wheelField = model.defaultSelectFlag;
                } else {
                    wheelField = null;
                }
                this.updateRegistration(0, wheelField);
                boolean wheelShown;
                if (wheelField != null) {
                    // The value is negated. defaultSelectFlag true gives hourWheel VISIBLE and
                    // minuteWheel GONE, and false gives the reverse. A null field yields false
                    // here, which shows the same wheels as a true flag.
                    wheelShown = !wheelField.get();
                } else {
                    wheelShown = false;
                }
                if (wheelFlags != 0L) {
                    long branchFlags;
                    long extraFlag;
                    if (wheelShown) {
                        branchFlags = flags | 0x40L;
                        extraFlag = 262144L;
                    } else {
                        branchFlags = flags | 0x20L;
                        extraFlag = 131072L;
                    }
                    flags = branchFlags | extraFlag;
                }
                firstWheelVisibility = wheelShown ? View.GONE : View.VISIBLE;
                if (wheelShown) {
                    secondWheelVisibility = View.VISIBLE;
                } else {
                    secondWheelVisibility = View.GONE;
                }
            } else {
                // These zeros are never applied, because the wheel visibilities are written only
                // under the same 0x19 mask.
                firstWheelVisibility = 0;
                secondWheelVisibility = 0;
            }
            // Texts and commands are plain fields, reread only on a new model or a full
            // invalidation. A null model passes null to every text and click binding.
            if ((flags & 0x18L) != 0L && model != null) {
                firstTabCommand = model.showListCommand;
                confirmText = model.confirmText;
                secondTabText = model.secondOptionText;
                secondTabCommand = model.loginCheckCommand;
                confirmCommand = model.confirmCommand;
                firstTabText = model.firstOptionText;
                closeCommand = model.cancelCommand;
                closeText = model.cancelText;
            } else {
                closeCommand = null;
                closeText = null;
                confirmCommand = null;
                firstTabText = null;
                secondTabText = null;
                secondTabCommand = null;
                firstTabCommand = null;
                confirmText = null;
            }
            long panelFlags = flags & 0x1aL;
            if (panelFlags != 0L) {
                ObservableBoolean panelField;
                if (model != null) {
                    panelField = model.dialogVisible;
                } else {
                    panelField = null;
                }
                this.updateRegistration(1, panelField);
                boolean panelShown;
                if (panelField != null) {
                    panelShown = panelField.get();
                } else {
                    panelShown = false;
                }
                if (panelFlags != 0L) {
                    flags |= panelShown ? 1024L : 512L;
                }
                if (panelShown) {
                    panelVisibility = View.VISIBLE;
                }
            } else {
                // Not applied, because rlPanel's visibility is written only under the same 0x1a
                // mask.
                panelVisibility = 0;
            }
            long tabFlags = flags & 0x1cL;
            if (tabFlags != 0L) {
                ObservableBoolean tabField;
                if (model != null) {
                    tabField = model.isListVisible;
                } else {
                    tabField = null;
                }
                this.updateRegistration(2, tabField);
                if (tabField != null) {
                    // A null field reads as false, the same as a hidden list.
                    firstSelected = tabField.get();
                } else {
                    firstSelected = false;
                }
                if (tabFlags != 0L) {
                    long branchFlags;
                    long extraFlag;
                    // Records which colours to fetch: true adds 0x10000 and 0x100, false adds
                    // 0x8000 and 0x80. The colour reads below test exactly these bits.
                    if (firstSelected) {
                        branchFlags = flags | 0x100L | 0x1000L | 0x4000L;
                        extraFlag = 65536L;
                    } else {
                        branchFlags = flags | 0x80L | 0x800L | 0x2000L;
                        extraFlag = 32768L;
                    }
                    flags = branchFlags | extraFlag;
                }
                // Each option text gets one of two drawables, chosen by isListVisible and loaded
                // with its own view's context.
                if (firstSelected) {
                    secondTabDrawable = AppCompatResources.getDrawable(this.startText.getContext(), R.drawable.icon_fund_b_1);
                } else {
                    secondTabDrawable = AppCompatResources.getDrawable(this.startText.getContext(), R.drawable.icon_fund_b_s_1);
                }
                firstTabDrawable = AppCompatResources.getDrawable(this.endText.getContext(), firstSelected ? R.drawable.tab_market_s : R.drawable.tab_market_n);
            } else {
                firstSelected = false;
                secondTabDrawable = null;
                firstTabDrawable = null;
            }
        } else {
            confirmText = null;
            secondTabDrawable = null;
            panelVisibility = 0;
            firstSelected = false;
            closeCommand = null;
            confirmCommand = null;
            firstTabText = null;
            secondTabText = null;
            secondTabCommand = null;
            closeText = null;
            firstTabDrawable = null;
            firstTabCommand = null;
            secondWheelVisibility = 0;
            firstWheelVisibility = 0;
        }
        // starts as the selected color and becomes the normal one when the first tab is not selected
        int firstTabColor;
        // The tab block sets either 0x10000 or 0x80 whenever it runs, so blueTextColor is read on
        // every recolour pass that has a model. This must stay after that block.
        if ((flags & 0x10080L) != 0L && model != null) {
            firstTabColor = model.blueTextColor;
        } else {
            firstTabColor = 0;
        }
        int normalColor;
        // Likewise, 0x100 or 0x8000 makes normalTextColor read on every recolour pass that has a
        // model.
        if ((flags & 0x8100L) != 0L && model != null) {
            normalColor = model.normalTextColor;
        } else {
            normalColor = 0;
        }
        long colorFlags = flags & 0x1cL;
        int secondTabColor;
        // Example: isListVisible true gives startText normalTextColor and endText blueTextColor;
        // false swaps them.
        if (colorFlags != 0L) {
            secondTabColor = firstSelected ? normalColor : firstTabColor;
            if (!firstSelected) {
                firstTabColor = normalColor;
            }
        } else {
            secondTabColor = 0;
            firstTabColor = 0;
        }

        // rlPanel's visibility is written only when dialogVisible, the model or everything
        // changed.
        if ((flags & 0x1aL) != 0L) {
            this.rlPanel.setVisibility(panelVisibility);
        }

        if ((0x18L & flags) != 0L) {
            // Tapping the panel itself and tvClose run the same cancelCommand. Every click binding
            // here passes false as the adapter's third argument.
            ViewAdapter.onClickCommand(this.rlPanel, closeCommand, false);
            TextViewBindingAdapter.setText(this.tvClose, closeText);
            ViewAdapter.onClickCommand(this.tvClose, closeCommand, false);
            TextViewBindingAdapter.setText(this.tvConfirm, confirmText);
            ViewAdapter.onClickCommand(this.tvConfirm, confirmCommand, false);
            TextViewBindingAdapter.setText(this.startText, secondTabText);
            ViewAdapter.onClickCommand(this.startText, secondTabCommand, false);
            TextViewBindingAdapter.setText(this.endText, firstTabText);
            ViewAdapter.onClickCommand(this.endText, firstTabCommand, false);
        }

        // Icons and colours are written together under the 0x1c mask, so each text's icon and
        // colour come from the same isListVisible reading.
        if (colorFlags != 0L) {
            TextViewBindingAdapter.setDrawableStart(this.startText, secondTabDrawable);
            this.startText.setTextColor(secondTabColor);
            TextViewBindingAdapter.setDrawableStart(this.endText, firstTabDrawable);
            this.endText.setTextColor(firstTabColor);
        }

        // The two visibilities come out opposite whenever this mask is set, so exactly one wheel
        // is VISIBLE after such a pass.
        if ((flags & 0x19L) != 0L) {
            this.hourWheel.setVisibility(firstWheelVisibility);
            this.minuteWheel.setVisibility(secondWheelVisibility);
        }
    }

    /**
     * True while any dirty bit is set.
     */
    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            return this.dirtyFlags != 0 ? true : false;
        }
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Replaces the bits with 0x10, which every mask includes, so the next pass rebinds
            // every bound view.
            this.dirtyFlags = 16;
        }

        this.requestRebind();
    }

    /**
     * Accepts only the viewModel id and casts the value to FundFilterViewModel2; any other id
     * returns false.
     */
    @Override
    public boolean setVariable(int variableId, Object variable) {
        if (BR.viewModel == variableId) {
            this.setViewModel(((FundFilterViewModel2) variable));
        } else {
            return false;
        }

        return true;
    }
}
