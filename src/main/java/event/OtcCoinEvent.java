package event;

/**
 * Event passed over the RxBus; its fields are what the posting and the subscribing callers set and read.
 */
public class OtcCoinEvent {
    public String coin;
    public String filter;
    public boolean verified;
    public String side;
    public String payment;
    public String assetCode;
    public String areaId;
    public String data;
    public String countryId;
    public String stepLabel;

    public OtcCoinEvent(String assetCode, String areaId, String data, boolean verified) {
        this.assetCode = assetCode;
        this.areaId = areaId;
        this.data = data;
        this.verified = verified;
    }

    public OtcCoinEvent(String assetCode, String countryId, String data, boolean verified, String stepLabel) {
        this.assetCode = assetCode;
        this.countryId = countryId;
        this.data = data;
        this.verified = verified;
        this.stepLabel = stepLabel;
    }
}
