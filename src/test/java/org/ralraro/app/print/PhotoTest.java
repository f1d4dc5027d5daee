/*
 * Robolectric tests of photo printing from the gallery and the camera, the price list tabs and ID
 * photos, with native graphics so images are really encoded, decoded and measured in pixels.
 * Before each test, external storage is marked mounted and Media is registered under the media
 * store's authority. Gallery queries and camera writes made by the app then reach an in-memory
 * SQLite table, which is closed after each test. picture and image write real image files and
 * gallery rows. next sends each intent through a Parcel before opening its target, as the system
 * does. logIn answers the login gate, and cart checks the last row of the shopping cart after an
 * item is added.
 */
package org.ralraro.app.print;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.os.Parcel;
import android.os.ParcelFileDescriptor;
import android.provider.MediaStore;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.concurrent.Callable;
import java.util.concurrent.TimeUnit;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.ralraro.app.R;
import org.ralraro.app.print.activity.*;
import org.ralraro.app.print.bean.FileReference;
import org.ralraro.app.print.bean.PaperSettings;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

/** Jobs J18-J21: prints of gallery and camera pictures, the price list, ID photos; the device's gallery and camera as the host gives them. */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class PhotoTest extends AppTestCase {

	/**
	 * The provider is kept so its database can be closed after each test.
	 */
	private Media media;

	@Before
	public void device() {
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		// "media" is the authority of the MediaStore URIs, so Images.Media queries and inserts
		// made anywhere in the app are served by this provider.
		media = Robolectric.setupContentProvider(Media.class, "media");
	}

	@After
	public void close() {
		media.db.close();
	}

	@Test
	public void printGalleryPictures() throws Exception {
		picture("beach", 400, 300, Bitmap.CompressFormat.JPEG);
		// Rows come back ordered by _id, so the second picture inserted shows at position 1 of the
		// grid.
		picture("cat", 300, 400, Bitmap.CompressFormat.PNG);
		picture("tree", 320, 240, Bitmap.CompressFormat.JPEG);
		Print p = open(Print.class);
		tap(p, R.id.sixSize);
		tap(p, R.id.kdjr);
		SelectPicture s = next(source(p, 0), SelectPicture.class);
		waitForToast("图片加载完成...");
		GridView g = s.findViewById(R.id.select_picture_grid);
		assertEquals(3, g.getCount());
		assertEquals("cat", ((TextView) g.getChildAt(1).findViewById(R.id.select_picture_title)).getText());
		tap(s, R.id.select_submit);
		// Submitting with nothing chosen only shows a toast.
		assertEquals("请选择照片...", ShadowToast.getTextOfLatestToast());
		g.performItemClick(g.getChildAt(0), 0, 0);
		// The first and third pictures are chosen, so the edit screen gets two photos.
		g.performItemClick(g.getChildAt(2), 2, 2);
		tap(s, R.id.select_submit);
		EditPhoto e = next(started(s), EditPhoto.class);
		assertEquals("6寸相片推荐像素：1200*800", text(e, R.id.prompt));
		GridView eg = e.findViewById(R.id.photoGrid);
		assertEquals(2, eg.getCount());
		eg.getChildAt(1).findViewById(R.id.number_plus).performClick();
		// Two taps raise the second photo's count from 1 to 3, so the cart line reads 1 + 3 = 4
		// items.
		eg.getChildAt(1).findViewById(R.id.number_plus).performClick();
		tap(e, R.id.addCart);
		logIn(e);
		waitForToast("登录成功，请继续操作！");
		// The first add-to-cart opened the login gate; once signed in, the tap is repeated to
		// actually add.
		tap(e, R.id.addCart);
		cart(e, "晶锐6寸 光面", "共4件商品", "2.32元");
	}

	@Test
	public void printAPhotoTakenNow() throws Exception {
		Print p = open(Print.class);
		tap(p, R.id.fiveSize);
		tap(p, R.id.kdhj);
		tap(p, R.id.rongMian);
		tap(p, R.id.optimize);
		Intent cam = source(p, 1);
		assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, cam.getAction());
		// 相机把照片写进给它的媒体库条目
		image(p.getContentResolver().openOutputStream((Uri) cam.getParcelableExtra(MediaStore.EXTRA_OUTPUT)), 640, 480, Bitmap.CompressFormat.JPEG);
		shadowOf(p).receiveResult(cam, Activity.RESULT_OK, null);
		// Idling the main looper for a second runs the work the camera result posted before the
		// next screen is started.
		shadowOf(Looper.getMainLooper()).idleFor(1, TimeUnit.SECONDS);
		EditPhoto e = next(started(p), EditPhoto.class);
		assertEquals("5寸相片推荐像素：1000*700", text(e, R.id.prompt));
		assertEquals(1, e.<GridView>findViewById(R.id.photoGrid).getCount());
		tap(e, R.id.addCart);
		logIn(e);
		tap(e, R.id.addCart);
		cart(e, "皇家5寸 绒面", "共1件商品", "0.58元");
	}

	@Test
	public void priceListTabs() {
		Print p = open(Print.class);
		tap(p, R.id.priceList);
		PriceList l = next(started(p), PriceList.class);
		int[] tabs = { R.id.btn_kodak_hj, R.id.btn_kodak_jr, R.id.btn_fuji }, panels = { R.id.kodak_hj, R.id.kodak_jr, R.id.fuji };
		String[] says = { "柯达皇家相纸\n5寸：0.80元/张", "柯达晶锐相纸\n5寸：0.60元/张", "富士晶彩相纸\n5寸：0.70元/张" };
		// Tabs are visited in reverse order, and after each tap only the tapped tab's panel is
		// visible.
		for (int t : new int[] { 2, 1, 0 }) {
			tap(l, tabs[t]);
			for (int i = 0; i < 3; i++)
				assertEquals(i == t, l.findViewById(panels[i]).isShown());
			// The panel's first text starts with the paper name and its 5-inch price.
			assertTrue(((TextView) l.<android.view.ViewGroup>findViewById(panels[t]).getChildAt(0)).getText().toString().startsWith(says[t]));
		}
	}

	@Test
	public void idPhotosFromTheGallery() throws Exception {
		Uri u = picture("me", 400, 300, Bitmap.CompressFormat.JPEG);
		PassportType t = open(PassportType.class);
		tap(t, R.id.fl_twoInch);
		PassportPhoto pp = next(started(t), PassportPhoto.class);
		tap(pp, R.id.fl_photo);
		Intent pick = started(pp);
		assertEquals(Intent.ACTION_GET_CONTENT, pick.getAction());
		// The picker's result carries the gallery row's URI.
		shadowOf(pp).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(u));
		PhotoClipping c = next(started(pp), PhotoClipping.class);
		// 35:49 on a 300-pixel-tall picture gives 300 × 35 / 49 ≈ 214.3, so the 400-wide image is
		// cropped to 214 × 300.
		assertSize(c, 214, 300); // 35:49
		tap(c, R.id.nextBtn);
		PassportPreview v = next(started(c), PassportPreview.class);
		assertEquals(4, v.<GridView>findViewById(R.id.photoGrid).getCount());
		type(v, R.id.number, "2");
		tap(v, R.id.addCart);
		logIn(v);
		cart(v, "2寸证件照 光面", "共2件商品", "10.00元");
	}

	@Test
	public void idPhotoFromTheCameraIsCroppedToItsType() throws Exception {
		// Here the camera's output URI is a file path, which is written directly rather than
		// through the content resolver used for print photos.
		PassportPhoto pp = open(PassportPhoto.class, new Intent().putExtra("passportType", "1"));
		tap(pp, R.id.fl_camera);
		Intent cam = started(pp);
		image(new FileOutputStream(((Uri) cam.getParcelableExtra(MediaStore.EXTRA_OUTPUT)).getPath()), 300, 500, Bitmap.CompressFormat.JPEG);
		shadowOf(pp).receiveResult(cam, Activity.RESULT_OK, null);
		// 25:35 on a 300-pixel-wide picture gives 300 × 35 / 25 = 420, so the 300 × 500 image is
		// cropped to 300 × 420.
		assertSize(next(started(pp), PhotoClipping.class), 300, 420); // 25:35
	}

	@Test
	public void printNeedsSizePaperFinishAndACard() {
		Print p = open(Print.class);
		int[] picks = { R.id.sixSizeF, R.id.kdhj, R.id.guangMian };
		String[] missing = { "尺寸", "相纸", "材质" };
		for (int i = 0; i < 3; i++) {
			tap(p, R.id.rl_chosePhoto);
			// The photo button names the first choice still missing, in the order size, paper,
			// finish; the choice is then made and the next is checked.
			assertEquals("请选择冲印相片的" + missing[i] + "!", ShadowToast.getTextOfLatestToast());
			tap(p, picks[i]);
		}
		// None of the taps in the loop opened the source dialog, because each found a choice
		// missing.
		assertNull(ShadowAlertDialog.getLatestAlertDialog());
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_REMOVED);
		tap(p, R.id.rl_chosePhoto);
		// With the card removed, choosing the gallery only shows a toast and starts nothing.
		shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(0);
		assertEquals("请检查存储卡!", ShadowToast.getTextOfLatestToast());
		assertNull(started(p));
	}

	@Test
	public void copiesMustBeAPositiveNumber() throws Exception {
		PassportPreview v = open(PassportPreview.class, new Intent().putExtra("passportType", "3").putExtra("passportPhotoUrl", cropped()));
		assertEquals(2, v.<GridView>findViewById(R.id.photoGrid).getCount());
		type(v, R.id.number, "0");
		// The first tap goes through the login gate, and the quantity is checked once login
		// returns.
		tap(v, R.id.addCart);
		logIn(v);
		// Any new dialog, such as one for an upload, would replace this one as the latest, so it
		// serves as the baseline for the check below.
		Dialog login = ShadowDialog.getLatestDialog();
		// An empty, a negative and a non-numeric quantity are each refused with the same toast.
		for (String n : new String[] { "", "-1", "两" }) {
			assertEquals("请输入正确的数量！", ShadowToast.getTextOfLatestToast());
			ShadowToast.reset();
			type(v, R.id.number, n);
			tap(v, R.id.addCart);
		}
		assertEquals("请输入正确的数量！", ShadowToast.getTextOfLatestToast());
		assertSame(login, ShadowDialog.getLatestDialog()); // 没有上传
		// 编辑相片：张数不少于 1
		ArrayList<FileReference> l = new ArrayList<FileReference>();
		l.add(new FileReference("id", cropped(), 110, 168, true, 1, "", ""));
		EditPhoto e = open(EditPhoto.class, new Intent().putExtra("paperSettings", PaperSettings.FUJI_F).putExtra("selectedImages", l));
		GridView g = e.findViewById(R.id.photoGrid);
		// Minus at 1 stays 1, plus makes 2, then two minuses go back to 1 and stay there.
		for (int id : new int[] { R.id.number_minus, R.id.number_plus, R.id.number_minus, R.id.number_minus }) {
			g.getChildAt(0).findViewById(id).performClick();
			// The count is read from a freshly built row, so the adapter's stored number is
			// checked rather than a view that may be stale.
			assertEquals(id == R.id.number_plus ? "2" : "1", ((TextView) g.getAdapter().getView(0, null, g).findViewById(R.id.detail_picture_number)).getText());
		}
	}

	@Test
	public void notLoggedInGoesToLoginFirst() throws Exception {
		PassportPreview v = open(PassportPreview.class, new Intent().putExtra("passportType", "1").putExtra("passportPhotoUrl", cropped()));
		// Both buttons open the login screen when no one is signed in.
		for (int id : new int[] { R.id.toCart, R.id.addCart }) {
			tap(v, id);
			Intent l = started(v);
			assertEquals(LoginActivity.class.getName(), l.getComponent().getClassName());
			// A cancelled login gives a failure toast and nothing else is started.
			shadowOf(v).receiveResult(l, Activity.RESULT_CANCELED, null);
			assertEquals("登录失败！", ShadowToast.getTextOfLatestToast());
			assertNull(started(v));
		}
		tap(v, R.id.toCart);
		// After a successful login through the cart button, the cart opens.
		logIn(v);
		assertEquals(ShoppingCart.class.getName(), started(v).getComponent().getClassName());
	}

	// ---- helpers ----

	/** 点"选择相片"，在来源对话框里选一项（0 本地相册，1 手机拍照），返回打开的 intent */
	private static Intent source(Print p, int which) {
		tap(p, R.id.rl_chosePhoto);
		// The source dialog lists the gallery first and the camera second.
		shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(which);
		return started(p);
	}

	/** 系统转交 intent 时经过 Parcel，再打开它指向的界面 */
	private static <T extends Activity> T next(Intent i, Class<T> type) {
		assertEquals(type.getName(), i.getComponent().getClassName());
		Parcel p = Parcel.obtain();
		// Writing the intent to a Parcel and reading it back fails on any extra that cannot be
		// marshalled, as a real launch would.
		i.writeToParcel(p, 0);
		p.setDataPosition(0);
		Intent c = Intent.CREATOR.createFromParcel(p);
		p.recycle();
		// Extras are unmarshalled lazily with this loader, so app types such as FileReference
		// lists and PaperSettings can be read back.
		c.setExtrasClassLoader(type.getClassLoader());
		return open(type, c);
	}

	/** 登录门：在打开的 LoginActivity 里用 alice 登录，把结果交回 */
	private static void logIn(Activity from) {
		// The gate's intent is the last one the screen started, and its result goes back with that
		// same intent.
		Intent i = started(from);
		LoginActivity l = next(i, LoginActivity.class);
		type(l, R.id.userName, "alice");
		type(l, R.id.passWord, "alice123");
		tap(l, R.id.loginBtn);
		waitForToast("登录成功！");
		assertTrue(l.isFinishing());
		// The login screen's own result code and data are delivered back, so the caller sees
		// exactly what LoginActivity set.
		shadowOf(from).receiveResult(i, shadowOf(l).getResultCode(), shadowOf(l).getResultIntent());
	}

	/** 上传、加入购物车，"查看购物车？"选确定；购物车的最后一行是刚加入的 */
	private static void cart(Activity a, String title, String count, String price) {
		waitForToast("加入购物车成功！");
		// Choosing to view the cart posts work to the main looper, which is idled before the cart
		// intent is read.
		ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		ShoppingCart c = next(started(a), ShoppingCart.class);
		final AdapterView<?> l = c.findViewById(R.id.cartListView);
		waitFor(new Callable<Boolean>() {
			public Boolean call() {
				return l.getAdapter() != null && l.getAdapter().getCount() > 0;
			}
		});
		android.view.View row = l.getAdapter().getView(l.getAdapter().getCount() - 1, null, l);
		assertEquals(title, ((TextView) row.findViewById(R.id.cart_list_title)).getText().toString());
		assertEquals(count, ((TextView) row.findViewById(R.id.productCount)).getText().toString());
		assertEquals(price, ((TextView) row.findViewById(R.id.productPrice)).getText().toString());
	}

	private static void assertSize(PhotoClipping c, int w, int h) {
		Bitmap b = ((BitmapDrawable) c.<ImageView>findViewById(R.id.image).getDrawable()).getBitmap();
		assertEquals(w + "x" + h, b.getWidth() + "x" + b.getHeight());
	}

	/** 相册里的一张照片：存储卡上的文件和媒体库的一行 */
	private static Uri picture(String name, int w, int h, Bitmap.CompressFormat f) throws Exception {
		// The extension comes from the format name: JPEG gives ".jpeg", PNG gives ".png".
		File file = new File(Environment.getExternalStorageDirectory(), "DCIM/Camera/" + name + "." + f.name().toLowerCase());
		file.getParentFile().mkdirs();
		image(new FileOutputStream(file), w, h, f);
		ContentValues v = new ContentValues();
		v.put(MediaStore.Images.Media.DATA, file.getPath());
		v.put(MediaStore.Images.Media.TITLE, name);
		// The insert goes through the content resolver, so it reaches the registered Media
		// provider and returns the row's URI.
		return RuntimeEnvironment.getApplication().getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, v);
	}

	/** PhotoClipping 存下的裁剪结果 */
	private static String cropped() throws Exception {
		// The preview screens take a plain file path for the cropped picture.
		File f = new File(Environment.getExternalStorageDirectory(), "cropped.jpg");
		image(new FileOutputStream(f), 110, 168, Bitmap.CompressFormat.JPEG);
		return f.getPath();
	}

	private static void image(OutputStream o, int w, int h, Bitmap.CompressFormat f) throws Exception {
		Bitmap b = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
		// The colour depends on the size, so pictures differ: 400 × 300 gives rgb(144, 44, 90),
		// because 400 % 256 = 144 and 300 % 256 = 44.
		b.eraseColor(Color.rgb(w % 256, h % 256, 90));
		// The stream is closed after compressing so the file is complete before the app reads it.
		b.compress(f, 90, o);
		o.close();
	}

	/**
	 * The device's media store as the host has it: image rows (_id, title, _data) whose files are on the card,
	 * no thumbnails. A new row without a file gets a path under DCIM/Camera, for the camera to write.
	 */
	public static class Media extends ContentProvider {
		/**
		 * An in-memory database, which holds the gallery rows only for the life of this provider.
		 */
		SQLiteDatabase db;

		public boolean onCreate() {
			// Passing null creates the database in memory, so nothing is left on disk between
			// tests.
			db = SQLiteDatabase.create(null);
			db.execSQL("create table images (_id integer primary key, title text, _data text)");
			return true;
		}

		public Cursor query(Uri u, String[] p, String s, String[] a, String o) {
			// Thumbnail queries get an empty cursor with the requested columns, so the app finds
			// no thumbnails.
			if (u.getPath().contains("thumbnails"))
				return new MatrixCursor(p);
			// A URI ending in a number asks for one row, so the caller's selection is replaced by
			// a match on _id; results are always ordered by _id.
			if (u.getLastPathSegment().matches("\\d+")) {
				s = "_id=?";
				a = new String[] { u.getLastPathSegment() };
			}
			return db.query("images", p, s, a, null, null, "_id");
		}

		public Uri insert(Uri u, ContentValues v) {
			// Naming _data as the null column lets the camera's insert with no values still create
			// a row.
			long id = db.insert("images", "_data", v);
			if (!v.containsKey("_data")) {
				// A row without a file gets a path named after its new id, for the camera to write
				// into.
				File f = new File(Environment.getExternalStorageDirectory(), "DCIM/Camera/IMG_" + id + ".jpg");
				f.getParentFile().mkdirs();
				v.put("_data", f.getPath());
				v.put("title", "IMG_" + id);
				db.update("images", v, "_id=?", new String[] { "" + id });
			}
			return ContentUris.withAppendedId(u, id);
		}

		public ParcelFileDescriptor openFile(Uri u, String mode) throws FileNotFoundException {
			// The row's _data path is looked up, then that file is opened with the mode the caller
			// asked for.
			Cursor c = query(u, new String[] { "_data" }, null, null, null);
			c.moveToFirst();
			File f = new File(c.getString(0));
			c.close();
			return ParcelFileDescriptor.open(f, ParcelFileDescriptor.parseMode(mode));
		}

		public int update(Uri u, ContentValues v, String s, String[] a) {
			// Updates and deletes from the app change nothing in the table.
			return 0;
		}

		public int delete(Uri u, String s, String[] a) {
			return 0;
		}

		public String getType(Uri u) {
			// Every URI reports a generic image type.
			return "image/*";
		}
	}
}
