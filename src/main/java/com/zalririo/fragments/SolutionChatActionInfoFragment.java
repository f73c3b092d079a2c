/*
 * Shows three tabs of static help text about solution chats, each page a PencilPointInfoFragment
 * given its text through an "info" argument. A toolbar image and the options-menu home item both
 * act as back, and the toolbar's chat filter is hidden on this screen.
 */
package com.zalririo.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.android.material.tabs.TabLayout;
import com.zalririo.activities.R;
import com.zalririo.adapter.ViewPagerAdapter;

public class SolutionChatActionInfoFragment extends Fragment {


    @BindView(R.id.tool_bar)
    Toolbar toolbar;
    /**
     * The toolbar's home image, wired in onCreateView to press back.
     */
    private ImageView mImageViewBack;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

    }
    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        inflater.inflate(R.menu.pencil_point_info_menu, menu);
    }

    /**
     * Only the home item is handled here; every other item goes to the base class.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();

        //noinspection SimplifiableIfStatement
        if (id == android.R.id.home) {
            getActivity().onBackPressed();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }
    @Override
    public View onCreateView(LayoutInflater inflater,
                             ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.fragment_info_solution_chat, container, false);

        ButterKnife.bind(this, v);

        ViewPager viewPager = (ViewPager) v.findViewById(R.id.view_pager2);
        TabLayout tabLayout = (TabLayout) v.findViewById(R.id.tabs);

        // Asks the activity to rebuild its menu; with setHasOptionsMenu(true), this lets
        // onCreateOptionsMenu add this fragment's menu.
        getActivity().invalidateOptionsMenu();
        setHasOptionsMenu(true);
        // The child fragment manager ties the tab pages to this fragment's lifecycle; with this
        // behavior only the visible tab is resumed.
        ViewPagerAdapter adapter = new ViewPagerAdapter(getChildFragmentManager(), FragmentPagerAdapter.BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT);
        Fragment askFragment = new PencilPointHistoryFragment();
        askFragment = new PencilPointInfoFragment();
        Fragment explainerFragment = new PencilPointInfoFragment();
        Fragment doubtFragment = new PencilPointInfoFragment();

        // Each page reads its text from the "info" key; the three bundles differ only in which
        // string resource they carry.
        Bundle askBundle = new Bundle();
        askBundle.putString("info", getResources().getString(R.string.solution_chat_info1));
        Bundle explainerBundle = new Bundle();
        explainerBundle.putString("info", getResources().getString(R.string.solution_chat_info2));

        Bundle doubtBundle = new Bundle();
        doubtBundle.putString("info", getResources().getString(R.string.solution_chat_info3));

        askFragment.setArguments(askBundle);
        explainerFragment.setArguments(explainerBundle);
        doubtFragment.setArguments(doubtBundle);

        // Tab order follows insertion: these three pages become tabs 0, 1 and 2.
        adapter.addFragment(askFragment, "Ask SolveitBuDDy");

        adapter.addFragment(explainerFragment, "Explainer Sessions");

        adapter.addFragment(doubtFragment, "Don't do it!");

        // The filter control in this toolbar is hidden on this screen.
        View chatmenuFilter = toolbar.findViewById(R.id.chatMenuFilter);
        chatmenuFilter.setVisibility(View.GONE);
        mImageViewBack = (ImageView) toolbar.findViewById(R.id.view_image_home);
        mImageViewBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getActivity().onBackPressed();
            }
        });

        // The adapter is set before setupWithViewPager, so the tabs are created from its pages.
        viewPager.setAdapter(adapter);
        tabLayout.setupWithViewPager(viewPager);
        return v;
    }
}
