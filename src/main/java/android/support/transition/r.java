package android.support.transition;

public final class r {

    public static final class id {
        public static final int action_container = 2131296274;
        public static final int action_divider = 2131296276;
        public static final int action_image = 2131296277;
        public static final int action_text = 2131296284;
        public static final int actions = 2131296285;
        public static final int async = 2131296292;
        public static final int blocking = 2131296301;
        public static final int chronometer = 2131296323;
        public static final int forever = 2131296372;
        public static final int ghost_view = 2131296375;
        public static final int icon = 2131296380;
        public static final int icon_group = 2131296381;
        public static final int info = 2131296389;
        public static final int italic = 2131296391;
        public static final int line1 = 2131296423;
        public static final int line3 = 2131296424;
        public static final int normal = 2131296437;
        public static final int notification_background = 2131296438;
        public static final int notification_main_column = 2131296439;
        public static final int notification_main_column_container = 2131296440;
        public static final int parent_matrix = 2131296445;
        public static final int right_icon = 2131296458;
        public static final int right_side = 2131296459;
        public static final int save_image_matrix = 2131296466;
        public static final int save_non_transition_alpha = 2131296467;
        public static final int save_scale_type = 2131296468;
        public static final int tag_transition_group = 2131296518;
        public static final int text = 2131296519;
        public static final int text2 = 2131296520;
        public static final int time = 2131296527;
        public static final int title = 2131296528;
        public static final int transition_current_scene = 2131296537;
        public static final int transition_layout_save = 2131296538;
        public static final int transition_position = 2131296539;
        public static final int transition_scene_layoutid_cache = 2131296540;
        public static final int transition_transform = 2131296541;
    }
}
