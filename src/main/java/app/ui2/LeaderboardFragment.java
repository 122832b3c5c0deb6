/*
 * Shows the leaderboard cached in AppUtils. Places one to three go into their own avatar, name and
 * score views, and the remaining entries go into a pull-to-refresh list through
 * LeaderboardAdapter. P inflates the layout, seeds the list from the cache, fills the top three
 * and requests the banner ad half a second later. loadLeaderboard runs a LeaderboardTask with this
 * fragment as its listener. onTaskFinished rereads the cache on status 200 and hides the progress
 * bar whatever the status. The entries list is the adapter's backing list, so it is changed in
 * place and the adapter is told afterwards.
 */
package app.ui2;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import c.m.d.l_2;

import com.rallaren.puzzle.R;
import com.google.android.gms.ads.AdView;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import app.network.task.ApiTask;
import app.network.task.AsyncNetworkTask;
import app.network.task.LeaderboardTask;
import app.network.task.TaskListener;
import app.util.AppUtils;

import d.c.p0.s;
import d.d.b.c.a.e_2;
import d.e.a.a.d_2;
import d.f.a.u;
import d.f.a.y;

import de.hdodenhof.circleimageview.CircleImageView;

import fr.castorflex.android.smoothprogressbar.SmoothProgressBar;

import puzzle.model.LeaderboardEntry;

import java.util.ArrayList;

import ui.adapters.LeaderboardAdapter;

public class LeaderboardFragment extends l_2 implements TaskListener {
    /**
     * The activity this instance inflated its view in.
     */
    public Activity activity;
    /**
     * The same list object the adapter is built with in P. fillTopThree clears and refills it
     * rather than reassigning it.
     */
    public ArrayList<LeaderboardEntry> entries = null;
    public PullToRefreshListView listView;
    public LeaderboardAdapter adapter;
    /**
     * The top-three views are found in P. findViewById gives null when the layout lacks an id, and
     * fillTopThree then skips that view.
     */
    public CircleImageView firstPlaceImage;
    public CircleImageView secondPlaceImage;
    public CircleImageView thirdPlaceImage;
    public TextView firstPlaceName;
    public TextView secondPlaceName;
    public TextView thirdPlaceName;
    public TextView firstPlaceScore;
    public TextView secondPlaceScore;
    public TextView thirdPlaceScore;
    public TextView topPosterText;
    public TextView topCommenterText;
    public TextView topLikerText;
    public AdView adView;
    public SmoothProgressBar progressBar;

    @Override
    public void Y() {
        F = true;
    }

