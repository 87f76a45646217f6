/*
 * Holds a flat set of independently settable text values as a mutable JavaBean: every field is a
 * private String with no initializer, and every method is either a getter returning one field or a
 * setter assigning one field. Values go in only through the setters and come out only through the
 * getters. No method touches more than one field, so properties share no state and need no call
 * order beyond setting a value before reading it. Property names come from the accessor names by
 * JavaBeans decapitalization, so getU_a_1 exposes u_a_1 and getPersonalcenter exposes
 * personalcenter.
 */
package com.callalio.app.http.api.config;

/**
 * No constructor is declared, so Java supplies a public no-argument constructor, and instances
 * start with every property null. equals, hashCode and toString are not overridden and come from
 * Object. Two instances holding identical strings are therefore unequal under equals and hash
 * differently, and toString prints the class name and an identity hash rather than any value. No
 * field is final or volatile and nothing is synchronized, so values set on one thread reach
 * another only through an outside happens-before edge, such as publishing the populated instance
 * through a concurrent collection or a lock.
 */
public class TranslationData {

    /**
     * The word-named properties form a separate block from the prefixed groups below; each is read
     * and written through accessors built by capitalizing the first letter, such as getAppdownload
     * and setAppdownload. Renaming a field without renaming both of its accessors changes the
     * exposed property name, because that name is taken from the accessors and not from the field.
     */
    private String chinese;
    private String english;
    private String login;
    private String registration;
    private String homepage;
    private String exchange;
    private String assets;
    private String personalcenter;
    private String withdraw;
    private String recharge;
    private String help;
    private String news;
    private String notice;
    private String language;
    private String encyclopedias;
    private String activity;
    private String appdownload;
    private String apply;

    /**
     * The u_a_ block runs from u_a_1 to u_a_30. Each field holds one string and does not depend on
     * the others. Because property names are strings, any lexical ordering of them puts u_a_10
     * before u_a_2. Code that walks them in numeric order therefore has to parse the trailing
     * number instead of sorting the names.
     */
    private String u_a_1;
    private String u_a_2;
    private String u_a_3;
    private String u_a_4;
    private String u_a_5;
    private String u_a_6;
    private String u_a_7;
    private String u_a_8;
    private String u_a_9;
    private String u_a_10;
    private String u_a_11;
    private String u_a_12;
    private String u_a_13;
    private String u_a_14;
    private String u_a_15;
    private String u_a_16;
    private String u_a_17;
    private String u_a_18;
    private String u_a_19;
    private String u_a_20;
    private String u_a_21;
    private String u_a_22;
    private String u_a_23;
    private String u_a_24;
    private String u_a_25;
    private String u_a_26;
    private String u_a_27;
    private String u_a_28;
    private String u_a_29;
    private String u_a_30;
    /**
     * The b_ fields are declared in ascending numeric order, but the sequence also holds b_l2,
     * spelled with a lowercase letter l. Its accessors sit apart from the rest of this block,
     * further down the class. Declaration order carries no meaning here, because every read or
     * write goes through a named accessor.
     */
    private String b_1;
    private String b_2;
    private String b_3;
    private String b_4;
    private String b_5;
    private String b_6;
    private String b_7;
    private String b_8;
    private String b_9;
    /**
     * The name uses the letter l followed by the digit 2, so its property name is b_l2 and its
     * accessors are getB_l2 and setB_l2. A lookup for a purely numeric name with the same digits
     * will not reach this field.
     */
    private String b_l2;
    private String b_10;
    private String b_11;
    private String b_13;
    private String b_14;
    private String b_15;
    private String b_16;
    private String b_17;
    private String b_18;
    private String b_19;
    private String b_20;
    private String b_21;
    private String b_22;
    private String b_23;
    private String b_24;
    private String b_25;
    private String b_26;
    private String b_27;
    private String b_28;
    private String b_29;
    private String b_30;
    private String b_31;
    private String b_32;
    private String b_33;
    private String b_34;
    private String b_35;
    private String b_36;
    private String b_37;
    private String b_38;
    private String b_39;
    private String b_40;
    private String b_41;
    private String b_42;
    private String b_43;
    private String b_44;
    private String b_45;
    /**
     * Two-level suffixes such as b_46_1 and b_46_2 are kept as written in the accessor names
     * (getB_46_1, setB_46_2). JavaBeans decapitalization only lowercases the leading B, so the
     * exposed property names are b_46_1 and b_46_2.
     */
    private String b_46_1;
    private String b_46_2;
    private String b_47;
    private String b_48;
    private String b_49;
    private String b_50;
    private String b_51;
    private String b_52;
    private String b_53;
    private String b_54;
    private String b_55;
    private String b_56;
    private String b_57;
    private String b_58;
    private String b_59;
    private String b_60;
    private String b_61;
    private String b_62;
    private String b_63;


    /**
     * The c_ block covers c_1 to c_32 in one contiguous run. Like the other groups it has no
     * default values, so a consumer that renders these strings receives null for any entry whose
     * setter was not called.
     */
    private String c_1;
    private String c_2;
    private String c_3;
    private String c_4;
    private String c_5;
    private String c_6;
    private String c_7;
    private String c_8;
    private String c_9;
    private String c_10;
    private String c_11;
    private String c_12;
    private String c_13;
    private String c_14;
    private String c_15;
    private String c_16;
    private String c_17;
    private String c_18;
    private String c_19;
    private String c_20;
    private String c_21;
    private String c_22;
    private String c_23;
    private String c_24;
    private String c_25;
    private String c_26;
    private String c_27;
    private String c_28;
    private String c_29;
    private String c_30;
    private String c_31;
    private String c_32;
    /**
     * The d_ block mixes single suffixes (d_1, d_2) with nested ones (d_3_1 to d_3_3, d_7_1 to
     * d_7_5). d_18 is declared much further down, after the u_h_ block. Its accessors still follow
     * the same pattern, so its property name is d_18 like the rest.
     */
    private String d_1;
    private String d_2;
    /**
     * Nested suffixes here give property names such as d_3_2. A caller that addresses a property
     * by name must use the full underscore form, because d_3 on its own matches no accessor in
     * this class.
     */
    private String d_3_1;
    private String d_3_2;
    private String d_3_3;
    private String d_4;
    private String d_5;
    private String d_6;
    /**
     * d_7_1 to d_7_5 make up the longest nested run in the d_ block. As elsewhere, each has its
     * own getter and setter and none is derived from another, so setting d_7_1 leaves d_7_2 to
     * d_7_5 unchanged.
     */
    private String d_7_1;
    private String d_7_2;
    private String d_7_3;
    private String d_7_4;
    private String d_7_5;
    private String d_8;
    private String d_9;
    private String d_10;
    private String d_11;
    private String d_12;
    private String d_13;
    private String d_14;
    private String d_15;
    private String d_16;
    private String d_17;
    /**
     * The run continues at d_19. d_18 is declared near the end of the field list and has its
     * accessors after getU_h_40, so reading the d_ group in file order skips it.
     */
    private String d_19;
    private String d_20;
    private String d_21;
    private String d_22;
    private String d_23;
    private String d_24;
    private String d_25;
    private String d_26;
    private String d_27;
    private String d_28;
    private String d_29;
    private String d_30;
    private String d_31;
    private String d_32;


    /**
     * The e_ block runs from e_1 to e_69 without a break. Their getters and setters follow in the
     * same order further down. getWorldcup then appears directly after setE_69, which places that
     * accessor pair between the e_ and a_ accessor groups.
     */
    private String e_1;
    private String e_2;
    private String e_3;
    private String e_4;
    private String e_5;
    private String e_6;
    private String e_7;
    private String e_8;
    private String e_9;
    private String e_10;
    private String e_11;
    private String e_12;
    private String e_13;
    private String e_14;
    private String e_15;
    private String e_16;
    private String e_17;
    private String e_18;
    private String e_19;
    private String e_20;
    private String e_21;
    private String e_22;
    private String e_23;
    private String e_24;
    private String e_25;
    private String e_26;
    private String e_27;
    private String e_28;
    private String e_29;
    private String e_30;
    private String e_31;
    private String e_32;
    private String e_33;
    private String e_34;
    private String e_35;
    private String e_36;
    private String e_37;
    private String e_38;
    private String e_39;
    private String e_40;
    private String e_41;
    private String e_42;
    private String e_43;
    private String e_44;
    private String e_45;
    private String e_46;
    private String e_47;
    private String e_48;
    private String e_49;
    private String e_50;
    private String e_51;
    private String e_52;
    private String e_53;
    private String e_54;
    private String e_55;
    private String e_56;
    private String e_57;
    private String e_58;
    private String e_59;
    private String e_60;
    private String e_61;
    private String e_62;
    private String e_63;
    private String e_64;
    private String e_65;
    private String e_66;
    private String e_67;
    private String e_68;
    private String e_69;

    /**
     * The a_ block mixes numbered fields (a_1 to a_6) with word suffixes such as a_currency and
     * a_lookmore. Under JavaBeans decapitalization getA_currency exposes a_currency, because only
     * the leading capital letter is lowered.
     */
    private String a_1;
    private String a_2;
    private String a_3;
    private String a_4;
    private String a_5;
    private String a_6;
    /**
     * The word-suffixed a_ fields are declared in a different order from their accessors below;
     * for example, a_assets is declared before a_intoperson but its getter comes later. Accessor
     * order has no effect on behavior. To find a property's accessor, search by name rather than
     * by position.
     */
    private String a_currency;
    private String a_convenient;
    private String a_security;
    private String a_assets;
    private String a_intoperson;
    private String a_ready;
    private String a_getstart;
    private String a_rules;
    private String a_contact;
    private String a_group;
    private String a_quit;
    private String a_login;
    private String a_password;
    private String a_notice;
    private String a_mailbox;
    private String a_unread;
    private String a_allmaster;
    private String a_information;
    private String a_master;
    private String a_investment;
    private String a_optional;
    private String a_usdt;
    private String a_eth;
    private String a_btc;
    private String a_about;
    private String a_rate;
    private String a_policy;
    private String a_clause;
    private String a_lookmore;
    private String a_readed;

    /**
     * The u_b_ block covers u_b_1 to u_b_18. Its accessors appear after getB_l2 and before the
     * u_c_ accessors, in the same numeric order as these declarations.
     */
    private String u_b_1;
    private String u_b_2;
    private String u_b_3;
    private String u_b_4;
    private String u_b_5;
    private String u_b_6;
    private String u_b_7;
    private String u_b_8;
    private String u_b_9;
    private String u_b_10;
    private String u_b_11;
    private String u_b_12;
    private String u_b_13;
    private String u_b_14;
    private String u_b_15;
    private String u_b_16;
    private String u_b_17;
    private String u_b_18;

    /**
     * u_c_1 to u_c_7 form a short block; each field is reached only through its own getter and
     * setter, like every other field in the class.
     */
    private String u_c_1;
    private String u_c_2;
    private String u_c_3;
    private String u_c_4;
    private String u_c_5;
    private String u_c_6;
    private String u_c_7;

    /**
     * u_d_1 to u_d_13 run contiguously. The accessor for u_d_10 is named getU_d_10, so the suffix
     * is the whole digit string and not a single digit followed by another property.
     */
    private String u_d_1;
    private String u_d_2;
    private String u_d_3;
    private String u_d_4;
    private String u_d_5;
    private String u_d_6;
    private String u_d_7;
    private String u_d_8;
    private String u_d_9;
    private String u_d_10;
    private String u_d_11;
    private String u_d_12;
    private String u_d_13;

    /**
     * p_1 and p_2 make up the smallest prefixed block. Their accessors, getP_1 and setP_1 and so
     * on, sit between the u_d_ and u_i_ accessor groups.
     */
    private String p_1;
    private String p_2;

    /**
     * The u_i_ block is declared in several runs separated by blank lines. The first run's
     * accessors come right after the p_ accessors. The accessors for u_i_41 onward are placed much
     * later, after getD_18. A value's position in the file says nothing about when it is set; only
     * the setter calls made by the using code decide that.
     */
    private String u_i_1;
    private String u_i_3;
    private String u_i_4;
    private String u_i_5;
    private String u_i_6;
    private String u_i_8;
    private String u_i_9;
    private String u_i_10;
    private String u_i_11;
    private String u_i_12;
    private String u_i_13;
    private String u_i_14;
    private String u_i_15;
    private String u_i_16;
    private String u_i_17;
    private String u_i_18;
    private String u_i_19;
    private String u_i_20;
    private String u_i_23;
    private String u_i_24;
    private String u_i_25;
    private String u_i_26;
    private String u_i_27;
    private String u_i_28;
    private String u_i_29;
    private String u_i_30;
    private String u_i_31;
    private String u_i_32;
    private String u_i_33;
    private String u_i_34;
    private String u_i_35;
    private String u_i_37;
    private String u_i_38;
    private String u_i_39;
    private String u_i_40;

    /**
     * This run starts at u_i_41. Its getters and setters start after setD_18 near the end of the
     * class, not next to the earlier u_i_ accessors.
     */
    private String u_i_41;
    private String u_i_42;
    private String u_i_43;
    private String u_i_44;
    private String u_i_45;
    private String u_i_46;
    private String u_i_47;
    private String u_i_48;
    private String u_i_49;
    private String u_i_50;
    private String u_i_51;
    private String u_i_52;
    private String u_i_53;
    private String u_i_54;
    private String u_i_55;
    private String u_i_56;
    private String u_i_57;
    private String u_i_58;
    private String u_i_59;
    private String u_i_60;
    private String u_i_61;
    private String u_i_62;

    /**
     * u_i_63 to u_i_66 are declared as their own short run but follow the same accessor pattern.
     * getU_i_63 through getU_i_66 appear in order after getU_i_62.
     */
    private String u_i_63;
    private String u_i_64;
    private String u_i_65;
    private String u_i_66;


    /**
     * u_i_67 to u_i_82 continue the numbering; their accessors come directly after getU_i_66 in
     * matching order.
     */
    private String u_i_67;
    private String u_i_68;
    private String u_i_69;
    private String u_i_70;
    private String u_i_71;
    private String u_i_72;
    private String u_i_73;
    private String u_i_74;
    private String u_i_75;
    private String u_i_76;
    private String u_i_77;
    private String u_i_78;
    private String u_i_79;
    private String u_i_80;
    private String u_i_81;
    private String u_i_82;

