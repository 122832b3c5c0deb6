/*
 * Receives the details result requested by BillingManager.connectBilling, fills the shared map
 * keyed by a() of each entry, and hands that map to LevelActivity.
 */
package app.ui;

import com.rallaren.puzzle.activities.LevelActivity;

import d.a.a.a.g_2;
import d.a.a.a.l_2;
import d.a.a.a.m;

import java.util.HashMap;
import java.util.List;

public class SkuDetailsCallback implements m {
    public final HashMap detailsMap;
    public final BillingManager manager;


    @Override
    public void a(g_2 billingResult, List<l_2> skuDetailsList) {
        // A non-zero code or a null list, as sent on the synchronous failure path, leaves the map
        // and LevelActivity unchanged.
        if (billingResult.a == 0 && skuDetailsList != null) {
            for (l_2 skuDetails : skuDetailsList) {
                detailsMap.put(skuDetails.a(), skuDetails);
            }
            if (manager.listener != null) {
                ((LevelActivity) manager.listener).skuDetailsMap = detailsMap;
            }
        }
    }


    public SkuDetailsCallback(BillingManager manager, HashMap skuDetailsHashMap) {
        this.manager = manager;
        this.detailsMap = skuDetailsHashMap;
    }
}
