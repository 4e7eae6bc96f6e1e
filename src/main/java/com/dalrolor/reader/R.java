package com.dalrolor.reader;

public final class R {

    public static final class color {
        public static int colorAccent = 2131034159;
        public static int colorPrimary = 2131034160;
        public static int colorPrimaryDark = 2131034161;
        public static int ic_launcher_background = 2131034210;

        private color() {
        }
    }

    public static final class dimen {
        public static int big_icon_size = 2131099730;
        public static int icon_size = 2131099803;
        public static int large_icon_size = 2131099807;
        public static int small_icon_size = 2131100438;

        private dimen() {
        }
    }

    public static final class drawable {
        public static int border = 2131165305;
        public static int border_light = 2131165306;
        public static int border_light_right_angle = 2131165307;
        public static int color_000000 = 2131165316;
        public static int color_0000ff = 2131165317;
        public static int color_006633 = 2131165318;
        public static int color_00ff00 = 2131165319;
        public static int color_333399 = 2131165320;
        public static int color_663399 = 2131165321;
        public static int color_66cc99 = 2131165322;
        public static int color_90ee90 = 2131165323;
        public static int color_98fb98 = 2131165324;
        public static int color_99ccff = 2131165325;
        public static int color_cc0033 = 2131165326;
        public static int color_ccccff = 2131165327;
        public static int color_f0e68c = 2131165328;
        public static int color_ff0000 = 2131165329;
        public static int color_ff6666 = 2131165330;
        public static int color_ff69b4 = 2131165331;
        public static int color_ff9900 = 2131165332;
        public static int color_ffb6c1 = 2131165333;
        public static int color_ffc0cb = 2131165334;
        public static int color_ffc9cb = 2131165335;
        public static int color_ffd700 = 2131165336;
        public static int color_ffff00 = 2131165337;
        public static int color_ffffff = 2131165338;
        public static int ic_launcher_background = 2131165354;
        public static int ic_launcher_foreground = 2131165355;
        public static int icon_add = 2131165364;
        public static int icon_add_white = 2131165365;
        public static int icon_back = 2131165366;
        public static int icon_back_long = 2131165367;
        public static int icon_back_long_white = 2131165368;
        public static int icon_back_white = 2131165369;
        public static int icon_big_add = 2131165370;
        public static int icon_book_dark_blue = 2131165371;
        public static int icon_book_dark_green = 2131165372;
        public static int icon_book_dark_yellow = 2131165373;
        public static int icon_book_purple_green = 2131165374;
        public static int icon_book_red_blue = 2131165375;
        public static int icon_bookmark = 2131165376;
        public static int icon_bookmark_golden = 2131165377;
        public static int icon_bookmark_white = 2131165378;
        public static int icon_cancel = 2131165379;
        public static int icon_color_000000 = 2131165380;
        public static int icon_color_0000ff = 2131165381;
        public static int icon_color_006633 = 2131165382;
        public static int icon_color_00ff00 = 2131165383;
        public static int icon_color_333399 = 2131165384;
        public static int icon_color_663399 = 2131165385;
        public static int icon_color_66cc99 = 2131165386;
        public static int icon_color_99ccff = 2131165387;
        public static int icon_color_cc0033 = 2131165388;
        public static int icon_color_ccccff = 2131165389;
        public static int icon_color_f0e68c = 2131165390;
        public static int icon_color_ff0000 = 2131165391;
        public static int icon_color_ff6666 = 2131165392;
        public static int icon_color_ff9900 = 2131165393;
        public static int icon_color_ffc0cb = 2131165394;
        public static int icon_color_ffd700 = 2131165395;
        public static int icon_color_ffff00 = 2131165396;
        public static int icon_color_ffffff = 2131165397;
        public static int icon_contents = 2131165398;
        public static int icon_contents_white = 2131165399;
        public static int icon_enter = 2131165400;
        public static int icon_export = 2131165401;
        public static int icon_home = 2131165402;
        public static int icon_home_white = 2131165403;
        public static int icon_import = 2131165404;
        public static int icon_keyword = 2131165405;
        public static int icon_keyword_white = 2131165406;
        public static int icon_minus = 2131165407;
        public static int icon_moon_white = 2131165408;
        public static int icon_next = 2131165409;
        public static int icon_next_white = 2131165410;
        public static int icon_previous = 2131165411;
        public static int icon_previous_white = 2131165412;
        public static int icon_reset = 2131165413;
        public static int icon_safelocker = 2131165414;
        public static int icon_safelocker_white = 2131165415;
        public static int icon_search = 2131165416;
        public static int icon_search_white = 2131165417;
        public static int icon_set = 2131165418;
        public static int icon_set_white = 2131165419;
        public static int icon_sort = 2131165420;
        public static int icon_sort_white = 2131165421;
        public static int icon_submit = 2131165422;
        public static int icon_sun_white = 2131165423;
        public static int picture_add = 2131165496;
        public static int picture_add_white = 2131165497;
        public static int picture_back = 2131165498;
        public static int picture_back_white = 2131165499;
        public static int picture_big_add = 2131165500;
        public static int picture_book_blue_blue = 2131165501;
        public static int picture_book_blue_green = 2131165502;
        public static int picture_book_dark_blue = 2131165503;
        public static int picture_book_dark_green = 2131165504;
        public static int picture_book_dark_red = 2131165505;
        public static int picture_book_dark_red_bk = 2131165506;
        public static int picture_book_dark_yellow = 2131165507;
        public static int picture_book_green_green = 2131165508;
        public static int picture_book_green_red = 2131165509;
        public static int picture_book_purple_green = 2131165510;
        public static int picture_book_red_blue = 2131165511;
        public static int picture_book_red_blue_bk = 2131165512;
        public static int picture_book_red_red = 2131165513;
        public static int picture_book_red_red_bk = 2131165514;
        public static int picture_bookmark = 2131165515;
        public static int picture_bookmark_golden = 2131165516;
        public static int picture_bookmark_white = 2131165517;
        public static int picture_cancel = 2131165518;
        public static int picture_contents = 2131165519;
        public static int picture_contents_white = 2131165520;
        public static int picture_enter = 2131165521;
        public static int picture_export = 2131165522;
        public static int picture_home = 2131165523;
        public static int picture_home_white = 2131165524;
        public static int picture_import = 2131165525;
        public static int picture_keyword = 2131165526;
        public static int picture_keyword_white = 2131165527;
        public static int picture_leaf1 = 2131165528;
        public static int picture_leaf2 = 2131165529;
        public static int picture_leaf3 = 2131165530;
        public static int picture_leaf4 = 2131165531;
        public static int picture_minus = 2131165532;
        public static int picture_moon = 2131165533;
        public static int picture_moon_white = 2131165534;
        public static int picture_next = 2131165535;
        public static int picture_next_white = 2131165536;
        public static int picture_previous = 2131165537;
        public static int picture_previous_white = 2131165538;
        public static int picture_reset = 2131165539;
        public static int picture_safelocker = 2131165540;
        public static int picture_safelocker_white = 2131165541;
        public static int picture_search = 2131165542;
        public static int picture_search_white = 2131165543;
        public static int picture_set = 2131165544;
        public static int picture_set_white = 2131165545;
        public static int picture_sort = 2131165546;
        public static int picture_sort_white = 2131165547;
        public static int picture_submit = 2131165548;
        public static int picture_sun = 2131165549;
        public static int picture_sun_white = 2131165550;

