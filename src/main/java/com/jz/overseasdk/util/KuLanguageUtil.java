/*
 * Resolves the SDK's language setting in three steps. getLocalLanguage turns a numeric choice into
 * a string and stores it through KuLocalSaveManager. getApiRequestLanguage reads that stored
 * string back and maps it through languageMap for request parameters. getAssetsTxtRegionLanguage
 * takes the second hyphen-separated part of that mapped value, lowercased, for assets file names.
 * The stored value is the state these calls share, so getLocalLanguage must run before the others
 * reflect a new choice.
 */
package com.jz.overseasdk.util;

import com.jz.overseasdk.manager.KuLocalSaveManager;

import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

/**
 * 语言帮助类
 */
public class KuLanguageUtil {
    private static Map<String, String> languageMap = new HashMap<String, String>();

    static {
        languageMap.put("", "");
        languageMap.put("", "");
        languageMap.put("", "");
        languageMap.put("", "");
        languageMap.put("", "");
        languageMap.put("", "");
        languageMap.put("", "");
        languageMap.put("", "");
        languageMap.put("", "");
        languageMap.put("", "");
        languageMap.put("", "");
        languageMap.put("", "");
        languageMap.put("", "");
        languageMap.put("", "");
        languageMap.put("", "");
        languageMap.put("", "");
        languageMap.put("", "");
        languageMap.put("", "");
        languageMap.put("", "");
        languageMap.put("", "");
        languageMap.put("", "");
        languageMap.put("", "");
        languageMap.put("", "");
        languageMap.put("", "");
        languageMap.put("", "");
        languageMap.put("", "");
        languageMap.put("", "");
        languageMap.put("", "");
        languageMap.put("", "");
        languageMap.put("", "");
        languageMap.put("", "");
        languageMap.put("", "");
        languageMap.put("", "");
        languageMap.put("", "");
    }

    /**
     * 根据语言编号保存并返回当前语言，未知编号返回空字符串
     *
     * @param language
     * @return
     */
    public static String getLocalLanguage(int language) {
        String curLanguage = "";
        // Only numbers 1 to 10 are saved; any other number leaves the stored language untouched
        // and returns curLanguage's initial value.
        switch (language) {
            case 1:
                curLanguage = "";
                KuLocalSaveManager.getInstance().setCurrentLanguage(curLanguage);
                break;
            case 2:
                curLanguage = "";
                KuLocalSaveManager.getInstance().setCurrentLanguage(curLanguage);
                break;
            case 3:
                curLanguage = "";
                KuLocalSaveManager.getInstance().setCurrentLanguage(curLanguage);
                break;
            case 4:
                curLanguage = "";
                KuLocalSaveManager.getInstance().setCurrentLanguage(curLanguage);
                break;
            case 5:
                curLanguage = "";
                KuLocalSaveManager.getInstance().setCurrentLanguage(curLanguage);
                break;
            case 6:
                curLanguage = "";
                KuLocalSaveManager.getInstance().setCurrentLanguage(curLanguage);
                break;
            case 7:
                curLanguage = "";
                KuLocalSaveManager.getInstance().setCurrentLanguage(curLanguage);
                break;
            case 8:
                curLanguage = "";
                KuLocalSaveManager.getInstance().setCurrentLanguage(curLanguage);
                break;
            case 9:
                curLanguage = "";
                KuLocalSaveManager.getInstance().setCurrentLanguage(curLanguage);
                break;
            case 10:
                curLanguage = "";
                KuLocalSaveManager.getInstance().setCurrentLanguage(curLanguage);
                break;
        }
        return curLanguage;
    }

    /**
     * 从缓存中获取当前选中的语言参数，并转换为接口请求能用到的参数
     *
     * @return
     */
    public static String getApiRequestLanguage() {
        String curLanguage;
        curLanguage = KuLocalSaveManager.getInstance().getCurrentLanguage();
        KuLog.d("curLanguage " + curLanguage);
        // A stored language with no entry in languageMap falls back to the map's entry for the
        // default key instead of being sent unmapped. This includes a null from
        // getCurrentLanguage, since HashMap.get(null) returns null.
        curLanguage = languageMap.get(curLanguage) != null ? languageMap.get(curLanguage) : languageMap.get("");
        return curLanguage;
    }

    /**
     * 获取用于拼装assets文件夹下配置文件名称所对应的语言参数
     *
     * @return
     */
    public static String getAssetsTxtRegionLanguage() {
        String config_languageCode = getApiRequestLanguage();
        try {
            // For a value like "en-US" the split gives ["en", "US"] and the result is "us". A
            // value with no hyphen has no index 1, and that ArrayIndexOutOfBoundsException, like a
            // NullPointerException for a null value, sends the code to the fallback.
            String[] split_language = config_languageCode.split("-");
            // Locale.US keeps lowercasing independent of the device locale, whose rules (Turkish,
            // for one) could turn "I" into a dotless i.
            config_languageCode = split_language[1].toLowerCase(Locale.US);
        } catch (Exception e) {
            KuLog.e(e.getMessage(), e);
            config_languageCode = getDefaultSettingLanguage().toLowerCase(Locale.US);
        }
        return config_languageCode;
    }

    /**
     * 默认值，接口请求语言
     *
     * @return
     */
    public static String getDefaultSettingLanguage() {
        // Fallback that getAssetsTxtRegionLanguage lowercases when the mapped value cannot be
        // split.
        return "";
    }
}
