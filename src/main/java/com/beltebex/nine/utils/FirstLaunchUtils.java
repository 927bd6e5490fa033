/*
 * Records the first launch time as whole seconds (dividing by 1000 drops the milliseconds) with a
 * flag; isFirstLaunch reports true only after saveFirstLaunchTime has stored it.
 */
package com.beltebex.nine.utils;

public class FirstLaunchUtils {

    public static void saveFirstLaunchTime() {
        String currentTime = String.valueOf(System.currentTimeMillis() / 1000);
        SharedPrefs.getInstance().putString2("keyOfFirstLauncherTime", currentTime);
        SharedPrefs.getInstance().putBoolean2("keyOfIsFirstLauncher", true);

    }

    public static String getFirstLaunchTime() {
        return SharedPrefs.getInstance().getString2("keyOfFirstLauncherTime");
    }

    public static boolean isFirstLaunch(){
        return SharedPrefs.getInstance().getBoolean2("keyOfIsFirstLauncher");
    }
}
