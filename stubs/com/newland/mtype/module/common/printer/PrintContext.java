// Stand-in for the Newland mtype SDK's PrintContext (SDK not served here): settings of a script print.
package com.newland.mtype.module.common.printer;

public class PrintContext {
    public static PrintContext defaultContext() {
        return new PrintContext();
    }
}
