/*
 * Stand-in for the XLog logging library (com.elvishew.xlog), which no registry here serves:
 * where a log line goes.
 */
package com.elvishew.xlog.printer;

public interface Printer {
    void println(int logLevel, String tag, String msg);
}
