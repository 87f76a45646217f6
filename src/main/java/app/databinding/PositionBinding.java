/*
 * Binds a position summary card to a FinanceShareViewModel. Fixed strings from the view model's
 * getString and two copy commands fill most views, while four observables (money, moneyImg,
 * isLogin and boat) drive the margin text, the arrow image, which rows are visible and the summary
 * value. Each observable has its own slot and dirty bit, set by the matching onChange method, and
 * a view model change or invalidateAll sets a bit that every group includes. executeBindings takes
 * and clears the bits, reads and re-registers only the groups they cover, and updates only the
 * matching views, so a change to one observable touches one view or one row set.
 */
package app.databinding;

import android.graphics.drawable.Drawable;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ObservableBoolean;
import androidx.databinding.ObservableField;
import androidx.databinding.ViewDataBinding;

import androidx.databinding.adapters.ImageViewBindingAdapter;
import androidx.databinding.adapters.TextViewBindingAdapter;
import me.goldze.mvvmhabit.binding.command.BindingCommand;
import com.callalio.app.R;
import app.finance.FinanceShareViewModel;
import me.goldze.mvvmhabit.binding.viewadapter.view.ViewAdapter;

public class PositionBinding extends PriceSummaryBinding {

    /**
     * Null because no other binding layouts are included.
     */
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Filled in the static block, placing rl_title and lly_contain at slots 25 and 26 for the
     * superclass.
     */
    private static final SparseIntArray sViewsWithIds;

    @NonNull
    private final LinearLayoutCompat llRoot;
    @NonNull
    private final ImageView ivIcon;
    @NonNull
    private final TextView tvTitle;
    @NonNull
    private final TextView tvSubtitle;
    @NonNull
    private final LinearLayoutCompat llPrice;
    @NonNull
    private final TextView tvPrice;
    @NonNull
    private final TextView tvPriceUnit;
    @NonNull
    private final LinearLayoutCompat llQuantity;
    @NonNull
    private final TextView tvQuantityLabel;
    @NonNull
    private final TextView tvQuantity;
    @NonNull
    private final TextView tvEntryLabel;
    @NonNull
    private final TextView tvEntry;
    @NonNull
    private final TextView tvMarkLabel;
    @NonNull
    private final TextView tvMark;
    @NonNull
    private final ImageView ivArrow;
    @NonNull
    private final TextView tvProfit;
    @NonNull
    private final TextView tvPnl;
    @NonNull
    private final TextView tvLiq;
    @NonNull
    private final TextView tvLeverage;
    @NonNull
    private final TextView tvMargin;
    @NonNull
    private final LinearLayoutCompat llMargin;
    /**
     * Bits: 1 money, 2 moneyImg, 4 isLogin, 8 boat, 16 new view model, 32 invalidate all; higher
     * bits are only added to the local copy in executeBindings.
     */
    private long mDirtyFlags;

    public PositionBinding(DataBindingComponent bindingComponent, @NonNull View view) {
        // 27 slots: the root at 0, tagged views at 1 to 24, and the id-mapped views at 25 and 26.
        this(bindingComponent, view, ViewDataBinding.mapBindings(bindingComponent, view, 27, sIncludes, sViewsWithIds));
    }

