/*
 * Stores the French texts for the SDK's message keys in a static map filled once when the class is
 * loaded. getString matches the key exactly and returns its text, or "" for a missing key or empty
 * text, so the result is never null.
 */
package com.welbelix.fusionsdk.resource.utils;

import android.text.TextUtils;

import java.util.HashMap;
import java.util.Map;

/**
 * 国际化法语（法国），与 ResourceStringID4ID 同样的键和取值规则
 */
public class ResourceStringFR4FR {
    /**
     * Same keys as the other locale tables; a key absent here produces "" and is not looked up in
     * another language.
     */
    private static Map<String, String> resourceStringMap = new HashMap<>();

    static {
        resourceStringMap.put("fs_init_success", "Initialisation réussie");
        resourceStringMap.put("fs_init_filed", "Échec de l'initialisation");
        resourceStringMap.put("fs_api_init_tip", "Initialisation en cours, veuillez patienter...");
        resourceStringMap.put("fs_api_login_tip", "Vérification de la connexion, veuillez patienter...");
        resourceStringMap.put("fs_api_pay_tip", "Paiement en cours, veuillez patienter...");
        resourceStringMap.put("fs_api_pay_notify_tip", "Envoi de la notification de paiement, veuillez patienter...");
        resourceStringMap.put("fs_msg_request_api_failed", "Le serveur a renvoyé une erreur pour la requête API ! Veuillez contacter le GM !");
        resourceStringMap.put("fs_msg_request_net_failed", "Échec de l'envoi des données de la requête API. Erreur de connexion réseau !");
        resourceStringMap.put("fs_msg_net_connect_failed", "Échec de la connexion réseau");
        resourceStringMap.put("fs_msg_check_net", "Veuillez vérifier le réseau et réessayer");
        resourceStringMap.put("fs_msg_agree", "OK");
        resourceStringMap.put("fs_msg_cancel", "Annuler");
        resourceStringMap.put("launch_permission_storage", "Pour une meilleure expérience, l'autorisation de lecture/écriture du stockage est requise.");
        resourceStringMap.put("fs_msg_payment_failed", "Échec de l'initialisation du module de paiement. Contactez le service client via le menu d'aide");
        resourceStringMap.put("game_update_err_msg", "Lien de mise à jour invalide. Veuillez contacter le GM");
        resourceStringMap.put("game_update_downbtn_txt", "Télécharger maintenant");
        resourceStringMap.put("game_update_canneltn_txt", "Passer");
        // The title starts with a space, returned as stored; French spacing before "!" is part of
        // the text.
        resourceStringMap.put("game_update_title_txt", " Nouvelle version disponible !");
        // Ends in "v" after "Version : ", and the size label ends in a space, so a value appended
        // directly follows the label.
        resourceStringMap.put("game_update_version_txt", "Version : v");
        resourceStringMap.put("game_update_size_txt", "Taille : ");
        resourceStringMap.put("fs_common_tip", "Chargement, veuillez patienter...");
    }

    public static String getString(String key) {
        // null and "" are both treated as missing: getString("fs_msg_cancel") gives "Annuler",
        // while getString("") or an unknown key gives "".
        if (!TextUtils.isEmpty(resourceStringMap.get(key))) {
            return resourceStringMap.get(key);
        } else {
            return "";
        }
    }
}
