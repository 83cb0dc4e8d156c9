/*
 * Stand-in for AppLog's Whaler game helper: each call reports one named event with its arguments
 * through AppLog.onEventV3.
 */
package com.bytedance.applog;

import java.util.HashMap;

public class WhalerGameHelper {

    public enum Result { UNCOMPLETED, SUCCESS, FAIL }

    /**
     * Every method in this stub drops its extra map and reports only its named arguments. The real
     * helper also adds the extra entries to the reported event.
     */
    public static void gameInitInfo(int gameId, String roleName, int serverId, HashMap<String, Object> extra) {
        GameReportHelper.report("game_init_info", "game_id", gameId, "role_name", roleName, "server_id", serverId);
    }

    public static void adButtonClick(String adType, String adId, String planId, HashMap<String, Object> extra) {
        GameReportHelper.report("ad_button_click", "ad_type", adType, "ad_id", adId, "plan_id", planId);
    }

    public static void adShow(String adType, String accountId, String accountName, HashMap<String, Object> extra) {
        GameReportHelper.report("ad_show", "ad_type", adType, "account_id", accountId, "account_name", accountName);
    }

    public static void adShowEnd(String adType, String accountId, String accountName, String result, HashMap<String, Object> extra) {
        GameReportHelper.report("ad_show_end", "ad_type", adType, "account_id", accountId, "account_name", accountName,
                "result", result);
    }

    public static void levelUp(int levelUpTo, int levelUpBy, String gameMode, int level, HashMap<String, Object> extra) {
        GameReportHelper.report("level_up", "level_up_to", levelUpTo, "level_up_by", levelUpBy, "game_mode", gameMode,
                "level", level);
    }

    public static void startPlay(String gameMode, HashMap<String, Object> extra) {
        GameReportHelper.report("start_play", "game_mode", gameMode);
    }

    public static void endPlay(String gameMode, Result result, int level, HashMap<String, Object> extra) {
        GameReportHelper.report("end_play", "game_mode", gameMode, "result", result, "level", level);
    }

    public static void getCoins(String channel, String itemType, int itemCount, HashMap<String, Object> extra) {
        GameReportHelper.report("get_coins", "channel", channel, "item_type", itemType, "item_count", itemCount);
    }

    public static void costCoins(String channel, String itemType, int itemCount, HashMap<String, Object> extra) {
        GameReportHelper.report("cost_coins", "channel", channel, "item_type", itemType, "item_count", itemCount);
    }
}
