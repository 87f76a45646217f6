/*
 * Keeps the private account stream for SwapSocketClient. Each raw JSON message is parsed into an
 * HyAccountUpdateData, and its entries are cached per currency in AppGlobals.accountUpdateMap. The
 * result is then posted on RxBus with the message's trace parent, or an empty one. Subscribe and
 * unsubscribe requests go out through the SwapSocketClient singleton without the retry tracking
 * the market channels use.
 */
package app.network;

import com.callalio.app.Utils.TraceUtils;
import com.callalio.app.Utils.webSocket.model.HyResponse;
import com.callalio.app.app.AppGlobals;
import com.callalio.bz_futures.contract.data.model.HyAccountUpdateData;
import com.google.gson.Gson;

import java.util.ArrayList;

import me.goldze.mvvmhabit.bus.RxBus;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;

class AccountChannel extends SubscriptionChannel {

    private String traceParent = "";

    final SwapSocketClient outer;

    AccountChannel(SwapSocketClient outer, String event, int subscribeId, int unsubscribeId, String subscribeMethod, String unsubscribeMethod) {
        super(event, subscribeId, unsubscribeId, subscribeMethod, unsubscribeMethod);
        this.outer = outer;
    }

    @Override
    public boolean accepts(Object msg) {
        // SwapSocketClient.onMessage hands account channels the raw JSON text rather than a parsed
        // HyResponse, so only strings return true here.
        return msg instanceof String;
    }

    @Override
    public void handleMessage(Object message) {
        // Only the envelope parse is timed, and that duration is handed to startChildSpan along
        // with the block.
        long start = System.nanoTime();
        String text = (String) message;
        HyResponse msg = GsonHolder.getGson().fromJson(text, HyResponse.class);
        long parseDuration = System.nanoTime() - start;
        HyAccountUpdateData hyAccountUpdateData = new HyAccountUpdateData();
        Function0<Unit> block = () -> {
            hyAccountUpdateData.setEvent(msg.getEvent());
            ArrayList<HyAccountUpdateData.DataBean> bean = new Gson().fromJson(msg.getData().toString(), new AccountListType(this).getType());
            hyAccountUpdateData.setData(bean);
            for (HyAccountUpdateData.DataBean dataBean : hyAccountUpdateData.getData()) {
                // Entries are keyed by currency, so a later entry for the same currency overwrites
                // the earlier one.
                AppGlobals.accountUpdateMap.put(dataBean.getCurrency(), dataBean);
            }
            return null;
        };
        // When a trace parent is present the block runs through TraceUtils.startChildSpan. The
        // parent is also kept in traceParent and attached to the posted object below. Without one
        // it is reset to an empty string and the block runs directly.
        if (msg.hasTrace_parent()) {
            traceParent = msg.getTrace_parent();
            TraceUtils.startChildSpan(msg.getTrace_parent(), getEvent(), parseDuration, block);
        } else {
            traceParent = "";
            block.invoke();
        }
        hyAccountUpdateData.setTraceParent(traceParent);
        RxBus.getDefault().post(hyAccountUpdateData);
    }

    @Override
    public void onPush(Object data) {
    }

    @Override
    public void subscribe(String symbol) {
        // Unlike the market channels, there is no emptiness check here, so the stored symbol is
        // unsubscribed whenever it differs from the new one, even when it is empty.
        if (!getSymbol().equals(symbol)) {
            unsubscribe(getSymbol());
        }
        setSymbol(symbol);
        String buildKey = buildKey();
        SwapSocketClient.getInstance().sendSubscribe(buildKey);
    }

    @Override
    public void unsubscribe(String symbol) {
        SwapSocketClient.getInstance().sendUnsubscribe(getUnsubscribeMethod(), getUnsubscribeId(), symbol);
        setSymbol("");
    }
}
