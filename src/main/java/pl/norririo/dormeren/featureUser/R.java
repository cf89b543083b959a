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

        private id() {}
    }

    public static final class navigation {
        public static int graph_login = 0x7f110c00;

        private navigation() {}
    }
}
