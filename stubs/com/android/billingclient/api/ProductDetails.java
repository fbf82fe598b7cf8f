// Stand-in for Play Billing's ProductDetails.
package com.android.billingclient.api;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * One entry of the stand-in's catalogue, stub-products.json beside this file (an in-app product has one-time
 * offer details, a subscription has its offer tokens).
 */
public final class ProductDetails {

    private final String productId;
    private final String productType;
    private final String title;
    private final String name;
    private final String description;
    private final OneTimePurchaseOfferDetails oneTimePurchaseOfferDetails;
    private final List<SubscriptionOfferDetails> subscriptionOfferDetails;

    ProductDetails(JSONObject entry) {
        productId = entry.optString("productId");
        productType = entry.optString("type");
        title = entry.optString("title");
        name = entry.optString("name");
        description = entry.optString("description");
        if (BillingClient.ProductType.SUBS.equals(productType)) {
            oneTimePurchaseOfferDetails = null;
            subscriptionOfferDetails = new ArrayList<>();
            JSONArray tokens = entry.optJSONArray("offerTokens");
            for (int i = 0; tokens != null && i < tokens.length(); i++) {
                subscriptionOfferDetails.add(new SubscriptionOfferDetails(tokens.optString(i)));
            }
        } else {
            oneTimePurchaseOfferDetails = new OneTimePurchaseOfferDetails(entry.optString("formattedPrice"),
                    entry.optLong("priceAmountMicros"), entry.optString("priceCurrencyCode"));
            subscriptionOfferDetails = null;
        }
    }

    public String getProductId() {
        return productId;
    }

    String getProductType() {
        return productType;
    }

    public OneTimePurchaseOfferDetails getOneTimePurchaseOfferDetails() {
        return oneTimePurchaseOfferDetails;
    }

    public List<SubscriptionOfferDetails> getSubscriptionOfferDetails() {
        return subscriptionOfferDetails;
    }

    public static final class OneTimePurchaseOfferDetails {
        private final String formattedPrice;
        private final long priceAmountMicros;
        private final String priceCurrencyCode;

        OneTimePurchaseOfferDetails(String formattedPrice, long priceAmountMicros, String priceCurrencyCode) {
            this.formattedPrice = formattedPrice;
            this.priceAmountMicros = priceAmountMicros;
            this.priceCurrencyCode = priceCurrencyCode;
        }

        public String getPriceCurrencyCode() {
            return priceCurrencyCode;
        }
    }

    public static final class SubscriptionOfferDetails {
        private final String offerToken;

        SubscriptionOfferDetails(String offerToken) {
            this.offerToken = offerToken;
        }

        public String getOfferToken() {
            return offerToken;
        }
    }
}
