package com.elrivo.android.activity.querycom.cominfo;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ZzDebugTest {
    @Rule
    public final CominfoScreens screens = new CominfoScreens();

    @Test
    public void debug() throws Exception {
        final EngineersActivity screen = screens.start(EngineersActivity.class, "c1002", "江南路桥工程有限公司", null);
        screens.waitUntil(() -> screen.rv.getAdapter().getItemCount() > 0);
        System.out.println("COUNT " + screen.rv.getAdapter().getItemCount() + " h=" + screen.rv.getHeight() + " children=" + screen.rv.getChildCount() + " srl=" + screen.srl.getVisibility()+" lm="+screen.rv.getLayoutManager());
        android.view.View d=screen.getWindow().getDecorView(); System.out.println("DECOR "+d.getWidth()+"x"+d.getHeight()+" srl="+screen.srl.getWidth()+"x"+screen.srl.getHeight()+" laid="+screen.rv.isLaidOut()+" req="+screen.rv.isLayoutRequested()+" attached="+screen.rv.isAttachedToWindow()+" parent="+screen.rv.getParent().getClass());
        android.view.ViewGroup root=(android.view.ViewGroup)screen.findViewById(com.elrivo.android.R.id.title_view).getParent(); for(int i=0;i<root.getChildCount();i++){android.view.View c=root.getChildAt(i); System.out.println("CHILD "+c.getClass().getSimpleName()+" "+c.getHeight()+" vis="+c.getVisibility());}
        System.out.println("ROW0 [" + screens.row(screen.rv, 0) + "]");
        System.out.println("ROW0 [" + CominfoScreens.texts(screen.rv) + "]");
    }
}
