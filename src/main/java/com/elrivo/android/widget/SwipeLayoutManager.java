/*
 * Tracks at most one open SwipeLayout through a lazily created singleton, so a swipe is allowed
 * only on the layout that is already open or when none is open.
 */
package com.elrivo.android.widget;

public class SwipeLayoutManager {

    private SwipeLayout openInstance;

    private static class LazyHolder {
        private static final SwipeLayoutManager INSTANCE = new SwipeLayoutManager();
    }

    private SwipeLayoutManager(){

    }

    public static SwipeLayoutManager getInstance(){
        return LazyHolder.INSTANCE;
    }

    /**
     * Clearing the reference after closing lets the next isCouldSwipe call accept any layout.
     */
    public void closeOpenInstance(){
        if(openInstance != null){
            openInstance.closeDeleteMenu();
            openInstance = null;
        }
    }

    public boolean isCouldSwipe(SwipeLayout swipeLayout){
        if(isOpenInstance(swipeLayout))return true;
        return openInstance == null;
    }

    public boolean isOpenInstance(SwipeLayout swipeLayout){
        return swipeLayout == openInstance;
    }

    public void setOpenInstance(SwipeLayout swipeLayout){
        this.openInstance = swipeLayout;
    }
}
