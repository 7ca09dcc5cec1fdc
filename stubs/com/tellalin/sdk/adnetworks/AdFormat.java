// Stand-in for the ad SDK's ad formats (the SDK is not part of this project).
package com.tellalin.sdk.adnetworks;

public enum AdFormat {
    VIDEO("video"), INTERSTITIAL("interstitial");

    private final String value;

    AdFormat(String value) {
        this.value = value;
    }

    public String getValue() {
        return value;
    }
}
