/*
 * Integer keys naming the bindable variables, with `_all` set to zero.
 */
package de.torralix.mobile;

public class BR {
  public static final int _all = 0;

  public static final int isFromLayout = 1;

  public static final int searchFilterViewModel = 2;

  public static final int viewModel = 3;
}
