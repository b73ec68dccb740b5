/*
 * Flutter search screen used instead of tdxFlutterZHSSView when the qs config sets SEARCHMODE=1.
 */
package io.flutter.view;

import android.content.Context;

public class tdxFlutterZHSSViewMS extends TdxFlutterViewBase {

    public tdxFlutterZHSSViewMS(Context context) {
        super(context, "searchMSMain");
    }
}
