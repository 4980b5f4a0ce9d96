/*
 * Checks that the guide's enter button stores isFirstIn as false in the "first_pref" preferences
 * and then starts MainActivity.
 */
package com.fensalio.Traditionalchinesemedicine;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;

import com.fensalio.Traditionalchinesemedicine.activity.GuideActivity;
import com.fensalio.Traditionalchinesemedicine.activity.MainActivity;

import org.junit.Test;
import org.robolectric.Robolectric;

public class GuideTest extends AppTest {

	@Test
	public void enteringRemembersTheFirstRunAndOpensHome() {
		GuideActivity guide = Robolectric.buildActivity(GuideActivity.class).setup().get();
		guide.findViewById(R.id.btn_enter).performClick();
		// The default passed is true, so the assertion fails if the key was never written.
		assertFalse(guide.getSharedPreferences("first_pref", Context.MODE_PRIVATE).getBoolean("isFirstIn", true));
		assertEquals(MainActivity.class.getName(),
				shadowOf(guide).getNextStartedActivity().getComponent().getClassName());
	}
}
