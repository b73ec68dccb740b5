/*
 * The older name of the view fragment: the same as tdxHqFragmentV4.
 */
package tdx.com.FragmentManager;

import tdx.com.FragmentManagerV4.tdxHqFragmentV4;

public class tdxHqFragment extends tdxHqFragmentV4 {
}
