/*
 * Runs Google Play Billing purchases for the SDK and keeps a local table of orders so that
 * deliveries that did not finish can be sent again. init connects the billing client and prepares
 * the table. An OK connection marks the manager ready and caches product prices, after which
 * googlePay can launch a purchase flow. Play hands results to onPurchasesUpdated, which has the
 * server verify each receipt, then consumes or acknowledges it, then sends a delivery notice
 * through payNotifyRequest that ends in afterPaySDK and deletes the local row. queryInventoryAsync
 * and getGPSddData replay purchases or stored rows whose notice did not succeed, using the
 * activity, order and retry counter held on the single shared instance.
 */
package com.jz.overseasdk.thirdplatform.google;

import android.app.Activity;
import android.text.TextUtils;
import android.util.Log;

import com.android.billingclient.api.AcknowledgePurchaseParams;
import com.android.billingclient.api.AcknowledgePurchaseResponseListener;
import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.BillingClientStateListener;
import com.android.billingclient.api.BillingFlowParams;
import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.ConsumeParams;
import com.android.billingclient.api.ConsumeResponseListener;
import com.android.billingclient.api.ProductDetails;
import com.android.billingclient.api.ProductDetailsResponseListener;
import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.PurchasesResponseListener;
import com.android.billingclient.api.PurchasesUpdatedListener;
import com.android.billingclient.api.QueryProductDetailsParams;
import com.android.billingclient.api.QueryPurchasesParams;
import com.google.common.collect.ImmutableList;
import com.google.gson.Gson;
import com.jz.overseasdk.callback.IKuRequestCallback;
import com.jz.overseasdk.info.KuOrderInfo;
import com.jz.overseasdk.manager.KuConfigManager;
import com.jz.overseasdk.manager.KuEventTrackingManager;
import com.jz.overseasdk.net.KuRequestManager;
import com.jz.overseasdk.thirdplatform.KuBaseManager;
import com.jz.overseasdk.thirdplatform.adjust.KuAdjustManager;
import com.jz.overseasdk.thirdplatform.fb.KuFbEventManager;
import com.jz.overseasdk.util.KuLog;
import com.jz.overseasdk.util.KuSharedPreferencesUtil;
import com.jz.overseasdk.util.KuUtil;
import com.jz.overseasdk.work.KuWorkManager;
import com.welbelix.gamesdk.paysss.MkPaySsStrategy;
import com.welbelix.gamesdk.paysss.constant.MkPaySssArgsType;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;

import org.json.JSONArray;

/**
 * gp支付管理类
 */
public class KuGooglePayManager extends KuBaseManager implements PurchasesUpdatedListener {

    private static final String TAG = "KuGooglePayManager";

    /**
     * Created on the first getInstance call; every caller then shares this one object and the
     * mutable fields below.
     */
    private static KuGooglePayManager instance;

    public static KuGooglePayManager getInstance() {
        if (instance == null) {
            instance = new KuGooglePayManager();
        }
        return instance;
    }

    /**
     * Used for tips, resource strings, database access and launching the billing flow; init sets
     * it and each googlePay call replaces it.
     */
    private Activity mActivity;

    /**
     * Set to true only in onBillingSetupFinished on an OK response, and no shown code sets it
     * back; it makes later init calls return at once and lets googlePay proceed.
     */
    private boolean mInitSucc = false;
    /**
     * Order currently being paid. googlePay sets it, and consumeAsyncAll and getGPSddData replace
     * it with an order that carries only payMoney, so payNotifyRequest reports revenue from
     * whichever of them wrote last.
     */
    private KuOrderInfo fsOrderInfo;
    private BillingClient mBillingClient;

    /**
     * Holds the localized unsupported-service text from the most recent setup that failed with a
     * non-transient code.
     */
    private static String initErrorMsg = "";

    /**
     * Public static counter that startTimerTask's delayed task increments.
     */
    public static int curBudanindex = 0;
    /**
     * Init callback kept for the connection listener, which answers it with code 1 when setup
     * fails with a non-transient response code.
     */
    private IKuRequestCallback sdkInitCallback;

    /**
     * Before setup succeeds, each call builds and connects a new client. The connection result
     * arrives later in billingClientStateListener, while initSssDb runs right away whatever that
     * result turns out to be.
     */
    public void init(Activity activity, IKuRequestCallback sdkInitCallback) {
        if (mInitSucc) {
            return;
        }
        mActivity = activity;
        this.sdkInitCallback = sdkInitCallback;
        // Registering this manager as the listener routes the result of every launched flow to
        // onPurchasesUpdated; the Billing library requires enablePendingPurchases before build().
        mBillingClient = BillingClient.newBuilder(activity).setListener(this).enablePendingPurchases().build();
        mBillingClient.startConnection(billingClientStateListener);

        initSssDb(activity);
    }

    /**
     * Gives the base class a null log tag.
     */
    @Override
    public String setLogTag() {
        return null;
    }

    /**
     * 初始化失败
     *
     * @param activity
     * @param msg
     */
    private void onInitFailed(Activity activity, String msg, IKuRequestCallback sdkInitCallback) {
        // The tip and the code-1 callback both depend on a callback being supplied; with a null
        // callback the failure only reaches the log.
        if (sdkInitCallback != null) {
            KuUtil.showTip(activity, msg);
            sdkInitCallback.onFusionSDKRequestCallback(1, "初始化失败", null);
        }

    }

