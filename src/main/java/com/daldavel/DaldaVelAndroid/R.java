package com.daldavel.DaldaVelAndroid;

public final class R {
    public static final class drawable {
        public static final int alert_dialog_icon=0x7f020000;
    }
    public static final class string {
        public static final int Cancel=0x7f07006d;
        public static final int Enter=0x7f07006c;
        public static final int InfoElse=0x7f07006f;
        public static final int InfoTel=0x7f07006e;
        public static final int device_is_rooted_context=0x7f070073;
        public static final int progress_text=0x7f07006b;
        public static final int region_spinner_str=0x7f070070;
        public static final int superuser_context=0x7f070072;
        public static final int util_context=0x7f070071;
        public static final int wrapper_userinput_cancel=0x7f070063;
        public static final int wrapper_userinput_confirm=0x7f070062;
        public static final int wrapper_userinput_textview=0x7f070064;
        public static final int wrapper_utility_exit_type_hacked_message=0x7f070066;
        public static final int wrapper_utility_exit_type_hacked_title=0x7f070065;
        public static final int wrapper_utility_exit_type_rooted_message=0x7f070068;
        public static final int wrapper_utility_exit_type_rooted_title=0x7f070067;
        public static final int wrapper_utility_exit_type_version_invalid_message=0x7f07006a;
        public static final int wrapper_utility_exit_type_version_invalid_title=0x7f070069;
    }
}
