/*
 * Serves as a ViewPager page transformer whose transformPage leaves every page's view unchanged.
 */
package com.zalririo.custom;

import android.view.View;

import androidx.viewpager.widget.ViewPager;

public class FadePageTransformer implements ViewPager.PageTransformer {

    @Override
    public void transformPage(View view, float position) {
    }
}
