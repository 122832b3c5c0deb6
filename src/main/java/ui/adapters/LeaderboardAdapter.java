/*
 * Turns a list of LeaderboardEntry objects into rows for an AdapterView. getCount and getItem read
 * the entries list directly. getView fills one list_item_leaderboard row per position with the
 * rank, the @username, the level and the score. A recycled row still carries the previous entry's
 * picture and border, so getView resets both before it applies the current entry.
 */
package ui.adapters;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.rallaren.puzzle.R;
import com.rallaren.puzzle.core.PuzzleApplication;

import d.f.a.u;
import d.f.a.y;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.ArrayList;

import app.util.AppUtils;
import puzzle.model.LeaderboardEntry;
import util.strings.StringHelper;

public class LeaderboardAdapter extends BaseAdapter {
    public Activity activity;
    /**
     * Stored as passed in, not copied; each index is one row, and getItemId uses that index as the
     * row id.
     */
    public ArrayList<LeaderboardEntry> entries;
    public LayoutInflater inflater;

    public LeaderboardAdapter(Activity activity, PuzzleApplication puzzleApplication, ArrayList entries) {
        this.entries = entries;

        this.activity = activity;
        inflater = (LayoutInflater) activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    @Override
    public int getCount() {
        return entries.size();
    }

    @Override
    public Object getItem(int position) {
        return entries.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        LeaderboardEntry entry = entries.get(position);

        if (convertView == null)
            convertView = inflater.inflate(R.layout.list_item_leaderboard, null);

        // thumbnail image
        CircleImageView thumbNail = convertView.findViewById(R.id.leaderBoardItemIcon);

        // Clears any picture left from the entry this row showed before; if the current entry has
        // no usable profile picture, the row stays blank instead of showing another player's.
        thumbNail.setImageResource(0);

        // the top three ranks get a border
        if (entry.order == 1 || entry.order == 2 || entry.order == 3) {

            thumbNail.setBorderColor(Color.parseColor("#C8D1D6"));
            thumbNail.setBorderWidth(6);
        } else {
            // Needed because rows are reused: a row that showed rank 1 to 3 would otherwise keep
            // its border when it is rebound to, say, rank 7.
            thumbNail.setBorderWidth(0);
        }


        // Only a non-null string longer than four characters is passed to u.d().e(...); the
        // request then gets default_user through c and the thumbnail through b.
        if (entry.profilePicture != null && entry.profilePicture.length() > 4) {
            y requestCreator = u.d().e(entry.profilePicture);
            requestCreator.c(R.drawable.default_user);
            requestCreator.b(thumbNail, null);

        }


        ((TextView) convertView.findViewById(R.id.orderTextView)).setText(StringHelper.newBuilder("").append(entry.order).toString());
        ((TextView) convertView.findViewById(R.id.itemTitle)).setText(StringHelper.newBuilder("@").append(entry.username).toString());
        ((TextView) convertView.findViewById(R.id.itemLevelTextView)).setText(String.format(activity.getString(R.string.level_message), StringHelper.newBuilder("").append(AppUtils.padSingleDigit(entry.level)).toString()));
        ((TextView) convertView.findViewById(R.id.listItemdetailTextView)).setText(String.format(activity.getString(R.string.scores), StringHelper.newBuilder("").append((int) entry.point).toString()));


        return convertView;
    }
}
