/*
 * Shows one product's details inside a parent ProductDetail activity and lets the user pick a
 * size, buy the product or add it to the shopping cart. initData sends the product and display
 * ids, with the stored user id, to the server through ProductDescTask and shows a progress dialog.
 * updateView takes the parsed MainProduct, dismisses that dialog, stores the ids later needed for
 * ordering, and fills the text fields and the size grid. Buy and add-to-cart both check the
 * customised flag, the count field and the login state, then either open PlaceOrder or run
 * ProductAddCartTask, whose outcome addCartResult shows. Tapping a size asks for confirmation and
 * then runs ProductSizeTask.
 */
package org.ralraro.app.print.activity;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.ralraro.app.R;
import org.ralraro.app.print.PrintApplication;
import org.ralraro.app.print.adapter.ProductSizeAdapter;
import org.ralraro.app.print.bean.MainProduct;
import org.ralraro.app.print.bean.ProductSize;
import org.ralraro.app.print.task.ProductAddCartTask;
import org.ralraro.app.print.task.ProductDescTask;
import org.ralraro.app.print.task.ProductSizeTask;
import org.ralraro.app.print.util.Urls;
import org.ralraro.app.print.util.UserUtil;
import org.ralraro.common.util.ToastUtil;
import org.ralraro.common.view.BaseActivity;

