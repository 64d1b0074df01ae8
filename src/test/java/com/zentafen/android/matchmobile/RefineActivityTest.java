package com.zentafen.android.matchmobile;

import android.content.Intent;
import android.os.Bundle;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class RefineActivityTest {

    @Test
    public void refinedSearchIsHandedBackAndSaved() {
        Genetics genetics = new Genetics(RuntimeEnvironment.getApplication());
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), RefineActivity.class)
                .putExtras(genetics.getSearchParameters());
        RefineActivity refine = Robolectric.buildActivity(RefineActivity.class, intent).setup().get();
        refine.findViewById(R.id.buttonAmFemale).performClick();
        refine.findViewById(R.id.buttonSeekMale).performClick();
        refine.findViewById(R.id.buttonPhotoYes).performClick();
        refine.findViewById(R.id.buttonSave).performClick();

        assertEquals(101, shadowOf(refine).getResultCode());
        Bundle search = shadowOf(refine).getResultIntent().getBundleExtra(RefineActivity.REFINE_PARAMETERS);
        assertEquals("2", search.getString("Gender"));
        assertEquals("2", search.getString("Seeking"));
        assertEquals("1", search.getString("PhotoOnly"));
        assertEquals("1", genetics.getSearchParameters().getString("PhotoOnly"));
    }
}
