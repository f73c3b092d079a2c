package com.zalririo.view.swipeble;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.zalririo.activities.R;

import java.util.ArrayList;
import java.util.Collection;

/**
 * Base implementation of an {@link BaseSwipebleCardAdapter} that can be used to create custom implementation.
 * The cards are kept as a stack: the last added card is shown on top.
 */
public abstract class SwipebleCardAdapterAbstract extends BaseSwipebleCardAdapter {

    /**
     * add, pop and getCardModel touch mData under mLock. getCount reads the size without it.
     */
    private final Context mContext;
    private final Object mLock = new Object();

    /**
     * The top card is the last element of this list.
     */
    private ArrayList<SwipebleCardModel> mData;


    /**
     * Default constructor for this {@link BaseSwipebleCardAdapter}. Use it to create the adapter fully manually
     *
     * @param context
     */
    public SwipebleCardAdapterAbstract(Context context) {
        mContext = context;
        mData = new ArrayList<>();
    }

    /**
     * Advanced constructor for this {@link BaseSwipebleCardAdapter}. Use it to create this adapter
     * with an {@link Collection} of {@link SwipebleCardModel}.
     *
     * @param context
     * @param objects
     */
    public SwipebleCardAdapterAbstract(Context context, Collection<? extends SwipebleCardModel> objects) {
        mContext = context;
        // The collection is copied in iteration order, so its last element becomes the top card.
        mData = new ArrayList<>(objects);
    }

    /**
     * Draws a view for the card located at position in stack list.
     * The top card will be located at position 0.
     *
     * @param position    the index of the card
     * @param card        the model of the card
     * @param contentView the recycled content view of the card, or null
     * @param container   the parent ViewGroup in wich this card will be drawn
     *
     * @return the content view of the card
     */
    protected abstract View getCardView(int position, SwipebleCardModel card, View contentView, ViewGroup container);


    /**
     * Pushes a new {@link SwipebleCardModel} to the underlying list and notifies
     * that the data are being changed.
     *
     * @param object
     */
    public void add(SwipebleCardModel object) {
        synchronized (mLock) {
            mData.add(object);
        }
        notifyDataSetChanged();
    }

    /**
     * Pops the topmost {@link SwipebleCardModel} from the underlying list and notifies
     * that the data are being changed.
     *
     * @return the removed card, or null if there is none
     */
    public SwipebleCardModel pop() {
        SwipebleCardModel result = null;
        synchronized (mLock) {
            final ArrayList<SwipebleCardModel> data = mData;
            // An empty stack leaves the result null and sends no change notification.
            if (data != null && data.size() > 0) {
                result = data.remove(data.size() - 1);
                notifyDataSetChanged();
            }
        }
        return result;
    }

    /**
     * Retrieve the represented SwipebleCardModel item
     *
     * @param position
     */
    @Override
    public Object getItem(int position) {
        return getCardModel(position);
    }

    /**
     * Retrieve the represented SwipebleCardModel item
     *
     * @param position
     */
    public SwipebleCardModel getCardModel(int position) {
        synchronized (mLock) {
            // Position 0 maps to the last element. With 3 cards, position 0 reads index 2 and
            // position 2 reads index 0. A position outside 0..size-1 throws.
            return mData.get(mData.size() - 1 - position);
        }
    }

    /**
     * Returns the mData size
     */
    @Override
    public int getCount() {
        return mData.size();
    }

    /**
     * Returns an identifier for each item in the adapter
     *
     * @param position
     */
    @Override
    public long getItemId(int position) {
        // The id comes from the model's hashCode, so models with equal hash codes share an id.
        return getItem(position).hashCode();
    }

    /**
     * Wraps the card view given by {@link #getCardView} in the card background layouts.
     */
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        FrameLayout viewToHandToContent;
        // A non-null convertView is assumed to be a FrameLayout built by this method.
        FrameLayout cardContent = (FrameLayout) convertView;
        if (cardContent == null) {
            cardContent = new FrameLayout(mContext);
            cardContent.setBackgroundResource(drawableBgRes);
            // With a filled background the tree is cardContent > cardBackground > content view.
            // Otherwise the content view sits directly in cardContent. The recycled branch assumes
            // the same shape, so this flag must not change during an adapter's life.
            if (shouldFillCardBackground()) {
                // We create a second FrameLayout if the background should be displayed
                FrameLayout cardBackground = new FrameLayout(mContext);
                cardBackground.setBackgroundColor(mContext.getResources().getColor((colorBgColor)));
                cardContent.addView(cardBackground);
                viewToHandToContent = cardBackground;
            } else {
                viewToHandToContent = cardContent;
            }
            View contentView = getCardView(position, getCardModel(position), null, parent);
            viewToHandToContent.addView(contentView);
        } else {
            if (shouldFillCardBackground()) {
                viewToHandToContent = (FrameLayout) cardContent.getChildAt(0);
            } else {
                viewToHandToContent = cardContent;
            }
            View recycledView = viewToHandToContent.getChildAt(0);
            View contentView = getCardView(position, getCardModel(position), recycledView, parent);
            // When getCardView reuses the recycled view, that view is already attached and nothing
            // is swapped.
            if (contentView != recycledView) {
                viewToHandToContent.removeView(recycledView);
                viewToHandToContent.addView(contentView);
            }
        }

        return cardContent;
    }

    /**
     * Boolean controlling if the card should have content background or not.
     * (Enable background by default)
     */
    public boolean shouldFillCardBackground() {
        return true;
    }

    /**
     * Getter for the associated {@link Context}
     */
    public Context getContext() {
        return mContext;
    }

    //Drawable and color for the card background
    private int drawableBgRes = R.drawable.ic_menu_camera;
    /**
     * These resources are applied only when a new card container is created. Recycled containers
     * keep theirs.
     */
    private int colorBgColor = com.firebase.ui.auth.R.color.cardview_light_background;


}
