/*
 * Carries operation/param string pairs between the framework and Java: notifyFramework is native
 * and sends events out, and notifyNative hands incoming pairs to TellalinAdsAdapter.process with
 * the current activity.
 */
package com.tellalin.plugin;

import android.app.Activity;

import com.tellalin.plugin.common.TellalinAdsAdapter;
import com.tellalin.sdk.debugging.Logger;

import org.cocos2dx.lib.Cocos2dxActivity;

public class TellalinNativeExtension {

	private static Activity getActivity(){

		try {
			// If the context is not an Activity, the cast throws and the activity arrives as null.
			return (Activity) Cocos2dxActivity.getContext();
		} catch (Exception e) {
			Logger.e("activity not found!");
		}
		return null;
	}

	public static native void notifyFramework( String operation, String param );

	public static void notifyNative(final String operation, final String param)
	{
		Logger.d("[TELLALIN-JAVA] received from framework, operation: "+operation+", param: "+param);
		TellalinAdsAdapter.process(operation, param, getActivity());
	}

	public static String getSDKVersionOnNative()
	{
		return TellalinAdsAdapter.getSDKVersion();
	}

}
