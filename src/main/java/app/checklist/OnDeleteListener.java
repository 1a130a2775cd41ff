/*
 * A single abstract method, so a lambda or method reference can implement it.
 */
package app.checklist;

// 回调接口：在用户按下删除键时触发
public interface OnDeleteListener
{
    void onDeletePressed();
}
