/*
 * Accumulates position pushes and publishes them as HyPosUpdateData snapshots. onPush parses the
 * raw JSON and merges the holdings into an in-memory list keyed by instrument id and side.
 * handleMessage posts a sticky copy of that list with the full-snapshot flag and trace parent,
 * then clears the list and the flag. The two methods share the holdings, full and traceParent
 * fields, so each publish carries whatever onPush merged since the previous one.
 */
package app.network;

import com.callalio.app.Utils.TraceUtils;
import com.callalio.app.Utils.webSocket.model.HyResponse;
import com.callalio.bz_futures.contract.data.model.HyPosUpdateData;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import me.goldze.mvvmhabit.bus.RxBus;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;

class PositionChannel extends SubscriptionChannel {

    /**
     * Once a full snapshot arrives this stays true until handleMessage resets it, because onPush
     * only assigns it when the push is a full snapshot. A later delta push in the same batch
     * therefore does not clear it.
     */
    private boolean full = false;

    private String traceParent = "";

    /**
     * Merged holdings since the last publish, at most one entry per instrument id and side pair.
     */
    private ArrayList<HyPosUpdateData.HoldingBean> holdings = new ArrayList<>();

    final SwapSocketClient outer;

    PositionChannel(SwapSocketClient swapSocketClient, String event, int subscribeId, int unsubscribeId, String subscribeMethod, String unsubscribeMethod) {
        super(event, subscribeId, unsubscribeId, subscribeMethod, unsubscribeMethod);
        this.outer = swapSocketClient;
    }

    @Override
    public boolean accepts(Object msg) {
        return msg instanceof String;
    }

    @Override
    public void handleMessage(Object msg) {
        HyPosUpdateData hyAccountUpdateData = new HyPosUpdateData();
        // A copy is posted because holdings is cleared two lines later, and the posted object must
        // keep its entries.
        hyAccountUpdateData.setHolding(new ArrayList<>(holdings));
        hyAccountUpdateData.setFull_date(full);
        hyAccountUpdateData.setTraceParent(traceParent);
        // It is posted sticky, so a subscriber that registers later still receives the latest
        // position snapshot.
        RxBus.getDefault().postSticky(hyAccountUpdateData);
        full = false;
        holdings.clear();
    }

    @Override
    public void onPush(Object data) {
        long start = System.nanoTime();
        String text = (String) data;
        HyResponse msg = GsonHolder.getGson().fromJson(text, HyResponse.class);
        long parseDuration = System.nanoTime() - start;
        Function0<Unit> block = () -> {
            List<HyPosUpdateData.HoldingBean> bean = new Gson().fromJson(msg.getData().toString(), new HoldingListType(this).getType());
            // A full snapshot replaces everything merged so far instead of being layered on top of
            // it.
            if (msg.isFull_data()) {
                full = msg.isFull_data();
                holdings.clear();
            }
            for (HyPosUpdateData.HoldingBean holdingBean : bean) {
                HyPosUpdateData.HoldingBean existing = null;
                Iterator<HyPosUpdateData.HoldingBean> it = holdings.iterator();
                while (true) {
                    if (!it.hasNext()) {
                        break;
                    }
                    HyPosUpdateData.HoldingBean held = it.next();
                    // A match needs both instrument id and side. Example: holdings [A long (old)]
                    // and a push [A long (new), A short] give [A long (new), A short]. The
                    // replaced entry is removed and the new one appended, so updated holdings move
                    // to the end of the list.
                    if (holdingBean.getInstrument_id().equals(held.getInstrument_id()) && holdingBean.getSide().equals(held.getSide())) {
                        existing = held;
                        break;
                    }
                }
                if (existing != null) {
                    holdings.remove(existing);
                }
                holdings.add(holdingBean);
            }
            return null;
        };
        // The same trace handling as AccountChannel applies, but the trace parent is only stored
        // here and attached when handleMessage publishes.
        if (msg.hasTrace_parent()) {
            traceParent = msg.getTrace_parent();
            TraceUtils.startChildSpan(msg.getTrace_parent(), getEvent(), parseDuration, block);
        } else {
            traceParent = "";
            block.invoke();
        }
    }

    @Override
    public void subscribe(String symbol) {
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
