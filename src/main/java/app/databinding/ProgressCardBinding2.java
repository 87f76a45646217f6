/*
 * Binds a drawing-settings dialog object to a settings card. The card has a fill section, four
 * stroke-width icons, an enable/disable pair of text buttons, an opacity seek bar with its percent
 * text, a colored card and fixed labels. Each of the dialog's six observables is registered under
 * its own local id, so onFieldChange can mark exactly one dirty bit, while setViewModel and
 * invalidateAll mark the two higher bits. executeBindings snapshots the flags and recomputes only
 * the values whose masks are hit. It then writes each view under that same mask, so a change to
 * one observable touches only the views that depend on it.
 */
package app.databinding;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.cardview.widget.CardView;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ObservableBoolean;
import androidx.databinding.ObservableField;
import androidx.databinding.ObservableInt;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.callalio.app.R;

import androidx.databinding.adapters.ViewBindingAdapter;
import androidx.databinding.adapters.SeekBarBindingAdapter;
import androidx.databinding.adapters.TextViewBindingAdapter;
import me.goldze.mvvmhabit.binding.command.BindingCommand;
import app.indicator.DrawingSettingsDialog;
import androidx.appcompat.content.res.AppCompatResources;
import app.resource.LangManager;
import me.goldze.mvvmhabit.binding.viewadapter.view.ViewAdapter;

public class ProgressCardBinding2 extends SeekBarListBinding {
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds;
    // Bits 0-5 track the observable fields, bit 6 the view model, bit 7 the first bind.
    private long mDirtyFlags;
    @NonNull
    private final LinearLayout mboundView0;
    @NonNull
    private final LinearLayout mboundView10;
    @NonNull
    private final TextView mboundView11;
    @NonNull
    private final ImageView mboundView12;
    @NonNull
    private final ImageView mboundView13;
    @NonNull
    private final ImageView mboundView14;
    @NonNull
    private final ImageView mboundView15;
    @NonNull
    private final TextView mboundView2;
    @NonNull
    private final LinearLayout mboundView3;
    @NonNull
    private final TextView mboundView4;
    @NonNull
    private final TextView mboundView5;
    @NonNull
    private final LinearLayout mboundView6;
    @NonNull
    private final CardView mboundView7;
    @NonNull
    private final TextView mboundView9;

    static {
        SparseIntArray viewIds = new SparseIntArray();
        sViewsWithIds = viewIds;
        // rv_content and fl_progress carry no binding tag, so they are found by id. They go into
        // slots 16 and 17, after the tagged views in slots 0 to 15.
        viewIds.put(R.id.rv_content, 16);
        sViewsWithIds.put(R.id.fl_progress, 17);
    }

    public ProgressCardBinding2(DataBindingComponent bindingComponent, @NonNull View root) {
        // 18 slots: the tagged views 0 to 15 plus the two views mapped by id.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 18, sIncludes, sViewsWithIds));
    }

    /**
     * Each onChange helper reacts only to fieldId 0 and sets the bit equal to 1 shifted left by
     * its local id. For example, card color at local id 5 sets 32. Any other fieldId returns false
     * and schedules nothing.
     */
    private boolean onChangeFillEnabled(ObservableBoolean fillEnabled, int fieldId) {
        if (fieldId != 0) {
            return false;
        }
        synchronized (this) {
            this.mDirtyFlags |= 1;
        }
        return true;
    }

    private boolean onChangeWidth(ObservableInt width, int fieldId) {
        if (fieldId != 0) {
            return false;
        }
        synchronized (this) {
            this.mDirtyFlags |= 2;
        }
        return true;
    }

    private boolean onChangeEnabled(ObservableBoolean enabled, int fieldId) {
        if (fieldId != 0) {
            return false;
        }
        synchronized (this) {
            this.mDirtyFlags |= 4;
        }
        return true;
    }

    private boolean onChangeCardColor(ObservableInt cardColor, int fieldId) {
        if (fieldId != 0) {
            return false;
        }
        synchronized (this) {
            this.mDirtyFlags |= 32;
        }
        return true;
    }

