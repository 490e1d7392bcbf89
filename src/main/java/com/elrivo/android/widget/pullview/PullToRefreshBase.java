/*
 * A FrameLayout that holds the view built by createRefreshableView and owns a header bar and a
 * footer bar; the constructor creates both bars but does not add them, so a subclass places them
 * (the list version adds them as list header and footer). The two touch handlers use the
 * subclass's isReadyForPullStart and isReadyForPullEnd to decide whether a vertical drag pulls the
 * header or the footer. They switch that bar between PULL and RELEASE as the finger moves, and a
 * release while in RELEASE calls startRefreshing, which sets refreshing and calls both listener
 * kinds. While refreshing is true, touches pass through until the caller ends it with
 * onRefreshComplete or one of its two variants. The footer also has a restState (HIDDEN, CLICK or
 * ALL) that it falls back to after a pull, and ALL blocks pulling from the end.
 */
package com.elrivo.android.widget.pullview;

import android.content.Context;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.FrameLayout;
import android.widget.TextView;

/**
 * 下拉刷新、上拉加载的容器，包着一个可刷新的视图（见 getRefreshableView）。
 * 内容在顶部时下拉、在底部时上拉，拉过一定距离松手即进入刷新状态并通知监听者；
 * 调用方加载完后调用 onRefreshComplete（或 onRefreshCompleteAndAll / setClickCompleteAndAll）结束刷新。
 * 同时代替 Android-PullToRefresh 库（com.handmark.pulltorefresh.library）的同名类。
 */
public abstract class PullToRefreshBase<T extends View> extends FrameLayout {

    /** 允许的拉动方向。 */
    public enum Mode {
        DISABLED, PULL_FROM_START, PULL_FROM_END, BOTH;

        boolean allowsStart() {
            return this == PULL_FROM_START || this == BOTH;
        }

        boolean allowsEnd() {
            return this == PULL_FROM_END || this == BOTH;
        }
    }

    /** 下拉刷新、上拉加载（无参数的回调）。 */
    public interface OnRefreshListener {

        void onPullToDownRefresh();

        void onPullToUpRefresh();
    }

    /** 下拉刷新、上拉加载（带本视图的回调）。 */
    public interface OnRefreshListener2<V extends View> {

        void onPullDownToRefresh(PullToRefreshBase<V> refreshView);

        void onPullUpToRefresh(PullToRefreshBase<V> refreshView);
    }

    /** 最后一项显示出来。 */
    public interface OnLastItemVisibleListener {

        void onLastItemVisible();
    }

    /**
     * Finger travel is divided by this, so a bar reaches RELEASE only after twice pullThreshold of
     * movement; with density 2 the threshold is 100 px and the finger must move 200 px.
     */
    private static final float FRICTION = 2f;

    private final T refreshableView;
    final LoadingLayout headerLayout;
    final LoadingLayout footerLayout;
    private final int touchSlop;
    /**
     * 50 dp converted to pixels in the constructor; it is compared with the finger travel after
     * FRICTION is applied.
     */
    private final float pullThreshold;
    private Mode mode = Mode.BOTH;
    private OnRefreshListener onRefreshListener;
    private OnRefreshListener2<T> onRefreshListener2;
    /**
     * While true, both touch handlers return false at once, so no new pull can start until a
     * complete method clears it.
     */
    private boolean refreshing;
    /**
     * Set by onInterceptTouchEvent once a move qualifies as a pull, and cleared on ACTION_DOWN or
     * on release; from then on onTouchEvent drives the bar.
     */
    private boolean dragging;
    /**
     * Chosen when the drag starts; it picks the header (true) or the footer (false) for the rest
     * of the gesture and for startRefreshing.
     */
    private boolean pullFromStart;
    private float initialX, initialY;

    public PullToRefreshBase(Context context) {
        this(context, null);
    }

