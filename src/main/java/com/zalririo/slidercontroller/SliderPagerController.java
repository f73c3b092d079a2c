/*
 * Drives an auto-advancing image slider: it finds the pager and circle indicator in the activity,
 * installs a fade transformer and an ItemSlidePagerAdapter, and listens to page scrolls.
 * Auto-advance starts only through updateAdapter, which stops any running schedule and, 800 ms
 * later, refreshes the page count, binds the indicator and starts a java.util.Timer. Each timer
 * tick runs on the timer's background thread and posts changePagerRunnable through the handler, so
 * the page change happens on the thread that built the controller. currentPage, NUM_PAGES and
 * isScrolled are shared between these callbacks.
 */
package com.zalririo.slidercontroller;

import android.app.Activity;
import android.os.Handler;
import android.view.View;

import androidx.fragment.app.FragmentManager;
import androidx.viewpager.widget.ViewPager;

import com.zalririo.activities.R;
import com.zalririo.custom.FadePageTransformer;

import java.util.Timer;
import java.util.TimerTask;

import me.relex.circleindicator.CircleIndicator;

public class SliderPagerController implements ViewPager.OnPageChangeListener {

    private ViewPager pager;
    /**
     * Bound to the Looper of the constructing thread, so the controller must be built on a thread
     * that has one, usually the main thread.
     */
    final Handler handler = new Handler();
    Timer timer = new Timer();
    private int NUM_PAGES = 3;
    private int currentPage = 0;
    private boolean isScrolled;


    private CircleIndicator ciIndicator;
    private Activity _activity;

    public SliderPagerController(Activity activity, FragmentManager fragmentManager) {
        this._activity = activity;
        init(fragmentManager);
    }
    private void init(FragmentManager fragmentManager) {
        pager = (ViewPager) _activity.findViewById(R.id.vpSlider);
        ciIndicator = (CircleIndicator)_activity. findViewById(R.id.ciPager);
        pager.setPageTransformer(false, new FadePageTransformer());
        pager.setAdapter(getAdapterSlider(fragmentManager,false));
        NUM_PAGES = pager.getAdapter().getCount();
        pager.addOnPageChangeListener(this);
    }

   public void updateAdapter(final FragmentManager fragmentManager){
        resetTimer();
        Handler handler = new Handler();
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                try {
                    NUM_PAGES = pager.getAdapter().getCount();
                    ciIndicator.setViewPager(pager);
                    timer();
                }catch (Exception exception){
                    exception.printStackTrace();
                }
            }
        },800);

    }


    /**
     * Get slider pager adapter
     *
     * @param fragmentManager
     * @param isEnable
     * @return ItemSlidePagerAdapter
     */
    private ItemSlidePagerAdapter getAdapterSlider(FragmentManager fragmentManager, boolean isEnable) {
        return new ItemSlidePagerAdapter(fragmentManager);

    }


    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        // A page counts as mid-drag while either offset is nonzero; ticks skip advancing then and
        // resume once the pager rests exactly on a page.
        isScrolled = !(positionOffset == 0 || positionOffsetPixels == 0);
    }

    @Override
    public void onPageSelected(int i) {

    }

    @Override
    public void onPageScrollStateChanged(int i) {

    }

    /**
     * Asynchronous timer of the page update
     **/

    private void timer() {
        // The first tick comes after 500 ms, then one every 3000 ms.
        timer.schedule(new TimerTask() {
            @Override
            public void run() {
                // Once the slider's activity is finishing, the timer stops for good.
                if (_activity.isFinishing()) {
                    timer.cancel();
                    return;
                }
                try {
                    handler.post(changePagerRunnable);
                } catch (Exception e) {
                }
            }
        }, 500, 3000);
    }

    /**
     * Posted by the timer through the handler to move
     * the pager to the next page while it is visible
     **/
    final Runnable changePagerRunnable = new Runnable() {
        @Override
        public void run() {
            NUM_PAGES = pager.getAdapter().getCount();
            // Wraps back to the first page: with four images, currentPage runs 0, 1, 2, 3, then
            // reaches 4 and is reset to 0.
            if (currentPage == NUM_PAGES) currentPage = 0;
            if (!isScrolled) {
                if (pager == null) {
                    resetTimer();
                    return;
                }

                // setCurrentItem gets the current value and currentPage is incremented afterwards,
                // so a hidden pager neither moves nor advances the count.
                if(pager.getVisibility()== View.VISIBLE)
                    pager.setCurrentItem(currentPage++, false);
            }
        }
    };

    private void resetTimer() {
        currentPage = 0;
        handler.removeCallbacks(changePagerRunnable);
        if (timer != null) {
            timer.cancel();
            // A cancelled Timer cannot schedule again, so a fresh one is made for the next timer()
            // call.
            timer = new Timer();
        }
    }
}
