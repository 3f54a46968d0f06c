package com.caltero;

/**
 * Resource ids used by this library.
 */
public final class R {
    /**
     * Class to provide access to resource strings
     */
    public static final class string {

        private string() {
        }

        public static final int app_name = 2131623974;
        public static final int error_configuration = 2131624084;
        public static final int error_security = 2131624086;
        public static final int error_unknown = 2131624087;

    }

    private R() {
    }
}
