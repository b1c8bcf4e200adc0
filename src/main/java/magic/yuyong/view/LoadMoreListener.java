/*
 * One callback, onLoadMore, taking and returning nothing; when it fires is up to the caller.
 */
package magic.yuyong.view;

public interface LoadMoreListener {
	void onLoadMore();
}
