/*
 * Flutter stock detail screen (id 839647232).
 */
package io.flutter.view;

import android.content.Context;

public class TdxFlutterGgView extends TdxFlutterViewBase {

    public TdxFlutterGgView(Context context) {
        super(context, "ggMain");
    }
}
