package com.soldanor.qhlgbapp;

/**
 * 公共路径配置 (filled by SplashActivity.initSystem)
 *
 * version_path and image_path are sub-folders, read there before anything is written; the
 * others are set there.
 */
public class PublicConfig {
    public static String path;
    public static String version_path = "/version";
    public static String image_path = "/image";
    public static String package_path;
    public static String environment_path;
}
