/*
 * Scans the installed packages and returns the name and icon of each one that matches either of
 * two fixed package names, in the order the package manager lists them. Any exception during the
 * scan is printed, and the items gathered before it are returned, so the list may be empty or
 * partial.
 */
package com.ixsazo.safe360.utils;

import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

import com.ixsazo.safe360.model.AppInfo;

import java.util.ArrayList;
import java.util.List;

public class AppUtils {
    public final static String PACKAGE_BAIDU="com.baidu.BaiduMap";
    public final static String PACKAGE_GAODE="com.autonavi.minimap";
    public static List<AppInfo> scanInstallApp(PackageManager packageManager) {
        List<PackageInfo> packageInfos;
        List<AppInfo> tmpList = new ArrayList<>();
        try {
            packageInfos=packageManager.getInstalledPackages(0);
            for (int i = 0; i < packageInfos.size(); i++) {
                PackageInfo pack = packageInfos.get(i);
                String packageName = pack.packageName;
                if (packageName.equals(PACKAGE_BAIDU)||packageName.equals(PACKAGE_GAODE)){
                    AppInfo tmpInfo =new AppInfo();
                    tmpInfo.setAppName((String) pack.applicationInfo.loadLabel(packageManager));
                    // A package whose icon loads as null is skipped, so every returned item has an
                    // icon.
                    if (pack.applicationInfo.loadIcon(packageManager)!=null){
                        tmpInfo.setAppIcon(pack.applicationInfo.loadIcon(packageManager));
                    }else{
                        continue;
                    }
                    tmpList.add(tmpInfo);
                }


            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return tmpList;
    }
}