        private drawable() {
        }
    }

    public static final class id {
        public static int AuthenticationBack = 2131230721;
        public static int AuthenticationChangePassword = 2131230722;
        public static int AuthenticationEnter = 2131230723;
        public static int AuthenticationInputPassword = 2131230724;
        public static int AuthenticationNewPassword = 2131230725;
        public static int AuthenticationNoPassword = 2131230726;
        public static int AuthenticationRepeatPassword = 2131230727;
        public static int AuthenticationShowText = 2131230728;
        public static int AuthenticationTopContainer = 2131230729;
        public static int AuthenticationUsePassword = 2131230730;
        public static int BookmarkItemRemove = 2131230733;
        public static int BookshelfBottomContainer = 2131230734;
        public static int BookshelfHome = 2131230735;
        public static int BookshelfImport = 2131230736;
        public static int BookshelfMain = 2131230737;
        public static int BookshelfProgressBar = 2131230738;
        public static int BookshelfRecycler = 2131230739;
        public static int BookshelfSafeLocker = 2131230740;
        public static int BookshelfSearch = 2131230741;
        public static int BookshelfSet = 2131230742;
        public static int BookshelfSort = 2131230743;
        public static int BookshelfTitle = 2131230744;
        public static int BookshelfTopContainer = 2131230745;
        public static int KeepSpace = 2131230748;
        public static int KeywordGroupManagementAdd = 2131230749;
        public static int KeywordGroupManagementBack = 2131230750;
        public static int KeywordGroupManagementEditContainer = 2131230751;
        public static int KeywordGroupManagementEditShowText = 2131230752;
        public static int KeywordGroupManagementFooterBarrier = 2131230753;
        public static int KeywordGroupManagementInSafeLocker = 2131230754;
        public static int KeywordGroupManagementIsGlobal = 2131230755;
        public static int KeywordGroupManagementIsThisBook = 2131230756;
        public static int KeywordGroupManagementKeywordGroupCancel = 2131230757;
        public static int KeywordGroupManagementKeywordGroupNameEdit = 2131230758;
        public static int KeywordGroupManagementKeywordGroupSubmitAdd = 2131230759;
        public static int KeywordGroupManagementKeywordGroupSubmitModify = 2131230760;
        public static int KeywordGroupManagementKeywords = 2131230761;
        public static int KeywordGroupManagementProgressBar = 2131230762;
        public static int KeywordGroupManagementRecycler = 2131230763;
        public static int KeywordGroupManagementRecyclerContainer = 2131230764;
        public static int KeywordGroupManagementRecyclerTitle = 2131230765;
        public static int KeywordGroupManagementTopContainer = 2131230766;
        public static int KeywordGroupRemove = 2131230767;
        public static int NoPay = 2131230770;
        public static int NoPayShowText = 2131230771;
        public static int PayByMonth = 2131230772;
        public static int PayByMonthShowText = 2131230773;
        public static int PayByQuarter = 2131230774;
        public static int PayByQuarterShowText = 2131230775;
        public static int PayByYear = 2131230776;
        public static int PayByYearShowText = 2131230777;
        public static int PayConfirm = 2131230778;
        public static int PrivacyPolicyAgree = 2131230779;
        public static int PrivacyPolicyBack = 2131230780;
        public static int PrivacyPolicyDisagree = 2131230781;
        public static int PrivacyPolicyFooterBarrier = 2131230782;
        public static int PrivacyPolicyMainText = 2131230783;
        public static int PrivacyPolicyTopContainer = 2131230784;
        public static int ReadingBack = 2131230785;
        public static int ReadingBookmark = 2131230786;
        public static int ReadingBookmarkRecycler = 2131230787;
        public static int ReadingContents = 2131230788;
        public static int ReadingContentsRecycler = 2131230789;
        public static int ReadingDayMode = 2131230790;
        public static int ReadingDrawerLayout = 2131230791;
        public static int ReadingKeyword = 2131230792;
        public static int ReadingMainBottomContainer = 2131230793;
        public static int ReadingMainLayout = 2131230794;
        public static int ReadingMainText = 2131230795;
        public static int ReadingMainTopContainer = 2131230796;
        public static int ReadingNext = 2131230797;
        public static int ReadingNightMode = 2131230798;
        public static int ReadingPageNumber = 2131230799;
        public static int ReadingPrevious = 2131230800;
        public static int ReadingProgressBar = 2131230801;
        public static int ReadingSet = 2131230802;
        public static int ReadingSideDrawerAdd = 2131230803;
        public static int ReadingSideDrawerBack = 2131230804;
        public static int ReadingSideDrawerFooterBarrier = 2131230805;
        public static int ReadingSideDrawerLayout = 2131230806;
        public static int ReadingSideDrawerTitle = 2131230807;
        public static int SearchBack = 2131230813;
        public static int SearchButton = 2131230814;
        public static int SearchContainer = 2131230815;
        public static int SearchContainerBarrier = 2131230816;
        public static int SearchEdit = 2131230817;
        public static int SearchNoResult = 2131230818;
        public static int SearchOptionAnd = 2131230819;
        public static int SearchOptionGroup = 2131230820;
        public static int SearchOptionOr = 2131230821;
        public static int SearchProgressBar = 2131230822;
        public static int SearchRecycler = 2131230823;
        public static int SearchShowText = 2131230824;
        public static int SearchTopContainer = 2131230825;
        public static int SettingAnnotationText = 2131230826;
        public static int SettingBack = 2131230827;
        public static int SettingColorContainer = 2131230828;
        public static int SettingColorOptionBlue = 2131230829;
        public static int SettingColorOptionGreen = 2131230830;
        public static int SettingColorOptionGroup = 2131230831;
        public static int SettingColorOptionPurple = 2131230832;
        public static int SettingColorOptionRed = 2131230833;
        public static int SettingColorOptionYellow = 2131230834;
        public static int SettingColorTitle = 2131230835;
        public static int SettingCompanyText = 2131230836;
        public static int SettingFeedbackAdd = 2131230837;
        public static int SettingFeedbackContainer = 2131230838;
        public static int SettingFeedbackTitle = 2131230839;
        public static int SettingICPText = 2131230840;
        public static int SettingImportContainer = 2131230841;
        public static int SettingImportDeduplicate = 2131230842;
        public static int SettingImportDeduplicateContainer = 2131230843;
        public static int SettingImportDeduplicateText = 2131230844;
        public static int SettingImportTitle = 2131230845;
        public static int SettingKeywordBackgroundOptionBlue = 2131230846;
        public static int SettingKeywordBackgroundOptionGreen = 2131230847;
        public static int SettingKeywordBackgroundOptionGroup = 2131230848;
        public static int SettingKeywordBackgroundOptionPurple = 2131230849;
        public static int SettingKeywordBackgroundOptionRed = 2131230850;
        public static int SettingKeywordBackgroundOptionWhite = 2131230851;
        public static int SettingKeywordBackgroundOptionYellow = 2131230852;
        public static int SettingKeywordColorOptionBlack = 2131230853;
        public static int SettingKeywordColorOptionBlueDark = 2131230854;
        public static int SettingKeywordColorOptionGreenDark = 2131230855;
        public static int SettingKeywordColorOptionGroup = 2131230856;
        public static int SettingKeywordColorOptionPurpleDark = 2131230857;
        public static int SettingKeywordColorOptionRedDark = 2131230858;
        public static int SettingKeywordColorOptionYellowDark = 2131230859;
        public static int SettingKeywordFormatBackgroundText = 2131230860;
        public static int SettingKeywordFormatColorText = 2131230861;
        public static int SettingKeywordFormatContainer = 2131230862;
        public static int SettingKeywordFormatTitle = 2131230863;
        public static int SettingLicenseContainer = 2131230864;
        public static int SettingLicenseDisplay = 2131230865;
        public static int SettingLicenseRenewal = 2131230866;
        public static int SettingLicenseTitle = 2131230867;
        public static int SettingNestedScrollView = 2131230868;
        public static int SettingPrivacyPolicy = 2131230869;
        public static int SettingProgressBar = 2131230870;
        public static int SettingScrollContainer = 2131230871;
        public static int SettingTextSizeContainer = 2131230872;
        public static int SettingTextSizeCurrentDisplay = 2131230873;
        public static int SettingTextSizeEnlarge = 2131230874;
        public static int SettingTextSizeReset = 2131230875;
        public static int SettingTextSizeShrink = 2131230876;
        public static int SettingTextSizeTitle = 2131230877;
        public static int SettingTopContainer = 2131230878;
        public static int SortbyAuthor = 2131230879;
        public static int SortbyAuthorDesc = 2131230880;
        public static int SortbyBookName = 2131230881;
        public static int SortbyBookNameDesc = 2131230882;
        public static int SortbyBookTimestamp = 2131230883;
        public static int SortbyBookTimestampDesc = 2131230884;
        public static int SortbyKeywordConcentration = 2131230885;
        public static int SortbyKeywordConcentrationDesc = 2131230886;
        public static int SortbyWordCount = 2131230887;
        public static int SortbyWordCountDesc = 2131230888;
        public static int UserFeedbackAdd = 2131230891;
        public static int UserFeedbackBack = 2131230892;
        public static int UserFeedbackBottomContainer = 2131230893;
        public static int UserFeedbackMain = 2131230894;
        public static int UserFeedbackRecycler = 2131230895;
        public static int UserFeedbackTopContainer = 2131230896;
        public static int WxPayEntryBack = 2131230897;
        public static int WxPayEntryBarrierNoPayBottom = 2131230898;
        public static int WxPayEntryBarrierPayByMonthBottom = 2131230899;
        public static int WxPayEntryBarrierPayByMonthTop = 2131230900;
        public static int WxPayEntryBarrierPayByQuarterBottom = 2131230901;
        public static int WxPayEntryBarrierPayByYearBottom = 2131230902;
        public static int WxPayEntryMain = 2131230903;
        public static int WxPayEntryNestedScrollView = 2131230904;
        public static int WxPayEntryScrollContainer = 2131230905;
        public static int WxPayEntryShowText = 2131230906;
        public static int WxPayEntryTopContainer = 2131230907;
        public static int book_contents_item_contentsTitle = 2131230987;
        public static int book_item_bookName = 2131230988;
        public static int book_item_brief = 2131230989;
        public static int book_item_icon_blue = 2131230990;
        public static int book_item_icon_green = 2131230991;
        public static int book_item_icon_purple = 2131230992;
        public static int book_item_icon_red = 2131230993;
        public static int book_item_icon_yellow = 2131230994;
        public static int book_item_menu_delete = 2131230995;
        public static int book_item_menu_move_out_safelocker = 2131230996;
        public static int book_item_menu_move_to_safelocker = 2131230997;
        public static int book_item_menu_rename = 2131230998;
        public static int book_search_item_bookName = 2131230999;
        public static int book_search_item_brief = 2131231000;
        public static int bookmark_item_bookmarkTitle = 2131231001;
        public static int bookmark_item_icon = 2131231002;
        public static int keyword_group_item_keywordGroupName = 2131231139;
        public static int user_feedback_item_reply = 2131231389;
        public static int user_feedback_item_send = 2131231390;

