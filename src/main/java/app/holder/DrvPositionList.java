/*
 * Bundles a list of position beans with a page number starting at zero and a free-form tag, all
 * public and mutable.
 */
package app.holder;

import com.callalio.bz_futures.contract.data.model.DrvPositionBean;

import java.util.List;

public class DrvPositionList {
    public List<DrvPositionBean> positions;
    public int page = 0;
    public String tag;

    public DrvPositionList() {
    }

    public DrvPositionList(List<DrvPositionBean> positions) {
        this.positions = positions;
    }
}
