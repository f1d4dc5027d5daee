/*
 * Frame and album menu: tapping either tile opens a list dialog of subcategories. Picking a row
 * opens Product with either a sortId or a productId, plus the row's label as headTitle.
 */
package org.ralraro.app.print.activity;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.FrameLayout;
import android.widget.TextView;

import org.ralraro.app.R;
import org.ralraro.common.view.BaseActivity;

/**
 * 相框影集
 *
 */
public class PhotoFrame extends Activity implements BaseActivity, OnClickListener {
	private TextView headTitle;
	private FrameLayout fl_frame, fl_album;
	/**
	 * Labels are matched by index to the which branches in onClick, so reordering the labels means
	 * reordering those branches too.
	 */
	private String[] frameArr = { "奢华相框", "陶瓷相框", "宜家相框", "精品相框" };
	private String[] albumArr = { "精品影集", "简易影集" };
	
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.photo_frame);
        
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
		headTitle = (TextView)findViewById(R.id.head_title);
		fl_frame = (FrameLayout)findViewById(R.id.fl_frame);
		fl_album = (FrameLayout)findViewById(R.id.fl_album);
	}

	@Override
	public void initViewData() {
		headTitle.setText("相框影集");
	}

	@Override
	public void initEvent() {
		fl_frame.setOnClickListener(this);
		fl_album.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		if (v == fl_frame) {
			new AlertDialog.Builder(this).setTitle("相框")
				.setItems(frameArr, new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int which) {
						// Rows 0, 1 and 3 send a sortId, while row 2 sends a productId instead.
						if (which == 0) {
							Intent intent = new Intent(PhotoFrame.this, Product.class);
							intent.putExtra("sortId", "14140570429");
							intent.putExtra("headTitle", frameArr[0]);
							startActivity(intent);
						} else if (which == 1) {
							Intent intent = new Intent(PhotoFrame.this, Product.class);
							intent.putExtra("sortId", "13811206330");
							intent.putExtra("headTitle", frameArr[1]);
							startActivity(intent);
						} else if (which == 2) {
							Intent intent = new Intent(PhotoFrame.this, Product.class);
							intent.putExtra("productId", "1016");
							intent.putExtra("headTitle", frameArr[2]);
							startActivity(intent);
						} else if (which == 3) {
							Intent intent = new Intent(PhotoFrame.this, Product.class);
							intent.putExtra("sortId", "11359059289");
							intent.putExtra("headTitle", frameArr[3]);
							startActivity(intent);
						}
						// Dismisses the dialog after any row; the "确定" button has a null listener
						// and only closes it.
						dialog.dismiss();
					}
			}).setNegativeButton("确定", null).show();
		} else if (v == fl_album) {
			new AlertDialog.Builder(this).setTitle("影集")
				.setItems(albumArr, new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int which) {
						// Both album rows send a sortId.
						if (which == 0) {
							Intent intent = new Intent(PhotoFrame.this, Product.class);
							intent.putExtra("sortId", "11358363155");
							intent.putExtra("headTitle", albumArr[0]);
							startActivity(intent);
						} else if (which == 1) {
							Intent intent = new Intent(PhotoFrame.this, Product.class);
							intent.putExtra("sortId", "11358385278");
							intent.putExtra("headTitle", albumArr[1]);
							startActivity(intent);
						}
					dialog.dismiss();
					}
			}).setNegativeButton("确定", null).show();
		}
	}

}
