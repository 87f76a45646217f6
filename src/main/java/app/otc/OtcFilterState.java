package app.otc;

import com.callalio.app.Utils.BitFlags;

/**
 * The order-list filter the user last applied: the date range, the ad type, trade side and status
 * ticks, and the selected coins and currencies as bit flags (bit i is position i in the panel's
 * list). The panel copies from it when opened and back into it when confirmed.
 */
public class OtcFilterState {
    public String startDate;
    public String endDate;
    public boolean adTypeA;
    public boolean adTypeB;
    public boolean buy;
    public boolean sell;
    public boolean statusA;
    public boolean statusB;
    public boolean statusC;
    public boolean statusD;
    public BitFlags coinFlags = new BitFlags(64);
    public BitFlags currencyFlags = new BitFlags(64);
}