    /**
     * Binds every view field, seeds the adapter, fills the top three and schedules the ad. The
     * views exist only after this runs, which is why the other methods null-check them.
     */
    @Override
    public View P(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        this.activity = h();
        View rootView = inflater.inflate(R.layout.fragment_leaderboard, container, false);
        progressBar = (SmoothProgressBar) rootView.findViewById(R.id.smoothProgressBar);
        firstPlaceImage = (CircleImageView) rootView.findViewById(R.id.firstBestUserProfileImageView);
        secondPlaceImage = (CircleImageView) rootView.findViewById(R.id.secondBestUserProfileImageView);
        thirdPlaceImage = (CircleImageView) rootView.findViewById(R.id.thirdBestUserProfileImageView);
        adView = (AdView) rootView.findViewById(R.id.adView);

        firstPlaceName = (TextView) rootView.findViewById(R.id.firstBestUserProfileNameTextView);
        secondPlaceName = (TextView) rootView.findViewById(R.id.secondBestUserProfileNameTextView);
        thirdPlaceName = (TextView) rootView.findViewById(R.id.thirdBestUserProfileNameTextView);

        firstPlaceScore = (TextView) rootView.findViewById(R.id.firstBestUserProfileScoreTextView);
        secondPlaceScore = (TextView) rootView.findViewById(R.id.secondBestUserProfileScoreTextView);
        thirdPlaceScore = (TextView) rootView.findViewById(R.id.thirdBestUserProfileScoreTextView);


        topPosterText = (TextView) rootView.findViewById(R.id.topPosterTextView);
        topCommenterText = (TextView) rootView.findViewById(R.id.topCommenterTextView);
        topLikerText = (TextView) rootView.findViewById(R.id.topLikerTextView);

        listView = (PullToRefreshListView) rootView
                .findViewById(R.id.list);

        listView.setOnRefreshListener(new d_2.h_2<ListView>() {
        });

        // Up to three entries leave the list for their own views; a shorter board keeps none in the
        // list. With no cache the list starts empty.
        if (AppUtils.getCachedLeaderBoard() != null) {
            // Takes the list object held by the cache, not a copy, so the removal below changes
            // that same list.
            entries = AppUtils.getCachedLeaderBoard().entries;
        }
        if (entries == null) {
            entries = new ArrayList<>();
        } else {
            // The top three are shown in their own views, not in the list
            entries.subList(0, Math.min(3, entries.size())).clear();
        }
        adapter = new LeaderboardAdapter(activity, AppUtils.application, entries);
        listView.setAdapter(adapter);
        // Runs after the adapter is set, because fillTopThree ends by refilling entries and
        // calling notifyDataSetChanged.
        fillTopThree();

        // The runnable runs on the main thread 500 ms after P. It calls loadAd first and then
        // passes a fresh request to adView.a. adView is not null-checked, so the layout must
        // contain R.id.adView.
        Handler handler = new Handler(Looper.getMainLooper());
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                loadAd();
                e_2.a builder = new e_2.a();
                e_2 request = new e_2(builder);
                adView.a(request);
            }
        }, 500L);

        return rootView;
    }

    /**
     * AdLoadListener ignores the status it gets, so nothing here reacts to the outcome.
     */
    private void loadAd() {
        s.e_2.t(activity, new AdLoadListener(this));
    }

    /**
     * The progress bar is shown first and hidden again in onTaskFinished. ApiTask.currentActivity
     * is static and is overwritten on every load, and this fragment is passed as the TaskListener
     * argument.
     */
    private void loadLeaderboard() {
        if (progressBar != null) {
            progressBar.setVisibility(View.VISIBLE);
        }
        AsyncNetworkTask leaderboardTask = new LeaderboardTask(h());
        ApiTask.currentActivity = h();

        leaderboardTask.execute(h(), this, false, "Loading...", "", false);
    }

    /**
     * Does nothing when there is no cache, which leaves the views and the list as they were.
     * Otherwise it fills each place the board has. It then replaces the list contents with the
     * cached entries minus the first three.
     */
    private void fillTopThree() {
        if (AppUtils.getCachedLeaderBoard() != null) {
            int places = AppUtils.getCachedLeaderBoard().entries.size();
            // Only the places that exist are filled. Only avatar URLs longer than four characters
            // are requested. A null or shorter URL leaves the image view as it is.
            if (places > 0 && firstPlaceImage != null && AppUtils.getCachedLeaderBoard().entries.get(0).profilePicture != null && AppUtils.getCachedLeaderBoard().entries.get(0).profilePicture.length() > 4) {
                y request = u.d().e(AppUtils.getCachedLeaderBoard().entries.get(0).profilePicture);
                request.c(R.drawable.default_user);
                request.b(firstPlaceImage, null);
            }
            if (places > 0 && firstPlaceName != null) {
                firstPlaceName.setText(AppUtils.getCachedLeaderBoard().entries.get(0).username);
            }
            if (places > 0 && firstPlaceScore != null) {
                // The point is cast to int before printing, so a fractional value such as 152.8
                // shows as 152.
                firstPlaceScore.setText("" + (int) AppUtils.getCachedLeaderBoard().entries.get(0).point);
            }

            if (places > 1 && secondPlaceImage != null && AppUtils.getCachedLeaderBoard().entries.get(1).profilePicture != null && AppUtils.getCachedLeaderBoard().entries.get(1).profilePicture.length() > 4) {
                y request = u.d().e(AppUtils.getCachedLeaderBoard().entries.get(1).profilePicture);
                request.c(R.drawable.default_user);
                request.b(secondPlaceImage, null);
            }
            if (places > 1 && secondPlaceName != null) {
                secondPlaceName.setText(AppUtils.getCachedLeaderBoard().entries.get(1).username);
            }
            if (places > 1 && secondPlaceScore != null) {
                secondPlaceScore.setText("" + (int) AppUtils.getCachedLeaderBoard().entries.get(1).point);
            }


            if (places > 2 && thirdPlaceImage != null && AppUtils.getCachedLeaderBoard().entries.get(2).profilePicture != null && AppUtils.getCachedLeaderBoard().entries.get(2).profilePicture.length() > 4) {
                y request = u.d().e(AppUtils.getCachedLeaderBoard().entries.get(2).profilePicture);
                request.c(R.drawable.default_user);
                request.b(thirdPlaceImage, null);
            }
            if (places > 2 && thirdPlaceName != null) {
                thirdPlaceName.setText(AppUtils.getCachedLeaderBoard().entries.get(2).username);
            }
            if (places > 2 && thirdPlaceScore != null) {
                thirdPlaceScore.setText("" + (int) AppUtils.getCachedLeaderBoard().entries.get(2).point);
            }
            ArrayList<LeaderboardEntry> newList = AppUtils.getCachedLeaderBoard().entries;
            if (newList == null) {
                newList = new ArrayList<>();
            } else {
                newList.subList(0, Math.min(3, newList.size())).clear();
            }
            // The list is cleared and refilled rather than replaced, because this object is the
            // one given to the adapter.
            entries.clear();
            entries.addAll(newList);
            adapter.notifyDataSetChanged();
        }
    }

    /**
     * Each call starts a new task. Calls are not deduplicated, so two quick calls run two loads.
     */
    @Override
    public void c0() {
        loadLeaderboard();
        F = true;
    }

    @Override
    public void U(boolean hidden) {
        if (!hidden) {
            loadLeaderboard();
        }
    }

    @Override
    public void M(Bundle savedInstanceState) {
        super.M(savedInstanceState);
    }

    /**
     * Only status 200 refreshes the views; any other status keeps what is shown. In every case the
     * bar is hidden, and when listView.j() is true the list is reset with RESET.
     */
    @Override
    public void onTaskFinished(AsyncNetworkTask task, int status) {
        if (status == 200) {
            fillTopThree();
        }
        if (progressBar != null) {
            progressBar.setVisibility(View.INVISIBLE);
        }
        if (listView != null && listView.j()) {
            listView.r(d_2.l_2.RESET);
        }
    }

    /**
     * Static entry point for other classes. fragment must be non-null.
     */
    public static void refresh(LeaderboardFragment fragment) {
        fragment.loadLeaderboard();
    }
}
