/*
 * Holds the integer resource identifiers that the SDK code uses to reach its styles, views,
 * layouts, dimensions, drawables, colors, booleans, integers, strings and custom attributes. There
 * is one nested class per resource type. Within a nested class every value shares the same upper
 * half, so entries differ only in their low bits within that group. The styleable arrays tie the
 * attr values together: each array lists attribute identifiers, and each matching index constant
 * is a position in that array. Reading a custom view's attributes therefore depends on each array
 * and its index constants staying in step.
 */
package com.norromex.show.sdk;

public final class ResourceIds {
    /**
     * Style identifiers, all in the 0x7f0c group. Like every int field here, they are static but
     * not final. So they are not compile-time constants, they cannot serve as switch case labels,
     * and any reader sees a value reassigned at runtime.
     */
    public static final class style {
        public static int AppTheme = 0x7f0c0000;
        public static int TitleText = 0x7f0c0001;
        public static int NavButtonText = 0x7f0c0002;
    }

    /**
     * View identifiers. Each must equal the id that the matching view carries in the inflated
     * layout, because a lookup by an id absent from the view tree finds no view.
     */
    public static final class id {
        public static int listview = 0x7f060326;
        public static int dummy_title = 0x7f060325;
        public static int item_root = 0x7f06031d;
        public static int item = 0x7f06031e;
        public static int mask = 0x7f06031f;
        public static int item_img = 0x7f060320;
        public static int item_title = 0x7f060321;
        public static int settings_emotion_btn_download = 0x7f060322;
        public static int downloadProgressView = 0x7f060324;
        public static int markImageView = 0x7f060323;

        public static int home_title = 0x7f060327;
        public static int btn_back = 0x7f060328;
        public static int btn_setting = 0x7f060329;

        public static int emojis_pager = 0x7f06032a;

        public static int indicator = 0x7f06032b;
        /**
         * This value sits far below its neighbouring ids, so values in this class do not follow
         * declaration order and no code may assume they are contiguous.
         */
        public static int scrollview = 0x7f060171;

        public static int emoticons_grid = 0x7f06031c;
        public static int emoticons_tab = 0x7f06032d;

        public static int settings_emotion_btn_order = 0x7f06032e;
        public static int settings_emotion_btn_delete = 0x7f06032f;
        public static int bannerImage = 0x7f060330;
        public static int bannerImageFg = 0x7f060331;

        public static int nameLabel = 0x7f060332;
        public static int descLabel = 0x7f060333;
        public static int downloadButton = 0x7f060334;
        public static int previewImage = 0x7f060335;

        public static int textTitle = 0x7f060336;

        public static int stickers_pager = 0x7f06032c;
        public static int imgGif = 0x7f060337;
        public static int btn_order = 0x7f060338;
        public static int homeview_layout_title = 0x7f060339;

        public static int btnHighlight = 0x7f06033b;
        public static int btnArea = 0x7f06033c;

        public static int tabitem_seprater = 0x7f06033a;
        /**
         * These five take the first entries of the id group, 0x7f060000 to 0x7f060004, ahead of
         * every other id in this class.
         */
        public static int clickRemove = 0x7f060000;
        public static int flingRemove = 0x7f060001;
        public static int onDown = 0x7f060002;
        public static int onMove = 0x7f060003;
        public static int onLongPress = 0x7f060004;
    }

    /**
     * Layout identifiers, fifteen consecutive entries from 0x7f0300d2 to 0x7f0300e0 with no gaps.
     */
    public static final class layout {
        public static int sticker_emoji_grid = 0x7f0300d2;
        public static int sticker_emoji_item = 0x7f0300d3;
        public static int sticker_more_item = 0x7f0300d4;
        public static int sticker_more_sticker_activity = 0x7f0300d5;
        public static int sticker_panel = 0x7f0300d6;
        public static int sticker_panel_popup = 0x7f0300d7;
        public static int sticker_setting_item = 0x7f0300d8;
        public static int sticker_sticker_detail_activity = 0x7f0300d9;
        public static int sticker_sticker_grid = 0x7f0300da;
        public static int sticker_sticker_item = 0x7f0300db;
        public static int sticker_sticker_item_withtext = 0x7f0300dc;
        public static int sticker_sticker_preview = 0x7f0300dd;
        public static int sticker_sticker_setting_activity = 0x7f0300de;
        public static int sticker_tab_item = 0x7f0300df;
        public static int sticker_view_custom_horizontal_listview = 0x7f0300e0;
    }

