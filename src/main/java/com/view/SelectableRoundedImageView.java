/*
 * Adds nothing to AppCompatImageView beyond the constructor that layout XML inflation calls.
 */
package com.view;

import android.content.Context;
import android.support.v7.widget.AppCompatImageView;
import android.util.AttributeSet;

public class SelectableRoundedImageView extends AppCompatImageView {
    public SelectableRoundedImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
