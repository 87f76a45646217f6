/*
 * Parses a deep-link URI into named query fields and a Bundle of all its parameters. From these it
 * derives the fragment class to open and a few yes/no flags. Everything is read once in the
 * constructor, and the getters only return the stored results.
 */
package app.viewmodel.home;

import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;

import com.callalio.app.Utils.DigitalAmountFormatter;

import java.util.Set;

public class DeepLinkRouter {

    private String action, currencyMark, currencyId, baseMark, baseId, blockType, position, instrumentId, recharge,flag,id;
    private Bundle extras = new Bundle();
    /**
     * Overwritten in the constructor by the query parameter, which can be null. isMargin treats
     * null and empty alike.
     */
    private  String isMargin="";

    public DeepLinkRouter(Uri uri) {
        action = uri.getQueryParameter("action");

        currencyMark = uri.getQueryParameter("currency_mark");
        currencyId = uri.getQueryParameter("currency_id");

        baseMark = uri.getQueryParameter("base_mark");
        baseId = uri.getQueryParameter("base_id");

        blockType = uri.getQueryParameter("block_type");
        position = uri.getQueryParameter("position");

        recharge = uri.getQueryParameter("recharge");
        instrumentId = uri.getQueryParameter("instrumentId");
        flag=uri.getQueryParameter("flag");
        id = uri.getQueryParameter("id");
        isMargin=uri.getQueryParameter("isMargin");

        // Every query parameter is copied into extras. Values made only of digits go in as ints,
        // others as strings. For example, "id=42" stores the int 42 under "id", while "action=Foo"
        // stores the string "Foo".
        Set<String> set = uri.getQueryParameterNames();
        for (String s : set) {
            if (DigitalAmountFormatter.isDigitsOnly(uri.getQueryParameter(s)))
                extras.putInt(s, DigitalAmountFormatter.toIntOrZero(uri.getQueryParameter(s)));
            else
                extras.putString(s, uri.getQueryParameter(s));
        }
    }

    public String getFragmentClassName() {
        // A null action yields a class name ending in "null".
        return "com.callalio.app.ui.fragment." + action;
    }

    public String getAction() {
        return action;
    }

    public String getBaseId() {
        return baseId;
    }

    public String getBaseMark() {
        return baseMark;
    }

    public String getBlockType() {
        return blockType;
    }

    public Bundle getExtras() {
        return extras;
    }

    public String getCurrencyId() {
        return currencyId;
    }

    public String getCurrencyMark() {
        return currencyMark;
    }

    public String getId() {
        return id;
    }

    public String getInstrumentId() {
        return instrumentId;
    }

    public String getPosition() {
        return position;
    }

    public String getRecharge() {
        return recharge;
    }

    public boolean isFlagSet(){

        // A missing or empty flag counts as set. Any other value is set only when it is exactly
        // "1".
        if (TextUtils.isEmpty(flag)){
            return true;
        }
        return flag.equals("1");
    }

    public boolean isMargin(){
        if (TextUtils.isEmpty(isMargin)){
            return false;
        }
        // Unlike isFlagSet, a missing or empty value means false here.
        return isMargin.equals("1");
    }
    public boolean isAuthOrBonusFragment() {
        // The first two names must match exactly, while the third only needs to appear somewhere
        // in the action. Throws NullPointerException when action is null.
        return action.equals("BonusFragment") || action.equals("AuthIdentityFragment") || action.contains("NFTBalanceFragment");
    }
}
