/*
 * Reports a filter type and its new value. CategoryFilterAdapter passes null as the value to clear
 * a filter.
 */
package com.beltebex.nine.view.category;

public interface FilterChangeListener {
    void onFilterChanged(String filterType, String value);
}
