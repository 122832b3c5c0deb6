/*
 * Connects a billing client to the Play Store billing service, handles purchase updates, and loads
 * details for a fixed list of product ids into the LevelActivity that is passed in as listener.
 * The constructor creates the client with a purchases-updated callback and starts connectBilling.
 * The setup listener built in connectBilling then queries existing purchases and requests details
 * for skus, with SkuDetailsCallback receiving the result. Each updated purchase is checked with
 * verifyPurchase and then either acknowledged or consumed, and both paths report success to
 * LevelActivity. The client is always cast to d_2, so it must be that concrete type.
 */
package app.ui;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ResolveInfo;
import android.content.pm.ServiceInfo;
import android.text.TextUtils;
import android.util.Base64;
import android.util.Log;

import com.rallaren.puzzle.activities.LevelActivity;

import d.a.a.a.a;
import d.a.a.a.a0;
import d.a.a.a.b0;
import d.a.a.a.b_2;
import d.a.a.a.c0;
import d.a.a.a.c_2;
import d.a.a.a.d_2;
import d.a.a.a.e_2;
import d.a.a.a.f0;
import d.a.a.a.g0;
import d.a.a.a.g_2;
import d.a.a.a.h_2;
import d.a.a.a.i_2;
import d.a.a.a.j_2;
import d.a.a.a.k_2;
import d.a.a.a.l_2;
import d.a.a.a.o;
import d.a.a.a.q;
import d.a.a.a.u;
import d.a.a.a.v;
import d.a.a.a.x;
import d.a.a.a.y;
import d.a.a.a.z;

import java.security.InvalidKeyException;
import java.security.KeyFactory;
import java.security.NoSuchAlgorithmException;
import java.security.PublicKey;
import java.security.Signature;
import java.security.SignatureException;
import java.security.spec.InvalidKeySpecException;
import java.security.spec.X509EncodedKeySpec;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.concurrent.CancellationException;
import java.util.concurrent.Future;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.TimeoutException;

public class BillingManager {
    public c_2 billingClient;
    public String tag = BillingManager.class.getSimpleName();
    public Context context;
    public PurchaseListener listener;
    /**
     * Copied into a new list inside connectBilling; every entry must be non-empty or the details
     * request throws.
     */
    public List<String> skus;

    public BillingManager(Context context, PurchaseListener listener, List<String> skus) {
        this.context = context;
        this.listener = listener;
        this.skus = skus;
        // Only response code 0 processes purchases. Each purchase is routed by the text of b()
        // before its first "_": "get_coins" gives "get" and is acknowledged, while "coins_100"
        // gives "coins" and is consumed. A string with no "_" is compared whole, so it is consumed
        // unless it equals "get".
        k_2 purchasesUpdatedListener = (billingResult, list) -> {
                int responseCode = billingResult.a();
                if (responseCode == 0) {
                    if (list != null) {
                        for (j_2 purchase : list) {
                            String mGetSKU = purchase.b().split("_")[0];
                            if (mGetSKU.equals("get")) {
                                acknowledgePurchase(purchase);
                            } else {
                                consumePurchase(purchase);
                            }
                        }
                    }
                } else if (responseCode == 1) {
                    Log.d(tag, "user cancelled");
                } else if (responseCode == -1) {
                    Log.d(tag, "service disconnected");
                    connectBilling();
                }
            };

        billingClient = new d_2(null, context, purchasesUpdatedListener);
        // a() returning true is the case connectBilling logs as an already valid connection, so a
        // setup is only started when the new client is not yet connected.
        if (!billingClient.a()) {
            Log.d(tag, "BillingClient: Start connection...");
            connectBilling();
        }
    }


