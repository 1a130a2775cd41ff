package app.lifecycle;

/**
 * 目标是实现通用破坏（destroy）实例方法契约接口
 */
public interface Disposable
{
    /**
     * 失效对象。
     */
    void dispose();
}
