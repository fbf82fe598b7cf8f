/*
 * Returns a UI string for a key in the language saved by UsLocalSaveHelper, choosing one
 * per-language table class by a two-letter code. getString refreshes the cached code on each call,
 * then compares it with the codes that have their own table and otherwise falls back to the
 * English table.
 */
package com.welbelix.fusionsdk.resource.utils;

import android.text.TextUtils;

import com.welbelix.fusionsdk.helper.UsLocalSaveHelper;

public class ResourceString {
    /**
     * Read once when the class loads, then updated by every getString call.
     */
    private static  String CURRENT_LANGUAGE = UsLocalSaveHelper.getInstance().getCurrentLanguage();

    private static final String LANGUAGE_EN_US = "US";//英文
    private static final String LANGUAGE_VI_VN = "VN";//越南
    private static final String LANGUAGE_ZH_CN = "CN";//中文
    private static final String LANGUAGE_ZH_TW = "TW";//繁体
    private static final String LANGUAGE_ZH_HK = "HK";//香港

    private static final String LANGUAGE_ZH_MO = "MO";
    private static final String LANGUAGE_JPN_JPN = "JP";//日语
    private static final String LANGUAGE_KO_KR = "KR";//韩语
    private static final String LANGUAGE_TH_TH = "TH";//泰语
    private static final String LANGUAGE_AR_AE = "AR";//阿联酋
    
    private static final String LANGUAGE_DE_DE = "DE";//德语
    private static final String LANGUAGE_FR_FR = "FR";//法语
    private static final String LANGUAGE_RU_RU = "RU";//俄语
    private static final String LANGUAGE_ES_ES = "ES";//西班牙语
    private static final String LANGUAGE_TR_TR = "TR";//土耳其语
    private static final String LANGUAGE_PT_PT = "PT";//葡萄牙语
    private static final String LANGUAGE_ID_ID = "ID";//印尼语


    public static String getString(String key) {
        // A non-empty cached code is replaced by the current saved value, so a language change
        // takes effect on the next lookup. An empty code becomes "US" for this call only, and the
        // saved value is read again on the following call.
        if (!TextUtils.isEmpty(CURRENT_LANGUAGE)) {
            CURRENT_LANGUAGE = UsLocalSaveHelper.getInstance().getCurrentLanguage();
        } else {
            //默认英文
            CURRENT_LANGUAGE = LANGUAGE_EN_US;
        }
        // An empty or null key returns "" without consulting any table.
        if (TextUtils.isEmpty(key)) {
            return "";
        }
        // Codes are compared case-sensitively, so "es" would not match "ES" and would fall through
        // to English.
        if (CURRENT_LANGUAGE.equals(LANGUAGE_ES_ES)) {
            return ResourceStringES4ES.getString(key);
        }
        if (CURRENT_LANGUAGE.equals(LANGUAGE_FR_FR)) {
            return ResourceStringFR4FR.getString(key);
        }
        if (CURRENT_LANGUAGE.equals(LANGUAGE_DE_DE)) {
            return ResourceStringDE4DE.getString(key);
        }
        if (CURRENT_LANGUAGE.equals(LANGUAGE_PT_PT)) {
            return ResourceStringPT4PT.getString(key);
        }
        if (CURRENT_LANGUAGE.equals(LANGUAGE_RU_RU)) {
            return ResourceStringRU4RU.getString(key);
        }
        if (CURRENT_LANGUAGE.equals(LANGUAGE_JPN_JPN)) {
            return ResourceStringJA4JP.getString(key);
        }
        if (CURRENT_LANGUAGE.equals(LANGUAGE_ID_ID)) {
            return ResourceStringID4ID.getString(key);
        }
        if (CURRENT_LANGUAGE.equals(LANGUAGE_EN_US)) {
            return ResourceStringEN4US.getString(key);
        }
        // Codes without a branch above, such as "KR" or "TH", get the English table.
        return ResourceStringEN4US.getString(key);
    }
}
