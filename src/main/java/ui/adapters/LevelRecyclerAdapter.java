/*
 * Drives a RecyclerView of 110 level tiles, where level = position + 1, whatever the size of the
 * levels list. getItemViewType returns 1 for levels up to the current level read from LevelPrefs
 * in the constructor and 0 for later ones. onCreateViewHolder inflates the matching layout and
 * holder. onBindViewHolder writes the level name and, from any LevelInfo whose levelId equals that
 * level, up to two profile pictures and a player count. The locked and unlocked branches of the
 * bind differ only in the lock image, which only the unlocked holder has.
 */
package ui.adapters;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.rallaren.puzzle.R;

import d.f.a.u;
import d.f.a.y;

import java.util.ArrayList;

import app.util.AppUtils;
import puzzle.model.LevelInfo;
import puzzle.prefs.LevelPrefs;
import util.strings.StringHelper;

public class LevelRecyclerAdapter extends RecyclerView.Adapter{


    public Activity activity;

    public int levelCount = 110;
    /**
     * getItemViewType and onBindViewHolder both compare the level against this value, and they
     * must agree, because the bind casts the holder by the same test.
     */
    public int unlockedLevels;

    /**
     * Searched by levelId, not indexed by position; a level with no matching entry shows only its
     * name.
     */
    public ArrayList<LevelInfo> levels;

    public LevelRecyclerAdapter(Activity activity, ArrayList<LevelInfo> levels) {
        this.activity = activity;
        this.levels = levels;
        unlockedLevels = LevelPrefs.getInstance(activity).getCurrentLevel();

    }

    @Override
    public int getItemCount() {
        return levelCount;
    }