    public void acknowledgePurchase(j_2 purchase) {
        // Any stored state other than 4, including a missing field that defaults to 1, becomes 1
        // and continues; 4 becomes 2 and stops. For example, a state of 0 is treated as 1 and the
        // purchase is processed.
        int purchaseState = purchase.c.optInt("purchaseState", 1);
        int PURCHASED = 1;
        if (purchaseState != 4) {
            purchaseState = PURCHASED;
        } else {
            purchaseState = 2;
        }
        if (purchaseState == PURCHASED) {
            // A purchase that fails verification is dropped without any log here or callback to
            // the listener.
            if (verifyPurchase(purchase)) {
                // Purchase successful
                String purchaseToken = purchase.a();
                // Thrown from inside the purchases-updated callback; nothing in this class catches
                // it.
                if (purchaseToken == null) {
                    throw new IllegalArgumentException("Purchase token must be set");
                }
                a params = new a();
                params.a = purchaseToken;
                b_2 acknowledgeListener = new b_2() {
                    @Override
                    public void a(g_2 billingResult) {
                        Log.d("purchase", "Purchase Acknowledged");
                    }
                };
                d_2 clientImpl = (d_2) billingClient;
                g_2 result;
                // Each failed precondition delivers its result to acknowledgeListener right away.
                // When d() returns non-null, this method delivers nothing itself and leaves the
                // result to the f0 and g0 objects passed to d().
                if (!clientImpl.a()) {
                    result = v.l;
                    acknowledgeListener.a(result);
                } else if (TextUtils.isEmpty(params.a)) {
                    d.d.b.c.g.h.a.b("BillingClient", "Please provide a valid purchase token.");
                    result = v.i;
                    acknowledgeListener.a(result);
                } else if (!clientImpl.m) {
                    result = v.b;
                    acknowledgeListener.a(result);
                } else if (clientImpl.d(new f0(clientImpl, params, acknowledgeListener), 30000L, new g0(acknowledgeListener)) == null) {
                    result = clientImpl.c();
                    acknowledgeListener.a(result);
                }
                // Runs once the acknowledgement has been requested, whatever its outcome. The cast
                // means listener must be a LevelActivity or a ClassCastException is thrown.
                if (listener != null) {
                    ((LevelActivity) listener).onPurchaseSuccess(purchase);
                }
            }

        }
    }


    public void consumePurchase(j_2 purchase) {
        // Same state rule as acknowledgePurchase: only a stored state of 4 stops processing.
        int purchaseState = purchase.c.optInt("purchaseState", 1);
        int ONE = 1;
        if (purchaseState != 4) {
            purchaseState = ONE;
        } else {
            purchaseState = 2;
        }
        if (purchaseState == ONE) {
            if (verifyPurchase(purchase)) {
                // Purchase successful
                String token = purchase.a();
                if (token == null) {
                    throw new IllegalArgumentException("Purchase token must be set");
                }
                h_2 params = new h_2();
                params.a = token;
                i_2 consumeListener = new i_2() {
                    @Override
                    public void a(g_2 billingResult, String purchaseToken) {
                        Log.d("purchase", "Purchase Consumed");
                    }
                };
                d_2 clientImpl = (d_2) billingClient;
                g_2 result;
                // Unlike acknowledgePurchase, this path has no empty-token or m check; a null
                // token has already thrown above.
                if (!clientImpl.a()) {
                    result = v.l;
                    consumeListener.a(result, params.a);
                } else if (clientImpl.d(new b0(clientImpl, params, consumeListener), 30000L, new c0(consumeListener, params)) == null) {
                    result = clientImpl.c();
                    consumeListener.a(result, params.a);
                }
                // Reported the same way as an acknowledgement, before the consume result is known.
                if (listener != null) {
                    ((LevelActivity) listener).onPurchaseSuccess(purchase);
                }
            }

        }
    }


