/*
 * Sorts market entries by a numeric sort type fixed at construction. Types 3 and 4 sort by fiat
 * valuation, 5 and 6 by change rate, and 7 and 8 by volume, with 3, 5 and 7 ascending and 4, 6 and
 * 8 descending. Type 2 sorts pair names ascending and type 1 descending. Any other type falls back
 * to zone, then position. Any exception makes the two entries compare equal.
 */
package market;

import com.callalio.app.Utils.DigitalAmountFormatter;
import com.callalio.bz_trade.data.model.MarketEntity;

import java.util.Comparator;

/**
 * Orders {@link MarketEntity} items by the selected sort type.
 */
public class MarketComparator implements Comparator<MarketEntity> {

    /** Pair names in natural order, a missing name first. */
    private static final Comparator<String> PAIR_ORDER = Comparator.nullsFirst(Comparator.naturalOrder());

    private int sortType;
    private boolean ascending;

    public MarketComparator(int type, boolean ascending) {
        this.sortType = type;
        this.ascending = ascending;
    }


    @Override
    public int compare(MarketEntity o1, MarketEntity o2) {
        try {
            int value = 0;
            switch (sortType) {
                case 3:
                case 4:
                    // Valuation strings are parsed with DigitalAmountFormatter.parseDecimal before
                    // comparing. Type 3 keeps Double.compare's ascending order and type 4 negates
                    // it; valuations 10 and 20 give -1 under 3 and 1 under 4.
                    value = Double.compare(DigitalAmountFormatter.parseDecimal(o1.getFaitValuation()),DigitalAmountFormatter.parseDecimal(o2.getFaitValuation()));
                    return sortType == 3 ? value : -value;
                case 1:
                    // The arguments are swapped, so type 1 sorts pair names descending and puts a
                    // null name last; type 2 below is ascending with a null name first.
                    return PAIR_ORDER.compare(o2.getPairTrade(), o1.getPairTrade());
                case 2:
                    return PAIR_ORDER.compare(o1.getPairTrade(), o2.getPairTrade());
                case 5:
                case 6:
                    value = Double.compare(o1.getChange_rate(), o2.getChange_rate());
                    return sortType == 5 ? value : -value;
                case 7:
                case 8:
                    // Entries with isDrv are ranked by getVolume and others by getVolumeAmount, so
                    // entries with and without isDrv are compared on different fields.
                    String vol1 = o1.isDrv ? o1.getVolume() : o1.getVolumeAmount();
                    String vol2 = o2.isDrv ? o2.getVolume() : o2.getVolumeAmount();
                    value = Double.compare(DigitalAmountFormatter.parseDecimal(vol1), DigitalAmountFormatter.parseDecimal(vol2));
                    return sortType == 7 ? value : -value;
            }
            // Types outside 1–8 reach here. Zone decides first and position breaks ties; zones 2
            // and 2 with positions 5 and 1 return positive, placing the second entry first.
            if (o1.getZoneSort() - o2.getZoneSort() == 0) {
                return Integer.compare(o1.getPosition(),o2.getPosition());
            } else {
                return Integer.compare(o1.getZoneSort(),o2.getZoneSort());
            }


        } catch (Exception e) {
            // Any exception from the getters or the parsing makes the two entries compare equal
            // instead of reaching the sort.
            return 0;
        }


    }
}
