package com.quaralia.express.model.results;

import com.quaralia.express.model.Ad;
import com.quaralia.express.model.ItemBase;

import java.util.ArrayList;
import java.util.List;

public class ResultProgramList extends BaseResult {
    private List<ItemBase> programlist = new ArrayList<>();

    public List<ItemBase> getProgramlist() {
        return programlist;
    }

    /**
     * The program list without its ad slots.
     */
    public List<ItemBase> getNoAdProgramList() {
        List<ItemBase> programs = new ArrayList<>();
        for (ItemBase item : programlist) {
            if (!(item instanceof Ad)) programs.add(item);
        }
        return programs;
    }
}
