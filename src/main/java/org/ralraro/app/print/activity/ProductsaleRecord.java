/*
 * Lists the sale records of one commodity in a PullDownView, one page at a time. A worker thread
 * builds the page URL and posts it to mUIHandler as a message. handleMessage passes the URL to
 * getRecordList, which fetches and parses the page with LogicHttpClient on the handler's thread
 * and appends the records to recordList. The message's what code selects the first load, refresh
 * or next-page path, and each path ends with its matching PullDownView notify call. pageNo and
 * totalPage are read and written both by worker threads and by the handler.
 */
package org.ralraro.app.print.activity;

import android.app.Activity;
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
import org.ralraro.app.print.adapter.ProductsaleRecordAdapter;
import org.ralraro.app.print.bean.RecordBean;
import org.ralraro.app.print.bean.SaleRecord;
import org.ralraro.app.print.util.ConstantUtil;
import org.ralraro.app.print.util.LogicHttpClient;
import org.ralraro.app.print.util.Urls;
import org.ralraro.app.print.util.UserUtil;
import org.ralraro.common.view.BaseActivity;
import org.ralraro.common.view.PullDownView;

public class ProductsaleRecord extends Activity implements BaseActivity,
		PullDownView.OnPullDownListener, View.OnClickListener {

	/**
	 * Message what codes, also passed to getRecordList as its mode.
	 */
	private static final int WHAT_DID_LOAD_DATA = 0;
	private static final int WHAT_DID_REFRESH = 1;// 刷新
	private static final int WHAT_DID_MORE = 2;// 下一页

	private TextView noComment;//无评论提示
	private PullDownView mPullDownView;// 下拉刷新
	private ListView lv_record;
	private ProductsaleRecordAdapter adapter;
	private LinearLayout loading;// 底部加载信息背景
	private Button loadingButton;

	/**
	 * The page last requested; onMore raises it, and a failed next-page fetch lowers it again so
	 * that the next pull asks for the same page.
	 */
	private int pageNo = 1;
	/**
	 * Set only on the first-load path; while it is zero, onMore requests nothing.
	 */
	private int totalPage;
	
	private String commodityId;
	/**
	 * Backing list of the adapter; the first-load and next-page paths both append to it.
	 */
	private List<RecordBean> recordList = new ArrayList<RecordBean>();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.product_sale_record);
		initView();
		initData();
		initEvent();
	}

	@Override
	public void initData() {
		commodityId = getIntent().getStringExtra("commodityId");
		// 初始化无评论提示
		noComment.setVisibility(View.GONE);
		// The ListView is taken from the PullDownView, not found in the layout.
		lv_record = mPullDownView.getListView();
		lv_record.setCacheColorHint(this.getResources().getColor(
				R.color.transparent));
		adapter = new ProductsaleRecordAdapter(this, recordList);
		lv_record.setAdapter(adapter);
		loadData();

	}

	@Override
	public void initView() {
		mPullDownView = (PullDownView) findViewById(R.id.saleRecordList);
		loading = (LinearLayout) findViewById(R.id.loading);
		loadingButton = (Button) findViewById(R.id.loadingButton);
		noComment = (TextView) findViewById(R.id.noComment);
	}

	@Override
	public void initViewData() {

	}

	@Override
	public void initEvent() {
		loading.setOnClickListener(this);
		mPullDownView.setOnPullDownListener(this);

	}

	private Handler mUIHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case WHAT_DID_LOAD_DATA:
				if (msg.obj != null) {
					getRecordList(msg.obj.toString(), WHAT_DID_LOAD_DATA);
				}
				break;
			case WHAT_DID_REFRESH:
				getRecordList(msg.obj.toString(), WHAT_DID_REFRESH);
				break;
			case WHAT_DID_MORE:
				getRecordList(msg.obj.toString(), WHAT_DID_MORE);
				break;
			}
		}
	};

	/**
	 * Only the URL is built on the new thread; the fetch itself runs later, when the handler calls
	 * getRecordList.
	 */
	private void loadData() {
		new Thread(new Runnable() {
			@Override
			public void run() {
				String recordUrl = Urls.getProductSaleRecord(pageNo,commodityId);
				Message msg = mUIHandler.obtainMessage(WHAT_DID_LOAD_DATA);
				msg.obj = recordUrl;
				msg.sendToTarget();
			}
		}).start();
	}

	/**
	 * mode decides which PullDownView notify call ends the load; only the first load sets
	 * totalPage.
	 */
	private void getRecordList(String url, int mode) {
		SaleRecord saleRecord = LogicHttpClient.getProductsaleRecord(url);
		// On success the loading bar is hidden and an empty page shows the no-comment hint. On
		// failure the loading bar is shown, and onClick treats a tap on it as a retry.
		if (mode == WHAT_DID_LOAD_DATA) {
			if (saleRecord != null) {
				// 15 records per page, e.g. 31 records give 3 pages if getPageCount rounds up.
				totalPage = UserUtil.getPageCount(saleRecord.getTotalCnt(), ConstantUtil.PAGE_SIZE);
				List<RecordBean> list = saleRecord.getRecordList();
				loading.setVisibility(View.GONE);
				if (list.isEmpty()) {
					noComment.setVisibility(View.VISIBLE);
				} else {
					recordList.addAll(list);
					adapter.notifyDataSetChanged();
				}
			} else {
				loading.setVisibility(View.VISIBLE);
			}
			mPullDownView.notifyDidLoad();
		} else if (WHAT_DID_REFRESH == mode) {
			mPullDownView.notifyDidRefresh();
		} else if (WHAT_DID_MORE == mode) {
			if (saleRecord != null) {
				List<RecordBean> list = saleRecord.getRecordList();
				loading.setVisibility(View.GONE);
				if (list.isEmpty()) {
					noComment.setVisibility(View.VISIBLE);
				} else {
					recordList.addAll(list);
					adapter.notifyDataSetChanged();
				}
			} else {
				loading.setVisibility(View.VISIBLE);
				// Undoes the increment from onMore, so that the next pull requests the same page
				// again.
				pageNo--;
			}
			mPullDownView.notifyDidMore();
		}

	}

	@Override
	public void onRefresh() {
		// Ends the pull immediately, without fetching anything.
		mPullDownView.notifyDidRefresh();
	}

	@Override
	public void onMore() {
		new Thread(new Runnable() {
			@Override
			public void run() {
				// Example: with totalPage 3 and pageNo 1, two pulls post pages 2 and 3; a third
				// pull finds 3 < 3 false and only signals that loading is done.
				if (pageNo < totalPage) {
					pageNo++;
					String recordUrl = Urls.getProductSaleRecord(pageNo,commodityId);
					Message msg = mUIHandler.obtainMessage(WHAT_DID_MORE);
					msg.obj = recordUrl;
					msg.sendToTarget();
				} else {
					mPullDownView.notifyDidMore();
				}

			}
		}).start();

	}

	@Override
	public void onClick(View v) {
		if (v == loading) {
			// Retry restarts at page 1 with an empty recordList.
			pageNo = 1;
			recordList.clear();
			// loadData posts WHAT_DID_LOAD_DATA, so a retry also recomputes totalPage from the
			// fresh result.
			loadData();
		}
		
	}

}
