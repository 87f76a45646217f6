/*
 * Describes the persistent database schema to ObjectBox. Each private define method adds one
 * entity to a shared ModelBuilder, with its entity id, uid, property ids, types and flags.
 * buildModelBytes first records the last-used entity, index and relation ids, then runs all eleven
 * define methods and serializes the result. createModel passes those bytes to a BoxStoreBuilder
 * and registers the matching EntityInfo singletons. The numbers here must agree with those
 * classes; for example OrderEntity is entity 4 both here and in OrderEntityInfo.
 */
package com.callalio.app.persistence.database.entity;

/**
 * Holds only static methods and keeps no state in fields, so each createModel call builds the
 * model bytes afresh.
 */
public class ObjectBoxModelSchema {

    
    /**
     * Adds CacheEntity as entity 18. Each id(x, uid) pair gives a small local id plus a long uid
     * that identifies the entity or property. lastPropertyId must repeat the highest property id
     * together with its uid, here property 4, "data".
     */
    private static void defineCacheEntity(io.objectbox.ModelBuilder modelBuilder) {
        io.objectbox.ModelBuilder.EntityBuilder entityBuilder = modelBuilder.entity("CacheEntity");
        entityBuilder.id(18, 3607633538592549601L).lastPropertyId(4, 7494387494701365500L);
        
        // Entity flag 1 is ObjectBox's use-no-arg-constructor flag, so objects are created with a
        // no-argument constructor and then filled in. Every entity in this schema sets it.
        entityBuilder.flags(1);
        // Type 6 is a long. Flags 131 combine three ObjectBox flags: the ID flag (1), the
        // non-primitive flag (2, meaning the id is a boxed Long) and the self-assignable-id flag
        // (128). The last one lets code put objects with ids it chose itself.
        entityBuilder.property("id", 6).id(1, 6993157490943057523L).flags(131);
        entityBuilder.property("key", 9).id(2, 6182349929971268220L);
        // Type 23 is ObjectBox's byte-vector type, so value is stored as a byte array, while key
        // and data (type 9) are strings.
        entityBuilder.property("value", 23).id(3, 2412012299020781467L);
        entityBuilder.property("data", 9).id(4, 7494387494701365500L);
        
        // entityDone finishes this entity on the shared builder before the next define method
        // opens another.
        entityBuilder.entityDone();
    }

    /**
     * KLineEntity is entity 3. date is a long, open, close, high, low and vol are type 7 (float),
     * and pair and time are strings.
     */
    private static void defineKLineEntity(io.objectbox.ModelBuilder modelBuilder) {
        io.objectbox.ModelBuilder.EntityBuilder entityBuilder = modelBuilder.entity("KLineEntity");
        entityBuilder.id(3, 2217237856092154212L).lastPropertyId(9, 1317839465888290880L);
        
        entityBuilder.flags(1);
        // Only the ID flag (1) is set here, unlike the 131 used by most entities, so this id is
        // not marked non-primitive or self-assignable.
        entityBuilder.property("id", 6).id(1, 7513640501107049820L).flags(1);
        entityBuilder.property("date", 6).id(2, 825267701484691251L);
        entityBuilder.property("open", 7).id(3, 5053097429109706581L);
        entityBuilder.property("close", 7).id(4, 7539080536610264949L);
        entityBuilder.property("high", 7).id(5, 2115627662988092243L);
        entityBuilder.property("low", 7).id(6, 5276627445125773612L);
        entityBuilder.property("vol", 7).id(7, 128647334804309790L);
        entityBuilder.property("pair", 9).id(8, 1227769002886911012L);
        entityBuilder.property("time", 9).id(9, 1317839465888290880L);
        
        entityBuilder.entityDone();
    }

