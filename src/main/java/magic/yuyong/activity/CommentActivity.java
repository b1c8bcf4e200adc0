/*
 * Comment composer for one tweet, which arrives as the "twitter" Parcelable extra and is shown
 * above an input box. Mentions come back from GetFriendsActivity as request 0 and topics from
 * GetTrendsActivity as request 1, and both are appended to the input. A face panel bound to the
 * same input can slide in. Sending starts a SendCommentTask and closes the screen at once.
 * onComplete then broadcasts "action_refresh_comment" through the application context.
 */
package magic.yuyong.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.weibo.net.AsyncWeiboRunner.RequestListener;
import com.weibo.net.WeiboException;

import java.io.IOException;

import magic.yuyong.R;
import magic.yuyong.util.AnimationUtil;
import magic.yuyong.util.BitmapDecoder;
import magic.yuyong.drawable.TimelineBackground;
import magic.yuyong.model.Twitter;
import magic.yuyong.view.FaceView;
import magic.yuyong.view.TwitterContent;

/**
 * 发表微博评论界面。
 * 
 */
public class CommentActivity extends GetAvatarActivity implements
		OnClickListener, RequestListener {
	private View container;

	private ImageView avatarView;

	private TextView nameView;
	private TextView timeView;
	private TwitterContent contentView;

	private TextView backButton;
	private TextView sendButton;
	private ImageView faceButton;
	private ImageView friendsButton;
	private ImageView trendsButton;

	private FaceView faceView;
	Twitter twitter;

	EditText inputEdit;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.comment);

		container = findViewById(R.id.timeline);
		container.setBackgroundDrawable(new TimelineBackground());

		avatarView = (ImageView) findViewById(R.id.twitterAvatar);

		nameView = (TextView) findViewById(R.id.twitterName);
		timeView = (TextView) findViewById(R.id.twitterTime);
		contentView = (TwitterContent) findViewById(R.id.twitterContent);

		sendButton = (TextView) findViewById(R.id.sendButton);
		sendButton.setOnClickListener(this);

		backButton = (TextView) findViewById(R.id.backButton);
		backButton.setOnClickListener(this);

		// The extra is required: without a "twitter" extra this returns null and the next line
		// throws a NullPointerException.
		twitter = (Twitter) getIntent().getParcelableExtra("twitter");
		nameView.setText(twitter.getUser().getName());
		timeView.setText(twitter.getCreatedAt());
		contentView.setContent(twitter.getText());

		friendsButton = (ImageView) findViewById(R.id.friendsButton);
		friendsButton.setOnClickListener(this);
		trendsButton = (ImageView) findViewById(R.id.trendsButton);
		trendsButton.setOnClickListener(this);
		faceButton = (ImageView) findViewById(R.id.faceButton);
		faceButton.setOnClickListener(this);

		inputEdit = (EditText) findViewById(R.id.inputEdit);
		inputEdit.setOnClickListener(this);
		// An optional "@" extra fills the box with that text plus a space, and the cursor is moved
		// to the end.
		String at = getIntent().getStringExtra("@");
		if (at != null) {
			inputEdit.setText(at + " ");
			inputEdit.setSelection(inputEdit.getText().length());
		}

		loadAvatar(avatarView, twitter.getUser().getAvatarUrl());

		faceView = (FaceView) findViewById(R.id.faceView);
		faceView.setInputEdit(inputEdit);
	}

	@Override
	protected void onStart() {
		super.onStart();

		// This runs on every start, including each return from the friends and topics pickers.
		faceView.setPage(-1);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);

		// Results are matched on the request code only, and the result code is ignored. A null
		// data intent changes nothing, for example when the picker is left with back. Example: the
		// text "hi " plus a returned "@name" becomes "hi @name", with the cursor after it.
		if (requestCode == 0 && data != null) {
			String at = data.getStringExtra("@");
			// Concatenating the Editable with a String turns the content into plain text before it
			// is set back.
			inputEdit.setText(inputEdit.getText() + at);
			inputEdit.setSelection(inputEdit.getText().length());
		} else if (requestCode == 1 && data != null) {
			String trends = data.getStringExtra("#");
			inputEdit.setText(inputEdit.getText() + trends);
			inputEdit.setSelection(inputEdit.getText().length());
		}
	}

	@Override
	protected final void onAvatarDecoded(byte[] data, View view) {
		super.onAvatarDecoded(data, view);

		// Decoding happens on whichever thread calls this. Only applying the bitmap to the view is
		// posted to the UI thread through CommentAvatarRunnable.
		final Bitmap b = BitmapDecoder.decode(data, Bitmap.Config.RGB_565);

		runOnUiThread(new CommentAvatarRunnable(this, view, b));
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.backButton:
			finish();
			break;
		case R.id.friendsButton:
			Intent intent1 = new Intent(getApplicationContext(),
					GetFriendsActivity.class);
			startActivityForResult(intent1, 0);
			break;
		case R.id.trendsButton:
			Intent intent2 = new Intent(getApplicationContext(),
					GetTrendsActivity.class);
			startActivityForResult(intent2, 1);
			break;
		case R.id.sendButton:
			// finish() does not stop a task that has already started, so the send goes on after
			// the screen closes.
			new SendCommentTask(this).execute();
			finish();
			break;
		case R.id.faceButton:
			// The panel is prepared, made visible and slid up from one own-height below its place
			// over 200 ms.
			AnimationUtil.prepareShow(faceView);
			faceView.setVisibility(View.VISIBLE);
			TranslateAnimation a = new TranslateAnimation(
					Animation.RELATIVE_TO_SELF, 0.f, Animation.RELATIVE_TO_SELF,
					0.f, Animation.RELATIVE_TO_SELF, 1.f,
					Animation.RELATIVE_TO_SELF, 0);
			a.setDuration(200);
			faceView.startAnimation(a);
			break;
		case R.id.inputEdit:
			// Tapping the input hides the face panel again.
			faceView.setVisibility(View.GONE);
			break;
		}
	}

	@Override
	public void onComplete(String Json) {
		// Only the broadcast is sent here; receivers of this action do any reloading, and no view
		// of this screen changes.
		Intent intent = new Intent("action_refresh_comment");
		this.getApplicationContext().sendBroadcast(intent);
	}

	@Override
	public void onIOException(IOException e) {
		Log.e("magic", "IOException : " + e.getMessage());
	}

	@Override
	public void onError(WeiboException e) {
		Log.e("magic", "onError : " + e.getMessage());
	}
}
