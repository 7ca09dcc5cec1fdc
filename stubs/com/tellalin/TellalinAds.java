// Stand-in for the ad SDK (not part of this project; there is no ad server here). It keeps what the
// plug-in hands it; once a config with an appId is set, caching an ad marks it ready for that
// screen, showing it plays it back through the delegates, and a banner is a plain coloured view.
package com.tellalin;

import android.app.Activity;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import com.tellalin.sdk.analytics.AnalyticsDetails;
import com.tellalin.sdk.debugging.Logger;
import com.tellalin.sdk.models.InAppPurchaseDetail;
import com.tellalin.sdk.models.TellalinAdPlayerViewConfig;
import com.tellalin.sdk.models.TellalinUserDetails;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

import org.json.JSONObject;

public final class TellalinAds {

    private static final String NOT_CONFIGURED = "no config with an appId was set";
    private static final String NOTHING_CACHED = "no ad is cached for this screen";
    private static final double REWARD = 10;

    private static String appId;
    private static String securityKey;
    private static Activity activity;
    private static String thirdPartyUserId;
    private static TellalinAdPlayerViewConfig adPlayerViewConfig;
    private static TellalinUserDetails userDetails;
    private static Map<String, String> callbackExtraParams;
    /** The ads ready to show, each as "format/rewarded/screen". */
    private static final Set<String> cachedAds = new HashSet<>();

    public static void setTellalinConfig(String appId, String securityKey, Activity activity) {
        TellalinAds.appId = appId;
        TellalinAds.securityKey = securityKey;
        TellalinAds.activity = activity;
    }

    public static void setThirdPartyUserId(String thirdPartyUserId) {
        TellalinAds.thirdPartyUserId = thirdPartyUserId;
    }

    public static void setAdPlayerViewConfig(TellalinAdPlayerViewConfig adPlayerViewConfig) {
        TellalinAds.adPlayerViewConfig = adPlayerViewConfig;
    }

    public static void setUserDetails(TellalinUserDetails userDetails) {
        TellalinAds.userDetails = userDetails;
    }

    public static void setCallbackExtraParams(Map<String, String> callbackExtraParams) {
        TellalinAds.callbackExtraParams = callbackExtraParams;
    }

    public static String getSDKVersion() {
        return "stand-in 1.0";
    }

    private static boolean configured() {
        return appId != null && !appId.isEmpty();
    }

    private static boolean skips() {
        return adPlayerViewConfig != null && adPlayerViewConfig.isShouldAllowSkip();
    }

    public static final class VideoAd {

        public interface VideoAdDelegate {
            void videoAdCachingCompleted(String screenName, boolean isRewarded, double reward);
            void videoAdCachingFailed(String screenName, boolean isRewarded, String message);
            void videoAdDisplayed(String screenName, boolean isRewarded);
            void videoAdFailedToShow(String screenName, boolean isRewarded, String message);
            void videoAdClosed(String screenName, boolean isRewarded);
            void videoAdSkipped(String screenName, boolean isRewarded);
            void videoAdCompleted(String screenName, boolean isRewarded);
            void videoAdGratified(String screenName, boolean isRewarded, double reward);
            void videoAdAvailabilityStatus(String screenName, boolean isRewarded, boolean isAvailable);
        }

        private static VideoAdDelegate delegate;

        public static void setDelegate(VideoAdDelegate delegate) {
            VideoAd.delegate = delegate;
        }

        public static void cacheRewarded(String screenName) {
            cache(screenName, true);
        }

        public static void cacheNonRewarded(String screenName) {
            cache(screenName, false);
        }

        public static void showRewarded(String screenName) {
            show(screenName, true);
        }

        public static void showNonRewarded(String screenName) {
            show(screenName, false);
        }

        public static void checkAdAvailability(String screenName, boolean isRewarded) {
            delegate.videoAdAvailabilityStatus(screenName, isRewarded, cachedAds.contains("video/" + isRewarded + "/" + screenName));
        }

        private static void cache(String screenName, boolean isRewarded) {
            if (!configured()) {
                delegate.videoAdCachingFailed(screenName, isRewarded, NOT_CONFIGURED);
                return;
            }
            cachedAds.add("video/" + isRewarded + "/" + screenName);
            delegate.videoAdCachingCompleted(screenName, isRewarded, isRewarded ? REWARD : 0);
        }

        private static void show(String screenName, boolean isRewarded) {
            if (!cachedAds.remove("video/" + isRewarded + "/" + screenName)) {
                delegate.videoAdFailedToShow(screenName, isRewarded, NOTHING_CACHED);
                return;
            }
            delegate.videoAdDisplayed(screenName, isRewarded);
            if (skips()) {
                delegate.videoAdSkipped(screenName, isRewarded);
            } else {
                delegate.videoAdCompleted(screenName, isRewarded);
                if (isRewarded) {
                    delegate.videoAdGratified(screenName, isRewarded, REWARD);
                }
            }
            delegate.videoAdClosed(screenName, isRewarded);
        }
    }

    public static final class Interstitial {