    /**
     * LangEntity is entity 2 and the only entity in this schema with indexes.
     */
    private static void defineLangEntity(io.objectbox.ModelBuilder modelBuilder) {
        io.objectbox.ModelBuilder.EntityBuilder entityBuilder = modelBuilder.entity("LangEntity");
        entityBuilder.id(2, 3295695328972950910L).lastPropertyId(6, 6762020747226618661L);
        
        entityBuilder.flags(1);
        entityBuilder.property("id", 6).id(1, 7002087686746515617L).flags(1);
        // Flag 2048 requests a hash-based index on this string, and indexId(2, uid) names that
        // index. The three index ids here (2, 3, 4) are what lastIndexId in buildModelBytes
        // tracks, with the highest, 4, on value.
        entityBuilder.property("lang", 9).id(2, 1534396068115494512L).flags(2048).indexId(2, 4220498312190220561L);
        entityBuilder.property("key", 9).id(3, 189055678310041835L).flags(2048).indexId(3, 7333277190438267029L);
        entityBuilder.property("value", 9).id(4, 7108656409301021038L).flags(2048).indexId(4, 2946685927502092544L);
        // Type 10 is a date. It has property id 6 while no property 5 is declared, and
        // lastPropertyId repeats 6 with the same uid.
        entityBuilder.property("date", 10).id(6, 6762020747226618661L);
        
        entityBuilder.entityDone();
    }

    /**
     * LimitEntity is entity 6. The precision fields and is_mpt are type 5 (int), while
     * amount_minimum and min_volume are type 8 (double).
     */
    private static void defineLimitEntity(io.objectbox.ModelBuilder modelBuilder) {
        io.objectbox.ModelBuilder.EntityBuilder entityBuilder = modelBuilder.entity("LimitEntity");
        entityBuilder.id(6, 5919989481364412753L).lastPropertyId(9, 3884872866975702861L);
        
        entityBuilder.flags(1);
        entityBuilder.property("id", 6).id(1, 1301372307160884195L).flags(131);
        entityBuilder.property("trade_pair", 9).id(2, 8737535805673252308L);
        entityBuilder.property("currency_mark", 9).id(3, 6715318390396531172L);
        entityBuilder.property("price_precision", 5).id(4, 4063749621358512894L);
        entityBuilder.property("amount_precision", 5).id(5, 3723192103735578111L);
        entityBuilder.property("amount_minimum", 8).id(6, 9172151131832021462L);
        entityBuilder.property("min_volume", 8).id(7, 2340516243732847465L);
        entityBuilder.property("valuation_precision", 5).id(8, 99235247280573569L);
        entityBuilder.property("is_mpt", 5).id(9, 3884872866975702861L);
        
        entityBuilder.entityDone();
    }

    /**
     * MarkEntity is entity 10 and holds currency_id and currency_mark as two strings.
     */
    private static void defineMarkEntity(io.objectbox.ModelBuilder modelBuilder) {
        io.objectbox.ModelBuilder.EntityBuilder entityBuilder = modelBuilder.entity("MarkEntity");
        entityBuilder.id(10, 1326160395233966723L).lastPropertyId(3, 5187652502860830310L);
        
        entityBuilder.flags(1);
        entityBuilder.property("id", 6).id(1, 7362343751248802077L).flags(131);
        entityBuilder.property("currency_id", 9).id(2, 2485619955830236613L);
        entityBuilder.property("currency_mark", 9).id(3, 5187652502860830310L);
        
        entityBuilder.entityDone();
    }

    /**
     * MinLineEntity is entity 11 and uses the same key/value/data layout as CacheEntity, plus a
     * date.
     */
    private static void defineMinLineEntity(io.objectbox.ModelBuilder modelBuilder) {
        io.objectbox.ModelBuilder.EntityBuilder entityBuilder = modelBuilder.entity("MinLineEntity");
        entityBuilder.id(11, 8276040883635620357L).lastPropertyId(5, 927738853639668571L);
        
        entityBuilder.flags(1);
        entityBuilder.property("id", 6).id(1, 2865734775837297399L).flags(131);
        entityBuilder.property("key", 9).id(2, 1468131399178569796L);
        entityBuilder.property("value", 23).id(3, 9025514522222207867L);
        // Declaration order and property id differ here: data has id 5 but comes before date,
        // which has id 4. lastPropertyId follows the highest id (5), not the last line.
        entityBuilder.property("data", 9).id(5, 927738853639668571L);
        entityBuilder.property("date", 10).id(4, 6214493654748559229L);
        
        entityBuilder.entityDone();
    }

