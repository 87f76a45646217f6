/*
 * Supplies ObjectBox with the metadata for OrderEntity: static Property descriptors for its 34
 * stored fields, the id getter, the cursor factory, and the entity's name and id 4. All of it is
 * gathered on the single __INSTANCE that ObjectBoxModelSchema.createModel registers. Each Property
 * pairs an ordinal, its position in __ALL_PROPERTIES, with a model property id that must match
 * defineOrderEntity. The getters return only these fixed values, and query code can use the static
 * Property fields to name columns.
 */
package com.callalio.app.persistence.database.entity;

public final class OrderEntityInfo implements io.objectbox.EntityInfo<OrderEntity> {
    
    public static final String __DB_NAME = "OrderEntity";
    /**
     * Must equal the entity id in defineOrderEntity (4) and the value getEntityId returns.
     */
    public static final int __ENTITY_ID = 4;
    public static final String __ENTITY_NAME = "OrderEntity";
    public static final Class<OrderEntity> __ENTITY_CLASS = OrderEntity.class;
    /**
     * Comes from OrderEntityCursor; ObjectBox uses it to create the cursors that read and write
     * OrderEntity objects.
     */
    public static final io.objectbox.internal.CursorFactory<OrderEntity> __CURSOR_FACTORY = new OrderEntityCursor.Factory();
    static final OrderEntityIdGetter __ID_GETTER = new OrderEntityIdGetter();
    /**
     * Static fields initialize in textual order, and each Property below receives __INSTANCE as
     * its owner. If this line moved below them, they would be given null.
     */
    public static final OrderEntityInfo __INSTANCE = new OrderEntityInfo();
    
    /**
     * The arguments are owner, ordinal, property id, Java type and name; this overload adds the id
     * flag (true) and the database name. order_no is ordinal 0 and property id 1.
     */
    public static final io.objectbox.Property<OrderEntity> order_no = new io.objectbox.Property<>(__INSTANCE, 0, 1, Long.class, "order_no", true, "order_no");
    /**
     * Ordinal and id diverge here: account is ordinal 1 but property id 28, as in the schema.
     */
    public static final io.objectbox.Property<OrderEntity> account = new io.objectbox.Property<>(__INSTANCE, 1, 28, String.class, "account");
    public static final io.objectbox.Property<OrderEntity> currency_mark = new io.objectbox.Property<>(__INSTANCE, 2, 2, String.class, "currency_mark");
    public static final io.objectbox.Property<OrderEntity> price = new io.objectbox.Property<>(__INSTANCE, 3, 3, String.class, "price");
    public static final io.objectbox.Property<OrderEntity> num = new io.objectbox.Property<>(__INSTANCE, 4, 4, String.class, "num");
    public static final io.objectbox.Property<OrderEntity> amount = new io.objectbox.Property<>(__INSTANCE, 5, 5, String.class, "amount");
    public static final io.objectbox.Property<OrderEntity> order_time = new io.objectbox.Property<>(__INSTANCE, 6, 6, String.class, "order_time");
    public static final io.objectbox.Property<OrderEntity> pay_time = new io.objectbox.Property<>(__INSTANCE, 7, 7, String.class, "pay_time");
    public static final io.objectbox.Property<OrderEntity> send_coin_time = new io.objectbox.Property<>(__INSTANCE, 8, 8, String.class, "send_coin_time");
    public static final io.objectbox.Property<OrderEntity> cancel_time = new io.objectbox.Property<>(__INSTANCE, 9, 9, String.class, "cancel_time");
    public static final io.objectbox.Property<OrderEntity> buyer_order_cancel_nums = new io.objectbox.Property<>(__INSTANCE, 10, 10, String.class, "buyer_order_cancel_nums");
    public static final io.objectbox.Property<OrderEntity> appeal_time = new io.objectbox.Property<>(__INSTANCE, 11, 11, String.class, "appeal_time");
    public static final io.objectbox.Property<OrderEntity> appeal_status = new io.objectbox.Property<>(__INSTANCE, 12, 12, String.class, "appeal_status");
    public static final io.objectbox.Property<OrderEntity> appeal_result = new io.objectbox.Property<>(__INSTANCE, 13, 13, String.class, "appeal_result");
    /**
     * Integer.TYPE (primitive int) matches schema type 5, while the String.class fields match type
     * 9.
     */
    public static final io.objectbox.Property<OrderEntity> is_own_appeal = new io.objectbox.Property<>(__INSTANCE, 14, 14, Integer.TYPE, "is_own_appeal");
    public static final io.objectbox.Property<OrderEntity> pay_type = new io.objectbox.Property<>(__INSTANCE, 15, 15, Integer.TYPE, "pay_type");
    public static final io.objectbox.Property<OrderEntity> is_appeal = new io.objectbox.Property<>(__INSTANCE, 16, 16, Integer.TYPE, "is_appeal");
    public static final io.objectbox.Property<OrderEntity> order_status = new io.objectbox.Property<>(__INSTANCE, 17, 17, Integer.TYPE, "order_status");
    public static final io.objectbox.Property<OrderEntity> order_type = new io.objectbox.Property<>(__INSTANCE, 18, 18, Integer.TYPE, "order_type");
    public static final io.objectbox.Property<OrderEntity> seller_info = new io.objectbox.Property<>(__INSTANCE, 19, 19, String.class, "seller_info");
    public static final io.objectbox.Property<OrderEntity> seller_paytype = new io.objectbox.Property<>(__INSTANCE, 20, 20, String.class, "seller_paytype");
    public static final io.objectbox.Property<OrderEntity> countdown_send_coin_time = new io.objectbox.Property<>(__INSTANCE, 21, 21, Integer.TYPE, "countdown_send_coin_time");
    public static final io.objectbox.Property<OrderEntity> countdown_process_appeal_time = new io.objectbox.Property<>(__INSTANCE, 22, 22, Integer.TYPE, "countdown_process_appeal_time");
    public static final io.objectbox.Property<OrderEntity> buyer_info = new io.objectbox.Property<>(__INSTANCE, 23, 23, String.class, "buyer_info");
    public static final io.objectbox.Property<OrderEntity> countdown_pay_time = new io.objectbox.Property<>(__INSTANCE, 24, 24, Integer.TYPE, "countdown_pay_time");
    public static final io.objectbox.Property<OrderEntity> counterparty = new io.objectbox.Property<>(__INSTANCE, 25, 25, String.class, "counterparty");
    public static final io.objectbox.Property<OrderEntity> buyer_attached_pic = new io.objectbox.Property<>(__INSTANCE, 26, 26, String.class, "buyer_attached_pic");
    public static final io.objectbox.Property<OrderEntity> seller_attached_pic = new io.objectbox.Property<>(__INSTANCE, 27, 27, String.class, "seller_attached_pic");
    /**
     * From here on the ids run ahead of the ordinals: order_source is ordinal 28 with id 29, and
     * legal_currency_mark is ordinal 31 with id 34.
     */
    public static final io.objectbox.Property<OrderEntity> order_source = new io.objectbox.Property<>(__INSTANCE, 28, 29, String.class, "order_source");
    public static final io.objectbox.Property<OrderEntity> countdown_showphone_time = new io.objectbox.Property<>(__INSTANCE, 29, 30, Integer.TYPE, "countdown_showphone_time");
    public static final io.objectbox.Property<OrderEntity> country_id = new io.objectbox.Property<>(__INSTANCE, 30, 31, String.class, "country_id");
    public static final io.objectbox.Property<OrderEntity> legal_currency_mark = new io.objectbox.Property<>(__INSTANCE, 31, 34, String.class, "legal_currency_mark");
    public static final io.objectbox.Property<OrderEntity> sort = new io.objectbox.Property<>(__INSTANCE, 32, 35, Integer.TYPE, "sort");
    public static final io.objectbox.Property<OrderEntity> ad_trade_area = new io.objectbox.Property<>(__INSTANCE, 33, 36, Integer.TYPE, "ad_trade_area");
    
