package route;

import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;

import java.util.Set;

/**
 * A jump link taken apart for UrlJumpUtils, e.g.
 * {@code exchange://jump/splash?action=manager.ManagerFragment&position=1}.
 * action names the page (a fragment under com.callalio.app.ui.fragment, a fragment by its full class name, or a key such as
 * "current" / "app"); the market fields come from currency_mark, currency_id, base_id,
 * base_mark and block_type; every query parameter is also in getBundle() (digits as ints).
 */
public class JumpData {
    private static final String FRAGMENT_PACKAGE = "com.callalio.app.ui.fragment.";

    private final String action;
    private final String url;
    private final String marketType, currencyId, marketSub, marketInfo, marketExtra;
    private final String position, paramId, pairName, typeFlag, flag, notify, login;
    private final Bundle bundle = new Bundle();

    public JumpData(Uri uri) {
        action = value(uri, "action");
        String link = value(uri, "url");
        url = TextUtils.isEmpty(link) ? action : link;

        marketType = value(uri, "currency_mark");
        currencyId = value(uri, "currency_id");
        marketSub = value(uri, "base_id");
        marketInfo = value(uri, "base_mark");
        marketExtra = value(uri, "block_type");

        position = value(uri, "position");
        paramId = value(uri, "id");
        pairName = value(uri, "instrumentId");
        typeFlag = value(uri, "recharge");
        flag = value(uri, "flag");
        notify = value(uri, "notify");
        login = value(uri, "login");

        Set<String> names = uri.getQueryParameterNames();
        for (String name : names) {
            String v = uri.getQueryParameter(name);
            if (!TextUtils.isEmpty(v) && TextUtils.isDigitsOnly(v) && v.length() < 10) {
                bundle.putInt(name, Integer.parseInt(v));
            } else {
                bundle.putString(name, v);
            }
        }
    }

    private static String value(Uri uri, String name) {
        String v = uri.getQueryParameter(name);
        return v == null ? "" : v;
    }

    /** The web address of the link, else its action. */
    public String getUrl() {
        return url;
    }

    /** Full name of the fragment the action names; an action that is a full class name stays as it is. */
    public String getClassName() {
        return action.startsWith("com.") ? action : FRAGMENT_PACKAGE + action;
    }

    public String getMarketType() {
        return marketType;
    }

    public String getCurrencyId() {
        return currencyId;
    }

    public String getMarketSub() {
        return marketSub;
    }

    public String getMarketInfo() {
        return marketInfo;
    }

    public String getMarketExtra() {
        return marketExtra;
    }

    public String getPosition() {
        return position;
    }

    public String getParamId() {
        return paramId;
    }

    public String getPairName() {
        return pairName;
    }

    /** "1" opens the deposit side of a coin page, else the withdraw side. */
    public String getTypeFlag() {
        return typeFlag;
    }

    /** flag=1, or no flag given. */
    public boolean isFlag() {
        return TextUtils.isEmpty(flag) || flag.equals("1");
    }

    /** Opened from a notification (notify=1). */
    public boolean isNotify() {
        return notify.equals("1");
    }

    /** Pages that need a signed-in user: login=1, the bonus and identity pages. */
    public boolean isLoginRequired() {
        return login.equals("1") || action.equals("BonusFragment")
                || action.equals("AuthIdentityFragment") || action.contains("NFTBalanceFragment");
    }

    public Bundle getBundle() {
        return bundle;
    }
}
