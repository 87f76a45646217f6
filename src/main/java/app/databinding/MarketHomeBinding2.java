/*
 * Keeps the views of a market home screen in step with an IndexViewModel. Each of the 23
 * observables the screen watches owns one low bit of dirtyFlags. Its change callback sets that
 * bit, and onFieldChange routes callbacks by local id. setViewModel sets bit 23 and invalidateAll
 * sets bit 24, and every group of bindings also tests those two bits. executeBindings then swaps
 * the flags out under the lock and re-registers and reads only the observables whose bits are set.
 * It derives texts, colours, drawables and visibilities and writes only the views whose masks
 * match. The constructor maps the layout into 75 slots and ends with a full invalidation, so the
 * first pass sets every view.
 */
package app.databinding;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ObservableBoolean;
import androidx.databinding.ObservableField;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import androidx.databinding.adapters.ImageViewBindingAdapter;
import androidx.databinding.adapters.TextViewBindingAdapter;
import me.goldze.mvvmhabit.binding.command.BindingCommand;
import androidx.appcompat.content.res.AppCompatResources;
import me.goldze.mvvmhabit.binding.viewadapter.view.ViewAdapter;

import com.callalio.app.R;
import com.callalio.app.Utils.BalancePeriod;
import com.callalio.app.ui.vm.IndexViewModel;
import com.youth.banner.Banner;
import com.callalio.app.ui.widget.RandomTextView;
import com.callalio.app.ui.widget.RxTextViewVertical;
import com.callalio.app.ui.widget.customer.CommonTabLayout;
import com.callalio.app.ui.widget.customer.DashTextView;
import com.callalio.bz_trade.data.model.MarketEntity;

/**
 * Keeps 23 private views besides those handed to the superclass constructor. The viewModel field
 * it reads and writes is inherited, since it is not declared here.
 */
public class MarketHomeBinding2 extends HomeBinding {

    /**
     * Set to null in the static block, so mapBindings is told there are no included sub-layouts to
     * bind.
     */
    private static final ViewDataBinding.IncludedLayouts includes;
    /**
     * Maps view ids to binding slots 40 to 74. Slots 0 to 39 are not in this table and come from
     * the layout's binding tags instead.
     */
    private static final SparseIntArray viewsWithIds;
    // bit set of the bindings that still have to be evaluated
    private long dirtyFlags = -1L;
    /**
     * Slot 1. Its visibility follows creditFlag: shown when true, GONE when false or when there is
     * no model.
     */
    @NonNull
    private final LinearLayoutCompat llTopBar;
    /**
     * Slot 11. It receives only pairCommand as a click handler and never gets text; the first
     * row's name is written to tvMarket1Name.
     */
    @NonNull
    private final TextView tvMarket1Pair;
    /**
     * Slots 15 to 18 show favMarket: pair, rate, price and the rate string once more. The last
     * three are coloured red or green by the entity's up flag.
     */
    @NonNull
    private final TextView tvMarket2Pair;
    @NonNull
    private final TextView tvMarket2Rate;
    @NonNull
    private final TextView tvMarket2Price;
    @NonNull
    private final TextView tvMarket2Change;
    /**
     * Slots 19 to 22 show pairMarket in the same layout as the favMarket row: name, rate, price
     * and the rate string again.
     */
    @NonNull
    private final TextView tvMarket1Name;
    /**
     * Slot 2. Its text comes from a plain model field, so it refreshes only when the model is set
     * again or everything is invalidated.
     */
    @NonNull
    private final TextView tvBannerTitle;
    @NonNull
    private final TextView tvMarket1Rate;
    @NonNull
    private final TextView tvMarket1Price;
    @NonNull
    private final TextView tvMarket1Change;
    /**
     * Slots 23 to 26 show topMarket, with the same pair, rate, price and repeated rate layout as
     * the other two rows.
     */
    @NonNull
    private final TextView tvMarket3Pair;
    @NonNull
    private final TextView tvMarket3Rate;
    @NonNull
    private final TextView tvMarket3Price;
    @NonNull
    private final TextView tvMarket3Change;
    /**
     * Slot 28. Its text comes from the assetLabel observable (local id 12), not from fundLabel.
     */
    @NonNull
    private final TextView tvFundLabel;
    /**
     * Slot 29. Plain model field assetTitle, refreshed only on bits 23 or 24.
     */
    @NonNull
    private final TextView tvAssetTitle;
    /**
     * Slot 3. Its text is the titleString observable (local id 3).
     */
    @NonNull
    private final TextView tvFavPriceLabel;
    /**
     * Slot 30. Plain model field volLabel, refreshed only on bits 23 or 24.
     */
    @NonNull
    private final TextView tvVolLabel;
    /**
     * Slot 34. Visible only when tabFlag is true.
     */
    @NonNull
    private final LinearLayoutCompat llFavContainer;
    /**
     * Slot 35. Carries headerCommand as its click handler and nothing else.
     */
    @NonNull
    private final RelativeLayout rlMarketHeader;
    /**
     * Slot 4. Its text comes from the pairString observable and its click from recommendCommand.
     */
    @NonNull
    private final TextView tvRecommendTitle;
    /**
     * Slot 6. Its start drawable shows the eyeVisible state and its click runs eyeCommand.
     */
    @NonNull
    private final TextView tvBalanceEye;

    static {
        includes = null;
        viewsWithIds = new SparseIntArray();
        // Each number is the slot index the private constructor reads back. For example,
        // R.id.banner lands in slot 53, which is cast to Banner and handed to the superclass. The
        // two lists must change together.
        viewsWithIds.put(R.id.rly_index_top_contain,40);
        viewsWithIds.put(R.id.iv_top,41);
        viewsWithIds.put(R.id.lly_contain,42);
        viewsWithIds.put(R.id.lly_amount_contain,43);
        viewsWithIds.put(R.id.lly_contain_1,44);
        viewsWithIds.put(R.id.rv_recommend,45);
        viewsWithIds.put(R.id.iv_credit_card,46);
        viewsWithIds.put(R.id.view_top_market,47);
        viewsWithIds.put(R.id.top_market_1,48);
        viewsWithIds.put(R.id.top_market_2,49);
        viewsWithIds.put(R.id.top_market_3,50);
        viewsWithIds.put(R.id.iv_fund_new,51);
        viewsWithIds.put(R.id.iv_fund_arrow,52);
        viewsWithIds.put(R.id.banner,53);
        viewsWithIds.put(R.id.tv_notice,54);
        viewsWithIds.put(R.id.iv_notice,55);
        viewsWithIds.put(R.id.tl_title,56);
        viewsWithIds.put(R.id.view_bottom_divider,57);
        viewsWithIds.put(R.id.lly_list_content,58);
        viewsWithIds.put(R.id.tl_fav_title,59);
        viewsWithIds.put(R.id.rcv_hot_list,60);
        viewsWithIds.put(R.id.ll_fav_pair,61);
        viewsWithIds.put(R.id.tv_fav_pair,62);
        viewsWithIds.put(R.id.tv_vol,63);
        viewsWithIds.put(R.id.ll_fav_price,64);
        viewsWithIds.put(R.id.tv_fav_price,65);
        viewsWithIds.put(R.id.ll_fav_rate,66);
        viewsWithIds.put(R.id.tv_fav_rate,67);
        viewsWithIds.put(R.id.rv_zone_type,68);
        viewsWithIds.put(R.id.ll_pair,69);
        viewsWithIds.put(R.id.tv_pair,70);
        viewsWithIds.put(R.id.ll_price,71);
        viewsWithIds.put(R.id.tv_price,72);
        viewsWithIds.put(R.id.ll_rate,73);
        viewsWithIds.put(R.id.tv_rate,74);
    }

