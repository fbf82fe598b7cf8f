/*
 * Holds the Japanese strings under the same 21 keys as the Indonesian table, in a static map
 * filled once at class load. getString returns the text for a key, or "" when the key is absent.
 */
package com.welbelix.fusionsdk.resource.utils;

import android.text.TextUtils;

import java.util.HashMap;
import java.util.Map;

public class ResourceStringJA4JP {
    private static Map<String, String> resourceStringMap = new HashMap<>();
    static{
        resourceStringMap.put("fs_init_success"  , "初期化に成功しました"    );
        resourceStringMap.put("fs_init_filed"  , "初期化に失敗しました"    );
        resourceStringMap.put("fs_api_init_tip"  , "初期化リクエストを処理中です。しばらくお待ちください…"    );
        resourceStringMap.put("fs_api_login_tip"  , "ログインリクエストを処理中です。しばらくお待ちください…"    );
        resourceStringMap.put("fs_api_pay_tip"  , "支払いリクエストを処理中です。しばらくお待ちください…"    );
        resourceStringMap.put("fs_api_pay_notify_tip"  , "支払い通知リクエストを処理中です。しばらくお待ちください…"    );
        resourceStringMap.put("fs_msg_request_api_failed"  , "APIリクエストでサーバーエラーが発生しました！GMにお問い合わせください！"        );
        resourceStringMap.put("fs_msg_request_net_failed"  , "APIリクエストデータの送信に失敗しました。ネットワーク接続エラーです！"    );
        resourceStringMap.put("fs_msg_net_connect_failed"  , "ネットワーク接続に失敗しました。"    );
        resourceStringMap.put("fs_msg_check_net"  , "ネットワークを確認して再試行してください。"    );
        resourceStringMap.put("fs_msg_agree"  , "確認"    );
        resourceStringMap.put("fs_msg_cancel"  ,"キャンセル"    );
        resourceStringMap.put("launch_permission_storage"  , "より良い体験のために、ストレージの読み書き権限が必要です"    );
        resourceStringMap.put("fs_msg_payment_failed"  , "支払いコンポーネントの初期化に失敗しました。GMにお問い合わせください。"    );

        resourceStringMap.put("game_update_err_msg"    , "不正なアップデートリンクです。GMにお問い合わせください"        );
        resourceStringMap.put("game_update_downbtn_txt" , "今すぐダウンロード"                       );
        resourceStringMap.put("game_update_canneltn_txt" , "スキップ"                    );
        // Like the Indonesian title, this starts with a space, and the version and size texts
        // below end as prefixes for a value the caller appends.
        resourceStringMap.put("game_update_title_txt"  ,   " 新しいバージョンがあります！"               );
        resourceStringMap.put("game_update_version_txt"  , "バージョン：v"                     );
        resourceStringMap.put("game_update_size_txt"      ,"データ容量："                   );

        resourceStringMap.put("fs_common_tip"    ,"読み込み中です。しばらくお待ちください…"    );
    }

    public static String getString(String key){
        // Same rule as the other tables: a null or empty lookup result becomes "", so this never
        // returns null.
        if(!TextUtils.isEmpty(resourceStringMap.get(key))){
            return resourceStringMap.get(key);
        }else{
            return "";
        }
    }
}
