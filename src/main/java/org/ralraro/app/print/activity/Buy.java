/*
 * Presents a purchase screen with colour and size buttons, a quantity field, and buy and
 * add-to-cart areas. Its only working behaviour is visual selection. Each tap on a colour or size
 * button sets the tapped button's background to the on drawable and the other buttons of its group
 * to off. One of two colours and one of three sizes can therefore appear selected at a time. The
 * choice lives only in the button backgrounds; no field records it, and initData loads nothing.
 */
package org.ralraro.app.print.activity;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import org.ralraro.app.R;
import org.ralraro.common.view.BaseActivity;

public class Buy extends Activity implements BaseActivity, View.OnClickListener {
	private TextView headTitle;
	private ImageView productPic;
	private TextView productName;
	private Button redBtn;
	private Button whiteBtn;
	private Button sSizeBtn;
	private Button mSizeBtn;
	private Button lSizeBtn;
	private EditText productCount;
	private TextView stock;
	private TextView productPrice;
	private RelativeLayout buy;
	private RelativeLayout addCart;
	/**
	 * initView must run before initViewData and initEvent, because both use the views it looks up.
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.buy);
		
		initView();
		initViewData();
		initData();
		initEvent();


	}

	@Override
	public void initData() {
		
		
	}

	@Override
	public void initView() {
		headTitle = (TextView) findViewById(R.id.head_title);
		productPic = (ImageView) findViewById(R.id.productPic);
		productName = (TextView) findViewById(R.id.productName);
		redBtn = (Button) findViewById(R.id.redBtn);
		whiteBtn = (Button) findViewById(R.id.whiteBtn);
		sSizeBtn = (Button) findViewById(R.id.sSizeBtn);
		mSizeBtn = (Button) findViewById(R.id.mSizeBtn);
		lSizeBtn = (Button) findViewById(R.id.lSizeBtn);
		productCount = (EditText) findViewById(R.id.productCount);
		stock= (TextView) findViewById(R.id.stock);
		productPrice = (TextView) findViewById(R.id.productPrice);
		buy= (RelativeLayout) findViewById(R.id.buy);
		addCart=(RelativeLayout) findViewById(R.id.addCart);

	}

	@Override
	public void initViewData() {
		headTitle.setText("立即购买");

	}

	@Override
	public void initEvent() {

		// All the registered views share this one listener, and onClick tells them apart by
		// comparing references.
		redBtn.setOnClickListener(this);
		whiteBtn.setOnClickListener(this);
		sSizeBtn.setOnClickListener(this);
		mSizeBtn.setOnClickListener(this);
		lSizeBtn.setOnClickListener(this);
		buy.setOnClickListener(this);
		addCart.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		// Both colour buttons are set on every tap, so exactly one shows as on, even when the same
		// button is tapped twice.
		if (v == redBtn) {
			redBtn.setBackgroundResource(R.drawable.global_btn_bule_on);
			whiteBtn.setBackgroundResource(R.drawable.global_btn_bule_off);

		} else if (v == whiteBtn) {
			redBtn.setBackgroundResource(R.drawable.global_btn_bule_off);
			whiteBtn.setBackgroundResource(R.drawable.global_btn_bule_on);

		} else if (v == sSizeBtn) {
			// All three size buttons are set on every tap; for example, tapping M after S turns S
			// off and M on, and L stays off.
			sSizeBtn.setBackgroundResource(R.drawable.global_btn_bule_on);
			mSizeBtn.setBackgroundResource(R.drawable.global_btn_bule_off);
			lSizeBtn.setBackgroundResource(R.drawable.global_btn_bule_off);

		} else if (v == mSizeBtn) {
			sSizeBtn.setBackgroundResource(R.drawable.global_btn_bule_off);
			mSizeBtn.setBackgroundResource(R.drawable.global_btn_bule_on);
			lSizeBtn.setBackgroundResource(R.drawable.global_btn_bule_off);

		} else if (v == lSizeBtn) {
			sSizeBtn.setBackgroundResource(R.drawable.global_btn_bule_off);
			mSizeBtn.setBackgroundResource(R.drawable.global_btn_bule_off);
			lSizeBtn.setBackgroundResource(R.drawable.global_btn_bule_on);

		} else if (v == buy) {
			

		}

	}

}
