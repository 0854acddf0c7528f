/*
 * An article whose uts value is counted in seconds; getUtsMillisecond multiplies it by 1000L, so
 * 1,500 gives 1,500,000.
 */
package com.quaralia.express.data.model;

public class Wires extends NewsItem.Article {

    @Override
    public long getUtsMillisecond() {
        return uts * 1000L;
    }
}
