/*
 * Stand-in for the XLog logging library (com.elvishew.xlog), which no registry here serves:
 * the tag and the lowest level that is printed.
 */
package com.elvishew.xlog;

public final class LogConfiguration {
    final String tag;
    final int logLevel;

    private LogConfiguration(Builder builder) {
        tag = builder.tag;
        logLevel = builder.logLevel;
    }

    public static final class Builder {
        private String tag = "X-LOG";
        private int logLevel = LogLevel.ALL;

        public Builder tag(String tag) {
            this.tag = tag;
            return this;
        }

        public Builder logLevel(int logLevel) {
            this.logLevel = logLevel;
            return this;
        }

        public LogConfiguration build() {
            return new LogConfiguration(this);
        }
    }
}
