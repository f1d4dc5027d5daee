/*
 * Collects print options and a photo, then hands them to the next screen. Clicks on the size,
 * paper and material buttons record the choices in paperSize, printPaper and paperType and raise
 * sizeFlag, paperFlag and paperTypeFlag. The photo area is refused until all three flags are set.
 * It then offers the album or the camera, and either path first calls checkStorageCard, which maps
 * the choices to a PaperSettings constant. The album path starts SelectPicture at once, while the
 * camera path inserts an empty media row, waits for the capture result and builds a one-item
 * FileReference list for EditPhoto.
 */
package org.ralraro.app.print.activity;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.provider.MediaStore;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.Toast;

import java.util.ArrayList;

import org.ralraro.app.R;
import org.ralraro.app.print.bean.FileReference;
import org.ralraro.app.print.bean.PaperSettings;
import org.ralraro.common.util.ImageUtil;
import org.ralraro.common.util.ToastUtil;
import org.ralraro.common.view.BaseActivity;

@SuppressWarnings("deprecation")
public class Print extends Activity implements BaseActivity, View.OnClickListener
{

	private Button priceList; // 价格表
	private Button fiveSize;
	private Button fiveSizeF;
	private Button sixSize;
	private Button sixSizeF;
	private Button kdhj;
	private Button kdjr;
	private Button fsjc;// 富士基础
	private Button guangMian;// 光面
	private Button rongMian;// 绒面
	private Button optimize; // 是否自动修图
	private RelativeLayout chosePhoto;
	private ImageView ivChose;

	/**
	 * Created on the main thread in initData; onActivityResult uses it to run saveImageIntoArray
	 * after a delay on that same thread.
	 */
	private Handler handler;
	/**
	 * Set by takePhoto to the new media row. It is read when the camera result arrives, either to
	 * find the saved file or to delete the row on failure.
	 */
	private Uri imageUri;
	/**
	 * Request code passed to startActivityForResult and matched again in onActivityResult.
	 */
	private final static int TAKE_PICTURE_WITH_CAMERA = 0;

	/**
	 * Starts as 光面, but paperTypeFlag starts false. So before a photo can be chosen, the user must
	 * press a material button, or kdjr or fsjc, which force 光面.
	 */
	private String paperType = "光面";// 相纸类型【光面、绒面】
	private boolean isAuto = true; // 是否自动修图

	/**
	 * 0 is fiveSize, 1 fiveSizeF, 2 sixSize, 3 sixSizeF. Together with printPaper it selects the
	 * PaperSettings constant in buildPrintSettings.
	 */
	private int paperSize = 0;// 相纸尺寸
	/**
	 * 0 for kdhj, 1 for kdjr, 2 for fsjc, as set in onClick.
	 */
	private int printPaper = 0;// 冲印相纸类型

	/**
	 * Filled only by buildPrintSettings, so it stays null until a photo source has been chosen
	 * with a mounted card.
	 */
	private String isAutoStr = null;// 相片流程显示
	
	/**
	 * initData gives it a fresh instance, which buildPrintSettings later replaces with one of the
	 * PaperSettings constants.
	 */
	private PaperSettings paperSettings = null; // 冲印类型

	
	private boolean sizeFlag = false; // 是否选择尺寸
	private boolean paperFlag = false; // 是否选择相纸
	private boolean paperTypeFlag = false; // 是否选择材质
	/**
	 * False after kdjr or fsjc, which also hide the 绒面 button; while it is false, a click on that
	 * button changes nothing.
	 */
	private boolean isRongMian = true; // 是否可以选择绒面
	/**
	 * Written by checkStorageCard and read straight after it in the source dialog.
	 */
	private boolean cardMounted = false; // 存储卡是否可用
	
	
	
	@Override
	protected void onCreate(Bundle savedInstanceState)
	{

		super.onCreate(savedInstanceState);
		setContentView(R.layout.print);

		// initView must run before initEvent, which registers listeners on the views initView
		// finds.
		initView();
		initData();
		initEvent();

	}

	public void initData()
	{
		handler = new Handler();
		paperSettings = new PaperSettings();
	}

	public void initView()
	{
		priceList = (Button) findViewById(R.id.priceList);
		fiveSize = (Button) findViewById(R.id.fiveSize);
		fiveSizeF = (Button) findViewById(R.id.fiveSizeF);
		sixSize = (Button) findViewById(R.id.sixSize);
		sixSizeF = (Button) findViewById(R.id.sixSizeF);
		kdhj = (Button) findViewById(R.id.kdhj);
		kdjr = (Button) findViewById(R.id.kdjr);
		fsjc = (Button) findViewById(R.id.fsjc);
		guangMian = (Button) findViewById(R.id.guangMian);
		rongMian = (Button) findViewById(R.id.rongMian);

		ivChose = (ImageView) findViewById(R.id.chose);

		optimize = (Button) findViewById(R.id.optimize);
		chosePhoto = (RelativeLayout) findViewById(R.id.rl_chosePhoto);

	}