    /**
     * The numbering jumps to u_i_100 and u_i_101. Their accessor names, getU_i_100 and getU_i_101,
     * carry the full three-digit suffix, and the property names are u_i_100 and u_i_101.
     */
    private String u_i_100;
    private String u_i_101;




    /**
     * The u_e_ block runs from u_e_1 to u_e_17. Its accessors come after the first u_i_ run, which
     * ends with getU_i_40.
     */
    private String u_e_1;
    private String u_e_2;
    private String u_e_3;
    private String u_e_4;
    private String u_e_5;
    private String u_e_6;
    private String u_e_7;
    private String u_e_8;
    private String u_e_9;
    private String u_e_10;
    private String u_e_11;
    private String u_e_12;
    private String u_e_13;

    /**
     * u_e_14 to u_e_17 are declared after a blank line but behave like the rest of the u_e_ group,
     * each with an independent getter and setter.
     */
    private String u_e_14;
    private String u_e_15;
    private String u_e_16;
    private String u_e_17;


    /**
     * The u_f_ block covers u_f_1 to u_f_65 contiguously. As with every property here, assigning
     * one leaves the others unchanged, and reading an unassigned one returns null.
     */
    private String u_f_1;
    private String u_f_2;
    private String u_f_3;
    private String u_f_4;
    private String u_f_5;
    private String u_f_6;
    private String u_f_7;
    private String u_f_8;
    private String u_f_9;
    private String u_f_10;
    private String u_f_11;
    private String u_f_12;
    private String u_f_13;
    private String u_f_14;
    private String u_f_15;
    private String u_f_16;
    private String u_f_17;
    private String u_f_18;
    private String u_f_19;
    private String u_f_20;
    private String u_f_21;
    private String u_f_22;
    private String u_f_23;
    private String u_f_24;
    private String u_f_25;
    private String u_f_26;
    private String u_f_27;
    private String u_f_28;
    private String u_f_29;
    private String u_f_30;
    private String u_f_31;
    private String u_f_32;
    private String u_f_33;
    private String u_f_34;
    private String u_f_35;
    private String u_f_36;
    private String u_f_37;
    private String u_f_38;
    private String u_f_39;
    private String u_f_40;
    private String u_f_41;
    private String u_f_42;
    private String u_f_43;
    private String u_f_44;
    private String u_f_45;
    private String u_f_46;
    private String u_f_47;
    private String u_f_48;
    private String u_f_49;
    private String u_f_50;
    private String u_f_51;
    private String u_f_52;
    private String u_f_53;
    private String u_f_54;
    private String u_f_55;
    private String u_f_56;
    private String u_f_57;
    private String u_f_58;
    private String u_f_59;
    private String u_f_60;
    private String u_f_61;
    private String u_f_62;
    private String u_f_63;
    private String u_f_64;
    private String u_f_65;

    /**
     * The u_g_ block runs from u_g_1 to u_g_78 and also holds u_g_33_2, declared between u_g_33
     * and u_g_34. That entry is a separate field, not a second value stored in u_g_33.
     */
    private String u_g_1;
    private String u_g_2;
    private String u_g_3;
    private String u_g_4;
    private String u_g_5;
    private String u_g_6;
    private String u_g_7;
    private String u_g_8;
    private String u_g_9;
    private String u_g_10;
    private String u_g_11;
    private String u_g_12;
    private String u_g_13;
    private String u_g_14;
    private String u_g_15;
    private String u_g_16;
    private String u_g_17;
    private String u_g_18;
    private String u_g_19;
    private String u_g_20;
    private String u_g_21;
    private String u_g_22;
    private String u_g_23;
    private String u_g_24;
    private String u_g_25;
    private String u_g_26;
    private String u_g_27;
    private String u_g_28;
    private String u_g_29;
    private String u_g_30;
    private String u_g_31;
    private String u_g_32;
    private String u_g_33;
    /**
     * Its accessors are getU_g_33_2 and setU_g_33_2, giving the property name u_g_33_2. Writing
     * u_g_33 does not change this field, and writing this field does not change u_g_33.
     */
    private String u_g_33_2;
    private String u_g_34;
    private String u_g_35;
    private String u_g_36;
    private String u_g_37;
    private String u_g_38;
    private String u_g_39;
    private String u_g_40;
    private String u_g_41;
    private String u_g_42;
    private String u_g_43;
    private String u_g_44;
    private String u_g_45;
    private String u_g_46;
    private String u_g_47;
    private String u_g_48;
    private String u_g_49;
    private String u_g_50;
    private String u_g_51;
    private String u_g_52;
    private String u_g_53;
    private String u_g_54;
    private String u_g_55;
    private String u_g_56;
    private String u_g_57;
    private String u_g_58;
    private String u_g_59;
    private String u_g_60;
    private String u_g_61;
    private String u_g_62;
    private String u_g_63;
    private String u_g_64;
    private String u_g_65;
    private String u_g_66;
    private String u_g_67;
    private String u_g_68;
    private String u_g_69;
    private String u_g_70;
    private String u_g_71;
    private String u_g_72;
    private String u_g_73;
    private String u_g_74;
    private String u_g_75;
    private String u_g_76;
    private String u_g_77;
    private String u_g_78;

    /**
     * The u_h_ block covers u_h_1 to u_h_40 and also holds u_h_26_1, declared right after u_h_26.
     * Its accessors follow the same order, ending with setU_h_40 just before the d_18 pair.
     */
    private String u_h_1;
    private String u_h_2;
    private String u_h_3;
    private String u_h_4;
    private String u_h_5;
    private String u_h_6;
    private String u_h_7;
    private String u_h_8;
    private String u_h_9;
    private String u_h_10;
    private String u_h_11;
    private String u_h_12;
    private String u_h_13;
    private String u_h_14;
    private String u_h_15;
    private String u_h_16;
    private String u_h_17;
    private String u_h_18;
    private String u_h_19;
    private String u_h_20;
    private String u_h_21;
    private String u_h_22;
    private String u_h_23;
    private String u_h_24;
    private String u_h_25;
    private String u_h_26;
    /**
     * u_h_26_1 is a separate field with its own accessors, getU_h_26_1 and setU_h_26_1. Its
     * property name is u_h_26_1, and it shares no storage with u_h_26.
     */
    private String u_h_26_1;
    private String u_h_27;
    private String u_h_28;
    private String u_h_29;
    private String u_h_30;
    private String u_h_31;
    private String u_h_32;
    private String u_h_33;
    private String u_h_34;
    private String u_h_35;
    private String u_h_36;
    private String u_h_37;
    private String u_h_38;
    private String u_h_39;
    private String u_h_40;

    /**
     * Declared apart from the other d_ fields; its accessors getD_18 and setD_18 are likewise
     * placed after the u_h_ accessors. Callers reach it by name exactly as they reach d_17 or
     * d_19.
     */
    private String d_18;

    /**
     * A single word-named property declared last; its accessors, getWorldcup and setWorldcup, sit
     * between the e_ and a_ accessor groups.
     */
    private String worldcup;

    /**
     * Each getter returns the exact reference its setter stored, or null if the setter was never
     * called. Strings are immutable, so a caller holding the returned value cannot change what the
     * next getter call sees.
     */
    public String getChinese() {
        return chinese;
    }

    /**
     * Each setter stores its argument without checks or trimming. null resets the property to its
     * initial state, an empty string is kept as an empty string, and with repeated calls the last
     * one wins. For example, setChinese("x") followed by setChinese(null) leaves getChinese()
     * returning null.
     */
    public void setChinese(String chinese) {
        this.chinese = chinese;
    }

    public String getEnglish() {
        return english;
    }

    public void setEnglish(String english) {
        this.english = english;
    }

    public String getLogin() {
        return login;
    }

    public void setLogin(String login) {
        this.login = login;
    }

    public String getRegistration() {
        return registration;
    }

    public void setRegistration(String registration) {
        this.registration = registration;
    }

    public String getHomepage() {
        return homepage;
    }

    public void setHomepage(String homepage) {
        this.homepage = homepage;
    }

    public String getExchange() {
        return exchange;
    }

    public void setExchange(String exchange) {
        this.exchange = exchange;
    }

    public String getAssets() {
        return assets;
    }

    public void setAssets(String assets) {
        this.assets = assets;
    }

    public String getPersonalcenter() {
        return personalcenter;
    }

    public void setPersonalcenter(String personalcenter) {
        this.personalcenter = personalcenter;
    }

    public String getWithdraw() {
        return withdraw;
    }

    public void setWithdraw(String withdraw) {
        this.withdraw = withdraw;
    }

    public String getRecharge() {
        return recharge;
    }

    public void setRecharge(String recharge) {
        this.recharge = recharge;
    }

    public String getHelp() {
        return help;
    }

    public void setHelp(String help) {
        this.help = help;
    }

    public String getNews() {
        return news;
    }

    public void setNews(String news) {
        this.news = news;
    }

    public String getNotice() {
        return notice;
    }

    public void setNotice(String notice) {
        this.notice = notice;
    }

    public String getLanguage() {
        return language;
    }

    public void setLanguage(String language) {
        this.language = language;
    }

    public String getEncyclopedias() {
        return encyclopedias;
    }

    public void setEncyclopedias(String encyclopedias) {
        this.encyclopedias = encyclopedias;
    }

    public String getActivity() {
        return activity;
    }

    public void setActivity(String activity) {
        this.activity = activity;
    }

    public String getAppdownload() {
        return appdownload;
    }

    public void setAppdownload(String appdownload) {
        this.appdownload = appdownload;
    }

    public String getApply() {
        return apply;
    }

    public void setApply(String apply) {
        this.apply = apply;
    }

    /**
     * u_a_ accessors follow in field order from getU_a_1 to setU_a_30. Their names decapitalize to
     * property names such as u_a_1 because the second character, an underscore, is not an
     * uppercase letter.
     */
    public String getU_a_1() {
        return u_a_1;
    }

    public void setU_a_1(String u_a_1) {
        this.u_a_1 = u_a_1;
    }

    public String getU_a_2() {
        return u_a_2;
    }

    public void setU_a_2(String u_a_2) {
        this.u_a_2 = u_a_2;
    }

    public String getU_a_3() {
        return u_a_3;
    }

    public void setU_a_3(String u_a_3) {
        this.u_a_3 = u_a_3;
    }

    public String getU_a_4() {
        return u_a_4;
    }

    public void setU_a_4(String u_a_4) {
        this.u_a_4 = u_a_4;
    }

    public String getU_a_5() {
        return u_a_5;
    }

    public void setU_a_5(String u_a_5) {
        this.u_a_5 = u_a_5;
    }

    public String getU_a_6() {
        return u_a_6;
    }

    public void setU_a_6(String u_a_6) {
        this.u_a_6 = u_a_6;
    }

    public String getU_a_7() {
        return u_a_7;
    }

    public void setU_a_7(String u_a_7) {
        this.u_a_7 = u_a_7;
    }

    public String getU_a_8() {
        return u_a_8;
    }

    public void setU_a_8(String u_a_8) {
        this.u_a_8 = u_a_8;
    }

    public String getU_a_9() {
        return u_a_9;
    }

    public void setU_a_9(String u_a_9) {
        this.u_a_9 = u_a_9;
    }

    public String getU_a_10() {
        return u_a_10;
    }

    public void setU_a_10(String u_a_10) {
        this.u_a_10 = u_a_10;
    }

    public String getU_a_11() {
        return u_a_11;
    }

    public void setU_a_11(String u_a_11) {
        this.u_a_11 = u_a_11;
    }

    public String getU_a_12() {
        return u_a_12;
    }

    public void setU_a_12(String u_a_12) {
        this.u_a_12 = u_a_12;
    }

    public String getU_a_13() {
        return u_a_13;
    }

    public void setU_a_13(String u_a_13) {
        this.u_a_13 = u_a_13;
    }

    public String getU_a_14() {
        return u_a_14;
    }

    public void setU_a_14(String u_a_14) {
        this.u_a_14 = u_a_14;
    }

    public String getU_a_15() {
        return u_a_15;
    }

    public void setU_a_15(String u_a_15) {
        this.u_a_15 = u_a_15;
    }

    public String getU_a_16() {
        return u_a_16;
    }

    public void setU_a_16(String u_a_16) {
        this.u_a_16 = u_a_16;
    }

    public String getU_a_17() {
        return u_a_17;
    }

    public void setU_a_17(String u_a_17) {
        this.u_a_17 = u_a_17;
    }

    public String getU_a_18() {
        return u_a_18;
    }

    public void setU_a_18(String u_a_18) {
        this.u_a_18 = u_a_18;
    }

    public String getU_a_19() {
        return u_a_19;
    }

    public void setU_a_19(String u_a_19) {
        this.u_a_19 = u_a_19;
    }

    public String getU_a_20() {
        return u_a_20;
    }

    public void setU_a_20(String u_a_20) {
        this.u_a_20 = u_a_20;
    }

    public String getU_a_21() {
        return u_a_21;
    }

    public void setU_a_21(String u_a_21) {
        this.u_a_21 = u_a_21;
    }

    public String getU_a_22() {
        return u_a_22;
    }

    public void setU_a_22(String u_a_22) {
        this.u_a_22 = u_a_22;
    }

    public String getU_a_23() {
        return u_a_23;
    }

    public void setU_a_23(String u_a_23) {
        this.u_a_23 = u_a_23;
    }

    public String getU_a_24() {
        return u_a_24;
    }

    public void setU_a_24(String u_a_24) {
        this.u_a_24 = u_a_24;
    }

    public String getU_a_25() {
        return u_a_25;
    }

    public void setU_a_25(String u_a_25) {
        this.u_a_25 = u_a_25;
    }

    public String getU_a_26() {
        return u_a_26;
    }

    public void setU_a_26(String u_a_26) {
        this.u_a_26 = u_a_26;
    }

    public String getU_a_27() {
        return u_a_27;
    }

    public void setU_a_27(String u_a_27) {
        this.u_a_27 = u_a_27;
    }

