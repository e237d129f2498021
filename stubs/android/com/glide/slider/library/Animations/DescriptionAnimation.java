/*
 * Stand-in for the Glide banner slider library's animation (see SliderLayout): the page that
 * comes into view fades in.
 */
package com.glide.slider.library.Animations;

import android.view.View;

public class DescriptionAnimation {
    public void onNextItemAppear(View view) {
        view.setAlpha(0f);
        view.animate().alpha(1f).setDuration(400).start();
    }
}
