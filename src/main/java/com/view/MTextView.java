/*
 * An AppCompatTextView that exposes only the constructor used when inflating from layout XML.
 */
package com.view;

import android.content.Context;
import android.support.v7.widget.AppCompatTextView;
import android.util.AttributeSet;

public class MTextView extends AppCompatTextView {
    public MTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
