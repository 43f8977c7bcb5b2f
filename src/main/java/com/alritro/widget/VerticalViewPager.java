package com.alritro.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.Scroller;

import java.util.List;

/**
 * Pages stacked one below the other, each the size of the pager. A vertical drag past a quarter
 * of the height, or a fling, moves one page and snaps to it.
 */
public class VerticalViewPager extends ViewGroup {

    public interface OnVerticalPageChangeListener {
        void onVerticalPageSelected(int position);
    }

    private final Scroller mScroller;
    private final int mTouchSlop;
    private final int mMinFlingVelocity;
    private VelocityTracker mVelocityTracker;
    private OnVerticalPageChangeListener mListener;
    private int mCurrentPage;
    private float mDownY;
    private int mDownScrollY;

    public VerticalViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
        mScroller = new Scroller(context);
        ViewConfiguration configuration = ViewConfiguration.get(context);
        mTouchSlop = configuration.getScaledTouchSlop();
        mMinFlingVelocity = configuration.getScaledMinimumFlingVelocity();
    }

    /**
     * Replaces the pages and goes back to the first one.
     */
    public void setViewList(List<View> views) {
        removeAllViews();
        for (View view : views) {
            addView(view);
        }
        mScroller.abortAnimation();
        mCurrentPage = 0;
        scrollTo(0, 0);
    }

    public void setOnVerticalPageChangeListener(OnVerticalPageChangeListener listener) {
        mListener = listener;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec);
        int height = getDefaultSize(getSuggestedMinimumHeight(), heightMeasureSpec);
        setMeasuredDimension(width, height);
        int childWidthSpec = MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY);
        int childHeightSpec = MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY);
        for (int i = 0; i < getChildCount(); i++) {
            getChildAt(i).measure(childWidthSpec, childHeightSpec);
        }
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int width = r - l;
        int height = b - t;
        for (int i = 0; i < getChildCount(); i++) {
            getChildAt(i).layout(0, i * height, width, (i + 1) * height);
        }
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        mScroller.abortAnimation();
        scrollTo(0, mCurrentPage * h);
    }

    /**
     * Records every event for the fling speed, and where the finger and the scroll were at down.
     */
    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        if (mVelocityTracker == null) {
            mVelocityTracker = VelocityTracker.obtain();
        }
        mVelocityTracker.addMovement(ev);
        if (ev.getActionMasked() == MotionEvent.ACTION_DOWN) {
            mScroller.abortAnimation();
            mDownY = ev.getY();
            mDownScrollY = getScrollY();
        }
        boolean handled = super.dispatchTouchEvent(ev);
        int action = ev.getActionMasked();
        if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) {
            mVelocityTracker.recycle();
            mVelocityTracker = null;
        }
        return handled;
    }

    /**
     * Takes the gesture from the page once the finger has moved vertically past the touch slop.
     */
    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        return ev.getActionMasked() == MotionEvent.ACTION_MOVE
                && Math.abs(ev.getY() - mDownY) > mTouchSlop;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_MOVE:
                int max = Math.max(0, (getChildCount() - 1) * getHeight());
                int y = mDownScrollY + (int) (mDownY - ev.getY());
                scrollTo(0, Math.max(0, Math.min(y, max)));
                break;
            case MotionEvent.ACTION_UP:
                mVelocityTracker.computeCurrentVelocity(1000);
                settle(mVelocityTracker.getYVelocity());
                break;
            case MotionEvent.ACTION_CANCEL:
                snapTo(mCurrentPage);
                break;
            default:
                break;
        }
        return true;
    }

    /**
     * Moves one page when the drag passed a quarter of the height or was flung that way, clamped
     * to the first and last page.
     */
    private void settle(float velocityY) {
        int height = getHeight();
        int offset = getScrollY() - mCurrentPage * height;
        int page = mCurrentPage;
        if (offset > height / 4 || (velocityY < -mMinFlingVelocity && offset > mTouchSlop)) {
            page++;
        } else if (offset < -height / 4 || (velocityY > mMinFlingVelocity && offset < -mTouchSlop)) {
            page--;
        }
        snapTo(Math.max(0, Math.min(page, getChildCount() - 1)));
    }

    /**
     * Scrolls to page and tells the listener when the page changes.
     */
    private void snapTo(int page) {
        boolean changed = page != mCurrentPage;
        mCurrentPage = page;
        int scrollY = getScrollY();
        mScroller.startScroll(0, scrollY, 0, page * getHeight() - scrollY);
        invalidate();
        if (changed && mListener != null) {
            mListener.onVerticalPageSelected(page);
        }
    }

    @Override
    public void computeScroll() {
        if (mScroller.computeScrollOffset()) {
            scrollTo(mScroller.getCurrX(), mScroller.getCurrY());
            postInvalidate();
        }
    }
}
