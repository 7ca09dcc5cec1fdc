// Stand-in for the ad SDK's list of stores a purchase may come from (the SDK is not part of this
// project).
package com.tellalin.sdk.enums;

public enum IAPStoreType {
    GOOGLE_PLAY, AMAZON
}
