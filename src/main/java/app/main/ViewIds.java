/*
 * Maps 464 names to distinct int constants that run without gaps from 2131361792 to 2131362255,
 * one value per name. Values rise with the names in ascending character-code order, so capitals
 * come before the underscore and the underscore comes before lowercase letters. The ten uppercase
 * names are the one place where the order of declaration differs from the order of value. Every
 * field is a static final int with a literal initializer, so javac treats each as a compile-time
 * constant and copies its value into any class that reads it; a changed value reaches those
 * classes only after they are recompiled. The class declares no methods and no instance state, so
 * there is no call order to respect.
 */
package app.main;

/**
 * Declared final, so no subclass can add to the table or hide its fields. Every member is static,
 * so readers write ViewIds.NAME and never need an instance. Because the constants are compile-time
 * values and all are distinct, any of them can serve as a case label in a switch, and mixing any
 * set of them in one switch cannot cause a duplicate-label error.
 */
public final class ViewIds {
    /**
     * The ten uppercase names take the lowest ten values, 2131361792 through 2131361801, because
     * capital letters sort before every lowercase name below. Within those ten, the values follow
     * alphabetical order, not the order written here. TOP_START is declared first, but at
     * 2131361801 it is the largest of the ten.
     */
    public static final int TOP_START           = 2131361801;
    /**
     * TOP_END is one lower than TOP_START even though it is declared after it, because 'E' sorts
     * before 'S'. BOTTOM_END and BOTTOM_START follow the same rule, at 2131361793 and 2131361794.
     */
    public static final int TOP_END             = 2131361800;
    public static final int BOTTOM_START        = 2131361794;
    public static final int BOTTOM_END          = 2131361793;

    /**
     * ALT holds the smallest value in the table. Subtracting 2131361792 from any constant gives a
     * zero-based position, from 0 here to 463 for zoom. For example, FUNCTION gives 2131361796
     * minus 2131361792, which is 4.
     */
    public static final int ALT                 = 2131361792;
    public static final int FUNCTION            = 2131361796;
    public static final int META                = 2131361797;
    public static final int SHIFT               = 2131361798;

    /**
     * SYM, at 2131361799, sits between SHIFT (2131361798) and TOP_END (2131361800) because "SY"
     * sorts after "SH" and before "T". Declaring it in a separate group does not change where its
     * value falls.
     */
    public static final int SYM                 = 2131361799;

    /**
     * CTRL is declared last among the capitals yet takes 2131361795, the fourth uppercase value,
     * after ALT, BOTTOM_END and BOTTOM_START. Suppose a new name sorted in among these and the run
     * were kept gapless and ordered. Every later value, including all the lowercase ones, would
     * then move up by one, and already compiled readers would keep the old numbers.
     */
    public static final int CTRL                = 2131361795;

