package pl.norririo.dormeren.featureUser;

public final class R {
    private R() {}

    public static final class id {
        public static int graph_login = 0x7f0a0c00;
        public static int signInFragment = 0x7f0a0c01;
        public static int signUpFragment = 0x7f0a0c02;
        public static int userAccountFragment = 0x7f0a0c03;
        public static int removeAccountFragment = 0x7f0a0c04;
        public static int actionToSignedIn = 0x7f0a0c05;
        public static int action_signInFragment_to_signUpFragment = 0x7f0a0c06;
        public static int action_signInFragment_to_userAccountFragment = 0x7f0a0c07;
        public static int action_signUpFragment_to_userAccountFragment = 0x7f0a0c08;
        public static int action_userAccountFragment_to_removeAccountFragment = 0x7f0a0c09;
        public static int account_header = 0x7f0a0c0a;
        public static int account_subtitle = 0x7f0a0c0b;
        public static int user_login_layout = 0x7f0a0c0c;
        public static int user_login = 0x7f0a0c0d;
        public static int password_layout = 0x7f0a0c0e;
        public static int password = 0x7f0a0c0f;
        public static int confirm_password_layout = 0x7f0a0c10;
        public static int confirm_password = 0x7f0a0c11;
        public static int email_layout = 0x7f0a0c12;
        public static int email = 0x7f0a0c13;
        public static int error_view = 0x7f0a01fd;
        public static int sign_up_button = 0x7f0a0c14;
        public static int sign_up_progress = 0x7f0a0c15;
        public static int to_sign_in_button = 0x7f0a0c16;
        public static int cancel = 0x7f0a0c17;
        public static int sign_in_button = 0x7f0a0c18;
        public static int sign_in_progress = 0x7f0a0c19;
        public static int to_sign_up_button = 0x7f0a0c1a;
        public static int user_avatar = 0x7f0a0c1b;
        public static int username_value = 0x7f0a0c1c;
        public static int user_account_points = 0x7f0a0c1d;
        public static int points_acquired_event_list = 0x7f0a0c1e;
        public static int sign_out_button = 0x7f0a0c1f;
        public static int remove_account_button = 0x7f0a0c20;
        public static int remove_account = 0x7f0a0c21;
        public static int point_event_title = 0x7f0a0c22;
        public static int point_event_date = 0x7f0a0c23;
        public static int point_event_points = 0x7f0a0c24;

        private id() {}
    }

    public static final class drawable {
        public static int user_ic_cup = 0x7f080c00;

        private drawable() {}
    }

    public static final class layout {
        public static int fragment_user_sign_up = 0x7f0d0c00;
        public static int fragment_user_sign_in = 0x7f0d0c01;
        public static int fragment_user_account = 0x7f0d0c02;
        public static int fragment_remove_account = 0x7f0d0c03;
        public static int row_acquired_points_event = 0x7f0d0c04;

        private layout() {}
    }

    public static final class string {
        public static int user_points = 0x7f14fc00;

        private string() {}
    }

    public static final class navigation {
        public static int graph_login = 0x7f110c00;

        private navigation() {}
    }
}
