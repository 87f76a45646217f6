/*
 * Writes UserEntityNew objects into an ObjectBox store. The static constants copy the property ids
 * from UserEntityNewInfo once, when the class loads. put passes those ids with the entity's values
 * through four collect calls on the same cursor handle; the last call returns the stored id, which
 * put writes back to the entity. The nested Factory is how the store builds a cursor for a
 * transaction.
 */
package com.callalio.app.persistence.database.entity;

import io.objectbox.BoxStore;
import io.objectbox.Cursor;
import io.objectbox.Transaction;

public final class UserEntityNewCursor extends Cursor<UserEntityNew> {
    /**
     * Reading these ids forces UserEntityNewInfo to initialize first, so its Property objects
     * exist before this class uses them.
     */
    private static final UserEntityNewInfo.UserEntityNewIdGetter ID_GETTER = UserEntityNewInfo.__ID_GETTER;
    private static final int SHOW_UID_ID = UserEntityNewInfo.show_uid.id;
    private static final int PHONE_ID = UserEntityNewInfo.phone.id;
    private static final int EMAIL_ID = UserEntityNewInfo.email.id;
    private static final int GENDER_ID = UserEntityNewInfo.gender.id;
    private static final int USER_PROVE_ID = UserEntityNewInfo.user_prove.id;
    private static final int GA_OPEN_ID = UserEntityNewInfo.ga_open.id;
    private static final int GA_LOGIN_ID = UserEntityNewInfo.ga_login.id;
    private static final int CARD_TYPE_ID = UserEntityNewInfo.cardtype.id;
    private static final int REG_TYPE_ID = UserEntityNewInfo.reg_type.id;
    private static final int USER_PROVE_INFO_ID = UserEntityNewInfo.user_prove_info.id;
    private static final int NAME_ID = UserEntityNewInfo.name.id;
    private static final int NICKNAME_ID = UserEntityNewInfo.nickname.id;
    private static final int LAST_LOGIN_TIME_ID = UserEntityNewInfo.last_login_time.id;
    private static final int LAST_LOGIN_IP_ID = UserEntityNewInfo.last_login_ip.id;
    private static final int KYB_STATUS_ID = UserEntityNewInfo.kyb_status.id;
    private static final int WITHDRAW_WHITELIST_STATUS_ID = UserEntityNewInfo.withdraw_whitelist_status.id;
    private static final int WITHDRAW_WHITELIST_SECURITY_STATUS_ID = UserEntityNewInfo.withdraw_whitelist_security_status.id;
    private static final int IS_WHITE_ID = UserEntityNewInfo.is_white.id;
    private static final int KYC_LEVEL_ID = UserEntityNewInfo.kyc_level.id;
    private static final int FIRST_NAME_ID = UserEntityNewInfo.first_name.id;
    private static final int ID_DOC_NUM_ID = UserEntityNewInfo.id_doc_num.id;
    private static final int IS_IN_KYB_ID = UserEntityNewInfo.is_in_kyb.id;

    public UserEntityNewCursor(Transaction tx, long cursor, BoxStore boxStore) {
        super(tx, cursor, UserEntityNewInfo.__INSTANCE, boxStore);
    }

    @Override
    public final long getId(UserEntityNew entity) {
        return ID_GETTER.getId(entity);
    }

    // Writes the properties in batches: the first call starts the put, the last one completes it and returns the id.
    @Override
    public long put(UserEntityNew entity) {
        String show_uid = entity.show_uid;
        // A property id of 0 makes the collect call skip that slot, so a null string is left out
        // rather than written.
        int __id1 = show_uid != null ? SHOW_UID_ID : 0;
        String phone = entity.phone;
        int __id2 = phone != null ? PHONE_ID : 0;
        String email = entity.email;
        int __id3 = email != null ? EMAIL_ID : 0;
        String user_prove_info = entity.user_prove_info;
        // Flag 1 opens the put. The key is 0 here because the id is passed only on the final call.
        collect400000(this.cursor, 0, 1, __id1, show_uid, __id2, phone, __id3, email, user_prove_info != null ? USER_PROVE_INFO_ID : 0, user_prove_info);
        String name = entity.name;
        int __id4 = name != null ? NAME_ID : 0;
        String nickname = entity.nickname;
        int __id5 = nickname != null ? NICKNAME_ID : 0;
        String last_login_time = entity.last_login_time;
        int __id6 = last_login_time != null ? LAST_LOGIN_TIME_ID : 0;
        String last_login_ip = entity.last_login_ip;
        // Flag 0 marks a middle call that only adds more values to the put already open on this
        // cursor.
        collect400000(this.cursor, 0, 0, __id4, name, __id5, nickname, __id6, last_login_time, last_login_ip != null ? LAST_LOGIN_IP_ID : 0, last_login_ip);
        String firstName = entity.getFirstName();
        int __id7 = firstName != null ? FIRST_NAME_ID : 0;
        String idDocNum = entity.getIdDocNum();
        int __id8 = idDocNum != null ? ID_DOC_NUM_ID : 0;
        // firstName and idDocNum are read through getters. The other two object slots and the
        // float and double slots are unused and passed with id 0. The six numeric properties are
        // passed as they are, with no null check.
        collect313311(this.cursor, 0, 0, __id7, firstName, __id8, idDocNum, 0, null, 0, null, GENDER_ID, entity.gender, USER_PROVE_ID, entity.user_prove, GA_OPEN_ID, entity.ga_open, GA_LOGIN_ID, entity.ga_login, CARD_TYPE_ID, entity.cardtype, REG_TYPE_ID, entity.reg_type, 0, 0.0f, 0, 0.0d);
        Long l = entity.id;
        // Flag 2 completes the put. The key is the entity's id, or 0 for a new object, and the
        // call returns the id actually stored. The boolean is_white is written as 1 or 0 because
        // these slots take numbers.
        long __id9 = collect313311(this.cursor, l != null ? l.longValue() : 0, 2, 0, null, 0, null, 0, null, 0, null, KYB_STATUS_ID, entity.kyb_status, WITHDRAW_WHITELIST_STATUS_ID, entity.withdraw_whitelist_status, WITHDRAW_WHITELIST_SECURITY_STATUS_ID, entity.withdraw_whitelist_security_status, KYC_LEVEL_ID, entity.getKycLevel(), IS_IN_KYB_ID, entity.getIsInKyb(), IS_WHITE_ID, entity.is_white ? 1 : 0, 0, 0.0f, 0, 0.0d);
        // Writing the id back means a second put of the same object updates it instead of
        // inserting a copy.
        entity.id = Long.valueOf(__id9);
        return __id9;
    }

    static final class Factory implements io.objectbox.internal.CursorFactory<UserEntityNew> {
        @Override
        public Cursor<UserEntityNew> createCursor(Transaction tx, long cursor, BoxStore boxStore) {
            return new UserEntityNewCursor(tx, cursor, boxStore);
        }
    }
}
