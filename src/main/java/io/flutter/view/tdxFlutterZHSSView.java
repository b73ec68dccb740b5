/*
 * Flutter search screen (id 839581696, main-bar "flutterSearch"): its code field on top, typed with
 * the app's soft keyboard (a tdxEditText on the stock keyboard with its top bar), above the page.
 * What the keyboard types goes to the page as tdxSearchTextChanged {"keyword": the text}; so does
 * the empty text after its clear key, and the final text after its ok key, which ends the typing.
 */
package io.flutter.view;

import android.content.Context;
import android.os.Handler;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.syvitix.AndroidCore.tdxAppFuncs;
import com.syvitix.AndroidCore.tdxColorSetV2;
import com.syvitix.javaControl.tdxEditText;
import com.syvitix.javaControl.tdxEditTextBase;

import org.json.JSONException;
import org.json.JSONObject;

public class tdxFlutterZHSSView extends TdxFlutterViewBase {

    /** The keyboard type of the code field: stock numbers under the keyboard's top bar. */
    private static final int KEYBOARD_TYPE = 8;

    public tdxFlutterZHSSView(Context context) {
        super(context, "searchMain");
    }

    @Override
    public View InitView(Handler handler, Context context) {
        View page = super.InitView(handler, context);
        final tdxEditText edit = new tdxEditText(context, KEYBOARD_TYPE);
        edit.setHint("股票代码/简拼");
        edit.setSingleLine();
        edit.setTextColor(tdxColorSetV2.getInstance().GetTdxColorSet("Flutter", "TxtColor"));
        edit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                if (edit.GetFromKeyFlag())
                    SendKeyword(s.toString());
            }
        });
        edit.SetTdxEditTextListener(new tdxEditTextBase.tdxEditTextListener() {
            @Override
            public void onCleanMsg(tdxEditTextBase edit) {
                SendKeyword("");
            }

            @Override
            public void onInputEnter(tdxEditTextBase edit) {
                tdxAppFuncs.getInstance().GetTdxKeyBoard().HideKeyBoard(edit);
                SendKeyword(edit.getText().toString());
            }
        });
        LinearLayout layout = new LinearLayout(context);
        layout.setOrientation(LinearLayout.VERTICAL);
        layout.setBackgroundColor(tdxColorSetV2.getInstance().GetTdxColorSet("Flutter", "BackColor"));
        layout.addView(edit, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, tdxAppFuncs.getInstance().GetCtrlHeight()));
        layout.addView(page, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1));
        SetShowView(layout);
        return layout;
    }

    private void SendKeyword(String strKeyword) {
        try {
            invokeFlutter("tdxSearchTextChanged", new JSONObject().put("keyword", strKeyword).toString());
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}
