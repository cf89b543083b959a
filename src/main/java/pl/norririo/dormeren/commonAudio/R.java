package pl.norririo.dormeren.commonAudio;

public final class R {
    private R() {
    }

    public static final class id {
        public static int audio_progress = 2131362009;
        public static int error_text = 2131362300;
        public static int forward_button = 2131362411;
        public static int play_pause_button = 2131362938;
        public static int play_time = 2131362939;
        public static int rewind_button = 2131363040;

        private id() {
        }
    }

    public static final class layout {
        public static int layout_audio_player = 2131558575;

        private layout() {
        }
    }
}