    /**
     * OrderEntity is entity 4, the entity described by OrderEntityInfo. Its id column is order_no
     * rather than id.
     */
    private static void defineOrderEntity(io.objectbox.ModelBuilder modelBuilder) {
        io.objectbox.ModelBuilder.EntityBuilder entityBuilder = modelBuilder.entity("OrderEntity");
        // Only 34 properties are declared, but the last property id is 36 because ids 32 and 33 do
        // not appear. New properties take ids above 36.
        entityBuilder.id(4, 2466378308542192198L).lastPropertyId(36, 1621982746583947347L);
        
        entityBuilder.flags(1);
        // order_no is the key: type 6 with flags 131, which matches the Long.class id property in
        // OrderEntityInfo.
        entityBuilder.property("order_no", 6).id(1, 8626016551255971681L).flags(131);
        // account carries property id 28 although it is second in the list. OrderEntityInfo gives
        // it ordinal 1 and id 28, so list position and id are tracked separately.
        entityBuilder.property("account", 9).id(28, 4112089144306201695L);
        entityBuilder.property("currency_mark", 9).id(2, 2191016688059594844L);
        entityBuilder.property("price", 9).id(3, 7909463194256387082L);
        entityBuilder.property("num", 9).id(4, 7182457119846301210L);
        entityBuilder.property("amount", 9).id(5, 5874577468238653420L);
        entityBuilder.property("order_time", 9).id(6, 972400007462324987L);
        entityBuilder.property("pay_time", 9).id(7, 7777413178794520298L);
        entityBuilder.property("send_coin_time", 9).id(8, 7097149005534173324L);
        entityBuilder.property("cancel_time", 9).id(9, 1772509608314483113L);
        entityBuilder.property("buyer_order_cancel_nums", 9).id(10, 4035938160854094525L);
        entityBuilder.property("appeal_time", 9).id(11, 6039934782583171285L);
        entityBuilder.property("appeal_status", 9).id(12, 3203986330463654377L);
        entityBuilder.property("appeal_result", 9).id(13, 4210486769609225435L);
        // is_own_appeal through order_type are ints (type 5), while most other fields here, times
        // and amounts included, are strings (type 9).
        entityBuilder.property("is_own_appeal", 5).id(14, 762433716747717636L);
        entityBuilder.property("pay_type", 5).id(15, 8329627287690688150L);
        entityBuilder.property("is_appeal", 5).id(16, 306875033017695865L);
        entityBuilder.property("order_status", 5).id(17, 6359031503375587345L);
        entityBuilder.property("order_type", 5).id(18, 8063146313345481383L);
        entityBuilder.property("seller_info", 9).id(19, 1216399743249790017L);
        entityBuilder.property("seller_paytype", 9).id(20, 5582928513798079519L);
        entityBuilder.property("countdown_send_coin_time", 5).id(21, 6991505237683760024L);
        entityBuilder.property("countdown_process_appeal_time", 5).id(22, 6666369682141036479L);
        entityBuilder.property("buyer_info", 9).id(23, 7032819484727440548L);
        entityBuilder.property("countdown_pay_time", 5).id(24, 6328254859074806581L);
        entityBuilder.property("counterparty", 9).id(25, 4672613100217562298L);
        entityBuilder.property("buyer_attached_pic", 9).id(26, 2331949881771659453L);
        entityBuilder.property("seller_attached_pic", 9).id(27, 5215362189842651637L);
        entityBuilder.property("order_source", 9).id(29, 3410505002429292510L);
        entityBuilder.property("countdown_showphone_time", 5).id(30, 7273371078513529934L);
        entityBuilder.property("country_id", 9).id(31, 2094450462140982494L);
        entityBuilder.property("legal_currency_mark", 9).id(34, 959444761053364655L);
        entityBuilder.property("sort", 5).id(35, 2888321347688420415L);
        entityBuilder.property("ad_trade_area", 5).id(36, 1621982746583947347L);
        
        entityBuilder.entityDone();
    }

