/*
 * Carries one chosen photo between screens as a Parcel, and is also changed in place by adapters,
 * such as the copy count that EditPhoneAdapter edits. writeToParcel and createFromParcel walk the
 * eight fields in one fixed order, and that order must stay matched when a field is added. The
 * boolean travels through the Parcel as an int.
 */
package org.ralraro.app.print.bean;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * A local picture chosen for printing: where it is, its pixel size, whether it is checked in the
 * picture grid and how many copies to print. serverId and serverUrl are empty until the upload
 * reply fills them in.
 */
public class FileReference implements Parcelable {
	private String fileName;
	private String filePath;
	private int width;
	private int height;
	private boolean checked;
	/**
	 * Copies to print. EditPhoneAdapter raises it without limit and lowers it to no less than 1.
	 */
	private int numbers;
	private String serverId;
	private String serverUrl;

	/**
	 * Used by CREATOR. Fields start as null, 0 or false until they are filled.
	 */
	public FileReference() {

	}

	/**
	 * Sets all eight fields as given, with no check on the sizes or the count.
	 */
	public FileReference(String fileName, String filePath, int width,
			int height, boolean checked, int numbers, String serverId,
			String serverUrl) {
		super();
		this.fileName = fileName;
		this.filePath = filePath;
		this.width = width;
		this.height = height;
		this.checked = checked;
		this.numbers = numbers;
		this.serverId = serverId;
		this.serverUrl = serverUrl;
	}

	public String getFileName() {
		return fileName;
	}

	public void setFileName(String fileName) {
		this.fileName = fileName;
	}

	public String getFilePath() {
		return filePath;
	}

	public void setFilePath(String filePath) {
		this.filePath = filePath;
	}

	public int getWidth() {
		return width;
	}

	public void setWidth(int width) {
		this.width = width;
	}

	public int getHeight() {
		return height;
	}

	public void setHeight(int height) {
		this.height = height;
	}

	public boolean isChecked() {
		return checked;
	}

	public void setChecked(boolean checked) {
		this.checked = checked;
	}

	public int getNumbers() {
		return numbers;
	}

	public void setNumbers(int numbers) {
		this.numbers = numbers;
	}

	public String getServerId() {
		return serverId;
	}

	public void setServerId(String serverId) {
		this.serverId = serverId;
	}

	public String getServerUrl() {
		return serverUrl;
	}

	public void setServerUrl(String serverUrl) {
		this.serverUrl = serverUrl;
	}

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeString(fileName);
		dest.writeString(filePath);
		dest.writeInt(width);
		dest.writeInt(height);
		// Stored as 1 or 0; createFromParcel treats only 1 as true.
		dest.writeInt(checked ? 1 : 0);
		dest.writeInt(numbers);
		dest.writeString(serverId);
		dest.writeString(serverUrl);
	}

	/**
	 * Android finds this field by name when unparcelling, so it must stay public, static and named
	 * CREATOR.
	 */
	public static final Parcelable.Creator<FileReference> CREATOR = new Creator<FileReference>() {

		@Override
		public FileReference[] newArray(int size) {
			return new FileReference[size];
		}

		@Override
		public FileReference createFromParcel(Parcel source) {
			// Same order as writeToParcel.
			FileReference fr = new FileReference();
			fr.fileName = source.readString();
			fr.filePath = source.readString();
			fr.width = source.readInt();
			fr.height = source.readInt();
			fr.checked = source.readInt() == 1;
			fr.numbers = source.readInt();
			fr.serverId = source.readString();
			fr.serverUrl = source.readString();
			return fr;
		}
	};

}
