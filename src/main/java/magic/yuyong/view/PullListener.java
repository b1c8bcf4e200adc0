package magic.yuyong.view;

/**
 * Told when a PullView is released past its footer text.
 */
public interface PullListener {
	void onRefresh();
}