    /**
     * PairLimitEntity is entity 7. It repeats LimitEntity's nine property names with its own uids,
     * then adds margin and leverage fields.
     */
    private static void definePairLimitEntity(io.objectbox.ModelBuilder modelBuilder) {
        io.objectbox.ModelBuilder.EntityBuilder entityBuilder = modelBuilder.entity("PairLimitEntity");
        entityBuilder.id(7, 4065073768282975472L).lastPropertyId(19, 1907801368793432157L);
        
        entityBuilder.flags(1);
        entityBuilder.property("id", 6).id(1, 5381605456552374759L).flags(131);
        entityBuilder.property("trade_pair", 9).id(2, 1268039452399572369L);
        entityBuilder.property("currency_mark", 9).id(3, 1898751323558014L);
        entityBuilder.property("price_precision", 5).id(4, 6518135990874027748L);
        entityBuilder.property("amount_precision", 5).id(5, 3649199200315352477L);
        entityBuilder.property("amount_minimum", 8).id(6, 6380024564309699327L);
        entityBuilder.property("min_volume", 8).id(7, 8931784624525508792L);
        entityBuilder.property("valuation_precision", 5).id(8, 3518887453233773755L);
        entityBuilder.property("is_mpt", 5).id(9, 2456405134260309786L);
        entityBuilder.property("is_margin", 5).id(10, 1935777325761781836L);
        entityBuilder.property("leverage_ratio", 5).id(17, 512232604550117192L);
        // leverage_ratio_list_data (id 19, string) sits beside leverage_ratio_list (id 18, type
        // 23, bytes), and lastPropertyId is 19.
        entityBuilder.property("leverage_ratio_list_data", 9).id(19, 1907801368793432157L);
        entityBuilder.property("leverage_ratio_list", 23).id(18, 3580307819342097194L);
        
        entityBuilder.entityDone();
    }

    /**
     * StateEntity is entity 8 and holds an id plus three strings.
     */
    private static void defineStateEntity(io.objectbox.ModelBuilder modelBuilder) {
        io.objectbox.ModelBuilder.EntityBuilder entityBuilder = modelBuilder.entity("StateEntity");
        entityBuilder.id(8, 4100294401764527173L).lastPropertyId(4, 3131088552097255010L);
        
        entityBuilder.flags(1);
        entityBuilder.property("id", 6).id(1, 6633459051575248710L).flags(131);
        entityBuilder.property("mark", 9).id(2, 1451480418704563040L);
        entityBuilder.property("name", 9).id(3, 6748542394359162753L);
        entityBuilder.property("explain", 9).id(4, 3131088552097255010L);
        
        entityBuilder.entityDone();
    }

