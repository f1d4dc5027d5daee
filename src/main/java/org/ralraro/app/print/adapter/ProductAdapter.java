/*
 * Fills the product grid. Each cell shows a product's name, its price after a yuan sign, and an
 * image fetched by URL. AsyncImageLoader either returns a cached bitmap at once or calls back
 * later. The callback finds the image view in the grid by its URL tag, so it draws only into a
 * cell still tagged with that URL. Cells reuse views through a ViewHolder kept in the cell's tag.
 */
package org.ralraro.app.print.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.List;

import org.ralraro.app.R;
import org.ralraro.app.print.bean.MainProduct;
import org.ralraro.app.print.util.AsyncImageLoader;
import org.ralraro.app.print.util.ImageCallback;
import org.ralraro.common.view.PullGridView;

/**
 * 商品列表
 */
public class ProductAdapter extends BaseAdapter {
	// 商品信息
	private List<MainProduct> list;

	private PullGridView gridView;
	private AsyncImageLoader asyncImageLoader;
	// 上下文
	private Context mContext;
	// 构建一个LayoutInfater对象来显示GridView
	private LayoutInflater mInflater;

	/**
	 * The list is the caller's own, appended to page by page; the grid is kept so image callbacks
	 * can find their view by tag.
	 */
	public ProductAdapter(Context context, List<MainProduct> productList, PullGridView photoGrid) {
		mContext = context;
		list = productList;
		gridView = photoGrid;
		// 根据context上下文加载布局
		mInflater = LayoutInflater.from(mContext);
		asyncImageLoader = new AsyncImageLoader();
	}

	@Override
	public int getCount() {
		return list.size();
	}

	@Override
	public Object getItem(int arg0) {
		return list.get(arg0);
	}

	@Override
	public long getItemId(int arg0) {
		return arg0;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {

		ViewHolder holder;
		// A fresh cell inflates and looks up its views once. A reused cell takes them from its
		// tag.
		if (convertView == null) {
			convertView = mInflater.inflate(R.layout.product_item, null);
			holder = new ViewHolder();
			// 得到各个控件的对象
			holder.productPic = (ImageView) convertView
					.findViewById(R.id.productPic);
			holder.productName = (TextView) convertView
					.findViewById(R.id.productName);
			holder.productPrice = (TextView) convertView
					.findViewById(R.id.productPrice);
		} else {
			holder = (ViewHolder) convertView.getTag();// 取出ViewHolder对象
		}

		// 设置控件内容
		holder.productName.setText(list.get(position).getProductTitle());
		// The price is appended exactly as the product returns it.
		holder.productPrice.setText("￥" + list.get(position).getProductPrice());

		// The URL is read once and used both as the view's tag and for the load request.
		String imageUrl = list.get(position).getImageUrl();
		// The view carries the URL it should show, so a late image for a recycled row is dropped.
		holder.productPic.setTag(imageUrl);
		Bitmap cachedImage = asyncImageLoader.loadDrawable(imageUrl, new ImageCallback() {

			@Override
			public void imageLoaded(Bitmap imageDrawable, String imageUrl) {
				// Null here means the cell was reused for another URL or has left the grid, and
				// the bitmap is then not shown.
				ImageView imageViewByTag = (ImageView) gridView.findViewWithTag(imageUrl);
				if (imageViewByTag != null) {
					imageViewByTag.setImageBitmap(imageDrawable);
				}
			}
		});

		// 图片未下载完时先显示默认图片
		if (cachedImage == null) {
			holder.productPic.setImageResource(R.drawable.global_no_photo);
		} else {
			holder.productPic.setImageBitmap(cachedImage);
		}

		convertView.setTag(holder);// 绑定ViewHolder对象

		return convertView;
	}

	/**
	 * Holds the cell's image and text views so that reuse skips findViewById.
	 */
	private static class ViewHolder {
		private ImageView productPic;
		private TextView productName;
		private TextView productPrice;
	}
}
