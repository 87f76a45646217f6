/*
 * Binds a panel's views to a DrawingSettingsDialog view model, on top of SeekBarListBinding, which
 * holds the shared icon, seek bar, list and progress frame. A change to an observable arrives
 * through onFieldChange and only sets a bit in mDirtyFlags. setViewModel and invalidateAll set
 * their own bits and request a rebind. executeBindings later takes and clears the flags under the
 * instance lock and writes only the views those bits affect. Six observable slots are watched: the
 * fill flag, the width index, the enabled flag, the opacity percent, the percent text and the
 * color. The four label texts come from LangManager and are set only on a full rebind.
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

import app.indicator.DrawingSettingsDialog;
import app.resource.LangManager;

@SuppressWarnings("unchecked")
public class ContentPanelBinding extends SeekBarListBinding  {

    /**
     * The layout includes no other layouts, so mapBindings gets null for them.
     */
    private static final ViewDataBinding.IncludedLayouts INCLUDES = null;

    private static final SparseIntArray VIEWS_WITH_IDS;
    static {
        // Views found by id rather than by binding tag; the values 16 and 17 are the slots where
        // the list and the progress frame land in the mapBindings array, after the tagged views at
        // 0 to 15.
        VIEWS_WITH_IDS = new SparseIntArray();
        VIEWS_WITH_IDS.put(com.callalio.app.R.id.rv_content, 16);
        VIEWS_WITH_IDS.put(com.callalio.app.R.id.fl_progress, 17);
    }
    // views
    @NonNull
    private final FrameLayout rootLayout;
    @NonNull
    private final LinearLayout layoutLeft;
    @NonNull
    private final TextView titleText;
    /**
     * The four images work as a one-of-four selector: executeBindings gives the stroke background
     * to the image whose index (0 to 3) equals the width value, and the default border to the
     * other three.
     */
    @NonNull
    private final ImageView iconFirst;
    @NonNull
    private final ImageView iconSecond;
    @NonNull
    private final ImageView iconThird;
    @NonNull
    private final ImageView iconFourth;
    @NonNull
    private final TextView subtitleText;
    @NonNull
    private final LinearLayout layoutRight;
    @NonNull
    private final TextView priceText;
    @NonNull
    private final TextView changeText;
    @NonNull
    private final LinearLayout layoutExtra;
    /**
     * Card whose background color follows the view model's color field.
     */
    @NonNull
    private final CardView cardPanel;
    @NonNull
    private final TextView hintText;

    // one bit per observable field (0x1 to 0x20), 0x40 for the view model, 0x80 for a full rebind
    private long mDirtyFlags = -1L;

    /**
     * Maps the inflated tree into 18 slots (16 tagged views plus the two id-only views) and hands
     * the array to the private constructor.
     */
    public ContentPanelBinding(DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 18, INCLUDES, VIEWS_WITH_IDS));
    }
    /**
     * The 6 passed to the superclass is the number of observable slots, 0 to 5, used by
     * onFieldChange and updateRegistration; the array indices cast below follow the layout's tags,
     * so a layout with a different shape makes these casts throw at construction.
     */
    private ContentPanelBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 6
            , (FrameLayout) bindings[17]
            , (ImageView) bindings[1]
            , (SeekBar) bindings[8]
            , (RecyclerView) bindings[16]
            );
        // Each captured view's tag is cleared once mapping is done, so the layout's binding tags
        // do not stay on the views.
        this.icon.setTag(null);
        this.rootLayout = (FrameLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.layoutLeft = (LinearLayout) bindings[10];
        this.layoutLeft.setTag(null);
        this.titleText = (TextView) bindings[11];
        this.titleText.setTag(null);
        this.iconFirst = (ImageView) bindings[12];
        this.iconFirst.setTag(null);
        this.iconSecond = (ImageView) bindings[13];
        this.iconSecond.setTag(null);
        this.iconThird = (ImageView) bindings[14];
        this.iconThird.setTag(null);
        this.iconFourth = (ImageView) bindings[15];
        this.iconFourth.setTag(null);
        this.subtitleText = (TextView) bindings[2];
        this.subtitleText.setTag(null);
        this.layoutRight = (LinearLayout) bindings[3];
        this.layoutRight.setTag(null);
        this.priceText = (TextView) bindings[4];
        this.priceText.setTag(null);
        this.changeText = (TextView) bindings[5];
        this.changeText.setTag(null);
        this.layoutExtra = (LinearLayout) bindings[6];
        this.layoutExtra.setTag(null);
        this.cardPanel = (CardView) bindings[7];
        this.cardPanel.setTag(null);
        this.hintText = (TextView) bindings[9];
        this.hintText.setTag(null);
        this.seekBar.setTag(null);
        // Stores this binding on the root view so it can be found from that view later.
        setRootTag(root);
        // Marks a full rebind, so the first executeBindings fills every view, including the static
        // texts.
        invalidateAll();
    }
    /**
     * Only a change reported with property id 0, meaning the whole observable, sets bit 0x1 and
     * returns true; any other id returns false and schedules nothing.
     */
    private boolean onChangeBooleanField0(ObservableBoolean field, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeIntField1(ObservableInt field, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeBooleanField2(ObservableBoolean field, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeIntField3(ObservableInt field, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x8L;
            }
            return true;
        }
        return false;
    }
    /**
     * Follows the same rule as the other handlers; slot 4 is the String field, and its bit 0x10
     * drives hintText.
     */
    private boolean onChangeStringField4(ObservableField<String> field, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x10L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeIntField5(ObservableInt field, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x20L;
            }
            return true;
        }
        return false;
    }

    /**
     * Routes a listener callback by slot number to the handler that sets that slot's dirty bit.
     * The numbers match those given to updateRegistration in executeBindings; for example, slot 3
     * is the opacity percent. An unknown slot reports no change.
     */
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeBooleanField0((ObservableBoolean) object, fieldId);
            case 1 :
                return onChangeIntField1((ObservableInt) object, fieldId);
            case 2 :
                return onChangeBooleanField2((ObservableBoolean) object, fieldId);
            case 3 :
                return onChangeIntField3((ObservableInt) object, fieldId);
            case 4 :
                return onChangeStringField4((ObservableField<String>) object, fieldId);
            case 5 :
                return onChangeIntField5((ObservableInt) object, fieldId);
        }
        return false;
    }


    /**
     * Only variable id 3 is accepted, the same id setViewModel notifies. Returning false tells the
     * caller this layout does not use that id. A value of another type throws ClassCastException
     * at the cast.
     */
    @Override
    public boolean setVariable(int variableId, Object variable)  {
        boolean variableSet = true;
        if (3 == variableId) {
            setViewModel((DrawingSettingsDialog) variable);
        }
        else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    public void setViewModel(DrawingSettingsDialog viewModel) {
        // The field is written before the flag, so the next executeBindings reads the new model.
        // Bit 0x40 is part of every per-field mask, so every view driven by the model refreshes;
        // the static texts, gated by 0x80 alone, do not.
        this.viewModel = viewModel;
        synchronized(this) {
            mDirtyFlags |= 0x40L;
        }
        notifyPropertyChanged(3);
        // Schedules executeBindings instead of running it here.
        super.requestRebind();
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Reading and clearing the flags happen in one locked step, so a field change that arrives
        // while the views are written sets a fresh bit for the next pass and is not lost.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // Everything below tolerates a null view model: the observables stay null and each value
        // falls back to false, 0 or null.
        DrawingSettingsDialog fm = viewModel;
        me.goldze.mvvmhabit.binding.command.BindingCommand secondLayoutOnClickCommand;
        boolean hasCurrentOrderGet;
        int layoutExtraVisibility;
        int cardColorGet;
        String currentPerGet;
        me.goldze.mvvmhabit.binding.command.BindingCommand leverage1OnClickCommand;
        me.goldze.mvvmhabit.binding.command.BindingCommand leverageUpOnClickCommand;
        Drawable iconSecondBackground;
        Drawable iconFourthBackground;
        me.goldze.mvvmhabit.binding.command.BindingCommand orderPriceOnClickCommand;
        Drawable priceTextBackground;
        me.goldze.mvvmhabit.binding.command.BindingCommand leverage50OnClickCommand;
        int progressGet;
        int layoutLeftVisibility;
        int layoutRightVisibility;
        me.goldze.mvvmhabit.binding.command.BindingCommand nowMaxMoneyOnClickCommand;
        Drawable iconFirstBackground;
        Drawable changeTextBackground;
        Drawable iconThirdBackground;
        me.goldze.mvvmhabit.binding.command.BindingCommand leverageCloseLeverageDialogCommand;
        // Each inner block tests its own field bit together with 0x40 and 0x80. Example: if only
        // the opacity changed, dirtyFlags is 0x8, so only the 0xc8 block reads a value and only
        // the seek bar is written.
        if ((dirtyFlags & 0xffL) != 0) {
            if ((dirtyFlags & 0xc1L) != 0) {
                    ObservableBoolean fmShow = null;
                    if (fm != null) {
                        fmShow = fm.getFillEnabled();
                    }
                    // Points listener slot 0 at the current model's fill flag, so a later change
                    // to that flag comes back through onFieldChange case 0 and sets 0x1.
                    updateRegistration(0, fmShow);

                    boolean fmShowGet = false;
                    if (fmShow != null) {
                        fmShowGet = fmShow.get();
                    }
                if((dirtyFlags & 0xc1L) != 0) {
                    if(fmShowGet) {
                            dirtyFlags |= 0x8000L;
                    }
                    else {
                            dirtyFlags |= 0x4000L;
                    }
                }
                    // The right layout is removed (GONE) whenever the flag is false, including
                    // when there is no view model.
                    layoutRightVisibility = fmShowGet ? View.VISIBLE : View.GONE;
            } else {
                    layoutRightVisibility = 0;
            }
            // Commands are read only on a full rebind or a new view model, because they are plain
            // getters with no observable to watch.
            if ((dirtyFlags & 0xc0L) != 0 && fm != null) {
                    secondLayoutOnClickCommand = fm.getEnableCommand();
                    leverage1OnClickCommand = fm.getThreeWidthCommand();
                    leverageCloseLeverageDialogCommand = fm.getOneWidthCommand();
                    leverageUpOnClickCommand = fm.getDismissCommand();
                    nowMaxMoneyOnClickCommand = fm.getDisableCommand();
                    leverage50OnClickCommand = fm.getZeroWidthCommand();
                    orderPriceOnClickCommand = fm.getTwoWidthCommand();
            } else {
                    secondLayoutOnClickCommand = null;
                    leverage1OnClickCommand = null;
                    leverageCloseLeverageDialogCommand = null;
                    leverageUpOnClickCommand = null;
                    nowMaxMoneyOnClickCommand = null;
                    leverage50OnClickCommand = null;
                    orderPriceOnClickCommand = null;
            }
            if ((dirtyFlags & 0xc2L) != 0) {
                    ObservableInt currentWidth = null;
                    if (fm != null) {
                        currentWidth = fm.getWidth();
                    }
                    // Slot 1 watches the width index that selects the highlighted image.
                    updateRegistration(1, currentWidth);

                    int currentWidthGet = 0;
                    if (currentWidth != null) {
                        currentWidthGet = currentWidth.get();
                    }

                    // the current index picks which of the four images is highlighted
                    boolean currentIs3 = currentWidthGet == 3;
                    boolean currentIs0 = currentWidthGet == 0;
                    boolean currentIs2 = currentWidthGet == 2;
                    boolean currentIs1 = currentWidthGet == 1;
                if((dirtyFlags & 0xc2L) != 0) {
                    if(currentIs3) {
                            dirtyFlags |= 0x20000L;
                    }
                    else {
                            dirtyFlags |= 0x10000L;
                    }
                }
                if((dirtyFlags & 0xc2L) != 0) {
                    if(currentIs0) {
                            dirtyFlags |= 0x800000L;
                    }
                    else {
                            dirtyFlags |= 0x400000L;
                    }
                }
                if((dirtyFlags & 0xc2L) != 0) {
                    if(currentIs2) {
                            dirtyFlags |= 0x80000L;
                    }
                    else {
                            dirtyFlags |= 0x40000L;
                    }
                }
                if((dirtyFlags & 0xc2L) != 0) {
                    if(currentIs1) {
                            dirtyFlags |= 0x20000000L;
                    }
                    else {
                            dirtyFlags |= 0x10000000L;
                    }
                }
                    // Example: width 2 makes only currentIs2 true, so iconThird gets the stroke
                    // background and the other three the default border. A value outside 0 to 3
                    // leaves all four on the default border. With no view model the value is 0, so
                    // iconFirst is highlighted.
                    Context iconFourthContext = iconFourth.getContext();
                    iconFourthBackground = currentIs3 ? androidx.appcompat.content.res.AppCompatResources.getDrawable(iconFourthContext, com.callalio.app.R.drawable.bg_stroke_color_text_0_fill_r4)
                            : androidx.appcompat.content.res.AppCompatResources.getDrawable(iconFourthContext, com.callalio.app.R.drawable.bg_color_border_default_r4);
                    Context iconFirstContext = iconFirst.getContext();
                    iconFirstBackground = currentIs0 ? androidx.appcompat.content.res.AppCompatResources.getDrawable(iconFirstContext, com.callalio.app.R.drawable.bg_stroke_color_text_0_fill_r4)
                            : androidx.appcompat.content.res.AppCompatResources.getDrawable(iconFirstContext, com.callalio.app.R.drawable.bg_color_border_default_r4);
                    Context iconThirdContext = iconThird.getContext();
                    iconThirdBackground = currentIs2 ? androidx.appcompat.content.res.AppCompatResources.getDrawable(iconThirdContext, com.callalio.app.R.drawable.bg_stroke_color_text_0_fill_r4)
                            : androidx.appcompat.content.res.AppCompatResources.getDrawable(iconThirdContext, com.callalio.app.R.drawable.bg_color_border_default_r4);
                    iconSecondBackground = currentIs1
                            ? androidx.appcompat.content.res.AppCompatResources.getDrawable(iconSecond.getContext(), com.callalio.app.R.drawable.bg_stroke_color_text_0_fill_r4)
                            : androidx.appcompat.content.res.AppCompatResources.getDrawable(iconSecond.getContext(), com.callalio.app.R.drawable.bg_color_border_default_r4);
            } else {
                    iconSecondBackground = null;
                    iconFourthBackground = null;
                    iconFirstBackground = null;
                    iconThirdBackground = null;
            }
            if ((dirtyFlags & 0xc4L) != 0) {
                    ObservableBoolean hasCurrentOrder = null;
                    if (fm != null) {
                        hasCurrentOrder = fm.getEnabled();
                    }
                    updateRegistration(2, hasCurrentOrder);

                    hasCurrentOrderGet = false;
                    if (hasCurrentOrder != null) {
                        hasCurrentOrderGet = hasCurrentOrder.get();
                    }
                if((dirtyFlags & 0xc4L) != 0) {
                    if(hasCurrentOrderGet) {
                            // Bits above 0xff exist only during this pass and record which branch
                            // ran. Because one of 0x1000 and 0x2000000 is set on either branch,
                            // the normalColor read below runs in both cases; 0x2000 and 0x1000000
                            // do the same for selectedColor.
                            dirtyFlags |= 0x200L;
                                dirtyFlags |= 0x800L;
                                dirtyFlags |= 0x2000L;
                                dirtyFlags |= 0x200000L;
                                dirtyFlags |= 0x2000000L;
                                dirtyFlags |= 0x8000000L;
                    }
                    else {
                            dirtyFlags |= 0x100L;
                                dirtyFlags |= 0x400L;
                                dirtyFlags |= 0x1000L;
                                dirtyFlags |= 0x100000L;
                                dirtyFlags |= 0x1000000L;
                                dirtyFlags |= 0x4000000L;
                    }
                }
                    // When the enabled flag is true, the extra layout is shown and the left layout
                    // removed. When it is false, the extra layout becomes INVISIBLE, which keeps
                    // its space, and the left layout is shown.
                    layoutExtraVisibility = hasCurrentOrderGet ? View.VISIBLE : View.INVISIBLE;
                    // priceText and changeText take turns with the bg_color_bg_4_r8 background:
                    // priceText gets it when the flag is true, changeText when it is false, and
                    // the other gets none.
                    priceTextBackground = hasCurrentOrderGet ? androidx.appcompat.content.res.AppCompatResources.getDrawable(priceText.getContext(), com.callalio.app.R.drawable.bg_color_bg_4_r8) : null;
                    if (hasCurrentOrderGet) {
                        changeTextBackground = null;
                    } else {
                        changeTextBackground = androidx.appcompat.content.res.AppCompatResources.getDrawable(changeText.getContext(), com.callalio.app.R.drawable.bg_color_bg_4_r8);
                    }
                    layoutLeftVisibility = hasCurrentOrderGet ? View.GONE : View.VISIBLE;
            } else {
                    changeTextBackground = null;
                    priceTextBackground = null;
                    layoutExtraVisibility = 0;
                    hasCurrentOrderGet = false;
                    layoutLeftVisibility = 0;
            }
            if ((dirtyFlags & 0xc8L) != 0) {
                    ObservableInt progress = null;
                    if (fm != null) {
                        progress = fm.getOpacityPercent();
                    }
                    // Slot 3 holds the opacity percent that becomes the seek bar's progress; it is
                    // 0 when there is no view model.
                    updateRegistration(3, progress);

                    progressGet = 0;
                    if (progress != null) {
                        progressGet = progress.get();
                    }
            } else {
                    progressGet = 0;
            }
            if ((dirtyFlags & 0xd0L) != 0) {
                    ObservableField<String> currentPer = null;
                    if (fm != null) {
                        currentPer = fm.getPercentText();
                    }
                    // Slot 4 holds the text shown in hintText; it is null when there is no view
                    // model or no value.
                    updateRegistration(4, currentPer);

                    currentPerGet = null;
                    if (currentPer != null) {
                        currentPerGet = currentPer.get();
                    }
            } else {
                    currentPerGet = null;
            }
            if ((dirtyFlags & 0xe0L) != 0) {
                    ObservableInt cardColor = null;
                    if (fm != null) {
                        cardColor = fm.getColor();
                    }
                    // Slot 5 holds the color int for the card background; with no view model it
                    // stays 0, which is fully transparent.
                    updateRegistration(5, cardColor);

                    cardColorGet = 0;
                    if (cardColor != null) {
                        cardColorGet = cardColor.get();
                    }
            } else {
                    cardColorGet = 0;
            }
        } else {
            // With no low bit set there is nothing to write; these defaults only satisfy definite
            // assignment, because every write block below needs a bit that is not set here.
            leverageUpOnClickCommand = null;
            nowMaxMoneyOnClickCommand = null;
            orderPriceOnClickCommand = null;
            secondLayoutOnClickCommand = null;
            leverage50OnClickCommand = null;
            priceTextBackground = null;
            changeTextBackground = null;
            leverage1OnClickCommand = null;
            leverageCloseLeverageDialogCommand = null;
            iconFourthBackground = null;
            iconThirdBackground = null;
            iconSecondBackground = null;
            iconFirstBackground = null;
            currentPerGet = null;
            layoutLeftVisibility = 0;
            layoutExtraVisibility = 0;
            hasCurrentOrderGet = false;
            progressGet = 0;
            cardColorGet = 0;
            layoutRightVisibility = 0;
        }
        int normalColor = 0;
        // Both colors are read as plain ints, not observables, so a change to them shows only once
        // the enabled flag, a new model or a full rebind triggers the 0xc4 block.
        if ((dirtyFlags & 0x2001000L) != 0 && fm != null) {
                normalColor = fm.getSecondaryTextColor();
        }
        int selectedColor = 0;
        if ((dirtyFlags & 0x1002000L) != 0 && fm != null) {
                selectedColor = fm.getPrimaryTextColor();
        }
        int changeTextColor = 0;
        int priceTextColor = 0;
        if ((dirtyFlags & 0xc4L) != 0) {
                // The highlighted text swaps with the enabled flag: true gives priceText the
                // primary color and changeText the secondary one, and false does the opposite.
                changeTextColor = !hasCurrentOrderGet ? selectedColor : normalColor;
                priceTextColor = hasCurrentOrderGet ? selectedColor : normalColor;
        }
    if ((dirtyFlags & 0xc0L) != 0) {
            // Seven click targets get their commands from the model: icon takes the dismiss
            // command, the four images take the zero- to three-width commands in order, priceText
            // takes the enable command and changeText the disable command. With no model each gets
            // null.
            me.goldze.mvvmhabit.binding.viewadapter.view.ViewAdapter.onClickCommand(icon, leverageUpOnClickCommand, false);
            me.goldze.mvvmhabit.binding.viewadapter.view.ViewAdapter.onClickCommand(iconFirst, leverage50OnClickCommand, false);
            me.goldze.mvvmhabit.binding.viewadapter.view.ViewAdapter.onClickCommand(iconSecond, leverageCloseLeverageDialogCommand, false);
            me.goldze.mvvmhabit.binding.viewadapter.view.ViewAdapter.onClickCommand(iconThird, orderPriceOnClickCommand, false);
            me.goldze.mvvmhabit.binding.viewadapter.view.ViewAdapter.onClickCommand(iconFourth, leverage1OnClickCommand, false);
            me.goldze.mvvmhabit.binding.viewadapter.view.ViewAdapter.onClickCommand(priceText, secondLayoutOnClickCommand, false);
            me.goldze.mvvmhabit.binding.viewadapter.view.ViewAdapter.onClickCommand(changeText, nowMaxMoneyOnClickCommand, false);
    }
    if ((dirtyFlags & 0xc4L) != 0) {
            layoutLeft.setVisibility(layoutLeftVisibility);
            androidx.databinding.adapters.ViewBindingAdapter.setBackground(priceText, priceTextBackground);
            priceText.setTextColor(priceTextColor);
            androidx.databinding.adapters.ViewBindingAdapter.setBackground(changeText, changeTextBackground);
            changeText.setTextColor(changeTextColor);
            layoutExtra.setVisibility(layoutExtraVisibility);
    }
    if ((dirtyFlags & 0x80L) != 0) {
            // The static localized labels are set only on a full rebind, from construction or
            // invalidateAll, never when the view model changes.
            androidx.databinding.adapters.TextViewBindingAdapter.setText(titleText, LangManager.getString2(com.callalio.app.R.string.App_0301_D33));
            androidx.databinding.adapters.TextViewBindingAdapter.setText(subtitleText, LangManager.getString2(com.callalio.app.R.string.App_0301_D31));
            androidx.databinding.adapters.TextViewBindingAdapter.setText(priceText, LangManager.getString2(com.callalio.app.R.string.App_0301_D30));
            androidx.databinding.adapters.TextViewBindingAdapter.setText(changeText, LangManager.getString2(com.callalio.app.R.string.App_0301_D32));
    }
    // All four backgrounds are rewritten together, since a width change can move the highlight
    // from any image to any other.
    if ((dirtyFlags & 0xc2L) != 0) {
            androidx.databinding.adapters.ViewBindingAdapter.setBackground(iconFirst, iconFirstBackground);
            androidx.databinding.adapters.ViewBindingAdapter.setBackground(iconSecond, iconSecondBackground);
            androidx.databinding.adapters.ViewBindingAdapter.setBackground(iconThird, iconThirdBackground);
            androidx.databinding.adapters.ViewBindingAdapter.setBackground(iconFourth, iconFourthBackground);
    }
    if ((dirtyFlags & 0xc1L) != 0) {
            layoutRight.setVisibility(layoutRightVisibility);
    }
    if ((dirtyFlags & 0xe0L) != 0) {
            cardPanel.setCardBackgroundColor(cardColorGet);
    }
    if ((dirtyFlags & 0xd0L) != 0) {
            // hintText gets null when there is no percent text.
            androidx.databinding.adapters.TextViewBindingAdapter.setText(hintText, currentPerGet);
    }
    if ((dirtyFlags & 0xc8L) != 0) {
            // seekBar belongs to the superclass and shows the opacity percent.
            androidx.databinding.adapters.SeekBarBindingAdapter.setProgress(seekBar, progressGet);
    }
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // True while any bit is set, including the initial -1 value held before the first
            // invalidateAll.
            if (mDirtyFlags != 0) {
                return true;
            }
            return false;
        }
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
            // The flag is assigned rather than ORed in, because 0x80 is part of every mask and
            // already makes each block run.
            mDirtyFlags = 0x80L;
        }
        requestRebind();
    }
}
