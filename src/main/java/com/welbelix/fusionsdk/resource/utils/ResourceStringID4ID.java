/*
 * Holds the Indonesian strings for the keys that ResourceString.getString asks for. The map is
 * filled once, in a static block, when the class first loads. getString looks a key up in that map
 * and returns its text, or an empty string when the key has no entry.
 */
package com.welbelix.fusionsdk.resource.utils;

import android.text.TextUtils;

import java.util.HashMap;
import java.util.Map;

public class ResourceStringID4ID {
    /**
     * Keys must match exactly, including spellings such as fs_init_filed and
     * game_update_canneltn_txt; a key spelled any other way gets "".
     */
    private static Map<String, String> resourceStringMap = new HashMap<>();

    static {
        resourceStringMap.put("fs_init_success",    "Inisialisasi berhasil");
        resourceStringMap.put("fs_init_filed",    "Inisialisasi gagal");
        resourceStringMap.put("fs_api_init_tip",    "Sedang mengajukan permohonan inisialisasi. Silakan menunggu sesaat...");
        resourceStringMap.put("fs_api_login_tip",    "Sedang memverifikasi login, harap tunggu sebentar...");
        resourceStringMap.put("fs_api_pay_tip",    "Sedang mengajukan permohonan pembayaran. Silakan menunggu sesaat...");
        resourceStringMap.put("fs_api_pay_notify_tip",    "Sedang mengajukan permohonan notifikasi pembayaran. Silakan menunggu sesaat...");
        resourceStringMap.put("fs_msg_request_api_failed",    "Terjadi kesalahan server dalam permohonan API! Silakan hubungi GM untuk menyelesaikan masalah ini!");
        resourceStringMap.put("fs_msg_request_net_failed",    "Pengiriman data permohonan API gagal. Jaringan berkendala!");
        resourceStringMap.put("fs_msg_net_connect_failed",    "Koneksi jaringan gagal");
        resourceStringMap.put("fs_msg_check_net",    "Silakan periksa jaringan dan coba lagi");
        resourceStringMap.put("fs_msg_agree",    "Oke");
        resourceStringMap.put("fs_msg_cancel",    "Batal");
        resourceStringMap.put("launch_permission_storage",    "Untuk pengalaman bermain yang lebih optimal, diperlukan izin akses baca/tulis penyimpanan.");
        resourceStringMap.put("fs_msg_payment_failed",    "Gagal inisialisasi komponen pembayaran. Hubungi CS melalui menu bantuan");
        resourceStringMap.put("game_update_err_msg"    , "Tautan pembaruan ilegal. Silakan hubungi GM untuk menyelesaikan masalah ini");
        resourceStringMap.put("game_update_downbtn_txt" , "Unduh Segera");
        resourceStringMap.put("game_update_canneltn_txt" , "Lewati");
        // The title text starts with a space, and the version and size texts end as labels for a
        // value, so callers concatenate them rather than show them alone.
        resourceStringMap.put("game_update_title_txt" ,  " Versi baru tersedia！");
        resourceStringMap.put("game_update_version_txt"  , "Versi: v");
        resourceStringMap.put("game_update_size_txt"     , "Ukuran:：");

        resourceStringMap.put("fs_common_tip"    ,    "Sedang memuat. Silakan menunggu sesaat..."        );
    }

    public static String getString(String key){
        // A missing key and a key mapped to an empty string both give "", so callers cannot tell
        // the two apart. On a hit the map is looked up twice.
        if(!TextUtils.isEmpty(resourceStringMap.get(key))){
            return resourceStringMap.get(key);
        }else{
            return "";
        }
    }
}
