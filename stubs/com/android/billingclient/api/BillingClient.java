// Stand-in for Play Billing's BillingClient: answers unpaid unless a test calls setPaidForTest(true).
package com.android.billingclient.api;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Handler;
import android.os.Looper;
import android.util.Base64;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Locale;
import java.util.UUID;

/**
 * The connection succeeds, product details come from stub-products.json for exactly the ids (and type) asked
 * for, a billing flow ends in USER_CANCELED with no purchase and the query of owned purchases finds none. Only a
 * test's own call to setPaidForTest(true) makes a flow end in a purchase, built from that flow and kept as owned
 * (in the app's preferences) until it is consumed. Every answer arrives on the main thread.
 */
public class BillingClient {

    public @interface BillingResponseCode {
        int SERVICE_TIMEOUT = -3;
        int SERVICE_DISCONNECTED = -1;
        int OK = 0;
        int USER_CANCELED = 1;
        int SERVICE_UNAVAILABLE = 2;
        int BILLING_UNAVAILABLE = 3;
        int ITEM_UNAVAILABLE = 4;
        int ITEM_ALREADY_OWNED = 7;
        int ITEM_NOT_OWNED = 8;
    }

    public @interface ProductType {
        String INAPP = "inapp";
        String SUBS = "subs";
    }

    private static volatile boolean paid;

    /**
     * For tests only: true makes the next billing flows end in a purchase instead of USER_CANCELED. A test that
     * sets it switches it back to false when it ends.
     */
    public static void setPaidForTest(boolean paidForTest) {
        paid = paidForTest;
    }

    private final Context context;
    private final PurchasesUpdatedListener purchasesUpdatedListener;
    private volatile boolean ready;

    private BillingClient(Context context, PurchasesUpdatedListener purchasesUpdatedListener) {
        this.context = context;
        this.purchasesUpdatedListener = purchasesUpdatedListener;
    }

    public static Builder newBuilder(Context context) {
        return new Builder(context);
    }

    public static final class Builder {
        private final Context context;
        private PurchasesUpdatedListener listener;
        private boolean pendingPurchases;

        private Builder(Context context) {
            this.context = context.getApplicationContext();
        }

        public Builder setListener(PurchasesUpdatedListener listener) {
            this.listener = listener;
            return this;
        }

        public Builder enablePendingPurchases() {
            this.pendingPurchases = true;
            return this;
        }

        public BillingClient build() {
            if (listener == null) {
                throw new IllegalArgumentException("Please provide a valid listener for purchases updates.");
            }
            if (!pendingPurchases) {
                throw new IllegalArgumentException("Support for pending purchases must be enabled.");
            }
            return new BillingClient(context, listener);
        }
    }

    public void startConnection(final BillingClientStateListener listener) {
        post(new Runnable() {
            @Override
            public void run() {
                ready = true;
                listener.onBillingSetupFinished(result(BillingResponseCode.OK, ""));
            }
        });
    }

    public boolean isReady() {
        return ready;
    }

    public void queryProductDetailsAsync(QueryProductDetailsParams params, final ProductDetailsResponseListener listener) {
        final List<ProductDetails> found = new ArrayList<>();
        JSONArray catalogue = catalogue();
        for (QueryProductDetailsParams.Product product : params.products) {
            for (int i = 0; i < catalogue.length(); i++) {
                JSONObject entry = catalogue.optJSONObject(i);
                if (entry.optString("productId").equals(product.productId) && entry.optString("type").equals(product.productType)) {
                    found.add(new ProductDetails(entry));
                }
            }
        }
        post(new Runnable() {
            @Override
            public void run() {
                listener.onProductDetailsResponse(result(BillingResponseCode.OK, ""), found);
            }
        });
    }

    public BillingResult launchBillingFlow(Activity activity, final BillingFlowParams params) {
        final boolean pay = paid;
        post(new Runnable() {
            @Override
            public void run() {
                if (!pay) {
                    purchasesUpdatedListener.onPurchasesUpdated(result(BillingResponseCode.USER_CANCELED, "The stand-in answers unpaid"), null);
                    return;
                }
                List<String> productIds = new ArrayList<>();
                for (BillingFlowParams.ProductDetailsParams p : params.productDetailsParams) {
                    productIds.add(p.productDetails.getProductId());
                }
                String type = params.productDetailsParams.get(0).productDetails.getProductType();
                for (Purchase owned : owned(type)) {
                    if (!Collections.disjoint(owned.getProducts(), productIds)) {
                        purchasesUpdatedListener.onPurchasesUpdated(result(BillingResponseCode.ITEM_ALREADY_OWNED, "Item is already owned"), null);
                        return;
                    }
                }
                Purchase purchase = newPurchase(productIds, type, params);
                purchasesUpdatedListener.onPurchasesUpdated(result(BillingResponseCode.OK, ""), Collections.singletonList(purchase));
            }
        });
        return result(BillingResponseCode.OK, "");
    }

