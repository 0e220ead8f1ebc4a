package com.pritatra.gt.nfr;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.Button;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class LauncherTest {

    @Test
    public void loginAndRegisterOpenTheirScreens() {
        ActivityAppLauncher launcher = Robolectric.setupActivity(ActivityAppLauncher.class);
        assertNotNull(AppController.getInstance());

        ((Button) launcher.findViewById(R.id.btnLogin)).performClick();
        Intent login = shadowOf(launcher).getNextStartedActivity();
        assertEquals(LoginActivity.class.getName(), login.getComponent().getClassName());
        assertNotNull(Robolectric.buildActivity(LoginActivity.class, login).setup().get().findViewById(R.id.userName));

        ((Button) launcher.findViewById(R.id.btnRegister)).performClick();
        Intent register = shadowOf(launcher).getNextStartedActivity();
        assertEquals(ActivityRegistration.class.getName(), register.getComponent().getClassName());
        assertNotNull(Robolectric.buildActivity(ActivityRegistration.class, register).setup().get().findViewById(R.id.etEmpNo));
    }
}
