/*
 * Shows the comments for one product in a pull-down list and pages through them from the server.
 * initData reads the product ids from the launching Intent and calls loadData, which builds the
 * page URL on a worker thread and posts it to mUIHandler. handleMessage then calls getCommentList
 * on the main thread, which fetches the page and appends it to commentList, the list shared with
 * the adapter. onMore follows the same path for the next page, and tapping the loading view resets
 * to page 1 and starts over. pageNo and totalPage are read and written both by the worker threads
 * and by the handler.
 */
package org.ralraro.app.print.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import org.ralraro.app.R;
import org.ralraro.app.print.adapter.ProductCommentAdapter;
import org.ralraro.app.print.bean.CommentBean;
import org.ralraro.app.print.bean.ProductCommentBean;
import org.ralraro.app.print.util.ConstantUtil;
import org.ralraro.app.print.util.LogicHttpClient;
import org.ralraro.app.print.util.Urls;
import org.ralraro.app.print.util.UserUtil;
import org.ralraro.common.view.BaseActivity;
import org.ralraro.common.view.PullDownView;

// 商品评论
public class ProductComment extends Activity implements BaseActivity,
		PullDownView.OnPullDownListener, View.OnClickListener {

	private PullDownView mPullDownView;
	private ListView lv_comment;
	private LinearLayout loading;
	private Button loadingButton;
	/**
	 * Holds the page last requested; it starts at 1 and is moved back after a failed next-page
	 * fetch so that the same page is asked for again.
	 */
	private int pageNo = 1;
	/**
	 * Stays 0 until a first load succeeds, so an onMore before then tests 1 < 0, which is false,
	 * and just ends the more-state.
	 */
	private int totalPage;
	private String commodityId, propertyValueId;
	/**
	 * These codes are both the Handler message codes and the mode argument to getCommentList: 0
	 * is the first load, 1 is a refresh and 2 is the next page.
	 */
	private final static int WHAT_DID_LOAD_DATA = 0;
	private final static int WHAT_DID_REFRESH = 1;
	private final static int WHAT_DID_MORE = 2;
	/**
	 * The same list object is handed to the adapter, so rows change only by mutating this list and
	 * calling notifyDataSetChanged.
	 */
	private List<CommentBean> commentList = new ArrayList<CommentBean>();
	private ProductCommentAdapter adapter;
	private TextView noComment;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.product_comment);

		initView();
		initData();
		initEvent();
	}

	@Override
	public void initData() {
		Intent intent = getIntent();
		commodityId = intent.getStringExtra("commodityId");
		propertyValueId = intent.getStringExtra("propertyValueId");
		
		// The empty-state text starts hidden and is shown only when a fetched page comes back with
		// no comments.
		noComment.setVisibility(View.GONE);
		
		lv_comment = mPullDownView.getListView();
		lv_comment.setCacheColorHint(getResources().getColor(
				R.color.transparent));
		adapter = new ProductCommentAdapter(this, commentList);
		lv_comment.setAdapter(adapter);
		
		// commodityId and propertyValueId must be set above first, because the worker thread reads
		// them when it builds the URL.
		loadData();
	}

	@Override
	public void initView() {
		mPullDownView = (PullDownView) findViewById(R.id.commentList);
		loading = (LinearLayout) findViewById(R.id.loading);
		loadingButton = (Button) findViewById(R.id.loadingButton);
		noComment = (TextView) findViewById(R.id.noComment);
	}

	@Override
	public void initViewData() {

	}

	@Override
	public void initEvent() {
		mPullDownView.setOnPullDownListener(this);
		loading.setOnClickListener(this);
	}

	private void loadData() {
		new Thread(new Runnable() {
			@Override
			public void run() {
				String commentUrl = Urls.getProductComment(pageNo,
						commodityId, propertyValueId);
				Message msg = mUIHandler.obtainMessage(WHAT_DID_LOAD_DATA);
				msg.obj = commentUrl;
				msg.sendToTarget();
			}
		}).start();
	}

	/**
	 * Runs on the main thread from handleMessage and performs the HTTP fetch itself, while mode
	 * decides how the result is applied. A null bean means the fetch failed, and both load modes
	 * then show the loading view so the user can tap it to retry.
	 */
	private void getCommentList(String url, int mode) {
		ProductCommentBean productCommentBean = LogicHttpClient
				.getProductComment(url);
		
		if (mode == WHAT_DID_LOAD_DATA) {
			
			if (productCommentBean != null) {
				// totalPage is worked out from the total comment count, with 15 passed to
				// UserUtil.getPageCount.
				totalPage = UserUtil.getPageCount(productCommentBean.getTotalCnt(), ConstantUtil.PAGE_SIZE);
				List<CommentBean> list = productCommentBean.getCommentList();
                loading.setVisibility(View.GONE);
                if(list.isEmpty()){
                	noComment.setVisibility(View.VISIBLE);
                }else{
                	commentList.addAll(list);
                	adapter.notifyDataSetChanged();
                }
			} else {
				loading.setVisibility(View.VISIBLE);
			}
			
    		// Called whether or not the fetch worked, so the pull-down view always leaves its
    		// loading state.
    		mPullDownView.notifyDidLoad();
            
		} else if (WHAT_DID_REFRESH == mode) {
			// A refresh result is fetched but not applied; only the refresh state is ended.
			mPullDownView.notifyDidRefresh();
		} else if(WHAT_DID_MORE == mode){
			if (productCommentBean != null) {
				List<CommentBean> list = productCommentBean.getCommentList();
                loading.setVisibility(View.GONE);
                if(list.isEmpty()){
                	noComment.setVisibility(View.VISIBLE);
                }else{
                	commentList.addAll(list);
                	adapter.notifyDataSetChanged();
                }
			} else {
				loading.setVisibility(View.VISIBLE);
				// Example: onMore raised pageNo from 2 to 3, and page 3 failed; pageNo returns to
				// 2, so the next onMore asks for page 3 again.
				pageNo--;
			}
			
			mPullDownView.notifyDidMore();
		}
	}
	
	@Override
	public void onRefresh() {
		mPullDownView.notifyDidRefresh();
	}
	
	@Override
	public void onMore() {
		new Thread(new Runnable() {
			@Override
			public void run() {
				// Another page is requested only while pageNo is below totalPage. Otherwise
				// the more-state is ended straight away.
				if(pageNo < totalPage){
					pageNo++;
					String commentUrl = Urls.getProductComment(pageNo, commodityId, propertyValueId);
					Message msg = mUIHandler.obtainMessage(WHAT_DID_MORE);
					msg.obj = commentUrl;
					msg.sendToTarget();
				}else{
					mPullDownView.notifyDidMore();
				}
			}
		}).start();
	}
	
	@Override
	public void onClick(View v) {
		if (v == loading) { // 点击加载按钮
			// A retry starts again from page 1, with the list emptied.
			pageNo = 1;
			commentList.clear();
			loadData();
		}
	}

	/**
	 * Created as a field while the activity is constructed on the main thread, so it is bound to
	 * the main looper and every message is handled there.
	 */
	private Handler mUIHandler = new Handler() {

		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case WHAT_DID_LOAD_DATA:
				// msg.obj carries the URL string built by the posting thread.
				if (msg.obj != null) {
					getCommentList(msg.obj.toString(), WHAT_DID_LOAD_DATA);
				}

				break;

			case WHAT_DID_REFRESH:
				getCommentList(msg.obj.toString(), WHAT_DID_REFRESH);

				break;
				
			case WHAT_DID_MORE:
				getCommentList(msg.obj.toString(), WHAT_DID_MORE);

				break;
			}
		}
	};

}
