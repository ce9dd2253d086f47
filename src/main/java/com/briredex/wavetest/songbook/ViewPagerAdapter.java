/*
 * Builds a SongbookCategoryFragment for each position and hands every one the same player and
 * button objects held in its fields. The number of positions is the number of tab names
 * FirestoreManager holds.
 */
package com.briredex.wavetest.songbook;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.viewpager2.adapter.FragmentStateAdapter;

/**
 * One page per songbook tag. All pages share one preview player and one PrevButton, so starting a
 * preview in any tab resets the pause icon shown in another.
 */
public class ViewPagerAdapter extends FragmentStateAdapter {
    public MyMediaPlayer mMediaPlayer = new MyMediaPlayer();
    public PrevButton mPrevClickedPlayForAllTabs = new PrevButton();

    public ViewPagerAdapter(FragmentActivity activity, int tabNumber) {
        super(activity);
    }

    @Override
    public Fragment createFragment(int position) {
        return SongbookCategoryFragment.newInstance(position, mMediaPlayer, null, null, mPrevClickedPlayForAllTabs);
    }

    @Override
    public int getItemCount() {
        return FirestoreManager.getInstance().mSongbookCategoriesTabsNames.size();
    }

    /**
     * Stops the shared preview only while it plays, so with nothing playing the call does nothing.
     */
    public void stopMediaPlayer() {
        if (mMediaPlayer.isPlaying()) {
            mMediaPlayer.stop();
        }
    }
}
