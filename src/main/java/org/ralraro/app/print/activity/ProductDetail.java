/*
 * Shows one product as a tabbed screen in which three text tabs choose which child activity fills
 * the ll_product container, hosted through this group's LocalActivityManager. onCreate calls
 * initView first because initData needs ll_product, mViewList and mOnPreDrawListener, which
 * initView builds. The four ids read from the launch intent are kept in fields and passed on to
 * whichever child a tab opens. updateView draws a product picture inside a frame scaled to the
 * size of productPic.
 */
package org.ralraro.app.print.activity;

import android.app.ActivityGroup;
import android.app.LocalActivityManager;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.Window;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import org.ralraro.app.R;
import org.ralraro.common.util.ImageUtil;
import org.ralraro.common.util.UIUtils;
import org.ralraro.common.view.BaseActivity;

public class ProductDetail extends ActivityGroup implements BaseActivity,
		View.OnClickListener {
	/**
	 * Assigned in initData; addChildView starts every later tab child through it under a fixed id.
	 */
	private LocalActivityManager localActivityManager;
	private TextView headTitle;
	private ImageView productPic;
	private TextView productDesc;
	private TextView comment;
	private TextView saleRecord;
	private LinearLayout ll_product;
	/**
	 * The three tabs in the order description, comment, sale record; each tab change passes this
	 * list with the chosen tab to UIUtils.buttonStateChange.
	 */
	private List<View> mViewList;
	/**
	 * Comes from UIUtils.initButtonState on ll_product and is handed back on every tab change.
	 */
	private ViewTreeObserver.OnPreDrawListener mOnPreDrawListener;

	/**
	 * Each tab forwards only some of these: description gets productId and collectionDisplayId,
	 * comment gets commodityId and propertyValueId, and sale record gets productId,
	 * collectionDisplayId and commodityId.
	 */
	private String productId;
	private String collectionDisplayId;
	private String commodityId;
	private String propertyValueId;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.product_detail);
		initView();
		initViewData();
		initData();
		initEvent();
	}

	@Override
	public void initData() {
		Intent activityIntent = getIntent();
		productId = activityIntent.getStringExtra("productId");
		collectionDisplayId = activityIntent
				.getStringExtra("collectionDisplayId");
		commodityId = activityIntent.getStringExtra("commodityId");
		propertyValueId = activityIntent.getStringExtra("propertyValueId");
		localActivityManager = getLocalActivityManager();
		// The container is cleared and the description tab is marked, so the screen opens with the
		// description child showing.
		ll_product.removeAllViews();
		UIUtils.buttonStateChange(mViewList, productDesc,
				mOnPreDrawListener);
		Intent intent = new Intent(ProductDetail.this, ProductDesc.class);
		intent.putExtra("productId", productId);
		intent.putExtra("collectionDisplayId", collectionDisplayId);
		// Only this first start adds FLAG_ACTIVITY_CLEAR_TOP; later starts through addChildView
		// pass the intent as built. The child window's decor view is embedded so that it fills
		// ll_product.
		ll_product
				.addView(
						getLocalActivityManager().startActivity(
								"ProductDesc",
								intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP))
								.getDecorView(),
						new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
								LinearLayout.LayoutParams.MATCH_PARENT));
	}

	@Override
	public void initView() {
		headTitle = (TextView) findViewById(R.id.head_title);
		productPic = (ImageView) findViewById(R.id.productPic);
		productDesc = (TextView) findViewById(R.id.productDesc);
		comment = (TextView) findViewById(R.id.comment);
		saleRecord = (TextView) findViewById(R.id.saleRecord);
		ll_product = (LinearLayout) findViewById(R.id.ll_product);
		mViewList = new ArrayList<View>();
		mViewList.add(productDesc);
		mViewList.add(comment);
		mViewList.add(saleRecord);
		mOnPreDrawListener = UIUtils.initButtonState(ll_product);
	}

	@Override
	public void initViewData() {
		headTitle.setText("产品展示");
	}

	@Override
	public void initEvent() {
		productDesc.setOnClickListener(this);
		comment.setOnClickListener(this);
		saleRecord.setOnClickListener(this);
	}

	/**
	 * Loads the bitmap synchronously through ImageUtil. The frame drawable is scaled to
	 * productPic's current width and height, so the view must already have a size. Padding of 30,
	 * 10, 30 and 30 px keeps the picture inside the frame. A null bitmap shows the no-photo
	 * drawable instead.
	 */
	public void updateView(String imageUrl) {
		Bitmap bit = ImageUtil.loadImageFromUrl(imageUrl);

		Bitmap background = BitmapFactory.decodeResource(getResources(),
				R.drawable.global_photo_frame);
		background = Bitmap.createScaledBitmap(background,
				productPic.getWidth(), productPic.getHeight(), false);
		productPic.setBackgroundDrawable(new BitmapDrawable(background));
		productPic.setScaleType(ImageView.ScaleType.FIT_CENTER);

		productPic.setPadding(30, 10, 30, 30);

		if (bit != null) {
			productPic.setImageBitmap(bit);
		} else {
			productPic.setImageResource(R.drawable.global_no_photo);
		}
	}

	@Override
	public void onClick(View v) {
		// Each branch marks the tapped tab, then swaps in its child; the id string given to
		// addChildView names that child in the LocalActivityManager.
		if (v == productDesc) {
			UIUtils.buttonStateChange(mViewList, productDesc,
					mOnPreDrawListener);
			Intent intent = new Intent(ProductDetail.this, ProductDesc.class);
			intent.putExtra("productId", productId);
			intent.putExtra("collectionDisplayId", collectionDisplayId);
			this.addChildView("ProductDesc", intent);
		} else if (v == comment) {
			UIUtils.buttonStateChange(mViewList, comment,
					mOnPreDrawListener);
			Intent intent = new Intent(ProductDetail.this,
					ProductComment.class);
			intent.putExtra("commodityId", commodityId);
			intent.putExtra("propertyValueId", propertyValueId);
			this.addChildView("ProductComment", intent);
		} else if (v == saleRecord) {
			UIUtils.buttonStateChange(mViewList, saleRecord,
					mOnPreDrawListener);
			Intent intent = new Intent(ProductDetail.this, ProductsaleRecord.class);
			intent.putExtra("productId", productId);
			intent.putExtra("collectionDisplayId", collectionDisplayId);
			intent.putExtra("commodityId", commodityId);
			this.addChildView("ProductsaleRecord", intent);
		}
	}

	/**
	 * Removes the current child view, then adds the decor view of the activity started under
	 * activityId at MATCH_PARENT in both directions.
	 */
	public void addChildView(String activityId, Intent intent) {
		ll_product.removeAllViews();
		ll_product.addView(
				localActivityManager.startActivity(activityId, intent)
						.getDecorView(), LinearLayout.LayoutParams.MATCH_PARENT,
				LinearLayout.LayoutParams.MATCH_PARENT);
	}

}
