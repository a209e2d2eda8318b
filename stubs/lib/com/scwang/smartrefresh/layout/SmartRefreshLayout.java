// Stand-in for SmartRefreshLayout 1.x (not served here): only the members this app calls, written from its calls.
package com.scwang.smartrefresh.layout;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.AbsListView;
import android.widget.FrameLayout;
import android.widget.ScrollView;

import androidx.core.view.ScrollingView;

import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;

/**
 * Holds one content view and calls the listeners: autoRefresh() and a pull down (of 60dp or more)
 * that starts with the content at its top start a refresh; scrolling the content to its end, or a
 * pull up there, starts a load more, while load more is enabled and there is more data. No header
 * or footer is drawn. Finishing a refresh clears the no-more-data state, as the library does.
 */
public class SmartRefreshLayout extends FrameLayout implements RefreshLayout {

    private OnRefreshListener mRefreshListener;
    private OnLoadMoreListener mLoadMoreListener;
    private boolean mEnableLoadMore = true;
    private boolean mRefreshing;
    private boolean mLoading;
    private boolean mNoMoreData;
    private boolean mAtBottom;
    private boolean mDownAtTop;
    private boolean mDownAtBottom;
    private float mDownY;
    private final float mPullDistance;

    private final ViewTreeObserver.OnScrollChangedListener mScrollChangedListener = new ViewTreeObserver.OnScrollChangedListener() {
        @Override
        public void onScrollChanged() {
            View content = getScrollableContent();
            if (content == null) {
                return;
            }
            // Only a content that was scrolled to its end counts, once per arrival there.
            boolean atBottom = content.canScrollVertically(-1) && !content.canScrollVertically(1);
            if (atBottom && !mAtBottom) {
                startLoadMore();
            }
            mAtBottom = atBottom;
        }
    };

    public SmartRefreshLayout(Context context) {
        this(context, null);
    }

    public SmartRefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        mPullDistance = 60 * context.getResources().getDisplayMetrics().density;
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        getViewTreeObserver().addOnScrollChangedListener(mScrollChangedListener);
    }

    @Override
    protected void onDetachedFromWindow() {
        getViewTreeObserver().removeOnScrollChangedListener(mScrollChangedListener);
        super.onDetachedFromWindow();
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        View content = getScrollableContent();
        if (content != null) {
            switch (ev.getActionMasked()) {
                case MotionEvent.ACTION_DOWN:
                    mDownY = ev.getY();
                    mDownAtTop = !content.canScrollVertically(-1);
                    mDownAtBottom = !content.canScrollVertically(1);
                    break;
                case MotionEvent.ACTION_UP:
                    float dy = ev.getY() - mDownY;
                    if (dy >= mPullDistance && mDownAtTop && !content.canScrollVertically(-1)) {
                        startRefresh();
                    } else if (-dy >= mPullDistance && mDownAtBottom && !content.canScrollVertically(1)) {
                        startLoadMore();
                    }
                    break;
            }
        }
        // Touches always pass to the content unchanged, so a pull scrolls nothing and moves no
        // header, unlike the library, which takes over the gesture and drags the content.
        return super.dispatchTouchEvent(ev);
    }

    /**
     * The content child, or the first scrolling view inside it (a list kept in a plain layout).
     */
    private View getScrollableContent() {
        if (getChildCount() == 0) {
            return null;
        }
        View scrollable = findScrollable(getChildAt(0));
        return scrollable != null ? scrollable : getChildAt(0);
    }

    private static View findScrollable(View view) {
        if (view instanceof ScrollingView || view instanceof AbsListView || view instanceof ScrollView) {
            return view;
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                View found = findScrollable(group.getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    private void startRefresh() {
        if (mRefreshing) {
            return;
        }
        mRefreshing = true;
        if (mRefreshListener != null) {
            mRefreshListener.onRefresh(this);
        }
    }

    private void startLoadMore() {
        if (mLoading || mRefreshing || !mEnableLoadMore || mNoMoreData || mLoadMoreListener == null) {
            return;
        }
        mLoading = true;
        mLoadMoreListener.onLoadMore(this);
    }

    /**
     * Always returns true here and starts the refresh on a later pass of the view's queue, unlike
     * the library, which returns false when its state does not allow a refresh, such as while one
     * is already running.
     */
    @Override
    public boolean autoRefresh() {
        post(new Runnable() {
            @Override
            public void run() {
                startRefresh();
            }
        });
        return true;
    }

    @Override
    public RefreshLayout finishRefresh() {
        if (mRefreshing) {
            mNoMoreData = false;
        }
        // The refresh ends at once here, unlike the library's finishRefresh, which ends it after a
        // short delay for the header's closing animation.
        mRefreshing = false;
        return this;
    }

    @Override
    public RefreshLayout finishRefreshWithNoMoreData() {
        mRefreshing = false;
        mNoMoreData = true;
        return this;
    }

    @Override
    public RefreshLayout finishLoadMore() {
        mLoading = false;
        return this;
    }

    @Override
    public RefreshLayout finishLoadMoreWithNoMoreData() {
        mLoading = false;
        mNoMoreData = true;
        return this;
    }

    @Override
    public RefreshLayout setEnableLoadMore(boolean enabled) {
        mEnableLoadMore = enabled;
        return this;
    }

    @Override
    public RefreshLayout setOnRefreshListener(OnRefreshListener listener) {
        mRefreshListener = listener;
        return this;
    }

    @Override
    public RefreshLayout setOnLoadMoreListener(OnLoadMoreListener listener) {
        mLoadMoreListener = listener;
        return this;
    }

    @Override
    public RefreshLayout setOnRefreshLoadMoreListener(OnRefreshLoadMoreListener listener) {
        mRefreshListener = listener;
        mLoadMoreListener = listener;
        return this;
    }
}
