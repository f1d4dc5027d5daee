/*
 * Drives the browsing screens as a user does and checks what they show and which screen a tap
 * opens. Most tests enter from a home tile or a prepared intent, then use the helpers at the
 * bottom. home and next open the screen an activity just started, and rows waits for a list or
 * grid to fill. cell renders one item to read a field, click taps an item and returns the intent
 * it fired, and more or pull load the next page. Every wait spins the main looper through waitFor,
 * so a count that never arrives fails with a timeout.
 */
package org.ralraro.app.print;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.HeaderViewListAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.concurrent.Callable;

import org.junit.Test;
import org.ralraro.app.R;
import org.ralraro.app.print.activity.*;
import org.ralraro.common.view.PullDownView;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

/** Jobs J1-J8 and J41: browsing and finding products, against the shop server's stand-in. */
public class BrowseTest extends AppTestCase {

	@Test
	public void todaySpecialsShowPicturesAndPricesAndOpenTheProduct() {
		// The grid is read only once it holds exactly four items; cell asks the adapter for a
		// fresh view, so it works even for positions not laid out on screen.
		final AdapterView<?> g = rows(home(R.id.rl_special, TodaySpecial.class), R.id.specialGrid, 4);
		assertEquals("宜家相框 原木色", cell(g, 1, R.id.productName));
		assertEquals("￥22.90", cell(g, 1, R.id.presentPrice));
		assertEquals("原价：32.90", cell(g, 1, R.id.costPrice));
		// the picture the catalogue names arrives in the cell (the stand-in serves 64×64 PNGs)
		waitFor(new Callable<Boolean>() {
			public Boolean call() {
				// getChildAt(0) stays null until the grid has laid out a row, and the drawable is
				// not a 64-wide bitmap until the download has finished, so both are checked on
				// each pass.
				View c = g.getChildAt(0);
				ImageView v = c == null ? null : (ImageView) c.findViewById(R.id.productPic);
				return v != null && v.getDrawable() instanceof BitmapDrawable && ((BitmapDrawable) v.getDrawable()).getBitmap().getWidth() == 64;
			}
		});
		// Item 3 must carry both ids in its intent extras; the product screen itself is not opened
		// here.
		Intent i = click(g, 3);
		assertEquals("71004", i.getStringExtra("collectionDisplayId"));
		assertEquals("1087", i.getStringExtra("productId"));
	}

	@Test
	public void hotProductsOpenTheProduct() {
		AdapterView<?> g = rows(home(R.id.rl_hot, RecommendProduct.class), R.id.specialGrid, 4);
		assertEquals("精品影集 皮面", cell(g, 1, R.id.productName));
		assertEquals("￥128.00", cell(g, 1, R.id.presentPrice));
		assertEquals("810201", click(g, 2).getStringExtra("commodityId"));
	}

	@Test
	public void limitedOffersShowTheirDeadline() {
		Prefreentail p = home(R.id.rl_preferential, Prefreentail.class);
		AdapterView<?> g = rows(p, R.id.specialGrid, 3);
		// The deadline belongs to the offer as a whole, so it is read from the screen's own view
		// rather than from a grid cell.
		assertEquals("截止时间：2099-12-31 23:59:59", text(p, R.id.endTime));
		assertEquals("阿迪达斯运动包", cell(g, 2, R.id.productName));
		assertEquals("原价：358.80", cell(g, 2, R.id.costPrice));
		assertEquals("901211", click(g, 1).getStringExtra("propertyValueId"));
	}

