/*
 * Writes UserEntityNew objects into an ObjectBox store. put spreads the entity's properties over
 * four collect calls: the first opens the put, the two middle ones only add values, and the last
 * completes it and returns the stored id. Property ids are read once from the UserEntityNew_
 * metadata into static fields, and each null string is passed with id 0 so that slot is skipped.
 * The nested factory lets the store build a cursor bound to a given transaction.
 */
package com.callalio.app.database;

import io.objectbox.BoxStore;
import io.objectbox.Cursor;
import io.objectbox.Transaction;

/**
 * Cursor for Entity "UserEntityNew".
 */
public final class UserEntityNewCursor extends Cursor<UserEntityNew> {
    // Id getter of the entity; not used by this cursor.
    private static final UserEntityNew_.IdGetter idGetter = UserEntityNew_.__ID_GETTER;

    /**
     * Property ids are resolved once, when the class loads, from the UserEntityNew_ metadata, so
     * put only reads cached ints.
     */
    private final static int showUidId = UserEntityNew_.show_uid.id;
    private final static int phoneId = UserEntityNew_.phone.id;
    private final static int emailId = UserEntityNew_.email.id;
    private final static int user_prove_infoId = UserEntityNew_.user_prove_info.id;
    private final static int nameId = UserEntityNew_.name.id;
    private final static int nicknameId = UserEntityNew_.nickname.id;
    private final static int last_login_timeId = UserEntityNew_.last_login_time.id;
    private final static int last_login_ipId = UserEntityNew_.last_login_ip.id;
    private final static int first_nameId = UserEntityNew_.first_name.id;
    private final static int id_doc_numId = UserEntityNew_.id_doc_num.id;
    private final static int genderId = UserEntityNew_.gender.id;
    private final static int user_proveId = UserEntityNew_.user_prove.id;
    private final static int ga_openId = UserEntityNew_.ga_open.id;
    private final static int ga_loginId = UserEntityNew_.ga_login.id;
    private final static int cardtypeId = UserEntityNew_.cardtype.id;
    private final static int reg_typeId = UserEntityNew_.reg_type.id;
    private final static int kyb_statusId = UserEntityNew_.kyb_status.id;
    private final static int withdraw_whitelist_statusId = UserEntityNew_.withdraw_whitelist_status.id;
    private final static int withdraw_whitelist_security_statusId = UserEntityNew_.withdraw_whitelist_security_status.id;
    private final static int kyc_levelId = UserEntityNew_.kyc_level.id;
    private final static int is_in_kybId = UserEntityNew_.is_in_kyb.id;

    @Override
    public final long put(UserEntityNew entity) {
        String showUid = entity.show_uid;
        // A null string is paired with id 0 and the collect call skips that slot, so the property
        // is left unset instead of written; for example, a null phone gives phoneId 0 and no phone
        // value is stored.
        int showUidId = showUid != null ? UserEntityNewCursor.showUidId : 0;
        String phone = entity.phone;
        int phoneId = phone != null ? UserEntityNewCursor.phoneId : 0;
        String email = entity.email;
        int emailId = email != null ? UserEntityNewCursor.emailId : 0;
        String user_prove_info = entity.user_prove_info;
        int user_prove_infoId = user_prove_info != null ? UserEntityNewCursor.user_prove_infoId : 0;
        String name = entity.name;
        int nameId = name != null ? UserEntityNewCursor.nameId : 0;
        String nickname = entity.nickname;
        int nicknameId = nickname != null ? UserEntityNewCursor.nicknameId : 0;
        String last_login_time = entity.last_login_time;
        int last_login_timeId = last_login_time != null ? UserEntityNewCursor.last_login_timeId : 0;
        String last_login_ip = entity.last_login_ip;
        int last_login_ipId = last_login_ip != null ? UserEntityNewCursor.last_login_ipId : 0;
        // first_name and id_doc_num come through getters, not direct field reads, but get the same
        // null-to-zero treatment.
        String first_name = entity.getFirstName();
        int first_nameId = first_name != null ? UserEntityNewCursor.first_nameId : 0;
        String id_doc_num = entity.getIdDocNum();
        int id_doc_numId = id_doc_num != null ? UserEntityNewCursor.id_doc_numId : 0;
        // flag 1: first chunk of the put
        Cursor.collect400000(b, 0, 1, showUidId, showUid, phoneId,
                phone, emailId, email, user_prove_infoId,
                user_prove_info);
        // A flag of 0 marks a middle chunk: it only adds values to the put opened by the previous
        // call and neither opens nor ends it.
        Cursor.collect400000(b, 0, 0, nameId,
                name, nicknameId,
                nickname, last_login_timeId, last_login_time,
                last_login_ipId, last_login_ip);
        // The two 0/null pairs and the four trailing zeros fill slots this entity does not use;
        // the pairs in between send gender, user_prove, ga_open, ga_login, cardtype and reg_type
        // with their property ids.
        Cursor.collect313311(b, 0, 0, first_nameId,
                first_name, id_doc_numId,
                id_doc_num, 0, null,
                0, null, genderId,
                entity.gender, user_proveId,
                entity.user_prove, ga_openId,
                entity.ga_open, ga_loginId,
                entity.ga_login, cardtypeId,
                entity.cardtype, reg_typeId,
                entity.reg_type, 0, 0,
                0, 0);
        // A null id becomes 0, which the store takes as a new object and gives a fresh id; a
        // non-zero id makes the put write over that stored object.
        long id = entity.id != null ? entity.id : 0;
        // flag 2: completes the put and returns the id
        long id2 = collect313311(b, id, 2, 0, null,
                0, null, 0, null,
                0, null, kyb_statusId,
                entity.kyb_status,
                withdraw_whitelist_statusId,
                entity.withdraw_whitelist_status,
                withdraw_whitelist_security_statusId,
                entity.withdraw_whitelist_security_status,
                kyc_levelId,
                entity.getKycLevel(), is_in_kybId,
                entity.getIsInKyb(),0, 0, 0,
                0, 0, 0);
        // Writing the returned id back means a second put of the same object updates its record
        // instead of adding another.
        entity.id = id2;
        return id2;
    }

    /**
     * Binds the cursor to the UserEntityNew_ entity info, so the property ids used in put match
     * this entity.
     */
    public UserEntityNewCursor(Transaction tx, long cursor, BoxStore boxStore) {
        super(tx, cursor, UserEntityNew_.__INSTANCE, boxStore);
    }

    /**
     * The store calls createCursor whenever it needs a cursor for this entity inside a
     * transaction, and gets a new instance each time.
     */
    static final class CursorFactory implements io.objectbox.internal.CursorFactory<UserEntityNew> {
        @Override
        public Cursor<UserEntityNew> createCursor(Transaction tx, long cursor, BoxStore boxStore) {
            return new UserEntityNewCursor(tx, cursor, boxStore);
        }
    }
}
