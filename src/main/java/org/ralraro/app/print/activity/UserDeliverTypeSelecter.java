/*
 * Lets the user pick one of three delivery options and returns the choice to the calling activity.
 * Each of the three rows is a click target. onClick marks the matching radio image, stores the
 * chosen DeliverType in deliver, puts it into the result Intent under "deliver" and finishes at
 * once. deliver starts as DeliverNomal from initData. onActivityResult handles request code
 * SELF_TAKE by copying the returned address id into deliver, or by falling back to DeliverNomal
 * when the result is not OK.
 */
package org.ralraro.app.print.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.ImageView;
import android.widget.LinearLayout;

import org.ralraro.app.R;
import org.ralraro.app.print.bean.Address;
import org.ralraro.app.print.bean.DeliverType;

public class UserDeliverTypeSelecter extends Activity implements OnClickListener {

	private LinearLayout deliverNomal, deliverSF,deliverEMS;
	private ImageView ivNomal, ivSF, ivEms;
	private DeliverType deliver;
	private Address address;

	/**
	 * Request code that onActivityResult matches on.
	 */
	private static final int SELF_TAKE = 0;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.user_deliver_type_selecter);
		initView();
		initEvent();
		initData();
	}

	private void initView() {
		deliverNomal = (LinearLayout) findViewById(R.id.deliverNomal);
		deliverSF = (LinearLayout) findViewById(R.id.deliverSF);
		deliverEMS = (LinearLayout) findViewById(R.id.deliverEMS);
		

		ivNomal = (ImageView) findViewById(R.id.ivNomal);
		ivSF = (ImageView) findViewById(R.id.ivSF);
		ivEms = (ImageView) findViewById(R.id.ivEms);
		
		
	}

	private void initEvent() {
		deliverNomal.setOnClickListener(this);
		deliverSF.setOnClickListener(this);
		deliverEMS.setOnClickListener(this);
	}

	private void initData() {
		deliver = DeliverType.DeliverNomal;
	}

	@Override
	public void onClick(View v) {
		// Views are matched by reference, so only the three rows registered in initEvent reach a
		// branch. Any other view falls through and the activity stays open.
		if (v == deliverNomal) {
			ivNomal.setBackgroundResource(R.drawable.global_radiobutton_on);
			ivSF.setBackgroundResource(R.drawable.global_radiobutton_off);
			ivEms.setBackgroundResource(R.drawable.global_radiobutton_off);
			deliver = DeliverType.DeliverNomal;
			Intent intent = new Intent();
			// This putExtra call compiles only if DeliverType is Serializable or Parcelable. The
			// caller reads it back under the key "deliver".
			intent.putExtra("deliver", deliver);
			setResult(RESULT_OK, intent);
			finish();
		} else if (v == deliverSF) {
			ivNomal.setBackgroundResource(R.drawable.global_radiobutton_off);
			ivSF.setBackgroundResource(R.drawable.global_radiobutton_on);
			ivEms.setBackgroundResource(R.drawable.global_radiobutton_off);
			deliver = DeliverType.DeliverSF;
			Intent intent = new Intent();
			intent.putExtra("deliver", deliver);
			setResult(RESULT_OK, intent);
			finish();
		} else if (v == deliverEMS) {
			ivNomal.setBackgroundResource(R.drawable.global_radiobutton_off);
			ivSF.setBackgroundResource(R.drawable.global_radiobutton_off);
			ivEms.setBackgroundResource(R.drawable.global_radiobutton_on);
			deliver = DeliverType.DeliverEMS;
			Intent intent = new Intent();
			intent.putExtra("deliver", deliver);
			setResult(RESULT_OK, intent);
			finish();
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		switch (requestCode) {

		case SELF_TAKE:
			// data is read only on RESULT_OK and is expected to carry an "address" Parcelable
			// extra. Any other result code, including a cancel, resets deliver to the normal
			// option.
			if (resultCode == RESULT_OK) {
				address = data.getParcelableExtra("address");
				deliver.setDeliverId(address.getAddressId());
			} else {
				// 跳转回
				deliver = DeliverType.DeliverNomal;
			}
			break;
		}
	}
}
