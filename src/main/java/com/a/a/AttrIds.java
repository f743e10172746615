package com.a.a;

/**
 * Attribute id arrays and the offsets into them, grouped per custom view. Each offset constant is
 * the position of one attribute within its view's array, so a value read from the styled
 * attributes at that offset belongs to that attribute.
 */
public final class AttrIds {

   public static final class Styleable {
        /** Attributes that can be used with a BounceBackViewPager. */
        public static final int[] BounceBackViewPager = {0x7f01004d, 0x7f01004e };

        /**
         * <p>This symbol is the offset where the {@code overscroll_translation}
         * attribute's value can be found in the BounceBackViewPager array.
         */
        public static final int BounceBackViewPager_overscroll_translation = 0;

        /**
         * <p>This symbol is the offset where the {@code overscroll_animation_duration}
         * attribute's value can be found in the BounceBackViewPager array.
         */
        public static final int BounceBackViewPager_overscroll_animation_duration = 1;

        /** Attributes that can be used with a CircleImageView. */
        public static final int[] CircleImageView = {0x7f010008, 0x7f010009, 0x7f010034, 0x7f010035};

        /**
         * <p>This symbol is the offset where the {@code border_width}
         * attribute's value can be found in the CircleImageView array.
         */
        public static final int CircleImageView_border_width = 0;

        /**
         * <p>This symbol is the offset where the {@code border_color}
         * attribute's value can be found in the CircleImageView array.
         */
        public static final int CircleImageView_border_color = 1;

        /**
         * <p>This symbol is the offset where the {@code border_width_}
         * attribute's value can be found in the CircleImageView array.
         */
        public static final int CircleImageView_border_width_ = 2;

        /**
         * <p>This symbol is the offset where the {@code border_color_}
         * attribute's value can be found in the CircleImageView array.
         */
        public static final int CircleImageView_border_color_ = 3;

        /** Attributes that can be used with a ExtendedListView. */
        public static final int[] ExtendedListView = {0x7f010005, 0x7f010006, 0x7f010007};

        /**
         * <p>This symbol is the offset where the {@code scrollBarPanel}
         * attribute's value can be found in the ExtendedListView array.
         */
        public static final int ExtendedListView_scrollBarPanel = 0;

        /**
         * <p>This symbol is the offset where the {@code scrollBarPanelInAnimation}
         * attribute's value can be found in the ExtendedListView array.
         */
        public static final int ExtendedListView_scrollBarPanelInAnimation = 1;

        /**
         * <p>This symbol is the offset where the {@code scrollBarPanelOutAnimation}
         * attribute's value can be found in the ExtendedListView array.
         */
        public static final int ExtendedListView_scrollBarPanelOutAnimation = 2;

        /** Attributes that can be used with a LockPatternView. */
        public static final int[] LockPatternView = { 0x7f010036 };

        /**
         * <p>This symbol is the offset where the {@code aspect}
         * attribute's value can be found in the LockPatternView array.
         */
        public static final int LockPatternView_aspect = 0;

        /** Attributes that can be used with a MySwitch. */
        public static final int[] MySwitch = { 0x7f01000a, 0x7f01000b, 0x7f01000c, 0x7f01000d, 0x7f01000e, 0x7f01000f, 0x7f010010, 0x7f010011, 0x7f010012, 0x7f010013, 0x7f010014, 0x7f010015, 0x7f010016, 0x7f010017, 0x7f010018, 0x7f010019, 0x7f01001a, 0x7f01001b, 0x7f01001c};

        /**
         * <p>This symbol is the offset where the {@code thumb}
         * attribute's value can be found in the MySwitch array.
         */
        public static final int MySwitch_thumb = 0;

        /**
         * <p>This symbol is the offset where the {@code track}
         * attribute's value can be found in the MySwitch array.
         */
        public static final int MySwitch_track = 1;

        /**
         * <p>This symbol is the offset where the {@code textOn}
         * attribute's value can be found in the MySwitch array.
         */
        public static final int MySwitch_textOn = 2;

        /**
         * <p>This symbol is the offset where the {@code textOff}
         * attribute's value can be found in the MySwitch array.
         */
        public static final int MySwitch_textOff = 3;

        /**
         * <p>This symbol is the offset where the {@code drawableOn}
         * attribute's value can be found in the MySwitch array.
         */
        public static final int MySwitch_drawableOn = 4;

        /**
         * <p>This symbol is the offset where the {@code drawableOff}
         * attribute's value can be found in the MySwitch array.
         */
        public static final int MySwitch_drawableOff = 5;

        /**
         * <p>This symbol is the offset where the {@code pushStyle}
         * attribute's value can be found in the MySwitch array.
         */
        public static final int MySwitch_pushStyle = 6;

