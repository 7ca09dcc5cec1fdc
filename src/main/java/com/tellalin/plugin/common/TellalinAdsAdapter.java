/*
 * Dispatches framework requests to the Tellalin SDK and turns SDK callbacks into framework events.
 * process switches on the operation name and passes params through raw, through a Parsers method,
 * or to TellalinBannerAdapter. It posts a few debugging calls to the UI thread through
 * runOnUiHelper. The static initializer registers delegates for video, interstitial, banner and
 * in-game ads, so they are in place before the first request is handled. Each delegate callback
 * encodes its arguments and calls TellalinNativeExtension.notifyFramework with an event name.
 */
package com.tellalin.plugin.common;

import android.app.Activity;

import com.tellalin.TellalinAds;
import com.tellalin.plugin.TellalinNativeExtension;
import com.tellalin.sdk.adnetworks.AdFormat;
import com.tellalin.sdk.debugging.Logger;

import java.util.AbstractMap;
import java.util.Map;

import org.json.JSONObject;

public final class TellalinAdsAdapter {

    
    /**
     * Holds deferred work for runOnUiHelper; the anonymous implementations capture the activity
     * and params from process.
     */
    interface IUIHelperFunction{
        void execute();
    }

    static {

        // Runs once, when the class is first initialized, for example by the first process or
        // getSDKVersion call, so events have listeners before any ad is cached or shown.
        initDelegates();

    }

    /**
     * Posts func to the activity's UI thread; runOnUiThread runs it at once if the caller is
     * already on that thread. With a null activity the work is dropped and only an error is
     * logged.
     */
    static void runOnUiHelper(final IUIHelperFunction func, final Activity activity){

        if(activity != null) {

            activity.runOnUiThread(new Runnable() {
                @Override
                public void run() {

                    func.execute();
                }
            });
        }
        else {

            Logger.e("activity not found!");
        }
    }

