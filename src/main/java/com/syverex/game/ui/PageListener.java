package com.syverex.game.ui;

/**
 * Optional listener for receiving paging events from {@link PagedScrollPane}.
 * Default implementations are no-ops so callers can override only what they need.
 */
public class PageListener {

    /**
     * Called whenever the current page index changes as a result of a snap
     * or a programmatic scroll request.
     *
     * @param page the zero-based index of the new page
     */
    public void onPageChanged (int page) {
    }

    /**
     * Called on every incremental scroll update with the current offset relative
     * to the active page.
     *
     * @param scrollOffset scroll offset relative to the current page, in pane widths
     */
    public void onScrollProgress (float scrollOffset) {
    }
}
