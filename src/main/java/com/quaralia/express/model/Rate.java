package com.quaralia.express.model;

/**
 * The "rate the app" cell placed in a list.
 */
public class Rate extends ItemBase {
}