        /**
         * <p>This symbol is the offset where the {@code textOnThumb}
         * attribute's value can be found in the MySwitch array.
         */
        public static final int MySwitch_textOnThumb = 7;

        /**
         * <p>This symbol is the offset where the {@code thumbExtraMovement}
         * attribute's value can be found in the MySwitch array.
         */
        public static final int MySwitch_thumbExtraMovement = 8;

        /**
         * <p>This symbol is the offset where the {@code thumbTextPadding}
         * attribute's value can be found in the MySwitch array.
         */
        public static final int MySwitch_thumbTextPadding = 9;

        /**
         * <p>This symbol is the offset where the {@code trackTextPadding}
         * attribute's value can be found in the MySwitch array.
         */
        public static final int MySwitch_trackTextPadding = 10;

        /**
         * <p>This symbol is the offset where the {@code switchTextAppearanceAttrib}
         * attribute's value can be found in the MySwitch array.
         */
        public static final int MySwitch_switchTextAppearanceAttrib = 11;

        /**
         * <p>This symbol is the offset where the {@code switchMinWidth}
         * attribute's value can be found in the MySwitch array.
         */
        public static final int MySwitch_switchMinWidth = 12;

        /**
         * <p>This symbol is the offset where the {@code switchMinHeight}
         * attribute's value can be found in the MySwitch array.
         */
        public static final int MySwitch_switchMinHeight = 13;

        /**
         * <p>This symbol is the offset where the {@code switchPadding}
         * attribute's value can be found in the MySwitch array.
         */
        public static final int MySwitch_switchPadding = 14;

        /**
         * <p>This symbol is the offset where the {@code orientation}
         * attribute's value can be found in the MySwitch array.
         */
        public static final int MySwitch_orientation = 15;

        /**
         * <p>This symbol is the offset where the {@code leftBackground}
         * attribute's value can be found in the MySwitch array.
         */
        public static final int MySwitch_leftBackground = 16;

        /**
         * <p>This symbol is the offset where the {@code rightBackground}
         * attribute's value can be found in the MySwitch array.
         */
        public static final int MySwitch_rightBackground = 17;

        /**
         * <p>This symbol is the offset where the {@code backgroundMask}
         * attribute's value can be found in the MySwitch array.
         */
        public static final int MySwitch_backgroundMask = 18;

        /** Attributes that can be used with a PagerSlidingTabStrip. */
        public static final int[] PagerSlidingTabStrip = { 0x7f010037, 0x7f010038, 0x7f010039, 0x7f01003a, 0x7f01003b, 0x7f01003c, 0x7f01003d, 0x7f01003e, 0x7f01003f, 0x7f010040, 0x7f010041};

        /**
         * <p>This symbol is the offset where the {@code pstsIndicatorColor}
         * attribute's value can be found in the PagerSlidingTabStrip array.
         */
        public static final int PagerSlidingTabStrip_pstsIndicatorColor = 0;

        /**
         * <p>This symbol is the offset where the {@code pstsUnderlineColor}
         * attribute's value can be found in the PagerSlidingTabStrip array.
         */
        public static final int PagerSlidingTabStrip_pstsUnderlineColor = 1;

        /**
         * <p>This symbol is the offset where the {@code pstsDividerColor}
         * attribute's value can be found in the PagerSlidingTabStrip array.
         */
        public static final int PagerSlidingTabStrip_pstsDividerColor = 2;

        /**
         * <p>This symbol is the offset where the {@code pstsIndicatorHeight}
         * attribute's value can be found in the PagerSlidingTabStrip array.
         */
        public static final int PagerSlidingTabStrip_pstsIndicatorHeight = 3;

        /**
         * <p>This symbol is the offset where the {@code pstsUnderlineHeight}
         * attribute's value can be found in the PagerSlidingTabStrip array.
         */
        public static final int PagerSlidingTabStrip_pstsUnderlineHeight = 4;

        /**
         * <p>This symbol is the offset where the {@code pstsDividerPadding}
         * attribute's value can be found in the PagerSlidingTabStrip array.
         */
        public static final int PagerSlidingTabStrip_pstsDividerPadding = 5;

        /**
         * <p>This symbol is the offset where the {@code pstsTabPaddingLeftRight}
         * attribute's value can be found in the PagerSlidingTabStrip array.
         */
        public static final int PagerSlidingTabStrip_pstsTabPaddingLeftRight = 6;

        /**
         * <p>This symbol is the offset where the {@code pstsScrollOffset}
         * attribute's value can be found in the PagerSlidingTabStrip array.
         */
        public static final int PagerSlidingTabStrip_pstsScrollOffset = 7;

        /**
         * <p>This symbol is the offset where the {@code pstsTabBackground}
         * attribute's value can be found in the PagerSlidingTabStrip array.
         */
        public static final int PagerSlidingTabStrip_pstsTabBackground = 8;

