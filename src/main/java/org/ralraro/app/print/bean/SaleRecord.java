package org.ralraro.app.print.bean;

import java.util.List;

/**
 * One page of a product's sale records and the total number of records.
 */
public class SaleRecord {
	private int totalCnt;
	private List<RecordBean> recordList;

	public int getTotalCnt() {
		return totalCnt;
	}

	public void setTotalCnt(int totalCnt) {
		this.totalCnt = totalCnt;
	}

	public List<RecordBean> getRecordList() {
		return recordList;
	}

	public void setRecordList(List<RecordBean> recordList) {
		this.recordList = recordList;
	}

}
