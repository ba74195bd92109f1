package com.jaldeno.pictdict;

public final class R {
    public static final class id {
        public static final int widgetReloadButton=2131165199;
        public static final int buy_button=2131165203;
        public static final int quit_button=2131165204;
        public static final int editText1=2131165206;
        public static final int btn=2131165207;
        public static final int listView1=2131165208;
    }
    public static final class layout {
        public static final int widget_layout=2130903046;
        public static final int widget_layout_interface=2130903047;
        public static final int widget_layout_horizontal=2130903048;
        public static final int popup=2130903049;
        public static final int search=2130903050;
    }
}
