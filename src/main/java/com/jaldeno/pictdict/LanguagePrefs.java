/*
 * Holds the app's language, topic, word and widget settings in one shared static instance and
 * copies them to and from SharedPreferences. load reads each key with the current field as its
 * default. On the LUX and ITRAVL2 editions load then reads system properties through reflection to
 * choose the language pair; on other editions it only repairs a pair whose two languages are
 * equal. save writes the same keys back and, on those two editions, recomputes the Ml pair from
 * the system setting instead of taking it from the fields. Callers change fields on instance and
 * then call save.
 */
package com.jaldeno.pictdict;

import android.content.Context;
import android.content.SharedPreferences;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.Locale;

public final class LanguagePrefs {    
    /**
     * Screens and listeners read and write these public fields directly; load fills them and save
     * stores them.
     */
    public static LanguagePrefs instance = new LanguagePrefs();
    
    public long topic     = 0;
    public long subTopic  = 0;
    public long word      = 0;
    /**
     * Languages are eLang values stored as long; 0 stands for no language, which load replaces
     * with a default pair.
     */
    public long langA     = 0;
    public long langB     = 0;
    /**
     * The pair last derived from system properties, kept so that load can tell whether the device
     * pair has changed since it was stored.
     */
    public long langAMl   = 0;
    public long langBMl   = 0;
    public long widget    = 15;
    public long widgetTransparent    = 0;

    public static void save(SharedPreferences prefs, Context context) {
        SharedPreferences.Editor editor = prefs.edit();
        
        if(BuildVariant.edition == ProductEdition.LUX || BuildVariant.edition == ProductEdition.ITRAVL2){
            try {
                // SystemProperties is not part of the public SDK, so it is reached by reflection;
                // if any reflective step throws, the stack trace is printed and this save writes
                // neither Ml key.
                Class<?> c = Class.forName("android.os.SystemProperties");
                Method get = c.getMethod("get", String.class, String.class);
                // The property is a comma-separated list of pairs; when it is unset, the default
                // "unknown" splits into one element and the else branch runs.
                String[] pairs = ((String)get.invoke(c, "ro.product.pairs.ml", "unknown")).split(",");
                if(pairs.length > 1){
                    String curPair = android.provider.Settings.System.getString(context.getContentResolver(), "edc_language_pair");
                    // Falls back to the first listed pair when the system setting is absent or
                    // shorter than four characters.
                    if(curPair == null || curPair.length() < 4){
                        curPair = pairs[0];
                    }
                    int length = curPair.length();
                    // Example: "ENES" has length 4, so substring(0, 2) gives "EN" and substring(2,
                    // 4) gives "ES", each mapped through eLang.getLangCode.
                    editor.putLong("mLangA_ML", eLang.getLangCode(curPair.substring(0, length - 2).toUpperCase(Locale.US)));
                    editor.putLong("mLangB_ML", eLang.getLangCode(curPair.substring(2, length).toUpperCase(Locale.US)));
                }
                else{
                    editor.putLong("mLangA_ML", 0);
                    editor.putLong("mLangB_ML", 0);
                }
            } catch (ClassNotFoundException e) {
                e.printStackTrace();
            } catch (NoSuchMethodException e) {
                e.printStackTrace();
            } catch (IllegalArgumentException e) {
                e.printStackTrace();
            } catch (IllegalAccessException e) {
                e.printStackTrace();
            } catch (InvocationTargetException e) {
                e.printStackTrace();
            }
        }
        else{
            editor.putLong("mLangA_ML", 0);
            editor.putLong("mLangB_ML", 0);
        }
        editor.putLong("mLangA", instance.langA);
        editor.putLong("mLangB", instance.langB);
        
        editor.putLong("mTopic",    instance.topic);
        editor.putLong("mSubTopic", instance.subTopic);
        editor.putLong("mWord",     instance.word);
        editor.putLong("mWidget",   instance.widget);
        editor.putLong("mWTransparent", instance.widgetTransparent);
        // commit writes synchronously and returns only after the values are stored.
        editor.commit();
    }

