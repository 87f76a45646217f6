/*
 * Fills a fixed five-row layout from a MiningElectricProductList. Each of the list's first five
 * MiningElectricProduct entries supplies a product name, amount, order id, electricity price and
 * remaining-day count to its own group of TextViews. Rows past the list size are blanked and set
 * to GONE, and a row's detail button is shown only when that entry's status is 1. The two setters
 * and invalidateAll record changes as bits in mDirtyFlags under the object's lock and request a
 * rebind. executeBindings later takes and clears those bits, derives per-row bits, reads only the
 * entries that exist, and then writes text, visibility, tags and the shared click listener.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import androidx.databinding.adapters.TextViewBindingAdapter;
import app.resource.LangManager;

import com.callalio.app.http.api.mining.MiningElectricProduct;
import com.callalio.app.http.api.mining.MiningElectricProductList;

import java.util.ArrayList;

/**
 * The product and clickHandler fields read and written here are inherited, not declared in this
 * class. All bound state therefore lives in those two fields plus the two dirty-flag words.
 */
public class MiningElectricItemBinding extends MiningProductBindingBase {

    /**
     * Null because the layout has no included sub-layouts to map.
     */
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    /**
     * Null because every view is found through the binding slots that mapBindings fills, not
     * through a separate id table.
     */
    private static final SparseIntArray sViewsWithIds;
    /**
     * Slot 0 of the mapped views; apart from clearing its tag, no binding writes to it.
     */
    @NonNull
    private final LinearLayout rootLayout;
    /**
     * Filled with a localized string only on a full invalidate (bit 4), never on a product change.
     */
    @NonNull
    private final TextView labelTotal;
    /**
     * Shows the order id of list index 4 (the fifth row) and follows that row's visibility.
     */
    @NonNull
    private final TextView valueOrderId;
    /**
     * Follows the visibility of list index 4, like the view above.
     */
    @NonNull
    private final View dividerOrderId;
    @NonNull
    private final TextView labelAmount;
    /**
     * Shows the product name of list index 0 and is hidden when the list is empty.
     */
    @NonNull
    private final TextView labelProductName;
    @NonNull
    private final View dividerProductName;
    /**
     * Shows the product name of list index 1.
     */
    @NonNull
    private final TextView valueProductName;
    @NonNull
    private final View dividerRemaining;
    /**
     * Shows the product name of list index 2.
     */
    @NonNull
    private final TextView valueRemaining;
    @NonNull
    private final View dividerRemaining2;
    /**
     * Shows the product name of list index 3.
     */
    @NonNull
    private final TextView valueStatus;
    /**
     * Shows the order id of list index 0.
     */
    @NonNull
    private final TextView valueProfit;
    @NonNull
    private final View dividerStatus;
    /**
     * Shows the product name of list index 4.
     */
    @NonNull
    private final TextView valueEndDate;
    @NonNull
    private final View dividerEndDate;
    @NonNull
    private final TextView labelUsdt;
    /**
     * Shows the amount of list index 0.
     */
    @NonNull
    private final TextView valueUsdtAmount;
    @NonNull
    private final View dividerUsdtAmount;
    /**
     * Shows the amount of list index 1.
     */
    @NonNull
    private final TextView valueDailyRate;
    @NonNull
    private final View dividerDailyRate;
    /**
     * Shows the amount of list index 2.
     */
    @NonNull
    private final TextView valueDailyIncome;
    @NonNull
    private final View dividerDailyIncome;
    /**
     * Follows the visibility of list index 0.
     */
    @NonNull
    private final View dividerPeriod;
    /**
     * Shows the amount of list index 3; it is not filled from getElePrice.
     */
    @NonNull
    private final TextView valueElePrice;
    @NonNull
    private final View dividerElePrice;
    /**
     * Shows the amount of list index 4.
     */
    @NonNull
    private final TextView valueHashRate;
    @NonNull
    private final View dividerHashRate;
    @NonNull
    private final TextView labelYield;
    /**
     * Shows the remaining days of list index 0 as text.
     */
    @NonNull
    private final TextView valueYield;
    @NonNull
    private final View dividerYield;
    /**
     * Shows the remaining days of list index 1.
     */
    @NonNull
    private final TextView valueLockDays;
    @NonNull
    private final View dividerLockDays;
    /**
     * Shows the remaining days of list index 2.
     */
    @NonNull
    private final TextView valueCount;
    /**
     * Shows the order id of list index 1.
     */
    @NonNull
    private final TextView valueOrderNo;
    /**
     * Follows the visibility of list index 2, not of index 1 whose order id sits in the view
     * above.
     */
    @NonNull
    private final View dividerOrderNo;
    /**
     * Shows the remaining days of list index 3.
     */
    @NonNull
    private final TextView valueFee;
    @NonNull
    private final View dividerFee;
    /**
     * Shows the remaining days of list index 4.
     */
    @NonNull
    private final TextView valueStartDate;
    @NonNull
    private final View dividerStartDate;
    @NonNull
    private final TextView labelDailyRate;
    /**
     * Shows the electricity price (getElePrice) of list index 0.
     */
    @NonNull
    private final TextView valueMonthlyIncome;
    @NonNull
    private final View dividerMonthlyIncome;
    /**
     * Shows the electricity price of list index 1.
     */
    @NonNull
    private final TextView valueRefund;
    @NonNull
    private final View dividerRefund;
    /**
     * Follows the visibility of list index 1.
     */
    @NonNull
    private final View dividerTotal;
    /**
     * Shows the electricity price of list index 2.
     */
    @NonNull
    private final TextView valueUnitPrice;
    @NonNull
    private final View dividerUnitPrice;
    /**
     * Shows the electricity price of list index 3.
     */
    @NonNull
    private final TextView valueServiceFee;
    @NonNull
    private final View dividerServiceFee;
    /**
     * Shows the electricity price of list index 4.
     */
    @NonNull
    private final TextView valueNetPower;
    @NonNull
    private final View dividerNetPower;
    @NonNull
    private final TextView labelLockPeriod;
    /**
     * Container of row index 0; it is GONE when the list is empty.
     */
    @NonNull
    private final FrameLayout containerAction;
    /**
     * Detail button of row index 0. Its tag carries that row's product and its visibility depends
     * on the row's status, not only on the list size.
     */
    @NonNull
    private final TextView buttonDetailFirst;
    @NonNull
    private final View dividerAction;
    /**
     * Shows the order id of list index 2.
     */
    @NonNull
    private final TextView valueSettlement;
    /**
     * Together with the containers below, holds the row at list index 1; the third, fourth and
     * fifth containers hold indices 2, 3 and 4.
     */
    @NonNull
    private final FrameLayout containerSecond;
    /**
     * Detail button of index 1. The third, fourth and fifth buttons carry indices 2, 3 and 4 in
     * their tags.
     */
    @NonNull
    private final TextView buttonDetailSecond;
    @NonNull
    private final View dividerSecond;
    @NonNull
    private final FrameLayout containerThird;
    @NonNull
    private final TextView buttonDetailThird;
    @NonNull
    private final View dividerThird;
    @NonNull
    private final FrameLayout containerFourth;
    @NonNull
    private final TextView buttonDetailFourth;
    @NonNull
    private final View dividerFourth;
    @NonNull
    private final FrameLayout containerFifth;
    /**
     * Follows the visibility of list index 2, even though it sits among the fifth row's views.
     */
    @NonNull
    private final View dividerFifth;
    @NonNull
    private final TextView buttonDetailFifth;
    /**
     * Follows the visibility of list index 4.
     */
    @NonNull
    private final View dividerSixth;
    /**
     * Shows the order id of list index 3.
     */
    @NonNull
    private final TextView valueNote;
    @NonNull
    private final View dividerNote;
    // Each bit marks a binding expression that has to be evaluated again.
    private long mDirtyFlags;
    /**
     * Second bit word, used because the derived per-row bits do not fit in one long. Setters touch
     * only mDirtyFlags: bit 1 is the click handler, bit 2 the product and bit 4 a full invalidate.
     * This word holds derived bits only.
     */
    private long mDirtyFlagsExtra;

