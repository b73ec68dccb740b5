/*
 * Extends ScrollView to share a drag with one inner "relative" view, which may be a ListView, when
 * this view is scrolled to its bottom. onInterceptTouchEvent records the down point and whether
 * the gesture began at the bottom, then on move declines to intercept when the inner view should
 * get the gesture. onTouchEvent lets this view scroll itself back toward the top while it sits at
 * the bottom and the inner view is not scrolled. Scroll changes reset the began-at-bottom flag and
 * are reported to OnScrollListener. Overscrolls at any non-zero Y go to OnScrollToBottomListener,
 * setScanScroll(false) turns interception off, and exceptions raised during dispatch are
 * swallowed.
 */
package com.syvitix.javaControl;

import android.content.Context;
import android.graphics.Rect;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ListView;
import android.widget.ScrollView;

import com.syvitix.ControlUtil.R;

public class tdxScollView extends ScrollView
{
    private OnScrollListener onScrollListener;
    private OnScrollToBottomListener mOnScrollToBottomListener;
    /**
     * When false, onInterceptTouchEvent never intercepts, so child views get every move.
     */
    private boolean mbCanScroll = true;

    /**
     * Last X, Y and raw Y are set only on ACTION_DOWN, so move offsets are measured from the down
     * point.
     */
    private float xDistance, yDistance, xLast, yLast, yRawLast, yMoveDistance;
    private View mtheRelativeView;
    private boolean mbNeedScrollBack = false;

    private int lastScrollY;
    // 判断初始触摸Y的位置是否滑到底部
    private boolean mbStartScrollFromBottom = false;

    private float yTouchLast = 0;
    private float yTouchDistance = 0;

    public tdxScollView(Context context)
    {
        super(context);
        // Tags this view under the tdxscrollview key, so it can be found by that tag.
        setTag(R.id.tdxscrollview,"_tdxScrollView");
    }

