package navigation;

import com.quaralia.core.model.page.header.PageHeader;

import lombok.EqualsAndHashCode;

/**
 * The header a page shows, and where the page sits: its main tab and its sub tab (-1 when it is
 * not in the sub pager). Equal targets are skipped when the header is rebound.
 */
@EqualsAndHashCode
public class PageTarget {
    private final PageHeader header;
    private final int mainIndex;
    private final int subIndex;

    public PageTarget(PageHeader header, int mainIndex, int subIndex) {
        this.header = header;
        this.mainIndex = mainIndex;
        this.subIndex = subIndex;
    }

    public PageHeader header() {
        return header;
    }

    public int mainIndex() {
        return mainIndex;
    }

    public int subIndex() {
        return subIndex;
    }
}
