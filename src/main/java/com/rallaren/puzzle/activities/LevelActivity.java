/*
 * Shows a four-column grid of levels and sets up coin purchases. The grid starts from the cached
 * level leaderboard, or an empty list. A LevelLeaderboardTask then refreshes it by calling back
 * onTaskFinished, which on status 200 copies the newly cached levels into the list the adapter was
 * given. A signed-in user's photo, name and points fill the header; otherwise the header is
 * hidden. A BillingManager is set up with the coin SKUs, a successful purchase opens
 * PuzzleActivity, and onDestroy tears the billing client down field by field and drops it.
 */
package com.rallaren.puzzle.activities;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import c.u.d.k_2;

import com.rallaren.puzzle.R;
import com.google.android.gms.ads.AdView;

import d.a.a.a.l_2;
import d.a.a.a.j_2;
import d.c.p0.s;
import d.f.a.u;
import d.f.a.y;

import ui.adapters.LevelListAdapter;
import ui.adapters.LevelRecyclerAdapter;
import ui.callbacks.BaseActivity;
import ui.callbacks.LevelActivityCallback;
import puzzle.model.LevelInfo;
import app.network.task.ApiTask;
import app.network.task.AsyncNetworkTask;
import app.network.task.LevelLeaderboardTask;
import app.network.task.TaskListener;
import app.ui.BillingManager;
import app.puzzle.core.ui.RecyclerItemClickListener;
import app.ui.SpacingDecoration;
import app.util.AppUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.concurrent.ExecutorService;

public class LevelActivity extends BaseActivity implements TaskListener, BillingManager.PurchaseListener
{
    /**
     * Static reference to the most recently created LevelActivity; onCreate uses it as the context
     * for the adapters, the task and the header text.
     */
    public static LevelActivity instance;
    public TextView levelTextView;
    public ArrayList<LevelInfo> levels;
    public RecyclerView recyclerView;
    public LevelRecyclerAdapter levelAdapter;
    public ImageView backImageView;
    public TextView titleTextView;
    public ImageView photoImageView;
    public RelativeLayout activeLayout;
    public AdView adView;