    /**
     * Dimension identifiers, the first two entries of the 0x7f0a group.
     */
    public static final class dimen {
        public static int default_circle_indicator_radius = 0x7f0a0000;
        public static int default_circle_indicator_stroke_width = 0x7f0a0001;


    }

    /**
     * Drawable identifiers. The sticker entries run consecutively from 0x7f020281, with gaps after
     * sticker_detail_preview_bg and after sticker_nav_button_setting_selector. The last two
     * entries sit in a lower part of the same group.
     */
    public static final class drawable {
        public static int sticker_detail_banner_fb = 0x7f020281;
        public static int sticker_detail_download_btn_text = 0x7f020282;
        public static int sticker_detail_download_disabled = 0x7f020283;
        public static int sticker_detail_download_normal = 0x7f020284;
        public static int sticker_detail_download_pressed = 0x7f020285;
        public static int sticker_detail_download_selector = 0x7f020286;
        public static int sticker_detail_preview_bg = 0x7f020287;
        public static int sticker_emoji_backspace_normal = 0x7f02028a;
        public static int sticker_emoji_backspace_pressed = 0x7f02028b;
        public static int sticker_emoji_backspace_selector = 0x7f02028c;
        public static int sticker_item_bg_pressed = 0x7f02028d;
        public static int sticker_item_bg_selector = 0x7f02028e;
        public static int sticker_manage_delete_normal = 0x7f02028f;
        public static int sticker_manage_delete_pressed = 0x7f020290;
        public static int sticker_manage_delete_selector = 0x7f020291;
        public static int sticker_manage_order_finish_normal = 0x7f020292;
        public static int sticker_manage_order_finish_pressed = 0x7f020293;
        public static int sticker_manage_order_normal = 0x7f020294;
        public static int sticker_manage_order_pressed = 0x7f020295;
        public static int sticker_manage_orderbar_normal = 0x7f020296;
        public static int sticker_manage_orderbar_pressed = 0x7f020297;
        public static int sticker_manage_orderbar_selector = 0x7f020298;
        public static int sticker_more_download_button_selector = 0x7f020299;
        public static int sticker_more_download_cell_bg = 0x7f02029a;
        public static int sticker_more_download_normal = 0x7f02029b;
        public static int sticker_more_download_pressed = 0x7f02029c;
        public static int sticker_more_downloaded = 0x7f02029d;
        public static int sticker_more_progressbar = 0x7f02029e;
        public static int sticker_nav_button_1order_selector = 0x7f02029f;
        public static int sticker_nav_button_back_normal = 0x7f0202a0;
        public static int sticker_nav_button_back_pressed = 0x7f0202a1;
        public static int sticker_nav_button_back_selector = 0x7f0202a2;
        public static int sticker_nav_button_setting_normal = 0x7f0202a3;
        public static int sticker_nav_button_setting_pressed = 0x7f0202a4;
        public static int sticker_nav_button_setting_selector = 0x7f0202a5;

        public static int sticker_preview_floating_bg = 0x7f0202a9;
        public static int sticker_tab_bg = 0x7f0202aa;
        public static int sticker_tab_emoji = 0x7f0202ab;
        public static int sticker_tab_more = 0x7f0202ac;
        public static int sticker_tab_selected = 0x7f0202ad;
        public static int sticker_title_bg = 0x7f0202ae;

        public static int ic_action_search = 0x7f0200ed;
        public static int ic_launcher = 0x7f0200fc;
    }

    /**
     * Color identifiers, 0x7f080000 through 0x7f080006 with no gaps.
     */
    public static final class color {

