/*
 * Holds the European Portuguese texts for the SDK's message keys in a static map filled once at
 * class load. getString returns the text for an exact key, or "" when the key is unknown or the
 * stored text is empty, so callers always get a non-null string.
 */
package com.welbelix.fusionsdk.resource.utils;

import android.text.TextUtils;

import java.util.HashMap;
import java.util.Map;

/**
 * 国际化葡萄牙语（葡萄牙），与 ResourceStringID4ID 同样的键和取值规则
 */
public class ResourceStringPT4PT {
    /**
     * Keys are the same as in the other locale tables; a key not found here gives "", with no
     * fallback to another language.
     */
    private static Map<String, String> resourceStringMap = new HashMap<>();

    static {
        resourceStringMap.put("fs_init_success", "Inicialização concluída");
        resourceStringMap.put("fs_init_filed", "Falha na inicialização");
        resourceStringMap.put("fs_api_init_tip", "A inicializar, aguarde um momento...");
        resourceStringMap.put("fs_api_login_tip", "A verificar o início de sessão, aguarde um momento...");
        resourceStringMap.put("fs_api_pay_tip", "A processar o pagamento, aguarde um momento...");
        resourceStringMap.put("fs_api_pay_notify_tip", "A enviar a notificação de pagamento, aguarde um momento...");
        resourceStringMap.put("fs_msg_request_api_failed", "O servidor devolveu um erro no pedido à API! Contacte o GM!");
        resourceStringMap.put("fs_msg_request_net_failed", "Falha ao enviar os dados do pedido à API. Erro de ligação à rede!");
        resourceStringMap.put("fs_msg_net_connect_failed", "Falha na ligação à rede");
        resourceStringMap.put("fs_msg_check_net", "Verifique a rede e tente novamente");
        resourceStringMap.put("fs_msg_agree", "OK");
        resourceStringMap.put("fs_msg_cancel", "Cancelar");
        resourceStringMap.put("launch_permission_storage", "Para uma melhor experiência, é necessária a permissão de leitura/escrita do armazenamento.");
        resourceStringMap.put("fs_msg_payment_failed", "Falha ao inicializar o componente de pagamento. Contacte o apoio ao cliente através do menu de ajuda");
        resourceStringMap.put("game_update_err_msg", "Ligação de atualização inválida. Contacte o GM");
        resourceStringMap.put("game_update_downbtn_txt", "Transferir agora");
        resourceStringMap.put("game_update_canneltn_txt", "Ignorar");
        // The leading space in the title is kept in the returned text.
        resourceStringMap.put("game_update_title_txt", " Nova versão disponível!");
        // The version label ends in "v" and the size label in a space, so a value appended to
        // either follows the label directly.
        resourceStringMap.put("game_update_version_txt", "Versão: v");
        resourceStringMap.put("game_update_size_txt", "Tamanho: ");
        resourceStringMap.put("fs_common_tip", "A carregar, aguarde um momento...");
    }

    public static String getString(String key) {
        // isEmpty is true for both null and "": getString("fs_msg_agree") gives "OK", and a key
        // with different case, such as "FS_MSG_AGREE", gives "".
        if (!TextUtils.isEmpty(resourceStringMap.get(key))) {
            return resourceStringMap.get(key);
        } else {
            return "";
        }
    }
}