    /**
     * Sent as the level extra to PuzzleActivity after a purchase; nothing in this class changes it
     * from 0.
     */
    public int selectedLevel = 0;

    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_level);

        instance = this;

        backImageView = findViewById(R.id.backImageView);
        adView = findViewById(R.id.adView);
        activeLayout = findViewById(R.id.activeLinearLayout);
        titleTextView = findViewById(R.id.userProfileTitleTextView);
        levelTextView = findViewById(R.id.userProfileLevelTextView);
        photoImageView = findViewById(R.id.userProfilePhotoImageView);

        LevelListAdapter la = new LevelListAdapter(instance);
        if(AppUtils.getCachedLevelLeaderBoard() != null)
            levels = AppUtils.getCachedLevelLeaderBoard().levels;
        // Falls back to an empty list when there is no cache or it holds no levels, so the adapter
        // is never given null.
        if(levels == null)
            levels = new ArrayList<>();
        levelAdapter = new LevelRecyclerAdapter(instance, levels);
        recyclerView = findViewById(R.id.recyclerView);
        int columns = 4;
        StaggeredGridLayoutManager layoutManager = new StaggeredGridLayoutManager(columns, StaggeredGridLayoutManager.VERTICAL);
        recyclerView.g(new SpacingDecoration(16, 0));
        recyclerView.setLayoutManager(layoutManager);
        k_2 itemAnimator = new k_2();
        recyclerView.setItemAnimator(itemAnimator);
        recyclerView.setAdapter(levelAdapter);
        recyclerView.p.add(new RecyclerItemClickListener(instance, recyclerView, new RecyclerItemClickListener.OnItemClickListener() {
            @Override public void onItemClick(View view, int position)
            {
            }

            @Override public void onLongItemClick(View view, int position) {
            }
        }));

        if(AppUtils.getCurrentUser() != null)
        {
            activeLayout.setVisibility(View.VISIBLE);
            if(AppUtils.getCurrentUser().profilePicture != null && AppUtils.getCurrentUser().profilePicture.length() > 4)
            {
                y request = u.d().e(AppUtils.getCurrentUser().profilePicture);
                request.c(R.drawable.default_user);
                request.b(photoImageView, null);
            }
            titleTextView.setText(AppUtils.getCurrentUser().username);
            // Points are cast to int before being formatted into R.string.scores, so any fraction
            // is dropped: 12.9 shows as 12.
            levelTextView.setText(String.format(instance.getString(R.string.scores), new StringBuilder("").append((int)AppUtils.getCurrentUser().point).toString()));
        }

        else
            activeLayout.setVisibility(View.GONE);

        backImageView.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                finish();
            }
        });

        // Runs i from 2 to 110, giving 109 SKUs, get_2_coins through get_110_coins; with the test
        // SKU added below, the list holds 110 entries. skuList is set by a field initializer, so
        // it already exists here even though it is declared further down.
        for(int i = 2; i < 111; i++)
            skuList.add("get_" + i + "_coins");
        skuList.add("android.test.purchased");
        billingManager = new BillingManager(this, this, skuList);

        AsyncNetworkTask task = new LevelLeaderboardTask(instance);
        ApiTask.currentActivity = instance;
        task.execute(instance, this, false, "Loading...", "", false);

        s.e_2.t(instance, new LevelActivityCallback(this));

        d.d.b.c.a.e_2 adRequest = new d.d.b.c.a.e_2(new d.d.b.c.a.e_2.a());
        adView.a(adRequest);
    }

    @Override
    public void onTaskFinished(AsyncNetworkTask task, int status)
    {
        // Only status 200 refreshes the grid; any other status leaves the levels taken from the
        // earlier cache in place.
        if(status == 200)
        {
            ArrayList<LevelInfo> others = AppUtils.getCachedLevelLeaderBoard().levels;
            if(others == null)
                others = new ArrayList<>();
            // Cleared and refilled in place rather than reassigned, because levels is the object
            // handed to LevelRecyclerAdapter in onCreate.
            levels.clear();
            levels.addAll(others);
            levelAdapter.a_5.b();
        }
    }

    public HashMap<String, l_2> skuDetailsMap = new HashMap<>();
    public List<String> skuList = new ArrayList<String>();
    public BillingManager billingManager;

    /**
     * Shows a toast, then opens PuzzleActivity with selectedLevel as the level extra and finishes
     * this screen, so back does not return to it.
     */
    public void onPurchaseSuccess(j_2 purchase)
    {
        Toast.makeText(getApplicationContext(), "Purchase Successful", Toast.LENGTH_SHORT).show();
        String purchaseItem = purchase.c.optString("productId");

        Intent intent = new Intent(instance, PuzzleActivity.class);
        intent.putExtra("level", selectedLevel);
        startActivity(intent);
        finish();
    }


    @Override
    public void onDestroy()
    {
        super.onDestroy();
        // The teardown runs only when a billing client exists and its a() returns true; otherwise
        // onDestroy does nothing beyond the superclass call.
        if (billingManager != null && billingManager.billingClient != null && billingManager.billingClient.a())
        {
            d.a.a.a.d_2 billingClient = (d.a.a.a.d_2) billingManager.billingClient;

            // Ends the billing client's connection to the service
            try {
                billingClient.d_5.a();
                d.a.a.a.u connection = billingClient.h;
                if (connection != null) {
                    // Both writes are made while holding the connection's a_5 lock, so code
                    // synchronizing on that lock sees them together.
                    synchronized (connection.a_5) {
                        connection.c = null;
                        connection.b = true;
                    }
                }
                // Unbinding needs both h and g set, and h is cleared right after, so the same
                // connection cannot pass this check twice.
                if (billingClient.h != null && billingClient.g != null) {
                    d.d.b.c.g.h.a.a("BillingClient", "Unbinding from service.");
                    billingClient.f.unbindService(billingClient.h);
                    billingClient.h = null;
                }
                billingClient.g = null;
                ExecutorService executor = billingClient.r;
                if (executor != null) {
                    executor.shutdownNow();
                    billingClient.r = null;
                }
            } catch (Exception e) {
                String valueOf = String.valueOf(e);
                // The capacity adds 48, the length of the fixed prefix, so the builder fits the
                // prefix plus the exception text without growing.
                d.d.b.c.g.h.a.b("BillingClient", new StringBuilder(valueOf.length() + 48).append("There was an exception while ending connection: ").append(valueOf).toString());
            } finally {
                // Placed in finally, so the state becomes 3 even when a step above throws.
                billingClient.a_5 = 3;
            }

            // Clearing the reference makes the guard above fail on any later call, so this
            // teardown runs at most once per manager.
            billingManager.billingClient = null;
        }
    }

    @Override
    public void onResume()
    {
        super.onResume();
    }

    @Override
    public void onPause()
    {
        super.onPause();
    }
}