        public static int default_circle_indicator_fill_color = 0x7f080000;
        public static int default_circle_indicator_page_color = 0x7f080001;
        public static int default_circle_indicator_stroke_color = 0x7f080002;

        public static int EmoticonInputViewBg = 0x7f080003;
        public static int EmoticonInputViewItemBg = 0x7f080004;
        public static int EmoticonInputViewItemText = 0x7f080005;
        public static int EmoticonSettingsBg = 0x7f080006;


    }

    /**
     * Boolean identifiers, the first two entries of the 0x7f07 group.
     */
    public static final class bool {
        public static int default_circle_indicator_centered = 0x7f070000;
        public static int default_circle_indicator_snap = 0x7f070001;


    }

    /**
     * Integer identifier, the single entry of the 0x7f09 group.
     */
    public static final class integer {
        public static int default_circle_indicator_orientation = 0x7f090000;


    }

    /**
     * String identifiers, four consecutive entries from 0x7f0b0000.
     */
    public static final class string {
        public static int app_name = 0x7f0b0000;
        public static int hello_world = 0x7f0b0001;
        public static int menu_settings = 0x7f0b0002;
        public static int title_activity_em_more_sticker = 0x7f0b0003;
    }

    /**
     * Custom attribute identifiers in the 0x7f01 group. The styleable arrays below repeat these
     * values as literals rather than referring to these fields, so a value changed here must also
     * be changed there.
     */
    public static final class attr {

        public static int float_background_color = 0x7f01000a;
        public static int remove_mode = 0x7f01000b;
        public static int track_drag_sort = 0x7f01000c;
        public static int float_alpha = 0x7f01000d;
        public static int slide_shuffle_speed = 0x7f01000e;
        public static int remove_animation_duration = 0x7f01000f;
        public static int drop_animation_duration = 0x7f010010;
        public static int drag_enabled = 0x7f010011;
        public static int sort_enabled = 0x7f010012;
        public static int remove_enabled = 0x7f010013;
        public static int drag_start_mode = 0x7f010014;
        public static int drag_handle_id = 0x7f010015;
        public static int fling_handle_id = 0x7f010016;
        public static int click_remove_id = 0x7f010017;
        public static int use_default_controller = 0x7f010018;
        /**
         * This is the only element of the ViewPagerIndicator array below.
         */
        public static int vpiCirclePageIndicatorStyle = 0x7f010019;
        public static int centered = 0x7f01001a;
        /**
         * selectedColor (0x7f01001b) and unselectedColor (0x7f01001d) appear in no styleable array
         * below, so they have no index constant.
         */
        public static int selectedColor = 0x7f01001b;
        public static int strokeWidth = 0x7f01001c;
        public static int unselectedColor = 0x7f01001d;
        public static int fillColor = 0x7f01001e;
        public static int pageColor = 0x7f01001f;
        public static int radius = 0x7f010020;
        public static int snap = 0x7f010021;
        public static int strokeColor = 0x7f010022;
        /**
         * The entries from here down are out of numeric order. src and aspect feed
         * AspectKeptContainer, awidth to acalcheight feed RatioLinearLayout, bg and rotate feed
         * GifView, and the last three open the DragSortListView array.
         */
        public static int src = 0x7f010002;
        public static int awidth = 0x7f010004;
        public static int aheight = 0x7f010005;
        public static int acalcheight = 0x7f010006;
        public static int aspect = 0x7f010003;
        public static int bg = 0x7f010000;
        public static int rotate = 0x7f010001;
        public static int collapsed_height = 0x7f010007;
        public static int drag_scroll_start = 0x7f010008;
        public static int max_drag_scroll_speed = 0x7f010009;
    }

