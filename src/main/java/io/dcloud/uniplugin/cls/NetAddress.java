/*
 * Holds the server root and four alarm endpoint URLs built from it.
 */
package io.dcloud.uniplugin.cls;

public class NetAddress {
    /**
     * The endpoints below are joined once when the class loads, so reassigning baseAddr later
     * leaves them unchanged.
     */
    public static String baseAddr = "https://api.example/";
    public static String HistoryAlarmdetail_B = baseAddr + "/solar/baseinfo/alarms/getHistoryAlarms";
    public static String HistoryAlarmdetail_C = baseAddr + "/app/baseinfo/alarms/getHistoryAlarms";
    public static String NowAlarmdetail_B = baseAddr + "/solar/baseinfo/alarms/getNewAlarms";
    public static String NowAlarmdetail_C = baseAddr + "/app/baseinfo/alarms/getNewAlarms";
}