    /**
     * Handles one framework request on the calling thread, except the cases wrapped in
     * runOnUiHelper. Cases that parse JSON pass the parser's result straight on, even when it is
     * null after a parse failure.
     */
    public static void process(final String operation, final String params, final Activity activity) {

        // A switch on a String throws NullPointerException for a null operation. An unknown
        // operation matches no case and is ignored, because there is no default.
        switch (operation) {
            case "setTellalinConfig": {

                // On a parse failure the error is logged and setTellalinConfig is not called. An
                // absent appId or securityKey is passed as an empty string.
                try {
                    JSONObject jsonObject = new JSONObject(params);
                    String appId = jsonObject.optString("appId", "");
                    String securityKey = jsonObject.optString("securityKey", "");
                    // The activity comes from process and can be null when no Activity context was
                    // found.
                    TellalinAds.setTellalinConfig(appId, securityKey, activity);

                } catch (Exception e) {
                    Logger.printStackTrace(e);
                }
                break;
            }
            case "setThirdPartyUserId": {
                // params is passed as the raw user id string, not as JSON.
                TellalinAds.setThirdPartyUserId(params);
                break;
            }
            case "setAdPlayerViewConfig": {
                TellalinAds.setAdPlayerViewConfig(Parsers.getAdPlayerViewConfigFromJSONString(params));
                break;
            }
            case "setUserDetails": {
                TellalinAds.setUserDetails(Parsers.getUserDetailsFromJSONString(params));
                break;
            }
            case "setCallbackExtraParams": {
                // Extra params reach the SDK as a map of strings built by Parsers, or as null
                // after a parse failure.
                TellalinAds.setCallbackExtraParams(Parsers.getExtraParamsFromJSONString(params));
                break;
            }
            case "VideoAd.cacheRewarded": {
                // Cache and show operations forward params unparsed to the matching ad type.
                TellalinAds.VideoAd.cacheRewarded(params);
                break;
            }
            case "VideoAd.cacheNonRewarded": {
                TellalinAds.VideoAd.cacheNonRewarded(params);
                break;
            }
            case "VideoAd.showRewarded": {
                TellalinAds.VideoAd.showRewarded(params);
                break;
            }
            case "VideoAd.showNonRewarded": {
                TellalinAds.VideoAd.showNonRewarded(params);
                break;
            }
            case "VideoAd.checkAdAvailability.rewarded": {
                // The operation name, not params, supplies the rewarded flag: the .rewarded suffix
                // passes true and .nonRewarded passes false.
                TellalinAds.VideoAd.checkAdAvailability(params, true);
                break;
            }
            case "VideoAd.checkAdAvailability.nonRewarded": {
                TellalinAds.VideoAd.checkAdAvailability(params, false);
                break;
            }
            case "Interstitial.cacheRewarded": {
                TellalinAds.Interstitial.cacheRewarded(params);
                break;
            }
            case "Interstitial.cacheNonRewarded": {
                TellalinAds.Interstitial.cacheNonRewarded(params);
                break;
            }
            case "Interstitial.showRewarded": {
                TellalinAds.Interstitial.showRewarded(params);
                break;
            }
            case "Interstitial.showNonRewarded": {
                TellalinAds.Interstitial.showNonRewarded(params);
                break;
            }
            case "Interstitial.checkAdAvailability.rewarded": {
                TellalinAds.Interstitial.checkAdAvailability(params, true);
                break;
            }
            case "Interstitial.checkAdAvailability.nonRewarded": {
                TellalinAds.Interstitial.checkAdAvailability(params, false);
                break;
            }
            case "Banner.loadBanner": {
                // Banner work goes through TellalinBannerAdapter, which takes the activity;
                // destroyBanner ignores params.
                TellalinBannerAdapter.loadBanner(params, activity);
                break;
            }
            case "Banner.loadBannerWithRect": {
                TellalinBannerAdapter.loadBannerWithRect(params, activity);
                break;
            }
            case "Banner.destroyBanner": {
                TellalinBannerAdapter.destroyBanner(activity);
                break;
            }
            case "InGameAd.fetchAssets": {
                // In-game ad requests forward params unparsed, and results come back later through
                // the IGA delegate.
                TellalinAds.InGameAd.fetchAssets(params);
                break;
            }
            case "InGameAd.updateIGAData": {
                TellalinAds.InGameAd.updateIGAData(params);
                break;
            }
            case "Analytics.setAnalyticsDetails": {
                TellalinAds.Analytics.setAnalyticsDetails(Parsers.getAnalyticsDetailsFromJSONString(params));
                break;
            }
            case "Analytics.trackIAP": {
                TellalinAds.Analytics.trackIAP(Parsers.getIAPDetailsFromJSONString(params));
                break;
            }
            case "Debugging.shouldDebug": {
                // parseBoolean returns true only for "true" in any letter case; "1", "yes" or null
                // pass false.
                TellalinAds.Debugging.shouldDebug(activity, Boolean.parseBoolean(params));
                break;
            }
            case "Debugging.exportLog": {
                // Log export and toast run on the UI thread through runOnUiHelper, so with a null
                // activity they are skipped apart from the logged error. shouldDebug and showLog
                // run directly.
                runOnUiHelper(new IUIHelperFunction() {
                    @Override
                    public void execute() {
                        TellalinAds.Debugging.exportLog(activity);
                    }
                }, activity);

                break;
            }
            case "Debugging.exportLogToCloud": {
                runOnUiHelper(new IUIHelperFunction() {
                    @Override
                    public void execute() {
                        TellalinAds.Debugging.exportLogToCloud(activity);
                    }
                }, activity);
                break;
            }
            case "Debugging.showToast": {
                runOnUiHelper(new IUIHelperFunction() {
                    @Override
                    public void execute() {
                        // params is captured by the closure and read only when the UI thread runs
                        // it.
                        TellalinAds.Debugging.showToast(activity, params);
                    }
                }, activity);
                break;
            }
            case "Debugging.showLog": {
                // showLog runs on the calling thread with the raw params text.
                TellalinAds.Debugging.showLog(params);
                break;
            }
        }
    }

    /**
     * Passes the SDK's version string through for TellalinNativeExtension.getSDKVersionOnNative.
     */
    public static String getSDKVersion()
    {
        return TellalinAds.getSDKVersion();
    }

