/*
 * Home screen built on a two-page ViewPager of menu tiles, where each tile tap starts the matching
 * screen. initView inflates both page layouts and looks up their controls, initData wraps the
 * pages in an adapter and attaches a page listener, and initEvent sends every tile tap to onClick.
 * The personal centre and the cart first check the login flag on PrintApplication; a logged-out
 * user is sent to LoginActivity for a result, and onActivityResult turns that result into the
 * intended screen. The page listener swaps icon visibility between the two pages, and the back key
 * asks for confirmation before killing the process.
 */
package org.ralraro.app.print.activity;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import java.util.ArrayList;
import java.util.List;

import org.ralraro.app.R;
import org.ralraro.app.print.PrintApplication;
import org.ralraro.app.print.adapter.MainAdapter;
import org.ralraro.common.view.BaseActivity;

//主界面

public class MainActivity extends Activity implements BaseActivity,
		View.OnClickListener {

	/**
	 * Application object that holds the login state. It is assigned in initData, so onClick and
	 * onActivityResult depend on initData having run first.
	 */
	private PrintApplication app;
	
	private Button search;
	private ViewPager pages; 
	// ViewPager内容
	private List<View> pageViews;
	
	// 第1页 所有的控件
	private View frist;
	// 第2页 所有的控件
	private View next;
	
	// 第1页需要切换图标的资源
	private ImageView iv_right;
	/**
	 * These right-side icons, together with iv_right and the personal-centre icon, are shown only
	 * while page 0 is current; the page listener hides them on page 1.
	 */
	private ImageView iv_right2;
	private ImageView iv_right3;
	private ImageView individual_center; //右上角的个人中心图标
	
	// 第2页需要切换图标的资源
	private ImageView iv_left;
	/**
	 * Left-side icons of page 1, shown only while page 1 is current and hidden on page 0.
	 */
	private ImageView iv_left2;
	
	
	private RelativeLayout rl_special;  //今日特价
	private RelativeLayout rl_hot;  //热销产品
	private RelativeLayout rl_preferential;  //优惠活动
	private RelativeLayout rl_product;  //产品查询
	private RelativeLayout rl_cart;  //购物车
	private RelativeLayout rl_print;  //打印
	private RelativeLayout rl_passport;  //护照
	private RelativeLayout rl_coupon;  //易加劵
	private RelativeLayout rl_login_set;
	private RelativeLayout rl_about;  //关于爱冲印
	private RelativeLayout rl_update;  //客户资料更新
	
	
	/**
	 * Request codes passed to LoginActivity so that onActivityResult can tell which screen the
	 * login was for. The two values must stay distinct.
	 */
	private static final int USER_INDIVIDUAL =1; //用户登录的个人中心
	private static final int USER_CART=2; //用户登录的购物车
	
	/**
	 * Counts the page-0 scroll callbacks that have reset the icons. It is only ever raised from 0
	 * to 1, so the page-0 branch of onPageScrolled runs once per activity instance.
	 */
	private int firstPageScrollCount = 0;
	
	/**
	 * 初始化当前布局 
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.main);
		
		// Order matters here. initData adds the inflated pages and initEvent uses the looked-up
		// controls, so both need initView first; swapping them would hand nulls to the adapter or
		// throw on setOnClickListener.
		initView();
		initData();
        initEvent(); 
	}

	/**
	 * 数据初始化
	 */
	@Override
	public void initData() {
		// The cast requires the app's Application class to be PrintApplication; otherwise a
		// ClassCastException is thrown here.
		app = (PrintApplication) getApplication();
		pageViews = new ArrayList<View>();
		// A page's position in the list is its page index: frist is page 0 and next is page 1,
		// which is what the 0 and 1 checks in the page listener assume.
		pageViews.add(frist);
		pageViews.add(next);
		pages.setAdapter(new MainAdapter(pageViews));
		pages.setOnPageChangeListener(new MyPageChangeListener());

	}
	
	/*
	 *  界面控件的初始化
	 */

	@Override
	public void initView() {
		search = (Button)findViewById(R.id.search);

		pages = (ViewPager) findViewById(R.id.pages);

		LayoutInflater inflater = getLayoutInflater();

		// Both page layouts are inflated with no parent. Their controls are looked up from these
		// roots rather than from the activity, because they are not part of R.layout.main.
		frist = inflater.inflate(R.layout.frist, null);
		next = inflater.inflate(R.layout.next, null);



		//第1页的资源实例化
		iv_right = (ImageView) frist.findViewById(R.id.iv_right);
		iv_right2 = (ImageView) frist.findViewById(R.id.iv_right2);
		iv_right3 = (ImageView) frist.findViewById(R.id.iv_right3);
		individual_center = (ImageView) frist.findViewById(R.id.iv_individual_center);
		
		rl_special = (RelativeLayout)frist.findViewById(R.id.rl_special); //今日特价
		rl_hot = (RelativeLayout)frist.findViewById(R.id.rl_hot); //热销产品
		rl_preferential = (RelativeLayout)frist.findViewById(R.id.rl_preferential); //优惠活动
		rl_product = (RelativeLayout)frist.findViewById(R.id.rl_product); //产品查询
		rl_cart = (RelativeLayout)frist.findViewById(R.id.rl_cart); //购物车
		rl_print = (RelativeLayout)frist.findViewById(R.id.rl_print); //打印
		rl_passport = (RelativeLayout)frist.findViewById(R.id.rl_passport); //护照
		
		//第2页的资源实例化
		iv_left = (ImageView) next.findViewById(R.id.iv_left);
		iv_left2 = (ImageView) next.findViewById(R.id.iv_left2);
		
		rl_coupon = (RelativeLayout) next.findViewById(R.id.rl_coupon);  //易加劵
		rl_login_set = (RelativeLayout)next.findViewById(R.id.rl_login_set); //登录设置
		rl_about = (RelativeLayout)next.findViewById(R.id.rl_about); //关于爱冲印
		rl_update = (RelativeLayout)next.findViewById(R.id.rl_update); //客户资料更新

	}
	
	@Override
	public void initViewData() {
	}

	/** 
	 * 界面事件的初始化
	 */
	@Override
	public void initEvent() {
		
		// Every tile shares this activity as its listener, so onClick tells the tiles apart by
		// reference.
		search.setOnClickListener(this); 
		iv_right.setOnClickListener(this);
		individual_center.setOnClickListener(this);
		rl_special.setOnClickListener(this);
		rl_hot.setOnClickListener(this);
		rl_preferential.setOnClickListener(this);
		rl_product.setOnClickListener(this);
		rl_cart.setOnClickListener(this);
		rl_print.setOnClickListener(this);
		rl_passport.setOnClickListener(this);
		rl_coupon.setOnClickListener(this);
		rl_login_set.setOnClickListener(this);
		rl_about.setOnClickListener(this);
		rl_update.setOnClickListener(this);
		
	}   

    /**
     * 界面各按钮的点击事件处理
     */
	@Override
	public void onClick(View v) {
		// Views are compared by identity with the fields set in initView, so each field must hold
		// the exact view that was given the listener.
		if (v==search) {
			//搜索
			Intent intent = new Intent (MainActivity.this,SearchActivity.class);
			startActivity(intent);
			
		}else if (v==individual_center) {
			// A logged-in user goes straight to the personal centre. Anyone else is sent to login
			// with USER_INDIVIDUAL, so the centre opens only after a successful login.
			if ( app.isLogin() == true) {
				//用户已经登陆跳到用户的个人中心
				Intent intent = new Intent(MainActivity.this,MyPrintActivity.class);
				startActivity(intent);
			}else {
				//用户没登陆，跳到登陆界面
				Intent intent = new Intent(MainActivity.this,LoginActivity.class);
				startActivityForResult(intent, USER_INDIVIDUAL);//这里使用startActivityForResult因为需要知道登陆的结果
			}
		}
		else if (v==rl_special) {
			//今日特价
			Intent intent = new Intent(MainActivity.this, TodaySpecial.class );
			startActivity(intent);
			
		}else if (v==rl_hot) {
			//热销产品
			Intent intent = new Intent(MainActivity.this, RecommendProduct.class );
			startActivity(intent);
			
		}else if (v==rl_preferential) {
			//优惠活动
			Intent intent = new Intent(MainActivity.this, Prefreentail.class );
			startActivity(intent);
			
		}
		
		else if (v==rl_product) {
			//产品查询
			Intent intent = new Intent(MainActivity.this,ProductActivity.class);
			startActivity(intent);
			
		}else if (v==rl_cart) {
			//购物车
			if ( app.isLogin() == true) {
				//用户已经登陆跳到购物车界面
				Intent intent = new Intent(MainActivity.this,ShoppingCart.class);
				startActivity(intent);
			}else {
				//用户没登陆，跳到登陆界面
				Intent intent = new Intent(MainActivity.this,LoginActivity.class);
				// Same pattern as the personal centre, but with USER_CART, so a successful login
				// opens ShoppingCart instead.
				startActivityForResult(intent, USER_CART);//这里使用startActivityForResult因为需要知道登陆的结果
			}
		
		}else if (v==rl_print) {
			//打印功能
			Intent intent = new Intent(MainActivity.this,Print.class);
			startActivity(intent);
			
		}else if (v==rl_passport) {
			//护照
			Intent intent = new Intent(MainActivity.this,PassportType.class);
			startActivity(intent);
		}else if (v==rl_coupon) {  
			//易加劵
			Intent intent = new Intent(MainActivity.this,CouponQuery.class);
			startActivity(intent);
			
		}else if (v==rl_login_set) {
			//登陆设置
			Intent intent = new Intent(MainActivity.this,LoginSet.class);
			startActivity(intent);
			
		}else if (v == rl_about) {
			//关于爱冲印
			Intent intent = new Intent(MainActivity.this,About.class);
			startActivity(intent);
			
		}else if (v == rl_update) {
			//客户资料更新
			Intent intent = new Intent(MainActivity.this,UserUpdate.class);
			startActivity(intent);
		}
		
	
	}
	
	/**
	 * 回调应答的方法  
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {  //请求码，应答码，和应答的结果
	  super.onActivityResult(requestCode, resultCode, data);

	  // Example: tapping the cart while logged out starts LoginActivity with code 2, and when it
	  // finishes with RESULT_OK this switch opens ShoppingCart. A cancelled login, or any other
	  // request code, leaves the user on this screen.
	  switch (requestCode) {  //判断是哪个请求的应答
	 
	   case USER_INDIVIDUAL: //用户登陆的个人中心
	       
	       if (resultCode ==RESULT_OK) {   //应答码结果如果是OK
	    	   Intent intent = new Intent(MainActivity.this,MyPrintActivity.class);
	    	   startActivity(intent);
		    }
	       break;
	       
	   case USER_CART:   //用户登陆的购物车
	   
		   if (resultCode ==RESULT_OK) {	
			   Intent intent = new Intent(MainActivity.this,ShoppingCart.class);
			   startActivity(intent);  
		   }
		   break;
	   }
	  }
	
	
	/*
	 *  整个APP从Activity的入口处退出时调用的方法（用户按返回键时）
	 */

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		boolean result = false;
		// The back key is handled here without calling super, so leaving goes only through the
		// dialog; every other key gets the default handling.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			AlertDialog.Builder alertBuilder = new AlertDialog.Builder(this);
			alertBuilder.setTitle("爱冲印"); // 设置标题
			alertBuilder.setMessage("确定退出爱冲印？"); // 设置对话框的信息
			alertBuilder.setPositiveButton("确定",
					new DialogInterface.OnClickListener() {
						@Override
						public void onClick(DialogInterface dialog,
								int whichButton) {
							// Confirming ends the whole process, not just this activity, so every
							// other activity of the app is gone as well.
							android.os.Process.killProcess(android.os.Process
									.myPid());
							System.exit(0);

						}
					});

			alertBuilder.setNegativeButton("取消",
					new DialogInterface.OnClickListener() {
						@Override
						public void onClick(DialogInterface dialog,
								int whichButton) {
							dialog.dismiss(); // 关闭对话框
						}
					});
			alertBuilder.show();
			result = false;
		} else {
			result = super.onKeyDown(keyCode, event);
		}
		return result;
	}

	/*
	 * 页面切换时的监听事件
	 */
	private class MyPageChangeListener implements ViewPager.OnPageChangeListener {

		@Override
		public void onPageScrollStateChanged(int arg0) {

		}

		@Override
		public void onPageScrolled(int arg0, float arg1, int arg2) {
			// arg0 is the index of the leftmost visible page, so it stays 0 while dragging between
			// the two pages. Because of firstPageScrollCount, the page-0 branch resets the icons
			// only on the first such callback; later returns to page 0 rely on onPageSelected.
			if (arg0 == 0 && firstPageScrollCount == 0){  
				//  arg0表示当前页面的索引
				firstPageScrollCount ++;
				// 第一页页面  arg0表示第一页的页面索引！
				
				iv_right.setVisibility(View.VISIBLE);
				iv_right2.setVisibility(View.VISIBLE);
				iv_right3.setVisibility(View.VISIBLE);
				individual_center.setVisibility(View.VISIBLE);
				
				iv_left.setVisibility(View.GONE);
				iv_left2.setVisibility(View.GONE);
			} else if (arg0 == 1) {  
				// 第二页页面  arg0表示第二页的页面索引！
				
				iv_right.setVisibility(View.GONE);
				iv_right2.setVisibility(View.GONE);
				iv_right3.setVisibility(View.GONE);
				individual_center.setVisibility(View.GONE);
				
				iv_left.setVisibility(View.VISIBLE);
				iv_left2.setVisibility(View.VISIBLE);
			}
		}

		@Override
		public void onPageSelected(int position) {
			// Applies the same visibility settings as onPageScrolled, but every time a page
			// settles, so the icons match the selected page even after the one-time scroll branch
			// has been used up.
			if (position == 0) {
				// 第一页被显示出来
				
				iv_right.setVisibility(View.VISIBLE);
				iv_right2.setVisibility(View.VISIBLE);
				iv_right3.setVisibility(View.VISIBLE);
				individual_center.setVisibility(View.VISIBLE);
				
				iv_left.setVisibility(View.GONE);
				iv_left2.setVisibility(View.GONE);

			} else if (position == 1) {
				// 第二页被显示出来

				iv_right.setVisibility(View.GONE);
				iv_right2.setVisibility(View.GONE);
				iv_right3.setVisibility(View.GONE);
				individual_center.setVisibility(View.GONE);
				
				iv_left.setVisibility(View.VISIBLE);
				iv_left2.setVisibility(View.VISIBLE);
			}

		}
	}
	
	
}
