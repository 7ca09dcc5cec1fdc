/*
 * Each test sends operation strings through TellalinNativeExtension.notifyNative, then checks
 * either the events ShadowTellalinNativeExtension records as name and payload pairs, or the values
 * the SDK keeps in private static fields, read by reflection. setUp builds a fresh activity, sets
 * a config with an appId so ad calls can succeed, and sets an empty ad player config. It then
 * clears the recorded events, so each test's indexes start at its own first event. Failure paths
 * are driven by sending a config with no appId.
 */
package com.tellalin.plugin;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.tellalin.TellalinAds;
import com.tellalin.sdk.analytics.AnalyticsType;
import com.tellalin.sdk.enums.IAPStoreType;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.cocos2dx.lib.Cocos2dxActivity;
import org.cocos2dx.lib.ShadowTellalinNativeExtension;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

/** Each job as the game runs it: operations in through notifyNative, events out through the shadow. */
@RunWith(RobolectricTestRunner.class)
public class TellalinNativeExtensionTest {

    /**
     * Carries both appId and securityKey; an appId is what lets caching, banners and in-game
     * assets succeed.
     */
    private static final String CONFIG = "{\"appId\":\"app-1\",\"securityKey\":\"key-1\"}";
    private Cocos2dxActivity activity;
    /**
     * The activity's android.R.id.content view, to which addContentView adds banner containers;
     * the banner tests count its children.
     */
    private ViewGroup content;

    @Before
    public void setUp() {
        activity = Robolectric.buildActivity(Cocos2dxActivity.class).setup().get();
        content = activity.findViewById(android.R.id.content);
        send("setTellalinConfig", CONFIG);
        send("setAdPlayerViewConfig", "{}");
        ShadowTellalinNativeExtension.events.clear();
    }

    private static void send(String operation, String param) {
        TellalinNativeExtension.notifyNative(operation, param);
    }

    /**
     * Joins names in arrival order, so one string compare checks the whole sequence; no events
     * give the empty string.
     */
    private static String eventNames() {
        List<String> names = new ArrayList<>();
        for (String[] event : ShadowTellalinNativeExtension.events) {
            names.add(event[0]);
        }
        return String.join(" ", names);
    }

    /**
     * Each recorded event is a two-item array of name and payload; index 0 is the first event
     * after setUp's clear.
     */
    private static String payload(int index) {
        return ShadowTellalinNativeExtension.events.get(index)[1];
    }

    /**
     * T comes from the assignment or cast at the call site, so a field of another type fails there
     * with a ClassCastException.
     */
    private static <T> T held(Class<?> sdkClass, String field) {
        return ReflectionHelpers.getStaticField(sdkClass, field);
    }

    private static <T> T field(Object holder, String field) {
        return ReflectionHelpers.getField(holder, field);
    }

    /**
     * Searches only the TellalinSDK tag, the one Logger writes under, and matches on part of a
     * message.
     */
    private static boolean logged(String text) {
        return ShadowLog.getLogsForTag("TellalinSDK").stream().anyMatch(item -> item.msg.contains(text));
    }

    @Test
    public void sdkVersion() {
        // The delegates are expected to be registered already after setUp, before any ad operation
        // is sent.
        assertEquals(TellalinAds.getSDKVersion(), TellalinNativeExtension.getSDKVersionOnNative());
        assertNotNull(held(TellalinAds.VideoAd.class, "delegate"));
        assertNotNull(held(TellalinAds.InGameAd.class, "delegate"));
    }

    @Test
    public void configure() {
        // The empty config carries no appId, so the SDK refuses to cache and the only event is
        // AdCachingFailed.
        send("setTellalinConfig", "{}");
        send("VideoAd.cacheRewarded", "home");
        assertEquals("AdCachingFailed", eventNames());

        send("setTellalinConfig", CONFIG);
        send("setThirdPartyUserId", "player-7");
        // A config that fails to parse is expected to leave the earlier appId, key and activity in
        // place and to log a JSONException.
        send("setTellalinConfig", "{not json");
        assertEquals("app-1", held(TellalinAds.class, "appId"));
        assertEquals("key-1", held(TellalinAds.class, "securityKey"));
        assertEquals(activity, held(TellalinAds.class, "activity"));
        assertEquals("player-7", held(TellalinAds.class, "thirdPartyUserId"));
        assertTrue(logged("JSONException"));
    }

