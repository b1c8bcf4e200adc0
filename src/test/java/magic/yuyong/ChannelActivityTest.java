package magic.yuyong;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import magic.yuyong.activity.ChannelActivity;

@RunWith(RobolectricTestRunner.class)
public class ChannelActivityTest {
	static {
		Server.api();
	}

	@Test
	public void launcherShowsTheDesk() throws Exception {
		Intent launch = RuntimeEnvironment.getApplication().getPackageManager()
				.getLaunchIntentForPackage("magic.yuyong");
		assertEquals(ChannelActivity.class.getName(), launch.getComponent().getClassName());
		Activity desk = Robolectric.buildActivity(ChannelActivity.class, launch).setup().get();
		Server.waitFor(() -> desk.findViewById(R.id.deskView).getWidth() > 0);
		assertEquals(View.VISIBLE, desk.findViewById(R.id.indicatorView).getVisibility());
	}
}
