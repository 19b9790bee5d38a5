package mobi.oneway.export.ad;

/** Stand-in for the Oneway SDK's AdRequest: one request of an ad for a slot. */
public class AdRequest {
    private final int requestType;
    private final String adId, slotId;

    public AdRequest(int requestType, String adId, String slotId) {
        this.requestType = requestType;
        this.adId = adId;
        this.slotId = slotId;
    }

    public int getRequestType() {
        return requestType;
    }

    public String getAdId() {
        return adId;
    }

    public String getSlotId() {
        return slotId;
    }
}
