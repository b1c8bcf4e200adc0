package magic.yuyong.activity;

import com.weibo.net.AsyncWeiboRunner;
import com.weibo.net.WeiboParameters;

/**
 * Posts the input as a comment on the screen's tweet; the screen is the listener.
 */
class SendCommentTask {
	private final CommentActivity activity;

	SendCommentTask(CommentActivity activity) {
		this.activity = activity;
	}

	final void execute() {
		WeiboParameters params = new WeiboParameters();
		params.add("id", String.valueOf(activity.twitter.getId()));
		params.add("comment", activity.inputEdit.getText().toString());
		AsyncWeiboRunner.request("comments/create.json", params, "POST", activity);
	}
}
