/*
 * Support-library Fragment base that makes each subclass supply a title string.
 */
package com.calsalia;

import android.support.v4.app.Fragment;

public abstract class BaseFragment extends Fragment {
    public abstract String getTitle();
}
