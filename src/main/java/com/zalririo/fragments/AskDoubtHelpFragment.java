/*
 * Shows the steps of asking a doubt, one tab per title. The text of the selected tab's step is
 * shown in a single view. Titles and steps are matched by index, so the steps array must have at
 * least as many entries as the titles array.
 */
package com.zalririo.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;

import com.google.android.material.tabs.TabLayout;
import com.zalririo.activities.R;

import butterknife.ButterKnife;

/**
 * How to ask a good doubt, a tab per step; back closes it.
 */
public class AskDoubtHelpFragment extends Fragment {

    TextView viewTextHelp;
    TabLayout tabLayout;

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_ask_doubt_help, container, false);
        ButterKnife.bind(this, view);
        final String[] steps = getResources().getStringArray(R.array.ask_doubt_help);
        final String[] titles = getResources().getStringArray(R.array.ask_doubt_help_titles);
        for (String title : titles) {
            tabLayout.addTab(tabLayout.newTab().setText(title));
        }
        // The first step is set directly, because the listener below is attached only after the
        // tabs are added and sees no earlier selection.
        viewTextHelp.setText(steps[0]);
        tabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                // A tab's position indexes the steps: the third tab shows steps[2].
                viewTextHelp.setText(steps[tab.getPosition()]);
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {
            }
        });
        return view;
    }

    /**
     * Popping the back stack returns to the screen that pushed this one.
     */
    public void onClickHelp(View view) {
        getActivity().getSupportFragmentManager().popBackStack();
    }
}
