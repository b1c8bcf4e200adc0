package magic.yuyong.app;

import android.content.Context;
import android.content.Intent;
import android.util.Log;

import com.weibo.net.AsyncWeiboRunner;
import com.weibo.net.AsyncWeiboRunner.RequestListener;
import com.weibo.net.WeiboException;
import com.weibo.net.WeiboParameters;

import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import magic.yuyong.model.Twitter;
import magic.yuyong.util.BytesEncoder;
import magic.yuyong.util.StringEncoder;
import magic.yuyong.util.UrlLoader;

/**
 * 最多四条带图片的微博，图片保存在缓存目录中，供缓存浏览和随机浏览界面使用。
 * 
 */
public class TwitterCache implements RequestListener {
	private final Context context;
	private List twitters = new ArrayList();

	TwitterCache(Context context) {
		this.context = context;
	}

	public List getTwitters() {
		return twitters;
	}

	/**
	 * Reads the first page of the home timeline in the background. A failed request leaves the
	 * cache as it was.
	 */
	public void refresh() {
		WeiboParameters params = new WeiboParameters();
		params.add("page", "1");
		AsyncWeiboRunner.request("statuses/home_timeline.json", params, "GET", this);
	}

	/**
	 * Keeps up to four tweets with a picture, saves each picture where MyRotateView reads it, then
	 * tells the cache board.
	 */
	@Override
	public void onComplete(String json) {
		List cached = new ArrayList();
		Iterator it = Twitter.parseTwitterList(json).iterator();
		try {
			while (it.hasNext() && cached.size() < 4) {
				Twitter t = (Twitter) it.next();
				if (t.getPicUrl() != null) {
					byte[] picture = UrlLoader.load(t.getPicUrl());
					FileOutputStream out = new FileOutputStream(StringEncoder
							.toFilePath(BytesEncoder.encode(t.getPicUrl().getBytes())));
					out.write(picture);
					out.close();
					cached.add(t);
				}
			}
		} catch (IOException e) {
			onIOException(e);
			return;
		}
		twitters = cached;
		context.sendBroadcast(new Intent("action_refresh_cache"));
	}

	@Override
	public void onIOException(IOException e) {
		Log.e("magic", "IOException : " + e.getMessage());
	}

	@Override
	public void onError(WeiboException e) {
		Log.e("magic", "WeiboException : code = " + e.getStatusCode()
				+ " , msg = " + e.getMessage());
	}
}
