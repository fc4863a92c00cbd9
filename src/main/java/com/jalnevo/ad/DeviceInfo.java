/*
 * Static helpers that read device details. They return a cached Android ID, the WebView user
 * agent, a country code, and a language_country locale. The country and locale come from the SIM,
 * with the default locale as the fallback. A URL encoder returns an empty string on null, empty or
 * failing input.
 */
package com.jalnevo.ad;

import android.content.Context;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.webkit.WebSettings;
import android.webkit.WebView;

import java.net.URLEncoder;
import java.util.Locale;

public final class DeviceInfo {
    /**
     * The ID is cached after the first lookup for the life of the process. A null result is looked
     * up again on the next call.
     */
    private static String androidId;

    public static String getAndroidId(Context context) {
        if(androidId == null) {
            androidId = Settings.Secure.getString(context.getContentResolver(), "android_id");
        }
        
        return androidId;
    }
    
    public static String getUserAgent(Context context) {
        // A WebView is created on every call just to read its default user agent, so this must run
        // on a thread where a WebView can be created.
        WebView webView = new WebView(context);
        WebSettings settings = webView.getSettings();
        String userAgent = settings.getUserAgentString();
        String s = "user agent = "+userAgent;
        return userAgent;
    }

    public static String getCountryCode(Context context) {
        Locale locale = Locale.getDefault();
        String result;
        try{
        	TelephonyManager manager = ((TelephonyManager)context.getSystemService("phone"));
            // Any failure, including a missing telephony service, falls through to the locale's
            // country. For example, an empty SIM code with the default locale en_US gives US.
            result = manager.getSimCountryIso().toUpperCase();
        }catch(Throwable e) {
        	 e.printStackTrace();
        	 result = null;
        }
        
        if(TextUtils.isEmpty(result)) {
        	result = locale.getCountry().toUpperCase();
        }
        
        if(result == null) {
        	result = "error";
        }

        return result;
    }
    
    public static String getLocale(Context context) {
        Locale locale = Locale.getDefault();
        String countryCode = null;
        
        // SIM卡国家编码
        try{
        	TelephonyManager manager = ((TelephonyManager)context.getSystemService("phone"));
            countryCode = manager.getSimCountryIso();
          
            if(!TextUtils.isEmpty(countryCode)) {
            	// Both parts are lower-cased. For example, language de with SIM code AT gives
            	// de_at.
            	countryCode = String.format("%s_%s", locale.getLanguage().toLowerCase(), countryCode.toLowerCase());
            }
        }catch(Throwable e) {
        	 e.printStackTrace();
        }
        
        // 默认国家编码
        if(TextUtils.isEmpty(countryCode)) {
        	// With no SIM code, the default locale supplies both parts, so en_US becomes en_us.
        	countryCode = String.format("%s_%s", locale.getLanguage().toLowerCase(), locale.getCountry().toLowerCase());
        }
        
        if(countryCode == null) {
			countryCode = "error";
		}
       
        return countryCode;
    }

    public static String encodeUrl(String url) {
        String encoded = "";
        // Null or empty input returns the empty string, and so does any encoding exception.
        if(url == null || url.equals("")) {
        	
        }else{
        	try{
                encoded = URLEncoder.encode(new String(url.getBytes(), "UTF-8"), "UTF-8");
            }
            catch(Exception e) {
            	 e.printStackTrace();
            }
        }

        return encoded;
    }
}