    static {
        // No include or id tables exist, so mapBindings relies on the binding slots alone.
        sIncludes = null;
        sViewsWithIds = null;
    }

    /**
     * Maps the root's views into a 72-slot array whose indices match the casts in the private
     * constructor.
     */
    public MiningElectricItemBinding(DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 72, sIncludes, sViewsWithIds));
    }

    /**
     * Always false, because the super call registers zero observable fields, so no field change
     * can reach this binding.
     */
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    {
        // Marks every bit dirty at first. The constructor's final invalidateAll replaces this with
        // 4 and 0 before any binding pass can run.
        mDirtyFlags = -1;
        mDirtyFlagsExtra = -1;
    }

    @Override
    public boolean setVariable(int i, Object obj) {
        // Variable id 11 takes the click listener and id 2 takes the product list. Any other id
        // returns false so the caller knows it was not handled. An object of the wrong type for a
        // known id throws ClassCastException at the cast.
        if (11 == i) {
            setClickHandler((View.OnClickListener) obj);
        } else {
            if (2 != i) {
                return false;
            }
            setProduct((MiningElectricProductList) obj);
        }
        return true;
    }

    /**
     * Stores the list and sets bit 2, which executeBindings tests through mask 6. Notifying id 2
     * matches the id setVariable accepts. Passing null is allowed and is bound as an empty list,
     * which hides all five rows.
     */
    public void setProduct(MiningElectricProductList variable) {
        this.product = variable;
        synchronized (this) {
            mDirtyFlags |= 2L;
        }
        notifyPropertyChanged(2);
        super.requestRebind();
    }

    /**
     * Sets bit 1, which only the listener step tests (mask 5), so a new handler does not recompute
     * any row text.
     */
    public void setClickHandler(View.OnClickListener variable) {
        this.clickHandler = variable;
        synchronized (this) {
            mDirtyFlags |= 1L;
        }
        notifyPropertyChanged(11);
        super.requestRebind();
    }

    @Override
    protected void executeBindings() {
        // Copies and zeroes both words under the same lock the setters use. A setter that runs
        // during this pass leaves its bit for the next pass instead of losing it.
        long dirtyFlags, dirtyFlagsExtra;
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0L;
            dirtyFlagsExtra = mDirtyFlagsExtra;
            mDirtyFlagsExtra = 0L;
        }
        // Every derived value starts at false, null or 0. Each one is overwritten only in the
        // block whose bits are set, and otherwise stays at this default.
        boolean productListSizeIsPositive = false;
        boolean productListSize3 = false;
        boolean productListSize2 = false;
        boolean productListSize5 = false;
        boolean productListSize4 = false;
        ArrayList<MiningElectricProduct> productList = null;
        boolean colorStatus0 = false;
        String productTotalAmount1 = null;
        String productProductName1 = null;
        String remainingDaysString0 = null;
        String productOrderId0 = null;
        MiningElectricProduct product0 = null;
        String productTotalAmount0 = null;
        String remainingDaysString1 = null;
        String productElePrice1 = null;
        boolean colorStatus4 = false;
        String productProductName3 = null;
        String remainingDaysString4 = null;
        String productTotalAmount4 = null;
        String remainingDaysString3 = null;
        boolean colorStatus3 = false;
        MiningElectricProduct product3 = null;
        MiningElectricProduct product4 = null;
        String productOrderId4 = null;
        String productOrderId3 = null;
        String productElePrice0 = null;
        String productProductName0 = null;
        boolean colorStatus1 = false;
        MiningElectricProduct product1 = null;
        String productOrderId1 = null;
        String productTotalAmount3 = null;
        String productElePrice4 = null;
        String productProductName4 = null;
        MiningElectricProduct product2 = null;
        boolean colorStatus2 = false;
        String productProductName2 = null;
        String productTotalAmount2 = null;
        String productElePrice3 = null;
        String productOrderId2 = null;
        String remainingDaysString2 = null;
        String productElePrice2 = null;

        int constraintLayoutGroup0LayoutVisibility = 0;
        int constraintLayoutGroup0LayoutVisibility1 = 0;
        int constraintLayoutGroup0LayoutVisibility2 = 0;
        int constraintLayoutGroup0LayoutVisibility3 = 0;
        int constraintLayoutGroup0LayoutVisibility4 = 0;

        int detailVisibility0 = 0;
        int detailVisibility1 = 0;
        int detailVisibility2 = 0;
        int detailVisibility3 = 0;
        int detailVisibility4 = 0;

        // Reads the inherited fields once, so the whole pass works on one consistent pair even if
        // a setter runs meanwhile.
        View.OnClickListener clickHandler = this.clickHandler;
        MiningElectricProductList mproduct = this.product;
        // Runs when the product changed (bit 2) or on a full invalidate (bit 4).
        if ((dirtyFlags & 6L) != 0L) {
            if (mproduct != null) {
                // A null product leaves productList null, which the next line turns into size 0.
                productList = mproduct.getList();
            }
            // Derives one threshold per row. For example, size 3 gives >0, >1 and >2 true and >3
            // and >4 false, so rows 0 to 2 show and rows 3 and 4 are hidden. Entries past index 4
            // are never read.
            int productListSize = productList != null ? productList.size() : 0;
            productListSizeIsPositive = productListSize > 0;
            productListSize3 = productListSize > 3;
            productListSize2 = productListSize > 1;
            productListSize5 = productListSize > 4;
            productListSize4 = productListSize > 2;
            // Each threshold sets the bits that gate the matching row block below. The true branch
            // sets the bits that row block tests, and the false branch sets others, so a row's
            // entry is fetched only when the list reaches that index.
            if ((dirtyFlags & 6L) != 0L) {
                if (productListSizeIsPositive) {
                    dirtyFlags |= 0x40L | 0x100L | 0x4000000L | 0x10000000L | 0x400000000000L | 0x4000000000000L
                            | 0x100000000000000L;
                    dirtyFlagsExtra |= 0x10000000L;
                } else {
                    dirtyFlags |= 0x20L | 0x80L | 0x2000000L | 0x8000000L | 0x200000000000L | 0x2000000000000L
                            | 0x80000000000000L;
                    dirtyFlagsExtra |= 0x8000000L;
                }
            }
            if ((dirtyFlags & 6L) != 0L) {
                if (productListSize3) {
                    dirtyFlags |= 0x100000L | 0x400000L | 0x10000000000000L | 0x400000000000000L | 0x1000000000000000L
                            | 0x4000000000000000L;
                    dirtyFlagsExtra |= 0x4000L | 0x400000L;
                } else {
                    dirtyFlags |= 0x80000L | 0x200000L | 0x8000000000000L | 0x200000000000000L | 0x800000000000000L
                            | 0x2000000000000000L;
                    dirtyFlagsExtra |= 0x2000L | 0x200000L;
                }
            }
            if ((dirtyFlags & 6L) != 0L) {
                if (productListSize2) {
                    dirtyFlags |= 0x10L | 0x1000000000000L;
                    dirtyFlagsExtra |= 1L | 0x10L | 0x100L | 0x400L | 0x1000L | 0x4000000L;
                } else {
                    dirtyFlags |= 8L | 0x800000000000L | 0x8000000000000000L;
                    dirtyFlagsExtra |= 8L | 0x80L | 0x200L | 0x800L | 0x2000000L;
                }
            }
            if ((dirtyFlags & 6L) != 0L) {
                if (productListSize5) {
                    dirtyFlags |= 0x1000L | 0x10000L | 0x1000000L | 0x400000000L | 0x4000000000L;
                    dirtyFlagsExtra |= 4L | 0x10000L | 0x1000000L;
                } else {
                    dirtyFlags |= 0x800L | 0x8000L | 0x800000L | 0x200000000L | 0x2000000000L;
                    dirtyFlagsExtra |= 2L | 0x8000L | 0x800000L;
                }
            }
            if ((dirtyFlags & 6L) != 0L) {
                if (productListSize4) {
                    dirtyFlags |= 0x4000L | 0x40000L | 0x100000000L | 0x1000000000L | 0x100000000000L
                            | 0x40000000000000L;
                    dirtyFlagsExtra |= 0x40L | 0x40000L;
                } else {
                    dirtyFlags |= 0x2000L | 0x20000L | 0x80000000L | 0x800000000L | 0x80000000000L
                            | 0x20000000000000L;
                    dirtyFlagsExtra |= 0x20L | 0x20000L;
                }
            }
            // GONE rather than INVISIBLE, so a missing row takes no space in the layout.
            constraintLayoutGroup0LayoutVisibility = productListSizeIsPositive ? View.VISIBLE : View.GONE;
            constraintLayoutGroup0LayoutVisibility1 = productListSize3 ? View.VISIBLE : View.GONE;
            constraintLayoutGroup0LayoutVisibility2 = productListSize2 ? View.VISIBLE : View.GONE;
            constraintLayoutGroup0LayoutVisibility3 = productListSize5 ? View.VISIBLE : View.GONE;
            constraintLayoutGroup0LayoutVisibility4 = productListSize4 ? View.VISIBLE : View.GONE;
        }
        // Row at list index 1. productList.get(1) runs only when the size >1 branch set these
        // bits, so the index stays in range.
        if ((dirtyFlags & 0x1000000000010L) != 0L || (dirtyFlagsExtra & 0x4001510L) != 0L) {
            product1 = productList != null ? productList.get(1) : null;
            if ((dirtyFlagsExtra & 0x10L) != 0L) {
                if (product1 != null) {
                    productTotalAmount1 = product1.getAmount();
                }
            }
            if ((dirtyFlagsExtra & 0x1000L) != 0L) {
                if (product1 != null) {
                    productProductName1 = product1.getProductName();
                }
            }
            if ((dirtyFlagsExtra & 0x400L) != 0L) {
                // Status 1 is the only value that later shows the detail button. A null entry
                // counts as status 0, which gives false.
                colorStatus1 = (product1 != null ? product1.getStatus() : 0) == 1;
            }
            if ((dirtyFlags & 0x1000000000000L) != 0L) {
                if (product1 != null) {
                    productElePrice1 = product1.getElePrice();
                }
            }
            if ((dirtyFlagsExtra & 0x100L) != 0L) {
                // Converts the day count to text. For example, 12 becomes "12", and a null entry
                // gives "0".
                remainingDaysString1 = String.valueOf(product1 != null ? product1.getRemainingDays() : 0);
            }
            if ((dirtyFlagsExtra & 0x4000000L) != 0L) {
                if (product1 != null) {
                    productOrderId1 = product1.getOrderId();
                }
            }
        }
        // Row at list index 3, held in product4. Its bits come from the size >3 branch.
        if ((dirtyFlags & 0x5010000000500000L) != 0L || (dirtyFlagsExtra & 0x404000L) != 0L) {
            product4 = productList != null ? productList.get(3) : null;
            if ((dirtyFlags & 0x100000L) != 0L) {
                if (product4 != null) {
                    productOrderId4 = product4.getOrderId();
                }
            }
            if ((dirtyFlags & 0x4000000000000000L) != 0L) {
                if (product4 != null) {
                    productElePrice4 = product4.getElePrice();
                }
            }
            if ((dirtyFlags & 0x400000L) != 0L) {
                if (product4 != null) {
                    productTotalAmount4 = product4.getAmount();
                }
            }
            if ((dirtyFlags & 0x1000000000000000L) != 0L) {
                colorStatus4 = (product4 != null ? product4.getStatus() : 0) == 1;
            }
            if ((dirtyFlagsExtra & 0x400000L) != 0L) {
                if (product4 != null) {
                    productProductName4 = product4.getProductName();
                }
            }
            if ((dirtyFlagsExtra & 0x4000L) != 0L) {
                remainingDaysString4 = String.valueOf(product4 != null ? product4.getRemainingDays() : 0);
            }
        }
        if ((dirtyFlags & 0x401011000L) != 0L || (dirtyFlagsExtra & 0x1010004L) != 0L) {
            // Row at list index 4, held in product3. Its bits come from the size >4 branch.
            product3 = productList != null ? productList.get(4) : null;
            if ((dirtyFlags & 0x10000L) != 0L) {
                remainingDaysString3 = String.valueOf(product3 != null ? product3.getRemainingDays() : 0);
            }
            if ((dirtyFlagsExtra & 0x10000L) != 0L) {
                if (product3 != null) {
                    productElePrice3 = product3.getElePrice();
                }
            }
            if ((dirtyFlagsExtra & 0x4L) != 0L) {
                colorStatus3 = (product3 != null ? product3.getStatus() : 0) == 1;
            }
            if ((dirtyFlags & 0x1000000L) != 0L) {
                if (product3 != null) {
                    productTotalAmount3 = product3.getAmount();
                }
            }
            if ((dirtyFlags & 0x1000L) != 0L) {
                if (product3 != null) {
                    productOrderId3 = product3.getOrderId();
                }
            }
            if ((dirtyFlagsExtra & 0x1000000L) != 0L) {
                if (product3 != null) {
                    productProductName3 = product3.getProductName();
                }
            }
        }
        if ((dirtyFlags & 0x40101100004000L) != 0L || (dirtyFlagsExtra & 0x40040L) != 0L) {
            // Row at list index 2, held in product2. Its bits come from the size >2 branch.
            product2 = productList != null ? productList.get(2) : null;
            if ((dirtyFlagsExtra & 0x40000L) != 0L) {
                if (product2 != null) {
                    productProductName2 = product2.getProductName();
                }
            }
            if ((dirtyFlags & 0x4000L) != 0L) {
                colorStatus2 = (product2 != null ? product2.getStatus() : 0) == 1;
            }
            if ((dirtyFlagsExtra & 0x40L) != 0L) {
                if (product2 != null) {
                    productTotalAmount2 = product2.getAmount();
                }
            }
            if ((dirtyFlags & 0x40000000000000L) != 0L) {
                remainingDaysString2 = String.valueOf(product2 != null ? product2.getRemainingDays() : 0);
            }
            if ((dirtyFlags & 0x1000000000L) != 0L) {
                if (product2 != null) {
                    productOrderId2 = product2.getOrderId();
                }
            }
            if ((dirtyFlags & 0x100000000000L) != 0L) {
                if (product2 != null) {
                    productElePrice2 = product2.getElePrice();
                }
            }
        }
        if ((dirtyFlags & 0x104400014000100L) != 0L || (dirtyFlagsExtra & 0x10000000L) != 0L) {
            // Row at list index 0. Its bits come from the size >0 branch.
            product0 = productList != null ? productList.get(0) : null;
            if ((dirtyFlags & 0x400000000000L) != 0L) {
                remainingDaysString0 = String.valueOf(product0 != null ? product0.getRemainingDays() : 0);
            }
            if ((dirtyFlags & 0x100000000000000L) != 0L) {
                if (product0 != null) {
                    productOrderId0 = product0.getOrderId();
                }
            }
            if ((dirtyFlags & 0x100L) != 0L) {
                if (product0 != null) {
                    productProductName0 = product0.getProductName();
                }
            }
            if ((dirtyFlags & 0x4000000000000L) != 0L) {
                if (product0 != null) {
                    productElePrice0 = product0.getElePrice();
                }
            }
            if ((dirtyFlagsExtra & 0x10000000L) != 0L) {
                colorStatus0 = (product0 != null ? product0.getStatus() : 0) == 1;
            }
            if ((dirtyFlags & 0x10000000L) != 0L) {
                if (product0 != null) {
                    productTotalAmount0 = product0.getAmount();
                }
            }
        }

        // Values left unread for missing rows are replaced with empty strings, null tags and false
        // statuses, so those rows show no stale text from a longer list.
        if ((dirtyFlags & 6L) != 0L) {
            // Rows beyond the list size are shown blank.
            if (!productListSize2) {
                // A null entry makes the second detail button's tag null below.
                product1 = null;
            }
            if (!productListSizeIsPositive) {
                productProductName0 = "";
            }
            if (!productListSize5) {
                productOrderId3 = "";
            }
            if (!productListSize4) {
                colorStatus2 = false;
            }
            if (!productListSize5) {
                remainingDaysString3 = "";
            }
            if (!productListSize3) {
                productOrderId4 = "";
            }
            if (!productListSize3) {
                productTotalAmount4 = "";
            }
            if (!productListSize5) {
                productTotalAmount3 = "";
            }
            if (!productListSizeIsPositive) {
                product0 = null;
            }
            if (!productListSizeIsPositive) {
                productTotalAmount0 = "";
            }
            if (!productListSize4) {
                product2 = null;
            }
            if (!productListSize5) {
                product3 = null;
            }
            if (!productListSize4) {
                productOrderId2 = "";
            }
            if (!productListSize4) {
                productElePrice2 = "";
            }
            if (!productListSizeIsPositive) {
                remainingDaysString0 = "";
            }
            if (!productListSize2) {
                productElePrice1 = "";
            }
            if (!productListSizeIsPositive) {
                productElePrice0 = "";
            }
            if (!productListSize3) {
                product4 = null;
            }
            if (!productListSize4) {
                remainingDaysString2 = "";
            }
            if (!productListSizeIsPositive) {
                productOrderId0 = "";
            }
            if (!productListSize3) {
                colorStatus4 = false;
            }
            if (!productListSize3) {
                productElePrice4 = "";
            }
            if (!productListSize5) {
                colorStatus3 = false;
            }
            if (!productListSize2) {
                productTotalAmount1 = "";
            }
            if (!productListSize4) {
                productTotalAmount2 = "";
            }
            if (!productListSize2) {
                remainingDaysString1 = "";
            }
            if (!productListSize2) {
                colorStatus1 = false;
            }
            if (!productListSize2) {
                productProductName1 = "";
            }
            if (!productListSize3) {
                remainingDaysString4 = "";
            }
            if (!productListSize5) {
                productElePrice3 = "";
            }
            if (!productListSize4) {
                productProductName2 = "";
            }
            if (!productListSize3) {
                productProductName4 = "";
            }
            if (!productListSize5) {
                productProductName3 = "";
            }
            if (!productListSize2) {
                productOrderId1 = "";
            }
            if (!productListSizeIsPositive) {
                colorStatus0 = false;
            }
            // These status bits are set here but no later step in this method tests them.
            if ((dirtyFlags & 6L) != 0L) {
                dirtyFlags |= colorStatus2 ? 0x10000000000L : 0x8000000000L;
            }
            if ((dirtyFlags & 6L) != 0L) {
                dirtyFlags |= colorStatus3 ? 0x40000000000L : 0x20000000000L;
            }
            if ((dirtyFlags & 6L) != 0L) {
                dirtyFlags |= colorStatus1 ? 0x400L : 0x200L;
            }
            if ((dirtyFlags & 6L) != 0L) {
                dirtyFlags |= colorStatus0 ? 0x40000000L : 0x20000000L;
            }
            // Detail visibility follows status rather than size. For example, a two-entry list
            // whose second entry has status 0 shows row index 1 but hides its detail button.
            // detailVisibility3 comes from index 4, and detailVisibility4 from index 3.
            detailVisibility2 = colorStatus2 ? View.VISIBLE : View.GONE;
            detailVisibility4 = colorStatus4 ? View.VISIBLE : View.GONE;
            detailVisibility3 = colorStatus3 ? View.VISIBLE : View.GONE;
            detailVisibility1 = colorStatus1 ? View.VISIBLE : View.GONE;
            detailVisibility0 = colorStatus0 ? View.VISIBLE : View.GONE;
        }

        // Runs only when bit 4 is set, so changing the product keeps the current label text. New
        // localized strings appear only after invalidateAll.
        if ((dirtyFlags & 4L) != 0L) {
            TextViewBindingAdapter.setText(labelTotal, LangManager.getString2(com.callalio.app.R.string.Web_0727_D72));
            TextViewBindingAdapter.setText(labelAmount, LangManager.getString2(com.callalio.app.R.string.Web_0727_D71));
            // Appends a fixed unit suffix to the localized text.
            TextViewBindingAdapter.setText(labelUsdt, LangManager.getString2(com.callalio.app.R.string.Web_0727_D84) + "(USDT)");
            TextViewBindingAdapter.setText(labelYield, LangManager.getString2(com.callalio.app.R.string.Web_0727_D85));
            // Same pattern: localized text plus a literal unit suffix.
            TextViewBindingAdapter.setText(labelDailyRate, LangManager.getString2(com.callalio.app.R.string.Web_0727_D11) + "(USDT/Day/T)");
            TextViewBindingAdapter.setText(labelLockPeriod, LangManager.getString2(com.callalio.app.R.string.Web_0727_D80));
            // All five detail buttons get the same localized caption.
            TextViewBindingAdapter.setText(buttonDetailFirst, LangManager.getString2(com.callalio.app.R.string.Web_0727_D81));
            TextViewBindingAdapter.setText(buttonDetailSecond, LangManager.getString2(com.callalio.app.R.string.Web_0727_D81));
            TextViewBindingAdapter.setText(buttonDetailThird, LangManager.getString2(com.callalio.app.R.string.Web_0727_D81));
            TextViewBindingAdapter.setText(buttonDetailFourth, LangManager.getString2(com.callalio.app.R.string.Web_0727_D81));
            TextViewBindingAdapter.setText(buttonDetailFifth, LangManager.getString2(com.callalio.app.R.string.Web_0727_D81));
        }
        // Writes every row's text and visibility in one step, whenever the product changed or on a
        // full invalidate.
        if ((dirtyFlags & 6L) != 0L) {
            TextViewBindingAdapter.setText(valueOrderId, productOrderId3);
            // Uses the index 4 visibility, matching the order id of index 4 that the line above
            // writes.
            this.valueOrderId.setVisibility(constraintLayoutGroup0LayoutVisibility3);
            this.dividerOrderId.setVisibility(constraintLayoutGroup0LayoutVisibility3);
            TextViewBindingAdapter.setText(labelProductName, productProductName0);
            this.labelProductName.setVisibility(constraintLayoutGroup0LayoutVisibility);
            this.dividerProductName.setVisibility(constraintLayoutGroup0LayoutVisibility);
            TextViewBindingAdapter.setText(valueProductName, productProductName1);
            this.valueProductName.setVisibility(constraintLayoutGroup0LayoutVisibility2);
            this.dividerRemaining.setVisibility(constraintLayoutGroup0LayoutVisibility2);
            TextViewBindingAdapter.setText(valueRemaining, productProductName2);
            this.valueRemaining.setVisibility(constraintLayoutGroup0LayoutVisibility4);
            this.dividerRemaining2.setVisibility(constraintLayoutGroup0LayoutVisibility4);
            TextViewBindingAdapter.setText(valueStatus, productProductName4);
            this.valueStatus.setVisibility(constraintLayoutGroup0LayoutVisibility1);
            TextViewBindingAdapter.setText(this.valueProfit, productOrderId0);
            this.valueProfit.setVisibility(constraintLayoutGroup0LayoutVisibility);
            this.dividerStatus.setVisibility(constraintLayoutGroup0LayoutVisibility1);
            TextViewBindingAdapter.setText(valueEndDate, productProductName3);
            this.valueEndDate.setVisibility(constraintLayoutGroup0LayoutVisibility3);
            this.dividerEndDate.setVisibility(constraintLayoutGroup0LayoutVisibility3);
            TextViewBindingAdapter.setText(valueUsdtAmount, productTotalAmount0);
            this.valueUsdtAmount.setVisibility(constraintLayoutGroup0LayoutVisibility);
            this.dividerUsdtAmount.setVisibility(constraintLayoutGroup0LayoutVisibility);
            TextViewBindingAdapter.setText(valueDailyRate, productTotalAmount1);
            this.valueDailyRate.setVisibility(constraintLayoutGroup0LayoutVisibility2);
            this.dividerDailyRate.setVisibility(constraintLayoutGroup0LayoutVisibility2);
            TextViewBindingAdapter.setText(valueDailyIncome, productTotalAmount2);
            this.valueDailyIncome.setVisibility(constraintLayoutGroup0LayoutVisibility4);
            this.dividerDailyIncome.setVisibility(constraintLayoutGroup0LayoutVisibility4);
            this.dividerPeriod.setVisibility(constraintLayoutGroup0LayoutVisibility);
            TextViewBindingAdapter.setText(valueElePrice, productTotalAmount4);
            this.valueElePrice.setVisibility(constraintLayoutGroup0LayoutVisibility1);
            this.dividerElePrice.setVisibility(constraintLayoutGroup0LayoutVisibility1);
            TextViewBindingAdapter.setText(valueHashRate, productTotalAmount3);
            this.valueHashRate.setVisibility(constraintLayoutGroup0LayoutVisibility3);
            this.dividerHashRate.setVisibility(constraintLayoutGroup0LayoutVisibility3);
            TextViewBindingAdapter.setText(valueYield, remainingDaysString0);
            this.valueYield.setVisibility(constraintLayoutGroup0LayoutVisibility);
            this.dividerYield.setVisibility(constraintLayoutGroup0LayoutVisibility);
            TextViewBindingAdapter.setText(valueLockDays, remainingDaysString1);
            this.valueLockDays.setVisibility(constraintLayoutGroup0LayoutVisibility2);
            this.dividerLockDays.setVisibility(constraintLayoutGroup0LayoutVisibility2);
            TextViewBindingAdapter.setText(valueCount, remainingDaysString2);
            this.valueCount.setVisibility(constraintLayoutGroup0LayoutVisibility4);
            TextViewBindingAdapter.setText(valueOrderNo, productOrderId1);
            this.valueOrderNo.setVisibility(constraintLayoutGroup0LayoutVisibility2);
            this.dividerOrderNo.setVisibility(constraintLayoutGroup0LayoutVisibility4);
            TextViewBindingAdapter.setText(valueFee, remainingDaysString4);
            this.valueFee.setVisibility(constraintLayoutGroup0LayoutVisibility1);
            this.dividerFee.setVisibility(constraintLayoutGroup0LayoutVisibility1);
            TextViewBindingAdapter.setText(valueStartDate, remainingDaysString3);
            this.valueStartDate.setVisibility(constraintLayoutGroup0LayoutVisibility3);
            this.dividerStartDate.setVisibility(constraintLayoutGroup0LayoutVisibility3);
            TextViewBindingAdapter.setText(valueMonthlyIncome, productElePrice0);
            this.valueMonthlyIncome.setVisibility(constraintLayoutGroup0LayoutVisibility);
            this.dividerMonthlyIncome.setVisibility(constraintLayoutGroup0LayoutVisibility);
            TextViewBindingAdapter.setText(this.valueRefund, productElePrice1);
            this.valueRefund.setVisibility(constraintLayoutGroup0LayoutVisibility2);
            this.dividerRefund.setVisibility(constraintLayoutGroup0LayoutVisibility2);
            this.dividerTotal.setVisibility(constraintLayoutGroup0LayoutVisibility2);
            TextViewBindingAdapter.setText(valueUnitPrice, productElePrice2);
            this.valueUnitPrice.setVisibility(constraintLayoutGroup0LayoutVisibility4);
            this.dividerUnitPrice.setVisibility(constraintLayoutGroup0LayoutVisibility4);
            TextViewBindingAdapter.setText(valueServiceFee, productElePrice4);
            this.valueServiceFee.setVisibility(constraintLayoutGroup0LayoutVisibility1);
            this.dividerServiceFee.setVisibility(constraintLayoutGroup0LayoutVisibility1);
            TextViewBindingAdapter.setText(valueNetPower, productElePrice3);
            this.valueNetPower.setVisibility(constraintLayoutGroup0LayoutVisibility3);
            this.dividerNetPower.setVisibility(constraintLayoutGroup0LayoutVisibility3);
            this.containerAction.setVisibility(constraintLayoutGroup0LayoutVisibility);
            // The tag is the row's MiningElectricProduct, or null for an absent row. The shared
            // click listener can read it from the clicked view.
            buttonDetailFirst.setTag(product0);
            this.buttonDetailFirst.setVisibility(detailVisibility0);
            this.dividerAction.setVisibility(constraintLayoutGroup0LayoutVisibility);
            TextViewBindingAdapter.setText(valueSettlement, productOrderId2);
            this.valueSettlement.setVisibility(constraintLayoutGroup0LayoutVisibility4);
            this.containerSecond.setVisibility(constraintLayoutGroup0LayoutVisibility2);
            buttonDetailSecond.setTag(product1);
            this.buttonDetailSecond.setVisibility(detailVisibility1);
            this.dividerSecond.setVisibility(constraintLayoutGroup0LayoutVisibility2);
            this.containerThird.setVisibility(constraintLayoutGroup0LayoutVisibility4);
            buttonDetailThird.setTag(product2);
            this.buttonDetailThird.setVisibility(detailVisibility2);
            this.dividerThird.setVisibility(constraintLayoutGroup0LayoutVisibility4);
            this.containerFourth.setVisibility(constraintLayoutGroup0LayoutVisibility1);
            // The fourth button gets index 3 (product4) and the fifth gets index 4 (product3),
            // each with its own status-driven visibility.
            buttonDetailFourth.setTag(product4);
            this.buttonDetailFourth.setVisibility(detailVisibility4);
            this.dividerFourth.setVisibility(constraintLayoutGroup0LayoutVisibility1);
            this.containerFifth.setVisibility(constraintLayoutGroup0LayoutVisibility3);
            // Uses the index 2 visibility, unlike the surrounding index 4 views.
            this.dividerFifth.setVisibility(constraintLayoutGroup0LayoutVisibility4);
            buttonDetailFifth.setTag(product3);
            this.buttonDetailFifth.setVisibility(detailVisibility3);
            this.dividerSixth.setVisibility(constraintLayoutGroup0LayoutVisibility3);
            TextViewBindingAdapter.setText(valueNote, productOrderId4);
            this.valueNote.setVisibility(constraintLayoutGroup0LayoutVisibility1);
            this.dividerNote.setVisibility(constraintLayoutGroup0LayoutVisibility1);
        }
        // Runs on a handler change (bit 1) or a full invalidate (bit 4). The same listener,
        // possibly null, goes to all five buttons.
        if ((dirtyFlags & 5L) != 0L) {
            this.buttonDetailFirst.setOnClickListener(clickHandler);
            this.buttonDetailSecond.setOnClickListener(clickHandler);
            this.buttonDetailThird.setOnClickListener(clickHandler);
            this.buttonDetailFourth.setOnClickListener(clickHandler);
            this.buttonDetailFifth.setOnClickListener(clickHandler);
        }
    }

    @Override
    public boolean hasPendingBindings() {
        // True while either word has any bit left, meaning a setter or invalidateAll ran since the
        // last pass.
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
            if (mDirtyFlagsExtra != 0) {
                return true;
            }
            return false;
        }
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Bit 4 is enough for a full pass, because masks 6, 4 and 5 all include it. The extra
            // word is cleared since its bits are rebuilt from the thresholds on each pass.
            mDirtyFlags = 4L;
            mDirtyFlagsExtra = 0L;
        }
        requestRebind();
    }

    /**
     * Takes the mapped view array and assigns each slot to its field. The slot numbers must match
     * the 72 slots the public constructor requests.
     */
    private MiningElectricItemBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Zero observable fields, which is why onFieldChange has nothing to handle.
        super(bindingComponent, root, 0);
        rootLayout = (LinearLayout) bindings[0];
        // Clears each view's tag as it is assigned. The detail buttons later reuse their tags to
        // carry row products.
        rootLayout.setTag(null);
        labelTotal = (TextView) bindings[1];
        labelTotal.setTag(null);
        valueOrderId = (TextView) bindings[10];
        valueOrderId.setTag(null);
        dividerOrderId = (View) bindings[11];
        dividerOrderId.setTag(null);
        labelAmount = (TextView) bindings[12];
        labelAmount.setTag(null);
        labelProductName = (TextView) bindings[13];
        labelProductName.setTag(null);
        dividerProductName = (View) bindings[14];
        dividerProductName.setTag(null);
        valueProductName = (TextView) bindings[15];
        valueProductName.setTag(null);
        dividerRemaining = (View) bindings[16];
        dividerRemaining.setTag(null);
        valueRemaining = (TextView) bindings[17];
        valueRemaining.setTag(null);
        dividerRemaining2 = (View) bindings[18];
        dividerRemaining2.setTag(null);
        valueStatus = (TextView) bindings[19];
        valueStatus.setTag(null);
        valueProfit = (TextView) bindings[2];
        valueProfit.setTag(null);
        dividerStatus = (View) bindings[20];
        dividerStatus.setTag(null);
        valueEndDate = (TextView) bindings[21];
        valueEndDate.setTag(null);
        dividerEndDate = (View) bindings[22];
        dividerEndDate.setTag(null);
        labelUsdt = (TextView) bindings[23];
        labelUsdt.setTag(null);
        valueUsdtAmount = (TextView) bindings[24];
        valueUsdtAmount.setTag(null);
        dividerUsdtAmount = (View) bindings[25];
        dividerUsdtAmount.setTag(null);
        valueDailyRate = (TextView) bindings[26];
        valueDailyRate.setTag(null);
        dividerDailyRate = (View) bindings[27];
        dividerDailyRate.setTag(null);
        valueDailyIncome = (TextView) bindings[28];
        valueDailyIncome.setTag(null);
        dividerDailyIncome = (View) bindings[29];
        dividerDailyIncome.setTag(null);
        dividerPeriod = (View) bindings[3];
        dividerPeriod.setTag(null);
        valueElePrice = (TextView) bindings[30];
        valueElePrice.setTag(null);
        dividerElePrice = (View) bindings[31];
        dividerElePrice.setTag(null);
        valueHashRate = (TextView) bindings[32];
        valueHashRate.setTag(null);
        dividerHashRate = (View) bindings[33];
        dividerHashRate.setTag(null);
        labelYield = (TextView) bindings[34];
        labelYield.setTag(null);
        valueYield = (TextView) bindings[35];
        valueYield.setTag(null);
        dividerYield = (View) bindings[36];
        dividerYield.setTag(null);
        valueLockDays = (TextView) bindings[37];
        valueLockDays.setTag(null);
        dividerLockDays = (View) bindings[38];
        dividerLockDays.setTag(null);
        valueCount = (TextView) bindings[39];
        valueCount.setTag(null);
        valueOrderNo = (TextView) bindings[4];
        valueOrderNo.setTag(null);
        dividerOrderNo = (View) bindings[40];
        dividerOrderNo.setTag(null);
        valueFee = (TextView) bindings[41];
        valueFee.setTag(null);
        dividerFee = (View) bindings[42];
        dividerFee.setTag(null);
        valueStartDate = (TextView) bindings[43];
        valueStartDate.setTag(null);
        dividerStartDate = (View) bindings[44];
        dividerStartDate.setTag(null);
        labelDailyRate = (TextView) bindings[45];
        labelDailyRate.setTag(null);
        valueMonthlyIncome = (TextView) bindings[46];
        valueMonthlyIncome.setTag(null);
        dividerMonthlyIncome = (View) bindings[47];
        dividerMonthlyIncome.setTag(null);
        valueRefund = (TextView) bindings[48];
        valueRefund.setTag(null);
        dividerRefund = (View) bindings[49];
        dividerRefund.setTag(null);
        dividerTotal = (View) bindings[5];
        dividerTotal.setTag(null);
        valueUnitPrice = (TextView) bindings[50];
        valueUnitPrice.setTag(null);
        dividerUnitPrice = (View) bindings[51];
        dividerUnitPrice.setTag(null);
        valueServiceFee = (TextView) bindings[52];
        valueServiceFee.setTag(null);
        dividerServiceFee = (View) bindings[53];
        dividerServiceFee.setTag(null);
        valueNetPower = (TextView) bindings[54];
        valueNetPower.setTag(null);
        dividerNetPower = (View) bindings[55];
        dividerNetPower.setTag(null);
        labelLockPeriod = (TextView) bindings[56];
        labelLockPeriod.setTag(null);
        containerAction = (FrameLayout) bindings[57];
        containerAction.setTag(null);
        buttonDetailFirst = (TextView) bindings[58];
        buttonDetailFirst.setTag(null);
        dividerAction = (View) bindings[59];
        dividerAction.setTag(null);
        valueSettlement = (TextView) bindings[6];
        valueSettlement.setTag(null);
        containerSecond = (FrameLayout) bindings[60];
        containerSecond.setTag(null);
        buttonDetailSecond = (TextView) bindings[61];
        buttonDetailSecond.setTag(null);
        dividerSecond = (View) bindings[62];
        dividerSecond.setTag(null);
        containerThird = (FrameLayout) bindings[63];
        containerThird.setTag(null);
        buttonDetailThird = (TextView) bindings[64];
        buttonDetailThird.setTag(null);
        dividerThird = (View) bindings[65];
        dividerThird.setTag(null);
        containerFourth = (FrameLayout) bindings[66];
        containerFourth.setTag(null);
        buttonDetailFourth = (TextView) bindings[67];
        buttonDetailFourth.setTag(null);
        dividerFourth = (View) bindings[68];
        dividerFourth.setTag(null);
        containerFifth = (FrameLayout) bindings[69];
        containerFifth.setTag(null);
        dividerFifth = (View) bindings[7];
        dividerFifth.setTag(null);
        buttonDetailFifth = (TextView) bindings[70];
        buttonDetailFifth.setTag(null);
        dividerSixth = (View) bindings[71];
        dividerSixth.setTag(null);
        valueNote = (TextView) bindings[8];
        valueNote.setTag(null);
        dividerNote = (View) bindings[9];
        dividerNote.setTag(null);
        // Attaches this binding to the root view.
        setRootTag(root);
        // Replaces the initializer's all-ones flags with bit 4 and requests the first full binding
        // pass, so labels, rows and listeners are all written once.
        invalidateAll();
    }
}
