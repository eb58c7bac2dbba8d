package com.beltavex.expandablepanel;

public final class R {
    public static final class attr {
        public static final int beginExpanded = 0x7f010045;
        public static final int bounceCount = 0x7f010046;
        public static final int completeExpandAnimationSpeed = 0x7f010043;
        public static final int completeShrinkAnimationSpeed = 0x7f010044;
        public static final int completionPercent = 0x7f010042;
        public static final int invertBehavior = 0x7f010047;
    }
    public static final class string {
        public static final int app_name=0x7f070000;
        public static final int tag=0x7f07001b;
        public static final int wrong_number_children_error=0x7f07001c;
    }
    public static final class drawable {
        public static final int ic_launcher=0x7f02003a;
    }
    public static final class styleable {
        /** Attributes that can be used with a ExpandablePanelView.
         */
        public static final int[] ExpandablePanelView = { 0x7f010042, 0x7f010043, 0x7f010044, 0x7f010045, 0x7f010046, 0x7f010047 };
        /**
          <p>This symbol is the offset where the {@link com.beltavex.expandablepanel.R.attr#beginExpanded}
          attribute's value can be found in the {@link #ExpandablePanelView} array.


          @attr name com.beltavex.expandablepanel:beginExpanded
        */
        public static final int ExpandablePanelView_beginExpanded = 3;
        /**
          <p>This symbol is the offset where the {@link com.beltavex.expandablepanel.R.attr#bounceCount}
          attribute's value can be found in the {@link #ExpandablePanelView} array.


          @attr name com.beltavex.expandablepanel:bounceCount
        */
        public static final int ExpandablePanelView_bounceCount = 4;
        /**
          <p>This symbol is the offset where the {@link com.beltavex.expandablepanel.R.attr#completeExpandAnimationSpeed}
          attribute's value can be found in the {@link #ExpandablePanelView} array.


          @attr name com.beltavex.expandablepanel:completeExpandAnimationSpeed
        */
        public static final int ExpandablePanelView_completeExpandAnimationSpeed = 1;
        /**
          <p>This symbol is the offset where the {@link com.beltavex.expandablepanel.R.attr#completeShrinkAnimationSpeed}
          attribute's value can be found in the {@link #ExpandablePanelView} array.


          @attr name com.beltavex.expandablepanel:completeShrinkAnimationSpeed
        */
        public static final int ExpandablePanelView_completeShrinkAnimationSpeed = 2;
        /**
          <p>This symbol is the offset where the {@link com.beltavex.expandablepanel.R.attr#completionPercent}
          attribute's value can be found in the {@link #ExpandablePanelView} array.


          @attr name com.beltavex.expandablepanel:completionPercent
        */
        public static final int ExpandablePanelView_completionPercent = 0;
        /**
          <p>This symbol is the offset where the {@link com.beltavex.expandablepanel.R.attr#invertBehavior}
          attribute's value can be found in the {@link #ExpandablePanelView} array.


          @attr name com.beltavex.expandablepanel:invertBehavior
        */
        public static final int ExpandablePanelView_invertBehavior = 5;
    }
}