    /**
     * TradeOrderEntity is entity 15. Its ids 1 to 35 are declared in order, so lastPropertyId 35
     * is also the last line.
     */
    private static void defineTradeOrderEntity(io.objectbox.ModelBuilder modelBuilder) {
        io.objectbox.ModelBuilder.EntityBuilder entityBuilder = modelBuilder.entity("TradeOrderEntity");
        entityBuilder.id(15, 7750475884405917752L).lastPropertyId(35, 3103472602686658202L);
        
        entityBuilder.flags(1);
        entityBuilder.property("id", 6).id(1, 7068639835457184490L).flags(131);
        entityBuilder.property("account", 9).id(2, 3492228930038891622L);
        entityBuilder.property("orders_id", 9).id(3, 4138544314497363902L);
        entityBuilder.property("trade_id", 9).id(4, 3870073161788475270L);
        entityBuilder.property("okcoin_orderid", 9).id(5, 1109098525739302826L);
        // currency_id and currency_trade_id are ints here (type 5), whereas MarkEntity stores
        // currency_id as a string.
        entityBuilder.property("currency_id", 5).id(6, 7677877634309671037L);
        entityBuilder.property("currency_trade_id", 5).id(7, 846052948983903549L);
        entityBuilder.property("price", 9).id(8, 8951253793912533306L);
        entityBuilder.property("entrust_price", 9).id(9, 8995656375928351795L);
        entityBuilder.property("entrust_cash_num", 9).id(10, 1852903675835717042L);
        entityBuilder.property("avg_price", 9).id(11, 2860637406385539977L);
        entityBuilder.property("num", 9).id(12, 4525112061502421123L);
        entityBuilder.property("trade_num", 9).id(13, 6317775828736293036L);
        entityBuilder.property("taker_fee", 9).id(14, 5053356123343381978L);
        entityBuilder.property("maker_fee", 9).id(15, 7540337158371357217L);
        entityBuilder.property("total_fee", 9).id(16, 8676819828140074026L);
        entityBuilder.property("real_fee", 9).id(17, 173490234369300964L);
        entityBuilder.property("type", 9).id(18, 1147403377534432620L);
        entityBuilder.property("kind", 9).id(19, 3031879775562730432L);
        entityBuilder.property("loan_price", 9).id(20, 905337179382430518L);
        // add_time and trade_time are longs (type 6), unlike OrderEntity, whose times are strings.
        entityBuilder.property("add_time", 6).id(21, 2271431420325850754L);
        entityBuilder.property("trade_time", 6).id(22, 1458908687623138199L);
        entityBuilder.property("post_only", 5).id(23, 7902749537898493791L);
        entityBuilder.property("status", 5).id(24, 7484752619340459853L);
        entityBuilder.property("orderType", 5).id(25, 8551731136083113335L);
        entityBuilder.property("prc_status", 5).id(26, 8691831892946966530L);
        entityBuilder.property("robot_type", 5).id(27, 636555414089912592L);
        entityBuilder.property("jobid", 9).id(28, 3168092257192535185L);
        entityBuilder.property("source", 9).id(29, 6140730547464342869L);
        entityBuilder.property("surplus", 9).id(30, 418014963649948606L);
        entityBuilder.property("tradepair", 9).id(31, 5939328567077607350L);
        entityBuilder.property("side", 9).id(32, 8510435224646388931L);
        entityBuilder.property("plan_price", 9).id(33, 3263859398777225800L);
        entityBuilder.property("plan_type", 9).id(34, 1090043100684440999L);
        entityBuilder.property("real_ordersid", 9).id(35, 3103472602686658202L);
        
        entityBuilder.entityDone();
    }

