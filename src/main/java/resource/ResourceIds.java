/*
 * Holds one int resource identifier as a compile-time constant, which the compiler inlines
 * wherever it is used.
 */
package resource;

public final class ResourceIds
{
	public static final int view_tree_saved_state_registry_owner = 2131365498;
}
