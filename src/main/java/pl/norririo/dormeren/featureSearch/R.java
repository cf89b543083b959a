package pl.norririo.dormeren.featureSearch;

public final class R {
    private R() {}

    public static final class drawable {
        public static int global_search_ic_close=0x7f0800f1;
        public static int global_search_ic_search=0x7f0800f2;
        public static int ic_add=0x7f080100;

        private drawable() {}
    }

    public static final class id {
        public static int click_mask=0x7f0a0163;
        public static int row_search_result_icon=0x7f0a04f9;
        public static int row_search_result_name=0x7f0a04fa;
        public static int search_field_input_field=0x7f0a051e;
        public static int search_field_input_layout=0x7f0a051f;
        public static int search_field_progress_bar=0x7f0a0520;

        private id() {}
    }

    public static final class layout {
        public static int row_search_text_result=0x7f0d0157;
        public static int row_small_search_result=0x7f0d0158;
        public static int search_field=0x7f0d0165;

        private layout() {}
    }
}
