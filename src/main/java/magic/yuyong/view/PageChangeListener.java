package magic.yuyong.view;

/**
 * 翻页通知；在最后一页继续向前翻时 old 与 current 相同。
 * 
 */
public interface PageChangeListener {
	void onPageChanged(int old, int current);
}
