package com.obnonor.videocompress;

/**
 * Ids of the data-binding variables.
 */
public class BR {
    public static final int _all = 0;
    public static final int menuAction = 1;
    public static final int pageState = 2;
    public static final int viewModel = 3;
    public static final int firstOption = 4;
    public static final int secondOption = 5;
}
