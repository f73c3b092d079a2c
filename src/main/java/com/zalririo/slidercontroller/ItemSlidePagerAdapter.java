/*
 * Supplies a ViewPager with one ImageFragment per drawable in a fixed list of four images. Each
 * fragment gets its drawable id in its arguments under the "image" key. Because getItemPosition
 * always answers POSITION_NONE, every notifyDataSetChanged, including the one from update, makes
 * the pager drop all its pages and build them again.
 */
package com.zalririo.slidercontroller;

import android.os.Bundle;
import android.util.Log;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;

import com.zalririo.activities.R;

import java.util.ArrayList;
import java.util.List;

public class ItemSlidePagerAdapter extends FragmentStatePagerAdapter {

    List<Integer> images = new ArrayList<>();


    public ItemSlidePagerAdapter(FragmentManager fm) {
        super(fm);

        images.add(R.drawable.img_slider_first);
        images.add(R.drawable.img_slider_second);
        images.add(R.drawable.img_slider_third);
        images.add(R.drawable.img_slider_fourth);
    }

    @Override
    public Fragment getItem(int position) {
        Bundle bundle = new Bundle();
        // position must be 0 to 3, because List.get throws outside that range.
        bundle.putInt("image",images.get(position));
        ImageFragment myFragment = new ImageFragment();
        myFragment.setArguments(bundle);
        return myFragment;
    }
    public void update() {

        try {
            // An IllegalStateException here is printed and swallowed, so update never throws it to
            // the caller.
            notifyDataSetChanged();
        } catch (IllegalStateException e) {
            e.printStackTrace();
        }
    }
    @Override
    public int getCount() {
        return images.size();
    }
    @Override
    public int getItemPosition(Object object) {
        Log.e("position", "called");
        return POSITION_NONE;
    }
}
