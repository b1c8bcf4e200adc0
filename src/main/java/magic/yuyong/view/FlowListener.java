/*
 * ViewFlow calls setViewFlow then onPageSelected on attach, and onScrolled then onPageSelected on
 * each page change.
 */
package magic.yuyong.view;

/**
 * 跟随 ViewFlow 翻页的指示器。
 * 
 */
public interface FlowListener {
	void onScrolled(int h);

	void setViewFlow(ViewFlow view);

	void onPageSelected(int position);
}
