/*
 * Callback taking a boolean flag and an integer count on text change.
 */
package cn.welbedor.global.interf;

public interface IEditTextChangeListener {
	public void textChange(boolean isClean, int wordCount);
}
