/*
 * Checks that the company info screen shows the company name string and a visible logo that has a
 * drawable set.
 */
package com.talrato.bosque_museum.activities;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.talrato.bosque_museum.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

@RunWith(RobolectricTestRunner.class)
public class Talrato_companyinfoTest {

    @Test
    public void showsTheCompanyLogoAndName() {
        Talrato_companyinfo activity = Robolectric.buildActivity(Talrato_companyinfo.class).setup().get();
        assertEquals(activity.getString(R.string.info_company_name),
                ((TextView) activity.findViewById(R.id.company_name_txt)).getText().toString());
        ImageView logo = (ImageView) activity.findViewById(R.id.company_logo_img);
        // A non-null drawable shows that the layout set an image; visibility alone would also pass
        // for an empty view.
        assertNotNull(logo.getDrawable());
        assertEquals(View.VISIBLE, logo.getVisibility());
    }
}
