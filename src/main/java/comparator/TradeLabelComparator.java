package comparator;

import com.callalio.app.Utils.DigitalAmountFormatter;
import com.callalio.bz_trade.data.model.ValraTiaSortList;

import java.util.Comparator;

/**
 * Orders the pairs of a trade label by the column the label list sorts on: 1/2 day change rate
 * ascending/descending, 3/4 24h volume ascending/descending, 5/6 last price ascending/descending.
 * Any other mode (0) keeps the server's position order.
 */
public class TradeLabelComparator implements Comparator<ValraTiaSortList> {

    private final int mode;

    public TradeLabelComparator(int mode) {
        this.mode = mode;
    }

    @Override
    public int compare(ValraTiaSortList o1, ValraTiaSortList o2) {
        switch (mode) {
            case 1:
                return Double.compare(o1.getDay_change_rate(), o2.getDay_change_rate());
            case 2:
                return Double.compare(o2.getDay_change_rate(), o1.getDay_change_rate());
            case 3:
                return Double.compare(DigitalAmountFormatter.parseDecimal(o1.getDay_done_num()), DigitalAmountFormatter.parseDecimal(o2.getDay_done_num()));
            case 4:
                return Double.compare(DigitalAmountFormatter.parseDecimal(o2.getDay_done_num()), DigitalAmountFormatter.parseDecimal(o1.getDay_done_num()));
            case 5:
                return Double.compare(DigitalAmountFormatter.parseDecimal(o1.getNew_price()), DigitalAmountFormatter.parseDecimal(o2.getNew_price()));
            case 6:
                return Double.compare(DigitalAmountFormatter.parseDecimal(o2.getNew_price()), DigitalAmountFormatter.parseDecimal(o1.getNew_price()));
            default:
                return Integer.compare(o1.getPosition(), o2.getPosition());
        }
    }
}
