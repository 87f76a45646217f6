/*
 * Writes a UserEntity into ObjectBox by streaming its fields into a native cursor over three
 * collect calls. The first call opens the put, and the last completes it and returns the stored
 * id. Property ids are read once from UserEntityInfo into static fields. A nested factory builds
 * this cursor for a given transaction.
 */
package com.callalio.app.database;

import io.objectbox.BoxStore;
import io.objectbox.Cursor;
import io.objectbox.Transaction;
import com.callalio.app.database.CursorFactory;

/**
 * ObjectBox cursor for the user table.
 */
public final class UserEntityCursor extends Cursor<UserEntity> {
    private static final UserEntityInfo.IdGetter ID_GETTER = UserEntityInfo.__ID_GETTER;

    /**
     * These are cached property ids. Passing 0 in place of one tells a collect call to skip that
     * slot.
     */
    private final static int ID_SHOW_UID = UserEntityInfo.show_uid.id;
    private final static int ID_PHONE = UserEntityInfo.phone.id;
    private final static int ID_EMAIL = UserEntityInfo.email.id;
    private final static int ID_GENDER = UserEntityInfo.gender.id;
    private final static int ID_USER_PROVE = UserEntityInfo.user_prove.id;
    private final static int ID_GA_OPEN = UserEntityInfo.ga_open.id;
    private final static int ID_GA_LOGIN = UserEntityInfo.ga_login.id;
    private final static int ID_CARDTYPE = UserEntityInfo.cardtype.id;
    private final static int ID_REG_TYPE = UserEntityInfo.reg_type.id;
    private final static int ID_USER_PROVE_INFO = UserEntityInfo.user_prove_info.id;
    private final static int ID_NAME = UserEntityInfo.name.id;
    private final static int ID_NICKNAME = UserEntityInfo.nickname.id;
    private final static int ID_LAST_LOGIN_TIME = UserEntityInfo.last_login_time.id;
    private final static int ID_LAST_LOGIN_IP = UserEntityInfo.last_login_ip.id;

    public UserEntityCursor(Transaction tx, long cursor, BoxStore boxStore) {
        super(tx, cursor, UserEntityInfo.__INSTANCE, boxStore);
    }

    @Override
    public final long put(UserEntity entity) {
        String show_uid = entity.show_uid;
        // A null string gets id 0, so that property is not written.
        int __id1 = show_uid != null ? ID_SHOW_UID : 0;
        String phone = entity.phone;
        int __id2 = phone != null ? ID_PHONE : 0;
        String email = entity.email;
        int __id3 = email != null ? ID_EMAIL : 0;
        String user_prove_info = entity.user_prove_info;
        int __id9 = user_prove_info != null ? ID_USER_PROVE_INFO : 0;

        // Flag 1 opens the put with the first four strings.
        collect400000(cursor, 0, 1, __id1, show_uid, __id2, phone, __id3, email, __id9, user_prove_info);

        String name = entity.name;
        int __id10 = name != null ? ID_NAME : 0;
        String nickname = entity.nickname;
        int __id11 = nickname != null ? ID_NICKNAME : 0;
        String last_login_time = entity.last_login_time;
        int __id12 = last_login_time != null ? ID_LAST_LOGIN_TIME : 0;
        String last_login_ip = entity.last_login_ip;
        int __id13 = last_login_ip != null ? ID_LAST_LOGIN_IP : 0;

        // Flag 0 adds the remaining four strings to the same open put.
        collect400000(cursor, 0, 0, __id10, name, __id11, nickname, __id12, last_login_time, __id13, last_login_ip);

        int __id4 = ID_GENDER;
        int __id5 = ID_USER_PROVE;
        int __id6 = ID_GA_OPEN;
        int __id7 = ID_GA_LOGIN;
        int __id8 = ID_CARDTYPE;
        int __id14 = ID_REG_TYPE;
        Long id = entity.id;
        // Flag 2 completes the put. The four leading pairs are unused slots, and the six numeric
        // fields are always sent because primitives cannot be null. A null id is sent as 0, which
        // makes the store assign a new one.
        long __assignedId = collect313311(cursor, id != null ? id : 0, 2,
                0, null, 0, null, 0, null, 0, null,
                __id4, entity.gender, __id5, entity.user_prove, __id6, entity.ga_open, __id7, entity.ga_login, __id8, entity.cardtype,
                __id14, entity.reg_type, 0, 0.0F, 0, 0.0);
        // The returned id is written back into the entity, so an entity whose id was null ends up
        // holding its assigned id.
        entity.id = __assignedId;

        return __assignedId;
    }

    /**
     * Builds a UserEntityCursor for the transaction and native cursor handle it receives.
     */
    static final class Factory implements CursorFactory<UserEntity> {
        @Override
        public Cursor<UserEntity> createCursor(Transaction tx, long cursor, BoxStore boxStore) {
            return new UserEntityCursor(tx, cursor, boxStore);
        }
    }
}
