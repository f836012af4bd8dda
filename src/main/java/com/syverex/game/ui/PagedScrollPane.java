package com.syverex.game.ui;

import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.ui.Cell;
import com.badlogic.gdx.scenes.scene2d.ui.ScrollPane;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.badlogic.gdx.utils.Array;

/**
 * A free-scrolling horizontal ScrollPane that also understands "pages".
 *
 * <p>Pages are added via {@link #addPage(Actor)} and arranged left-to-right.
 * While the user is free to scroll anywhere, releasing the pan will
 * snap to the nearest page. Callers may also programmatically jump to a
 * specific page index via {@link #scrollToPage(int, boolean)}.
 */
public class PagedScrollPane extends ScrollPane {

    /** Internal content table holding the page actors in a single row. */
    private Table content;
    /** Optional listener notified when the current page index changes. */
    private PageListener listener;
    /** True while the pane is actively scrolling (pan/drag/fling), so we
     *  know when scrolling has ended and we can snap to a page. */
    private boolean wasScrolling = false;
    /** Zero-based index of the page currently in view (or snapped to). */
    private int pageIndex = 0;

    /** Creates an empty paged pane with no pages. */
    public PagedScrollPane() {
        // content is null until initContent runs, which is why setWidth and setSpacing check for
        // it.
        super(null);
        initContent();
    }

    // ---------------------------------------------------------------------
    // Public API
    // ---------------------------------------------------------------------

    /** @return the zero-based index of the page currently in view. */
    public int getPageIndex() {
        return pageIndex;
    }

    /**
     * Internal initializer that creates the holding table used to lay out
     * the pages in a single row and installs it as the scroll pane's widget.
     */
    private void initContent()
    {
        content = new Table();
        // Pages are 50 units apart until setSpacing changes it.
        content.defaults().space(50);

        super.setWidget(content);
    }

    /**
     * Appends a new page to the row.
     *
     * @param actor view representing the page to add
     */
    public void addPage (Actor actor) {
        // No width is set here: only cells present when setWidth runs get the pane width, so add
        // all pages before sizing the pane or call setWidth again.
        content.add(actor).expandY().fillY();
    }

    /**
     * Sets the listener that will be notified whenever the page index changes.
     *
     * @param listener listener instance to notify, or null to disable callbacks
     */
    public void setPageListener (PageListener listener) {
        this.listener = listener;
    }

    /** Tracks scroll state and snaps to the nearest page once the user stops panning. */
    @Override
    public void act (float delta) {
        // Handle end-of-scroll detection and page snapping after a free scroll
        super.act(delta);
        // Checking the end condition first means the snap runs once, on the first frame where
        // panning, dragging and flinging have all stopped.
        if (wasScrolling && !isPanning() && !isDragging() && !isFlinging()) {
            wasScrolling = false;
            snapToNearestPage();
        } else if (isPanning() || isDragging() || isFlinging()) {
            wasScrolling = true;
        }
    }

    /**
     * Overrides the inherited width to ensure each page fills the visible pane width.
     *
     * @param width new width of the scroll pane in scene2d units
     */
    @Override
    public void setWidth(float width) {
        super.setWidth(width);
        if (content != null) {
            // Stretch every page to the visible width so paging is predictable
            for (Cell cell : content.getCells()) {
                // Each page is as wide as the pane; the spacing still adds to each step between
                // pages.
                cell.width(width);
            }
            content.invalidate();
        }
    }

    /**
     * Sets the inter-page spacing. Applies both as the default for future
     * additions and to any currently-added cells.
     *
     * @param spacing horizontal spacing in scene2d units
     */
    public void setSpacing(float spacing) {
        if (content != null) {
            content.defaults().space(spacing);
            for (Cell cell : content.getCells()) {
                // Existing cells keep their own spacing unless updated, so both the defaults and
                // every cell are changed.
                cell.space(spacing);
            }
            content.invalidate();
        }
    }