        /**
         * <p>This symbol is the offset where the {@code pstsShouldExpand}
         * attribute's value can be found in the PagerSlidingTabStrip array.
         */
        public static final int PagerSlidingTabStrip_pstsShouldExpand = 9;

        /**
         * <p>This symbol is the offset where the {@code pstsTextAllCaps}
         * attribute's value can be found in the PagerSlidingTabStrip array.
         */
        public static final int PagerSlidingTabStrip_pstsTextAllCaps = 10;

        /** Attributes that can be used with a PullActivateLayout. */
        public static final int[] PullActivateLayout = { 0x7f010002, 0x7f010003 };

        /**
         * <p>This symbol is the offset where the {@code actionViewId}
         * attribute's value can be found in the PullActivateLayout array.
         */
        public static final int PullActivateLayout_actionViewId = 0;

        /**
         * <p>This symbol is the offset where the {@code toolViewId}
         * attribute's value can be found in the PullActivateLayout array.
         */
        public static final int PullActivateLayout_toolViewId = 1;

        /** Attributes that can be used with a RoundAngleImageView. */
        public static final int[] RoundAngleImageView = { 0x7f010000, 0x7f010001 };

        /**
         * <p>This symbol is the offset where the {@code roundWidth}
         * attribute's value can be found in the RoundAngleImageView array.
         */
        public static final int RoundAngleImageView_roundWidth = 0;

        /**
         * <p>This symbol is the offset where the {@code roundHeight}
         * attribute's value can be found in the RoundAngleImageView array.
         */
        public static final int RoundAngleImageView_roundHeight = 1;

        /** Attributes that can be used with a RoundedCornersImage. */
        public static final int[] RoundedCornersImage = { 0x7f010004 };

        /**
         * <p>This symbol is the offset where the {@code cornerRadius}
         * attribute's value can be found in the RoundedCornersImage array.
         */
        public static final int RoundedCornersImage_cornerRadius = 0;

        /** Attributes that can be used with a RowFactory. */
        public static final int[] RowFactory = { 0x7f010042, 0x7f010043, 0x7f010044, 0x7f010045, 0x7f010046};

        /**
         * <p>This symbol is the offset where the {@code leftEdge}
         * attribute's value can be found in the RowFactory array.
         */
        public static final int RowFactory_leftEdge = 0;

        /**
         * <p>This symbol is the offset where the {@code rightEdge}
         * attribute's value can be found in the RowFactory array.
         */
        public static final int RowFactory_rightEdge = 1;

        /**
         * <p>This symbol is the offset where the {@code topEdge}
         * attribute's value can be found in the RowFactory array.
         */
        public static final int RowFactory_topEdge = 2;

        /**
         * <p>This symbol is the offset where the {@code bottomEdge}
         * attribute's value can be found in the RowFactory array.
         */
        public static final int RowFactory_bottomEdge = 3;

        /**
         * <p>This symbol is the offset where the {@code gap}
         * attribute's value can be found in the RowFactory array.
         */
        public static final int RowFactory_gap = 4;

        /** Attributes that can be used with a SlidingMenu. */
        public static final int[] SlidingMenu = { 0x7f010026, 0x7f010027, 0x7f010028, 0x7f010029, 0x7f01002a, 0x7f01002b, 0x7f01002c, 0x7f01002d, 0x7f01002e, 0x7f01002f, 0x7f010030, 0x7f010031, 0x7f010032, 0x7f010033};

        /**
         * <p>This symbol is the offset where the {@code mode}
         * attribute's value can be found in the SlidingMenu array.
         */
        public static final int SlidingMenu_mode = 0;

        /**
         * <p>This symbol is the offset where the {@code viewAbove}
         * attribute's value can be found in the SlidingMenu array.
         */
        public static final int SlidingMenu_viewAbove = 1;

        /**
         * <p>This symbol is the offset where the {@code viewBehind}
         * attribute's value can be found in the SlidingMenu array.
         */
        public static final int SlidingMenu_viewBehind = 2;

        /**
         * <p>This symbol is the offset where the {@code behindOffset}
         * attribute's value can be found in the SlidingMenu array.
         */
        public static final int SlidingMenu_behindOffset = 3;

        /**
         * <p>This symbol is the offset where the {@code behindWidth}
         * attribute's value can be found in the SlidingMenu array.
         */
        public static final int SlidingMenu_behindWidth = 4;

        /**
         * <p>This symbol is the offset where the {@code behindScrollScale}
         * attribute's value can be found in the SlidingMenu array.
         */
        public static final int SlidingMenu_behindScrollScale = 5;

        /**
         * <p>This symbol is the offset where the {@code touchModeAbove}
         * attribute's value can be found in the SlidingMenu array.
         */
        public static final int SlidingMenu_touchModeAbove = 6;