    /**
     * 初始化成功
     *
     * @param activity
     */
    private void onInitSuccess(Activity activity, IKuRequestCallback sdkInitCallback) {
        // Answers the init callback with code 0 when one was supplied.
        if (sdkInitCallback != null) {
            sdkInitCallback.onFusionSDKRequestCallback(0, "初始化成功", null);
        }
        printDebugLog("初始化成功");
    }


    /**
     * 支付SDK接口
     *
     * @param activity
     */
    public void googlePay(Activity activity, String mkUid, String goodsId, KuOrderInfo orderInfo) {
        // Starts one purchase. If the client exists but is not connected, it only reconnects and
        // returns, so the caller must call again once setup finishes. If setup never succeeded it
        // fails with 14002. Otherwise the order row is saved with notifyState "false" before the
        // flow starts, so that an undelivered purchase can be found again. Pay type 3 queries the
        // product as a subscription; any other type queries it as an in-app item.
        printDebugLog("googlePay");
        mActivity = activity;
        this.fsOrderInfo = orderInfo;
        //未连接时重新连接
        if (null != mBillingClient && !mBillingClient.isReady()) {
            mBillingClient.startConnection(billingClientStateListener);
            return;
        }

        if (!mInitSucc) {
            afterPaySDK(activity, false, 14002, KuUtil.getReflectResString(activity, "ku_game_pay_gp_init_failed_tip"));
            return;
        }

        // String.valueOf(Boolean.FALSE) stores the text "false", which consumeAsyncAll and
        // getGPSddData read back with Boolean.valueOf to find rows that were not delivered.
        insertOrUpdateSssDataByOrderId(mActivity, String.valueOf(Boolean.FALSE), fsOrderInfo);
        // This only picks the product type for the detail query; whether the purchase is later
        // acknowledged or consumed depends on the productType the server returns in
        // verifyPurchase.
        if (orderInfo.getPayType() == 3) {//订阅商品
            pay(mkUid, goodsId, orderInfo.getOrderId(), true);
        } else {
            pay(mkUid, goodsId, orderInfo.getOrderId(), false);
        }

        KuAdjustManager.getInstance().trackEvent(mActivity, KuConfigManager.getInstance().getConfigParam("ku_ad_Charge_OPEN"), null);
        //谷歌原生打点
        KuEventTrackingManager.getInstance().trackEventFirebase(activity, "begin_checkout", null);

        KuFbEventManager.getInstance().trackEvent(activity, "fb_mobile_initiated_checkout", "");
    }


    /**
     * Connection listener shared by init and by the reconnect in googlePay. An OK result marks the
     * manager ready and refreshes the cached product details. The three transient service codes
     * are only logged, which leaves the init callback unanswered. Any other code reports failure
     * with the unsupported tip. A disconnect does nothing, so the client reconnects only when
     * googlePay finds it not ready.
     */
    BillingClientStateListener billingClientStateListener = new BillingClientStateListener() {

        @Override
        public void onBillingSetupFinished(BillingResult billingResult) {
            if (billingResult.getResponseCode() == BillingClient.BillingResponseCode.OK) {
                mInitSucc = true;
                KuLog.d("连接GooglePlay成功");
                // The price cache is written with mActivity, the activity from the latest init or
                // googlePay call.
                queryProductDetail(mActivity);
            } else if (billingResult.getResponseCode() == BillingClient.BillingResponseCode.SERVICE_TIMEOUT) {
                KuLog.d("服务器超时");
            } else if (billingResult.getResponseCode() == BillingClient.BillingResponseCode.SERVICE_DISCONNECTED) {
                KuLog.d("服务器未连接");
            } else if (billingResult.getResponseCode() == BillingClient.BillingResponseCode.SERVICE_UNAVAILABLE) {
                KuLog.d("服务不可用");
            } else {
                initErrorMsg = KuUtil.getReflectResString(mActivity, "ku_game_pay_gp_un_support_tip");
                onInitFailed(mActivity, initErrorMsg, sdkInitCallback);
                KuLog.d("连接GooglePlay失败 code:" + billingResult.getResponseCode() + "message:" + billingResult.getDebugMessage());
            }
        }

        @Override
        public void onBillingServiceDisconnected() {

        }
    };


    /**
     * Reads config key ku_pay_list as a JSON array of product ID strings and queries all of them
     * as in-app products. The results go to shared preferences: priceCurrencyCode is overwritten
     * once per product, and the whole list is stored as Gson JSON under productInfoLists. Any
     * exception, such as bad JSON, abandons the refresh without a log or callback. A missing
     * client skips only the query.
     */
    public void queryProductDetail(final Activity activity) {
        try {
            JSONArray configProductInfoListFsName = new JSONArray(KuConfigManager.getInstance().getConfigParam("ku_pay_list"));

            List<QueryProductDetailsParams.Product> productList = new ArrayList<>();
            for (int i = 0; i < configProductInfoListFsName.length(); i++) {
                // The cast accepts only string entries. For ["coin_60", 100], the number at index
                // 1 throws ClassCastException, which the catch below absorbs, so no product is
                // queried at all.
                String productInfoModel = (String) configProductInfoListFsName.get(i);
                QueryProductDetailsParams.Product queryProduct =
                        QueryProductDetailsParams.Product.newBuilder()
                                .setProductId(productInfoModel)
                                .setProductType(BillingClient.ProductType.INAPP)
                                .build();
                productList.add(queryProduct);
            }

            ImmutableList<QueryProductDetailsParams.Product> productImmutableList = ImmutableList.copyOf(productList);
            if (!productImmutableList.isEmpty()) {
                // Debug output only: logs whatever zzb() returns for the first product under tag
                // testtttt; the query does not use it.
                QueryProductDetailsParams.Product product1 = productImmutableList.get(0);
                String productId = product1.zzb();
                Log.d("testtttt", productId);
            }

            QueryProductDetailsParams queryProductDetailsParams =
                    QueryProductDetailsParams.newBuilder()
                            .setProductList(productImmutableList)
                            .build();
            if (null != mBillingClient) {
                mBillingClient.queryProductDetailsAsync(queryProductDetailsParams, new ProductDetailsResponseListener() {
                    public void onProductDetailsResponse(BillingResult billingResult, List<ProductDetails> productDetailsList) {
                        // All products write the same key, so with a USD product followed by a EUR
                        // product in the response, priceCurrencyCode ends up as EUR.
                        if (billingResult.getResponseCode() == BillingClient.BillingResponseCode.OK && productDetailsList != null) {
                            for (ProductDetails productDetail : productDetailsList) {
                                Log.d("testtttt", productDetail.getOneTimePurchaseOfferDetails().getPriceCurrencyCode());
                                KuSharedPreferencesUtil.setParam(activity, "priceCurrencyCode", productDetail.getOneTimePurchaseOfferDetails().getPriceCurrencyCode());

                            }
                            Gson gson = new Gson();
                            String productInfoListData = gson.toJson(productDetailsList);
                            KuSharedPreferencesUtil.setParam(activity, "productInfoLists", productInfoListData);
                            Log.d("testtttt", productDetailsList.toString());
                        }
                    }
                });
            }
        } catch (Exception e) {
            return;
        }
    }