    /**
     * Registers one delegate per ad type with the SDK. Video and interstitial callbacks share
     * event names and differ only in AD_FORMAT, so the receiving side must read that key to tell
     * them apart.
     */
    private static void initDelegates(){

        TellalinAds.VideoAd.setDelegate(new TellalinAds.VideoAd.VideoAdDelegate() {
            @Override
            public void videoAdCachingCompleted(String screenName, boolean isRewarded, double reward) {

                // String concatenation turns the reward double into ARGS text, so a reward of 5 is
                // sent as "5.0".
                Map.Entry<String, String> entry = new AbstractMap.SimpleEntry<>("ARGS", reward+"");
                String params = Parsers.getReturnParamsFromValues(screenName, isRewarded, AdFormat.VIDEO, entry);
                // Runs on whatever thread the SDK invokes the delegate on; the handler does not
                // switch threads.
                TellalinNativeExtension.notifyFramework("AdCachingCompleted", params);
            }

            @Override
            public void videoAdCachingFailed(String screenName, boolean isRewarded, String message) {

                // Failure messages go into ARGS exactly as given.
                Map.Entry<String, String> entry = new AbstractMap.SimpleEntry<>("ARGS", message);
                String params = Parsers.getReturnParamsFromValues(screenName, isRewarded, AdFormat.VIDEO, entry);
                TellalinNativeExtension.notifyFramework("AdCachingFailed", params);
            }

            @Override
            public void videoAdDisplayed(String screenName, boolean isRewarded) {

                // Events without extra data carry only SCREEN_NAME, IS_REWARDED and AD_FORMAT.
                String params = Parsers.getReturnParamsFromValues(screenName, isRewarded, AdFormat.VIDEO);
                TellalinNativeExtension.notifyFramework("AdDisplayed", params);
            }

            @Override
            public void videoAdFailedToShow(String screenName, boolean isRewarded, String message) {

                Map.Entry<String, String> entry = new AbstractMap.SimpleEntry<>("ARGS", message);
                String params = Parsers.getReturnParamsFromValues(screenName, isRewarded, AdFormat.VIDEO, entry);
                TellalinNativeExtension.notifyFramework("AdFailedToShow", params);
            }

            @Override
            public void videoAdClosed(String screenName, boolean isRewarded) {

                String params = Parsers.getReturnParamsFromValues(screenName, isRewarded, AdFormat.VIDEO);
                TellalinNativeExtension.notifyFramework("AdClosed", params);
            }

            @Override
            public void videoAdSkipped(String screenName, boolean isRewarded) {

                String params = Parsers.getReturnParamsFromValues(screenName, isRewarded, AdFormat.VIDEO);
                TellalinNativeExtension.notifyFramework("AdSkipped", params);

            }

            @Override
            public void videoAdCompleted(String screenName, boolean isRewarded) {

                String params = Parsers.getReturnParamsFromValues(screenName, isRewarded, AdFormat.VIDEO);
                TellalinNativeExtension.notifyFramework("AdCompleted", params);

            }

            @Override
            public void videoAdGratified(String screenName, boolean isRewarded, double reward) {

                // Gratified events report the reward in ARGS the same way as caching completion.
                Map.Entry<String, String> entry = new AbstractMap.SimpleEntry<>("ARGS", reward+"");
                String params = Parsers.getReturnParamsFromValues(screenName, isRewarded, AdFormat.VIDEO, entry);
                TellalinNativeExtension.notifyFramework("AdGratified", params);

            }

            @Override
            public void videoAdAvailabilityStatus(String screenName, boolean isRewarded, boolean isAvailable) {

                // Availability is sent in ARGS as the text "true" or "false", not as a JSON
                // boolean, under the event AdAvailability.
                Map.Entry<String, String> entry = new AbstractMap.SimpleEntry<>("ARGS", isAvailable+"");
                String params = Parsers.getReturnParamsFromValues(screenName, isRewarded, AdFormat.VIDEO, entry);
                TellalinNativeExtension.notifyFramework("AdAvailability", params);
            }

        });


        // Mirrors the video delegate event for event, with AdFormat.INTERSTITIAL in each payload.
        TellalinAds.Interstitial.setDelegate(new TellalinAds.Interstitial.InterstitialDelegate() {
            @Override
            public void interstitialCachingCompleted(String screenName, boolean isRewarded, double reward) {

                Map.Entry<String, String> entry = new AbstractMap.SimpleEntry<>("ARGS", reward+"");
                String params = Parsers.getReturnParamsFromValues(screenName, isRewarded, AdFormat.INTERSTITIAL, entry);
                // Sends the same AdCachingCompleted event name as the video delegate; only
                // AD_FORMAT distinguishes the source.
                TellalinNativeExtension.notifyFramework("AdCachingCompleted", params);
            }

            @Override
            public void interstitialCachingFailed(String screenName, boolean isRewarded, String message) {

                Map.Entry<String, String> entry = new AbstractMap.SimpleEntry<>("ARGS", message);
                String params = Parsers.getReturnParamsFromValues(screenName, isRewarded, AdFormat.INTERSTITIAL, entry);
                TellalinNativeExtension.notifyFramework("AdCachingFailed", params);
            }

            @Override
            public void interstitialDisplayed(String screenName, boolean isRewarded) {

                String params = Parsers.getReturnParamsFromValues(screenName, isRewarded, AdFormat.INTERSTITIAL);
                TellalinNativeExtension.notifyFramework("AdDisplayed", params);
            }

            @Override
            public void interstitialFailedToShow(String screenName, boolean isRewarded, String message) {

                Map.Entry<String, String> entry = new AbstractMap.SimpleEntry<>("ARGS", message);
                String params = Parsers.getReturnParamsFromValues(screenName, isRewarded, AdFormat.INTERSTITIAL, entry);
                TellalinNativeExtension.notifyFramework("AdFailedToShow", params);
            }

            @Override
            public void interstitialClosed(String screenName, boolean isRewarded) {

                String params = Parsers.getReturnParamsFromValues(screenName, isRewarded, AdFormat.INTERSTITIAL);
                TellalinNativeExtension.notifyFramework("AdClosed", params);
            }

            @Override
            public void interstitialSkipped(String screenName, boolean isRewarded) {

                String params = Parsers.getReturnParamsFromValues(screenName, isRewarded, AdFormat.INTERSTITIAL);
                TellalinNativeExtension.notifyFramework("AdSkipped", params);

            }

            @Override
            public void interstitialCompleted(String screenName, boolean isRewarded) {

                String params = Parsers.getReturnParamsFromValues(screenName, isRewarded, AdFormat.INTERSTITIAL);
                TellalinNativeExtension.notifyFramework("AdCompleted", params);

            }

            @Override
            public void interstitialGratified(String screenName, boolean isRewarded, double reward) {

                Map.Entry<String, String> entry = new AbstractMap.SimpleEntry<>("ARGS", reward+"");
                String params = Parsers.getReturnParamsFromValues(screenName, isRewarded, AdFormat.INTERSTITIAL, entry);
                TellalinNativeExtension.notifyFramework("AdGratified", params);

            }

            @Override
            public void interstitialAvailabilityStatus(String screenName, boolean isRewarded, boolean isAvailable) {

                Map.Entry<String, String> entry = new AbstractMap.SimpleEntry<>("ARGS", isAvailable+"");
                String params = Parsers.getReturnParamsFromValues(screenName, isRewarded, AdFormat.INTERSTITIAL, entry);
                TellalinNativeExtension.notifyFramework("AdAvailability", params);
            }

        });

        // Banner events build their JSON directly with SCREEN_NAME and, on failure, ARGS; they
        // carry no IS_REWARDED or AD_FORMAT keys.
        TellalinAds.Banner.setDelegate(new TellalinAds.Banner.BannerAdDelegate() {

            @Override
            public void bannerLoaded(String screenName) {

                try {
                    Logger.d("[TELLALIN-JAVA]: onBannerLoaded: " + screenName);

                    // put throws the checked JSONException, so the whole build is wrapped; a
                    // failure is logged and no BannerLoaded event is sent.
                    JSONObject jsonObject = new JSONObject();
                    jsonObject.put("SCREEN_NAME", screenName);
                    TellalinNativeExtension.notifyFramework("BannerLoaded", jsonObject.toString());
                }
                catch (Exception e){
                    Logger.printStackTrace(e);
                }
            }

            @Override
            public void bannerLoadFailed(String screenName, String message) {

                try {

                    Logger.d("[TELLALIN-JAVA]: onBannerLoadFailed: " + screenName + " and message: " + message);
                    JSONObject jsonObject = new JSONObject();
                    jsonObject.put("SCREEN_NAME", screenName);
                    // A null message drops ARGS from the payload, because put with null removes
                    // the key.
                    jsonObject.put("ARGS", message);
                    TellalinNativeExtension.notifyFramework("BannerLoadFailed", jsonObject.toString());
                }
                catch (Exception e){

                    // Errors while building the failure payload are only logged, and the framework
                    // gets no BannerLoadFailed event.
                    Logger.printStackTrace(e);
                }
            }
        });

        // In-game ad callbacks ignore type and forward content or message as the event param
        // unchanged, without wrapping it in JSON.
        TellalinAds.InGameAd.setDelegate(new TellalinAds.InGameAd.IGADelegate() {
            @Override
            public void igaAssetsReady(String type, String content) {

                TellalinNativeExtension.notifyFramework("IGAAssetsReady", content);
            }

            @Override
            public void igaAssetsFailed(String type, String message) {

                // A failure sends the raw message text, which the framework receives as-is.
                TellalinNativeExtension.notifyFramework("IGAAssetsFailed", message);
            }
        });
    }
}
