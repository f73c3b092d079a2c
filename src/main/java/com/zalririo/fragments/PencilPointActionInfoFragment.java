/*
 * Shows pencil point help as three swipeable tabs with tab titles, plus an options menu whose home
 * item goes back. Each tab is a PencilPointInfoFragment that gets its text through an "info"
 * argument, so one page class shows three different texts. onCreateView builds the pages, fills
 * the pager adapter and links the TabLayout to the ViewPager.
 */
package com.zalririo.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.zalririo.activities.R;
import com.zalririo.adapter.ViewPagerAdapter;

public class PencilPointActionInfoFragment extends Fragment {

    public PencilPointActionInfoFragment() {

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

    }

    //CreateMenu
    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        // This is called only because onCreateView calls setHasOptionsMenu(true).
        inflater.inflate(R.menu.pencil_point_info_menu, menu);
    }

    //handle the home button
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        //noinspection SimplifiableIfStatement
        if (id == android.R.id.home) {
            // The home or up arrow runs the activity's back handling. Every other item goes to the
            // default handling.
            getActivity().onBackPressed();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_info_pencil_point, container, false);
        //we need to set theviewpagger which contains
        ViewPager viewPager = view.findViewById(R.id.view_pager2);
        TabLayout tabLayout = view.findViewById(R.id.tabs);
        // The host's menu is rebuilt, and with setHasOptionsMenu this fragment's items are added
        // to it.
        getActivity().invalidateOptionsMenu();
        setHasOptionsMenu(true);
        // The child fragment manager owns the pages because they live inside this fragment. With
        // this behavior, only the page on screen is resumed.
        ViewPagerAdapter mViewPagerAdapter = new ViewPagerAdapter(getChildFragmentManager(), FragmentPagerAdapter.BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT);
        //we have four fragments to create
        //init the  Fragments
        Fragment historyFragment = new PencilPointHistoryFragment();
        Fragment earnFragment = new PencilPointInfoFragment();
        Fragment spendfragment = new PencilPointInfoFragment();
        Fragment dontDoFragment = new PencilPointInfoFragment();
        //Setting argument to it
        Bundle bundle1 = new Bundle();
        // All three bundles use the "info" key, each holding the text of a different string
        // resource.
        bundle1.putString("info", getResources().getString(R.string.pencil_point_info1));
        Bundle bundle2 = new Bundle();
        bundle2.putString("info", getResources().getString(R.string.pencil_point_info2));
        Bundle bundle3 = new Bundle();
        bundle3.putString("info", getResources().getString(R.string.pencil_point_info3));
        earnFragment.setArguments(bundle1);
        spendfragment.setArguments(bundle2);
        dontDoFragment.setArguments(bundle3);
        //add them in the viewpagger
        mViewPagerAdapter.addFragment(earnFragment, "Earn");
        mViewPagerAdapter.addFragment(spendfragment, "Spend");
        mViewPagerAdapter.addFragment(dontDoFragment, "Don't do it!");
        viewPager.setAdapter(mViewPagerAdapter);
        //setting the view on tablayout
        tabLayout.setupWithViewPager(viewPager);
        return view;
    }


}
