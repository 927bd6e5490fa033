/*
 * Base activity whose onCreate first runs the superclass setup and then passes this activity's
 * resources to DisplayUtils.init.
 */
package com.beltebex.nine.base;

import android.os.Bundle;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;

import com.beltebex.nine.utils.DisplayUtils;

public class BaseActivity extends AppCompatActivity {
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        DisplayUtils.init(getResources());
    }
}