    private PositionBinding(DataBindingComponent bindingComponent, View view, Object[] bindings) {
        // A localFieldCount of 4 reserves slots 0 to 3 for money, moneyImg, isLogin and boat, in
        // that order; the views from slots 26, 25, 20, 21, 5 and 4 are held by the superclass.
        super(bindingComponent, view, 4, (LinearLayoutCompat) bindings[26], (RelativeLayout) bindings[25], (TextView) bindings[20], (TextView) bindings[21], (TextView) bindings[5], (TextView) bindings[4]);
        // invalidateAll at the end of the constructor overwrites this with bit 32 alone.
        this.mDirtyFlags = -1L;
        LinearLayoutCompat lly = (LinearLayoutCompat) bindings[0];
        this.llRoot = lly;
        // Like every tagged view here, the tag only helped mapBindings find the view and is
        // cleared once the view is held.
        lly.setTag(null);
        ImageView imageView = (ImageView) bindings[1];
        this.ivIcon = imageView;
        imageView.setTag(null);
        TextView textView = (TextView) bindings[10];
        this.tvTitle = textView;
        textView.setTag(null);
        TextView textView2 = (TextView) bindings[11];
        this.tvSubtitle = textView2;
        textView2.setTag(null);
        LinearLayoutCompat linearLayoutCompat = (LinearLayoutCompat) bindings[12];
        this.llPrice = linearLayoutCompat;
        linearLayoutCompat.setTag(null);
        TextView textView3 = (TextView) bindings[13];
        this.tvPrice = textView3;
        textView3.setTag(null);
        TextView textView4 = (TextView) bindings[14];
        this.tvPriceUnit = textView4;
        textView4.setTag(null);
        LinearLayoutCompat linearLayoutCompat2 = (LinearLayoutCompat) bindings[15];
        this.llQuantity = linearLayoutCompat2;
        linearLayoutCompat2.setTag(null);
        TextView textView5 = (TextView) bindings[16];
        this.tvQuantityLabel = textView5;
        textView5.setTag(null);
        TextView textView6 = (TextView) bindings[17];
        this.tvQuantity = textView6;
        textView6.setTag(null);
        TextView textView7 = (TextView) bindings[18];
        this.tvEntryLabel = textView7;
        textView7.setTag(null);
        TextView textView8 = (TextView) bindings[19];
        this.tvEntry = textView8;
        textView8.setTag(null);
        TextView textView9 = (TextView) bindings[2];
        this.tvMarkLabel = textView9;
        textView9.setTag(null);
        TextView textView10 = (TextView) bindings[22];
        this.tvMark = textView10;
        textView10.setTag(null);
        ImageView imageView2 = (ImageView) bindings[23];
        this.ivArrow = imageView2;
        imageView2.setTag(null);
        TextView textView11 = (TextView) bindings[24];
        this.tvProfit = textView11;
        textView11.setTag(null);
        TextView textView12 = (TextView) bindings[3];
        this.tvPnl = textView12;
        textView12.setTag(null);
        TextView textView13 = (TextView) bindings[6];
        this.tvLiq = textView13;
        textView13.setTag(null);
        TextView textView14 = (TextView) bindings[7];
        this.tvLeverage = textView14;
        textView14.setTag(null);
        TextView textView15 = (TextView) bindings[8];
        this.tvMargin = textView15;
        textView15.setTag(null);
        LinearLayoutCompat linearLayoutCompat3 = (LinearLayoutCompat) bindings[9];
        this.llMargin = linearLayoutCompat3;
        linearLayoutCompat3.setTag(null);
        // The four superclass text views are cleared too, because this class binds their text.
        this.tvSummaryLabel.setTag(null);
        this.tvSummaryValue.setTag(null);
        this.tvColumnSecond.setTag(null);
        this.tvColumnFirst.setTag(null);
        setRootTag(view);
        invalidateAll();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Slot numbers match the updateRegistration indices in executeBindings; a callback from
        // any other slot is ignored and returns false.
        switch (localFieldId) {
            case 0:
                // The double cast turns the untyped object into a typed field for the handler; the
                // handler only inspects fieldId.
                return onChangeSubtitle((ObservableField<String>) (ObservableField) object, fieldId);
            case 1:
                return onChangeIcon((ObservableField<Drawable>) (ObservableField) object, fieldId);
            case 2:
                return onChangeVisible((ObservableBoolean) object, fieldId);
            case 3:
                return onChangeTitle((ObservableField<String>) (ObservableField) object, fieldId);
            default:
                return false;
        }
    }

    /**
     * Slot 3 holds boat, and bit 8 makes the next pass refresh only tvSummaryValue; a non-zero
     * field id is ignored and schedules nothing.
     */
    private boolean onChangeTitle(ObservableField<String> object, int fieldId) {
        if (fieldId != 0) {
            return false;
        }
        synchronized (this) {
            this.mDirtyFlags |= 8;
        }
        return true;
    }

    /**
     * Slot 2 holds isLogin, and bit 4 reruns only the visibility of the price, quantity and margin
     * rows.
     */
    private boolean onChangeVisible(ObservableBoolean object, int fieldId) {
        if (fieldId != 0) {
            return false;
        }
        synchronized (this) {
            this.mDirtyFlags |= 4;
        }
        return true;
    }

    /**
     * Slot 1 holds moneyImg, and bit 2 refreshes only the arrow image.
     */
    private boolean onChangeIcon(ObservableField<Drawable> object, int fieldId) {
        if (fieldId != 0) {
            return false;
        }
        synchronized (this) {
            this.mDirtyFlags |= 2;
        }
        return true;
    }

    /**
     * Slot 0 holds money, and bit 1 refreshes only tvMargin.
     */
    private boolean onChangeSubtitle(ObservableField<String> object, int fieldId) {
        if (fieldId != 0) {
            return false;
        }
        synchronized (this) {
            this.mDirtyFlags |= 1;
        }
        return true;
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // Only variable id 15, the id announced in setViewModel, is accepted.
        if (15 != variableId) {
            return false;
        }
        setViewModel((FinanceShareViewModel) variable);
        return true;
    }

