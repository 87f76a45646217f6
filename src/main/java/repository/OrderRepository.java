package repository;

import com.callalio.app.Utils.DigitalAmountFormatter;
import com.callalio.app.http.api.otc.OtcOrderData;
import com.callalio.app.http.api.otc.OtcOrderStatusData;
import com.callalio.app.persistence.database.entity.OrderEntity;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import data.BoxStoreProvider;
import io.objectbox.Box;
import io.objectbox.BoxStore;

/**
 * Local copy of the OTC orders of each account in the app's ObjectBox store, keyed by order
 * number: the order lists are read from it first and refreshed from the server, and the order
 * screens write each status change into it. Until the store is open, reads are empty and writes
 * are dropped.
 */
public class OrderRepository {

    private static Box<OrderEntity> orderBox;

    private OrderRepository() {
    }

    private static class SingletonHolder {
        private static final OrderRepository instance = new OrderRepository();
    }

    /**
     * The box is bound on the first call after the BoxStore becomes available.
     */
    public static OrderRepository getInstance() {
        if (orderBox == null) {
            BoxStore boxStore = BoxStoreProvider.getBoxStore();
            if (null != boxStore) {
                orderBox = boxStore.boxFor(OrderEntity.class);
            }
        }
        return SingletonHolder.instance;
    }

    /**
     * Orders of the account from one source (empty source: any) placed at or after startTime
     * ("yyyy-MM-dd HH:mm:ss"), newest first.
     */
    public List<OrderEntity> queryOrders(String account, String source, String startTime) {
        List<OrderEntity> result = new ArrayList<>();
        for (OrderEntity entity : accountOrders(account)) {
            OtcOrderData.ListBean order = entity.toListBean();
            if (source != null && !source.isEmpty() && !source.equals(order.getOrder_source())) {
                continue;
            }
            if (startTime != null && compareTime(order.getOrder_time(), startTime) < 0) {
                continue;
            }
            result.add(entity);
        }
        sortNewestFirst(result);
        return result;
    }

    /**
     * Orders of the account placed between startDate and endDate that match every filter, in the
     * order the order list passes them: order status, order type (1 buy, 2 sell), country id,
     * currency, appeal flag and ad trade area. Newest first.
     */
    public List<OrderEntity> queryOrders(String account, String startDate, String endDate, int[] orderStatus,
                                         int[] orderTypes, String[] countryIds, String[] currencies,
                                         int[] appealFlags, int[] tradeArea) {
        List<OrderEntity> result = new ArrayList<>();
        for (OrderEntity entity : accountOrders(account)) {
            OtcOrderData.ListBean order = entity.toListBean();
            if (startDate != null && compareTime(order.getOrder_time(), startDate) < 0) {
                continue;
            }
            String orderTime = order.getOrder_time();
            if (endDate != null && orderTime != null
                    && compareTime(orderTime.substring(0, Math.min(orderTime.length(), endDate.length())), endDate) > 0) {
                continue;
            }
            if (contains(orderStatus, order.getOrder_status())
                    && contains(tradeArea, order.getAd_trade_area())
                    && contains(countryIds, order.getCountry_id())
                    && contains(currencies, order.getCurrency_mark())
                    && contains(appealFlags, order.getIs_appeal())
                    && contains(orderTypes, order.getOrder_type())) {
                result.add(entity);
            }
        }
        sortNewestFirst(result);
        return result;
    }

    /** Stores the orders of a list page under the account and source. */
    public void saveOrders(List<OtcOrderData.ListBean> orders, String source, String account) {
        if (orderBox == null || orders == null) {
            return;
        }
        List<OrderEntity> entities = new ArrayList<>();
        for (OtcOrderData.ListBean order : orders) {
            OrderEntity entity = new OrderEntity(order);
            entity.setAccount(account);
            if (source != null && !source.isEmpty()) {
                entity.setOrderSource(source);
            }
            entities.add(entity);
        }
        orderBox.put(entities);
    }

    /** Stores one order as the detail screen last received it. */
    public void saveOrder(OtcOrderData.ListBean order, String account) {
        if (orderBox == null || order == null) {
            return;
        }
        OrderEntity entity = new OrderEntity(order);
        entity.setAccount(account);
        orderBox.put(entity);
    }

    /** Applies a status change (and its source, when given) to the stored order. */
    public void updateStatus(OtcOrderStatusData status, String account) {
        OrderEntity entity = storedOrder(status, account);
        if (entity == null) {
            return;
        }
        orderBox.put(entity);
    }

    /** Applies a status change and sets the order's appeal flag (1 under appeal, 0 not). */
    public void updateStatus(OtcOrderStatusData status, String account, int isAppeal) {
        OrderEntity entity = storedOrder(status, account);
        if (entity == null) {
            return;
        }
        entity.setIsAppeal(isAppeal);
        orderBox.put(entity);
    }

    /** The stored order of the account with the new status applied; null when it is not kept. */
    private OrderEntity storedOrder(OtcOrderStatusData status, String account) {
        if (orderBox == null || status == null) {
            return null;
        }
        OrderEntity entity = orderBox.get(DigitalAmountFormatter.toLongOrZero(status.getOrder_id()));
        if (entity == null || (account != null && !account.equals(entity.getAccount()))) {
            return null;
        }
        entity.setOrderStatus(status.getOrder_status());
        if (status.getOrder_source() != null && !status.getOrder_source().isEmpty()) {
            entity.setOrderSource(status.getOrder_source());
        }
        return entity;
    }

    private List<OrderEntity> accountOrders(String account) {
        List<OrderEntity> orders = new ArrayList<>();
        if (orderBox == null) {
            return orders;
        }
        for (OrderEntity entity : orderBox.getAll()) {
            if (account != null && account.equals(entity.getAccount())) {
                orders.add(entity);
            }
        }
        return orders;
    }

    /** Times are "yyyy-MM-dd HH:mm:ss" (dates "yyyy-MM-dd"), so text order is time order. */
    private static int compareTime(String time, String bound) {
        return (time == null ? "" : time).compareTo(bound);
    }

    private static void sortNewestFirst(List<OrderEntity> orders) {
        Collections.sort(orders, (a, b) -> compareTime(b.toListBean().getOrder_time(), a.toListBean().getOrder_time()));
    }

    private static boolean contains(int[] values, int value) {
        for (int v : values) {
            if (v == value) {
                return true;
            }
        }
        return false;
    }

    private static boolean contains(String[] values, String value) {
        for (String v : values) {
            if (v != null && v.equals(value)) {
                return true;
            }
        }
        return false;
    }
}
