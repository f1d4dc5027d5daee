/*
 * Shows the user's cart. Items can be ticked, with a running total of their prices; a long press
 * deletes an item after confirmation; the ticked cart ids go to PlaceOrder. initData runs from
 * onResume rather than onCreate, so the cart reloads each time the screen comes back to the front,
 * and each reload builds a fresh list and adapter. The fetched list arrives in updateDate, and
 * delCartReslut fetches the cart again after a successful delete. progressDialog is shared: each
 * request shows a new dialog, and each result callback dismisses the current one.
 */
package org.ralraro.app.print.activity;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.ralraro.app.R;
import org.ralraro.app.print.PrintApplication;
import org.ralraro.app.print.adapter.ShoppingCartAdapter;
import org.ralraro.app.print.bean.UserCart;
import org.ralraro.app.print.task.DelUserCartTask;
import org.ralraro.app.print.task.ShoppingCartTask;
import org.ralraro.app.print.util.Urls;
import org.ralraro.app.print.util.UserUtil;
import org.ralraro.common.util.ToastUtil;
import org.ralraro.common.view.BaseActivity;

/**
 * 购物车界面
 * 
 */
public class ShoppingCart extends Activity implements BaseActivity,
		View.OnClickListener, AdapterView.OnItemClickListener,AdapterView.OnItemLongClickListener {

	private TextView headTitle;
	private Button checkAll;
	private Button toSee;
	private Button settlement;
	private ProgressDialog progressDialog;
	private boolean isCheckAll = true;
	private ListView cartListView;
	private TextView order_price;

	private PrintApplication app;

	private ShoppingCartAdapter adapter;

	/**
	 * Backs the adapter; initData replaces it on each resume, and updateDate refills it in place.
	 */
	private List<UserCart> userCartList;
    private LinearLayout noProduct;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.setContentView(R.layout.shopping_cart);

		this.initView(); // 初始化控件
		this.initViewData(); // 初始化数据

		this.initEvent();
	}

	@Override
	public void initData() {
		app = (PrintApplication) getApplication();
		// The total resets to 0 because the fresh list starts with nothing ticked.
		order_price.setText("0元");
		userCartList = new ArrayList<UserCart>();
		adapter = new ShoppingCartAdapter(this, userCartList);
		cartListView.setAdapter(adapter);
		
		// 发送请求获取数据
		progressDialog = ProgressDialog.show(this, "请稍等", "获取数据中...");
		SharedPreferences preferences = this.getSharedPreferences(
				"DigitalPrint6.0", Context.MODE_PRIVATE);
		// The stored user id is sent as accountId; if none is stored, the value put is null.
		String userId = preferences.getString("userId", null);
		
		String url = Urls.getShoppingCart();
		Map<String,String> map = new HashMap<String,String>();
		map.put("accountId", userId);
		
		ShoppingCartTask task = new ShoppingCartTask(this, map);
		task.execute(url);
	}

	@Override
	public void initView() {
		headTitle = (TextView) this.findViewById(R.id.head_title);
		checkAll = (Button) this.findViewById(R.id.checkAll);
		noProduct=(LinearLayout)this.findViewById(R.id.noProduct);
		toSee=(Button)this.findViewById(R.id.toSee);
		cartListView = (ListView) this.findViewById(R.id.cartListView);
		order_price = (TextView) this.findViewById(R.id.order_price);
		settlement = (Button) this.findViewById(R.id.settlement);
		cartListView.setDivider(null);// 隐藏listView分割线
	}

	@Override
	public void initViewData() {
		headTitle.setText("购物车");
		noProduct.setVisibility(View.GONE);
	}

	@Override
	public void initEvent() {
		cartListView.setOnItemClickListener(this);
		cartListView.setOnItemLongClickListener(this);
		settlement.setOnClickListener(this);
		checkAll.setOnClickListener(this);
		toSee.setOnClickListener(this);
	}	

	@Override
	protected void onResume() {
		super.onResume();
		
		initData();
	}
	
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		UserCart userCart=userCartList.get(position);
		if(userCart.isChecked()){
			userCart.setChecked(false);
		}else{
			userCart.setChecked(true);
		}
		// Recomputes the whole total from every ticked item, the same way updatePrice does; each
		// price string must parse as an integer, so ticked prices 1200 and 350 give 1550 to
		// UserUtil.getMoney.
		int price=0;
		for(int i=0;i<userCartList.size();i++){
			boolean isChecked=userCartList.get(i).isChecked();
			if(isChecked){
				price+=Integer.parseInt(userCartList.get(i).getPrice());
			}
		}
		order_price.setText(UserUtil.getMoney(price)+"元");
		adapter.notifyDataSetChanged();
	}
	
	public void updateDate(List<UserCart> result) {
		// Closes the dialog opened by initData or delCartReslut before handling the result.
		progressDialog.dismiss();
		if (result != null) {
			// An empty cart shows the noProduct panel, and clearing the list brings the total to
			// 0.
			if (result.isEmpty()) {
				noProduct.setVisibility(View.VISIBLE);
				userCartList.clear();
				updatePrice();
				adapter.notifyDataSetChanged();
			} else{
				noProduct.setVisibility(View.GONE);
				userCartList.clear();
				userCartList.addAll(result);
				updatePrice();		
				adapter.notifyDataSetChanged();
			}
		} else{
			// A null result means fetching failed, and the screen closes.
			ToastUtil.show(this, "获取数据失败！");
			finish();
		}
	}

	@Override
	public void onClick(View v) {
		// 结算
		if (v == settlement) {
			// Joins ticked cart ids with a trailing comma, so ids 12 and 15 give "12,15,"; an
			// empty string means nothing was ticked.
			StringBuffer sb=new StringBuffer();
			for(int i=0;i<userCartList.size();i++){
				boolean isChecked=userCartList.get(i).isChecked();
				if(isChecked){
					sb.append(userCartList.get(i).getCartId());
					sb.append(",");
				}
			}
			String cartIdStr=sb.toString();
			if("".equals(cartIdStr)){
				ToastUtil.show(this, "请选择您的商品！");
				return;
			}
			
			Intent intent = new Intent(this, PlaceOrder.class);
			intent.putExtra("actName", "ShoppingCart");
			intent.putExtra("cartIdStr", cartIdStr);
			this.startActivity(intent);
		} if(v==toSee){
		    // Opens the product list and closes the cart.
		    Intent intent=new Intent(this,ProductActivity.class);
		    this.startActivity(intent);
		    finish();
		}else if (v == checkAll) {
			// isCheckAll set to true means the next press checks every item. Its value flips on
			// each press.
			if (isCheckAll) {
				isCheckAll = false;
				for(int i=0;i<userCartList.size();i++){
					userCartList.get(i).setChecked(true);
				}
				checkAll.setText("取消");
				updatePrice();
			} else {
				isCheckAll = true;
				for(int i=0;i<userCartList.size();i++){
					userCartList.get(i).setChecked(false);
				}
				checkAll.setText("全选");
				updatePrice();
			}
			adapter.notifyDataSetChanged();
		}
	}

	
	private void updatePrice(){
		// Sums the integer prices of ticked items and shows the result from UserUtil.getMoney with
		// the 元 suffix.
		int price=0;
		for(int i=0;i<userCartList.size();i++){
			boolean isChecked=userCartList.get(i).isChecked();
			if(isChecked){
				price+=Integer.parseInt(userCartList.get(i).getPrice());
			}
		}
		order_price.setText(UserUtil.getMoney(price)+"元");
	}
	
	public void delCartReslut(boolean result){
		// Dismisses the deletion dialog; on success it shows a new dialog and repeats initData's
		// fetch without rebuilding the list or adapter.
		progressDialog.dismiss();
		if(result){
			ToastUtil.show(this, "删除成功！");
		
			// 发送请求获取数据
			progressDialog = ProgressDialog.show(this, "请稍等", "获取数据中...");
			SharedPreferences preferences = this.getSharedPreferences(
					"DigitalPrint6.0", Context.MODE_PRIVATE);
			String userId = preferences.getString("userId", null);
			
			String url = Urls.getShoppingCart();
			Map<String,String> map = new HashMap<String,String>();
			map.put("accountId", userId);
			
			ShoppingCartTask task = new ShoppingCartTask(this, map);
			task.execute(url);
		}else{
			ToastUtil.show(this, "删除失败！");
		}
	}

	@Override
	public boolean onItemLongClick(AdapterView<?> parent, View view,
			final int position, long id) {
		AlertDialog.Builder alertBuilder=new AlertDialog.Builder(ShoppingCart.this);  
		alertBuilder.setTitle("提示");  
		alertBuilder.setMessage("删除该商品？");  
		alertBuilder.setPositiveButton("确定",   
				new DialogInterface.OnClickListener() {   
					public void onClick(DialogInterface dialog, int whichButton) {   
						// position is final so the listener can use it; the item is looked up when
						// the user confirms, not when the dialog opens.
						UserCart cart=userCartList.get(position);
	
						Map<String,String> parmas=new HashMap<String,String>();
						// Only this one item's cart id is sent as cartIds.
						parmas.put("cartIds", cart.getCartId());
						
						String url=Urls.delCart();
						
						progressDialog=ProgressDialog.show(ShoppingCart.this, "请稍等", "商品删除中...");
						DelUserCartTask task=new DelUserCartTask(ShoppingCart.this,parmas);	
						task.execute(url);
					}   
				}   
		);   
		
		alertBuilder.setNegativeButton("取消",   
				new DialogInterface.OnClickListener() {   
					public void onClick(DialogInterface dialog, int whichButton) {   
						dialog.dismiss();
					}   
		}); 
		alertBuilder.show();
		// Returning true consumes the long press, so no item click follows it.
		return true;
	}
}
