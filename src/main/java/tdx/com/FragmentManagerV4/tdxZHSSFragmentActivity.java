/*
 * The activity of the ZHSS portal's views, kept single in the stack: the opener clears the stack
 * down to it (FLAG_ACTIVITY_CLEAR_TOP), and the close and open messages treat it like the main
 * activity.
 */
package tdx.com.FragmentManagerV4;

public class tdxZHSSFragmentActivity extends tdxHqFragmentActivity {
}