	@Test
	public void catalogueByCategoryPagesToTheLastPage() {
		ProductActivity c = home(R.id.rl_product, ProductActivity.class);
		int[] tiles = { R.id.rl_phone, R.id.rl_cart, R.id.rl_digital, R.id.rl_myyp, R.id.rl_jjsh, R.id.rl_fzps, R.id.rl_gadgets };
		Class<?>[] screens = { Phone.class, CartAccessories.class, Digital.class, MaternalAndChild.class, HomeFurnishing.class,
				ClothingAccessories.class, Gadgets.class };
		// tiles and screens are parallel arrays: tapping tiles[k] must start screens[k]. started
		// pops each intent, so every pass sees only its own tap.
		for (int k = 0; k < tiles.length; k++) {
			tap(c, tiles[k]);
			assertEquals(screens[k].getName(), started(c).getComponent().getClassName());
		}
		tap(c, R.id.rl_photoFrame);
		PhotoFrame f = next(c, PhotoFrame.class);
		tap(f, R.id.fl_frame);
		// Picks the third entry of the frame-type list dialog; the product list it leads to is
		// titled with that name.
		shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(2); // 宜家相框
		Product p = next(f, Product.class);
		assertEquals("宜家相框", text(p, R.id.head_title));
		AdapterView<?> g = rows(p, R.id.photoGrid, 12);
		assertEquals("￥20.90", cell(g, 0, R.id.productPrice));
		// The first load-more takes the grid from 12 to 14. The second call expects 14 again,
		// which shows the last page adds nothing while the footer still returns to idle.
		more(p, g, 14);
		more(p, g, 14); // the last page: nothing more is asked for
		assertEquals("宜家相框 米色", cell(g, 13, R.id.productName));
		assertEquals("70014", click(g, 13).getStringExtra("collectionDisplayId"));
	}

	@Test
	public void searchByKeywordPages() {
		SearchActivity s = home(R.id.search, SearchActivity.class);
		// The keyword is padded with spaces on both sides, and the search must still give results.
		type(s, R.id.searchContent, " 相框 ");
		tap(s, R.id.searchBtn);
		ProductList l = next(s, ProductList.class);
		AdapterView<?> g = rows(l, R.id.photoGrid, 12);
		// One more page turns 12 into 21, so the second page holds 9 items.
		more(l, g, 21);
		assertEquals("音乐相框", cell(g, 20, R.id.productName));
		assertEquals("71042", click(g, 20).getStringExtra("collectionDisplayId"));
	}

	@Test
	public void searchSaysWhatItCannotShow() {
		SearchActivity s = open(SearchActivity.class);
		type(s, R.id.searchContent, "没有这种");
		tap(s, R.id.searchBtn);
		ProductList l = next(s, ProductList.class);
		waitForToast("暂无该类商品！");
		// The grid is empty after a search with no match; count strips any footer before counting.
		assertEquals(0, count((AdapterView<?>) l.findViewById(R.id.photoGrid)));
		// made-to-order products are not opened here
		type(s, R.id.searchContent, "冲印");
		tap(s, R.id.searchBtn);
		l = next(s, ProductList.class);
		// click returns null because no screen is started for this item; the reason shows in a
		// toast instead.
		assertNull(click(rows(l, R.id.photoGrid, 3), 0));
		assertTrue(ShadowToast.getTextOfLatestToast().startsWith("暂不支持商品订制"));
	}

	@Test
	public void productShowsItsDetailsAndChangesSize() {
		ProductDetail d = detail();
		// The product page hosts its parts as child activities, which the shadows in
		// ActivityGroupShadows let LocalActivityManager start; ProductDesc is looked up by its id.
		final Activity desc = d.getLocalActivityManager().getActivity("ProductDesc");
		waitFor(new Callable<Boolean>() {
			public Boolean call() {
				return text(desc, R.id.productName).length() > 0;
			}
		});
		assertEquals("宜家相框 白色", text(desc, R.id.productName));
		assertEquals("价格：20.90元", text(desc, R.id.productPrice));
		assertEquals("所获积分：20", text(desc, R.id.jifen));
		assertEquals("工期：3工作日", text(desc, R.id.time));
		assertEquals("已有16人评论", text(desc, R.id.commentCount));
		ImageView pic = (ImageView) d.findViewById(R.id.productPic);
		assertEquals(64, ((BitmapDrawable) pic.getDrawable()).getBitmap().getWidth());
		AdapterView<?> sizes = rows(desc, R.id.productSize, 2);
		assertEquals("10寸", cell(sizes, 1, R.id.title));
		// Choosing the second size (10寸) only asks for confirmation; the details reload after the
		// positive button.
		sizes.performItemClick(null, 1, 1);
		AlertDialog a = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals("是否选择10寸型号？", shadowOf(a).getMessage().toString());
		a.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		waitFor(new Callable<Boolean>() {
			public Boolean call() {
				return text(desc, R.id.productPrice).equals("价格：26.90元");
			}
		});
		// The size change also reloads the review count, while the size list keeps its two
		// entries.
		assertEquals("已有1人评论", text(desc, R.id.commentCount));
		assertEquals(2, count(sizes));
	}

