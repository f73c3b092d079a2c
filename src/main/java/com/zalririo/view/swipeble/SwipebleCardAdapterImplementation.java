package com.zalririo.view.swipeble;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.zalririo.activities.ImageFullscreenActivity;

/**
 * Create and set up the SwipebleCardAdapter type
 */
public final class SwipebleCardAdapterImplementation extends SwipebleCardAdapterAbstract {

    /**
     * Used for Glide and for starting the fullscreen activity.
     */
    private Context mContext = null;

    public SwipebleCardAdapterImplementation(Context context) {
        super(context);
        this.mContext = context;
    }

    @Override
    public View getCardView(int position, SwipebleCardModel model, View contentView, ViewGroup container) {
        if (contentView == null) {
            // Inflated without attaching, because getView adds the view to its own FrameLayout.
            contentView = LayoutInflater.from(getContext()).inflate(com.zalririo.activities.R.layout.inflater_swipeble_card, container, false);
        }
        // With a URL the image loads through Glide. Otherwise the model's drawable is shown
        // directly.
        if (null != model.getCardImageUrl()) {
            final ImageView view = (ImageView) contentView.findViewById(com.zalririo.activities.R.id.view_image);
            final String imageUrlTemp = model.getCardImageUrl();
            final ProgressBar progressBar = (ProgressBar) contentView.findViewById(com.zalririo.activities.R.id.view_progressbar);
            // Catches only exceptions thrown while starting the request. Load errors arrive in
            // onLoadFailed.
            try {
                // Both callbacks return false, so Glide still sets the loaded drawable or its
                // error handling on the ImageView. After a failure the progress bar stays visible.
                Glide.with(mContext).load(imageUrlTemp)
                        .listener(new RequestListener<Drawable>() {
                            @Override
                            public boolean onLoadFailed(GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                                // Log the error
                                Log.e("TAG", "Error loading image", e);

                                // Keep the progress bar visible on error
                                progressBar.setVisibility(View.VISIBLE);

                                // Return false to let Glide handle the error
                                return false;
                            }

                            @Override
                            public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                                // Hide the progress bar when the image is ready
                                progressBar.setVisibility(View.GONE);

                                // Return false so Glide will continue processing the resource as usual
                                return false;
                            }
                        })
                        .fitCenter()
                        .into(view);

            } catch (Exception e) {
                e.printStackTrace();
            }

            // The click opens the fullscreen view with the URL even if the load failed.
            // ImageFullscreenActivity reads it under "IMAGE_URL".
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Open a new activity to display the full-screen image
                    Intent intent = new Intent(mContext, ImageFullscreenActivity.class);
                    intent.putExtra("IMAGE_URL", imageUrlTemp); // Pass the image URL to the new activity
                    // A non-activity context would need FLAG_ACTIVITY_NEW_TASK to start an
                    // activity.
                    mContext.startActivity(intent);
                }
            });
        } else {
            ((ImageView) contentView.findViewById(com.zalririo.activities.R.id.view_image)).setImageDrawable(model.getCardImageDrawable());
            contentView.findViewById(com.zalririo.activities.R.id.view_image).setOnClickListener(null);
        }
        // The texts are set only when the item and its description are non-null; otherwise they
        // are emptied. getSolverUser() is expected to be non-null here.
        if (model.getCardItem() != null && model.getCardItem().getDescription() != null) {
            ((TextView) contentView.findViewById(com.zalririo.activities.R.id.tvName)).setText(model.getCardItem().getSolverUser().getName());
            ((TextView) contentView.findViewById(com.zalririo.activities.R.id.tvQueDesc)).setText(model.getCardItem().getDescription());
        } else {
            ((TextView) contentView.findViewById(com.zalririo.activities.R.id.tvName)).setText("");
            ((TextView) contentView.findViewById(com.zalririo.activities.R.id.tvQueDesc)).setText("");
        }
        return contentView;
    }
}
