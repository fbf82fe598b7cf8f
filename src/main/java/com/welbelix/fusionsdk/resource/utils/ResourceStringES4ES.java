/*
 * Keeps the Spanish (Spain) texts for the SDK's message keys in a static map populated once at
 * class load. getString returns the text for an exact key match, and "" whenever the key is
 * unknown or its value is empty, so no caller has to handle null.
 */
package com.welbelix.fusionsdk.resource.utils;

import android.text.TextUtils;

import java.util.HashMap;
import java.util.Map;

/**
 * 国际化西班牙语（西班牙），与 ResourceStringID4ID 同样的键和取值规则
 */
public class ResourceStringES4ES {
    /**
     * Uses the same keys as the other locale tables; an unknown key gives "" here, with no lookup
     * in any other table.
     */
    private static Map<String, String> resourceStringMap = new HashMap<>();

    static {
        resourceStringMap.put("fs_init_success", "Inicialización correcta");
        resourceStringMap.put("fs_init_filed", "Error de inicialización");
        resourceStringMap.put("fs_api_init_tip", "Inicializando, espere un momento...");
        resourceStringMap.put("fs_api_login_tip", "Verificando el inicio de sesión, espere un momento...");
        resourceStringMap.put("fs_api_pay_tip", "Procesando el pago, espere un momento...");
        resourceStringMap.put("fs_api_pay_notify_tip", "Enviando la notificación de pago, espere un momento...");
        resourceStringMap.put("fs_msg_request_api_failed", "¡El servidor devolvió un error en la solicitud a la API! ¡Contacte con el GM!");
        resourceStringMap.put("fs_msg_request_net_failed", "No se pudieron enviar los datos de la solicitud a la API. ¡Error de conexión de red!");
        resourceStringMap.put("fs_msg_net_connect_failed", "Error de conexión de red");
        resourceStringMap.put("fs_msg_check_net", "Compruebe la red e inténtelo de nuevo");
        resourceStringMap.put("fs_msg_agree", "Aceptar");
        resourceStringMap.put("fs_msg_cancel", "Cancelar");
        resourceStringMap.put("launch_permission_storage", "Para una mejor experiencia, se necesita permiso de lectura/escritura del almacenamiento.");
        resourceStringMap.put("fs_msg_payment_failed", "No se pudo inicializar el componente de pago. Contacte con el servicio de atención al cliente desde el menú de ayuda");
        resourceStringMap.put("game_update_err_msg", "Enlace de actualización no válido. Contacte con el GM");
        resourceStringMap.put("game_update_downbtn_txt", "Descargar ahora");
        resourceStringMap.put("game_update_canneltn_txt", "Omitir");
        // Stored with a leading space, which getString keeps.
        resourceStringMap.put("game_update_title_txt", " ¡Nueva versión disponible!");
        // The version label ends in "v" and the size label in a space, so appended text sits right
        // after the label with no added separator.
        resourceStringMap.put("game_update_version_txt", "Versión: v");
        resourceStringMap.put("game_update_size_txt", "Tamaño: ");
        resourceStringMap.put("fs_common_tip", "Cargando, espere un momento...");
    }

    public static String getString(String key) {
        // TextUtils.isEmpty is true for null and "", so both fall to "": getString("fs_msg_agree")
        // gives "Aceptar", and a misspelled or differently cased key gives "".
        if (!TextUtils.isEmpty(resourceStringMap.get(key))) {
            return resourceStringMap.get(key);
        } else {
            return "";
        }
    }
}