    @Test
    public void adPlayerViewConfig() {
        send("setAdPlayerViewConfig", "{\"shouldAllowSkip\":true,\"defaultSkipTime\":5,\"skipConfirmYesLabel\":\"Yes\"}");
        Object config = held(TellalinAds.class, "adPlayerViewConfig");
        assertEquals(true, field(config, "shouldAllowSkip"));
        assertEquals(5, (int) field(config, "defaultSkipTime"));
        assertEquals("Yes", field(config, "skipConfirmYesLabel"));
        // Keys missing from the JSON are expected to come through as false and as the empty
        // string.
        assertEquals(false, field(config, "shouldAllowMute"));
        assertEquals("", field(config, "incentiveMessage"));
    }

    @Test
    public void userDetails() {
        send("setUserDetails", "{\"name\":\"Ann\",\"mobileNo\":\"555\",\"education\":\"MSc\",\"employment\":\"yes\"}");
        Object details = held(TellalinAds.class, "userDetails");
        assertEquals("Ann", field(details, "name"));
        // The JSON keys differ from the field names: mobileNo goes to mobileNumber, education to
        // educationInformation and employment to employmentStatus. The absent sex is expected as
        // the empty string.
        assertEquals("555", field(details, "mobileNumber"));
        assertEquals("MSc", field(details, "educationInformation"));
        assertEquals("yes", field(details, "employmentStatus"));
        assertEquals("", field(details, "sex"));
    }

    @Test
    public void callbackExtraParams() {
        send("setCallbackExtraParams", "{\"level\":5,\"bag\":{\"gold\":1}}");
        // Every value reaches the SDK as a string: the number 5 as "5" and the nested object as
        // its JSON text.
        assertEquals(Map.of("level", "5", "bag", "{\"gold\":1}"), held(TellalinAds.class, "callbackExtraParams"));
    }

    @Test
    public void videoAds() {
        // Trace: caching reports a reward of 10, sent as ARGS "10.0", and availability is then
        // true. The first show plays Displayed, Completed, Gratified and Closed, with no Skipped,
        // since setUp's empty player config does not allow skipping. Showing removes the cached
        // ad, so the second show gets AdFailedToShow.
        send("VideoAd.cacheRewarded", "home");
        send("VideoAd.checkAdAvailability.rewarded", "home");
        send("VideoAd.showRewarded", "home");
        send("VideoAd.showRewarded", "home");
        assertEquals("AdCachingCompleted AdAvailability AdDisplayed AdCompleted AdGratified AdClosed AdFailedToShow", eventNames());
        assertEquals("{\"SCREEN_NAME\":\"home\",\"IS_REWARDED\":true,\"AD_FORMAT\":\"video\",\"ARGS\":\"10.0\"}", payload(0));
        assertEquals("{\"SCREEN_NAME\":\"home\",\"IS_REWARDED\":true,\"AD_FORMAT\":\"video\",\"ARGS\":\"true\"}", payload(1));
        // Events with no extra value, such as AdDisplayed, leave the ARGS key out.
        assertEquals("{\"SCREEN_NAME\":\"home\",\"IS_REWARDED\":true,\"AD_FORMAT\":\"video\"}", payload(2));
    }

    @Test
    public void interstitialAds() {
        // A non-rewarded ad gives no AdGratified. The show removes the cached ad, so the
        // availability check after it, event 4, reports ARGS "false".
        send("Interstitial.cacheNonRewarded", "level");
        send("Interstitial.showNonRewarded", "level");
        send("Interstitial.checkAdAvailability.nonRewarded", "level");
        assertEquals("AdCachingCompleted AdDisplayed AdCompleted AdClosed AdAvailability", eventNames());
        assertEquals("{\"SCREEN_NAME\":\"level\",\"IS_REWARDED\":false,\"AD_FORMAT\":\"interstitial\",\"ARGS\":\"false\"}", payload(4));
    }