    @Override
    public  int getItemViewType(int position) {
        // For example, with unlockedLevels = 3, positions 0 to 2 (levels 1 to 3) give type 1 and
        // position 3 (level 4) gives type 0.
        int level = position + 1;

        boolean isLocked = level > unlockedLevels;
        if(!isLocked)
            return 1;
        else
            return 0;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if(viewType == 0){
            // Inflated against parent without attaching it, so the row gets the RecyclerView's
            // layout params and the RecyclerView adds the row itself.
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.list_item_locked_level, parent, false);
            return new LockedLevelViewHolder(view);
        }else if (viewType == 1) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.list_item_level, parent, false);
            return new UnlockedLevelViewHolder(view);
        }

        // getItemViewType only returns 0 or 1, so one of the branches above handles every type it
        // produces.
        return null;
    }


    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        int level = position + 1;

        // This is the same test as in getItemViewType; the casts below hold only because the
        // holder was created for the type that test gave.
        boolean isLocked = level > unlockedLevels;

        if(!isLocked){
            UnlockedLevelViewHolder levelViewHolder = (UnlockedLevelViewHolder)holder;

            // Only the current level, where level equals unlockedLevels, shows the lock image;
            // INVISIBLE, unlike GONE, keeps its space.
            levelViewHolder.lockImage.setVisibility(unlockedLevels == level?View.VISIBLE:View.INVISIBLE);
            levelViewHolder.levelName.setText(String.format(activity.getString(R.string.level_message), StringHelper.newBuilder("").append(AppUtils.twoDigits(level)).toString()));

            // Reset before the search so a reused holder never keeps pictures or a count from the
            // level it showed before.
            levelViewHolder.firstPersonImage.setVisibility(View.INVISIBLE);
            levelViewHolder.secondPersonImage.setVisibility(View.INVISIBLE);
            levelViewHolder.playerCount.setVisibility(View.INVISIBLE);

            // Every LevelInfo with a matching levelId is applied in order, so when there are
            // duplicates the last one decides what is shown.
            for(LevelInfo levelInfo : levels){
                if(levelInfo.levelId == level){
                    // A profile entry is used only if it exists, is non-null and is longer than
                    // four characters; otherwise that slot stays hidden.
                    if(levelInfo.profiles.size() > 0 && levelInfo.profiles.get(0) != null && levelInfo.profiles.get(0).length() > 4) {
                        levelViewHolder.firstPersonImage.setVisibility(View.VISIBLE);
                        y requestCreator = u.d().e(levelInfo.profiles.get(0));
                        requestCreator.c(R.drawable.default_user);
                        requestCreator.b(levelViewHolder.firstPersonImage, null);
                    }else {
                        levelViewHolder.firstPersonImage.setVisibility(View.INVISIBLE);
                    }

                    if(levelInfo.profiles.size() > 1 && levelInfo.profiles.get(1) != null && levelInfo.profiles.get(1).length() > 4) {
                        levelViewHolder.secondPersonImage.setVisibility(View.VISIBLE);

                        y requestCreator = u.d().e(levelInfo.profiles.get(1));
                        requestCreator.c(R.drawable.default_user);
                        requestCreator.b(levelViewHolder.secondPersonImage, null);
                    }else{
                        levelViewHolder.secondPersonImage.setVisibility(View.INVISIBLE);
                    }

                    if(levelInfo.totalCount > 0){
                        levelViewHolder.playerCount.setVisibility(View.VISIBLE);
                        // For example, a totalCount of 12 shows "+12"; zero or a negative count
                        // hides the text.
                        levelViewHolder.playerCount.setText(StringHelper.newBuilder("+").append(levelInfo.totalCount).toString());
                    }else{
                        levelViewHolder.playerCount.setVisibility(View.INVISIBLE);
                    }
                }
            }
        }else {
            // Locked holders have no lock image, so only the name, the pictures and the count are
            // set, by the same rules as above.
            LockedLevelViewHolder levelViewHolder = (LockedLevelViewHolder) holder;
            levelViewHolder.levelName.setText(String.format(activity.getString(R.string.level_message), StringHelper.newBuilder("").append(AppUtils.twoDigits(level)).toString()));

            levelViewHolder.firstPersonImage.setVisibility(View.INVISIBLE);
            levelViewHolder.secondPersonImage.setVisibility(View.INVISIBLE);
            levelViewHolder.playerCount.setVisibility(View.INVISIBLE);

            for(LevelInfo levelInfo : levels){
                if(levelInfo.levelId == level){
                    if(levelInfo.profiles.size() > 0 && levelInfo.profiles.get(0) != null && levelInfo.profiles.get(0).length() > 4) {
                        levelViewHolder.firstPersonImage.setVisibility(View.VISIBLE);
                        y requestCreator = u.d().e(levelInfo.profiles.get(0));
                        requestCreator.c(R.drawable.default_user);
                        requestCreator.b(levelViewHolder.firstPersonImage, null);
                    }else {
                        levelViewHolder.firstPersonImage.setVisibility(View.INVISIBLE);
                    }

                    if(levelInfo.profiles.size() > 1 && levelInfo.profiles.get(1) != null && levelInfo.profiles.get(1).length() > 4) {
                        levelViewHolder.secondPersonImage.setVisibility(View.VISIBLE);

                        y requestCreator = u.d().e(levelInfo.profiles.get(1));
                        requestCreator.c(R.drawable.default_user);
                        requestCreator.b(levelViewHolder.secondPersonImage, null);
                    }else{
                        levelViewHolder.secondPersonImage.setVisibility(View.INVISIBLE);
                    }

                    if(levelInfo.totalCount > 0){
                        levelViewHolder.playerCount.setVisibility(View.VISIBLE);
                        levelViewHolder.playerCount.setText(StringHelper.newBuilder("+").append(levelInfo.totalCount).toString());
                    }else{
                        levelViewHolder.playerCount.setVisibility(View.INVISIBLE);
                    }
                }
            }

        }

    }



    /**
     * Looks up the row's views once per holder, so binding does not search the layout again.
     */
    public static class UnlockedLevelViewHolder extends RecyclerView.ViewHolder {

        public TextView levelName;
        public ImageView lockImage;
        public ImageView firstPersonImage;
        public ImageView secondPersonImage;
        public TextView playerCount;

        public UnlockedLevelViewHolder(View view) {
            super(view);

            levelName = view.findViewById(R.id.levelNameTextView);
            lockImage = view.findViewById(R.id.lockImageView);
            firstPersonImage = view.findViewById(R.id.firstPersonImageView);
            secondPersonImage = view.findViewById(R.id.secondPersonImageView);
            playerCount = view.findViewById(R.id.playerCountTextView);
        }
    }

    /**
     * Holds the same views as UnlockedLevelViewHolder, except the lock image.
     */
    public  static class LockedLevelViewHolder extends RecyclerView.ViewHolder {


        public TextView levelName;
        public ImageView firstPersonImage;
        public ImageView secondPersonImage;
        public TextView playerCount;

        public LockedLevelViewHolder(View view) {
            super(view);

            levelName = view.findViewById(R.id.levelNameTextView);
            firstPersonImage = view.findViewById(R.id.firstPersonImageView);
            secondPersonImage = view.findViewById(R.id.secondPersonImageView);
            playerCount = view.findViewById(R.id.playerCountTextView);
        }
    }

}
