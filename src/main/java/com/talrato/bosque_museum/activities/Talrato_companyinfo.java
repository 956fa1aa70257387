package com.talrato.bosque_museum.activities;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;

import com.talrato.bosque_museum.R;

/**
 * Company information screen opened from the side menus' logo item: the company's logo and name.
 */
public class Talrato_companyinfo extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Layout only. The logo and name come from activity_companyinfo, and no code here sets
        // them.
        setContentView(R.layout.activity_companyinfo);
    }
}