        public interface InterstitialDelegate {
            void interstitialCachingCompleted(String screenName, boolean isRewarded, double reward);
            void interstitialCachingFailed(String screenName, boolean isRewarded, String message);
            void interstitialDisplayed(String screenName, boolean isRewarded);
            void interstitialFailedToShow(String screenName, boolean isRewarded, String message);
            void interstitialClosed(String screenName, boolean isRewarded);
            void interstitialSkipped(String screenName, boolean isRewarded);
            void interstitialCompleted(String screenName, boolean isRewarded);
            void interstitialGratified(String screenName, boolean isRewarded, double reward);
            void interstitialAvailabilityStatus(String screenName, boolean isRewarded, boolean isAvailable);
        }

        private static InterstitialDelegate delegate;

        public static void setDelegate(InterstitialDelegate delegate) {
            Interstitial.delegate = delegate;
        }

        public static void cacheRewarded(String screenName) {
            cache(screenName, true);
        }

        public static void cacheNonRewarded(String screenName) {
            cache(screenName, false);
        }

        public static void showRewarded(String screenName) {
            show(screenName, true);
        }

        public static void showNonRewarded(String screenName) {
            show(screenName, false);
        }

        public static void checkAdAvailability(String screenName, boolean isRewarded) {
            delegate.interstitialAvailabilityStatus(screenName, isRewarded, cachedAds.contains("interstitial/" + isRewarded + "/" + screenName));
        }

        private static void cache(String screenName, boolean isRewarded) {
            if (!configured()) {
                delegate.interstitialCachingFailed(screenName, isRewarded, NOT_CONFIGURED);
                return;
            }
            cachedAds.add("interstitial/" + isRewarded + "/" + screenName);
            delegate.interstitialCachingCompleted(screenName, isRewarded, isRewarded ? REWARD : 0);
        }

        private static void show(String screenName, boolean isRewarded) {
            if (!cachedAds.remove("interstitial/" + isRewarded + "/" + screenName)) {
                delegate.interstitialFailedToShow(screenName, isRewarded, NOTHING_CACHED);
                return;
            }
            delegate.interstitialDisplayed(screenName, isRewarded);
            if (skips()) {
                delegate.interstitialSkipped(screenName, isRewarded);
            } else {
                delegate.interstitialCompleted(screenName, isRewarded);
                if (isRewarded) {
                    delegate.interstitialGratified(screenName, isRewarded, REWARD);
                }
            }
            delegate.interstitialClosed(screenName, isRewarded);
        }
    }

    public static final class Banner {

        public interface BannerAdDelegate {
            void bannerLoaded(String screenName);
            void bannerLoadFailed(String screenName, String message);
        }

        private static BannerAdDelegate delegate;

        public static void setDelegate(BannerAdDelegate delegate) {
            Banner.delegate = delegate;
        }

        /** Puts a plain orange banner-sized view (320 x 50 dp) into the container. */
        public static void loadBanner(String screenName, ViewGroup container) {
            if (!configured()) {
                delegate.bannerLoadFailed(screenName, NOT_CONFIGURED);
                return;
            }
            float density = container.getResources().getDisplayMetrics().density;
            View banner = new View(container.getContext());
            banner.setBackgroundColor(Color.rgb(255, 140, 0));
            container.addView(banner, new ViewGroup.LayoutParams((int) (320 * density), (int) (50 * density)));
            delegate.bannerLoaded(screenName);
        }
    }

    public static final class InGameAd {

        public interface IGADelegate {
            void igaAssetsReady(String type, String content);
            void igaAssetsFailed(String type, String message);
        }

        private static IGADelegate delegate;
        private static String igaData;

        public static void setDelegate(IGADelegate delegate) {
            InGameAd.delegate = delegate;
        }

        /** With no ad server the content names the type and lists no assets. */
        public static void fetchAssets(String type) {
            if (!configured()) {
                delegate.igaAssetsFailed(type, NOT_CONFIGURED);
                return;
            }
            delegate.igaAssetsReady(type, "{\"type\":" + JSONObject.quote(type) + ",\"assets\":[]}");
        }

        public static void updateIGAData(String igaData) {
            InGameAd.igaData = igaData;
        }
    }

    public static final class Analytics {

        private static AnalyticsDetails analyticsDetails;
        private static InAppPurchaseDetail purchase;

        public static void setAnalyticsDetails(AnalyticsDetails analyticsDetails) {
            Analytics.analyticsDetails = analyticsDetails;
        }

        public static void trackIAP(InAppPurchaseDetail purchase) {
            Analytics.purchase = purchase;
        }
    }

    public static final class Debugging {

        public static void shouldDebug(Activity activity, boolean on) {
            Logger.setDebugging(on);
        }

        public static void showLog(String message) {
            Logger.d(message);
        }

        public static void exportLog(Activity activity) {
            File file = new File(activity.getFilesDir(), "tellalin-log.txt");
            try {
                Files.write(file.toPath(), Logger.lines());
                Logger.d("log exported to " + file);
            } catch (IOException e) {
                Logger.printStackTrace(e);
            }
        }

        public static void exportLogToCloud(Activity activity) {
            Logger.e("exportLogToCloud: this stand-in has no log server; nothing was sent");
        }

        public static void showToast(Activity activity, String message) {
            Toast.makeText(activity, message, Toast.LENGTH_SHORT).show();
        }
    }
}
