/*
 * Shows one ID photo repeated in a grid as a print-sheet preview, then uploads it and adds it with
 * a typed quantity to the shopping cart. Adding to the cart needs a login. Once logged in,
 * checkData builds a single FileReference, and forwardUpload compresses and uploads it on a worker
 * thread. updateFileReferenceFromXml then copies the server id and url from the reply. When the
 * upload loop ends it cancels the progress dialog, and onCancel reads the shared uploadState to
 * either report failure or call addCart. addCart posts the cart XML on another thread and reports
 * back through updateToast on the handler.
 */
package org.ralraro.app.print.activity;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.DialogInterface.OnCancelListener;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Paint;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.util.DisplayMetrics;
import android.util.Log;
import android.util.Xml;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.apache.http.entity.mime.content.ContentBody;
import org.apache.http.entity.mime.content.FileBody;
import org.ralraro.app.R;
import org.ralraro.app.print.PrintApplication;
import org.ralraro.app.print.adapter.PassportAdapter;
import org.ralraro.app.print.bean.FileReference;
import org.ralraro.app.print.bean.PaperSettings;
import org.ralraro.app.print.util.BusinessLogicUtil;
import org.ralraro.app.print.util.LogicHttpClient;
import org.ralraro.app.print.util.UserUtil;
import org.ralraro.common.util.ImageUtil;
import org.ralraro.common.util.ToastUtil;
import org.ralraro.common.view.BaseActivity;
import org.xmlpull.v1.XmlPullParser;

/**
 * 证件照预览
 * 
 */
public class PassportPreview extends Activity implements BaseActivity, OnClickListener, OnCancelListener {
	/**
	 * When this login returns RESULT_OK, onActivityResult opens ShoppingCart directly.
	 */
	private static final int USER_LOGIN = 1; // 跳转登录标记
	/**
	 * Request code for a login started from the add-to-cart button; onActivityResult re-runs
	 * checkData when it returns RESULT_OK.
	 */
	private static final int USER_ADDCART = 2;

	/**
	 * Used only for the isLogin check before any cart action.
	 */
	private PrintApplication app;
	private TextView headTitle, toCart;
	private GridView photoGrid;
	private RelativeLayout addCartBtn;
	private PassportAdapter passportAdapter;
	private EditText number;

	/**
	 * passportType is expected as "1", "2" or "3" from the intent; passportPhotoUrl is used as a
	 * local file path for decoding, sizing and upload.
	 */
	private String passportType, passportPhotoUrl;
	private int passportPhotoCount;
	/**
	 * Created in initData on the UI thread, so Runnables that worker threads post to it run on the
	 * main thread.
	 */
	private Handler handler; // 消息处理handler
	private PaperSettings paperSettings; // 纸张参数

	/**
	 * Starts as the default quantity shown in the number field; checkData replaces it with the
	 * trimmed field text.
	 */
	private String count = "1";
	private ProgressDialog mProgressDialog;
	/**
	 * Rebuilt by checkData with exactly one entry, then read by the upload thread and again by
	 * addCart.
	 */
	private ArrayList<FileReference> selectedImages;
	/**
	 * Shared between the upload thread, the parse-error Runnable and onCancel: 1 means the last
	 * attempt went through, 0 means it failed.
	 */
	private int uploadState = 0;

