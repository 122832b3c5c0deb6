/*
 * Shows a fixed list of 110 level rows, where level = position + 1, and picks one of two row
 * layouts for each position. Levels up to the stored current level use list_item_level, and later
 * levels use list_item_locked_level. The current level is read from LevelPrefs only once, in the
 * constructor, so the rows reflect a new value only after a new adapter is made.
 */
package ui.adapters;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.rallaren.puzzle.R;

import app.util.AppUtils;
import puzzle.prefs.LevelPrefs;
import util.strings.StringHelper;

public class LevelListAdapter extends BaseAdapter {

	public Activity activity;
	public LayoutInflater inflater;

	public int levelCount=110;
	public int unlockedLevels=0;

	public LevelListAdapter(Activity activity) {
		
		this.activity = activity;
        unlockedLevels= LevelPrefs.getInstance(activity).getCurrentLevel();

		inflater = (LayoutInflater) activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
	}

	public int getCount() {
		return levelCount;
	}

	public Object getItem(int position) {
		return null;
	}

	public long getItemId(int position) {
		return 0;
	}

	public View getView(int position, View convertView, ViewGroup parent) {
		int level = position + 1;
		boolean isLocked = level > unlockedLevels;
		LevelListViewHolder viewHolder;
		// A recycled row of the other kind is not reused: only the open row's layout has the lock view
		if (convertView == null || (((LevelListViewHolder) convertView.getTag()).lockView == null) != isLocked) {
			convertView = inflater.inflate(isLocked?R.layout.list_item_locked_level:R.layout.list_item_level, null);
			viewHolder = new LevelListViewHolder();
			viewHolder.nameView = ((TextView) convertView.findViewById(R.id.levelNameTextView));
			viewHolder.lockView = (ImageView)convertView.findViewById(R.id.lockImageView);
			convertView.setTag(viewHolder);
		} else
			viewHolder = (LevelListViewHolder) convertView.getTag();

		viewHolder.nameView.setText(String.format(activity.getString(R.string.level_message), StringHelper.newBuilder("").append(AppUtils.twoDigits(level)).toString()));
		if(!isLocked)
			viewHolder.lockView.setVisibility(unlockedLevels == level?View.VISIBLE:View.INVISIBLE);
		return convertView;
	}

	public static class LevelListViewHolder {
		public TextView nameView;
		public ImageView lockView;
	}

}
