// A small stand-in for the outside pull-to-refresh library com.handmark.pulltorefresh, written from its callers.
package com.handmark.pulltorefresh.library;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

/**
 * Holds a refreshable view; child views declared in XML go into it. A drag of more than
 * PULL_DISTANCE pixels that starts with the view at its top (pulling down) or at its end
 * (pulling up), in a direction the Mode allows, calls the listener when the finger lifts.
 * The view then counts as refreshing until onRefreshComplete().
 */
public abstract class PullToRefreshBase<T extends View> extends LinearLayout {

    public enum Mode {
        DISABLED, PULL_FROM_START, PULL_FROM_END, BOTH
    }

    public interface OnRefreshListener2<V extends View> {
        void onPullDownToRefresh(PullToRefreshBase<V> refreshView);

        void onPullUpToRefresh(PullToRefreshBase<V> refreshView);
    }

    private static final float PULL_DISTANCE = 100;

    private final T mRefreshableView;
    private Mode mMode = Mode.PULL_FROM_START;
    private OnRefreshListener2<T> mOnRefreshListener2;
    private boolean mRefreshing = false;
    private float mDownY;
    private boolean mStartReady, mEndReady;
    private int mPull; // 0 none, 1 down from the top, 2 up from the end

    public PullToRefreshBase(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        mRefreshableView = createRefreshableView(context, attrs);
        super.addView(mRefreshableView, -1, new LinearLayout.LayoutParams(
                LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    protected abstract T createRefreshableView(Context context, AttributeSet attrs);

    protected abstract boolean isReadyForPullStart();

    protected abstract boolean isReadyForPullEnd();

    @Override
    public void addView(View child, int index, ViewGroup.LayoutParams params) {
        ((ViewGroup) mRefreshableView).addView(child, index, params);
    }

    public final T getRefreshableView() {
        return mRefreshableView;
    }

    public final void setMode(Mode mode) {
        mMode = mode;
    }

    public final Mode getMode() {
        return mMode;
    }

    public final void setOnRefreshListener(OnRefreshListener2<T> listener) {
        mOnRefreshListener2 = listener;
    }

    public final boolean isRefreshing() {
        return mRefreshing;
    }

    public final void onRefreshComplete() {
        mRefreshing = false;
    }

    /** Starts a refresh as a pull down from the top does. */
    public final void setRefreshing() {
        refresh(true);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                mDownY = ev.getY();
                mStartReady = isReadyForPullStart();
                mEndReady = isReadyForPullEnd();
                mPull = 0;
                break;
            case MotionEvent.ACTION_MOVE:
                float dy = ev.getY() - mDownY;
                if (dy > PULL_DISTANCE && mStartReady && (mMode == Mode.PULL_FROM_START || mMode == Mode.BOTH)) {
                    mPull = 1;
                } else if (dy < -PULL_DISTANCE && mEndReady && (mMode == Mode.PULL_FROM_END || mMode == Mode.BOTH)) {
                    mPull = 2;
                } else {
                    mPull = 0;
                }
                break;
            case MotionEvent.ACTION_UP:
                if (mPull != 0) refresh(mPull == 1);
                mPull = 0;
                break;
            case MotionEvent.ACTION_CANCEL:
                mPull = 0;
                break;
        }
        return super.dispatchTouchEvent(ev);
    }

    private void refresh(boolean fromStart) {
        if (mRefreshing) return;
        mRefreshing = true;
        if (mOnRefreshListener2 == null) return;
        if (fromStart) {
            mOnRefreshListener2.onPullDownToRefresh(this);
        } else {
            mOnRefreshListener2.onPullUpToRefresh(this);
        }
    }
}
