/*
 * Gives the banner a FrameLayout of its own on the activity and passes that container to
 * TellalinAds.Banner.loadBanner to fill. All three methods do their view work through
 * TellalinAdsAdapter.runOnUiHelper. They share the static bannerContainer, which is the one record
 * of what to remove, so each load calls destroyBanner before it makes a new container.
 */
package com.tellalin.plugin.common;

import android.app.Activity;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.tellalin.TellalinAds;
import com.tellalin.sdk.debugging.Logger;

import org.json.JSONObject;

/**
 * Places the SDK's banner on the game's activity: a container added to the activity's content,
 * which the SDK fills. The SDK's answer reaches the framework through the banner delegate that
 * TellalinAdsAdapter registers.
 */
public final class TellalinBannerAdapter {

    /**
     * The container of the banner now shown, or null. Only touched on the UI thread.
     */
    private static ViewGroup bannerContainer;

    /**
     * params is the screen name. The banner stands at the bottom of the activity, centred, its
     * own size.
     */
    public static void loadBanner(final String params, final Activity activity) {

        TellalinAdsAdapter.runOnUiHelper(new TellalinAdsAdapter.IUIHelperFunction() {
            @Override
            public void execute() {

                destroyBanner(activity);
                // WRAP_CONTENT lets the container take the size of the view the SDK puts in it, so
                // the banner sits bottom-centre at its own size.
                bannerContainer = new FrameLayout(activity);
                activity.addContentView(bannerContainer, new FrameLayout.LayoutParams(
                        ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT,
                        Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL));
                TellalinAds.Banner.loadBanner(params, bannerContainer);
            }
        }, activity);
    }

    /**
     * params is {"screenName": "..", "x": .., "y": .., "width": .., "height": ..} in pixels. On a
     * parse failure the error is logged and no banner loads.
     */
    public static void loadBannerWithRect(final String params, final Activity activity) {

        // The JSON is parsed before any UI work, so bad params return at once and leave the
        // current banner in place. For {"screenName":"shop","x":10}, getInt("width") throws, the
        // trace is logged and nothing is loaded.
        final String screenName;
        final FrameLayout.LayoutParams rect;
        try {
            JSONObject jsonObject = new JSONObject(params);
            screenName = jsonObject.getString("screenName");
            // With no gravity set, a FrameLayout child is placed from the top-left, so x and y act
            // as left and top offsets. For example, x 10, y 20, width 300, height 60 gives a 300
            // by 60 pixel box, 10 from the left and 20 from the top.
            rect = new FrameLayout.LayoutParams(jsonObject.getInt("width"), jsonObject.getInt("height"));
            rect.leftMargin = jsonObject.getInt("x");
            rect.topMargin = jsonObject.getInt("y");
        } catch (Exception e) {
            Logger.printStackTrace(e);
            return;
        }

        TellalinAdsAdapter.runOnUiHelper(new TellalinAdsAdapter.IUIHelperFunction() {
            @Override
            public void execute() {

                destroyBanner(activity);
                bannerContainer = new FrameLayout(activity);
                activity.addContentView(bannerContainer, rect);
                TellalinAds.Banner.loadBanner(screenName, bannerContainer);
            }
        }, activity);
    }

    /**
     * Takes the banner now shown off the activity; with none shown it does nothing.
     */
    public static void destroyBanner(final Activity activity) {

        TellalinAdsAdapter.runOnUiHelper(new TellalinAdsAdapter.IUIHelperFunction() {
            @Override
            public void execute() {

                if (bannerContainer != null) {
                    ((ViewGroup) bannerContainer.getParent()).removeView(bannerContainer);
                    // Clearing the field makes a second destroyBanner do nothing.
                    bannerContainer = null;
                }
            }
        }, activity);
    }
}
