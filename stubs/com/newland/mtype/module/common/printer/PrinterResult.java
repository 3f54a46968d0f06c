// Stand-in for the Newland mtype SDK's printer PrinterResult (SDK not served here): the outcome of a print.
package com.newland.mtype.module.common.printer;

public enum PrinterResult {
    SUCCESS, FAILED
}
