package com.prirarix.sdklibrary;

public final class R {
    private R() {
    }

    public static final class string {
        private string() {
        }

        public static final int fsdk_app_id = 2131689546;
        public static final int tdmid = 2131689593;
        public static final int version_update_button = 2131689594;
        public static final int version_update_message = 2131689595;
        public static final int version_update_title = 2131689596;

    }

    public static final class xml {
        private xml() {
        }

        public static final int network_security_config = 2131886082;

    }
}