    public void queryPurchasesAsync(final QueryPurchasesParams params, final PurchasesResponseListener listener) {
        post(new Runnable() {
            @Override
            public void run() {
                listener.onQueryPurchasesResponse(result(BillingResponseCode.OK, ""), owned(params.productType));
            }
        });
    }

    public void consumeAsync(final ConsumeParams params, final ConsumeResponseListener listener) {
        post(new Runnable() {
            @Override
            public void run() {
                SharedPreferences store = store();
                boolean owned = store.contains(params.purchaseToken);
                store.edit().remove(params.purchaseToken).commit();
                listener.onConsumeResponse(owned ? result(BillingResponseCode.OK, "")
                        : result(BillingResponseCode.ITEM_NOT_OWNED, "Item is not owned by the user"), params.purchaseToken);
            }
        });
    }

    public void acknowledgePurchase(final AcknowledgePurchaseParams params, final AcknowledgePurchaseResponseListener listener) {
        post(new Runnable() {
            @Override
            public void run() {
                SharedPreferences store = store();
                String saved = store.getString(params.purchaseToken, null);
                if (saved == null) {
                    listener.onAcknowledgePurchaseResponse(result(BillingResponseCode.ITEM_NOT_OWNED, "Item is not owned by the user"));
                    return;
                }
                try {
                    JSONObject entry = new JSONObject(saved);
                    entry.put("json", new JSONObject(entry.getString("json")).put("acknowledged", true).toString());
                    store.edit().putString(params.purchaseToken, entry.toString()).commit();
                } catch (JSONException e) {
                    throw new IllegalStateException(e);
                }
                listener.onAcknowledgePurchaseResponse(result(BillingResponseCode.OK, ""));
            }
        });
    }

    private Purchase newPurchase(List<String> productIds, String type, BillingFlowParams params) {
        SecureRandom random = new SecureRandom();
        String token = UUID.randomUUID().toString().replace("-", "") + UUID.randomUUID().toString().replace("-", "");
        try {
            JSONObject json = new JSONObject()
                    .put("orderId", String.format(Locale.US, "GPA.%04d-%04d-%04d-%05d",
                            random.nextInt(10000), random.nextInt(10000), random.nextInt(10000), random.nextInt(100000)))
                    .put("packageName", context.getPackageName())
                    .put("purchaseTime", System.currentTimeMillis())
                    .put("purchaseState", 0)
                    .put("purchaseToken", token)
                    .put("obfuscatedAccountId", params.obfuscatedAccountId)
                    .put("obfuscatedProfileId", params.obfuscatedProfileId)
                    .put("quantity", 1)
                    .put("acknowledged", false);
            if (productIds.size() == 1) {
                json.put("productId", productIds.get(0));
            } else {
                json.put("productIds", new JSONArray(productIds));
            }
            store().edit().putString(token, new JSONObject().put("type", type).put("json", json.toString()).toString()).commit();
            return new Purchase(json.toString(), sign(json.toString()));
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
    }

    private List<Purchase> owned(String type) {
        List<Purchase> purchases = new ArrayList<>();
        for (Object saved : store().getAll().values()) {
            try {
                JSONObject entry = new JSONObject((String) saved);
                if (entry.getString("type").equals(type)) {
                    purchases.add(new Purchase(entry.getString("json"), sign(entry.getString("json"))));
                }
            } catch (JSONException e) {
                throw new IllegalStateException(e);
            }
        }
        return purchases;
    }

    private SharedPreferences store() {
        return context.getSharedPreferences("stub_billing_owned", Context.MODE_PRIVATE);
    }

    /** The signature is Base64 (no wrap) of the SHA-256 digest of the purchase's original JSON in UTF-8. */
    private static String sign(String originalJson) {
        try {
            byte[] digest = MessageDigest.getInstance("SHA-256").digest(originalJson.getBytes(StandardCharsets.UTF_8));
            return Base64.encodeToString(digest, Base64.NO_WRAP);
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }

    private static JSONArray catalogue() {
        try (InputStream in = BillingClient.class.getResourceAsStream("stub-products.json")) {
            if (in == null) {
                throw new IllegalStateException("stub-products.json is not on the class path");
            }
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[4096];
            for (int n; (n = in.read(buffer)) > 0; ) {
                out.write(buffer, 0, n);
            }
            return new JSONObject(new String(out.toByteArray(), StandardCharsets.UTF_8)).getJSONArray("products");
        } catch (IOException | JSONException e) {
            throw new IllegalStateException(e);
        }
    }

    private static void post(Runnable r) {
        new Handler(Looper.getMainLooper()).post(r);
    }

    private static BillingResult result(int code, String debugMessage) {
        return new BillingResult(code, debugMessage);
    }
}
