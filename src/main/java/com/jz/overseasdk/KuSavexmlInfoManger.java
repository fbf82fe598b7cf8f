/*
 * Lazily created singleton that, once getMetainfo is called with the Application, holds values
 * read from the app's manifest meta-data and string resources for later getters. Until getMetainfo
 * runs, every getter returns null, and facebook_app_id stays null if its string resource cannot be
 * found.
 */
package com.jz.overseasdk;

import android.app.Application;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.util.Log;

import com.jz.overseasdk.util.ResourceIdUtils;

public class KuSavexmlInfoManger {

    private static KuSavexmlInfoManger instance;
    private static final String TAG = "KuSavexmlInfoManger";
    private String sdk_type;
    private String facebook_app_id;
    private String mir_type;
    /**
     * Only set through its setter. getMetainfo never fills it.
     */
    private String ku_ad_open_app;

    public static KuSavexmlInfoManger getInstance() {
        if (instance == null) {
            instance = new KuSavexmlInfoManger();
        }
        return instance;
    }

    public String getFacebook_app_id()
    {
        return facebook_app_id;
    }

    public void setFacebook_app_id(String facebook_app_id) {
        this.facebook_app_id = facebook_app_id;
    }

    public String getMir_type() {
        return mir_type;
    }

    public void setMir_type(String mir_type) {
        this.mir_type = mir_type;
    }

    public String getKu_ad_open_app() {
        return ku_ad_open_app;
    }

    public void setKu_ad_open_app(String ku_ad_open_app) {
        this.ku_ad_open_app = ku_ad_open_app;
    }

    public String getSdk_type() {
        return sdk_type;
    }

    public void setSdk_type(String sdk_type) {
        this.sdk_type = sdk_type;
    }

    public void getMetainfo(Application app) {
        try {
            // GET_META_DATA must be requested, or applicationInfo.metaData is not filled in.
            ApplicationInfo applicationInfo = app.getPackageManager().
                    getApplicationInfo(app.getPackageName(), PackageManager.GET_META_DATA);

            // Both keys are read with getInt, so a missing key, or one declared with a non-integer
            // value, gives 0 and is stored as "0". A manifest value of 2 is stored as "2".
            String sdk_type = String.valueOf(applicationInfo.metaData.getInt("sdk_type"));
            String mir_type = String.valueOf(applicationInfo.metaData.getInt("mir_type"));

            // A resource id of 0 is treated as absent, and facebook_app_id then keeps its previous
            // value. The id is looked up again to read the string.
            if(ResourceIdUtils.getIdByName(app, "string", "facebook_app_id") != 0) {
                String facebook_app_id = app.getString(ResourceIdUtils.getIdByName(app, "string", "facebook_app_id"));
                Log.e(TAG, "facebook_app_id: mir_type " + facebook_app_id);
                setFacebook_app_id(facebook_app_id);
            }

            Log.e(TAG, "getMetainfo: getFacebook_app_id " +getFacebook_app_id());
            Log.e(TAG, "getMetainfo: sdk_type " + sdk_type);
            Log.e(TAG, "getMetainfo: mir_type " + mir_type);

            setSdk_type(sdk_type);
            setMir_type(mir_type);

        } catch (PackageManager.NameNotFoundException e) {
            // Wrapping the checked exception makes a missing own package fail loudly at the
            // caller. It is thrown before any field is assigned.
            throw new RuntimeException(e);
        }
    }
}
