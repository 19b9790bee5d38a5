package com.to.aboomy.pager2banner;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.ViewPager2;

/**
 * Stand-in for pager2banner's Banner (not served by a registry): shows the adapter's pages in a
 * ViewPager2, turns to the next page every few seconds (back to the first after the last) unless
 * touched, and keeps its indicator on the current page.
 */
public class Banner extends RelativeLayout {
    private static final long AUTO_TURNING_TIME = 3000;

    private final ViewPager2 viewPager;
    private Indicator indicator;
    private ViewPager2.OnPageChangeCallback outerCallback;
    private boolean autoPlay = true;
    private final Runnable turn = new Runnable() {
        @Override
        public void run() {
            RecyclerView.Adapter<?> adapter = getAdapter();
            if (adapter != null && adapter.getItemCount() > 1) {
                int next = (viewPager.getCurrentItem() + 1) % adapter.getItemCount();
                // On the wrap from the last page to the first, this stub jumps without animation.
                // For example, with 3 pages and page 2 shown, next is (2 + 1) % 3 = 0, so it calls
                // setCurrentItem(0, false). The library's Banner instead pads its adapter with
                // extra side pages, so the turn past the last page still scrolls on smoothly.
                viewPager.setCurrentItem(next, next != 0);
            }
            startTurning();
        }
    };
    private final RecyclerView.AdapterDataObserver dataObserver = new RecyclerView.AdapterDataObserver() {
        @Override
        public void onChanged() {
            countChanged();
        }

        @Override
        public void onItemRangeInserted(int positionStart, int itemCount) {
            countChanged();
        }

        @Override
        public void onItemRangeRemoved(int positionStart, int itemCount) {
            countChanged();
        }
    };

    public Banner(Context context) {
        this(context, null);
    }

    public Banner(Context context, AttributeSet attrs) {
        super(context, attrs);
        viewPager = new ViewPager2(context);
        addView(viewPager, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        viewPager.registerOnPageChangeCallback(new ViewPager2.OnPageChangeCallback() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                if (outerCallback != null) {
                    outerCallback.onPageScrolled(position, positionOffset, positionOffsetPixels);
                }
            }

            @Override
            public void onPageSelected(int position) {
                if (indicator != null) {
                    indicator.onPageSelected(position);
                }
                if (outerCallback != null) {
                    outerCallback.onPageSelected(position);
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {
                if (outerCallback != null) {
                    outerCallback.onPageScrollStateChanged(state);
                }
            }
        });
    }

    public void setAdapter(RecyclerView.Adapter<?> adapter) {
        RecyclerView.Adapter<?> old = viewPager.getAdapter();
        if (old != null) {
            old.unregisterAdapterDataObserver(dataObserver);
        }
        viewPager.setAdapter(adapter);
        if (adapter != null) {
            adapter.registerAdapterDataObserver(dataObserver);
        }
        countChanged();
        startTurning();
    }

    public RecyclerView.Adapter<?> getAdapter() {
        return viewPager.getAdapter();
    }

    public ViewPager2 getViewPager2() {
        return viewPager;
    }

    /** Shows indicator where its params say and keeps it on the current page. */
    public Banner setIndicator(Indicator indicator) {
        if (this.indicator != null) {
            removeView(this.indicator.getView());
        }
        this.indicator = indicator;
        if (indicator != null) {
            addView(indicator.getView(), indicator.getParams());
            countChanged();
        }
        return this;
    }

    /** Hears the banner's page changes. */
    public Banner setOuterPageChangeListener(ViewPager2.OnPageChangeCallback callback) {
        this.outerCallback = callback;
        return this;
    }

    public Banner setAutoPlay(boolean autoPlay) {
        this.autoPlay = autoPlay;
        if (autoPlay) {
            startTurning();
        } else {
            stopTurning();
        }
        return this;
    }

    private void countChanged() {
        RecyclerView.Adapter<?> adapter = getAdapter();
        if (indicator != null) {
            indicator.initIndicatorCount(adapter == null ? 0 : adapter.getItemCount());
            indicator.onPageSelected(viewPager.getCurrentItem());
        }
    }

    public void startTurning() {
        stopTurning();
        if (autoPlay && isAttachedToWindow()) {
            postDelayed(turn, AUTO_TURNING_TIME);
        }
    }

    public void stopTurning() {
        removeCallbacks(turn);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        int action = ev.getActionMasked();
        if (action == MotionEvent.ACTION_DOWN) {
            stopTurning();
        } else if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) {
            startTurning();
        }
        return super.dispatchTouchEvent(ev);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        startTurning();
    }

    @Override
    protected void onDetachedFromWindow() {
        stopTurning();
        super.onDetachedFromWindow();
    }
}