    /**
     * Builds the 75-entry slot array (indexes 0 to 74, the last being R.id.tv_rate) from the root
     * view and passes it to the private constructor, which does the typing.
     */
    public MarketHomeBinding2(DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 75, includes, viewsWithIds));
    }

    /**
     * Callback for local id 3 (titleString). Only fieldId 0, the id ObservableField and
     * ObservableBoolean report when their value is set, marks bit 8 and returns true so a rebind
     * is requested. Any other id returns false and leaves the flags untouched. The lock is the
     * same monitor executeBindings takes when it swaps the flags out.
     */
    private boolean onTitleStringChanged(ObservableField<String> observable, int fieldId) {
        boolean invalidate;
        if (fieldId == 0) {
            synchronized (this) {
                dirtyFlags |= 8;
                invalidate = true;
            }
            return invalidate;
        }
        return false;
    }

    /**
     * Local id 21 (eyeVisible). Sets bit 21 (2097152), which reruns the tvBalanceEye drawable
     * block.
     */
    private boolean onEyeVisibleChanged(ObservableBoolean observable, int fieldId) {
        boolean invalidate;
        if (fieldId == 0) {
            synchronized (this) {
                dirtyFlags |= 2097152;
                invalidate = true;
            }
            return invalidate;
        }
        return false;
    }

    /**
     * Local id 10 (indexFlag). Sets bit 10 (1024), which swaps the default and index content
     * panels.
     */
    private boolean onIndexFlagChanged(ObservableBoolean observable, int fieldId) {
        boolean invalidate;
        if (fieldId == 0) {
            synchronized (this) {
                dirtyFlags |= 1024;
                invalidate = true;
            }
            return invalidate;
        }
        return false;
    }

    /**
     * Local id 11 (kLineFlag). Sets bit 11 (2048), one of the two bits behind the footer
     * visibility.
     */
    private boolean onKLineFlagChanged(ObservableBoolean observable, int fieldId) {
        boolean invalidate;
        if (fieldId == 0) {
            synchronized (this) {
                dirtyFlags |= 2048;
                invalidate = true;
            }
            return invalidate;
        }
        return false;
    }

    /**
     * Local id 19 (creditFlag). Sets bit 19 (524288), which recomputes both llTopBar and
     * clBalance.
     */
    private boolean onCreditFlagChanged(ObservableBoolean observable, int fieldId) {
        boolean invalidate;
        if (fieldId == 0) {
            synchronized (this) {
                dirtyFlags |= 524288;
                invalidate = true;
            }
            return invalidate;
        }
        return false;
    }

    /**
     * Local id 8 (noticeVisible). Sets bit 8 (256) for llNotice visibility.
     */
    private boolean onNoticeVisibleChanged(ObservableBoolean observable, int fieldId) {
        boolean invalidate;
        if (fieldId == 0) {
            synchronized (this) {
                dirtyFlags |= 256;
                invalidate = true;
            }
            return invalidate;
        }
        return false;
    }

    /**
     * Local id 22 (recommendFlag). Sets bit 22 (4194304) for rlRecommend visibility.
     */
    private boolean onRecommendFlagChanged(ObservableBoolean observable, int fieldId) {
        boolean invalidate;
        if (fieldId == 0) {
            synchronized (this) {
                dirtyFlags |= 4194304;
                invalidate = true;
            }
            return invalidate;
        }
        return false;
    }

    /**
     * Local id 9 (tabFlag). Sets bit 9 (512) for llFavContainer visibility.
     */
    private boolean onTabFlagChanged(ObservableBoolean observable, int fieldId) {
        boolean invalidate;
        if (fieldId == 0) {
            synchronized (this) {
                dirtyFlags |= 512;
                invalidate = true;
            }
            return invalidate;
        }
        return false;
    }

    /**
     * Local id 5 (favMarket). Sets bit 5 (32), which rewrites the whole second market row, texts
     * and colours.
     */
    private boolean onFavMarketChanged(ObservableField<MarketEntity> observable, int fieldId) {
        boolean invalidate;
        if (fieldId == 0) {
            synchronized (this) {
                dirtyFlags |= 32;
                invalidate = true;
            }
            return invalidate;
        }
        return false;
    }

    /**
     * Local id 1 (pairMarket). Sets bit 1 (2), which rewrites the first market row.
     */
    private boolean onPairMarketChanged(ObservableField<MarketEntity> observable, int fieldId) {
        boolean invalidate;
        if (fieldId == 0) {
            synchronized (this) {
                dirtyFlags |= 2;
                invalidate = true;
            }
            return invalidate;
        }
        return false;
    }

    /**
     * Local id 18 (topMarket). Sets bit 18 (262144), which rewrites the third market row.
     */
    private boolean onTopMarketChanged(ObservableField<MarketEntity> observable, int fieldId) {
        boolean invalidate;
        if (fieldId == 0) {
            synchronized (this) {
                dirtyFlags |= 262144;
                invalidate = true;
            }
            return invalidate;
        }
        return false;
    }

    /**
     * Local id 14, registered on viewModel.candleExpandFlag. Sets bit 14 (16384), which reloads
     * the drawable of imageFourth.
     */
    private boolean onEyeFlagChanged(ObservableBoolean observable, int fieldId) {
        boolean invalidate;
        if (fieldId == 0) {
            synchronized (this) {
                dirtyFlags |= 16384;
                invalidate = true;
            }
            return invalidate;
        }
        return false;
    }

    /**
     * Local id 6 (favFlag). Sets bit 6 (64) for llFav visibility.
     */
    private boolean onFavFlagChanged(ObservableBoolean observable, int fieldId) {
        boolean invalidate;
        if (fieldId == 0) {
            synchronized (this) {
                dirtyFlags |= 64;
                invalidate = true;
            }
            return invalidate;
        }
        return false;
    }

    /**
     * Local id 0 (topFlag). Sets bit 0 (1) for clTop visibility.
     */
    private boolean onTopFlagChanged(ObservableBoolean observable, int fieldId) {
        boolean invalidate;
        if (fieldId == 0) {
            synchronized (this) {
                dirtyFlags |= 1;
                invalidate = true;
            }
            return invalidate;
        }
        return false;
    }

    /**
     * Local id 16 (rateFlag). Sets bit 16 (65536). That bit is part of the kLineFlag mask
     * 0x1810800, so it re-evaluates the footer.
     */
    private boolean onRateFlagChanged(ObservableBoolean observable, int fieldId) {
        boolean invalidate;
        if (fieldId == 0) {
            synchronized (this) {
                dirtyFlags |= 65536;
                invalidate = true;
            }
            return invalidate;
        }
        return false;
    }

    /**
     * Local id 4 (rateString). Sets bit 4 (16) for the text of tvRateText.
     */
    private boolean onRateStringChanged(ObservableField<String> observable, int fieldId) {
        boolean invalidate;
        if (fieldId == 0) {
            synchronized (this) {
                dirtyFlags |= 16;
                invalidate = true;
            }
            return invalidate;
        }
        return false;
    }

    /**
     * Local id 13 (balanceText). Sets bit 13 (8192) for the text of tvBalanceText.
     */
    private boolean onBalanceTextChanged(ObservableField<String> observable, int fieldId) {
        boolean invalidate;
        if (fieldId == 0) {
            synchronized (this) {
                dirtyFlags |= 8192;
                invalidate = true;
            }
            return invalidate;
        }
        return false;
    }

    /**
     * Local id 12 (assetLabel). Sets bit 12 (4096) for the text of tvFundLabel.
     */
    private boolean onAssetLabelChanged(ObservableField<String> observable, int fieldId) {
        boolean invalidate;
        if (fieldId == 0) {
            synchronized (this) {
                dirtyFlags |= 4096;
                invalidate = true;
            }
            return invalidate;
        }
        return false;
    }

    /**
     * Local id 7 (notice). Sets bit 7 (128) for the text of tvNoticeLabel.
     */
    private boolean onNoticeChanged(ObservableField<String> observable, int fieldId) {
        boolean invalidate;
        if (fieldId == 0) {
            synchronized (this) {
                dirtyFlags |= 128;
                invalidate = true;
            }
            return invalidate;
        }
        return false;
    }

    /**
     * Local id 15 (pnl). Sets bit 15 (32768) for the text of dashText.
     */
    private boolean onPnlChanged(ObservableField<BalancePeriod> observable, int fieldId) {
        boolean invalidate;
        if (fieldId == 0) {
            synchronized (this) {
                dirtyFlags |= 32768;
                invalidate = true;
            }
            return invalidate;
        }
        return false;
    }

    /**
     * Local id 17 (pnlColor). Sets bit 17 (131072) for the text colour of tvPnlLabel.
     */
    private boolean onColorChanged(ObservableField<Integer> observable, int fieldId) {
        boolean invalidate;
        if (fieldId == 0) {
            synchronized (this) {
                dirtyFlags |= 131072;
                invalidate = true;
            }
            return invalidate;
        }
        return false;
    }

    /**
     * Local id 20 (fundLabel). Sets bit 20 (1048576) for the text of tvPnlLabel.
     */
    private boolean onFundLabelChanged(ObservableField<String> observable, int fieldId) {
        boolean invalidate;
        if (fieldId == 0) {
            synchronized (this) {
                dirtyFlags |= 1048576;
                invalidate = true;
            }
            return invalidate;
        }
        return false;
    }

    /**
     * Local id 2 (pairString). Sets bit 2 (4) for the text of tvRecommendTitle.
     */
    private boolean onPairStringChanged(ObservableField<String> observable, int fieldId) {
        boolean invalidate;
        if (fieldId == 0) {
            synchronized (this) {
                dirtyFlags |= 4;
                invalidate = true;
            }
            return invalidate;
        }
        return false;
    }

    /**
     * Receives the change of any registered observable. localFieldId is the number passed to
     * updateRegistration in executeBindings, from 0 for topFlag up to 22 for recommendFlag. Each
     * case must stay paired with that number and with the bit its handler sets. The raw
     * ObservableField casts do not check the element type, and an id above 22 falls through to
     * false.
     */
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onTopFlagChanged((ObservableBoolean) object, fieldId);
            case 1 :
                return onPairMarketChanged((ObservableField) object, fieldId);
            case 2 :
                return onPairStringChanged((ObservableField) object, fieldId);
            case 3 :
                return onTitleStringChanged((ObservableField) object, fieldId);
            case 4 :
                return onRateStringChanged((ObservableField) object, fieldId);
            case 5 :
                return onFavMarketChanged((ObservableField) object, fieldId);
            case 6 :
                return onFavFlagChanged((ObservableBoolean) object, fieldId);
            case 7 :
                return onNoticeChanged((ObservableField) object, fieldId);
            case 8 :
                return onNoticeVisibleChanged((ObservableBoolean) object, fieldId);
            case 9 :
                return onTabFlagChanged((ObservableBoolean) object, fieldId);
            case 10 :
                return onIndexFlagChanged((ObservableBoolean) object, fieldId);
            case 11 :
                return onKLineFlagChanged((ObservableBoolean) object, fieldId);
            case 12 :
                return onAssetLabelChanged((ObservableField) object, fieldId);
            case 13 :
                return onBalanceTextChanged((ObservableField) object, fieldId);
            case 14 :
                return onEyeFlagChanged((ObservableBoolean) object, fieldId);
            case 15 :
                return onPnlChanged((ObservableField) object, fieldId);
            case 16 :
                return onRateFlagChanged((ObservableBoolean) object, fieldId);
            case 17 :
                return onColorChanged((ObservableField) object, fieldId);
            case 18 :
                return onTopMarketChanged((ObservableField) object, fieldId);
            case 19 :
                return onCreditFlagChanged((ObservableBoolean) object, fieldId);
            case 20 :
                return onFundLabelChanged((ObservableField) object, fieldId);
            case 21 :
                return onEyeVisibleChanged((ObservableBoolean) object, fieldId);
            case 22 :
                return onRecommendFlagChanged((ObservableBoolean) object, fieldId);
        }
        return false;
    }

    /**
     * Setting bit 23, which every mask in executeBindings includes, makes the next pass
     * re-register all 23 observables on the new model. It also rereads the plain fields and
     * rewrites every bound view. notifyPropertyChanged uses id 15, the same id setVariable
     * accepts, and requestRebind asks for that pass.
     */
    public void setViewModel(IndexViewModel viewModel) {
        this.viewModel = viewModel;
        synchronized (this) {
            dirtyFlags |= 8388608;
        }
        notifyPropertyChanged(15);
        super.requestRebind();
    }

    /**
     * Only variable id 15 is accepted. The value is cast to IndexViewModel, so another type throws
     * ClassCastException, while null is passed on to setViewModel. Any other id returns false and
     * changes nothing.
     */
    @Override
    public boolean setVariable(int variableId, Object variable) {
        boolean variableSet = true;
        if (15 == variableId) {
            setViewModel((IndexViewModel) variable);
        }
        else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags;
        // Copying and clearing in one locked step means a callback firing during this pass sets a
        // fresh bit for the next pass, and no change is lost.
        synchronized(this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0L;
        }
        // Read once, so every block in this pass works on the same model.
        IndexViewModel viewModel = this.viewModel;
        String bannerTitle;
        boolean favMarketUp;
        boolean topMarketUp;
        BindingCommand footerCommand;
        String pairMarketPair;
        String pairMarketPrice;
        String noticeText;
        BindingCommand pnlCommand;
        BindingCommand pairCommand;
        String pairString;
        String titleString;
        String rateString;
        String favMarketPrice;
        String favMarketPair;
        int favFlagVisibility;
        int noticeVisibility;
        int indexContentVisibility;
        String assetLabel;
        String balanceText;
        Drawable modeDrawable;
        int pnlColor;
        String pnlString;
        String topMarketPrice;
        String fundLabel;
        int topBarVisibility;
        int recommendVisibility;
        BindingCommand actionCommand;
        boolean pairMarketUp;
        BindingCommand noticeCommand;
        boolean kLineFlag;
        Drawable eyeDrawable;
        int tabVisibility;
        int defaultContentVisibility;
        String topMarketPair;
        String volLabel;
        BindingCommand headerCommand;
        BindingCommand imageCommand;
        String assetTitle;
        BindingCommand topCommand;
        int topVisibility;
        int balanceVisibility;
        BindingCommand eyeCommand;
        BindingCommand recommendCommand;
        BindingCommand balanceCommand;
        String favMarketRate;
        String pairMarketRate;
        String topMarketRate;
        // Callbacks and setters only ever put bits 0 to 24 into the field. If none is set, every
        // value takes its default and every write below is skipped, because all their masks derive
        // from this range.
        if ((0x1ffffffL & dirtyFlags) != 0L) {
            // Mask 0x1800001 is bit 0 (topFlag) plus bits 23 and 24. Every block here uses this
            // pattern: its own observable's bit, or a whole-model change.
            long topFlagDirty = dirtyFlags & 0x1800001L;
            if (topFlagDirty != 0L) {
                ObservableBoolean topFlagField;
                if (viewModel != null) {
                    topFlagField = viewModel.topFlag;
                } else {
                    topFlagField = null;
                }
                // Points local id 0 at the current model's topFlag, so onTopFlagChanged hears the
                // right object after setViewModel. A null field removes the listener.
                updateRegistration(0, topFlagField);
                boolean value;
                if (topFlagField != null) {
                    value = topFlagField.get();
                } else {
                    // A missing model or field counts as false, which leaves clTop GONE.
                    value = false;
                }
                if (topFlagDirty != 0L) {
                    // Bits above 24 live only in this local copy and record which branch a value
                    // took; here 2^38 marks true and 2^37 marks false. Later in this method only
                    // the market up/down bits and the kLineFlag false bit are tested again.
                    dirtyFlags |= value ? 274877906944L : 137438953472L;
                }
                if (!value) {
                    topVisibility = View.GONE;
                } else {
                    topVisibility = View.VISIBLE;
                }
            } else {
                // This default is never applied, because the clTop write below is gated by the
                // same mask. 0 equals View.VISIBLE.
                topVisibility = 0;
            }
            // The entity is unpacked into pair, price, rate and up flag. A null field or entity
            // gives null texts and up = false, which later selects the green colour.
            long pairMarketDirty = dirtyFlags & 0x1800002L;
            if (pairMarketDirty != 0L) {
                ObservableField<MarketEntity> pairMarketField;
                if (viewModel != null) {
                    pairMarketField = viewModel.pairMarket;
                } else {
                    pairMarketField = null;
                }
                updateRegistration(1, pairMarketField);
                MarketEntity entity;
                if (pairMarketField != null) {
                    entity = pairMarketField.get();
                } else {
                    entity = null;
                }
                if (entity != null) {
                    pairMarketPair = entity.getPairTrade();
                    pairMarketUp = entity.isUpFlag();
                    pairMarketPrice = entity.getPriceString();
                    pairMarketRate = entity.getRateString();
                } else {
                    pairMarketRate = null;
                    pairMarketPair = null;
                    pairMarketUp = false;
                    pairMarketPrice = null;
                }
                if (pairMarketDirty != 0L) {
                    // 2^34 marks up and 2^33 marks down. These two bits decide below whether
                    // textRed or textGreen is fetched for this row.
                    dirtyFlags |= pairMarketUp ? 17179869184L : 8589934592L;
                }
            } else {
                pairMarketRate = null;
                pairMarketPair = null;
                pairMarketUp = false;
                pairMarketPrice = null;
            }
            // Plain, unobserved model fields and commands, read only when bit 23 or 24 is set. A
            // later change to one of them reaches the views only after setViewModel or
            // invalidateAll. Most click targets share viewModel.noopCommand.
            if ((dirtyFlags & 0x1800000L) != 0L && viewModel != null) {
                volLabel = viewModel.volLabel;
                imageCommand = viewModel.rankCommandT;
                topCommand = viewModel.noopCommand;
                actionCommand = viewModel.noopCommand;
                headerCommand = viewModel.noopCommand;
                bannerTitle = viewModel.bannerTitle;
                footerCommand = viewModel.noopCommand;
                eyeCommand = viewModel.eyeCommand;
                noticeCommand = viewModel.noticeCommand;
                assetTitle = viewModel.assetTitle;
                balanceCommand = viewModel.noopCommand;
                recommendCommand = viewModel.noopCommand;
                pnlCommand = viewModel.noopCommand;
                pairCommand = viewModel.noopCommand;
            } else {
                noticeCommand = null;
                pairCommand = null;
                assetTitle = null;
                volLabel = null;
                imageCommand = null;
                headerCommand = null;
                topCommand = null;
                actionCommand = null;
                bannerTitle = null;
                footerCommand = null;
                eyeCommand = null;
                balanceCommand = null;
                recommendCommand = null;
                pnlCommand = null;
            }
            // Becomes the text of tvRecommendTitle. It is null with no model or an empty field.
            if ((dirtyFlags & 0x1800004L) != 0L) {
                ObservableField<String> pairStringField;
                if (viewModel != null) {
                    pairStringField = viewModel.pairString;
                } else {
                    pairStringField = null;
                }
                updateRegistration(2, pairStringField);
                if (pairStringField != null) {
                    pairString = pairStringField.get();
                } else {
                    pairString = null;
                }
            } else {
                pairString = null;
            }
            // Becomes the text of tvFavPriceLabel.
            if ((dirtyFlags & 0x1800008L) != 0L) {
                ObservableField<String> titleStringField;
                if (viewModel != null) {
                    titleStringField = viewModel.titleString;
                } else {
                    titleStringField = null;
                }
                updateRegistration(3, titleStringField);
                if (titleStringField != null) {
                    titleString = titleStringField.get();
                } else {
                    titleString = null;
                }
            } else {
                titleString = null;
            }
            // Becomes the text of tvRateText.
            if ((dirtyFlags & 0x1800010L) != 0L) {
                ObservableField<String> rateStringField;
                if (viewModel != null) {
                    rateStringField = viewModel.rateString;
                } else {
                    rateStringField = null;
                }
                updateRegistration(4, rateStringField);
                if (rateStringField != null) {
                    rateString = rateStringField.get();
                } else {
                    rateString = null;
                }
            } else {
                rateString = null;
            }
            // Feeds the second row. Up sets 2^54 and down sets 2^53, which choose the colour
            // fetched below. A null entity gives null texts and green.
            long favMarketFieldDirty = dirtyFlags & 0x1800020L;
            if (favMarketFieldDirty != 0L) {
                ObservableField<MarketEntity> favMarketField;
                if (viewModel != null) {
                    favMarketField = viewModel.favMarket;
                } else {
                    favMarketField = null;
                }
                updateRegistration(5, favMarketField);
                MarketEntity entity;
                if (favMarketField != null) {
                    entity = favMarketField.get();
                } else {
                    entity = null;
                }
                if (entity != null) {
                    favMarketPair = entity.getPairTrade();
                    favMarketPrice = entity.getPriceString();
                    favMarketRate = entity.getRateString();
                    favMarketUp = entity.isUpFlag();
                } else {
                    favMarketUp = false;
                    favMarketPair = null;
                    favMarketPrice = null;
                    favMarketRate = null;
                }
                if (favMarketFieldDirty != 0L) {
                    dirtyFlags |= favMarketUp ? 18014398509481984L : 9007199254740992L;
                }
            } else {
                favMarketUp = false;
                favMarketPair = null;
                favMarketPrice = null;
                favMarketRate = null;
            }
            // Drives llFav: true shows it, and false or a missing field hides it.
            long favFlagDirty = dirtyFlags & 0x1800040L;
            if (favFlagDirty != 0L) {
                ObservableBoolean favFlagField;
                if (viewModel != null) {
                    favFlagField = viewModel.favFlag;
                } else {
                    favFlagField = null;
                }
                updateRegistration(6, favFlagField);
                boolean value;
                if (favFlagField != null) {
                    value = favFlagField.get();
                } else {
                    value = false;
                }
                if (favFlagDirty != 0L) {
                    dirtyFlags |= value ? 70368744177664L : 35184372088832L;
                }
                if (!value) {
                    favFlagVisibility = View.GONE;
                } else {
                    favFlagVisibility = View.VISIBLE;
                }
            } else {
                favFlagVisibility = 0;
            }
            // Becomes the text of tvNoticeLabel.
            if ((dirtyFlags & 0x1800080L) != 0L) {
                ObservableField<String> noticeField;
                if (viewModel != null) {
                    noticeField = viewModel.notice;
                } else {
                    noticeField = null;
                }
                updateRegistration(7, noticeField);
                if (noticeField != null) {
                    noticeText = noticeField.get();
                } else {
                    noticeText = null;
                }
            } else {
                noticeText = null;
            }
            // Drives llNotice, GONE unless the field exists and is true.
            long noticeVisibleDirty = dirtyFlags & 0x1800100L;
            if (noticeVisibleDirty != 0L) {
                ObservableBoolean noticeVisibleField;
                if (viewModel != null) {
                    noticeVisibleField = viewModel.noticeVisible;
                } else {
                    noticeVisibleField = null;
                }
                updateRegistration(8, noticeVisibleField);
                boolean value;
                if (noticeVisibleField != null) {
                    value = noticeVisibleField.get();
                } else {
                    value = false;
                }
                if (noticeVisibleDirty != 0L) {
                    dirtyFlags |= value ? 72057594037927936L : 36028797018963968L;
                }
                if (!value) {
                    noticeVisibility = View.GONE;
                } else {
                    noticeVisibility = View.VISIBLE;
                }
            } else {
                noticeVisibility = 0;
            }
            // Drives llFavContainer, GONE unless tabFlag is true.
            long tabFlagDirty = dirtyFlags & 0x1800200L;
            if (tabFlagDirty != 0L) {
                ObservableBoolean tabFlagField;
                if (viewModel != null) {
                    tabFlagField = viewModel.tabFlag;
                } else {
                    tabFlagField = null;
                }
                updateRegistration(9, tabFlagField);
                boolean value;
                if (tabFlagField != null) {
                    value = tabFlagField.get();
                } else {
                    value = false;
                }
                if (tabFlagDirty != 0L) {
                    dirtyFlags |= value ? 4294967296L : 2147483648L;
                }
                if (!value) {
                    tabVisibility = View.GONE;
                } else {
                    tabVisibility = View.VISIBLE;
                }
            } else {
                tabVisibility = 0;
            }
            // Switches between two panels. True shows rlIndexContent and hides rlDefaultContent,
            // and false does the reverse, so exactly one of them is VISIBLE after each pass that
            // touches them.
            long indexFlagDirty = dirtyFlags & 0x1800400L;
            if (indexFlagDirty != 0L) {
                ObservableBoolean indexFlagField;
                if (viewModel != null) {
                    indexFlagField = viewModel.indexFlag;
                } else {
                    indexFlagField = null;
                }
                updateRegistration(10, indexFlagField);
                boolean value;
                if (indexFlagField != null) {
                    value = indexFlagField.get();
                } else {
                    value = false;
                }
                if (indexFlagDirty != 0L) {
                    long withFirstBit;
                    long secondBit;
                    if (value) {
                        // Each branch records two marker bits: 2^36 and 2^52 for true, 2^35 and
                        // 2^51 for false.
                        withFirstBit = dirtyFlags | 0x1000000000L;
                        secondBit = 4503599627370496L;
                    } else {
                        withFirstBit = dirtyFlags | 0x800000000L;
                        secondBit = 2251799813685248L;
                    }
                    dirtyFlags = withFirstBit | secondBit;
                }
                if (value) {
                    defaultContentVisibility = View.GONE;
                } else {
                    defaultContentVisibility = View.VISIBLE;
                }
                if (value) {
                    indexContentVisibility = View.VISIBLE;
                } else {
                    indexContentVisibility = View.GONE;
                }
            } else {
                indexContentVisibility = 0;
                defaultContentVisibility = 0;
            }
            // Mask 0x1810800 adds bit 16 (rateFlag) to bit 11. The footer depends on both, so a
            // rateFlag change reruns this block and kLineFlag is at hand for the combined test
            // further down.
            long kLineFlagDirty = dirtyFlags & 0x1810800L;
            if (kLineFlagDirty != 0L) {
                ObservableBoolean kLineFlagField;
                if (viewModel != null) {
                    kLineFlagField = viewModel.kLineFlag;
                } else {
                    kLineFlagField = null;
                }
                updateRegistration(11, kLineFlagField);
                if (kLineFlagField != null) {
                    kLineFlag = kLineFlagField.get();
                } else {
                    kLineFlag = false;
                }
                if (kLineFlagDirty != 0L) {
                    if (kLineFlag) {
                        dirtyFlags |= 0x1000000000000L;
                    } else {
                        // False sets 2^47. That is the only signal that makes the rateFlag block
                        // below read rateFlag at all.
                        dirtyFlags |= 0x800000000000L;
                    }
                }
            } else {
                kLineFlag = false;
            }
            // assetLabel becomes the text of tvFundLabel.
            if ((dirtyFlags & 0x1801000L) != 0L) {
                ObservableField<String> assetLabelField;
                if (viewModel != null) {
                    assetLabelField = viewModel.assetLabel;
                } else {
                    assetLabelField = null;
                }
                updateRegistration(12, assetLabelField);
                if (assetLabelField != null) {
                    assetLabel = assetLabelField.get();
                } else {
                    assetLabel = null;
                }
            } else {
                assetLabel = null;
            }
            // Becomes the text of tvBalanceText.
            if ((dirtyFlags & 0x1802000L) != 0L) {
                ObservableField<String> balanceTextField;
                if (viewModel != null) {
                    balanceTextField = viewModel.balanceText;
                } else {
                    balanceTextField = null;
                }
                updateRegistration(13, balanceTextField);
                if (balanceTextField != null) {
                    balanceText = balanceTextField.get();
                } else {
                    balanceText = null;
                }
            } else {
                balanceText = null;
            }
            // Local id 14 watches candleExpandFlag. True selects ic_index_list and false or
            // missing selects ic_index_k_line. Both are resolved through the context of
            // imageFourth.
            long eyeFlagDirty = dirtyFlags & 0x1804000L;
            if (eyeFlagDirty != 0L) {
                ObservableBoolean eyeFlagField;
                if (viewModel != null) {
                    eyeFlagField = viewModel.candleExpandFlag;
                } else {
                    eyeFlagField = null;
                }
                updateRegistration(14, eyeFlagField);
                boolean value;
                if (eyeFlagField != null) {
                    value = eyeFlagField.get();
                } else {
                    value = false;
                }
                if (eyeFlagDirty != 0L) {
                    dirtyFlags |= value ? 1073741824L : 536870912L;
                }
                Context context;
                int drawableId;
                if (value) {
                    context = imageFourth.getContext();
                    drawableId = R.drawable.ic_index_list;
                } else {
                    context = imageFourth.getContext();
                    drawableId = R.drawable.ic_index_k_line;
                }
                modeDrawable = AppCompatResources.getDrawable(context, drawableId);
            } else {
                modeDrawable = null;
            }
            // pnl holds a BalancePeriod. Its getPnlString() becomes the text of dashText, or null
            // when the field or the period is missing.
            if ((0x1808000L & dirtyFlags) != 0L) {
                ObservableField<BalancePeriod> pnlField;
                if (viewModel != null) {
                    pnlField = viewModel.pnl;
                } else {
                    pnlField = null;
                }
                updateRegistration(15, pnlField);
                BalancePeriod period;
                if (pnlField != null) {
                    period = pnlField.get();
                } else {
                    period = null;
                }
                if (period != null) {
                    pnlString = period.getPnlString();
                } else {
                    pnlString = null;
                }
            } else {
                pnlString = null;
            }
            // safeUnbox turns a null Integer into 0. A missing colour therefore paints tvPnlLabel
            // with the ARGB value 0, which is fully transparent.
            if ((dirtyFlags & 0x1820000L) != 0L) {
                ObservableField<Integer> pnlColorField;
                if (viewModel != null) {
                    pnlColorField = viewModel.pnlColor;
                } else {
                    pnlColorField = null;
                }
                updateRegistration(17, pnlColorField);
                pnlColor = ViewDataBinding.safeUnbox(pnlColorField != null ? pnlColorField.get() : null);
            } else {
                pnlColor = 0;
            }
            // Feeds the third row. Up sets 2^26 and down sets 2^25. Defaults match the other rows:
            // null texts and not up.
            long topMarketDirty = dirtyFlags & 0x1840000L;
            if (topMarketDirty != 0L) {
                ObservableField<MarketEntity> topMarketField;
                if (viewModel != null) {
                    topMarketField = viewModel.topMarket;
                } else {
                    topMarketField = null;
                }
                updateRegistration(18, topMarketField);
                MarketEntity entity;
                if (topMarketField != null) {
                    entity = topMarketField.get();
                } else {
                    entity = null;
                }
                if (entity != null) {
                    topMarketUp = entity.isUpFlag();
                    topMarketPrice = entity.getPriceString();
                    topMarketRate = entity.getRateString();
                    topMarketPair = entity.getPairTrade();
                } else {
                    topMarketPair = null;
                    topMarketUp = false;
                    topMarketPrice = null;
                    topMarketRate = null;
                }
                if (topMarketDirty != 0L) {
                    dirtyFlags |= topMarketUp ? 67108864L : 33554432L;
                }
            } else {
                topMarketPair = null;
                topMarketUp = false;
                topMarketPrice = null;
                topMarketRate = null;
            }
            // Drives two opposite views. True shows llTopBar and hides clBalance, and false does
            // the reverse. For example, with no model the value is false, so llTopBar is GONE and
            // clBalance VISIBLE.
            long creditFlagDirty = dirtyFlags & 0x1880000L;
            if (creditFlagDirty != 0L) {
                ObservableBoolean creditFlagField;
                if (viewModel != null) {
                    creditFlagField = viewModel.creditFlag;
                } else {
                    creditFlagField = null;
                }
                updateRegistration(19, creditFlagField);
                boolean value;
                if (creditFlagField != null) {
                    value = creditFlagField.get();
                } else {
                    value = false;
                }
                if (creditFlagDirty != 0L) {
                    dirtyFlags |= value ? 17592186044416L : 8796093022208L;
                }
                if (value) {
                    topBarVisibility = View.VISIBLE;
                } else {
                    topBarVisibility = View.GONE;
                }
                // The negation gets its own marker pair, 2^50 and 2^49, on top of the 2^44 and
                // 2^43 pair for creditFlag.
                boolean notCredit = !value;
                if ((dirtyFlags & 0x1880000L) != 0L) {
                    dirtyFlags |= notCredit ? 1125899906842624L : 562949953421312L;
                }
                if (notCredit) {
                    balanceVisibility = View.VISIBLE;
                } else {
                    balanceVisibility = View.GONE;
                }
            } else {
                balanceVisibility = 0;
                topBarVisibility = 0;
            }
            // fundLabel becomes the text of tvPnlLabel. Its colour comes separately from pnlColor.
            if ((dirtyFlags & 0x1900000L) != 0L) {
                ObservableField<String> fundLabelField;
                if (viewModel != null) {
                    fundLabelField = viewModel.fundLabel;
                } else {
                    fundLabelField = null;
                }
                updateRegistration(20, fundLabelField);
                if (fundLabelField != null) {
                    fundLabel = fundLabelField.get();
                } else {
                    fundLabel = null;
                }
            } else {
                fundLabel = null;
            }
            // True gives ic_balance_eye_on and false or missing gives ic_balance_eye_off. Either
            // is set later as the start drawable of tvBalanceEye.
            long eyeVisibleDirty = dirtyFlags & 0x1a00000L;
            if (eyeVisibleDirty != 0L) {
                ObservableBoolean eyeVisibleField;
                if (viewModel != null) {
                    eyeVisibleField = viewModel.eyeVisible;
                } else {
                    eyeVisibleField = null;
                }
                updateRegistration(21, eyeVisibleField);
                boolean value;
                if (eyeVisibleField != null) {
                    value = eyeVisibleField.get();
                } else {
                    value = false;
                }
                if (eyeVisibleDirty != 0L) {
                    dirtyFlags |= value ? 268435456L : 134217728L;
                }
                Context context;
                int drawableId;
                if (value) {
                    context = tvBalanceEye.getContext();
                    drawableId = R.drawable.ic_balance_eye_on;
                } else {
                    context = tvBalanceEye.getContext();
                    drawableId = R.drawable.ic_balance_eye_off;
                }
                eyeDrawable = AppCompatResources.getDrawable(context, drawableId);
            } else {
                eyeDrawable = null;
            }
            long recommendFlagDirty = 0x1c00000L & dirtyFlags;
            if (recommendFlagDirty != 0L) {
                ObservableBoolean recommendFlagField;
                if (viewModel != null) {
                    recommendFlagField = viewModel.recommendFlag;
                } else {
                    recommendFlagField = null;
                }
                updateRegistration(22, recommendFlagField);
                boolean value;
                if (recommendFlagField != null) {
                    value = recommendFlagField.get();
                } else {
                    value = false;
                }
                if (recommendFlagDirty != 0L) {
                    dirtyFlags |= value ? 4398046511104L : 2199023255552L;
                }
                // Inverted: true hides rlRecommend, while false or a missing field shows it.
                recommendVisibility = value ? View.GONE : View.VISIBLE;
            } else {
                recommendVisibility = 0;
            }
        } else {
            // None of bits 0 to 24 is set, so only defaults are assigned and every write below is
            // skipped.
            kLineFlag = false;
            recommendCommand = null;
            footerCommand = null;
            eyeCommand = null;
            topCommand = null;
            headerCommand = null;
            assetTitle = null;
            imageCommand = null;
            topVisibility = 0;
            volLabel = null;
            bannerTitle = null;
            pairCommand = null;
            eyeDrawable = null;
            pairString = null;
            tabVisibility = 0;
            titleString = null;
            assetLabel = null;
            topMarketPair = null;
            favMarketPair = null;
            indexContentVisibility = 0;
            defaultContentVisibility = 0;
            recommendVisibility = 0;
            noticeVisibility = 0;
            modeDrawable = null;
            topBarVisibility = 0;
            balanceVisibility = 0;
            actionCommand = null;
            pairMarketUp = false;
            favMarketUp = false;
            noticeCommand = null;
            balanceCommand = null;
            topMarketUp = false;
            rateString = null;
            fundLabel = null;
            pnlColor = 0;
            balanceText = null;
            favFlagVisibility = 0;
            noticeText = null;
            pnlString = null;
            pairMarketRate = null;
            pairMarketPair = null;
            pairMarketPrice = null;
            pnlCommand = null;
            favMarketPrice = null;
            favMarketRate = null;
            topMarketPrice = null;
            topMarketRate = null;
        }
        int textGreen;
        // textGreen is fetched only if some market row was found not up in this pass (2^25, 2^33
        // or 2^53). Otherwise it stays 0, and no row that is written uses it.
        if ((dirtyFlags & 0x20000202000000L) != 0L && viewModel != null) {
            textGreen = viewModel.textGreen;
        } else {
            textGreen = 0;
        }
        boolean rateFlagValue;
        // Read only when kLineFlag came out false in this pass (2^47). The footer test becomes
        // kLineFlag || rateFlag without touching rateFlag when kLineFlag already decides. The
        // registration of local id 16 is refreshed only on this path.
        if ((dirtyFlags & 0x800000000000L) != 0L) {
            ObservableBoolean rateFlagField;
            if (viewModel != null) {
                rateFlagField = viewModel.rateFlag;
            } else {
                rateFlagField = null;
            }
            updateRegistration(16, rateFlagField);
            if (rateFlagField != null) {
                rateFlagValue = rateFlagField.get();
            } else {
                rateFlagValue = false;
            }
        } else {
            rateFlagValue = false;
        }
        int textRed;
        // textRed is fetched only if some market row was found up (2^26, 2^34 or 2^54). Like
        // textGreen, it is 0 when there is no model.
        if ((dirtyFlags & 0x40000404000000L) != 0L && viewModel != null) {
            textRed = viewModel.textRed;
        } else {
            textRed = 0;
        }
        int topMarketColor;
        // Up uses textRed and down uses textGreen. For example, a topMarket entity whose
        // isUpFlag() is true sets 2^26, so textRed is read, and the rate, price and change views
        // of the third row all get it.
        if ((dirtyFlags & 0x1840000L) != 0L) {
            if (topMarketUp) {
                topMarketColor = textRed;
            } else {
                topMarketColor = textGreen;
            }
        } else {
            topMarketColor = 0;
        }
        int pairMarketColor;
        if ((dirtyFlags & 0x1800002L) != 0L) {
            // The same red or green choice for the first row, using 2^34 and 2^33.
            pairMarketColor = pairMarketUp ? textRed : textGreen;
        } else {
            pairMarketColor = 0;
        }
        // The footer is visible when kLineFlag or rateFlag is true. With kLineFlag true, rateFlag
        // is skipped and the value is forced true, giving VISIBLE. With kLineFlag false and
        // rateFlag false, it is GONE.
        long footerDirty = dirtyFlags & 0x1810800L;
        int footerVisibility;
        if (footerDirty != 0L) {
            if (kLineFlag) {
                rateFlagValue = true;
            }
            if (footerDirty != 0L) {
                // Markers 2^40 (visible) and 2^39 (gone). They are set whenever this block runs.
                dirtyFlags |= rateFlagValue ? 1099511627776L : 549755813888L;
            }
            footerVisibility = rateFlagValue ? View.VISIBLE : View.GONE;
        } else {
            footerVisibility = 0;
        }
        // Same mask as the favMarket block above. The high marker bits added since do not overlap
        // it, so the result matches the earlier test.
        long favMarketDirty = dirtyFlags & 0x1800020L;
        int favMarketColor;
        if (favMarketDirty != 0L) {
            favMarketColor = favMarketUp ? textRed : textGreen;
        } else {
            favMarketColor = 0;
        }

        // From here on, each view is written only when its own mask matches, so one changed
        // observable updates just the views that depend on it.
        if ((dirtyFlags & 0x1800001L) != 0L) {
            this.clTop.setVisibility(topVisibility);
        }
        // Commands and plain texts from the model fields, applied only on a model change or a full
        // invalidation. balanceCommand is bound to both randomText and tvPnlLabel.
        if ((dirtyFlags & 0x1800000L) != 0L) {
            ViewAdapter.onClickCommand(this.clTop, topCommand, false);
            ViewAdapter.onClickCommand(this.layoutFooter, footerCommand, false);
            ViewAdapter.onClickCommand(this.imageFourth, imageCommand, false);
            ViewAdapter.onClickCommand(this.tvMarket1Pair, pairCommand, false);
            TextViewBindingAdapter.setText(this.tvBannerTitle, bannerTitle);
            TextViewBindingAdapter.setText(this.tvAssetTitle, assetTitle);
            TextViewBindingAdapter.setText(this.tvVolLabel, volLabel);
            ViewAdapter.onClickCommand(this.rlMarketHeader, headerCommand, false);
            ViewAdapter.onClickCommand(this.tvRecommendTitle, recommendCommand, false);
            ViewAdapter.onClickCommand(this.tvBalanceEye, eyeCommand, false);
            ViewAdapter.onClickCommand(this.randomText, balanceCommand, false);
            ViewAdapter.onClickCommand(this.tvNoticeLabel, noticeCommand, false);
            ViewAdapter.onClickCommand(this.tvEntryAction, actionCommand, false);
            ViewAdapter.onClickCommand(this.tvPnlLabel, balanceCommand, false);
            ViewAdapter.onClickCommand(this.dashText, pnlCommand, false);
        }
        // Written together, so the balance area and the top bar always reflect the same creditFlag
        // reading.
        if ((dirtyFlags & 0x1880000L) != 0L) {
            this.clBalance.setVisibility(balanceVisibility);
            this.llTopBar.setVisibility(topBarVisibility);
        }
        // Runs on a change of kLineFlag, rateFlag, the model, or a full invalidation.
        if ((dirtyFlags & 0x1810800L) != 0L) {
            this.layoutFooter.setVisibility(footerVisibility);
        }
        if ((0x1804000L & dirtyFlags) != 0L) {
            // modeDrawable is null only when this block is skipped, so it is never applied as null
            // here.
            ImageViewBindingAdapter.setImageDrawable(this.imageFourth, modeDrawable);
        }
        if ((0x1800100L & dirtyFlags) != 0L) {
            this.llNotice.setVisibility(noticeVisibility);
        }
        if ((0x1c00000L & dirtyFlags) != 0L) {
            this.rlRecommend.setVisibility(recommendVisibility);
        }
        // Both panels are written in the same step, so they never show at once after a pass.
        if ((0x1800400L & dirtyFlags) != 0L) {
            this.rlDefaultContent.setVisibility(defaultContentVisibility);
            this.rlIndexContent.setVisibility(indexContentVisibility);
        }
        // The rate string goes to both the Rate and Change views of the row. Rate, price and
        // change share one colour.
        if (favMarketDirty != 0L) {
            TextViewBindingAdapter.setText(this.tvMarket2Pair, favMarketPair);
            TextViewBindingAdapter.setText(this.tvMarket2Rate, favMarketRate);
            this.tvMarket2Rate.setTextColor(favMarketColor);
            TextViewBindingAdapter.setText(this.tvMarket2Price, favMarketPrice);
            this.tvMarket2Price.setTextColor(favMarketColor);
            TextViewBindingAdapter.setText(this.tvMarket2Change, favMarketRate);
            this.tvMarket2Change.setTextColor(favMarketColor);
        }
        // The name goes to tvMarket1Name, while tvMarket1Pair only carries pairCommand above.
        if ((dirtyFlags & 0x1800002L) != 0L) {
            TextViewBindingAdapter.setText(this.tvMarket1Name, pairMarketPair);
            TextViewBindingAdapter.setText(this.tvMarket1Rate, pairMarketRate);
            this.tvMarket1Rate.setTextColor(pairMarketColor);
            TextViewBindingAdapter.setText(this.tvMarket1Price, pairMarketPrice);
            this.tvMarket1Price.setTextColor(pairMarketColor);
            TextViewBindingAdapter.setText(this.tvMarket1Change, pairMarketRate);
            this.tvMarket1Change.setTextColor(pairMarketColor);
        }
        // The third row follows the same layout, coloured by topMarketColor.
        if ((dirtyFlags & 0x1840000L) != 0L) {
            TextViewBindingAdapter.setText(this.tvMarket3Pair, topMarketPair);
            TextViewBindingAdapter.setText(this.tvMarket3Rate, topMarketRate);
            this.tvMarket3Rate.setTextColor(topMarketColor);
            TextViewBindingAdapter.setText(this.tvMarket3Price, topMarketPrice);
            this.tvMarket3Price.setTextColor(topMarketColor);
            TextViewBindingAdapter.setText(this.tvMarket3Change, topMarketRate);
            this.tvMarket3Change.setTextColor(topMarketColor);
        }
        // tvFundLabel shows assetLabel (bit 12).
        if ((0x1801000L & dirtyFlags) != 0L) {
            TextViewBindingAdapter.setText(this.tvFundLabel, assetLabel);
        }
        // tvFavPriceLabel shows titleString (bit 3).
        if ((dirtyFlags & 0x1800008L) != 0L) {
            TextViewBindingAdapter.setText(this.tvFavPriceLabel, titleString);
        }
        if ((0x1800200L & dirtyFlags) != 0L) {
            this.llFavContainer.setVisibility(tabVisibility);
        }
        // tvRecommendTitle shows pairString. Its click handler was set in the model-change block.
        if ((dirtyFlags & 0x1800004L) != 0L) {
            TextViewBindingAdapter.setText(this.tvRecommendTitle, pairString);
        }
        if ((0x1a00000L & dirtyFlags) != 0L) {
            // Placed as the start compound drawable, beside the text of tvBalanceEye.
            TextViewBindingAdapter.setDrawableStart(this.tvBalanceEye, eyeDrawable);
        }
        if ((0x1800080L & dirtyFlags) != 0L) {
            TextViewBindingAdapter.setText(this.tvNoticeLabel, noticeText);
        }
        if ((dirtyFlags & 0x1800010L) != 0L) {
            TextViewBindingAdapter.setText(this.tvRateText, rateString);
        }
        // The text of tvPnlLabel comes from fundLabel (bit 20) and its colour from pnlColor (bit
        // 17), so either can change without rewriting the other.
        if ((0x1900000L & dirtyFlags) != 0L) {
            TextViewBindingAdapter.setText(this.tvPnlLabel, fundLabel);
        }
        if ((0x1820000L & dirtyFlags) != 0L) {
            this.tvPnlLabel.setTextColor(pnlColor);
        }
        if ((0x1808000L & dirtyFlags) != 0L) {
            // dashText shows the pnl string of the current BalancePeriod.
            TextViewBindingAdapter.setText(this.dashText, pnlString);
        }
        if ((0x1802000L & dirtyFlags) != 0L) {
            TextViewBindingAdapter.setText(this.tvBalanceText, balanceText);
        }
        if ((dirtyFlags & 0x1800040L) != 0L) {
            // llFav follows favFlag.
            this.llFav.setVisibility(favFlagVisibility);
        }
    }
    @Override
    public boolean hasPendingBindings() {
        // Any set bit means a pass is pending, including right after construction, because
        // invalidateAll leaves bit 24 set. executeBindings clears the field to 0.
        synchronized(this) {
            return dirtyFlags != 0;
        }
    }
    @Override
    public void invalidateAll() {
        synchronized(this) {
            // Assigns rather than ORs. Bit 24 alone lies in every mask of executeBindings, so any
            // bits already pending are covered and nothing is lost by overwriting them.
            dirtyFlags = 0x1000000;
        }
        requestRebind();
    }

    private MarketHomeBinding2(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Passes 23, the number of local observable ids (0 to 22) onFieldChange handles, and the
        // views cast from their slots. Each cast throws ClassCastException if the layout holds a
        // different view type at that slot.
        super(bindingComponent, root, 23, (Banner) bindings[53], (ConstraintLayout) bindings[0], (ConstraintLayout) bindings[12],
                (ConstraintLayout) bindings[5], (ConstraintLayout) bindings[27], (ImageView) bindings[46], (ImageView) bindings[52],
                (ImageView) bindings[51], (ImageView) bindings[32], (ImageView) bindings[55], (ImageView) bindings[41], (LinearLayout) bindings[37],
                (LinearLayout) bindings[61], (LinearLayout) bindings[64], (LinearLayout) bindings[66], (RelativeLayout) bindings[36],
                (LinearLayout) bindings[69], (LinearLayout) bindings[71], (LinearLayout) bindings[73], (RelativeLayout) bindings[39],
                (LinearLayoutCompat) bindings[43], (LinearLayoutCompat) bindings[42], (LinearLayoutCompat) bindings[44],
                (LinearLayoutCompat) bindings[58], (RecyclerView) bindings[60], (RelativeLayout) bindings[33], (RelativeLayout) bindings[40],
                (RecyclerView) bindings[45], (RecyclerView) bindings[68], (CommonTabLayout) bindings[59], (CommonTabLayout) bindings[56],
                (LinearLayout) bindings[48], (LinearLayout) bindings[49], (LinearLayout) bindings[50], (RandomTextView) bindings[7],
                (TextView) bindings[8], (TextView) bindings[38], (TextView) bindings[14], (TextView) bindings[62], (TextView) bindings[65],
                (TextView) bindings[67], (RxTextViewVertical) bindings[54], (TextView) bindings[70], (TextView) bindings[10],
                (DashTextView) bindings[9], (TextView) bindings[72], (TextView) bindings[74], (TextView) bindings[13], (TextView) bindings[63],
                (View) bindings[57], (LinearLayout) bindings[31], (LinearLayout) bindings[47]);
        // Views at slots 0 to 39 are found from their binding tags. Once the slots are filled, the
        // tag of each bound view is cleared to null.
        clRoot.setTag(null);
        clTop.setTag(null);
        clBalance.setTag(null);
        layoutFooter.setTag(null);
        imageFourth.setTag(null);
        llNotice.setTag(null);
        rlRecommend.setTag(null);
        rlDefaultContent.setTag(null);
        // The final private views can only be assigned here, after the superclass constructor has
        // run.
        llTopBar = (LinearLayoutCompat) bindings[1];
        llTopBar.setTag(null);
        tvMarket1Pair = (TextView) bindings[11];
        tvMarket1Pair.setTag(null);
        tvMarket2Pair = (TextView) bindings[15];
        tvMarket2Pair.setTag(null);
        tvMarket2Rate = (TextView) bindings[16];
        tvMarket2Rate.setTag(null);
        tvMarket2Price = (TextView) bindings[17];
        tvMarket2Price.setTag(null);
        tvMarket2Change = (TextView) bindings[18];
        tvMarket2Change.setTag(null);
        tvMarket1Name = (TextView) bindings[19];
        tvMarket1Name.setTag(null);
        tvBannerTitle = (TextView) bindings[2];
        tvBannerTitle.setTag(null);
        tvMarket1Rate = (TextView) bindings[20];
        tvMarket1Rate.setTag(null);
        tvMarket1Price = (TextView) bindings[21];
        tvMarket1Price.setTag(null);
        tvMarket1Change = (TextView) bindings[22];
        tvMarket1Change.setTag(null);
        tvMarket3Pair = (TextView) bindings[23];
        tvMarket3Pair.setTag(null);
        tvMarket3Rate = (TextView) bindings[24];
        tvMarket3Rate.setTag(null);
        tvMarket3Price = (TextView) bindings[25];
        tvMarket3Price.setTag(null);
        tvMarket3Change = (TextView) bindings[26];
        tvMarket3Change.setTag(null);
        tvFundLabel = (TextView) bindings[28];
        tvFundLabel.setTag(null);
        tvAssetTitle = (TextView) bindings[29];
        tvAssetTitle.setTag(null);
        tvFavPriceLabel = (TextView) bindings[3];
        tvFavPriceLabel.setTag(null);
        tvVolLabel = (TextView) bindings[30];
        tvVolLabel.setTag(null);
        llFavContainer = (LinearLayoutCompat) bindings[34];
        llFavContainer.setTag(null);
        rlMarketHeader = (RelativeLayout) bindings[35];
        rlMarketHeader.setTag(null);
        tvRecommendTitle = (TextView) bindings[4];
        tvRecommendTitle.setTag(null);
        tvBalanceEye = (TextView) bindings[6];
        tvBalanceEye.setTag(null);
        rlIndexContent.setTag(null);
        randomText.setTag(null);
        tvNoticeLabel.setTag(null);
        tvEntryAction.setTag(null);
        tvRateText.setTag(null);
        tvPnlLabel.setTag(null);
        dashText.setTag(null);
        tvBalanceText.setTag(null);
        llFav.setTag(null);
        // setRootTag links the root view to this binding. invalidateAll then replaces the -1 start
        // value of dirtyFlags with bit 24, so the first pass fills every view.
        setRootTag(root);
        invalidateAll();
    }
}