    public void setViewModel(FinanceShareViewModel viewModel) {
        // Bit 16 is in every mask in executeBindings, so the next pass rereads all strings and
        // commands and moves all four observable listeners to the new model.
        this.viewModel = viewModel;
        synchronized (this) {
            this.mDirtyFlags |= 16;
        }
        notifyPropertyChanged(15);
        super.requestRebind();
    }

    @Override
    protected void executeBindings() {
        String priceUnitText;
        String profitText;
        String markLabelText;
        String titleText;
        String priceText;
        String summaryValue;
        int quantityVisible;
        String leverageText;
        String summaryLabelText;
        String columnSecondText;
        String subtitleText;
        String liqText;
        String markText;
        String pnlText;
        String marginValue;
        Drawable arrow;
        String columnFirstText;
        BindingCommand iconClick;
        BindingCommand onPartClick;
        int priceVisible;
        long j;
        // Copying and clearing under the lock means a change that arrives mid-pass sets new bits
        // for another pass.
        synchronized (this) {
            j = this.mDirtyFlags;
            this.mDirtyFlags = 0;
        }
        FinanceShareViewModel viewModel2 = this.viewModel;
        // 63 is the union of bits 1 to 32; when none is set, everything is nulled and no view is
        // touched, because each later guard tests a subset of these bits.
        if ((63 & j) != 0) {
            // Strings and commands depend only on the view model, so they are fetched only for bit
            // 16 or 32; on an observable-only pass they stay null, but their setters below are
            // skipped.
            if ((j & 48) != 0 && viewModel2 != null) {
                iconClick = viewModel2.onCopyedCommand;
                priceText = viewModel2.getString(R.string.Operation_0317_B1);
                profitText = viewModel2.getString(R.string.App_0217_B2);
                priceUnitText = viewModel2.getString(R.string.Operation_0317_B2);
                subtitleText = viewModel2.getString(R.string.Operation_0226_B14);
                titleText = viewModel2.getString(R.string.Operation_0317_B0);
                summaryLabelText = viewModel2.getString(R.string.App_0212_B23);
                leverageText = viewModel2.getString(R.string.Operation_0317_B8);
                onPartClick = viewModel2.onCopyCommand;
                columnFirstText = viewModel2.getString(R.string.Operation_0317_B3);
                columnSecondText = viewModel2.getString(R.string.Operation_0317_B4);
                markLabelText = viewModel2.getString(R.string.Operation_0310_B22);
                liqText = viewModel2.getString(R.string.Operation_0317_B5);
                markText = viewModel2.getString(R.string.Operation_0317_B7);
                pnlText = viewModel2.getString(R.string.Operation_0310_B10);
            } else {
                onPartClick = null;
                pnlText = null;
                columnFirstText = null;
                iconClick = null;
                leverageText = null;
                priceText = null;
                titleText = null;
                summaryLabelText = null;
                columnSecondText = null;
                markLabelText = null;
                profitText = null;
                priceUnitText = null;
                subtitleText = null;
                liqText = null;
                markText = null;
            }
            // Example: if only money changes, j is 1; 63 passes, 48 fails and 49 passes, so only
            // money is read and only tvMargin is set at the end.
            if ((j & 49) != 0) {
                ObservableField<String> strPositionNumber = viewModel2 != null ? viewModel2.money : null;
                // Registering before reading makes the listener follow the current model's field;
                // a null model unregisters slot 0 and leaves the text null.
                updateRegistration(0, strPositionNumber);
                if (strPositionNumber != null) {
                    marginValue = strPositionNumber.get();
                } else {
                    marginValue = null;
                }
            } else {
                marginValue = null;
            }
            if ((50 & j) != 0) {
                // Same pattern for slot 1: mask 50 covers a moneyImg change, a new model or a full
                // invalidation.
                ObservableField<Drawable> drawable = viewModel2 != null ? viewModel2.moneyImg : null;
                updateRegistration(1, drawable);
                if (drawable != null) {
                    arrow = drawable.get();
                } else {
                    arrow = null;
                }
            } else {
                arrow = null;
            }
            long visibleDirtyFlags = j & 52;
            if (visibleDirtyFlags != 0) {
                // A null view model or a null flag counts as false.
                ObservableBoolean phoneVisible = viewModel2 != null ? viewModel2.isLogin : null;
                updateRegistration(2, phoneVisible);
                boolean isPhone = phoneVisible != null ? phoneVisible.get() : false;
                if (visibleDirtyFlags != 0) {
                    if (isPhone) {
                        j |= 128;
                    } else {
                        j |= 64;
                    }
                }
                // Example: true shows llPrice and llMargin and hides llQuantity, and false does
                // the opposite, so the quantity row never shows together with the price and margin
                // rows.
                boolean isPad = !isPhone;
                // quantityVisible starts as GONE and becomes VISIBLE only in the false case below.
                quantityVisible = View.GONE;
                if (isPhone) {
                    priceVisible = View.VISIBLE;
                } else {
                    priceVisible = View.GONE;
                }
                if ((52 & j) != 0) {
                    if (isPad) {
                        j |= 512;
                    } else {
                        j |= 256;
                    }
                }
                if (isPad) {
                    quantityVisible = View.VISIBLE;
                }
            } else {
                // These zeros are never applied, since the visibility setters use the same 52
                // mask.
                priceVisible = 0;
                quantityVisible = 0;
            }
            // Slot 3 follows the same pattern with mask 56 and supplies the summary value.
            if ((j & 56) != 0) {
                ObservableField<String> stringField = viewModel2 != null ? viewModel2.boat : null;
                updateRegistration(3, stringField);
                if (stringField != null) {
                    summaryValue = stringField.get();
                } else {
                    summaryValue = null;
                }
            } else {
                summaryValue = null;
            }
        } else {
            subtitleText = null;
            markText = null;
            summaryLabelText = null;
            leverageText = null;
            onPartClick = null;
            iconClick = null;
            priceText = null;
            titleText = null;
            pnlText = null;
            liqText = null;
            markLabelText = null;
            profitText = null;
            priceUnitText = null;
            quantityVisible = 0;
            priceVisible = 0;
            columnSecondText = null;
            columnFirstText = null;
            arrow = null;
            marginValue = null;
            summaryValue = null;
        }
        // Views bound to fixed strings and commands are refreshed only on a view model change or a
        // full invalidation.
        if ((48 & j) != 0) {
            ViewAdapter.onClickCommand(this.ivIcon, iconClick, false);
            TextViewBindingAdapter.setText(this.tvTitle, titleText);
            TextViewBindingAdapter.setText(this.tvSubtitle, subtitleText);
            TextViewBindingAdapter.setText(this.tvPrice, priceText);
            TextViewBindingAdapter.setText(this.tvPriceUnit, priceUnitText);
            // The title, subtitle, price and price-unit strings are each shown twice: in tvTitle
            // and tvQuantityLabel, tvSubtitle and tvQuantity, tvPrice and tvEntryLabel, and
            // tvPriceUnit and tvEntry.
            TextViewBindingAdapter.setText(this.tvQuantityLabel, titleText);
            TextViewBindingAdapter.setText(this.tvQuantity, subtitleText);
            TextViewBindingAdapter.setText(this.tvEntryLabel, priceText);
            TextViewBindingAdapter.setText(this.tvEntry, priceUnitText);
            TextViewBindingAdapter.setText(this.tvMarkLabel, markLabelText);
            TextViewBindingAdapter.setText(this.tvMark, markText);
            TextViewBindingAdapter.setText(this.tvProfit, profitText);
            // tvProfit gets onCopyCommand, while ivIcon above gets onCopyedCommand.
            ViewAdapter.onClickCommand(this.tvProfit, onPartClick, false);
            TextViewBindingAdapter.setText(this.tvPnl, pnlText);
            TextViewBindingAdapter.setText(this.tvLiq, liqText);
            TextViewBindingAdapter.setText(this.tvLeverage, leverageText);
            TextViewBindingAdapter.setText(this.tvSummaryLabel, summaryLabelText);
            TextViewBindingAdapter.setText(this.tvColumnSecond, columnSecondText);
            TextViewBindingAdapter.setText(this.tvColumnFirst, columnFirstText);
        }
        if ((j & 52) != 0) {
            this.llPrice.setVisibility(priceVisible);
            this.llQuantity.setVisibility(quantityVisible);
            // llMargin shares priceVisible, so it shows and hides together with llPrice.
            this.llMargin.setVisibility(priceVisible);
        }
        // The arrow drawable comes from moneyImg and is reapplied for bits 2, 16 or 32.
        if ((j & 50) != 0) {
            ImageViewBindingAdapter.setImageDrawable(this.ivArrow, arrow);
        }
        if ((j & 49) != 0) {
            TextViewBindingAdapter.setText(this.tvMargin, marginValue);
        }
        if ((j & 56) != 0) {
            TextViewBindingAdapter.setText(this.tvSummaryValue, summaryValue);
        }
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (this.mDirtyFlags != 0) {
                return true;
            }
            return false;
        }
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Assigns bit 32, which every mask includes, replacing any pending bits.
            this.mDirtyFlags = 32;
        }
        requestRebind();
    }

    static {
        // Only the two untagged containers are mapped by id; all other views are found through
        // their layout tags.
        SparseIntArray sviews = new SparseIntArray();
        sViewsWithIds = sviews;
        sviews.put(R.id.rl_title, 25);
        sViewsWithIds.put(R.id.lly_contain, 26);
    }
}
