/*
 * Keeps the aggregator backend's endpoint addresses as mutable static strings.
 */
package com.prinodor.baselibrary.bean;

public class LWConstants {

    /** The aggregator backend's addresses, built on a settable base address (ending with "/"). */
    public static class URL {
        public static String REPORT_USER_INFO;
        public static String PAY_URL;
        public static String ROLE_CREATE;
        public static String ROLE_UPDATE;
        public static String ENTER_GAME;

        static {
            // Class initialization fills every address from a default base, so none are null
            // before setBaseUrl is called.
            setBaseUrl("http://127.0.0.1:8686/agg/");
        }

        /**
         * Each endpoint is plain concatenation, e.g. base "a" gives "auser/report". Fields already
         * read elsewhere keep their old values.
         */
        public static void setBaseUrl(String baseUrl) {
            REPORT_USER_INFO = baseUrl + "user/report";
            PAY_URL = baseUrl + "pay/order";
            ROLE_CREATE = baseUrl + "role/create";
            ROLE_UPDATE = baseUrl + "role/update";
            ENTER_GAME = baseUrl + "role/enter";
        }
    }
}