    @Test
    public void banners() {
        send("Banner.loadBanner", "home");
        // The content holds one child, the container. That container holds one child, the banner
        // view the SDK added, and the BannerLoaded payload carries only the screen name.
        assertEquals(1, content.getChildCount());
        FrameLayout.LayoutParams bottom = (FrameLayout.LayoutParams) content.getChildAt(0).getLayoutParams();
        assertEquals(Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, bottom.gravity);
        assertEquals(1, ((ViewGroup) content.getChildAt(0)).getChildCount());
        assertEquals("{\"SCREEN_NAME\":\"home\"}", payload(0));

        // A second load replaces the container rather than adding one, and the rect's x and y come
        // out as left and top margins.
        send("Banner.loadBannerWithRect", "{\"screenName\":\"shop\",\"x\":10,\"y\":20,\"width\":300,\"height\":60}");
        assertEquals(1, content.getChildCount());
        FrameLayout.LayoutParams rect = (FrameLayout.LayoutParams) content.getChildAt(0).getLayoutParams();
        assertEquals(List.of(10, 20, 300, 60), List.of(rect.leftMargin, rect.topMargin, rect.width, rect.height));
        assertEquals("BannerLoaded BannerLoaded", eventNames());

        send("Banner.destroyBanner", "");
        assertEquals(0, content.getChildCount());
    }

    @Test
    public void inGameAds() {
        // Assets arrive as the JSON text the SDK gave. A failure after the empty config sends the
        // bare message as its payload, and the IGA data is stored as the raw string.
        send("InGameAd.fetchAssets", "coins");
        send("InGameAd.updateIGAData", "{\"seen\":3}");
        send("setTellalinConfig", "{}");
        send("InGameAd.fetchAssets", "coins");
        assertEquals("IGAAssetsReady IGAAssetsFailed", eventNames());
        assertEquals("{\"type\":\"coins\",\"assets\":[]}", payload(0));
        assertEquals("no config with an appId was set", payload(1));
        assertEquals("{\"seen\":3}", held(TellalinAds.InGameAd.class, "igaData"));
    }

    @Test
    public void analyticsDetails() {
        // The type name is expected to map to the enum constant of that name, and an empty name to
        // NONE.
        send("Analytics.setAnalyticsDetails", "{\"selectedAnalyticsType\":\"FLURRY\",\"flurryApplicationKey\":\"fk\"}");
        Object details = held(TellalinAds.Analytics.class, "analyticsDetails");
        assertEquals(AnalyticsType.FLURRY, field(details, "selectedAnalyticsType"));
        assertEquals("fk", field(details, "flurryApplicationKey"));

        send("Analytics.setAnalyticsDetails", "{\"selectedAnalyticsType\":\"\"}");
        assertEquals(AnalyticsType.NONE, field(held(TellalinAds.Analytics.class, "analyticsDetails"), "selectedAnalyticsType"));
    }

    @Test
    public void purchaseTracking() {
        send("Analytics.trackIAP", "{\"productId\":\"gems\",\"price\":9.99,\"purchaseStore\":\"GOOGLE_PLAY\"}");
        Object purchase = held(TellalinAds.Analytics.class, "purchase");
        assertEquals("gems", field(purchase, "productId"));
        assertEquals(9.99, (double) field(purchase, "price"), 0);
        assertEquals(IAPStoreType.GOOGLE_PLAY, field(purchase, "purchaseStore"));
        send("Analytics.trackIAP", "{\"productId\":\"coins\"}");
        purchase = held(TellalinAds.Analytics.class, "purchase");
        assertEquals("coins", field(purchase, "productId"));
        assertNull(field(purchase, "purchaseStore"));
        try {
            // An unknown store name is expected to throw IllegalArgumentException out of
            // notifyNative and to leave the last tracked purchase in place; a purchase with no
            // store gives null.
            send("Analytics.trackIAP", "{\"productId\":\"gems\",\"purchaseStore\":\"MARKET\"}");
            fail("an unknown store must throw");
        } catch (IllegalArgumentException expected) {
            assertEquals(purchase, held(TellalinAds.Analytics.class, "purchase"));
        }
    }

