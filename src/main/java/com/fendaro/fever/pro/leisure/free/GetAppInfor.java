package com.fendaro.fever.pro.leisure.free;

import android.app.Activity;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

public class GetAppInfor {
	Activity m_objActivity;
	/**
	 * Must run before any other method, since all of them use this field.
	 */
	public void Init(Activity objActivity){
		m_objActivity=objActivity;
	}
	// Null when the package is not installed.
	private PackageInfo GetPackageInfo(String strPackageName){
		try {
			return m_objActivity.getPackageManager().getPackageInfo(strPackageName, 0);
		} catch (PackageManager.NameNotFoundException e) {
			return null;
		}
	}
	public boolean IsAppExist(String strPackageName){
		return GetPackageInfo(strPackageName) != null;
	}
	/**
	 * Returns the installed version name, or "" when the package is not installed.
	 */
	public String GetAppVersion(String strPackageName){
		PackageInfo info = GetPackageInfo(strPackageName);
		return info == null ? "" : info.versionName;
	}
}
