package com.zoho.apptics.rateus;

public final class R {
    private R() {
    }

    public static final class string {

        public static final int apptics_rate_us_desc             = 2131951764;
        public static final int apptics_rate_us_do_rate           = 2131951765;
        public static final int apptics_rate_us_feedback          = 2131951766;
        public static final int apptics_rate_us_later             = 2131951767;
        public static final int apptics_rate_us_title             = 2131951768;

        private string() {
        }
    }
}
