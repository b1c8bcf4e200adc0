/*
 * Binds a tweet list in which items with id 0 are hour markers. Marker rows hide the avatar, name
 * and text and show only the hour. Other rows show the tweet and ask an optional AvatarLoader for
 * the avatar.
 */
package magic.yuyong.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import magic.yuyong.R;
import magic.yuyong.loader.AvatarLoader;
import magic.yuyong.model.Twitter;

/**
 * 微博列表：微博行，以及 id 为 0 的整点标记行（只显示所在的小时）。
 * 
 */
public class TweetAdapter extends BaseAdapter {
	private final LayoutInflater inflater;
	private List tweets = new ArrayList();
	/**
	 * This is optional; with none set, rows show no avatar.
	 */
	private AvatarLoader avatarLoader;

	public TweetAdapter(Context context) {
		inflater = LayoutInflater.from(context);
	}

	public final void setTweets(List tweets) {
		this.tweets = tweets;
	}

	public final void setAvatarLoader(AvatarLoader avatarLoader) {
		this.avatarLoader = avatarLoader;
	}

	@Override
	public int getCount() {
		return tweets.size();
	}

	@Override
	public Object getItem(int position) {
		return tweets.get(position);
	}

	@Override
	public long getItemId(int position) {
		return ((Twitter) tweets.get(position)).getId();
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		View row = convertView != null ? convertView : inflater.inflate(R.layout.tweet_item,
				parent, false);
		Twitter t = (Twitter) tweets.get(position);
		// Each item needs an id, since the Long is unboxed for this test. A marker shows only its
		// hour: createdAt "2012-05-01 10:05", in Twitter.parse's yyyy-MM-dd HH:mm form, keeps its
		// first 13 characters, "2012-05-01 10", and becomes "2012-05-01 10:00".
		boolean marker = t.getId() == 0;
		ImageView avatar = (ImageView) row.findViewById(R.id.twitterAvatar);
		TextView name = (TextView) row.findViewById(R.id.twitterName);
		TextView text = (TextView) row.findViewById(R.id.twitterContent);
		avatar.setVisibility(marker ? View.GONE : View.VISIBLE);
		// Name and text copy the avatar's visibility, so all three hide together on a marker row
		// and come back on a tweet row.
		name.setVisibility(avatar.getVisibility());
		text.setVisibility(avatar.getVisibility());
		((TextView) row.findViewById(R.id.twitterTime)).setText(marker ? t.getCreatedAt()
				.substring(0, 13) + ":00" : t.getCreatedAt());
		if (!marker) {
			name.setText(t.getUser().getName());
			text.setText(t.getText());
			// Cleared before loading, so a recycled row does not keep showing the previous tweet's
			// avatar.
			avatar.setImageDrawable(null);
			if (avatarLoader != null) {
				avatarLoader.loadImage(avatar, t.getUser().getAvatarUrl());
			}
		}
		return row;
	}
}
