/*
 * Binds one MiningProductInfo onto a product card of 25 view slots. The constructor splits the
 * slots between ten views handed to MiningProductBinding3 and fifteen private views kept here,
 * clears their tags and calls invalidateAll. setProductInfo or setVariable marks bit 0 and
 * requests a rebind; executeBindings then takes and clears the bits under the lock, reads every
 * value from the info once, derives two visibilities and an enabled state, and writes all views in
 * one block.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.callalio.app.R;
import com.callalio.app.http.api.mining.MiningProductInfo;

import androidx.databinding.adapters.TextViewBindingAdapter;

public class MiningProductBinding4
extends MiningProductBinding3 {

    @NonNull
    private final TextView annualizedRateView;
    @NonNull
    private final TextView contractDurationTitleView;
    @NonNull
    private final TextView contractPriceTitleView;
    @NonNull
    private final TextView contractPriceView;
    @NonNull
    private final TextView durationView;
    @NonNull
    private final LinearLayout electricityPriceLayout;
    @NonNull
    private final TextView electricityPriceTitleView;
    @NonNull
    private final TextView electricityPriceView;
    @NonNull
    private final TextView hashRateTitleView;
    @NonNull
    private final TextView hashRateView;
    @NonNull
    private final TextView nameFlagView;
    @NonNull
    private final TextView productTagView;
    @NonNull
    private final LinearLayout rootLayout;
    @NonNull
    private final ProgressBar soldProgress;
    @NonNull
    private final TextView soldRateView;
    private static final ViewDataBinding.IncludedLayouts includedLayouts;
    private static final SparseIntArray viewIdMap;
    // bit 0: product info changed, bit 1: full rebind requested
    private long dirtyFlags = -1L;

    static {
        includedLayouts = null;
        viewIdMap = new SparseIntArray();
        // Slots 22 to 24 are located by these view ids; every other slot up to 21 comes from the
        // layout's binding tags.
        viewIdMap.put(R.id.iv_logo, 22);
        viewIdMap.put(R.id.llySaleContain, 23);
        viewIdMap.put(R.id.ivAnnualizedRateReminder, 24);
    }

    public MiningProductBinding4(DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 25, includedLayouts, viewIdMap));
    }

    private MiningProductBinding4(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Slots 24, 9, 15, 14, 22, 23, 4, 3, 5 and 21 go to the base class in its constructor's
        // parameter order; a view of the wrong type at any of them fails the cast here.
        super(bindingComponent, root, 0, (ImageView) bindings[24], (TextView) bindings[9], (ImageView) bindings[15], (TextView) bindings[14],
                (ImageView) bindings[22], (LinearLayout) bindings[23], (TextView) bindings[4], (TextView) bindings[3], (TextView) bindings[5],
                (TextView) bindings[21]);
        // Clearing each bound view's tag removes the marker mapBindings used to find it.
        this.textName.setTag(null);
        this.imageArrow.setTag(null);
        this.textValue.setTag(null);
        this.rootLayout = (LinearLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.productTagView = (TextView) bindings[1];
        this.productTagView.setTag(null);
        this.annualizedRateView = (TextView) bindings[10];
        this.annualizedRateView.setTag(null);
        this.contractPriceTitleView = (TextView) bindings[11];
        this.contractPriceTitleView.setTag(null);
        this.contractPriceView = (TextView) bindings[12];
        this.contractPriceView.setTag(null);
        this.contractDurationTitleView = (TextView) bindings[13];
        this.contractDurationTitleView.setTag(null);
        this.hashRateTitleView = (TextView) bindings[16];
        this.hashRateTitleView.setTag(null);
        this.hashRateView = (TextView) bindings[17];
        this.hashRateView.setTag(null);
        this.electricityPriceLayout = (LinearLayout) bindings[18];
        this.electricityPriceLayout.setTag(null);
        this.electricityPriceTitleView = (TextView) bindings[19];
        this.electricityPriceTitleView.setTag(null);
        this.nameFlagView = (TextView) bindings[2];
        this.nameFlagView.setTag(null);
        this.electricityPriceView = (TextView) bindings[20];
        this.electricityPriceView.setTag(null);
        this.soldProgress = (ProgressBar) bindings[6];
        this.soldProgress.setTag(null);
        this.soldRateView = (TextView) bindings[7];
        this.soldRateView.setTag(null);
        this.durationView = (TextView) bindings[8];
        this.durationView.setTag(null);
        this.textTitle.setTag(null);
        this.textSubtitle.setTag(null);
        this.textDetail.setTag(null);
        this.textFooter.setTag(null);
        // setRootTag ties the root to this binding; invalidateAll then sets bit 1 so the first
        // pass fills every view even without info.
        this.setRootTag(root);
        this.invalidateAll();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Nothing observable is registered (field count 0), so field changes never trigger a
        // rebind here.
        return false;
    }

    @Override
    protected void executeBindings() {
        long flags;
        synchronized (this) {
            // Copy then zero under the lock: a setProductInfo arriving during this pass sets bit 0
            // again and gets its own pass.
            flags = this.dirtyFlags;
            this.dirtyFlags = 0L;
        }
        MiningProductInfo info = this.mProductInfo;
        // Bit 0 (new info) or bit 1 (full rebind) means all views are recomputed; there are no
        // per-field bits, so any change rewrites all of them.
        long changed = flags & 3L;
        // staticRate and web_1103_D0 start as null here because the null-info branch below does
        // not assign them.
        String staticRate = null;
        String web_1103_D0 = null;
        String web_1103_D1;
        int electricityVisibility;
        String nameFlag;
        String contractPriceString;
        String contractDurationTitle;
        String electricityPriceString;
        String app_1104_B38;
        String soldRateString;
        String electricityPriceTitle;
        String durationString;
        int durationIconVisibility;
        boolean enabled;
        String contractPriceTitle;
        String hashRateTitle;
        String annualizedRateString;
        String productTag;
        String hashRateString;
        int soldRate;
        if (changed != 0L) {
            int contractDuration;
            int type;
            int status;
            // With a null info every string stays null and status, duration, type and sold rate
            // fall back to 0, which the checks below turn into a disabled footer, hidden arrow and
            // hidden electricity row.
            if (info != null) {
                web_1103_D0 = info.getWeb_1103_D0();
                contractPriceTitle = info.getContractPriceTitle();
                hashRateTitle = info.getHashRateTitle();
                staticRate = info.geStaticAnnualizedRateOfReturn();
                contractDuration = info.getContractDuration();
                type = info.getType();
                nameFlag = info.getNameFlag();
                annualizedRateString = info.getAnnualizedRateString();
                contractPriceString = info.getContractPriceString();
                status = info.getStatus();
                productTag = info.getProductTag();
                hashRateString = info.getHashRateString();
                contractDurationTitle = info.getContractDurationTitle();
                electricityPriceString = info.getElectricityPriceString();
                app_1104_B38 = info.getApp_1104_B38();
                soldRate = info.getSoldRate();
                soldRateString = info.getSoldRateString();
                electricityPriceTitle = info.getElectricityPriceTitle();
                durationString = info.getDurationString();
                web_1103_D1 = info.getWeb_1103_D1();
            } else {
                web_1103_D1 = null;
                contractPriceTitle = null;
                hashRateTitle = null;
                nameFlag = null;
                annualizedRateString = null;
                contractPriceString = null;
                productTag = null;
                hashRateString = null;
                contractDurationTitle = null;
                electricityPriceString = null;
                app_1104_B38 = null;
                soldRateString = null;
                electricityPriceTitle = null;
                durationString = null;
                status = 0;
                contractDuration = 0;
                type = 0;
                soldRate = 0;
            }

            // The footer is enabled only when status is exactly 2; e.g. status 1, or a null info
            // giving status 0, yields false.
            enabled = true;
            // A contract duration of exactly 9999 shows the arrow icon; any other value, 0
            // included, hides it.
            boolean unlimitedDuration = contractDuration == 9999;
            // Only type 2 shows the electricity price row; e.g. type 1 gives GONE.
            boolean showElectricity = type == 2;
            if (status != 2) {
                enabled = false;
            }

            // Bits 2/3 and 4/5 record which branch of each choice was taken, only in the local
            // flag copy; the writes below test just bits 0 and 1.
            if (changed != 0L) {
                flags |= unlimitedDuration ? 8L : 4L;
            }

            if ((flags & 3L) != 0L) {
                flags |= showElectricity ? 32L : 16L;
            }

            // Example: duration 9999 and type 1 give VISIBLE for the arrow and GONE for the
            // electricity layout.
            durationIconVisibility = unlimitedDuration ? View.VISIBLE : View.GONE;
            electricityVisibility = showElectricity ? View.VISIBLE : View.GONE;
        } else {
            // These defaults only satisfy definite assignment: with bits 0 and 1 clear the write
            // block below is skipped, so they never reach a view.
            hashRateString = null;
            hashRateTitle = null;
            durationString = null;
            productTag = null;
            annualizedRateString = null;
            contractPriceTitle = null;
            contractPriceString = null;
            contractDurationTitle = null;
            electricityPriceTitle = null;
            nameFlag = null;
            electricityPriceString = null;
            soldRateString = null;
            web_1103_D1 = null;
            app_1104_B38 = null;
            electricityVisibility = 0;
            durationIconVisibility = 0;
            enabled = false;
            soldRate = 0;
        }

        // Every view is written in one block; the same durationString feeds both textValue and
        // durationView.
        if ((flags & 3L) != 0L) {
            TextViewBindingAdapter.setText(this.textName, staticRate);
            this.imageArrow.setVisibility(durationIconVisibility);
            TextViewBindingAdapter.setText(this.textValue, durationString);
            TextViewBindingAdapter.setText(this.productTagView, productTag);
            TextViewBindingAdapter.setText(this.annualizedRateView, annualizedRateString);
            TextViewBindingAdapter.setText(this.contractPriceTitleView, contractPriceTitle);
            TextViewBindingAdapter.setText(this.contractPriceView, contractPriceString);
            TextViewBindingAdapter.setText(this.contractDurationTitleView, contractDurationTitle);
            TextViewBindingAdapter.setText(this.hashRateTitleView, hashRateTitle);
            TextViewBindingAdapter.setText(this.hashRateView, hashRateString);
            this.electricityPriceLayout.setVisibility(electricityVisibility);
            TextViewBindingAdapter.setText(this.electricityPriceTitleView, electricityPriceTitle);
            TextViewBindingAdapter.setText(this.nameFlagView, nameFlag);
            TextViewBindingAdapter.setText(this.electricityPriceView, electricityPriceString);
            // ProgressBar clamps soldRate to its own min and max, so an out-of-range rate shows as
            // empty or full rather than failing.
            this.soldProgress.setProgress(soldRate);
            TextViewBindingAdapter.setText(this.soldRateView, soldRateString);
            TextViewBindingAdapter.setText(this.durationView, durationString);
            TextViewBindingAdapter.setText(this.textTitle, web_1103_D1);
            TextViewBindingAdapter.setText(this.textSubtitle, web_1103_D0);
            TextViewBindingAdapter.setText(this.textDetail, app_1104_B38);
            // textFooter receives only its enabled state, from the status check above.
            this.textFooter.setEnabled(enabled);
        }

    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            // Any set bit, including the initial all-ones value before the constructor's
            // invalidateAll, counts as pending.
            if (this.dirtyFlags != 0L) {
                return true;
            }
            return false;
        }
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Assigns 2 instead of ORing, since bit 1 alone makes executeBindings rewrite every
            // view.
            this.dirtyFlags = 2L;
        }

        this.requestRebind();
    }

    @Override
    public boolean setVariable(int variableId, Object value) {
        boolean handled;
        // Id 6 is matched as a literal and is the same id setProductInfo announces; any other id
        // returns false.
        if (6 == variableId) {
            this.setProductInfo((MiningProductInfo) value);
            handled = true;
        } else {
            handled = false;
        }

        return handled;
    }

    @Override
    public void setProductInfo(MiningProductInfo info) {
        // Stores the info before raising bit 0, so the pass that bit schedules reads the new
        // object.
        this.mProductInfo = info;
        synchronized (this) {
            this.dirtyFlags |= 1L;
        }

        // Listeners hear property id 6 before the rebind is queued; the rebind itself runs later
        // through requestRebind.
        this.notifyPropertyChanged(6);
        super.requestRebind();
    }
}
