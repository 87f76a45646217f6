package com.callalio.app.ui.fragment;

import static com.callalio.app.ui.fragment.AssetJobsTest.*;
import static org.junit.Assert.assertNotNull;

import android.view.View;

import androidx.fragment.app.FragmentActivity;

import com.callalio.app.R;

import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * The fee tiers as a user reaches them (Home, the account icon, the drawer's name, the account
 * page's fee row), against the backend stand-in; the steps and helpers are AssetJobsTest's. A class
 * of its own: the merchant account it makes would stay in the app's caches for the OTC tests.
 */
@RunWith(RobolectricTestRunner.class)
@org.robolectric.annotation.Config(qualifiers = "w360dp-h800dp") // a phone's screen
public class FeeTiersTest {
    @BeforeClass
    public static void startServer() throws Exception {
        AssetJobsTest.startServer();
    }

    @AfterClass
    public static void stopServer() throws Exception {
        AssetJobsTest.stopServer();
    }

    @Before
    public void signIn() {
        new AssetJobsTest().signIn();
    }

    @Test
    public void feeScheduleShowsTheTierAndTheTiersAndLockingDftRaisesTheTier() {
        call("deal", token(), "base_id", "104", "currency_id", "132", "side", "buy", "price", "0", "num", "1000"); // DFT bought on spot
        // the account page shows its fee row to a merchant: OTC funds, a card, a contact, the application
        call("otc/assets/transfer", token(), "currency_mark", "USDT", "from", "1", "to", "2", "num", "2000");
        call("otc/add_payment", token(), "pay_type", "0", "holder_name", "Me", "collect_info", "DE00 1234 5678 9000");
        call("otc/merchant/bind", token(), "telegram", "@me");
        call("otc/merchant/apply", token());
        FragmentActivity main = launch();
        tap(main.findViewById(R.id.cl_top)); // home's account icon: the drawer
        tap(main, word(R.string.Otc_AccountSecurityPending_SetNickname)); // the name: the account page
        tap(follow(), word(R.string.App_My_FeeDeduction));
        FragmentActivity fee = follow();
        shown(fee, word(R.string.Trading_fee));
        // the user's own tier at the top, above the tiers, each with its maker rate and the 30-day volume it takes
        View mine = row(shown(fee, word(R.string.App_FeeDeduction_MyLock)));
        await(() -> findText(mine, word(R.string.App_FeeDeduction_NormalUser)) != null);
        shown(fee, "VIP 2");
        shown(fee, "50,000 USDT");
        // 1000 DFT locked: the user's tier is VIP 1, whose row asks for that lock
        tap(fee, word(R.string.App_FeeDeduction_LockButton));
        type(fee, word(R.string.App_FeeDeduction_Amount), "1000");
        tap(fee, word(R.string.App_Common_Confirm));
        View top = row(shown(fee, word(R.string.App_FeeDeduction_MyLock)));
        await(() -> findText(top, "VIP 1") != null && findText(top, "1,000 DFT") != null);
        androidx.recyclerview.widget.RecyclerView list = (androidx.recyclerview.widget.RecyclerView) top.getParent();
        View tier = seek(fee, () -> { // down the list, below the user's own tier
            for (int i = 0; i < list.getChildCount(); i++) if (list.getChildAt(i) != top && findText(list.getChildAt(i), "VIP 1") != null) return list.getChildAt(i);
            return null;
        });
        assertNotNull(findText(tier, "1,000 DFT"));
    }

}