	@Test
	public void reviewsArePaged() {
		// The tab's content is whichever child activity is current in the group after the tap.
		Activity c = tab(detail(), R.id.comment);
		AdapterView<?> l = rows(c, R.id.commentList, 15);
		assertEquals("很好看", cell(l, 0, R.id.commentInfo));
		assertEquals("u***@example.com", cell(l, 0, R.id.critics));
		assertEquals("2013-04-28", cell(l, 0, R.id.buyTime));
		// One pull goes from 15 to 16. A second pull expecting 16 checks that the last page has
		// been reached and that the footer is back to its idle text.
		pull(l, 16);
		pull(l, 16);
		assertEquals("还会再来", cell(l, 15, R.id.commentInfo));
		// With reviews present, the empty-state view stays hidden.
		assertFalse(c.findViewById(R.id.noComment).isShown());
	}

	@Test
	public void salesRecordIsPaged() {
		Activity c = tab(detail(), R.id.saleRecord);
		AdapterView<?> l = rows(c, R.id.saleRecordList, 15);
		assertEquals("b***@example.com", cell(l, 0, R.id.saleEmail));
		assertEquals("2", cell(l, 1, R.id.saleCnt));
		assertEquals("2013-04-26", cell(l, 2, R.id.saleTime));
		pull(l, 16);
		pull(l, 16);
		// The sales tab uses the same noComment view id for its empty-state message.
		assertFalse(c.findViewById(R.id.noComment).isShown());
	}

	@Test
	public void productWithoutReviewsOrSalesSaysSo() {
		// These ids name a product that has no reviews or sales, opened directly rather than
		// through the category list.
		Intent i = new Intent().putExtra("productId", "1016").putExtra("collectionDisplayId", "70003")
				.putExtra("commodityId", "800031").putExtra("propertyValueId", "900031");
		ProductDetail d = open(ProductDetail.class, i);
		shown(tab(d, R.id.comment), "暂无评论");
		shown(tab(d, R.id.saleRecord), "暂无销售记录");
	}

	@Test
	public void advertisedProductsArePaged() {
		Advertising a = open(Advertising.class, new Intent().putExtra("advId", "1016"));
		AdapterView<?> g = rows(a, R.id.photoGrid, 12);
		more(a, g, 14);
		assertEquals("宜家相框 黑色", cell(g, 1, R.id.productName));
		assertEquals("800021", click(g, 1).getStringExtra("commodityId"));
	}

	// ---- helpers ----

	/** Taps a tile of the home screen and opens the screen it starts. */
	static <T extends Activity> T home(int tile, Class<T> type) {
		// A fresh home screen is built on each call, so earlier taps leave no state behind.
		MainActivity m = open(MainActivity.class);
		tap(m, tile);
		return next(m, type);
	}

	static <T extends Activity> T next(Activity a, Class<T> type) {
		// Asserts that a screen of the expected class was started, then builds it from that very
		// intent so its extras arrive unchanged.
		Intent i = started(a);
		assertEquals(type.getName(), i.getComponent().getClassName());
		return open(type, i);
	}