	public void initViewData()
	{

	}

	public void initEvent()
	{
		priceList.setOnClickListener(this);
		fiveSize.setOnClickListener(this);
		fiveSizeF.setOnClickListener(this);
		sixSize.setOnClickListener(this);
		sixSizeF.setOnClickListener(this);
		kdhj.setOnClickListener(this);
		kdjr.setOnClickListener(this);
		fsjc.setOnClickListener(this);
		guangMian.setOnClickListener(this);
		rongMian.setOnClickListener(this);
		optimize.setOnClickListener(this);
		chosePhoto.setOnClickListener(this);
	}

	/**
	 * 处理各按钮的点击事件
	 */
	public void onClick(View v)
	{
		if (v == priceList)
		{
			Intent intent = new Intent(Print.this, PriceList.class);
			startActivity(intent);
		}
		else if (v == fiveSize)
		{
			// Each size branch sets its own index and turns on only its own button, so the four
			// size buttons act as a single choice.
			sizeFlag = true;
			paperSize = 0;
			fiveSize.setBackgroundResource(R.drawable.global_btn_bule_on);
			fiveSizeF.setBackgroundResource(R.drawable.global_btn_bule_off);
			sixSize.setBackgroundResource(R.drawable.global_btn_bule_off);
			sixSizeF.setBackgroundResource(R.drawable.global_btn_bule_off);
		}
		else if (v == fiveSizeF)
		{
			sizeFlag = true;
			paperSize = 1;
			fiveSize.setBackgroundResource(R.drawable.global_btn_bule_off);
			fiveSizeF.setBackgroundResource(R.drawable.global_btn_bule_on);
			sixSize.setBackgroundResource(R.drawable.global_btn_bule_off);
			sixSizeF.setBackgroundResource(R.drawable.global_btn_bule_off);
		}
		else if (v == sixSize)
		{
			sizeFlag = true;
			paperSize = 2;
			fiveSize.setBackgroundResource(R.drawable.global_btn_bule_off);
			fiveSizeF.setBackgroundResource(R.drawable.global_btn_bule_off);
			sixSize.setBackgroundResource(R.drawable.global_btn_bule_on);
			sixSizeF.setBackgroundResource(R.drawable.global_btn_bule_off);
		}
		else if (v == sixSizeF)
		{
			sizeFlag = true;
			paperSize = 3;
			fiveSize.setBackgroundResource(R.drawable.global_btn_bule_off);
			fiveSizeF.setBackgroundResource(R.drawable.global_btn_bule_off);
			sixSize.setBackgroundResource(R.drawable.global_btn_bule_off);
			sixSizeF.setBackgroundResource(R.drawable.global_btn_bule_on);
		}
		else if (v == kdhj)
		{
			// kdhj allows 绒面 again and shows its button, but leaves paperType and paperTypeFlag as
			// they were. A 光面 choice forced earlier by kdjr or fsjc therefore stays until the user
			// changes it.
			paperFlag = true;
			isRongMian = true;
			printPaper = 0;
			kdhj.setBackgroundResource(R.drawable.global_btn_bule_on);
			kdjr.setBackgroundResource(R.drawable.global_btn_bule_off);
			fsjc.setBackgroundResource(R.drawable.global_btn_bule_off);
			rongMian.setVisibility(View.VISIBLE);
		}
		else if (v == kdjr)
		{
			paperFlag = true;
			
			printPaper = 1;
			kdhj.setBackgroundResource(R.drawable.global_btn_bule_off);
			kdjr.setBackgroundResource(R.drawable.global_btn_bule_on);
			fsjc.setBackgroundResource(R.drawable.global_btn_bule_off);
			// This paper offers only 光面, so the material is forced to 光面, marked as chosen and the
			// 绒面 button hidden; the fsjc branch below does the same.
			paperTypeFlag = true;
			isRongMian = false;
			paperType = "光面";
			guangMian.setBackgroundResource(R.drawable.global_btn_bule_on);
			rongMian.setBackgroundResource(R.drawable.global_btn_bule_off);
			rongMian.setVisibility(View.INVISIBLE);
		}
		else if (v == fsjc)
		{
			paperFlag = true;
			printPaper = 2;
			kdhj.setBackgroundResource(R.drawable.global_btn_bule_off);
			kdjr.setBackgroundResource(R.drawable.global_btn_bule_off);
			fsjc.setBackgroundResource(R.drawable.global_btn_bule_on);
			isRongMian = false;
			paperTypeFlag = true;
			paperType = "光面";
			guangMian.setBackgroundResource(R.drawable.global_btn_bule_on);
			rongMian.setBackgroundResource(R.drawable.global_btn_bule_off);
			rongMian.setVisibility(View.INVISIBLE);

		}
		else if (v == guangMian)
		{
			paperTypeFlag = true;
			paperType = "光面";

			guangMian.setBackgroundResource(R.drawable.global_btn_bule_on);
			rongMian.setBackgroundResource(R.drawable.global_btn_bule_off);
		}
		else if (v == rongMian)
		{
			if(isRongMian){
				paperTypeFlag = true;
				paperType = "绒面";
				guangMian.setBackgroundResource(R.drawable.global_btn_bule_off);
				rongMian.setBackgroundResource(R.drawable.global_btn_bule_on);
			}
		}
		else if (v == optimize)
		{
			// Toggles auto correction and shows ivChose only while it is on. The value sent onward
			// is derived from isAuto only in buildPrintSettings, so the last toggle before a photo
			// source is chosen is the one that counts.
			if (isAuto == true)
			{
				isAuto = false;
				optimize.setBackgroundResource(R.drawable.global_btn_bule_off);
				ivChose.setVisibility(View.GONE);
			}
			else
			{
				isAuto = true;
				optimize.setBackgroundResource(R.drawable.global_btn_bule_on);
				ivChose.setVisibility(View.VISIBLE);

			}
		}
		else if (v == chosePhoto)
		{
			// The checks run in a fixed order (size, then paper, then material), so only the first
			// missing choice is reported.
			if (!sizeFlag)
			{
				ToastUtil.show(Print.this, "请选择冲印相片的尺寸!");
			}
			else if (!paperFlag)
			{
				ToastUtil.show(Print.this, "请选择冲印相片的相纸!");
			}
			else if (!paperTypeFlag)
			{
				 ToastUtil.show(Print.this, "请选择冲印相片的材质!");
			}
			else
			{
				// A single-choice list with item 0 (album) preselected. Tapping an item acts at
				// once and then dismisses the dialog, even when the card check fails.
				new AlertDialog.Builder(this)
						.setTitle("请选择")
						.setIcon(android.R.drawable.ic_dialog_info)
						.setSingleChoiceItems(new String[] { "本地相册", "手机拍照" }, 0,
								new DialogInterface.OnClickListener()
								{
									public void onClick(DialogInterface dialog,
											int which)
									{
										if (which == 0)
										{
											// Must run before the cardMounted check. It sets cardMounted and
											// also builds paperSettings and isAutoStr for the next
											// screen.
											checkStorageCard();

											if (cardMounted)
											{
												goToSelectPicture();
											}

										}
										else if (1 == which)
										{
											checkStorageCard();

											if (cardMounted)
											{
												takePhoto();
											}

										}
										dialog.dismiss();
									}

								}).setNegativeButton("取消", null).show();
			}
		}
	}

