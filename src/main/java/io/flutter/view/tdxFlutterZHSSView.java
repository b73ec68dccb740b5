/*
 * Flutter search screen (id 839581696, main-bar "flutterSearch").
 */
package io.flutter.view;

import android.content.Context;

public class tdxFlutterZHSSView extends TdxFlutterViewBase {

    public tdxFlutterZHSSView(Context context) {
        super(context, "searchMain");
    }
}