    /**
     * Returns false when the signed data, the key constant or the signature is empty, when the
     * signature is not valid Base64, or when the check fails. It throws instead when the key
     * constant does not decode to a valid X.509 RSA public key, or when RSA is unavailable.
     */
    public final boolean verifyPurchase(j_2 purchase) {
        String BASE64_PUBLIC_KEY = "YOUR_BASE64_ENCODED_PUBLIC_KEY";
        String signedData = purchase.a;
        String signature = purchase.b;

        if (TextUtils.isEmpty(signedData) || TextUtils.isEmpty(BASE64_PUBLIC_KEY)
                || TextUtils.isEmpty(signature)) {
            Log.e("k", "Purchase verification failed: missing data.");
            return false;
        }

        PublicKey key;
        try {
            byte[] decodedKey = Base64.decode(BASE64_PUBLIC_KEY, Base64.DEFAULT);

            key = KeyFactory.getInstance("RSA").generatePublic(new X509EncodedKeySpec(decodedKey));
        } catch (NoSuchAlgorithmException e) {
            throw new RuntimeException(e);
        } catch (InvalidKeySpecException e) {
            Log.e("k", "Invalid key specification.");
            throw new IllegalArgumentException(e);
        }

        byte[] signatureBytes;
        try {
            signatureBytes = Base64.decode(signature, Base64.DEFAULT);
        } catch (IllegalArgumentException e) {
            Log.e("k", "Base64 decoding failed.");
            return false;
        }
        try {
            // The signature is checked with SHA1withRSA over the signed data encoded by
            // getBytes(), which uses the platform default charset.
            Signature signatureAlgorithm = Signature.getInstance("SHA1withRSA");
            signatureAlgorithm.initVerify(key);
            signatureAlgorithm.update(signedData.getBytes());
            if (!signatureAlgorithm.verify(signatureBytes)) {
                Log.e("k", "Signature verification failed.");
                return false;
            }
            return true;
        } catch (NoSuchAlgorithmException e) {
            Log.e("k", "NoSuchAlgorithmException.");
        } catch (InvalidKeyException e) {
            Log.e("k", "Invalid key specification.");
        } catch (SignatureException e) {
            Log.e("k", "Signature exception.");
        }
        return false;
    }

