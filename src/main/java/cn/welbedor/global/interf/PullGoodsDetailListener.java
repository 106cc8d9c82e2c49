/*
 * Paired pull callbacks; boxed Boolean parameters mean null may arrive.
 */
package cn.welbedor.global.interf;

public interface PullGoodsDetailListener {
    public void pull(Boolean isTouching);

    public void pullEnd(Boolean isTouchingEnd);
}
