/*
 * Holds the app's custom messaging permission name as a string constant.
 */
package de.torralix.mobile;

public final class Manifest {
  public static final class permission {
    public static final String C2D_MESSAGE = "de.torralix.mobile.permission.C2D_MESSAGE";
  }
}
