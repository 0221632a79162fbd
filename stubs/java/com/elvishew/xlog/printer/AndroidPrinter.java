/*
 * Stand-in for the XLog logging library (com.elvishew.xlog), which no registry here serves:
 * writes each line to android.util.Log.
 */
package com.elvishew.xlog.printer;

import android.util.Log;

public class AndroidPrinter implements Printer {
    @Override
    public void println(int logLevel, String tag, String msg) {
        Log.println(logLevel, tag, msg);
    }
}