    public String getU_a_28() {
        return u_a_28;
    }

    public void setU_a_28(String u_a_28) {
        this.u_a_28 = u_a_28;
    }

    public String getU_a_29() {
        return u_a_29;
    }

    public void setU_a_29(String u_a_29) {
        this.u_a_29 = u_a_29;
    }

    public String getU_a_30() {
        return u_a_30;
    }

    public void setU_a_30(String u_a_30) {
        this.u_a_30 = u_a_30;
    }

    /**
     * b_ accessors run from getB_1 to setB_63 in declaration order. The accessors for b_l2 are the
     * exception, placed later after setA_unread.
     */
    public String getB_1() {
        return b_1;
    }

    public void setB_1(String b_1) {
        this.b_1 = b_1;
    }

    public String getB_2() {
        return b_2;
    }

    public void setB_2(String b_2) {
        this.b_2 = b_2;
    }

    public String getB_3() {
        return b_3;
    }

    public void setB_3(String b_3) {
        this.b_3 = b_3;
    }

    public String getB_4() {
        return b_4;
    }

    public void setB_4(String b_4) {
        this.b_4 = b_4;
    }

    public String getB_5() {
        return b_5;
    }

    public void setB_5(String b_5) {
        this.b_5 = b_5;
    }

    public String getB_6() {
        return b_6;
    }

    public void setB_6(String b_6) {
        this.b_6 = b_6;
    }

    public String getB_7() {
        return b_7;
    }

    public void setB_7(String b_7) {
        this.b_7 = b_7;
    }

    public String getB_8() {
        return b_8;
    }

    public void setB_8(String b_8) {
        this.b_8 = b_8;
    }

    public String getB_9() {
        return b_9;
    }

    public void setB_9(String b_9) {
        this.b_9 = b_9;
    }

    public String getB_10() {
        return b_10;
    }

    public void setB_10(String b_10) {
        this.b_10 = b_10;
    }

    public String getB_11() {
        return b_11;
    }

    public void setB_11(String b_11) {
        this.b_11 = b_11;
    }

    public String getB_13() {
        return b_13;
    }

    public void setB_13(String b_13) {
        this.b_13 = b_13;
    }

    public String getB_14() {
        return b_14;
    }

    public void setB_14(String b_14) {
        this.b_14 = b_14;
    }

    public String getB_15() {
        return b_15;
    }

    public void setB_15(String b_15) {
        this.b_15 = b_15;
    }

    public String getB_16() {
        return b_16;
    }

    public void setB_16(String b_16) {
        this.b_16 = b_16;
    }

    public String getB_17() {
        return b_17;
    }

    public void setB_17(String b_17) {
        this.b_17 = b_17;
    }

    public String getB_18() {
        return b_18;
    }

    public void setB_18(String b_18) {
        this.b_18 = b_18;
    }

    public String getB_19() {
        return b_19;
    }

    public void setB_19(String b_19) {
        this.b_19 = b_19;
    }

    public String getB_20() {
        return b_20;
    }

    public void setB_20(String b_20) {
        this.b_20 = b_20;
    }

    public String getB_21() {
        return b_21;
    }

    public void setB_21(String b_21) {
        this.b_21 = b_21;
    }

    public String getB_22() {
        return b_22;
    }

    public void setB_22(String b_22) {
        this.b_22 = b_22;
    }

    public String getB_23() {
        return b_23;
    }

    public void setB_23(String b_23) {
        this.b_23 = b_23;
    }

    public String getB_24() {
        return b_24;
    }

    public void setB_24(String b_24) {
        this.b_24 = b_24;
    }

    public String getB_25() {
        return b_25;
    }

    public void setB_25(String b_25) {
        this.b_25 = b_25;
    }

    public String getB_26() {
        return b_26;
    }

    public void setB_26(String b_26) {
        this.b_26 = b_26;
    }

    public String getB_27() {
        return b_27;
    }

    public void setB_27(String b_27) {
        this.b_27 = b_27;
    }

    public String getB_28() {
        return b_28;
    }

    public void setB_28(String b_28) {
        this.b_28 = b_28;
    }

    public String getB_29() {
        return b_29;
    }

    public void setB_29(String b_29) {
        this.b_29 = b_29;
    }

    public String getB_30() {
        return b_30;
    }

    public void setB_30(String b_30) {
        this.b_30 = b_30;
    }

    public String getB_31() {
        return b_31;
    }

    public void setB_31(String b_31) {
        this.b_31 = b_31;
    }

    public String getB_32() {
        return b_32;
    }

    public void setB_32(String b_32) {
        this.b_32 = b_32;
    }

    public String getB_33() {
        return b_33;
    }

    public void setB_33(String b_33) {
        this.b_33 = b_33;
    }

    public String getB_34() {
        return b_34;
    }

    public void setB_34(String b_34) {
        this.b_34 = b_34;
    }

    public String getB_35() {
        return b_35;
    }

    public void setB_35(String b_35) {
        this.b_35 = b_35;
    }

    public String getB_36() {
        return b_36;
    }

    public void setB_36(String b_36) {
        this.b_36 = b_36;
    }

    public String getB_37() {
        return b_37;
    }

    public void setB_37(String b_37) {
        this.b_37 = b_37;
    }

    public String getB_38() {
        return b_38;
    }

    public void setB_38(String b_38) {
        this.b_38 = b_38;
    }

    public String getB_39() {
        return b_39;
    }

    public void setB_39(String b_39) {
        this.b_39 = b_39;
    }

    public String getB_40() {
        return b_40;
    }

    public void setB_40(String b_40) {
        this.b_40 = b_40;
    }

    public String getB_41() {
        return b_41;
    }

    public void setB_41(String b_41) {
        this.b_41 = b_41;
    }

    public String getB_42() {
        return b_42;
    }

    public void setB_42(String b_42) {
        this.b_42 = b_42;
    }

    public String getB_43() {
        return b_43;
    }

    public void setB_43(String b_43) {
        this.b_43 = b_43;
    }

    public String getB_44() {
        return b_44;
    }

    public void setB_44(String b_44) {
        this.b_44 = b_44;
    }

    public String getB_45() {
        return b_45;
    }

    public void setB_45(String b_45) {
        this.b_45 = b_45;
    }

    /**
     * These accessor names keep both numeric parts, so getB_46_1 exposes b_46_1 and getB_46_2
     * exposes b_46_2. Each reads and writes only its own field.
     */
    public String getB_46_1() {
        return b_46_1;
    }

    public void setB_46_1(String b_46_1) {
        this.b_46_1 = b_46_1;
    }

    public String getB_46_2() {
        return b_46_2;
    }

    public void setB_46_2(String b_46_2) {
        this.b_46_2 = b_46_2;
    }

    public String getB_47() {
        return b_47;
    }

    public void setB_47(String b_47) {
        this.b_47 = b_47;
    }

    public String getB_48() {
        return b_48;
    }

    public void setB_48(String b_48) {
        this.b_48 = b_48;
    }

    public String getB_49() {
        return b_49;
    }

    public void setB_49(String b_49) {
        this.b_49 = b_49;
    }

    public String getB_50() {
        return b_50;
    }

    public void setB_50(String b_50) {
        this.b_50 = b_50;
    }

    public String getB_51() {
        return b_51;
    }

    public void setB_51(String b_51) {
        this.b_51 = b_51;
    }

    public String getB_52() {
        return b_52;
    }

    public void setB_52(String b_52) {
        this.b_52 = b_52;
    }

    public String getB_53() {
        return b_53;
    }

    public void setB_53(String b_53) {
        this.b_53 = b_53;
    }

    public String getB_54() {
        return b_54;
    }

    public void setB_54(String b_54) {
        this.b_54 = b_54;
    }

    public String getB_55() {
        return b_55;
    }

    public void setB_55(String b_55) {
        this.b_55 = b_55;
    }

    public String getB_56() {
        return b_56;
    }

    public void setB_56(String b_56) {
        this.b_56 = b_56;
    }

    public String getB_57() {
        return b_57;
    }

    public void setB_57(String b_57) {
        this.b_57 = b_57;
    }

    public String getB_58() {
        return b_58;
    }

    public void setB_58(String b_58) {
        this.b_58 = b_58;
    }

    public String getB_59() {
        return b_59;
    }

    public void setB_59(String b_59) {
        this.b_59 = b_59;
    }

    public String getB_60() {
        return b_60;
    }

    public void setB_60(String b_60) {
        this.b_60 = b_60;
    }

    public String getB_61() {
        return b_61;
    }

    public void setB_61(String b_61) {
        this.b_61 = b_61;
    }

    public String getB_62() {
        return b_62;
    }

    public void setB_62(String b_62) {
        this.b_62 = b_62;
    }

    public String getB_63() {
        return b_63;
    }

    public void setB_63(String b_63) {
        this.b_63 = b_63;
    }

    /**
     * c_ accessors follow from getC_1 to setC_32. Each reads or writes one field, and no getter
     * falls back to another property when its own value is null.
     */
    public String getC_1() {
        return c_1;
    }

    public void setC_1(String c_1) {
        this.c_1 = c_1;
    }

    public String getC_2() {
        return c_2;
    }

    public void setC_2(String c_2) {
        this.c_2 = c_2;
    }

    public String getC_3() {
        return c_3;
    }

    public void setC_3(String c_3) {
        this.c_3 = c_3;
    }

    public String getC_4() {
        return c_4;
    }

    public void setC_4(String c_4) {
        this.c_4 = c_4;
    }

    public String getC_5() {
        return c_5;
    }

    public void setC_5(String c_5) {
        this.c_5 = c_5;
    }

    public String getC_6() {
        return c_6;
    }

    public void setC_6(String c_6) {
        this.c_6 = c_6;
    }

    public String getC_7() {
        return c_7;
    }

    public void setC_7(String c_7) {
        this.c_7 = c_7;
    }

    public String getC_8() {
        return c_8;
    }

    public void setC_8(String c_8) {
        this.c_8 = c_8;
    }

    public String getC_9() {
        return c_9;
    }

    public void setC_9(String c_9) {
        this.c_9 = c_9;
    }

    public String getC_10() {
        return c_10;
    }

    public void setC_10(String c_10) {
        this.c_10 = c_10;
    }

    public String getC_11() {
        return c_11;
    }

    public void setC_11(String c_11) {
        this.c_11 = c_11;
    }

    public String getC_12() {
        return c_12;
    }

    public void setC_12(String c_12) {
        this.c_12 = c_12;
    }

    public String getC_13() {
        return c_13;
    }

    public void setC_13(String c_13) {
        this.c_13 = c_13;
    }

    public String getC_14() {
        return c_14;
    }

    public void setC_14(String c_14) {
        this.c_14 = c_14;
    }

    public String getC_15() {
        return c_15;
    }

    public void setC_15(String c_15) {
        this.c_15 = c_15;
    }

    public String getC_16() {
        return c_16;
    }

    public void setC_16(String c_16) {
        this.c_16 = c_16;
    }

    public String getC_17() {
        return c_17;
    }

    public void setC_17(String c_17) {
        this.c_17 = c_17;
    }

    public String getC_18() {
        return c_18;
    }

    public void setC_18(String c_18) {
        this.c_18 = c_18;
    }

    public String getC_19() {
        return c_19;
    }

    public void setC_19(String c_19) {
        this.c_19 = c_19;
    }

    public String getC_20() {
        return c_20;
    }

    public void setC_20(String c_20) {
        this.c_20 = c_20;
    }

    public String getC_21() {
        return c_21;
    }

    public void setC_21(String c_21) {
        this.c_21 = c_21;
    }

    public String getC_22() {
        return c_22;
    }

    public void setC_22(String c_22) {
        this.c_22 = c_22;
    }

    public String getC_23() {
        return c_23;
    }

    public void setC_23(String c_23) {
        this.c_23 = c_23;
    }

    public String getC_24() {
        return c_24;
    }

    public void setC_24(String c_24) {
        this.c_24 = c_24;
    }

    public String getC_25() {
        return c_25;
    }

    public void setC_25(String c_25) {
        this.c_25 = c_25;
    }

    public String getC_26() {
        return c_26;
    }

    public void setC_26(String c_26) {
        this.c_26 = c_26;
    }

    public String getC_27() {
        return c_27;
    }

    public void setC_27(String c_27) {
        this.c_27 = c_27;
    }

    public String getC_28() {
        return c_28;
    }

    public void setC_28(String c_28) {
        this.c_28 = c_28;
    }

    public String getC_29() {
        return c_29;
    }

    public void setC_29(String c_29) {
        this.c_29 = c_29;
    }

    public String getC_30() {
        return c_30;
    }

    public void setC_30(String c_30) {
        this.c_30 = c_30;
    }

    public String getC_31() {
        return c_31;
    }

    public void setC_31(String c_31) {
        this.c_31 = c_31;
    }

    public String getC_32() {
        return c_32;
    }

    public void setC_32(String c_32) {
        this.c_32 = c_32;
    }

    /**
     * d_ accessors in declaration order begin here and end with setD_32, leaving out d_18, whose
     * pair appears near the end of the class.
     */
    public String getD_1() {
        return d_1;
    }

    public void setD_1(String d_1) {
        this.d_1 = d_1;
    }

    public String getD_2() {
        return d_2;
    }

    public void setD_2(String d_2) {
        this.d_2 = d_2;
    }

    /**
     * Nested-suffix accessors such as getD_3_1 expose properties named d_3_1. A name-based lookup
     * using d_3 alone matches no accessor in this class.
     */
    public String getD_3_1() {
        return d_3_1;
    }

    public void setD_3_1(String d_3_1) {
        this.d_3_1 = d_3_1;
    }

    public String getD_3_2() {
        return d_3_2;
    }

    public void setD_3_2(String d_3_2) {
        this.d_3_2 = d_3_2;
    }

    public String getD_3_3() {
        return d_3_3;
    }

    public void setD_3_3(String d_3_3) {
        this.d_3_3 = d_3_3;
    }

    public String getD_4() {
        return d_4;
    }

    public void setD_4(String d_4) {
        this.d_4 = d_4;
    }

    public String getD_5() {
        return d_5;
    }

    public void setD_5(String d_5) {
        this.d_5 = d_5;
    }

