/*
 * Backs a three-page timeline view in which each position stands for one API path. getView builds
 * a TimeLinePage that loads that path's first page.
 */
package magic.yuyong.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import magic.yuyong.R;

/**
 * 时间线的三页：我的收藏、我的微博、首页，各是一个微博列表。
 * 
 */
public class TimeLineAdapter extends BaseAdapter {
	/**
	 * The order must match R.array.timelines, since getTitle uses the same position to index it.
	 */
	private static final String[] PATHS = { "favorites.json",
			"statuses/user_timeline.json", "statuses/home_timeline.json" };

	private final Context context;

	public TimeLineAdapter(Context context) {
		this.context = context;
	}

	public final String getTitle(int position) {
		return context.getResources().getStringArray(R.array.timelines)[position];
	}

	@Override
	public int getCount() {
		return PATHS.length;
	}

	@Override
	public Object getItem(int position) {
		return PATHS[position];
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// convertView is not used, so each call builds a new page, and each new page sends a new
		// request.
		return new TimeLinePage(context, PATHS[position]);
	}
}
