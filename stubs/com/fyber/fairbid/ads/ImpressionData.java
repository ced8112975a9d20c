// Stand-in for Fyber's FairBid ad SDK: what is known of a shown ad. This stand-in knows its
// placement, payout and rendering SDK; the rest is empty.
package com.fyber.fairbid.ads;

public class ImpressionData {

    private final String placementType;

    private final String networkInstanceId;

    ImpressionData(String placementType, String networkInstanceId) {
        this.placementType = placementType;
        this.networkInstanceId = networkInstanceId;
    }

    public String getAdvertiserDomain() {
        return null;
    }

    public String getCampaignId() {
        return null;
    }

    public String getCountryCode() {
        return null;
    }

    public String getCreativeId() {
        return null;
    }

    public String getCurrency() {
        return "USD";
    }

    public String getDemandSource() {
        return null;
    }

    public int getImpressionDepth() {
        return 1;
    }

    public String getImpressionId() {
        return null;
    }

    /**
     * Every impression reports the same fixed payout, currency and depth, where the real SDK
     * reports what the shown ad earned.
     */
    public double getNetPayout() {
        return 0.5;
    }

    public String getNetworkInstanceId() {
        return networkInstanceId;
    }

    public String getPlacementType() {
        return placementType;
    }

    public String getPriceAccuracy() {
        return "UNDISCLOSED";
    }

    public String getRenderingSdk() {
        return "Fyber Marketplace";
    }

    public String getRenderingSdkVersion() {
        return "1.0";
    }

    public String getVariantId() {
        return null;
    }
}
