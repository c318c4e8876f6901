package social.puzzle.casual.action.gamebox;

public final class R {

    public static final class anim {
        public static final int popup_menu_enter = 2130968576;
        public static final int popup_menu_exit = 2130968577;
    }

    public static final class drawable {
        public static final int aqua_labyrinth = 2130837504;
        public static final int bg_text = 2130837505;
        public static final int bg_transparent = 2130837506;
        public static final int blast_effect = 2130837507;
        public static final int block_dream = 2130837508;
        public static final int blockmover = 2130837509;
        public static final int bokoban = 2130837510;
        public static final int brickit = 2130837511;
        public static final int btn_rating = 2130837512;
        public static final int bubble_hit = 2130837513;
        public static final int bubble_mover = 2130837514;
        public static final int bunniez_extreme = 2130837515;
        public static final int castle_solitaire = 2130837516;
        public static final int chain_reaction = 2130837517;
        public static final int clicking = 2130837518;
        public static final int doodle_shooting = 2130837519;
        public static final int dream_pet_link = 2130837520;
        public static final int dream_princess_today = 2130837521;
        public static final int farm_challenge = 2130837522;
        public static final int farm_ville_express = 2130837523;
        public static final int fileview_selector = 2130837524;
        public static final int flick_color = 2130837525;
        public static final int gem_connector = 2130837526;
        public static final int gem_smash = 2130837527;
        public static final int homepage_arrow_left = 2130837528;
        public static final int homepage_arrow_right = 2130837529;
        public static final int homepage_title_bg = 2130837530;
        public static final int ic_game_box = 2130837531;
        public static final int ic_menu_refresh = 2130837532;
        public static final int ic_menu_share = 2130837533;
        public static final int ic_rating_normal = 2130837534;
        public static final int ic_rating_pressed = 2130837535;
        public static final int ic_top_bg = 2130837536;
        public static final int icon = 2130837537;
        public static final int line_menu = 2130837538;
        public static final int love_tester_deluxe = 2130837539;
        public static final int mahjong = 2130837540;
        public static final int maya_mojo = 2130837541;
        public static final int outfits_today = 2130837542;
        public static final int remember_the_card = 2130837543;
        public static final int same_click = 2130837544;
        public static final int sand_trap = 2130837545;
        public static final int save_the_world = 2130837546;
        public static final int sea_treasure_match = 2130837547;
        public static final int sinuous = 2130837548;
        public static final int snow_bound = 2130837549;
        public static final int space_sudoku = 2130837550;
        public static final int spy_chase = 2130837551;
        public static final int streetwars = 2130837552;
        public static final int sunshineranch = 2130837553;
        public static final int the_shoe_quiz = 2130837554;
        public static final int tictactoe = 2130837555;
        public static final int transparent = 2130837556;
        public static final int turtle_rescue = 2130837557;
        public static final int warimals = 2130837558;
        public static final int where_is_the_red = 2130837559;
        public static final int wizard_wars = 2130837560;
        public static final int word_break = 2130837561;
    }

    public static final class layout {
        public static final int category_details = 2130903040;
        public static final int category_item = 2130903041;
        public static final int game_category = 2130903042;
        public static final int game_item = 2130903043;
        public static final int game_play_activity = 2130903044;
        public static final int home_tab = 2130903045;
        public static final int homepage_title = 2130903046;
    }

    public static final class id {
        public static final int gameList = 2131361792;
        public static final int categoryName = 2131361793;
        public static final int categoryList = 2131361794;
        public static final int thumbnail = 2131361795;
        public static final int name = 2131361796;
        public static final int webView = 2131361797;
        public static final int rating = 2131361798;
        public static final int page_container = 2131361799;
        public static final int btn_prev = 2131361800;
        public static final int btn_next = 2131361801;
    }

    public static final class raw {
        public static final int gamebox = 2131034112;
    }

    public static final class string {
        public static final int hello = 2131296256;
        public static final int app_name = 2131296257;
        public static final int tab_category = 2131296258;
        public static final int tab_recommend = 2131296259;
        public static final int tab_casual = 2131296260;
        public static final int tab_puzzle = 2131296261;
        public static final int tab_action = 2131296262;
        public static final int tab_social = 2131296263;
        public static final int menu_share = 2131296264;
        public static final int menu_refresh = 2131296265;
        public static final int share_title = 2131296266;
        public static final int share_messge = 2131296267;
        public static final int press_again_to_exit = 2131296268;
        public static final int crash_report_email = 2131296269;
        public static final int mobosquare_report = 2131296270;
        public static final int mobosquare_exit = 2131296271;
        public static final int mobosquare_email_subject = 2131296272;
        public static final int mobosquare_email_text = 2131296273;
        public static final int mobosquare_dialog_title = 2131296274;
        public static final int mobosquare_dialog_text = 2131296275;
        public static final int play_toast_message = 2131296276;
        public static final int net_work_needed = 2131296277;
        public static final int net_work_error = 2131296278;
    }

    public static final class style {
        public static final int PopupAnimation = 2131165184;
        public static final int MenuDialog = 2131165185;
        public static final int Mydialog = 2131165186;
    }

    public static final class color {
        public static final int background = 2131099648;
        public static final int game_text = 2131099649;
        public static final int title_color = 2131099650;
        public static final int title_color_normal = 2131099651;
        public static final int category_color = 2131099652;
        public static final int transparent = 2131099653;
        public static final int bg_menu = 2131099654;
        public static final int menu_txt = 2131099655;
        public static final int fileview_pressed = 2131099656;
    }

    public static final class array {
        public static final int social_ = 2131230720;
    }

    public static final class attr {
    }
}