    /**
     * Each array position must equal that Property's ordinal (0 to 33). Adding a property
     * therefore means appending it with ordinal 34 and an id above 36, matching the schema.
     */
    public static final io.objectbox.Property<OrderEntity>[] __ALL_PROPERTIES = new io.objectbox.Property[]{
            order_no,
            account,
            currency_mark,
            price,
            num,
            amount,
            order_time,
            pay_time,
            send_coin_time,
            cancel_time,
            buyer_order_cancel_nums,
            appeal_time,
            appeal_status,
            appeal_result,
            is_own_appeal,
            pay_type,
            is_appeal,
            order_status,
            order_type,
            seller_info,
            seller_paytype,
            countdown_send_coin_time,
            countdown_process_appeal_time,
            buyer_info,
            countdown_pay_time,
            counterparty,
            buyer_attached_pic,
            seller_attached_pic,
            order_source,
            countdown_showphone_time,
            country_id,
            legal_currency_mark,
            sort,
            ad_trade_area
    };
    
    /**
     * order_no is the only Property built with the id flag, so it serves as the id property.
     */
    public static final io.objectbox.Property<OrderEntity> __ID_PROPERTY = order_no;
    
    @Override
    public io.objectbox.Property<OrderEntity>[] getAllProperties() {
        return __ALL_PROPERTIES;
    }
    
    @Override
    public io.objectbox.internal.CursorFactory<OrderEntity> getCursorFactory() {
        return __CURSOR_FACTORY;
    }
    
    @Override
    public Class<OrderEntity> getEntityClass() {
        return __ENTITY_CLASS;
    }
    
    @Override
    public io.objectbox.internal.IdGetter<OrderEntity> getIdGetter() {
        return __ID_GETTER;
    }
    
    @Override
    public io.objectbox.Property<OrderEntity> getIdProperty() {
        return __ID_PROPERTY;
    }
    
    /**
     * Returns a literal that must stay equal to __DB_NAME and to the name in defineOrderEntity.
     */
    @Override
    public String getDbName() {
        return "OrderEntity";
    }
    
    /**
     * Must stay equal to __ENTITY_ID.
     */
    @Override
    public int getEntityId() {
        return 4;
    }
    
    /**
     * Must stay equal to __ENTITY_NAME.
     */
    @Override
    public String getEntityName() {
        return "OrderEntity";
    }

    /**
     * Reads the id ObjectBox uses for each OrderEntity, taken from order_no.
     */
    static final class OrderEntityIdGetter implements io.objectbox.internal.IdGetter<OrderEntity> {
        
        @Override
        public long getId(OrderEntity entity) {
            Long id = entity.order_no;
            // A null order_no yields 0, which ObjectBox treats as an object not yet stored, so put
            // inserts it and assigns an id.
            return id != null ? id.longValue() : 0L;
        }
    }

}
