package com.callalio.app.ui.vm.fund;

import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;

/**
 * TypeToken for ArrayList<String> used to read the cached fund coupon ids.
 */
class CouponIdListToken extends TypeToken<ArrayList<String>>
{
    final CouponDialogHandler handler;

    CouponIdListToken(CouponDialogHandler handler)
    {
        this.handler = handler;
    }
}
