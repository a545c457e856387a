/*
 * Looks up one of the app's string resources in a chosen language, returning an empty string when
 * the lookup fails. The public getString methods take the language from Configure.getLanguage(),
 * or use English when it is empty, and pass it to getStringByLocaleYU. That method fetches the
 * package's Resources through PackageManager, applies the locale to their configuration, and then
 * reads the string, formatting it when arguments are given.
 */
package com.game.forever.lib.util;

import android.content.Context;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.content.res.Resources;

import com.yalantis.ucrop.Configure;

import java.util.Locale;

public class LanguageUtil {
	/**
     * 默认语言
     */
    private static final String DEFAULT_LANGUAGE = "en";

    private static final String TURKEY_LANGUAGE = "tr";

    /**
     * 默认国家
     */
    private static final String DEFAULT_COUNTRY = "US";
    
    private static final String TURKEY_COUNTRY = "TR";
    
    public static final String TAG = "LanguageUtil";
    
    public static final String ERROR_LABEL = "";
      
    /**
     * 根据国际化语言  获取 对应语种的 字符串 
     * @param id  资源id
     * @param language 语言 en 英文  ru 俄罗斯文 zh中文
     */
    public static String getStringByLocaleYU(Context context,int id,String language)
    {
        final String packageName = context.getPackageName();
        
        // Locale is built from the language code alone, so the country stays empty; for example
        // "ru" gives a Russian locale with no region.
        final Resources resources = getApplicationResourceYU(context.getApplicationContext().getPackageManager(),packageName,new Locale(language)); 
        String label = ERROR_LABEL;
        
        // Null comes only from getApplicationResourceYU catching NameNotFoundException, so an
        // unknown package yields the empty label.
        if(resources == null)
        {
            return label;
        }
        try {
            label =  resources.getString(id);
        } catch (Exception e) {
            // missing resource: fall back to the empty label
        }
        
        return label;
    }
     
    /**
     * 根据国际化语言  获取 对应语种的 字符串 
     * @param id  资源id
     * @param language 语言 en 英文  ru 俄罗斯文 zh中文
     * @param formatArgs  多个参数 例如  type=%1$s   补齐%1$s参数
     */
    public static String getStringByLocaleYU(Context context,int id ,String language, Object... formatArgs)
    {
        final String packageName = context.getPackageName();
        
        final Resources resources = getApplicationResourceYU(context.getApplicationContext().getPackageManager(),packageName,new Locale(language)); 
        
        String label = ERROR_LABEL;
        
        if(resources == null)
        {
            return label;
        }
        try {
            // The arguments fill placeholders such as %1$s; an id not found or a bad format throws
            // here and leaves the empty label.
            label =  resources.getString(id,formatArgs);
        } catch (Exception e) {
            // missing resource or bad format: fall back to the empty label
        }
        
        return label;
    }
     
    public static String getStringToEnglishYU(Context context, int id)
    {
        return getStringByLocaleYU(context, id, DEFAULT_LANGUAGE);
    }
 
    public static String getString(Context context, int id, Object... formatArgs) {
    	String lang = Configure.getLanguage();
    	// An empty language from Configure falls through to English, so the lookup always receives
    	// a language.
    	if (! lang.equals(""))
    	{
    		return getStringByLocaleYU(context,id,lang,formatArgs);
    	}
    	return getStringByLocaleYU(context, id, DEFAULT_LANGUAGE, formatArgs);
    }
    
    public static String getString(Context context, int id) {
    	String lang = Configure.getLanguage();
    	if (! lang.equals(""))
    	{
    		return getStringByLocaleYU(context,id,lang);
    	}
        return getStringByLocaleYU(context, id, DEFAULT_LANGUAGE);
    }
    
    
    private static Resources getApplicationResourceYU(PackageManager packageManager,String packageName ,Locale locale)
    {
        Resources resources = null;
        try {
            resources = packageManager.getResourcesForApplication(packageName);
            // The locale is applied before the Resources are returned, so every read by the caller
            // uses that language.
            updateResourceYU(resources,locale);
        } catch (PackageManager.NameNotFoundException e) {
            // package not found: return null
        }
        
        return resources;
    }
    
    private static void updateResourceYU(Resources resources,Locale locale)
    {
        Configuration config = resources.getConfiguration();
        config.locale = locale;
        resources.updateConfiguration(config, null);
    }
}