    public String getD_6() {
        return d_6;
    }

    public void setD_6(String d_6) {
        this.d_6 = d_6;
    }

    /**
     * getD_7_1 to setD_7_5 cover the d_7_ sub-run; each pair works on its own field, so setting
     * one leaves the other four as they were.
     */
    public String getD_7_1() {
        return d_7_1;
    }

    public void setD_7_1(String d_7_1) {
        this.d_7_1 = d_7_1;
    }

    public String getD_7_2() {
        return d_7_2;
    }

    public void setD_7_2(String d_7_2) {
        this.d_7_2 = d_7_2;
    }

    public String getD_7_3() {
        return d_7_3;
    }

    public void setD_7_3(String d_7_3) {
        this.d_7_3 = d_7_3;
    }

    public String getD_7_4() {
        return d_7_4;
    }

    public void setD_7_4(String d_7_4) {
        this.d_7_4 = d_7_4;
    }

    public String getD_7_5() {
        return d_7_5;
    }

    public void setD_7_5(String d_7_5) {
        this.d_7_5 = d_7_5;
    }

    public String getD_8() {
        return d_8;
    }

    public void setD_8(String d_8) {
        this.d_8 = d_8;
    }

    public String getD_9() {
        return d_9;
    }

    public void setD_9(String d_9) {
        this.d_9 = d_9;
    }

    public String getD_10() {
        return d_10;
    }

    public void setD_10(String d_10) {
        this.d_10 = d_10;
    }

    public String getD_11() {
        return d_11;
    }

    public void setD_11(String d_11) {
        this.d_11 = d_11;
    }

    public String getD_12() {
        return d_12;
    }

    public void setD_12(String d_12) {
        this.d_12 = d_12;
    }

    public String getD_13() {
        return d_13;
    }

    public void setD_13(String d_13) {
        this.d_13 = d_13;
    }

    public String getD_14() {
        return d_14;
    }

    public void setD_14(String d_14) {
        this.d_14 = d_14;
    }

    public String getD_15() {
        return d_15;
    }

    public void setD_15(String d_15) {
        this.d_15 = d_15;
    }

    public String getD_16() {
        return d_16;
    }

    public void setD_16(String d_16) {
        this.d_16 = d_16;
    }

    public String getD_17() {
        return d_17;
    }

    public void setD_17(String d_17) {
        this.d_17 = d_17;
    }

    /**
     * After d_17 the accessor sequence resumes at d_19. The d_18 pair is elsewhere, after the u_h_
     * accessors, so it has to be found by name.
     */
    public String getD_19() {
        return d_19;
    }

    public void setD_19(String d_19) {
        this.d_19 = d_19;
    }

    public String getD_20() {
        return d_20;
    }

    public void setD_20(String d_20) {
        this.d_20 = d_20;
    }

    public String getD_21() {
        return d_21;
    }

    public void setD_21(String d_21) {
        this.d_21 = d_21;
    }

    public String getD_22() {
        return d_22;
    }

    public void setD_22(String d_22) {
        this.d_22 = d_22;
    }

    public String getD_23() {
        return d_23;
    }

    public void setD_23(String d_23) {
        this.d_23 = d_23;
    }

    public String getD_24() {
        return d_24;
    }

    public void setD_24(String d_24) {
        this.d_24 = d_24;
    }

    public String getD_25() {
        return d_25;
    }

    public void setD_25(String d_25) {
        this.d_25 = d_25;
    }

    public String getD_26() {
        return d_26;
    }

    public void setD_26(String d_26) {
        this.d_26 = d_26;
    }

    public String getD_27() {
        return d_27;
    }

    public void setD_27(String d_27) {
        this.d_27 = d_27;
    }

    public String getD_28() {
        return d_28;
    }

    public void setD_28(String d_28) {
        this.d_28 = d_28;
    }

    public String getD_29() {
        return d_29;
    }

    public void setD_29(String d_29) {
        this.d_29 = d_29;
    }

    public String getD_30() {
        return d_30;
    }

    public void setD_30(String d_30) {
        this.d_30 = d_30;
    }

    public String getD_31() {
        return d_31;
    }

    public void setD_31(String d_31) {
        this.d_31 = d_31;
    }

    public String getD_32() {
        return d_32;
    }

    public void setD_32(String d_32) {
        this.d_32 = d_32;
    }

    /**
     * e_ accessors run from getE_1 to setE_69 in the same numeric order as their fields. None of
     * them reads any state beyond its own field.
     */
    public String getE_1() {
        return e_1;
    }

    public void setE_1(String e_1) {
        this.e_1 = e_1;
    }

    public String getE_2() {
        return e_2;
    }

    public void setE_2(String e_2) {
        this.e_2 = e_2;
    }

    public String getE_3() {
        return e_3;
    }

    public void setE_3(String e_3) {
        this.e_3 = e_3;
    }

    public String getE_4() {
        return e_4;
    }

    public void setE_4(String e_4) {
        this.e_4 = e_4;
    }

    public String getE_5() {
        return e_5;
    }

    public void setE_5(String e_5) {
        this.e_5 = e_5;
    }

    public String getE_6() {
        return e_6;
    }

    public void setE_6(String e_6) {
        this.e_6 = e_6;
    }

    public String getE_7() {
        return e_7;
    }

    public void setE_7(String e_7) {
        this.e_7 = e_7;
    }

    public String getE_8() {
        return e_8;
    }

    public void setE_8(String e_8) {
        this.e_8 = e_8;
    }

    public String getE_9() {
        return e_9;
    }

    public void setE_9(String e_9) {
        this.e_9 = e_9;
    }

    public String getE_10() {
        return e_10;
    }

    public void setE_10(String e_10) {
        this.e_10 = e_10;
    }

    public String getE_11() {
        return e_11;
    }

    public void setE_11(String e_11) {
        this.e_11 = e_11;
    }

    public String getE_12() {
        return e_12;
    }

    public void setE_12(String e_12) {
        this.e_12 = e_12;
    }

    public String getE_13() {
        return e_13;
    }

    public void setE_13(String e_13) {
        this.e_13 = e_13;
    }

    public String getE_14() {
        return e_14;
    }

    public void setE_14(String e_14) {
        this.e_14 = e_14;
    }

    public String getE_15() {
        return e_15;
    }

    public void setE_15(String e_15) {
        this.e_15 = e_15;
    }

    public String getE_16() {
        return e_16;
    }

    public void setE_16(String e_16) {
        this.e_16 = e_16;
    }

    public String getE_17() {
        return e_17;
    }

    public void setE_17(String e_17) {
        this.e_17 = e_17;
    }

    public String getE_18() {
        return e_18;
    }

    public void setE_18(String e_18) {
        this.e_18 = e_18;
    }

    public String getE_19() {
        return e_19;
    }

    public void setE_19(String e_19) {
        this.e_19 = e_19;
    }

    public String getE_20() {
        return e_20;
    }

    public void setE_20(String e_20) {
        this.e_20 = e_20;
    }

    public String getE_21() {
        return e_21;
    }

    public void setE_21(String e_21) {
        this.e_21 = e_21;
    }

    public String getE_22() {
        return e_22;
    }

    public void setE_22(String e_22) {
        this.e_22 = e_22;
    }

    public String getE_23() {
        return e_23;
    }

    public void setE_23(String e_23) {
        this.e_23 = e_23;
    }

    public String getE_24() {
        return e_24;
    }

    public void setE_24(String e_24) {
        this.e_24 = e_24;
    }

    public String getE_25() {
        return e_25;
    }

    public void setE_25(String e_25) {
        this.e_25 = e_25;
    }

    public String getE_26() {
        return e_26;
    }

    public void setE_26(String e_26) {
        this.e_26 = e_26;
    }

    public String getE_27() {
        return e_27;
    }

    public void setE_27(String e_27) {
        this.e_27 = e_27;
    }

    public String getE_28() {
        return e_28;
    }

    public void setE_28(String e_28) {
        this.e_28 = e_28;
    }

    public String getE_29() {
        return e_29;
    }

    public void setE_29(String e_29) {
        this.e_29 = e_29;
    }

    public String getE_30() {
        return e_30;
    }

    public void setE_30(String e_30) {
        this.e_30 = e_30;
    }

    public String getE_31() {
        return e_31;
    }

    public void setE_31(String e_31) {
        this.e_31 = e_31;
    }

    public String getE_32() {
        return e_32;
    }

    public void setE_32(String e_32) {
        this.e_32 = e_32;
    }

    public String getE_33() {
        return e_33;
    }

    public void setE_33(String e_33) {
        this.e_33 = e_33;
    }

    public String getE_34() {
        return e_34;
    }

    public void setE_34(String e_34) {
        this.e_34 = e_34;
    }

    public String getE_35() {
        return e_35;
    }

    public void setE_35(String e_35) {
        this.e_35 = e_35;
    }

    public String getE_36() {
        return e_36;
    }

    public void setE_36(String e_36) {
        this.e_36 = e_36;
    }

    public String getE_37() {
        return e_37;
    }

    public void setE_37(String e_37) {
        this.e_37 = e_37;
    }

    public String getE_38() {
        return e_38;
    }

    public void setE_38(String e_38) {
        this.e_38 = e_38;
    }

    public String getE_39() {
        return e_39;
    }

    public void setE_39(String e_39) {
        this.e_39 = e_39;
    }

    public String getE_40() {
        return e_40;
    }

    public void setE_40(String e_40) {
        this.e_40 = e_40;
    }

    public String getE_41() {
        return e_41;
    }

    public void setE_41(String e_41) {
        this.e_41 = e_41;
    }

    public String getE_42() {
        return e_42;
    }

    public void setE_42(String e_42) {
        this.e_42 = e_42;
    }

    public String getE_43() {
        return e_43;
    }

    public void setE_43(String e_43) {
        this.e_43 = e_43;
    }

    public String getE_44() {
        return e_44;
    }

    public void setE_44(String e_44) {
        this.e_44 = e_44;
    }

    public String getE_45() {
        return e_45;
    }

    public void setE_45(String e_45) {
        this.e_45 = e_45;
    }

    public String getE_46() {
        return e_46;
    }

    public void setE_46(String e_46) {
        this.e_46 = e_46;
    }

    public String getE_47() {
        return e_47;
    }

    public void setE_47(String e_47) {
        this.e_47 = e_47;
    }

    public String getE_48() {
        return e_48;
    }

    public void setE_48(String e_48) {
        this.e_48 = e_48;
    }

    public String getE_49() {
        return e_49;
    }

    public void setE_49(String e_49) {
        this.e_49 = e_49;
    }

    public String getE_50() {
        return e_50;
    }

    public void setE_50(String e_50) {
        this.e_50 = e_50;
    }

    public String getE_51() {
        return e_51;
    }

    public void setE_51(String e_51) {
        this.e_51 = e_51;
    }

    public String getE_52() {
        return e_52;
    }

    public void setE_52(String e_52) {
        this.e_52 = e_52;
    }

    public String getE_53() {
        return e_53;
    }

    public void setE_53(String e_53) {
        this.e_53 = e_53;
    }

    public String getE_54() {
        return e_54;
    }

    public void setE_54(String e_54) {
        this.e_54 = e_54;
    }

    public String getE_55() {
        return e_55;
    }

    public void setE_55(String e_55) {
        this.e_55 = e_55;
    }

    public String getE_56() {
        return e_56;
    }

    public void setE_56(String e_56) {
        this.e_56 = e_56;
    }

    public String getE_57() {
        return e_57;
    }

    public void setE_57(String e_57) {
        this.e_57 = e_57;
    }

    public String getE_58() {
        return e_58;
    }

    public void setE_58(String e_58) {
        this.e_58 = e_58;
    }

    public String getE_59() {
        return e_59;
    }

    public void setE_59(String e_59) {
        this.e_59 = e_59;
    }

    public String getE_60() {
        return e_60;
    }

    public void setE_60(String e_60) {
        this.e_60 = e_60;
    }

    public String getE_61() {
        return e_61;
    }

    public void setE_61(String e_61) {
        this.e_61 = e_61;
    }

    public String getE_62() {
        return e_62;
    }

    public void setE_62(String e_62) {
        this.e_62 = e_62;
    }

    public String getE_63() {
        return e_63;
    }

    public void setE_63(String e_63) {
        this.e_63 = e_63;
    }

    public String getE_64() {
        return e_64;
    }

    public void setE_64(String e_64) {
        this.e_64 = e_64;
    }

    public String getE_65() {
        return e_65;
    }

    public void setE_65(String e_65) {
        this.e_65 = e_65;
    }

    public String getE_66() {
        return e_66;
    }

    public void setE_66(String e_66) {
        this.e_66 = e_66;
    }

    public String getE_67() {
        return e_67;
    }

    public void setE_67(String e_67) {
        this.e_67 = e_67;
    }

    public String getE_68() {
        return e_68;
    }

    public void setE_68(String e_68) {
        this.e_68 = e_68;
    }
    public String getE_69() {
        return e_69;
    }

    public void setE_69(String e_69) {
        this.e_69 = e_69;
    }

    /**
     * Placed between the e_ and a_ accessor groups; under JavaBeans naming it exposes the property
     * worldcup.
     */
    public String getWorldcup() {
        return worldcup;
    }

    public void setWorldcup(String worldcup) {
        this.worldcup = worldcup;
    }

    /**
     * a_ accessors begin with the numbered a_1 to a_6. The word-suffixed ones that follow do not
     * keep the field declaration order; for example, getA_ready comes before getA_assets.
     */
    public String getA_1() {
        return a_1;
    }

    public void setA_1(String a_1) {
        this.a_1 = a_1;
    }

    public String getA_2() {
        return a_2;
    }

    public void setA_2(String a_2) {
        this.a_2 = a_2;
    }

    public String getA_3() {
        return a_3;
    }

    public void setA_3(String a_3) {
        this.a_3 = a_3;
    }

    public String getA_4() {
        return a_4;
    }

    public void setA_4(String a_4) {
        this.a_4 = a_4;
    }

    public String getA_5() {
        return a_5;
    }

    public void setA_5(String a_5) {
        this.a_5 = a_5;
    }

