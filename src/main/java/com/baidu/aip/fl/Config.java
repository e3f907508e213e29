/*
 * Public static, mutable strings that serve as shared settings: a license ID and file name, a
 * group ID, an API key and secret pair, and a base URL.
 */
package com.baidu.aip.fl;

public class Config {

    public static String licenseID = "YOUR_LICENSE_ID";
    public static String licenseFileName = "idl-license.face-android";
    public static String groupID = "shengli_group";
    public static String apiKey = "YOUR_API_KEY";
    public static String secretKey = "YOUR_SECRET_KEY";
    public static String faceUrl = "https://aip.baidubce.com";
}
