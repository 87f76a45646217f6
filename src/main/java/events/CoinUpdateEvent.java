package events;

import com.callalio.app.http.api.asset.AssetData;

/**
 * Event passed over the RxBus; its fields are what the posting and the subscribing callers set and read.
 */
public class CoinUpdateEvent {
    public AssetData.Coin coin;
}