    public String getA_6() {
        return a_6;
    }

    public void setA_6(String a_6) {
        this.a_6 = a_6;
    }

    /**
     * getA_currency exposes a_currency, because decapitalization lowercases only the leading A. A
     * name-based reader therefore uses the same spelling as the field.
     */
    public String getA_currency() {
        return a_currency;
    }

    public void setA_currency(String a_currency) {
        this.a_currency = a_currency;
    }

    public String getA_convenient() {
        return a_convenient;
    }

    public void setA_convenient(String a_convenient) {
        this.a_convenient = a_convenient;
    }

    public String getA_security() {
        return a_security;
    }

    public void setA_security(String a_security) {
        this.a_security = a_security;
    }

    public String getA_ready() {
        return a_ready;
    }

    public void setA_ready(String a_ready) {
        this.a_ready = a_ready;
    }

    public String getA_getstart() {
        return a_getstart;
    }

    public void setA_getstart(String a_getstart) {
        this.a_getstart = a_getstart;
    }

    public String getA_rules() {
        return a_rules;
    }

    public void setA_rules(String a_rules) {
        this.a_rules = a_rules;
    }

    public String getA_contact() {
        return a_contact;
    }

    public void setA_contact(String a_contact) {
        this.a_contact = a_contact;
    }

    public String getA_group() {
        return a_group;
    }

    public void setA_group(String a_group) {
        this.a_group = a_group;
    }

    public String getA_quit() {
        return a_quit;
    }

    public void setA_quit(String a_quit) {
        this.a_quit = a_quit;
    }

    public String getA_login() {
        return a_login;
    }

    public void setA_login(String a_login) {
        this.a_login = a_login;
    }

    public String getA_password() {
        return a_password;
    }

    public void setA_password(String a_password) {
        this.a_password = a_password;
    }

    public String getA_notice() {
        return a_notice;
    }

    public void setA_notice(String a_notice) {
        this.a_notice = a_notice;
    }

    public String getA_assets() {
        return a_assets;
    }

    public void setA_assets(String a_assets) {
        this.a_assets = a_assets;
    }

    public String getA_mailbox() {
        return a_mailbox;
    }

    public void setA_mailbox(String a_mailbox) {
        this.a_mailbox = a_mailbox;
    }

    public String getA_intoperson() {
        return a_intoperson;
    }

    public void setA_intoperson(String a_intoperson) {
        this.a_intoperson = a_intoperson;
    }

    public String getA_information() {
        return a_information;
    }

    public void setA_information(String a_information) {
        this.a_information = a_information;
    }

    public String getA_master() {
        return a_master;
    }

    public void setA_master(String a_master) {
        this.a_master = a_master;
    }


    public String getA_allmaster() {
        return a_allmaster;
    }

    public void setA_allmaster(String a_allmaster) {
        this.a_allmaster = a_allmaster;
    }

    public String getA_investment() {
        return a_investment;
    }

    public void setA_investment(String a_investment) {
        this.a_investment = a_investment;
    }

    public String getA_optional() {
        return a_optional;
    }

    public void setA_optional(String a_optional) {
        this.a_optional = a_optional;
    }

    public String getA_usdt() {
        return a_usdt;
    }

    public void setA_usdt(String a_usdt) {
        this.a_usdt = a_usdt;
    }

    public String getA_eth() {
        return a_eth;
    }

    public void setA_eth(String a_eth) {
        this.a_eth = a_eth;
    }

    public String getA_btc() {
        return a_btc;
    }

    public void setA_btc(String a_btc) {
        this.a_btc = a_btc;
    }

    public String getA_about() {
        return a_about;
    }

    public void setA_about(String a_about) {
        this.a_about = a_about;
    }

    public String getA_rate() {
        return a_rate;
    }

    public void setA_rate(String a_rate) {
        this.a_rate = a_rate;
    }

    public String getA_policy() {
        return a_policy;
    }

    public void setA_policy(String a_policy) {
        this.a_policy = a_policy;
    }

    public String getA_clause() {
        return a_clause;
    }

    public void setA_clause(String a_clause) {
        this.a_clause = a_clause;
    }

    public String getA_lookmore() {
        return a_lookmore;
    }

    public void setA_lookmore(String a_lookmore) {
        this.a_lookmore = a_lookmore;
    }

    public String getA_readed() {
        return a_readed;
    }

    public void setA_readed(String a_readed) {
        this.a_readed = a_readed;
    }

    public String getA_unread() {
        return a_unread;
    }

    public void setA_unread(String a_unread) {
        this.a_unread = a_unread;
    }

    /**
     * Accessors for b_l2 are kept apart from the other b_ accessors. The lowercase letter l in the
     * name means the exposed property is b_l2.
     */
    public String getB_l2() {
        return b_l2;
    }

    public void setB_l2(String b_l2) {
        this.b_l2 = b_l2;
    }

    /**
     * u_b_ accessors run from getU_b_1 to setU_b_18 and behave like the other groups: one field
     * each, no validation, and null until set.
     */
    public String getU_b_1() {
        return u_b_1;
    }

    public void setU_b_1(String u_b_1) {
        this.u_b_1 = u_b_1;
    }

    public String getU_b_2() {
        return u_b_2;
    }

    public void setU_b_2(String u_b_2) {
        this.u_b_2 = u_b_2;
    }

    public String getU_b_3() {
        return u_b_3;
    }

    public void setU_b_3(String u_b_3) {
        this.u_b_3 = u_b_3;
    }

    public String getU_b_4() {
        return u_b_4;
    }

    public void setU_b_4(String u_b_4) {
        this.u_b_4 = u_b_4;
    }

    public String getU_b_5() {
        return u_b_5;
    }

    public void setU_b_5(String u_b_5) {
        this.u_b_5 = u_b_5;
    }

    public String getU_b_6() {
        return u_b_6;
    }

    public void setU_b_6(String u_b_6) {
        this.u_b_6 = u_b_6;
    }

    public String getU_b_7() {
        return u_b_7;
    }

    public void setU_b_7(String u_b_7) {
        this.u_b_7 = u_b_7;
    }

    public String getU_b_8() {
        return u_b_8;
    }

    public void setU_b_8(String u_b_8) {
        this.u_b_8 = u_b_8;
    }

    public String getU_b_9() {
        return u_b_9;
    }

    public void setU_b_9(String u_b_9) {
        this.u_b_9 = u_b_9;
    }

    public String getU_b_10() {
        return u_b_10;
    }

    public void setU_b_10(String u_b_10) {
        this.u_b_10 = u_b_10;
    }

    public String getU_b_11() {
        return u_b_11;
    }

    public void setU_b_11(String u_b_11) {
        this.u_b_11 = u_b_11;
    }

    public String getU_b_12() {
        return u_b_12;
    }

    public void setU_b_12(String u_b_12) {
        this.u_b_12 = u_b_12;
    }

    public String getU_b_13() {
        return u_b_13;
    }

    public void setU_b_13(String u_b_13) {
        this.u_b_13 = u_b_13;
    }

    public String getU_b_14() {
        return u_b_14;
    }

    public void setU_b_14(String u_b_14) {
        this.u_b_14 = u_b_14;
    }

    public String getU_b_15() {
        return u_b_15;
    }

    public void setU_b_15(String u_b_15) {
        this.u_b_15 = u_b_15;
    }

    public String getU_b_16() {
        return u_b_16;
    }

    public void setU_b_16(String u_b_16) {
        this.u_b_16 = u_b_16;
    }

    public String getU_b_17() {
        return u_b_17;
    }

    public void setU_b_17(String u_b_17) {
        this.u_b_17 = u_b_17;
    }

    public String getU_b_18() {
        return u_b_18;
    }

    public void setU_b_18(String u_b_18) {
        this.u_b_18 = u_b_18;
    }

    /**
     * u_c_ accessors cover u_c_1 to u_c_7 in order.
     */
    public String getU_c_1() {
        return u_c_1;
    }

    public void setU_c_1(String u_c_1) {
        this.u_c_1 = u_c_1;
    }

    public String getU_c_2() {
        return u_c_2;
    }

    public void setU_c_2(String u_c_2) {
        this.u_c_2 = u_c_2;
    }

    public String getU_c_3() {
        return u_c_3;
    }

    public void setU_c_3(String u_c_3) {
        this.u_c_3 = u_c_3;
    }

    public String getU_c_4() {
        return u_c_4;
    }

    public void setU_c_4(String u_c_4) {
        this.u_c_4 = u_c_4;
    }

    public String getU_c_5() {
        return u_c_5;
    }

    public void setU_c_5(String u_c_5) {
        this.u_c_5 = u_c_5;
    }

    public String getU_c_6() {
        return u_c_6;
    }

    public void setU_c_6(String u_c_6) {
        this.u_c_6 = u_c_6;
    }

    public String getU_c_7() {
        return u_c_7;
    }

    public void setU_c_7(String u_c_7) {
        this.u_c_7 = u_c_7;
    }

    /**
     * u_d_ accessors cover u_d_1 to u_d_13. getU_d_10 through getU_d_13 expose properties u_d_10
     * through u_d_13, with the whole number as the suffix.
     */
    public String getU_d_1() {
        return u_d_1;
    }

    public void setU_d_1(String u_d_1) {
        this.u_d_1 = u_d_1;
    }

    public String getU_d_2() {
        return u_d_2;
    }

    public void setU_d_2(String u_d_2) {
        this.u_d_2 = u_d_2;
    }

    public String getU_d_3() {
        return u_d_3;
    }

    public void setU_d_3(String u_d_3) {
        this.u_d_3 = u_d_3;
    }

    public String getU_d_4() {
        return u_d_4;
    }

    public void setU_d_4(String u_d_4) {
        this.u_d_4 = u_d_4;
    }

    public String getU_d_5() {
        return u_d_5;
    }

    public void setU_d_5(String u_d_5) {
        this.u_d_5 = u_d_5;
    }

    public String getU_d_6() {
        return u_d_6;
    }

    public void setU_d_6(String u_d_6) {
        this.u_d_6 = u_d_6;
    }

    public String getU_d_7() {
        return u_d_7;
    }

    public void setU_d_7(String u_d_7) {
        this.u_d_7 = u_d_7;
    }

    public String getU_d_8() {
        return u_d_8;
    }

    public void setU_d_8(String u_d_8) {
        this.u_d_8 = u_d_8;
    }

    public String getU_d_9() {
        return u_d_9;
    }

    public void setU_d_9(String u_d_9) {
        this.u_d_9 = u_d_9;
    }

    public String getU_d_10() {
        return u_d_10;
    }

    public void setU_d_10(String u_d_10) {
        this.u_d_10 = u_d_10;
    }

    public String getU_d_11() {
        return u_d_11;
    }

    public void setU_d_11(String u_d_11) {
        this.u_d_11 = u_d_11;
    }

    public String getU_d_12() {
        return u_d_12;
    }

    public void setU_d_12(String u_d_12) {
        this.u_d_12 = u_d_12;
    }

    public String getU_d_13() {
        return u_d_13;
    }

    public void setU_d_13(String u_d_13) {
        this.u_d_13 = u_d_13;
    }

    /**
     * p_1 and p_2 accessors sit between the u_d_ and u_i_ accessor groups and follow the same
     * single-field pattern.
     */
    public String getP_1() {
        return p_1;
    }

    public void setP_1(String p_1) {
        this.p_1 = p_1;
    }

    public String getP_2() {
        return p_2;
    }

    public void setP_2(String p_2) {
        this.p_2 = p_2;
    }

    /**
     * These are accessors for the first run of u_i_ fields, from u_i_1 to u_i_40. The later u_i_
     * runs have their accessors after the d_18 pair.
     */
    public String getU_i_1() {
        return u_i_1;
    }

    public void setU_i_1(String u_i_1) {
        this.u_i_1 = u_i_1;
    }

    public String getU_i_3() {
        return u_i_3;
    }

    public void setU_i_3(String u_i_3) {
        this.u_i_3 = u_i_3;
    }

    public String getU_i_4() {
        return u_i_4;
    }

    public void setU_i_4(String u_i_4) {
        this.u_i_4 = u_i_4;
    }

    public String getU_i_5() {
        return u_i_5;
    }

    public void setU_i_5(String u_i_5) {
        this.u_i_5 = u_i_5;
    }

    public String getU_i_6() {
        return u_i_6;
    }

    public void setU_i_6(String u_i_6) {
        this.u_i_6 = u_i_6;
    }

    public String getU_i_8() {
        return u_i_8;
    }

    public void setU_i_8(String u_i_8) {
        this.u_i_8 = u_i_8;
    }

    public String getU_i_9() {
        return u_i_9;
    }

    public void setU_i_9(String u_i_9) {
        this.u_i_9 = u_i_9;
    }

    public String getU_i_10() {
        return u_i_10;
    }

    public void setU_i_10(String u_i_10) {
        this.u_i_10 = u_i_10;
    }

    public String getU_i_11() {
        return u_i_11;
    }

    public void setU_i_11(String u_i_11) {
        this.u_i_11 = u_i_11;
    }

    public String getU_i_12() {
        return u_i_12;
    }

    public void setU_i_12(String u_i_12) {
        this.u_i_12 = u_i_12;
    }

    public String getU_i_13() {
        return u_i_13;
    }

    public void setU_i_13(String u_i_13) {
        this.u_i_13 = u_i_13;
    }

    public String getU_i_14() {
        return u_i_14;
    }

    public void setU_i_14(String u_i_14) {
        this.u_i_14 = u_i_14;
    }

    public String getU_i_15() {
        return u_i_15;
    }

    public void setU_i_15(String u_i_15) {
        this.u_i_15 = u_i_15;
    }

    public String getU_i_16() {
        return u_i_16;
    }

    public void setU_i_16(String u_i_16) {
        this.u_i_16 = u_i_16;
    }

    public String getU_i_17() {
        return u_i_17;
    }

    public void setU_i_17(String u_i_17) {
        this.u_i_17 = u_i_17;
    }

    public String getU_i_18() {
        return u_i_18;
    }

    public void setU_i_18(String u_i_18) {
        this.u_i_18 = u_i_18;
    }

    public String getU_i_19() {
        return u_i_19;
    }