    public PullToRefreshBase(Context context, AttributeSet attrs) {
        super(context, attrs);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        pullThreshold = 50 * getResources().getDisplayMetrics().density;
        // This override runs before the subclass constructor body, so it must not rely on fields
        // of the subclass.
        refreshableView = createRefreshableView(context, attrs);
        addView(refreshableView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        headerLayout = new LoadingLayout(context, "下拉刷新", "释放刷新", "正在加载..");
        footerLayout = new LoadingLayout(context, "上拉加载更多", "释放加载", "正在加载..");
        footerLayout.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                // A tap starts a load from the end only while the footer shows the "click to load
                // more" state and no refresh is running; in other states a tap does nothing.
                if (footerLayout.state == LoadingLayout.CLICK && !refreshing) {
                    startRefreshing(false);
                }
            }
        });
    }

    /** 创建被包着的视图。 */
    protected abstract T createRefreshableView(Context context, AttributeSet attrs);

    /** 内容是否已在顶部（可以下拉）。 */
    protected abstract boolean isReadyForPullStart();

    /** 内容是否已在底部（可以上拉）。 */
    protected abstract boolean isReadyForPullEnd();

    public T getRefreshableView() {
        return refreshableView;
    }

    public void setMode(Mode mode) {
        this.mode = mode;
    }

    public Mode getMode() {
        return mode;
    }

    public void setOnRefreshListener(OnRefreshListener listener) {
        this.onRefreshListener = listener;
    }

    public void setOnRefreshListener(OnRefreshListener2<T> listener) {
        this.onRefreshListener2 = listener;
    }

    /** 头部与底部提示条的文字。 */
    public ILoadingLayout getLoadingLayoutProxy() {
        return getLoadingLayoutProxy(true, true);
    }

    /** includeStart 为头部提示条，includeEnd 为底部提示条。 */
    public ILoadingLayout getLoadingLayoutProxy(final boolean includeStart, final boolean includeEnd) {
        // The returned proxy works out its target bars on every call, and each setter re-shows the
        // bar's current state, so a label that is on screen changes immediately.
        return new ILoadingLayout() {
            @Override
            public void setPullLabel(CharSequence pullLabel) {
                for (LoadingLayout layout : layouts(includeStart, includeEnd)) {
                    layout.setPullLabel(pullLabel);
                }
            }

            @Override
            public void setRefreshingLabel(CharSequence refreshingLabel) {
                for (LoadingLayout layout : layouts(includeStart, includeEnd)) {
                    layout.setRefreshingLabel(refreshingLabel);
                }
            }

            @Override
            public void setReleaseLabel(CharSequence releaseLabel) {
                for (LoadingLayout layout : layouts(includeStart, includeEnd)) {
                    layout.setReleaseLabel(releaseLabel);
                }
            }
        };
    }

    private LoadingLayout[] layouts(boolean includeStart, boolean includeEnd) {
        if (includeStart && includeEnd) {
            return new LoadingLayout[]{headerLayout, footerLayout};
        }
        // When both flags are false this is an empty array, and the proxy's setters then do
        // nothing.
        return includeStart ? new LoadingLayout[]{headerLayout} : includeEnd ? new LoadingLayout[]{footerLayout} : new LoadingLayout[0];
    }

    public boolean isRefreshing() {
        return refreshing;
    }

    /** 结束刷新，收起提示条（底部若显示“点击加载更多”或“已全部加载”则保留）。 */
    public void onRefreshComplete() {
        refreshing = false;
        // The header is always hidden here, whichever bar was refreshing.
        headerLayout.show(LoadingLayout.HIDDEN);
        // A footer that is already showing CLICK or ALL keeps it; otherwise, for example after a
        // pull-up load that left it in REFRESHING with restState HIDDEN, it goes back to
        // restState.
        if (footerLayout.state != LoadingLayout.CLICK && footerLayout.state != LoadingLayout.ALL) {
            footerLayout.show(footerLayout.restState);
        }
    }

    /** 结束刷新，底部显示“已全部加载”，不再上拉加载，直到 setClickCompleteAndAll。 */
    public void onRefreshCompleteAndAll() {
        // restState ALL makes canPullEnd false, so later upward drags are ignored until
        // setClickCompleteAndAll sets restState to something else; the onRefreshComplete call
        // below leaves the ALL text in place because of its state check.
        footerLayout.restState = LoadingLayout.ALL;
        footerLayout.show(LoadingLayout.ALL);
        onRefreshComplete();
    }

    /** 结束刷新，底部显示“点击加载更多”，点击或上拉即加载下一页。 */
    public void setClickCompleteAndAll() {
        // With restState and state both CLICK, a tap on the footer starts a load, and upward pulls
        // still work because CLICK does not block canPullEnd.
        footerLayout.restState = LoadingLayout.CLICK;
        footerLayout.show(LoadingLayout.CLICK);
        onRefreshComplete();
    }

    private void startRefreshing(boolean fromStart) {
        // Set before the bar and the listeners are updated, so touches are ignored from here on
        // even if a listener runs for a long time.
        refreshing = true;
        (fromStart ? headerLayout : footerLayout).show(LoadingLayout.REFRESHING);
        // Both listener kinds can be set at once, and both are called: the one without a view
        // parameter first.
        if (fromStart) {
            if (onRefreshListener != null) {
                onRefreshListener.onPullToDownRefresh();
            }
            if (onRefreshListener2 != null) {
                onRefreshListener2.onPullDownToRefresh(this);
            }
        } else {
            if (onRefreshListener != null) {
                onRefreshListener.onPullToUpRefresh();
            }
            if (onRefreshListener2 != null) {
                onRefreshListener2.onPullUpToRefresh(this);
            }
        }
    }

    private boolean canPullEnd() {
        // Pulling from the end needs the mode to allow it, a footer not parked at ALL, and content
        // already at its bottom.
        return mode.allowsEnd() && footerLayout.restState != LoadingLayout.ALL && isReadyForPullEnd();
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (mode == Mode.DISABLED || refreshing) {
            return false;
        }
        switch (ev.getActionMasked()) {
            // Records the gesture start but returns false, so the child still gets the down event
            // and normal scrolling and clicks keep working.
            case MotionEvent.ACTION_DOWN:
                initialX = ev.getX();
                initialY = ev.getY();
                dragging = false;
                break;
            case MotionEvent.ACTION_MOVE:
                float dy = ev.getY() - initialY;
                // A move qualifies only once it is past the touch slop and more vertical than
                // horizontal; for example, with a slop of 8, dy = 30 and dx = 10 qualify, while dy
                // = 30 and dx = 40 do not.
                if (!dragging && Math.abs(dy) > touchSlop && Math.abs(dy) > Math.abs(ev.getX() - initialX)) {
                    // dy > 0 means the finger moved down, which pulls the header when the content
                    // is at its top; dy < 0 pulls the footer.
                    if (dy > 0 && mode.allowsStart() && isReadyForPullStart()) {
                        dragging = true;
                        pullFromStart = true;
                    } else if (dy < 0 && canPullEnd()) {
                        dragging = true;
                        pullFromStart = false;
                    }
                }
                break;
            default:
                break;
        }
        // Once true, the rest of the gesture is taken from the child and delivered to
        // onTouchEvent.
        return dragging;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (mode == Mode.DISABLED || refreshing) {
            return false;
        }
        // Read before any move sets pullFromStart; a move that only starts the drag returns below,
        // and the next move reads the new value.
        LoadingLayout layout = pullFromStart ? headerLayout : footerLayout;
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                initialX = ev.getX();
                initialY = ev.getY();
                // A down that reaches here was not taken by any child, so it is accepted only when
                // a pull in some direction is possible; returning false would stop later moves
                // from arriving.
                return (mode.allowsStart() && isReadyForPullStart()) || canPullEnd();
            case MotionEvent.ACTION_MOVE:
                if (!dragging) {
                    // No drag yet, so the same slop and direction test as interception decides
                    // whether this move starts one.
                    return onInterceptTouchEvent(ev);
                }
                // Measured from the down point with the sign dropped; for example, a 240 px move
                // with FRICTION 2 gives 120, which is past a 100 px threshold, so the bar shows
                // RELEASE.
                float distance = Math.abs(ev.getY() - initialY) / FRICTION;
                layout.show(distance >= pullThreshold ? LoadingLayout.RELEASE : LoadingLayout.PULL);
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (dragging) {
                    dragging = false;
                    // Only a bar that last showed RELEASE starts a refresh; a release short of the
                    // threshold puts the footer back to restState and hides the header.
                    if (layout.state == LoadingLayout.RELEASE) {
                        startRefreshing(pullFromStart);
                    } else {
                        layout.show(layout == footerLayout ? footerLayout.restState : LoadingLayout.HIDDEN);
                    }
                    return true;
                }
                // Up or cancel without a drag is not consumed here.
                return false;
            default:
                return dragging;
        }
    }

    /** 头部或底部的一条提示文字。 */
    static class LoadingLayout extends FrameLayout implements ILoadingLayout {

        /**
         * Bar states: HIDDEN makes the text GONE and every other value shows it; CLICK and ALL
         * have fixed texts that the label setters cannot change.
         */
        static final int HIDDEN = 0;
        static final int PULL = 1;
        static final int RELEASE = 2;
        static final int REFRESHING = 3;
        static final int CLICK = 4;
        static final int ALL = 5;

        private final TextView textView;
        private CharSequence pullLabel;
        private CharSequence releaseLabel;
        private CharSequence refreshingLabel;
        int state = HIDDEN;
        /**
         * The state the footer returns to after a pull or a refresh; only the footer's value is
         * ever read or set by the outer class.
         */
        int restState = HIDDEN;

        LoadingLayout(Context context, CharSequence pullLabel, CharSequence releaseLabel, CharSequence refreshingLabel) {
            super(context);
            this.pullLabel = pullLabel;
            this.releaseLabel = releaseLabel;
            this.refreshingLabel = refreshingLabel;
            textView = new TextView(context);
            textView.setGravity(Gravity.CENTER);
            textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
            textView.setTextColor(0xFF999999);
            textView.setMinHeight((int) (50 * getResources().getDisplayMetrics().density));
            // Starts collapsed, so the bar takes no height until show is called with a state other
            // than HIDDEN.
            textView.setVisibility(GONE);
            addView(textView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        }

        /**
         * Stores the state first so that the touch code and the complete methods can read it back;
         * HIDDEN (or any value not listed) sets the text to null and hides the view.
         */
        void show(int state) {
            this.state = state;
            CharSequence text = null;
            switch (state) {
                case PULL:
                    text = pullLabel;
                    break;
                case RELEASE:
                    text = releaseLabel;
                    break;
                case REFRESHING:
                    text = refreshingLabel;
                    break;
                case CLICK:
                    text = "点击加载更多";
                    break;
                case ALL:
                    text = "已全部加载";
                    break;
                default:
                    break;
            }
            textView.setText(text);
            textView.setVisibility(state == HIDDEN ? GONE : VISIBLE);
        }

        @Override
        public void setPullLabel(CharSequence pullLabel) {
            this.pullLabel = pullLabel;
            // Re-showing the current state makes a new label appear at once if this bar is showing
            // it.
            show(state);
        }

        @Override
        public void setRefreshingLabel(CharSequence refreshingLabel) {
            this.refreshingLabel = refreshingLabel;
            show(state);
        }

        @Override
        public void setReleaseLabel(CharSequence releaseLabel) {
            this.releaseLabel = releaseLabel;
            show(state);
        }
    }
}