    /**
     * Attribute sets for custom views. Each Name_attr constant is the index at which that
     * attribute's value is found in the array for that set. Inserting or removing an array element
     * shifts every later index, and each index constant must be changed with it.
     */
    public static final class styleable {
        /**
         * Eighteen consecutive ids from 0x7f010007 to 0x7f010018, which are collapsed_height
         * through use_default_controller in the attr class.
         */
        public static final int[] DragSortListView = {
                0x7f010007, 0x7f010008, 0x7f010009, 0x7f01000a,
                0x7f01000b, 0x7f01000c, 0x7f01000d, 0x7f01000e,
                0x7f01000f, 0x7f010010, 0x7f010011, 0x7f010012,
                0x7f010013, 0x7f010014, 0x7f010015, 0x7f010016,
                0x7f010017, 0x7f010018
        };
        /**
         * Index 0 reads element 0x7f010007, which equals attr.collapsed_height. Likewise, index 17
         * reads 0x7f010018, which equals attr.use_default_controller.
         */
        public static int DragSortListView_collapsed_height = 0;
        public static int DragSortListView_drag_scroll_start = 1;
        public static int DragSortListView_max_drag_scroll_speed = 2;
        public static int DragSortListView_float_background_color = 3;
        public static int DragSortListView_remove_mode = 4;
        public static int DragSortListView_track_drag_sort = 5;
        public static int DragSortListView_float_alpha = 6;
        public static int DragSortListView_slide_shuffle_speed = 7;
        public static int DragSortListView_remove_animation_duration = 8;
        public static int DragSortListView_drop_animation_duration = 9;
        public static int DragSortListView_drag_enabled = 10;
        public static int DragSortListView_sort_enabled = 11;
        public static int DragSortListView_remove_enabled = 12;
        public static int DragSortListView_drag_start_mode = 13;
        public static int DragSortListView_drag_handle_id = 14;
        public static int DragSortListView_fling_handle_id = 15;
        public static int DragSortListView_click_remove_id = 16;
        public static int DragSortListView_use_default_controller = 17;
        public static final int[] ViewPagerIndicator = {
                0x7f010019
        };
        /**
         * Index 0 is the sole element 0x7f010019, equal to attr.vpiCirclePageIndicatorStyle.
         */
        public static int ViewPagerIndicator_vpiCirclePageIndicatorStyle = 0;
        /**
         * The first element is the framework's own orientation attribute, so
         * CirclePageIndicator_android_orientation is 0. The rest skip 0x7f01001b and 0x7f01001d,
         * which puts strokeWidth at index 2 and fillColor at index 3.
         */
        public static final int[] CirclePageIndicator = {
                android.R.attr.orientation, 0x7f01001a, 0x7f01001c, 0x7f01001e,
                0x7f01001f, 0x7f010020, 0x7f010021, 0x7f010022
        };
        public static int CirclePageIndicator_android_orientation = 0;
        public static int CirclePageIndicator_centered = 1;
        public static int CirclePageIndicator_strokeWidth = 2;
        public static int CirclePageIndicator_fillColor = 3;
        public static int CirclePageIndicator_pageColor = 4;
        public static int CirclePageIndicator_radius = 5;
        public static int CirclePageIndicator_snap = 6;
        public static int CirclePageIndicator_strokeColor = 7;
        /**
         * src (0x7f010002) is at index 0 and aspect (0x7f010003) is at index 1, matching the attr
         * class.
         */
        public static final int[] AspectKeptContainer = {
                0x7f010002, 0x7f010003
        };
        public static int AspectKeptContainer_src = 0;
        public static int AspectKeptContainer_aspect = 1;
        /**
         * bg (0x7f010000) is at index 0 and rotate (0x7f010001) is at index 1.
         */
        public static final int[] GifView = {
                0x7f010000, 0x7f010001
        };
        public static int GifView_bg = 0;
        public static int GifView_rotate = 1;
        /**
         * Three consecutive ids from 0x7f010004, read as awidth, aheight and acalcheight at
         * indices 0 to 2.
         */
        public static final int[] RatioLinearLayout = {
                0x7f010004, 0x7f010005, 0x7f010006
        };
        public static int RatioLinearLayout_awidth = 0;
        public static int RatioLinearLayout_aheight = 1;
        public static int RatioLinearLayout_acalcheight = 2;

    }
}
