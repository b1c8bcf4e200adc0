/*
 * Loads avatars for subclasses on a pool of three threads, created on the first loadAvatar call
 * and shut down in onDestroy. If a view's tag is an AvatarTask, that task is cancelled before a
 * new one is queued for the view. onAvatarDecoded does nothing here, and subclasses override it.
 */
package magic.yuyong.activity;

import android.view.View;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import magic.yuyong.avatar.AvatarLoader;
import magic.yuyong.model.User;

public class GetAvatarActivity extends BaseActivity implements AvatarLoader {
	ExecutorService avatarExecutor;

	protected void onAvatarDecoded(byte[] data, View view) {
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();

		if (avatarExecutor != null) {
			avatarExecutor.shutdownNow();
		}
	}

	@Override
	public final void loadAvatar(View view, String url) {
		if (this.avatarExecutor == null) {
			this.avatarExecutor = Executors.newFixedThreadPool(3);
		}

		// cancel the task previously bound to this view
		if (view.getTag() != null && view.getTag() instanceof AvatarTask) {
			((AvatarTask) view.getTag()).cancel();
		}

		AvatarTask task = new AvatarTask(this, view, url);

		// Once onDestroy has shut the pool down, a new request is dropped rather than passed to
		// execute, which would reject it.
		if (!this.avatarExecutor.isShutdown()) {
			this.avatarExecutor.execute(task);
		}
	}

	public final void setUserClickListener(View view, User user) {
		view.setOnClickListener(new UserClickListener(this, user));
	}
}
