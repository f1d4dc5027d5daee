/*
 * Holds one print product configuration: collection, commodity, paper and size ids with their
 * titles, a commodity price, and a best width and height. Fifteen constants give fixed
 * configurations: three paper families of four size variants each, and three passport entries.
 * Seven fields are boxed Integers and four are Strings; writeToParcel flattens them all in one
 * fixed order and CREATOR reads them back in the same order, so an instance can travel through an
 * Android Parcel.
 */
package org.ralraro.app.print.bean;

import android.os.Parcel;
import android.os.Parcelable;

public class PaperSettings implements Parcelable {
	/**
	 * Being boxed, the Integer fields can be null on an instance built with the no-arg
	 * constructor, unlike the values CREATOR reads back.
	 */
	private Integer collectionId;
	private String collectionTitle;
	private Integer commodityId;
	private String commodityTitle;
	private Integer commodityPrice;
	private Integer paperId;
	private String paperTitle;
	private Integer sizeId;
	private String sizeTitle;
	private Integer bestWidth;
	private Integer bestHeight;

	/**
	 * Leaves all eleven fields null; such an instance still prints through toString but cannot be
	 * written to a Parcel until every Integer field is set.
	 */
	public PaperSettings() {

	}
	
	/**
	 * Fields are joined with double bars in declaration order, so KODAK_F prints as
	 * [48948630||晶锐冲印||81920981||晶锐5寸||50||10000102||柯达晶锐||10000201||5寸||1000||700].
	 */
	@Override
	public String toString() {
		return "[" + collectionId + "||" + collectionTitle + "||"
				+ commodityId + "||" + commodityTitle + "||"
				+ commodityPrice + "||" + paperId + "||"
				+ paperTitle + "||" + sizeId + "||"
				+ sizeTitle + "||" + bestWidth + "||"
				+ bestHeight + "]";
	}

	public PaperSettings(Integer collectionId, String collectionTitle,
			Integer commodityId, String commodityTitle, Integer commodityPrice,
			Integer paperId, String paperTitle, Integer sizeId,
			String sizeTitle, Integer bestWidth, Integer bestHeight) {
		super();
		this.collectionId = collectionId;
		this.collectionTitle = collectionTitle;
		this.commodityId = commodityId;
		this.commodityTitle = commodityTitle;
		this.commodityPrice = commodityPrice;
		this.paperId = paperId;
		this.paperTitle = paperTitle;
		this.sizeId = sizeId;
		this.sizeTitle = sizeTitle;
		this.bestWidth = bestWidth;
		this.bestHeight = bestHeight;
	}

	public Integer getCollectionId() {
		return collectionId;
	}

	public void setCollectionId(Integer collectionId) {
		this.collectionId = collectionId;
	}

	public String getCollectionTitle() {
		return collectionTitle;
	}

	public void setCollectionTitle(String collectionTitle) {
		this.collectionTitle = collectionTitle;
	}

	public Integer getCommodityId() {
		return commodityId;
	}

	public void setCommodityId(Integer commodityId) {
		this.commodityId = commodityId;
	}

	public String getCommodityTitle() {
		return commodityTitle;
	}

	public void setCommodityTitle(String commodityTitle) {
		this.commodityTitle = commodityTitle;
	}

	public Integer getCommodityPrice() {
		return commodityPrice;
	}

	public void setCommodityPrice(Integer commodityPrice) {
		this.commodityPrice = commodityPrice;
	}

	public Integer getPaperId() {
		return paperId;
	}

	public void setPaperId(Integer paperId) {
		this.paperId = paperId;
	}

	public String getPaperTitle() {
		return paperTitle;
	}

	public void setPaperTitle(String paperTitle) {
		this.paperTitle = paperTitle;
	}

	public Integer getSizeId() {
		return sizeId;
	}

	public void setSizeId(Integer sizeId) {
		this.sizeId = sizeId;
	}

	public String getSizeTitle() {
		return sizeTitle;
	}

	public void setSizeTitle(String sizeTitle) {
		this.sizeTitle = sizeTitle;
	}

	public Integer getBestWidth() {
		return bestWidth;
	}

	public void setBestWidth(Integer bestWidth) {
		this.bestWidth = bestWidth;
	}

	public Integer getBestHeight() {
		return bestHeight;
	}

	public void setBestHeight(Integer bestHeight) {
		this.bestHeight = bestHeight;
	}

	// 一条配置的记录的常量
	// 柯达晶锐商品
	public static final PaperSettings KODAK_FF = new PaperSettings(48948630,
			"晶锐冲印", 76840012, "晶锐5寸全景", 50, 10000102, "柯达晶锐", 10000202, "5寸全景",
			1000, 750);
	/**
	 * Within a family the 全景 variants differ from the plain ones only in commodityId, title,
	 * sizeId and height: KODAK_FF has size 10000202 at 1000 by 750, KODAK_F has 10000201 at 1000
	 * by 700, both priced 50.
	 */
	public static final PaperSettings KODAK_F = new PaperSettings(48948630,
			"晶锐冲印", 81920981, "晶锐5寸", 50, 10000102, "柯达晶锐", 10000201, "5寸", 1000,
			700);
	/**
	 * The 6寸 pair uses width 1200, with height 900 for size 10000204 and 800 for 10000203, and
	 * here costs 58 against 50 for the 5寸 pair.
	 */
	public static final PaperSettings KODAK_SF = new PaperSettings(48948630,
			"晶锐冲印", 85893334, "晶锐6寸全景", 58, 10000102, "柯达晶锐", 10000204, "6寸全景",
			1200, 900);
	public static final PaperSettings KODAK_S = new PaperSettings(48948630,
			"晶锐冲印", 94656097, "晶锐6寸", 58, 10000102, "柯达晶锐", 10000203, "6寸", 1200,
			800);

