package org.ralraro.app.print.bean;

/**
 * One comment on a product: its text, when it was written and who wrote it.
 */
public class CommentBean {
	private String commentInfo;
	/**
	 * The time is kept as text, and the comment list shows it as it is.
	 */
	private String commentTime;
	private String critics;

	public String getCommentInfo() {
		return commentInfo;
	}

	public void setCommentInfo(String commentInfo) {
		this.commentInfo = commentInfo;
	}

	public String getCommentTime() {
		return commentTime;
	}

	public void setCommentTime(String commentTime) {
		this.commentTime = commentTime;
	}

	public String getCritics() {
		return critics;
	}

	public void setCritics(String critics) {
		this.critics = critics;
	}

}
