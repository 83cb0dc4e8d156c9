/*
 * Stand-in for AppLog's game event helper: each call reports one named event with its arguments
 * through AppLog.onEventV3.
 */
package com.bytedance.applog;

import org.json.JSONException;
import org.json.JSONObject;

public class GameReportHelper {

    /** Reports event with its arguments given as name, value pairs. */
    static void report(String event, Object... pairs) {
        JSONObject params = new JSONObject();
        try {
            for (int i = 0; i < pairs.length; i += 2) params.put((String) pairs[i], pairs[i + 1]);
        } catch (JSONException e) {
            throw new IllegalArgumentException(e);
        }
        AppLog.onEventV3(event, params);
    }

    public static void onEventRegister(String method, boolean isSuccess) {
        report("register", "method", method, "is_success", isSuccess);
    }

    public static void onEventPurchase(String orderSerial, String itemName, String currency, int currencyAmount,
            String accountType, String requestId, boolean isSandbox, int serverId) {
        report("purchase", "order_serial", orderSerial, "item_name", itemName, "currency", currency,
                "currency_amount", currencyAmount, "account_type", accountType, "request_id", requestId,
                "is_sandbox", isSandbox, "server_id", serverId);
    }

    public static void onEventCreateGameRole(String roleName) {
        report("create_game_role", "role_name", roleName);
    }

    public static void onEventUpdateLevel(int level) {
        report("update_level", "level", level);
    }
}