public class ProductDesc extends Activity implements BaseActivity,
		View.OnClickListener, AdapterView.OnItemClickListener {

	/**
	 * The host activity, obtained through getParent; updateView hands it the product image URL.
	 */
	private ProductDetail productDetail;

	/**
	 * Request code for the login screen; onActivityResult matches on it.
	 */
	private static final int USER_LOGIN = 1;
	
	private PrintApplication app;

	private EditText productCnt; // 购买数量
	private TextView productName; // 商品名称
	private TextView productPrice; // 商品价格
	private TextView points; // 所获积分
	private TextView time; // 工期
	private TextView commentCount; // 评论人数
	private RelativeLayout buy; // 立即购买
	private RelativeLayout addCart; // 加入购物车
	private RelativeLayout customized; // 我要定制
	/**
	 * All five stay null until updateView copies them from the server response, and the buy and
	 * add-cart paths send whatever they hold at click time.
	 */
	private String productId, colDisId, commodityId, collectionId,
			isMadeProduct; // 商品ID,指定ID,公共ID,大类ID,被判断是否立即购买还是我要定制
	private TextView style; // 样式
	private TextView technology; // 工艺
	private TextView composition; // 成分
	private LinearLayout ll_size;
	private GridView productSize; // 商品型号

	/**
	 * sizeId is set to the first size after a load and then follows the last tapped grid cell.
	 */
	private String sizeId = "", propertyValueId;
	/**
	 * One field is reused for every progress dialog; each new request replaces it, and updateView
	 * and addCartResult dismiss whichever dialog it holds at that moment.
	 */
	private ProgressDialog mProgressDialog;

	/**
	 * Shared with the adapter; updateView replaces its contents in place so that the adapter sees
	 * the change.
	 */
	private List<ProductSize> sizeList = new ArrayList<ProductSize>();

	private ProductSizeAdapter adapter;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.product_desc);

		initView();
		initData();
		initEvent();
	}

	@Override
	public void initData() {
		app = (PrintApplication) getApplication();
		
		// This screen must be embedded in a ProductDetail: the cast throws ClassCastException for
		// another parent, and getParent returns null when there is no parent, leaving
		// productDetail null for updateView.
		productDetail = (ProductDetail) getParent();

		adapter = new ProductSizeAdapter(this, sizeList);
		productSize.setAdapter(adapter);

		Intent intent = getIntent();
		// This local productId shadows the field, which is left untouched here.
		String productId = intent.getStringExtra("productId");
		String collectionDisplayId = intent.getStringExtra("collectionDisplayId");

		SharedPreferences preferences = getSharedPreferences(
				"DigitalPrint6.0", MODE_PRIVATE);
		String userId = preferences.getString("userId", "");

		String url = Urls.getProductDesc();
		Map<String, String> map = new HashMap<String, String>();
		map.put("accountId", userId);
		map.put("proIdStrArray", productId);
		map.put("colDisId", collectionDisplayId);

		// updateView dismisses this dialog when the product result is applied.
		mProgressDialog = ProgressDialog.show(this, "请稍后", "获取商品信息中...");

		ProductDescTask task = new ProductDescTask(this, map);
		task.execute(url);
	}

	@Override
	public void initView() {
		productCnt = (EditText) findViewById(R.id.productCnt);
		productName = (TextView) findViewById(R.id.productName);
		productPrice = (TextView) findViewById(R.id.productPrice);
		points = (TextView) findViewById(R.id.jifen);
		time = (TextView) findViewById(R.id.time);
		commentCount = (TextView) findViewById(R.id.commentCount);
		buy = (RelativeLayout) findViewById(R.id.buy);
		addCart = (RelativeLayout) findViewById(R.id.addCart);
		customized = (RelativeLayout) findViewById(R.id.customized);
		style = (TextView) findViewById(R.id.style);
		technology = (TextView) findViewById(R.id.technology);
		composition = (TextView) findViewById(R.id.composition);
		ll_size = (LinearLayout) findViewById(R.id.ll_size);
		productSize = (GridView) findViewById(R.id.productSize);
	}

	@Override
	public void initViewData() {

	}

	@Override
	public void initEvent() {
		buy.setOnClickListener(this);
		customized.setOnClickListener(this);
		productSize.setOnItemClickListener(this);
		addCart.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		if (v == buy) {
			// The flag is a string from the server; before updateView it is null, and
			// "1".equals(null) is false, so the click goes on to the count check.
			if ("1".equals(isMadeProduct)) {
				ToastUtil.show(this,"暂不支持商品订制，请登录示例印务官方网站http://shop.example");
			} else {
				String count = productCnt.getText().toString().trim();
				// The count is taken as typed after trimming, and anything UserUtil.isInteger
				// rejects stops here with a toast.
				if(!UserUtil.isInteger(count)){
					ToastUtil.show(this, "请输入正确的购买数量！");
				}else{
					// When not logged in, the login screen opens for a result, and
					// onActivityResult only shows a toast, so the user must tap again after
					// logging in.
					if(app.isLogin()){
						Intent intent = new Intent(this, PlaceOrder.class);
						intent.putExtra("colDisId", colDisId);
						intent.putExtra("commodityId", commodityId);
						intent.putExtra("collectionId", collectionId);
						intent.putExtra("productId", productId);
						intent.putExtra("actName", "ProductDesc");
						intent.putExtra("count", count);
						startActivity(intent);
					}else{
						Intent intent = new Intent(this, LoginActivity.class);
						startActivityForResult(intent, USER_LOGIN);
					}
				}
			}
		} else if (v == addCart) {
			if ("1".equals(isMadeProduct)) {
				ToastUtil.show(this,"暂不支持商品订制，请登录示例印务官方网站http://shop.example");
			} else {
				String count = productCnt.getText().toString().trim();
				if(!UserUtil.isInteger(count)){
					ToastUtil.show(this, "请输入正确的购买数量！");
				}else{
					if(app.isLogin()){
						// Sends the same ids as the buy path plus the count and the account id
						// read from the same preferences file; addCartResult closes the dialog
						// shown below.
						String url = Urls.toShopping();

						SharedPreferences preferences = getSharedPreferences(
								"DigitalPrint6.0", MODE_PRIVATE);
						String userId = preferences.getString("userId", "");

						Map<String, String> map = new HashMap<String, String>();
						map.put("colDisId", colDisId);
						map.put("commodityId", commodityId);
						map.put("collectionId", collectionId);
						map.put("productId", productId);
						map.put("count", count);
						map.put("accountId", userId);

						mProgressDialog = ProgressDialog.show(this, "请稍后", "商品加入购物车中...");

						ProductAddCartTask task = new ProductAddCartTask(this, map);
						task.execute(url);
					}else{
						Intent intent = new Intent(this, LoginActivity.class);
						startActivityForResult(intent, USER_LOGIN);
					}
				}
			}
		}
	}

	/** 更新UI */
	public void updateView(MainProduct mainProduct) {
		mProgressDialog.dismiss();

		// A null product means the details could not be loaded, and the screen closes itself after
		// the toast.
		if (mainProduct == null) {
			ToastUtil.show(this, "获取商品详情失败！");
			finish();
		} else {
			productDetail.updateView(mainProduct.getImageUrl());
			
			// These values are kept in fields for the later buy and add-cart clicks.
			isMadeProduct = mainProduct.getIsMadeProduct();
			colDisId = mainProduct.getCollectionDisplayId();
			commodityId = mainProduct.getCommodityId();
			productId = mainProduct.getProductId();
			collectionId = mainProduct.getCollectionId();
			
			productName.setText(mainProduct.getProductTitle());
			productPrice.setText("价格：" + mainProduct.getProductPrice() + "元");
			points.setText("所获积分：" + mainProduct.getPoints());
			time.setText("工期：" + mainProduct.getDuration() + "工作日");
			commentCount.setText("已有" + mainProduct.getCommentCnt() + "人评论");

			List<ProductSize> sizes = mainProduct.getSizeList();
			if (!sizes.isEmpty()) {
				ll_size.setVisibility(View.VISIBLE);
				// Clears and refills the adapter's own list instead of reassigning it, so the
				// adapter keeps the same reference.
				sizeList.clear();
				sizeList.addAll(sizes);

				// The first size is the default selection until a cell is tapped.
				sizeId = sizeList.get(0).getSizeId();

				// The grid gets 60 pixels for each count that UserUtil.getPageCount returns for the
				// size count and 4. For example, a result of 2 gives 120. LayoutParams takes
				// pixels, not dp.
				int dp = 0;
				int cnt = UserUtil.getPageCount(sizeList.size(), 4);
				
				for (int i = 0; i < cnt; i++) {
					dp = dp + 60;
				}

				LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(
						LinearLayout.LayoutParams.FILL_PARENT, dp);
				productSize.setLayoutParams(lp);

				// The grid is redrawn only after its height has been set for the new row count.
				adapter.notifyDataSetChanged();
			} else {
				ll_size.setVisibility(View.GONE);
			}

			if ("0".equals(mainProduct.getIsMadeProduct())) { // 立即购买
				buy.setVisibility(View.VISIBLE);
				customized.setVisibility(View.GONE);
			} else {
				buy.setVisibility(View.GONE);
				customized.setVisibility(View.VISIBLE);
			}
			
			buy.setVisibility(View.VISIBLE);
			customized.setVisibility(View.GONE);
		}
	}

	/** 更新UI */
	public void addCartResult(boolean result) {
		// Closes the dialog that was shown when add-to-cart started.
		mProgressDialog.dismiss();

		if (result == true) {
			Toast.makeText(ProductDesc.this, "加入购物车成功！", 400).show();
			// On success the user can jump to ShoppingCart or stay; Cancel only closes the dialog.
			AlertDialog.Builder alertBuilder = new AlertDialog.Builder(this);
			alertBuilder.setTitle("提示");
			alertBuilder.setMessage("查看购物车？");
			alertBuilder.setPositiveButton("确定",
					new DialogInterface.OnClickListener() {
						@Override
						public void onClick(DialogInterface dialog,
								int whichButton) {
							Intent intent = new Intent();
							intent.setClass(ProductDesc.this,
									ShoppingCart.class);
							startActivity(intent);
						}
					});
			alertBuilder.setNegativeButton("取消",
					new DialogInterface.OnClickListener() {
						@Override
						public void onClick(DialogInterface dialog,
								int whichButton) {
							dialog.dismiss();
						}
					});
			alertBuilder.show();
		} else {
			ToastUtil.show(this, "加入购物车失败！");
		}
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		// sizeId and propertyValueId are set before the user confirms, so they keep the tapped
		// size even after Cancel.
		ProductSize productSize = sizeList.get(position);
		sizeId = productSize.getSizeId();
		propertyValueId = productSize.getPropertyValueId(); 
		
		AlertDialog.Builder alertBuilder = new AlertDialog.Builder(this);
		alertBuilder.setTitle("提示");
		alertBuilder
				.setMessage("是否选择" + productSize.getSizeTitle() + "型号？");
		// The request reads sizeId and propertyValueId when Confirm is pressed, which gives the
		// values stored for this tap.
		alertBuilder.setPositiveButton("确定",
				new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int whichButton) {
						String url = Urls.changeProductSize();

						Map<String, String> map = new HashMap<String, String>();
						map.put("sortId", sizeId);
						map.put("propertyValueId", propertyValueId);
						
						// A new dialog replaces the field; the shown code closes mProgressDialog
						// only in updateView and addCartResult.
						mProgressDialog = ProgressDialog.show(ProductDesc.this,"请稍后", "获取商品信息中...");
						ProductSizeTask task = new ProductSizeTask(
								ProductDesc.this, map);
						task.execute(url);
					}
				});
		alertBuilder.setNegativeButton("取消",
				new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int whichButton) {
						dialog.dismiss();
					}
				});
		alertBuilder.show();
	}
	
	 @Override
	 protected void onActivityResult(int requestCode, int resultCode, Intent data) {
	      super.onActivityResult(requestCode, resultCode, data);      
	      switch(requestCode) {         
	      case USER_LOGIN:
	    	  if(resultCode == RESULT_OK) {
	    		  ToastUtil.show(this, "登录成功,请继续操作！");
	    	  } else {
	    		  ToastUtil.show(this, "登录失败！");
	    	  }
	          break;
	      default:
	          break;
	      }
	 }

}
