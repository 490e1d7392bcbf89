/*
 * An empty subclass of ActivityCompat that adds no members or behavior.
 */
package com.elrivo.android.Test;

import android.support.v4.app.ActivityCompat;

public class Test extends ActivityCompat {
}
