/*
 * Holds an address record as nine strings and moves it between screens through a Parcel.
 * writeToParcel and createFromParcel must list the fields in the same order, because a Parcel is
 * read back by position. A new field has to be added to both at the same place. Null fields
 * survive the trip, since Parcel's string methods accept and return null.
 */
package org.ralraro.app.print.bean;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * A delivery address, or a self-pickup point (then address holds "title:address" and sfz the
 * identity card number of the person who fetches the parcel). Passed between screens as a
 * Parcelable extra.
 */
public class Address implements Parcelable {
	private String addressId;
	private String accountId;
	private String areaId;
	private String mobile;
	private String phone;
	private String consignee;
	private String zipCode;
	private String address;
	private String sfz;

	public String getAddressId() {
		return addressId;
	}

	public void setAddressId(String addressId) {
		this.addressId = addressId;
	}

	/**
	 * This field has only a setter, yet the value is still carried through the Parcel.
	 */
	public void setAccountId(String accountId) {
		this.accountId = accountId;
	}

	public String getAreaId() {
		return areaId;
	}

	public void setAreaId(String areaId) {
		this.areaId = areaId;
	}

	public String getMobile() {
		return mobile;
	}

	public void setMobile(String mobile) {
		this.mobile = mobile;
	}

	/**
	 * The phone has only a setter but is still written to and read from the Parcel.
	 */
	public void setPhone(String phone) {
		this.phone = phone;
	}

	public String getConsignee() {
		return consignee;
	}

	public void setConsignee(String consignee) {
		this.consignee = consignee;
	}

	/**
	 * The zip code has only a setter but is still written to and read from the Parcel.
	 */
	public void setZipCode(String zipCode) {
		this.zipCode = zipCode;
	}

	public String getAddress() {
		return address;
	}

	public void setAddress(String address) {
		this.address = address;
	}

	public String getSfz() {
		return sfz;
	}

	public void setSfz(String sfz) {
		this.sfz = sfz;
	}

	@Override
	public int describeContents() {
		// No file descriptors are written, so there are no content flags.
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		// This order is the contract with createFromParcel. A mismatch swaps field values without
		// any error.
		dest.writeString(addressId);
		dest.writeString(accountId);
		dest.writeString(areaId);
		dest.writeString(mobile);
		dest.writeString(phone);
		dest.writeString(consignee);
		dest.writeString(zipCode);
		dest.writeString(address);
		dest.writeString(sfz);
	}

	/**
	 * Android finds this field by name to rebuild Address objects, so it must stay public, static
	 * and named CREATOR.
	 */
	public static final Parcelable.Creator<Address> CREATOR = new Creator<Address>() {

		@Override
		public Address[] newArray(int size) {
			return new Address[size];
		}

		@Override
		public Address createFromParcel(Parcel source) {
			// Same order as writeToParcel.
			Address address = new Address();
			address.addressId = source.readString();
			address.accountId = source.readString();
			address.areaId = source.readString();
			address.mobile = source.readString();
			address.phone = source.readString();
			address.consignee = source.readString();
			address.zipCode = source.readString();
			address.address = source.readString();
			address.sfz = source.readString();
			return address;
		}
	};

}
