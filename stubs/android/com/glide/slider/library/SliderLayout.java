/*
 * Stand-in for the Glide banner slider library, which no registry here serves. It shows the
 * slides as pages of a support ViewPager, turns to the next one every duration ms, and shows an
 * indicator of one dot a slide.
 */
package com.glide.slider.library;

import android.content.Context;
import android.graphics.Color;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.glide.slider.library.Animations.DescriptionAnimation;
import com.glide.slider.library.SliderTypes.TextSliderView;

import java.util.ArrayList;

public class SliderLayout extends RelativeLayout {
    public enum Transformer { Accordion }

    public enum PresetIndicators { Center_Bottom }

    private final ArrayList<TextSliderView> slides = new ArrayList<>();
    private final ViewPager pager;
    private final LinearLayout indicator;
    private DescriptionAnimation animation;
    private long duration = 4000;

    private final Runnable turnPage = new Runnable() {
        @Override
        public void run() {
            if (slides.size() > 1) {
                pager.setCurrentItem((pager.getCurrentItem() + 1) % slides.size(), true);
            }
            postDelayed(this, duration);
        }
    };

    public SliderLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        pager = new ViewPager(context);
        addView(pager, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        indicator = new LinearLayout(context);
        indicator.setVisibility(GONE);
        addView(indicator, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        pager.setAdapter(new PagerAdapter() {
            @Override
            public int getCount() {
                return slides.size();
            }

            @Override
            public boolean isViewFromObject(View view, Object object) {
                return view == object;
            }

            @Override
            public Object instantiateItem(ViewGroup container, int position) {
                View view = slides.get(position).getView();
                view.setTag(slides.get(position));
                container.addView(view);
                return view;
            }

            @Override
            public void destroyItem(ViewGroup container, int position, Object object) {
                container.removeView((View) object);
            }
        });
        pager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                showIndicator();
                View page = pager.findViewWithTag(slides.get(position));
                if (animation != null && page != null) {
                    animation.onNextItemAppear(page);
                }
            }
        });
    }

    public void addSlider(TextSliderView slider) {
        slides.add(slider);
        pager.getAdapter().notifyDataSetChanged();
        showIndicator();
    }

    public int getSliderCount() {
        return slides.size();
    }

    public TextSliderView getSlider(int position) {
        return slides.get(position);
    }

    /** Accordion: a page folds towards its outer edge as it leaves. */
    public void setPresetTransformer(Transformer transformer) {
        // The transformer argument is ignored, so the accordion fold applies whatever value is
        // passed; in the library the preset chosen selects the transform.
        pager.setPageTransformer(false, new ViewPager.PageTransformer() {
            @Override
            public void transformPage(View page, float position) {
                page.setPivotX(position < 0 ? 0 : page.getWidth());
                page.setScaleX(1f - Math.abs(position));
            }
        });
    }

    public void setPresetIndicator(PresetIndicators presetIndicator) {
        LayoutParams params = (LayoutParams) indicator.getLayoutParams();
        params.addRule(ALIGN_PARENT_BOTTOM);
        params.addRule(CENTER_HORIZONTAL);
        params.bottomMargin = dotSize();
        indicator.setVisibility(VISIBLE);
    }

    public void setCustomAnimation(DescriptionAnimation animation) {
        this.animation = animation;
    }

    public void setDuration(long duration) {
        this.duration = duration;
        removeCallbacks(turnPage);
        if (getWindowToken() != null) {
            postDelayed(turnPage, duration);
        }
    }

    private int dotSize() {
        return Math.round(7 * getResources().getDisplayMetrics().density);
    }

    private void showIndicator() {
        indicator.removeAllViews();
        for (int i = 0; i < slides.size(); i++) {
            View dot = new View(getContext());
            dot.setBackgroundColor(i == pager.getCurrentItem() ? Color.parseColor("#FF6D00") : Color.parseColor("#9E9E9E"));
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(dotSize(), dotSize());
            params.setMargins(dotSize() / 2, 0, dotSize() / 2, 0);
            indicator.addView(dot, params);
        }
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        postDelayed(turnPage, duration);
    }

    @Override
    protected void onDetachedFromWindow() {
        removeCallbacks(turnPage);
        super.onDetachedFromWindow();
    }
}
