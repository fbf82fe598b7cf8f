/*
 * Holds a fixed table of Russian interface texts, keyed by resource-style names, and hands them
 * out through one static lookup. The static block fills the map once, when the class is first
 * loaded. After that, every lookup only reads it, and no shown method changes the map.
 */
package com.welbelix.fusionsdk.resource.utils;

import android.text.TextUtils;

import java.util.HashMap;
import java.util.Map;

/**
 * 国际化俄语（俄罗斯）string.xml
 */
public class ResourceStringRU4RU {

    /**
     * Key-to-text table shared by all callers. Keys must be passed exactly as written below,
     * because the lookup is a plain hash lookup.
     */
    private static Map<String, String> resourceStringMap = new HashMap<String, String>();

    static {

        resourceStringMap.put("fs_init_success", "Инициализация успешна");//初始化成功

        resourceStringMap.put("fs_init_filed", "Ошибка инициализации");//初始化异常

        resourceStringMap.put("fs_api_init_tip", "Выполняется запрос инициализации, пожалуйста, подождите...");//api初始化提示
        resourceStringMap.put("fs_api_login_tip", "Выполняется проверка входа, пожалуйста, подождите...");//api登录提示
        resourceStringMap.put("fs_api_pay_tip", "Выполняется запрос платежа, пожалуйста, подождите...");//api支付提示
        resourceStringMap.put("fs_api_pay_notify_tip", "Выполняется запрос уведомления о платеже, пожалуйста, подождите...");//api支付通知提示

        resourceStringMap.put("fs_msg_request_api_failed", "Ошибка отправки запроса API на сервер! Свяжитесь с GM для решения проблемы!");//api http请求失败
        resourceStringMap.put("fs_msg_request_net_failed", "Не удалось отправить данные запроса API, ошибка сетевого подключения!");//api net请求失败
        resourceStringMap.put("fs_msg_net_connect_failed", "Ошибка подключения к сети");//网络连接失败
        resourceStringMap.put("fs_msg_check_net", "Пожалуйста, проверьте подключение и попробуйте снова");//请检查网络并再次尝试

        resourceStringMap.put("fs_msg_agree", "Согласиться");//同意
        resourceStringMap.put("fs_msg_cancel", "Отмена");//取消

        resourceStringMap.put("launch_permission_storage", "Для улучшения игрового опыта необходим доступ к хранилищу устройства");//存储权限申请提示

        resourceStringMap.put("fs_msg_payment_failed", "Ошибка инициализации платежного компонента, пожалуйста, свяжитесь с GM для решения проблемы");//支付组件初始异常的消息

        resourceStringMap.put("game_update_err_msg", "Недопустимая ссылка для обновления, пожалуйста, свяжитесь с GM");//游戏更新异常的消息
        resourceStringMap.put("game_update_downbtn_txt", "Скачать");//下载按钮文本
        resourceStringMap.put("game_update_canneltn_txt", "Пропустить");//跳过按钮文本
        // The leading space is part of the stored value and is returned with it.
        resourceStringMap.put("game_update_title_txt", " Доступна новая версия!");//标题文本
        // The value ends with "v", so a version number appended by the caller reads as "v"
        // followed by its digits.
        resourceStringMap.put("game_update_version_txt", "Версия: v");//版本号
        resourceStringMap.put("game_update_size_txt", "Размер:");//空间大小


        resourceStringMap.put("fs_common_tip", "Загрузка, подождите...");//通用加载提示


    }


    /**
     * Returns the Russian text for key, or an empty string when the key is absent or maps to an
     * empty value. TextUtils.isEmpty treats the null that get returns for an unknown key as empty,
     * so an unknown key such as "fs_unknown" yields "" and never null.
     */
    public static String getString(String key) {
        String val = "";
        if (!TextUtils.isEmpty(resourceStringMap.get(key))) {
            val = resourceStringMap.get(key);
        }
        return val;
    }

}
