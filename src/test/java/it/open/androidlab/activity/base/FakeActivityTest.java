/*
 * Creates FakeActivity under Robolectric and checks that create alone puts a view in its content
 * frame and already marks the activity as finishing.
 */
package it.open.androidlab.activity.base;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.view.ViewGroup;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class FakeActivityTest {

    @Test
    public void showsLabEmptyAndFinishes() {
        FakeActivity activity = Robolectric.buildActivity(FakeActivity.class).create().get();
        ViewGroup content = activity.findViewById(android.R.id.content);
        assertNotNull(content.getChildAt(0));
        assertTrue(activity.isFinishing());
    }
}
