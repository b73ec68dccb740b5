/*
 * A fragment that shows one view, given by the argument TDXUICONFIGID (a UI config key or a view
 * id as a string) with the Bundle TDXCREATEVIEWPARAM, as tdxHqFragmentActivity does.
 */
package tdx.com.FragmentManagerV4;

import android.app.Fragment;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.syvitix.AndroidCore.UIViewBase;

public class tdxHqFragmentV4 extends Fragment {

	protected UIViewBase mView;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		if (mView == null) {
			Bundle args = getArguments() != null ? getArguments() : new Bundle();
			mView = tdxHqFragmentActivity.CreateView(getActivity(), args.getString("TDXUICONFIGID"), args.getBundle("TDXCREATEVIEWPARAM"));
			if (mView == null)
				return null;
		}
		View showView = mView.GetShowView();
		if (showView != null && showView.getParent() != null)
			((ViewGroup) showView.getParent()).removeView(showView);
		return showView;
	}

	@Override
	public void onResume() {
		super.onResume();
		if (mView != null)
			mView.tdxActivity();
	}

	@Override
	public void onPause() {
		if (mView != null)
			mView.tdxUnActivity();
		super.onPause();
	}

	@Override
	public void onDestroy() {
		if (mView != null)
			mView.ExitView();
		super.onDestroy();
	}
}
