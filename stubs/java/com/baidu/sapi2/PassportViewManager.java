// Stand-in for the passport sign-in SDK (com.baidu.sapi2): title bar styling of the SDK's screens.
package com.baidu.sapi2;

public class PassportViewManager {
    private static final PassportViewManager INSTANCE = new PassportViewManager();
    private TitleViewModule titleViewModule;

    public static PassportViewManager getInstance() {
        return INSTANCE;
    }

    public void configTitle(TitleViewModule module) {
        titleViewModule = module;
    }

    public TitleViewModule getTitleViewModule() {
        return titleViewModule;
    }

    /** Size, colour and height of the title bar. */
    public static class TitleViewModule {
        public int titleTextSize;
        public int titleTextColor;
        public boolean titleTextBold;
        public int bgHeight;
    }
}
