package com.quaralia.express.model.results;

import com.quaralia.express.model.Program;

import java.util.ArrayList;
import java.util.List;

public class ResultProgramList extends BaseResult {
    private List<Program> programlist = new ArrayList<>();

    public List<Program> getProgramlist() {
        return programlist;
    }

    /**
     * The programs of the list without its ad slots, which carry no program id, and without null
     * entries.
     */
    public List<Program> getNoAdProgramList() {
        List<Program> programs = new ArrayList<>();
        for (Program program : programlist) {
            if (program != null && program.getpId() != null) programs.add(program);
        }
        return programs;
    }
}
