/*
 * Adds pull-to-refresh at the top and pull-up (or tap) to load more at the bottom of a GridView,
 * all driven by one state field. onTouchEvent notices when a drag starts at the top or bottom
 * edge. It turns the finger distance into a head padding offset and a pull state, and on release
 * it either fires the listener or goes back to DONE. changeViewByState is the one place that
 * redraws the head and footer from the state. The caller must place the head and footer in the
 * layout, and must call onRefreshComplete to leave REFRESHING or LOADING, because pulls and footer
 * taps start only from DONE.
 */
package org.ralraro.common.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import java.text.SimpleDateFormat;
import java.util.Date;

import org.ralraro.app.R;

/**
 * 下拉刷新, 上拉(或点击底部)加载更多的 GridView
 * GridView 不能加头部和底部, 所以头部和底部由使用者放到表格的上方和下方 (getHeadView/getFooterView)
 */
public class PullGridView extends GridView {

	/**
	 * After either callback the view stays in REFRESHING or LOADING until onRefreshComplete is
	 * called.
	 */
	public interface OnRefreshListener {
		void onRefresh();

		void onMore();
	}

	// 状态
	private static final int DONE = 0;
	private static final int PULL_TO_REFRESH = 1; // 下拉中, 松开不刷新
	private static final int RELEASE_TO_REFRESH = 2; // 下拉中, 松开刷新
	/**
	 * Set only by onRefresh; while it lasts, no pull can start and footer taps are ignored.
	 */
	private static final int REFRESHING = 3;
	private static final int PULL_TO_MORE = 4; // 上拉中, 松开不加载
	private static final int RELEASE_TO_MORE = 5; // 上拉中, 松开加载
	private static final int LOADING = 6; // 加载更多中

	// 手指移动距离和头部露出高度的比例
	private static final int RATIO = 2;

	private View headView;
	private ImageView headArrowImageView;
	private View headProgressBar;
	private TextView headTipsTextView;
	private TextView headLastUpdatedTextView;
	/**
	 * Natural height of the head, measured once in init; a top offset of minus this value hides
	 * the head completely.
	 */
	private int headContentHeight;
	// 头部布局自己的上边距
	private int headPaddingTop;

	private View footerView;
	private ImageView footerArrowImageView;
	private View footerProgressBar;
	private TextView footerTipsTextView;
	private TextView footerLastUpdatedTextView;

	/**
	 * With no listener set, pulls never start and footer taps do nothing.
	 */
	private OnRefreshListener refreshListener;
	private int state = DONE;
	// 从顶部下拉 / 从底部上拉
	private boolean pullDown, pullUp;
	/**
	 * downY is where the finger touched down. startY is where it was when the grid first reached
	 * the edge, and the pull distance counts from there, so scrolling done before that does not
	 * count.
	 */
	private float downY, startY;

	public PullGridView(Context context) {
		super(context);
		init(context);
	}

