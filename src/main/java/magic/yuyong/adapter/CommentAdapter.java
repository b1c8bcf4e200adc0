/*
 * Binds the comments-to-me list. Each row shows the commenter's avatar, name and time, the
 * comment, and the text of the tweet it comments on. The screen shares its list through
 * setComments. An AvatarLoader must be set before the first row is drawn, because getView calls it
 * on every row.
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
import magic.yuyong.avatar.AvatarLoader;
import magic.yuyong.model.Twitter;

/**
 * 评论列表：评论者头像（点击打开其微博）、名字、时间、评论和被评论的微博。
 * 
 */
public class CommentAdapter extends BaseAdapter {
	private final LayoutInflater inflater;
	/**
	 * setComments replaces this list without copying it, so changes the screen makes to its list
	 * show after notifyDataSetChanged.
	 */
	private List comments = new ArrayList();
	private AvatarLoader avatarLoader;

	public CommentAdapter(Context context) {
		inflater = LayoutInflater.from(context);
	}

	public final void setComments(List comments) {
		this.comments = comments;
	}

	public final void setAvatarLoader(AvatarLoader avatarLoader) {
		this.avatarLoader = avatarLoader;
	}

	@Override
	public int getCount() {
		return comments.size();
	}

	@Override
	public Object getItem(int position) {
		return comments.get(position);
	}

	@Override
	public long getItemId(int position) {
		// Tweet ids serve as row ids.
		return ((Twitter) comments.get(position)).getId();
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// A recycled row is reused when one is given, so every view in it is set again below.
		View row = convertView != null ? convertView : inflater.inflate(R.layout.comment_item,
				parent, false);
		// Each item needs a user and a commented status, which Twitter.parse reads from a
		// comment's "status" field; getView reads both.
		Twitter comment = (Twitter) comments.get(position);
		ImageView avatar = (ImageView) row.findViewById(R.id.twitterAvatar);
		// The old avatar is cleared first, so a reused row shows none until the new one loads.
		avatar.setImageDrawable(null);
		avatarLoader.loadAvatar(avatar, comment.getUser().getAvatarUrl());
		// The click is bound again on every bind, so a reused row opens its current commenter.
		avatarLoader.setUserClickListener(avatar, comment.getUser());
		((TextView) row.findViewById(R.id.twitterName)).setText(comment.getUser().getName());
		((TextView) row.findViewById(R.id.twitterTime)).setText(comment.getCreatedAt());
		((TextView) row.findViewById(R.id.twitterContent)).setText(comment.getText());
		((TextView) row.findViewById(R.id.statusText)).setText(comment.getStatus().getText());
		return row;
	}
}
