/*
 * Sorts trade-pair list items by a sort type fixed at construction. Type 1 sorts pair names
 * ascending and 2 descending; 3 sorts new price descending and 4 ascending; 5 sorts daily change
 * rate descending and 6 ascending. Any other type orders by stored position. For the same type
 * number, several directions are the reverse of MarketComparator's. Any exception makes the two
 * items compare equal.
 */
package market;

import com.callalio.app.Utils.DigitalAmountFormatter;
import com.callalio.bz_trade.data.model.ValraTiaSortList;

import java.util.Comparator;

/**
 * Orders {@link ValraTiaSortList} items by the selected sort type.
 */
public class SortComparator implements Comparator<ValraTiaSortList> {

    /** Pair names in natural order, a missing name first. */
    private static final Comparator<String> PAIR_ORDER = Comparator.nullsFirst(Comparator.naturalOrder());

    private int sortType;

    public SortComparator(int type) {
        this.sortType = type;
    }


    @Override
    public int compare(ValraTiaSortList o1, ValraTiaSortList o2) {
        try {
            switch (sortType) {
                case 3:
                    // o2 comes first, so higher prices sort earlier; prices 5 and 8 return
                    // positive, placing the 8 item first.
                    return Double.compare(DigitalAmountFormatter.parseDecimal(o2.getNew_price()), DigitalAmountFormatter.parseDecimal(o1.getNew_price()));
                case 4:
                    return Double.compare(DigitalAmountFormatter.parseDecimal(o1.getNew_price()), DigitalAmountFormatter.parseDecimal(o2.getNew_price()));
                case 1:
                    // A null pair name comes first here and last for type 2, where the arguments
                    // are swapped.
                    return PAIR_ORDER.compare(o1.getTrade_pair(), o2.getTrade_pair());
                case 2:
                    return PAIR_ORDER.compare(o2.getTrade_pair(), o1.getTrade_pair());
                 case 5:
                    // Descending: a larger daily change rate sorts earlier.
                    return Double.compare(o2.getDay_change_rate(), o1.getDay_change_rate());
                case 6:
                    return Double.compare(o1.getDay_change_rate(), o2.getDay_change_rate());
                default:
                    // Covers 0 and every unknown type, ordering by getPosition ascending.
                    return Integer.compare(o1.getPosition(), o2.getPosition());

            }
        } catch (Exception e) {
            // Any exception from the getters or the parsing makes the two items compare equal.
            return 0;
        }

    }
}
