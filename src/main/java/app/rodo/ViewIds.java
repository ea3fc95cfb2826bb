/*
 * Holds named int constants used as view ids; the class only declares values and has no methods or
 * state. Declaration order does not follow value order, so neighbours in the text are not
 * neighbours in value. A new or changed constant has to be checked against every value here, not
 * only the ones declared near it.
 */
package app.rodo;

/**
 * Being static final ints with constant initialisers, every field is a compile-time constant, so
 * Java copies the value into each class that reads it; after a value changes, every reader must be
 * recompiled or it keeps the old number. The class is final, so it cannot be subclassed, but its
 * implicit public constructor still allows instances.
 */
public final class ViewIds {
    /**
     * Declared first but numbered inside the pl_obsalix_rodosdk run: its value is one above
     * clientSpinner and one below state2, so the run from buttonClearData to state_1 is contiguous
     * only once this line is counted.
     */
    public static final int pl_obsalix_rodosdk_rodoContentView = 2131362333;
    /**
     * The custom action ids rise in the text order of their names, not by the number in the name:
     * _0, _1, _10 to _19, then _2, _20 and so on. So _2 minus _0 is 12, not 2, and code must not
     * compute one of these ids by adding the suffix to _0.
     */
    public static final int accessibility_custom_action_0 = 2131361811;
    public static final int accessibility_custom_action_1 = 2131361812;
    public static final int accessibility_custom_action_10 = 2131361813;
    public static final int accessibility_custom_action_11 = 2131361814;
    public static final int accessibility_custom_action_12 = 2131361815;
    public static final int accessibility_custom_action_13 = 2131361816;
    public static final int accessibility_custom_action_14 = 2131361817;
    public static final int accessibility_custom_action_15 = 2131361818;
    public static final int accessibility_custom_action_16 = 2131361819;
    public static final int accessibility_custom_action_17 = 2131361820;
    public static final int accessibility_custom_action_18 = 2131361821;
    public static final int accessibility_custom_action_19 = 2131361822;
    public static final int accessibility_custom_action_2 = 2131361823;
    public static final int accessibility_custom_action_20 = 2131361824;
    public static final int accessibility_custom_action_21 = 2131361825;
    public static final int accessibility_custom_action_22 = 2131361826;
    public static final int accessibility_custom_action_23 = 2131361827;
    public static final int accessibility_custom_action_24 = 2131361828;
    public static final int accessibility_custom_action_25 = 2131361829;
    public static final int accessibility_custom_action_26 = 2131361830;
    public static final int accessibility_custom_action_27 = 2131361831;
    public static final int accessibility_custom_action_28 = 2131361832;
    public static final int accessibility_custom_action_29 = 2131361833;
    public static final int accessibility_custom_action_3 = 2131361834;
    public static final int accessibility_custom_action_30 = 2131361835;
    public static final int accessibility_custom_action_31 = 2131361836;
    public static final int accessibility_custom_action_4 = 2131361837;
    public static final int accessibility_custom_action_5 = 2131361838;
    public static final int accessibility_custom_action_6 = 2131361839;
    public static final int accessibility_custom_action_7 = 2131361840;
    public static final int accessibility_custom_action_8 = 2131361841;
    public static final int accessibility_custom_action_9 = 2131361842;
    /**
     * One below accessibility_custom_action_0 in value, though it is declared after the whole run.
     */
    public static final int accessibility_action_clickable_span = 2131361810;
    /**
     * The action bar ids are out of value order here: action_bar (2131361845) and
     * action_bar_activity_content (2131361846) come after action_bar_title (2131361851), and
     * action_bar_container (2131361847) is declared much further down.
     */
    public static final int action_bar_root = 2131361848;
    public static final int action_bar_spinner = 2131361849;
    public static final int action_bar_subtitle = 2131361850;
    public static final int action_bar_title = 2131361851;
    public static final int action_bar = 2131361845;
    public static final int action_bar_activity_content = 2131361846;
    public static final int action_menu_divider = 2131361857;
    public static final int action_menu_presenter = 2131361858;
    /**
     * Declared before action_mode_bar but one above it in value.
     */
    public static final int action_mode_bar_stub = 2131361860;
    public static final int action_mode_bar = 2131361859;
    public static final int action_mode_close_button = 2131361861;
    public static final int activity_chooser_view_content = 2131361866;
    public static final int add = 2131361871;
    public static final int alertTitle = 2131361875;
    /**
     * Sits one above contentPanel and two above content, which are declared with the other panel
     * ids further down.
     */
    public static final int contentWebView = 2131361976;
    /**
     * The pl_obsalix_rodosdk ids form one run except rodoContentView, which is declared at the
     * top. Values must stay unique, because a click handler comparing view ids would otherwise
     * match two views.
     */
    public static final int pl_obsalix_rodosdk_buttonClearData = 2131362329;
    public static final int pl_obsalix_rodosdk_buttonRodoRegulations = 2131362330;
    public static final int pl_obsalix_rodosdk_buttonRodoSettings = 2131362331;
    public static final int pl_obsalix_rodosdk_clientSpinner = 2131362332;
    /**
     * state2, state4, stateInfoTextView and state_1 hold consecutive values in that order, so
     * state_1, despite its number, is the highest of the run.
     */
    public static final int pl_obsalix_rodosdk_state2 = 2131362334;
    public static final int pl_obsalix_rodosdk_state4 = 2131362335;
    public static final int pl_obsalix_rodosdk_stateInfoTextView = 2131362336;
    public static final int pl_obsalix_rodosdk_state_1 = 2131362337;
    public static final int action_bar_container = 2131361847;
    public static final int action_container = 2131361853;
    public static final int action_context_bar = 2131361854;
    public static final int action_divider = 2131361855;
    public static final int action_image = 2131361856;
    public static final int action_text = 2131361864;
    public static final int actions = 2131361865;
    public static final int async = 2131361892;
    public static final int blocking = 2131361910;
    /**
     * acceptButton holds the smallest value in the class, one below
     * accessibility_action_clickable_span, although it is declared halfway down.
     */
    public static final int acceptButton = 2131361809;
    public static final int buttonPanel = 2131361923;
    public static final int checkbox = 2131361944;
    public static final int checked = 2131361945;
    public static final int chronometer = 2131361951;
    public static final int content = 2131361974;
    public static final int contentPanel = 2131361975;
    public static final int custom = 2131361984;
    public static final int customPanel = 2131361985;
    public static final int decor_content_parent = 2131361991;
    public static final int default_activity_button = 2131361992;
    public static final int dialog_button = 2131362000;
    public static final int edit_query = 2131362020;
    public static final int expand_activities_button = 2131362031;
    public static final int expanded_menu = 2131362032;
    public static final int forever = 2131362044;
    public static final int group_divider = 2131362054;
    public static final int home = 2131362112;
    public static final int icon = 2131362116;
    public static final int icon_group = 2131362117;
    public static final int image = 2131362125;
    public static final int info = 2131362129;
    public static final int italic = 2131362134;
    public static final int line1 = 2131362165;
    public static final int line3 = 2131362166;
    public static final int listMode = 2131362168;
    public static final int list_item = 2131362169;
    public static final int message = 2131362256;
    public static final int multiply = 2131362296;
    public static final int none = 2131362304;
    public static final int normal = 2131362305;
    public static final int notification_background = 2131362306;
    public static final int notification_main_column = 2131362307;
    public static final int notification_main_column_container = 2131362308;
    /**
     * off and on hold consecutive values, one apart.
     */
    public static final int off = 2131362309;
    public static final int on = 2131362310;
    public static final int parentPanel = 2131362320;
    public static final int progress_circular = 2131362343;
    public static final int progress_horizontal = 2131362344;
    public static final int radio = 2131362346;
    public static final int right_icon = 2131362360;
    public static final int right_side = 2131362361;
    public static final int screen = 2131362376;
    public static final int scrollIndicatorDown = 2131362378;
    public static final int scrollIndicatorUp = 2131362379;
    public static final int scrollView = 2131362380;
    public static final int search_badge = 2131362384;
    public static final int search_bar = 2131362385;
    public static final int search_button = 2131362386;
    public static final int search_close_btn = 2131362387;
    public static final int search_edit_frame = 2131362388;
    public static final int search_go_btn = 2131362389;
    public static final int search_mag_icon = 2131362390;
    public static final int search_plate = 2131362391;
    public static final int search_src_text = 2131362392;
    public static final int search_voice_btn = 2131362393;
    public static final int select_dialog_listview = 2131362396;
    public static final int shortcut = 2131362399;
    public static final int spacer = 2131362414;
    public static final int split_action_bar = 2131362418;
    public static final int src_atop = 2131362422;
    public static final int src_in = 2131362423;
    public static final int src_over = 2131362424;
    public static final int submenuarrow = 2131362435;
    public static final int submit_area = 2131362436;
    public static final int tabMode = 2131362439;
    /**
     * The tag_ ids are not contiguous: they run from 2131362441 to 2131362444, then 2131362448,
     * then 2131362450 to 2131362452, and no constant in this class holds the values in the gaps.
     */
    public static final int tag_accessibility_actions = 2131362441;
    public static final int tag_accessibility_clickable_spans = 2131362442;
    public static final int tag_accessibility_heading = 2131362443;
    public static final int tag_accessibility_pane_title = 2131362444;
    public static final int tag_screen_reader_focusable = 2131362448;
    public static final int tag_transition_group = 2131362450;
    public static final int tag_unhandled_key_event_manager = 2131362451;
    public static final int tag_unhandled_key_listeners = 2131362452;
    public static final int text = 2131362459;
    public static final int text2 = 2131362460;
    public static final int textSpacerNoButtons = 2131362462;
    public static final int textSpacerNoTitle = 2131362463;
    public static final int time = 2131362478;
    public static final int title = 2131362479;
    public static final int titleDividerNoCustom = 2131362480;
    public static final int title_template = 2131362481;
    public static final int topPanel = 2131362486;
    public static final int unchecked = 2131362557;
    public static final int uniform = 2131362559;
    public static final int up = 2131362562;
    /**
     * wrap_content holds the highest value in the class and is declared last.
     */
    public static final int wrap_content = 2131362584;
}