    @Test
    public void debugging() throws Exception {
        // Order matters: "TRUE" must switch debug logging on before showLog and exportLog, so the
        // exported file holds that line with its "D " prefix. Then "no" switches it off, so the
        // last showLog is not logged.
        send("Debugging.shouldDebug", "TRUE");
        send("Debugging.showLog", "shown while debugging");
        send("Debugging.exportLog", "");
        send("Debugging.exportLogToCloud", "");
        send("Debugging.showToast", "hello");
        send("Debugging.shouldDebug", "no");
        send("Debugging.showLog", "hidden");
        assertTrue(logged("shown while debugging"));
        assertFalse(logged("hidden"));
        assertTrue(logged("no log server"));
        assertEquals("hello", ShadowToast.getTextOfLatestToast());
        File exported = new File(activity.getFilesDir(), "tellalin-log.txt");
        assertTrue(Files.readAllLines(exported.toPath()).contains("D shown while debugging"));
    }

    // Rules the jobs rest on.

    @Test
    public void uiThreadWorkIsDroppedWhenTheContextIsNoActivity() {
        // Setting Cocos2dxActivity's sContext to the Application leaves no Activity to run UI work
        // on. The toast and the banner are expected to be dropped and "activity not found!" to be
        // logged.
        ReflectionHelpers.setStaticField(Cocos2dxActivity.class, "sContext", RuntimeEnvironment.getApplication());
        send("Debugging.showToast", "dropped");
        send("Banner.loadBanner", "home");
        assertNull(ShadowToast.getTextOfLatestToast());
        assertEquals(0, content.getChildCount());
        assertTrue(logged("activity not found!"));
    }

    @Test
    public void unknownOperationDoesNothing() {
        // An operation name the plug-in does not know is expected to send no event and throw
        // nothing.
        send("VideoAd.playSomething", "home");
        assertEquals("", eventNames());
    }

    @Test
    public void payloadsLeaveArgsOutWhenTheMessageIsNull() {
        // Calls the registered delegates directly with a null message, to check that the ARGS key
        // is left out instead of written as null.
        TellalinAds.VideoAd.VideoAdDelegate video = held(TellalinAds.VideoAd.class, "delegate");
        TellalinAds.Banner.BannerAdDelegate banner = held(TellalinAds.Banner.class, "delegate");
        video.videoAdFailedToShow("home", false, null);
        banner.bannerLoadFailed("home", null);
        assertEquals("{\"SCREEN_NAME\":\"home\",\"IS_REWARDED\":false,\"AD_FORMAT\":\"video\"}", payload(0));
        assertEquals("{\"SCREEN_NAME\":\"home\"}", payload(1));
    }

    @Test
    public void bannerFailuresLoadNothing() {
        // The rect lacks y, width and height, so it loads nothing and sends no event. The
        // loadBanner without an appId still adds its container, which stays empty, and reports
        // BannerLoadFailed with the message as ARGS.
        send("Banner.loadBannerWithRect", "{\"screenName\":\"shop\",\"x\":10}");
        send("setTellalinConfig", "{}");
        send("Banner.loadBanner", "home");
        assertEquals(0, ((ViewGroup) content.getChildAt(0)).getChildCount());
        assertEquals("BannerLoadFailed", eventNames());
        assertEquals("{\"SCREEN_NAME\":\"home\",\"ARGS\":\"no config with an appId was set\"}", payload(0));
    }

    @Test
    public void malformedJsonReachesTheSdkAsNull() {
        // "[" is no JSON object, so each setter is expected to receive null, overwriting what
        // setUp set. trackIAP is expected not to throw here, unlike with the unknown store in
        // purchaseTracking.
        send("setAdPlayerViewConfig", "[");
        send("setUserDetails", "[");
        send("setCallbackExtraParams", "[");
        send("Analytics.setAnalyticsDetails", "[");
        send("Analytics.trackIAP", "[");
        for (String field : new String[] {"adPlayerViewConfig", "userDetails", "callbackExtraParams"}) {
            assertNull(field, held(TellalinAds.class, field));
        }
        assertNull(held(TellalinAds.Analytics.class, "analyticsDetails"));
        assertNull(held(TellalinAds.Analytics.class, "purchase"));
    }
}
