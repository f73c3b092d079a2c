/*
 * Supplies the pages of the user's home pager by position, creating a new fragment each time the
 * pager asks for one. Positions 0 to 4 give the feed, the user's challenges, a plain empty
 * Fragment, friends' favourites and the profile; only position 3 receives the logged-in user's id
 * as the "USER_ID" argument. The page count comes from the constructor, and any position past 4
 * returns null.
 */
package com.zalririo.adapter;

import android.app.Activity;
import android.os.Bundle;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;

import com.zalririo.fragments.DiscoverToSolveFeedFragment;
import com.zalririo.fragments.FriendFavouriteChallengeFragment;
import com.zalririo.fragments.UserChallengesFragment;
import com.zalririo.fragments.UserProfileFragment;
import com.zalririo.utility.SavedPreferences;

public class UserHomePageAdapter extends FragmentStatePagerAdapter {
    private int mNumOfTabs;
    private Activity activity;

    public UserHomePageAdapter(FragmentManager fm, int NumOfTabs) {
        // With this behaviour only the visible page is moved to the resumed state; the other pages
        // stop at started.
        super(fm, BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT);
        this.mNumOfTabs = NumOfTabs;
    }

    @Override
    public Fragment getItem(int position) {
        Fragment fragment = null;
        // Built on every call, reading the stored login each time, though only case 3 attaches it.
        Bundle bundle = new Bundle();
        bundle.putLong("USER_ID", SavedPreferences.getPrefLogin().getUserId());
        switch (position) {
            case 0:
                fragment = new DiscoverToSolveFeedFragment();
                return fragment;
            case 1:
                fragment = new UserChallengesFragment();
                return fragment;
            case 2:
                fragment = new Fragment();
                return fragment;
            case 3:
                fragment = new FriendFavouriteChallengeFragment();
                fragment.setArguments(bundle);
                return fragment;
            case 4:
                fragment = new UserProfileFragment();
                return fragment;
            default:
                return null;
        }
    }

    @Override
    public int getCount() {
        return mNumOfTabs;
    }
}