    public static int defaultLanguageCode() {
        // The locale's language is upper-cased first, e.g. "de" becomes "DE"; a result of 0 means
        // eLang does not know the language, and English is used instead.
        int langCode = eLang.getLangCode(Locale.getDefault().getLanguage().toUpperCase(Locale.US));
        if (langCode == 0) {
            langCode = eLang.LANG_ENGLISH.value;
        }
        return langCode;
    }

    /**
     * Swaps in memory only; callers such as SettingsSwapListener call save afterwards.
     */
    public final void swapLanguages() {
        long b = langA;
        langA  = langB;
        langB  = b;
    }

    public static void load(SharedPreferences prefs, Context context) {
        
        // Each read falls back to the current field, so a key missing from the file leaves the
        // value in memory unchanged, which on first run is the default set above.
        instance.langA    = prefs.getLong("mLangA",    instance.langA);
        instance.langB    = prefs.getLong("mLangB",    instance.langB);
        instance.langAMl  = prefs.getLong("mLangA_ML", instance.langAMl);
        instance.langBMl  = prefs.getLong("mLangB_ML", instance.langBMl);
        
        instance.topic    = prefs.getLong("mTopic",    instance.topic);
        instance.subTopic = prefs.getLong("mSubTopic", instance.subTopic);
        instance.word     = prefs.getLong("mWord",     instance.word);
        instance.widget   = prefs.getLong("mWidget",   instance.widget);
        instance.widgetTransparent   = prefs.getLong("mWTransparent",   instance.widgetTransparent);
        
        if(BuildVariant.edition == ProductEdition.LUX || BuildVariant.edition == ProductEdition.ITRAVL2){
            try {
                Class<?> c   = Class.forName("android.os.SystemProperties");
                Method   get = c.getMethod("get", String.class, String.class);
                String[] pairs = ((String)get.invoke(c, "ro.product.pairs.ml", "unknown")).split(",");
                if(pairs.length > 1){
                    String curPair = android.provider.Settings.System.getString(context.getContentResolver(), "edc_language_pair");
                    if(curPair == null || curPair.length() < 4){
                        curPair = pairs[0];
                    }
                    
                    int length = curPair.length();
                    int languageA = eLang.getLangCode(curPair.substring(0, length - 2).toUpperCase(Locale.US));
                    int languageB = eLang.getLangCode(curPair.substring(2, length).toUpperCase(Locale.US));
                    // The device pair replaces the user's languages only when it differs from the
                    // pair stored at the last save, so a pair the user picked in settings survives
                    // a restart.
                    if(languageA != instance.langAMl || languageB != instance.langBMl){
                        instance.langAMl = languageA;
                        instance.langBMl = languageB;
                        instance.langA   = instance.langAMl;
                        instance.langB   = instance.langBMl;
                    }
                }
                else if(instance.langA == instance.langB){
                    String[] langs = ((String)get.invoke(c, "ro.language", "unknown")).split("-");
                    if(langs.length > 1){
                        instance.langA = eLang.getLangCode(langs[1].toUpperCase(Locale.US));
                        instance.langB = eLang.getLangCode(langs[0].toUpperCase(Locale.US));
                    }
                }
                
                // Any 0 left after the steps above, e.g. a code that eLang does not map, resets
                // the pair to English and Spanish; this runs only if no reflective call threw.
                if(instance.langA == 0 || instance.langB == 0){
                    instance.langA = eLang.LANG_ENGLISH.value;
                    instance.langB = eLang.LANG_SPANISH.value;
                }
            } catch (ClassNotFoundException e) {
                e.printStackTrace();
            } catch (NoSuchMethodException e) {
                e.printStackTrace();
            } catch (IllegalArgumentException e) {
                e.printStackTrace();
            } catch (IllegalAccessException e) {
                e.printStackTrace();
            } catch (InvocationTargetException e) {
                e.printStackTrace();
            }
        }
        else if(instance.langA == instance.langB){
            instance.langA = eLang.LANG_ENGLISH.value;
            instance.langB = eLang.LANG_RUSSIAN.value;
        }
    }
}
