/*
 * Converts between JSON strings and the SDK's model objects for the adapter. Inbound, each
 * get...FromJSONString method parses its text and returns null if parsing fails. Otherwise it
 * copies known keys with opt* lookups, so missing keys become false, 0 or empty strings rather
 * than errors. Outbound, getReturnParamsFromValues builds the payload that ad callbacks send to
 * the framework. The methods hold no state and can be called in any order.
 */
package com.tellalin.plugin.common;

import com.tellalin.sdk.adnetworks.AdFormat;
import com.tellalin.sdk.analytics.AnalyticsDetails;
import com.tellalin.sdk.analytics.AnalyticsType;
import com.tellalin.sdk.debugging.Logger;
import com.tellalin.sdk.enums.IAPStoreType;
import com.tellalin.sdk.models.InAppPurchaseDetail;
import com.tellalin.sdk.models.TellalinAdPlayerViewConfig;
import com.tellalin.sdk.models.TellalinUserDetails;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class Parsers {

    /**
     * Builds the payload for ad events from three fixed keys plus each given entry, and later
     * entries overwrite earlier keys of the same name. For example, screen "menu", rewarded, video
     * and ("ARGS", "5.0") give SCREEN_NAME "menu", IS_REWARDED true, AD_FORMAT set to the format's
     * value, and ARGS "5.0". A JSONException yields an empty string, not null. format must be
     * non-null, because getValue() throws NullPointerException, which the catch does not cover.
     */
    @SafeVarargs
    static String getReturnParamsFromValues(String screenName, boolean isRewarded, AdFormat format , Map.Entry<String, String>... data) {

        String returnDataString = "";

        try {
            JSONObject returnParams = new JSONObject();
            returnParams.put("SCREEN_NAME", screenName);
            returnParams.put("IS_REWARDED", isRewarded);
            returnParams.put("AD_FORMAT", format.getValue());

            // Varargs with no entries arrive as an empty array, so this check only matters when
            // null is passed explicitly.
            if (data != null) {

                for (Map.Entry<String, String> entry : data) {

                    // With Android's JSONObject, a null value removes the key, so a null message
                    // leaves ARGS out of the payload.
                    returnParams.put(entry.getKey(), entry.getValue());
                }

            }

            returnDataString = returnParams.toString();
        } catch (JSONException e) {
            e.printStackTrace();
        }

        return returnDataString;
    }

    /**
     * Copies every map entry into one JSON object; any exception, including one from a null map,
     * yields null instead of a string.
     */
    static String getJSONStringIGAAssets(Map<String, String> contentMap){

        try {
            JSONObject jsonObjectContent = new JSONObject();
            for (Map.Entry<String, String> entry : contentMap.entrySet()) {

                jsonObjectContent.put(entry.getKey(), entry.getValue());
            }
            return jsonObjectContent.toString();
        }
        catch (Exception e){

            return null;
        }

    }

    /**
     * Reads the ad player settings: absent booleans default to false, defaultSkipTime to 0, and
     * texts to empty strings. Unparseable input returns null, which the adapter passes on
     * unchanged.
     */
    static TellalinAdPlayerViewConfig getAdPlayerViewConfigFromJSONString(String jsonString) {

        JSONObject jsonObject = null;
        try {
            jsonObject = new JSONObject(jsonString);
        }
        catch (JSONException err){
            Logger.printStackTrace(err);
            return null;
        }
        TellalinAdPlayerViewConfig adPlayerConfig = new TellalinAdPlayerViewConfig();
        adPlayerConfig.setShouldAllowSkip(jsonObject.optBoolean("shouldAllowSkip"));
        adPlayerConfig.setDefaultSkipTime(jsonObject.optInt("defaultSkipTime"));
        adPlayerConfig.setSkipConfirmMessage(jsonObject.optString("skipConfirmMessage"));
        adPlayerConfig.setBackButtonDisabled(jsonObject.optBoolean("backButtonDisabled"));
        adPlayerConfig.setShouldSkipConfirm(jsonObject.optBoolean("shouldSkipConfirm"));
        adPlayerConfig.setSkipConfirmYesLabel(jsonObject.optString("skipConfirmYesLabel"));
        adPlayerConfig.setSkipConfirmNoLabel(jsonObject.optString("skipConfirmNoLabel"));
        adPlayerConfig.setSkipTimerMessage(jsonObject.optString("skipTimerMessage"));
        adPlayerConfig.setIncentiveMessage(jsonObject.optString("incentiveMessage"));
        adPlayerConfig.setShouldAllowMute(jsonObject.optBoolean("shouldAllowMute"));
        return adPlayerConfig;
    }

    /**
     * Maps JSON keys onto user fields. Several key names differ from their setters, such as
     * mobileNo, education and employment, and every value, age included, is read as a string.
     */
    static TellalinUserDetails getUserDetailsFromJSONString(String jsonString){

        JSONObject jsonObject = null;
        try {
            jsonObject = new JSONObject(jsonString);
        }
        catch (JSONException err){
            Logger.printStackTrace(err);
            return null;
        }

        TellalinUserDetails userDetails = new TellalinUserDetails();
        userDetails.setName(jsonObject.optString("name"));
        userDetails.setAge(jsonObject.optString("age"));
        userDetails.setSex(jsonObject.optString("sex"));
        userDetails.setMobileNumber(jsonObject.optString("mobileNo"));
        userDetails.setEmailAddress(jsonObject.optString("emailAddress"));
        userDetails.setLocation(jsonObject.optString("location"));
        userDetails.setBirthday(jsonObject.optString("birthday"));
        userDetails.setMaritalStatus(jsonObject.optString("maritalStatus"));
        userDetails.setFacebookId(jsonObject.optString("facebookId"));
        userDetails.setTwitterHandle(jsonObject.optString("twitterHandle"));
        userDetails.setEducationInformation(jsonObject.optString("education"));
        userDetails.setNationality(jsonObject.optString("nationality"));
        userDetails.setEmploymentStatus(jsonObject.optString("employment"));
        userDetails.setMaturityRating(jsonObject.optString("maturityRating"));
        return userDetails;
    }

    /**
     * Builds analytics settings; the selected type name must exactly match an AnalyticsType
     * constant.
     */
    static AnalyticsDetails getAnalyticsDetailsFromJSONString(String jsonString){

        JSONObject jsonObject = null;
        try {
            jsonObject = new JSONObject(jsonString);
        }
        catch (JSONException err){
            Logger.printStackTrace(err);
            return null;
        }
        AnalyticsDetails analyticsDetails = new AnalyticsDetails();

        // An absent or empty type name is replaced by NONE before the lookup, so valueOf never
        // receives an empty string.
        String analyticType = jsonObject.optString("selectedAnalyticsType").isEmpty() ? "NONE" : jsonObject.optString("selectedAnalyticsType"); // if it is null
        Logger.d("[TELLALIN-JAVA] analyticType: " + analyticType);

        if (analyticType != null && !analyticType.isEmpty()) {

            // valueOf is case-sensitive and throws IllegalArgumentException for any other name,
            // and that exception propagates out of the adapter's process.
            analyticsDetails.setSelectedAnalyticsType(AnalyticsType.valueOf(analyticType));
        }

        analyticsDetails.setGoogleAnalyticsID(jsonObject.optString("googleAnalyticsID"));
        analyticsDetails.setMixPanelProjectToken(jsonObject.optString("mixPanelProjectToken"));
        analyticsDetails.setFlurryApplicationKey(jsonObject.optString("flurryApplicationKey"));
        return analyticsDetails;

    }

    static InAppPurchaseDetail getIAPDetailsFromJSONString(String jsonString){

        JSONObject jsonObject = null;
        try {
            jsonObject = new JSONObject(jsonString);
        }
        catch (JSONException err){
            Logger.printStackTrace(err);
            return null;
        }
        InAppPurchaseDetail detail = new InAppPurchaseDetail();

        detail.setProductId(jsonObject.optString("productId"));
        // A missing or non-numeric price falls back to 0 rather than NaN.
        detail.setPrice(jsonObject.optDouble("price", 0));
        detail.setCurrencyCode(jsonObject.optString("currencyCode"));
        detail.setTitle(jsonObject.optString("title"));
        detail.setDescription(jsonObject.optString("description"));
        detail.setPurchaseData(jsonObject.optString("purchaseData"));
        detail.setPurchaseSignature(jsonObject.optString("purchaseSignature"));
        // An absent or empty purchaseStore leaves the store null. Any other text must name an
        // IAPStoreType constant; valueOf throws IllegalArgumentException to the caller otherwise.
        String purchaseStore = jsonObject.optString("purchaseStore");
        detail.setPurchaseStore(purchaseStore.isEmpty() ? null : IAPStoreType.valueOf(purchaseStore));

        // Logs every parsed field except the signature, at error level.
        Logger.e("desc: "+detail.getDescription() +" prodId:" +detail.getProductId() +" price:" +detail.getPrice()+" curCode:" +detail.getCurrencyCode()+" title:" +detail.getTitle() +" purDate:" +detail.getPurchaseData()+" purStore:" +detail.getPurchaseStore());
        return detail;

    }

    /**
     * Flattens a JSON object into string pairs for callback extra parameters. Unlike the other
     * parsers, it catches any exception while parsing and returns null.
     */
    static HashMap<String, String> getExtraParamsFromJSONString(String jsonString) {

        JSONObject jsonObject = null;
        try {
            jsonObject = new JSONObject(jsonString);
        }
        catch (Exception err){
            Logger.printStackTrace(err);
            return null;
        }

        Iterator<String> itr = jsonObject.keys();
        HashMap<String, String> extraParamsMap = new HashMap<>();
        if (itr != null) {
            while (itr.hasNext()) {
                String key = itr.next();
                // optString stringifies each value, so {"level":3,"vip":true} becomes level "3"
                // and vip "true", and nested objects keep their JSON text.
                extraParamsMap.put(key, jsonObject.optString(key));
            }
        }
        // An empty JSON object gives an empty map, not null.
        return extraParamsMap;

    }
}
