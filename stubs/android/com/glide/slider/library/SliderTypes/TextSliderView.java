/*
 * Stand-in for the Glide banner slider library's slide (see SliderLayout): an image that Glide
 * loads with the given options, with a progress bar until it has loaded.
 */
package com.glide.slider.library.SliderTypes;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.Target;

public class TextSliderView {
    private final Context context;
    private String url;
    private RequestOptions requestOptions = new RequestOptions();
    private int backgroundColor;
    private boolean progressBarVisible;

    public TextSliderView(Context context) {
        this.context = context;
    }

    public TextSliderView image(String url) {
        this.url = url;
        return this;
    }

    public String getUrl() {
        return url;
    }

    public TextSliderView setRequestOption(RequestOptions requestOptions) {
        this.requestOptions = requestOptions;
        return this;
    }

    public TextSliderView setBackgroundColor(int backgroundColor) {
        this.backgroundColor = backgroundColor;
        return this;
    }

    public TextSliderView setProgressBarVisible(boolean progressBarVisible) {
        this.progressBarVisible = progressBarVisible;
        return this;
    }

    /**
     * Unlike the library's TextSliderView, which lays a description text over the image, this page
     * holds only the image and the progress bar; each call builds a new page and starts a new
     * Glide load.
     */
    public View getView() {
        FrameLayout frame = new FrameLayout(context);
        frame.setBackgroundColor(backgroundColor);
        ImageView imageView = new ImageView(context);
        frame.addView(imageView, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));
        final ProgressBar progressBar = new ProgressBar(context);
        progressBar.setVisibility(progressBarVisible ? View.VISIBLE : View.GONE);
        frame.addView(progressBar, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT, Gravity.CENTER));
        Glide.with(context).load(url).apply(requestOptions).listener(new RequestListener<Drawable>() {
            @Override
            public boolean onLoadFailed(GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                progressBar.setVisibility(View.GONE);
                return false;
            }

            @Override
            public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                progressBar.setVisibility(View.GONE);
                return false;
            }
        }).into(imageView);
        return frame;
    }
}