    /** Snaps the horizontal scroll position so the nearest page is centered. */
    private void snapToNearestPage() {
        // Compute the nearest page based on current scroll position
        float paneWidth = getWidth();
        float desiredScrollX = getScrollX(); // Free scroll position
        float maxScrollX = getMaxX();

        // Default to the first page
        int targetIndex = 0;
        float targetX = 0;
        float pageWidth = 0;
        boolean foundPos = false;

        // At either end the scroll position is left unchanged and only the page index changes.
        if (desiredScrollX >= maxScrollX) {
            // User has scrolled to the end
            targetIndex = content.getChildren().size - 1;
            foundPos = true;
        }
        else if (desiredScrollX <= 0) {
            targetIndex = 0;
            foundPos = true;
        }

        // Try to find the page scroll position in the stack
        if (!foundPos) {
            Array<Actor> children = content.getChildren();

            // With no pages, nothing is scrolled and the index falls back to 0.
            if (children.size > 0) {
                targetIndex = 0;

                for (Actor actor : children) {
                    targetX = actor.getX();
                    pageWidth = actor.getWidth();
                    // Picks the first page whose midpoint lies right of the scroll position.
                    // Example: 400-wide pages at x 0, 450 and 900, a 400-wide pane and scrollX
                    // 500: page 1 (midpoint 650) is chosen and the snap target is 450 - (400 -
                    // 400)/2 = 450.
                    if (desiredScrollX < targetX + pageWidth * 0.5) {
                        break;
                    }
                    targetIndex++;
                }

                // Center the desired page for a clean snap
                desiredScrollX = targetX - (paneWidth - pageWidth) / 2;

                // Clamp snap position to valid range so we don't over-scroll
                desiredScrollX = MathUtils.clamp(desiredScrollX, 0, maxScrollX);

                // Apply the snap position
                setScrollX(desiredScrollX);
            }
        }

        // Notify listener when page changes
        if (targetIndex != pageIndex && listener != null) {
            // Called before pageIndex is updated, so getPageIndex() inside the callback still
            // returns the old page.
            listener.onPageChanged(targetIndex);
        }

        // Cache current page index
        pageIndex = targetIndex;
    }

    /**
     * Scrolls so that the given page is centered in the view.
     *
     * @param index zero-based index of the target page
     * @param animated whether to let the scroll pane animate the scroll transition
     */
    public void scrollToPage(int index, boolean animated) {
        // Jump to the specified page and notify listeners
        if (index != pageIndex) {
            // Lay out first so page positions and widths are current. Asking for the current index
            // does nothing, even if the view has been scrolled away from it.
            validate();
            Array<Actor> children = content.getChildren();

            // Validate the desired page
            if (index >= 0 && index <= children.size - 1) {

                // Calculate the scroll position that centers this page in the viewport
                Actor pageActor = children.get(index);

                // Out-of-range indices are ignored and no callback fires. The target centers the
                // page: a 400-wide page at x 450 in a 600-wide pane gives 450 - 100 = 350.
                float pos = pageActor.getX();
                float width = pageActor.getWidth();
                float scrollAmount = pos - (getWidth() - width) / 2;

                setScrollX(scrollAmount);
                // With animated true, the pane's smooth scrolling moves the visual position over
                // later frames; the page index and callback update immediately either way.
                if (!animated) {
                    // No animation; just snap immediately
                    updateVisualScroll();
                }

                // Notify the listener
                if (index != pageIndex && listener != null) {
                    listener.onPageChanged(index);
                }

                // Save the current page index
                pageIndex = index;
            }
        }
    }

    /**
     * Receives incremental scroll updates and forwards progress information
     * (relative to the current page's origin) to the listener, if any.
     *
     * @param visualScrollX new visual scroll x position in scene2d units
     */
    @Override
    protected void visualScrollX(float visualScrollX) {
        super.visualScrollX(visualScrollX);

        // Forward scroll progress to the listener
        if (this.listener != null) {
            Array<Actor> children = content.getChildren();

            // Check for page index bounds
            if (pageIndex < 0 || pageIndex > children.size - 1) {
                return;
            }

            Actor current = children.get(pageIndex);
            // Progress is measured from the page at pageIndex, which changes only on a snap or
            // scrollToPage, so during a drag the value can drop below 0 or pass 1. Example: page x
            // 450, pane width 450, visual scroll 675 gives 0.5.
            this.listener.onScrollProgress((visualScrollX - current.getX()) / getWidth());
        }
    }
}