    public void setU_i_19(String u_i_19) {
        this.u_i_19 = u_i_19;
    }

    public String getU_i_20() {
        return u_i_20;
    }

    public void setU_i_20(String u_i_20) {
        this.u_i_20 = u_i_20;
    }

    public String getU_i_23() {
        return u_i_23;
    }

    public void setU_i_23(String u_i_23) {
        this.u_i_23 = u_i_23;
    }

    public String getU_i_24() {
        return u_i_24;
    }

    public void setU_i_24(String u_i_24) {
        this.u_i_24 = u_i_24;
    }

    public String getU_i_25() {
        return u_i_25;
    }

    public void setU_i_25(String u_i_25) {
        this.u_i_25 = u_i_25;
    }

    public String getU_i_26() {
        return u_i_26;
    }

    public void setU_i_26(String u_i_26) {
        this.u_i_26 = u_i_26;
    }

    public String getU_i_27() {
        return u_i_27;
    }

    public void setU_i_27(String u_i_27) {
        this.u_i_27 = u_i_27;
    }

    public String getU_i_28() {
        return u_i_28;
    }

    public void setU_i_28(String u_i_28) {
        this.u_i_28 = u_i_28;
    }

    public String getU_i_29() {
        return u_i_29;
    }

    public void setU_i_29(String u_i_29) {
        this.u_i_29 = u_i_29;
    }

    public String getU_i_30() {
        return u_i_30;
    }

    public void setU_i_30(String u_i_30) {
        this.u_i_30 = u_i_30;
    }

    public String getU_i_31() {
        return u_i_31;
    }

    public void setU_i_31(String u_i_31) {
        this.u_i_31 = u_i_31;
    }

    public String getU_i_32() {
        return u_i_32;
    }

    public void setU_i_32(String u_i_32) {
        this.u_i_32 = u_i_32;
    }

    public String getU_i_33() {
        return u_i_33;
    }

    public void setU_i_33(String u_i_33) {
        this.u_i_33 = u_i_33;
    }

    public String getU_i_34() {
        return u_i_34;
    }

    public void setU_i_34(String u_i_34) {
        this.u_i_34 = u_i_34;
    }

    public String getU_i_35() {
        return u_i_35;
    }

    public void setU_i_35(String u_i_35) {
        this.u_i_35 = u_i_35;
    }

    public String getU_i_37() {
        return u_i_37;
    }

    public void setU_i_37(String u_i_37) {
        this.u_i_37 = u_i_37;
    }

    public String getU_i_38() {
        return u_i_38;
    }

    public void setU_i_38(String u_i_38) {
        this.u_i_38 = u_i_38;
    }

    public String getU_i_39() {
        return u_i_39;
    }

    public void setU_i_39(String u_i_39) {
        this.u_i_39 = u_i_39;
    }

    public String getU_i_40() {
        return u_i_40;
    }

    public void setU_i_40(String u_i_40) {
        this.u_i_40 = u_i_40;
    }

    /**
     * u_e_ accessors cover u_e_1 to u_e_17 in order, including the four fields declared after the
     * blank line in the field list.
     */
    public String getU_e_1() {
        return u_e_1;
    }

    public void setU_e_1(String u_e_1) {
        this.u_e_1 = u_e_1;
    }

    public String getU_e_2() {
        return u_e_2;
    }

    public void setU_e_2(String u_e_2) {
        this.u_e_2 = u_e_2;
    }

    public String getU_e_3() {
        return u_e_3;
    }

    public void setU_e_3(String u_e_3) {
        this.u_e_3 = u_e_3;
    }

    public String getU_e_4() {
        return u_e_4;
    }

    public void setU_e_4(String u_e_4) {
        this.u_e_4 = u_e_4;
    }

    public String getU_e_5() {
        return u_e_5;
    }

    public void setU_e_5(String u_e_5) {
        this.u_e_5 = u_e_5;
    }

    public String getU_e_6() {
        return u_e_6;
    }

    public void setU_e_6(String u_e_6) {
        this.u_e_6 = u_e_6;
    }

    public String getU_e_7() {
        return u_e_7;
    }

    public void setU_e_7(String u_e_7) {
        this.u_e_7 = u_e_7;
    }

    public String getU_e_8() {
        return u_e_8;
    }

    public void setU_e_8(String u_e_8) {
        this.u_e_8 = u_e_8;
    }

    public String getU_e_9() {
        return u_e_9;
    }

    public void setU_e_9(String u_e_9) {
        this.u_e_9 = u_e_9;
    }

    public String getU_e_10() {
        return u_e_10;
    }

    public void setU_e_10(String u_e_10) {
        this.u_e_10 = u_e_10;
    }

    public String getU_e_11() {
        return u_e_11;
    }

    public void setU_e_11(String u_e_11) {
        this.u_e_11 = u_e_11;
    }

    public String getU_e_12() {
        return u_e_12;
    }

    public void setU_e_12(String u_e_12) {
        this.u_e_12 = u_e_12;
    }

    public String getU_e_13() {
        return u_e_13;
    }

    public void setU_e_13(String u_e_13) {
        this.u_e_13 = u_e_13;
    }

    public String getU_e_14() {
        return u_e_14;
    }

    public void setU_e_14(String u_e_14) {
        this.u_e_14 = u_e_14;
    }

    public String getU_e_15() {
        return u_e_15;
    }

    public void setU_e_15(String u_e_15) {
        this.u_e_15 = u_e_15;
    }

    public String getU_e_16() {
        return u_e_16;
    }

    public void setU_e_16(String u_e_16) {
        this.u_e_16 = u_e_16;
    }

    public String getU_e_17() {
        return u_e_17;
    }

    public void setU_e_17(String u_e_17) {
        this.u_e_17 = u_e_17;
    }

    /**
     * u_f_ accessors run from getU_f_1 to setU_f_65; each returns or replaces one string, and none
     * affects another property.
     */
    public String getU_f_1() {
        return u_f_1;
    }

    public void setU_f_1(String u_f_1) {
        this.u_f_1 = u_f_1;
    }

    public String getU_f_2() {
        return u_f_2;
    }

    public void setU_f_2(String u_f_2) {
        this.u_f_2 = u_f_2;
    }

    public String getU_f_3() {
        return u_f_3;
    }

    public void setU_f_3(String u_f_3) {
        this.u_f_3 = u_f_3;
    }

    public String getU_f_4() {
        return u_f_4;
    }

    public void setU_f_4(String u_f_4) {
        this.u_f_4 = u_f_4;
    }

    public String getU_f_5() {
        return u_f_5;
    }

    public void setU_f_5(String u_f_5) {
        this.u_f_5 = u_f_5;
    }

    public String getU_f_6() {
        return u_f_6;
    }

    public void setU_f_6(String u_f_6) {
        this.u_f_6 = u_f_6;
    }

    public String getU_f_7() {
        return u_f_7;
    }

    public void setU_f_7(String u_f_7) {
        this.u_f_7 = u_f_7;
    }

    public String getU_f_8() {
        return u_f_8;
    }

    public void setU_f_8(String u_f_8) {
        this.u_f_8 = u_f_8;
    }

    public String getU_f_9() {
        return u_f_9;
    }

    public void setU_f_9(String u_f_9) {
        this.u_f_9 = u_f_9;
    }

    public String getU_f_10() {
        return u_f_10;
    }

    public void setU_f_10(String u_f_10) {
        this.u_f_10 = u_f_10;
    }

    public String getU_f_11() {
        return u_f_11;
    }

    public void setU_f_11(String u_f_11) {
        this.u_f_11 = u_f_11;
    }

    public String getU_f_12() {
        return u_f_12;
    }

    public void setU_f_12(String u_f_12) {
        this.u_f_12 = u_f_12;
    }

    public String getU_f_13() {
        return u_f_13;
    }

    public void setU_f_13(String u_f_13) {
        this.u_f_13 = u_f_13;
    }

    public String getU_f_14() {
        return u_f_14;
    }

    public void setU_f_14(String u_f_14) {
        this.u_f_14 = u_f_14;
    }

    public String getU_f_15() {
        return u_f_15;
    }

    public void setU_f_15(String u_f_15) {
        this.u_f_15 = u_f_15;
    }

    public String getU_f_16() {
        return u_f_16;
    }

    public void setU_f_16(String u_f_16) {
        this.u_f_16 = u_f_16;
    }

    public String getU_f_17() {
        return u_f_17;
    }

    public void setU_f_17(String u_f_17) {
        this.u_f_17 = u_f_17;
    }

    public String getU_f_18() {
        return u_f_18;
    }

    public void setU_f_18(String u_f_18) {
        this.u_f_18 = u_f_18;
    }

    public String getU_f_19() {
        return u_f_19;
    }

    public void setU_f_19(String u_f_19) {
        this.u_f_19 = u_f_19;
    }

    public String getU_f_20() {
        return u_f_20;
    }

    public void setU_f_20(String u_f_20) {
        this.u_f_20 = u_f_20;
    }

    public String getU_f_21() {
        return u_f_21;
    }

    public void setU_f_21(String u_f_21) {
        this.u_f_21 = u_f_21;
    }

    public String getU_f_22() {
        return u_f_22;
    }

    public void setU_f_22(String u_f_22) {
        this.u_f_22 = u_f_22;
    }

    public String getU_f_23() {
        return u_f_23;
    }

    public void setU_f_23(String u_f_23) {
        this.u_f_23 = u_f_23;
    }

    public String getU_f_24() {
        return u_f_24;
    }

    public void setU_f_24(String u_f_24) {
        this.u_f_24 = u_f_24;
    }

    public String getU_f_25() {
        return u_f_25;
    }

    public void setU_f_25(String u_f_25) {
        this.u_f_25 = u_f_25;
    }

    public String getU_f_26() {
        return u_f_26;
    }

    public void setU_f_26(String u_f_26) {
        this.u_f_26 = u_f_26;
    }

    public String getU_f_27() {
        return u_f_27;
    }

    public void setU_f_27(String u_f_27) {
        this.u_f_27 = u_f_27;
    }

    public String getU_f_28() {
        return u_f_28;
    }

    public void setU_f_28(String u_f_28) {
        this.u_f_28 = u_f_28;
    }

    public String getU_f_29() {
        return u_f_29;
    }

    public void setU_f_29(String u_f_29) {
        this.u_f_29 = u_f_29;
    }

    public String getU_f_30() {
        return u_f_30;
    }

    public void setU_f_30(String u_f_30) {
        this.u_f_30 = u_f_30;
    }

    public String getU_f_31() {
        return u_f_31;
    }

    public void setU_f_31(String u_f_31) {
        this.u_f_31 = u_f_31;
    }

    public String getU_f_32() {
        return u_f_32;
    }

    public void setU_f_32(String u_f_32) {
        this.u_f_32 = u_f_32;
    }

    public String getU_f_33() {
        return u_f_33;
    }

    public void setU_f_33(String u_f_33) {
        this.u_f_33 = u_f_33;
    }

    public String getU_f_34() {
        return u_f_34;
    }

    public void setU_f_34(String u_f_34) {
        this.u_f_34 = u_f_34;
    }

    public String getU_f_35() {
        return u_f_35;
    }

    public void setU_f_35(String u_f_35) {
        this.u_f_35 = u_f_35;
    }

    public String getU_f_36() {
        return u_f_36;
    }

    public void setU_f_36(String u_f_36) {
        this.u_f_36 = u_f_36;
    }

    public String getU_f_37() {
        return u_f_37;
    }

    public void setU_f_37(String u_f_37) {
        this.u_f_37 = u_f_37;
    }

    public String getU_f_38() {
        return u_f_38;
    }

    public void setU_f_38(String u_f_38) {
        this.u_f_38 = u_f_38;
    }

    public String getU_f_39() {
        return u_f_39;
    }

    public void setU_f_39(String u_f_39) {
        this.u_f_39 = u_f_39;
    }

    public String getU_f_40() {
        return u_f_40;
    }

    public void setU_f_40(String u_f_40) {
        this.u_f_40 = u_f_40;
    }

    public String getU_f_41() {
        return u_f_41;
    }

    public void setU_f_41(String u_f_41) {
        this.u_f_41 = u_f_41;
    }

    public String getU_f_42() {
        return u_f_42;
    }

    public void setU_f_42(String u_f_42) {
        this.u_f_42 = u_f_42;
    }

    public String getU_f_43() {
        return u_f_43;
    }

    public void setU_f_43(String u_f_43) {
        this.u_f_43 = u_f_43;
    }

    public String getU_f_44() {
        return u_f_44;
    }

    public void setU_f_44(String u_f_44) {
        this.u_f_44 = u_f_44;
    }

    public String getU_f_45() {
        return u_f_45;
    }

    public void setU_f_45(String u_f_45) {
        this.u_f_45 = u_f_45;
    }

    public String getU_f_46() {
        return u_f_46;
    }

    public void setU_f_46(String u_f_46) {
        this.u_f_46 = u_f_46;
    }

    public String getU_f_47() {
        return u_f_47;
    }

    public void setU_f_47(String u_f_47) {
        this.u_f_47 = u_f_47;
    }

    public String getU_f_48() {
        return u_f_48;
    }

    public void setU_f_48(String u_f_48) {
        this.u_f_48 = u_f_48;
    }

    public String getU_f_49() {
        return u_f_49;
    }

    public void setU_f_49(String u_f_49) {
        this.u_f_49 = u_f_49;
    }

    public String getU_f_50() {
        return u_f_50;
    }

    public void setU_f_50(String u_f_50) {
        this.u_f_50 = u_f_50;
    }

    public String getU_f_51() {
        return u_f_51;
    }

    public void setU_f_51(String u_f_51) {
        this.u_f_51 = u_f_51;
    }

    public String getU_f_52() {
        return u_f_52;
    }

    public void setU_f_52(String u_f_52) {
        this.u_f_52 = u_f_52;
    }

    public String getU_f_53() {
        return u_f_53;
    }

    public void setU_f_53(String u_f_53) {
        this.u_f_53 = u_f_53;
    }

    public String getU_f_54() {
        return u_f_54;
    }

    public void setU_f_54(String u_f_54) {
        this.u_f_54 = u_f_54;
    }

