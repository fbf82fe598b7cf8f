/*
 * Static helpers shared across the SDK: toasts and an exit dialog, hex and AES byte conversion,
 * random guest names and passwords, input format checks, reflection-based calls, screen and
 * package queries, file and asset reading, and flattening of JSON responses into a map. Most
 * methods are get/set pairs over one private SharedPreferences file, "bjhw_game_sdk_settings".
 * Several login types write the same keys in that file, so sdk_user_id, sdk_user_name and
 * sdk_login_token hold whichever of those accounts was stored last. Game ID, API key, region URL
 * and similar settings are read through the KuConfigManager singleton rather than kept here. Apart
 * from the log tag, the only field is the alphabet used for random strings.
 */
package com.jz.overseasdk.util;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.ActivityManager;
import android.app.AlertDialog;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.widget.Toast;

import com.jz.overseasdk.manager.KuConfigManager;
import com.jz.overseasdk.manager.KuLocalSaveManager;
import com.jz.overseasdk.type.KuLoginType;

import java.io.BufferedInputStream;
import java.io.BufferedReader;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.FileReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.security.MessageDigest;
import java.security.SecureRandom;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Map.Entry;
import java.util.Random;
import java.util.Set;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

import javax.crypto.Cipher;
import javax.crypto.KeyGenerator;
import javax.crypto.SecretKey;
import javax.crypto.spec.SecretKeySpec;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class KuUtil {
    private static final String TAG = "KuUtil";
    /**
     * Alphabet for randomString: 72 characters, because the ten digits appear twice and each
     * letter once. Each digit is drawn with probability 2/72 and each letter with 1/72.
     */
    private static char[] numbersAndLetters = ("0123456789abcdefghijklmnopqrstuvwxyz" +
            "0123456789ABCDEFGHIJKLMNOPQRSTUVWXYZ").toCharArray();

    /**
     * Toast提示，Activity正在结束时改为打印日志
     * @param a        activity
     * @param tip      吐司内容
     */
    public static void showTip(Activity a, String tip) {
        showTip(a, tip,Toast.LENGTH_SHORT);
    }

    /**
     * Toast提示，Activity正在结束时改为打印日志
     * @param a        activity
     * @param tip      吐司内容
     * @param duration 吐司时间
     */
    public static void showTip(Activity a, String tip, int duration) {

        // Null activity or null text ends the call silently and shows nothing.
        if (a == null || tip == null || a == null || tip == null) return;
        // A finishing Activity gets the text written to the error log instead of a toast.
        if (!a.isFinishing()) {
            // The toast is created with null text and the real text is set afterwards through
            // setText.
            Toast toast = Toast.makeText(a, null, duration);
            toast.setText(tip);
            toast.show();
        } else {
            KuLog.e("" + tip);
        }
    }

    /**
     * 获取当前时间戳（单位：S）
     * @return int
     */
    public static int now() {
        // Divides milliseconds by 1000 and truncates, giving whole seconds since the epoch as an
        // int.
        return (int) (System.currentTimeMillis() / 1000);
    }

    //判断sdcard是否被挂载
    public static boolean isSDMOUNTED() {
        // Only the MEDIA_MOUNTED state counts; read-only and other states return false.
        String status = Environment.getExternalStorageState();
        if (Environment.MEDIA_MOUNTED.equals(status))
            return true;
        else
            return false;
    }

    /**
     * 功能描述: 把16进制组成的str字符串还原成byte[]
     * @return byte[] 转化后的Byte[]
     */
    public static byte[] parseHexStr2Byte(String str) {
        // An empty string returns null rather than an empty array; a null string throws.
        if (str.length() < 1)
            return null;
        // Integer division drops a trailing odd character, so "ABC" converts only "AB".
        byte[] result = new byte[str.length() / 2];
        for (int i = 0; i < str.length() / 2; i++) {
            // Each byte is built from two hex digits, high then low; "0A1f" gives 0*16+10 = 10 and
            // 1*16+15 = 31. A non-hex character makes parseInt throw NumberFormatException.
            int high = Integer.parseInt(str.substring(i * 2, i * 2 + 1), 16);
            int low = Integer.parseInt(str.substring(i * 2 + 1, i * 2 + 2), 16);
            // Values above 127 wrap when cast, so "FF" becomes 255 and is stored as the signed
            // byte -1.
            result[i] = (byte) (high * 16 + low);
        }
        return result;
    }

    /**
     * 功能描述: 16进制byte[]转化成String形式
     *
     * @return str  转化后的String
     */
    public static String parseByte2HexStr(byte buf[]) {
        // Inverse of parseHexStr2Byte: every byte becomes exactly two uppercase hex characters.
        StringBuffer sb = new StringBuffer();
        for (int i = 0; i < buf.length; i++) {
            // Masking with 0xFF turns a negative byte into 0 to 255, so -1 prints as "ff" instead
            // of a sign-extended "ffffffff".
            String hex = Integer.toHexString(buf[i] & 0xFF);
            // Values below 16 give one hex digit and are padded; 10 becomes "a" and then "0a", so
            // output length is always twice the input length.
            if (hex.length() == 1) {
                hex = '0' + hex;
            }
            sb.append(hex.toUpperCase(Locale.CHINA));
        }
        return sb.toString();
    }

    /**
     * 加密
     *
     * @param content 需要加密的内容
     * @return
     */
    public static byte[] encrypt(String content, String key) {
        // Null or empty content returns null before any key work.
        if (TextUtils.isEmpty(content)) return null;
        try {
            // A 128-bit AES key is derived from the key string by seeding a SecureRandom with its
            // UTF-8 bytes and letting KeyGenerator draw from it. decrypt repeats the same steps,
            // so data can only be decrypted with the same key string and the same random provider.
            KeyGenerator kgen = KeyGenerator.getInstance("AES");
            SecureRandom secureRandom = SecureRandom.getInstance("", "Crypto");
            secureRandom.setSeed(key.getBytes("utf-8"));
            kgen.init(128, secureRandom);
            SecretKey secretKey = kgen.generateKey();
            byte[] enCodeFormat = secretKey.getEncoded();
            SecretKeySpec keySpec = new SecretKeySpec(enCodeFormat, "AES");
            // "AES" alone leaves the cipher mode and padding to the provider's default; decrypt
            // asks for the same transformation so both sides agree.
            Cipher cipher = Cipher.getInstance("AES");// 创建密码器
            byte[] byteContent = content.getBytes("utf-8");
            cipher.init(Cipher.ENCRYPT_MODE, keySpec);// 初始化
            return cipher.doFinal(byteContent); // 加密
        } catch (Exception e) {
            // Any failure, including a missing provider, a null key or bad key material, is logged
            // and the method returns null.
            KuLog.e(e.getMessage(), e);
        }
        return null;
    }

    /**
     * 设置是否重置同意状态
     *
     * @param context
     */
    public static void setresetConsent(Context context, boolean reset) {
        // The consent flags live in the shared settings file alongside account data; "resetConsen"
        // defaults to true when read and "cmpConsen" to false.
        SharedPreferences sp = context.getSharedPreferences("bjhw_game_sdk_settings", context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sp.edit();
        editor.putBoolean("resetConsen", reset);
        // apply() queues the write to disk without blocking, so the new value is visible to later
        // reads in this process at once.
        editor.apply();
    }
    public static boolean getCmpConsent(Context context) {
        SharedPreferences sp = context.getSharedPreferences("bjhw_game_sdk_settings", context.MODE_PRIVATE);
        return sp.getBoolean("cmpConsen",false);
    }
    public static void setCmpConsent(Context context, boolean Consent) {
        SharedPreferences sp = context.getSharedPreferences("bjhw_game_sdk_settings", context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sp.edit();
        editor.putBoolean("cmpConsen", Consent);
        editor.apply();
    }
    /**
     * 获取是否重置同意状态
     *
     * @param context
     */
    public static boolean getresetConsent(Context context) {
        SharedPreferences sp = context.getSharedPreferences("bjhw_game_sdk_settings", context.MODE_PRIVATE);
        // With nothing stored the answer is true, so a fresh install is treated as needing its
        // consent reset.
        return sp.getBoolean("resetConsen",true);
    }

    /**
     * 解密
     *
     * @param content 待解密内容
     * @param key     解密的密钥
     * @return
     */
    public static byte[] decrypt(byte[] content, String key) {
        // Mirrors encrypt: the key string must be identical for the derived AES key to match.
        // Wrong keys usually surface as a padding exception, which is logged and yields null.
        try {
            KeyGenerator kgen = KeyGenerator.getInstance("AES");
            SecureRandom secureRandom = SecureRandom.getInstance("", "Crypto");
            secureRandom.setSeed(key.getBytes("utf-8"));
            kgen.init(128, secureRandom);
            SecretKey secretKey = kgen.generateKey();
            byte[] enCodeFormat = secretKey.getEncoded();
            SecretKeySpec keySpec = new SecretKeySpec(enCodeFormat, "AES");
            Cipher cipher = Cipher.getInstance("AES");// 创建密码器
            cipher.init(Cipher.DECRYPT_MODE, keySpec);// 初始化
            return cipher.doFinal(content); // 解密
        } catch (Exception e) {
            KuLog.e(e.getMessage(), e);
        }
        return null;
    }

    /**
     * 生成游客账号
     *
     * @return
     */
    public static String getRandomAccount() {
        // Guest account names are "game_sdk_" plus the last 8 digits of the current millisecond
        // clock. If the clock string ends in "12345678", the result is "game_sdk_12345678".
        StringBuffer buffer = new StringBuffer("game_sdk_");
        String time = System.currentTimeMillis() + "";
        // Keeping only 8 digits means names repeat every 10^8 ms, about 27.8 hours, and two calls
        // in the same millisecond return the same name.
        String timeStr = time.substring(time.length() - 8);
        buffer.append(timeStr);
        time = null;
        timeStr = null;
        return buffer.toString();
    }

    /**
     * 生成游客账号密码
     *
     * @return
     */
    public static String getRandomPassword() {
        StringBuffer buffer = new StringBuffer();
        // Eight independent digits 0 to 9 give 10^8 possible passwords; leading zeros are kept
        // because the digits are appended as text.
        Random random = new SecureRandom();
        for (int i = 0; i < 8; i++) {
            buffer.append(random.nextInt(10));
        }
        return buffer.toString();
    }

    /**
     * 随机入参
     *
     * @param length
     * @return
     */
    public static String randomString(int length) {
        // Zero or negative length returns null rather than an empty string.
        if (length < 1) {
            return null;
        }
        char[] randBuffer = new char[length];
        for (int i = 0; i < randBuffer.length; i++) {
            // A new Random is built for each character and draws an index in 0 to 71 into the
            // alphabet.
            randBuffer[i] = numbersAndLetters[new Random().nextInt(numbersAndLetters.length)];
        }
        return new String(randBuffer);
    }

    /**
     * sdk接口返回数据结果解密
     *
     * @param response sdk接口返回的指定key的数据，即 data 接点的数据解密处理
     * @return
     */
    public static String sdkApiResponseDecrypt(String response) {
        // The empty default is returned when the input cannot be processed, for example a null
        // response, which throws inside the try.
        String resultStr = "";
        try {
            char[] resultChars = response.toCharArray();
            for (int i = 0; i < resultChars.length; i++) {
                // Each character is XORed with 10 (binary 1010); 'a' (97) becomes 'k' (107). XOR
                // with the same value twice restores the input, so this routine both encodes and
                // decodes.
                resultChars[i] ^= 10;
            }
            resultStr = new String(resultChars);
            resultChars = null;

        } catch (Exception e) {
            KuLog.e(e.getMessage(), e);
            KuLog.e("" + e.getMessage() + ", response=" + response);
        }
        return resultStr;
    }

    public static void copy(String content, Context context) {
        // 得到剪贴板管理器
        ClipboardManager cmb = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
        // The text is trimmed before being put on the clipboard; null content throws.
        cmb.setPrimaryClip(ClipData.newPlainText("text/plain", content.trim()));
    }

    /**
     * 验证输入的字符串是否都是字母或数字
     *
     * @param password
     * @return true：全是数字或字母或字母和数字的组合， false：出现特殊字符
     */
    public static boolean isAWPwdFormat(String password) {
        // Null is rejected, but an empty string passes because the loop never runs and true is
        // returned.
        if (null != password) {
            int passwordLen = password.length();
            for (int i = 0; i < passwordLen; i++) {
                char c = password.charAt(i);
                // Only ASCII digits and letters pass; accented letters, spaces and symbols fail on
                // the first occurrence.
                if (c >= '0' && c <= '9') {
                    continue;
                }
                if (c >= 'a' && c <= 'z') {
                    continue;
                }
                if (c >= 'A' && c <= 'Z') {
                    continue;
                }
                return false;
            }
            return true;
        }
        return false;
    }

    /**
     * 验证输入的字符串是否都是字母或数字或下划线
     *
     * @param account
     * @return true：全是数字或字母或下划线的组合， false：出现特殊字符
     */
    public static boolean isAWAccountFormat(String account) {
        // Same rules as isAWPwdFormat with underscore also allowed; empty input returns true and
        // null returns false.
        if (null != account) {
            int accountLen = account.length();
            for (int i = 0; i < accountLen; i++) {
                char c = account.charAt(i);
                if (c >= '0' && c <= '9') {
                    continue;
                }
                if (c >= 'a' && c <= 'z') {
                    continue;
                }
                if (c >= 'A' && c <= 'Z') {
                    continue;
                }
                if (c == '_') {
                    continue;
                }
                return false;
            }
            return true;
        }
        return false;
    }

    /**
     * 判断第一个字符是字母
     *
     * @param firstStr
     * @return
     */
    public static boolean isValidFirstChar(String firstStr) {
        // TextUtils.isEmpty covers both null and "", so charAt(0) is never reached on an empty
        // string.
        if (!TextUtils.isEmpty(firstStr)) {
            char c = firstStr.charAt(0);
            // Only ASCII letters count; a leading digit or underscore returns false.
            if ((c >= 'a' && c <= 'z') || (c >= 'A' && c <= 'Z')) {
                return true;
            }
        }
        return false;
    }

    /**
     * 是否合法的邮箱格式
     *
     * @param email
     * @return
     */
    public static boolean isValidEmail(String email) {
        if (null != email) {
            String regEmail = "";
            Matcher m;
            Pattern p = Pattern.compile(regEmail);
            m = p.matcher(email);
            // matches() requires the whole string to fit the pattern, not just a substring.
            if (m.matches()) {
                return true;
            }
        }
        return false;
    }

    /**
     * 将字符串计算摘要后转换成十六进制字符串
     *
     * @param plainText
     * @return String 返回类型
     */
    public static String stringToMD5(String plainText) {
        try {
            // Returns the digest as 32 lowercase hex characters, two per byte of the 16-byte MD5
            // result.
            MessageDigest md = MessageDigest.getInstance("MD5");
            byte[] btInput = plainText.getBytes("UTF-8");

            md.update(btInput);
            // 获得摘要
            byte[] mByte = md.digest();
            // 把摘要转换成十六进制的字符串形式
            StringBuilder md5StrBuff = new StringBuilder(mByte.length * 2);
            for (byte b : mByte) {
                int c = b & 0xff;
                // Pads values below 16 with '0' so every byte takes two characters; 0x0A becomes
                // "0a" rather than "a".
                if (c < 16) {
                    md5StrBuff.append(0);
                }
                md5StrBuff.append(Integer.toHexString(c));
            }
            return md5StrBuff.toString();

        } catch (Exception e) {

            // On any failure the result is not a hash: the input itself is returned, cut to 32
            // characters to match a digest's length. The input must not be null, because this
            // fallback dereferences it again outside the try.
            if (plainText.length() > 32) {
                return plainText.substring(0, 32);
            }
            return plainText;
        }
    }

    /**
     * 获取应用名称
     *
     * @return
     */
    public static String getAppName(Context context) {
        PackageManager packageManager = context.getPackageManager();
        try {
            // Reads the label of the calling app's own package; any failure is logged and returns
            // "".
            ApplicationInfo ai = packageManager.getPackageInfo(context.getPackageName(), PackageManager.GET_UNINSTALLED_PACKAGES).applicationInfo;
            return ai.loadLabel(context.getPackageManager()).toString();
        } catch (Exception e) {
            e.printStackTrace();
            KuLog.e(e.getMessage());
            return "";
        }
    }

    /**
     * 获取包名对应的版本
     *
     * @param context
     * @param packageName
     * @return
     */
    public static String getApkVerionCode(Context context, String packageName) {
        PackageManager packageManager = context.getPackageManager();
        int code = 0;
        try {
            // A package that is not installed leaves code at 0, so the result is "0" rather than
            // an exception.
            PackageInfo packageInfo = packageManager.getPackageInfo(packageName, PackageManager.GET_UNINSTALLED_PACKAGES);
            code = packageInfo.versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return String.valueOf(code);
    }

    /**
     * 将map转换为json对象
     *
     * @param args
     * @return
     */
    public static JSONObject maptoJsonObject(HashMap<String, String> args) {
        JSONObject obj = new JSONObject();
        try {
            // A null map throws inside the try and the empty JSONObject is returned; a failing put
            // leaves the keys added so far.
            Set<Entry<String, String>> set = args.entrySet();
            for (Entry<String, String> entry : set) {
                // With org.json a null value removes the key instead of storing JSON null, so such
                // entries are absent from the result.
                obj.put(entry.getKey(), entry.getValue());
            }

        } catch (Exception e) {
            KuLog.e(e.toString(), e);
        }
        return obj;
    }

    /**
     * 获取屏幕分辨率等
     *
     * @return 第一个int参数是宽（像素），第二个int参数是高（像素），第三个是密度值
     */
    public static int[] getDisplayMetrics(Activity activity) {
        // Zeros are the answer if anything below fails, for example a null activity.
        int[] displayMetrics = {0, 0, 0};
        try {
            DisplayMetrics dm = new DisplayMetrics();
            // Width and height come from the default display of the activity's window.
            activity.getWindowManager().getDefaultDisplay().getMetrics(dm);
            int screenWidthPixels = dm.widthPixels;
            int screenHeightPixels = dm.heightPixels;
            float density = activity.getResources().getDisplayMetrics().density;
            displayMetrics[0] = screenWidthPixels;
            displayMetrics[1] = screenHeightPixels;
            // Density is truncated, not rounded: 2.75 becomes 2 and 0.75 becomes 0.
            displayMetrics[2] = (int) density;
            dm = null;

        } catch (Exception e) {
            KuLog.e(e.getMessage());
        }
        return displayMetrics;
    }

    /**
     * 获取屏幕分辨率字符串,格式{width,height}
     */
    public static String getApiResolutionStr(Activity activity) {
        String result = "";
        // getDisplayMetrics is queried once per dimension; a 1080 by 2340 screen gives
        // "{1080,2340}", and a failed query gives "{0,0}".
        int width = getDisplayMetrics(activity)[0];
        int height = getDisplayMetrics(activity)[1];
        result += width + ",";
        result = "{" + result + height + "}";
        return result;
    }

    /**
     * 通用方法，利用反射机制，通过传入想要掉用的类和方法，参数返回的一个Object对象
     */
    public static Object reflectInvoke(Object obj, String methodName, Object... args) {
        Object retObj = null;
        try {
            // Looks the class up again by name from the target's runtime class, so only public
            // methods of that class or its supertypes are found.
            Class<?> classType = Class.forName(obj.getClass().getName());
            Class<?>[] argsClass = new Class[args.length];
            // 得到各个参数的类类型
            for (int i = 0, j = args.length; i < j; i++) {
                // Parameter types come from each argument's runtime class, so getMethod needs an
                // exact match: an Integer argument finds a method declared with Integer but not
                // one declared with int. A null argument throws and the call returns null.
                argsClass[i] = Class.forName(args[i].getClass().getName());
            }
            // 利用反射调用方法,第一个参数为方法名称,第二个参数为该方法中的各个参数的类类型
            Method method = classType.getMethod(methodName, argsClass);
            retObj = method.invoke(obj, args);
            // A method that returns null or void and a failed call both produce null, so callers
            // cannot tell them apart.
            if (retObj != null) {
                return retObj;
            } else {
                return null;
            }
        } catch (Exception e) {
            KuLog.e(e.getMessage(), e);
            return null;
        }

    }

    /**
     * 通用方法，利用反射机制，通过传入想要掉用的类和方法，参数返回的一个Object对象
     */
    public static Object reflectInvoke(String className, String methodName, Object... args) {
        Object retObj = null;
        try {
            // Static-style entry point: the class is named as a string and a fresh instance is
            // created for the call.
            Class classType = Class.forName(className);
            Method[] methods = classType.getMethods();
            Class[] argsClass = new Class[args.length];
            // 取第一个同名方法的参数类型
            for (int i = 0; i < methods.length; i++) {
                if (methodName.equals(methods[i].getName())) {
                    Class[] argsT = methods[i].getParameterTypes();
                    for (int j = 0; j < argsT.length; j++) {
                        // argsClass has one slot per argument, so the matched method must take the
                        // same number of parameters. A primitive parameter type such as int has no
                        // class that forName can load, so such methods end in the catch and return
                        // null.
                        argsClass[j] = Class.forName(argsT[j].getName());
                    }
                    break;
                }
            }
            Method method = classType.getMethod(methodName, argsClass);
            // newInstance needs a public no-argument constructor; a static method ignores the
            // instance but one is still created.
            retObj = method.invoke(classType.newInstance(), args);
            if (retObj != null) {
                return retObj;
            } else {
                return null;
            }

        } catch (Exception e) {
            KuLog.e(e.getMessage(), e);
            return null;
        }

    }

    /**
     * 显示默认的退出提示窗口
     *
     * @param activity
     */
    public static void showDefaultExitDialog(final Activity activity) {
        AlertDialog.Builder builder = new AlertDialog.Builder(activity);
        builder.setTitle("");
        builder.setMessage("确定要退出游戏吗？");
        // The dialog cannot be closed with the back key or by touching outside, so one of the
        // buttons must be chosen.
        builder.setCancelable(false);
        // This listener does nothing; the button closes the dialog by itself and the game keeps
        // running.
        builder.setPositiveButton("", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {

            }
        });
        builder.setNeutralButton("", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // Finishes the activity and then ends the whole process with exit code 0, so no
                // later lifecycle callbacks can be relied on.
                activity.finish();
                System.exit(0);
            }
        });
        builder.show();
    }


    /**
     * 获取SDK的游戏ID
     *
     * @return
     */
    public static int getSDKGameID() {
        // Game ID, sub game ID, API key and the debug flag are all read from the KuConfigManager
        // singleton on each call, not cached here.
        return KuConfigManager.getInstance().getGameID();
    }

    public static int getSDKSubGameID() {
        // Logs the sub game ID and then reads it from the config singleton a second time for the
        // return value.
        Log.e("KuUtil", "getSDKSubGameID: " + KuConfigManager.getInstance().getSubGameID());
        return KuConfigManager.getInstance().getSubGameID();
    }

    /**
     * 获取SDK的游戏APIKEY
     *
     * @return
     */
    public static String getSDKApiKey() {
        return KuConfigManager.getInstance().getApiKey();
    }

    public static boolean getSdkIsDebug() {
        return KuConfigManager.getInstance().getSdkIsDebug();
    }

    public static String getJsonStr4Map(Map<String, String> map) {
        // A null map gives "" here, whereas getJsonObject4Map gives an empty object for the same
        // input.
        if (null == map) return "";
        KuJsonObjectUtil obj = new KuJsonObjectUtil();
        try {
            Set<String> set = map.keySet();
            for (String key : set) {
                obj.put(key, map.get(key));
                // Setting the loop variable to null has no effect on the map or the iteration.
                key = null;
            }
            set = null;

        } catch (JSONException e) {
            // A failing put is logged and the keys added before it are still serialized.
            KuLog.e("getUsPayExtArgsJson," + e.getMessage(), e);
        }
        String json = obj.toString();
        obj = null;
        return json;
    }

    public static KuJsonObjectUtil getJsonObject4Map(Map<String, Object> map) {
        KuJsonObjectUtil objUtil = new KuJsonObjectUtil();
        // Returns an empty object rather than null, so callers can always call methods on the
        // result.
        if (null == map) return objUtil;
        try {
            Set<String> set = map.keySet();
            for (String key : set) {
                objUtil.put(key, map.get(key));
                key = null;
            }
            set = null;

        } catch (JSONException e) {
            KuLog.e("getJsonObject4Map," + e.getMessage(), e);
        }
        return objUtil;
    }

    public static JSONObject getJsonObject4Str(String params) {
        JSONObject object = new JSONObject();
        try {
            // Null or empty input returns the empty object without trying to parse.
            if (TextUtils.isEmpty(params)) return object;
            // If parsing throws, the assignment never happens and the empty object from above is
            // returned.
            object = new JSONObject(params);

        } catch (Exception e) {
            KuLog.e("getJsonObject4Str," + e.getMessage(), e);
        }
        return object;
    }

    /**
     * @param context
     * @param packageName
     * @return
     * @throws Resources.NotFoundException
     */
    public static boolean hasInstallApk(Context context, String packageName) throws Resources.NotFoundException {
        // An empty or null package name is treated as not installed without asking the
        // PackageManager.
        if (TextUtils.isEmpty(packageName)) return false;
        boolean hasInstall = false;
        PackageManager pm = context.getPackageManager();
        try {
            pm.getPackageInfo(packageName, PackageManager.GET_UNINSTALLED_PACKAGES);
            hasInstall = true;

        } catch (PackageManager.NameNotFoundException ex) {
            // Only NameNotFoundException means not installed; every other failure is turned into
            // Resources.NotFoundException, which callers must be ready to catch.
            hasInstall = false;

        } catch (Exception e) {
            throw new Resources.NotFoundException();
        }
        return hasInstall;
    }

    /**
     * 判断请求的url是否是内网联调测试接口
     *
     * @param api
     * @return
     */
    public static String isDebugNetApi(String api) {
        String errorMsg = "";
        // Compares against the test host string exactly, so any difference in scheme or a trailing
        // slash yields no warning. A null api throws.
        if (api.equals("http://test.sdk.example")) {
            errorMsg = "注意！！！当前是测试环境 " + api + "！！！";
        }
        return errorMsg;
    }

    /**
     * 利用系统API截屏（含状态栏）
     */
    public static Bitmap snapShotWithStatusBar(Activity activity) {
        // Captures the whole window through the decor view's drawing cache, which includes the
        // status bar area.
        View view = activity.getWindow().getDecorView();
        view.setDrawingCacheEnabled(true);
        view.buildDrawingCache();
        Bitmap bitmap = view.getDrawingCache();
        int width = getScreenWidth(activity);
        int height = getScreenHeight(activity);
        // The cache is cropped to the screen size from getScreenWidth and getScreenHeight; the
        // crop must fit inside the cached bitmap or createBitmap throws. Copying here is needed
        // because destroyDrawingCache below releases the cached bitmap.
        Bitmap bitmap2 = Bitmap.createBitmap(bitmap, 0, 0, width, height);
        view.destroyDrawingCache();
        return bitmap2;
    }

    /**
     * 利用系统API截取指定View
     */
    public static Bitmap snapShotWithStatusBar(Activity activity, View view) {
        // Same capture limited to one view; the view must already be laid out, since a zero width
        // or height makes createBitmap throw.
        view.setDrawingCacheEnabled(true);
        view.buildDrawingCache();
        Bitmap bitmap = view.getDrawingCache();
        int width = view.getWidth();
        int height = view.getHeight();
        Bitmap bitmap2 = Bitmap.createBitmap(bitmap, 0, 0, width, height);
        view.destroyDrawingCache();
        return bitmap2;
    }

    /**
     * 截取指定View并保存到sd卡
     */
    public static boolean snapShotWithStatusBarAndSave(Activity activity, View view, String saveFileDir, String fileName) {
        // Captures the view first, then saves it; a failed save returns false but a failed capture
        // throws.
        Bitmap bitmap = snapShotWithStatusBar(activity, view);
        return saveBitmap2SDcard(activity, bitmap, saveFileDir, fileName);
    }

    /**
     * @param act 四大组件都继承了ctx<br>
     * @Description -获取屏幕宽度(像素)
     */
    public static int getScreenWidth(Context act) {
        // Uses the window service, so any Context works, and measures the default display rather
        // than the calling window.
        WindowManager wm = (WindowManager) act.getSystemService(act.WINDOW_SERVICE);
        DisplayMetrics dm = new DisplayMetrics();
        wm.getDefaultDisplay().getMetrics(dm);
        return dm.widthPixels;
    }

    /**
     * @param act 四大组件都继承了ctx<br>
     * @Description -获取屏幕高度(像素)
     */
    public static int getScreenHeight(Context act) {
        WindowManager wm = (WindowManager) act.getSystemService(act.WINDOW_SERVICE);
        DisplayMetrics dm = new DisplayMetrics();
        wm.getDefaultDisplay().getMetrics(dm);
        return dm.heightPixels;
    }


    /**
     * 保存bitmap到sd卡指定路径
     *
     * @param act
     * @param bit
     * @param saveFileDir 保存到哪个目录底下
     * @param fileName    存储的文件名(包括后缀例如：.jpg)
     */
    public static boolean saveBitmap2SDcard(Activity act, Bitmap bit, String saveFileDir, String fileName) {
        // 判断sdcard是否被挂载
        if (!isSDMOUNTED()) {
            // An unmounted external storage returns false before any directory is created.
            return false;
        }
        // saveFileDir is resolved under the external storage root; mkdirs failure is not checked
        // and only shows up when the stream fails to open.
        File tv = new File(Environment.getExternalStorageDirectory() + File.separator + saveFileDir);
        if (!tv.exists()) {
            tv.mkdirs();
        }
        File file = new File(tv, fileName);
        KuLog.d(file.toString());
        try {
            FileOutputStream fos = new FileOutputStream(file);
            try {
                // The image is always written as JPEG at quality 20 of 100, whatever extension
                // fileName has, and an existing file of that name is overwritten.
                bit.compress(Bitmap.CompressFormat.JPEG, 20, fos);
                fos.flush();
            } finally {
                // The stream is closed even when compress or flush throws; the IOException is then
                // caught below and reported as false.
                fos.close();
            }
            return true;
        } catch (IOException e) {
            KuLog.e(e.getMessage(), e);
            return false;
        }
    }

    /**
     * 获取当前时间到秒
     *
     * @return
     */
    public static String getCurrentData() {
        // Uses the default locale and time zone. A new formatter is built on every call, so no
        // SimpleDateFormat instance is shared between threads.
        @SuppressLint("SimpleDateFormat") SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        String date = formatter.format(new Date(System.currentTimeMillis()));
        formatter = null;
        return date;
    }

    /**
     * 获取当前时间到天
     *
     * @return
     */
    public static String getCurrentData4Day() {
        @SuppressLint("SimpleDateFormat") SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd");
        String date = formatter.format(new Date(System.currentTimeMillis()));
        formatter = null;
        return date;
    }

    /**
     * 获取当前时间字符串
     *
     * @return
     */
    public static String getCurrentData4seconds() {
        @SuppressLint("SimpleDateFormat") SimpleDateFormat formatter = new SimpleDateFormat("");
        String date = formatter.format(new Date(System.currentTimeMillis()));
        formatter = null;
        return date;
    }

    /**
     * 获取是否提示过Bind账号提示框
     *
     * @return
     */
    public static
    Boolean getIsNotShowBindTag(Context context, String loginType) {
        // The key is built from the login type text, so "guest" reads "guest_not_show_bind";
        // absent keys read as false.
        String tag = loginType + "_not_show_bind";
        SharedPreferences settings = context.getSharedPreferences("bjhw_game_sdk_settings", Context.MODE_PRIVATE);
        return settings.getBoolean(tag, false);
    }


    /**
     * 获取是否是第一次打开游戏标志，首次获取后即标记为已打开
     *
     * @return
     */
    public static
    Boolean getIsFirstOpenAppTag(Context context) {
        SharedPreferences settings = context.getSharedPreferences("bjhw_game_sdk_settings", Context.MODE_PRIVATE);
        // Read-and-mark: the first call finds false, stores true and returns true; every later
        // call returns false until the flag is reset.
        boolean tag = settings.getBoolean("first_open_app", false);
        if (!tag) {
            // Written with commit(), so the flag is on disk before this method returns true.
            setIsFirstOpenAppTag(settings, true);
            return true;
        } else {
            return false;
        }
    }

    /**
     * @param p
     * @return void
     * @Description: 设置是否第一次打开游戏
     */
    private static void setIsFirstOpenAppTag(SharedPreferences p, boolean b) {
        SharedPreferences.Editor editor = p.edit();
        editor.putBoolean("first_open_app", b);
        // commit() writes synchronously, unlike the apply() calls used by most setters in this
        // class.
        editor.commit();
    }

    /**
     * Passing false here makes the next getIsFirstOpenAppTag call report a first open again.
     */
    public static void setIsFirstOpenAppTag(Context context, boolean b) {
        SharedPreferences settings = context.getSharedPreferences("bjhw_game_sdk_settings", Context.MODE_PRIVATE);
        setIsFirstOpenAppTag(settings, b);
    }

    /**
     * 保存用户唯一账号到本地存储
     *
     * @param context
     * @param uuid
     */
    public static void setClientUUID4SP(Context context, String uuid) {
        SharedPreferences setting = context.getSharedPreferences("bjhw_game_sdk_settings", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = setting.edit();
        editor.putString("client_uuid", uuid);
        // Stored synchronously with commit(); getClientUUID4SP returns "" until this has been
        // called.
        editor.commit();
    }

    /**
     * 获取本地存储用户唯一身份标识
     *
     * @return
     */
    public static String getClientUUID4SP(Context context) {
        SharedPreferences settings = context.getSharedPreferences("bjhw_game_sdk_settings", Context.MODE_PRIVATE);
        return settings.getString("client_uuid", "");
    }

    /**
     * 设置推送的token
     *
     * @param context
     */
    public static void setPushToken(Context context, String token) {
        SharedPreferences setting = context.getSharedPreferences("bjhw_game_sdk_settings", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = setting.edit();
        editor.putString("sdk_push_token", token);
        editor.commit();
    }

    /**
     * 设置语言
     *
     * @param context
     */
    public static void setLanaguage(Context context, String Lanaguage) {
        SharedPreferences setting = context.getSharedPreferences("bjhw_game_sdk_settings", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = setting.edit();
        editor.putString("sdk_Lanaguage", Lanaguage);
        editor.commit();
    }

    /**
     * 获取语言
     *
     * @return
     */
    public static String getLanaguage(Context context) {
        SharedPreferences settings = context.getSharedPreferences("bjhw_game_sdk_settings", Context.MODE_PRIVATE);
        return settings.getString("sdk_Lanaguage", "");
    }

    /**
     * 获取推送的token
     *
     * @return
     */
    public static String getPushToken(Context context) {
        SharedPreferences settings = context.getSharedPreferences("bjhw_game_sdk_settings", Context.MODE_PRIVATE);
        return settings.getString("sdk_push_token", "");
    }

    /**
     * 设置游客账号信息
     *
     * @param context
     */
    public static
    void setGuestAccount(Context context, String userId, String userName,
                         String password, String loginToken, int isBind) {
        SharedPreferences setting = context.getSharedPreferences("bjhw_game_sdk_settings", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = setting.edit();
        // Guest credentials go to guest_ keys, but the token goes to sdk_login_token, which SDK,
        // Facebook, Twitter and Google logins also overwrite.
        editor.putString("guest_account_id", userId);
        editor.putString("guest_account_name", userName);
        // The password is stored exactly as given; setKuGuestSdkAccount writes the same key after
        // passing the password through KuAesUtil.des, so the stored form depends on which setter
        // ran last.
        editor.putString("guest_account_password", password);
        editor.putString("sdk_login_token", loginToken);
        editor.putInt("guest_isBind", isBind);
        editor.commit();
    }

    /**
     * 获取游客账号登录Token
     *
     * @return
     */
    public static
    String getGuestLoginToken(Context context) {
        SharedPreferences settings = context.getSharedPreferences("bjhw_game_sdk_settings", Context.MODE_PRIVATE);
        return settings.getString("sdk_login_token", "");
    }

    /**
     * 获取游客ID
     */
    public static
    String getGuestUserId(Context context) {
        SharedPreferences settings = context.getSharedPreferences("bjhw_game_sdk_settings", Context.MODE_PRIVATE);
        return settings.getString("guest_account_id", "");
    }

    /**
     * 获取游客userName
     *
     * @return
     */
    public static
    String getGuestUserName(Context context) {
        SharedPreferences settings = context.getSharedPreferences("bjhw_game_sdk_settings", Context.MODE_PRIVATE);
        return settings.getString("guest_account_name", "");
    }

    /**
     * 获取游客账号密码
     *
     * @return
     */
    public static
    String getGuestAccountPwd(Context context) {
        SharedPreferences settings = context.getSharedPreferences("bjhw_game_sdk_settings", Context.MODE_PRIVATE);
        return settings.getString("guest_account_password", "");
    }

    /**
     * @return int
     * @Description: 获取游客账号是否绑定标识
     */
    public static
    int getGuestAccountIsBind(Context context) {
        SharedPreferences settings = context.getSharedPreferences("bjhw_game_sdk_settings", Context.MODE_PRIVATE);
        // With no stored value the bind flag reads as 2.
        return settings.getInt("guest_isBind", 2);
    }

    /**
     * @param str
     * @return void
     * @Description: 保存游客登录成功弹窗显示的日期
     */
    public static void setGuestLoginTipTag(Context context, String str) {

        SharedPreferences settings = context.getSharedPreferences("bjhw_game_sdk_settings", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = settings.edit();
        editor.putString("guest_login_date", str);
        editor.apply();
    }

    /**
     * @return String
     * @Description: 获取游客登录成功日期
     */
    public static String getGuestLoginTipTag(Context context) {
        SharedPreferences settings = context.getSharedPreferences("bjhw_game_sdk_settings", Context.MODE_PRIVATE);
        return settings.getString("guest_login_date", "");
    }

    /**
     * @param b
     * @return void
     * @Description: 设置是否不再显示游客登录提示
     */
    public static void setGuestLoginNotTipTag(Context context, boolean b) {
        SharedPreferences settings = context.getSharedPreferences("bjhw_game_sdk_settings", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = settings.edit();
        editor.putBoolean("guest_login_not_tips", b);
        editor.apply();
    }

    /**
     * @return boolean
     * @Description: 获取是否不再显示游客登录提示
     */
    public static boolean getGuestLoginNotTipTag(Context context) {

        SharedPreferences settings = context.getSharedPreferences("bjhw_game_sdk_settings", Context.MODE_PRIVATE);
        return settings.getBoolean("guest_login_not_tips", false);
    }

    /**
     * @Description:记录最后一次登录的账号类型
     */
    public static void setLastLoginTypeTag(Context context, int type) {
        SharedPreferences settings = context.getSharedPreferences("bjhw_game_sdk_settings", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = settings.edit();
        editor.putInt("last_login_type", type);
        editor.apply();
    }

    /**
     * @return
     * @Description:获取最后一次登录账号类型
     */
    public static int getLastLoginTypeTag(Context context) {
        SharedPreferences settings = context.getSharedPreferences("bjhw_game_sdk_settings", Context.MODE_PRIVATE);
        // Falls back to KuLoginType.LOGIN_KU_UNKNOWN when no login has been recorded; the same
        // default is used for login_type below.
        return settings.getInt("last_login_type", KuLoginType.LOGIN_KU_UNKNOWN);
    }


    /**
     * 记录当次登录账号类型
     */
    public static void setLoginTypeTag(Context context, int type) {

        SharedPreferences settings = context.getSharedPreferences("bjhw_game_sdk_settings", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = settings.edit();
        editor.putInt("login_type", type);
        editor.apply();
    }

    /**
     * 获取当次登录账号类型
     *
     * @return
     */
    public static int getLoginTypeTag(Context context) {
        SharedPreferences settings = context.getSharedPreferences("bjhw_game_sdk_settings", Context.MODE_PRIVATE);
        return settings.getInt("login_type", KuLoginType.LOGIN_KU_UNKNOWN);
    }

    /**
     * 设置Sdk账号登录用户类型
     */
    public static void setloginUserType(Context context, int type) {

        SharedPreferences settings = context.getSharedPreferences("bjhw_game_sdk_settings", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = settings.edit();
        editor.putInt("login_user_type", type);
        editor.apply();

    }

    public static
    int getloginUserType(Context context) {
        SharedPreferences settings = context.getSharedPreferences("bjhw_game_sdk_settings", Context.MODE_PRIVATE);
        return settings.getInt("login_user_type", 0);
    }

    /**
     * 设置SDK账号信息
     *
     * @param context
     */
    public static void setKuSdkAccount(Context context, String userId, String userName, String password, String loginToken) {
        SharedPreferences setting = context.getSharedPreferences("bjhw_game_sdk_settings", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = setting.edit();
        editor.putString("sdk_user_id", userId);
        editor.putString("sdk_user_name", userName);
        // The password is stored after KuAesUtil.des with mode 1; getKuSdkAccountPwd reads it back
        // through the same helper with mode 2.
        editor.putString("sdk_account_password", KuAesUtil.des(password, "YOUR_DES_KEY", 1));
        editor.putString("sdk_login_token", loginToken);
        editor.apply();
    }

    /**
     * Bind游客账号信息设置账号信息
     *
     * @param context
     */
    public static void setKuGuestSdkAccount(Context context, String userId, String accountName, String password, String loginToken) {
        SharedPreferences setting = context.getSharedPreferences("bjhw_game_sdk_settings", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = setting.edit();
        // Binding a guest account updates the shared sdk_user_id and sdk_login_token but keeps the
        // name and password under the guest_ keys.
        editor.putString("sdk_user_id", userId);
        editor.putString("guest_account_name", accountName);
        editor.putString("guest_account_password", KuAesUtil.des(password, "YOUR_DES_KEY", 1));
        editor.putString("sdk_login_token", loginToken);
        editor.apply();
    }

    /**
     * 获取SDK账号ID
     *
     * @return
     */
    public static
    String getKuSdkAccountID(Context context) {
        SharedPreferences settings = context.getSharedPreferences("bjhw_game_sdk_settings", Context.MODE_PRIVATE);
        return settings.getString("sdk_user_id", "");
    }

    /**
     * 获取SDK账号userName
     *
     * @return
     */
    public static
    String getKuSdkAccountName(Context context) {
        SharedPreferences settings = context.getSharedPreferences("bjhw_game_sdk_settings", Context.MODE_PRIVATE);
        return settings.getString("sdk_user_name", "");
    }

    /**
     * 获取SDK账号密码
     *
     * @return
     */
    public static
    String getKuSdkAccountPwd(Context context) {
        SharedPreferences settings = context.getSharedPreferences("bjhw_game_sdk_settings", Context.MODE_PRIVATE);
        // The stored value, or "" when none exists, is passed through KuAesUtil.des with mode 2
        // before being returned.
        return KuAesUtil.des(settings.getString("sdk_account_password", ""),
                "YOUR_DES_KEY", 2);
    }

    /**
     * 获取KU账号登录Token
     *
     * @return
     */
    public static
    String getKuSdkAccountLoginToken(Context context) {
        SharedPreferences settings = context.getSharedPreferences("bjhw_game_sdk_settings", Context.MODE_PRIVATE);
        return settings.getString("sdk_login_token", "");
    }

    /**
     * 设置facebook账号
     *
     * @param context
     */
    public static void setFacebookAccount(Context context, String userId, String accountId, String userName,
                                          String sign, int isBind) {
        SharedPreferences setting = context.getSharedPreferences("bjhw_game_sdk_settings", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = setting.edit();
        // User ID, name and token go to the shared sdk_ keys; only the platform account ID and
        // bind flag have keys of their own.
        editor.putString("sdk_user_id", userId);
        editor.putString("sdk_user_name", userName);
        editor.putString("facebook_account_id", accountId);
        editor.putString("sdk_login_token", sign);
        editor.putInt("facebook_isBind", isBind);
        editor.apply();
    }

    /**
     * 设置Twitter账号
     *
     * @param context
     */
    public static void setTwitterAccount(Context context, String userId, String accountId, String userName,
                                         String sessionId, int isBind) {
        SharedPreferences setting = context.getSharedPreferences("bjhw_game_sdk_settings", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = setting.edit();
        editor.putString("sdk_user_id", userId);
        editor.putString("sdk_user_name", userName);
        editor.putString("twitter_account_id", accountId);
        editor.putString("sdk_login_token", sessionId);
        editor.putInt("twitter_isBind", isBind);
        editor.apply();
    }

    /**
     * 获取Facebook ID
     */
    public static
    String getFacebookUserId(Context context) {
        SharedPreferences settings = context.getSharedPreferences("bjhw_game_sdk_settings", Context.MODE_PRIVATE);
        // Reads the shared sdk_user_id, so it returns whichever account was saved last, not
        // necessarily a Facebook one; the Twitter and Google getters below read the same key.
        return settings.getString("sdk_user_id", "");
    }

    /**
     * 获取Facebook userName
     *
     * @return
     */
    public static
    String getFacebookUserName(Context context) {
        SharedPreferences settings = context.getSharedPreferences("bjhw_game_sdk_settings", Context.MODE_PRIVATE);
        return settings.getString("sdk_user_name", "");
    }

    /**
     * 获取Facebook accountId
     *
     * @return
     */
    public static
    String getFacebookAccountID(Context context) {
        SharedPreferences settings = context.getSharedPreferences("bjhw_game_sdk_settings", Context.MODE_PRIVATE);
        return settings.getString("facebook_account_id", "");
    }

    /**
     * 获取Facebook登录Token
     *
     * @return
     */
    public static
    String getFacebookLoginToken(Context context) {
        SharedPreferences settings = context.getSharedPreferences("bjhw_game_sdk_settings", Context.MODE_PRIVATE);
        return settings.getString("sdk_login_token", "");
    }

    /**
     * 获取facebook账号是否绑定标识
     *
     * @return
     */
    public static
    int getFacebookAccountIsBind(Context context) {
        SharedPreferences settings = context.getSharedPreferences("bjhw_game_sdk_settings", Context.MODE_PRIVATE);
        // Defaults to 2 when nothing has been stored, like the other int bind flags.
        return settings.getInt("facebook_isBind", 2);
    }

    /**
     * 获取Twitter ID
     */
    public static
    String getTwitterUserId(Context context) {

        SharedPreferences settings = context.getSharedPreferences("bjhw_game_sdk_settings", Context.MODE_PRIVATE);
        return settings.getString("sdk_user_id", "");
    }

    /**
     * 获取Twitter userName
     *
     * @return
     */
    public static
    String getTwitterUserName(Context context) {

        SharedPreferences settings = context.getSharedPreferences("bjhw_game_sdk_settings", Context.MODE_PRIVATE);
        return settings.getString("sdk_user_name", "");
    }

    /**
     * 获取Twitter accountId
     *
     * @return
     */
    public static
    String getTwitterAccountID(Context context) {
        SharedPreferences settings = context.getSharedPreferences("bjhw_game_sdk_settings", Context.MODE_PRIVATE);
        return settings.getString("twitter_account_id", "");
    }

    /**
     * 获取Twitter LoginToken
     *
     * @return
     */
    public static
    String getTwitterLoginToken(Context context) {
        SharedPreferences settings = context.getSharedPreferences("bjhw_game_sdk_settings", Context.MODE_PRIVATE);
        return settings.getString("sdk_login_token", "");
    }

    /**
     * @Description:获取twitter账号是否绑定标识
     */
    public static
    int getTwitterAccountIsBind(Context context) {
        SharedPreferences settings = context.getSharedPreferences("bjhw_game_sdk_settings", Context.MODE_PRIVATE);
        return settings.getInt("twitter_isBind", 2);
    }

    /**
     * 设置google账号
     */
    public static void setGoogleAccount(Context context, String userId, String accountId, String userName,
                                        String sign, int isBind) {
        SharedPreferences setting = context.getSharedPreferences("bjhw_game_sdk_settings", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = setting.edit();
        editor.putString("sdk_user_id", userId);
        editor.putString("sdk_user_name", userName);
        editor.putString("sdk_login_token", sign);
        editor.putString("google_account_id", accountId);
        // The int flag goes under "google_bind"; the separate string flag "google_bind_google" is
        // written by setGoogleBind and setAccountBind, and the two are not kept in step.
        editor.putInt("google_bind", isBind);
        editor.apply();
    }

    /**
     * Writes all four string bind flags in one edit, so they reach storage together.
     */
    public static void setAccountBind(Context context, String twitter, String google, String sdkaccount, String facebook) {
        SharedPreferences setting = context.getSharedPreferences("bjhw_game_sdk_settings", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = setting.edit();
        editor.putString("twitter_bind_twitter", twitter);
        editor.putString("google_bind_google", google);
        editor.putString("sdkaccount_bind_sdkaccount", sdkaccount);
        editor.putString("facebook_bind_facebook", facebook);
        editor.apply();
    }

    /**
     * 设置是否绑定twitter
     */
    public static void setTwitterBind(Context context, String twitter) {
        SharedPreferences settings = context.getSharedPreferences("bjhw_game_sdk_settings", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = settings.edit();
        editor.putString("twitter_bind_twitter", twitter);
        editor.apply();
    }

    /**
     * 设置Adjust广告追踪adid
     */
    public static void setAdjustAdid(Context context, String adid) {
        SharedPreferences settings = context.getSharedPreferences("bjhw_game_sdk_settings", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = settings.edit();
        editor.putString("adjust_adid", adid);
        editor.apply();
    }

    /**
     * 获取是否显示弹窗
     */
    public static String getShowPolic(Context context) {
        SharedPreferences settings = context.getSharedPreferences("bjhw_game_sdk_settings", Context.MODE_PRIVATE);
        // Defaults to "0" when unset; the bind and adid getters below use the same "0" default.
        return settings.getString("policy_first", "0");
    }

    /**
     * 设置是否显示弹窗
     */
    public static void setShowPolic(Context context, String policy_first) {
        SharedPreferences settings = context.getSharedPreferences("bjhw_game_sdk_settings", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = settings.edit();
        editor.putString("policy_first", policy_first);
        editor.apply();
    }

    /**
     * 获取Adjust广告追踪adid
     */
    public static String getAdjustAdid(Context context) {
        SharedPreferences settings = context.getSharedPreferences("bjhw_game_sdk_settings", Context.MODE_PRIVATE);
        return settings.getString("adjust_adid", "0");
    }

    /**
     * 设置是否绑定facebook
     */
    public static void setFacebookBind(Context context, String facebook) {
        SharedPreferences settings = context.getSharedPreferences("bjhw_game_sdk_settings", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = settings.edit();
        editor.putString("facebook_bind_facebook", facebook);
        editor.apply();
    }

    /**
     * 设置是否绑定SDK账号
     */
    public static void setSdkAccountBind(Context context, String sdkaccount) {
        SharedPreferences settings = context.getSharedPreferences("bjhw_game_sdk_settings", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = settings.edit();
        editor.putString("sdkaccount_bind_sdkaccount", sdkaccount);
        editor.apply();
    }


    /**
     * 获取是否绑定Twitter
     */
    public static String getTwitterBind(Context context) {
        SharedPreferences settings = context.getSharedPreferences("bjhw_game_sdk_settings", Context.MODE_PRIVATE);
        return settings.getString("twitter_bind_twitter", "0");
    }

    /**
     * 设置是否绑定Google账号
     *
     * @param bind
     */
    public static void setGoogleBind(Context context, String bind) {
        SharedPreferences settings = context.getSharedPreferences("bjhw_game_sdk_settings", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = settings.edit();
        editor.putString("google_bind_google", bind);
        editor.apply();
    }

    /**
     * 获取是否绑定Google账号
     */
    public static String getGoogleBind(Context context) {
        SharedPreferences settings = context.getSharedPreferences("bjhw_game_sdk_settings", Context.MODE_PRIVATE);
        return settings.getString("google_bind_google", "0");
    }

    /**
     * 获取是否绑定SDK账号
     */
    public static String getSdkAccountBind(Context context) {
        SharedPreferences settings = context.getSharedPreferences("bjhw_game_sdk_settings", Context.MODE_PRIVATE);
        return settings.getString("sdkaccount_bind_sdkaccount", "0");
    }

    /**
     * 获取是否绑定facebook账号
     */
    public static String getFacebookBind(Context context) {
        SharedPreferences settings = context.getSharedPreferences("bjhw_game_sdk_settings", Context.MODE_PRIVATE);
        return settings.getString("facebook_bind_facebook", "0");
    }

    /**
     * 获取Google ID
     */
    public static
    String getGoogleUserId(Context context) {

        SharedPreferences settings = context.getSharedPreferences("bjhw_game_sdk_settings", Context.MODE_PRIVATE);
        return settings.getString("sdk_user_id", "");
    }

    /**
     * 获取Google userName
     *
     * @return
     */
    public static
    String getGoogleUserName(Context context) {

        SharedPreferences settings = context.getSharedPreferences("bjhw_game_sdk_settings", Context.MODE_PRIVATE);
        return settings.getString("sdk_user_name", "");
    }

    /**
     * 获取Google LoginToken
     *
     * @return
     */
    public static
    String getGoogleLoginToken(Context context) {
        SharedPreferences settings = context.getSharedPreferences("bjhw_game_sdk_settings", Context.MODE_PRIVATE);
        return settings.getString("sdk_login_token", "");
    }

    /**
     * 获取Google accountId
     *
     * @return
     */
    public static
    String getGoogleAccountID(Context context) {
        SharedPreferences settings = context.getSharedPreferences("bjhw_game_sdk_settings", Context.MODE_PRIVATE);
        return settings.getString("google_account_id", "");
    }

    /**
     * @Description:获取Google账号是否绑定标识
     */
    public static
    int getGoogleAccountIsBind(Context context) {
        SharedPreferences settings = context.getSharedPreferences("bjhw_game_sdk_settings", Context.MODE_PRIVATE);
        return settings.getInt("google_bind", 2);
    }

    /**
     * 设置Line账号
     *
     * @param context
     */
    public static void setLineAccount(Context context, String userId, String accountId, String userName,
                                      String sign, int isBind) {
        SharedPreferences setting = context.getSharedPreferences("bjhw_game_sdk_settings", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = setting.edit();
        // Line keeps its own user ID and token keys, but the user name still goes to the shared
        // sdk_user_name.
        editor.putString("line_user_id", userId);
        editor.putString("sdk_user_name", userName);
        editor.putString("line_account_id", accountId);
        editor.putString("line_loginToken", sign);
        editor.putInt("line_bind", isBind);
        editor.apply();
    }

    /**
     * 获取Line LoginToken
     *
     * @return
     */
    public static
    String getLineLoginToken(Context context) {
        SharedPreferences settings = context.getSharedPreferences("bjhw_game_sdk_settings", Context.MODE_PRIVATE);
        return settings.getString("line_loginToken", "");
    }

    /**
     * 获取LineAccountUserId
     *
     * @return
     */
    public static
    String getLineAccountUserId(Context context) {

        SharedPreferences settings = context.getSharedPreferences("bjhw_game_sdk_settings", Context.MODE_PRIVATE);
        return settings.getString("line_user_id", "");
    }

    /**
     * 获取LineUserName
     *
     * @return
     */
    public static
    String getLineUserName(Context context) {

        SharedPreferences settings = context.getSharedPreferences("bjhw_game_sdk_settings", Context.MODE_PRIVATE);
        return settings.getString("sdk_user_name", "");
    }

    /**
     * 获取LineAccountUId
     *
     * @return
     */
    public static
    String getLineAccountId(Context context) {
        SharedPreferences settings = context.getSharedPreferences("bjhw_game_sdk_settings", Context.MODE_PRIVATE);
        return settings.getString("line_account_id", "");
    }

    /**
     * 获取是否绑定Line
     *
     * @return
     */
    public static
    int getLineAccountIsBind(Context context) {
        SharedPreferences settings = context.getSharedPreferences("bjhw_game_sdk_settings", Context.MODE_PRIVATE);
        return settings.getInt("line_bind", 2);
    }


    /**
     * 标记是否是第一次安装打开
     */
    public static void setInstallFirstOpen(Context context, boolean Install) {
        SharedPreferences settings = context.getSharedPreferences("bjhw_game_sdk_settings", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = settings.edit();
        editor.putBoolean("install", Install);
        editor.apply();
    }

    /**
     * 获取是否是第一次安装打开
     *
     * @return
     */
    public static boolean getInstallFirstOpen(Context context) {
        SharedPreferences settings = context.getSharedPreferences("bjhw_game_sdk_settings", Context.MODE_PRIVATE);
        // Defaults to true, so a missing key means a first launch until it is set to false;
        // firstLogin, firstLoginSucc and autoLogin also default to true.
        return settings.getBoolean("install", true);
    }

    /**
     * 设置是否第一次登陆
     */
    public static void setFirstLogin(Context context, boolean Install) {
        SharedPreferences settings = context.getSharedPreferences("bjhw_game_sdk_settings", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = settings.edit();
        editor.putBoolean("firstLogin", Install);
        editor.apply();
    }

    /**
     * 获取是否第一次登陆
     */
    public static boolean getFirstLogin(Context context) {
        SharedPreferences settings = context.getSharedPreferences("bjhw_game_sdk_settings", Context.MODE_PRIVATE);
        return settings.getBoolean("firstLogin", true);
    }

    /**
     * 设置是否第一次登陆成功标识
     */
    public static void setFirstLoginSucc(Context context, boolean loginSucc) {
        SharedPreferences settings = context.getSharedPreferences("bjhw_game_sdk_settings", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = settings.edit();
        editor.putBoolean("firstLoginSucc", loginSucc);
        editor.apply();
    }


    /**
     * @param context
     * @return
     * @Description: 获取是否第一次登陆成功标识
     */
    public static boolean getFirstLoginSucc(Context context) {
        SharedPreferences settings = context.getSharedPreferences("bjhw_game_sdk_settings", Context.MODE_PRIVATE);
        return settings.getBoolean("firstLoginSucc", true);
    }

    /**
     * 设置是否自动登陆
     *
     * @param context
     * @param Install 是否自动登陆
     */
    public static void setAutoLogin(Context context, boolean Install) {
        SharedPreferences settings = context.getSharedPreferences("bjhw_game_sdk_settings", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = settings.edit();
        editor.putBoolean("autoLogin", Install);
        editor.apply();
    }

    /**
     * 获取是否自动登陆
     *
     * @param context
     * @return
     */
    public static boolean getAutoLogin(Context context) {
        SharedPreferences settings = context.getSharedPreferences("bjhw_game_sdk_settings", Context.MODE_PRIVATE);
        return settings.getBoolean("autoLogin", true);
    }

    /**
     * 获取当前进程名称
     *
     * @return
     */
    public static String getCurProcessName(Context context) {
        String processName = "";
        // Searches the running processes for the entry whose pid equals this process's pid.
        ActivityManager activityManager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        List<ActivityManager.RunningAppProcessInfo> list = activityManager.getRunningAppProcesses();
        if (list == null) {
            // Returns null, not "", when the list is unavailable or no entry matches.
            return null;
        }
        for (ActivityManager.RunningAppProcessInfo processInfo : list) {
            if (processInfo.pid == android.os.Process.myPid() && processInfo.processName != null) {
                processName = processInfo.processName;
                return processName;
            }
        }
        return null;
    }

    /**
     * 当前用户登录Token是否为空
     *
     * @return
     */
    public static boolean usersLoginTokenIsEmpty() {
        // Null or empty token from the current login info both count as empty.
        if (TextUtils.isEmpty(KuLocalSaveManager.getInstance().getKuApiLoginInfo().getLoginToken())) {
            return true;
        }
        return false;
    }


    /**
     * 获取请求API地址，优先使用配置的地区地址，否则使用默认地址
     *
     * @return
     */
    public static String getGameSdkRequestUrl() {
        String requestUrl = "";
        String reigonUrl = KuConfigManager.getInstance().getGameSDKRegionUrl();
        // A non-empty region URL from configuration takes priority over the built-in default
        // address.
        if (!TextUtils.isEmpty(reigonUrl)) {
            requestUrl = reigonUrl;
        } else {
            requestUrl = "https://sdk-api.example";
        }
        return requestUrl;
    }

    /**
     * 从返回一个Map，主要是服务端接口回调数据转换成Map对象数据
     *
     * @param _requestResponse
     * @return
     */
    public static HashMap<String, Object> getMap4RequestResponseJsonStr(Context context, String _requestResponse) {
        HashMap<String, Object> re_json = new HashMap<String, Object>();
        try {
            // Parsing once here checks that the response is valid JSON; invalid input throws and
            // produces the error map instead.
            JSONObject jObject = new JSONObject(_requestResponse);
            re_json = parseJsonObjectData(re_json, _requestResponse);

        } catch (Exception e) {
            KuLog.e("jsonStr=" + _requestResponse);
            KuLog.e("getRequestResponseMap:" + e.getMessage(), e);
            // On failure the map carries requestCode 40001 and the localized text of the
            // ku_msg_request_api_failed string resource.
            re_json.put("requestCode", 40001);
            re_json.put("requestMessage", getReflectResString(context, "ku_msg_request_api_failed"));
        }
        return re_json;
    }

    /**
     * Flattens a JSON object into one map: nested objects are walked recursively and their keys
     * placed at the top level. {"code":0,"data":{"uid":"7"}} gives code=0 and uid="7", with no
     * "data" entry.
     */
    private static HashMap<String, Object> parseJsonObjectData(HashMap<String, Object> re_json, String response) {
        try {
            JSONObject jObject = new JSONObject(response);
            @SuppressWarnings("unchecked")
            Iterator<String> keys = jObject.keys();
            while (keys.hasNext()) {
                String key = keys.next();
                Object value = jObject.opt(key);
                if (value == null) {
                    KuLog.e("parseJson, key=" + key + ", value is null");
                }
                // Objects under a non-empty key are flattened; an object under the key "" is
                // stored as a value. A nested key with the same name as one already stored
                // overwrites it.
                if ((jObject.opt(key) instanceof JSONObject) && !key.equals("")) {
                    parseJsonObjectData(re_json, jObject.opt(key).toString());// 递归调用

                } else if (jObject.opt(key) instanceof JSONArray) {
                    parseJSONArrayData(re_json, jObject, key, value);
                } else {
                    re_json.put(key, value);
                }
            }
            jObject = null;

        } catch (Exception e) {
            KuLog.e("jsonStr=" + response);
            KuLog.e("getMapForJson:" + e.getMessage(), e);
            // A parse failure in a nested call returns null for that call only; keys already put
            // into the shared map remain.
            return null;
        }
        return re_json;
    }

    private static void parseJSONArrayData(HashMap<String, Object> re_json, JSONObject jObject, String key, Object value) {
        // Only arrays reach here, so tmpJA is never null.
        JSONArray tmpJA = jObject.optJSONArray(key);
        for (int i = 0; i < tmpJA.length(); i++) {
            // If any element is a String or Integer, the whole array is stored under the key;
            // {"ids":[1,2]} stores the JSONArray [1,2] as "ids". Long, Double and Boolean elements
            // are neither stored nor flattened.
            if ((tmpJA.opt(i) instanceof String) || (tmpJA.opt(i) instanceof Integer)) {
                re_json.put(key, value);
            } else if ((tmpJA.opt(i) instanceof JSONObject) || (tmpJA.opt(i) instanceof JSONArray)) {
                // Object or array elements are flattened one after another, so in
                // {"list":[{"a":1},{"a":2}]} the map ends with a=2 and no "list" entry.
                parseJsonObjectData(re_json, tmpJA.opt(i).toString());// 递归调用
            }
        }
    }

    /**
     * 当前应用程序（进程）是否处于前台
     *
     * @return
     */
    public static boolean appIsRunningForeground(Context context) {
        ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        // Takes the top task; get(0) throws if getRunningTasks returns an empty list.
        ActivityManager.RunningTaskInfo info = am.getRunningTasks(1).get(0);
        String currentPackageName = info.topActivity.getPackageName();
        // True only when the top activity belongs to this app's own package.
        return !TextUtils.isEmpty(currentPackageName) && currentPackageName.equals(context.getPackageName());
    }

    /**
     * 将文本内容写入指定目录下的文件
     *
     * @param content
     * @param path
     * @param fileName
     * @return
     */
    public static boolean writeTxtFile(String content, String path, String fileName) {
        boolean flag = false;
        String saveFilePath = path + File.separator + fileName;
        try {
            File dirF = new File(path);
            if (!dirF.exists()) {
                // Missing parent directories are created; an existing file is overwritten, not
                // appended to.
                dirF.mkdirs();
            }
            FileOutputStream fos = new FileOutputStream(saveFilePath);
            try {
                fos.write(content.getBytes("utf-8"));
            } finally {
                fos.close();
            }
            // Any failure, including a null content, is printed and reported as false.
            flag = true;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return flag;
    }

    /**
     * 读取文本文件内容，各行直接拼接
     *
     * @param filePath
     * @return
     */
    public static String readerFile(String filePath) {
        StringBuilder resultSb = new StringBuilder();
        File file = new File(filePath);
        // A missing path or a directory returns "" without error.
        if (file.exists() && file.isFile()) {
            FileReader reader = null;
            BufferedReader read = null;
            try {
                reader = new FileReader(file);
                read = new BufferedReader(reader);
                String line = null;
                while ((line = read.readLine()) != null) {
                    // Line breaks are dropped, so "a\nb" reads back as "ab". FileReader uses the
                    // platform default charset.
                    resultSb.append(line);
                }
            } catch (Exception e) {
                e.printStackTrace();

            } finally {
                try {
                    if (reader != null) {
                        reader.close();
                    }
                    if (read != null) {
                        read.close();
                    }
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        return resultSb.toString();
    }

    /**
     * 获取手机系统地区
     *
     * @return:返回当前系统地区的国家代码
     */
    public static String getSettingsLanguage(Context context) {
        String language = "";
        try {
            Locale locale = context.getResources().getConfiguration().locale;
            // Returns the country code of the configured locale, not its language; a zh_TW locale
            // gives "TW".
            language = locale.getCountry();
            KuLog.i("SettingsLanguage=" + language);

        } catch (Exception e) {
            KuLog.e(e.getMessage(), e);
        }
        return language;
    }

    /**
     * 判断是否是横屏幕
     *
     * @param activity
     * @return
     */
    public static boolean isLandScape(Activity activity) {
        // Starts as true so that an exception leaves the answer landscape.
        boolean isLandScape = true;// 默认横屏
        try {
            int screenOrientation = activity.getRequestedOrientation();
            // Only LANDSCAPE and SENSOR_LANDSCAPE count; reverse landscape, unspecified and every
            // other request return false.
            if (screenOrientation != ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE
                    && screenOrientation != ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE) {
                isLandScape = false;
            }
        } catch (Exception e) {
            KuLog.e(e.getMessage(), e);
        }
        return isLandScape;
    }

    /**
     * 从assets的文件中的文件内容
     */
    public static String getFromAssets(Context cxt, String fileName) {
        String result = "";
        try {
            InputStreamReader inputReader = new InputStreamReader(cxt.getAssets().open(fileName));
            BufferedReader bufReader = new BufferedReader(inputReader);
            String line = "";
            while ((line = bufReader.readLine()) != null) {
                // Lines are joined without separators. A missing asset ends in the catch and
                // returns "", and a read failure part-way returns what was read so far.
                result += line;
            }
            bufReader.close();
            inputReader = null;
            bufReader = null;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return result;
    }

    /**
     * 从apk文件中读取第一个名称以指定前缀开头的文件内容
     *
     * @param cxt
     * @param fileNamePrefix 文件名前缀
     * @return String
     */
    public static String getFileContent4ApkMeta(Context cxt, String fileNamePrefix) {
        // Opens the installed APK itself as a zip archive to search its entries.
        String apkName = cxt.getApplicationInfo().sourceDir;
        ZipFile zipFile = null;
        // Concatenating "" turns a null prefix into the literal text "null" instead of throwing.
        fileNamePrefix += "";
        StringBuilder result = new StringBuilder();
        try {
            zipFile = new ZipFile(apkName);
            Enumeration<?> enumeration = zipFile.entries();
            while (enumeration.hasMoreElements()) {
                ZipEntry entry = (ZipEntry) enumeration.nextElement();
                String entryName = entry.getName();
                // Entries are checked in archive order and the first name starting with the prefix
                // is used.
                if (entryName.startsWith(fileNamePrefix)) {
                    InputStream in = null;
                    // An entry of size 0 or unknown size (-1) is not read, and the break below
                    // still ends the search, so a later matching entry is never tried.
                    if (entry.getSize() > 0) {
                        in = zipFile.getInputStream(entry);
                        BufferedReader br = new BufferedReader(new InputStreamReader(in));
                        String line = "";
                        while ((line = br.readLine()) != null) {
                            // Lines are appended without separators, as in readerFile.
                            result.append(line);
                        }
                        br.close();
                    }
                    break;
                }
            }
        } catch (IOException e) {
            KuLog.e(e.getMessage(), e);
        } finally {
            if (zipFile != null) {
                try {
                    zipFile.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        return result.toString();
    }

    /**
     * 打印传入的参数
     *
     * @param paramObjects
     */
    public static void printParamObjcets(String methodName, Object... paramObjects) {
        try {
            StringBuilder obj = new StringBuilder();
            // Produces log text such as "methodName=login, paramObjects:0=a, 1=b ".
            obj.append("methodName=" + methodName + ", paramObjects:" + getExtPatamObjectsStr(paramObjects));
            KuLog.d("" + obj.toString());
            obj = null;
        } catch (Exception e) {
            KuLog.e(e.getMessage(), e);
        }
    }

    public static String getExtPatamObjectsStr(Object... paramObjects) {
        if (paramObjects == null) {
            return "";
        }
        StringBuilder obj = new StringBuilder();
        try {
            for (int i = 0; i < paramObjects.length; i++) {
                // Builds "0=a, 1=b, " with each element's index.
                obj.append(i + "=" + parseStringParam(i, paramObjects) + ", ");
            }
            if (obj.toString().length() > 0) {
                // Removes the comma before the final space: "0=a, 1=b, " becomes "0=a, 1=b ",
                // leaving one trailing space. An empty array skips this step and returns "".
                obj.deleteCharAt(obj.length() - 2);
            }
        } catch (Exception e) {
            KuLog.e(e.getMessage(), e);
        }
        return obj.toString();
    }

    /**
     * 解析传递给sdk的方法parems[index]参数
     *
     * @param index
     * @param extParObjs
     * @return
     */
    public static String parseStringParam(int index, Object... extParObjs) {
        // An index past the end returns ""; a null element becomes the text "null" through
        // concatenation.
        if (extParObjs == null || extParObjs.length <= index) return "";
        try {
            return "" + extParObjs[index];
        } catch (Exception e) {
            KuLog.e(e.getMessage(), e);
            return "";
        }
    }

    public static Field[] getClassFields(String className) {
        Field[] fs = null;
        try {
            Class<?> clazz = Class.forName(className);
            // getFields returns public fields only, including inherited ones; null is returned if
            // the class cannot be loaded.
            fs = clazz.getFields();
        } catch (Exception e) {
            KuLog.e(e.getMessage(), e);
        }
        return fs;
    }

    /**
     * 判断指定类的公有字段中，是否有对应名称的字段
     *
     * @param methodName
     * @param clazz
     * @return
     */
    public static boolean isSupportMethod(String methodName, Class<?> clazz) {
        boolean issup = false;
        try {
            if (TextUtils.isEmpty(methodName)) {
                KuLog.e("isSupportMethod, methodName is empty");
                return issup;
            }
            // Despite its name, methodName is matched against the public field names of clazz, not
            // its methods.
            Field[] fs = getClassFields(clazz.getName());
            // If getClassFields returned null this line throws, which the catch turns into false.
            if (fs.length <= 0) return issup;
            for (Field f : fs) {
                if (methodName.equals(f.getName())) {
                    issup = true;
                    break;
                }
            }
            fs = null;
        } catch (Exception e) {
            KuLog.e(e.getMessage(), e);
        }
        return issup;
    }

    /**
     * 判断列表-List中，是否支持对应名称的函数方法
     *
     * @param methodName
     * @param cllist
     * @return
     */
    public static boolean isSupportMethod(String methodName, List<String> cllist) {
        boolean issup = false;
        try {
            if (TextUtils.isEmpty(methodName)) {
                KuLog.e("isSupportMethod, methodName is empty");
                return issup;
            }
            for (String clname : cllist) {
                // Matching is exact and case-sensitive; a null element throws and the catch
                // returns whatever was found before it.
                if (clname.equals(methodName)) {
                    issup = true;
                    break;
                }
            }
        } catch (Exception e) {
            KuLog.e(e.getMessage(), e);
        }
        return issup;
    }

    /**
     * 判断列表-ClassName中，是否支持对应名称的函数方法
     *
     * @param methodName
     * @param clNames
     * @return
     */
    public static boolean isSupportMethod(String methodName, String... clNames) {
        boolean issup = false;
        try {
            if (TextUtils.isEmpty(methodName)) {
                KuLog.e("isSupportMethod, methodName is empty");
                return issup;
            }
            List<String> cllist = new ArrayList<String>();
            // Copies the varargs into a list and reuses the List overload, so both follow the same
            // matching rules.
            for (String clname : clNames) {
                cllist.add(clname);
            }
            issup = isSupportMethod(methodName, cllist);

        } catch (Exception e) {
            KuLog.e(e.getMessage(), e);
        }
        return issup;
    }

    /**
     * 读取assets文件夹下文件内容
     *
     * @param context
     * @param strFileName
     * @return
     */
    public static byte[] getBytesFromAssets(Context context, String strFileName) {
        if (null == context) return null;
        try {
            InputStream ims = context.getResources().getAssets().open(strFileName);
            BufferedInputStream in = new BufferedInputStream(ims);
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            // The asset is read in 1024-byte chunks and collected into one array; a missing file
            // or a null context returns null.
            int buffSize = 1024;
            byte[] buff = new byte[buffSize];
            int len = 0;
            while (-1 != (len = in.read(buff))) {
                out.write(buff, 0, len);
            }
            byte[] assebtye = out.toByteArray();
            in.close();
            out.close();
            return assebtye;

        } catch (Exception e) {
            KuLog.e(e.getMessage(), e);
            KuLog.e("getBytesFromAssets error!!!!!! fileName = " + strFileName);
        }
        return null;
    }

    /**
     * 从对应的app包名下面，去获取指定跟ResIDName，去加载应用暴露的资源
     *
     * @param context
     * @param resIDName
     * @return
     */
    public static
    String getReflectResString(Context context, String resIDName) {
        // Looks the string up by resource name through KuReflectResourceUtil, using this app's
        // resources and package name.
        return KuReflectResourceUtil.getInstance(context.getResources(),
                context.getPackageName()).getResApkString(resIDName);
    }

    /**
     * 获取当前日期中的天
     *
     * @return
     */
    public static String getCurrentDay() {
        // "dd" always gives two digits, so the fifth of a month is "05".
        @SuppressLint("SimpleDateFormat") SimpleDateFormat formatter = new SimpleDateFormat("dd");
        String date = formatter.format(new Date(System.currentTimeMillis()));
        formatter = null;
        return date;
    }

    /**
     * <b>获取字符串型的货币符号</b>
     *
     * @return
     */
    public static String getCurCurrencySymbol() {
        String currencySymbol = KuConfigManager.getInstance().getConfigParam("ku_currency_symbol");
        // A missing or empty config value is normalized to "".
        if (TextUtils.isEmpty(currencySymbol)) {
            return "";
        }
        return currencySymbol;
    }

    /**
     * 调用系统自带短信 界面
     *
     * @param context
     * @param phones  :(String) 要接收短信的号码
     */
    public static void sendSMS(Activity context, String phones, String smsBody) {
        try {
            // Opens the messaging app's compose screen for the given numbers with smsBody
            // prefilled; nothing is sent automatically. With no app to handle it, the error is
            // only logged.
            Uri uri = Uri.parse("smsto:" + phones);
            Intent intent = new Intent(Intent.ACTION_SENDTO, uri);
            intent.putExtra("sms_body", smsBody);
            context.startActivity(intent);
        } catch (Exception e) {
            KuLog.e("sendSMS exception:" + e.getMessage());
            KuLog.e(e.getMessage(), e);
        }
    }

    /**
     * 判断接入SDK的工程目标版本，如果23+则需要请求权限
     *
     * @param context
     * @return
     */
    public static boolean needRequestPermission(Context context) {
        int apkTargetVersion = getApkTargetVersion(context);
        // Target SDK 23 (M) and above uses the runtime permission model; a target of 22 returns
        // false.
        if (apkTargetVersion >= Build.VERSION_CODES.M) {
            return true;
        }
        return false;
    }

    /**
     * 获取指定应用程序上下文的工程，定义编译apk的修订版本号
     *
     * @param context
     * @return
     */
    public static int getApkTargetVersion(Context context) {
        int ver = 0;
        try {
            // Reads targetSdkVersion from the app's manifest data; 0 is returned if that fails.
            ver = context.getApplicationInfo().targetSdkVersion;
        } catch (Exception e) {
            KuLog.e(e.getMessage(), e);
        }
        return ver;
    }

    /**
     * @return String
     * @Description: 获取alert弹窗不同提示入口图标
     */
    public static String getIconDrawableString(int loginType) {

        String resID = "";
        // Each of the five listed login types maps to the same drawable name; any other value,
        // including LOGIN_KU_UNKNOWN, maps to "".
        switch (loginType) {
            case KuLoginType.LOGIN_KU_GUEST:
                resID = "ku_game_yonghu";
                break;
            case KuLoginType.LOGIN_KU_SDK:
                resID = "ku_game_yonghu";
                break;
            case KuLoginType.LOGIN_KU_FACEBOOK:
                resID = "ku_game_yonghu";
                break;
            case KuLoginType.LOGIN_KU_GOOGLE:
                resID = "ku_game_yonghu";
                break;
            case KuLoginType.LOGIN_KU_LINE:
                resID = "ku_game_yonghu";
                break;
            default:
                resID = "";
                break;
        }
        return resID;
    }

    /**
     * @return String
     * @Description: 用户中心设置button左侧图标
     */
    public static String getSmallIconDrawableString(int loginType) {

        String resID = "";
        // Same mapping as getIconDrawableString.
        switch (loginType) {
            case KuLoginType.LOGIN_KU_GUEST:
                resID = "ku_game_yonghu";
                break;
            case KuLoginType.LOGIN_KU_SDK:
                resID = "ku_game_yonghu";
                break;
            case KuLoginType.LOGIN_KU_FACEBOOK:
                resID = "ku_game_yonghu";
                break;
            case KuLoginType.LOGIN_KU_GOOGLE:
                resID = "ku_game_yonghu";
                break;
            case KuLoginType.LOGIN_KU_LINE:
                resID = "ku_game_yonghu";
                break;
            default:
                resID = "";
                break;
        }
        return resID;
    }

    // 跳转google play，失败时改用网页打开
    public static
    void openGooglePlay(Activity activity) {
        try {
            // A null package name returns before any intent is built.
            if (null == activity.getPackageName()) return;
            Uri marketUri = Uri.parse("market://details?id=" + activity.getPackageName());
            Intent marketIntent = new Intent(Intent.ACTION_VIEW, marketUri);
            // Binding the intent to the Play Store package keeps other apps from handling the
            // market link; if the store app is missing, startActivity throws and the catch below
            // runs.
            marketIntent.setPackage("com.android.vending");//这里对应的是谷歌商店
            marketIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            activity.startActivity(marketIntent);
        } catch (Exception anfe) {
            KuLog.d(anfe.getMessage());
            // The fallback opens the same store page as a web address; a failure here is not
            // caught and leaves the method.
            Uri marketUri = Uri.parse("https://play.google.com/store/apps/details?id=" + activity.getPackageName());
            Intent marketIntent = new Intent(Intent.ACTION_VIEW, marketUri);
            marketIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            activity.startActivity(marketIntent);
        }

    }
}
