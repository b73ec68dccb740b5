/*
 * The view fragment for hosts that show no title of their own; the view is shown as in
 * tdxHqFragmentV4, which adds no title either.
 */
package tdx.com.FragmentManagerV4;

public class tdxHqFragmentV4WithoutTitle extends tdxHqFragmentV4 {
}
