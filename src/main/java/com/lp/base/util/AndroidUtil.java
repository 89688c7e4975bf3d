/*
 * Reads the app's version name, and scans network interfaces for the first non-loopback IPv4
 * address and the first hardware address. When a lookup throws or finds nothing, it is logged
 * where it throws and an empty string is returned.
 */
package com.lp.base.util;

import android.content.Context;
import android.content.pm.PackageManager;

import java.net.InetAddress;
import java.net.NetworkInterface;
import java.util.Collections;

/**
 * 设备与应用信息
 */
public class AndroidUtil {

    /**
     * 获取应用版本名称
     */
    public static String getAppVersionName(Context context) {
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            LogUtil.i("getAppVersionName " + e);
            return "";
        }
    }

    /**
     * 获取本机 IPv4 地址（非回环网卡）
     */
    public static String getLocalIpAddress(Context context) {
        try {
            // Interfaces and their addresses are checked in enumeration order and the first match
            // wins, so the result depends on which interface the system lists first.
            for (NetworkInterface networkInterface : Collections.list(NetworkInterface.getNetworkInterfaces())) {
                for (InetAddress address : Collections.list(networkInterface.getInetAddresses())) {
                    // A 4-byte raw address means IPv4; IPv6 addresses have 16 bytes and are
                    // skipped.
                    if (!address.isLoopbackAddress() && address.getAddress().length == 4) {
                        return address.getHostAddress();
                    }
                }
            }
        } catch (Exception e) {
            LogUtil.i("getLocalIpAddress " + e);
        }
        return "";
    }

    /**
     * 获取网卡 MAC 地址
     */
    public static String getMacAddress() {
        try {
            for (NetworkInterface networkInterface : Collections.list(NetworkInterface.getNetworkInterfaces())) {
                byte[] mac = networkInterface.getHardwareAddress();
                // Interfaces without a hardware address are skipped rather than producing an empty
                // string.
                if (mac == null || mac.length == 0) {
                    continue;
                }
                StringBuilder builder = new StringBuilder();
                for (byte b : mac) {
                    // Each byte becomes two lowercase hex digits, with a colon before every byte
                    // but the first, e.g. bytes 0x0A, 0x1B give "0a:1b"; a negative byte prints in
                    // its unsigned form.
                    builder.append(builder.length() == 0 ? "" : ":").append(String.format("%02x", b));
                }
                return builder.toString();
            }
        } catch (Exception e) {
            LogUtil.i("getMacAddress " + e);
        }
        return "";
    }
}
