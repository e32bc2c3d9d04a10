/*
 * Base API URL and the endpoint names callers append to it, as SplashActivity does with advKey.
 */
package com.cyleto.picsstudio.utils;

public class Constatnts {
    public static String Url = "http://stats.example/statsapp/api/operations/";
    public static String NewDevice = "newdevice";
    public static String advKey = "getappadvkey";
    public static String getadsapp = "getadsapp";
    public static String getdata = "getstory";
}