        /**
         * <p>This symbol is the offset where the {@code touchModeBehind}
         * attribute's value can be found in the SlidingMenu array.
         */
        public static final int SlidingMenu_touchModeBehind = 7;

        /**
         * <p>This symbol is the offset where the {@code shadowDrawable}
         * attribute's value can be found in the SlidingMenu array.
         */
        public static final int SlidingMenu_shadowDrawable = 8;

        /**
         * <p>This symbol is the offset where the {@code shadowWidth}
         * attribute's value can be found in the SlidingMenu array.
         */
        public static final int SlidingMenu_shadowWidth = 9;

        /**
         * <p>This symbol is the offset where the {@code fadeEnabled}
         * attribute's value can be found in the SlidingMenu array.
         */
        public static final int SlidingMenu_fadeEnabled = 10;

        /**
         * <p>This symbol is the offset where the {@code fadeDegree}
         * attribute's value can be found in the SlidingMenu array.
         */
        public static final int SlidingMenu_fadeDegree = 11;

        /**
         * <p>This symbol is the offset where the {@code selectorEnabled}
         * attribute's value can be found in the SlidingMenu array.
         */
        public static final int SlidingMenu_selectorEnabled = 12;

        /**
         * <p>This symbol is the offset where the {@code selectorDrawable}
         * attribute's value can be found in the SlidingMenu array.
         */
        public static final int SlidingMenu_selectorDrawable = 13;

        /** Attributes that can be used with a SwipeBackLayout. */
        public static final int[] SwipeBackLayout = { 0x7f010047, 0x7f010048, 0x7f010049, 0x7f01004a, 0x7f01004b};

        /**
         * <p>This symbol is the offset where the {@code edge_size}
         * attribute's value can be found in the SwipeBackLayout array.
         */
        public static final int SwipeBackLayout_edge_size = 0;

        /**
         * <p>This symbol is the offset where the {@code edge_flag}
         * attribute's value can be found in the SwipeBackLayout array.
         */
        public static final int SwipeBackLayout_edge_flag = 1;

        /**
         * <p>This symbol is the offset where the {@code shadow_left}
         * attribute's value can be found in the SwipeBackLayout array.
         */
        public static final int SwipeBackLayout_shadow_left = 2;

        /**
         * <p>This symbol is the offset where the {@code shadow_right}
         * attribute's value can be found in the SwipeBackLayout array.
         */
        public static final int SwipeBackLayout_shadow_right = 3;

        /**
         * <p>This symbol is the offset where the {@code shadow_bottom}
         * attribute's value can be found in the SwipeBackLayout array.
         */
        public static final int SwipeBackLayout_shadow_bottom = 4;

        /** Attributes that can be used with a mySwitchTextAppearanceAttrib. */
        public static final int[] mySwitchTextAppearanceAttrib = { 0x7f01001d, 0x7f01001e, 0x7f01001f, 0x7f010020, 0x7f010021, 0x7f010022, 0x7f010023, 0x7f010024};

        /**
         * <p>This symbol is the offset where the {@code textColor}
         * attribute's value can be found in the mySwitchTextAppearanceAttrib array.
         */
        public static final int mySwitchTextAppearanceAttrib_textColor = 0;

        /**
         * <p>This symbol is the offset where the {@code textSize}
         * attribute's value can be found in the mySwitchTextAppearanceAttrib array.
         */
        public static final int mySwitchTextAppearanceAttrib_textSize = 1;

        /**
         * <p>This symbol is the offset where the {@code textStyle}
         * attribute's value can be found in the mySwitchTextAppearanceAttrib array.
         */
        public static final int mySwitchTextAppearanceAttrib_textStyle = 2;

        /**
         * <p>This symbol is the offset where the {@code typeface}
         * attribute's value can be found in the mySwitchTextAppearanceAttrib array.
         */
        public static final int mySwitchTextAppearanceAttrib_typeface = 3;

        /**
         * <p>This symbol is the offset where the {@code textColorHighlight}
         * attribute's value can be found in the mySwitchTextAppearanceAttrib array.
         */
        public static final int mySwitchTextAppearanceAttrib_textColorHighlight = 4;

        /**
         * <p>This symbol is the offset where the {@code textColorHint}
         * attribute's value can be found in the mySwitchTextAppearanceAttrib array.
         */
        public static final int mySwitchTextAppearanceAttrib_textColorHint = 5;

        /**
         * <p>This symbol is the offset where the {@code textColorLink}
         * attribute's value can be found in the mySwitchTextAppearanceAttrib array.
         */
        public static final int mySwitchTextAppearanceAttrib_textColorLink = 6;

        /**
         * <p>This symbol is the offset where the {@code textAllCaps}
         * attribute's value can be found in the mySwitchTextAppearanceAttrib array.
         */
        public static final int mySwitchTextAppearanceAttrib_textAllCaps = 7;
    };
}
