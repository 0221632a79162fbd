/*
 * Stand-in for the XLog logging library (com.elvishew.xlog), which no registry here serves:
 * the levels the app and the stand-in use, with android.util.Log's numbers.
 */
package com.elvishew.xlog;

public final class LogLevel {
    public static final int DEBUG = 3;
    public static final int ALL = Integer.MIN_VALUE;

    private LogLevel() {
    }
}
