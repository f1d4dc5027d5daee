/*
 * Builds the order confirmation screen. It reads the purchase source from the launching Intent,
 * requests order data for either a single product or cart items, and then fills in the address,
 * item list, points and a running total. The total in allPrice is changed in place by the
 * insurance toggle, courier price results and address picks, so each of those paths removes the
 * old fee before adding the new one. Address and courier choices come back through
 * onActivityResult. Server replies arrive through the public result methods, and each of them
 * dismisses the progress dialog opened before its request. Paying or checking a coupon requires
 * both an address and a courier choice.
 */
package org.ralraro.app.print.activity;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.ralraro.app.R;
import org.ralraro.app.print.adapter.PlaceOrderAdapter;
import org.ralraro.app.print.bean.Address;
import org.ralraro.app.print.bean.Cart;
import org.ralraro.app.print.bean.CouponBean;
import org.ralraro.app.print.bean.DeliverType;
import org.ralraro.app.print.bean.PlaceOrderBean;
import org.ralraro.app.print.bean.SaveOrderBean;
import org.ralraro.app.print.task.DeliverTask;
import org.ralraro.app.print.task.OrderCouponTask;
import org.ralraro.app.print.task.PlaceOrderTask;
import org.ralraro.app.print.task.ProductBuyTask;
import org.ralraro.app.print.task.SaveOrderTask;
import org.ralraro.app.print.util.BusinessLogicUtil;
import org.ralraro.app.print.util.Urls;
import org.ralraro.app.print.util.UserUtil;
import org.ralraro.common.util.ToastUtil;
import org.ralraro.common.view.BaseActivity;

public class PlaceOrder extends Activity implements BaseActivity,View.OnClickListener{
	//获取用户收货地址请求
	private static final int GET_USER_ADDRESS=0;
	/**
	 * Request code for the courier picker; together with GET_USER_ADDRESS it selects the branch
	 * taken in onActivityResult.
	 */
	private static final int GET_DELIVER_TYPE=1;
	/**
	 * Screen height in pixels, read in initData and used by updateView to choose the per-row list
	 * height.
	 */
	private int mHeight;
	
	private RelativeLayout rl_address,rl_deliverType;
	private TextView headTitle,userAddress,userName,deliverType,tvAllPrice,jifen;
	private ListView orderList;
	/**
	 * The adapter is built over this same list, so updateView refills it in place instead of
	 * replacing it.
	 */
	private List<Cart> cartList;
	private PlaceOrderAdapter adapter;
	private ImageView insured;
	private EditText discountCode;
	private Button payBtn,checkCode;
	private EditText diXianNo;
	