	/**
	 * 检查存储卡并封装冲印参数
	 */
	public void checkStorageCard()
	{

		// Only MEDIA_MOUNTED passes. Any other state, including a read-only mount, clears
		// cardMounted and shows a toast without building settings.
		String sdStatus = Environment.getExternalStorageState();
		if (sdStatus.equals(Environment.MEDIA_MOUNTED))
		{
			buildPrintSettings();
			cardMounted = true;
		}
		else
		{
			cardMounted = false;
			Toast.makeText(this, "请检查存储卡!", Toast.LENGTH_SHORT).show();
		}
	}

	/**
	 *冲印参数封装
	 */
	private void buildPrintSettings()
	{
		// Picks one of twelve constants, with the size as the row and the paper as the column. For
		// example, paperSize 2 with printPaper 1 gives KODAK_S, and paperSize 0 with printPaper 2
		// gives FUJI_F.
		if (paperSize == 0)
		{
			if (printPaper == 0)
			{
				paperSettings = PaperSettings.KODAK_C_F;
				
			}
			else if (printPaper == 1)
			{
				paperSettings = PaperSettings.KODAK_F;
			}else if(printPaper == 2){
				paperSettings = PaperSettings.FUJI_F;
			}

		}
		else if (paperSize == 1)
		{
			if (printPaper == 0)
			{
				paperSettings = PaperSettings.KODAK_C_FF;
			}
			else if (printPaper == 1)
			{
				paperSettings = PaperSettings.KODAK_FF;
			}else if(printPaper == 2){
				paperSettings = PaperSettings.FUJI_FF;
			}

		}
		else if (paperSize == 2)
		{
			if (printPaper == 0)
			{
				paperSettings = PaperSettings.KODAK_C_S;
			}
			else if (printPaper == 1)
			{
				paperSettings = PaperSettings.KODAK_S;
			}else if(printPaper == 2){
				paperSettings = PaperSettings.FUJI_S;
			}

		}
		else if (paperSize == 3)
		{
			if (printPaper == 0)
			{
				paperSettings = PaperSettings.KODAK_C_SF;
			}
			else if (printPaper == 1)
			{
				paperSettings = PaperSettings.KODAK_SF;
			}else if(printPaper == 2){
				paperSettings = PaperSettings.FUJI_SF;
			}

		}

		// isAutoStr takes one of two fixed codes chosen by isAuto.
		if (isAuto)
		{
			isAutoStr = "10000401";
		}
		else
		{
			isAutoStr = "10000402";
		}
	}

