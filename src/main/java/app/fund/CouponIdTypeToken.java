/*
 * Gson type token for an ArrayList of String, used to read the cached list of coupon ids already
 * offered.
 */
package app.fund;

import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;

class CouponIdTypeToken extends TypeToken<ArrayList<String>> {
    final CouponLoadConsumer consumer;

    CouponIdTypeToken(CouponLoadConsumer consumer) {
        super();
        this.consumer = consumer;
    }
}