    public final void connectBilling() {
        e_2 setupListener = new e_2() {
            @Override
            public void a(g_2 billingResult) {
                // Every result from connectBilling, synchronous or not, ends here, and only code 0
                // leads to the purchase and details queries.
                int responseCode = billingResult.a;
                Log.d(tag, "onBillingSetupFinished: " + billingResult.a);
                if (responseCode == 0) {
                    d_2 queryClient = (d_2) billingClient;
                    j_2.a purchasesResult;
                    if (!queryClient.a()) {
                        purchasesResult = new j_2.a(v.l, null);
                    } else if (TextUtils.isEmpty("inapp")) {
                        d.d.b.c.g.h.a.b("BillingClient", "Please provide a valid SKU type.");
                        purchasesResult = new j_2.a(v.f, null);
                    } else {
                        // Blocks the thread running this callback for up to 5000 ms. A timeout or
                        // cancellation maps to v.m, and any other failure maps to v.j.
                        Future future = queryClient.d(new o(queryClient, "inapp"), 5000L, null);
                        try {
                            purchasesResult = (j_2.a) future.get(5000L, TimeUnit.MILLISECONDS);
                        } catch (TimeoutException | CancellationException e) {
                            purchasesResult = new j_2.a(v.m, null);
                        } catch (Exception e) {
                            purchasesResult = new j_2.a(v.j, null);
                        }
                    }
                    if (listener != null) {
                        List<j_2> purchases = purchasesResult.a;
                        LevelActivity activity = (LevelActivity) listener;
                    }

                    // Details are collected into this map by SkuDetailsCallback, which also passes
                    // it on to LevelActivity.
                    HashMap<String, l_2> skuDetailsHashMap = new HashMap<>();
                    List<String> skuList = new ArrayList<>(skus);
                    SkuDetailsCallback skuDetailsCallback = new SkuDetailsCallback(BillingManager.this, skuDetailsHashMap);
                    d_2 clientImpl = (d_2) billingClient;

                    g_2 result2;
                    if (!clientImpl.a()) {
                        result2 = v.l;
                    } else {
                        if (TextUtils.isEmpty("inapp")) {
                            d.d.b.c.g.h.a.b("BillingClient", "Please fix the input params. SKU type can't be empty.");
                            result2 = v.f;
                        } else {
                            ArrayList<x> arrayList = new ArrayList<>();
                            int i3 = 0;
                            while (i3 < skuList.size()) {
                                String skuListElement = skuList.get(i3);
                                if (TextUtils.isEmpty(skuListElement)) {
                                    // Not caught in this callback, so one empty id in skus aborts
                                    // the whole details request.
                                    throw new IllegalArgumentException("SKU must be set.");
                                }
                                arrayList.add(new x(skuListElement));
                                i3++;
                            }
                            Future future = clientImpl.d(new q(clientImpl, "inapp", arrayList, skuDetailsCallback), 30000L, new a0(skuDetailsCallback));
                            // A non-null future means the request was submitted and the result
                            // will reach skuDetailsCallback through q or a0, so nothing is
                            // delivered here.
                            if (future != null) return;
                            else result2 = clientImpl.c();
                        }
                    }

                    // Reached only on failure; the null list makes SkuDetailsCallback ignore the
                    // call.
                    skuDetailsCallback.a(result2, null);
                }
            }
        };
        g_2 result;
        d_2 clientImpl = ((d_2) billingClient);
        // The checks on a_5 use the states the log messages name: 1 while a connection is in
        // progress and 3 once the client is closed. Either state returns a result without binding.
        if (clientImpl.a()) {
            d.d.b.c.g.h.a.a("BillingClient", "Service connection is valid. No need to re-initialize.");
            result = v.k;
        } else {
            if (clientImpl.a_5 == 1) {
                d.d.b.c.g.h.a.b("BillingClient", "Client is already in the process of connecting to billing service.");
                result = v.d;
            } else if (clientImpl.a_5 == 3) {
                d.d.b.c.g.h.a.b("BillingClient", "Client was already closed and can't be reused. Please create another instance.");
                result = v.l;
            } else {
                // Set before binding so that a second call during the bind sees the "already in
                // the process" state.
                clientImpl.a_5 = 1;

                z zVar = clientImpl.d_5;
                y yVar = zVar.b;
                Context context = zVar.a_5;
                // yVar.b makes the PURCHASES_UPDATED receiver register only once, even when
                // connectBilling runs again after a disconnect.
                if (!yVar.b) {
                    context.registerReceiver(yVar.c.b, new IntentFilter("com.android.vending.billing.PURCHASES_UPDATED"));
                    yVar.b = true;
                }
                d.d.b.c.g.h.a.a("BillingClient", "Starting in-app billing setup.");
                // setupListener is handed to u, so after a successful bind the setup result
                // arrives through h instead of the call at the end of this method.
                clientImpl.h = new u(clientImpl, setupListener);
                Intent intent = new Intent("com.android.vending.billing.InAppBillingService.BIND");
                intent.setPackage("com.android.vending");
                List<ResolveInfo> queryIntentServices = clientImpl.f.getPackageManager().queryIntentServices(intent, 0);
                if (queryIntentServices != null && !queryIntentServices.isEmpty()) {
                    // Only the first resolved service is considered; it must belong to
                    // com.android.vending and have a class name, otherwise the reason is logged
                    // and the bind is not tried.
                    ServiceInfo serviceInfo = queryIntentServices.get(0).serviceInfo;
                    if (serviceInfo != null) {
                        String string = serviceInfo.packageName;
                        String className = serviceInfo.name;
                        if ("com.android.vending".equals(string) && className != null) {
                            Intent intent2 = new Intent(intent);
                            intent2.setComponent(new ComponentName(string, className));
                            intent2.putExtra("playBillingLibraryVersion", clientImpl.b);
                            if (clientImpl.f.bindService(intent2, clientImpl.h, 1)) {
                                d.d.b.c.g.h.a.a("BillingClient", "Service was bonded successfully.");
                                return;
                            } else {
                                string = "Connection to Billing service is blocked.";
                            }
                        } else {
                            string = "The device doesn't have valid Play Store.";
                        }
                        d.d.b.c.g.h.a.b("BillingClient", string);
                    }
                }
                // Every failed bind path resets the state to 0, so a later connectBilling call can
                // try again.
                clientImpl.a_5 = 0;
                d.d.b.c.g.h.a.a("BillingClient", "Billing service unavailable on device.");
                result = v.c;
            }
        }
        // Synchronous results go through the same listener. Because its body acts only on code 0,
        // none of the failure results here trigger the queries.
        setupListener.a(result);
    }

    public interface PurchaseListener {
    }
}
