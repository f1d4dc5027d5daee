/*
 * Describes one delivery option as an id, a label and an integer price, offers four preset options
 * as constants, and implements Parcelable so an option can be flattened into an Android Parcel and
 * rebuilt through CREATOR.
 */
package org.ralraro.app.print.bean;

import android.os.Parcel;
import android.os.Parcelable;

public class DeliverType implements Parcelable {
	private String deliverId;
	private String deliverTitle;
	private int deliverPrice;

	public DeliverType() {

	}
	
	@Override
	public String toString() {
		// For example DeliverSF prints as [17|顺丰快递:|1500].
		return "[" + deliverId + "|" + deliverTitle + "|" + deliverPrice + "]";
	}

	public DeliverType(String deliverId, String deliverTitle, int deliverPrice) {
		super();
		this.deliverId = deliverId;
		this.deliverTitle = deliverTitle;
		this.deliverPrice = deliverPrice;
	}

	public String getDeliverId() {
		return deliverId;
	}

	public void setDeliverId(String deliverId) {
		this.deliverId = deliverId;
	}

	public int getDeliverPrice() {
		return deliverPrice;
	}

	public void setDeliverPrice(int deliverPrice) {
		this.deliverPrice = deliverPrice;
	}

	public String getDeliverTitle() {
		return deliverTitle;
	}

	public void setDeliverTitle(String deliverTitle) {
		this.deliverTitle = deliverTitle;
	}

	/**
	 * 可选的快递方式
	 */
	public static final DeliverType DeliverNomal = new DeliverType("10",
			"普通快递:", 700);
	/**
	 * Each preset is a single shared instance, so calling a setter on it changes the value seen by
	 * every other user of that constant.
	 */
	public static final DeliverType DeliverSF = new DeliverType("17",
			"顺丰快递:", 1500);
	public static final DeliverType DeliverEMS = new DeliverType("60",
			"中国邮政EMS:", 1500);
	public static final DeliverType DeliverSelfTake = new DeliverType("70",
			"电信营业厅自取点1元", 100);

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		// A Parcel carries no field names, so createFromParcel must read id, price and title in
		// exactly this order or the values shift.
		dest.writeString(deliverId);
		dest.writeInt(deliverPrice);
		dest.writeString(deliverTitle);
	}

	public static final Parcelable.Creator<DeliverType> CREATOR = new Creator<DeliverType>() {

		@Override
		public DeliverType[] newArray(int size) {
			return new DeliverType[size];
		}

		@Override
		public DeliverType createFromParcel(Parcel source) {
			DeliverType dt = new DeliverType();
			dt.deliverId = source.readString();
			dt.deliverPrice = source.readInt();
			dt.deliverTitle = source.readString();

			return dt;
		}
	};

}