    //开启购买流程
    public void pay(String mkUid, final String goodsId, String obfuscatedProfileId, final Boolean isSub) {
        // Queries details for the single goodsId and launches the flow from the callback for the
        // product whose ID matches. mkUid goes into the account-id field and the third argument,
        // the SDK order ID, into the profile-id field. Play returns that profile ID on the
        // Purchase, and consumeAsync and consumeAsyncAll use it as the bill number for notices and
        // to find the local row.
        printDebugLog("pay");

        List<String> skuList = new ArrayList<>();
        skuList.add(goodsId);

        ImmutableList<QueryProductDetailsParams.Product> productImmutableLists;
        if (isSub) {
            printDebugLog("pay_issub" + isSub + goodsId);
            productImmutableLists = ImmutableList.of(
                    QueryProductDetailsParams.Product.newBuilder()
                            .setProductId(goodsId).setProductType(BillingClient.ProductType.SUBS)
                            .build());
        } else {
            printDebugLog("pay_issub" + isSub);
            productImmutableLists = ImmutableList.of(
                    QueryProductDetailsParams.Product.newBuilder()
                            .setProductId(goodsId).setProductType(BillingClient.ProductType.INAPP)
                            .build());
        }


        QueryProductDetailsParams queryProductDetailsParams2 =
                QueryProductDetailsParams.newBuilder()
                        .setProductList(productImmutableLists)
                        .build();

        if (null != mBillingClient) {
            ProductDetailsResponseListener listener2 = new ProductDetailsResponseListener() {
                @Override
                public void onProductDetailsResponse(BillingResult billingResult, List<ProductDetails> productDetailsList) {
                    printDebugLog("onProductDetailsResponse:" + billingResult.getResponseCode() + billingResult.getDebugMessage());
                    // A failed query or a null list reports failure to the game with Play's own
                    // response code and debug message. An OK response with no product matching
                    // goodsId launches no flow and sends no callback.
                    if (billingResult.getResponseCode() == BillingClient.BillingResponseCode.OK && productDetailsList != null) {
                        for (ProductDetails skuDetail : productDetailsList) {
                            String sku = skuDetail.getProductId();
                            if (goodsId.equals(sku)) {
                                printDebugLog("pro:" + sku);

                                // Picks the first subscription offer with a non-empty token: for
                                // offers with tokens "", "tokA", "tokB" the loop stops at "tokA".
                                // In-app products have no subscription offers, so their token
                                // stays "".
                                String offerToken = "";
                                if (skuDetail.getSubscriptionOfferDetails() != null) {
                                    for (int i = 0; i < skuDetail.getSubscriptionOfferDetails().size(); i++) {
                                        offerToken = skuDetail.getSubscriptionOfferDetails().get(i).getOfferToken();
                                        if (!offerToken.isEmpty()) {
                                            break;
                                        }
                                    }
                                }

                                ImmutableList productDetailsParamsList;
                                // Subscription products must carry an offer token in
                                // ProductDetailsParams; in-app products are built without one.
                                if (!isSub) {
                                    productDetailsParamsList =
                                            ImmutableList.of(
                                                    BillingFlowParams.ProductDetailsParams.newBuilder()
                                                            .setProductDetails(skuDetail)
                                                            .build()
                                            );
                                } else {
                                    productDetailsParamsList =
                                            ImmutableList.of(
                                                    BillingFlowParams.ProductDetailsParams.newBuilder()
                                                            .setProductDetails(skuDetail)
                                                            // to get an offer token, call ProductDetails.getSubscriptionOfferDetails()
                                                            // for a list of offers that are available to the user
                                                            .setOfferToken(offerToken)
                                                            .build()
                                            );
                                }
                                BillingFlowParams billingFlowParams = BillingFlowParams.newBuilder()
                                        .setProductDetailsParamsList(productDetailsParamsList)
                                        .setObfuscatedAccountId(mkUid)
                                        .setObfuscatedProfileId(obfuscatedProfileId)
                                        .build();
                                // The purchase outcome arrives later in onPurchasesUpdated; this
                                // code does not read the returned BillingResult.
                                BillingResult billingResult2 = mBillingClient.launchBillingFlow(mActivity, billingFlowParams);
                            }
                        }
                    } else {
                        afterPaySDK(mActivity, false, billingResult.getResponseCode(), billingResult.getDebugMessage());
                    }
                }
            };
            mBillingClient.queryProductDetailsAsync(queryProductDetailsParams2, listener2);

        }
    }

