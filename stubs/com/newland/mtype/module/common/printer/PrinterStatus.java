// Stand-in for the Newland mtype SDK's printer PrinterStatus (SDK not served here): the printer's state.
package com.newland.mtype.module.common.printer;

public enum PrinterStatus {
    NORMAL, OUTOF_PAPER
}
