/*
 * One envelope for every web service reply: a status and tracker, plus lists of languages,
 * articles, wires and alerts.
 */
package com.quaralia.express.data.model;

import java.util.List;

public class GenericWebServiceObject {

    public int status;
    public String tracker;

    public List<Language> langdata;
    public List<NewsItem.Article> articles;
    public List<Wires> wires;
    public List<NewsItem.Alert> alerts;
}
