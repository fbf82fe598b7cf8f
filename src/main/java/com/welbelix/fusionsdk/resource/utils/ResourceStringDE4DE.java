/*
 * Holds the German texts for the SDK's message keys in a static map filled once when the class
 * loads, and looks them up by exact key. getString returns the stored text, or "" when the key is
 * absent or maps to an empty value, so callers never receive null.
 */
package com.welbelix.fusionsdk.resource.utils;

import android.text.TextUtils;

import java.util.HashMap;
import java.util.Map;

/**
 * 国际化德语（德国），与 ResourceStringID4ID 同样的键和取值规则
 */
public class ResourceStringDE4DE {
    /**
     * Keys match the other locale tables; getString does no fallback, so a key missing here yields
     * "" rather than another language's text.
     */
    private static Map<String, String> resourceStringMap = new HashMap<>();

    static {
        resourceStringMap.put("fs_init_success", "Initialisierung erfolgreich");
        resourceStringMap.put("fs_init_filed", "Initialisierung fehlgeschlagen");
        resourceStringMap.put("fs_api_init_tip", "Initialisierung läuft, bitte warten...");
        resourceStringMap.put("fs_api_login_tip", "Anmeldung wird überprüft, bitte warten...");
        resourceStringMap.put("fs_api_pay_tip", "Zahlung wird bearbeitet, bitte warten...");
        resourceStringMap.put("fs_api_pay_notify_tip", "Zahlungsbenachrichtigung wird gesendet, bitte warten...");
        resourceStringMap.put("fs_msg_request_api_failed", "Der Server hat für die API-Anfrage einen Fehler gemeldet! Bitte wende dich an den GM!");
        resourceStringMap.put("fs_msg_request_net_failed", "Senden der API-Anfragedaten fehlgeschlagen. Netzwerkverbindungsfehler!");
        resourceStringMap.put("fs_msg_net_connect_failed", "Netzwerkverbindung fehlgeschlagen");
        resourceStringMap.put("fs_msg_check_net", "Bitte prüfe das Netzwerk und versuche es erneut");
        resourceStringMap.put("fs_msg_agree", "OK");
        resourceStringMap.put("fs_msg_cancel", "Abbrechen");
        resourceStringMap.put("launch_permission_storage", "Für ein besseres Spielerlebnis wird die Lese-/Schreibberechtigung für den Speicher benötigt.");
        resourceStringMap.put("fs_msg_payment_failed", "Initialisierung der Zahlungskomponente fehlgeschlagen. Bitte wende dich über das Hilfemenü an den Kundendienst");
        resourceStringMap.put("game_update_err_msg", "Ungültiger Update-Link. Bitte wende dich an den GM");
        resourceStringMap.put("game_update_downbtn_txt", "Jetzt herunterladen");
        resourceStringMap.put("game_update_canneltn_txt", "Überspringen");
        // The title text starts with a space, which is returned as stored.
        resourceStringMap.put("game_update_title_txt", " Neue Version verfügbar!");
        // The version and size labels end in "v" and in a space, so text placed right after them
        // follows without a separator.
        resourceStringMap.put("game_update_version_txt", "Version: v");
        resourceStringMap.put("game_update_size_txt", "Größe: ");
        resourceStringMap.put("fs_common_tip", "Wird geladen, bitte warten...");
    }

    public static String getString(String key) {
        // isEmpty covers both null and "": getString("fs_init_success") gives "Initialisierung
        // erfolgreich", while getString("FS_INIT_SUCCESS") gives "" because lookup is
        // case-sensitive.
        if (!TextUtils.isEmpty(resourceStringMap.get(key))) {
            return resourceStringMap.get(key);
        } else {
            return "";
        }
    }
}
