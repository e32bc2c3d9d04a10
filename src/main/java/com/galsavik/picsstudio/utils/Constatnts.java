/*
 * Base API address and endpoint names; MainActivity joins Url with an endpoint name to form each
 * request address.
 */
package com.galsavik.picsstudio.utils;

public class Constatnts {
    public static String Url = "http://api.example/statsapp/api/operations/";

    public static String NewDevice = "newdevice";
    public static String advKey = "getappadvkey";
    public static String getadsapp = "getadsapp";
    public static String getdata = "getstory";
}
