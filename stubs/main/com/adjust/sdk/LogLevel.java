// Stand-in for the Adjust SDK (not served here): LogLevel, with the one level the app sets (Adjust
// spells it with one P).
package com.adjust.sdk;

public enum LogLevel {
    /**
     * Adjust's enum also has VERBOSE to ASSERT; only SUPRESS exists here.
     */
    SUPRESS
}
