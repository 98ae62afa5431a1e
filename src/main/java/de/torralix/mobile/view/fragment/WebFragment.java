package de.torralix.mobile.view.fragment;

import android.support.v4.app.Fragment;

/**
 * Kept by ListSearchFragment for showing web pages; cars open in a Custom Tab through Web.open.
 */
public class WebFragment extends Fragment {
}
