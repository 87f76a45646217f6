/*
 * Fills a fixed table from the list held in the inherited history field: six columns, each a
 * header label followed by one cell per row for up to five entries, and each cell paired with a
 * companion view. setList and invalidateAll set bits in two dirty-flag words under the object lock
 * and request a rebind. executeBindings later snapshots and clears those words, derives per-row
 * flags from the list size, reads only the entry fields those flags select, and pushes text and
 * visibility to the views. Rows past the list size are hidden with empty text, and entries from
 * index 5 on are never read.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.callalio.app.R;
import com.callalio.app.BR;
import com.callalio.app.http.api.mining.MiningElectricHistory;
import com.callalio.app.http.api.mining.MiningElectricHistoryList;

import androidx.databinding.adapters.TextViewBindingAdapter;
import app.resource.LangManager;

import java.util.ArrayList;

public class MiningElectricHistoryItemBinding extends ElectricHistoryBinding {

    /**
     * Both static tables are null, so mapBindings resolves no included layouts and no views looked
     * up by id; every bound view is taken from the bindings array by index.
     */
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    /**
     * Pending-change bits guarded by this object's lock: setList sets 0x1 and invalidateAll
     * replaces the word with 0x2. The per-row, per-field bits above those two are only ever added
     * to executeBindings' local copy, never stored here.
     */
    private long mDirtyFlags;
    /**
     * Second word of pending bits. invalidateAll clears it and no shown setter sets it; in
     * executeBindings' local copy it carries row field bits that are tested alongside the first
     * word.
     */
    private long mDirtyFlags_1;
    /**
     * Root view at index 0; only its tag is cleared, and it takes no bound text or visibility.
     */
    @NonNull
    private final HorizontalScrollView mboundView0;
    /**
     * Header of the order-id column, whose cells are views 2, 4, 6, 8 and 10 for entries 0 to 4;
     * the odd views 3 to 11 are their companions and share each row's visibility.
     */
    @NonNull
    private final TextView mboundView1;
    @NonNull
    private final TextView mboundView10;
    @NonNull
    private final View mboundView11;
    /**
     * Header of the contract-order column, with cells 13, 15, 17, 19 and 21 and companions 14 to
     * 22.
     */
    @NonNull
    private final TextView mboundView12;
    @NonNull
    private final TextView mboundView13;
    @NonNull
    private final View mboundView14;
    @NonNull
    private final TextView mboundView15;
    @NonNull
    private final View mboundView16;
    @NonNull
    private final TextView mboundView17;
    @NonNull
    private final View mboundView18;
    @NonNull
    private final TextView mboundView19;

    @NonNull
    private final TextView mboundView2;
    @NonNull
    private final View mboundView20;
    @NonNull
    private final TextView mboundView21;
    @NonNull
    private final View mboundView22;
    /**
     * Header of the product-name column, with cells 24, 26, 28, 30 and 32 and companions 25 to 33.
     */
    @NonNull
    private final TextView mboundView23;
    @NonNull
    private final TextView mboundView24;
    @NonNull
    private final View mboundView25;
    @NonNull
    private final TextView mboundView26;
    @NonNull
    private final View mboundView27;
    @NonNull
    private final TextView mboundView28;
    @NonNull
    private final View mboundView29;

    @NonNull
    private final View mboundView3;
    @NonNull
    private final TextView mboundView30;
    @NonNull
    private final View mboundView31;
    @NonNull
    private final TextView mboundView32;
    @NonNull
    private final View mboundView33;
    /**
     * Header of the pay-time column, with cells 35, 37, 39, 41 and 43 and companions 36 to 44.
     */
    @NonNull
    private final TextView mboundView34;
    @NonNull
    private final TextView mboundView35;
    @NonNull
    private final View mboundView36;
    @NonNull
    private final TextView mboundView37;
    @NonNull
    private final View mboundView38;
    @NonNull
    private final TextView mboundView39;
    @NonNull
    private final TextView mboundView4;
    @NonNull
    private final View mboundView40;
    @NonNull
    private final TextView mboundView41;
    @NonNull
    private final View mboundView42;
    @NonNull
    private final TextView mboundView43;
    @NonNull
    private final View mboundView44;
    /**
     * Header of the amount column, whose label gets "(USDT)" appended; its cells are 46, 48, 50,
     * 52 and 54 with companions 47 to 55.
     */
    @NonNull
    private final TextView mboundView45;
    @NonNull
    private final TextView mboundView46;
    @NonNull
    private final View mboundView47;
    @NonNull
    private final TextView mboundView48;
    @NonNull
    private final View mboundView49;

    @NonNull
    private final View mboundView5;
    @NonNull
    private final TextView mboundView50;
    @NonNull
    private final View mboundView51;
    @NonNull
    private final TextView mboundView52;
    @NonNull
    private final View mboundView53;
    @NonNull
    private final TextView mboundView54;
    @NonNull
    private final View mboundView55;
    /**
     * Header of the status column, with cells 57, 59, 61, 63 and 65 and companions 58 to 66.
     */
    @NonNull
    private final TextView mboundView56;

    @NonNull
    private final TextView mboundView57;
    @NonNull
    private final View mboundView58;
    @NonNull
    private final TextView mboundView59;

    @NonNull
    private final TextView mboundView6;
    @NonNull
    private final View mboundView60;
    @NonNull
    private final TextView mboundView61;
    @NonNull
    private final View mboundView62;
    @NonNull
    private final TextView mboundView63;
    @NonNull
    private final View mboundView64;
    @NonNull
    private final TextView mboundView65;
    @NonNull
    private final View mboundView66;
    @NonNull
    private final View mboundView7;
    @NonNull
    private final TextView mboundView8;
    @NonNull
    private final View mboundView9;


    static {
        sIncludes = null;
        sViewsWithIds = null;
    }

    /**
     * Stores the list in the inherited history field and marks bit 0x1. That bit makes the next
     * executeBindings recompute every row but not the header labels, which need bit 0x2. Setting
     * the flag under the lock means a pass already running keeps its own snapshot and this change
     * waits for the next pass. It notifies with the fixed id 2 and then requests a rebind. A null
     * list is accepted and binds like an empty one.
     */
    public void setList(@Nullable MiningElectricHistoryList list) {
        this.history = list;
        synchronized (this) {
            this.mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(2);
        super.requestRebind();
    }

    /**
     * Works in three stages. It takes a snapshot of the flags, derives row presence and visibility
     * from the list size, and gathers each present row's fields. Then it writes text and
     * visibility to the cells and the localized headers. Each stage is gated by bits, so a
     * setList-only change skips the header lookups.
     */
    @Override
    protected void executeBindings() {
        long dirtyFlags;
        long dirtyFlags_1;
        // Snapshot and clear happen together under the lock. Bits set by setList or invalidateAll
        // while views are being updated land in the emptied fields and survive for the next pass,
        // rather than being wiped after this pass has read older data.
        synchronized (this) {
            dirtyFlags = this.mDirtyFlags;
            this.mDirtyFlags = 0L;
            dirtyFlags_1 = this.mDirtyFlags_1;
            this.mDirtyFlags_1 = 0L;
        }
        // Read once into a local, so the whole pass works on one list even if setList replaces it
        // while the views are being updated.
        final MiningElectricHistoryList history = this.history;
        ArrayList<MiningElectricHistory> list = null;
        boolean hasItem0 = false;
        boolean hasItem1 = false;
        boolean hasItem2 = false;
        boolean hasItem3 = false;
        boolean hasItem4 = false;
        int visibility0 = 0;
        int visibility1 = 0;
        int visibility2 = 0;
        int visibility3 = 0;
        int visibility4 = 0;

        // Row work runs only for bit 0x1 (setList) or 0x2 (invalidateAll). With neither set, no
        // row bits are added below, so every row block and the cell update are skipped.
        if ((dirtyFlags & 0x3L) != 0x0L) {
            if (history != null) {
                list = history.getList();
            }
            // A null history and a null inner list both count as size 0, which marks all five rows
            // absent.
            int size = 0;
            if (list != null) {
                size = list.size();
            }

            // Row N of the table is shown only when the list has an entry at index N.
            hasItem0 = size > 0;
            hasItem1 = size > 1;
            hasItem2 = size > 2;
            hasItem3 = size > 3;
            hasItem4 = size > 4;

            // These five blocks each add one bit per field of a row: a "present" set when index N
            // exists and a different set otherwise. Only present bits are tested by the row blocks
            // below, so an entry's getters run only for rows the list actually has.
            if ((dirtyFlags & 0x3L) != 0x0L) {
                if (hasItem0) {
                    dirtyFlags |= 0x80L;
                    dirtyFlags |= 0x800L;
                    dirtyFlags |= 0x8000000L;
                    dirtyFlags |= 0x200000000L;
                    dirtyFlags |= 0x80000000000L;
                    dirtyFlags |= 0x20000000000000L;
                    dirtyFlags |= 0x2000000000000000L;
                } else {
                    dirtyFlags |= 0x40L;
                    dirtyFlags |= 0x400L;
                    dirtyFlags |= 0x4000000L;
                    dirtyFlags |= 0x100000000L;
                    dirtyFlags |= 0x40000000000L;
                    dirtyFlags |= 0x10000000000000L;
                    dirtyFlags |= 0x1000000000000000L;
                }
            }
            // Rows 1 to 4 each keep one field bit in the second word (0x80 for row 1's order id,
            // 0x2, 0x8 and 0x20 for rows 2 to 4), which is why their row blocks test both words.
            if ((dirtyFlags & 0x3L) != 0x0L) {
                if (hasItem1) {
                    dirtyFlags |= 0x2000L;
                    dirtyFlags |= 0x20000L;
                    dirtyFlags |= 0x80000L;
                    dirtyFlags |= 0x2000000000000L;
                    dirtyFlags |= 0x80000000000000L;
                    dirtyFlags |= 0x800000000000000L;
                    dirtyFlags_1 |= 0x80L;
                } else {
                    dirtyFlags |= 0x1000L;
                    dirtyFlags |= 0x10000L;
                    dirtyFlags |= 0x40000L;
                    dirtyFlags |= 0x1000000000000L;
                    dirtyFlags |= 0x40000000000000L;
                    dirtyFlags |= 0x400000000000000L;
                    dirtyFlags_1 |= 0x40L;
                }
            }
            if ((dirtyFlags & 0x3L) != 0x0L) {
                if (hasItem2) {
                    dirtyFlags |= 0x20L;
                    dirtyFlags |= 0x800000L;
                    dirtyFlags |= 0x20000000L;
                    dirtyFlags |= 0x8000000000L;
                    dirtyFlags |= 0x200000000000000L;
                    dirtyFlags |= 0x8000000000000000L;
                    dirtyFlags_1 |= 0x2L;
                } else {
                    dirtyFlags |= 0x10L;
                    dirtyFlags |= 0x400000L;
                    dirtyFlags |= 0x10000000L;
                    dirtyFlags |= 0x4000000000L;
                    dirtyFlags |= 0x100000000000000L;
                    dirtyFlags |= 0x4000000000000000L;
                    dirtyFlags_1 |= 0x1L;
                }
            }
            if ((dirtyFlags & 0x3L) != 0x0L) {
                if (hasItem3) {
                    dirtyFlags |= 0x8L;
                    dirtyFlags |= 0x2000000L;
                    dirtyFlags |= 0x800000000L;
                    dirtyFlags |= 0x2000000000L;
                    dirtyFlags |= 0x20000000000L;
                    dirtyFlags |= 0x800000000000L;
                    dirtyFlags_1 |= 0x8L;
                } else {
                    dirtyFlags |= 0x4L;
                    dirtyFlags |= 0x1000000L;
                    dirtyFlags |= 0x400000000L;
                    dirtyFlags |= 0x1000000000L;
                    dirtyFlags |= 0x10000000000L;
                    dirtyFlags |= 0x400000000000L;
                    dirtyFlags_1 |= 0x4L;
                }
            }
            if ((dirtyFlags & 0x3L) != 0x0L) {
                if (hasItem4) {
                    dirtyFlags |= 0x200L;
                    dirtyFlags |= 0x8000L;
                    dirtyFlags |= 0x200000L;
                    dirtyFlags |= 0x80000000L;
                    dirtyFlags |= 0x200000000000L;
                    dirtyFlags |= 0x8000000000000L;
                    dirtyFlags_1 |= 0x20L;
                } else {
                    dirtyFlags |= 0x100L;
                    dirtyFlags |= 0x4000L;
                    dirtyFlags |= 0x100000L;
                    dirtyFlags |= 0x40000000L;
                    dirtyFlags |= 0x100000000000L;
                    dirtyFlags |= 0x4000000000000L;
                    dirtyFlags_1 |= 0x10L;
                }
            }
            // For a list of 3 entries, hasItem0 to hasItem2 are true and rows 0 to 2 become
            // VISIBLE, while rows 3 and 4 become GONE; a list of 7 entries shows only indexes 0 to
            // 4.
            visibility0 = hasItem0 ? View.VISIBLE : View.GONE;
            visibility3 = hasItem3 ? View.VISIBLE : View.GONE;
            visibility1 = hasItem1 ? View.VISIBLE : View.GONE;
            visibility4 = hasItem4 ? View.VISIBLE : View.GONE;
            visibility2 = hasItem2 ? View.VISIBLE : View.GONE;
        }

        String orderId1 = null;
        String contractOrder1 = null;
        String payTimeValue1 = null;
        String statusValue1 = null;
        String productName1 = null;
        String amount1 = null;
        // This block runs only when a row-1 present bit is set, which requires size > 1, so
        // list.get(1) is in range. Rows 2, 3, 4 and 0 follow the same pattern with their own
        // indexes. A null entry at that index leaves the string fields null.
        if ((dirtyFlags & 0x8020000000A2000L) != 0x0L || (dirtyFlags_1 & 0x80L) != 0x0L) {
            MiningElectricHistory item1 = null;
            if (list != null) {
                item1 = list.get(1);
            }
            if ((dirtyFlags & 0x2000000000000L) != 0x0L) {
                // Unlike the other fields, amount is turned into text with String.valueOf, and its
                // null test sits inside the call rather than in the guard.
                amount1 = String.valueOf((item1 != null) ? item1.getAmount() : null);
            }
            if ((dirtyFlags & 0x800000000000000L) != 0x0L && item1 != null) {
                productName1 = item1.getProductName();
            }
            if ((dirtyFlags & 0x20000L) != 0x0L && item1 != null) {
                statusValue1 = item1.getStatusValue();
            }
            if ((dirtyFlags & 0x2000L) != 0x0L && item1 != null) {
                payTimeValue1 = item1.getPayTimeValue();
            }
            if ((dirtyFlags & 0x80000L) != 0x0L && item1 != null) {
                contractOrder1 = item1.getContractOrder();
            }
            if ((dirtyFlags_1 & 0x80L) != 0x0L && item1 != null) {
                orderId1 = item1.getOrderId();
            }
        }

        String productName3 = null;
        String amount3 = null;
        String payTimeValue3 = null;
        String orderId3 = null;
        String statusValue3 = null;
        String contractOrder3 = null;
        // Row 3 block: gated by its present bits, which require size > 3 before get(3) is called.
        // Each row block writes only its own locals, so the order in which rows 1, 3, 4, 2 and 0
        // are processed does not matter.
        if ((dirtyFlags & 0x22802000008L) != 0x0L || (dirtyFlags_1 & 0x8L) != 0x0L) {
            MiningElectricHistory item3 = null;
            if (list != null) {
                item3 = list.get(3);
            }
            if ((dirtyFlags & 0x2000000L) != 0x0L && item3 != null) {
                orderId3 = item3.getOrderId();
            }
            if ((dirtyFlags & 0x8L) != 0x0L && item3 != null) {
                statusValue3 = item3.getStatusValue();
            }
            if ((dirtyFlags & 0x20000000000L) != 0x0L) {
                amount3 = String.valueOf((item3 != null) ? item3.getAmount() : null);
            }
            if ((dirtyFlags & 0x2000000000L) != 0x0L && item3 != null) {
                payTimeValue3 = item3.getPayTimeValue();
            }
            if ((dirtyFlags & 0x800000000L) != 0x0L && item3 != null) {
                contractOrder3 = item3.getContractOrder();
            }
            if ((dirtyFlags_1 & 0x8L) != 0x0L && item3 != null) {
                productName3 = item3.getProductName();
            }
        }

        String productName4 = null;
        String contractOrder4 = null;
        String payTimeValue4 = null;
        String amount4 = null;
        String statusValue4 = null;
        String orderId4 = null;
        // Row 4 block: its present bits are set only when size > 4, which keeps get(4) in range.
        if ((dirtyFlags & 0x8200000208200L) != 0x0L || (dirtyFlags_1 & 0x20L) != 0x0L) {
            MiningElectricHistory item4 = null;
            if (list != null) {
                item4 = list.get(4);
            }
            if ((dirtyFlags & 0x200L) != 0x0L && item4 != null) {
                contractOrder4 = item4.getContractOrder();
            }
            if ((dirtyFlags & 0x8000000000000L) != 0x0L && item4 != null) {
                payTimeValue4 = item4.getPayTimeValue();
            }
            if ((dirtyFlags & 0x200000000000L) != 0x0L) {
                amount4 = String.valueOf((item4 != null) ? item4.getAmount() : null);
            }
            if ((dirtyFlags & 0x200000L) != 0x0L && item4 != null) {
                statusValue4 = item4.getStatusValue();
            }
            if ((dirtyFlags & 0x8000L) != 0x0L && item4 != null) {
                orderId4 = item4.getOrderId();
            }
            if ((dirtyFlags_1 & 0x20L) != 0x0L && item4 != null) {
                productName4 = item4.getProductName();
            }
        }

        String amount2 = null;
        String contractOrder2 = null;
        String productName2 = null;
        String payTimeValue2 = null;
        String statusValue2 = null;
        String orderId2 = null;
        // Row 2 block: its amount bit is in the second word, so the amount is fetched only when
        // that word's 0x2 bit is set.
        if ((dirtyFlags & 0x8200008020000020L) != 0x0L || (dirtyFlags_1 & 0x2L) != 0x0L) {
            MiningElectricHistory item2 = null;
            if (list != null) {
                item2 = list.get(2);
            }
            if ((dirtyFlags & 0x8000000000000000L) != 0x0L && item2 != null) {
                productName2 = item2.getProductName();
            }
            if ((dirtyFlags_1 & 0x2L) != 0x0L) {
                amount2 = String.valueOf((item2 != null) ? item2.getAmount() : null);
            }
            if ((dirtyFlags & 0x8000000000L) != 0x0L && item2 != null) {
                payTimeValue2 = item2.getPayTimeValue();
            }
            if ((dirtyFlags & 0x20L) != 0x0L && item2 != null) {
                statusValue2 = item2.getStatusValue();
            }
            if ((dirtyFlags & 0x20000000L) != 0x0L && item2 != null) {
                orderId2 = item2.getOrderId();
            }
            if ((dirtyFlags & 0x200000000000000L) != 0x0L && item2 != null) {
                contractOrder2 = item2.getContractOrder();
            }
        }

        String payTimeValue0 = null;
        String productName0 = null;
        String contractOrder0 = null;
        String amount0 = null;
        String statusValue0 = null;
        String orderId0 = null;
        // All of row 0's present bits sit in the first word, so a single mask test gates get(0),
        // which needs size > 0.
        if ((dirtyFlags & 0x2020080208000800L) != 0x0L) {
            MiningElectricHistory item0 = null;
            if (list != null) {
                item0 = list.get(0);
            }
            if ((dirtyFlags & 0x2000000000000000L) != 0x0L && item0 != null) {
                payTimeValue0 = item0.getPayTimeValue();
            }
            if ((dirtyFlags & 0x80000000000L) != 0x0L && item0 != null) {
                orderId0 = item0.getOrderId();
            }
            if ((dirtyFlags & 0x200000000L) != 0x0L && item0 != null) {
                statusValue0 = item0.getStatusValue();
            }
            if ((dirtyFlags & 0x800L) != 0x0L && item0 != null) {
                productName0 = item0.getProductName();
            }
            if ((dirtyFlags & 0x20000000000000L) != 0x0L && item0 != null) {
                contractOrder0 = item0.getContractOrder();
            }
            if ((dirtyFlags & 0x8000000L) != 0x0L) {
                amount0 = String.valueOf((item0 != null) ? item0.getAmount() : null);
            }
        }

        // Keeps only bits 0x1 and 0x2, the same test used to compute hasItem and visibility.
        // Blanking and cell updates therefore run only when those locals were freshly set;
        // otherwise they would still hold their false and 0 defaults.
        final long dirtyFlags_2 = dirtyFlags & 0x3L;
        if (dirtyFlags_2 != 0x0L) {
            // Rows without an entry get empty text.
            if (!hasItem3) {
                // Assigning empty text replaces whatever a hidden cell last showed from an
                // earlier, longer list, since the row blocks left these locals null for missing
                // rows.
                statusValue3 = "";
            }
            if (!hasItem2) {
                statusValue2 = "";
            }
            if (!hasItem4) {
                contractOrder4 = "";
            }
            if (!hasItem0) {
                productName0 = "";
            }
            if (!hasItem1) {
                payTimeValue1 = "";
            }
            if (!hasItem4) {
                orderId4 = "";
            }
            if (!hasItem1) {
                statusValue1 = "";
            }
            if (!hasItem1) {
                contractOrder1 = "";
            }
            if (!hasItem4) {
                statusValue4 = "";
            }
            if (!hasItem3) {
                orderId3 = "";
            }
            if (!hasItem0) {
                amount0 = "";
            }
            if (!hasItem2) {
                orderId2 = "";
            }
            if (!hasItem0) {
                statusValue0 = "";
            }
            if (!hasItem3) {
                contractOrder3 = "";
            }
            if (!hasItem3) {
                payTimeValue3 = "";
            }
            if (!hasItem2) {
                payTimeValue2 = "";
            }
            if (!hasItem3) {
                amount3 = "";
            }
            if (!hasItem0) {
                orderId0 = "";
            }
            if (!hasItem4) {
                amount4 = "";
            }
            if (!hasItem1) {
                amount1 = "";
            }
            if (!hasItem4) {
                payTimeValue4 = "";
            }
            if (!hasItem0) {
                contractOrder0 = "";
            }
            if (!hasItem2) {
                contractOrder2 = "";
            }
            if (!hasItem1) {
                productName1 = "";
            }
            if (!hasItem3) {
                productName3 = "";
            }
            if (!hasItem0) {
                payTimeValue0 = "";
            }
            if (!hasItem2) {
                amount2 = "";
            }
            if (!hasItem2) {
                productName2 = "";
            }
            if (!hasItem1) {
                orderId1 = "";
            }
            if (!hasItem4) {
                productName4 = "";
            }
        }
        // Header labels depend on bit 0x2 only, so they are filled by invalidateAll, including the
        // constructor's call, and not by setList. Each label is looked up through LangManager by
        // resource id.
        if ((dirtyFlags & 0x2L) != 0x0L) {
            TextViewBindingAdapter.setText(this.mboundView1, LangManager.getString2(R.string.Web_0727_D86));
            TextViewBindingAdapter.setText(this.mboundView12, LangManager.getString2(R.string.Web_0727_D72));
            TextViewBindingAdapter.setText(this.mboundView23, LangManager.getString2(R.string.Web_0727_D71));
            TextViewBindingAdapter.setText(this.mboundView34, LangManager.getString2(R.string.Web_0727_D87));
            TextViewBindingAdapter.setText(this.mboundView45, LangManager.getString2(R.string.Web_0727_D88) + "(USDT)");
            TextViewBindingAdapter.setText(this.mboundView56, LangManager.getString2(R.string.Web_0727_D75));
        }
        // Each cell gets its row's text and visibility, and its companion view takes the same
        // visibility, so a missing row hides both. For a list of 1 entry, views 2 and 3 show entry
        // 0's order id, while views 4 to 11 are GONE with empty text. Headers and the root are not
        // touched here.
        if (dirtyFlags_2 != 0x0L) {
            TextViewBindingAdapter.setText(this.mboundView10, orderId4);
            this.mboundView10.setVisibility(visibility4);
            this.mboundView11.setVisibility(visibility4);
            TextViewBindingAdapter.setText(this.mboundView13, contractOrder0);
            this.mboundView13.setVisibility(visibility0);
            this.mboundView14.setVisibility(visibility0);
            TextViewBindingAdapter.setText(this.mboundView15, contractOrder1);
            this.mboundView15.setVisibility(visibility1);
            this.mboundView16.setVisibility(visibility1);
            TextViewBindingAdapter.setText(this.mboundView17, contractOrder2);
            this.mboundView17.setVisibility(visibility2);
            this.mboundView18.setVisibility(visibility2);
            TextViewBindingAdapter.setText(this.mboundView19, contractOrder3);
            this.mboundView19.setVisibility(visibility3);
            TextViewBindingAdapter.setText(this.mboundView2, orderId0);
            this.mboundView2.setVisibility(visibility0);
            this.mboundView20.setVisibility(visibility3);
            TextViewBindingAdapter.setText(this.mboundView21, contractOrder4);
            this.mboundView21.setVisibility(visibility4);
            this.mboundView22.setVisibility(visibility4);
            TextViewBindingAdapter.setText(this.mboundView24, productName0);
            this.mboundView24.setVisibility(visibility0);
            this.mboundView25.setVisibility(visibility0);
            TextViewBindingAdapter.setText(this.mboundView26, productName1);
            this.mboundView26.setVisibility(visibility1);
            this.mboundView27.setVisibility(visibility1);
            TextViewBindingAdapter.setText(this.mboundView28, productName2);
            this.mboundView28.setVisibility(visibility2);
            this.mboundView29.setVisibility(visibility2);
            this.mboundView3.setVisibility(visibility0);
            TextViewBindingAdapter.setText(this.mboundView30, productName3);
            this.mboundView30.setVisibility(visibility3);
            this.mboundView31.setVisibility(visibility3);
            TextViewBindingAdapter.setText(this.mboundView32, productName4);
            this.mboundView32.setVisibility(visibility4);
            this.mboundView33.setVisibility(visibility4);
            TextViewBindingAdapter.setText(this.mboundView35, payTimeValue0);
            this.mboundView35.setVisibility(visibility0);
            this.mboundView36.setVisibility(visibility0);
            TextViewBindingAdapter.setText(this.mboundView37, payTimeValue1);
            this.mboundView37.setVisibility(visibility1);
            this.mboundView38.setVisibility(visibility1);
            TextViewBindingAdapter.setText(this.mboundView39, payTimeValue2);
            this.mboundView39.setVisibility(visibility2);
            TextViewBindingAdapter.setText(this.mboundView4, orderId1);
            this.mboundView4.setVisibility(visibility1);
            this.mboundView40.setVisibility(visibility2);
            TextViewBindingAdapter.setText(this.mboundView41, payTimeValue3);
            this.mboundView41.setVisibility(visibility3);
            this.mboundView42.setVisibility(visibility3);
            TextViewBindingAdapter.setText(this.mboundView43, payTimeValue4);
            this.mboundView43.setVisibility(visibility4);
            this.mboundView44.setVisibility(visibility4);
            TextViewBindingAdapter.setText(this.mboundView46, amount0);
            this.mboundView46.setVisibility(visibility0);
            this.mboundView47.setVisibility(visibility0);
            TextViewBindingAdapter.setText(this.mboundView48, amount1);
            this.mboundView48.setVisibility(visibility1);
            this.mboundView49.setVisibility(visibility1);
            this.mboundView5.setVisibility(visibility1);
            TextViewBindingAdapter.setText(this.mboundView50, amount2);
            this.mboundView50.setVisibility(visibility2);
            this.mboundView51.setVisibility(visibility2);
            TextViewBindingAdapter.setText(this.mboundView52, amount3);
            this.mboundView52.setVisibility(visibility3);
            this.mboundView53.setVisibility(visibility3);
            TextViewBindingAdapter.setText(this.mboundView54, amount4);
            this.mboundView54.setVisibility(visibility4);
            this.mboundView55.setVisibility(visibility4);
            TextViewBindingAdapter.setText(this.mboundView57, statusValue0);
            this.mboundView57.setVisibility(visibility0);
            this.mboundView58.setVisibility(visibility0);
            TextViewBindingAdapter.setText(this.mboundView59, statusValue1);
            this.mboundView59.setVisibility(visibility1);
            TextViewBindingAdapter.setText(this.mboundView6, orderId2);
            this.mboundView6.setVisibility(visibility2);
            this.mboundView60.setVisibility(visibility1);
            TextViewBindingAdapter.setText(this.mboundView61, statusValue2);
            this.mboundView61.setVisibility(visibility2);
            this.mboundView62.setVisibility(visibility2);
            TextViewBindingAdapter.setText(this.mboundView63, statusValue3);
            this.mboundView63.setVisibility(visibility3);
            this.mboundView64.setVisibility(visibility3);
            TextViewBindingAdapter.setText(this.mboundView65, statusValue4);
            this.mboundView65.setVisibility(visibility4);
            this.mboundView66.setVisibility(visibility4);
            this.mboundView7.setVisibility(visibility2);
            TextViewBindingAdapter.setText(this.mboundView8, orderId3);
            this.mboundView8.setVisibility(visibility3);
            this.mboundView9.setVisibility(visibility3);
        }
    }

    /**
     * Returns true while either flag word has any bit set. After executeBindings clears both
     * words, it stays false until setList or invalidateAll sets a bit again.
     */
    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags == 0 && mDirtyFlags_1 == 0) {
                return false;
            } else {
                return true;
            }
        }
    }

    /**
     * Replaces the flags instead of adding to them. The first word becomes just 0x2, which
     * refreshes both rows and headers, and the second word is cleared. A pending 0x1 from setList
     * is dropped, but 0x2 already covers the same row work.
     */
    @Override
    public void invalidateAll() {
        synchronized (this) {
            this.mDirtyFlags = 2L;
            this.mDirtyFlags_1 = 0;
        }
        requestRebind();
    }

    /**
     * Handles only the id equal to BR.list and casts the value to MiningElectricHistoryList, so a
     * value of another type throws ClassCastException. Any other id returns false and changes
     * nothing.
     */
    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean z;
        if (BR.list == variableId) {
            setList((MiningElectricHistoryList) variable);
            z = true;
        } else {
            z = false;
        }
        return z;
    }

    /**
     * Reports no change for any field. Nothing in this class reacts to in-place edits of the list,
     * so after editing it call setList or invalidateAll to refresh the table.
     */
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    /**
     * mapBindings collects the 67 views with indexes 0 to 66 from the root and passes them as the
     * bindings array to the private constructor.
     */
    public MiningElectricHistoryItemBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 67, sIncludes, sViewsWithIds));
    }

    /**
     * Views are cast by array index. The layout must place a HorizontalScrollView at 0 and
     * TextViews at every index declared as TextView, or construction fails with
     * ClassCastException.
     */
    private MiningElectricHistoryItemBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0);
        // The all-ones values are overwritten by invalidateAll at the end of this constructor, so
        // the first executeBindings sees only bit 0x2.
        this.mDirtyFlags = -1L;
        this.mDirtyFlags_1 = -1L;
        this.mboundView0 = (HorizontalScrollView) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView1 = (TextView) bindings[1];
        this.mboundView1.setTag(null);
        this.mboundView10 = (TextView) bindings[10];
        this.mboundView10.setTag(null);
        this.mboundView11 = (View) bindings[11];
        this.mboundView11.setTag(null);
        this.mboundView12 = (TextView) bindings[12];
        this.mboundView12.setTag(null);
        this.mboundView13 = (TextView) bindings[13];
        this.mboundView13.setTag(null);
        this.mboundView14 = (View) bindings[14];
        this.mboundView14.setTag(null);
        this.mboundView15 = (TextView) bindings[15];
        this.mboundView15.setTag(null);
        this.mboundView16 = (View) bindings[16];
        this.mboundView16.setTag(null);
        this.mboundView17 = (TextView) bindings[17];
        this.mboundView17.setTag(null);
        this.mboundView18 = (View) bindings[18];
        this.mboundView18.setTag(null);
        this.mboundView19 = (TextView) bindings[19];
        this.mboundView19.setTag(null);
        this.mboundView2 = (TextView) bindings[2];
        this.mboundView2.setTag(null);
        this.mboundView20 = (View) bindings[20];
        this.mboundView20.setTag(null);
        this.mboundView21 = (TextView) bindings[21];
        this.mboundView21.setTag(null);
        this.mboundView22 = (View) bindings[22];
        this.mboundView22.setTag(null);
        this.mboundView23 = (TextView) bindings[23];
        this.mboundView23.setTag(null);
        this.mboundView24 = (TextView) bindings[24];
        this.mboundView24.setTag(null);
        this.mboundView25 = (View) bindings[25];
        this.mboundView25.setTag(null);
        this.mboundView26 = (TextView) bindings[26];
        this.mboundView26.setTag(null);
        this.mboundView27 = (View) bindings[27];
        this.mboundView27.setTag(null);
        this.mboundView28 = (TextView) bindings[28];
        this.mboundView28.setTag(null);
        this.mboundView29 = (View) bindings[29];
        this.mboundView29.setTag(null);
        this.mboundView3 = (View) bindings[3];
        this.mboundView3.setTag(null);
        this.mboundView30 = (TextView) bindings[30];
        this.mboundView30.setTag(null);
        this.mboundView31 = (View) bindings[31];
        this.mboundView31.setTag(null);
        this.mboundView32 = (TextView) bindings[32];
        this.mboundView32.setTag(null);
        this.mboundView33 = (View) bindings[33];
        this.mboundView33.setTag(null);
        this.mboundView34 = (TextView) bindings[34];
        this.mboundView34.setTag(null);
        this.mboundView35 = (TextView) bindings[35];
        this.mboundView35.setTag(null);
        this.mboundView36 = (View) bindings[36];
        this.mboundView36.setTag(null);
        this.mboundView37 = (TextView) bindings[37];
        this.mboundView37.setTag(null);
        this.mboundView38 = (View) bindings[38];
        this.mboundView38.setTag(null);
        this.mboundView39 = (TextView) bindings[39];
        this.mboundView39.setTag(null);
        this.mboundView4 = (TextView) bindings[4];
        this.mboundView4.setTag(null);
        this.mboundView40 = (View) bindings[40];
        this.mboundView40.setTag(null);
        this.mboundView41 = (TextView) bindings[41];
        this.mboundView41.setTag(null);
        this.mboundView42 = (View) bindings[42];
        this.mboundView42.setTag(null);
        this.mboundView43 = (TextView) bindings[43];
        this.mboundView43.setTag(null);
        this.mboundView44 = (View) bindings[44];
        this.mboundView44.setTag(null);
        this.mboundView45 = (TextView) bindings[45];
        this.mboundView45.setTag(null);
        this.mboundView46 = (TextView) bindings[46];
        this.mboundView46.setTag(null);
        this.mboundView47 = (View) bindings[47];
        this.mboundView47.setTag(null);
        this.mboundView48 = (TextView) bindings[48];
        this.mboundView48.setTag(null);
        this.mboundView49 = (View) bindings[49];
        this.mboundView49.setTag(null);
        this.mboundView5 = (View) bindings[5];
        this.mboundView5.setTag(null);
        this.mboundView50 = (TextView) bindings[50];
        this.mboundView50.setTag(null);
        this.mboundView51 = (View) bindings[51];
        this.mboundView51.setTag(null);
        this.mboundView52 = (TextView) bindings[52];
        this.mboundView52.setTag(null);
        this.mboundView53 = (View) bindings[53];
        this.mboundView53.setTag(null);
        this.mboundView54 = (TextView) bindings[54];
        this.mboundView54.setTag(null);
        this.mboundView55 = (View) bindings[55];
        this.mboundView55.setTag(null);
        this.mboundView56 = (TextView) bindings[56];
        this.mboundView56.setTag(null);
        this.mboundView57 = (TextView) bindings[57];
        this.mboundView57.setTag(null);
        this.mboundView58 = (View) bindings[58];
        this.mboundView58.setTag(null);
        this.mboundView59 = (TextView) bindings[59];
        this.mboundView59.setTag(null);
        this.mboundView6 = (TextView) bindings[6];
        this.mboundView6.setTag(null);
        this.mboundView60 = (View) bindings[60];
        this.mboundView60.setTag(null);
        this.mboundView61 = (TextView) bindings[61];
        this.mboundView61.setTag(null);
        this.mboundView62 = (View) bindings[62];
        this.mboundView62.setTag(null);
        this.mboundView63 = (TextView) bindings[63];
        this.mboundView63.setTag(null);
        this.mboundView64 = (View) bindings[64];
        this.mboundView64.setTag(null);
        this.mboundView65 = (TextView) bindings[65];
        this.mboundView65.setTag(null);
        this.mboundView66 = (View) bindings[66];
        this.mboundView66.setTag(null);
        this.mboundView7 = (View) bindings[7];
        this.mboundView7.setTag(null);
        this.mboundView8 = (TextView) bindings[8];
        this.mboundView8.setTag(null);
        this.mboundView9 = (View) bindings[9];
        this.mboundView9.setTag(null);
        // invalidateAll has to come last, after every view field is assigned, because the pass it
        // requests writes to all of them. That pass fills the headers and binds the rows from
        // whatever history holds at that point.
        setRootTag(root);
        invalidateAll();
    }
}
