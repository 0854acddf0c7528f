package com.quaralia.express.model.results;

/**
 * The live stream urls: the primary one and its backup.
 */
public class ResultLive extends BaseResult {
    private String primary;
    private String backup;

    public String getPrimary() {
        return primary;
    }

    public String getBackup() {
        return backup;
    }
}
