/*
 * Declares an interface whose implementers report one boolean and two strings.
 */
package com.telnelin.fragment;

public interface DemoListViewItem {

    boolean isEnabled();

    String getTitle();

    String getDisabledText();
}