	/** The first 宜家相框 product, opened from its category list as a user does. */
	static ProductDetail detail() {
		// Opens the category by productId alone, then opens its first item with the intent the
		// grid click produced.
		Product p = open(Product.class, new Intent().putExtra("productId", "1016"));
		return open(ProductDetail.class, click(rows(p, R.id.photoGrid, 12), 0));
	}

	/** Taps a tab of the product screen; returns the screen shown under it. */
	static Activity tab(ProductDetail d, int id) {
		tap(d, id);
		return d.getLocalActivityManager().getCurrentActivity();
	}

	/** Items shown (a pull list's footer not counted). */
	static int count(AdapterView<?> g) {
		// Pull lists wrap their adapter to add a footer, and counting the wrapped adapter leaves
		// the footer out. For example, a list of 15 reviews has a wrapper count of 16, and this
		// returns 15.
		return g.getAdapter() instanceof HeaderViewListAdapter ? ((HeaderViewListAdapter) g.getAdapter()).getWrappedAdapter().getCount()
				: g.getAdapter().getCount();
	}

	/** The list or grid, once it holds n items. */
	static AdapterView<?> rows(Activity a, int id, final int n) {
		View v = a.findViewById(id);
		// A PullDownView is a container, so its inner list is the one used.
		final AdapterView<?> g = v instanceof PullDownView ? ((PullDownView) v).getListView() : (AdapterView<?>) v;
		waitFor(new Callable<Boolean>() {
			public Boolean call() {
				// Waits for at least n, then asserts exactly n, so a list that overshoots fails at
				// once instead of waiting out the timeout.
				return count(g) >= n;
			}
		});
		assertEquals(n, count(g));
		return g;
	}

	static String cell(AdapterView<?> g, int pos, int id) {
		// Renders the item with no view to recycle and reads the text of one of its child views.
		return ((TextView) g.getAdapter().getView(pos, null, g).findViewById(id)).getText().toString();
	}

	/** Taps item pos and returns the screen it opened (null if none). */
	static Intent click(AdapterView<?> g, int pos) {
		// The item is tapped with a null view. The intent comes from the activity owning the grid,
		// and started removes it, so a later call sees only a later start.
		g.performItemClick(null, pos, pos);
		return started((Activity) g.getContext());
	}

	/** Taps "load more" under a product grid; waits until the list holds n and loading is over. */
	static void more(Activity a, final AdapterView<?> g, final int n) {
		// The footer text view is fetched before tapping, so the same view can be watched going
		// back to its idle label.
		final TextView tip = (TextView) a.findViewById(R.id.footer_tipsTextView);
		((ViewGroup) a.findViewById(R.id.footer)).getChildAt(0).performClick();
		waitFor(new Callable<Boolean>() {
			public Boolean call() {
				// Both conditions are needed. The count alone may arrive before the footer leaves
				// its loading state, and the idle label alone holds before loading even starts.
				return count(g) == n && tip.getText().equals("上拉加载更多");
			}
		});
	}

	/** Taps the footer of a pull list; waits until the list holds n and the footer is idle. */
	static void pull(final AdapterView<?> l, final int n) {
		// The footer is the last item of the wrapping adapter, so it is built at position count
		// minus one.
		View f = l.getAdapter().getView(l.getAdapter().getCount() - 1, null, l);
		final TextView tip = (TextView) f.findViewById(R.id.pulldown_footer_text);
		f.performClick();
		waitFor(new Callable<Boolean>() {
			public Boolean call() {
				// The idle footer reads 更多; waiting for that as well as n keeps the next pull from
				// landing on a load still in progress.
				return count(l) == n && tip.getText().equals("更多");
			}
		});
	}

	static void shown(final Activity a, final String text) {
		waitFor(new Callable<Boolean>() {
			public Boolean call() {
				// The view may not exist until the tab content is set up, hence the null check.
				View v = a.findViewById(R.id.noComment);
				return v != null && v.isShown() && ((TextView) v).getText().equals(text);
			}
		});
	}
}
