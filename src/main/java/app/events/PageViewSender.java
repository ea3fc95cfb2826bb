/*
 * Runnable that passes four string arguments and a page-view flag to IWA.INSTANCE.onPageView, with
 * null for the two remaining parameters; at least four strings are required.
 */
package app.events;

import pl.obsalix.iwamobilesdk.IWA;

public class PageViewSender implements Runnable {
    public String[] pageViewArgs;
    public boolean pageView;

    public PageViewSender(boolean pageView, String... pageViewArgs) {
        this.pageViewArgs = pageViewArgs;
        this.pageView = pageView;
    }

    @Override
    public void run() {
        IWA.INSTANCE.onPageView(pageViewArgs[0], pageViewArgs[1], pageViewArgs[2],
                pageViewArgs[3], null, null, pageView);
    }
}
