package org.ralraro.app.print.bean;

import java.util.List;

/**
 * One page of a product's comments and the total number of comments.
 */
public class ProductCommentBean {
	private int totalCnt;
	private List<CommentBean> commentList;

	public int getTotalCnt() {
		return totalCnt;
	}

	public void setTotalCnt(int totalCnt) {
		this.totalCnt = totalCnt;
	}

	public List<CommentBean> getCommentList() {
		return commentList;
	}

	public void setCommentList(List<CommentBean> commentList) {
		this.commentList = commentList;
	}

}