	public PullGridView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(context);
	}

	private void init(Context context) {
		LayoutInflater inflater = LayoutInflater.from(context);

		// Inflated with no parent, so the head is not attached to this grid; the caller adds it
		// through getHeadView.
		headView = inflater.inflate(R.layout.global_gridview_head, null);
		headArrowImageView = (ImageView) headView.findViewById(R.id.head_arrowImageView);
		headProgressBar = headView.findViewById(R.id.head_progressBar);
		headTipsTextView = (TextView) headView.findViewById(R.id.head_tipsTextView);
		headLastUpdatedTextView = (TextView) headView.findViewById(R.id.head_lastUpdatedTextView);
		// Measured with unspecified specs before any layout, so headContentHeight is known in time
		// for the hiding done by changeViewByState at the end of init.
		headView.measure(MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED),
				MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
		headContentHeight = headView.getMeasuredHeight();
		// The layout's own top padding, kept so showHead offsets from it instead of replacing it.
		headPaddingTop = headView.getPaddingTop();

		footerView = inflater.inflate(R.layout.global_gridview_footer, null);
		footerArrowImageView = (ImageView) footerView.findViewById(R.id.footer_arrowImageView);
		footerProgressBar = footerView.findViewById(R.id.footer_progressBar);
		footerTipsTextView = (TextView) footerView.findViewById(R.id.footer_tipsTextView);
		footerLastUpdatedTextView = (TextView) footerView.findViewById(R.id.footer_lastUpdatedTextView);
		// 点击底部也加载更多
		footerView.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				// Only from the idle state, so a tap during a pull, refresh or load is ignored.
				if (state == DONE && refreshListener != null) {
					onMore();
				}
			}
		});

		headLastUpdatedTextView.setText("最近更新：" + now());
		footerLastUpdatedTextView.setText("最近更新：" + now());
		// The state is DONE here, so this hides the head and sets both tip texts.
		changeViewByState();
	}

	public View getHeadView() {
		return headView;
	}

	public View getFooterView() {
		return footerView;
	}

	public void setonRefreshListener(OnRefreshListener refreshListener) {
		this.refreshListener = refreshListener;
	}

	/**
	 * 刷新或加载更多完成, 头部和底部都回到初始状态
	 */
	public void onRefreshComplete() {
		// The time stamps change only when a refresh or load really ran; in any other state the
		// call just resets the views.
		if (state == REFRESHING || state == LOADING) {
			headLastUpdatedTextView.setText("最近更新：" + now());
			footerLastUpdatedTextView.setText("最近更新：" + now());
		}
		state = DONE;
		changeViewByState();
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		switch (event.getAction()) {
		case MotionEvent.ACTION_DOWN:
			pullDown = false;
			pullUp = false;
			downY = event.getY();
			break;
		case MotionEvent.ACTION_MOVE:
			float y = event.getY();
			// The edge check repeats on every move until a direction is chosen, so a drag that
			// first scrolls the grid and then hits the top still starts a pull from that point.
			if (!pullDown && !pullUp && state == DONE && refreshListener != null) {
				// 到了顶部或底部才开始记录
				if (y > downY && isTop()) {
					pullDown = true;
					startY = y;
				} else if (y < downY && isBottom()) {
					pullUp = true;
					startY = y;
				}
			}
			if (pullDown) {
				// Example with RATIO 2 and an 80 px head: a 100 px drag gives top 50, an offset of
				// 50 - 80 = -30, so 50 px of head show and the state is PULL_TO_REFRESH; a 160 px
				// drag gives top 80 and RELEASE_TO_REFRESH.
				int top = (int) ((y - startY) / RATIO);
				// Dragging back above the start point clamps to 0, so the head stays fully hidden
				// instead of moving further up.
				if (top < 0) {
					top = 0;
				}
				showHead(top - headContentHeight);
				setPullState(top >= headContentHeight ? RELEASE_TO_REFRESH : PULL_TO_REFRESH);
			} else if (pullUp) {
				// The footer itself does not move; only its arrow and text change, and release
				// loads once the pull reaches the footer's current height.
				int up = (int) ((startY - y) / RATIO);
				setPullState(up >= footerView.getHeight() ? RELEASE_TO_MORE : PULL_TO_MORE);
			}
			break;
		case MotionEvent.ACTION_UP:
		case MotionEvent.ACTION_CANCEL:
			// Only a gesture that became a pull changes the state here; plain taps and scrolls
			// pass through untouched.
			if (pullDown || pullUp) {
				pullDown = false;
				pullUp = false;
				// A cancelled gesture never fires the listener, even past the threshold; it falls
				// into the reset branch.
				if (state == RELEASE_TO_REFRESH && event.getAction() == MotionEvent.ACTION_UP) {
					onRefresh();
				} else if (state == RELEASE_TO_MORE && event.getAction() == MotionEvent.ACTION_UP) {
					onMore();
				} else {
					state = DONE;
					changeViewByState();
				}
			}
			break;
		}
		// The event always reaches GridView as well, so the grid keeps scrolling and handling
		// clicks during a pull.
		return super.onTouchEvent(event);
	}

	/**
	 * Skips redrawing when the state is unchanged, since a move event arrives on every step of the
	 * finger.
	 */
	private void setPullState(int newState) {
		if (state != newState) {
			state = newState;
			changeViewByState();
		}
	}

	/**
	 * The state is set and the views drawn before the listener runs, so a listener that calls
	 * onRefreshComplete at once leaves the view in DONE.
	 */
	private void onRefresh() {
		state = REFRESHING;
		changeViewByState();
		refreshListener.onRefresh();
	}

	private void onMore() {
		state = LOADING;
		changeViewByState();
		refreshListener.onMore();
	}

	// 根据状态更新头部和底部
	private void changeViewByState() {
		switch (state) {
		case PULL_TO_REFRESH:
			headArrowImageView.setVisibility(View.VISIBLE);
			headArrowImageView.setImageResource(R.drawable.z_arrow_down);
			headProgressBar.setVisibility(View.GONE);
			headTipsTextView.setText("下拉刷新");
			break;
		case RELEASE_TO_REFRESH:
			headArrowImageView.setVisibility(View.VISIBLE);
			headArrowImageView.setImageResource(R.drawable.z_arrow_up);
			headProgressBar.setVisibility(View.GONE);
			headTipsTextView.setText("松开刷新");
			break;
		case REFRESHING:
			// Snaps the head fully into view, whatever the pull distance was at release.
			showHead(0);
			headArrowImageView.setVisibility(View.GONE);
			headProgressBar.setVisibility(View.VISIBLE);
			headTipsTextView.setText("正在刷新...");
			break;
		case PULL_TO_MORE:
			footerArrowImageView.setImageResource(R.drawable.z_arrow_up);
			footerTipsTextView.setText("上拉加载更多");
			break;
		case RELEASE_TO_MORE:
			footerArrowImageView.setImageResource(R.drawable.z_arrow_down);
			footerTipsTextView.setText("松开加载更多");
			break;
		case LOADING:
			footerArrowImageView.setVisibility(View.GONE);
			footerProgressBar.setVisibility(View.VISIBLE);
			footerTipsTextView.setText("正在加载...");
			break;
		// Also shows the footer arrow again and hides its progress bar, undoing what LOADING set.
		case DONE:
			// 头部藏起来, 底部显示"上拉加载更多"
			showHead(-headContentHeight);
			headArrowImageView.setImageResource(R.drawable.z_arrow_down);
			headProgressBar.setVisibility(View.GONE);
			headTipsTextView.setText("下拉刷新");
			footerArrowImageView.setVisibility(View.VISIBLE);
			footerArrowImageView.setImageResource(R.drawable.z_arrow_up);
			footerProgressBar.setVisibility(View.GONE);
			footerTipsTextView.setText("上拉加载更多");
			break;
		}
	}

	// 用上边距露出或藏起头部 (top 为 0 时完全露出, 为 -headContentHeight 时完全藏起)
	private void showHead(int top) {
		// Moves the head by changing only its top padding; the left, right and bottom padding keep
		// their values.
		headView.setPadding(headView.getPaddingLeft(), top + headPaddingTop, headView.getPaddingRight(),
				headView.getPaddingBottom());
	}

	/**
	 * An empty grid counts as being at both the top and the bottom, so a pull can start in either
	 * direction.
	 */
	private boolean isTop() {
		return getChildCount() == 0
				|| (getFirstVisiblePosition() == 0 && getChildAt(0).getTop() >= getPaddingTop());
	}

	private boolean isBottom() {
		return getChildCount() == 0 || (getLastVisiblePosition() == getCount() - 1
				&& getChildAt(getChildCount() - 1).getBottom() <= getHeight() - getPaddingBottom());
	}

	private static String now() {
		// Month-day hour:minute in the default locale and time zone.
		return new SimpleDateFormat("MM-dd HH:mm").format(new Date());
	}
}
