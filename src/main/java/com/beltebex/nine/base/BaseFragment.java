/*
 * Fragment base that, on each onCreate and after the framework's own onCreate, passes this
 * fragment's resources to DisplayUtils.init.
 */
package com.beltebex.nine.base;

import android.os.Bundle;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.beltebex.nine.utils.DisplayUtils;

public class BaseFragment extends Fragment {
    @Override
    public void onCreate(@Nullable final Bundle bundle) {
        super.onCreate(bundle);
        DisplayUtils.init(this.getResources());
    }
}
