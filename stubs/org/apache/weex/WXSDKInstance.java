/*
 * Stand-in for the Weex SDK's WXSDKInstance (the SDK can't be had): one page instance, known by
 * its instance id. Ids are numbers counted from 1, as the SDK gives them, so each is unique.
 * With no JS engine a page renders plainly from its template: Weex's <div> and <text> elements
 * become views (a div styled flex-direction: row lays its children out in a row, others in a
 * column), each text a TextView (a style height in Weex's units, 750 to the screen's width, is
 * its height); a text's @click="module.method('arg', ...)" calls that @JSMethod
 * of the module registered under that name (WXSDKEngine). A page with no such elements shows its
 * whole text. The view goes to the render listener after the render call returns, as the engine
 * does. With no JS on the page, the global events fired to it reach nothing.
 * A div's style background-color is its background.
 */
package org.apache.weex;

import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import org.apache.weex.annotation.JSMethod;
import org.apache.weex.common.WXModule;
import org.apache.weex.common.WXRenderStrategy;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.lang.reflect.Method;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Deque;
import java.util.List;
import java.util.Map;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class WXSDKInstance {

	private static final AtomicInteger mNextId = new AtomicInteger(1);
	private static final Pattern TAG = Pattern.compile("<(/?)(div|text)\\b([^>]*)>");
	private static final Pattern CALL = Pattern.compile("(\\w+)\\.(\\w+)\\((.*)\\)");
	private static final Pattern ARG = Pattern.compile("'([^']*)'");
	private static final Pattern HEIGHT = Pattern.compile("(?:^|;)height:(\\d+)");
	private static final Pattern BACKGROUND = Pattern.compile("(?:^|;)background-color:(#[0-9A-Fa-f]{6})");

	private final String mInstanceId;
	private final Context mContext;
	private final Handler mHandler = new Handler(Looper.getMainLooper());
	private IWXRenderListener mRenderListener;
	private boolean mbDestroyed = false;

	public WXSDKInstance(Context context) {
		mInstanceId = String.valueOf(mNextId.getAndIncrement());
		mContext = context;
	}

	public String getInstanceId() {
		return mInstanceId;
	}

	public void registerRenderListener(IWXRenderListener listener) {
		mRenderListener = listener;
	}

	public void onActivityCreate() {
	}

	public void onActivityResume() {
	}

	public void onActivityPause() {
	}

	/** The page is gone: no view is delivered any more and no event reaches it. */
	public void onActivityDestroy() {
		mbDestroyed = true;
	}

	public boolean isDestroy() {
		return mbDestroyed;
	}

	public void fireGlobalEventCallback(String eventName, Map<String, Object> params) {
	}

	public void render(String pageName, final String template, Map<String, Object> options, String jsonInitData, WXRenderStrategy flag) {
		mHandler.post(new Runnable() {
			@Override
			public void run() {
				if (mbDestroyed || mRenderListener == null)
					return;
				View view = Build(template);
				mRenderListener.onViewCreated(WXSDKInstance.this, view);
				mRenderListener.onRenderSuccess(WXSDKInstance.this, view.getWidth(), view.getHeight());
			}
		});
	}

	/** The page is fetched from the address first; a failed fetch is the render's exception. */
	public void renderByUrl(final String pageName, final String url, final Map<String, Object> options, final String jsonInitData, final WXRenderStrategy flag) {
		new Thread(new Runnable() {
			@Override
			public void run() {
				try (InputStream in = new URL(url).openStream()) {
					ByteArrayOutputStream out = new ByteArrayOutputStream();
					byte[] buf = new byte[4096];
					int nRead;
					while ((nRead = in.read(buf)) > 0)
						out.write(buf, 0, nRead);
					render(pageName, new String(out.toByteArray(), StandardCharsets.UTF_8), options, jsonInitData, flag);
				} catch (final Exception e) {
					mHandler.post(new Runnable() {
						@Override
						public void run() {
							if (!mbDestroyed && mRenderListener != null)
								mRenderListener.onException(WXSDKInstance.this, "-1", String.valueOf(e));
						}
					});
				}
			}
		}).start();
	}

	private View Build(String template) {
		LinearLayout root = new LinearLayout(mContext);
		root.setOrientation(LinearLayout.VERTICAL);
		Deque<LinearLayout> parents = new ArrayDeque<>();
		parents.push(root);
		Matcher tag = TAG.matcher(template);
		int nTextStart = -1;
		String strClick = null;
		String strStyle = "";
		boolean bElements = false;
		while (tag.find()) {
			bElements = true;
			boolean bClose = !tag.group(1).isEmpty();
			if (tag.group(2).equals("div")) {
				if (bClose) {
					if (parents.size() > 1)
						parents.pop();
				} else {
					LinearLayout div = new LinearLayout(mContext);
					boolean bRow = Attribute(tag.group(3), "style").replace(" ", "").contains("flex-direction:row");
					div.setOrientation(bRow ? LinearLayout.HORIZONTAL : LinearLayout.VERTICAL);
					Matcher background = BACKGROUND.matcher(Attribute(tag.group(3), "style").replace(" ", ""));
					if (background.find())
						div.setBackgroundColor(Color.parseColor(background.group(1)));
					Add(parents.peek(), div);
					parents.push(div);
				}
			} else if (!bClose) {
				nTextStart = tag.end();
				strClick = Attribute(tag.group(3), "@click");
				strStyle = Attribute(tag.group(3), "style").replace(" ", "");
			} else if (nTextStart >= 0) {
				TextView text = new TextView(mContext);
				text.setText(template.substring(nTextStart, tag.start()).trim());
				text.setGravity(Gravity.CENTER);
				final String strCall = strClick;
				if (!strCall.isEmpty()) {
					text.setOnClickListener(new View.OnClickListener() {
						@Override
						public void onClick(View view) {
							CallModule(strCall);
						}
					});
				}
				Add(parents.peek(), text);
				Matcher height = HEIGHT.matcher(strStyle);
				if (height.find())
					text.getLayoutParams().height = Integer.parseInt(height.group(1)) * mContext.getResources().getDisplayMetrics().widthPixels / 750;
				nTextStart = -1;
			}
		}
		if (bElements)
			return root;
		TextView text = new TextView(mContext);
		text.setText(template);
		return text;
	}

	private static void Add(LinearLayout parent, View child) {
		if (parent.getOrientation() == LinearLayout.HORIZONTAL)
			parent.addView(child, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
		else
			parent.addView(child, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
	}

	private static String Attribute(String strAttributes, String strName) {
		Matcher value = Pattern.compile("(?:^|\\s)" + Pattern.quote(strName) + "\\s*=\\s*\"([^\"]*)\"").matcher(strAttributes);
		return value.find() ? value.group(1) : "";
	}

	/** module.method('a', 'b'): the module's @JSMethod of that name taking as many strings. */
	private void CallModule(String strCall) {
		Matcher call = CALL.matcher(strCall.trim());
		if (!call.matches())
			return;
		Class<? extends WXModule> moduleClass = WXSDKEngine.getModule(call.group(1));
		if (moduleClass == null)
			return;
		List<Object> args = new ArrayList<>();
		Matcher arg = ARG.matcher(call.group(3));
		while (arg.find())
			args.add(arg.group(1));
		try {
			for (Method method : moduleClass.getMethods()) {
				if (method.getName().equals(call.group(2)) && method.isAnnotationPresent(JSMethod.class) && method.getParameterCount() == args.size()) {
					WXModule module = moduleClass.getDeclaredConstructor().newInstance();
					module.mWXSDKInstance = this;
					method.invoke(module, args.toArray());
					return;
				}
			}
		} catch (ReflectiveOperationException e) {
			e.printStackTrace();
		}
	}
}