    public String getU_f_55() {
        return u_f_55;
    }

    public void setU_f_55(String u_f_55) {
        this.u_f_55 = u_f_55;
    }

    public String getU_f_56() {
        return u_f_56;
    }

    public void setU_f_56(String u_f_56) {
        this.u_f_56 = u_f_56;
    }

    public String getU_f_57() {
        return u_f_57;
    }

    public void setU_f_57(String u_f_57) {
        this.u_f_57 = u_f_57;
    }

    public String getU_f_58() {
        return u_f_58;
    }

    public void setU_f_58(String u_f_58) {
        this.u_f_58 = u_f_58;
    }

    public String getU_f_59() {
        return u_f_59;
    }

    public void setU_f_59(String u_f_59) {
        this.u_f_59 = u_f_59;
    }

    public String getU_f_60() {
        return u_f_60;
    }

    public void setU_f_60(String u_f_60) {
        this.u_f_60 = u_f_60;
    }

    public String getU_f_61() {
        return u_f_61;
    }

    public void setU_f_61(String u_f_61) {
        this.u_f_61 = u_f_61;
    }

    public String getU_f_62() {
        return u_f_62;
    }

    public void setU_f_62(String u_f_62) {
        this.u_f_62 = u_f_62;
    }

    public String getU_f_63() {
        return u_f_63;
    }

    public void setU_f_63(String u_f_63) {
        this.u_f_63 = u_f_63;
    }

    public String getU_f_64() {
        return u_f_64;
    }

    public void setU_f_64(String u_f_64) {
        this.u_f_64 = u_f_64;
    }

    public String getU_f_65() {
        return u_f_65;
    }

    public void setU_f_65(String u_f_65) {
        this.u_f_65 = u_f_65;
    }

    /**
     * u_g_ accessors run from getU_g_1 to setU_g_78, with the u_g_33_2 pair placed between those
     * of u_g_33 and u_g_34.
     */
    public String getU_g_1() {
        return u_g_1;
    }

    public void setU_g_1(String u_g_1) {
        this.u_g_1 = u_g_1;
    }

    public String getU_g_2() {
        return u_g_2;
    }

    public void setU_g_2(String u_g_2) {
        this.u_g_2 = u_g_2;
    }

    public String getU_g_3() {
        return u_g_3;
    }

    public void setU_g_3(String u_g_3) {
        this.u_g_3 = u_g_3;
    }

    public String getU_g_4() {
        return u_g_4;
    }

    public void setU_g_4(String u_g_4) {
        this.u_g_4 = u_g_4;
    }

    public String getU_g_5() {
        return u_g_5;
    }

    public void setU_g_5(String u_g_5) {
        this.u_g_5 = u_g_5;
    }

    public String getU_g_6() {
        return u_g_6;
    }

    public void setU_g_6(String u_g_6) {
        this.u_g_6 = u_g_6;
    }

    public String getU_g_7() {
        return u_g_7;
    }

    public void setU_g_7(String u_g_7) {
        this.u_g_7 = u_g_7;
    }

    public String getU_g_8() {
        return u_g_8;
    }

    public void setU_g_8(String u_g_8) {
        this.u_g_8 = u_g_8;
    }

    public String getU_g_9() {
        return u_g_9;
    }

    public void setU_g_9(String u_g_9) {
        this.u_g_9 = u_g_9;
    }

    public String getU_g_10() {
        return u_g_10;
    }

    public void setU_g_10(String u_g_10) {
        this.u_g_10 = u_g_10;
    }

    public String getU_g_11() {
        return u_g_11;
    }

    public void setU_g_11(String u_g_11) {
        this.u_g_11 = u_g_11;
    }

    public String getU_g_12() {
        return u_g_12;
    }

    public void setU_g_12(String u_g_12) {
        this.u_g_12 = u_g_12;
    }

    public String getU_g_13() {
        return u_g_13;
    }

    public void setU_g_13(String u_g_13) {
        this.u_g_13 = u_g_13;
    }

    public String getU_g_14() {
        return u_g_14;
    }

    public void setU_g_14(String u_g_14) {
        this.u_g_14 = u_g_14;
    }

    public String getU_g_15() {
        return u_g_15;
    }

    public void setU_g_15(String u_g_15) {
        this.u_g_15 = u_g_15;
    }

    public String getU_g_16() {
        return u_g_16;
    }

    public void setU_g_16(String u_g_16) {
        this.u_g_16 = u_g_16;
    }

    public String getU_g_17() {
        return u_g_17;
    }

    public void setU_g_17(String u_g_17) {
        this.u_g_17 = u_g_17;
    }

    public String getU_g_18() {
        return u_g_18;
    }

    public void setU_g_18(String u_g_18) {
        this.u_g_18 = u_g_18;
    }

    public String getU_g_19() {
        return u_g_19;
    }

    public void setU_g_19(String u_g_19) {
        this.u_g_19 = u_g_19;
    }

    public String getU_g_20() {
        return u_g_20;
    }

    public void setU_g_20(String u_g_20) {
        this.u_g_20 = u_g_20;
    }

    public String getU_g_21() {
        return u_g_21;
    }

    public void setU_g_21(String u_g_21) {
        this.u_g_21 = u_g_21;
    }

    public String getU_g_22() {
        return u_g_22;
    }

    public void setU_g_22(String u_g_22) {
        this.u_g_22 = u_g_22;
    }

    public String getU_g_23() {
        return u_g_23;
    }

    public void setU_g_23(String u_g_23) {
        this.u_g_23 = u_g_23;
    }

    public String getU_g_24() {
        return u_g_24;
    }

    public void setU_g_24(String u_g_24) {
        this.u_g_24 = u_g_24;
    }

    public String getU_g_25() {
        return u_g_25;
    }

    public void setU_g_25(String u_g_25) {
        this.u_g_25 = u_g_25;
    }

    public String getU_g_26() {
        return u_g_26;
    }

    public void setU_g_26(String u_g_26) {
        this.u_g_26 = u_g_26;
    }

    public String getU_g_27() {
        return u_g_27;
    }

    public void setU_g_27(String u_g_27) {
        this.u_g_27 = u_g_27;
    }

    public String getU_g_28() {
        return u_g_28;
    }

    public void setU_g_28(String u_g_28) {
        this.u_g_28 = u_g_28;
    }

    public String getU_g_29() {
        return u_g_29;
    }

    public void setU_g_29(String u_g_29) {
        this.u_g_29 = u_g_29;
    }

    public String getU_g_30() {
        return u_g_30;
    }

    public void setU_g_30(String u_g_30) {
        this.u_g_30 = u_g_30;
    }

    public String getU_g_31() {
        return u_g_31;
    }

    public void setU_g_31(String u_g_31) {
        this.u_g_31 = u_g_31;
    }

    public String getU_g_32() {
        return u_g_32;
    }

    public void setU_g_32(String u_g_32) {
        this.u_g_32 = u_g_32;
    }

    public String getU_g_33() {
        return u_g_33;
    }

    public void setU_g_33(String u_g_33) {
        this.u_g_33 = u_g_33;
    }
    /**
     * This pair works only on u_g_33_2. Setting u_g_33 through setU_g_33 leaves the value returned
     * here unchanged.
     */
    public String getU_g_33_2() {
        return u_g_33_2;
    }

    public void setU_g_33_2(String u_g_33_2) {
        this.u_g_33_2 = u_g_33_2;
    }

    public String getU_g_34() {
        return u_g_34;
    }

    public void setU_g_34(String u_g_34) {
        this.u_g_34 = u_g_34;
    }

    public String getU_g_35() {
        return u_g_35;
    }

    public void setU_g_35(String u_g_35) {
        this.u_g_35 = u_g_35;
    }

    public String getU_g_36() {
        return u_g_36;
    }

    public void setU_g_36(String u_g_36) {
        this.u_g_36 = u_g_36;
    }

    public String getU_g_37() {
        return u_g_37;
    }

    public void setU_g_37(String u_g_37) {
        this.u_g_37 = u_g_37;
    }

    public String getU_g_38() {
        return u_g_38;
    }

    public void setU_g_38(String u_g_38) {
        this.u_g_38 = u_g_38;
    }

    public String getU_g_39() {
        return u_g_39;
    }

    public void setU_g_39(String u_g_39) {
        this.u_g_39 = u_g_39;
    }

    public String getU_g_40() {
        return u_g_40;
    }

    public void setU_g_40(String u_g_40) {
        this.u_g_40 = u_g_40;
    }

    public String getU_g_41() {
        return u_g_41;
    }

    public void setU_g_41(String u_g_41) {
        this.u_g_41 = u_g_41;
    }

    public String getU_g_42() {
        return u_g_42;
    }

    public void setU_g_42(String u_g_42) {
        this.u_g_42 = u_g_42;
    }

    public String getU_g_43() {
        return u_g_43;
    }

    public void setU_g_43(String u_g_43) {
        this.u_g_43 = u_g_43;
    }

    public String getU_g_44() {
        return u_g_44;
    }

    public void setU_g_44(String u_g_44) {
        this.u_g_44 = u_g_44;
    }

    public String getU_g_45() {
        return u_g_45;
    }

    public void setU_g_45(String u_g_45) {
        this.u_g_45 = u_g_45;
    }

    public String getU_g_46() {
        return u_g_46;
    }

    public void setU_g_46(String u_g_46) {
        this.u_g_46 = u_g_46;
    }

    public String getU_g_47() {
        return u_g_47;
    }

    public void setU_g_47(String u_g_47) {
        this.u_g_47 = u_g_47;
    }

    public String getU_g_48() {
        return u_g_48;
    }

    public void setU_g_48(String u_g_48) {
        this.u_g_48 = u_g_48;
    }

    public String getU_g_49() {
        return u_g_49;
    }

    public void setU_g_49(String u_g_49) {
        this.u_g_49 = u_g_49;
    }

    public String getU_g_50() {
        return u_g_50;
    }

    public void setU_g_50(String u_g_50) {
        this.u_g_50 = u_g_50;
    }

    public String getU_g_51() {
        return u_g_51;
    }

    public void setU_g_51(String u_g_51) {
        this.u_g_51 = u_g_51;
    }

    public String getU_g_52() {
        return u_g_52;
    }

    public void setU_g_52(String u_g_52) {
        this.u_g_52 = u_g_52;
    }

    public String getU_g_53() {
        return u_g_53;
    }

    public void setU_g_53(String u_g_53) {
        this.u_g_53 = u_g_53;
    }

    public String getU_g_54() {
        return u_g_54;
    }

    public void setU_g_54(String u_g_54) {
        this.u_g_54 = u_g_54;
    }

    public String getU_g_55() {
        return u_g_55;
    }

    public void setU_g_55(String u_g_55) {
        this.u_g_55 = u_g_55;
    }

    public String getU_g_56() {
        return u_g_56;
    }

    public void setU_g_56(String u_g_56) {
        this.u_g_56 = u_g_56;
    }

    public String getU_g_57() {
        return u_g_57;
    }

    public void setU_g_57(String u_g_57) {
        this.u_g_57 = u_g_57;
    }

    public String getU_g_58() {
        return u_g_58;
    }

    public void setU_g_58(String u_g_58) {
        this.u_g_58 = u_g_58;
    }

    public String getU_g_59() {
        return u_g_59;
    }

    public void setU_g_59(String u_g_59) {
        this.u_g_59 = u_g_59;
    }

    public String getU_g_60() {
        return u_g_60;
    }

    public void setU_g_60(String u_g_60) {
        this.u_g_60 = u_g_60;
    }

    public String getU_g_61() {
        return u_g_61;
    }

    public void setU_g_61(String u_g_61) {
        this.u_g_61 = u_g_61;
    }

    public String getU_g_62() {
        return u_g_62;
    }

    public void setU_g_62(String u_g_62) {
        this.u_g_62 = u_g_62;
    }

    public String getU_g_63() {
        return u_g_63;
    }

    public void setU_g_63(String u_g_63) {
        this.u_g_63 = u_g_63;
    }

    public String getU_g_64() {
        return u_g_64;
    }

    public void setU_g_64(String u_g_64) {
        this.u_g_64 = u_g_64;
    }

    public String getU_g_65() {
        return u_g_65;
    }

    public void setU_g_65(String u_g_65) {
        this.u_g_65 = u_g_65;
    }

    public String getU_g_66() {
        return u_g_66;
    }

    public void setU_g_66(String u_g_66) {
        this.u_g_66 = u_g_66;
    }

    public String getU_g_67() {
        return u_g_67;
    }

    public void setU_g_67(String u_g_67) {
        this.u_g_67 = u_g_67;
    }

    public String getU_g_68() {
        return u_g_68;
    }

    public void setU_g_68(String u_g_68) {
        this.u_g_68 = u_g_68;
    }

    public String getU_g_69() {
        return u_g_69;
    }

    public void setU_g_69(String u_g_69) {
        this.u_g_69 = u_g_69;
    }

    public String getU_g_70() {
        return u_g_70;
    }

    public void setU_g_70(String u_g_70) {
        this.u_g_70 = u_g_70;
    }

    public String getU_g_71() {
        return u_g_71;
    }

    public void setU_g_71(String u_g_71) {
        this.u_g_71 = u_g_71;
    }

    public String getU_g_72() {
        return u_g_72;
    }

    public void setU_g_72(String u_g_72) {
        this.u_g_72 = u_g_72;
    }

    public String getU_g_73() {
        return u_g_73;
    }

    public void setU_g_73(String u_g_73) {
        this.u_g_73 = u_g_73;
    }

    public String getU_g_74() {
        return u_g_74;
    }

    public void setU_g_74(String u_g_74) {
        this.u_g_74 = u_g_74;
    }

    public String getU_g_75() {
        return u_g_75;
    }

    public void setU_g_75(String u_g_75) {
        this.u_g_75 = u_g_75;
    }

    public String getU_g_76() {
        return u_g_76;
    }

    public void setU_g_76(String u_g_76) {
        this.u_g_76 = u_g_76;
    }

    public String getU_g_77() {
        return u_g_77;
    }

    public void setU_g_77(String u_g_77) {
        this.u_g_77 = u_g_77;
    }

    public String getU_g_78() {
        return u_g_78;
    }

