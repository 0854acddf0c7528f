/*
 * Empty abstract base type that declares no fields or methods.
 */
package com.tellaria.android.application.page;

public abstract class AbstractPageItem {
}