    /**
     * 查询未消耗的商品并进行消耗
     */
    public void queryInventoryAsync() {
        // Asks Play for in-app purchases that are still owned and passes each one to
        // consumeAsyncAll, which notifies the server without a callback to the game. Subscriptions
        // are not included. onPurchasesUpdated calls this on ITEM_ALREADY_OWNED.
        printDebugLog("queryInventoryAsync");
        try {
            if (null != mBillingClient) {
                PurchasesResponseListener listener = new PurchasesResponseListener() {
                    @Override
                    public void onQueryPurchasesResponse(BillingResult billingResult, List<Purchase> purchases) {
                        // The response code is not examined, so any non-null list is processed,
                        // and a null list ends quietly.
                        if (purchases == null) {
                            return;
                        }
                        if (purchases.size() > 0) {
                            printDebugLog("存在未消耗商品:" + purchases.toString());
                            for (Purchase purchase : purchases) {
                                consumeAsyncAll(purchase);
                            }
                        } else {
                            printDebugLog("不存在未消耗商品");
                        }
                    }
                };

                mBillingClient.queryPurchasesAsync(
                        QueryPurchasesParams.newBuilder()
                                .setProductType(BillingClient.ProductType.INAPP)
                                .build(),
                        listener
                );
            }
        } catch (Exception e) {
            KuLog.d(e.getMessage());
        }
    }

    /**
     * consume 方式1 ：主动补单
     *
     * @param purchase
     */
    public void consumeAsyncAll(final Purchase purchase) {
        // Replay path for a leftover purchase. Once Play confirms the consume, it records the
        // receipt in the local table, loads the stored payMoney for the order, and sends one
        // notice per product with isCallback false, so the game receives neither success nor
        // failure from here. A failed consume is only logged at the top and is not retried.
        Log.e(TAG, "onConsumeResponse:msg  " + purchase);
        ConsumeParams consumeParams =
                ConsumeParams.newBuilder()
                        .setPurchaseToken(purchase.getPurchaseToken())
                        .build();

        if (null != mBillingClient) {
            ConsumeResponseListener listener = new ConsumeResponseListener() {
                @Override
                public void onConsumeResponse(BillingResult billingResult, String outToken) {
                    Log.e(TAG, "onConsumeResponse:msg  " + outToken);
                    if (billingResult.getResponseCode() == BillingClient.BillingResponseCode.OK) {
                        List<String> goodsIds = purchase.getProducts();
                        String packageName = purchase.getPackageName();
                        String orderId = purchase.getOrderId();
                        // The profile ID is the SDK order ID that pay passed in. When it is empty,
                        // a stub order is stored and notices use "default" as the bill number.
                        String mBillingFlowProfileId = purchase.getAccountIdentifiers().getObfuscatedProfileId();
                        if (!TextUtils.isEmpty(mBillingFlowProfileId)) {
                            insertOrUpdateSssDataByOriginalJson(mActivity, String.valueOf(Boolean.FALSE), purchase.getOriginalJson(), purchase.getAccountIdentifiers().getObfuscatedProfileId());
                        } else { //支付时未传obfuscatedProfileId，使用default作为订单号
                            mBillingFlowProfileId = "default";

                            KuOrderInfo orderInfo = new KuOrderInfo("goodsName", packageName, orderId, "default", "", "", 0, 0, 1, 1, 10);
                            insertOrUpdateSssData(mActivity, purchase.getOriginalJson(), String.valueOf(Boolean.FALSE), orderInfo);
                        }

                        List<Map> localDataList = new ArrayList<>();
                        List<Map> listLocal = MkPaySsStrategy.getInsance().getLocalDbOrderInfo(mActivity);
                        localDataList.addAll(listLocal);
                        for (Map map : localDataList) {
                            Log.e(TAG, "onConsumeResponse: " + mBillingFlowProfileId);
                            Log.e(TAG, "onConsumeResponse:getorderid   " + map.get("orderID"));
                            // Boolean.valueOf returns the cached Boolean.FALSE for anything but a
                            // case-insensitive "true", including null, so == matches rows whose
                            // state is "false" or missing. Only the first matching row is used.
                            if (Boolean.valueOf((String) map.get("notifyState")) == Boolean.FALSE && !TextUtils.isEmpty(mBillingFlowProfileId) && mBillingFlowProfileId.equals(String.valueOf(map.get("orderID")))) {
                                //从本地存储获取payMoney
                                String payMoney = String.valueOf(map.get("payMoney"));

                                // For a real order ID with stored payMoney "499", fsOrderInfo
                                // becomes an order with payMoney 499, which payNotifyRequest
                                // reports as 4.99. For "default" the existing fsOrderInfo is kept.
                                if (!TextUtils.isEmpty(payMoney) && !TextUtils.isEmpty(mBillingFlowProfileId) && !mBillingFlowProfileId.equals("default")) {
                                    KuOrderInfo newOrderInfo = new KuOrderInfo();
                                    newOrderInfo.setPayMoney(Integer.valueOf(payMoney));
                                    fsOrderInfo = newOrderInfo;
                                }
                                break;
                            }
                        }
                        // A purchase can cover several products; each gets its own notice with the
                        // same bill number and receipt.
                        for (String goodsId : goodsIds) {
                            payNotify4Local(mActivity, mBillingFlowProfileId, goodsId, purchase.getOriginalJson());
                        }


                    }
                }
            };


            mBillingClient.consumeAsync(consumeParams, listener);
        }
    }

