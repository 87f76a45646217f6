/*
 * Holds a type entry made of a numeric id, a text id and a name, and is Serializable so it can be
 * passed whole; getTypeName hides the stored name behind a localized string whenever the id is
 * below zero.
 */
package com.callalio.app.http.api.log;

import com.callalio.app.R;

import app.resource.LangManager;

import java.io.Serializable;

public class LeftRightData implements Serializable {
    private int typeId;
    private String typeName;
    private String typeNameId;

    /**
     * The first argument becomes typeId. There is no setter for typeName, so the name given here
     * is the only one the object keeps.
     */
    public LeftRightData(int type, String typeNameId, String typeName) {
        this.typeId = type;
        this.typeNameId = typeNameId;
        this.typeName = typeName;
    }

    public int getTypeId() {
        return typeId;
    }

    public String getTypeName() {
        // a negative type id stands for the "all" entry
        if (typeId < 0) {
            return LangManager.getString2(R.string.Web_Exchange_AllA);
        } else {
            return typeName;
        }
    }

    public String getTypeNameId() {
        return typeNameId;
    }

    /**
     * Setting a negative id here makes getTypeName return the localized string from then on, even
     * though typeName itself is unchanged.
     */
    public void setTypeId(int typeId) {
        this.typeId = typeId;
    }

    public void setTypeNameId(String typeNameId) {
        this.typeNameId = typeNameId;
    }
}