    public void setU_g_78(String u_g_78) {
        this.u_g_78 = u_g_78;
    }

    /**
     * u_h_ accessors run from getU_h_1 to setU_h_40, with the u_h_26_1 pair between those of
     * u_h_26 and u_h_27.
     */
    public String getU_h_1() {
        return u_h_1;
    }

    public void setU_h_1(String u_h_1) {
        this.u_h_1 = u_h_1;
    }

    public String getU_h_2() {
        return u_h_2;
    }

    public void setU_h_2(String u_h_2) {
        this.u_h_2 = u_h_2;
    }

    public String getU_h_3() {
        return u_h_3;
    }

    public void setU_h_3(String u_h_3) {
        this.u_h_3 = u_h_3;
    }

    public String getU_h_4() {
        return u_h_4;
    }

    public void setU_h_4(String u_h_4) {
        this.u_h_4 = u_h_4;
    }

    public String getU_h_5() {
        return u_h_5;
    }

    public void setU_h_5(String u_h_5) {
        this.u_h_5 = u_h_5;
    }

    public String getU_h_6() {
        return u_h_6;
    }

    public void setU_h_6(String u_h_6) {
        this.u_h_6 = u_h_6;
    }

    public String getU_h_7() {
        return u_h_7;
    }

    public void setU_h_7(String u_h_7) {
        this.u_h_7 = u_h_7;
    }

    public String getU_h_8() {
        return u_h_8;
    }

    public void setU_h_8(String u_h_8) {
        this.u_h_8 = u_h_8;
    }

    public String getU_h_9() {
        return u_h_9;
    }

    public void setU_h_9(String u_h_9) {
        this.u_h_9 = u_h_9;
    }

    public String getU_h_10() {
        return u_h_10;
    }

    public void setU_h_10(String u_h_10) {
        this.u_h_10 = u_h_10;
    }

    public String getU_h_11() {
        return u_h_11;
    }

    public void setU_h_11(String u_h_11) {
        this.u_h_11 = u_h_11;
    }

    public String getU_h_12() {
        return u_h_12;
    }

    public void setU_h_12(String u_h_12) {
        this.u_h_12 = u_h_12;
    }

    public String getU_h_13() {
        return u_h_13;
    }

    public void setU_h_13(String u_h_13) {
        this.u_h_13 = u_h_13;
    }

    public String getU_h_14() {
        return u_h_14;
    }

    public void setU_h_14(String u_h_14) {
        this.u_h_14 = u_h_14;
    }

    public String getU_h_15() {
        return u_h_15;
    }

    public void setU_h_15(String u_h_15) {
        this.u_h_15 = u_h_15;
    }

    public String getU_h_16() {
        return u_h_16;
    }

    public void setU_h_16(String u_h_16) {
        this.u_h_16 = u_h_16;
    }

    public String getU_h_17() {
        return u_h_17;
    }

    public void setU_h_17(String u_h_17) {
        this.u_h_17 = u_h_17;
    }

    public String getU_h_18() {
        return u_h_18;
    }

    public void setU_h_18(String u_h_18) {
        this.u_h_18 = u_h_18;
    }

    public String getU_h_19() {
        return u_h_19;
    }

    public void setU_h_19(String u_h_19) {
        this.u_h_19 = u_h_19;
    }

    public String getU_h_20() {
        return u_h_20;
    }

    public void setU_h_20(String u_h_20) {
        this.u_h_20 = u_h_20;
    }

    public String getU_h_21() {
        return u_h_21;
    }

    public void setU_h_21(String u_h_21) {
        this.u_h_21 = u_h_21;
    }

    public String getU_h_22() {
        return u_h_22;
    }

    public void setU_h_22(String u_h_22) {
        this.u_h_22 = u_h_22;
    }

    public String getU_h_23() {
        return u_h_23;
    }

    public void setU_h_23(String u_h_23) {
        this.u_h_23 = u_h_23;
    }

    public String getU_h_24() {
        return u_h_24;
    }

    public void setU_h_24(String u_h_24) {
        this.u_h_24 = u_h_24;
    }

    public String getU_h_25() {
        return u_h_25;
    }

    public void setU_h_25(String u_h_25) {
        this.u_h_25 = u_h_25;
    }

    public String getU_h_26() {
        return u_h_26;
    }

    public void setU_h_26(String u_h_26) {
        this.u_h_26 = u_h_26;
    }

    /**
     * This pair reads and writes u_h_26_1 only, exposed under the property name u_h_26_1.
     */
    public String getU_h_26_1() {
        return u_h_26_1;
    }

    public void setU_h_26_1(String u_h_26_1) {
        this.u_h_26_1 = u_h_26_1;
    }

    public String getU_h_27() {
        return u_h_27;
    }

    public void setU_h_27(String u_h_27) {
        this.u_h_27 = u_h_27;
    }

    public String getU_h_28() {
        return u_h_28;
    }

    public void setU_h_28(String u_h_28) {
        this.u_h_28 = u_h_28;
    }

    public String getU_h_29() {
        return u_h_29;
    }

    public void setU_h_29(String u_h_29) {
        this.u_h_29 = u_h_29;
    }

    public String getU_h_30() {
        return u_h_30;
    }

    public void setU_h_30(String u_h_30) {
        this.u_h_30 = u_h_30;
    }

    public String getU_h_31() {
        return u_h_31;
    }

    public void setU_h_31(String u_h_31) {
        this.u_h_31 = u_h_31;
    }

    public String getU_h_32() {
        return u_h_32;
    }

    public void setU_h_32(String u_h_32) {
        this.u_h_32 = u_h_32;
    }

    public String getU_h_33() {
        return u_h_33;
    }

    public void setU_h_33(String u_h_33) {
        this.u_h_33 = u_h_33;
    }

    public String getU_h_34() {
        return u_h_34;
    }

    public void setU_h_34(String u_h_34) {
        this.u_h_34 = u_h_34;
    }

    public String getU_h_35() {
        return u_h_35;
    }

    public void setU_h_35(String u_h_35) {
        this.u_h_35 = u_h_35;
    }

    public String getU_h_36() {
        return u_h_36;
    }

    public void setU_h_36(String u_h_36) {
        this.u_h_36 = u_h_36;
    }

    public String getU_h_37() {
        return u_h_37;
    }

    public void setU_h_37(String u_h_37) {
        this.u_h_37 = u_h_37;
    }

    public String getU_h_38() {
        return u_h_38;
    }

    public void setU_h_38(String u_h_38) {
        this.u_h_38 = u_h_38;
    }

    public String getU_h_39() {
        return u_h_39;
    }

    public void setU_h_39(String u_h_39) {
        this.u_h_39 = u_h_39;
    }

    public String getU_h_40() {
        return u_h_40;
    }

    public void setU_h_40(String u_h_40) {
        this.u_h_40 = u_h_40;
    }

    /**
     * The accessors for d_18 are placed here, away from the other d_ accessors. Behavior is
     * unaffected, because callers address the property by the name d_18.
     */
    public String getD_18() {
        return d_18;
    }

    public void setD_18(String d_18) {
        this.d_18 = d_18;
    }

    /**
     * Accessors for u_i_41 to u_i_82 follow in numeric order, then the pairs for u_i_100 and
     * u_i_101 close the class.
     */
    public String getU_i_41() {
        return u_i_41;
    }

    public void setU_i_41(String u_i_41) {
        this.u_i_41 = u_i_41;
    }

    public String getU_i_42() {
        return u_i_42;
    }

    public void setU_i_42(String u_i_42) {
        this.u_i_42 = u_i_42;
    }

    public String getU_i_43() {
        return u_i_43;
    }

    public void setU_i_43(String u_i_43) {
        this.u_i_43 = u_i_43;
    }

    public String getU_i_44() {
        return u_i_44;
    }

    public void setU_i_44(String u_i_44) {
        this.u_i_44 = u_i_44;
    }

    public String getU_i_45() {
        return u_i_45;
    }

    public void setU_i_45(String u_i_45) {
        this.u_i_45 = u_i_45;
    }

    public String getU_i_46() {
        return u_i_46;
    }

    public void setU_i_46(String u_i_46) {
        this.u_i_46 = u_i_46;
    }

    public String getU_i_47() {
        return u_i_47;
    }

    public void setU_i_47(String u_i_47) {
        this.u_i_47 = u_i_47;
    }

    public String getU_i_48() {
        return u_i_48;
    }

    public void setU_i_48(String u_i_48) {
        this.u_i_48 = u_i_48;
    }

    public String getU_i_49() {
        return u_i_49;
    }

    public void setU_i_49(String u_i_49) {
        this.u_i_49 = u_i_49;
    }

    public String getU_i_50() {
        return u_i_50;
    }

    public void setU_i_50(String u_i_50) {
        this.u_i_50 = u_i_50;
    }

    public String getU_i_51() {
        return u_i_51;
    }

    public void setU_i_51(String u_i_51) {
        this.u_i_51 = u_i_51;
    }

    public String getU_i_52() {
        return u_i_52;
    }

    public void setU_i_52(String u_i_52) {
        this.u_i_52 = u_i_52;
    }

    public String getU_i_53() {
        return u_i_53;
    }

    public void setU_i_53(String u_i_53) {
        this.u_i_53 = u_i_53;
    }

    public String getU_i_54() {
        return u_i_54;
    }

    public void setU_i_54(String u_i_54) {
        this.u_i_54 = u_i_54;
    }

    public String getU_i_55() {
        return u_i_55;
    }

    public void setU_i_55(String u_i_55) {
        this.u_i_55 = u_i_55;
    }

    public String getU_i_56() {
        return u_i_56;
    }

    public void setU_i_56(String u_i_56) {
        this.u_i_56 = u_i_56;
    }

    public String getU_i_57() {
        return u_i_57;
    }

    public void setU_i_57(String u_i_57) {
        this.u_i_57 = u_i_57;
    }

    public String getU_i_58() {
        return u_i_58;
    }

    public void setU_i_58(String u_i_58) {
        this.u_i_58 = u_i_58;
    }

    public String getU_i_59() {
        return u_i_59;
    }

    public void setU_i_59(String u_i_59) {
        this.u_i_59 = u_i_59;
    }

    public String getU_i_60() {
        return u_i_60;
    }

    public void setU_i_60(String u_i_60) {
        this.u_i_60 = u_i_60;
    }

    public String getU_i_61() {
        return u_i_61;
    }

    public void setU_i_61(String u_i_61) {
        this.u_i_61 = u_i_61;
    }

    public String getU_i_62() {
        return u_i_62;
    }

    public void setU_i_62(String u_i_62) {
        this.u_i_62 = u_i_62;
    }

    public String getU_i_63() {
        return u_i_63;
    }

    public void setU_i_63(String u_i_63) {
        this.u_i_63 = u_i_63;
    }

    public String getU_i_64() {
        return u_i_64;
    }

    public void setU_i_64(String u_i_64) {
        this.u_i_64 = u_i_64;
    }

    public String getU_i_65() {
        return u_i_65;
    }

    public void setU_i_65(String u_i_65) {
        this.u_i_65 = u_i_65;
    }

    public String getU_i_66() {
        return u_i_66;
    }

    public void setU_i_66(String u_i_66) {
        this.u_i_66 = u_i_66;
    }

    public String getU_i_67() {
        return u_i_67;
    }

    public void setU_i_67(String u_i_67) {
        this.u_i_67 = u_i_67;
    }

    public String getU_i_68() {
        return u_i_68;
    }

    public void setU_i_68(String u_i_68) {
        this.u_i_68 = u_i_68;
    }

    public String getU_i_69() {
        return u_i_69;
    }

    public void setU_i_69(String u_i_69) {
        this.u_i_69 = u_i_69;
    }

    public String getU_i_70() {
        return u_i_70;
    }

    public void setU_i_70(String u_i_70) {
        this.u_i_70 = u_i_70;
    }

    public String getU_i_71() {
        return u_i_71;
    }

    public void setU_i_71(String u_i_71) {
        this.u_i_71 = u_i_71;
    }

    public String getU_i_72() {
        return u_i_72;
    }

    public void setU_i_72(String u_i_72) {
        this.u_i_72 = u_i_72;
    }

    public String getU_i_73() {
        return u_i_73;
    }

    public void setU_i_73(String u_i_73) {
        this.u_i_73 = u_i_73;
    }

    public String getU_i_74() {
        return u_i_74;
    }

    public void setU_i_74(String u_i_74) {
        this.u_i_74 = u_i_74;
    }

    public String getU_i_75() {
        return u_i_75;
    }

    public void setU_i_75(String u_i_75) {
        this.u_i_75 = u_i_75;
    }

    public String getU_i_76() {
        return u_i_76;
    }

    public void setU_i_76(String u_i_76) {
        this.u_i_76 = u_i_76;
    }

    public String getU_i_77() {
        return u_i_77;
    }

    public void setU_i_77(String u_i_77) {
        this.u_i_77 = u_i_77;
    }

    public String getU_i_78() {
        return u_i_78;
    }

    public void setU_i_78(String u_i_78) {
        this.u_i_78 = u_i_78;
    }

    public String getU_i_79() {
        return u_i_79;
    }

    public void setU_i_79(String u_i_79) {
        this.u_i_79 = u_i_79;
    }

    public String getU_i_80() {
        return u_i_80;
    }

    public void setU_i_80(String u_i_80) {
        this.u_i_80 = u_i_80;
    }

    public String getU_i_81() {
        return u_i_81;
    }

    public void setU_i_81(String u_i_81) {
        this.u_i_81 = u_i_81;
    }

    public String getU_i_82() {
        return u_i_82;
    }

    public void setU_i_82(String u_i_82) {
        this.u_i_82 = u_i_82;
    }

    /**
     * getU_i_100 exposes the property u_i_100; the full three-digit suffix is part of the name, so
     * it is not read as u_i_10 followed by another digit.
     */
    public String getU_i_100() {
        return u_i_100;
    }

    public void setU_i_100(String u_i_100) {
        this.u_i_100 = u_i_100;
    }

    public String getU_i_101() {
        return u_i_101;
    }

    public void setU_i_101(String u_i_101) {
        this.u_i_101 = u_i_101;
    }
}