    /**
     * Retry counter shared by consumeAsync and acknowledge, reset to 0 on success or when the
     * limit is reached. With the >= 3 check, a call that keeps failing is made four times: 0→1,
     * 1→2, 2→3 retry, and the fourth failure resets the counter and stops. Failures in one path
     * also count toward the other.
     */
    private int consumeAsyncTimes = 0;

    /**
     * consume 方式2 ：支付成功调用服务端验证接口成功后  调用消耗型商品方法
     *
     * @param purchase
     */
    public void consumeAsync(final Purchase purchase) {
        // Normal path after the server has verified a non-subscription purchase. On OK it stores
        // the receipt on the row found by profile ID and sends notices with isCallback true, so
        // the game gets the final result. On failure it retries at once under the shared counter,
        // and after the last failure the purchase stays unconsumed in Play.
        printDebugLog("consumeAsync");

        ConsumeParams consumeParams =
                ConsumeParams.newBuilder()
                        .setPurchaseToken(purchase.getPurchaseToken())
                        .build();

        ConsumeResponseListener listener = new ConsumeResponseListener() {
            @Override
            public void onConsumeResponse(BillingResult billingResult, String outToken) {
                if (billingResult.getResponseCode() == BillingClient.BillingResponseCode.OK) {
                    consumeAsyncTimes = 0;
                    insertOrUpdateSssDataByOriginalJson(mActivity, String.valueOf(Boolean.FALSE), purchase.getOriginalJson(), purchase.getAccountIdentifiers().getObfuscatedProfileId());
                    for (String goodsId : purchase.getProducts()) {
                        payNotify(mActivity, purchase.getAccountIdentifiers().getObfuscatedProfileId(), goodsId, purchase.getOriginalJson());
                    }
                } else {
                    printDebugLog("调用消耗接口失败: " + outToken + " " + consumeAsyncTimes);
                    // The tip text is loaded but not shown, and no afterPaySDK call happens on
                    // this branch.
                    if (consumeAsyncTimes >= 3) {
                        consumeAsyncTimes = 0;
                        String errorTip = KuUtil.getReflectResString(mActivity, "ku_game_pay_gp_consume_tip");
                    } else {
                        consumeAsyncTimes++;
                        consumeAsync(purchase);
                    }
                }
            }
        };

        // Unlike consumeAsyncAll there is no null check here; this method is reached only from
        // verifyPurchase, after a purchase came back through a client that was built.
        mBillingClient.consumeAsync(consumeParams, listener);
    }

    /**
     * 非消耗型商品 确认方法
     *
     * @param purchase
     */
    public void acknowledge(final Purchase purchase) {
        // Finishes a verified subscription (server productType 3) by acknowledging it instead of
        // consuming it, with the same retry rule and shared counter as consumeAsync. On success it
        // sends notices with isCallback true.
        printDebugLog("acknowledge");
        AcknowledgePurchaseParams acknowledgePurchaseParams =
                AcknowledgePurchaseParams.newBuilder()
                        .setPurchaseToken(purchase.getPurchaseToken())
                        .build();

        AcknowledgePurchaseResponseListener listener = new AcknowledgePurchaseResponseListener() {
            @Override
            public void onAcknowledgePurchaseResponse(BillingResult billingResult) {
                if (billingResult.getResponseCode() == BillingClient.BillingResponseCode.OK) {
                    consumeAsyncTimes = 0;
                    // Unlike consumeAsync, the row written here comes from fsOrderInfo, the order
                    // saved by googlePay. When fsOrderInfo is null, insertOrUpdateSssData logs and
                    // skips the write, but the notices are still sent.
                    insertOrUpdateSssData(mActivity, purchase.getOriginalJson(), String.valueOf(Boolean.FALSE), fsOrderInfo);
                    for (String goodsId : purchase.getProducts()) {
                        payNotify(mActivity, purchase.getAccountIdentifiers().getObfuscatedProfileId(), goodsId, purchase.getOriginalJson());
                    }
                } else {
                    printDebugLog("调用消耗接口失败:  " + consumeAsyncTimes);
                    if (consumeAsyncTimes >= 3) {
                        consumeAsyncTimes = 0;
                        String errorTip = KuUtil.getReflectResString(mActivity, "ku_game_pay_gp_consume_tip");
                        return;
                    }
                    consumeAsyncTimes++;
                    acknowledge(purchase);
                }
            }
        };
        mBillingClient.acknowledgePurchase(acknowledgePurchaseParams, listener);
    }

    /**
     * 检测是否属于本平台支付进行服务端验证
     *
     * @param purchaseData
     * @param dataSignature
     * @param purchase
     */
    public void verifyPurchase(final String purchaseData, final String dataSignature, final Purchase purchase) {
        // Sends the receipt JSON and its signature to the server. On code 0, only purchases in
        // state PURCHASED go on; a pending purchase is verified but neither consumed nor
        // acknowledged, and the game gets no callback. On any other code a retry tip is shown and
        // failure 24002 is reported.
        printDebugLog("verifyPurchase");
        KuRequestManager.getInstance().callGooglePayVerifyRequest(mActivity, purchaseData, dataSignature, new IKuRequestCallback() {
            @Override
            public void onFusionSDKRequestCallback(int i, String s, Map<String, Object> map) {
                if (i == 0) {
                    // productType must be present and numeric, because String.valueOf turns a
                    // missing value into "null", which parseInt rejects with
                    // NumberFormatException.
                    int productType = Integer.parseInt(String.valueOf(map.get("productType")));
                    KuLog.d("支付验证成功");

                    // An already acknowledged subscription passes verification and then triggers
                    // no notice here.
                    if (purchase.getPurchaseState() == Purchase.PurchaseState.PURCHASED) {
                        if (productType == 3) {
                            if (!purchase.isAcknowledged()) {
                                acknowledge(purchase);
                            }
                        } else {
                            consumeAsync(purchase);
                        }
                    }
                } else {
                    KuLog.d("支付验证失败:" + s);
                    String errorTip = KuUtil.getReflectResString(mActivity, "ku_game_pay_gp_try_again_tip");
                    KuUtil.showTip(mActivity, errorTip);
                    afterPaySDK(mActivity, false, 24002, errorTip);
                }
            }
        });
    }

