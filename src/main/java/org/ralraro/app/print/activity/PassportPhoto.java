/*
 * Gets a photo either from a content picker (request code 0) or from the camera (request code 1),
 * decodes it to a Bitmap in onActivityResult, and passes it to PhotoClipping for cropping.
 * passportType arrives with the launching intent and is forwarded unchanged to the crop screen.
 * photoUrl carries the camera's output file path from takePhoto to onActivityResult.
 */
package org.ralraro.app.print.activity;

import android.app.Activity;
import android.content.ContentResolver;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.FrameLayout;
import android.widget.TextView;
import android.widget.Toast;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.util.Date;

import org.ralraro.app.R;
import org.ralraro.app.print.activity.crop.CropUtil;
import org.ralraro.common.util.ImageUtil;
import org.ralraro.common.util.ToastUtil;
import org.ralraro.common.view.BaseActivity;

public class PassportPhoto extends Activity implements BaseActivity,
		OnClickListener {

	private TextView headTitle;
	private FrameLayout photo;
	private FrameLayout camera;
	/**
	 * Read from the launching intent's "passportType" extra and only forwarded to PhotoClipping.
	 * It is null if the extra is absent.
	 */
	private String passportType;
	/**
	 * Set just before the camera starts. Read only when request 1 returns.
	 */
	private String photoUrl;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.passport_photo);
		initView();
		initViewData();
		initData();
		initEvent();
	}

	@Override
	public void initData() {
		Intent intent = getIntent();
		passportType = intent.getStringExtra("passportType");
	}

	@Override
	public void initView() {
		headTitle = (TextView) findViewById(R.id.head_title);
		photo = (FrameLayout) findViewById(R.id.fl_photo);
		camera = (FrameLayout) findViewById(R.id.fl_camera);
	}

	@Override
	public void initViewData() {
		headTitle.setText("证件照");
	}

	@Override
	public void initEvent() {
		photo.setOnClickListener(this);
		camera.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		if (v == photo) {
			Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
			intent.setType("image/*");
			// Request code 0 selects the content-resolver branch in onActivityResult.
			startActivityForResult(intent, 0);
		} else if (v == camera) {
			takePhoto();
		}
	}

	public void takePhoto() {
		// The camera is launched only when external storage is mounted. Otherwise a toast is shown
		// and nothing starts.
		if (Environment.getExternalStorageState().equals(
				Environment.MEDIA_MOUNTED)) {
			File dir = new File(Environment.getExternalStorageDirectory()
					+ "/DigitalPrint6.0");
			if (!dir.exists()) {
				dir.mkdirs();
			}
			try {
				Intent intent = new Intent(
						MediaStore.ACTION_IMAGE_CAPTURE);
				// The file name is the current time in milliseconds plus ".jpg", so each capture
				// gets its own file in the folder.
				String photouName = new Date().getTime() + ".jpg";
				File f = new File(dir, photouName);
				photoUrl = f.getAbsolutePath();
				Uri u = Uri.fromFile(f);
				intent.putExtra(MediaStore.Images.ImageColumns.ORIENTATION, 0);
				// EXTRA_OUTPUT makes the camera write the full image to this file rather than
				// return it in the result intent. That is why request 1 is read back from
				// photoUrl, not from data.
				intent.putExtra(MediaStore.EXTRA_OUTPUT, u);
				startActivityForResult(intent, 1);
			} catch (Exception e) {
				ToastUtil.show(this, "获取相片失败！");
			}
		} else {
			Toast.makeText(this, "请检查存储卡!", Toast.LENGTH_SHORT).show();
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		Bitmap tempPhoto = null;
		switch (requestCode) {
		case 0:
			// The picker's result intent is null when nothing is returned, and then no bitmap is
			// produced. If decodeStream returns null for an undecodable stream, cropping is
			// skipped as well.
			ContentResolver cr = this.getContentResolver();
			if (data != null) {
				try {
					Uri uri = data.getData();
					InputStream in = cr.openInputStream(uri);
					tempPhoto = BitmapFactory.decodeStream(in);
					// The stream is closed only after decoding succeeds. An IOException from
					// opening it is printed and leaves tempPhoto null.
					in.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
			break;
		case 1:
			// The camera result is trusted only on RESULT_OK. Any other result shows the failure
			// toast and loads no file.
			if (resultCode == Activity.RESULT_OK) {
				tempPhoto = ImageUtil.getLoacalBitmap(photoUrl);
			} else {
				ToastUtil.show(this, "获取相片失败！");
			}
			break;
		default:
			break;
		}
		// Cropping starts only when one of the branches above produced a bitmap.
		if (tempPhoto != null) {
			cropPhoto(tempPhoto);
		}
	}

	/**
	 * Writes the bitmap through CropUtil to a temporary file named "TEMPIMG.png", then starts
	 * PhotoClipping with that file's Uri typed as image/jpeg. The extras are circleCrop set to the
	 * string "true" and the forwarded passportType. startActivity is used, so no crop result
	 * returns here.
	 */
	private void cropPhoto(Bitmap photo) {
		File f = CropUtil.makeTempFile(photo, "TEMPIMG.png");
		Intent intent = new Intent(this, PhotoClipping.class);
		Bundle extras = new Bundle();
		extras.putString("circleCrop", "true");
		extras.putString("passportType", passportType);
		intent.setDataAndType(Uri.fromFile(f), "image/jpeg");
		intent.putExtras(extras);
		startActivity(intent);
	}

}
