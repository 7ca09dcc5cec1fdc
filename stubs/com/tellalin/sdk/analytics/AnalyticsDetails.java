// Stand-in for the ad SDK's analytics settings (the SDK is not part of this project): a holder.
package com.tellalin.sdk.analytics;

public class AnalyticsDetails {

    private AnalyticsType selectedAnalyticsType;
    private String googleAnalyticsID;
    private String mixPanelProjectToken;
    private String flurryApplicationKey;

    public void setSelectedAnalyticsType(AnalyticsType selectedAnalyticsType) {
        this.selectedAnalyticsType = selectedAnalyticsType;
    }

    public void setGoogleAnalyticsID(String googleAnalyticsID) {
        this.googleAnalyticsID = googleAnalyticsID;
    }

    public void setMixPanelProjectToken(String mixPanelProjectToken) {
        this.mixPanelProjectToken = mixPanelProjectToken;
    }

    public void setFlurryApplicationKey(String flurryApplicationKey) {
        this.flurryApplicationKey = flurryApplicationKey;
    }
}
