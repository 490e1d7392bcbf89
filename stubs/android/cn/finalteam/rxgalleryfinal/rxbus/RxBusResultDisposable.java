package cn.finalteam.rxgalleryfinal.rxbus;

/**
 * Stand-in for RxGalleryFinal (cn.finalteam.rxgalleryfinal:library) result subscriber: onEvent
 * receives the picker's result event.
 */
public abstract class RxBusResultDisposable<T> {

    protected abstract void onEvent(T t) throws Exception;
}
