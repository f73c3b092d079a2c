package com.zalririo.view.swipeble;

import android.widget.BaseAdapter;

/**
 * Base adapter for the swipeble card adapters.
 */
public abstract class BaseSwipebleCardAdapter extends BaseAdapter {

}