    /**
     * UserEntityNew is entity 16. Ids 21 to 23 are declared before ids 17 to 20, and
     * lastPropertyId takes 23 from is_white.
     */
    private static void defineUserEntityNew(io.objectbox.ModelBuilder modelBuilder) {
        io.objectbox.ModelBuilder.EntityBuilder entityBuilder = modelBuilder.entity("UserEntityNew");
        entityBuilder.id(16, 6361338645487170005L).lastPropertyId(23, 7070394645799227460L);
        
        entityBuilder.flags(1);
        entityBuilder.property("id", 6).id(1, 7584079408090207242L).flags(131);
        entityBuilder.property("show_uid", 9).id(2, 6798053661786038816L);
        entityBuilder.property("phone", 9).id(3, 3105970008711068329L);
        entityBuilder.property("email", 9).id(4, 6778142294427202134L);
        entityBuilder.property("gender", 5).id(5, 566835850890151724L);
        entityBuilder.property("user_prove", 5).id(6, 7280612296851026432L);
        entityBuilder.property("ga_open", 5).id(7, 5234636637080865652L);
        entityBuilder.property("ga_login", 5).id(8, 8998403490783960157L);
        entityBuilder.property("cardtype", 5).id(9, 5519167702354546769L);
        entityBuilder.property("reg_type", 5).id(10, 3610989668675324382L);
        entityBuilder.property("user_prove_info", 9).id(11, 536851968550597357L);
        entityBuilder.property("name", 9).id(12, 6084598867883678381L);
        entityBuilder.property("nickname", 9).id(13, 9086058392292445779L);
        entityBuilder.property("last_login_time", 9).id(14, 3756019016758394099L);
        entityBuilder.property("last_login_ip", 9).id(15, 8176188643968832118L);
        entityBuilder.property("kyb_status", 5).id(16, 8390721026339858534L);
        entityBuilder.property("withdraw_whitelist_status", 5).id(21, 5148774983811170297L);
        entityBuilder.property("withdraw_whitelist_security_status", 5).id(22, 2661429341225568004L);
        // Type 1 is a boolean, the only boolean property in this schema.
        entityBuilder.property("is_white", 1).id(23, 7070394645799227460L);
        entityBuilder.property("kyc_level", 5).id(17, 6011289065770492768L);
        entityBuilder.property("first_name", 9).id(18, 7400331198695651127L);
        entityBuilder.property("id_doc_num", 9).id(19, 1449496540933993012L);
        entityBuilder.property("is_in_kyb", 5).id(20, 590840906949778861L);
        
        entityBuilder.entityDone();
    }

    /**
     * Returns a builder, not an open store, so the caller still has to build it. The model bytes
     * define the schema, and each EntityInfo registered below supplies the Java class, cursor
     * factory and properties. The entity ids in those classes must equal the ones written here.
     */
    public static io.objectbox.BoxStoreBuilder createModel() {
        io.objectbox.BoxStoreBuilder model = new io.objectbox.BoxStoreBuilder(buildModelBytes());
        model.entity(CacheEntityInfo.__INSTANCE);
        model.entity(KLineEntityInfo.__INSTANCE);
        model.entity(LangEntityInfo.__INSTANCE);
        model.entity(LimitEntityInfo.__INSTANCE);
        model.entity(MarkEntityInfo.__INSTANCE);
        model.entity(MinLineEntityInfo.__INSTANCE);
        model.entity(OrderEntityInfo.__INSTANCE);
        model.entity(PairLimitEntityInfo.__INSTANCE);
        model.entity(StateEntityInfo.__INSTANCE);
        model.entity(TradeOrderEntityInfo.__INSTANCE);
        model.entity(UserEntityNewInfo.__INSTANCE);
        // All eleven EntityInfo singletons are registered, one for each define method.
        return model;
    }

    // Builds the serialized model of all entities with their ids and uids.
    private static byte[] buildModelBytes() {
        io.objectbox.ModelBuilder modelBuilder = new io.objectbox.ModelBuilder();
        // lastEntityId must equal the highest entity id and its uid: CacheEntity is id 18 with
        // this same uid.
        modelBuilder.lastEntityId(18, 3607633538592549601L);
        // The highest index is LangEntity's index 4 on value, with the same uid.
        modelBuilder.lastIndexId(4, 2946685927502092544L);
        // No entity declares a relation, so the last relation id stays 0 with uid 0.
        modelBuilder.lastRelationId(0, 0L);
        defineCacheEntity(modelBuilder);
        defineKLineEntity(modelBuilder);
        defineLangEntity(modelBuilder);
        defineLimitEntity(modelBuilder);
        defineMarkEntity(modelBuilder);
        defineMinLineEntity(modelBuilder);
        defineOrderEntity(modelBuilder);
        definePairLimitEntity(modelBuilder);
        defineStateEntity(modelBuilder);
        defineTradeOrderEntity(modelBuilder);
        defineUserEntityNew(modelBuilder);
        // build serializes everything added to modelBuilder into the byte array that createModel
        // hands to BoxStoreBuilder.
        return modelBuilder.build();
    }
}
