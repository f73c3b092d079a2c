/*
 * Hosts a tab bar whose tabs come from a string array, and swaps the fragment in
 * fragment_my_challenges_container to match the selected tab. Position 0 shows
 * MyChallengeFragment, position 1 shows UnsolvedChallengesFragment, and any other position changes
 * nothing. Once the bar is laid out, the second tab is selected, so the unsolved list is what
 * appears first.
 */
package com.zalririo.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.android.material.tabs.TabLayout;
import com.zalririo.activities.R;

public class UserChallengesFragment extends Fragment {

    @BindView(R.id.view_recycler_view)
    RecyclerView mRecyclerView;
    @BindView(R.id.view_textview_empty_list)
    TextView mTextViewEmptyList;
    @BindView(R.id.tabLayout)
    TabLayout tabLayout;
    private RecyclerView.Adapter mAdapter;
    private RecyclerView.LayoutManager mLayoutManager;


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.fragment_user_challenges, container, false);
        ButterKnife.bind(this, view);

        String[] headers = getResources().getStringArray(R.array.user_array_challenges);
        for (String s : headers)
            tabLayout.addTab(tabLayout.newTab().setText(s));

        // Posted, so it runs after this method has attached the listener below. TabLayout selects
        // the first added tab by itself, so choosing tab 1 here fires onTabSelected.
        tabLayout.post(() -> {
            final TabLayout.Tab secondTab = tabLayout.getTabAt(1);
            if (secondTab != null) {
                secondTab.select();
            }
        });

        tabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                if (tab.getPosition() == 0) {
                    try {
                        MyChallengeFragment fragment = new MyChallengeFragment();
                        // Uses the activity's fragment manager and builds a new fragment on each
                        // selection, so the shown list starts afresh every time the tab changes.
                        getActivity().getSupportFragmentManager().beginTransaction()
                                .replace(R.id.fragment_my_challenges_container, fragment).commit();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                } else if (tab.getPosition() == 1) {
                    try {
                        UnsolvedChallengesFragment fragment = new UnsolvedChallengesFragment();
                        getActivity().getSupportFragmentManager().beginTransaction()
                                .replace(R.id.fragment_my_challenges_container, fragment).commit();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {

            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        });


        mLayoutManager = new LinearLayoutManager(getActivity());
        mRecyclerView.setLayoutManager(mLayoutManager);

        return view;
    }


}