	private String paperType = "光面"; // 纸张类型
	/**
	 * Sent unchanged, together with paperType, to genPhotoCartXml.
	 */
	private String isAuto = "10000401"; // 是否自动纠正

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.passport_preview);

		// initView must come before initData, which calls setNumColumns on photoGrid.
		initView();
		initViewData();
		initData();
		initEvent();
	}

	@Override
	public void initData() {
		app = (PrintApplication)getApplication();
		Intent intent = getIntent();
		passportType = intent.getStringExtra("passportType");
		passportPhotoUrl = intent.getStringExtra("passportPhotoUrl");
		handler = new Handler();

		DisplayMetrics dm = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(dm);
		int width = dm.widthPixels; // 屏幕宽度（像素）
		int hight = dm.heightPixels; // 屏幕高度（像素）
		// Type "1" gives 4 columns and 8 copies, "2" gives 2 columns and 4 copies, "3" gives 2
		// columns and 2 copies; any other or missing type leaves paperSettings null and the copy
		// count 0.
		if ("1".equals(passportType)) {
			paperSettings = PaperSettings.PASSPORT_ONE;
			photoGrid.setNumColumns(4);
			passportPhotoCount = 8;
		} else if ("2".equals(passportType)) {
			paperSettings = PaperSettings.PASSPORT_TWO;
			photoGrid.setNumColumns(2);
			passportPhotoCount = 4;
		} else if ("3".equals(passportType)) {
			paperSettings = PaperSettings.PASSPORT_THREE;
			photoGrid.setNumColumns(2);
			passportPhotoCount = 2;
		}
		// The adapter receives the screen size in pixels along with the photo path, copy count and
		// type.
		passportAdapter = new PassportAdapter(this, passportPhotoUrl, passportPhotoCount, passportType, width, hight);
		photoGrid.setAdapter(passportAdapter);
	}

	@Override
	public void initView() {
		headTitle = (TextView)findViewById(R.id.head_title);
		photoGrid = (GridView)findViewById(R.id.photoGrid);
		addCartBtn = (RelativeLayout)findViewById(R.id.addCart);
		toCart = (TextView)findViewById(R.id.toCart);
		number = (EditText)findViewById(R.id.number);
	}

	@Override
	public void initViewData() {
		headTitle.setText("预览");
		toCart.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
		number.setText(count);
	}

	@Override
	public void initEvent() {
		toCart.setOnClickListener(this);
		addCartBtn.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		// Without a login, the cart link goes through LoginActivity under USER_LOGIN, so the cart
		// opens only after a successful login.
		if (v == toCart) {
			if (app.isLogin()) {
				Intent intent = new Intent(this, ShoppingCart.class);
				startActivity(intent);
			} else {
				Intent intent = new Intent(this, LoginActivity.class);
				startActivityForResult(intent, USER_LOGIN);
			}
		} else if (v == addCartBtn) {
			if (app.isLogin()) {
				checkData();
			} else {
				Intent intent = new Intent(this, LoginActivity.class);
				startActivityForResult(intent, USER_ADDCART);
			}
		}
	}

	/**
	 * Re-reads the quantity each time; a value that isInteger rejects shows a toast, and nothing
	 * is uploaded.
	 */
	private void checkData() {
		count = number.getText().toString().trim();

		if (!UserUtil.isInteger(count)) {
			ToastUtil.show(this, "请输入正确的数量！");
		} else {
			File file = new File(passportPhotoUrl);
			FileReference fr = new FileReference();

			// Index 0 is taken as width and index 1 as height; these are the starting size that
			// doPhotoCompress compares against paperSettings.
			int[] widthAndHeight = ImageUtil.getImageWidhtHeightFromFilePath(passportPhotoUrl);
			fr.setChecked(false);
			fr.setFileName(file.getName());
			fr.setFilePath(passportPhotoUrl);
			fr.setWidth(widthAndHeight[0]);
			fr.setHeight(widthAndHeight[1]);
			fr.setNumbers(Integer.parseInt(count));

			selectedImages = new ArrayList<FileReference>();
			selectedImages.add(fr);

			forwardUpload();
		}
	}

	/**
	 * Progress max equals the list size, which is one here.
	 */
	private void forwardUpload() {
		final int maxSize = selectedImages.size();
		mProgressDialog = new ProgressDialog(this);
		mProgressDialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
		mProgressDialog.setTitle("上传中...");
		mProgressDialog.setMax(maxSize);
		mProgressDialog.setProgress(0);
		mProgressDialog.setIndeterminate(false);
		// Back-key cancel is off, so the dialog closes only through the thread's cancel() calls;
		// these reach onCancel through the listener set on the next line.
		mProgressDialog.setCancelable(false);
		mProgressDialog.setOnCancelListener(this);
		mProgressDialog.show();

		new Thread() {
			public void run() {
				int mCount = 0;
				while (mCount < maxSize) {
					try {
						// Marked 1 before each attempt; the catch resets it to 0.
						uploadState = 1;
						FileReference fr = selectedImages.get(mCount);
						// If compression fails, fr comes back null and the next getFilePath
						// throws, so that case also ends in the catch.
						fr = doPhotoCompress(fr);
						File file = new File(fr.getFilePath());
						FileBody fb = new FileBody(file);
						HashMap<String, ContentBody> fbHM = new HashMap<String, ContentBody>();
						// The file goes out as the multipart part named "Filedata".
						fbHM.put("Filedata", fb);
						byte[] rspBytes = LogicHttpClient.uploadPhoto(PassportPreview.this, fbHM);
						updateFileReferenceFromXml(fr, rspBytes);
						mProgressDialog.setProgress(++mCount);
					} catch (Exception e) {
						uploadState = 0;
						// The catch still advances mCount, so each image gets exactly one attempt
						// and the loop ends.
						++mCount;
						mProgressDialog.cancel();
					}
				}
				// This runs after the success path as well, so onCancel fires and, with uploadState
				// at 1, calls addCart.
				mProgressDialog.cancel();
			}
		}.start();
	}

	/**
	 * Returns fr unchanged when no downscale is needed, an updated fr pointing at a scaled JPEG
	 * copy, or null when anything throws.
	 */
	private FileReference doPhotoCompress(FileReference fr) {
		try {
			// Scaled copies are written to dcim/acy under external storage; mkdir creates only
			// that last directory level.
			String filePath = Environment.getExternalStorageDirectory() + "/dcim/acy/";
			File file = new File(filePath);
			if (!file.exists())
				file.mkdir();
			// 图片较长边
			int longBorder = (fr.getWidth() > fr.getHeight()) ? fr.getWidth() : fr.getHeight();
			// 图片较短边
			int shortBorder = (fr.getWidth() > fr.getHeight()) ? fr.getHeight() : fr.getWidth();

			float scaleShort = 1;
			float scaleLong = 1;
			// Example with assumed settings bestWidth 1200 and bestHeight 800: a 3000x2000 photo
			// gives scaleShort 2000/800 = 2.5 and scaleLong 3000/1200 = 2.5, so scale is 2.
			if (shortBorder > paperSettings.getBestHeight()) {
				scaleShort = (float)shortBorder / paperSettings.getBestHeight();
			}
			if (longBorder > paperSettings.getBestWidth()) {
				scaleLong = (float)longBorder / paperSettings.getBestWidth();
			}
			// 计算图片本次的缩放比例
			int scale = (scaleShort < scaleLong) ? (int)scaleShort : (int)scaleLong;
			// Because the smaller ratio is truncated to int, ratios below 2 leave scale at 1 and
			// the original file is uploaded as is.
			if (scale > 1) {
				BitmapFactory.Options opts = new BitmapFactory.Options();
				// inSampleSize 2 decodes the 3000x2000 example at 1500x1000.
				opts.inSampleSize = scale;
				Bitmap newBitmap = BitmapFactory.decodeFile(fr.getFilePath(), opts);
				// ".jpg" is appended to the full original name, so "a.png" becomes "a.png.jpg".
				File newFile = new File(filePath + fr.getFileName() + ".jpg");
				FileOutputStream fileOut = new FileOutputStream(newFile);

				newBitmap.compress(Bitmap.CompressFormat.JPEG, 100, fileOut);
				fileOut.close();
				if (!newBitmap.isRecycled()) {
					newBitmap.recycle();
				}
				// 更新FileReference数据值
				fr.setFilePath(newFile.getPath());
				fr.setWidth(newBitmap.getWidth());
				fr.setHeight(newBitmap.getHeight());
			}
		} catch (Exception e) {
			fr = null; // 图片缩放失败直接返回null
    	}
		return fr;
	}

	/**
	 * Reads the server's id and url out of the upload response into fr. A parse error posts a
	 * failure toast and sets uploadState to 0 on the UI thread, but the worker carries on.
	 */
	private void updateFileReferenceFromXml(FileReference fr, byte[] rspBytes) {
		try {
			XmlPullParser xmlPull = Xml.newPullParser();
			xmlPull.setInput(new ByteArrayInputStream(rspBytes), "UTF-8");
			int eventCode = xmlPull.getEventType();
			// Reset to 1 here; only the catch below sets it back to 0, and it does so later on the
			// UI thread.
			uploadState = 1;
			while (eventCode != XmlPullParser.END_DOCUMENT) {
				switch(eventCode) {
					case XmlPullParser.START_TAG :
						String nodeName = xmlPull.getName();
						// Matches id and url elements at any depth; if one appears more than once,
						// the last value wins.
						if ("id".equals(nodeName)) {
							fr.setServerId(xmlPull.nextText());
						} else if ("url".equals(nodeName)) {
							fr.setServerUrl(xmlPull.nextText());
            			}
						break;
           		}
            	eventCode = xmlPull.next();
           	}
        } catch (Exception e) {
        	handler.post(new Runnable() {
				public void run() {
					uploadState = 0;
					ToastUtil.show(PassportPreview.this, " 上传失败！");
				}
       		});
       	}
	}

	/**
	 * Called from onCancel on the UI thread after a successful upload pass; the network call runs
	 * on a new thread.
	 */
	private void addCart() {
		Toast.makeText(this, "上传图片成功！", 300).show();
		mProgressDialog = new ProgressDialog(this);
		mProgressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
		mProgressDialog.setTitle("提示");
		mProgressDialog.setMessage("数据加载中,请稍后...");
		mProgressDialog.setIndeterminate(false);
		mProgressDialog.setCancelable(false);
		mProgressDialog.show();

		new Thread() {
			public void run() {
				try {
		        	String param = BusinessLogicUtil.genPhotoCartXml(paperSettings, paperType, isAuto, selectedImages, PassportPreview.this, "1");
		        	Log.d("test", "param---->" + param);
		        	Map<String, String> map = new HashMap<String, String>();
					map.put("param", param);
					boolean addSuccess = LogicHttpClient.addCart(PassportPreview.this, map);
					// The spinner is dismissed on both the success and exception paths, and the
					// result then goes to updateToast.
					mProgressDialog.dismiss();
					updateToast(addSuccess);
				} catch (Exception e) {
					mProgressDialog.dismiss();
					updateToast(false);
				}
			}
		}.start();
	}

	/**
	 * Posts to handler so that the toast and dialog are built on the main thread, even though the
	 * caller is the addCart worker.
	 */
	private void updateToast(final boolean addSuccess) {
		handler.post(new Runnable() {
			@Override
			public void run() {
				if (addSuccess) {
					Toast.makeText(PassportPreview.this, "加入购物车成功！", 400).show();
					AlertDialog.Builder alertBuilder = new AlertDialog.Builder(PassportPreview.this);
					alertBuilder.setTitle("提示");
					alertBuilder.setMessage("查看购物车？");
					// Choosing this button opens ShoppingCart.
					alertBuilder.setPositiveButton("确定", new DialogInterface.OnClickListener() {
						@Override
						public void onClick(DialogInterface dialog, int whichButton) {
							Intent intent = new Intent();
							intent.setClass(PassportPreview.this, ShoppingCart.class);
							startActivity(intent);
						}
					});
					alertBuilder.setNegativeButton("取消", new DialogInterface.OnClickListener() {
						@Override
						public void onClick(DialogInterface dialog, int whichButton) {
							dialog.dismiss();
						}
					});
					alertBuilder.show();
				} else {
					Toast.makeText(PassportPreview.this, "加入购物车失败！", 400).show();
				}
			}
		});
	}

	/**
	 * Invoked through the upload dialog's cancel listener; the addCart spinner has no listener, so
	 * only the upload dialog reaches here.
	 */
	@Override
	public void onCancel(DialogInterface dialog) {
		if (uploadState == 0) {
			mProgressDialog.dismiss();
			Toast.makeText(PassportPreview.this, "图片上传失败！", 400).show();
		} else {
			addCart();
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Request codes other than these two are ignored.
		switch (requestCode) {
			case USER_LOGIN :
				if (resultCode == RESULT_OK) {
					Intent intent = new Intent(this, ShoppingCart.class);
					startActivity(intent);
				} else {
					ToastUtil.show(this, "登录失败！");
				}
				break;
			case USER_ADDCART :
				if (resultCode == RESULT_OK) {
					// A successful login from the add-to-cart button resumes the same flow as a
					// direct tap.
					checkData();
				} else {
					ToastUtil.show(this, "登录失败！");
				}
				break;
		}
	}

}
