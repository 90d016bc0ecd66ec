package it.open.androidlab;

/**
 * Automatically generated file. DO NOT MODIFY
 */
public final class R {
    public static final class attr {
        public static final int behindOffset=0x7f010033;
        public static final int behindScrollScale=0x7f010035;
        public static final int behindWidth=0x7f010034;
        public static final int border_color=0x7f010004;
        public static final int border_width=0x7f010003;
        public static final int dividerThickness=0x7f01001b;
        public static final int fadeDegree=0x7f01003b;
        public static final int fadeEnabled=0x7f01003a;
        public static final int heightPivot=0x7f010019;
        public static final int isWeightEnabled=0x7f01001c;
        public static final int mode=0x7f010030;
        public static final int responsiveOrientation=0x7f01001a;
        public static final int selectorDrawable=0x7f01003d;
        public static final int selectorEnabled=0x7f01003c;
        public static final int shadowDrawable=0x7f010038;
        public static final int shadowWidth=0x7f010039;
        public static final int touchModeAbove=0x7f010036;
        public static final int touchModeBehind=0x7f010037;
        public static final int ttf_name=0x7f01003e;
        public static final int viewAbove=0x7f010031;
        public static final int viewBehind=0x7f010032;
        public static final int widthPivot=0x7f010018;
    }
    public static final class bool {
        public static final int fragment_transition_animation_enabled=0x7f0a0000;
    }
    public static final class color {
        public static final int base_semaphore_green=0x7f0b000a;
        public static final int base_semaphore_orange=0x7f0b000b;
        public static final int base_semaphore_red=0x7f0b000c;
    }
    public static final class drawable {
        public static final int shape_transparent=0x7f02023d;
    }
    public static final class id {
        public static final int HORIZONTAL=0x7f0c0008;
        public static final int VERTICAL=0x7f0c0009;
        public static final int app_progress=0x7f0c0089;
        public static final int child_fragment_container=0x7f0c008a;
        public static final int drawer_content=0x7f0c008c;
        public static final int drawer_layout=0x7f0c008b;
        public static final int fragment_container=0x7f0c0025;
        public static final int fullscreen=0x7f0c0012;
        public static final int left=0x7f0c0010;
        public static final int margin=0x7f0c0013;
        public static final int none=0x7f0c0001;
        public static final int progress_container=0x7f0c0088;
        public static final int right=0x7f0c0011;
        public static final int selected_view=0x7f0c0000;
        public static final int slidingmenumain=0x7f0c00a3;
    }
    public static final class layout {
        public static final int lab_dialog_progress=0x7f030017;
        public static final int lab_empty=0x7f030018;
        public static final int lab_fragment_section=0x7f030019;
        public static final int lab_main=0x7f03001a;
        public static final int lab_main_with_drawer=0x7f03001b;
        public static final int slidingmenumain=0x7f030022;
    }
    public static final class string {
        public static final int app_name=0x7f070026;
    }
    public static final class style {
        public static final int AppBaseTheme=0x7f080000;
        public static final int AppTheme=0x7f080001;
    }
    public static final class styleable {
        public static final int[] CircleImageView = {
            0x7f010003, 0x7f010004
        };
        public static final int CircleImageView_border_color = 1;
        public static final int CircleImageView_border_width = 0;
        public static final int[] LinearLayoutResponsive = {
            0x7f010018, 0x7f010019, 0x7f01001a
        };
        public static final int LinearLayoutResponsive_heightPivot = 1;
        public static final int LinearLayoutResponsive_responsiveOrientation = 2;
        public static final int LinearLayoutResponsive_widthPivot = 0;
        public static final int[] LinearListView = {
            0x010100b2, 0x7f01001b, 0x7f01001c
        };
        public static final int LinearListView_android_entries = 0;
        public static final int LinearListView_dividerThickness = 1;
        public static final int LinearListView_isWeightEnabled = 2;
        public static final int[] SlidingMenu = {
            0x7f010030, 0x7f010031, 0x7f010032, 0x7f010033, 0x7f010034, 0x7f010035, 0x7f010036,
            0x7f010037, 0x7f010038, 0x7f010039, 0x7f01003a, 0x7f01003b, 0x7f01003c, 0x7f01003d
        };
        public static final int SlidingMenu_behindOffset = 3;
        public static final int SlidingMenu_behindScrollScale = 5;
        public static final int SlidingMenu_behindWidth = 4;
        public static final int SlidingMenu_fadeDegree = 11;
        public static final int SlidingMenu_fadeEnabled = 10;
        public static final int SlidingMenu_mode = 0;
        public static final int SlidingMenu_selectorDrawable = 13;
        public static final int SlidingMenu_selectorEnabled = 12;
        public static final int SlidingMenu_shadowDrawable = 8;
        public static final int SlidingMenu_shadowWidth = 9;
        public static final int SlidingMenu_touchModeAbove = 6;
        public static final int SlidingMenu_touchModeBehind = 7;
        public static final int SlidingMenu_viewAbove = 1;
        public static final int SlidingMenu_viewBehind = 2;
        public static final int[] TextViewCustomFont = {
            0x7f01003e
        };
        public static final int TextViewCustomFont_ttf_name = 0;
    }
}