    @Override
    protected int computeScrollDeltaToGetChildRectOnScreen(Rect rect)
    {
        // Returning 0 stops ScrollView from scrolling by itself to bring a focused child or a
        // requested rectangle into view.
        return 0;
    }

    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt)
    {
        super.onScrollChanged(l, t, oldl, oldt);
        int scrollY = this.getScrollY();
        // Any real scroll ends the began-at-bottom state, so later moves are no longer handed to
        // the inner view on that basis.
        mbStartScrollFromBottom = false;
        if (onScrollListener != null)
        {
            onScrollListener.onScroll(scrollY);
        }
    }

    public interface OnScrollListener
    {
        void onScroll(int scrollY);
    }

    public void setOnScrollListener(OnScrollListener onScrollListener)
    {
        this.onScrollListener = onScrollListener;
    }

    public interface OnScrollToBottomListener
    {
        void OnScrollToBottom(int scrollX, int scrollY, boolean clampedY);
    }

    public interface RelativeViewInterface{
        int getTdxScrollX();
        int getTdxScrollY();
    }

    @Override
    protected void onOverScrolled(int scrollX, int scrollY, boolean clampedX,
        boolean clampedY)
    {
        super.onOverScrolled(scrollX, scrollY, clampedX, clampedY);

        // Fires for every non-zero Y, not only the bottom; clampedY tells the listener whether the
        // scroll hit a limit.
        if (scrollY != 0)
        {
            if (mOnScrollToBottomListener != null)
            {
                mOnScrollToBottomListener.OnScrollToBottom(scrollX, scrollY, clampedY);
            }
        }
    }

    public void setScanScroll(boolean bCanScroll)
    {
        mbCanScroll = bCanScroll;
    }

    // 判断是否滑倒底部
    public boolean isScrollToBottom()
    {
        // Bottom means scrollY is at least the child height minus this view's height, e.g. child
        // 2000 and view 800 give 1200. A child shorter than the view always counts as at bottom.
        View childView = this.getChildAt(0);
        if (childView != null)
        {
            return this.getScrollY() >= (childView.getHeight() - this.getHeight());
        }
        else
            return false;
    }

    // 重写MotionEvent--onInterceptTouchEvent
    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev)
    {
        if (!mbCanScroll)
        {
            return false;
        }
        switch (ev.getAction())
        {
            case MotionEvent.ACTION_DOWN:
                // 按下时重置滑动距离并记录起点
                xDistance = yDistance = 0;
                xLast = ev.getX();
                yLast = ev.getY();
                yRawLast = ev.getRawY();

                // Sampled once per gesture, at the down event.
                if (isScrollToBottom())
                    mbStartScrollFromBottom = true;
                else
                    mbStartScrollFromBottom = false;
                break;
            // 当手在屏幕上滑动的时候
            case MotionEvent.ACTION_MOVE:
                final float curX = ev.getX();
                final float curY = ev.getY();
                xDistance += Math.abs(curX - xLast);
                yDistance += Math.abs(curY - yLast);

                // Positive when the finger has moved up from the down point.
                yMoveDistance = yLast - curY;
                // At the bottom, the gesture goes to the inner view (return false) in two cases:
                // it began at the bottom and matches the up-drag test, or the inner view already
                // has a non-zero scroll.
                if (mtheRelativeView != null && isScrollToBottom())
                {
                    boolean isScrollBottomAndScrollUp = (mtheRelativeView.getScrollY() == 0 && yLast
                        - curY > 0);
                    // For a ListView, a downward drag also counts when the list is past its first
                    // item and the touch began below the list's top edge on screen.
                    if (mtheRelativeView instanceof ListView)
                    {
                        int curIndex = ((ListView) mtheRelativeView).getFirstVisiblePosition();
                        int[] location = new int[2];
                        mtheRelativeView.getLocationOnScreen(location);
                        // 若滚动到最上方，但是还是出现上滑操作 || 处于中间，向上滑动ListView（并非从屏幕最底部外开始滑）
                        isScrollBottomAndScrollUp = (mtheRelativeView.getScrollY() == 0 && yLast - curY > 0)
                            || (mtheRelativeView.getScrollY() == 0 && yLast - curY < 0
                                && curIndex > 0 && yRawLast > location[1]);
                    }

                    // 记录是否在底部开始滚动
                    if ((mbStartScrollFromBottom && isScrollBottomAndScrollUp)
                        // 内部又调用了个滚动
                        || mtheRelativeView.getScrollY() != 0)
                    {
                        // 把事件交给内部View
                        return false;
                    }
                }
                break;
            case MotionEvent.ACTION_UP:
                break;
        }
        // In all other cases, normal ScrollView interception decides.
        return super.onInterceptTouchEvent(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev)
    {
        if (ev.getAction() == MotionEvent.ACTION_DOWN)
        {
            // Separate from the intercept fields and updated on every move, so yTouchDistance is a
            // per-event delta.
            yTouchLast = ev.getY();
        }
        else if (ev.getAction() == MotionEvent.ACTION_MOVE)
        {
            // When this view is at the bottom but the gesture did not begin there, it handles the
            // move itself and returns false, skipping ScrollView's handling.
            float curY = ev.getY();
            yTouchDistance = (curY - yTouchLast);
            yTouchLast = curY;

            // 在底部,被外部ListView拦截,但是外部ListView并不处于滚动状态 自行滚动
            if (!mbStartScrollFromBottom && mtheRelativeView != null && isScrollToBottom())
            {
                if (yTouchDistance > 0)
                {
                    // 向下滚动列表
                    if (mtheRelativeView.getScrollY() <= 0)
                    {
                        // Finger moving down scrolls content toward the top by the delta, e.g.
                        // scrollY 1200 with a 15 px move gives 1185; this happens only while the
                        // inner view's scroll is 0 or less.
                        this.scrollTo(0, (int) (this.getScrollY() - yTouchDistance));
                    }
                }
                return false;
            }
        }
        return super.onTouchEvent(ev);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev)
    {
        try{
            // Any exception from normal dispatch is swallowed and the event is reported as not
            // handled.
            return super.dispatchTouchEvent(ev);
        }catch (Exception e){
            return false;
        }
    }

    public void setOnScrollToBottomLintener(OnScrollToBottomListener listener)
    {
        mOnScrollToBottomListener = listener;
    }

    public void setRelativeView(View view)
    {
        mtheRelativeView = view;
    }

    public void ResetNeedScrollBack()
    {
        mbNeedScrollBack = false;
    }

    /**
     * Reads the inner view's scroll through RelativeViewInterface when implemented, else its plain
     * scrollY, and gives 0 with no relative view.
     */
    private int getScrollYProxy(){
        if(mtheRelativeView!=null){
            if(mtheRelativeView instanceof RelativeViewInterface){
                return ((RelativeViewInterface)mtheRelativeView).getTdxScrollY();
            }else{
                return mtheRelativeView.getScrollY();
            }
        }
        return 0;
    }

}
