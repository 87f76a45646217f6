/*
 * Keeps a detail screen's views in step with a CoinDetailViewModel. Whenever the model is replaced
 * or one of its forty observable fields changes, a bit is set in dirtyFlags under the object's
 * lock and a rebind is requested. executeBindings then takes and clears those bits, reads only the
 * fields whose bits are set, and registers for their next change. It writes text, visibility,
 * colours, backgrounds and click commands to the views, guarding each write with the same bit mask
 * used to compute its value. Outputs that combine several fields carry extra bits for the branch
 * chosen, so later steps read only the values that branch needs.
 */
package app.databinding;

import android.graphics.drawable.Drawable;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ObservableBoolean;
import androidx.databinding.ObservableField;
import androidx.databinding.ViewDataBinding;

import androidx.databinding.adapters.ViewBindingAdapter;
import androidx.databinding.adapters.TextViewBindingAdapter;
import app.asset.CoinDetailViewModel;
import me.goldze.mvvmhabit.binding.viewadapter.view.ViewAdapter;
import androidx.appcompat.content.res.AppCompatResources;
import me.goldze.mvvmhabit.binding.command.BindingCommand;
import com.callalio.app.BR;

/**
 * Holds the views that the inherited DetailListBinding fields do not expose, and the bit
 * bookkeeping that decides which of them are rewritten on each binding pass.
 */
public class ViewInfoBindingImpl extends DetailListBinding {

