package com.zenvevan.utils;

import android.content.Context;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;

/**
 * Reads the phone's own Wi-Fi connection: which camera backend its address points to, and the
 * network name.
 */
public class WifiStateReceiver {

    /**
     * The backend id from the phone's Wi-Fi address: 2 on 192.168.199.x, 1 on 172.16.11.x, else 0.
     * The address int is little-endian, so its low byte is the first number.
     */
    public static int getLibId(Context context) {
        int ip = getWifiInfo(context).getIpAddress();
        int a = ip & 0xFF;
        int b = (ip >> 8) & 0xFF;
        int c = (ip >> 16) & 0xFF;
        if (a == 192 && b == 168 && c == 199) {
            return 2;
        } else if (a == 172 && b == 16 && c == 11) {
            return 1;
        }
        return 0;
    }

    /**
     * The Wi-Fi name (SSID) without its quotes.
     */
    public String getlogicWifiName(Context context) {
        return getWifiInfo(context).getSSID().replace("\"", "");
    }

    private static WifiInfo getWifiInfo(Context context) {
        WifiManager wifiManager = (WifiManager) context.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
        return wifiManager.getConnectionInfo();
    }
}