	private Address address;
	private String deliverTitle,deliverId,cartIdStr,actName;
	private String colDisId,commodityId,collectionId,productId,count;
	/**
	 * Set when the self-pickup option is chosen in the address dialog; onActivityResult reads it
	 * to decide whether the returned address also fixes the delivery choice.
	 */
	private boolean isSelfTake=false;
	/**
	 * Must be true before the courier picker opens, and before paying or checking a coupon.
	 */
	private boolean isAddress=false;
	/**
	 * Must be true before paying or checking a coupon; it is set by a courier price result or by a
	 * self-pickup address.
	 */
	private boolean isDeliver=false;
	/**
	 * Starts true, so initViewData shows the checkbox as on and updateView adds the 100 insurance
	 * fee.
	 */
	private boolean isInsured=true;
	/**
	 * Running total in cents: item prices plus whichever insurance, courier price and self-pickup
	 * fee currently apply.
	 */
	private double allPrice=0;
	/**
	 * Current courier price in cents, kept so it can be taken back out of allPrice when it is
	 * replaced.
	 */
	private int deliverPrice=0;
	/**
	 * Self-pickup fee in cents, 100 while a self-pickup address is chosen and 0 otherwise, kept so
	 * that switching back to an ordinary address can remove it.
	 */
	private int selfTakePrice=0;
	private int jiFenCount=0;
	/**
	 * Comma-joined cart ids of the listed items, built in updateView and sent with both the order
	 * request and the coupon check.
	 */
	private String cart="";
	private String accountId;
	/**
	 * Coupon code sent with the order. It takes the typed text only after couponResult gets a
	 * reply whose status is not "failed", and stays "" until then.
	 */
	private String disCode="";
	private ProgressDialog mProgressDialog;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.place_order);
		// initView must run first, because initViewData and initData use the views it looks up.
		initView();
		initViewData();
		initData();
		initEvent();
	}
	@Override
	public void initData() {
		DisplayMetrics dm=new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(dm);
		mHeight=dm.heightPixels;
		Intent intent=getIntent();
		cartIdStr=intent.getStringExtra("cartIdStr");
		actName=intent.getStringExtra("actName");
		colDisId=intent.getStringExtra("colDisId");
		commodityId=intent.getStringExtra("commodityId");
		collectionId=intent.getStringExtra("collectionId");
		productId=intent.getStringExtra("productId");
		count=intent.getStringExtra("count");
		SharedPreferences sp=getSharedPreferences("DigitalPrint6.0", MODE_PRIVATE);
		// A missing stored user id becomes "", and that value is then sent as accountId.
		accountId=sp.getString("userId", "");
		
		cartList=new ArrayList<Cart>();
		adapter=new PlaceOrderAdapter(this, cartList);
		orderList.setAdapter(adapter);
		
		String param=BusinessLogicUtil.getAccountXml(this);
		String url="";
		Map<String,String> map=new HashMap<String,String>();
		// When actName matches neither value, no request is made and no progress dialog is shown.
		if("ProductDesc".equals(actName)){//产品直接购买
			url=Urls.toBuy();
			map.put("accountId", accountId);
			map.put("colDisId", colDisId);
			map.put("commodityId", commodityId);
			map.put("collectionId", collectionId);
			map.put("productId",productId);
			map.put("count", count);
			mProgressDialog=ProgressDialog.show(this, "请稍后","数据加载中...");
			ProductBuyTask task=new ProductBuyTask(this, map);
			task.execute(url);
		}else if("ShoppingCart".equals(actName)){//购物车直接购买
			url=Urls.confirmOrder();
			map.put("param", param);
			map.put("cart", cartIdStr);
			mProgressDialog=ProgressDialog.show(this, "请稍后","获取数据中...");
			PlaceOrderTask task=new PlaceOrderTask(this, map);
			task.execute(url);
		}
	}
	@Override
	public void initView() {
		headTitle=(TextView) findViewById(R.id.head_title);
		rl_address=(RelativeLayout) findViewById(R.id.rl_address);
		rl_deliverType=(RelativeLayout) findViewById(R.id.rl_deliverType);
		userAddress=(TextView) findViewById(R.id.userAddress);
		userName=(TextView) findViewById(R.id.userName);
		orderList=(ListView) findViewById(R.id.orderList);
		deliverType=(TextView) findViewById(R.id.deliverType);
		insured=(ImageView) findViewById(R.id.insured);
		discountCode=(EditText) findViewById(R.id.discountCode);
		checkCode=(Button) findViewById(R.id.checkCode);
		jifen=(TextView) findViewById(R.id.jifen);
		diXianNo=(EditText) findViewById(R.id.diXianNo);
		tvAllPrice=(TextView) findViewById(R.id.allPrice);
		payBtn=(Button) findViewById(R.id.payBtn);
	}
	@Override
	public void initViewData() {
		headTitle.setText("确定下单");
		if(isInsured){
			insured.setBackgroundResource(R.drawable.global_checkbox_on);
		}else{
			insured.setBackgroundResource(R.drawable.global_checkbox_off);
		}
	}
	@Override
	public void initEvent() {
		rl_address.setOnClickListener(this);
		rl_deliverType.setOnClickListener(this);
		insured.setOnClickListener(this);
		payBtn.setOnClickListener(this);
		checkCode.setOnClickListener(this);
	}
	
	public void couponResult(CouponBean couponBean){
		// A null bean is treated as a network error. The other two outcomes both show the server
		// message, but only a non-failed status keeps the code, which is read from the field at
		// this moment.
		mProgressDialog.dismiss();
		if(couponBean==null){
			ToastUtil.show(PlaceOrder.this, "网络异常！");
		}else if("failed".equals(couponBean.getStatus())){
			ToastUtil.show(PlaceOrder.this, couponBean.getMessage());
		}else{
			ToastUtil.show(PlaceOrder.this, couponBean.getMessage());
			disCode=discountCode.getText().toString().trim();
		}
	}
	
	//界面数据更新
	public void updateView(PlaceOrderBean placeOrderBean){
		// The activity finishes when the bean is null or its cart list is null or empty. A missing
		// address only clears isAddress and shows the prompt in red.
		mProgressDialog.dismiss();
		if(placeOrderBean==null){
			ToastUtil.show(PlaceOrder.this, "获取信息失败，请稍后再试！");
			finish();
		}else{
			if(placeOrderBean.getAddress()!=null){
				address=placeOrderBean.getAddress();
				userAddress.setText(address.getAddress());
				userName.setText("收件人："+placeOrderBean.getAddress().getConsignee()+"("+placeOrderBean.getAddress().getMobile()+")");
				isAddress=true;
			}else{
				userAddress.setText("请选择收货地址");
				userAddress.setTextColor(getResources().getColor(R.color.red));
				isAddress=false;
			}
			if(placeOrderBean.getCartList()!=null&&!placeOrderBean.getCartList().isEmpty()){
				cartList.clear();
				cartList.addAll(placeOrderBean.getCartList());
				
				// Gives the list a fixed height of 115 px per item on screens taller than 600 px
				// and 74 px per item otherwise; for example, 3 items on a 1280 px screen give 345
				// px.
				int height=0;
				if(mHeight>600){
					for (int i = 0; i < cartList.size(); i++) {
						height+=115;
					}
				}else{
					for (int i = 0; i < cartList.size(); i++) {
						height+=74;
					}
				}
				LinearLayout.LayoutParams lp1=new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT, height);
				orderList.setLayoutParams(lp1);
				adapter.notifyDataSetChanged();
				
				jiFenCount=placeOrderBean.getPoints();
				jifen.setText("当前积分："+jiFenCount);
				double price=0;
				StringBuffer sb=new StringBuffer();
				for (int i = 0; i < cartList.size(); i++) {
					Cart cart=cartList.get(i);
					// A photo item adds its collection price once. Other items multiply it by
					// collectionCount, so a count of 3 at 500 adds 1500.
					if(cart.isPhoto()){
						price+=cart.getCollectionPrice();
					}else{
						price+=(cart.getCollectionCount()*cart.getCollectionPrice());
					}
					sb.append(cartList.get(i).getCartId());
					sb.append(",");
				}
				// The loop leaves a trailing comma, so ids 5 and 9 give "5,9,", which substring
				// cuts to "5,9". The list is non-empty here, so the string is never empty.
				cart=sb.toString();
				cart=cart.substring(0,cart.length()-1);
				if(isInsured){
					// Prices are held in cents: 100 is the fixed insurance fee added while the
					// checkbox is on. The value is then formatted by UserUtil.getMoney.
					allPrice=100+ price;
					tvAllPrice.setText(UserUtil.getMoney(allPrice)+"元");
				}else{
					this.allPrice=price;
					tvAllPrice.setText(UserUtil.getMoney(allPrice)+"元");
				}
			}else{
				ToastUtil.show(PlaceOrder.this, "获取信息失败，请稍后再试！");
				finish();
			}
		}
	}
	//快递方式更改后更新界面
	public void changeDeliver(String result){
		// The dialog may be null if no request has opened one yet.
		if(mProgressDialog!=null){
			mProgressDialog.dismiss();
		}
		if(result==null){
			ToastUtil.show(PlaceOrder.this, "获取快递价格失败！");
		}else{
			// Swaps the previous courier price for the new one, so the total counts one courier fee.
			allPrice-=deliverPrice;
			// For example, allPrice 2100 holding an old courier price of 1000 and a new result of
			// "1200" gives 2100-1000+1200=2300. If the text is not an integer, parseInt throws
			// NumberFormatException.
			this.deliverPrice=Integer.parseInt(result);
			deliverType.setText(deliverTitle+UserUtil.getMoney(deliverPrice)+"元");
			isDeliver=true;
			allPrice+= deliverPrice;
			tvAllPrice.setText(UserUtil.getMoney(allPrice)+"元");
		}
	}
	
	//下单
	public void seveOrderResult(SaveOrderBean result){
		mProgressDialog.dismiss();
		if(result==null){
			ToastUtil.show(PlaceOrder.this, "下单失败，请稍后重试！");
		}else{
			// On success it opens UserPay with the order id and price, then finishes, so Back does
			// not return to this form.
			ToastUtil.show(PlaceOrder.this, "下单成功！");
			String orderId=result.getOrderId();
			Intent intent=new Intent(PlaceOrder.this,UserPay.class);
			intent.putExtra("orderId", orderId);
			intent.putExtra("orderPrice", result.getOrderPrice());
			startActivity(intent);
			finish();
		}
	}
	
	@Override
	public void onClick(View v) {
		if(v==rl_address){
			// Index 0 opens the ordinary address manager and index 1 the self-pickup address
			// screen. Both use the same request code, and isSelfTake records which one was opened.
			String[] name={"普通地址","自取点地址"};
			new AlertDialog.Builder(this).setTitle("请选择方式")
			.setIcon(android.R.drawable.ic_dialog_info)
			.setSingleChoiceItems(name, 0, new DialogInterface.OnClickListener(){
				@Override
				public void onClick(DialogInterface dialog, int which) {
					if(which==0){
						isSelfTake=false;
						Intent intent=new Intent(PlaceOrder.this,UserAddressManager.class);
						startActivityForResult(intent, GET_USER_ADDRESS);
					}else if(which==1){
						isSelfTake=true;
						Intent intent=new Intent();
						intent.setClass(PlaceOrder.this, SelfTakeAddressAdd.class);
						startActivityForResult(intent, GET_USER_ADDRESS);
					}
					dialog.dismiss();
				}
				
			}).setNegativeButton("取消", null).show();
		}else if(v==rl_deliverType){
			// The courier picker needs a chosen address, because onActivityResult uses its id to
			// request the courier price.
			if(isAddress){
				Intent intent=new Intent(PlaceOrder.this,UserDeliverTypeSelecter.class);
				startActivityForResult(intent, GET_DELIVER_TYPE);
			}else{
				ToastUtil.show(PlaceOrder.this, "请选择收货地址！");
			}
		}else if(v==insured){
			// Adds or removes the 100-cent insurance fee; for example, a total of 2300 becomes
			// 2200 when the box is switched off.
			if(isInsured){
				isInsured=false;
				insured.setBackgroundResource(R.drawable.global_checkbox_off);
				allPrice-=100;
				tvAllPrice.setText(UserUtil.getMoney(allPrice)+"元");
			}else{
				isInsured=true;
				insured.setBackgroundResource(R.drawable.global_checkbox_on);
				allPrice+=100;
				tvAllPrice.setText(UserUtil.getMoney(allPrice)+"元");
			}
		}else if(v==payBtn){
			if(!isAddress){
				ToastUtil.show(PlaceOrder.this, "请选择收货地址！");
			}else if(!isDeliver){
				ToastUtil.show(PlaceOrder.this, "请选择快递方式！");
			}else{
				String addressStr=address.getAddressId();
				String baojia;
				// The insurance flag is sent as "1" or "0". The other fields come from the Address
				// that was loaded or picked, and disCode stays "" unless a coupon check succeeded.
				if(isInsured){
					baojia="1";
				}else{
					baojia="0";
				}
				String txtSelfName=address.getConsignee();
				String txtSelfMobile=address.getMobile();
				String txtIdentity=address.getSfz();
				String areaId=address.getAreaId();
				
				Map<String, String> map=new HashMap<String,String>();
				map.put("accountId", accountId);
				map.put("expressDelivery", deliverId);
				map.put("areaId", areaId);
				map.put("address", addressStr);
				map.put("cart", cart);
				map.put("baojia", baojia);
				map.put("txtSelfName", txtSelfName);
				map.put("txtSelfMobile", txtSelfMobile);
				map.put("txtIdentity", txtIdentity);
				map.put("discountCode", disCode);
				String url=Urls.saveOrder();
				mProgressDialog=ProgressDialog.show(this, "请稍等","下单中...");
				SaveOrderTask task=new SaveOrderTask(this, map);
				task.execute(url);
			}
		}else if(v==checkCode){
			if(!isAddress){
				ToastUtil.show(PlaceOrder.this, "请选择收货地址！");
			}else if(!isDeliver){
				ToastUtil.show(PlaceOrder.this, "请选择快递方式！");
			}else{
				// The check sends the same cart ids, courier id and address id as the order would,
				// so its result depends on the current choices.
				String code=discountCode.getText().toString().trim();
				if(code==null||"".equals(code)){
					ToastUtil.show(PlaceOrder.this, "请输入正确的优惠券！");
				}else{
					String url=Urls.checkDiscountCodeByOrder();
					Map<String,String> map=new HashMap<String,String>();
					map.put("accountId", accountId);
					map.put("cartIds", cart);
					map.put("discountCode", code);
					map.put("expressDelivery", deliverId);
					map.put("addressId", address.getAddressId());
					mProgressDialog=ProgressDialog.show(this, "请稍等", "优惠券查询中...");
					OrderCouponTask task=new OrderCouponTask(this, map);
					task.execute(url);
				}

			}
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		switch (requestCode) {
		case GET_USER_ADDRESS:
			if(resultCode==RESULT_OK){
				// Both address pickers are started with GET_USER_ADDRESS and must return the
				// chosen Address under "address".
				address=data.getParcelableExtra("address");
				// For example, after a courier price of 800 with another deliverId, 2800 becomes
				// 2800-800+100=2100. If deliverId is already "70", an earlier self-pickup already
				// added the 100 and deliverPrice is 0, so the total stays the same. The courier
				// picker is disabled and delivery counts as chosen.
				if(isSelfTake){
					deliverType.setText("营业厅自取：1元");
					isDeliver=true;
					rl_deliverType.setEnabled(false);
					selfTakePrice=100;
					if("70".equals(deliverId)){
						allPrice-=deliverPrice;
					}else{
						allPrice=allPrice-deliverPrice+100;
					}
					deliverPrice=0;
					deliverId="70";
					tvAllPrice.setText(UserUtil.getMoney(allPrice)+"元");
				}else{
					// Removes both fees and clears the courier choice, so a new courier must be
					// picked before paying; for example, after self-pickup a total of 2100 becomes
					// 2100-100-0=2000.
					allPrice=allPrice-selfTakePrice-deliverPrice;
					deliverPrice=0;
					deliverId=null;
					tvAllPrice.setText(UserUtil.getMoney(allPrice)+"元");
					selfTakePrice=0;
					deliverType.setText("请选择需要配送的快递");
					isDeliver=false;
					rl_deliverType.setEnabled(true);
				}
				isAddress=true;
				userAddress.setText(address.getAddress());
				userName.setText("收件人："+address.getConsignee()+"("+address.getMobile()+")");
			}
			break;
		case GET_DELIVER_TYPE:
			if(resultCode==RESULT_OK){
				DeliverType deliver=data.getParcelableExtra("deliver");
				// deliverTitle is kept so that changeDeliver can use it as the prefix of the price
				// label.
				deliverTitle=deliver.getDeliverTitle();
				deliverId=deliver.getDeliverId();
				// address is set here, because the courier picker only opens when isAddress is
				// true.
				String addressId=address.getAddressId();
				String url=Urls.getShipperPrice(addressId,deliverId);
				mProgressDialog=ProgressDialog.show(this, "请稍后", "获取快递价格...");
				new DeliverTask(this).execute(url);
			}
			break;
		default:
			break;
		}
	}
}