    /**
     * 购买结果回调
     *
     * @param billingResult
     * @param purchases
     */
    @Override
    public void onPurchasesUpdated(BillingResult billingResult, List<Purchase> purchases) {
        // Each purchase in an OK result goes to verifyPurchase. An OK result with an empty or null
        // list matches none of the specific codes and ends in the last branch as "支付失败" with
        // 24002. The other failure codes also report 24002 with their own message.
        printDebugLog("onPurchasesUpdated");
        if (billingResult.getResponseCode() == BillingClient.BillingResponseCode.OK
                && purchases != null
                && purchases.size() != 0) {
            for (Purchase purchase : purchases) {
                verifyPurchase(purchase.getOriginalJson(), purchase.getSignature(), purchase);
            }
        } else if (billingResult.getResponseCode() == BillingClient.BillingResponseCode.USER_CANCELED) {
            afterPaySDK(mActivity, false, 24002, "支付取消");
            KuLog.d("支付取消");
        } else if (billingResult.getResponseCode() == BillingClient.BillingResponseCode.SERVICE_TIMEOUT) {
            KuLog.d("服务器超时");
            afterPaySDK(mActivity, false, 24002, "服务器超时");
        } else if (billingResult.getResponseCode() == BillingClient.BillingResponseCode.SERVICE_DISCONNECTED) {
            KuLog.d("服务器未连接");
            afterPaySDK(mActivity, false, 24002, "服务器未连接");
        } else if (billingResult.getResponseCode() == BillingClient.BillingResponseCode.SERVICE_UNAVAILABLE) {
            KuLog.d("服务不可用");
            afterPaySDK(mActivity, false, 24002, "服务不可用");
        } else if (billingResult.getResponseCode() == BillingClient.BillingResponseCode.BILLING_UNAVAILABLE) {
            KuLog.d("购买不可用");
            afterPaySDK(mActivity, false, 24002, "购买不可用");
        } else if (billingResult.getResponseCode() == BillingClient.BillingResponseCode.ITEM_UNAVAILABLE) {
            KuLog.d("商品不存在");
            afterPaySDK(mActivity, false, 24002, "商品不存在");
        } else if (billingResult.getResponseCode() == BillingClient.BillingResponseCode.ITEM_ALREADY_OWNED) {
            // An owned item is treated as a leftover unconsumed purchase, so it is consumed and
            // replayed instead of being reported to the game as a failure.
            KuLog.d("商品未消耗");
            queryInventoryAsync();
        } else {
            KuLog.d("支付失败" + billingResult.getDebugMessage());
            afterPaySDK(mActivity, false, 24002, "支付失败");
        }
    }

    /**
     * 消耗未到账商品成功后的操作
     *
     * @param activity
     * @param fsBillNum
     * @param goodsId
     */
    public void payNotify4Local(final Activity activity, final String fsBillNum, final String goodsId, final String receipt) {
        // Replay variant: the notice is sent without reporting success or failure to the game.
        printDebugLog("消耗未到账商品成功");
        payNotifyRequest(activity, fsBillNum, goodsId, receipt, false);
    }

    /**
     * 发货成功后的操作
     *
     * @param activity
     * @param fsBillNum
     * @param goodsId
     */
    public void payNotify(final Activity activity, final String fsBillNum, final String goodsId, final String receipt) {
        // Normal variant: the game is told the outcome of the notice.
        payNotifyRequest(activity, fsBillNum, goodsId, receipt, true);
    }