	/**
	 * 选择本地相册【绑定数据】
	 */
	private void goToSelectPicture()
	{
		Intent intent = new Intent();

		intent.setClass(this, SelectPicture.class);

		// Extras are read by name, so SelectPicture must use these same keys; the isAuto key
		// carries the string isAutoStr, not the boolean.
		intent.putExtra("paperSetting", paperSettings);
		intent.putExtra("paperType", paperType);
		intent.putExtra("paperSize", paperSize);
		intent.putExtra("isAuto", isAutoStr);

		startActivity(intent);
	}

	/**
	 * 使用拍照获得相片资源
	 */
	private void takePhoto()
	{
		// insert with empty ContentValues creates a new row under external images and returns its
		// content uri. EXTRA_OUTPUT then tells the camera app to write the picture to that row.
		Intent intent = new Intent("android.media.action.IMAGE_CAPTURE");

		ContentValues values = new ContentValues();

		// 初始化uri将其内容存到value的_URI中
		imageUri = getContentResolver().insert(
				MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);

		intent.putExtra(MediaStore.Images.Media.ORIENTATION, 0);

		// 将内容保存到imageUri中
		intent.putExtra(MediaStore.EXTRA_OUTPUT, imageUri);

		// The result comes back to onActivityResult under TAKE_PICTURE_WITH_CAMERA.
		startActivityForResult(intent, TAKE_PICTURE_WITH_CAMERA);
	}

	/**
	 * 拍照获取相片回调刷新方法
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data)
	{
		super.onActivityResult(requestCode, resultCode, data);
		switch (requestCode)
		{
		case TAKE_PICTURE_WITH_CAMERA:
			if (resultCode == Activity.RESULT_OK)
			{
				// On success, saveImageIntoArray runs one second later through handler rather than
				// at once.
				handler.postDelayed(new Runnable()
				{
					@Override
					public void run()
					{
						saveImageIntoArray();
					}
				}, 1000);
			}
			else
			{
				// 400 is passed where a Toast duration constant is expected. The empty row made for
				// the photo is removed.
				Toast.makeText(this, "拍照失败！", 400).show();
				getContentResolver().delete(imageUri, null, null);
			}
			break;

		default:
			break;
		}
	}

	/**
	 * 封装拍摄的相片并跳转至编辑页面
	 */
	private void saveImageIntoArray()
	{
		try
		{
			ContentResolver cr = getContentResolver();
			// Queries the row made in takePhoto; the path read from its DATA column gives both the
			// file to measure and its name.
			Cursor cursor = cr.query(imageUri, null, null, null, null);
			cursor.moveToFirst();

			String filePath = "";
			String title = "";

			if (cursor != null)
			{
				// Reads the path from the provider's data column, wherever it stands in the row.
				filePath = cursor.getString(cursor.getColumnIndex(MediaStore.Images.Media.DATA));
				cursor.close();
				// get file name
				int start = filePath.lastIndexOf("/") + 1;
				int end = filePath.lastIndexOf(".");
				title = filePath.substring(start, end);
			}

			// An empty path means nothing was read, and in that case no screen is opened.
			if (!"".equals(filePath))
			{
				FileReference fr = new FileReference();

				// Width and height are read from the file itself, taken as index 0 and index 1 of
				// the returned array.
				int[] widthAndHeight = ImageUtil
						.getImageWidhtHeightFromFilePath(filePath);
				fr.setChecked(false);

				fr.setFileName(title);
				fr.setFilePath(filePath);
				fr.setWidth(widthAndHeight[0]);
				fr.setHeight(widthAndHeight[1]);
				fr.setNumbers(1);

				// The single photo goes into a list under selectedImages, sent alongside the print
				// options chosen on this screen.
				ArrayList<FileReference> selectedImages = new ArrayList<FileReference>();
				selectedImages.add(fr);

				Intent intent = new Intent();

				intent.setClass(this, EditPhoto.class);
				intent.putExtra("paperSettings", paperSettings);
				intent.putExtra("paperType", paperType);
				intent.putExtra("paperSize", paperSize);
				intent.putExtra("isAuto", isAutoStr);
				intent.putExtra("selectedImages", selectedImages);

				startActivity(intent);

			}
		}
		catch (Exception e)
		{
			e.printStackTrace();
			Toast.makeText(this, "拍照失败！", Toast.LENGTH_SHORT).show();
		}
	}

}