    /**
     * This layout has no included layouts, so mapBindings gets no include data to resolve.
     */
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Maps view ids to slots in the array built by mapBindings, for views found by id rather than
     * by a binding tag. Slots 34, 35 and 36 are filled this way, and the private constructor
     * passes them to the parent as a LinearLayout, an ImageView and a View.
     */
    private static final SparseIntArray sViewsWithIds;

    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(com.callalio.app.R.id.ll_info, 34);
        sViewsWithIds.put(com.callalio.app.R.id.iv_logo, 35);
        sViewsWithIds.put(com.callalio.app.R.id.v_line, 36);
    }

    /**
     * Bits 0 to 39 each mark one observable field by its local id (bit = 1 << id). Bit 40
     * (0x10000000000) marks a new view model and bit 41 (0x20000000000) marks a full rebind. The
     * starting value -1 marks everything until the constructor's invalidateAll replaces it with
     * the single full-rebind bit.
     */
    private long dirtyFlags = -1L;
    /**
     * Reset to zero by invalidateAll and by executeBindings. During a pass, only the local copy of
     * this word gains bits, each recording which branch a boolean took so that later steps read
     * the matching colour or text.
     */
    private long dirtyFlagsExt = -1L;
    /**
     * Slot 0 of the bindings array, the layout root; its tag is cleared like the other bound
     * views.
     */
    @NonNull
    private final LinearLayout rootLayout;
    @NonNull
    private final TextView titleText;
    @NonNull
    private final TextView amountText;
    /**
     * Its visibility follows canToggleInfo: GONE when that flag is false, or when there is no
     * model.
     */
    @NonNull
    private final View divider;
    /**
     * The most heavily bound view. Its text, text colour, background, visibility and click command
     * each come from a different group of dirty bits.
     */
    @NonNull
    private final TextView valueText;
    @NonNull
    private final TextView subtitleText;
    @NonNull
    private final TextView rightText;

    /**
     * mapBindings walks the root's view tree into an array of 37 slots (indices 0 to 36). It
     * places tagged views by their tag number and untagged ones by the id table above, then hands
     * the array to the private constructor.
     */
    public ViewInfoBindingImpl(DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 37, sIncludes, sViewsWithIds));
    }

    /**
     * The 40 passed to super is the number of local observable ids (0 to 39), which must match the
     * cases in onFieldChange. Every view is taken from a fixed slot index and cast. If the layout
     * put a different view type in one of those slots, the cast would throw a ClassCastException.
     */
    private ViewInfoBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 40
                , (android.widget.ImageView) bindings[35]
                , (android.widget.LinearLayout) bindings[34]
                , (android.widget.LinearLayout) bindings[21]
                , (android.widget.LinearLayout) bindings[24]
                , (android.widget.RelativeLayout) bindings[30]
                , (androidx.appcompat.widget.LinearLayoutCompat) bindings[7]
                , (android.widget.TextView) bindings[6]
                , (android.widget.TextView) bindings[5]
                , (android.widget.TextView) bindings[19]
                , (android.widget.TextView) bindings[20]
                , (android.widget.TextView) bindings[22]
                , (android.widget.TextView) bindings[10]
                , (android.widget.TextView) bindings[8]
                , (android.widget.TextView) bindings[29]
                , (android.widget.TextView) bindings[31]
                , (android.widget.TextView) bindings[32]
                , (android.widget.TextView) bindings[11]
                , (android.widget.TextView) bindings[12]
                , (android.widget.TextView) bindings[33]
                , (android.widget.TextView) bindings[15]
                , (android.widget.TextView) bindings[16]
                , (android.widget.TextView) bindings[4]
                , (android.widget.TextView) bindings[3]
                , (android.widget.TextView) bindings[2]
                , (android.widget.TextView) bindings[17]
                , (android.widget.TextView) bindings[18]
                , (android.widget.TextView) bindings[9]
                , (android.widget.TextView) bindings[13]
                , (android.widget.TextView) bindings[14]
                , (android.view.View) bindings[36]
        );
        // Clearing the tags removes the markers mapBindings used to find each bound view, so those
        // views' tags are free for other use.
        this.rowTwo.setTag(null);
        this.rowThree.setTag(null);
        this.footerLayout.setTag(null);
        this.compatLayout.setTag(null);
        this.rootLayout = (android.widget.LinearLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.titleText = (android.widget.TextView) bindings[1];
        this.titleText.setTag(null);
        this.amountText = (android.widget.TextView) bindings[23];
        this.amountText.setTag(null);
        this.divider = (android.view.View) bindings[25];
        this.divider.setTag(null);
        this.valueText = (android.widget.TextView) bindings[26];
        this.valueText.setTag(null);
        this.subtitleText = (android.widget.TextView) bindings[27];
        this.subtitleText.setTag(null);
        this.rightText = (android.widget.TextView) bindings[28];
        this.rightText.setTag(null);
        this.labelText01.setTag(null);
        this.labelText02.setTag(null);
        this.labelText03.setTag(null);
        this.labelText04.setTag(null);
        this.labelText05.setTag(null);
        this.labelText06.setTag(null);
        this.labelText07.setTag(null);
        this.labelText08.setTag(null);
        this.labelText09.setTag(null);
        this.labelText10.setTag(null);
        this.labelText11.setTag(null);
        this.labelText12.setTag(null);
        this.labelText13.setTag(null);
        this.labelText14.setTag(null);
        this.labelText15.setTag(null);
        this.labelText16.setTag(null);
        this.labelText17.setTag(null);
        this.labelText18.setTag(null);
        this.labelText19.setTag(null);
        this.labelText20.setTag(null);
        this.labelText21.setTag(null);
        this.labelText22.setTag(null);
        this.labelText23.setTag(null);
        // Attaches this binding to the root view so it can be looked up from the root later.
        setRootTag(root);
        // Called last, after every view field is assigned, because the first binding pass writes
        // to all of them.
        invalidateAll();
    }

    /**
     * Sets only bit 41. Every group mask in executeBindings includes 0x30000000000, so this single
     * bit makes the next pass recompute and write every view. It also clears any leftover
     * extension bits.
     */
    @Override
    public void invalidateAll() {
        synchronized (this) {
            dirtyFlags = 0x20000000000L;
            dirtyFlagsExt = 0x0L;
        }
        requestRebind();
    }

    /**
     * Reads both words under the same lock that writers use. A change that has been recorded but
     * not yet bound therefore always reports true.
     */
    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (dirtyFlags != 0) {
                return true;
            }
            if (dirtyFlagsExt != 0) {
                return true;
            }
        }
        return false;
    }

    /**
     * Only BR.viewModel is accepted. Any other id returns false, so the caller knows the variable
     * is not used by this layout. An object of the wrong type for viewModel throws a
     * ClassCastException at the cast.
     */
    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
        if (BR.viewModel == variableId) {
            setViewModel((CoinDetailViewModel) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    /**
     * Stores the model before marking bit 40, so the pass that follows reads the new model.
     * Because bit 40 is in every mask, all fields are re-read and re-registered, which moves each
     * listener from the old model's observables to the new one's. A null model is allowed: text
     * becomes null, and views whose visibility follows a boolean become GONE. The change is then
     * announced with id 15 and a rebind is requested.
     */
    public void setViewModel(@Nullable CoinDetailViewModel viewModel) {
        this.viewModel = viewModel;
        synchronized (this) {
            dirtyFlags |= 0x10000000000L;
        }
        notifyPropertyChanged(15);
        super.requestRebind();
    }

    /**
     * Called by the listener that updateRegistration attaches, with the local id that
     * executeBindings passed for that observable. The ids in this switch must stay in step with
     * those registration calls, or a change would mark the wrong bit. An id outside 0 to 39
     * returns false and causes no rebind.
     */
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0:
                return onChangeViewModelRightTextVisible((ObservableBoolean) object, fieldId);
            case 1:
                return onChangeViewModelLabel05Text((ObservableField<String>) object, fieldId);
            case 2:
                return onChangeViewModelLabel08Text((ObservableField<String>) object, fieldId);
            case 3:
                return onChangeViewModelValueHighlighted((ObservableBoolean) object, fieldId);
            case 4:
                return onChangeViewModelLabel19Text((ObservableField<String>) object, fieldId);
            case 5:
                return onChangeViewModelLabel22Text((ObservableField<String>) object, fieldId);
            case 6:
                return onChangeViewModelValueDefaultText((ObservableField<String>) object, fieldId);
            case 7:
                return onChangeViewModelFooterVisible((ObservableBoolean) object, fieldId);
            case 8:
                return onChangeViewModelLabel09Text((ObservableField<String>) object, fieldId);
            case 9:
                return onChangeViewModelLabel20Text((ObservableField<String>) object, fieldId);
            case 10:
                return onChangeViewModelLabel06Text((ObservableField<String>) object, fieldId);
            case 11:
                return onChangeViewModelLabel13Text((ObservableField<String>) object, fieldId);
            case 12:
                return onChangeViewModelLabel23Text((ObservableField<String>) object, fieldId);
            case 13:
                return onChangeViewModelLabel04Text((ObservableField<String>) object, fieldId);
            case 14:
                return onChangeViewModelLabel01Text((ObservableField<String>) object, fieldId);
            case 15:
                return onChangeViewModelSubtitleVisible((ObservableBoolean) object, fieldId);
            case 16:
                return onChangeViewModelLabel14Text((ObservableField<String>) object, fieldId);
            case 17:
                return onChangeViewModelSubtitleText((ObservableField<String>) object, fieldId);
            case 18:
                return onChangeViewModelValueBackground((ObservableField<Drawable>) object, fieldId);
            case 19:
                return onChangeViewModelLabel02Text((ObservableField<String>) object, fieldId);
            case 20:
                return onChangeViewModelLabel18Text((ObservableField<String>) object, fieldId);
            case 21:
                return onChangeViewModelLabel05Enabled((ObservableBoolean) object, fieldId);
            case 22:
                return onChangeViewModelLabel21Visible((ObservableBoolean) object, fieldId);
            case 23:
                return onChangeViewModelLabel15Text((ObservableField<String>) object, fieldId);
            case 24:
                return onChangeViewModelLabel11Text((ObservableField<String>) object, fieldId);
            case 25:
                return onChangeViewModelAmountText((ObservableField<String>) object, fieldId);
            case 26:
                return onChangeViewModelLabel16Text((ObservableField<String>) object, fieldId);
            case 27:
                return onChangeViewModelValueVisible((ObservableBoolean) object, fieldId);
            case 28:
                return onChangeViewModelDividerVisible((ObservableBoolean) object, fieldId);
            case 29:
                return onChangeViewModelLabel03Text((ObservableField<String>) object, fieldId);
            case 30:
                return onChangeViewModelUseAlternateValueText((ObservableBoolean) object, fieldId);
            case 31:
                return onChangeViewModelLabel12Text((ObservableField<String>) object, fieldId);
            case 32:
                return onChangeViewModelRightText((ObservableField<String>) object, fieldId);
            case 33:
                return onChangeViewModelLabel07Text((ObservableField<String>) object, fieldId);
            case 34:
                return onChangeViewModelDetailsVisible((ObservableBoolean) object, fieldId);
            case 35:
                return onChangeViewModelTitleText((ObservableField<String>) object, fieldId);
            case 36:
                return onChangeViewModelLabel10Text((ObservableField<String>) object, fieldId);
            case 37:
                return onChangeViewModelLabel17Text((ObservableField<String>) object, fieldId);
            case 38:
                return onChangeViewModelRowTwoVisible((ObservableBoolean) object, fieldId);
            case 39:
                return onChangeViewModelAmountEnabled((ObservableBoolean) object, fieldId);
        }
        return false;
    }

    /**
     * Every handler below follows this pattern. Only field id 0, the whole-object change that
     * ObservableBoolean and ObservableField report from set, marks a bit, and that bit is 1 <<
     * localFieldId; any other field id is ignored. Returning true lets the framework schedule a
     * rebind. Here id 0 gives 0x1.
     */
    private boolean onChangeViewModelRightTextVisible(ObservableBoolean viewModelRightTextVisible, int fieldId) {
        switch (fieldId) {
            case 0: {
                synchronized (this) {
                    dirtyFlags |= 0x1L;
                }
                return true;
            }
        }
        return false;
    }

    private boolean onChangeViewModelLabel05Text(ObservableField<String> viewModelLabel05Text, int fieldId) {
        switch (fieldId) {
            case 0: {
                synchronized (this) {
                    dirtyFlags |= 0x2L;
                }
                return true;
            }
        }
        return false;
    }

    private boolean onChangeViewModelLabel08Text(ObservableField<String> viewModelLabel08Text, int fieldId) {
        switch (fieldId) {
            case 0: {
                synchronized (this) {
                    dirtyFlags |= 0x4L;
                }
                return true;
            }
        }
        return false;
    }

    /**
     * Bit 0x8 (id 3) re-reads canTransferIn, which selects between the blue and the normal text
     * colour for valueText.
     */
    private boolean onChangeViewModelValueHighlighted(ObservableBoolean viewModelValueHighlighted, int fieldId) {
        switch (fieldId) {
            case 0: {
                synchronized (this) {
                    dirtyFlags |= 0x8L;
                }
                return true;
            }
        }
        return false;
    }

    private boolean onChangeViewModelLabel19Text(ObservableField<String> viewModelLabel19Text, int fieldId) {
        switch (fieldId) {
            case 0: {
                synchronized (this) {
                    dirtyFlags |= 0x10L;
                }
                return true;
            }
        }
        return false;
    }

    private boolean onChangeViewModelLabel22Text(ObservableField<String> viewModelLabel22Text, int fieldId) {
        switch (fieldId) {
            case 0: {
                synchronized (this) {
                    dirtyFlags |= 0x20L;
                }
                return true;
            }
        }
        return false;
    }

    /**
     * Bit 0x40 (id 6) has no block of its own. It is part of the mask 0x30040000040 that also
     * covers isUsdt2, because valueText's text depends on both fields.
     */
    private boolean onChangeViewModelValueDefaultText(ObservableField<String> viewModelValueDefaultText, int fieldId) {
        switch (fieldId) {
            case 0: {
                synchronized (this) {
                    dirtyFlags |= 0x40L;
                }
                return true;
            }
        }
        return false;
    }

    private boolean onChangeViewModelFooterVisible(ObservableBoolean viewModelFooterVisible, int fieldId) {
        switch (fieldId) {
            case 0: {
                synchronized (this) {
                    dirtyFlags |= 0x80L;
                }
                return true;
            }
        }
        return false;
    }

    private boolean onChangeViewModelLabel09Text(ObservableField<String> viewModelLabel09Text, int fieldId) {
        switch (fieldId) {
            case 0: {
                synchronized (this) {
                    dirtyFlags |= 0x100L;
                }
                return true;
            }
        }
        return false;
    }

    private boolean onChangeViewModelLabel20Text(ObservableField<String> viewModelLabel20Text, int fieldId) {
        switch (fieldId) {
            case 0: {
                synchronized (this) {
                    dirtyFlags |= 0x200L;
                }
                return true;
            }
        }
        return false;
    }

    private boolean onChangeViewModelLabel06Text(ObservableField<String> viewModelLabel06Text, int fieldId) {
        switch (fieldId) {
            case 0: {
                synchronized (this) {
                    dirtyFlags |= 0x400L;
                }
                return true;
            }
        }
        return false;
    }

    private boolean onChangeViewModelLabel13Text(ObservableField<String> viewModelLabel13Text, int fieldId) {
        switch (fieldId) {
            case 0: {
                synchronized (this) {
                    dirtyFlags |= 0x800L;
                }
                return true;
            }
        }
        return false;
    }

    private boolean onChangeViewModelLabel23Text(ObservableField<String> viewModelLabel23Text, int fieldId) {
        switch (fieldId) {
            case 0: {
                synchronized (this) {
                    dirtyFlags |= 0x1000L;
                }
                return true;
            }
        }
        return false;
    }

    private boolean onChangeViewModelLabel04Text(ObservableField<String> viewModelLabel04Text, int fieldId) {
        switch (fieldId) {
            case 0: {
                synchronized (this) {
                    dirtyFlags |= 0x2000L;
                }
                return true;
            }
        }
        return false;
    }

    private boolean onChangeViewModelLabel01Text(ObservableField<String> viewModelLabel01Text, int fieldId) {
        switch (fieldId) {
            case 0: {
                synchronized (this) {
                    dirtyFlags |= 0x4000L;
                }
                return true;
            }
        }
        return false;
    }

    private boolean onChangeViewModelSubtitleVisible(ObservableBoolean viewModelSubtitleVisible, int fieldId) {
        switch (fieldId) {
            case 0: {
                synchronized (this) {
                    dirtyFlags |= 0x8000L;
                }
                return true;
            }
        }
        return false;
    }

    private boolean onChangeViewModelLabel14Text(ObservableField<String> viewModelLabel14Text, int fieldId) {
        switch (fieldId) {
            case 0: {
                synchronized (this) {
                    dirtyFlags |= 0x10000L;
                }
                return true;
            }
        }
        return false;
    }

    private boolean onChangeViewModelSubtitleText(ObservableField<String> viewModelSubtitleText, int fieldId) {
        switch (fieldId) {
            case 0: {
                synchronized (this) {
                    dirtyFlags |= 0x20000L;
                }
                return true;
            }
        }
        return false;
    }

    /**
     * The only observable here that holds a Drawable. Bit 0x40000 (id 18) reapplies it as
     * valueText's background.
     */
    private boolean onChangeViewModelValueBackground(ObservableField<Drawable> viewModelValueBackground, int fieldId) {
        switch (fieldId) {
            case 0: {
                synchronized (this) {
                    dirtyFlags |= 0x40000L;
                }
                return true;
            }
        }
        return false;
    }

    private boolean onChangeViewModelLabel02Text(ObservableField<String> viewModelLabel02Text, int fieldId) {
        switch (fieldId) {
            case 0: {
                synchronized (this) {
                    dirtyFlags |= 0x80000L;
                }
                return true;
            }
        }
        return false;
    }

    private boolean onChangeViewModelLabel18Text(ObservableField<String> viewModelLabel18Text, int fieldId) {
        switch (fieldId) {
            case 0: {
                synchronized (this) {
                    dirtyFlags |= 0x100000L;
                }
                return true;
            }
        }
        return false;
    }

    /**
     * Bit 0x200000 (id 21) recomputes both labelText05's background drawable and its text colour,
     * since both follow transferEnabled.
     */
    private boolean onChangeViewModelLabel05Enabled(ObservableBoolean viewModelLabel05Enabled, int fieldId) {
        switch (fieldId) {
            case 0: {
                synchronized (this) {
                    dirtyFlags |= 0x200000L;
                }
                return true;
            }
        }
        return false;
    }

    private boolean onChangeViewModelLabel21Visible(ObservableBoolean viewModelLabel21Visible, int fieldId) {
        switch (fieldId) {
            case 0: {
                synchronized (this) {
                    dirtyFlags |= 0x400000L;
                }
                return true;
            }
        }
        return false;
    }

    private boolean onChangeViewModelLabel15Text(ObservableField<String> viewModelLabel15Text, int fieldId) {
        switch (fieldId) {
            case 0: {
                synchronized (this) {
                    dirtyFlags |= 0x800000L;
                }
                return true;
            }
        }
        return false;
    }

    private boolean onChangeViewModelLabel11Text(ObservableField<String> viewModelLabel11Text, int fieldId) {
        switch (fieldId) {
            case 0: {
                synchronized (this) {
                    dirtyFlags |= 0x1000000L;
                }
                return true;
            }
        }
        return false;
    }

    /**
     * Worked example of the bit rule: local id 25 gives 1 << 25, which is 0x2000000, the bit that
     * guards amountText's text in executeBindings.
     */
    private boolean onChangeViewModelAmountText(ObservableField<String> viewModelAmountText, int fieldId) {
        switch (fieldId) {
            case 0: {
                synchronized (this) {
                    dirtyFlags |= 0x2000000L;
                }
                return true;
            }
        }
        return false;
    }

    private boolean onChangeViewModelLabel16Text(ObservableField<String> viewModelLabel16Text, int fieldId) {
        switch (fieldId) {
            case 0: {
                synchronized (this) {
                    dirtyFlags |= 0x4000000L;
                }
                return true;
            }
        }
        return false;
    }

    private boolean onChangeViewModelValueVisible(ObservableBoolean viewModelValueVisible, int fieldId) {
        switch (fieldId) {
            case 0: {
                synchronized (this) {
                    dirtyFlags |= 0x8000000L;
                }
                return true;
            }
        }
        return false;
    }

    private boolean onChangeViewModelDividerVisible(ObservableBoolean viewModelDividerVisible, int fieldId) {
        switch (fieldId) {
            case 0: {
                synchronized (this) {
                    dirtyFlags |= 0x10000000L;
                }
                return true;
            }
        }
        return false;
    }

    private boolean onChangeViewModelLabel03Text(ObservableField<String> viewModelLabel03Text, int fieldId) {
        switch (fieldId) {
            case 0: {
                synchronized (this) {
                    dirtyFlags |= 0x20000000L;
                }
                return true;
            }
        }
        return false;
    }

    private boolean onChangeViewModelUseAlternateValueText(ObservableBoolean viewModelUseAlternateValueText, int fieldId) {
        switch (fieldId) {
            case 0: {
                synchronized (this) {
                    dirtyFlags |= 0x40000000L;
                }
                return true;
            }
        }
        return false;
    }

    private boolean onChangeViewModelLabel12Text(ObservableField<String> viewModelLabel12Text, int fieldId) {
        switch (fieldId) {
            case 0: {
                synchronized (this) {
                    dirtyFlags |= 0x80000000L;
                }
                return true;
            }
        }
        return false;
    }

    private boolean onChangeViewModelRightText(ObservableField<String> viewModelRightText, int fieldId) {
        switch (fieldId) {
            case 0: {
                synchronized (this) {
                    dirtyFlags |= 0x100000000L;
                }
                return true;
            }
        }
        return false;
    }

    private boolean onChangeViewModelLabel07Text(ObservableField<String> viewModelLabel07Text, int fieldId) {
        switch (fieldId) {
            case 0: {
                synchronized (this) {
                    dirtyFlags |= 0x200000000L;
                }
                return true;
            }
        }
        return false;
    }

    /**
     * Bit 0x400000000 (id 34) re-reads spotMode. That flag sets the visibility of six labels and
     * gates the visibility of labelText03, labelText04, labelText19 and labelText20.
     */
    private boolean onChangeViewModelDetailsVisible(ObservableBoolean viewModelDetailsVisible, int fieldId) {
        switch (fieldId) {
            case 0: {
                synchronized (this) {
                    dirtyFlags |= 0x400000000L;
                }
                return true;
            }
        }
        return false;
    }

    private boolean onChangeViewModelTitleText(ObservableField<String> viewModelTitleText, int fieldId) {
        switch (fieldId) {
            case 0: {
                synchronized (this) {
                    dirtyFlags |= 0x800000000L;
                }
                return true;
            }
        }
        return false;
    }

    private boolean onChangeViewModelLabel10Text(ObservableField<String> viewModelLabel10Text, int fieldId) {
        switch (fieldId) {
            case 0: {
                synchronized (this) {
                    dirtyFlags |= 0x1000000000L;
                }
                return true;
            }
        }
        return false;
    }

    private boolean onChangeViewModelLabel17Text(ObservableField<String> viewModelLabel17Text, int fieldId) {
        switch (fieldId) {
            case 0: {
                synchronized (this) {
                    dirtyFlags |= 0x2000000000L;
                }
                return true;
            }
        }
        return false;
    }

    /**
     * Bit 0x4000000000 (id 38) re-reads isExpanded, which swaps the visibility of rowTwo and
     * rowThree.
     */
    private boolean onChangeViewModelRowTwoVisible(ObservableBoolean viewModelRowTwoVisible, int fieldId) {
        switch (fieldId) {
            case 0: {
                synchronized (this) {
                    dirtyFlags |= 0x4000000000L;
                }
                return true;
            }
        }
        return false;
    }

    /**
     * Id 39 gives 0x8000000000, the highest observable bit. The next bit, 40, belongs to
     * setViewModel.
     */
    private boolean onChangeViewModelAmountEnabled(ObservableBoolean viewModelAmountEnabled, int fieldId) {
        switch (fieldId) {
            case 0: {
                synchronized (this) {
                    dirtyFlags |= 0x8000000000L;
                }
                return true;
            }
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        // These locals shadow the fields. The branch bits OR-ed in below change only these copies
        // and never the fields, so they last for this pass only.
        long dirtyFlags;
        long dirtyFlagsExt;
        // Taking and clearing both words under the lock means a change that arrives while views
        // are being written sets fresh bits and leads to another pass, rather than being lost.
        synchronized (this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0L;
            dirtyFlagsExt = this.dirtyFlagsExt;
            this.dirtyFlagsExt = 0L;
        }
        // The model is read once, so the whole pass uses one model even if setViewModel runs on
        // another thread meanwhile.
        CoinDetailViewModel viewModel = this.viewModel;
        // Declared without values. Every path below assigns each local before the guarded writes
        // use it, including the all-defaults branch at the end of the compute phase.
        BindingCommand viewModelRightTextColor;
        boolean viewModelValueHighlighted;
        boolean viewModelLabel05Enabled;
        boolean viewModelUseAlternateValueText;
        boolean viewModelDetailsVisible;
        int rowThreeVisibility;
        String viewModelLabel05Text;
        String viewModelLabel08Text;
        String viewModelLabel22Text;
        int rightTextVisibility;
        String viewModelLabel20Text;
        String viewModelLabel06Text;
        String viewModelLabel13Text;
        String viewModelLabel23Text;
        String viewModelLabel04Text;
        String viewModelLabel01Text;
        String viewModelLabel09Text;
        int subtitleVisibility;
        Drawable viewModelValueBackground;
        String viewModelLabel02Text;
        String viewModelLabel18Text;
        String viewModelLabel14Text;
        Drawable label05Background;
        int label21Visibility;
        String viewModelLabel11Text;
        String viewModelAmountText;
        String viewModelLabel16Text;
        String viewModelLabel15Text;
        int valueVisibility;
        int dividerVisibility;
        String viewModelLabel12Text;
        String viewModelRightText;
        String viewModelLabel07Text;
        String viewModelLabel10Text;
        String viewModelLabel17Text;
        boolean viewModelAmountEnabled;
        BindingCommand viewModelAmountTextColor;
        int footerVisibility;
        String viewModelSubtitleText;
        BindingCommand viewModelCompatLayoutColor;
        BindingCommand viewModelLabel05Color;
        BindingCommand viewModelSubtitleTextColor;
        BindingCommand viewModelValueTextColor;
        int rowTwoVisibility;
        Drawable amountBackground;
        ObservableField<String> label19TextObservable;
        String viewModelTitleText;
        String viewModelLabel19Text;
        ObservableField<String> label03TextObservable;
        String viewModelLabel03Text;
        int detailsVisibility;
        // 0x3ffffffffff covers bits 0 to 41: all observables, the new-model bit and the
        // full-rebind bit. If none of these is set, every value takes its default, and no guarded
        // write later fires.
        if ((0x3ffffffffffL & dirtyFlags) != 0L) {
            // Applies to every boolean visibility block: the mask is the field's own bit plus bits
            // 40 and 41, so a new model or a full rebind also re-reads it.
            long rightTextVisibleDirty = dirtyFlags & 0x30000000001L;
            if (rightTextVisibleDirty != 0L) {
                // With no model the observable is null. Passing null to updateRegistration drops
                // any listener on id 0, and the value falls back to false, which hides rightText.
                ObservableBoolean rightTextVisibleObservable = viewModel != null ? viewModel.usdtTransferEnabled : null;
                updateRegistration(0, rightTextVisibleObservable);
                boolean rightTextVisible = rightTextVisibleObservable != null ? rightTextVisibleObservable.get() : false;
                if (rightTextVisibleDirty != 0L) {
                    dirtyFlagsExt |= rightTextVisible ? 512L : 256L;
                }
                rightTextVisibility = !rightTextVisible ? View.GONE : View.VISIBLE;
            } else {
                // The 0 written here (VISIBLE) never reaches the view, because the setVisibility
                // call at the end is guarded by this same mask.
                rightTextVisibility = 0;
            }
            // The commands are plain fields, not observables, so they are re-read only when the
            // model changes or a full rebind runs. With no model they are all null, which the
            // click adapter receives as no command.
            if ((dirtyFlags & 0x30000000000L) != 0L && viewModel != null) {
                viewModelAmountTextColor = viewModel.depositCommand;
                viewModelRightTextColor = viewModel.internalDrawCommand;
                viewModelSubtitleTextColor = viewModel.withdrawCommand;
                viewModelCompatLayoutColor = viewModel.expandCommand;
                viewModelLabel05Color = viewModel.transferCommand;
                viewModelValueTextColor = viewModel.tradeCommand;
            } else {
                viewModelSubtitleTextColor = null;
                viewModelCompatLayoutColor = null;
                viewModelRightTextColor = null;
                viewModelAmountTextColor = null;
                viewModelLabel05Color = null;
                viewModelValueTextColor = null;
            }
            // Pattern for every text block: read and register when the field's own bit or bit
            // 40/41 is set; otherwise leave it null. A null that is not dirty is never written,
            // because setText uses the same mask.
            if ((dirtyFlags & 0x30000000002L) != 0L) {
                ObservableField<String> label05TextObservable = viewModel != null ? viewModel.transferLabel : null;
                updateRegistration(1, label05TextObservable);
                viewModelLabel05Text = label05TextObservable != null ? label05TextObservable.get() : null;
            } else {
                viewModelLabel05Text = null;
            }
            if ((dirtyFlags & 0x30000000004L) != 0L) {
                ObservableField<String> label08TextObservable = viewModel != null ? viewModel.noteText : null;
                updateRegistration(2, label08TextObservable);
                viewModelLabel08Text = label08TextObservable != null ? label08TextObservable.get() : null;
            } else {
                viewModelLabel08Text = null;
            }
            // The chosen branch marks extension bit 0x20 (true) or 0x10 (false). Later, only the
            // matching model colour is read: blueColor for 0x20, textColor for 0x10.
            long valueHighlightedDirty = dirtyFlags & 0x30000000008L;
            if (valueHighlightedDirty != 0L) {
                ObservableBoolean valueHighlightedObservable = viewModel != null ? viewModel.canTransferIn : null;
                updateRegistration(3, valueHighlightedObservable);
                viewModelValueHighlighted = valueHighlightedObservable != null ? valueHighlightedObservable.get() : false;
                if (valueHighlightedDirty != 0L) {
                    if (viewModelValueHighlighted) {
                        dirtyFlagsExt |= 0x20L;
                    } else {
                        dirtyFlagsExt |= 0x10L;
                    }
                }
            } else {
                viewModelValueHighlighted = false;
            }
            if ((dirtyFlags & 0x30000000010L) != 0L) {
                // Kept in a local declared outside this block, so the label19 text check further
                // down can reuse the same observable.
                label19TextObservable = viewModel != null ? viewModel.marketCapText : null;
                updateRegistration(4, label19TextObservable);
                viewModelLabel19Text = label19TextObservable != null ? label19TextObservable.get() : null;
            } else {
                label19TextObservable = null;
                viewModelLabel19Text = null;
            }
            if ((dirtyFlags & 0x30000000020L) != 0L) {
                ObservableField<String> label22TextObservable = viewModel != null ? viewModel.rateLabel : null;
                updateRegistration(5, label22TextObservable);
                viewModelLabel22Text = label22TextObservable != null ? label22TextObservable.get() : null;
            } else {
                viewModelLabel22Text = null;
            }
            // showActions drives two views at once: footerLayout and labelText08 get the same
            // visibility.
            long footerVisibleDirty = dirtyFlags & 0x30000000080L;
            if (footerVisibleDirty != 0L) {
                ObservableBoolean footerVisibleObservable = viewModel != null ? viewModel.showActions : null;
                updateRegistration(7, footerVisibleObservable);
                boolean footerVisible = footerVisibleObservable != null ? footerVisibleObservable.get() : false;
                if (footerVisibleDirty != 0L) {
                    dirtyFlags |= footerVisible ? 9007199254740992L : 4503599627370496L;
                }
                footerVisibility = !footerVisible ? View.GONE : View.VISIBLE;
            } else {
                footerVisibility = 0;
            }
            if ((dirtyFlags & 0x30000000100L) != 0L) {
                ObservableField<String> label09TextObservable = viewModel != null ? viewModel.frozenText : null;
                updateRegistration(8, label09TextObservable);
                viewModelLabel09Text = label09TextObservable != null ? label09TextObservable.get() : null;
            } else {
                viewModelLabel09Text = null;
            }
            if ((dirtyFlags & 0x30000000200L) != 0L) {
                ObservableField<String> label20TextObservable = viewModel != null ? viewModel.infoText : null;
                updateRegistration(9, label20TextObservable);
                viewModelLabel20Text = label20TextObservable != null ? label20TextObservable.get() : null;
            } else {
                viewModelLabel20Text = null;
            }
            if ((dirtyFlags & 0x30000000400L) != 0L) {
                ObservableField<String> label06TextObservable = viewModel != null ? viewModel.availableText : null;
                updateRegistration(10, label06TextObservable);
                viewModelLabel06Text = label06TextObservable != null ? label06TextObservable.get() : null;
            } else {
                viewModelLabel06Text = null;
            }
            if ((dirtyFlags & 0x30000000800L) != 0L) {
                ObservableField<String> label13TextObservable = viewModel != null ? viewModel.hintText : null;
                updateRegistration(11, label13TextObservable);
                viewModelLabel13Text = label13TextObservable != null ? label13TextObservable.get() : null;
            } else {
                viewModelLabel13Text = null;
            }
            if ((dirtyFlags & 0x30000001000L) != 0L) {
                ObservableField<String> label23TextObservable = viewModel != null ? viewModel.rateText : null;
                updateRegistration(12, label23TextObservable);
                viewModelLabel23Text = label23TextObservable != null ? label23TextObservable.get() : null;
            } else {
                viewModelLabel23Text = null;
            }
            if ((dirtyFlags & 0x30000002000L) != 0L) {
                ObservableField<String> label04TextObservable = viewModel != null ? viewModel.balanceUnit : null;
                updateRegistration(13, label04TextObservable);
                viewModelLabel04Text = label04TextObservable != null ? label04TextObservable.get() : null;
            } else {
                viewModelLabel04Text = null;
            }
            if ((dirtyFlags & 0x30000004000L) != 0L) {
                ObservableField<String> label01TextObservable = viewModel != null ? viewModel.totalText : null;
                updateRegistration(14, label01TextObservable);
                viewModelLabel01Text = label01TextObservable != null ? label01TextObservable.get() : null;
            } else {
                viewModelLabel01Text = null;
            }
            // hasAddresses set to false, or a missing model, hides subtitleText.
            long subtitleVisibleDirty = dirtyFlags & 0x30000008000L;
            if (subtitleVisibleDirty != 0L) {
                ObservableBoolean subtitleVisibleObservable = viewModel != null ? viewModel.hasAddresses : null;
                updateRegistration(15, subtitleVisibleObservable);
                boolean subtitleVisible = subtitleVisibleObservable != null ? subtitleVisibleObservable.get() : false;
                if (subtitleVisibleDirty != 0L) {
                    dirtyFlags |= subtitleVisible ? 36028797018963968L : 18014398509481984L;
                }
                subtitleVisibility = !subtitleVisible ? View.GONE : View.VISIBLE;
            } else {
                subtitleVisibility = 0;
            }
            if ((dirtyFlags & 0x30000010000L) != 0L) {
                ObservableField<String> label14TextObservable = viewModel != null ? viewModel.unrealBalanceLabel : null;
                updateRegistration(16, label14TextObservable);
                viewModelLabel14Text = label14TextObservable != null ? label14TextObservable.get() : null;
            } else {
                viewModelLabel14Text = null;
            }
            if ((dirtyFlags & 0x30000020000L) != 0L) {
                ObservableField<String> subtitleTextObservable = viewModel != null ? viewModel.withdrawText : null;
                updateRegistration(17, subtitleTextObservable);
                viewModelSubtitleText = subtitleTextObservable != null ? subtitleTextObservable.get() : null;
            } else {
                viewModelSubtitleText = null;
            }
            if ((dirtyFlags & 0x30000040000L) != 0L) {
                ObservableField<Drawable> valueBackgroundObservable = viewModel != null ? viewModel.buttonBackground : null;
                updateRegistration(18, valueBackgroundObservable);
                viewModelValueBackground = valueBackgroundObservable != null ? valueBackgroundObservable.get() : null;
            } else {
                viewModelValueBackground = null;
            }
            if ((dirtyFlags & 0x30000080000L) != 0L) {
                ObservableField<String> label02TextObservable = viewModel != null ? viewModel.countText : null;
                updateRegistration(19, label02TextObservable);
                viewModelLabel02Text = label02TextObservable != null ? label02TextObservable.get() : null;
            } else {
                viewModelLabel02Text = null;
            }
            if ((dirtyFlags & 0x30000100000L) != 0L) {
                ObservableField<String> label18TextObservable = viewModel != null ? viewModel.changeText : null;
                updateRegistration(20, label18TextObservable);
                viewModelLabel18Text = label18TextObservable != null ? label18TextObservable.get() : null;
            } else {
                viewModelLabel18Text = null;
            }
            // True marks 0x2000000000000 and false marks 0x1000000000000. These are the bits that
            // later decide whether the enabled or the disabled text colour is read from the model.
            long label05EnabledDirty = dirtyFlags & 0x30000200000L;
            if (label05EnabledDirty != 0L) {
                ObservableBoolean label05EnabledObservable = viewModel != null ? viewModel.transferEnabled : null;
                updateRegistration(21, label05EnabledObservable);
                viewModelLabel05Enabled = label05EnabledObservable != null ? label05EnabledObservable.get() : false;
                if (label05EnabledDirty != 0L) {
                    if (viewModelLabel05Enabled) {
                        dirtyFlags |= 0x2000000000000L;
                        dirtyFlagsExt |= 8L;
                    } else {
                        dirtyFlags |= 0x1000000000000L;
                        dirtyFlagsExt |= 4L;
                    }
                }
                // The drawable is loaded through labelText05's own context, so it resolves against
                // that view's theme. One of two resources is picked by transferEnabled.
                label05Background = AppCompatResources.getDrawable(labelText05.getContext(),
                        viewModelLabel05Enabled ? com.callalio.app.R.drawable.bg_color_border_default_r8
                        : com.callalio.app.R.drawable.bg_corner_8_color_disabled_bg);
            } else {
                label05Background = null;
                viewModelLabel05Enabled = false;
            }
            long label21VisibleDirty = dirtyFlags & 0x30000400000L;
            if (label21VisibleDirty != 0L) {
                // hasMarkets alone controls labelText21's visibility; no text check is combined
                // with it.
                ObservableBoolean label21VisibleObservable = viewModel != null ? viewModel.hasMarkets : null;
                updateRegistration(22, label21VisibleObservable);
                boolean label21Visible = label21VisibleObservable != null ? label21VisibleObservable.get() : false;
                if (label21VisibleDirty != 0L) {
                    dirtyFlags |= label21Visible ? 35184372088832L : 17592186044416L;
                }
                label21Visibility = !label21Visible ? View.GONE : View.VISIBLE;
            } else {
                label21Visibility = 0;
            }
            if ((dirtyFlags & 0x30000800000L) != 0L) {
                ObservableField<String> label15TextObservable = viewModel != null ? viewModel.unrealBalanceText : null;
                updateRegistration(23, label15TextObservable);
                viewModelLabel15Text = label15TextObservable != null ? label15TextObservable.get() : null;
            } else {
                viewModelLabel15Text = null;
            }
            if ((dirtyFlags & 0x30001000000L) != 0L) {
                ObservableField<String> label11TextObservable = viewModel != null ? viewModel.realBalanceLabel : null;
                updateRegistration(24, label11TextObservable);
                viewModelLabel11Text = label11TextObservable != null ? label11TextObservable.get() : null;
            } else {
                viewModelLabel11Text = null;
            }
            if ((dirtyFlags & 0x30002000000L) != 0L) {
                ObservableField<String> amountTextObservable = viewModel != null ? viewModel.depositText : null;
                updateRegistration(25, amountTextObservable);
                viewModelAmountText = amountTextObservable != null ? amountTextObservable.get() : null;
            } else {
                viewModelAmountText = null;
            }
            if ((dirtyFlags & 0x30004000000L) != 0L) {
                ObservableField<String> label16TextObservable = viewModel != null ? viewModel.tradingPairsText : null;
                updateRegistration(26, label16TextObservable);
                viewModelLabel16Text = label16TextObservable != null ? label16TextObservable.get() : null;
            } else {
                viewModelLabel16Text = null;
            }
            long valueVisibleDirty = dirtyFlags & 0x30008000000L;
            if (valueVisibleDirty != 0L) {
                // notInOtcList controls whether valueText is shown at all.
                ObservableBoolean valueVisibleObservable = viewModel != null ? viewModel.notInOtcList : null;
                updateRegistration(27, valueVisibleObservable);
                boolean valueVisible = valueVisibleObservable != null ? valueVisibleObservable.get() : false;
                if (valueVisibleDirty != 0L) {
                    dirtyFlags |= valueVisible ? 140737488355328L : 70368744177664L;
                }
                valueVisibility = !valueVisible ? View.GONE : View.VISIBLE;
            } else {
                valueVisibility = 0;
            }
            long dividerVisibleDirty = dirtyFlags & 0x30010000000L;
            if (dividerVisibleDirty != 0L) {
                ObservableBoolean dividerVisibleObservable = viewModel != null ? viewModel.canToggleInfo : null;
                updateRegistration(28, dividerVisibleObservable);
                boolean dividerVisible = dividerVisibleObservable != null ? dividerVisibleObservable.get() : false;
                if (dividerVisibleDirty != 0L) {
                    dirtyFlags |= dividerVisible ? 8796093022208L : 4398046511104L;
                }
                dividerVisibility = !dividerVisible ? View.GONE : View.VISIBLE;
            } else {
                dividerVisibility = 0;
            }
            if ((dirtyFlags & 0x30020000000L) != 0L) {
                // Like label19, the observable stays in an outer local. The spotMode-dependent
                // check below then re-fetches and re-registers the same field under id 29.
                label03TextObservable = viewModel != null ? viewModel.usdtEstimateText : null;
                updateRegistration(29, label03TextObservable);
                viewModelLabel03Text = label03TextObservable != null ? label03TextObservable.get() : null;
            } else {
                label03TextObservable = null;
                viewModelLabel03Text = null;
            }
            // The mask joins isUsdt2 (bit 30, 0x40000000) with tradeText (bit 6, 0x40). True marks
            // 0x8000000000000, so the model's titleText is used; false marks 0x4000000000000, so
            // tradeText is read and registered.
            long useAlternateValueTextDirty = dirtyFlags & 0x30040000040L;
            if (useAlternateValueTextDirty != 0L) {
                ObservableBoolean useAlternateValueTextObservable = viewModel != null ? viewModel.isUsdt2 : null;
                updateRegistration(30, useAlternateValueTextObservable);
                viewModelUseAlternateValueText = useAlternateValueTextObservable != null ? useAlternateValueTextObservable.get() : false;
                if (useAlternateValueTextDirty != 0L) {
                    if (viewModelUseAlternateValueText) {
                        dirtyFlags |= 0x8000000000000L;
                    } else {
                        dirtyFlags |= 0x4000000000000L;
                    }
                }
            } else {
                viewModelUseAlternateValueText = false;
            }
            if ((dirtyFlags & 0x30080000000L) != 0L) {
                ObservableField<String> label12TextObservable = viewModel != null ? viewModel.realBalanceText : null;
                updateRegistration(31, label12TextObservable);
                viewModelLabel12Text = label12TextObservable != null ? label12TextObservable.get() : null;
            } else {
                viewModelLabel12Text = null;
            }
            if ((dirtyFlags & 0x30100000000L) != 0L) {
                ObservableField<String> rightTextObservable = viewModel != null ? viewModel.epayTransferLabel : null;
                updateRegistration(32, rightTextObservable);
                viewModelRightText = rightTextObservable != null ? rightTextObservable.get() : null;
            } else {
                viewModelRightText = null;
            }
            if ((dirtyFlags & 0x30200000000L) != 0L) {
                ObservableField<String> label07TextObservable = viewModel != null ? viewModel.availableAmountText : null;
                updateRegistration(33, label07TextObservable);
                viewModelLabel07Text = label07TextObservable != null ? label07TextObservable.get() : null;
            } else {
                viewModelLabel07Text = null;
            }
            // The mask 0x30420000010 adds the label03 text bit (29) and the label19 text bit (4)
            // to spotMode's bit 34, because those labels' visibility depends on both their text
            // and spotMode. spotMode is therefore re-read whenever either text changes.
            if ((dirtyFlags & 0x30420000010L) != 0L) {
                ObservableBoolean detailsVisibleObservable = viewModel != null ? viewModel.spotMode : null;
                updateRegistration(34, detailsVisibleObservable);
                viewModelDetailsVisible = detailsVisibleObservable != null ? detailsVisibleObservable.get() : false;
                // Only spotMode's own bit, or a model change or full rebind, sets the two
                // extension bits below that pick the six labels' visibility.
                long detailsVisibleDirty = dirtyFlags & 0x30400000000L;
                if (detailsVisibleDirty != 0L) {
                    dirtyFlagsExt |= viewModelDetailsVisible ? 2L : 1L;
                }
                // Extension bit 0x80 is set only when spotMode is true, and only then is
                // usdtEstimateText checked for content. When spotMode is false, 0x40 is set and no
                // text check is made.
                if ((dirtyFlags & 0x30420000000L) != 0L) {
                    dirtyFlagsExt |= viewModelDetailsVisible ? 128L : 64L;
                }
                // Extension bit 0x800 plays the same role for marketCapText: it is set only when
                // spotMode is true and the label19 group is dirty.
                if ((dirtyFlags & 0x30400000010L) != 0L) {
                    if (viewModelDetailsVisible) {
                        dirtyFlagsExt |= 0x800L;
                    } else {
                        dirtyFlagsExt |= 0x400L;
                    }
                }
                // GONE only when spotMode is false and its own or the model bits are dirty. The
                // value is written only under mask 0x30400000000, and in that case
                // detailsVisibleDirty is non-zero, so the written value always follows spotMode.
                if (detailsVisibleDirty != 0L && !viewModelDetailsVisible) {
                    detailsVisibility = View.GONE;
                } else {
                    detailsVisibility = View.VISIBLE;
                }
            } else {
                viewModelDetailsVisible = false;
                detailsVisibility = 0;
            }
            if ((dirtyFlags & 0x30800000000L) != 0L) {
                ObservableField<String> titleTextObservable = viewModel != null ? viewModel.headerText : null;
                updateRegistration(35, titleTextObservable);
                viewModelTitleText = titleTextObservable != null ? titleTextObservable.get() : null;
            } else {
                viewModelTitleText = null;
            }
            if ((dirtyFlags & 0x31000000000L) != 0L) {
                ObservableField<String> label10TextObservable = viewModel != null ? viewModel.frozenAmountText : null;
                updateRegistration(36, label10TextObservable);
                viewModelLabel10Text = label10TextObservable != null ? label10TextObservable.get() : null;
            } else {
                viewModelLabel10Text = null;
            }
            if ((dirtyFlags & 0x32000000000L) != 0L) {
                ObservableField<String> label17TextObservable = viewModel != null ? viewModel.priceText : null;
                updateRegistration(37, label17TextObservable);
                viewModelLabel17Text = label17TextObservable != null ? label17TextObservable.get() : null;
            } else {
                viewModelLabel17Text = null;
            }
            long rowTwoVisibleDirty = dirtyFlags & 0x34000000000L;
            if (rowTwoVisibleDirty != 0L) {
                // isExpanded set to true shows rowTwo and hides rowThree; false, or a missing
                // model, does the reverse.
                ObservableBoolean rowTwoVisibleObservable = viewModel != null ? viewModel.isExpanded : null;
                updateRegistration(38, rowTwoVisibleObservable);
                boolean rowTwoVisible = rowTwoVisibleObservable != null ? rowTwoVisibleObservable.get() : false;
                if (rowTwoVisibleDirty != 0L) {
                    if (rowTwoVisible) {
                        dirtyFlags |= 0x200000000000000L;
                        dirtyFlags |= Long.MIN_VALUE;
                    } else {
                        dirtyFlags |= 0x100000000000000L;
                        dirtyFlags |= 4611686018427387904L;
                    }
                }
                // the two rows are shown alternately
                rowTwoVisibility = rowTwoVisible ? View.VISIBLE : View.GONE;
                rowThreeVisibility = rowTwoVisible ? View.GONE : View.VISIBLE;
            } else {
                rowThreeVisibility = 0;
                rowTwoVisibility = 0;
            }
            long amountEnabledDirty = dirtyFlags & 0x38000000000L;
            if (amountEnabledDirty != 0L) {
                // True marks extension 0x2000 (the enabled text colour is needed); false marks
                // 0x1000 (the disabled colour is needed). The same enabled and disabled colours
                // serve labelText05.
                ObservableBoolean amountEnabledObservable = viewModel != null ? viewModel.hasDeposit : null;
                updateRegistration(39, amountEnabledObservable);
                viewModelAmountEnabled = amountEnabledObservable != null ? amountEnabledObservable.get() : false;
                if (amountEnabledDirty != 0L) {
                    if (viewModelAmountEnabled) {
                        dirtyFlagsExt |= 0x2000L;
                        dirtyFlagsExt |= 32768L;
                    } else {
                        dirtyFlagsExt |= 0x1000L;
                        dirtyFlagsExt |= 16384L;
                    }
                }
                // Loaded through amountText's context. The primary-coloured background is used
                // when hasDeposit is true, and the disabled background otherwise.
                amountBackground = AppCompatResources.getDrawable(amountText.getContext(),
                        viewModelAmountEnabled ? com.callalio.app.R.drawable.bg_color_primary_default_r8
                        : com.callalio.app.R.drawable.bg_corner_8_color_disabled_bg);
            } else {
                viewModelAmountEnabled = false;
                amountBackground = null;
            }
        } else {
            // Nothing in bits 0 to 41 is dirty. Each local gets a default only so that it is
            // assigned, and no guarded write below fires.
            amountBackground = null;
            viewModelTitleText = null;
            viewModelValueTextColor = null;
            viewModelLabel05Color = null;
            viewModelAmountTextColor = null;
            viewModelRightTextColor = null;
            viewModelCompatLayoutColor = null;
            viewModelSubtitleTextColor = null;
            viewModelRightText = null;
            label19TextObservable = null;
            viewModelSubtitleText = null;
            viewModelLabel19Text = null;
            viewModelValueBackground = null;
            viewModelAmountText = null;
            label03TextObservable = null;
            viewModelLabel03Text = null;
            viewModelLabel01Text = null;
            viewModelLabel02Text = null;
            viewModelLabel04Text = null;
            viewModelLabel05Text = null;
            viewModelLabel06Text = null;
            viewModelLabel07Text = null;
            viewModelLabel10Text = null;
            viewModelLabel11Text = null;
            viewModelLabel12Text = null;
            viewModelLabel13Text = null;
            viewModelLabel16Text = null;
            viewModelLabel17Text = null;
            viewModelLabel18Text = null;
            viewModelLabel20Text = null;
            viewModelLabel22Text = null;
            viewModelLabel23Text = null;
            label05Background = null;
            viewModelLabel08Text = null;
            viewModelLabel09Text = null;
            viewModelLabel14Text = null;
            viewModelLabel15Text = null;
            viewModelAmountEnabled = false;
            footerVisibility = 0;
            rowThreeVisibility = 0;
            rowTwoVisibility = 0;
            subtitleVisibility = 0;
            viewModelValueHighlighted = false;
            valueVisibility = 0;
            dividerVisibility = 0;
            viewModelLabel05Enabled = false;
            viewModelUseAlternateValueText = false;
            viewModelDetailsVisible = false;
            label21Visibility = 0;
            detailsVisibility = 0;
            rightTextVisibility = 0;
        }
        int disabledTextColor;
        // The model's disabledTextColor is read only when labelText05 (bit 0x1000000000000) or
        // amountText (extension 0x1000) took the disabled branch in this pass. Example: with
        // transferEnabled true and hasDeposit false, only 0x1000 is set, so the disabled colour is
        // read for amountText alone.
        if ((dirtyFlags & 0x1000000000000L) == 0L && (dirtyFlagsExt & 0x1000L) == 0L || viewModel == null) {
            disabledTextColor = 0;
        } else {
            disabledTextColor = viewModel.disabledTextColor;
        }
        boolean label19HasText;
        // Runs only when spotMode is true and the label19 group is dirty. A null or empty
        // marketCapText gives length 0, which counts as no text.
        if ((dirtyFlagsExt & 0x800L) != 0L) {
            if (viewModel != null) {
                label19TextObservable = viewModel.marketCapText;
            }
            // Registers id 4 again, so a later marketCapText change still reaches
            // onChangeViewModelLabel19Text even when this path fetched the observable itself.
            updateRegistration(4, label19TextObservable);
            if (label19TextObservable != null) {
                viewModelLabel19Text = label19TextObservable.get();
            }
            label19HasText = (viewModelLabel19Text != null ? viewModelLabel19Text.length() : 0) != 0;
        } else {
            label19HasText = false;
        }
        String viewModelValueDefaultText;
        // tradeText is read and registered under id 6 only when bit 0x4000000000000 shows that
        // isUsdt2 was false in this pass.
        if ((dirtyFlags & 0x4000000000000L) != 0L) {
            ObservableField<String> valueDefaultTextObservable = viewModel != null ? viewModel.tradeText : null;
            updateRegistration(6, valueDefaultTextObservable);
            viewModelValueDefaultText = valueDefaultTextObservable != null ? valueDefaultTextObservable.get() : null;
        } else {
            viewModelValueDefaultText = null;
        }
        int highlightedTextColor;
        // Only the colour for the branch recorded at canTransferIn is read from the model; the
        // other stays 0.
        if ((dirtyFlagsExt & 0x20L) != 0L && viewModel != null) {
            highlightedTextColor = viewModel.blueColor;
        } else {
            highlightedTextColor = 0;
        }
        int enabledTextColor;
        // textWhiteColor is shared by labelText05 and amountText. It is read when either of them
        // took the enabled branch (bit 0x2000000000000 or extension 0x2000).
        if ((dirtyFlags & 0x2000000000000L) == 0L && (dirtyFlagsExt & 0x2000L) == 0L || viewModel == null) {
            enabledTextColor = 0;
        } else {
            enabledTextColor = viewModel.textWhiteColor;
        }
        int normalTextColor;
        if ((dirtyFlagsExt & 0x10L) != 0L && viewModel != null) {
            normalTextColor = viewModel.textColor;
        } else {
            normalTextColor = 0;
        }
        boolean label03HasText;
        // Mirrors the label19 check: a non-empty usdtEstimateText makes label03HasText true, but
        // only while spotMode is true.
        if ((dirtyFlagsExt & 0x80L) != 0L) {
            if (viewModel != null) {
                label03TextObservable = viewModel.usdtEstimateText;
            }
            updateRegistration(29, label03TextObservable);
            if (label03TextObservable != null) {
                viewModelLabel03Text = label03TextObservable.get();
            }
            label03HasText = (viewModelLabel03Text != null ? viewModelLabel03Text.length() : 0) != 0;
        } else {
            label03HasText = false;
        }
        // The model's titleText is a plain field, so it is read without registering; a later
        // change to it is only picked up when isUsdt2, the model or a full rebind triggers a pass.
        String viewModelValueAlternateText = (dirtyFlags & 0x8000000000000L) != 0L && viewModel != null ? viewModel.titleText : null;
        int label05TextColor;
        if ((dirtyFlags & 0x30000200000L) != 0L) {
            // Picks between the two colours resolved above. With transferEnabled true the label
            // gets textWhiteColor; with false it gets disabledTextColor.
            label05TextColor = viewModelLabel05Enabled ? enabledTextColor : disabledTextColor;
        } else {
            label05TextColor = 0;
        }
        // Example: with isUsdt2 true, valueText shows the model's titleText; with isUsdt2 false,
        // it shows tradeText's current value; with no model, it shows null.
        String viewModelValueText = (dirtyFlags & 0x30040000040L) != 0L
                ? viewModelUseAlternateValueText ? viewModelValueAlternateText : viewModelValueDefaultText
                : null;
        int valueTextTextColor;
        if ((dirtyFlags & 0x30000000008L) != 0L) {
            // Uses only the colour fetched for the branch taken, so the other colour's 0 never
            // reaches the view.
            valueTextTextColor = viewModelValueHighlighted ? highlightedTextColor : normalTextColor;
        } else {
            valueTextTextColor = 0;
        }
        long label03VisibilityDirty = dirtyFlags & 0x30420000000L;
        int label03Visibility;
        if (label03VisibilityDirty != 0L) {
            // A hidden details section forces no text. VISIBLE therefore needs spotMode true and a
            // non-empty usdtEstimateText: for example, spotMode true with text "" gives GONE, and
            // with "12" gives VISIBLE.
            if (!viewModelDetailsVisible) {
                label03HasText = false;
            }
            if (label03VisibilityDirty != 0L) {
                dirtyFlags |= label03HasText ? 2305843009213693952L : 1152921504606846976L;
            }
            label03Visibility = label03HasText ? View.VISIBLE : View.GONE;
        } else {
            label03Visibility = 0;
        }
        long label19VisibilityDirty = dirtyFlags & 0x30400000010L;
        int label19Visibility;
        if (label19VisibilityDirty != 0L) {
            // Same rule for marketCapText. The result is shared by labelText19 and labelText20
            // below.
            if (!viewModelDetailsVisible) {
                label19HasText = false;
            }
            if (label19VisibilityDirty != 0L) {
                dirtyFlags |= label19HasText ? 576460752303423488L : 288230376151711744L;
            }
            label19Visibility = label19HasText ? View.VISIBLE : View.GONE;
        } else {
            label19Visibility = 0;
        }
        // Recomputed with the same mask as the hasDeposit block, so the background, the text
        // colour and their write at the end all follow one condition.
        long amountEnabledDirty = dirtyFlags & 0x38000000000L;
        int amountTextTextColor = amountEnabledDirty != 0L ? viewModelAmountEnabled ? enabledTextColor : disabledTextColor : 0;
        // From here on values are only written to views. Each write uses the same mask that
        // computed its value, so defaults from skipped blocks never reach a view.
        if ((dirtyFlags & 0x34000000000L) != 0L) {
            rowTwo.setVisibility(rowTwoVisibility);
            rowThree.setVisibility(rowThreeVisibility);
        }
        if ((dirtyFlags & 0x30000000080L) != 0L) {
            footerLayout.setVisibility(footerVisibility);
            // labelText08 takes the footer's visibility, not a value of its own.
            labelText08.setVisibility(footerVisibility);
        }
        if ((dirtyFlags & 0x30000000000L) != 0L) {
            // Binds the model's commands as click handlers on six views. With no model, each
            // receives a null command.
            ViewAdapter.onClickCommand(compatLayout, viewModelCompatLayoutColor, false);
            ViewAdapter.onClickCommand(amountText, viewModelAmountTextColor, false);
            ViewAdapter.onClickCommand(valueText, viewModelValueTextColor, false);
            ViewAdapter.onClickCommand(subtitleText, viewModelSubtitleTextColor, false);
            ViewAdapter.onClickCommand(rightText, viewModelRightTextColor, false);
            ViewAdapter.onClickCommand(labelText05, viewModelLabel05Color, false);
        }
        if ((0x30800000000L & dirtyFlags) != 0L) {
            TextViewBindingAdapter.setText(titleText, viewModelTitleText);
        }
        if (amountEnabledDirty != 0L) {
            ViewBindingAdapter.setBackground(amountText, amountBackground);
            // The background goes on first, then the colour chosen for the same enabled state, so
            // the two stay consistent.
            amountText.setTextColor(amountTextTextColor);
        }
        if ((0x30002000000L & dirtyFlags) != 0L) {
            TextViewBindingAdapter.setText(amountText, viewModelAmountText);
        }
        if ((0x30010000000L & dirtyFlags) != 0L) {
            divider.setVisibility(dividerVisibility);
        }
        if ((0x30000040000L & dirtyFlags) != 0L) {
            ViewBindingAdapter.setBackground(valueText, viewModelValueBackground);
        }
        if ((dirtyFlags & 0x30040000040L) != 0L) {
            // The guard covers both isUsdt2 and tradeText, because either can change which text is
            // shown.
            TextViewBindingAdapter.setText(valueText, viewModelValueText);
        }
        if ((dirtyFlags & 0x30000000008L) != 0L) {
            valueText.setTextColor(valueTextTextColor);
        }
        if ((0x30008000000L & dirtyFlags) != 0L) {
            valueText.setVisibility(valueVisibility);
        }
        if ((0x30000020000L & dirtyFlags) != 0L) {
            TextViewBindingAdapter.setText(subtitleText, viewModelSubtitleText);
        }
        if ((0x30000008000L & dirtyFlags) != 0L) {
            subtitleText.setVisibility(subtitleVisibility);
        }
        if ((0x30100000000L & dirtyFlags) != 0L) {
            TextViewBindingAdapter.setText(rightText, viewModelRightText);
        }
        if ((dirtyFlags & 0x30000000001L) != 0L) {
            rightText.setVisibility(rightTextVisibility);
        }
        if ((0x30000004000L & dirtyFlags) != 0L) {
            TextViewBindingAdapter.setText(labelText01, viewModelLabel01Text);
        }
        if ((0x30000080000L & dirtyFlags) != 0L) {
            TextViewBindingAdapter.setText(labelText02, viewModelLabel02Text);
        }
        if ((0x30020000000L & dirtyFlags) != 0L) {
            TextViewBindingAdapter.setText(labelText03, viewModelLabel03Text);
        }
        if ((dirtyFlags & 0x30420000000L) != 0L) {
            labelText03.setVisibility(label03Visibility);
            // labelText04 is shown or hidden together with labelText03, using the same
            // usdtEstimateText and spotMode rule.
            labelText04.setVisibility(label03Visibility);
        }
        if ((0x30000002000L & dirtyFlags) != 0L) {
            TextViewBindingAdapter.setText(labelText04, viewModelLabel04Text);
        }
        if ((dirtyFlags & 0x30000200000L) != 0L) {
            // Background and colour are written together because both follow transferEnabled.
            ViewBindingAdapter.setBackground(labelText05, label05Background);
            labelText05.setTextColor(label05TextColor);
        }
        if ((dirtyFlags & 0x30000000002L) != 0L) {
            TextViewBindingAdapter.setText(labelText05, viewModelLabel05Text);
        }
        if ((0x30000000400L & dirtyFlags) != 0L) {
            TextViewBindingAdapter.setText(labelText06, viewModelLabel06Text);
        }
        if ((0x30200000000L & dirtyFlags) != 0L) {
            TextViewBindingAdapter.setText(labelText07, viewModelLabel07Text);
        }
        if ((dirtyFlags & 0x30000000004L) != 0L) {
            TextViewBindingAdapter.setText(labelText08, viewModelLabel08Text);
        }
        if ((0x30000000100L & dirtyFlags) != 0L) {
            TextViewBindingAdapter.setText(labelText09, viewModelLabel09Text);
        }
        if ((0x31000000000L & dirtyFlags) != 0L) {
            TextViewBindingAdapter.setText(labelText10, viewModelLabel10Text);
        }
        if ((0x30001000000L & dirtyFlags) != 0L) {
            TextViewBindingAdapter.setText(labelText11, viewModelLabel11Text);
        }
        if ((0x30400000000L & dirtyFlags) != 0L) {
            // These six labels follow spotMode directly, with no text check.
            labelText11.setVisibility(detailsVisibility);
            labelText12.setVisibility(detailsVisibility);
            labelText14.setVisibility(detailsVisibility);
            labelText15.setVisibility(detailsVisibility);
            labelText22.setVisibility(detailsVisibility);
            labelText23.setVisibility(detailsVisibility);
        }
        if ((0x30080000000L & dirtyFlags) != 0L) {
            TextViewBindingAdapter.setText(labelText12, viewModelLabel12Text);
        }
        if ((0x30000000800L & dirtyFlags) != 0L) {
            TextViewBindingAdapter.setText(labelText13, viewModelLabel13Text);
        }
        if ((0x30000010000L & dirtyFlags) != 0L) {
            TextViewBindingAdapter.setText(labelText14, viewModelLabel14Text);
        }
        if ((0x30000800000L & dirtyFlags) != 0L) {
            TextViewBindingAdapter.setText(labelText15, viewModelLabel15Text);
        }
        if ((0x30004000000L & dirtyFlags) != 0L) {
            TextViewBindingAdapter.setText(labelText16, viewModelLabel16Text);
        }
        if ((0x32000000000L & dirtyFlags) != 0L) {
            TextViewBindingAdapter.setText(labelText17, viewModelLabel17Text);
        }
        if ((0x30000100000L & dirtyFlags) != 0L) {
            TextViewBindingAdapter.setText(labelText18, viewModelLabel18Text);
        }
        if ((0x30000000010L & dirtyFlags) != 0L) {
            TextViewBindingAdapter.setText(labelText19, viewModelLabel19Text);
        }
        if ((dirtyFlags & 0x30400000010L) != 0L) {
            // labelText20 shares labelText19's visibility, so it is hidden whenever marketCapText
            // is empty or spotMode is false.
            labelText19.setVisibility(label19Visibility);
            labelText20.setVisibility(label19Visibility);
        }
        if ((0x30000000200L & dirtyFlags) != 0L) {
            TextViewBindingAdapter.setText(labelText20, viewModelLabel20Text);
        }
        if ((0x30000400000L & dirtyFlags) != 0L) {
            // Visible only while hasMarkets is true.
            labelText21.setVisibility(label21Visibility);
        }
        if ((0x30000000020L & dirtyFlags) != 0L) {
            TextViewBindingAdapter.setText(labelText22, viewModelLabel22Text);
        }
        if ((dirtyFlags & 0x30000001000L) != 0L) {
            // The final write. After this, any bit set during the pass has already triggered its
            // own rebind request, and the next pass starts from that fresh snapshot.
            TextViewBindingAdapter.setText(labelText23, viewModelLabel23Text);
        }
    }
}
