/*
 * Holds one list row, tagged by an int type, that carries a position, an order, a hy order or a
 * copy order, plus display flags for enabled, hidden, selected and checked. Each constructor fills
 * only the fields for its own kind, so the others stay null and readers must check the type or the
 * field before use.
 */
package app.holder;

import com.callalio.bz_futures.contract.data.model.DrvOrderBean;
import com.callalio.bz_futures.contract.data.model.DrvPositionBean;
import com.callalio.bz_futures.contract.data.model.HyOrderUpdateData;
import com.callalio.bz_futures.copy.data.model.OrderListData;

public class OrderItemHolder {

    public DrvPositionBean position;
    public DrvOrderBean order;
    public HyOrderUpdateData.OrdersBean hyOrder;
    public int index;

    public int type;

    public String note = "";

    public boolean enabled = true;
    public boolean hidden = false;
    public boolean selected = false;
    public boolean checked = false;

    public OrderListData.ListBean copyOrder;


    public OrderItemHolder(int type, DrvPositionBean position) {
        this.type = type;
        this.position = position;
    }

    public OrderItemHolder(int type, DrvOrderBean order, int index) {
        this.type = type;
        this.order = order;
        this.index = index;
    }

    public OrderItemHolder(int type, DrvPositionBean position, int index) {
        this.type = type;
        this.position = position;
        this.index = index;
    }

    public OrderItemHolder(int type) {
        this.type = type;
    }

    /**
     * Builds a row from a copy order; the order is also wrapped in a new position bean, so code
     * that reads position sees copy rows too.
     */
    public OrderItemHolder(int type,  OrderListData.ListBean order,int index, boolean hidden) {
        this.type = type;
        this.copyOrder = order;
        this.position = new DrvPositionBean(order);
        this.index = index;

        // Copy rows always start disabled, unlike every other constructor, while hidden comes from
        // the caller.
        enabled = false;
        this.hidden = hidden;
    }

    public OrderItemHolder(int type, HyOrderUpdateData.OrdersBean order) {
        this.type = type;
        this.hyOrder = order;
    }


}
