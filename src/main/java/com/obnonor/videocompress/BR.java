package com.obnonor.videocompress;

/**
 * Data-binding variable ids of the app's layouts, with the values the code holds (viewModel is 13).
 */
public class BR {
    public static final int _all = 0;
    public static final int menuAction = 1;
    public static final int pageState = 2;
    /**
     * ActivityMainBinding.setVariable compares ids against this constant, 13, so a layout must
     * pass this value.
     */
    public static final int viewModel = 13;
    public static final int firstOption = 4;
    public static final int secondOption = 5;
}
