// Stand-in for the Newland mtype SDK's Printer (SDK not served here): each print (text, GBK script, bitmap) is kept
// through terminal.Terminal.keepPrint; font and spacing settings don't change the kept text.
package com.newland.mtype.module.common.printer;

import android.content.Context;
import android.graphics.Bitmap;

import java.nio.charset.Charset;
import java.util.concurrent.TimeUnit;

import terminal.Terminal;

public class Printer {
    private final Context context;

    public Printer(Context context) {
        this.context = context;
    }

    public void init() {
    }

    public PrinterStatus getStatus() {
        return PrinterStatus.NORMAL;
    }

    public void setFontType(LiteralType literalType, FontSettingScope scope, FontType fontType) {
    }

    public void setWordStock(WordStockType type) {
    }

    public void setLineSpace(int space) {
    }

    /** Blank lines only feed paper: nothing is kept for them. */
    public PrinterResult print(String text, long timeout, TimeUnit unit) {
        if (text.trim().isEmpty()) {
            return PrinterResult.SUCCESS;
        }
        return Terminal.keepPrint(context, text) != null ? PrinterResult.SUCCESS : PrinterResult.FAILED;
    }

    public PrinterResult printByScript(PrintContext printContext, byte[] script, long timeout, TimeUnit unit) {
        return print(new String(script, Charset.forName("GBK")), timeout, unit);
    }

    public PrinterResult print(int offset, Bitmap bitmap, long timeout, TimeUnit unit) {
        return Terminal.keepPrint(context, bitmap) != null ? PrinterResult.SUCCESS : PrinterResult.FAILED;
    }
}
