package com.elrivo.android.activity;

/**
 * TEMPORARY placeholder for the real activity.MainActivity (src/main/java), which references almost
 * every screen and cannot compile before they do. It holds only what the joined files call
 * (BaseActivity casts to it); it is deleted when the real MainActivity joins the build.
 * It lies in a folder of its own (interim/) so that the real file's <exclude> line in pom.xml,
 * which applies to every source root, does not leave it out too; javac takes it by its package.
 */
public abstract class MainActivity extends BaseActivity {

    public void refreshRedDots() {
    }
}
