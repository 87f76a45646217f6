/*
 * Captures the generic type ArrayList<HyAccountUpdateData.DataBean> as a Gson TypeToken so
 * AccountChannel can deserialize an account data array into that list type.
 */
package app.network;

import com.callalio.bz_futures.contract.data.model.HyAccountUpdateData;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;

class AccountListType extends TypeToken<ArrayList<HyAccountUpdateData.DataBean>> {
    final AccountChannel outer;

    AccountListType(AccountChannel accountChannel) {
        this.outer = accountChannel;
    }
}