	// 富士晶彩商品
	public static final PaperSettings FUJI_FF = new PaperSettings(85152871,
			"富士冲印", 54350410, "富士5寸全景", 42, 10000101, "富士晶彩", 10000202, "5寸全景",
			1000, 750);
	/**
	 * The Fuji family reuses the Kodak sizeIds, size titles and best dimensions, changing only
	 * collectionId, paperId, commodityIds, titles and prices (42 and 45).
	 */
	public static final PaperSettings FUJI_F = new PaperSettings(85152871,
			"富士冲印", 23064151, "富士5寸", 42, 10000101, "富士晶彩", 10000201, "5寸", 1000,
			700);
	public static final PaperSettings FUJI_SF = new PaperSettings(85152871,
			"富士冲印", 75637764, "富士6寸全景", 45, 10000101, "富士晶彩", 10000204, "6寸全景",
			1200, 900);
	public static final PaperSettings FUJI_S = new PaperSettings(85152871,
			"富士冲印", 37617936, "富士6寸", 45, 10000101, "富士晶彩", 10000203, "6寸", 1200,
			800);

	// 柯达皇家商品
	public static final PaperSettings KODAK_C_FF = new PaperSettings(94074335,
			"皇家冲印", 58607652, "皇家5寸全景", 58, 10000103, "柯达皇家", 10000202, "5寸全景",
			1000, 750);
	/**
	 * Same pattern again with prices 58 and 60; since sizeId repeats across all three families,
	 * collectionId or paperId is needed to tell them apart.
	 */
	public static final PaperSettings KODAK_C_F = new PaperSettings(94074335,
			"皇家冲印", 26187615, "皇家5寸", 58, 10000103, "柯达皇家", 10000201, "5寸", 1000,
			700);
	public static final PaperSettings KODAK_C_SF = new PaperSettings(94074335,
			"皇家冲印", 72747933, "皇家6寸全景", 60, 10000103, "柯达皇家", 10000204, "6寸全景",
			1200, 900);
	public static final PaperSettings KODAK_C_S = new PaperSettings(94074335,
			"皇家冲印", 27518383, "皇家6寸", 60, 10000103, "柯达皇家", 10000203, "6寸", 1200,
			800);

	// 证件照片，冲印纸张不可选择，使用固定的默认纸张。
	public static final PaperSettings PASSPORT_ONE = new PaperSettings(
			78016543, "", 31941227, "1寸证件照", 500, 10000101, "", 10000201, "5寸",
			1000, 700);
	/**
	 * The three passport entries all share price 500, paperId 10000101 and size 10000201 at 1000
	 * by 700, the same paper and size as FUJI_F; among them only collectionId, commodityId and
	 * commodityTitle differ.
	 */
	public static final PaperSettings PASSPORT_TWO = new PaperSettings(
			82987980, "", 17894080, "2寸证件照", 500, 10000101, "", 10000201, "5寸",
			1000, 700);
	public static final PaperSettings PASSPORT_THREE = new PaperSettings(
			63865469, "", 40460451, "3寸证件照", 500, 10000101, "", 10000201, "5寸",
			1000, 700);
	
	
	

	/**
	 * Zero means the flattened data holds no file descriptors.
	 */
	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		// writeInt takes an int, so each Integer field is unboxed here and a null one throws
		// NullPointerException; the order of these eleven writes must match the reads in
		// createFromParcel exactly.
		dest.writeInt(this.collectionId);
		dest.writeString(this.collectionTitle);
		dest.writeInt(this.commodityId);
		dest.writeString(this.commodityTitle);
		dest.writeInt(this.commodityPrice);
		dest.writeInt(this.paperId);
		dest.writeString(this.paperTitle);
		dest.writeInt(this.sizeId);
		dest.writeString(this.sizeTitle);
		dest.writeInt(this.bestWidth);
		dest.writeInt(this.bestHeight);
	}

	/**
	 * Android looks up a public static field named CREATOR to rebuild Parcelable objects, so this
	 * field name must not change.
	 */
	public static final Parcelable.Creator<PaperSettings> CREATOR = new Creator<PaperSettings>() {

		@Override
		public PaperSettings[] newArray(int size) {
			return new PaperSettings[size];
		}

		@Override
		public PaperSettings createFromParcel(Parcel source) {
			// Reads in the same order as writeToParcel; each readInt result is boxed, so the
			// rebuilt instance has no null Integer field, while Strings come back as they were
			// written.
			PaperSettings ps = new PaperSettings();
			ps.collectionId = source.readInt();
			ps.collectionTitle = source.readString();
			ps.commodityId = source.readInt();
			ps.commodityTitle = source.readString();
			ps.commodityPrice = source.readInt();
			ps.paperId = source.readInt();
			ps.paperTitle = source.readString();
			ps.sizeId = source.readInt();
			ps.sizeTitle = source.readString();
			ps.bestWidth = source.readInt();
			ps.bestHeight = source.readInt();
			return ps;
		}
	};
}
