/*
 * Holds version details: a name, a must-update flag, an info text and an update path, all filled
 * by setters.
 */
package org.ralraro.app.print.bean;

public class Version {
	private String versionName;
	private boolean mustUpdate;
	private String info;
	private String updatePath;

	@Override
	public String toString() {
		// Joins the four fields with single bars, so a version 2.0 that must update prints as
		// 2.0|true| followed by info and path.
		return versionName + "|" + mustUpdate + "|" + info + "|"
				+ updatePath;
	}

	public String getVersionName() {
		return versionName;
	}

	public void setVersionName(String versionName) {
		this.versionName = versionName;
	}

	public boolean isMustUpdate() {
		return mustUpdate;
	}

	public void setMustUpdate(boolean mustUpdate) {
		this.mustUpdate = mustUpdate;
	}

	public String getInfo() {
		return info;
	}

	public void setInfo(String info) {
		this.info = info;
	}

	public String getUpdatePath() {
		return updatePath;
	}

	public void setUpdatePath(String updatePath) {
		this.updatePath = updatePath;
	}

}
