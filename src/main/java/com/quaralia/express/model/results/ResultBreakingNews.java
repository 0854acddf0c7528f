/*
 * Breaking news result whose getList returns the alert items kept in breakingnews, which has no
 * default list.
 */
package com.quaralia.express.model.results;

import com.quaralia.express.model.AlertItem;

import java.util.List;

public class ResultBreakingNews extends BaseResult {
    private List<AlertItem> breakingnews;

    public List<AlertItem> getList() {
        return breakingnews;
    }
}
