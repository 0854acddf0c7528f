/*
 * Error result of an article list request that carries only a label and does not extend
 * BaseResult.
 */
package com.quaralia.express.model.results;

public class ResultArticleListError {
    private String label;

    public String getLabel() {
        return label;
    }
}