    /**
     * The lowercase names start at 2131361802, one above TOP_START. From here to the end, each
     * declaration is exactly one higher than the one before it, so the order of declaration and
     * the order of value agree.
     */
    public static final int accessibility_action_clickable_span      = 2131361802;
    /**
     * The 32 numbered custom actions, suffixes 0 to 31, occupy 2131361803 to 2131361834 in string
     * order, not numeric order: 0, 1, 10 to 19, 2, 20 to 29, 3, 30, 31, then 4 to 9. A value
     * therefore cannot be computed as a base plus the suffix; code has to name the constant it
     * wants.
     */
    public static final int accessibility_custom_action_0            = 2131361803;
    public static final int accessibility_custom_action_1            = 2131361804;
    /**
     * Suffix 10 is the third entry of the block (2131361805) because the text "10" sorts before
     * "2": its first character, '1', is smaller than '2'. All ten two-digit names that start with
     * '1' therefore come before suffix 2.
     */
    public static final int accessibility_custom_action_10           = 2131361805;
    public static final int accessibility_custom_action_11           = 2131361806;
    public static final int accessibility_custom_action_12           = 2131361807;
    public static final int accessibility_custom_action_13           = 2131361808;
    public static final int accessibility_custom_action_14           = 2131361809;
    public static final int accessibility_custom_action_15           = 2131361810;
    public static final int accessibility_custom_action_16           = 2131361811;
    public static final int accessibility_custom_action_17           = 2131361812;
    public static final int accessibility_custom_action_18           = 2131361813;
    public static final int accessibility_custom_action_19           = 2131361814;
    /**
     * A worked case of the string order: suffix 2 gets 2131361815, twelve above suffix 0 at
     * 2131361803. The twelve entries before it are 0, 1 and the ten names 10 to 19.
     */
    public static final int accessibility_custom_action_2            = 2131361815;
    public static final int accessibility_custom_action_20           = 2131361816;
    public static final int accessibility_custom_action_21           = 2131361817;
    public static final int accessibility_custom_action_22           = 2131361818;
    public static final int accessibility_custom_action_23           = 2131361819;
    public static final int accessibility_custom_action_24           = 2131361820;
    public static final int accessibility_custom_action_25           = 2131361821;
    public static final int accessibility_custom_action_26           = 2131361822;
    public static final int accessibility_custom_action_27           = 2131361823;
    public static final int accessibility_custom_action_28           = 2131361824;
    public static final int accessibility_custom_action_29           = 2131361825;
    public static final int accessibility_custom_action_3            = 2131361826;
    public static final int accessibility_custom_action_30           = 2131361827;
    public static final int accessibility_custom_action_31           = 2131361828;
    /**
     * Suffix 4 (2131361829) follows 31 rather than 3. Suffixes 4 to 9 close the block at
     * 2131361834, so suffix 9 holds the highest value here and suffix 31 does not.
     */
    public static final int accessibility_custom_action_4            = 2131361829;
    public static final int accessibility_custom_action_5            = 2131361830;
    public static final int accessibility_custom_action_6            = 2131361831;
    public static final int accessibility_custom_action_7            = 2131361832;
    public static final int accessibility_custom_action_8            = 2131361833;
    public static final int accessibility_custom_action_9            = 2131361834;
    /**
     * action0 comes before every action_ name because the digit '0' (code 48) sorts before the
     * underscore (code 95). It takes 2131361835, right after the last custom action.
     */
    public static final int action0                                   = 2131361835;
    public static final int action_bar                                = 2131361836;
    public static final int action_bar_activity_content               = 2131361837;
    public static final int action_bar_container                      = 2131361838;
    public static final int action_bar_root                           = 2131361839;
    public static final int action_bar_spinner                        = 2131361840;
    public static final int action_bar_subtitle                       = 2131361841;
    public static final int action_bar_title                          = 2131361842;
    public static final int action_container                          = 2131361843;
    public static final int action_context_bar                        = 2131361844;
    public static final int action_divider                            = 2131361845;
    public static final int action_image                              = 2131361846;
    public static final int action_menu_divider                       = 2131361847;
    public static final int action_menu_presenter                     = 2131361848;
    public static final int action_mode_bar                           = 2131361849;
    public static final int action_mode_bar_stub                      = 2131361850;
    public static final int action_mode_close_button                  = 2131361851;
    public static final int action_text                               = 2131361852;
    /**
     * actions follows action_text because the underscore (95) sorts before the letter 's' (115). A
     * name with '_' at some position therefore precedes one with a lowercase letter at that
     * position, whatever their lengths.
     */
    public static final int actions                                   = 2131361853;
    public static final int activity_chooser_view_content             = 2131361854;
    /**
     * adContainer (2131361855) comes after activity_chooser_view_content because 'd' sorts after
     * 'c' at the second character. It comes before add and adjust_height because 'C' (67) sorts
     * before 'd' (100) at the third.
     */
    public static final int adContainer                               = 2131361855;
    public static final int add                                       = 2131361856;
    public static final int adjust_height                             = 2131361857;
    public static final int adjust_width                              = 2131361858;
    public static final int alertTitle                                = 2131361859;
    public static final int all                                       = 2131361860;
    public static final int always                                    = 2131361861;
    public static final int async                                     = 2131361862;
    public static final int auto                                      = 2131361863;
    public static final int backBtn                                   = 2131361864;
    public static final int barrier                                   = 2131361865;
    public static final int baseline                                  = 2131361866;
    /**
     * beforeGst (2131361867) and inputLayoutBeforeGst (2131362004) are separate constants 137
     * apart. The names share a suffix, but their values have no arithmetic link, so neither can be
     * derived from the other.
     */
    public static final int beforeGst                                 = 2131361867;
    public static final int beginning                                 = 2131361868;
    public static final int blocking                                  = 2131361869;
    public static final int bottom                                    = 2131361870;
    public static final int bottomNavigationView                      = 2131361871;
    public static final int browser_actions_header_text               = 2131361872;
    public static final int browser_actions_menu_item_icon            = 2131361873;
    public static final int browser_actions_menu_item_text            = 2131361874;
    public static final int browser_actions_menu_items                = 2131361875;
    public static final int browser_actions_menu_view                 = 2131361876;
    public static final int btnGoToWeb                                = 2131361877;
    public static final int btn_howtoapply                            = 2131361878;
    public static final int buttonPanel                               = 2131361879;
    public static final int calculateBtn                              = 2131361880;
    public static final int cancel_action                             = 2131361881;
    public static final int cancel_button                             = 2131361882;
    /**
     * cardView, cardView2 and cardView3 are consecutive (2131361883 to 2131361885) because a name
     * that is a prefix of another sorts first. The same rule places icon before iconImage and
     * exo_progress before exo_progress_placeholder.
     */
    public static final int cardView                                  = 2131361883;
    public static final int cardView2                                 = 2131361884;
    public static final int cardView3                                 = 2131361885;
    public static final int categoryContainer                         = 2131361886;
    public static final int categoryName                              = 2131361887;
    public static final int center                                    = 2131361888;
    public static final int center_horizontal                         = 2131361889;
    public static final int center_vertical                           = 2131361890;
    public static final int chains                                    = 2131361891;
    public static final int checkbox                                  = 2131361892;
    public static final int checked                                   = 2131361893;
    public static final int chip                                      = 2131361894;
    public static final int chip_group                                = 2131361895;
    public static final int chronometer                               = 2131361896;
    public static final int clear_text                                = 2131361897;
    public static final int clip_horizontal                           = 2131361898;
    public static final int clip_vertical                             = 2131361899;
    /**
     * collapseActionView precedes collapsing_toolbar because the names first differ at 'e' versus
     * 'i'. Capitals later in a name matter only when every earlier character matches.
     */
    public static final int collapseActionView                        = 2131361900;
    public static final int collapsing_toolbar                        = 2131361901;
    public static final int column                                    = 2131361902;
    public static final int column_reverse                            = 2131361903;
    public static final int confirm_button                            = 2131361904;
    public static final int container                                 = 2131361905;
    public static final int content                                   = 2131361906;
    public static final int contentPanel                              = 2131361907;
    public static final int coordinator                               = 2131361908;
    public static final int currentPosition                           = 2131361909;
    public static final int custom                                    = 2131361910;
    public static final int customPanel                               = 2131361911;
    public static final int cut                                       = 2131361912;
    public static final int dark                                      = 2131361913;
    public static final int datePosted                                = 2131361914;
    public static final int date_picker_actions                       = 2131361915;
    public static final int decor_content_parent                      = 2131361916;
    public static final int default_activity_button                   = 2131361917;
    public static final int design_bottom_sheet                       = 2131361918;
    public static final int design_menu_item_action_area              = 2131361919;
    public static final int design_menu_item_action_area_stub         = 2131361920;
    public static final int design_menu_item_text                     = 2131361921;
    public static final int design_navigation_view                    = 2131361922;
    public static final int dialog_button                             = 2131361923;
    public static final int dimensions                                = 2131361924;
    public static final int direct                                    = 2131361925;
    public static final int disableHome                               = 2131361926;
    public static final int downloadProgressBar                       = 2131361927;
    public static final int dropdown_menu                             = 2131361928;
    public static final int edit_query                                = 2131361929;
    public static final int emiResult                                 = 2131361930;
    public static final int end                                       = 2131361931;
    public static final int end_padder                                = 2131361932;
    public static final int enterAlways                               = 2131361933;
    public static final int enterAlwaysCollapsed                      = 2131361934;
    public static final int exit                                      = 2131361935;
    public static final int exitUntilCollapsed                        = 2131361936;
    /**
     * The 24 exo_ constants run unbroken from 2131361937 to 2131361960, and no other name sorts
     * between them. While this order holds, the test value >= exo_ad_overlay && value <= exo_vr
     * matches exactly this group.
     */
    public static final int exo_ad_overlay                            = 2131361937;
    public static final int exo_artwork                               = 2131361938;
    public static final int exo_buffering                             = 2131361939;
    public static final int exo_content_frame                         = 2131361940;
    public static final int exo_controller                            = 2131361941;
    public static final int exo_controller_placeholder                = 2131361942;
    public static final int exo_duration                              = 2131361943;
    public static final int exo_error_message                         = 2131361944;
    public static final int exo_ffwd                                  = 2131361945;
    public static final int exo_next                                  = 2131361946;
    public static final int exo_overlay                               = 2131361947;
    public static final int exo_pause                                 = 2131361948;
    public static final int exo_play                                  = 2131361949;
    public static final int exo_position                              = 2131361950;
    public static final int exo_prev                                  = 2131361951;
    public static final int exo_progress                              = 2131361952;
    public static final int exo_progress_placeholder                   = 2131361953;
    public static final int exo_repeat_toggle                         = 2131361954;
    public static final int exo_rew                                   = 2131361955;
    public static final int exo_shuffle                               = 2131361956;
    public static final int exo_shutter                               = 2131361957;
    public static final int exo_subtitles                             = 2131361958;
    public static final int exo_track_selection_view                  = 2131361959;
    public static final int exo_vr                                    = 2131361960;
    public static final int expand_activities_button                  = 2131361961;
    public static final int expanded_menu                             = 2131361962;
    public static final int fade                                      = 2131361963;
    public static final int fill                                      = 2131361964;
    public static final int fill_horizontal                           = 2131361965;
    public static final int fill_vertical                             = 2131361966;
    /**
     * filled comes after fill, fill_horizontal and fill_vertical because '_' (95) sorts before 'e'
     * (101) at the fifth character.
     */
    public static final int filled                                    = 2131361967;
    public static final int filter_chip                               = 2131361968;
    public static final int fit                                       = 2131361969;
    public static final int fitToContents                             = 2131361970;
    public static final int fixed                                     = 2131361971;
    public static final int fixed_height                              = 2131361972;
    public static final int fixed_width                               = 2131361973;
    /**
     * flexRadioContainer, flex_end, flex_start and flexbox take 2131361974 to 2131361977 in that
     * order. At the fifth character, 'R' (82) sorts before '_' (95), which sorts before 'b' (98).
     */
    public static final int flexRadioContainer                        = 2131361974;
    public static final int flex_end                                  = 2131361975;
    public static final int flex_start                                = 2131361976;
    public static final int flexbox                                   = 2131361977;
    public static final int forever                                   = 2131361978;
    public static final int fragmentContainer                         = 2131361979;
    public static final int ghost_view                                = 2131361980;
    public static final int ghost_view_holder                         = 2131361981;
    public static final int glide_custom_view_target_tag              = 2131361982;
    public static final int gone                                      = 2131361983;
    public static final int group_divider                             = 2131361984;
    public static final int groups                                    = 2131361985;
    /**
     * gstRate (2131361986) and gstResult (2131361987) first differ at their fifth character, 'a'
     * versus 'e'. That is why gstRate, the shorter-looking name, is the lower of the two.
     */
    public static final int gstRate                                   = 2131361986;
    public static final int gstResult                                 = 2131361987;
    public static final int hideable                                  = 2131361988;
    public static final int home                                      = 2131361989;
    public static final int homeAsUp                                  = 2131361990;
    public static final int howManyYears                              = 2131361991;
    public static final int icon                                      = 2131361992;
    public static final int iconImage                                 = 2131361993;
    public static final int icon_group                                = 2131361994;
    public static final int icon_only                                 = 2131361995;
    public static final int ifRoom                                    = 2131361996;
    public static final int image                                     = 2131361997;
    public static final int imageView                                 = 2131361998;
    /**
     * imageView2, imageView3 and imageView6 hold 2131361999 through 2131362001 with no gap,
     * although the suffixes skip 4 and 5. Digits inside a name say nothing about the offset of its
     * value.
     */
    public static final int imageView2                                = 2131361999;
    public static final int imageView3                                = 2131362000;
    public static final int imageView6                                = 2131362001;
    public static final int include                                   = 2131362002;
    public static final int info                                      = 2131362003;
    /**
     * The five inputLayout constants are contiguous, from 2131362004 to 2131362008, and are
     * ordered by what follows the prefix: BeforeGst, GstRate, HowManyYears, InterestRateYear,
     * Principal. Similar unprefixed names such as gstRate and howManyYears appear elsewhere in the
     * table with unrelated values.
     */
    public static final int inputLayoutBeforeGst                      = 2131362004;
    public static final int inputLayoutGstRate                        = 2131362005;
    public static final int inputLayoutHowManyYears                   = 2131362006;
    public static final int inputLayoutInterestRateYear               = 2131362007;
    public static final int inputLayoutPrincipal                      = 2131362008;
    public static final int interestRateYear                          = 2131362009;
    public static final int invisible                                 = 2131362010;
    public static final int italic                                    = 2131362011;
    public static final int item_touch_helper_previous_elevation      = 2131362012;
    public static final int jobTitle                                  = 2131362013;
    /**
     * l_singlejob (2131362014) sorts before labeled (2131362015) because '_' (95) precedes 'a'
     * (97) at the second character.
     */
    public static final int l_singlejob                               = 2131362014;
    public static final int labeled                                   = 2131362015;
    public static final int largeLabel                                = 2131362016;
    public static final int lastDateField                             = 2131362017;
    public static final int lastDateValue                             = 2131362018;
    public static final int left                                      = 2131362019;
    public static final int light                                     = 2131362020;
    /**
     * line1 and line3 are consecutive (2131362021, 2131362022), and there is no line2.
     * linearLayout4 follows them because the digits '1' and '3' sort before the letter 'a'.
     */
    public static final int line1                                     = 2131362021;
    public static final int line3                                     = 2131362022;
    public static final int linearLayout4                             = 2131362023;
    public static final int listContainer                             = 2131362024;
    public static final int listMode                                  = 2131362025;
    public static final int list_item                                 = 2131362026;
    public static final int logo                                      = 2131362027;
    public static final int masked                                    = 2131362028;
    public static final int media_actions                             = 2131362029;
    public static final int message                                   = 2131362030;
    public static final int middle                                    = 2131362031;
    public static final int mini                                      = 2131362032;
    public static final int month_grid                                = 2131362033;
    public static final int month_navigation_bar                      = 2131362034;
    /**
     * month_navigation_fragment_toggle falls between month_navigation_bar and
     * month_navigation_next because 'f' lies between 'b' and 'n'. Adding a name that sorts
     * anywhere in this run would, if the run stays ordered and gapless, shift every later value.
     */
    public static final int month_navigation_fragment_toggle           = 2131362035;
    public static final int month_navigation_next                     = 2131362036;
    public static final int month_navigation_previous                 = 2131362037;
    public static final int month_title                               = 2131362038;
    /**
     * The 20 mtrl_ constants hold 2131362039 through 2131362058 without interruption. The calendar
     * names come before mtrl_card, which comes before mtrl_child, mtrl_internal and the picker
     * names, purely by character order.
     */
    public static final int mtrl_calendar_day_selector_frame          = 2131362039;
    public static final int mtrl_calendar_days_of_week                = 2131362040;
    public static final int mtrl_calendar_frame                       = 2131362041;
    public static final int mtrl_calendar_main_pane                   = 2131362042;
    public static final int mtrl_calendar_months                      = 2131362043;
    public static final int mtrl_calendar_selection_frame             = 2131362044;
    public static final int mtrl_calendar_text_input_frame            = 2131362045;
    public static final int mtrl_calendar_year_selector_frame          = 2131362046;
    public static final int mtrl_card_checked_layer_id               = 2131362047;
    public static final int mtrl_child_content_container              = 2131362048;
    public static final int mtrl_internal_children_alpha_tag          = 2131362049;
    public static final int mtrl_picker_fullscreen                    = 2131362050;
    public static final int mtrl_picker_header                        = 2131362051;
    public static final int mtrl_picker_header_selection_text         = 2131362052;
    public static final int mtrl_picker_header_title_and_selection     = 2131362053;
    public static final int mtrl_picker_header_toggle                  = 2131362054;
    public static final int mtrl_picker_text_input_date               = 2131362055;
    public static final int mtrl_picker_text_input_range_end          = 2131362056;
    public static final int mtrl_picker_text_input_range_start        = 2131362057;
    public static final int mtrl_picker_title_text                     = 2131362058;
    public static final int multiply                                  = 2131362059;
    public static final int nameTextView                              = 2131362060;
    /**
     * The four navBtn constants take 2131362061 to 2131362064. navigation_header_container follows
     * them because 'B' (66) sorts before 'i' (105) at the fourth character.
     */
    public static final int navBtnJobs                                = 2131362061;
    public static final int navBtnNews                                = 2131362062;
    public static final int navBtnServices                            = 2131362063;
    public static final int navBtnShopping                            = 2131362064;
    public static final int navigation_header_container                = 2131362065;
    public static final int never                                      = 2131362066;
    public static final int nextBtn                                   = 2131362067;
    public static final int nextBtnIcon                               = 2131362068;
    public static final int noInternetView                            = 2131362069;
    public static final int noScroll                                   = 2131362070;
    public static final int none                                      = 2131362071;
    public static final int normal                                    = 2131362072;
    /**
     * notNowBtn (2131362073) precedes notification_background because 'N' (78) sorts before 'i'
     * (105) at the fourth character. Letter case, not meaning, decides where a name falls.
     */
    public static final int notNowBtn                                 = 2131362073;
    public static final int notification_background                    = 2131362074;
    public static final int notification_main_column                  = 2131362075;
    public static final int notification_main_column_container         = 2131362076;
    public static final int nowrap                                    = 2131362077;
    public static final int off                                        = 2131362078;
    public static final int on                                         = 2131362079;
    public static final int one                                        = 2131362080;
    /**
     * The five os_bgimage_notif constants are contiguous, from 2131362081 to 2131362085. Within
     * the bgimage entries, the plain name comes before the _align_layout and _right_aligned
     * variants by the prefix rule.
     */
    public static final int os_bgimage_notif_bgimage                  = 2131362081;
    public static final int os_bgimage_notif_bgimage_align_layout     = 2131362082;
    public static final int os_bgimage_notif_bgimage_right_aligned    = 2131362083;
    public static final int os_bgimage_notif_body                     = 2131362084;
    public static final int os_bgimage_notif_title                    = 2131362085;
    public static final int outline                                    = 2131362086;
    public static final int packed                                     = 2131362087;
    public static final int parallax                                   = 2131362088;
    public static final int parent                                     = 2131362089;
    public static final int parentPanel                               = 2131362090;
    public static final int parent_matrix                              = 2131362091;
    public static final int password_toggle                           = 2131362092;
    public static final int peekHeight                                = 2131362093;
    public static final int percent                                    = 2131362094;
    public static final int pin                                        = 2131362095;
    public static final int playPause                                 = 2131362096;
    public static final int previousBtn                               = 2131362097;
    public static final int previousBtnIcon                           = 2131362098;
    public static final int principalAmount                           = 2131362099;
    public static final int privacy                                   = 2131362100;
    public static final int privacyPolicy                             = 2131362101;
    public static final int progressBar                               = 2131362102;
    public static final int progressContainer                         = 2131362103;
    /**
     * progressLoading (2131362104) is one below progressLoadingBg by the prefix rule. The whole
     * progress group runs from progressBar (2131362102) to progress_horizontal (2131362109), with
     * the camel-case names first because capitals sort before '_'.
     */
    public static final int progressLoading                           = 2131362104;
    public static final int progressLoadingBg                         = 2131362105;
    public static final int progressText                              = 2131362106;
    public static final int progressTitle                             = 2131362107;
    public static final int progress_circular                         = 2131362108;
    public static final int progress_horizontal                       = 2131362109;
    public static final int radio                                     = 2131362110;
    public static final int radioBtn                                  = 2131362111;
    public static final int rateApp                                   = 2131362112;
    public static final int rateToolbar                               = 2131362113;
    public static final int recyclerJobs                              = 2131362114;
    public static final int recyclerView                              = 2131362115;
    public static final int right                                     = 2131362116;
    public static final int right_icon                                = 2131362117;
    public static final int right_side                                = 2131362118;
    public static final int rl                                        = 2131362119;
    public static final int rounded                                    = 2131362120;
    public static final int row                                        = 2131362121;
    public static final int row_reverse                               = 2131362122;
    public static final int save_non_transition_alpha                  = 2131362123;
    public static final int save_overlay_view                          = 2131362124;
    public static final int scale                                      = 2131362125;
    public static final int scalingImageView                           = 2131362126;
    public static final int screen                                     = 2131362127;
    public static final int scroll                                     = 2131362128;
    public static final int scrollIndicatorDown                        = 2131362129;
    public static final int scrollIndicatorUp                          = 2131362130;
    public static final int scrollView                                 = 2131362131;
    public static final int scrollable                                 = 2131362132;
    /**
     * The ten search_ constants form one unbroken run, from 2131362133 to 2131362142, ordered by
     * the text after the underscore.
     */
    public static final int search_badge                               = 2131362133;
    public static final int search_bar                                 = 2131362134;
    public static final int search_button                              = 2131362135;
    public static final int search_close_btn                           = 2131362136;
    public static final int search_edit_frame                          = 2131362137;
    public static final int search_go_btn                              = 2131362138;
    public static final int search_mag_icon                            = 2131362139;
    public static final int search_plate                               = 2131362140;
    public static final int search_src_text                            = 2131362141;
    public static final int search_voice_btn                           = 2131362142;
    /**
     * selectBankBtn through selectStateBtn (2131362143 to 2131362146) come before
     * select_dialog_listview, and selected comes last. 'B', 'D' and 'S' all sort before '_', which
     * sorts before 'e'.
     */
    public static final int selectBankBtn                             = 2131362143;
    public static final int selectBranch                              = 2131362144;
    public static final int selectDistrict                            = 2131362145;
    public static final int selectStateBtn                            = 2131362146;
    public static final int select_dialog_listview                     = 2131362147;
    public static final int selected                                   = 2131362148;
    /**
     * shareApp, shareAppDialog, shareJob, sharePdfBtn and shareToolbar hold 2131362149 to
     * 2131362153. shareApp precedes shareAppDialog by the prefix rule, and the rest follow by
     * their capital letters A, J, P and T.
     */
    public static final int shareApp                                   = 2131362149;
    public static final int shareAppDialog                             = 2131362150;
    public static final int shareJob                                  = 2131362151;
    public static final int sharePdfBtn                               = 2131362152;
    public static final int shareToolbar                               = 2131362153;
    public static final int shortcut                                   = 2131362154;
    public static final int showCustom                                = 2131362155;
    public static final int showHome                                  = 2131362156;
    public static final int showTitle                                  = 2131362157;
    public static final int skipCollapsed                              = 2131362158;
    public static final int slide                                      = 2131362159;
    public static final int smallLabel                                = 2131362160;
    public static final int snackbar_action                           = 2131362161;
    public static final int snackbar_text                              = 2131362162;
    public static final int snap                                       = 2131362163;
    public static final int snapMargins                               = 2131362164;
    public static final int space_around                              = 2131362165;
    public static final int space_between                             = 2131362166;
    public static final int space_evenly                               = 2131362167;
    /**
     * spacer (2131362168) follows the three space_ names because '_' (95) sorts before 'r' (114)
     * at the sixth character.
     */
    public static final int spacer                                     = 2131362168;
    public static final int spherical_view                             = 2131362169;
    public static final int split_action_bar                           = 2131362170;
    public static final int spread                                     = 2131362171;
    public static final int spread_inside                              = 2131362172;
    public static final int src_atop                                   = 2131362173;
    public static final int src_in                                     = 2131362174;
    public static final int src_over                                   = 2131362175;
    public static final int standard                                   = 2131362176;
    public static final int start                                      = 2131362177;
    public static final int stateTextView                              = 2131362178;
    public static final int status_bar_latest_event_content             = 2131362179;
    public static final int stretch                                    = 2131362180;
    public static final int submenuarrow                              = 2131362181;
    public static final int submit_area                                = 2131362182;
    public static final int surface_view                               = 2131362183;
    public static final int tabMode                                    = 2131362184;
    /**
     * The eight tag_ constants form a contiguous run from 2131362185 to 2131362192. The four
     * tag_accessibility names come first, and tag_unhandled_key_event_manager precedes
     * tag_unhandled_key_listeners because 'e' sorts before 'l'.
     */
    public static final int tag_accessibility_actions                  = 2131362185;
    public static final int tag_accessibility_clickable_spans          = 2131362186;
    public static final int tag_accessibility_heading                  = 2131362187;
    public static final int tag_accessibility_pane_title               = 2131362188;
    public static final int tag_screen_reader_focusable               = 2131362189;
    public static final int tag_transition_group                       = 2131362190;
    public static final int tag_unhandled_key_event_manager            = 2131362191;
    public static final int tag_unhandled_key_listeners                = 2131362192;
    public static final int test_checkbox_android_button_tint          = 2131362193;
    public static final int test_checkbox_app_button_tint              = 2131362194;
    /**
     * From text (2131362195) to texture_view (2131362210), sixteen names are ordered by the
     * character after "text". The name with nothing after it comes first, then the digit, then the
     * capitals E, I, S and V, then '_', then 'i', then 'u'.
     */
    public static final int text                                       = 2131362195;
    public static final int text2                                      = 2131362196;
    public static final int textEnd                                    = 2131362197;
    public static final int textIntroduction                           = 2131362198;
    public static final int textSpacerNoButtons                        = 2131362199;
    public static final int textSpacerNoTitle                          = 2131362200;
    public static final int textStart                                  = 2131362201;
    public static final int textView                                   = 2131362202;
    public static final int textView2                                  = 2131362203;
    public static final int textView4                                  = 2131362204;
    public static final int text_input_end_icon                       = 2131362205;
    public static final int text_input_start_icon                     = 2131362206;
    public static final int textinput_counter                          = 2131362207;
    public static final int textinput_error                           = 2131362208;
    public static final int textinput_helper_text                     = 2131362209;
    public static final int texture_view                               = 2131362210;
    public static final int time                                       = 2131362211;
    public static final int title                                      = 2131362212;
    public static final int titleDividerNoCustom                      = 2131362213;
    public static final int title_template                            = 2131362214;
    public static final int title_text                                = 2131362215;
    /**
     * toolBar and toolbar differ only in case and get distinct values, 2131362216 and 2131362217,
     * because 'B' (66) sorts before 'b' (98). Java names are case-sensitive, so each must be
     * written with its exact spelling.
     */
    public static final int toolBar                                   = 2131362216;
    public static final int toolbar                                   = 2131362217;
    public static final int toolbarFrameLayout                        = 2131362218;
    public static final int top                                        = 2131362219;
    public static final int topPanel                                   = 2131362220;
    public static final int totalInterestForLoan                      = 2131362221;
    public static final int touch_outside                              = 2131362222;
    /**
     * The five transition_ constants are contiguous, from 2131362223 to 2131362227, running from
     * current_scene to transform in character order.
     */
    public static final int transition_current_scene                    = 2131362223;
    public static final int transition_layout_save                     = 2131362224;
    public static final int transition_position                         = 2131362225;
    public static final int transition_scene_layoutid_cache             = 2131362226;
    public static final int transition_transform                        = 2131362227;
    /**
     * The six txt_jobpost constants take 2131362228 to 2131362233 in the order agelimit, lastdate,
     * noofpost, payscal, qualification, title. That order is alphabetical by suffix and does not
     * follow any grouping by field.
     */
    public static final int txt_jobpostagelimit                        = 2131362228;
    public static final int txt_jobpostlastdate                        = 2131362229;
    public static final int txt_jobpostnoofpost                        = 2131362230;
    public static final int txt_jobpostpayscal                         = 2131362231;
    public static final int txt_jobpostqualification                   = 2131362232;
    public static final int txt_jobposttitle                           = 2131362233;
    public static final int unchecked                                   = 2131362234;
    public static final int uniform                                    = 2131362235;
    public static final int unlabeled                                   = 2131362236;
    public static final int up                                         = 2131362237;
    /**
     * updateBtn, updateSubTitle and updateTitle hold 2131362238 to 2131362240 because 'B', 'S' and
     * 'T' are in that order at the seventh character.
     */
    public static final int updateBtn                                  = 2131362238;
    public static final int updateSubTitle                             = 2131362239;
    public static final int updateTitle                                = 2131362240;
    public static final int useLogo                                    = 2131362241;
    public static final int valueTextView                              = 2131362242;
    public static final int view1                                      = 2131362243;
    public static final int viewPager                                  = 2131362244;
    public static final int viewPdf                                    = 2131362245;
    public static final int view_offset_helper                         = 2131362246;
    public static final int visible                                    = 2131362247;
    public static final int web_view                                   = 2131362248;
    public static final int when_playing                               = 2131362249;
    public static final int wide                                       = 2131362250;
    public static final int withText                                   = 2131362251;
    /**
     * wrap (2131362252) comes before wrap_content and wrap_reverse by the prefix rule. Those two
     * then sort by 'c' versus 'r' after the underscore.
     */
    public static final int wrap                                       = 2131362252;
    public static final int wrap_content                               = 2131362253;
    public static final int wrap_reverse                               = 2131362254;
    /**
     * zoom holds the largest value, 2131362255. That is 463 above ALT and 16121392 below
     * Integer.MAX_VALUE, so all 464 values are positive ints. Adding more values in sequence stays
     * far from overflow.
     */
    public static final int zoom                                       = 2131362255;
}