        private id() {
        }
    }

    public static final class layout {
        public static int activity_authentication = 2131427356;
        public static int activity_bookshelf = 2131427357;
        public static int activity_keyword_group_management = 2131427358;
        public static int activity_privacy_policy = 2131427359;
        public static int activity_reading = 2131427360;
        public static int activity_search = 2131427361;
        public static int activity_setting = 2131427362;
        public static int activity_user_feedback = 2131427363;
        public static int activity_wxpayentry = 2131427364;
        public static int book_contents_item = 2131427365;
        public static int book_item = 2131427366;
        public static int book_search_item = 2131427367;
        public static int bookmark_item = 2131427368;
        public static int keyword_group_item = 2131427385;
        public static int user_feedback_item = 2131427447;

        private layout() {
        }
    }

    public static final class menu {
        public static int book_item_menu = 2131558400;
        public static int bookmark_item_menu = 2131558401;
        public static int bookshelf_sort = 2131558402;
        public static int keyword_group_item_menu = 2131558403;

        private menu() {
        }
    }

    public static final class mipmap {
        public static int ic_launcher = 2131623936;
        public static int ic_launcher_foreground = 2131623937;
        public static int ic_launcher_round = 2131623938;

        private mipmap() {
        }
    }

    public static final class string {
        public static int app_name = 2131755036;

        private string() {
        }
    }

    public static final class style {
        public static int AppTheme = 2131820555;
        public static int icon = 2131821660;
        public static int text_annotation = 2131821661;
        public static int text_button = 2131821662;
        public static int text_main = 2131821663;
        public static int text_pagetitle = 2131821664;
        public static int text_title = 2131821665;

        private style() {
        }
    }

    private R() {
    }
}
