package com.brirovia.hlsplayer;

public final class R {
    private R() {}

    public static final class color {
        public static int badge_live_bg = 2131099681;
        public static int badge_soon_bg = 2131099682;
        public static int bg = 2131099683;
        public static int border = 2131099684;
        public static int btn_hero_bg = 2131099691;
        public static int card_foreground_tv = 2131099696;
        public static int card_stroke_tv = 2131099697;
        public static int close_tint_selector = 2131099702;
        public static int ic_launcher_background = 2131099770;
        public static int nav_active_pill = 2131100395;
        public static int nav_item_tint = 2131100396;
        public static int nav_item_tint_tv = 2131100397;
        public static int nav_ripple = 2131100398;
        public static int nav_text_tint_tv = 2131100399;
        public static int onPrimary = 2131100403;
        public static int onSurfaceVariant = 2131100404;
        public static int primary = 2131100405;
        public static int purple_200 = 2131100414;
        public static int surface = 2131100421;
        public static int surface2 = 2131100422;
        public static int textPrimary = 2131100429;
        public static int textSecondary = 2131100430;
        public static int white = 2131100433;

        private color() {}
    }

    public static final class dimen {
        public static int grid_item_margin = 2131165367;
        public static int grid_pad_h = 2131165368;
        public static int grid_pad_v = 2131165369;

        private dimen() {}
    }

    public static final class drawable {
        public static int baseline_add_24 = 2131230842;
        public static int bg_badge_red = 2131230843;
        public static int bottom_nav_bg = 2131230844;
        public static int btn_hero_focus = 2131230849;
        public static int card_stroke_focused = 2131230854;
        public static int channel_card_state = 2131230855;
        public static int channel_card_tv_focus = 2131230856;
        public static int focus_bg_round = 2131230960;
        public static int hero_banner = 2131230963;
        public static int hero_placeholder = 2131230964;
        public static int hero_scrim = 2131230965;
        public static int ic_add = 2131230966;
        public static int ic_arrow_back = 2131230967;
        public static int ic_broken_image = 2131230969;
        public static int ic_close_24 = 2131230978;
        public static int ic_eye = 2131230979;
        public static int ic_home = 2131230980;
        public static int ic_launcher_background = 2131230982;
        public static int ic_launcher_foreground = 2131230983;
        public static int ic_nav_tv_side = 2131230991;
        public static int ic_notification = 2131230992;
        public static int ic_payment = 2131230993;
        public static int ic_tv = 2131230995;
        public static int nav_rail_item_bg_tv = 2131231055;
        public static int ripple_white_20 = 2131231069;
        public static int rounded_badge_live = 2131231070;
        public static int rounded_badge_soon = 2131231071;

        private drawable() {}
    }

    public static final class id {
        public static int action_add = 2131361844;
        public static int adClickLayer = 2131361864;
        public static int badgeLive = 2131361886;
        public static int bannerBelowDiscount = 2131361887;
        public static int bannerBelowHero = 2131361888;
        public static int bannerClose = 2131361889;
        public static int bannerContainer = 2131361890;
        public static int bannerMidBottom = 2131361891;
        public static int bottomBar = 2131361899;
        public static int content = 2131361932;
        public static int gridChannels = 2131362065;
        public static int gridMini = 2131362066;
        public static int guide_v = 2131362070;
        public static int heroCard = 2131362072;
        public static int heroImage = 2131362073;
        public static int heroLiveBadge = 2131362074;
        public static int heroSubtitle = 2131362075;
        public static int heroTitle = 2131362076;
        public static int heroWatchBtn = 2131362077;
        public static int imgCover = 2131362091;
        public static int logo = 2131362114;
        public static int logoBox = 2131362115;
        public static int miniScroll = 2131362147;
        public static int navRail = 2131362179;
        public static int nav_home = 2131362180;
        public static int nav_tv = 2131362181;
        public static int playerView = 2131362233;
        public static int scroll = 2131362256;
        public static int searchEdit = 2131362261;
        public static int searchLayout = 2131362262;
        public static int skipButton = 2131362283;
        public static int skipContainer = 2131362285;
        public static int title = 2131362351;
        public static int topBarPlayer = 2131362356;
        public static int tvName = 2131362367;
        public static int tvViewers = 2131362368;

        private id() {}
    }

    public static final class integer {
        public static int grid_columns = 2131427339;
        public static int grid_columns_tv = 2131427340;
        public static int grid_max_items = 2131427341;
        public static int grid_max_items_tv = 2131427342;

        private integer() {}
    }

    public static final class layout {
        public static int activity_main = 2131558428;
        public static int activity_player = 2131558429;
        public static int activity_tv_channels = 2131558430;
        public static int item_channel_mini = 2131558458;
        public static int view_channel_card = 2131558529;
        public static int view_channel_card_mini = 2131558530;
        public static int view_channel_card_square = 2131558531;

        private layout() {}
    }

    public static final class menu {
        public static int bottom_nav = 2131689472;
        public static int menu_tv_channels = 2131689473;

        private menu() {}
    }

    public static final class mipmap {
        public static int ic_launcher = 2131755008;
        public static int ic_launcher_foreground = 2131755009;
        public static int ic_launcher_round = 2131755010;

        private mipmap() {}
    }

    public static final class string {
        public static int app_name = 2131951644;
        public static int brand_api_key = 2131951652;
        public static int brand_app_id = 2131951653;
        public static int brand_bucket = 2131951654;
        public static int brand_project_id = 2131951655;
        public static int channel_logo = 2131951663;
        public static int close = 2131951668;
        public static int desc_banner = 2131951687;
        public static int desc_promo = 2131951688;
        public static int gcm_defaultSenderId = 2131951748;
        public static int google_api_key = 2131951749;
        public static int google_app_id = 2131951750;
        public static int google_crash_reporting_api_key = 2131951751;
        public static int google_storage_bucket = 2131951752;
        public static int hero_cta = 2131951753;
        public static int hero_image = 2131951754;
        public static int hero_live_badge = 2131951755;
        public static int hero_subtitle = 2131951756;
        public static int hero_title = 2131951757;
        public static int nav_home = 2131951861;
        public static int nav_tv = 2131951862;
        public static int project_id = 2131951868;
        public static int rapidapi_host = 2131951869;
        public static int rapidapi_key = 2131951870;
        public static int search_hint = 2131951871;

        private string() {}
    }

    public static final class style {
        public static int Base_Theme_MyApplication = 2132017272;
        public static int BottomNavActiveIndicator = 2132017440;
        public static int BottomNavLabel = 2132017441;
        public static int BottomNavTextTight = 2132017442;
        public static int NavActiveIndicator = 2132017498;
        public static int NavActiveIndicatorTv = 2132017499;
        public static int NavRailActiveIndicator = 2132017500;
        public static int NavRailActiveIndicatorNone = 2132017501;
        public static int NavRailActiveIndicatorTv = 2132017502;
        public static int NavRailLabel = 2132017503;
        public static int Theme_HlsPlayer = 2132017750;

        private style() {}
    }

    public static final class xml {
        public static int backup_rules = 2132148224;
        public static int data_extraction_rules = 2132148225;

        private xml() {}
    }
}
