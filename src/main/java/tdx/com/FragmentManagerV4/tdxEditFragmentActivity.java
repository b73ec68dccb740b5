/*
 * The activity of the watch-list editor (item HQZXGEDIT, or the one the OEM proxy names).
 */
package tdx.com.FragmentManagerV4;

public class tdxEditFragmentActivity extends tdxHqFragmentActivity {
}