    private boolean onChangeProgress(ObservableInt progress, int fieldId) {
        if (fieldId != 0) {
            return false;
        }
        synchronized (this) {
            this.mDirtyFlags |= 8;
        }
        return true;
    }

    private boolean onChangeProgressText(ObservableField<String> progressText, int fieldId) {
        if (fieldId != 0) {
            return false;
        }
        synchronized (this) {
            this.mDirtyFlags |= 16;
        }
        return true;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // These local ids must match the numbers passed to updateRegistration in executeBindings.
        // If they disagree, a change marks the wrong bit and the dependent view is not refreshed.
        switch (localFieldId) {
            case 0:
                return onChangeFillEnabled((ObservableBoolean) object, fieldId);
            case 1:
                return onChangeWidth((ObservableInt) object, fieldId);
            case 2:
                return onChangeEnabled((ObservableBoolean) object, fieldId);
            case 3:
                return onChangeProgress((ObservableInt) object, fieldId);
            case 4:
                return onChangeProgressText((ObservableField<String>) object, fieldId);
            case 5:
                return onChangeCardColor((ObservableInt) object, fieldId);
            default:
                return false;
        }
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        boolean variableSet = true;
        // Only variable id 3 is accepted. Any other id returns false and leaves the binding
        // unchanged.
        if (3 == variableId) {
            setViewModel((DrawingSettingsDialog) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    public void setViewModel(DrawingSettingsDialog viewModel) {
        // Bit 64 is part of every value mask from 0xc0 to 0xe0. A new dialog object therefore
        // refreshes every bound value, but not the fixed labels, which are gated on 0x80 alone.
        this.viewModel = viewModel;
        synchronized (this) {
            this.mDirtyFlags |= 64;
        }
        notifyPropertyChanged(3);
        super.requestRebind();
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags;
        // The snapshot is taken and cleared in one locked step, so changes made during this pass
        // set new bits for a later pass.
        synchronized (this) {
            dirtyFlags = this.mDirtyFlags;
            this.mDirtyFlags = 0;
        }
        DrawingSettingsDialog drawingSettingsDialog = this.viewModel;
        BindingCommand enableCommand;
        boolean enabled;
        int enabledVisibility;
        int cardColor;
        String progressText;
        BindingCommand threeWidthCommand;
        BindingCommand dismissCommand;
        Drawable oneWidthBackground;
        Drawable threeWidthBackground;
        BindingCommand twoWidthCommand;
        Drawable enableBackground;
        BindingCommand zeroWidthCommand;
        int progress;
        int disabledVisibility;
        int fillVisibility;
        BindingCommand disableCommand;
        Drawable zeroWidthBackground;
        Drawable disableBackground;
        Drawable twoWidthBackground;
        BindingCommand oneWidthCommand;
        // 0xff covers all eight tracked bits. When none is set, the else branch leaves every value
        // null or 0. Nothing is then written, because every write below is gated on low bits that
        // are all clear.
        if ((dirtyFlags & 0xffL) != 0L) {
            // 0xc1 is the fill bit, the view model bit or a full rebind.
            long fillDirty = dirtyFlags & 0xc1L;
            if (fillDirty != 0L) {
                ObservableBoolean fillEnabledField;
                if (drawingSettingsDialog != null) {
                    fillEnabledField = drawingSettingsDialog.getFillEnabled();
                } else {
                    fillEnabledField = null;
                }
                updateRegistration(0, fillEnabledField);
                boolean fillEnabled;
                if (fillEnabledField != null) {
                    fillEnabled = fillEnabledField.get();
                } else {
                    fillEnabled = false;
                }
                if (fillDirty != 0L) {
                    dirtyFlags |= fillEnabled ? 32768L : 16384L;
                }
                // If fillEnabled is false, or there is no dialog at all, mboundView3 gets GONE. If
                // it is true, mboundView3 gets VISIBLE.
                if (!fillEnabled) {
                    fillVisibility = View.GONE;
                } else {
                    fillVisibility = View.VISIBLE;
                }
            } else {
                // This 0 is only a placeholder. mboundView3 is written only under 0xc1, the same
                // mask that computes the real value.
                fillVisibility = 0;
            }
            // The seven commands are read only when the dialog object changes or on a full rebind.
            // A change to an observable never reads them again.
            if ((dirtyFlags & 0xc0L) != 0L && drawingSettingsDialog != null) {
                enableCommand = drawingSettingsDialog.getEnableCommand();
                threeWidthCommand = drawingSettingsDialog.getThreeWidthCommand();
                oneWidthCommand = drawingSettingsDialog.getOneWidthCommand();
                dismissCommand = drawingSettingsDialog.getDismissCommand();
                disableCommand = drawingSettingsDialog.getDisableCommand();
                zeroWidthCommand = drawingSettingsDialog.getZeroWidthCommand();
                twoWidthCommand = drawingSettingsDialog.getTwoWidthCommand();
            } else {
                enableCommand = null;
                threeWidthCommand = null;
                oneWidthCommand = null;
                dismissCommand = null;
                disableCommand = null;
                zeroWidthCommand = null;
                twoWidthCommand = null;
            }
            // 0xc2 is the width bit, the view model bit or a full rebind.
            long widthDirty = dirtyFlags & 0xc2L;
            if (widthDirty != 0L) {
                ObservableInt widthField;
                if (drawingSettingsDialog != null) {
                    widthField = drawingSettingsDialog.getWidth();
                } else {
                    widthField = null;
                }
                updateRegistration(1, widthField);
                int width;
                if (widthField != null) {
                    width = widthField.get();
                } else {
                    width = 0;
                }
                // The width value picks which of four icons is highlighted: 0 for mboundView12, 1
                // for 13, 2 for 14 and 3 for 15. For width 2, mboundView14 gets
                // bg_stroke_color_text_0_fill_r4 and the other three get
                // bg_color_border_default_r4. A value outside 0 to 3 leaves all four on the
                // default border. A null field reads as 0, which highlights mboundView12.
                boolean isWidthThree = width == 3;
                boolean isWidthZero = width == 0;
                boolean isWidthTwo = width == 2;
                boolean isWidthOne = width == 1;
                if (widthDirty != 0L) {
                    dirtyFlags |= isWidthThree ? 131072L : 65536L;
                }
                if ((dirtyFlags & 0xc2L) != 0L) {
                    dirtyFlags |= isWidthZero ? 8388608L : 4194304L;
                }
                if ((dirtyFlags & 0xc2L) != 0L) {
                    dirtyFlags |= isWidthTwo ? 524288L : 262144L;
                }
                if ((dirtyFlags & 0xc2L) != 0L) {
                    dirtyFlags |= isWidthOne ? 536870912L : 268435456L;
                }
                // Each drawable is resolved against the context of the view that will show it.
                Context threeWidthContext = this.mboundView15.getContext();
                threeWidthBackground = isWidthThree ? AppCompatResources.getDrawable(threeWidthContext, R.drawable.bg_stroke_color_text_0_fill_r4)
                        : AppCompatResources.getDrawable(threeWidthContext, R.drawable.bg_color_border_default_r4);
                Context zeroWidthContext = this.mboundView12.getContext();
                zeroWidthBackground = isWidthZero ? AppCompatResources.getDrawable(zeroWidthContext, R.drawable.bg_stroke_color_text_0_fill_r4)
                        : AppCompatResources.getDrawable(zeroWidthContext, R.drawable.bg_color_border_default_r4);
                Context twoWidthContext = this.mboundView14.getContext();
                twoWidthBackground = isWidthTwo ? AppCompatResources.getDrawable(twoWidthContext, R.drawable.bg_stroke_color_text_0_fill_r4)
                        : AppCompatResources.getDrawable(twoWidthContext, R.drawable.bg_color_border_default_r4);
                oneWidthBackground = isWidthOne
                        ? AppCompatResources.getDrawable(this.mboundView13.getContext(), R.drawable.bg_stroke_color_text_0_fill_r4)
                        : AppCompatResources.getDrawable(this.mboundView13.getContext(), R.drawable.bg_color_border_default_r4);
            } else {
                oneWidthBackground = null;
                threeWidthBackground = null;
                zeroWidthBackground = null;
                twoWidthBackground = null;
            }
            // 0xc4 is the enabled bit, the view model bit or a full rebind. This value is computed
            // again below to gate the text colors and the view writes.
            long enabledDirty = dirtyFlags & 0xc4L;
            if (enabledDirty != 0L) {
                ObservableBoolean enabledField;
                if (drawingSettingsDialog != null) {
                    enabledField = drawingSettingsDialog.getEnabled();
                } else {
                    enabledField = null;
                }
                updateRegistration(2, enabledField);
                if (enabledField != null) {
                    enabled = enabledField.get();
                } else {
                    enabled = false;
                }
                if (enabledDirty != 0L) {
                    // The branch bits chosen here make the two checks after this block read both
                    // text colors whenever enabled is recomputed. The enabled branch sets 0x2000
                    // and 0x2000000, and the disabled branch sets 0x1000 and 0x1000000, and each
                    // of those checks fires on one bit from each branch.
                    long colorFlags;
                    long extraFlag;
                    if (enabled) {
                        colorFlags = dirtyFlags | 0x200L | 0x800L | 0x2000L | 0x200000L | 0x2000000L;
                        extraFlag = 134217728L;
                    } else {
                        colorFlags = dirtyFlags | 0x100L | 0x400L | 0x1000L | 0x100000L | 0x1000000L;
                        extraFlag = 67108864L;
                    }
                    dirtyFlags = colorFlags | extraFlag;
                }
                // When enabled is true, mboundView6 is VISIBLE, mboundView10 is GONE, and
                // mboundView4 gets the bg_color_bg_4_r8 background while mboundView5 gets none.
                // When it is false, the backgrounds swap, mboundView10 shows, and mboundView6
                // becomes INVISIBLE, so it keeps its space in the layout.
                enabledVisibility = enabled ? View.VISIBLE : View.INVISIBLE;
                enableBackground = enabled ? AppCompatResources.getDrawable(this.mboundView4.getContext(), R.drawable.bg_color_bg_4_r8) : null;
                if (enabled) {
                    disableBackground = null;
                } else {
                    disableBackground = AppCompatResources.getDrawable(this.mboundView5.getContext(), R.drawable.bg_color_bg_4_r8);
                }
                if (enabled) {
                    disabledVisibility = View.GONE;
                } else {
                    disabledVisibility = View.VISIBLE;
                }
            } else {
                disableBackground = null;
                enableBackground = null;
                // These zeros are placeholders. The writes that would use them are gated on 0xc4,
                // which is clear on this path.
                enabledVisibility = 0;
                enabled = false;
                disabledVisibility = 0;
            }
            if ((dirtyFlags & 0xc8L) != 0L) {
                ObservableInt progressField;
                if (drawingSettingsDialog != null) {
                    // The seek bar position comes from the dialog's opacity percent. A missing
                    // dialog or field gives 0.
                    progressField = drawingSettingsDialog.getOpacityPercent();
                } else {
                    progressField = null;
                }
                updateRegistration(3, progressField);
                if (progressField != null) {
                    progress = progressField.get();
                } else {
                    progress = 0;
                }
            } else {
                progress = 0;
            }
            if ((dirtyFlags & 0xd0L) != 0L) {
                ObservableField<String> progressTextField;
                if (drawingSettingsDialog != null) {
                    // With no dialog or no field, progressText stays null and null is what
                    // mboundView9 is given.
                    progressTextField = drawingSettingsDialog.getPercentText();
                } else {
                    progressTextField = null;
                }
                updateRegistration(4, progressTextField);
                if (progressTextField != null) {
                    progressText = progressTextField.get();
                } else {
                    progressText = null;
                }
            } else {
                progressText = null;
            }
            if ((dirtyFlags & 0xe0L) != 0L) {
                // The card color is a plain int from the dialog's color field. It falls back to 0
                // when the dialog or the field is missing.
                ObservableInt cardColorField = drawingSettingsDialog != null ? drawingSettingsDialog.getColor() : null;
                updateRegistration(5, cardColorField);
                if (cardColorField != null) {
                    cardColor = cardColorField.get();
                } else {
                    cardColor = 0;
                }
            } else {
                cardColor = 0;
            }
        } else {
            // Nothing tracked is dirty on this path. Every value is nulled or zeroed and no view
            // is written.
            dismissCommand = null;
            disableCommand = null;
            twoWidthCommand = null;
            enableCommand = null;
            zeroWidthCommand = null;
            enableBackground = null;
            disableBackground = null;
            threeWidthCommand = null;
            oneWidthCommand = null;
            threeWidthBackground = null;
            twoWidthBackground = null;
            oneWidthBackground = null;
            zeroWidthBackground = null;
            progressText = null;
            disabledVisibility = 0;
            enabledVisibility = 0;
            enabled = false;
            progress = 0;
            cardColor = 0;
            fillVisibility = 0;
        }
        int secondaryTextColor;
        // The secondary color is read only when one of its two branch bits was set above, that is,
        // whenever enabled was recomputed. With no dialog it stays 0.
        if ((dirtyFlags & 0x2001000L) != 0L && drawingSettingsDialog != null) {
            secondaryTextColor = drawingSettingsDialog.getSecondaryTextColor();
        } else {
            secondaryTextColor = 0;
        }
        int primaryTextColor;
        // The primary color is gated on the other branch bit from each side, so it is read in
        // exactly the same cases as the secondary color.
        if ((dirtyFlags & 0x1002000L) != 0L && drawingSettingsDialog != null) {
            primaryTextColor = drawingSettingsDialog.getPrimaryTextColor();
        } else {
            primaryTextColor = 0;
        }
        long enabledDirty = dirtyFlags & 0xc4L;
        int disableTextColor;
        int enableTextColor;
        if (enabledDirty != 0L) {
            // The text colors swap with the state. When enabled is true, mboundView4 gets the
            // primary color and mboundView5 the secondary. When it is false, they get the reverse.
            disableTextColor = !enabled ? primaryTextColor : secondaryTextColor;
            enableTextColor = enabled ? primaryTextColor : secondaryTextColor;
        } else {
            disableTextColor = 0;
            enableTextColor = 0;
        }
        // Click handlers are rebound only when the commands were re-read, under the same 0xc0
        // mask. A null dialog passes null for every command.
        if ((dirtyFlags & 0xc0L) != 0L) {
            ViewAdapter.onClickCommand(this.icon, dismissCommand, false);
            ViewAdapter.onClickCommand(this.mboundView12, zeroWidthCommand, false);
            ViewAdapter.onClickCommand(this.mboundView13, oneWidthCommand, false);
            ViewAdapter.onClickCommand(this.mboundView14, twoWidthCommand, false);
            ViewAdapter.onClickCommand(this.mboundView15, threeWidthCommand, false);
            ViewAdapter.onClickCommand(this.mboundView4, enableCommand, false);
            ViewAdapter.onClickCommand(this.mboundView5, disableCommand, false);
        }
        if (enabledDirty != 0L) {
            this.mboundView10.setVisibility(disabledVisibility);
            ViewBindingAdapter.setBackground(this.mboundView4, enableBackground);
            this.mboundView4.setTextColor(enableTextColor);
            ViewBindingAdapter.setBackground(this.mboundView5, disableBackground);
            this.mboundView5.setTextColor(disableTextColor);
            this.mboundView6.setVisibility(enabledVisibility);
        }
        // The fixed labels are looked up through LangManager only on a full rebind (bit 128). A
        // new view model alone does not reload them.
        if ((dirtyFlags & 0x80L) != 0L) {
            TextViewBindingAdapter.setText(this.mboundView11, LangManager.getString2(R.string.App_0301_D33));
            TextViewBindingAdapter.setText(this.mboundView2, LangManager.getString2(R.string.App_0301_D31));
            TextViewBindingAdapter.setText(this.mboundView4, LangManager.getString2(R.string.App_0301_D30));
            TextViewBindingAdapter.setText(this.mboundView5, LangManager.getString2(R.string.App_0301_D32));
        }
        if ((dirtyFlags & 0xc2L) != 0L) {
            ViewBindingAdapter.setBackground(this.mboundView12, zeroWidthBackground);
            ViewBindingAdapter.setBackground(this.mboundView13, oneWidthBackground);
            ViewBindingAdapter.setBackground(this.mboundView14, twoWidthBackground);
            ViewBindingAdapter.setBackground(this.mboundView15, threeWidthBackground);
        }
        // The fill section's visibility is written under the mask that computed it, so the
        // placeholder 0 is never applied.
        if ((dirtyFlags & 0xc1L) != 0L) {
            this.mboundView3.setVisibility(fillVisibility);
        }
        if ((dirtyFlags & 0xe0L) != 0L) {
            this.mboundView7.setCardBackgroundColor(cardColor);
        }
        if ((dirtyFlags & 0xd0L) != 0L) {
            TextViewBindingAdapter.setText(this.mboundView9, progressText);
        }
        // The seek bar is given the raw opacity value, and SeekBar itself clamps it to its min and
        // max.
        if ((dirtyFlags & 0xc8L) != 0L) {
            SeekBarBindingAdapter.setProgress(this.seekBar, progress);
        }
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            // Any set bit means some view is stale. This includes the -1 value the constructor
            // starts with.
            if (this.mDirtyFlags != 0) {
                return true;
            }
            return false;
        }
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // 128 passes every mask in executeBindings, including the labels-only 0x80, so all
            // views are rewritten.
            this.mDirtyFlags = 128;
        }
        requestRebind();
    }

    private ProgressCardBinding2(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 6 is the number of observable slots, one for each updateRegistration id from 0 to 5.
        // The views in slots 17, 1, 8 and 16 are handed to the superclass.
        super(bindingComponent, root, 6, (FrameLayout) bindings[17], (ImageView) bindings[1], (SeekBar) bindings[8], (RecyclerView) bindings[16]);
        // -1 marks every bit until invalidateAll replaces it with 128 at the end of construction.
        this.mDirtyFlags = -1;
        this.icon.setTag(null);
        this.mboundView0 = (LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView10 = (LinearLayout) bindings[10];
        this.mboundView10.setTag(null);
        this.mboundView11 = (TextView) bindings[11];
        this.mboundView11.setTag(null);
        this.mboundView12 = (ImageView) bindings[12];
        this.mboundView12.setTag(null);
        this.mboundView13 = (ImageView) bindings[13];
        this.mboundView13.setTag(null);
        this.mboundView14 = (ImageView) bindings[14];
        this.mboundView14.setTag(null);
        this.mboundView15 = (ImageView) bindings[15];
        this.mboundView15.setTag(null);
        this.mboundView2 = (TextView) bindings[2];
        this.mboundView2.setTag(null);
        this.mboundView3 = (LinearLayout) bindings[3];
        this.mboundView3.setTag(null);
        this.mboundView4 = (TextView) bindings[4];
        this.mboundView4.setTag(null);
        this.mboundView5 = (TextView) bindings[5];
        this.mboundView5.setTag(null);
        this.mboundView6 = (LinearLayout) bindings[6];
        this.mboundView6.setTag(null);
        this.mboundView7 = (CardView) bindings[7];
        this.mboundView7.setTag(null);
        this.mboundView9 = (TextView) bindings[9];
        this.mboundView9.setTag(null);
        this.seekBar.setTag(null);
        setRootTag(root);
        invalidateAll();
    }
}
