package com.quaralia.express.data;

/**
 * Marks the listeners that their caller keeps for as long as the call they were given to lasts.
 */
public class ReferenceKeeper {

    public interface KeepedReference {
    }
}
