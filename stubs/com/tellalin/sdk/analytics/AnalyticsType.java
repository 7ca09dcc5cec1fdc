// Stand-in for the ad SDK's analytics services (the SDK is not part of this project): NONE and
// one for each service whose key AnalyticsDetails carries.
package com.tellalin.sdk.analytics;

public enum AnalyticsType {
    NONE, GOOGLE_ANALYTICS, MIXPANEL, FLURRY
}
