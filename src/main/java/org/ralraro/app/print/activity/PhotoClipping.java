/*
 * Center-crops a photo file to the aspect ratio of the chosen ID-photo size, shows the crop, and
 * on Next writes it to storage and opens PassportPreview with the size code and file path. The
 * photo path comes from the intent's data URI and the size code from the passportType extra.
 * clipBitmap carries the crop from initData to the image view and then to the save.
 */
package org.ralraro.app.print.activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import java.io.File;
import java.util.Date;

import org.ralraro.app.R;
import org.ralraro.app.print.activity.crop.CropUtil;
import org.ralraro.common.view.BaseActivity;

/**
 * 证件照裁剪: 按证件照类型的宽高比从相片中间截取最大的一块, 保存后交给 PassportPreview
 */
public class PhotoClipping extends Activity implements BaseActivity,
		View.OnClickListener {

	private TextView headTitle;
	private ImageView image;
	private Button nextBtn;
	private String passportType;
	private Bitmap clipBitmap;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.photo_clipping);
		initView();
		// initData crops the photo that initViewData shows.
		initData();
		initViewData();
		initEvent();
	}

	@Override
	public void initData() {
		Intent intent = getIntent();
		passportType = intent.getStringExtra("passportType");
		Bitmap photo = BitmapFactory.decodeFile(intent.getData().getPath());
		// 证件照宽×高(毫米): 1寸 25×35, 2寸 35×49, 3寸 55×84
		int ratioW = 25;
		int ratioH = 35;
		if ("2".equals(passportType)) {
			ratioW = 35;
			ratioH = 49;
		} else if ("3".equals(passportType)) {
			ratioW = 55;
			ratioH = 84;
		}
		int width = photo.getWidth();
		int height = photo.getHeight();
		// 相片比证件照宽时截去左右, 否则截去上下
		if (width * ratioH > height * ratioW) {
			width = height * ratioW / ratioH;
		} else {
			height = width * ratioH / ratioW;
		}
		clipBitmap = Bitmap.createBitmap(photo, (photo.getWidth() - width) / 2,
				(photo.getHeight() - height) / 2, width, height);
	}

	@Override
	public void initView() {
		headTitle = (TextView) findViewById(R.id.head_title);
		image = (ImageView) findViewById(R.id.image);
		nextBtn = (Button) findViewById(R.id.nextBtn);
	}

	@Override
	public void initViewData() {
		headTitle.setText("照片裁剪");
		image.setImageBitmap(clipBitmap);
	}

	@Override
	public void initEvent() {
		nextBtn.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		if (v == nextBtn) {
			// 以时间为文件名, 每次裁剪得到一个新文件
			File f = CropUtil.makeTempFile(clipBitmap, new Date().getTime() + ".jpg");
			Intent intent = new Intent(this, PassportPreview.class);
			intent.putExtra("passportType", passportType);
			intent.putExtra("passportPhotoUrl", f.getAbsolutePath());
			startActivity(intent);
			// Finishing removes this screen, so Back from the preview does not return here.
			finish();
		}
	}

}
