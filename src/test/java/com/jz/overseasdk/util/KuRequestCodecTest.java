package com.jz.overseasdk.util;

import static org.junit.Assert.assertEquals;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.HashMap;
import java.util.Map;

/**
 * What the SDK server and the client must agree on: the request sign and the response encoding.
 */
@RunWith(RobolectricTestRunner.class)
public class KuRequestCodecTest {

    @Test
    public void requestSignIsMd5OfSortedParamsWithoutSignAndNullsPlusApiKey() {
        Map<String, Object> params = new HashMap<>();
        params.put("mobileGameId", "1001");
        params.put("buildVersionNum", 7);
        params.put("sim", false);
        params.put("loginToken", "");
        params.put("googleAdId", null);
        params.put("requestSign", "old");

        String signString = KuPostUtil.createSignString(params);

        assertEquals("buildVersionNum=7&loginToken=&mobileGameId=1001&sim=false", signString);
        // KuNetWorker: requestSign = md5hex(signString + apiKey), as the server recomputes it
        assertEquals("3b65fe72edcac240addff91ef418a81c", KuMD5Util.stringToMD5(signString + "secretKey"));
    }

    @Test
    public void responseBodyIsXor0aOfBase64OfJson() {
        // protocol.md §1.4 test vector: the server's xor0A(base64(utf8(json)))
        String wire = "os@sPRL;PRD:[83aPYC<GI}cig\\rn]\\pnO;fi9DbP8_cEc@|ks@3";

        byte[] json = Kubase64Util.decode(KuApiACryptUtil.decrypt(wire));

        assertEquals("{\"requestCode\":0,\"requestMessage\":\"ok\"}", new String(json));
    }
}
