/*
 * Lists product comments, one row each, showing the text, the commenter and the time. Rows reuse
 * views through a ViewHolder stored in the tag. Each call sets all three texts from the list entry
 * at that position, so a reused row shows no old comment.
 */
package org.ralraro.app.print.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import java.util.List;

import org.ralraro.app.R;
import org.ralraro.app.print.bean.CommentBean;

/**
 * 商品评论
 */
public class ProductCommentAdapter extends BaseAdapter {
	// 评论信息
	private List<CommentBean> commentList;
	// 上下文
	private Context mContext;
	// 构建一个LayoutInfater对象来显示listView
	private LayoutInflater mInflater;

	/**
	 * Later pages are appended to the caller's list, which is kept, not copied.
	 */
	public ProductCommentAdapter(Context context, List<CommentBean> commentList) {
		mContext = context;
		this.commentList = commentList;
		// 根据context上下文加载布局
		mInflater = LayoutInflater.from(mContext);
	}

	@Override
	public int getCount() {
		return commentList.size();
	}

	@Override
	public Object getItem(int arg0) {
		// Returns the CommentBean itself at that position.
		return commentList.get(arg0);
	}

	@Override
	public long getItemId(int arg0) {
		return arg0;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {

		ViewHolder holder;
		// A fresh row inflates the layout and finds its three views. A reused row gets them from
		// the tag.
		if (convertView == null) {
			convertView = mInflater.inflate(R.layout.product_comment_item, null);
			holder = new ViewHolder();
			// 得到各个控件的对象
			holder.commentInfo = (TextView) convertView
					.findViewById(R.id.commentInfo);
			holder.critics = (TextView) convertView.findViewById(R.id.critics);
			holder.buyTime = (TextView) convertView.findViewById(R.id.buyTime);
		} else {
			holder = (ViewHolder) convertView.getTag();// 取出ViewHolder对象
		}

		// 设置控件内容：评论内容、评论人、评论时间
		holder.commentInfo.setText(commentList.get(position).getCommentInfo());
		holder.critics.setText(commentList.get(position).getCritics());
		// The comment time goes into the view whose id is buyTime.
		holder.buyTime.setText(commentList.get(position).getCommentTime());

		convertView.setTag(holder);// 绑定ViewHolder对象

		return convertView;
	}

	/**
	 * Keeps the row's three text views so that reuse skips the lookups.
	 */
	private static class ViewHolder {
		private TextView commentInfo;
		private TextView critics;
		private TextView buyTime;
	}
}
