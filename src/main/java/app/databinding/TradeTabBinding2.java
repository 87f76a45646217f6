/*
 * Binds a tab-and-pager layout to an OptionTradeViewModel2 through three observable string fields
 * on local slots 0 to 2 and two commands. Each field change ORs its slot's bit (0x1, 0x2 or 0x4)
 * into mDirtyFlags, setViewModel adds 0x8 and invalidateAll sets 0x10. executeBindings snapshots
 * and clears the flags under the lock, rereads and re-registers only the fields whose mask is hit,
 * then writes four text views and two click handlers. The pager, tab strip and divider views are
 * only located here and passed to the superclass.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.databinding.ViewDataBinding;

import com.callalio.app.R;
import com.callalio.app.BR;
import com.callalio.app.ui.widget.MyScrollViewPager;

import app.market.OptionTradeViewModel2;

public class TradeTabBinding2 extends ScrollPagerBinding {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * There are no included layouts, so mapBindings gets null and 11 slots. Slots 1 to 5 are the
     * views with binding expressions, read directly in the constructor, and the id-only views
     * listed below take slots 6 to 10.
     */
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();

    /**
     * Bits: 0x1 currency, 0x2 indexPrice, 0x4 currencyLabel, 0x8 a new view model and 0x10 a full
     * invalidation. The field is all ones until the constructor's invalidateAll replaces it with
     * 0x10.
     */
    private long mDirtyFlags = -1;
    @NonNull
    private final LinearLayout rootLayout;
    @NonNull
    private final TextView titleText;
    @NonNull
    private final TextView subtitleText;
    @NonNull
    private final TextView priceText;
    @NonNull
    private final TextView tabText;
    @NonNull
    private final LinearLayoutCompat tabContainer;

    static {
        sViewsWithIds.put(R.id.v_line, 6);
        sViewsWithIds.put(R.id.hsv_tab, 7);
        sViewsWithIds.put(R.id.ll_tab, 8);
        sViewsWithIds.put(R.id.vp_content, 9);
        sViewsWithIds.put(R.id.ll_second_indicator, 10);
    }

    public TradeTabBinding2(androidx.databinding.DataBindingComponent bindingComponent, @NonNull View view) {
        this(bindingComponent, view, androidx.databinding.ViewDataBinding.mapBindings(bindingComponent, view, 11, sIncludes, sViewsWithIds));
    }

    private TradeTabBinding2(androidx.databinding.DataBindingComponent bindingComponent, View view, Object[] bindings) {
        // The 3 is the number of local observable slots and matches cases 0 to 2 of onFieldChange.
        super(bindingComponent, view, 3
                , (HorizontalScrollView) bindings[7]
                , (LinearLayout) bindings[10]
                , (LinearLayout) bindings[8]
                , (View) bindings[6]
                , (MyScrollViewPager) bindings[9]
        );
        // Views with binding expressions are kept in this class rather than the superclass, and
        // their tags are cleared after mapBindings has found them.
        this.rootLayout = (LinearLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.titleText = (TextView) bindings[1];
        this.titleText.setTag(null);
        this.subtitleText = (TextView) bindings[2];
        this.subtitleText.setTag(null);
        this.priceText = (TextView) bindings[3];
        this.priceText.setTag(null);
        this.tabText = (TextView) bindings[4];
        this.tabText.setTag(null);
        this.tabContainer = (LinearLayoutCompat) bindings[5];
        this.tabContainer.setTag(null);
        setRootTag(view);
        invalidateAll();
    }

    /**
     * Only this binding's own flags are checked, since it has no included bindings.
     */
    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    /**
     * 0x10 is part of every mask in executeBindings, so the next pass recomputes and rewrites all
     * views.
     */
    @Override
    public void invalidateAll() {
        synchronized (this) {
            mDirtyFlags = 0x10L;
        }
        requestRebind();
    }

    /**
     * Slot 0 holds viewModel.currency, slot 1 viewModel.indexPrice and slot 2
     * viewModel.currencyLabel, as registered in executeBindings. Unknown slots return false.
     */
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeTitle((androidx.databinding.ObservableField) object, fieldId);
            case 1 :
                return onChangeSubtitle((androidx.databinding.ObservableField) object, fieldId);
            case 2 :
                return onChangePrice((androidx.databinding.ObservableField) object, fieldId);
        }
        return false;
    }
    /**
     * Marks the bit only for fieldId 0, the whole-object change id; the other two handlers follow
     * the same pattern with their own bits.
     */
    private boolean onChangeTitle(androidx.databinding.ObservableField<String> Title, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeSubtitle(androidx.databinding.ObservableField<String> Subtitle, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangePrice(androidx.databinding.ObservableField<String> Price, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }

    /**
     * Returns true only for BR.viewModel; any other id returns false and changes nothing.
     */
    @Override
    public boolean setVariable(int variableId, Object variable)  {
        boolean variableSet = true;
        if (BR.viewModel == variableId) {
            setViewModel((OptionTradeViewModel2) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    /**
     * Stores the view model in the inherited mViewModel, sets 0x8 so every view-model value is
     * reread, notifies property id 15 and schedules a rebind.
     */
    public void setViewModel(OptionTradeViewModel2 ViewModel) {
        this.mViewModel = ViewModel;
        synchronized (this) {
            mDirtyFlags |= 0x8L;
        }
        notifyPropertyChanged(15);
        super.requestRebind();
    }

    @Override
    protected void executeBindings() {
        // Copying and clearing the flags under the lock lets changes that arrive during the pass
        // set bits for the next one.
        long dirtyFlags = 0;
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        String productName = null;
        androidx.databinding.ObservableField<String> title = null;
        me.goldze.mvvmhabit.binding.command.BindingCommand switchIssueCommand = null;
        androidx.databinding.ObservableField<String> currencyText = null;
        me.goldze.mvvmhabit.binding.command.BindingCommand toggleTabCommand = null;
        androidx.databinding.ObservableField<String> subtitle = null;
        String subtitleValue = null;
        String indexPrice = null;
        OptionTradeViewModel2 viewModel = mViewModel;

        if ((dirtyFlags & 0x1fL) != 0) {
            // 0x19 is 0x18 plus the bit of slot 0, so currency is reread after a new view model, a
            // full invalidation or its own change.
            if ((dirtyFlags & 0x19L) != 0) {
                        if (viewModel != null) {
                            // read viewModel.currency
                            title = viewModel.currency;
                        }
                        // Registering on slot 0 sends later currency changes to onChangeTitle;
                        // passing null drops the listener left from an earlier view model.
                        updateRegistration(0, title);


                if (title != null) {
                    // read viewModel.currency.get()
                    productName = title.get();
                }
            }
            // The commands are plain fields and are read only when 0x8 or 0x10 is set.
            if ((dirtyFlags & 0x18L) != 0) {
                if (viewModel != null) {
                    // read viewModel.refreshCommand
                    switchIssueCommand = viewModel.refreshCommand;
                    // read viewModel.toggleCommand
                    toggleTabCommand = viewModel.toggleCommand;
                }
            }
            // 0x1c adds the bit of slot 2; the value of currencyLabel ends up in priceText.
            if ((dirtyFlags & 0x1cL) != 0) {
                        if (viewModel != null) {
                            // read viewModel.currencyLabel
                            currencyText = viewModel.currencyLabel;
                        }
                        updateRegistration(2, currencyText);


                if (currencyText != null) {
                    // read viewModel.currencyLabel.get()
                    indexPrice = currencyText.get();
                }
            }
            // 0x1a adds the bit of slot 1; the value of indexPrice ends up in tabText.
            if ((dirtyFlags & 0x1aL) != 0) {
                        if (viewModel != null) {
                            // read viewModel.indexPrice
                            subtitle = viewModel.indexPrice;
                        }
                        updateRegistration(1, subtitle);


                if (subtitle != null) {
                    // read viewModel.indexPrice.get()
                    subtitleValue = subtitle.get();
                }
            }
        }
        // titleText and subtitleText both show the currency value. Example: a currency change
        // alone sets 0x1, so only this block writes and the 0x18, 0x1c and 0x1a blocks are
        // skipped.
        if ((dirtyFlags & 0x19L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.titleText, productName);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.subtitleText, productName);
        }
        // A click on titleText runs refreshCommand and a click on tabContainer runs toggleCommand.
        // A null view model passes null commands.
        if ((dirtyFlags & 0x18L) != 0) {

            me.goldze.mvvmhabit.binding.viewadapter.view.ViewAdapter.onClickCommand(this.titleText, switchIssueCommand, false);
            me.goldze.mvvmhabit.binding.viewadapter.view.ViewAdapter.onClickCommand(this.tabContainer, toggleTabCommand, false);
        }
        if ((dirtyFlags & 0x1cL) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.priceText, indexPrice);
        }
        if ((dirtyFlags & 0x1aL) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tabText, subtitleValue);
        }
    }

}
