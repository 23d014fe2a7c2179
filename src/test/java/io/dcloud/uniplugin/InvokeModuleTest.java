/*
 * Checks InvokeModule's plain calls and the Intents it starts. Each test uses a fresh module whose
 * SDK instance wraps a resumed activity, and reads each started screen back with Robolectric's
 * shadow. The last test swaps in the application as context to show no screen is started then.
 */
package io.dcloud.uniplugin;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;

import com.alibaba.fastjson.JSONObject;

import io.dcloud.feature.uniapp.AbsSDKInstance;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity.IntentForResult;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class InvokeModuleTest {
    private Activity host;
    private InvokeModule module;
    /**
     * Collects what each JS callback receives, in order of arrival.
     */
    private final List<Object> answers = new ArrayList<>();

    @Before
    public void setUp() {
        host = Robolectric.buildActivity(Activity.class).setup().get();
        module = new InvokeModule();
        // An Activity context, which the module needs to start screens for result.
        module.mUniSDKInstance = new AbsSDKInstance(host);
    }

    @Test
    public void asyncFuncAnswersSuccessOnlyWhenGivenACallback() {
        // A null callback must not throw; only the second call may add an answer.
        module.testAsyncFunc(new JSONObject(), null);
        module.testAsyncFunc(new JSONObject(), answers::add);

        assertEquals(1, answers.size());
        assertEquals("success", ((JSONObject) answers.get(0)).getString("code"));
    }

    @Test
    public void syncFuncReturnsSuccess() {
        assertEquals("success", module.testSyncFunc().getString("code"));
    }

    @Test
    public void screensStartWithTheirRequestCodesAndExtras() {
        // The alarm JSON is passed on unparsed, as the "alarm" string extra.
        module.gotoAlarmDetail("{\"lat\":1}");
        IntentForResult alarm = shadowOf(host).getNextStartedActivityForResult();
        // Request code 1 for the alarm screen and 2 for the picker; results come back under these
        // codes.
        assertEquals(1, alarm.requestCode);
        assertEquals(NativeAlarmActivity.class.getName(), alarm.intent.getComponent().getClassName());
        assertEquals("{\"lat\":1}", alarm.intent.getStringExtra("alarm"));

        module.gotoLocation(31.5, 120.5, answers::add);
        IntentForResult location = shadowOf(host).getNextStartedActivityForResult();
        assertEquals(2, location.requestCode);
        assertEquals(LocationActivity.class.getName(), location.intent.getComponent().getClassName());
        assertEquals(31.5, location.intent.getDoubleExtra("lat", 0), 0);
        assertEquals(120.5, location.intent.getDoubleExtra("lng", 0), 0);
    }

    @Test
    public void contextThatIsNotAnActivityStartsNothing() {
        // The application is a Context but not an Activity, so neither call may start a screen.
        module.mUniSDKInstance = new AbsSDKInstance(RuntimeEnvironment.getApplication());
        module.gotoAlarmDetail("{}");
        module.gotoLocation(31.5, 120.5, answers::add);

        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
    }
}
