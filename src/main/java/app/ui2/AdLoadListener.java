/*
 * Handed to the ad call in LeaderboardFragment.loadAd; it keeps nothing and ignores every status
 * it receives.
 */
package app.ui2;

import d.d.b.c.a.x.b_2;
import d.d.b.c.a.x.c_2;

public class AdLoadListener implements c_2 {
    public AdLoadListener(LeaderboardFragment fragment) {

    }

    @Override
    public void a(b_2 status) {
    }
}