    /**
     * 发货请求
     *
     * @param activity
     * @param fsBillNum
     * @param goodsId
     * @param isCallback
     */
    private void payNotifyRequest(final Activity activity, final String fsBillNum, final String goodsId, final String receipt, final boolean isCallback) {
        // Posts the bill number and receipt to the server. On success it reports success to the
        // game when isCallback is set, records revenue depending on prs, and deletes the local
        // row. On failure only the normal path reports 14002, and the row stays with notifyState
        // "false" so getGPSddData can send it again.
        KuRequestManager.getInstance().callGooglePayNotifyRequest(activity, fsBillNum, receipt, new IKuRequestCallback() {
            @Override
            public void onFusionSDKRequestCallback(int i, String s, Map<String, Object> mapForJson) {
                printDebugLog("payNotifyRequest：支付通知成功" + "  code:" + i + ",msg:" + s + "mapForJson  -- > " + mapForJson);
                if (i == 0) {
                    printDebugLog("payNotifyRequest 支付通知成功：" + "fsBillNum:" + fsBillNum + ",productId:" + goodsId);
                    if (isCallback) {
                        String tipSuccess = KuUtil.getReflectResString(activity, "ku_game_pay_gp_pay_success_tip");
                        afterPaySDK(activity, true, 1, tipSuccess);
                    }
                    if (null != fsOrderInfo) {
                        // mapForJson must be non-null on success. prs "1" reports revenue, "0"
                        // skips it, and a missing or empty prs reports it as well.
                        if (mapForJson.get("prs") != null && !mapForJson.get("prs").equals("")) {
                            // prs 非0时上报数据，为0时不上报
                            if (Integer.parseInt(String.valueOf(mapForJson.get("prs"))) != 0) {
                                printDebugLog("prs 为1,上报数据");
                                KuAdjustManager.getInstance().trackPayEvent(activity, KuConfigManager.getInstance().getConfigParam("ku_ad_Charge_Completed"), fsOrderInfo.getPayMoney(), fsBillNum);
                                // payMoney is stored in cents: 499 becomes 499.0 / 100, sent as
                                // "4.99" and always labelled USD.
                                KuGoogleAnalyticsManager.getInstance().trackPayEvent(activity, "purchase", Double.valueOf(fsOrderInfo.getPayMoney()) / 100 + "", "USD", fsBillNum);
                                //上报sub
                                KuGoogleAnalyticsManager.getInstance().trackPaysub(activity, Double.valueOf(fsOrderInfo.getPayMoney()) / 100 + "", "USD");
                            } else {
                                printDebugLog("prs 为0,不上报数据");
                            }
                        } else {
                            printDebugLog("prs未配置,上报数据");
                            KuAdjustManager.getInstance().trackPayEvent(activity, KuConfigManager.getInstance().getConfigParam("ku_ad_Charge_Completed"), fsOrderInfo.getPayMoney(), fsBillNum);
                            KuGoogleAnalyticsManager.getInstance().trackPayEvent(activity, "purchase", Double.valueOf(fsOrderInfo.getPayMoney()) / 100 + "", "USD", fsBillNum);
                            //上报sub
                            KuGoogleAnalyticsManager.getInstance().trackPaysub(activity, Double.valueOf(fsOrderInfo.getPayMoney()) / 100 + "", "USD");
                        }


                    } else {
                        printDebugLog("fsOrderInfo 为空不上报数据");
                    }
                    // The row is deleted on every successful notice, even when fsOrderInfo was
                    // null and no revenue was reported.
                    deleteSssData(activity, fsBillNum);

                } else {
                    if (isCallback) {
                        afterPaySDK(activity, false, 14002, s);
                    }
                }
            }
        });
    }


    /**
     * 支付SDK 通知最终接口
     *
     * @param activity
     * @param result
     * @param code
     * @param msg
     */
    public void afterPaySDK(final Activity activity, final boolean result, int code, String msg) {
        // Single exit to the game. Every failure, including server or Play errors as well as user
        // cancels, is also recorded as a charge-cancel event on three trackers.
        if (result) {
            KuWorkManager.getInstance().onPaySuccess(activity);
        } else {
            KuWorkManager.getInstance().onPayFailed(activity, code, msg);
            KuFbEventManager.getInstance().trackEvent(activity, "charge_cancel", "");
            KuAdjustManager.getInstance().trackEvent(activity, KuConfigManager.getInstance().getConfigParam("ku_ad_Charge_Cancel"), null);
            KuEventTrackingManager.getInstance().trackEventFirebase(activity, "ChargeCancel", null);
        }
    }


    /**
     * Every column is TEXT, so payMoney is stored as digits in text and notifyState as "false" or
     * "true".
     */
    private void initSssDb(final Activity activity) {
        KuLog.d("初始化本地补单机制");
        Map<String, String> tableTypeMap = new HashMap<>();
        tableTypeMap.put("orderID", MkPaySssArgsType.TEXT);
        tableTypeMap.put("goodsDesc", MkPaySssArgsType.TEXT);
        tableTypeMap.put("goodsName", MkPaySssArgsType.TEXT);
        tableTypeMap.put("goodsID", MkPaySssArgsType.TEXT);
        tableTypeMap.put("payMoney", MkPaySssArgsType.TEXT);
        tableTypeMap.put("gpJsonData", MkPaySssArgsType.TEXT);
        tableTypeMap.put("notifyState", MkPaySssArgsType.TEXT);

        // setDbSqlArgs names the database, table and columns, and it has to run before initSssDb
        // creates them.
        MkPaySsStrategy.getInsance().setDbSqlArgs(activity, "ku_gp_sss_db", "ku_gp_sss_tb", tableTypeMap);
        MkPaySsStrategy.getInsance().initSssDb(activity);

    }

    /**
     * Writes a full row, including the Play receipt, keyed on the order's orderID. A null order
     * skips the write.
     */
    private void insertOrUpdateSssData(Activity activity, String gpData, String notifyState, KuOrderInfo orderInfo) {
        if (null == orderInfo) {
            KuLog.e("fsOrderInfo is null, no support mk pay sss.");
            return;
        }
        printDebugLog("插入或更新数据库:" + orderInfo.getGoodsId() + ", " + orderInfo.getOrderId() + ", " + notifyState);

        Map<String, String> valueMap = new HashMap<>();
        valueMap.put("orderID", orderInfo.getOrderId());
        valueMap.put("goodsDesc", orderInfo.getGoodsDesc());
        valueMap.put("goodsName", orderInfo.getGoodsName());
        valueMap.put("goodsID", orderInfo.getGoodsId());
        valueMap.put("payMoney", String.valueOf(orderInfo.getPayMoney()));
        valueMap.put("gpJsonData", gpData);
        valueMap.put("notifyState", notifyState);

        MkPaySsStrategy.getInsance().insertOrUpdateSub(activity, "orderID", orderInfo.getOrderId(), valueMap);
    }

