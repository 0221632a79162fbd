/*
 * Stand-in for the XLog logging library (com.elvishew.xlog), which no registry here serves:
 * messages at or above the configured level go to each printer with the configured tag.
 */
package com.elvishew.xlog;

import com.elvishew.xlog.printer.Printer;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class XLog {
    private static final int JSON_INDENT = 4;

    private static LogConfiguration configuration = new LogConfiguration.Builder().build();
    private static Printer[] printers = new Printer[0];

    private XLog() {
    }

    public static void init(LogConfiguration logConfiguration, Printer... logPrinters) {
        configuration = logConfiguration;
        printers = logPrinters;
    }

    public static void d(String msg) {
        println(LogLevel.DEBUG, msg);
    }

    /** Prints the JSON object or array indented; text that is no JSON is printed as it is. */
    public static void json(String json) {
        String text = String.valueOf(json);
        try {
            String trimmed = text.trim();
            if (trimmed.startsWith("{")) {
                text = new JSONObject(trimmed).toString(JSON_INDENT);
            } else if (trimmed.startsWith("[")) {
                text = new JSONArray(trimmed).toString(JSON_INDENT);
            }
        } catch (JSONException e) {
            // not JSON: printed as given
        }
        println(LogLevel.DEBUG, text);
    }

    private static void println(int level, String msg) {
        if (level < configuration.logLevel) {
            return;
        }
        for (Printer printer : printers) {
            printer.println(level, configuration.tag, msg);
        }
    }
}