    /**
     * Same row as insertOrUpdateSssData but without a gpJsonData entry, so a row first created by
     * googlePay has no receipt until a consume or acknowledge adds one.
     */
    private void insertOrUpdateSssDataByOrderId(Activity activity, String notifyState, KuOrderInfo orderInfo) {
        if (null == orderInfo) {
            KuLog.e("fsOrderInfo is null, no support mk pay sss.");
            return;
        }

        printDebugLog("插入或更新数据库:" + orderInfo.getGoodsId() + ", " + orderInfo.getOrderId() + ", " + notifyState);

        Map<String, String> valueMap = new HashMap<>();
        valueMap.put("orderID", orderInfo.getOrderId());
        valueMap.put("goodsDesc", orderInfo.getGoodsDesc());
        valueMap.put("goodsName", orderInfo.getGoodsName());
        valueMap.put("goodsID", orderInfo.getGoodsId());
        valueMap.put("payMoney", String.valueOf(orderInfo.getPayMoney()));
        valueMap.put("notifyState", notifyState);
        Log.e(TAG, "insertOrUpdateSssData: valueMap " + valueMap);
        MkPaySsStrategy.getInsance().insertOrUpdateSub(activity, "orderID", orderInfo.getOrderId(), valueMap);

    }


    /**
     * Copies the first stored row whose orderID equals orderId and replaces its receipt and state.
     * If no row matches, or orderId is empty, valueMap stays empty and insertOrUpdateSub still
     * runs with those empty values under that orderId.
     */
    private void insertOrUpdateSssDataByOriginalJson(Activity activity, String notifyState, String gpData, String orderId) {
        List<Map> localDataList = new ArrayList<>();
        List<Map> listLocal = MkPaySsStrategy.getInsance().getLocalDbOrderInfo(activity);
        localDataList.addAll(listLocal);
        Gson gson = new Gson();
        String json = gson.toJson(listLocal);
        Log.e(TAG, "insertOrUpdateSssDataByOriginalJson:localList  " + json);

        Map<String, String> valueMap = new HashMap<>();

        // localDataList is a copy of the stored rows, and the raw Map entries are copied into
        // valueMap as they are.
        for (Map map : localDataList) {
            if (!TextUtils.isEmpty(orderId) && orderId.equals(String.valueOf(map.get("orderID")))) {
                valueMap.putAll(map);
                valueMap.put("gpJsonData", gpData);
                valueMap.put("notifyState", notifyState);
                break;
            }
        }

        Log.e(TAG, "insertOrUpdateSssData: valueMap " + valueMap);
        MkPaySsStrategy.getInsance().insertOrUpdateSub(activity, "orderID", orderId, valueMap);

    }


    /**
     * Resends the notice for every stored row whose state reads as false and which holds a
     * receipt. Before each notice fsOrderInfo is replaced with that row's payMoney so revenue can
     * be reported. Notices go out through payNotify4Local, so the game gets no callback, and they
     * use mActivity rather than the activity argument.
     */
    public void getGPSddData(final Activity activity) {
        printDebugLog("检查本地是否存在通知失败订单");
        List<Map> localDataList = new ArrayList<>();
        List<Map> listLocal = MkPaySsStrategy.getInsance().getLocalDbOrderInfo(activity);
        localDataList.addAll(listLocal);
        if (localDataList.size() > 0) {
            KuLog.d("本地存在通知失败订单 将开始进行补单");
        } else {
            KuLog.d("本地不存在通知失败订单！！！");
        }

        if (localDataList.size() > 0) {
            for (Map map : localDataList) {
                if (Boolean.valueOf((String) map.get("notifyState")) == Boolean.FALSE) {
                    String orderId = String.valueOf(map.get("orderID"));
                    String goodsId = String.valueOf(map.get("goodsID"));
                    String gPData = String.valueOf(map.get("gpJsonData"));

                    String payMoney = String.valueOf(map.get("payMoney"));
                    // String.valueOf turns a missing receipt into the text "null", which is why
                    // that text is skipped together with an empty one.
                    if (TextUtils.isEmpty(gPData) || gPData.equals("null") || gPData.equals("")) {
                        printDebugLog("KuGooglePayManager没有票据跳过补单");
                        continue;
                    }
                    // Rows stored under "default" keep the current fsOrderInfo; a row with
                    // payMoney "1200" sets 1200, reported as 12.0.
                    if (!TextUtils.isEmpty(payMoney) && !TextUtils.isEmpty(orderId) && !orderId.equals("default")) {
                        KuOrderInfo newOrderInfo = new KuOrderInfo();
                        newOrderInfo.setPayMoney(Integer.valueOf(payMoney));

                        fsOrderInfo = newOrderInfo;
                    }
                    payNotify4Local(mActivity, orderId, goodsId, gPData);
                }
            }
        }
    }


    /**
     * Removes every stored row whose orderID equals orderId.
     */
    private void deleteSssData(Activity activity, String orderId) {
        MkPaySsStrategy.getInsance().deleteDbData(activity, "orderID", orderId);
    }

    /**
     * 延时任务
     */
    public void startTimerTask(final String orderId) {
        // After 5000 ms on a new Timer thread, increments the static curBudanindex unless orderId
        // is "1".
        TimerTask delay = new TimerTask() {
            @Override
            public void run() {
                if (!"1".equals(orderId)) {
                    curBudanindex++;
                }
            }
        };
        Timer timer = new Timer();
        // Each call creates its own Timer.
        timer.schedule(delay, 5 * 1000);
    }

}
